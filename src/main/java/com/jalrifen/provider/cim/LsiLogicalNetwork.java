/*
 * Reuses the LogicalNetwork provider unchanged, only setting its own class name.
 */
package com.jalrifen.provider.cim;

public class LsiLogicalNetwork extends LogicalNetwork {

	public LsiLogicalNetwork() {
		ClassName = "LSI_LogicalNetwork";
	}

}
