/*
 * Builds CIM_ExtentRedundancyComponent associations that link RAID volumes on SCSI adapters with
 * integrated RAID to the physical drives that form them. enumClass walks the adapters held by
 * CimInitializer.ThisSystem. For each IR virtual drive target it pairs a redundancy-group
 * reference with storage-extent references for the adapter's physical drives, and it adds a
 * spare-group association for hot spares when the volume has a hot spare pool. getGroupObjectPath
 * makes the group references, keyed by the target WWID. getClassInstance does no lookup; it only
 * rebuilds the reference properties from the keys of the requested path.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiRaidPhysDrive;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/** Holds all relationships to Storage Extents */

public class A_ExtentRedundancyComponent extends CimClass {
  /**
   * Both group classes are keyed by Name, which here holds the volume target's WWID; extents are
   * keyed by DeviceID, which holds the drive's WWID.
   */
  private static final String StorageRedundancyGroupComponentName = "CIM_StorageRedundancyGroup";
  private static final String SpareGroupComponentName = "CIM_SpareGroup";
  private static final String UniqueComponentKey = "Name";
  private static final String PartComponentName = "CIM_StorageExtent";
  private static final String UniqueExtentKey = "DeviceID";

  String getStorageRedundancyGroupComponentName() {
    return StorageRedundancyGroupComponentName;
  }

  String getSpareGroupComponentName() {
    return SpareGroupComponentName;
  }

  String getPartComponentName() {
    return PartComponentName;
  }

  /** Constructor of class */
  public A_ExtentRedundancyComponent() {
    ClassName = "CIM_ExtentRedundancyComponent";
    return;
  }

  /**
   * Copies each reference key of the request, such as GroupComponent and PartComponent, into the
   * new instance; no adapter or drive data is consulted.
   */
  public CIMInstance getClassInstance(CIMObjectPath inst_path, CIMClass object_cdt)
      throws CIMException {
    // Create an instance.
    CIMInstance instance = object_cdt.newInstance();
    Vector keys = inst_path.getKeys();
    Iterator keysite = keys.iterator();
    while (keysite.hasNext()) {
      CIMProperty key = (CIMProperty) keysite.next();
      Vector key_props = getKeyProperties(key.getValue().toString());
      // The rebuilt path takes its class from the reference's own CreationClassName key, and its
      // namespace and host from the request path.
      String class_name = getKeyValue(key_props, "CreationClassName");
      CIMObjectPath path = new CIMObjectPath(class_name, key_props);
      path.setNameSpace(inst_path.getNameSpace());
      path.setHost(inst_path.getHost());
      instance.setProperty(key.getName(), new CIMValue(path, referenceCdt));
    }
    return instance;
  }

  /**
   * Builds a group reference with two keys, Name set to object_key and CreationClassName set to
   * object_name, placed in the system namespace.
   */
  private CIMObjectPath getGroupObjectPath(String object_name, String class_name,
      String object_key) {
    CIMInstance instance = new CIMInstance();
    instance.setProperty("Name", new CIMValue(object_key));
    instance.setProperty("CreationClassName", new CIMValue(object_name));
    CIMObjectPath path = new CIMObjectPath(object_name, instance.getProperties());
    path.setNameSpace(CimInitializer.ThisSystem.getNameSpace());
    return path;
  }

