/*
 * Reuses the PhysicalComponent provider unchanged, only setting its own class name.
 */
package com.jalrifen.provider.cim;

public class LsiPhysicalComponent extends PhysicalComponent {

	public LsiPhysicalComponent() {
		ClassName = "LSI_PhysicalComponent";
	}

}
