package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMInstance;

/**
 * The <code>ComputerSystem</code> defines the CIM_ComputerSystem.
 */
public class ComputerSystem extends CimSystem
{
    /**
     * Sets the <code>ComputerSystem</code> properties.
     */
    protected void setComputerSystemProps(CIMInstance thisInstance)
    {
        // No ComputerSystem-specific properties are set; this passes through to the system setter.
        setSystemProps(thisInstance);
    }
}
