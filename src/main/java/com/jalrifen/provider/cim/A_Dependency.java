/*
 * Default association behaviour: both lookup methods return null, so a subclass that does not
 * override them reports no instance and no enumeration.
 */
package com.jalrifen.provider.cim;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * Base class for dependency associations.
 *
 *
 */


public class A_Dependency
  extends CimClass
{
    public CIMInstance
    getClassInstance(CIMObjectPath objPath, CIMClass cc)
        throws CIMException
    {
        return null;
    }

    public Vector
    enumClass(CIMClass cc, boolean deep)
        throws CIMException
    {
        return null;
    }
}
