/*
 * Configures the LSI_PortOnDevice association, overriding the dependent-class getter to return
 * LSI_FibrePort.
 */
package com.jalrifen.provider.cim;

public class A_LsiPortOnDevice extends A_PortOnDevice {
	private static final String DependentName = "LSI_FibrePort";

	@Override
	String getDependentName() {
		return DependentName;
	}

	public A_LsiPortOnDevice() {
		ClassName = "LSI_PortOnDevice";
	}
}
