/*
 * Configures the LSI_Realizes association, overriding the antecedent-class getter to return
 * LSI_PhysicalComponent.
 */
package com.jalrifen.provider.cim;

public class A_LsiRealizes extends A_Realizes {
	private static final String AntecedentName = "LSI_PhysicalComponent";

	@Override
	String getAntecedentName() {
		return AntecedentName;
	}

	public A_LsiRealizes() {
		ClassName = "LSI_Realizes";
	}
}
