/* Stand-in for the SNIA WBEM API (org.snia.wbem.cim), which cannot be had: only what this project calls. */
package org.snia.wbem.cim;

/** An unsigned 64-bit CIM value; CIMValue makes it from a number given with the uint64 type. */
public class UnsignedInt64 extends Number {
    private final long value;

    public UnsignedInt64(long value) {
        this.value = value & -1L;
    }

    public int intValue() {
        return (int) value;
    }

    public long longValue() {
        return value;
    }

    public float floatValue() {
        return value;
    }

    public double doubleValue() {
        return value;
    }

    public boolean equals(Object o) {
        return o instanceof UnsignedInt64 && ((UnsignedInt64) o).value == value;
    }

    public int hashCode() {
        return Long.hashCode(value);
    }

    public String toString() {
        return Long.toUnsignedString(value);
    }
}
