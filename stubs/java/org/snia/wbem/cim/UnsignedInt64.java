/* Stand-in for the SNIA WBEM API (org.snia.wbem.cim), which cannot be had: only what this project calls. */
package org.snia.wbem.cim;

/** An unsigned 64-bit CIM value. */
public class UnsignedInt64 extends UnsignedInteger {
    public UnsignedInt64(long value) {
        super(value, -1L);
    }
}
