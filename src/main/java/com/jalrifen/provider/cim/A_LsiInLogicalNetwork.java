/*
 * Configures the LSI_InLogicalNetwork association, naming LSI_LogicalNetwork as the collection
 * class and LSI_ProtocolEndpoint as the member class through its getters.
 */
package com.jalrifen.provider.cim;

public class A_LsiInLogicalNetwork extends A_InLogicalNetwork {

	private static final String CollectionName = "LSI_LogicalNetwork";
	private static final String MemberName = "LSI_ProtocolEndpoint";

	String getCollectionName() {
		return CollectionName;
	}

	String getMemberName() {
		return MemberName;
	}

	public A_LsiInLogicalNetwork() {
		ClassName = "LSI_InLogicalNetwork";
	}

}
