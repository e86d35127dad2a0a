package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimthreads.LSIHashData;

/**
 * Node info holding the device behind DEVICE and ENCLOSUREDEVICE nodes; both types are cast to
 * this class.
 */
public class HardwareTreeNodeDeviceInfo extends HardwareTreeNodeInfo {
	private LSIDevice lsiDevice;
	/**
	 * Constructor for the HardwareTreeNodeDeviceInfo object
	 */
	public HardwareTreeNodeDeviceInfo(LSIHashData hashData, String DeviceName, String UniqueID, int Type, LSIDevice lsidev) {
		super(hashData, DeviceName, UniqueID, Type);
		this.lsiDevice = lsidev;
	}
	/**
	 * Gets the lSIDevice attribute of the HardwareTreeNodeDeviceInfo object
	 *
	 * @return The lSIDevice value
	 */
	public LSIDevice getLSIDevice() {
		return lsiDevice;
	}
}
