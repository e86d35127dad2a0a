/*
 * Configures the LSI_BasedOn association, whose getters return LSI_StorageExtent for both the
 * antecedent and the dependent end.
 */
package com.jalrifen.provider.cim;

public class A_LsiBasedOn extends A_BasedOn {
	private static final String AntecedentName = "LSI_StorageExtent";

	private static final String DependentName = "LSI_StorageExtent";

	String getAntecedentName() {
		return AntecedentName;
	}

	String getDependentName() {
		return DependentName;
	}

	public A_LsiBasedOn() {
		ClassName = "LSI_BasedOn";
	}
}
