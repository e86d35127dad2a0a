/*
 * Builds CIM_ActsAsSpare association instances that tie a RAID spare group to the hot-spare
 * physical drives on LSI SCSI adapters. enumClass walks the adapters held by
 * CimInitializer.ThisSystem and picks one volume target per qualifying adapter to name the group.
 * It then emits one instance per hot-spare drive, each with a Group and a Spare reference.
 * getClassInstance instead rebuilds an instance from the references carried in a requested object
 * path and marks it as a hot standby. getGroupObjectPath and the inherited getObjectPath supply
 * the reference paths, and the two package-private name getters let a subclass retarget the
 * referenced classes.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiRaidPhysDrive;
import com.jalrifen.provider.system.LsiSCSIAdapter;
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
 *  A_ActsAsSpare association.
 *
 *
 */


public class A_ActsAsSpare
  extends CimClass
{

    /*
     *  Constants.
     *
     */
    
    private static final String GroupComponentName   = "CIM_SpareGroup";
    private static final String UniqueComponentKey   = "Name";
    /**
     * Spare references are paths of this class keyed by DeviceID, with the drive's WWID as the key
     * value.
     */
    private static final String SpareComponentName   = "CIM_StorageExtent";
    private static final String UniqueExtentKey      = "DeviceID";
    

    /*
     *  Constructors.
     *
     */

    public A_ActsAsSpare()
    {
        ClassName = "CIM_ActsAsSpare";
    }


    /*
     *  Methods.
     *
     */
    
    public CIMInstance
    getClassInstance(CIMObjectPath objPath, CIMClass cc)
        throws CIMException
    {
        // Each key of the incoming path is itself a reference in string form; getKeyProperties
        // splits it, and the CreationClassName found there names the class of the rebuilt
        // reference.
        AbstractList ddidKeys = objPath.getKeys();
        CIMInstance cci = cc.newInstance();

        for (Iterator iter = ddidKeys.iterator();
             iter.hasNext(); ) {
            CIMProperty keyProp = (CIMProperty) iter.next();
            //-  For each key property.
            Vector keyProps = getKeyProperties(keyProp.getValue().toString());
            String targetClass = getKeyValue(keyProps, "CreationClassName");
            CIMObjectPath target = new CIMObjectPath(targetClass, keyProps);
            // Copying namespace and host keeps the rebuilt reference pointing at the same location
            // as the request.
            target.setNameSpace(objPath.getNameSpace());
            target.setHost(objPath.getHost());
            String propName = keyProp.getName();
            CIMValue cval = new CIMValue(target, referenceCdt);
            cci.setProperty(propName, cval);
        }

        // Only hot-spare drives are reported by enumClass, and a fetched instance likewise gets
        // HotStandby set to true.
        CIMValue val = new CIMValue(new Boolean(true), boolCdt);
        cci.setProperty("HotStandby", val);

        return cci;
    }

    /**
     * Builds the group path from two properties, Name (the group name) and CreationClassName,
     * placed in the namespace of CimInitializer.ThisSystem; unlike getClassInstance, no host is
     * set on this path.
     */
    private CIMObjectPath
    getGroupObjectPath(String groupClass, String compName, String groupName)
    {
        CIMInstance cci = new CIMInstance();
        CIMValue val = new CIMValue(groupName);
        cci.setProperty("Name", val);
        CIMValue val2 = new CIMValue(groupClass);
        cci.setProperty("CreationClassName", val2);

        CIMObjectPath groupPath = new CIMObjectPath(groupClass,
                                                    cci.getProperties() );
        groupPath.setNameSpace(CimInitializer.ThisSystem.getNameSpace());

        return groupPath;
    }

    public Vector
    enumClass(CIMClass cc, boolean deep)
    {
        Vector rval        = new Vector();
        Vector groupVec    = new Vector();

        //  is there an adapter that has an IR?
        //  is there a hot spare?

        ArrayList adapters = CimInitializer.ThisSystem.getAdapters();
        for (Iterator iter = adapters.iterator(); iter.hasNext(); ) {
            LsiAdapter adapter = (LsiAdapter) iter.next();
            if (adapter != null && adapter instanceof LsiSCSIAdapter) {
                // Adapters with neither an active nor an inactive IR volume have no spare group,
                // so they are skipped.
                if (!((adapter.hasIR()) || ((LsiSCSIAdapter)adapter).hasInactiveIR())) 
                    continue;
                // Adapters carrying an active or inactive IS volume are skipped as well, so their
                // drives never appear as spares here.
                if (   ((LsiSCSIAdapter)adapter).hasIS() 
                    || ((LsiSCSIAdapter)adapter).hasInactiveIS()){ 
                    continue;
                }
                //  falls back to the last target when no IM/IME volume is found
                LsiTarget ir = null;
                ArrayList targets = adapter.getTargets();
                for (Iterator jter = targets.iterator(); jter.hasNext(); ) {
                    LsiTarget target = (LsiTarget) jter.next();
                    // Assigning before the test means plain targets A, B leave ir at B, while A,
                    // an IM volume M, C stops at M.
                    ir = target;
                    if (target.isImVirtualDrive() || target.isImeVirtualDrive()) {
                        break;
                    }
                }
                ArrayList physTargets;
                CIMObjectPath groupPath
                    = getGroupObjectPath(getGroupComponentName(), 
                                         UniqueComponentKey, 
                                         ir.getWwid());
                // The chosen volume's active state decides whether the active or the inactive RAID
                // physical drive list is scanned for hot spares.
                if (ir.isActive()) {
                    physTargets = ((LsiSCSIAdapter)adapter).getRaidPhysTargets();
                } else {
                    physTargets = ((LsiSCSIAdapter)adapter).getInactiveRaidPhysTargets();
                }
                for (Iterator jter = physTargets.iterator(); jter.hasNext();) {
                    LsiRaidPhysDrive physDrive = (LsiRaidPhysDrive) jter.next();
                    // Non-spare members are ignored; each hot spare gets its own instance, all
                    // sharing the Group reference built above.
                    if (physDrive.isHotSpare()) {
                        CIMInstance cci = cc.newInstance();
                        
                        // set the group component property
                        CIMValue val = new CIMValue(groupPath, referenceCdt);
                        cci.setProperty("Group", val);
                        
                        // set the spare component property
                        CIMObjectPath spare = getObjectPath(getSpareComponentName(), 
                                                            UniqueExtentKey, 
                                                            physDrive.getWwid());
                        val = new CIMValue(spare, referenceCdt);
                        cci.setProperty("Spare", val);
                        
                        rval.addElement(cci);
                    }
                }
            }
        }
        
        return rval;
    }


    /*
     *  For easy overriding.
     *
     */
    
    String getGroupComponentName() { return GroupComponentName; }
    String getSpareComponentName() { return SpareComponentName; }

}
