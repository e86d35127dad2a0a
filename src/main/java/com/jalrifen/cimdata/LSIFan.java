package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * Stores cooling fan device information (status and speed code)
 * @see LSIDevice
 */

public class LSIFan extends LSIDevice {

    // Speed code of the fan (0 = stopped, 1..3 = speed ranges)
    private int currentSpeed;

    /**
     * Default Constructor
     * @param keys Key pairs identifying the fan
     * @param ip Address of the system the fan belongs to
     */
    public LSIFan(Vector keys, String ip) {
        this.DeviceKeys = keys;
        this.ip = ip;
    }

    /**
     * <p>Uses CIMInstance to check the fan status and to read the current speed code.
     * </p>
     * <p>
     * Status values are obtained from LSISystem. See LSISystem.StatusStrings.
     * </p>
     * @return Overall status of the fan
     * @see LSISystem
     */
    public int checkStatus() {

        String newStatus = null;
        CIMProperty myCIMProperty;
        CIMValue myCIMValue;
        String retString = null;

        // The status is read from the fan instances cached on the system's LSISystem, not queried
        // from the CIMOM here.
        LSISystem ourSystem = LSIThreadManager.getSystemData(ip).getLSISystem();
        ArrayList aFans = ourSystem.getInstFan();
        Iterator i = aFans.iterator();
        CIMInstance oTemp = null;
        while (i.hasNext()) {
            oTemp = (CIMInstance) i.next();
            // An instance matches when its key values include every key value of this fan.
            if (LSIUtil.getKeyValues(oTemp.getKeyValuePairs()).containsAll(LSIUtil.getKeyValues(DeviceKeys))) {
                myCIMProperty = oTemp.getProperty("Status");
                if ( (myCIMValue = myCIMProperty.getValue()) != null) {
                    newStatus = myCIMProperty.getValue().getValue().toString();
                    // Only a change of status, ignoring case, updates the icon and notifies the
                    // thread manager, so repeated polls with the same status do nothing.
                    if (!newStatus.equalsIgnoreCase(getStatus())) {
                        // A status missing from StatusStrings gets severity 2.
                        int severity = 2;
                        if ( (retString = (String) ourSystem.StatusStrings.get(newStatus.toUpperCase())) != null) {
                            severity = Integer.parseInt(retString);
                        }
                        setIconStatus(severity);
                        Status = newStatus;
                        LSIThreadManager.statusChanged(true, ip);
                    }
                }
                else {
                    // A Status property without a value sets "Unknown" but leaves the icon and
                    // sends no notification.
                    Status = "Unknown";
                }
                myCIMProperty = oTemp.getProperty("SpeedCode");
                if (myCIMProperty != null) {
                    myCIMValue = myCIMProperty.getValue();
                    if (myCIMValue != null) {
                        if (myCIMValue.getValue() != null) {
                            // The speed code keeps its previous value when the property or its
                            // value is absent.
                            currentSpeed = ( (Number) myCIMValue.getValue()).intValue();
                        }
                    }
                }
                // Only the first matching instance is used.
                break;
            }
        }
        // If no instance matches, nothing changes and the previous icon status is returned.
        return getIconStatus();
    }

    /**
     * <p>
     * Get the device properties via super(), then read the speed code of the matching
     * fan from the device cache.
     * </p>
     * @param lsiHashData Data of the system, used for synchronization
     */
    public void getDevice(LSIHashData lsiHashData) {

        CIMInstance instance = null;

        try {
            // A CIMException from the base class is printed only in debug mode, and the speed code
            // is still read.
            super.getDevice(lsiHashData);
        }
        catch (CIMException e) {
            if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                System.out.println("\nFan - Error in super.getDevice: " + e);
        }

        AbstractList input;
        // Blocks under the device lock until the cache holds a fan list, so whoever fills it must
        // notify on that lock. Interrupts are ignored and the wait goes on.
        synchronized (lsiHashData.getDeviceCache().getDeviceLock()) {
            input = lsiHashData.getDeviceCache().getInstFan();
            while (input == null) {
                try {
                    lsiHashData.getDeviceCache().getDeviceLock().wait();
                }
                catch (InterruptedException ie) {}
                input = lsiHashData.getDeviceCache().getInstFan();
            }
        }

        // The list is iterated after the lock is released.
        Iterator iterator = input.iterator();
        while (iterator.hasNext()) { // loop through all of the fans
            instance = (CIMInstance) iterator.next();
            // check keys
            if (LSIUtil.getKeyValues(DeviceKeys).containsAll(LSIUtil.getKeyValues(instance.getKeyValuePairs()))) {
                // found current instance.
                CIMProperty property = instance.getProperty("SpeedCode");
                if (property != null) {
                    CIMValue value = property.getValue();
                    if (value != null && value.getValue() != null) {
                        this.currentSpeed = ( (Number) value.getValue()).intValue();
                    }
                }
                break;
            }
        }
    }

    /**
     * <p>
     * Retrieve a fan icon. Current icons are stored in the .jar file in the /images directory.
     * </p>
     * @return The icon Image
     */
    public ImageIcon getIcon() {

        // The path is absolute from the classpath root.
        return new ImageIcon(getClass().getResource("/images/fan16.gif"));
    }

    /**
     * <p>Gets the current speed code.</p>
     * @return The speed code (0 = stopped, 1..3 = speed ranges, see CoolingFanPanel)
     */
    public int getSpeed() {
        return this.currentSpeed;
    }
}
