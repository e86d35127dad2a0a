/*
 * Keeps the status, availability and icon of one CD-ROM drive, identified by its CIM key
 * properties and its system's ip. checkStatus reads the drive's instance from the LSIThreadManager
 * data for that ip. When the reported status changes, it updates the icon status and notifies the
 * thread manager. getIcon picks an image from that icon status.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;

public class LSICDROMDrive extends LSIDevice {

    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

    public LSICDROMDrive(Vector vector, String s) {
        DeviceKeys = vector;
        ip = s;
    }
    public int checkInitialStatus() {
		// Maps the upper-cased status to a numeric code string through LSISystem.StatusStrings; an
		// unlisted status falls back to 2, and Status must be non-null.
		Object obj = (String)LSISystem.StatusStrings.get(Status.toUpperCase());
		int i = 2;
		if (obj != null)
		   i = Integer.parseInt((String)obj);
		setIconStatus(i);
		return getIconStatus();
    }
    public int checkStatus() {
        LSIHashData data = LSIThreadManager.getSystemData(ip);
	    checkDeviceProperties(data, DeviceKeys);
        ArrayList<CIMInstance> instances = (ArrayList<CIMInstance>) data.getLSISystem().getInstCDROMDrive();
        for (CIMInstance cIMInstance1 : instances) {
            Vector vector = LSIUtil.getKeyValues(cIMInstance1.getKeyValuePairs());
            Vector vector1 = LSIUtil.getKeyValues(DeviceKeys);
            // Only the first instance whose key values include all of this drive's keys is read;
            // with no match the previous icon status is returned unchanged.
            if (vector.containsAll(vector1)) {
                CIMProperty cIMProperty1 = cIMInstance1.getProperty("Availability");
                CIMValue cIMValue1 = cIMProperty1.getValue();
                if (cIMValue1 != null && cIMValue1.getValue() != null) {
                	// The availability number is used directly as an index into availStrings.
                	Availability = availStrings[((UnsignedInt16)cIMValue1.getValue()).intValue()];
                }
                CIMProperty cIMProperty2 = cIMInstance1.getProperty("Status");
                CIMValue cIMValue2 = cIMProperty2.getValue();
                if (cIMValue2 != null) {
                    String s = cIMProperty2.getValue().getValue().toString();
                    // Compared ignoring case, so only a real change resets the icon, stores the
                    // new text and tells the thread manager this ip changed; an unlisted status
                    // gives icon code 2.
                    if (!s.equalsIgnoreCase(getStatus())) {
			            Object obj = (String)LSISystem.StatusStrings.get(s.toUpperCase());
			            int i = 2;
			            if (obj != null)
			                i = Integer.parseInt((String)obj);
	        			setIconStatus(i);
	        			Status = s;
	        			LSIThreadManager.statusChanged(true, ip);
                    }
                }
                else {
                    // A missing status value shows as Unknown with a warning icon, without
                    // notifying the thread manager.
                    Status = "Unknown";
                    setIconStatus(LSISystem.WARNING);
                }
                break;
            }
        }

        return getIconStatus();
    }

    public ImageIcon getIcon() {
        String image = null;
        switch(iconStatus) {
        case LSISystem.OK:
		// Any icon status besides the three listed shows the normal drive image, as OK does.
		default:
            image = "/images/cdromDrive.gif";
            break;

        case LSISystem.WARNING:
            image = "/images/cdromDriveWarn.gif";
            break;

        case LSISystem.UNKNOWN:
            image = "/images/cdromDriveUnknown.gif";
            break;

        case LSISystem.FAILURE:
            image = "/images/cdromDriveError.gif";
            break;
        }
        return new ImageIcon(getClass().getResource(image));
    }
}
