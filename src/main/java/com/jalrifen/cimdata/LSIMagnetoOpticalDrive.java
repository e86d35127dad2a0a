/*
 * Represents one magneto-optical drive of a monitored system and refreshes its availability and
 * status from the CIM instances cached for that system's IP. checkStatus first calls
 * checkDeviceProperties, then looks for the first cached instance whose key values include this
 * drive's keys. It maps that instance's Status text to an icon level through
 * LSISystem.StatusStrings and reports any change to LSIThreadManager. getIcon turns the level into
 * an image resource.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;

public class LSIMagnetoOpticalDrive extends LSIDevice {

	/**
	 * Constructor for LSIMagnetoOpticalDrive.
	 * @param deviceKeys
	 * @param ip System's IP address
	 */
	public LSIMagnetoOpticalDrive(Vector deviceKeys, String ip) {
		DeviceKeys = deviceKeys;
		this.ip = ip;
	}
	
	public int checkStatus() {
		CIMProperty prop = null;
		CIMValue val = null;
		
		LSIHashData systemData = LSIThreadManager.getSystemData(ip);
		checkDeviceProperties(systemData, DeviceKeys);
		
		Iterator devices = systemData.getLSISystem().getInstMagnetoOpticalDrive().iterator();
		while(devices.hasNext()) {
			CIMInstance inst = (CIMInstance) devices.next();
			// The match needs every key value of this drive to appear among the instance's key
			// values. The break below stops the loop at the first match.
			if (!LSIUtil.getKeyValues(inst.getKeyValuePairs()).containsAll(
					LSIUtil.getKeyValues(DeviceKeys)))
				continue;
			prop = inst.getProperty("Availability"); 
			if(prop.getValue() != null) {
				if(prop.getValue().getValue() != null)
					Availability	= availStrings[((UnsignedInt16) prop.getValue().getValue()).intValue()];
			}
			prop = inst.getProperty("Status"); 
			val = prop.getValue();
			if (val != null) {
				String _Status = prop.getValue().getValue().toString();
				// The comparison ignores case, so only a real change in text updates the icon and
				// notifies the thread manager; text that is not a key of StatusStrings keeps the
				// default level 2.
				if (!_Status.equalsIgnoreCase(getStatus())) {
					int newStatus = 2; // unknown
					String stat = (String) LSISystem.StatusStrings.get(_Status.toUpperCase());
					if (stat != null)
						newStatus = Integer.parseInt(stat);
					setIconStatus(newStatus);
					Status = _Status;
					LSIThreadManager.statusChanged(true, ip);
				}
			} else {
				// A missing Status value forces warning level without calling statusChanged.
				Status = "Unknown";
				setIconStatus(LSISystem.WARNING);
			}
			break;
		}
		// If no instance matches, the previous icon level is returned unchanged.
		return getIconStatus();
	}
	
	/**
	 * Returns the ImageIcon for the current icon status.
	 * @return ImageIcon
	 */
	public ImageIcon getIcon() {
		String file;
		
		file = null;
		switch(iconStatus){
			case LSISystem.OK:
				file = "/images/MagnetoOpticalDrive.gif";
				break;
			case LSISystem.WARNING:
				file = "/images/MagnetoOpticalDriveWarn.gif";
				break;
			case LSISystem.UNKNOWN:
				file = "/images/MagnetoOpticalDriveUnknown.gif";
				break;
			case LSISystem.FAILURE:
				file = "/images/MagnetoOpticalDriveError.gif";
				break;
			default:
				file = "/images/MagnetoOpticalDrive.gif";
				break;
		}
		return new ImageIcon( this.getClass().getResource(file) );
	}
	
}
