/*
 * Binds inherited SoftwareElement provider logic to the LSI_SoftwareElement class name.
 */
package com.jalrifen.provider.cim;

public class LsiSoftwareElement extends SoftwareElement
{
	public LsiSoftwareElement()
	{
		super.ClassName = "LSI_SoftwareElement";
	}

} // END LsiSoftwareElement class
