/*
 * Reuses the FibrePort provider unchanged, only setting its own class name.
 */
package com.jalrifen.provider.cim;

public class LsiFibrePort extends FibrePort {

	public LsiFibrePort() {
		ClassName = "LSI_FibrePort";
	}
}
