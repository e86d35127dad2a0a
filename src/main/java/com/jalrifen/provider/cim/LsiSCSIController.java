/*
 * Reuses the SCSIController provider unchanged, only setting its own class name.
 */
package com.jalrifen.provider.cim;

public class LsiSCSIController extends SCSIController {

	public LsiSCSIController() {
		ClassName = "LSI_SCSIController";
	}
}
