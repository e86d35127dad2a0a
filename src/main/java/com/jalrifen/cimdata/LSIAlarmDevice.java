/*
 * Tracks the AlarmState text of one alarm device, identified by its CIM key properties and its
 * system's ip. checkStatus refreshes the text from instances in the LSIThreadManager data for that
 * ip. getDevice loads base device data, then waits for the shared device cache to hold the alarm
 * list before reading it. The icon is a fixed buzzer image whatever the status.
 */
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

public class LSIAlarmDevice extends LSIDevice {

    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
    private String          alarmState = "";

    public LSIAlarmDevice(Vector vector, String s) {
        DeviceKeys = vector;
        ip = s;
    }

    public int checkStatus() {
        LSIHashData data = LSIThreadManager.getSystemData(ip);
        ArrayList<CIMInstance> instances = (ArrayList<CIMInstance>) data.getLSISystem().getInstAlarmDevice();
        // The first instance whose key values include all of this device's key values is read;
        // with no match alarmState keeps its old text.
        for (CIMInstance cIMInstance1 : instances) {
            Vector vector = LSIUtil.getKeyValues(cIMInstance1.getKeyValuePairs());
            Vector vector1 = LSIUtil.getKeyValues(DeviceKeys);
            if (vector.containsAll(vector1)) {
                CIMProperty cIMProperty1 = cIMInstance1.getProperty("AlarmState");
                CIMValue cIMValue1 = cIMProperty1.getValue();
                if (cIMValue1 != null && cIMValue1.getValue() != null) alarmState = cIMValue1.getValue().toString();
                break;
            }
        }

        // Only alarmState changes here; the icon status returned is whatever was set before.
        return getIconStatus();
    }

    public String getAlarmState() {
        return alarmState;
    }

    public void getDevice(LSIHashData lsihashdata) {
        Object obj = null;
        try {
            // A CIMException from the base lookup is only logged in debug mode, and the alarm list
            // is still read.
            super.getDevice(lsihashdata);
        }
        catch (CIMException e) {
        	if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
				System.out.println("\nAlarmDevice - Error in super.getDevice: "+e);
			}
        }
        // Blocks until the cache's alarm list is non-null; each wake-up, including an ignored
        // interrupt, rechecks it under the lock.
        synchronized (lsihashdata.getDeviceCache().getDeviceLock()) {
            obj = lsihashdata.getDeviceCache().getInstAlarmDevice();
            while (obj == null) {
                try {
                    lsihashdata.getDeviceCache().getDeviceLock().wait();
                }
                catch (InterruptedException interruptedexception) {
                }
                obj = lsihashdata.getDeviceCache().getInstAlarmDevice();
            }
        }
    	for (Iterator iterator = ((AbstractList) (obj)).iterator(); iterator.hasNext();) {
			CIMInstance cIMInstance = (CIMInstance) iterator.next();
			
			Vector vector2 = LSIUtil.getKeyValues(DeviceKeys);
			Vector vector3 = LSIUtil.getKeyValues(cIMInstance.getKeyValuePairs());
			// Matching runs the other way from checkStatus: this device's key values must include
			// all of the instance's.
			if (vector2.containsAll(vector3)) {
			    CIMProperty cIMProperty3 = cIMInstance.getProperty("AlarmState");
			    CIMValue cIMValue3 = cIMProperty3.getValue();
			    if (cIMValue3 != null && cIMValue3.getValue() != null) {
				    alarmState = cIMValue3.getValue().toString();
			    }
			    break;
			}
	    }
    }

    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource("/images/buzzer.gif"));
    }
}
