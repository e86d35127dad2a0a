/*
 * Binds inherited SpareGroup provider logic to the LSI_SpareGroup class name.
 */
package com.jalrifen.provider.cim;

public class LsiSpareGroup extends SpareGroup
{
	public LsiSpareGroup()
	{
		super.ClassName = "LSI_SpareGroup";
	}

} // END LsiSpareGroup class
