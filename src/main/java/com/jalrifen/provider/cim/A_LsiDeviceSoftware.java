/*
 * Configures the LSI_DeviceSoftware association with LSI_SoftwareElement as the antecedent class,
 * while two separate getters offer the dependent classes LSI_FibreChannelAdapter and
 * LSI_SCSIController.
 */
package com.jalrifen.provider.cim;

public class A_LsiDeviceSoftware extends A_DeviceSoftware {
	private static final String AntecedentName = "LSI_SoftwareElement";

	private static final String DependentFcaName = "LSI_FibreChannelAdapter";
	private static final String DependentContName = "LSI_SCSIController";

	String getAntecedentName() {
		return AntecedentName;
	}

	String getDependentFcaName() {
		return DependentFcaName;
	}

	String getDependentContName() {
		return DependentContName;
	};

	public A_LsiDeviceSoftware() {
		ClassName = "LSI_DeviceSoftware";
	}
}
