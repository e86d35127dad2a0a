package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMInstance;

/**
 * The <code>CimSystem</code> CIM Class holds essential information to describe the CIM model.
 *  
 */
public class CimSystem extends LogicalElement {

    /**
     * Sets the CIM System properties.
     */
    protected void setSystemProps(CIMInstance thisInstance) {
        // No System-specific properties are set; this only passes through to the logical element
        // setter.
        setLogicalElementProps(thisInstance);
    }
}
