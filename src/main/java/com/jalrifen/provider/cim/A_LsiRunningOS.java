/*
 * Binds the RunningOS association to LSI class names: the two getters return the operating-system
 * and computer-system class names, and the constructor sets ClassName.
 */
package com.jalrifen.provider.cim;

public class A_LsiRunningOS extends A_RunningOS {
	private static final String AntecedentName = "LSI_OperatingSystem";
	private static final String DependentName = "LSI_UnitaryComputerSystem";

	String getAntecedentName() {
		return AntecedentName;
	}

	String getDependentName() {
		return DependentName;
	}

	public A_LsiRunningOS() {
		ClassName = "LSI_RunningOS";
	}
}
