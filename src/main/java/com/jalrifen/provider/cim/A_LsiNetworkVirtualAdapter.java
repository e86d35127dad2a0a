/*
 * Configures the LSI_NetworkVirtualAdapter association by overriding the inherited getters:
 * LSI_FibreChannelAdapter is the system element class and LSI_ExtraCapacityGroup the same element
 * class.
 */
package com.jalrifen.provider.cim;

public class A_LsiNetworkVirtualAdapter extends A_NetworkVirtualAdapter {
	private static final String SystemElementName = "LSI_FibreChannelAdapter";

	private static final String SameElementName = "LSI_ExtraCapacityGroup";

	public A_LsiNetworkVirtualAdapter() {
		ClassName = "LSI_NetworkVirtualAdapter";
	}

	@Override
	String getSameElementName() {
		return SameElementName;
	}

	@Override
	String getSystemElementName() {
		return SystemElementName;
	}

}
