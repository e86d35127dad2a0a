/*
 * Configures the LSI_ActsAsSpare association, exposing LSI_SpareGroup as the group end and
 * LSI_StorageExtent as the spare end through package-private getters.
 */
package com.jalrifen.provider.cim;

public class A_LsiActsAsSpare extends A_ActsAsSpare {
	private static final String GroupComponentName = "LSI_SpareGroup";

	private static final String SpareComponentName = "LSI_StorageExtent";

	public A_LsiActsAsSpare() {
		ClassName = "LSI_ActsAsSpare";
	}

	String getGroupComponentName() {
		return GroupComponentName;
	}

	String getSpareComponentName() {
		return SpareComponentName;
	}

}
