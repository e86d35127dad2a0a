/*
 * Models one disk drive of a storage system as a CIM-backed device. It keeps the drive's status,
 * error and SMART sense codes, progress counters and role flags, and turns them into an icon state
 * and readable messages. getDevice fills the fields from the shared device cache, waiting on its
 * lock until the disk drive instances exist. checkStatus is then called repeatedly to re-read the
 * matching instance from the system data for the same ip and report changes through
 * LSIThreadManager.statusChanged. The three description getters build a lowercase hex key from an
 * ASC/ASCQ byte pair and look it up first in a frequent-code table, then in a rare-code table,
 * both filled once by static blocks.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Inherits DeviceKeys, ip, Status, Availability and the icon status from LSIDevice. Its own block
 * counts and modes are read only by getDevice, while the status, error and sense values are
 * refreshed by each checkStatus poll.
 */
public class LSIDiskDrive extends LSIDevice {
	
	/**
	 * Position of this drive, set from outside through setOrderIndex; neither loading nor polling
	 * changes it.
	 */
	private short OrderIndex;
	/**
	 * Role flags set by the owner; when isIMDevice, isIMEDevice, isHotSpare or isISDevice is true,
	 * checkStatus reads the physical-disk, error and SMART properties instead of the plain
	 * ASC/ASCQ pair.
	 */
	private boolean isIMDevice = false;
	private boolean isIMEDevice = false;
	private boolean isHotSpare = false;
	/**
	 * Error counter and sense bytes are stored as narrowed signed values from the CIM unsigned
	 * types, so bytes above 0x7f read back negative until the hex getters mask them.
	 */
	private short ErrorCount;
	private byte ErrorSenseKey;
	private byte ErrorASC;
	private byte ErrorASCQ;
	//Smart monitoring values
	private short SmartCount;
	private byte SmartASC;
	private byte SmartASCQ;
	/**
	 * Hold the result of the last getSmartErrorCodeDesc and getErrCodeDesc calls; each call
	 * rewrites them.
	 */
	private String SmartErrCodeDesc;
	private String ErrCodeDesc;
	/**
	 * Both status methods compare this text, ignoring case, with "Disk is online" when the drive
	 * is inactive, so it must already be filled by getDevice or checkStatus before an inactive
	 * drive is checked.
	 */
	private String PhysicalDiskState;
	private boolean isSynchronized;
	
	/**
	 * Read only in getDevice, so these keep their load-time values until getDevice runs again.
	 */
	protected long TotalBlocks;
	protected long BlocksRemaining;
	protected long TimeRemaining;
	private boolean isISDevice = false;
	/**
	 * Defaults to true; while false, neither status method reads CIM data, and the icon follows
	 * PhysicalDiskState alone.
	 */
	protected boolean isActive = true;
	
	/**
	 * Does no CIM access; getDevice must run before the status methods, which rely on fields it
	 * fills such as PhysicalDiskState.
	 */
	public LSIDiskDrive(Vector keys, String ip){
		super();
		DeviceKeys = keys;
		this.ip = ip;
	}	
	
	/**
	 * Sets the first icon state from fields already loaded, without new CIM reads, and returns it.
	 */
	public int checkInitialStatus()
	{
		
		String iconResponse;
		
        if(!isActive()) 
        {
        	// Any text other than "Disk is online" in any letter case, including an empty one,
        	// gives UNKNOWN.
        	if( !PhysicalDiskState.equalsIgnoreCase("Disk is online") )
        	{	
        		setIconStatus(LSISystem.UNKNOWN);        		
        	}
        	else
        	{
        		//Setting it to OK
        		setIconStatus(LSISystem.OK);
        		
        	}
        	// The notice is sent whether or not the icon changed.
        	LSIThreadManager.statusChanged( true, ip );
		}
        else
        {
		    // StatusStrings maps upper-case status names to icon codes held as strings, so the key
		    // is upper-cased and the value parsed; parseInt throws NumberFormatException if a
		    // mapped value is not a decimal integer. No change notice is sent on this active path.
		    if((iconResponse = (String)LSISystem.StatusStrings.get(Status.toUpperCase())) != null )
			{
				setIconStatus( Integer.parseInt( iconResponse ) );
			}
			else
			{
			   // Setting to Unknown
				setIconStatus(LSISystem.UNKNOWN);
			}			
		}
        // Returns the icon status just stored, so the return value and getIconStatus agree.
        return( getIconStatus() );		
	}

