package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMInstance;

/**
 * The <code>Collection</code> subclass of Managed Element .
 */
public class Collection extends ManagedElement {

    /**
     * Set Collection specific properties.
     * @param thisInstance the CIM instance
     */
    protected void setCollectionProps(CIMInstance thisInstance) {
        // No Collection-specific properties are set; this passes straight to the managed element
        // setter.
        setManagedElementProps(thisInstance);
    }
}
