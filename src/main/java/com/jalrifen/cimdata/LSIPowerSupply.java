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
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * Stores Power Supply information for the specified device.
 * @see LSIDevice
 */

public class LSIPowerSupply extends LSIDevice {
	 /**
	  * Loaded once when the class initialises, using the default locale; if the bundle is missing,
	  * loading this class fails.
	  */
	 static private ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

	/**
	 * Default Constructor
	 * @param keys Key pairs identifying the power supply
	 * @param ip Address of the system the power supply belongs to
	 */
    public LSIPowerSupply( Vector keys, String ip ) {
        this.DeviceKeys = keys;
        this.ip = ip;
    }

/**
* <p>
* Checks the status of the power supply. This is done by fetching the value of the "Status" property
* and checking to see if it has the same value. If the status field is changed from last being recorded, 
* the thread manager is notified of the change.
* </p>
* <p>
* Status values are obtained from LSISystem. See LSISystem.StatusStrings.
* </p>
* @return The current status code
* @see LSISystem.StatusStrings
*/
    public int checkStatus( ) {
        String newStatus = null;
        CIMProperty myCIMProperty;
        CIMValue myCIMValue;
    	String retString = null;

    	LSISystem ourSystem = LSIThreadManager.getSystemData( ip ).getLSISystem( );
        ArrayList input = ourSystem.getInstPowerSupply( );
        
        Iterator iterate = input.iterator( );
        while ( iterate.hasNext( ) ) {
            // An instance matches when its key values include every key value of this power
            // supply, and the first match ends the loop.
            CIMInstance oCurr = (CIMInstance) iterate.next();
            // check keys
            if ( LSIUtil.getKeyValues( oCurr.getKeyValuePairs( ) ).containsAll( LSIUtil.getKeyValues( DeviceKeys ) ) == true ) {    
                myCIMProperty = oCurr.getProperty( "Status" );
                if ( ( myCIMValue = myCIMProperty.getValue( ) ) != null ) {
                    newStatus = myCIMProperty.getValue( ).getValue( ).toString( );
                    // The thread manager is notified only when the status text changes, compared
                    // without regard to case.
                    if ( newStatus.equalsIgnoreCase( getStatus( ) ) == false ) {
                        int newIconStatus = 2;
    	        	    
        	    	    if ( ( retString = (String) ourSystem.StatusStrings.get( newStatus.toUpperCase( ) ) ) != null ) 
            				newIconStatus = Integer.parseInt( retString );
                                
                        Status = newStatus;
                        LSIThreadManager.statusChanged( true, ip );
                        } //If status is changed
                    } // if value.
                else {
                    // A null Status value becomes "Unknown" and no notification is sent.
                    Status = "Unknown";
                    }

                // Found mine, done looping
                break;
                } //If keys match
            } // while iterating
        // Returns the stored icon status, which this method never changes.
        return getIconStatus( );
        }
		
	/**
     * <p>
     * Retrieve a power supply icon. Current icons are stored in the .jar file in the /images directory.
     * </p>
	 * @return The icon Image
     */
	public ImageIcon getIcon( ) {
        return new ImageIcon( getClass( ).getResource( "/images/power.gif" ) );
		}

	/**
	 * <p>
	 * Calls the super class getDevice to retrieve the device information.
	 * </p>
	 * @param lsiHashData An LSIHashData object used for synchronization
	 */
	public void getDevice( LSIHashData lsiHashData ) {
		// A CIMException from the superclass is printed only in debug mode and is never passed on
		// to callers.
		try {
			super.getDevice( lsiHashData );
			}
		catch ( CIMException e ) {
			if ( CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug( ) )
				System.out.println( "\nPowerSupply - Error in super.getDevice: "+ e );
			}
		}
}