	/**
	 * Polls the current CIM data for this drive, updates the fields and returns the resulting icon
	 * status. A status text change notifies LSIThreadManager at once. Counter and sense-byte
	 * changes are collected in change and reported with a single statusChanged call.
	 */
	public int checkStatus(){		
		boolean change = false;
		CIMInstance cimInst;
		CIMProperty tmpProp;
		CIMValue tmpCIMVal;
		
		String iconResponse;			
		LSIHashData tmpData = null;	
		Object tmpObject = null;
		String tmpString = null;
		UnsignedInt8 tmpui8 = null;
		UnsignedInt16 tmpui16 = null;

		// Per-ip snapshot; the inherited device and negotiated-parameter checks and the instance
		// scan below all read from it.
		tmpData = LSIThreadManager.getSystemData( ip );	
		boolean bFound = false;
		
		if( isActive() )
        {		
			checkDeviceProperties( tmpData, DeviceKeys );
			checkNegotiatedParameters( tmpData, DeviceKeys );
	        // Iterate over all instances and check for the key value combination
			Iterator i = tmpData.getLSISystem().getInstDiskDrive().iterator();
			
			// Stops at the first matching instance; later instances are not examined.
			while ( i.hasNext() && !bFound )
			{
			cimInst  = (CIMInstance)i.next();
			
			// Here the instance's key values must include every value of DeviceKeys, the opposite
			// containment from getDevice; both succeed when the two key sets hold the same values.
			bFound = LSIUtil.getKeyValues( cimInst.getKeyValuePairs() ).containsAll( LSIUtil.getKeyValues( DeviceKeys  ));
	
			if(bFound)
			{
				tmpProp = cimInst.getProperty( "Availability" );
				if(( tmpCIMVal = tmpProp.getValue() ) != null )
				{
					if(( tmpObject = tmpProp.getValue().getValue() ) != null )
					{
						tmpui16 = (UnsignedInt16)tmpObject;
						// The unsigned value is used directly as an index into the inherited
						// availStrings table, so it must lie within that table's length.
						Availability = LSIDevice.availStrings[tmpui16.intValue()];
					}
					
				}
				tmpProp = cimInst.getProperty( "Status" );
				if(( tmpCIMVal = tmpProp.getValue() ) != null )
				{				
					tmpString = tmpProp.getValue().getValue().toString();
					// Only a status that differs from the stored one, ignoring case, recomputes
					// the icon and sends a notice, so repeated polls of an unchanged status
					// trigger no update.
					if( !tmpString.equalsIgnoreCase( getStatus() ) )
					{	
						// Code 2 is the fallback used when StatusStrings has no entry for the
						// upper-cased text.
						int intIconStatus = 2;
						
						if((iconResponse = (String)LSISystem.StatusStrings.get( tmpString.toUpperCase() )) != null )
						{
							intIconStatus = Integer.parseInt( iconResponse );
						}
						else
						{
						// Setting to Unknown
							intIconStatus = 2;
						}		
						
						setIconStatus( intIconStatus );						
						
						Status = tmpString;		
						LSIThreadManager.statusChanged( true, ip );
					}
				}
				else
				{
					// A missing status value sets the placeholder text and WARNING without
					// notifying the thread manager.
					Status = Unknown;
					setIconStatus(LSISystem.WARNING);
				}		
				
				
				// IME devices are part of this test, unlike the role test in getDevice. For these
				// drives the disk-state text and sync flag are refreshed without setting change,
				// while error and SMART values set change when they differ from the stored ones.
				if( ( getIsIMDevice() ) || ( getIsIMEDevice() ) || getIsHotSpare() || getIsISDevice() )
				{			
					tmpProp = cimInst.getProperty( "PhysicalDiskState" );
					if(( tmpCIMVal = tmpProp.getValue() ) != null )
					{				
						tmpString = tmpProp.getValue().getValue().toString();
						PhysicalDiskState = tmpString;
						
					}
					tmpProp = cimInst.getProperty( "IsSynchronized" );
					if(( tmpCIMVal = tmpProp.getValue() ) != null )
					{				
						// Cast to Boolean, so the property must carry a boolean value.
						isSynchronized = ((Boolean)tmpProp.getValue().getValue()).booleanValue();					
					}							
					
						
					// Each counter compares the narrowed value with the stored one; e.g. a stored
					// 3 and a read 4 store 4 and set change, while an equal value leaves change
					// untouched.
					tmpProp = cimInst.getProperty( "ErrorCount" );
					if(( tmpCIMVal = tmpProp.getValue() ) != null )
					{				
						tmpui16 = (UnsignedInt16)tmpProp.getValue().getValue();
					
						if ( tmpui16.shortValue() != ErrorCount )
						{
							ErrorCount = tmpui16.shortValue();	
							change = true;
						}						
					}		
								
					tmpProp = cimInst.getProperty( "ErrorSenseKey" );
					if(( tmpCIMVal = tmpProp.getValue() ) != null )
					{				
						// The sense key is kept as a raw byte; this class has no getter that
						// formats it.
						tmpui8 = (UnsignedInt8)tmpProp.getValue().getValue();					
					
						if ( tmpui8.byteValue() != ErrorSenseKey )
						{
							ErrorSenseKey = tmpui8.byteValue();
							change = true;
						}						
					}	
	
					//Byte ASC Property
					tmpProp = cimInst.getProperty( "ErrorASC" );
					if(( tmpCIMVal = tmpProp.getValue() ) != null )
					{				
						tmpui8 = (UnsignedInt8)tmpProp.getValue().getValue();					
					
						if ( tmpui8.byteValue() != ErrorASC )
						{
							ErrorASC = tmpui8.byteValue();
							change = true;
						}						
					}	
	
					//Byte ASCQ Property
					tmpProp = cimInst.getProperty( "ErrorASCQ" );
					if(( tmpCIMVal = tmpProp.getValue() ) != null )
					{				
						tmpui8 = (UnsignedInt8)tmpProp.getValue().getValue();					
					
						if ( tmpui8.byteValue() != ErrorASCQ )
						{
							ErrorASCQ = tmpui8.byteValue();
							change = true;
						}						
					}
					
					// Get the Smart Monitoring values via the CIM model
					tmpProp = cimInst.getProperty( "SmartCount" );
					// SMART properties may be absent: a null property or null value sets the
					// placeholder status and WARNING icon. Each of the three SMART values does
					// this separately, and none of these cases sets change.
					if(tmpProp != null && ( tmpCIMVal = tmpProp.getValue() ) != null )
					{
						tmpui16 = (UnsignedInt16) tmpProp.getValue().getValue();
						if(tmpui16.shortValue() != SmartCount)
						{
							SmartCount = tmpui16.shortValue();
							change = true;
						}
					}
					else
					{
						Status = Unknown;
						setIconStatus(LSISystem.WARNING);
					}
					
					tmpProp = cimInst.getProperty( "SmartASC" );
					if(tmpProp != null && ( tmpCIMVal = tmpProp.getValue() ) != null )
					{
						tmpui8 = (UnsignedInt8) tmpProp.getValue().getValue();
						if(tmpui8.byteValue() != SmartASC)
						{
							SmartASC = tmpui8.byteValue();
							change = true;
						}
					}
					else
					{
						Status = Unknown;
						setIconStatus(LSISystem.WARNING);
					}
					
					tmpProp = cimInst.getProperty( "SmartASCQ" );
					if(tmpProp != null && ( tmpCIMVal = tmpProp.getValue() ) != null )
					{
						tmpui8 = (UnsignedInt8) tmpProp.getValue().getValue();
						if(tmpui8.byteValue() != SmartASCQ)
						{
							SmartASCQ = tmpui8.byteValue();
							change = true;
						}
					}	
					else
					{
						Status = Unknown;
						setIconStatus(LSISystem.WARNING);
					}
				}
				else
				{
					//Byte ASC Property
					tmpProp = cimInst.getProperty( "ASC" );
					// Plain drives refresh only the general ASC/ASCQ pair, which
					// getErrorDescription turns into text; comparing the signed bytes for equality
					// still detects any change of the unsigned code.
					if(( tmpCIMVal = tmpProp.getValue() ) != null )
					{				
						tmpui8 = (UnsignedInt8)tmpProp.getValue().getValue();					
					
						if ( tmpui8.byteValue() != ASC )
						{
							ASC = tmpui8.byteValue();
							change = true;
						}						
					}	
	
					//Byte ASCQ Property
					tmpProp = cimInst.getProperty( "ASCQ" );
					if(( tmpCIMVal = tmpProp.getValue() ) != null )
					{				
						tmpui8 = (UnsignedInt8)tmpProp.getValue().getValue();					
					
						if ( tmpui8.byteValue() != ASCQ )
						{
							ASCQ = tmpui8.byteValue();
							change = true;
						}						
					}		
				}				
			}
			// One notice covers all counter and sense-byte changes found on the matched instance.
			if ( change )
			{
				LSIThreadManager.statusChanged( true, ip );
			}
			
		  }
     }
		else
		{
			// Inactive drives skip all CIM reads and notify on every poll, as in
			// checkInitialStatus.
			if( !PhysicalDiskState.equalsIgnoreCase("Disk is online") )
			{						
				setIconStatus(LSISystem.UNKNOWN);
				
			}
			else
			{
				//Setting it to OK
				setIconStatus(LSISystem.OK);
			}
			LSIThreadManager.statusChanged( true, ip );
		}
		return( getIconStatus() );		
	};	
	
