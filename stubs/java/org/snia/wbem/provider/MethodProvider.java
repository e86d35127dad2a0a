/* Stand-in for the SNIA WBEM API (org.snia.wbem.provider), which cannot be had: only what this project calls. */
package org.snia.wbem.provider;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

/** A provider of the methods of the classes whose "provider" qualifier names it. */
public interface MethodProvider {
    CIMValue invokeMethod(CIMObjectPath name, String method, Vector in, Vector out) throws CIMException;
}
