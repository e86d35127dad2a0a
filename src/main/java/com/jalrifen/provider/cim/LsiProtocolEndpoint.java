/*
 * Reuses the ProtocolEndpoint provider unchanged, only setting its own class name.
 */
package com.jalrifen.provider.cim;

public class LsiProtocolEndpoint extends ProtocolEndpoint {

	public LsiProtocolEndpoint() {
		ClassName = "LSI_ProtocolEndpoint";
	}

}
