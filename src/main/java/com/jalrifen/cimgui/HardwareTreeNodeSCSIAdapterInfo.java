package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSISCSIAdapter;
import com.jalrifen.cimthreads.LSIHashData;

/**
 * Node info for SCSIADAPTER nodes, which are cast to this class to read the adapter.
 */
public class HardwareTreeNodeSCSIAdapterInfo extends HardwareTreeNodeInfo {
	private LSISCSIAdapter lsiSCSIAdapter;
	/**
	 * Constructor for the HardwareTreeNodeSCSIAdapterInfo object
	 */
	public HardwareTreeNodeSCSIAdapterInfo(LSIHashData hashData, String AdapterID, String UniqueID, int Type) {
		super(hashData, AdapterID, UniqueID, Type);
	}
	/**
	 * Constructor for the HardwareTreeNodeSCSIAdapterInfo object
	 */
	public HardwareTreeNodeSCSIAdapterInfo(LSIHashData hashData, String AdapterID, String UniqueID, int Type, LSISCSIAdapter lsiSCSIAdapter) {
		super(hashData, AdapterID, UniqueID, Type);
		this.lsiSCSIAdapter = lsiSCSIAdapter;
	}
	/**
	 * Gets the LSISCSIAdapter attribute of the HardwareTreeNodeSCSIAdapterInfo object
	 *
	 * @return The LSISCSIAdapter value
	 */
	public LSISCSIAdapter getLSISCSIAdapter() {
		return lsiSCSIAdapter;
	}
}
