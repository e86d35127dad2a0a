/*
 * Builds CIM_DeviceSAPImplementation associations that link a CIM_FibrePort device (Antecedent,
 * keyed by DeviceID) to the CIM_ProtocolEndpoint it implements (Dependent, keyed by Name).
 * enumClass walks the top-level FC adapters from enumAdapters and emits one instance for the
 * adapter's own port, plus one per target on that adapter. getClassInstance rebuilds an instance
 * from the references in a requested path. Both class names come through package-private getters,
 * so a subclass can replace them.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 *  A_DeviceSAPImplementation association.
 *
 *
 */


public class A_DeviceSAPImplementation
  extends CimClass
{

    /*
     *  Constants.
     *
     */

    private static final String AntecedentName   = "CIM_FibrePort";
    /**
     * The port side uses DeviceID while the endpoint side uses Name, but enumClass fills both with
     * the identical string.
     */
    private static final String UniqueLogicalDevKey = "DeviceID";


    /*
     *  Names for subclasses to override.
     *
     */

    String getAntecedentName() { return AntecedentName; }

    private static final String DependentName    = "CIM_ProtocolEndpoint";
    private static final String UniqueEndpointKey = "Name";

    String getDependentName() { return DependentName; }


    /*
     *  Constructors.
     *
     */

    public A_DeviceSAPImplementation()
    {
        ClassName = "CIM_DeviceSAPImplementation";
    }


    /*
     *  Methods.
     *
     */
    
    public Vector
    enumClass(CIMClass cc, boolean deep)
    {
        CIMObjectPath ante;
        CIMObjectPath dend;
        CIMValue val;
        CIMInstance cci;

        Vector instances = new Vector();
        Vector rval      = new Vector();

        // Only top-level FC adapters are visited, chosen by the ALL_TOP_LEVEL_FCADAPTERS selector
        // passed to the inherited enumAdapters.
        instances = enumAdapters(cc, ALL_TOP_LEVEL_FCADAPTERS);
        for (Iterator iter = instances.iterator(); iter.hasNext(); ) {
            LsiAdapter adapter = (LsiAdapter) iter.next();

            //  The actual adapter.
            cci = cc.newInstance();
            // The adapter's own port and endpoint are both named by the bare adapter WWID, which
            // keeps them distinct from the dotted target ids below.
            ante = getObjectPath(getAntecedentName(), 
                                 UniqueLogicalDevKey, 
                                 adapter.getWwid());
            val  = new CIMValue(ante, referenceCdt);
            cci.setProperty("Antecedent", val);
            dend = getObjectPath(getDependentName(), 
                                 UniqueEndpointKey, 
                                 adapter.getWwid());
            val  = new CIMValue(dend, referenceCdt);
            cci.setProperty("Dependent", val);
            rval.addElement(cci);
            
            //  The target ports on the adapter.
            ArrayList targets = adapter.getTargets();
            for (Iterator jter = targets.iterator(); jter.hasNext(); ) {
                LsiTarget target = (LsiTarget) jter.next();
                cci = cc.newInstance();
                // Target ports are named by the adapter WWID, a dot, then the target WWID, so
                // adapter A with target T gives "A.T" on both sides. An adapter with n targets
                // yields n + 1 instances.
                ante = getObjectPath(getAntecedentName(), 
                                     UniqueLogicalDevKey, 
                                     adapter.getWwid() + "."
                                         + target.getWwid());
                val  = new CIMValue(ante, referenceCdt);
                cci.setProperty("Antecedent", val);
                dend = getObjectPath(getDependentName(), 
                                     UniqueEndpointKey, 
                                     adapter.getWwid() + "."
                                         + target.getWwid());
                val  = new CIMValue(dend, referenceCdt);
                cci.setProperty("Dependent", val);
                rval.addElement(cci);
            }
        }

        return rval;
    }

    public CIMInstance
    getClassInstance(CIMObjectPath objPath, CIMClass cc)
        throws CIMException
    {
        // Each key reference is rebuilt from its string value via getKeyProperties and
        // CreationClassName, with namespace and host copied from the request; no non-key property
        // is added.
        AbstractList ddidKeys = objPath.getKeys();
        CIMInstance cci = cc.newInstance();

        for (Iterator iter = ddidKeys.iterator();
             iter.hasNext(); ) {
            CIMProperty keyProp = (CIMProperty) iter.next();
            //-  For each key property.
            Vector keyProps = getKeyProperties(keyProp.getValue().toString());
            String targetClass = getKeyValue(keyProps, "CreationClassName");
            CIMObjectPath target = new CIMObjectPath(targetClass, keyProps);
            target.setNameSpace(objPath.getNameSpace());
            target.setHost(objPath.getHost());
            String propName = keyProp.getName();
            CIMValue cval = new CIMValue(target, referenceCdt);
            cci.setProperty(propName, cval);
        }

        return cci;
    }
}
