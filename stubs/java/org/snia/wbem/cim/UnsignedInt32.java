/* Stand-in for the SNIA WBEM API (org.snia.wbem.cim), which cannot be had: only what this project calls. */
package org.snia.wbem.cim;

/** An unsigned 32-bit CIM value; CIMValue makes it from a number given with the uint32 type. */
public class UnsignedInt32 extends Number {
    private final long value;

    public UnsignedInt32(long value) {
        this.value = value & 4294967295L;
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
        return o instanceof UnsignedInt32 && ((UnsignedInt32) o).value == value;
    }

    public int hashCode() {
        return Long.hashCode(value);
    }

    public String toString() {
        return Long.toUnsignedString(value);
    }
}
