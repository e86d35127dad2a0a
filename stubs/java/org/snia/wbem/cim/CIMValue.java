/* Stand-in for the SNIA WBEM API (org.snia.wbem.cim), which cannot be had: only what this project calls. */
package org.snia.wbem.cim;

import java.io.Serializable;
import java.util.Vector;

/**
 * A typed CIM value. Numbers given with an unsigned type are held as UnsignedInt8/16/32/64;
 * its text is the value's own, so a reference reads Class.key="value",...
 */
public class CIMValue implements Serializable {
    private final Object value;
    private final CIMDataType type;

    public CIMValue(Object value) {
        this.value = value;
        this.type = null;
    }

    public CIMValue(Object value, CIMDataType type) {
        this.type = type;
        this.value = type == null ? value : type.convert(value);
    }

    public Object getValue() {
        return value;
    }

    public boolean isArrayValue() {
        return value instanceof Vector;
    }

    public boolean equals(Object o) {
        return o instanceof CIMValue && String.valueOf(value).equals(String.valueOf(((CIMValue) o).value));
    }

    public int hashCode() {
        return String.valueOf(value).hashCode();
    }

    public String toString() {
        return String.valueOf(value);
    }
}
