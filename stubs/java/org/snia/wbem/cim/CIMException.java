/* Stand-in for the SNIA WBEM API (org.snia.wbem.cim), which cannot be had: only what this project calls. */
package org.snia.wbem.cim;

/** A CIM error; its ID is the CIM error name (e.g. CIM_ERR_NOT_FOUND), which is also its text. */
public class CIMException extends Exception {
    public static final String CIM_ERR_FAILED = "CIM_ERR_FAILED";
    public static final String CIM_ERR_NOT_FOUND = "CIM_ERR_NOT_FOUND";
    public static final String CIM_ERR_METHOD_NOT_AVAILABLE = "CIM_ERR_METHOD_NOT_AVAILABLE";

    public CIMException() {
        this(CIM_ERR_FAILED);
    }

    public CIMException(String id) {
        super(id);
    }

    public String getID() {
        return getMessage();
    }

    public String toString() {
        return getID();
    }
}
