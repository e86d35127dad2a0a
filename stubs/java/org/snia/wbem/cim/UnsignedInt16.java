/* Stand-in for the SNIA WBEM API (org.snia.wbem.cim), which cannot be had: only what this project calls. */
package org.snia.wbem.cim;

/** An unsigned 16-bit CIM value. */
public class UnsignedInt16 extends UnsignedInteger {
    public UnsignedInt16(long value) {
        super(value, 65535L);
    }
}