	/**
	 * Masking with 0xff undoes sign extension: a stored -1 becomes 255 and yields "ff", where
	 * toHexString(-1) alone would give "ffffffff". No leading zero is added, so 0x05 yields "5".
	 */
	public String getASC(){
		return(Integer.toHexString(ASC&0xff));
	};
	public String getASCQ(){
		return(Integer.toHexString(ASCQ&0xff));
	};
	
	public long getBlocksRemaining(){		
		return( BlocksRemaining);		
	};
	public short getCurrentMode(){		
		return( CurrentMode);		
	};
	// Get the initial values of all the properties 
	public void getDevice( LSIHashData tmpData ){
		
		// Loads the initial state: inherited fields through LSIDevice.getDevice, then every disk
		// property from the device cache rather than from getLSISystem as checkStatus does. A
		// CIMException from the superclass is printed only when debug output is on, and loading
		// continues.
		boolean bFound = false;
		CIMInstance cimInst;
		
		try{
		super.getDevice( tmpData );
		}
		catch(CIMException ex){
			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()){
				System.out.println("\nDiskDrive - Error in super.getDevice: "+ex);
			}
		}
		CIMProperty tmpProp;
		CIMValue tmpCIMVal;
		
		Object tmpObject;
		String tmpString;
		UnsignedInt8 tmpui8;
		UnsignedInt16 tmpui16;
		UnsignedInt64 tmpui64;
		
		//wait until the device instances are built
		synchronized(tmpData.getDeviceCache().getDeviceLock()) {
			
			// Blocks until another thread builds the disk drive instances and calls notify or
			// notifyAll on the same lock. wait releases the lock meanwhile, and an interrupt is
			// ignored, so the loop re-checks and waits again.
			while ((tmpData.getDeviceCache().getInstDiskDrive()==null)){
				try{
					tmpData.getDeviceCache().getDeviceLock().wait();
				}
				catch(InterruptedException in){
					//do nothing for now
				}
			}
		}
		Iterator iTemp = tmpData.getDeviceCache().getInstDiskDrive().iterator();
		
