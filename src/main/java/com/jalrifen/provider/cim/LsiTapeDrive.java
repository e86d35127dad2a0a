/*
 * Binds inherited TapeDrive provider logic to the LSI_TapeDrive class name.
 */
package com.jalrifen.provider.cim;

public class LsiTapeDrive extends TapeDrive
{
	public LsiTapeDrive()
	{
		super.ClassName = "LSI_TapeDrive";
	}

} // END LsiTapeDrive class
