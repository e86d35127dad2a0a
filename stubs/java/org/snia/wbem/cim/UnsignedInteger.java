/* Stand-in for the SNIA WBEM API (org.snia.wbem.cim), which cannot be had: the common part of its unsigned kinds. */
package org.snia.wbem.cim;

/** An unsigned CIM integer of a given width; CIMValue makes one from a number given with an unsigned type. */
abstract class UnsignedInteger extends Number {
    private final long value;

    UnsignedInteger(long value, long mask) {
        this.value = value & mask;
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
        return o != null && o.getClass() == getClass() && ((UnsignedInteger) o).value == value;
    }

    public int hashCode() {
        return Long.hashCode(value);
    }

    public String toString() {
        return Long.toUnsignedString(value);
    }
}
