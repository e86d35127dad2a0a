package com.jalrifen.cimdata;

import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Groups one enclosure's SAF-TE processor, alarm, fans, power supplies, numeric sensors and SCSI
 * devices. Only the SAF-TE processor and the SCSI devices decide its icon status.
 */
public class LSIEnclosureCollection extends LSIDevice {
	private LSIAlarmDevice enclosureAlarmDevice = null;
	private ArrayList enclosureFans;
	private ArrayList enclosurePowerSupplies;
	private ArrayList enclosureNumericSensors;
	private LSISafteProcessor enclosureSafteDevice = null;
	private ArrayList enclosureScsiDevices;
	private String Unknown;
	private String Unsupported;
	private String Ok;
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",Locale.getDefault());
	public int checkInitialStatus() {
		// Starts from the SAF-TE status and skips zero child statuses. Any other child status can
		// only raise the result; for example, SAF-TE 1 and a child 3 give 3.
		int newStatus = getEnclosureSafteDevice().checkInitialStatus();
		int childStatus;
		for (Iterator it = this.enclosureScsiDevices.iterator(); it.hasNext();) {
			childStatus = ((LSIDevice) it.next()).checkInitialStatus();
			if (childStatus != 0) {
				newStatus = Math.max(childStatus, newStatus);
			}
		}
		// The initial check updates the icon without notifying the thread manager.
		if (newStatus != getIconStatus()) {
			setIconStatus(newStatus);
		}
		return newStatus;
	}
	public int checkStatus() {
		int safteStatus = 0;
		int maxStatus = 0;
		LSIHashData systemData = LSIThreadManager.getSystemData(ip);
		// The rescan flag is read again before each group, so a rescan requested mid-check skips
		// the remaining groups. A skipped SAF-TE check counts as 0.
		if(!systemData.getRescanInterrupt())
			safteStatus = this.enclosureSafteDevice.checkStatus();
		maxStatus = Math.max(safteStatus, maxStatus);
		// fans, sensors, power supplies and the alarm are refreshed but do not affect the enclosure state
		boolean rescanInterrupt = systemData.getRescanInterrupt();
		// The flag is read once per group, so a rescan requested while a group is running lets
		// that group finish.
		for (Iterator it = enclosureFans.iterator(); it.hasNext() && !rescanInterrupt; ) {
			((LSIDevice) it.next()).checkStatus();
		}
		rescanInterrupt = systemData.getRescanInterrupt();
		for (Iterator it = enclosureNumericSensors.iterator(); it.hasNext() && !rescanInterrupt; ) {
			((LSIDevice) it.next()).checkStatus();
		}
		rescanInterrupt = systemData.getRescanInterrupt();
		for (Iterator it = enclosurePowerSupplies.iterator(); it.hasNext() && !rescanInterrupt; ) {
			((LSIDevice) it.next()).checkStatus();
		}
		if(!systemData.getRescanInterrupt())
			this.enclosureAlarmDevice.checkStatus();
		rescanInterrupt = systemData.getRescanInterrupt();
		// Only SCSI devices add to maxStatus beyond the SAF-TE result.
		for (Iterator it = this.enclosureScsiDevices.iterator(); it.hasNext() && !rescanInterrupt; ) {
			maxStatus = Math.max(((LSIDevice) it.next()).checkStatus(), maxStatus);
		}
		// The thread manager is told only when the computed status differs from the stored one.
		if (maxStatus != getIconStatus()) {
			this.setIconStatus(maxStatus);
			LSIThreadManager.statusChanged(true, ip);
		}
		return maxStatus;
	}
	/**
	 * Returns the enclosureAlarmDevice.
	 * @return LSIAlarmDevice
	 */
	public LSIAlarmDevice getEnclosureAlarmDevice() {
		return enclosureAlarmDevice;
	}
	
	/**
	 * Returns the enclosureFans.
	 * @return ArrayList
	 */
	public ArrayList getEnclosureFans() {
		return enclosureFans;
	}
	
