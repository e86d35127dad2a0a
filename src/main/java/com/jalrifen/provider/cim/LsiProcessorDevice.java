/*
 * Provides processor device instances whose properties are exactly the inherited logical device
 * properties.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;

public class LsiProcessorDevice extends LogicalDevice {

	public LsiProcessorDevice() {
		ClassName = "LSI_ProcessorDevice";
	}

	/**
	 * Adds nothing of its own and delegates straight to setLogicalDeviceProps.
	 */
	protected void setProcessorDeviceProps(CIMInstance ci, LsiTarget ta) {
		setLogicalDeviceProps(ci, ta);
	}
}
