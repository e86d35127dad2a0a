/* Stand-in for the SNIA WBEM API (org.snia.wbem.cim), which cannot be had: only what this project calls. */
package org.snia.wbem.cim;

/** An unsigned 32-bit CIM value. */
public class UnsignedInt32 extends UnsignedInteger {
    public UnsignedInt32(long value) {
        super(value, 4294967295L);
    }
}
