package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.CIMClient;

/**
 * Stores Port information
 * @see LSIDevice
 */

public class LSIPort 
{
	 static private ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

    private ArrayList Networks = new ArrayList();
    private Vector PortKeys;
    private boolean fibrePortDiscovered = false;
    private boolean networksDiscovered = false;

    private int AddressIdentifier;
    private Vector SupportedPortTypes = new Vector();
    private Vector PortTypeVersions   = new Vector();
    private Vector EnabledPortTypes   = new Vector();
    private Vector EnabledVersions    = new Vector();
    private String CurrentPortType;
    private String CurrentVersion;
    private long Speed;
    private long MaxSpeed;
    private String SystemCreationClassName;
    private String CreationClassName;
    private String SystemName;
    private boolean PowerManagementSupported;
    private Vector PowerManagementCapabilities = new Vector();
    private String DeviceID;
    private String Availability;
    private String StatusInfo;
    private String Name;
    private String NameFormat;
    private String ProtocolType;
    private String OtherTypeDescription;
    private String ip;

	private int iconStatus;
    private String Status;

    static String[] portTypes = {resMessageBundle.getString("Status1"),resMessageBundle.getString("N"), resMessageBundle.getString("NL-Private"), resMessageBundle.getString("NL-Public"), resMessageBundle.getString("E"), resMessageBundle.getString("F"), resMessageBundle.getString("FL")};
    static String[] capStrings = {resMessageBundle.getString("Status1"),resMessageBundle.getString("Capability_String1"),resMessageBundle.getString("Capability_String13"),resMessageBundle.getString("Capability_String14"),resMessageBundle.getString("Capability_String15"),resMessageBundle.getString("Capability_String16"),resMessageBundle.getString("Capability_String17"),resMessageBundle.getString("Capability_String18"),resMessageBundle.getString("Capability_String19"),resMessageBundle.getString("Capability_String20"),resMessageBundle.getString("Capability_String21"),resMessageBundle.getString("Capability_String22"),resMessageBundle.getString("Capability_String23"),resMessageBundle.getString("Capability_String24"),resMessageBundle.getString("Capability_String25")};
    static String[] pwrCapStrings = {"Unknown", "Not Supported", "Disabled", "Enabled", "Power Saving Modes Entered Automatically", "Power State Settable", "Power Cycling Supported", "Timed Power On Supported"};
	static String[] availStrings = {resMessageBundle.getString("Capability_String1"),resMessageBundle.getString("Status1"),resMessageBundle.getString("Availability_String2"),resMessageBundle.getString("Message_Status2"),resMessageBundle.getString("Availability_String3"),resMessageBundle.getString("Availability_String4"),resMessageBundle.getString("Availability_String5"),resMessageBundle.getString("Availability_String6"),resMessageBundle.getString("Availability_String7"),resMessageBundle.getString("Availability_String8"),resMessageBundle.getString("Availability_String9"),resMessageBundle.getString("Availability_String10"),resMessageBundle.getString("Availability_String11"),resMessageBundle.getString("Availability_String12"),resMessageBundle.getString("Availability_String13"),resMessageBundle.getString("Availability_String14"),resMessageBundle.getString("Availability_String15"),resMessageBundle.getString("Availability_String16"),resMessageBundle.getString("Availability_String17")};
	static String[] statStrings = {resMessageBundle.getString("Capability_String1"),resMessageBundle.getString("Status1"),resMessageBundle.getString("Status15"),resMessageBundle.getString("Status16"),resMessageBundle.getString("Availability_String4")};

	/**
	 * Default Constructor
	 * @param keys Key pairs identifying the port
	 * @param ip Address of the system the port belongs to
	 */
    public LSIPort( Vector keys, String ip ) {
        this.ip = ip;
        this.PortKeys = keys;
    }