		while (iTemp.hasNext() && !bFound )
		{
			cimInst  = (CIMInstance)iTemp.next();
			
			// The device keys must contain every key of the instance
			bFound = LSIUtil.getKeyValues( DeviceKeys ).containsAll( LSIUtil.getKeyValues( cimInst.getKeyValuePairs() ));
			
			if(bFound)
			{			
	
				// PhysicalDiskState and IsSynchronized check only the CIMValue, not the wrapped
				// object, before using it.
				tmpProp = cimInst.getProperty( "PhysicalDiskState" );
				if(( tmpCIMVal = tmpProp.getValue() ) != null )
				{				
					tmpString = tmpProp.getValue().getValue().toString();
					
					PhysicalDiskState = tmpString;
					
				}			
			
				tmpProp = cimInst.getProperty( "IsSynchronized" );
				if(( tmpCIMVal = tmpProp.getValue() ) != null )
				{				
					isSynchronized = ((Boolean)tmpProp.getValue().getValue()).booleanValue();					
				}	
				
				// The remaining properties need both a CIMValue and a non-null wrapped object;
				// otherwise the field keeps its previous value, zero on a fresh object.
				tmpProp = cimInst.getProperty( "TotalBlocks" );
				if(( tmpProp.getValue() ) != null )
				{		
					if ( ( tmpObject = tmpProp.getValue().getValue() ) != null )
					{
						tmpui64 = (UnsignedInt64)tmpProp.getValue().getValue();								
						TotalBlocks = tmpui64.longValue();		
					}
				}	
				
				tmpProp = cimInst.getProperty( "BlocksRemaining" );
				if(( tmpProp.getValue() ) != null )
				{				
					if ( ( tmpObject = tmpProp.getValue().getValue() ) != null )
					{
						tmpui64 = (UnsignedInt64)tmpProp.getValue().getValue();	
					
						BlocksRemaining = tmpui64.longValue();		
					}
				}	
				
				tmpProp = cimInst.getProperty( "TimeRemaining" );
				if(( tmpProp.getValue() ) != null )
				{				
					if ( ( tmpObject = tmpProp.getValue().getValue() ) != null )
					{
						tmpui64 = (UnsignedInt64)tmpProp.getValue().getValue();
					
						TimeRemaining = tmpui64.longValue();		
					}
				}
					
				tmpProp = cimInst.getProperty( "ErrorCount" );
				if(( tmpProp.getValue() ) != null )
				{				
					if ( ( tmpObject = tmpProp.getValue().getValue() ) != null )
					{
						tmpui16 = (UnsignedInt16)tmpProp.getValue().getValue();					
					
						ErrorCount = tmpui16.shortValue();									
					}
				}		
							
				tmpProp = cimInst.getProperty( "ErrorSenseKey" );
				if(( tmpProp.getValue() ) != null )
				{				
					if ( ( tmpObject = tmpProp.getValue().getValue() ) != null )
					{
						tmpui8 = (UnsignedInt8)tmpProp.getValue().getValue();						
					
						ErrorSenseKey = tmpui8.byteValue();
					}					
				}	
	
				//Byte ASC Property
				tmpProp = cimInst.getProperty( "ErrorASC" );
				if(( tmpProp.getValue() ) != null )
				{				
					if ( ( tmpObject = tmpProp.getValue().getValue() ) != null )
					{
						tmpui8 = (UnsignedInt8)tmpProp.getValue().getValue();					
					
						ErrorASC = tmpui8.byteValue();
					}					
				}	
	
				//Byte ASCQ Property
				tmpProp = cimInst.getProperty( "ErrorASCQ" );
				if(( tmpProp.getValue() ) != null )
				{				
					if ( ( tmpObject = tmpProp.getValue().getValue() ) != null )
					{
						tmpui8 = (UnsignedInt8)tmpProp.getValue().getValue();
					
						ErrorASCQ = tmpui8.byteValue();
					}					
				}	
				//Smart Monitor Properties
				tmpProp = cimInst.getProperty( "SmartCount" );
				if(( tmpProp.getValue() ) != null )
				{				
					if ( ( tmpObject = tmpProp.getValue().getValue() ) != null )
					{
						tmpui16 = (UnsignedInt16)tmpProp.getValue().getValue();					
					
						SmartCount = tmpui16.shortValue();									
					}
				}
				
				tmpProp = cimInst.getProperty( "SmartASC" );
				if(( tmpProp.getValue() ) != null )
				{				
					if ( ( tmpObject = tmpProp.getValue().getValue() ) != null )
					{
						tmpui8 = (UnsignedInt8)tmpProp.getValue().getValue();					
					
						SmartASC = tmpui8.byteValue();
					}					
				}
				
				
				tmpProp = cimInst.getProperty( "SmartASCQ" );
				if(( tmpProp.getValue() ) != null )
				{				
					if ( ( tmpObject = tmpProp.getValue().getValue() ) != null )
					{
						tmpui8 = (UnsignedInt8)tmpProp.getValue().getValue();					
					
						SmartASCQ = tmpui8.byteValue();
					}					
				}
				
				// Drives with an IM, hot-spare or IS role skip loading the modes and ASC/ASCQ; an
				// IME-only drive is not in this test, so it does load them.
				if( ( getIsIMDevice() ) || getIsHotSpare() || getIsISDevice() )
				{
					//Nothing Here
					
				}
				else
				{
					//Short InitialMode Property
					tmpProp = cimInst.getProperty( "InitialMode" );
					// InitialMode and CurrentMode are read only here, so their getters report
					// load-time values.
					if(( tmpProp.getValue() ) != null )
					{				
						if ( ( tmpObject = tmpProp.getValue().getValue() ) != null )
						{
							tmpui16 = (UnsignedInt16)tmpProp.getValue().getValue();						
						
							InitialMode = tmpui16.shortValue();	
						}								
					}
					//Short CurrentMode Property
					tmpProp = cimInst.getProperty( "CurrentMode" );
					if(( tmpProp.getValue() ) != null )
					{				
						if ( ( tmpObject = tmpProp.getValue().getValue() ) != null )
						{
							tmpui16 = (UnsignedInt16)tmpProp.getValue().getValue();					
						
							CurrentMode = tmpui16.shortValue();			
						}						
					}

					//Byte ASC Property
					tmpProp = cimInst.getProperty( "ASC" );
					if(( tmpProp.getValue() ) != null )
					{				
						if ( ( tmpObject = tmpProp.getValue().getValue() ) != null )
						{
							tmpui8 = (UnsignedInt8)tmpProp.getValue().getValue();					
						
							ASC = tmpui8.byteValue();
						}					
					}	

					//Byte ASCQ Property
					tmpProp = cimInst.getProperty( "ASCQ" );
					if(( tmpProp.getValue() ) != null )
					{				
						if ( ( tmpObject = tmpProp.getValue().getValue() ) != null )
						{
							tmpui8 = (UnsignedInt8)tmpProp.getValue().getValue();					
						
							ASCQ = tmpui8.byteValue();
						}					
					}	
				}
				// Ends the scan at the first matching instance.
				break;
			}								
		}
	}
	/**
	 * Builds the key from the error ASC and ASCQ hex strings, e.g. ErrorASC 0x3a and ErrorASCQ
	 * 0x00 give "3a" + "0" = "3a0". The frequent table is searched first, so a key present in both
	 * tables, such as "430", resolves to the frequent text. Unmatched keys fall back to the "FFFF"
	 * entry, which no derived key can equal because toHexString produces lowercase digits.
	 */
	public String getErrCodeDesc(){
		String strKey;
		strKey = getErrorASC().concat(getErrorASCQ());
		if(ascFrequentCodes.containsKey(strKey))
		{
			ErrCodeDesc = (String)ascFrequentCodes.get(strKey);
		}
		else if(ascRareCodes.containsKey(strKey))
		{
			ErrCodeDesc = (String)ascRareCodes.get(strKey);
		}
		else
		{
			ErrCodeDesc = (String)ascFrequentCodes.get("FFFF");
		}
		return(ErrCodeDesc);
	};
	
	public String getErrorASC(){
		return(Integer.toHexString(ErrorASC&0xff));
	};
	
	public String getErrorASCQ(){
		return(Integer.toHexString(ErrorASCQ&0xff));		
	};
	
	/**
	 * Same two-table lookup as getErrCodeDesc, applied to the general ASC/ASCQ pair that plain
	 * drives refresh; the result is also kept in ErrorDescription.
	 */
	public String getErrorDescription(){
		String strKey;
		strKey = getASC().concat(getASCQ());
		if(ascFrequentCodes.containsKey(strKey))
		{
			ErrorDescription = (String)ascFrequentCodes.get(strKey);
		}
		else if(ascRareCodes.containsKey(strKey))
		{
			ErrorDescription = (String)ascRareCodes.get(strKey);
		}
		else
		{
			ErrorDescription = (String)ascFrequentCodes.get("FFFF");
		}
		return(ErrorDescription);
	};
	
	/**
	 * Picks a classpath image by the inherited iconStatus; a code outside the four LSISystem
	 * constants shows the same image as OK. A new ImageIcon is built on every call.
	 */
	public ImageIcon getIcon(){
		String icon_loc = null;
		switch( iconStatus ){
		case LSISystem.OK:
			icon_loc = "/images/" + "hardDrive" + ".gif";
			break;
		case LSISystem.WARNING:
			icon_loc = "/images/" + "hardDriveWarn" + ".gif";
			break;
		case LSISystem.UNKNOWN:
			icon_loc = "/images/" + "hardDriveUnknown" + ".gif";
			break;
		case LSISystem.FAILURE:
			icon_loc = "/images/" + "hardDriveError" + ".gif";
			break;
		default:
			icon_loc = "/images/" + "hardDrive" + ".gif";
			break;
		}
			
		return( new ImageIcon( getClass().getResource(icon_loc) ));
	};
	
	public short getInitialMode(){		
		return( InitialMode);		
	};
	
	public boolean getIsHotSpare(){
		return( isHotSpare );
	}	

	public boolean getIsIMDevice(){
		return( isIMDevice );
	}
	public boolean getIsISDevice()
	{
		return (isISDevice);
	}
		
	public short getOrderIndex(){		
		return( OrderIndex);		
	};

	public String getPhysicalDiskState(){		
		return( PhysicalDiskState);		
	};
		
	/**
	 * Same masking as getASC, applied to the SMART sense bytes.
	 */
	public String getSmartASC(){
		return(Integer.toHexString(SmartASC&0xff));
	};
	
	public String getSmartASCQ(){
		return(Integer.toHexString(SmartASCQ&0xff));
	};
	
	/**
	 * Two-table lookup keyed by the SMART pair; e.g. SmartASC 0x5d with SmartASCQ 0xff gives "5d"
	 * + "ff" = "5dff", found in the frequent table.
	 */
	public String getSmartErrorCodeDesc(){
		String strKey;
		strKey = getSmartASC().concat(getSmartASCQ());
		if(ascFrequentCodes.containsKey(strKey))
		{
			SmartErrCodeDesc = (String)ascFrequentCodes.get(strKey);
		}
		else if(ascRareCodes.containsKey(strKey))
		{
			SmartErrCodeDesc = (String)ascRareCodes.get(strKey);
		}
		else
		{
			SmartErrCodeDesc = (String)ascFrequentCodes.get("FFFF");
		}
		return(SmartErrCodeDesc);
	};
	
	public long getTimeRemaining(){
		return(TimeRemaining);
	};

	public long getTotalBlocks(){
		
		return( TotalBlocks );		
	};
	
	public boolean isSynchronized(){		
		return( isSynchronized );
	};
	
	/**
	 * Role setters decide which properties the next checkStatus reads; getDevice also tests them,
	 * so they must be set before getDevice for the role-dependent fields to load to match.
	 */
	public void setIsHotSpare( boolean value ){
		isHotSpare = value;
	}
	
	public void setIsIMDevice( boolean value ){
		isIMDevice = value;
	}

	public void setIsISDevice( boolean value ){
		isISDevice = value;
	}
	
	public void setOrderIndex( short value ){
		OrderIndex = value;
	}

	public boolean getIsIMEDevice(){
		return( isIMEDevice );
	}
	
	public void setIsIMEDevice( boolean value ){
		isIMEDevice = value;
	}
	
	public boolean isActive(){
		return( isActive );
	}
	
	/**
	 * Setting false makes both status methods skip CIM reads from their next call on.
	 */
	public void setIsActive( boolean value ){
		isActive = value;
	}
	
	
	/**
	 * Static initialisers run in source order, so this bundle and the two maps must stay declared
	 * before the static blocks that fill them. A missing bundle key makes getString throw
	 * MissingResourceException, and the class then fails to initialise.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
	
	/**
	 * Keys must follow the derived form, lowercase hex ASC then hex ASCQ with no zero padding,
	 * e.g. ASC 0x00 and ASCQ 0x00 give "00". The maps are raw, so lookups cast values to String.
	 */
	private static HashMap ascFrequentCodes = new HashMap();
	private static HashMap ascRareCodes = new HashMap();
	
	//Store the Frequently Occurring Error Codes in this HashMap
	static
	{
		// Fallback text for any code found in neither table; its uppercase key keeps it apart from
		// every derived key.
		ascFrequentCodes.put("FFFF",resMessageBundle.getString("Msg117"));
		ascFrequentCodes.put("00",resMessageBundle.getString("Msg64"));
	  	ascFrequentCodes.put("40",resMessageBundle.getString("Msg65"));
	  	ascFrequentCodes.put("41",resMessageBundle.getString("Msg66"));
	  	ascFrequentCodes.put("110",resMessageBundle.getString("Msg68"));
	  	ascFrequentCodes.put("1a0",resMessageBundle.getString("Msg77"));
	  	ascFrequentCodes.put("200",resMessageBundle.getString("Msg78"));
	  	ascFrequentCodes.put("210",resMessageBundle.getString("Msg79"));
			ascFrequentCodes.put("211",resMessageBundle.getString("Msg120"));
			ascFrequentCodes.put("220",resMessageBundle.getString("Msg121"));
			
	  	ascFrequentCodes.put("240",resMessageBundle.getString("Msg80"));
	  	ascFrequentCodes.put("250",resMessageBundle.getString("Msg81"));
	  	ascFrequentCodes.put("260",resMessageBundle.getString("Msg82"));

			ascFrequentCodes.put("261",resMessageBundle.getString("Msg122"));
			ascFrequentCodes.put("262",resMessageBundle.getString("Msg123"));
			ascFrequentCodes.put("263",resMessageBundle.getString("Msg124"));
			
	  	ascFrequentCodes.put("280",resMessageBundle.getString("Msg83"));
	  	ascFrequentCodes.put("290",resMessageBundle.getString("Msg84"));
			ascFrequentCodes.put("291",resMessageBundle.getString("Msg125"));
			ascFrequentCodes.put("292",resMessageBundle.getString("Msg126"));
			ascFrequentCodes.put("293",resMessageBundle.getString("Msg127"));
			ascFrequentCodes.put("294",resMessageBundle.getString("Msg128"));
			
	  	ascFrequentCodes.put("2a0",resMessageBundle.getString("Msg85"));
	  		ascFrequentCodes.put("2a1",resMessageBundle.getString("Msg129"));
	  		ascFrequentCodes.put("2a2",resMessageBundle.getString("Msg130"));
	  		ascFrequentCodes.put("2f0",resMessageBundle.getString("Msg131"));
	  		
	  	ascFrequentCodes.put("340",resMessageBundle.getString("Msg132"));
			ascFrequentCodes.put("350",resMessageBundle.getString("Msg133"));
			ascFrequentCodes.put("351",resMessageBundle.getString("Msg134"));
			ascFrequentCodes.put("352",resMessageBundle.getString("Msg135"));
			ascFrequentCodes.put("353",resMessageBundle.getString("Msg136"));
			ascFrequentCodes.put("354",resMessageBundle.getString("Msg137"));
			
	  	ascFrequentCodes.put("390",resMessageBundle.getString("Msg87"));
	  		ascFrequentCodes.put("3a0",resMessageBundle.getString("Msg88"));
	  		ascFrequentCodes.put("3a1",resMessageBundle.getString("Msg138"));
	  		ascFrequentCodes.put("3a2",resMessageBundle.getString("Msg139"));
			ascFrequentCodes.put("3b0",resMessageBundle.getString("Msg140"));
			ascFrequentCodes.put("3b1",resMessageBundle.getString("Msg141"));
			ascFrequentCodes.put("3b2",resMessageBundle.getString("Msg142"));
			ascFrequentCodes.put("3bf",resMessageBundle.getString("Msg143"));
	  		ascFrequentCodes.put("3e1",resMessageBundle.getString("Msg144"));
	  		ascFrequentCodes.put("3f0",resMessageBundle.getString("Msg145"));
	  	ascFrequentCodes.put("430",resMessageBundle.getString("Msg89"));
	  	ascFrequentCodes.put("440",resMessageBundle.getString("Msg90"));
	  	ascFrequentCodes.put("470",resMessageBundle.getString("Msg91"));
	  	ascFrequentCodes.put("480",resMessageBundle.getString("Msg92"));
	  	ascFrequentCodes.put("4a0",resMessageBundle.getString("Msg93"));
	  	ascFrequentCodes.put("4b0",resMessageBundle.getString("Msg94"));
	  		ascFrequentCodes.put("5c1",resMessageBundle.getString("Msg146"));
	  		ascFrequentCodes.put("5c2",resMessageBundle.getString("Msg147"));
			
			ascFrequentCodes.put("5d0",resMessageBundle.getString("Msg148"));
			ascFrequentCodes.put("5d2",resMessageBundle.getString("Msg119"));
			ascFrequentCodes.put("5dff",resMessageBundle.getString("Msg118"));
			ascFrequentCodes.put("5e0",resMessageBundle.getString("Msg149"));
			ascFrequentCodes.put("5e1",resMessageBundle.getString("Msg150"));
			ascFrequentCodes.put("5e2",resMessageBundle.getString("Msg151"));
			ascFrequentCodes.put("5e3",resMessageBundle.getString("Msg152"));
			ascFrequentCodes.put("5e4",resMessageBundle.getString("Msg153"));
			
			ascFrequentCodes.put("6e0",resMessageBundle.getString("Msg154"));
			
		ascFrequentCodes.put("05",resMessageBundle.getString("Msg155"));
	  	ascFrequentCodes.put("06",resMessageBundle.getString("Msg156"));
	  	ascFrequentCodes.put("10",resMessageBundle.getString("Msg157"));
	  	ascFrequentCodes.put("20",resMessageBundle.getString("Msg158"));
	  	ascFrequentCodes.put("30",resMessageBundle.getString("Msg159"));
	  	ascFrequentCodes.put("31",resMessageBundle.getString("Msg160"));
	  	ascFrequentCodes.put("32",resMessageBundle.getString("Msg161"));
	  	ascFrequentCodes.put("42",resMessageBundle.getString("Msg162"));
	  	ascFrequentCodes.put("43",resMessageBundle.getString("Msg163"));
	  	ascFrequentCodes.put("44",resMessageBundle.getString("Msg164"));
	  	ascFrequentCodes.put("45",resMessageBundle.getString("Msg165"));
	  	ascFrequentCodes.put("46",resMessageBundle.getString("Msg166"));
	  	ascFrequentCodes.put("47",resMessageBundle.getString("Msg167"));
	  	ascFrequentCodes.put("48",resMessageBundle.getString("Msg168"));
	  	ascFrequentCodes.put("b0",resMessageBundle.getString("Message_Status2"));
	  	ascFrequentCodes.put("b1",resMessageBundle.getString("Msg169"));
	  	ascFrequentCodes.put("b2",resMessageBundle.getString("Msg170"));
	  	ascFrequentCodes.put("c0",resMessageBundle.getString("Msg171"));
	  	// "110" was put above with the same bundle key; a repeated put replaces the earlier value,
	  	// so the result is unchanged.
	  	ascFrequentCodes.put("110",resMessageBundle.getString("Msg68"));
	  	ascFrequentCodes.put("111",resMessageBundle.getString("Msg172"));
	  	ascFrequentCodes.put("112",resMessageBundle.getString("Msg173"));
	  	ascFrequentCodes.put("113",resMessageBundle.getString("Msg174"));
	  	ascFrequentCodes.put("117",resMessageBundle.getString("Msg175"));
	  	ascFrequentCodes.put("11a",resMessageBundle.getString("Msg176"));
	  	ascFrequentCodes.put("11b",resMessageBundle.getString("Msg177"));
	  	ascFrequentCodes.put("11c",resMessageBundle.getString("Msg178"));
	  	ascFrequentCodes.put("1b0",resMessageBundle.getString("Msg179"));
	}
	
	//Store the rarely occurring error codes in this HashMap
	static
	{	
		// Mostly literal English texts with a few bundle entries; an entry whose key is also in
		// ascFrequentCodes is never returned, because the frequent table is consulted first.
		ascRareCodes.put("01","Filemark detected");
		ascRareCodes.put("02","End of partition/medium detected");
		ascRareCodes.put("03","Setmark detected");
		ascRareCodes.put("04","Beginning of partition/medium detected");
		
		ascRareCodes.put("011","Audio play operation in progress");
		ascRareCodes.put("012","Audio play operation paused");
		ascRareCodes.put("013","Audio play operation successfully completed");
		ascRareCodes.put("014","Audio play operation stopped due to error");
		ascRareCodes.put("015","No current audio status to return");
		ascRareCodes.put("016","Operation in progress");
		ascRareCodes.put("017","Cleaning requested");
		ascRareCodes.put("50","Logical unit does not respond to selection");

		ascRareCodes.put("60","No reference position found");

		ascRareCodes.put("65",resMessageBundle.getString("Msg95"));
		ascRareCodes.put("70","Multiple peripheral devices selected");
		ascRareCodes.put("80","Logical unit communication failure");
		ascRareCodes.put("81","Logical unit communication time-out");

		ascRareCodes.put("82","Logical unit communication parity error");
		ascRareCodes.put("83","Logical unit communication CRC error");

		ascRareCodes.put("90","Track following error");
		ascRareCodes.put("91","Tracking servo failure");

		ascRareCodes.put("92","Focus servo failure");

		ascRareCodes.put("93","Spindle servo failure");

		ascRareCodes.put("94","Head select fault");

		ascRareCodes.put("a0","Error log overflow");

		ascRareCodes.put("c1","Write error - Recovered with auto reallocation");
		ascRareCodes.put("c2","Write error - Auto reallocation failed");
		ascRareCodes.put("c3","Write error - Recommend reassignment");
		ascRareCodes.put("c4","Compression check miscompare error");
		ascRareCodes.put("c5","Data expansion occurred during compression");
		ascRareCodes.put("c6","Block not compressible");
		ascRareCodes.put("c7","Write error - Recovery needed");
		ascRareCodes.put("c8","Write error - Recovery failed");
		ascRareCodes.put("c9","Write error - Loss of streaming");
		ascRareCodes.put("ca","Write error - Padding blocks added");
		ascRareCodes.put("100",resMessageBundle.getString("Msg67"));
		ascRareCodes.put("114","Unrecovered read error - Auto reallocate failed");
		ascRareCodes.put("115","L-EC uncorrectable error");
		ascRareCodes.put("116","CIRC unrecovered error");
		ascRareCodes.put("118","Incomplete block read");
		ascRareCodes.put("119","No gap found");
		ascRareCodes.put("11d","De-compression CRC error");
		ascRareCodes.put("11e","Can not decompress using declared algorithm");
		ascRareCodes.put("11f","Error reading UPC/EAN number");
		// Keys reach four characters when both parts have two hex digits, e.g. ASC 0x11 with ASCQ
		// 0x10 gives "11" + "10" = "1110".
		ascRareCodes.put("1110","Error reading ISRC number");
		ascRareCodes.put("1111","Read error - loss of streaming");

		ascRareCodes.put("120",resMessageBundle.getString("Msg69"));
		ascRareCodes.put("130",resMessageBundle.getString("Msg70"));
		ascRareCodes.put("140",resMessageBundle.getString("Msg71"));
		ascRareCodes.put("141","Record not found");
		ascRareCodes.put("142","Filemark or setmark not found");
		ascRareCodes.put("143","End-of-data not found");
		ascRareCodes.put("144","Block sequence error");
		ascRareCodes.put("145","Record not found - Recommend reassignment");
		ascRareCodes.put("146","Record not found - Data auto-reallocated");

		ascRareCodes.put("150",resMessageBundle.getString("Msg72"));
		ascRareCodes.put("151","Mechanical positioning error");
		ascRareCodes.put("152","Positioning error detected by read of medium");

		ascRareCodes.put("160","Data synchronization mark error");
		ascRareCodes.put("161","Data sync error - data rewritten");
		ascRareCodes.put("162","Data sync error - Recommend rewrite");
		ascRareCodes.put("163","Data sync error - Data auto-reallocated");
		ascRareCodes.put("164","Data sync error - Recommend reassignment");

		ascRareCodes.put("170",resMessageBundle.getString("Msg73"));
		ascRareCodes.put("171",resMessageBundle.getString("Msg74"));
		ascRareCodes.put("172","Recovered data with positive head offset");
		ascRareCodes.put("173","Recovered data with negative head offset");
		ascRareCodes.put("174","Recovered data with retries and/or CIRC applied");
		ascRareCodes.put("175","Recovered data using previous sector ID");
		ascRareCodes.put("176","Recovered data without ECC - Data auto-reallocated");
		ascRareCodes.put("177","Recovered data without ECC - Recommend reassignment");
		ascRareCodes.put("178","Recovered data without ECC - Recommend rewrite");
		ascRareCodes.put("179","Recovered data without ECC - Data rewritten");

		ascRareCodes.put("180",resMessageBundle.getString("Msg75"));
		ascRareCodes.put("181",resMessageBundle.getString("Msg76"));
		ascRareCodes.put("182","Recovered data - Data auto-reallocated");
		ascRareCodes.put("183","Recovered data with CIRC");
		ascRareCodes.put("184","Recovered data with L-EC");
		ascRareCodes.put("185","Recovered data - Recommend reassignment");
		ascRareCodes.put("186","Recovered data - Recommend rewrite");
		ascRareCodes.put("187","Recovered data with ECC - Data rewritten");

		ascRareCodes.put("190","Defect list error");
		ascRareCodes.put("191","Defect list not available");
		ascRareCodes.put("192","Defect list error in primary list");
		ascRareCodes.put("193","Defect list error in grown list");

		ascRareCodes.put("1c0","Defect list not found");
		ascRareCodes.put("1c1","Primary defect list not found");
		ascRareCodes.put("1c2","Grown defect list not found");

		ascRareCodes.put("1d0","Miscompare during verify operation");

		ascRareCodes.put("1e0","Recovered ID with ECC correction");

		ascRareCodes.put("1f0","Partial defect list transfer");

		ascRareCodes.put("264","Invalid release of active persistent reservation");

		ascRareCodes.put("270","Write protected");
		ascRareCodes.put("271","Hardware write protected");
		ascRareCodes.put("272","Logical unit software write protected");
		ascRareCodes.put("273","Associated write protect");
		ascRareCodes.put("274","Persistent write protect");
		ascRareCodes.put("275","Permanent write protect");

		ascRareCodes.put("281","Import or export element accessed");

		ascRareCodes.put("2a3","Reservations preempted");

		ascRareCodes.put("2b0","Copy cannot execute since host cannot disconnect");

		ascRareCodes.put("2c0","Command sequence error");
		ascRareCodes.put("2c1","Too many windows specified");
		ascRareCodes.put("2c2","Invalid combination of windows specified");
		ascRareCodes.put("2c3","Current program area is not empty");
		ascRareCodes.put("2c4","Current program area is empty");

		ascRareCodes.put("2d0","Overwrite error on update in place");

		ascRareCodes.put("300","Incompatible medium installed");
		ascRareCodes.put("301","Cannot read medium - Unknown format");
		ascRareCodes.put("302","Cannot read medium - Incompatible format");
		ascRareCodes.put("303","Cleaning cartridge installed");
		ascRareCodes.put("304","Cannot write medium - Unknown format");
		ascRareCodes.put("305","Cannot write medium - Incompatible format");
		ascRareCodes.put("306","Cannot format medium - Incompatible medium");
		ascRareCodes.put("307","Cleaning failure");
		ascRareCodes.put("308","Cannot write - Application code mismatch");
		ascRareCodes.put("309","Current session not fixated for append");
		ascRareCodes.put("310","Medium format corrupted");
		ascRareCodes.put("311","Format cannot failed");
		ascRareCodes.put("320",resMessageBundle.getString("Msg86"));
		ascRareCodes.put("321","Defect list update failure");

		ascRareCodes.put("330","Tape length error");

		ascRareCodes.put("360","Ribbon, ink or toner failure");

		ascRareCodes.put("370","Rounded parameter");

		ascRareCodes.put("3b3","Tape or electronic vertical forms unit not ready");
		ascRareCodes.put("3b4","Slew failure");
		ascRareCodes.put("3b5","Paper jam");
		ascRareCodes.put("3b6","Failed to sense top-of-form");
		ascRareCodes.put("3b7","Failed to sense bottom-of-form");
		ascRareCodes.put("3b8","Reposition error");
		ascRareCodes.put("3b9","Read past end of medium");
		ascRareCodes.put("3ba","Read past beginning of medium");
		ascRareCodes.put("3bb","Position past end of medium");
		ascRareCodes.put("3bc","Position past beginning of medium");
		ascRareCodes.put("3bd","Medium destination element full");
		ascRareCodes.put("3be","Medium source element empty");
		ascRareCodes.put("3b11","Medium magazine not accessible");
		ascRareCodes.put("3b12","Medium magazine removed");
		ascRareCodes.put("3b13","Medium magazine inserted");
		ascRareCodes.put("3b14","Medium magazine locked");
		ascRareCodes.put("3b15","Medium magazine unlocked");

		ascRareCodes.put("3d0","Invalid bits in identify message");

		ascRareCodes.put("3e0","Logical unit has not self-configured yet");
		ascRareCodes.put("3e2","Timeout on logical unit");
		ascRareCodes.put("3f1","Microcode has been changed");
		ascRareCodes.put("3f2","Changed operating definition");
		ascRareCodes.put("3f3","Inquiry data has changed");

		ascRareCodes.put("400","RAM  failure");
		ascRareCodes.put("410","Data path failure");
		ascRareCodes.put("420","Power-on or self-test failure");
		ascRareCodes.put("430","Message error");
		ascRareCodes.put("440","Internal target failure");
		ascRareCodes.put("450","Select or reselect failure");
		ascRareCodes.put("460","Unsuccessful soft reset");
		ascRareCodes.put("470","SCSI parity error");
		ascRareCodes.put("480","Initiator detected error message received");
		ascRareCodes.put("490","Invalid message error");
		ascRareCodes.put("4a0","Command phase error");
		ascRareCodes.put("4b0","Data phase error");
		ascRareCodes.put("4c0","Logical unit failed self-configuration");
		ascRareCodes.put("4e0","Overlapped commands attempted");

		ascRareCodes.put("500","Write append error");
		ascRareCodes.put("501","Write append position error");
		ascRareCodes.put("502","Position error related to timing");

		ascRareCodes.put("510","Erase failure");

		ascRareCodes.put("520","Cartridge fault");

		ascRareCodes.put("530","Media load or eject failed");
		ascRareCodes.put("531","Unload tape failure");
		ascRareCodes.put("532","Medium removal prevented");

		ascRareCodes.put("540","SCSI to host system interface failure");

		ascRareCodes.put("550","System resource failure");
		ascRareCodes.put("551","System buffer full");

		ascRareCodes.put("570","Unable to recover table-of-contents");

		ascRareCodes.put("580","Generation does not exist");

		ascRareCodes.put("590","Updated block read");

		ascRareCodes.put("5a0","Operator request or state change input");
		ascRareCodes.put("5a1","Operator medium removal request");
		ascRareCodes.put("5a2","Operator selected write protect");
		ascRareCodes.put("5a3","Operator selected write permit");

		ascRareCodes.put("5b0","Log exception");
		ascRareCodes.put("5b1","Threshold condition met");
		ascRareCodes.put("5b2","Log counter at maximum");
		ascRareCodes.put("5b3","Log list codes exhausted");

		ascRareCodes.put("5c0","RPL status change");

		ascRareCodes.put("600","Lamp failure");

		ascRareCodes.put("610","Video acquisition error");
		ascRareCodes.put("611","Unable to acquire video");
		ascRareCodes.put("612","Out of focus");

		ascRareCodes.put("620","Scan head positioning error");

		ascRareCodes.put("630","End of user area encountered on this track");
		ascRareCodes.put("631","Packet does not fit in available space");

		ascRareCodes.put("640","Illegal mode for this track");
		ascRareCodes.put("641","Invalid packet size");

		ascRareCodes.put("650","Voltage fault");

		ascRareCodes.put("660","Automatic document feeder cover up");
		ascRareCodes.put("661","Automatic document feeder lift up");
		ascRareCodes.put("662","Document jam in automatic document feeder");
		ascRareCodes.put("663","Document miss feed automatic in document feeder");

		ascRareCodes.put("670","Configuration failure");
		ascRareCodes.put("671","Configuration of incapable logical units failed");
		ascRareCodes.put("672","Add logical unit failed");
		ascRareCodes.put("673","Modification of logical unit failed");
		ascRareCodes.put("674","Exchange of logical unit failed");
		ascRareCodes.put("675","Remove of logical unit failed");
		ascRareCodes.put("676","Attachment of logical unit failed");
		ascRareCodes.put("677","Creation of logical unit failed");

		ascRareCodes.put("680","Logical unit not configured");

		ascRareCodes.put("690","Data loss on logical unit");
		ascRareCodes.put("691","Multiple logical unit failures");
		ascRareCodes.put("692","Parity/data mismatch");

		ascRareCodes.put("6a0","Informational, refer to log");

		ascRareCodes.put("6b0","State change has occurred");

		ascRareCodes.put("6c0","Rebuild failure occurred");

		ascRareCodes.put("6d0","Recalculate failure occurred");

		ascRareCodes.put("710","Decompression exception long algorithm ID");

		ascRareCodes.put("720","Session fixation error");
		ascRareCodes.put("721","Session fixation error writing lead-in");
		ascRareCodes.put("722","Session fixation error writing lead-out");
		ascRareCodes.put("723","Session fixation error - Incomplete track in session");
		ascRareCodes.put("724","Empty or partially written reserved track");

		ascRareCodes.put("730","CD control error");
		ascRareCodes.put("731","Power calibration area almost full");
		ascRareCodes.put("732","Power calibration area is full");
		ascRareCodes.put("733","Power calibration area error");
		ascRareCodes.put("734","Program memory area update failure");
		ascRareCodes.put("735","Program memory area is full");
	}
		
	/**
	 * Used only for drives outside the role test: the modes are read in getDevice, and ASC and
	 * ASCQ in both getDevice and checkStatus.
	 */
	private short InitialMode;
	private short CurrentMode;
	private byte ASC;
	private byte ASCQ;
	/**
	 * Holds the last getErrorDescription result.
	 */
	private String ErrorDescription;
	/**
	 * Placeholder assigned to Status when the status value or a SMART property is missing; nothing
	 * in this class changes it.
	 */
	private String Unknown = "Unknown";
}
