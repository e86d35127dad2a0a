package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;

/**
 * The <code>Fan</code> represents cooling fans. 
 */
public class Fan extends CoolingDevice {

    /**
     * Constructs the CIM Fan Class.
     */
    public Fan () {
        // This name is the key that findClass and getClassName match against.
        ClassName = "CIM_Fan";
    }

    /**
     * Sets the properties of the Fan.
     * @param thisInstance the CIM instance of this Fan
     * @param thisTarget the LSI Target
     */
    protected void setFanProps(CIMInstance thisInstance, LsiTarget thisTarget) {
        // No fan-specific properties are set; this passes through to the cooling device setter.
        setCoolingDeviceProps(thisInstance, thisTarget);
    }
}
