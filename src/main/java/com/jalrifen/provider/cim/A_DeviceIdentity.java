/*
 * Produces CIM_DeviceIdentity associations stating that an FC adapter's CIM_FibreChannelAdapter
 * object and its CIM_SCSIController object are the same device. enumClass takes every adapter from
 * enumAdapters with ALL_FC_ADAPTERS and emits one instance per adapter. getClassInstance rebuilds
 * an instance from the references in a requested path. The element class names come through
 * package-private getters, so a subclass can change them.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 *  A_DeviceIdentity association.
 *
 *
 */


public class A_DeviceIdentity
  extends CimClass
{

    /*
     *  Constants.
     *
     */
    
    private static final String SystemElementName  = "CIM_FibreChannelAdapter";
    /**
     * Both ends are keyed by DeviceID, so the same adapter WWID value identifies both the adapter
     * and the controller.
     */
    private static final String UniqueAdapterKey   = "DeviceID";

    String getSystemElementName() { return SystemElementName; }

    private static final String SameElementName    = "CIM_SCSIController";
    private static final String UniqueControllerKey = "DeviceID";

    String getSameElementName() { return SameElementName; }


    /*
     *  Constructors.
     *
     */

    public A_DeviceIdentity()
    {
        ClassName = "CIM_DeviceIdentity";
    }


    /*
     *  Methods.
     *
     */

    public Vector
    enumClass(CIMClass cc, boolean deep)
    {
        Vector rval = new Vector();
        
        // An adapter with WWID W yields one instance whose SystemElement and SameElement both
        // carry DeviceID W, differing only in class name.
        Iterator iter = enumAdapters(cc, ALL_FC_ADAPTERS).iterator();
        while(iter.hasNext()) {
            CIMInstance cci = cc.newInstance();
            LsiAdapter adapter = (LsiAdapter) iter.next();
            String adapterName = adapter.getWwid();
            CIMObjectPath ante = getObjectPath(getSystemElementName(), 
                                               UniqueAdapterKey, 
                                               adapterName);
            CIMValue val = new CIMValue(ante, referenceCdt);
            cci.setProperty("SystemElement", val);
            CIMObjectPath dend = getObjectPath(getSameElementName(), 
                                               UniqueControllerKey, 
                                               adapterName);
            val = new CIMValue(dend, referenceCdt);
            cci.setProperty("SameElement", val);
            rval.addElement(cci);
        }
        return rval;
    }

    public CIMInstance
    getClassInstance(CIMObjectPath objPath, CIMClass cc)
        throws CIMException
    {
        // Only the key references are restored: each key's string value is parsed by
        // getKeyProperties, its CreationClassName picks the class, and namespace and host are
        // copied from the request. No other property is set.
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
