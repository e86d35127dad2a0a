package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.AbstractList;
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
 * Stores numerical sensor (temperature, voltage readings, etc.) device information
 * @see LSIDevice
 */

public class LSINumericSensor extends LSIDevice {
	 /**
	  * Loaded once when the class initialises, using the default locale; if "MessageBundle" is
	  * missing, loading this class fails.
	  */
	 static private ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

    private int currentTemperature;
    
    /**
     * Default Constructor
     * @param keys Key pairs identifying the sensor
     * @param ip Address of the system the sensor belongs to
     */
    public LSINumericSensor(Vector keys, String ip) {
        this.DeviceKeys = keys;
        this.ip = ip;
    }
    
    /**
     * <p>Uses CIMInstance to check numerical sensor status and to read the current reading.
	 * </p>
    * <p>
    * Status values are obtained from LSISystem. See LSISystem.StatusStrings.
    * </p>
     * @return Overall status of numeric sensor
     * @see LSISystem
     */
    public int checkStatus() {

        String newStatus = null;
        CIMProperty myCIMProperty;
        CIMValue myCIMValue;
        String retString = null;

        LSISystem ourSystem = LSIThreadManager.getSystemData(ip).getLSISystem();
        ArrayList aSensors = ourSystem.getInstNumericSensor();
        Iterator i = aSensors.iterator();
        CIMInstance oTemp = null;
        while (i.hasNext()) {
            oTemp = (CIMInstance) i.next();
            // An instance matches when its key values include every key value of this sensor. Only
            // the first match is read, because the break below ends the loop.
            if (LSIUtil.getKeyValues(oTemp.getKeyValuePairs()).containsAll(LSIUtil.getKeyValues(DeviceKeys))) {
                myCIMProperty = oTemp.getProperty("Status");
                if ( (myCIMValue = myCIMProperty.getValue()) != null) {
                    newStatus = myCIMProperty.getValue().getValue().toString();
                    // The thread manager is notified only when the status text changes, compared
                    // without regard to case.
                    if (!newStatus.equalsIgnoreCase(getStatus())) {
                        int severity = 2;
                        if ( (retString = (String) ourSystem.StatusStrings.get(newStatus.toUpperCase())) != null) {
                            severity = Integer.parseInt(retString);
                        }
                        Status = newStatus;
                        LSIThreadManager.statusChanged(true, ip);
                    }
                }
                else {
                    // A null Status value is recorded as "Unknown" without notifying the thread
                    // manager.
                    Status = "Unknown";
                }
                myCIMProperty = oTemp.getProperty("CurrentReading");
                myCIMValue = myCIMProperty.getValue();
                if (myCIMValue != null) {
                    if (myCIMValue.getValue() != null) {
                        // The reading must arrive as an Integer. When it is null, the previous
                        // reading is kept.
                        currentTemperature = ( (Integer) myCIMValue.getValue()).intValue();
                    }
                }
                break;
            }
        }
        // Returns the stored icon status, which this method never changes.
        return getIconStatus();
    }

    /**
     * <p>
     * Get the device properties via super(), then read the current reading of the matching
     * numerical sensor from the device cache.
	 * </p>
     * @param lsiHashData Data of the system, used for synchronization
     */
    public void getDevice(LSIHashData lsiHashData) {

        CIMInstance instance = null;

        try {
            super.getDevice(lsiHashData);
        }
        catch (CIMException e) {
            if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                System.out.println("\nNumericSensor - Error in super.getDevice: " + e);
        }

        AbstractList input;
        // Blocks until the device cache publishes its numeric sensor list. Interrupts are ignored,
        // and the list is checked again after every wake-up.
        synchronized (lsiHashData.getDeviceCache().getDeviceLock()) {
            input = lsiHashData.getDeviceCache().getInstNumericSensor();
            while (input == null) {
                try {
                    lsiHashData.getDeviceCache().getDeviceLock().wait();
                }
                catch (InterruptedException ie) {}
                input = lsiHashData.getDeviceCache().getInstNumericSensor();
            }
        }

        Iterator iterator = input.iterator();
        while (iterator.hasNext()) { // loop through all of the numerical sensors
            // Unlike checkStatus, the match here runs the other way: every key value of the
            // instance must appear among this sensor's keys.
            instance = (CIMInstance) iterator.next();
            // check keys
            if (LSIUtil.getKeyValues(DeviceKeys).containsAll(LSIUtil.getKeyValues(instance.getKeyValuePairs()))) {
                // found current instance.
                CIMProperty property = instance.getProperty("CurrentReading");
                CIMValue value = property.getValue();
                if (value != null && value.getValue() != null) {
                    this.currentTemperature = ( (Integer) value.getValue()).intValue();
                }
                break;
            }
        }
    }

    /**
     * <p>
     * Retrieve a device icon. Current icons are stored in the .jar file in the /images directory.
     * </p>
     * @return The icon Image
     */
    public ImageIcon getIcon() {

        String filename = null;

        // Codes 0 and 1 share the warning image. Any code outside 0 to 3 falls back to the OK
        // image.
        switch (this.iconStatus) {
            case 0: // Unknown
                filename = "/images/sensorWarn.gif";
                break;
            case 1: // Warning
                filename = "/images/sensorWarn.gif";
                break;
            case 2: // OK
                filename = "/images/sensorG.gif";
                break;
            case 3: // Error
                filename = "/images/sensorError.gif";
                break;
            default: // OK
                filename = "/images/sensorG.gif";
        }

        return new ImageIcon(getClass().getResource(filename));
    }

	/**
     * <p>Gets the current temperature reading.</p>
     * @return The current temperature
     */
    public int getTemperature() {
        return this.currentTemperature;
    }
}
