/* Stand-in for the SNIA WBEM API (org.snia.wbem.cim), which cannot be had: only what this project calls. */
package org.snia.wbem.cim;

import java.io.Serializable;

/** A named element of the CIM model: the common part of classes and properties. */
public abstract class CIMElement implements Serializable {
    protected String name;

    protected CIMElement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
