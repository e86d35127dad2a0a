/* Stand-in for the SNIA WBEM API (org.snia.wbem.provider), which cannot be had: only what this project calls. */
package org.snia.wbem.provider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMOMHandle;

/** A provider of the instances of the classes whose "provider" qualifier names it. */
public interface InstanceProvider {
    void initialize(CIMOMHandle handle) throws CIMException;

    Vector enumInstances(CIMObjectPath name, boolean localOnly, CIMClass qualcc) throws CIMException;

    CIMInstance getInstance(CIMObjectPath name, CIMClass qualcc, boolean localOnly) throws CIMException;
}
