/*
 * Binds the SoftwareFeatureSoftwareElements association to LSI class names: the getters return the
 * feature (group) and element (part) class names, and the constructor sets ClassName.
 */
package com.jalrifen.provider.cim;

public class A_LsiSoftwareFeatureSoftwareElements extends
		A_SoftwareFeatureSoftwareElements {
	private static final String GroupComponentName = "LSI_SoftwareFeature";
	private static final String PartComponentName = "LSI_SoftwareElement";

	String getGroupComponentName() {
		return GroupComponentName;
	}

	String getPartComponentName() {
		return PartComponentName;
	}

	public A_LsiSoftwareFeatureSoftwareElements() {
		ClassName = "LSI_SoftwareFeatureSoftwareElements";
	}
}
