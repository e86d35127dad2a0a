/*
 * Configures the LSI_NetworkAdapterRedundancyComponent association, with getters returning
 * LSI_ExtraCapacityGroup as the group class and LSI_FibreChannelAdapter as the part class.
 */
package com.jalrifen.provider.cim;

public class A_LsiNetworkAdapterRedundancyComponent extends A_NetworkAdapterRedundancyComponent {

	private static final String GroupComponentName = "LSI_ExtraCapacityGroup";
	private static final String PartComponentName = "LSI_FibreChannelAdapter";

	String getGroupComponentName() {
		return GroupComponentName;
	}

	String getPartComponentName() {
		return PartComponentName;
	}

	public A_LsiNetworkAdapterRedundancyComponent() {
		ClassName = "LSI_NetworkAdapterRedundancyComponent";
	}
}