    /**
     * <p>
     *  Makes one pass through the port's networks and returns
     *  the resulting status.
     * </p>
	 * @return Current status of the fibre channel port
     */
    public int checkInitialStatus( ) {
    Iterator i;
    LSINetwork oNetwork;
	int newIconStatus = 0;
    int iNetStatus = 0;
    
    if ( Status.equalsIgnoreCase( "OK" ) ) {
        i = Networks.iterator( );
        while( i.hasNext( ) ) {
            oNetwork = (LSINetwork) i.next( );
            iNetStatus = oNetwork.checkInitialStatus( );
            if ( iNetStatus != 0 )
                newIconStatus = 1;
        }
    }
    else {
        newIconStatus = 1;
        Status = "Error";
        setIconStatus( Integer.parseInt( ((String) LSISystem.StatusStrings.get( Status ))) );
    }

    // Now check to make sure this matches icon status. if not, set it to this....
    if ( newIconStatus != this.getIconStatus( ) ) 
        this.setIconStatus( newIconStatus );

    return newIconStatus;
    }
	
	/**
 	* <p>
	* Checks the status of the port by reading its "Status" property from the CIM server
	* and, if it is OK, the status of its networks.
	* </p>
	* @return The overall status of this port.
	*/
	public int checkStatus( ) throws CIMException {

        String newStatus = null;
		int newIconStatus = 0;
        int iNetStatus = 0;

		CIMProperty myCIMProperty;
		CIMObjectPath myCIMOPath;
		CIMInstance myCIMInst = null;
		CIMNameSpace oNameSpace;

		LSIHashData hData = LSIThreadManager.getSystemData( ip );
		oNameSpace = hData.getNameSpace( );
		CIMClient myCC = null;
	    Iterator i;
	    LSINetwork oNetwork;
	    CIMValue myCIMValue = null;

	    try {
			myCC = hData.getCIMClient( );
			myCIMOPath = new CIMObjectPath( "LSI_FibrePort", PortKeys );
			myCIMOPath.setNameSpace( oNameSpace.getNameSpace( ) );
			myCIMOPath.setHost( oNameSpace.getHost( ) );
			newStatus = null;

            if(!LSIThreadManager.getSystemData(ip).getRescanInterrupt()) {
	    		myCIMInst = myCC.getInstance( myCIMOPath, false/* localOnly */ );
			    myCIMProperty = myCIMInst.getProperty( "Status" );
			    if ( ( myCIMValue = myCIMProperty.getValue( ) ) != null ) {
				    newStatus = myCIMProperty.getValue( ).getValue().toString();
				    if ( newStatus.equalsIgnoreCase( "OK" ) ) {
	                    i = Networks.iterator( );
	                    while( i.hasNext( ) ) {
	                        oNetwork = (LSINetwork) i.next( );
	                        iNetStatus = oNetwork.checkStatus( );
	                        if ( iNetStatus != 0 )
	                            newIconStatus = 1;
	                    }
					}
					else {
		                    newIconStatus = 1;
		                }
				}
			    else {
				    newStatus = "Error";
	                newIconStatus = 3;
			    }
		    
				if ( newStatus.equalsIgnoreCase( getStatus( ) ) == false ) {
			        Status = newStatus;
		            LSIThreadManager.statusChanged( true, ip );
		        }

		        if ( newIconStatus != this.getIconStatus( ) ) {
		            this.setIconStatus( newIconStatus );
		            LSIThreadManager.statusChanged( true, ip );
		        }
        	}
		}
	    catch ( CIMException e ) {
            if ( CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug( ) )
		            System.out.println( "\nLSIPort - Error in checkStatus: "+ e );
		    throw e;
		}

        return newIconStatus;
    }

    /**
     * Returns the address identifier of the port
     * @return The address identifier of the port
     */
	public int getAddressIdentifier( ) {
		return this.AddressIdentifier;
	}

    /**
     * Returns the availablity
     * @return The availablity
     */
	public String getAvailablity( ) {
		return this.Availability;
		}

    /**
     * Returns the creation class name of the port
     * @return The creation class name
     */
	public String getCreationClassName( ) {
		return this.CreationClassName;
	}

    /**
     * Returns the current port type
     * @return The current port type
     */
	public String getCurrentPortType( ) {
		return this.CurrentPortType;
	}

    /**
     * Returns the current version
     * @return The current version
     */
	public String getCurrentVersion( ) {
		return this.CurrentVersion;
	}

    /**
     * Returns the Device ID
     * @return The Device ID
     */
	public String getDeviceID( ) {
		return this.DeviceID;
	}

