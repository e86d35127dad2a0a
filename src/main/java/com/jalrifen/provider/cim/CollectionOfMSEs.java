package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * The <code>CollectionOfMSEs</code> subclass of Managed Element Collection interface.
 */
public class CollectionOfMSEs extends Collection
{
    /**
     * Set CollectionOfMSEs specific properties.
     * @param thisInstance the CIM instance
     */
    protected void setCollectionOfMSEsProps(CIMInstance thisInstance)
    {
        // CollectionID copies the instance's Name, so Name must already be set and hold a String
        // before this call.
        CIMProperty prop = thisInstance.getProperty("Name");
        String val = (String) prop.getValue().getValue();
        CIMValue colId = new CIMValue(val, stringCdt);
        thisInstance.setProperty("CollectionID", colId);
        setCollectionProps(thisInstance);
    }

    /**
     * Set CollectionOfMSEs specific properties.
     * @param thisInstance the CIM instance
     */
    protected void setCollectionOfMSEsProps(CIMInstance thisInstance,
            LsiTarget thisTarget)
    {
        // Target variant: CollectionID is the target's WWID rather than the instance's Name.
        CIMValue colId = new CIMValue(thisTarget.getWwid(), stringCdt);
        thisInstance.setProperty("CollectionID", colId);
        setCollectionProps(thisInstance);
    }
}
