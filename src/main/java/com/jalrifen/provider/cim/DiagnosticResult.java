package com.jalrifen.provider.cim;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * The <code>DiagnosticResult</code> class defines the CIM_DiagnosticResult.
 * 
 *
 */
public class DiagnosticResult extends CimClass
{
    /**
     * Enumerate this CIM class.
     * @param cc the CIM class data
     * @param deep whether or not to do a hierarchical enumeration
     * @return the vector of CIM class instances
     * @throws CIMException when the method is not available
     */
    public Vector enumClass(CIMClass cc, boolean deep) throws CIMException
    {
        // Both entry points always throw CIM_ERR_METHOD_NOT_AVAILABLE. A subclass must override
        // them to return instances.
        throw new CIMException("CIM_ERR_METHOD_NOT_AVAILABLE"
                + " This method is implemented in a sub-class of DiagnosticResult");
    }

    /* (non-Javadoc)
     * @see com.jalrifen.provider.cim.CimClass#getClassInstance(org.snia.wbem.cim.CIMObjectPath, org.snia.wbem.cim.CIMClass)
     */
    public CIMInstance getClassInstance(CIMObjectPath name, CIMClass cc)
            throws CIMException
    {
        throw new CIMException("CIM_ERR_METHOD_NOT_AVAILABLE"
                + " This method is implemented in a sub-class of DiagnosticResult");
    }

}
