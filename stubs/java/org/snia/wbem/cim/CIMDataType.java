/* Stand-in for the SNIA WBEM API (org.snia.wbem.cim), which cannot be had: only what this project calls. */
package org.snia.wbem.cim;

import java.io.Serializable;

/** A CIM data type: one of the predefined type codes, or a reference to instances of a class. */
public class CIMDataType implements Serializable {
    private static final int UINT8 = 1;
    private static final int UINT16 = 3;
    private static final int UINT32 = 5;
    private static final int UINT64 = 7;
    private static final int STRING = 9;
    /** An array type is its element type plus this. */
    private static final int ARRAY = 20;
    private static final int REFERENCE = 41;

    private final int type;

    public CIMDataType(int type) {
        this.type = type;
    }

    /** A reference to instances of the named class. */
    public CIMDataType(String refClassName) {
        this.type = REFERENCE;
    }

    public static CIMDataType getPredefinedType(int type) {
        return new CIMDataType(type);
    }

    private boolean isArrayType() {
        return type > ARRAY && type < REFERENCE;
    }

    /**
     * The value as this type holds it: numbers (or their text) become the unsigned kinds, numbers
     * and truth values given as strings become their text, arrays go element by element.
     */
    Object convert(Object value) {
        if (isArrayType() && value instanceof java.util.Vector) {
            CIMDataType element = new CIMDataType(type - ARRAY);
            java.util.Vector v = new java.util.Vector();
            for (Object o : (java.util.Vector) value)
                v.add(element.convert(o));
            return v;
        }
        if (type == STRING && (value instanceof Number || value instanceof Boolean))
            return value.toString();
        long n;
        if (value instanceof Number)
            n = ((Number) value).longValue();
        else if (value instanceof String && type <= UINT64)
            n = Long.parseLong(((String) value).trim());
        else
            return value;
        switch (type) {
        case UINT8:
            return new UnsignedInt8(n);
        case UINT16:
            return new UnsignedInt16(n);
        case UINT32:
            return new UnsignedInt32(n);
        case UINT64:
            return new UnsignedInt64(n);
        default:
            return value;
        }
    }
}