  /**
   * Enumerate all instances of this class leading to this class.
   * 
   * @param object_cdt
   *          workspace CIM class definition.
   * @param deep_inheritance
   *          whether to fill in or just null the inherited properties.
   */
  public Vector enumClass(CIMClass object_cdt, boolean deep_inheritance) {
    Vector instances = new Vector();
    // Retrieve some vectors to hold the instances.
    Vector all_instances = new Vector();

    // Enumerate the RAID volumes of each SCSI adapter with IR
    Iterator adpt_iter = CimInitializer.ThisSystem.getAdapters().iterator();
    while (adpt_iter.hasNext()) {
      LsiAdapter adapter = (LsiAdapter) adpt_iter.next();
      if (adapter == null)
        continue;
      if (!(adapter instanceof LsiSCSIAdapter))
        continue;
      // Adapters whose IR is only inactive still qualify, so volumes of an inactive configuration
      // are reported too.
      if (!adapter.hasIR() && !((LsiSCSIAdapter) adapter).hasInactiveIR())
        continue;
      LsiTarget icount_target = null;
      Iterator vol_iter = adapter.getTargets().iterator();
      while (vol_iter.hasNext()) {
        LsiTarget target = (LsiTarget) vol_iter.next();
        if (target.isIrVirtualDrive() == false)
          continue;
        // The redundancy group is named after the volume's WWID, so the spare group built below
        // for the same volume shares that name and differs only in class.
        CIMObjectPath component_path = getGroupObjectPath(
            getStorageRedundancyGroupComponentName(), UniqueComponentKey, target.getWwid());
        Iterator all_drives;
        // Active volumes draw from the adapter's active physical RAID drives and inactive ones
        // from its inactive list; the list belongs to the adapter, so every drive in it is paired
        // with each volume that uses that list.
        if (target.isActive()) {
          all_drives = ((LsiSCSIAdapter) adapter).getRaidPhysTargets().iterator();
        } else {
          all_drives = ((LsiSCSIAdapter) adapter).getInactiveRaidPhysTargets().iterator();
        }
        // For an IS volume, every drive joins the redundancy group, hot spares included, and no
        // spare group is made.
        if (target.isISVirtualDrive() == true) {
          while (all_drives.hasNext()) {
            LsiRaidPhysDrive drive = (LsiRaidPhysDrive) all_drives.next();
            CIMInstance instance = object_cdt.newInstance();
            instance.setProperty("GroupComponent", new CIMValue(component_path, referenceCdt));
            CIMObjectPath object_path = getObjectPath(getPartComponentName(),
                UniqueExtentKey, drive.getWwid());
            instance.setProperty("PartComponent", new CIMValue(object_path, referenceCdt));
            all_instances.addElement(instance);
          }
        } else {
          while (all_drives.hasNext()) {
            LsiRaidPhysDrive drive = (LsiRaidPhysDrive) all_drives.next();
            // For other volumes, hot spares are left out of the redundancy group and, if the
            // volume's hot spare pool is nonzero, listed under the spare group instead.
            if (drive.isHotSpare() == true)
              continue;
            CIMInstance instance = object_cdt.newInstance();
            instance.setProperty("GroupComponent", new CIMValue(component_path, referenceCdt));
            CIMObjectPath object_path = getObjectPath(getPartComponentName(),
                UniqueExtentKey, drive.getWwid());
            instance.setProperty("PartComponent", new CIMValue(object_path, referenceCdt));
            all_instances.addElement(instance);
          }
          // Now capture spares
          if (target.getHotSparePool() == 0)
            continue;
          CIMObjectPath spare_path = getGroupObjectPath(getSpareGroupComponentName(),
              UniqueComponentKey, target.getWwid());
          // A fresh iterator is needed because the first pass used up the previous one.
          if (target.isActive()) {
            all_drives = ((LsiSCSIAdapter) adapter).getRaidPhysTargets().iterator();
          } else {
            all_drives = ((LsiSCSIAdapter) adapter).getInactiveRaidPhysTargets().iterator();
          }
          // For example, drives A and B plus hot spare S under one mirrored volume with a nonzero
          // pool give A and B under the redundancy group and S under the spare group, three
          // instances in all.
          while (all_drives.hasNext()) {
            LsiRaidPhysDrive drive = (LsiRaidPhysDrive) all_drives.next();
            if (drive.isHotSpare() == true) {
              CIMInstance instance = object_cdt.newInstance();
              instance.setProperty("GroupComponent", new CIMValue(spare_path, referenceCdt));
              CIMObjectPath object_path = getObjectPath(getPartComponentName(),
                  UniqueExtentKey, drive.getWwid());
              instance.setProperty("PartComponent", new CIMValue(object_path,
                  referenceCdt));
              all_instances.addElement(instance);
            }
          }
        }
      }
    }
    // Only all_instances is returned, and it is empty when no adapter or target qualifies.
    return all_instances;
  }
}
