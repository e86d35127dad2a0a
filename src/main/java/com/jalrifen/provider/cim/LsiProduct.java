/*
 * Reuses the Product provider unchanged, only setting its own class name.
 */
package com.jalrifen.provider.cim;

public class LsiProduct extends Product {

	public LsiProduct() {
		ClassName = "LSI_Product";
	}
}
