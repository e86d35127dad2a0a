/*
 * Configures the LSI_MediaPresent association, whose getter names LSI_StorageExtent as the
 * dependent class.
 */
package com.jalrifen.provider.cim;

public class A_LsiMediaPresent extends A_MediaPresent {
	private static final String DependentName = "LSI_StorageExtent";

	public A_LsiMediaPresent() {
		ClassName = "LSI_MediaPresent";
	}

	String getDependentName() {
		return DependentName;
	}

}
