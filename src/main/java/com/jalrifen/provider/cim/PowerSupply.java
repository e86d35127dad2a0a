package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;

/**
 * Models a CIM_PowerSupply.  For LSI MPT based controllers,
 * only FRUs with the Power bit set will be seen as a Power
 * Supply
 */
public class PowerSupply
extends LogicalDevice
{
	public PowerSupply()
	{
		ClassName = "CIM_PowerSupply";
	}

	/**
	* set power supply properties
	*/
	protected void setPowerSupplyProps(CIMInstance thisInst,
		       LsiTarget sdFound)
	{
		// Adds nothing of its own; every property comes from setLogicalDeviceProps.
		setLogicalDeviceProps(thisInst,sdFound);
	}

}//PowerSupply
