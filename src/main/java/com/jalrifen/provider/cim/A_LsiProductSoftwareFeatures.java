/*
 * Configures the LSI_ProductSoftwareFeatures association, with getters returning
 * LSI_SoftwareFeature as the group component class and LSI_Product as the product class.
 */
package com.jalrifen.provider.cim;

public class A_LsiProductSoftwareFeatures extends A_ProductSoftwareFeatures {

	private static final String GroupComponentName = "LSI_SoftwareFeature";

	String getGroupComponentName() {
		return GroupComponentName;
	}

	private static final String ProductName = "LSI_Product";

	String getProductName() {
		return ProductName;
	}

	public A_LsiProductSoftwareFeatures() {
		ClassName = "LSI_ProductSoftwareFeatures";
	}

}