	/**
	 * Returns the enclosureNumericSensors.
	 * @return ArrayList
	 */
	public ArrayList getEnclosureNumericSensors() {
		return enclosureNumericSensors;
	}
	
	/**
	 * Returns the enclosurePowerSupplies.
	 * @return ArrayList
	 */
	public ArrayList getEnclosurePowerSupplies() {
		return enclosurePowerSupplies;
	}
	
	/**
	 * Returns the enclosureSafteDevice.
	 * @return LSISafteProcessor
	 */
	public LSISafteProcessor getEnclosureSafteDevice() {
		return enclosureSafteDevice;
	}
	
	/**
	 * Returns the ImageIcon for the current icon status.
	 * @return ImageIcon
	 */
	public ImageIcon getIcon() {
		String file;
		
		file = null;
		switch (iconStatus) {
			case LSISystem.OK: {
				file = "/images/enclosure.jpg";
				break;
			}
			case LSISystem.WARNING: {
				file = "/images/warnEnclosure.gif";
				break;
			}
			case LSISystem.UNKNOWN: {
				file = "/images/unknownEnclosure.gif";
				break;
			}
			case LSISystem.FAILURE: {
				file = "/images/errorEnclosure.gif";
				break;
			}
			// Any status outside the four known values shows the OK image.
			default: {
				file = "/images/enclosure.jpg";
				break;
			}
		}
		return new ImageIcon( this.getClass().getResource(file) );
	}
	
    /**
	 * Set the enclosureAlarmDevice.
	 * @param enclosureAlarmDevice The enclosureAlarmDevice to set
	 * @return void
	 */
	public void setEnclosureAlarmDevice(LSIAlarmDevice enclosureAlarmDevice) {
		this.enclosureAlarmDevice = enclosureAlarmDevice;
	}
	
	/**
	 * Set the enclosureSafteDevice.
	 * @param enclosureSafteDevice The enclosureSafteDevice to set
	 * @return void
	 */
	public void setEnclosureSafteDevice(LSISafteProcessor enclosureSafteDevice) {
		this.enclosureSafteDevice = enclosureSafteDevice;
	}
	
	/**
	 * Set the DeviceKeys.
	 * @param DeviceKeys The DeviceKeys to set
	 * @return void
	 */
	public void setKeys(Vector DeviceKeys) {
		this.DeviceKeys = DeviceKeys;
	}
	/**
	 * Returns the enclosureScsiDevices.
	 * @return ArrayList
	 */
	
	public ArrayList getEnclosureScsiDevices() {
		return enclosureScsiDevices;
	}
	
	/**
	 * Constructor for LSIEnclosureCollection.
	 * @param ip The system's IP
	 */
	
	public LSIEnclosureCollection(String ip) {
		// The alarm and SAF-TE devices stay null until they are set, and both status checks call
		// them. The lists start empty so the loops run before discovery fills them.
		enclosureAlarmDevice = null;
		enclosureSafteDevice = null;
		// Labels come from MessageBundle for the default locale. A missing key throws
		// MissingResourceException while constructing.
		Unknown = resMessageBundle.getString("Status1"); 
		Unsupported = resMessageBundle.getString("Status17"); 
		Ok = resMessageBundle.getString("Ok_Button"); 
		
		this.ip = ip;
		enclosureFans = new ArrayList();
		enclosurePowerSupplies = new ArrayList();
		enclosureNumericSensors = new ArrayList();
		enclosureScsiDevices = new ArrayList();
	}
	
	
	
	/**
	 * Set the enclosureScsiDevices.
	 * @param enclosureScsiDevices The enclosureScsiDevices to set
	 * @return void
	 */
	
	public void setEnclosureScsiDevices(ArrayList enclosureScsiDevices) {
		this.enclosureScsiDevices = enclosureScsiDevices;
	}
	
	/**
	 * Returns the DeviceKeys.
	 * @return Vector
	 */
	public Vector getKeys() {
		return DeviceKeys;
	}

}
