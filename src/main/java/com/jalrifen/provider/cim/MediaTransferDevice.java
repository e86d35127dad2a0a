package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;

/**
 * Represents a CIM_Media Transfer Device
 * Media Disk Management Information
 */
public class MediaTransferDevice
extends LogicalDevice
{
	/**
	* sets information for Media Transfer Device
	*/
	protected void setMediaTransferDeviceProps(CIMInstance ClassInst,
			LsiTarget sdFound)
	{
		// Adds nothing of its own; every property comes from setLogicalDeviceProps.
		setLogicalDeviceProps(ClassInst,sdFound);
	}

}//MediaTransferDevice
