/*
 * Binds inherited WORMDrive provider logic to the LSI_WORMDrive class name.
 */
package com.jalrifen.provider.cim;

public class LsiWORMDrive extends WORMDrive
{
	public LsiWORMDrive()
	{
		super.ClassName = "LSI_WORMDrive";
	}

} // END LsiWORMDrive class
