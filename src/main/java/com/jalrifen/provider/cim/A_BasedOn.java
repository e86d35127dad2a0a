/*
 * Builds CIM_BasedOn associations linking each physical drive (Antecedent) to the RAID virtual
 * drive built on it (Dependent). Both ends are CIM_StorageExtent paths keyed by DeviceID, with
 * WWIDs as the values. enumClass derives the pairs from the adapter and target lists of
 * CimInitializer.ThisSystem. getClassInstance rebuilds one instance from a requested object path
 * and adds the drive's OrderIndex. The antecedent and dependent class names go through
 * package-private getters, so a subclass can substitute other extent classes.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiRaidPhysDrive;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiTarget;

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
 *  A_BasedOn association.
 *
 *
 */


public class A_BasedOn
  extends A_Dependency
{

    /*
     *  Constants.
     *
     */
    
    private static final String AntecedentName   = "CIM_StorageExtent";
    /**
     * DeviceID is the key on both ends; enumClass fills it with WWIDs and getClassInstance reads
     * it back from the first reference key.
     */
    private static final String UniqueKey        = "DeviceID";


    /*
     *  Names for subclasses to override.
     *
     */
    
    String getAntecedentName() { return AntecedentName; }

    private static final String DependentName    = "CIM_StorageExtent";

    String getDependentName() { return DependentName; }


    /*
     *  Constructors.
     *
     */

    public A_BasedOn()
    {
        ClassName = "CIM_BasedOn";
    }


    /*
     *  Methods.
     *
     */
    
    public CIMInstance
    getClassInstance(CIMObjectPath objPath, CIMClass cc)
        throws CIMException
    {
        // Each key value is a reference in string form; getKeyProperties splits it, its
        // CreationClassName names the class, and namespace and host are copied from the request.
        Vector ddidKeys = objPath.getKeys();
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

        // the order index comes from the physical disk map of the first key's drive
        LsiTarget physDrive = null;
        // This needs at least one key, and the first key must reference the physical drive, since
        // its DeviceID is what getTarget resolves.
        Vector physDKeys = getKeyProperties(((CIMProperty)ddidKeys.get(0)).getValue().toString());
        String id = getKeyValue(physDKeys, UniqueKey);
        try {
            physDrive = getTarget(id);
        }
        catch (LsiException e) {
            // A DeviceID that getTarget cannot resolve becomes CIM_ERR_NOT_FOUND, so the caller
            // sees a missing instance rather than the internal exception.
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }
        // The resolved target is cast to a RAID physical drive, and the narrowing cast keeps the
        // low 16 bits; a map value of 5 stays 5 and is sent as uint16.
        short offset = (short) ((LsiRaidPhysDrive)physDrive).getPhysDiskMap();
        CIMValue val = new CIMValue(new Short(offset), uInt16Cdt);
        cci.setProperty("OrderIndex", val);

        return cci;
    }

    public Vector
    enumClass(CIMClass cc, boolean deep)
    {
        LsiAdapter localAdapter = null;
        LsiTarget localTarget = null;
        Vector rval = new Vector();

        // make instances for the physical drives of each IR volume
        
        ArrayList adapters = CimInitializer.ThisSystem.getAdapters();
        for (Iterator iter = adapters.iterator(); iter.hasNext(); ) {
            LsiAdapter adapter = (LsiAdapter) iter.next();
            if (adapter != null && adapter instanceof LsiSCSIAdapter) {
                // Only SCSI adapters with an active or inactive IR volume contribute; unlike
                // A_ActsAsSpare, adapters with IS volumes are not excluded here.
                if (!((adapter.hasIR()) || ((LsiSCSIAdapter)adapter).hasInactiveIR())) 
                    continue;
                ArrayList targets = adapter.getTargets(); 
                for (Iterator jter = targets.iterator(); jter.hasNext(); ) {
                    LsiTarget target = (LsiTarget) jter.next();
                    // Targets that are not IR virtual drives are skipped; each IR virtual drive
                    // becomes the shared Dependent for its drive instances.
                    if (!target.isIrVirtualDrive())
                        continue;
                    CIMObjectPath dendent = getObjectPath(getDependentName(), 
                                                          UniqueKey, 
                                                          target.getWwid());
                    ArrayList physTargets;
                    // The drive list is taken from the adapter, not the volume, so every IR volume
                    // of the same active state is paired with the same set of physical drives.
                    if (target.isActive()) {
                        physTargets = ((LsiSCSIAdapter)adapter).getRaidPhysTargets();
                    } else {
                        physTargets = ((LsiSCSIAdapter)adapter).getInactiveRaidPhysTargets();
                    }

                    // an IS volume takes every physical drive, other volumes skip hot spares
                    if (target.isISVirtualDrive()) {
                        for (Iterator kter = physTargets.iterator(); kter.hasNext();) {
                            LsiRaidPhysDrive physDrive = (LsiRaidPhysDrive) kter.next();
                            CIMInstance cci = cc.newInstance();
                            CIMObjectPath ante = getObjectPath(getAntecedentName(), 
                                                               UniqueKey, 
                                                               physDrive.getWwid());
                            CIMValue val = new CIMValue(ante, referenceCdt);
                            cci.setProperty("Antecedent", val);
                            val = new CIMValue(dendent, referenceCdt);
                            cci.setProperty("Dependent", val);
                            rval.add(cci);
                        }
                    } else {
                        // For volumes other than IS, a drive whose isHotSpare flag is set yields
                        // no instance, so two members plus one spare give two instances.
                        for (Iterator kter = physTargets.iterator(); kter.hasNext();) {
                            LsiRaidPhysDrive physDrive = (LsiRaidPhysDrive) kter.next();
                            if (!physDrive.isHotSpare()) {
                                CIMInstance cci = cc.newInstance();
                                CIMObjectPath ante = getObjectPath(getAntecedentName(), 
                                                                   UniqueKey, 
                                                                   physDrive.getWwid()); 
                                CIMValue val = new CIMValue(ante, referenceCdt);
                                cci.setProperty("Antecedent", val);
                                val = new CIMValue(dendent, referenceCdt);
                                cci.setProperty("Dependent", val);
                                rval.add(cci);
                            }
                        }
                    }
                }
            }
        }

        return rval;
    }
}