    /**
     * Returns the enabled port types
     * @return The enabled port types
     */
	public Vector getEnabledPortTypes( ) {
		return this.EnabledPortTypes;
	}

    /**
     * Returns the enabled versions of the port
     * @return The enabled versions
     */
	public Vector getEnabledVersions( ) {
		return this.EnabledVersions;
	}

    /**
     *  Get the fibrePort for this port
	 * @param lsiHashData LSIHashData class containing fibre channel information
     */
	public void getFibrePort( LSIHashData lsiHashData ) {
		CIMInstance instance;
		CIMValue value;

		synchronized( lsiHashData.getFCCache( ).getFibrePortLock( ) ) {
			while( lsiHashData.getFCCache( ).getInstFibrePort( ) == null ) {
				try {
					lsiHashData.getFCCache( ).getFibrePortLock( ).wait( );
					}
				catch( InterruptedException ie ) {}
				}
			}

		if ( this.fibrePortDiscovered == false ) {
			Iterator iterator = lsiHashData.getFCCache( ).getInstFibrePort( ).iterator( );
			while( iterator.hasNext( ) ) {
				instance = (CIMInstance) iterator.next( ); 
				if ( LSIUtil.getKeyValues( this.PortKeys ).containsAll( LSIUtil.getKeyValues( instance.getKeyValuePairs( ) ) ) ) {
					// This is the matching port
		            if ( ( value = instance.getProperty( "AddressIdentifier" ).getValue( ) ) != null ) {
		                this.AddressIdentifier = ( (UnsignedInt32) value.getValue( ) ).intValue( );
					    }

		            if ( ( value = instance.getProperty( "SupportedPortTypes" ).getValue( ) ) != null) {
		                Vector sPortTypes = (Vector) value.getValue();
		                Iterator iPortTypes = sPortTypes.iterator( );
		                while( iPortTypes.hasNext( ) )
		                    this.SupportedPortTypes.add( portTypes[( (UnsignedInt16) iPortTypes.next( ) ).intValue()] );
					    }

		            if ( ( value = instance.getProperty( "PortTypeVersions" ).getValue( ) ) != null ) {
		                Vector vPortTypeVersions = (Vector) value.getValue( );
		                Iterator iPortTypeVersions = vPortTypeVersions.iterator( );
		                while (iPortTypeVersions.hasNext( ) ) 
		                    this.PortTypeVersions.add(  (String) iPortTypeVersions.next( )  ); 
					    }

		            if ( ( value = instance.getProperty( "EnabledPortTypes" ).getValue( ) ) != null ) {
		                Vector vEnabledPortTypes = ( Vector) value.getValue( );
		                Iterator iEnabledPortTypes = vEnabledPortTypes.iterator( );
		                while ( iEnabledPortTypes.hasNext( ) )
		                    this.EnabledPortTypes.add( portTypes[( (UnsignedInt16) iEnabledPortTypes.next( ) ).intValue( )] );
					    }

		            if ( ( value = instance.getProperty( "EnabledVersions" ).getValue( ) ) != null ) {
		                Vector vEnabledVersions = ( Vector) value.getValue( );
		                Iterator iEnabledVersions = vEnabledVersions.iterator( );
		                while ( iEnabledVersions.hasNext( ) )
		                    this.EnabledVersions.add( (String) iEnabledVersions.next( ) );
					    }

		            if ( ( value = instance.getProperty( "CurrentPortType" ).getValue( ) ) != null) {
		                this.CurrentPortType = portTypes[( (UnsignedInt16) value.getValue( ) ).intValue( )];
					    }

		            if ( ( value = instance.getProperty( "CurrentVersion" ).getValue( ) ) != null) 
		                this.CurrentVersion = value.getValue( ).toString( );

		            if ( ( value = instance.getProperty( "Speed" ).getValue( ) ) != null ) 
		                this.Speed = ( (UnsignedInt64) value.getValue( ) ).longValue( );

		            if ( ( value = instance.getProperty( "MaxSpeed" ).getValue( ) ) != null ) {
		                this.MaxSpeed = ( (UnsignedInt64) value.getValue( ) ).longValue( );
					    }

		            if ( ( value = instance.getProperty( "SystemCreationClassName" ).getValue( ) ) != null ) 
		                this.SystemCreationClassName = value.getValue( ).toString( );

		            if ( ( value = instance.getProperty( "CreationClassName" ).getValue( ) ) != null )
		                this.CreationClassName = value.getValue( ).toString( );

		            if ( ( value = instance.getProperty( "SystemName" ).getValue( ) ) != null ) 
		                this.SystemName = value.getValue( ).toString( );

		            if ( ( value = instance.getProperty( "DeviceID" ).getValue( ) ) != null ) 
		                this.DeviceID = value.getValue( ).toString( );

		            if ( ( value = instance.getProperty( "Availability" ).getValue( ) ) != null ) 
		                this.Availability = availStrings[( (UnsignedInt16) value.getValue( ) ).intValue( ) - 1];

		            if ( ( value = instance.getProperty( "StatusInfo" ).getValue( ) ) != null )
		                this.StatusInfo = statStrings[( (UnsignedInt16) value.getValue( ) ).intValue( ) - 1];

		            if ( ( value = instance.getProperty( "Status" ).getValue( ) ) != null )
		                this.Status = value.getValue( ).toString( );

					break;
					}
				}
			this.fibrePortDiscovered = true;
			}
		}

