/*
 * Configures the LSI_DeviceSAPImplementation association, with getters returning LSI_FibrePort as
 * the antecedent class and LSI_ProtocolEndpoint as the dependent class.
 */
package com.jalrifen.provider.cim;

public class A_LsiDeviceSAPImplementation extends A_DeviceSAPImplementation {

	private static final String AntecedentName = "LSI_FibrePort";

	private static final String DependentName = "LSI_ProtocolEndpoint";

	String getAntecedentName() {
		return AntecedentName;
	}

	String getDependentName() {
		return DependentName;
	}

	public A_LsiDeviceSAPImplementation() {
		ClassName = "LSI_DeviceSAPImplementation";
	}

}
