/* Stand-in for the SNIA WBEM API (org.snia.wbem.cim), which cannot be had: only what this project calls. */
package org.snia.wbem.cim;

import java.io.Serializable;

/** A named qualifier (key, provider, Association ...) with its value. */
public class CIMQualifier implements Serializable {
    private final String name;
    private CIMValue value;

    public CIMQualifier(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public CIMValue getValue() {
        return value;
    }

    public void setValue(CIMValue value) {
        this.value = value;
    }

    /** The qualifier of that name in the list, without regard to case, or null. */
    static CIMQualifier find(java.util.Vector qualifiers, String name) {
        for (int i = 0; i < qualifiers.size(); i++) {
            CIMQualifier q = (CIMQualifier) qualifiers.get(i);
            if (q.name.equalsIgnoreCase(name))
                return q;
        }
        return null;
    }
}
