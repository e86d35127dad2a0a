/* Stand-in for the SNIA WBEM API (org.snia.wbem.cim), which cannot be had: only what this project calls. */
package org.snia.wbem.cim;

import java.util.Vector;

/** A named property value with its qualifiers; a property qualified "key" names its instance. */
public class CIMProperty extends CIMElement {
    private CIMValue value;
    private final Vector qualifiers = new Vector();

    public CIMProperty(String name, CIMValue value) {
        super(name);
        this.value = value;
    }

    /** A copy with the same qualifiers and no value, as a new instance of a class holds it. */
    CIMProperty copyWithoutValue() {
        CIMProperty p = new CIMProperty(name, null);
        p.qualifiers.addAll(qualifiers);
        return p;
    }

    public CIMValue getValue() {
        return value;
    }

    void setValue(CIMValue value) {
        this.value = value;
    }

    public void addQualifier(CIMQualifier qualifier) throws CIMException {
        if (CIMQualifier.find(qualifiers, qualifier.getName()) != null)
            throw new CIMException("CIM_ERR_ALREADY_EXISTS");
        qualifiers.add(qualifier);
    }

    /** name = value, as a program prints its out parameters. */
    public String toString() {
        return name + " = " + value;
    }

    boolean isKey() {
        CIMQualifier key = CIMQualifier.find(qualifiers, "key");
        return key != null && (key.getValue() == null || !Boolean.FALSE.equals(key.getValue().getValue()));
    }
}