    /**
     * <p>
     * Retrieve a port icon. Current icons are stored in the .jar file in the /images directory.
     * </p>
	 * @return The icon Image
     */
	public ImageIcon getIcon( ) {
        String filename = null;

        switch ( iconStatus ) {
            case LSISystem.OK: // OK
				filename = "/images/Port.gif";
				break;
            case LSISystem.WARNING: // Warning
				filename = "/images/PortWarn.gif";
				break;
            case LSISystem.UNKNOWN: // Unknown
				filename = "/images/PortUnknown.gif";
				break;
            case LSISystem.FAILURE: // Error
				filename = "/images/PortError.gif";
				break;
            default: // OK
				filename = "/images/Port.gif";
		}

        return new ImageIcon( getClass( ).getResource( filename ) );
		}

    /**
     * Returns the Icon status
     * @return The Icon Status
     */
	public int getIconStatus( ) {
		return this.iconStatus;
		}

    /**
     * Returns the maximum speed
     * @return The maximum speed
     */
	public long getMaxSpeed( ) {
		return this.MaxSpeed;
		}

    /**
     * Returns the port name
     * @return The port name
     */
	public String getName( ) {
		return this.Name;
		}

    /**
     * Returns the port name format
     * @return The port name format
     */
	public String getNameFormat( ) {
		return this.NameFormat;
		}

    /**
     * Returns the port networks
	 * @param lsiHashData Used for syncronization
     * @return The port networks
     */
	public ArrayList getNetworks( LSIHashData lsiHashData ) {
		return this.getNetworks( lsiHashData, this.PortKeys );
		}

    /**
     * Returns the networks
     * @return The networks
     */
	public ArrayList getNetworks( LSIHashData lsiHashData, Vector keyFields ) {

		synchronized( lsiHashData.getDeviceCache( ).getInLogicalNetworkLock( ) ) {
			while( lsiHashData.getDeviceCache( ).getEnumInLogicalNetwork( ) == null ) {
				try {
					lsiHashData.getDeviceCache( ).getInLogicalNetworkLock( ).wait( );
				}
				catch( InterruptedException ie ) {}
			}
		}
		
		if ( this.networksDiscovered == false ) {
			LSINetwork oNetwork;

	        // Get Protocol Endpoint
			Vector protocolEndpoints = this.getProtocolEndpoint( lsiHashData, keyFields );

	        CIMProperty myCIMProperty;
	        CIMInstance oTemp;

	        ArrayList inLogicalNetworkInsts = lsiHashData.getDeviceCache( ).getInstInLogicalNetwork( );
	        Iterator i = inLogicalNetworkInsts.iterator( );
	        oTemp = null;
	        while( i.hasNext( ) ) {
	            oTemp = (CIMInstance) i.next( );
	            myCIMProperty = oTemp.getProperty( "Member" );

	            if ( LSIUtil.getKeyValues( protocolEndpoints ).containsAll( LSIUtil.getKeyValues( LSIUtil.getKeyPairs( myCIMProperty.getValue( ).toString( ) ) ) ) == true ) {
	                myCIMProperty = oTemp.getProperty( "Collection" );
	                Networks.add( new LSINetwork( LSIUtil.getKeyPairs( myCIMProperty.getValue( ).toString( ) ), ip ) );
	    			}
			}
		}
		this.networksDiscovered = true;
        return this.Networks;
		}

