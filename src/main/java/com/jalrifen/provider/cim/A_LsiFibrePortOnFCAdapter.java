/*
 * Configures the LSI_FibrePortOnFCAdapter association, with getters returning
 * LSI_FibreChannelAdapter as the antecedent class and LSI_FibrePort as the dependent class.
 */
package com.jalrifen.provider.cim;

public class A_LsiFibrePortOnFCAdapter extends A_FibrePortOnFCAdapter {

	private static final String AntecedentName = "LSI_FibreChannelAdapter";
	private static final String DependentName = "LSI_FibrePort";

	String getAntecedentName() {
		return AntecedentName;
	}

	String getDependentName() {
		return DependentName;
	}

	public A_LsiFibrePortOnFCAdapter() {
		ClassName = "LSI_FibrePortOnFCAdapter";
	}

}
