/*
 * Sets ClassName to LSI_CollectedMSEs; the private constants record a collection class name and
 * the CollectionID and DeviceID key names.
 */
package com.jalrifen.provider.cim;

public class A_LsiCollectedMSEs extends A_CollectedMSEs {

	@SuppressWarnings("unused")
	private static final String CollectionName = "CIM_CollectionOfMSEs";
	@SuppressWarnings("unused")
	private static final String UniqueCollectionKey = "CollectionID";
	@SuppressWarnings("unused")
	private static final String UniqueKey = "DeviceID";

	public A_LsiCollectedMSEs() {
		ClassName = "LSI_CollectedMSEs";
	}
}
