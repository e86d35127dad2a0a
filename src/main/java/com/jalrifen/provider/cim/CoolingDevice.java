package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;

/**
 * The Cooling Device represents a device that provides cooling.
 * 
 *
 */

public class CoolingDevice extends LogicalDevice
{
    /**
     * Constructs the CIM Cooling Device.
     */
    public CoolingDevice()
    {
        // This name is the key that findClass and getClassName match against.
        ClassName = "CIM_CoolingDevice";
    }

    /**
     * Set the Cooling Device specific properties.
     * @param thisInstance the CIM instance
     * @param thisTarget the target device
     */
    protected void setCoolingDeviceProps(CIMInstance thisInstance, LsiTarget thisTarget)
    {
        // No cooling-specific properties are set; this passes through to the logical device
        // setter.
        setLogicalDeviceProps(thisInstance, thisTarget);
    }
}
