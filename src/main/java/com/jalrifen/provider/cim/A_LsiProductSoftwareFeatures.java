package com.jalrifen.provider.cim;

public class A_LsiProductSoftwareFeatures extends A_ProductSoftwareFeatures {

	private static final String GroupComponentName = "LSI_SoftwareFeature";

	String getGroupComponentName() {
		return GroupComponentName;
	}

	public A_LsiProductSoftwareFeatures() {
		ClassName = "LSI_ProductSoftwareFeatures";
	}

}
