package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * The <code>ExtraCapacityGroup</code> represents a grouping of Storage Volumes to provide for Extra Capacity.
 */
public class ExtraCapacityGroup extends RedundancyGroup
{
    /**
     * Constructs a <code>ExtraCapacityGroup</code> instance.
     */
    public ExtraCapacityGroup()
    {
        ClassName = "CIM_ExtraCapacityGroup";
    }

    /*
     * (non-Javadoc)
     * @see
     * com.jalrifen.provider.cim.CimClass#getClassInstance(org.snia.wbem.cim.CIMObjectPath,
     * org.snia.wbem.cim.CIMClass)
     */
    public CIMInstance getClassInstance(CIMObjectPath name, CIMClass cc) throws CIMException
    {
        CIMProperty prop;
        CIMElement elem;
        // A Class has a 1 to 1 correspondence to an Adapter
        // (it is a simplification to say 1 to 1 but that's just to keep it
        // simple).
        LsiVirtualFCAdapter thisAdapter = null;

        // Allocate the basic CIMInstance
        CIMInstance ci = cc.newInstance();

        // Set the Key Properties
        for (Enumeration e = name.getKeys().elements(); e.hasMoreElements();)
        {
            prop = (CIMProperty) e.nextElement();
            elem = (CIMElement) prop;
            ci.setProperty(elem.getName(), prop.getValue());
        }

        // Get ALL Adapters
        for (Iterator it = enumAdapters(cc, VIRTUAL_FC_ADAPTERS).iterator(); it.hasNext();)
        {
            thisAdapter = (LsiVirtualFCAdapter) it.next();
            // Only want the 1st Adapter since this is 1:1 map between class and
            // adapter
            break;
        }

        // Set Instance Specific_attributes if Adapter exists, otherwise
        // this Class Instance is empty of properties.
        if (thisAdapter != null)
        {
            // Set attributes
            setExtraCapacityGroupProps(ci, thisAdapter);
        }
        // With no virtual FC adapter, the instance carries only the key properties taken from the
        // object path.
        return ci;
    }

    /**
     * Sets LSI Adapter Extra Capacity Group Properties.
     * @param thisInstance the CIM instance
     * @param thisAdapter the LSI adapter
     */
    private void setExtraCapacityGroupProps(CIMInstance thisInstance, LsiVirtualFCAdapter thisAdapter)
    {
        // Both values come from the adapter: MinNumberNeeded is stored as uint32 and
        // LoadBalancedGroup as boolean.
        int minNumberNeeded = thisAdapter.getMinNumberNeeded();
        boolean balancedGroup = thisAdapter.getLoadBalancedGroup();
        CIMValue minNumberNeededVal = new CIMValue(new Integer(minNumberNeeded), uInt32Cdt);
        thisInstance.setProperty("MinNumberNeeded", minNumberNeededVal);

        CIMValue balancedGroupProp = new CIMValue(new Boolean(balancedGroup), boolCdt);
        thisInstance.setProperty("LoadBalancedGroup", balancedGroupProp);

        // The redundancy group properties are set after the group-specific ones.
        setRedundancyGroupProps(thisInstance, thisAdapter);
    }

    /*
     * (non-Javadoc)
     * @see com.jalrifen.provider.cim.CimClass#enumClass(org.snia.wbem.cim.CIMClass, boolean)
     */
    public Vector enumClass(CIMClass cc, boolean deep)
    {
        // Always returns exactly one instance, named "ECGNAME-0", whether or not any adapter
        // exists. The deep flag has no effect.
        Vector en = new Vector();
        // Allocate the basic CIMInstance
        CIMInstance ci = cc.newInstance();
        // These two keys are what getClassInstance later copies into the instance it builds.
        ci.setProperty("Name", new CIMValue("ECGNAME-0"));
        ci.setProperty("CreationClassName", new CIMValue(((CIMElement) cc).getName()));
        en.add(ci);

        return en;
    }

}
