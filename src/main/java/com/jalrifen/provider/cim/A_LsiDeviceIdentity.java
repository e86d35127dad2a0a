/*
 * Configures the LSI_DeviceIdentity association by overriding the inherited getters to name
 * LSI_FibreChannelAdapter as the system element and LSI_SCSIController as the same element.
 */
package com.jalrifen.provider.cim;

public class A_LsiDeviceIdentity extends A_DeviceIdentity {
	@Override
	String getSystemElementName() {
		return SystemElementName;
	}

	@Override
	String getSameElementName() {
		return SameElementName;
	}

	private static final String SystemElementName = "LSI_FibreChannelAdapter";

	private static final String SameElementName = "LSI_SCSIController";

	public A_LsiDeviceIdentity() {
		ClassName = "LSI_DeviceIdentity";
	}
}
