/*
 * Binds inherited SoftwareFeature provider logic to the LSI_SoftwareFeature class name.
 */
package com.jalrifen.provider.cim;

public class LsiSoftwareFeature extends SoftwareFeature
{
	public LsiSoftwareFeature()
	{
		super.ClassName = "LSI_SoftwareFeature";
	}

} // END LsiSoftwareFeature class
