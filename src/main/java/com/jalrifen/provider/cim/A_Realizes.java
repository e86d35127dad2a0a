/*
 * Builds realizes associations that tie physical component paths to the logical devices and
 * adapters they realize, and rebuilds one association from a request path. enumClass makes two
 * passes over the real adapters. The first pass pairs a physical component keyed by each target's
 * WWID with that target's logical device. The second pass pairs a physical component keyed by each
 * adapter's WWID with the adapter's own device path. Physical component paths use Tag as their key
 * and logical paths use DeviceID, all under the system namespace.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiAdapter;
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
 * This class represents a CIM_Realizes association between 
 *  a PhysicalComponent and a LogicalDevice.
 *
 */
public class A_Realizes extends CimClass {

  /* constants */
  private static final String UniqueKey = "DeviceID";
  private static final String UniqueComponentKey = "Tag";

  private static final String AntecedentName = "CIM_PhysicalComponent";
  String getAntecedentName() { return AntecedentName; }

  public A_Realizes() {
    ClassName = "CIM_Realizes";
  }

  public Vector enumClass(CIMClass clazz, boolean localOnly) {
    Vector v = new Vector();
    Vector adapterList = enumAdapters(clazz, ALL_REAL_LSIADAPTERS);
    // The class passed in is the Realizes class.
    Iterator iter = adapterList.iterator();
    while (iter.hasNext() ) {
      LsiAdapter adapter = (LsiAdapter) iter.next();

      // The target list is cloned so that appending the RAID physical targets and inactive RAID
      // physical targets of SCSI adapters does not grow the adapter's own list.
      ArrayList deviceList = (ArrayList)adapter.getTargets().clone();
      if (adapter instanceof LsiSCSIAdapter) {
         LsiSCSIAdapter base = (LsiSCSIAdapter) adapter;
         deviceList.addAll(base.getRaidPhysTargets());
         deviceList.addAll(base.getInactiveRaidPhysTargets());
      }
      Iterator targetIt = deviceList.iterator();
      while (targetIt.hasNext()) {
        CIMInstance instance = clazz.newInstance();
        LsiTarget target = (LsiTarget)targetIt.next();
        CIMObjectPath targetPhysicalPackageObjectPath =
          getPhysCompObjectPath(getAntecedentName(),
                                UniqueComponentKey,
                                target.getWwid());
        instance.setProperty("Antecedent",
                             new CIMValue(targetPhysicalPackageObjectPath, referenceCdt));
        CimClass targetClass=null;
        try {
          targetClass=getTargetClass(target.getDeviceType());
        }
        catch(CIMException e)
        {
          // When the target's device type has no matching class, the half-built instance, which
          // already holds its Antecedent, is dropped and the loop moves to the next target.
          continue;
        }
        CIMObjectPath targetObjectPath =
          getObjectPath(targetClass.getClassName(), UniqueKey, target.getWwid());
        instance.setProperty("Dependent",
                             new CIMValue(targetObjectPath, referenceCdt));
        v.addElement(instance);
      }
    }
    // The second pass fetches the adapter list again instead of reusing the exhausted iterator,
    // and adds one instance per adapter card.
    iter = enumAdapters(clazz, ALL_REAL_LSIADAPTERS).iterator();
    while (iter.hasNext() ) {
      CIMInstance instance = clazz.newInstance();
      LsiAdapter adapter = (LsiAdapter) iter.next();
      if(adapter==null) continue;
      CIMObjectPath adapterPhysicalCardObjectPath =
          getPhysCompObjectPath(getAntecedentName(),
                                UniqueComponentKey,
                                adapter.getWwid());
      instance.setProperty("Antecedent",
                           new CIMValue(adapterPhysicalCardObjectPath, referenceCdt));
      CIMObjectPath adapterObjectPath =
        getAdapterObjectPath(adapter, UniqueKey, adapter.getWwid());
      instance.setProperty("Dependent",
                           new CIMValue(adapterObjectPath, referenceCdt));
      v.addElement(instance);
    }

    return v;
  }

  /**
   * Chooses the adapter's logical class by protocol; any protocol other than Fibre Channel maps to
   * the SCSI controller class. The keys are CreationClassName, SystemCreationClassName fixed to
   * the unitary computer system class, SystemName set to the host name, and the given key, here
   * DeviceID set to the adapter WWID.
   */
  private CIMObjectPath getAdapterObjectPath(LsiAdapter adapter, String key, String value) {
    String className;
    // protocol 1 is Fibre Channel
    if (adapter.getProtocol() == LsiAdapter.P_FC_SCSI)
      className = "LSI_FibreChannelAdapter";
    else
      className = "LSI_SCSIController";


    CIMInstance instance = new CIMInstance();
    instance.setProperty("CreationClassName", new CIMValue(className));
    instance.setProperty("SystemCreationClassName", new CIMValue("CIM_UnitaryComputerSystem"));
    instance.setProperty("SystemName", new CIMValue(CimInitializer.ThisSystem.getHostName()));
    instance.setProperty(key, new CIMValue(value));

    CIMObjectPath objectPath =
      new CIMObjectPath(className, instance.getProperties());
    objectPath.setNameSpace(CimInitializer.ThisSystem.getNameSpace ());
    return(objectPath);
  }


  public CIMInstance getClassInstance(CIMObjectPath objPath, CIMClass clazz) throws CIMException {
    // The class passed in is the Realizes class.
    CIMInstance instance = clazz.newInstance();
    // Each key's text is split into key properties, and their CreationClassName names the class of
    // the rebuilt reference. Namespace and host are then copied from the request path.
    for (Iterator iter = objPath.getKeys().iterator(); iter.hasNext(); ) {
      CIMProperty property = (CIMProperty) iter.next();
      String keyValue = property.getValue().toString();
      Vector keys = getKeyProperties(keyValue);
      String creationClassName = getKeyValue(keys, "CreationClassName");
      
      CIMObjectPath objectPath = new CIMObjectPath(creationClassName, keys);
      objectPath.setNameSpace(objPath.getNameSpace());
      objectPath.setHost(objPath.getHost());
      instance.setProperty(property.getName(),
                           new CIMValue(objectPath, referenceCdt));
    }

    return instance;
  }

  /**
   * Physical component paths carry only CreationClassName and the given key, so two components
   * with the same WWID under the same class map to the same path.
   */
  private CIMObjectPath getPhysCompObjectPath(String className, String key, String value) {
    CIMInstance instance = new CIMInstance();
    instance.setProperty("CreationClassName", new CIMValue(className));
    instance.setProperty(key, new CIMValue(value));

    CIMObjectPath objectPath =
      new CIMObjectPath(className, instance.getProperties());
    objectPath.setNameSpace(CimInitializer.ThisSystem.getNameSpace ());
    return(objectPath);
  }
}