    /**
     * Returns a description of any "other" port type 
     * @return The "other" type description
     */
	public String getOtherTypeDescription( )
		{return this.OtherTypeDescription;}

    /**
     * Returns the port keys
     * @return The port keys
     */
	public Vector getPortKeys( ) {
		return this.PortKeys;
		}

    /**
     * Returns the port networks
     * @return The port networks
     */
	public ArrayList getPortNetworks( ) {
		return this.Networks;
		}

    /**
     * Returns the port type versions
     * @return The port type versions
     */
	public Vector getPortTypeVersions( )
		{return this.PortTypeVersions;}


    /**
     * Returns the power management capabilities
     * @return The power management capabilities
     */
	public Vector getPowerManagementCapabilities( ) {
		return this.PowerManagementCapabilities;
		}

    /**
     * Returns the power management supported flag
     * @return The power management supported flag
     */
	public boolean getPowerManagementSupported( ) {
		return this.PowerManagementSupported;
		}

    /**
     * Returns the protocol endpoints
	 * @param lsiHashData used for syncronization
     * @return The protocol endpoints
     */
	public Vector getProtocolEndpoint( LSIHashData lsiHashData, Vector keyFields ) {
		CIMProperty property;
		CIMInstance instance;
		
		synchronized( lsiHashData.getDeviceCache( ).getDeviceSAPImplementationLock( ) ) {
			while( lsiHashData.getDeviceCache( ).getEnumDeviceSAPImplementation( ) == null ) {
				try {
					lsiHashData.getDeviceCache( ).getDeviceSAPImplementationLock( ).wait( );
				}
				catch( InterruptedException ie ) {}
			}
		}

		Iterator iterator = lsiHashData.getDeviceCache( ).getInstDeviceSAPImplementation( ).iterator( );
        while ( iterator.hasNext( ) ) {
            instance = (CIMInstance) iterator.next( );
			property = instance.getProperty( "Antecedent" );

            if ( LSIUtil.getKeyValues( keyFields ).containsAll( LSIUtil.getKeyValues( LSIUtil.getKeyPairs( property.getValue( ).toString( ) ) ) ) == true ) {
				return LSIUtil.getKeyPairs( instance.getProperty( "Dependent" ).getValue( ).toString( ) );
				}
			}
        return null;
		}

    /**
     * Returns the protocol type
     * @return The protocol type
     */
	public String getProtocolType( ) {
		return this.ProtocolType;
		}

    /**
     * Returns the speed
     * @return The speed
     */
	public long getSpeed( ) {
		return this.Speed;
		}

	
	/**
	 * <p>
	 * Returns the status of the port.
	 * </p>
	 * @return String Status message
	 */
	public String getStatus( ) {
		return this.Status;
		}

    /**
     * Returns the status info
     * @return The status info
     */
	public String getStatusInfo( ) {
		return this.StatusInfo;
		}

    /**
     * Returns the supported port types
     * @return The supported port types
     */
	public Vector getSupportedPortTypes( ) {
		return this.SupportedPortTypes;
		}

    /**
     * Returns the system creation class name
     * @return The system creation class name
     */
	public String getSystemCreationClassName( ) {
		return this.SystemCreationClassName;
		}

    /**
     * Returns the system name
     * @return The system name
     */
	public String getSystemName( ) {
		return this.SystemName;
		}

    /**
     * Sets the icon status
     * @param status The new IconStatus value
     */
	public void setIconStatus( int status ) {
		this.iconStatus = status;
		}

    /**
     * Sets the status
     * @param status The new Status value
     */
	public void setStatus( String status ) {
		this.Status = status;
		}
	}
