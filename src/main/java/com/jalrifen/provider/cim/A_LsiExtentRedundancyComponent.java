/*
 * Configures the LSI_ExtentRedundancyComponent association with LSI_StorageExtent as the part
 * class and two group classes, LSI_StorageRedundancyGroup and LSI_SpareGroup, each exposed through
 * its own package-private getter.
 */
package com.jalrifen.provider.cim;

public class A_LsiExtentRedundancyComponent extends A_ExtentRedundancyComponent {
	private static final String StorageRedundancyGroupComponentName = "LSI_StorageRedundancyGroup";

	private static final String SpareGroupComponentName = "LSI_SpareGroup";

	private static final String PartComponentName = "LSI_StorageExtent";

	String getStorageRedundancyGroupComponentName() {
		return StorageRedundancyGroupComponentName;
	};

	String getSpareGroupComponentName() {
		return SpareGroupComponentName;
	};

	String getPartComponentName() {
		return PartComponentName;
	}

	public A_LsiExtentRedundancyComponent() {
		ClassName = "LSI_ExtentRedundancyComponent";
	}
}
