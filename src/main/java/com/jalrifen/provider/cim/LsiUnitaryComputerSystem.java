/*
 * Binds inherited UnitaryComputerSystem provider logic to the LSI_UnitaryComputerSystem class
 * name.
 */
package com.jalrifen.provider.cim;

public class LsiUnitaryComputerSystem extends UnitaryComputerSystem
{
	public LsiUnitaryComputerSystem()
	{
		super.ClassName = "LSI_UnitaryComputerSystem";
	}

} // END LsiUnitaryComputerSystem class
