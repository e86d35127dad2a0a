/*
 * Describes one DVD drive by its CIM key properties and system ip: status, availability, icon and
 * supported disc formats. Formats are fetched lazily from an LSI_DVDDrive instance through the
 * system's CIM client. Their numeric codes are translated into localized labels. checkStatus
 * updates the icon status and notifies LSIThreadManager when the reported status changes, and
 * getIcon picks a DVD image from that status.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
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

public class LSIDVDDrive extends LSIDevice {
    private static ResourceBundle resMessageBundle 	= ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
    /**
     * Holds localized format labels; stays empty until getFormatsSupported first asks, and each
     * successful load appends to it.
     */
    private Vector FormatsSupported = new Vector();
    
    public LSIDVDDrive(Vector vector, String s) {
        DeviceKeys = vector;
        ip = s;
    }
    private void getDVDDrive() throws org.snia.wbem.cim.CIMException {
		// Maps each format code, as text, to its localized label; a missing bundle key throws
		// MissingResourceException before any CIM call.
		HashMap<String,String> content = new HashMap<String,String>();
	    content.put("0",resMessageBundle.getString("Status1"));
	    content.put("1",resMessageBundle.getString("Capability_String1"));
	    content.put("16",resMessageBundle.getString("CD-ROM"));
	    content.put("17",resMessageBundle.getString("CD-ROM/XA"));
	    content.put("18",resMessageBundle.getString("CD-I"));
	    content.put("19",resMessageBundle.getString("CD_Recordable"));
	    content.put("22",resMessageBundle.getString("DVD"));
	    content.put("23",resMessageBundle.getString("DVD-RW+"));
	    content.put("24",resMessageBundle.getString("DVD-RAM"));
	    content.put("25",resMessageBundle.getString("DVD-ROM"));
	    content.put("26",resMessageBundle.getString("DVD-Video"));
	    content.put("27",resMessageBundle.getString("Divx"));
	    content.put("33",resMessageBundle.getString("CD-RW"));
	    content.put("34",resMessageBundle.getString("CD-DA"));
	    content.put("35",resMessageBundle.getString("CD+"));
	    content.put("36",resMessageBundle.getString("DVD_Recordable"));
	    content.put("37",resMessageBundle.getString("DVD-RW"));
	    content.put("38",resMessageBundle.getString("DVD-Audio"));
	    content.put("39",resMessageBundle.getString("DVD-5"));
	    content.put("40",resMessageBundle.getString("DVD-9"));
	    content.put("41",resMessageBundle.getString("DVD-10"));
	    content.put("42",resMessageBundle.getString("DVD-18"));
	    LSIHashData data = LSIThreadManager.getSystemData(ip);
		CIMNameSpace name = new CIMNameSpace(data.getIPAddress(),data.getNamePath());
		try {
			// Fetches the single instance named by the LSI_DVDDrive class and this drive's key
			// properties.
			CIMObjectPath path = new CIMObjectPath("LSI_DVDDrive", DeviceKeys);
			CIMInstance inst = data.getCIMClient().getInstance(path, true);
			CIMProperty property = inst.getProperty("FormatsSupported");	
			CIMValue value = property.getValue();
		    if (value != null && value.getValue() != null) {
		    	 // Each element goes through String.valueOf before the lookup, so a code of 22
		    	 // adds the DVD label, in the order the instance lists them.
		    	 Vector formatSupported = (java.util.Vector)value.getValue();	
		    	 for(Iterator iterator = formatSupported.iterator(); iterator.hasNext();){
		    		 FormatsSupported.add(content.get(String.valueOf(iterator.next())));
		    	 }
		}
		else {
			// A null FormatsSupported value leaves the list unchanged and is only logged in debug
			// mode.
			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
				System.out.println("\nFormats Supported not implemented");
			}
		}
		}
		catch (CIMException e) {
	    	if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
				System.out.println("\nLSIDVDDrive - Error in getDVDDrive: "+e);
			}
	    	// Rethrown after logging so the caller sees the failure.
	    	throw e;
	    }
	    
	}
    
    public Vector getFormatsSupported() {
        // Loads only while the list is empty, so a drive reporting no formats, or a failed fetch,
        // triggers a new CIM request on every call; the exception is dropped and the list returned
        // as is.
        if (FormatsSupported.isEmpty()) {
            try {
                getDVDDrive();
            } catch (CIMException e) {
            }
        }
        return FormatsSupported;
    }
   
    public ImageIcon getIcon() {
        String image = null;
        // Icon statuses besides the three listed fall through to the normal DVD image, like OK.
        switch(iconStatus) {
        case LSISystem.OK:
		default:
            image = "/images/dvdromDrive.gif";
            break;

        case LSISystem.WARNING:
            image = "/images/dvdromDriveWarn.gif";
            break;

        case LSISystem.UNKNOWN:
            image = "/images/dvdromDriveUnknown.gif";
            break;

        case LSISystem.FAILURE:
            image = "/images/dvdromDriveError.gif";
            break;
        }
        return new ImageIcon(getClass().getResource(image));
    }
    
    public int checkStatus() {
        LSIHashData data = LSIThreadManager.getSystemData(ip);
	    checkDeviceProperties(data, DeviceKeys);
        ArrayList<CIMInstance> instances = (ArrayList<CIMInstance>) data.getLSISystem().getInstDVDDrive();
        for (CIMInstance cIMInstance1 : instances) {
            Vector vector = LSIUtil.getKeyValues(cIMInstance1.getKeyValuePairs());
            Vector vector1 = LSIUtil.getKeyValues(DeviceKeys);
            // Only the first instance whose key values include all of this drive's keys is read;
            // with none the previous icon status is returned.
            if (vector.containsAll(vector1)) {
                CIMProperty cIMProperty1 = cIMInstance1.getProperty("Availability");
                CIMValue cIMValue1 = cIMProperty1.getValue();
                if (cIMValue1 != null && cIMValue1.getValue() != null) {
                	// The availability code indexes straight into availStrings.
                	Availability = availStrings[((UnsignedInt16)cIMValue1.getValue()).intValue()];
                }
                CIMProperty cIMProperty2 = cIMInstance1.getProperty("Status");
                CIMValue cIMValue2 = cIMProperty2.getValue();
                if (cIMValue2 != null) {
                    String s = cIMProperty2.getValue().getValue().toString();
                    // Only a case-insensitive change of status text updates the icon, stores the
                    // text and signals LSIThreadManager for this ip; an unlisted status gets icon
                    // code 2.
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
                    // No status value forces Unknown and a warning icon without signalling the
                    // thread manager.
                    Status = "Unknown";
                    setIconStatus(LSISystem.WARNING);
                }
                break;
            }
        }

        return getIconStatus();
    }
}
