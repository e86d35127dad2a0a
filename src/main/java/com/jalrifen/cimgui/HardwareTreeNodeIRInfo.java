package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIRaidVolume;
import com.jalrifen.cimthreads.LSIHashData;

/**
 * Node info for IRVOLUME nodes, which are cast to this class to read the volume.
 */
public class HardwareTreeNodeIRInfo extends HardwareTreeNodeInfo {
	private LSIRaidVolume raidVolume = null;
	/**
	 * Constructor for the HardwareTreeNodeIRInfo object
	 */
	public HardwareTreeNodeIRInfo(LSIHashData hashData, String DeviceName, String UniqueDevice, int Type) {
		super(hashData, DeviceName, UniqueDevice, Type);
	}
	/**
	 * Constructor for the HardwareTreeNodeIRInfo object
	 */
	public HardwareTreeNodeIRInfo(LSIHashData hashData, String DeviceName, String UniqueDevice, int Type, LSIRaidVolume lsivol) {
		super(hashData, DeviceName, UniqueDevice, Type);
		this.raidVolume = lsivol;
	}
	/**
	 * Gets the LSIRaidVolume attribute of the HardwareTreeNodeIRInfo object
	 *
	 * @return The LSIRaidVolume value
	 */
	public LSIRaidVolume getLSIRaidVolume() {
		return raidVolume;
	}
}
