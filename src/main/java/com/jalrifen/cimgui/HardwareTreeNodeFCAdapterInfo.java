package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIFCAdapter;
import com.jalrifen.cimthreads.LSIHashData;

/**
 * Node info for FCADAPTER and REALFCADAPTER nodes; both types are cast to this class to read the
 * icon and ports.
 */
public class HardwareTreeNodeFCAdapterInfo extends HardwareTreeNodeInfo {
	private LSIFCAdapter lsiFCAdapter;
	/**
	 * Constructor for the HardwareTreeNodeFCAdapterInfo object
	 */
	public HardwareTreeNodeFCAdapterInfo(LSIHashData hashData, String DeviceName, String UniqueID, int Type, LSIFCAdapter lsifc) {
		super(hashData, DeviceName, UniqueID, Type);
		this.lsiFCAdapter = lsifc;
	}
	/**
	 * Gets the LSIFCAdapter attribute of the HardwareTreeNodeFCAdapterInfo object
	 *
	 * @return The LSIFCAdapter value
	 */
	public LSIFCAdapter getLSIFCAdapter() {
		return lsiFCAdapter;
	}
}
