package com.jalrifen.provider.cim;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 *  A_Component association.
 *
 *
 */


public class A_Component
  extends CimClass
{

    /*
     *  Constructors.
     *
     */

    public A_Component()
    {
    }


    /*
     *  Methods.
     *
     */
    
    public CIMInstance
    getClassInstance(CIMObjectPath objPath, CIMClass cc)
        throws CIMException
    {
        //  We do not keep this information.
        return null;
    }

    /**
     * Both lookups return null rather than an empty Vector or instance, so callers must treat null
     * as no instances.
     */
    public Vector
    enumClass(CIMClass cc, boolean deep)
    {
        //  We do not keep this information.
        return null;
    }
}
