package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSINetwork;
import com.jalrifen.cimthreads.LSIHashData;

/**
 * Node info for LOOP nodes, whose unique ID is the network name; explore() lists devices only
 * while the two match.
 */
public class HardwareTreeNodeNetworkInfo extends HardwareTreeNodeInfo {
	private LSINetwork lsiNetwork;
	/**
	 * Constructor for the HardwareTreeNodeNetworkInfo object
	 */
	public HardwareTreeNodeNetworkInfo(LSIHashData hashData, String LoopName, String UniqueID, int Type, LSINetwork lsiNetwork) {
		super(hashData, LoopName, UniqueID, Type);
		this.lsiNetwork = lsiNetwork;
	}
	/**
	 * Gets the lSINetwork attribute of the HardwareTreeNodeNetworkInfo object
	 *
	 * @return The lSINetwork value
	 */
	public LSINetwork getLSINetwork() {
		return lsiNetwork;
	}
}
