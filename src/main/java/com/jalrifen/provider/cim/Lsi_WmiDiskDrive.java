/*
 * Reports disk drive targets as LSI_WMIDiskDrive CIM instances, enumerating the same target kind
 * as the Intel disk drive class. A single lookup copies the path's keys into a new instance,
 * resolves the target from them and fills it. Filling takes negotiated width and speed from the
 * SCSI device port when one applies, and identity and size from the target. Status comes from a
 * Test Unit Ready, whose failure details combine with the target's SCSI status into Status and
 * ErrorDescription. Filling also sets the drive type, SMART flag and controller ID.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiScsiDevicePort;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

// Class Lsi_WmiDiskDrive
public class Lsi_WmiDiskDrive extends CimClass
{
        // Class constructor
	public Lsi_WmiDiskDrive()
	{
		ClassName = "LSI_WMIDiskDrive";
	}
	/**
	 * The interrogateTargets flag is not used; enumTargets receives only the class and the target
	 * kind.
	 */
	public Vector enumClass(CIMClass cc, boolean interrogateTargets)
	{
		return enumTargets(cc, TARGET_INTELDISKDRIVE);
	}	
	public CIMInstance getClassInstance(CIMObjectPath cop, CIMClass cc)
		throws CIMException
	{
		LsiTarget target;
	    	CIMInstance cimObject = null;
		Vector keys = cop.getKeys();
		
		cimObject = cc.newInstance();
		Iterator i = keys.iterator();
		while( i.hasNext() ) {
			CIMProperty p = (CIMProperty)i.next();
			cimObject.setProperty( p.getName(), p.getValue() );
		}
        	// Any LsiException from resolving the target is reported as CIM_ERR_NOT_FOUND.
        	try{
        		target = getTarget(cimObject);
	    }catch(LsiException e){
        	throw new CIMException("CIM_ERR_NOT_FOUND");
	    }
		setWmiDiskDriveProps(cimObject, target);
		return cimObject;
	}
	
	// Method setWmiDiskDriveProps()
	// Sets the persistent properties of the DiskDrive WMI object
	// for a specific target.
	/**
	 * @associates WmiDiskDrive to Target
	 */
	public void setWmiDiskDriveProps(CIMInstance cimObject, LsiTarget target)
	{
		String sStatus= "";
	    	long nNegSpeed = 0;
		long nSize = 0;
		// A width of 8 and a speed of 0 are reported when there is no SCSI port or no negotiation
		// has occurred.
		int nNegDataWidth = 8,nTransMultiplier = -1;
		short nSCSITargetId;
		String oMfr = "";
		String oSerialNumber = ""; 
		String oModel = "";
		String oErrorDescription = "";
		String oControllerID="";
		String oType="";
		String oSMARTEnabled="";
	
		// Double to be used in calculation of NegSpeed.
		double dMaxTransferRate = 0.000;

		// Only SCSI initiator targets have their device port read; for any other initiator type
		// the port stays null and negotiation is skipped.
		LsiScsiDevicePort port = null;
		if(target.getInitType() == LsiTarget.SCSI_INITIATOR)
			port = (LsiScsiDevicePort)target.getDevicePort();
		//Negotiated Data Width
		//8 bits = NORMAL, 16 bit = WIDE (recognized)
		if(port != null && port.hasNegOccurred()) {
			// A width code other than 0 or 1 reports -1 and leaves nTransMultiplier at -1, which
			// makes the table rates negative.
			if(port.getWidth() == 0) {
				nNegDataWidth = 8;
				nTransMultiplier = 1;
			}
			else if(port.getWidth() == 1){
				nNegDataWidth = 16;
				nTransMultiplier = 2;
			}
			else {
				nNegDataWidth = -1;
			}
	
		
			//The Max transfer rate in bits/seconds
			//is computed by taking the Min Sync period Factor and converting to 
			//Hertz. The result is then multiplied by transMultiplier.
			switch(port.getNegSyncTransPerCode()) {
				// Table codes scale by the multiplier: code 9 gives 80,000,000 on a narrow port
				// and 160,000,000 on a wide one.
				case 8:
					dMaxTransferRate = 160000000f * nTransMultiplier;
					break;
				case 9:
					dMaxTransferRate = 80000000f * nTransMultiplier;
					break;
				case 10:
					dMaxTransferRate = 40000000f * nTransMultiplier;
					break;
				case 11:
					dMaxTransferRate = 33000000f * nTransMultiplier;
					break;
				case 12:
					dMaxTransferRate = 20000000f * nTransMultiplier;
					break;
				case 0:
					dMaxTransferRate = 0;
					break;
				default:
					// Codes 13 to 254 convert as 1e9 / (code × 4) with no multiplier, so code 50
					// gives 1e9 / 200 = 5,000,000. Other unlisted codes give -1.
					if(port.getNegSyncTransPerCode() > 12 && port.getNegSyncTransPerCode() < 255) {	
						dMaxTransferRate = 1.0/(port.getNegSyncTransPerCode() * 4.0); 
						dMaxTransferRate = dMaxTransferRate * 1000000000L;	
						}	
					else
						dMaxTransferRate = -1f;
					break;
			}
			// The long cast truncates any fraction: code 30 gives 1e9 / 120 = 8,333,333.33, stored
			// as 8,333,333.
			nNegSpeed = (long) dMaxTransferRate;
		}
	
		// Fill in the Manufacturer, serial number, model, status information
		oMfr = target.getVendorId();
		oSerialNumber = target.getSerialNum();
		// The size below multiplies in long arithmetic, so 8,000,000 blocks of 512 bytes give
		// 4,096,000,000 without int overflow.
		oModel = target.getProductId();
	
		// Fill in the size. This is simply the total number of blocks times the
		// size of each block.
		nSize = (long)target.getNumberOfBlocks() * target.getBlockLen();
		
		// Only the low 8 bits of the SCSI address are kept, so 0x0105 gives 5.
		nSCSITargetId = (short)(target.getScsiAddress() & 0xff);
		
		//send a TUR to determine state of target
		//if problem, determine what kind of drive error
		try { 
			// The outcome of this first Test Unit Ready is ignored; only the second call below
			// affects status.
			target.testUnitReady(); 
		}catch (LsiException e) {
		}
	
		try {
			target.testUnitReady();
		}
		catch (LsiException e) {
			// Sense data with ASC 0x3a leaves both status and description untouched, so the
			// target's own SCSI status decides the result.
			if(e.getAsc() != 0x3a){
				// A not-present message sets only the description. Status still comes from the
				// target below, and an ok status replaces this text.
				if(e.toString().endsWith("MPIScsiStatus - Device not present"))
					oErrorDescription = "Disk Drive is not present";
				if(e.toString().endsWith("Check Condition")){	
					// Builds the description from the sense values in hex and forces Error. For
					// example, key 2, ASC 4 and ASCQ 1 give "Sense Key: 0x2, ASC: 0x4, ASCQ: 0x1".
					oErrorDescription = "Check Disk Drive (Sense Key: 0x" 
					+ Integer.toHexString(e.getSenseKey())
					+ ", ASC: 0x"+ Integer.toHexString(e.getAsc())
					+ ", ASCQ: 0x"+ Integer.toHexString(e.getAscQ())+")";
					sStatus = "Error";
				}
							
			}
		}
		// Unless a Check Condition has already forced Error, status is taken from the target's
		// SCSI status.
		if(!sStatus.equalsIgnoreCase("Error"))
			sStatus = target.getScsiStatus();
		// The comparison ignores case, so both OK and ok mean normal operation.
		if(sStatus.equalsIgnoreCase("ok"))
			oErrorDescription = "Normal Drive Operation";
		else{
			// A status other than ok, with no description from the failure, is reported as Error
			// with a generic description, replacing the target's status text.
			if(oErrorDescription.equals("")){	
				oErrorDescription = "Check Disk Drive (No additional information)";
				sStatus = "Error";
				}
			}	
      	//the type
      	if(target.getInitType() == LsiTarget.SCSI_INITIATOR)
      		oType = "SCSI";
      	else
      		oType = "Unknown";

		// SMARTEnabled is stored as the string True or False rather than as a boolean CIM value.
		if(target.isSmartEnabled())
			oSMARTEnabled="True";
		else
			oSMARTEnabled="False";

		oControllerID=target.getControllerId();
				
		// All twelve properties are written on every call, including the width 8 and speed 0
		// defaults when no negotiation applies.
		cimObject.setProperty("Status", new CIMValue(sStatus,stringCdt));		
		cimObject.setProperty("SCSITargetID", new CIMValue(new Short(nSCSITargetId),uInt16Cdt));
		cimObject.setProperty("Manufacturer", new CIMValue(oMfr,stringCdt));
		cimObject.setProperty("Model", new CIMValue(oModel,stringCdt));
		cimObject.setProperty("SerialNumber", new CIMValue(oSerialNumber,stringCdt));
		cimObject.setProperty("NegotiatedSpeed", new CIMValue(new Long(nNegSpeed), uInt64Cdt));
		cimObject.setProperty("NegotiatedDataWidth", new CIMValue(new Integer(nNegDataWidth), uInt32Cdt));
		cimObject.setProperty("Size",new CIMValue(new Long(nSize), uInt64Cdt));
		cimObject.setProperty("ErrorDescription", new CIMValue(oErrorDescription,stringCdt));
		cimObject.setProperty("Type",new CIMValue(oType,stringCdt));
		cimObject.setProperty("SMARTEnabled",new CIMValue(oSMARTEnabled,stringCdt));			
		cimObject.setProperty("ControllerID",new CIMValue(oControllerID,stringCdt));

 	}
}
