/* Stand-in for the SNIA WBEM API (org.snia.wbem.cim), which cannot be had: only what this project calls. */
package org.snia.wbem.cim;

/** An unsigned 8-bit CIM value. */
public class UnsignedInt8 extends UnsignedInteger {
    public UnsignedInt8(long value) {
        super(value, 255L);
    }
}
