package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiMpiIoc;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiSoftware;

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
 * Holds the relationships between software (CIM_SoftwareElement) and the
 * adapter it belongs to (CIM_FibreChannelAdapter or CIM_SCSIController).
 */
public class A_DeviceSoftware extends CimClass {
  /**
   * Class names and key property names used to build the Antecedent and Dependent references.
   */
  private static final String AntecedentName = "CIM_SoftwareElement";
  private static final String UniqueSoftwareKey = "";
  private static final String DependentFcaName = "CIM_FibreChannelAdapter";
  private static final String UniqueAdapterKey = "DeviceID";
  private static final String DependentContName = "CIM_SCSIController";
  private static final String UniqueControllerKey = "DeviceID";

  String getAntecedentName() {
    return AntecedentName;
  }

  String getDependentFcaName() {
    return DependentFcaName;
  }

  String getDependentContName() {
    return DependentContName;
  }

  /** Constructor of class */
  public A_DeviceSoftware() {
    ClassName = "CIM_DeviceSoftware";
    return;
  }

  /**
   * Retrieve an individual CIM_DeviceSoftware instance.
   * 
   * @param inst_path
   *          CIM object path for the device software instance
   * @param object_cdt
   *          workspace CIM class definition
   */
  public CIMInstance getClassInstance(CIMObjectPath inst_path, CIMClass object_cdt)
      throws CIMException {
    // Retrieve some vectors to hold the keys.
    Vector keys = inst_path.getKeys();

    // Create an instance.

    CIMInstance instance = object_cdt.newInstance();

    Iterator keysite = keys.iterator();
    while (keysite.hasNext()) {
      CIMProperty key = (CIMProperty) keysite.next();
      Vector key_props = getKeyProperties(key.getValue().toString());
      // The class name is the part of the reference before the first '.'
      String class_name = key.getValue().getValue().toString();
      // The class name is the text before the first '.', so "CIM_SCSIController.DeviceID=..."
      // yields "CIM_SCSIController"; a reference without a '.' makes substring throw
      // StringIndexOutOfBoundsException.
      class_name = class_name.substring(0, class_name.indexOf("."));
      CIMObjectPath path = new CIMObjectPath(class_name, key_props);
      // Namespace and host come from the request path, so each rebuilt reference points at the
      // same server and namespace as the request.
      path.setNameSpace(inst_path.getNameSpace());
      path.setHost(inst_path.getHost());
      instance.setProperty(key.getName(), new CIMValue(path, referenceCdt));
    }

    // Name of the antecedent software
    String antecedent = getKeyValue(getKeyProperties(((CIMProperty) keys.get(0)).getValue()
        .toString()), "Name");
    // Key 0 is read as the Antecedent software reference, so the path keys must come in
    // Antecedent, Dependent order. Only firmware and BIOS count as loaded on the device.
    Boolean loaded_value;
    if (antecedent.equals("LSI Firmware") || antecedent.equals("LSI Logic BIOS"))
      loaded_value = new Boolean(true);
    else
      loaded_value = new Boolean(false);
    Boolean upgradable_value = new Boolean(true);
    // Purpose by software name: BIOS 7, driver 2, firmware 6, any other name -1. The value 6 also
    // selects the firmware description below.
    Short purpose_value;
    if (antecedent.equals("LSI Logic BIOS"))
      purpose_value = new Short((short) 7);
    else if (antecedent.equals("LSI Logic Common Architecture Driver"))
      purpose_value = new Short((short) 2);
    else if (antecedent.equals("LSI Firmware"))
      purpose_value = new Short((short) 6);
    else
      purpose_value = new Short((short) -1);

    // Firmware gets a description depending on the adapter type
    if (purpose_value.shortValue() == 6) {
      // Key 1 is read as the Dependent adapter reference, and its DeviceID is used to look up the
      // adapter. A failed lookup is reported as CIM_ERR_NOT_FOUND.
      Vector controller_keys = getKeyProperties(((CIMProperty) keys.get(1)).getValue().toString());
      String controller_id = getKeyValue(controller_keys, "DeviceID");
      LsiAdapter adapter = null;
      try {
        adapter = getAdapter(controller_id);
      } catch (LsiException e) {
        throw new CIMException("CIM_ERR_NOT_FOUND");
      }
      String pro_description = null;
      // Parallel SCSI adapters get one description. FC adapters are split by PCI device id, FC909
      // against all others. Any other adapter type leaves PurposeDescription null.
      switch (adapter.getDriverInfo().getAdapterType()) {
      case LsiAdapter.P_SCSI:
        pro_description = "Firmware for LSI53C1020/LSI53C1030";
        break;
      case LsiAdapter.P_FC_SCSI:
        if (adapter.getIoc().getPciDeviceId() == LsiMpiIoc.FC909)
          pro_description = "Firmware for LSI909";
        else
          pro_description = "Firmware for LSI919(X)/LSI929(X)";
        break;
      default:
        pro_description = null;
      }
      instance
          .setProperty("PurposeDescription", new CIMValue(pro_description, stringCdt));
    }

    // Address the property columns. No need to convert values to string.
    // The CIMValue class takes care of that.

    instance.setProperty("Purpose", new CIMValue(purpose_value, uInt16Cdt));
    instance.setProperty("LoadedOnDevice", new CIMValue(loaded_value, boolCdt));
    instance.setProperty("UpgradeableOnDevice", new CIMValue(upgradable_value, boolCdt));

    return instance;
  }

  /**
   * Enumerate all instances of CIM_DeviceSoftware
   * 
   * @param object_cdt
   *          workspace CIM class definition
   * @param deep_inheritance
   *          whether to fill in or just null the inherited properties
   */
  public Vector enumClass(CIMClass object_cdt, boolean deep_inheritance) {
    // Yields one instance per pair of adapter and software element. An adapter with no software
    // adds nothing.
    Vector instances = new Vector();

    // For each adapter, relate every piece of its software to the adapter.
    for (LsiAdapter adp : (ArrayList<LsiAdapter>) CimInitializer.ThisSystem.getAdapters()) {
      // Null entries in the system adapter list are skipped.
      if (adp == null)
        continue;
      String adp_id = adp.getWwid();
      CIMObjectPath dependent;
      // Any adapter that is not parallel SCSI is referenced as a FibreChannelAdapter; parallel
      // SCSI adapters as a SCSIController. Both are keyed by the adapter WWID.
      if (adp.getProtocol() != LsiAdapter.P_SCSI)
        dependent = getObjectPath(this.getDependentFcaName(), UniqueAdapterKey, adp_id);
      else
        dependent = getObjectPath(this.getDependentContName(), UniqueControllerKey,
            adp_id);

      Iterator software_iter = adp.getAdapterSoftware().iterator();
      while (software_iter.hasNext()) {
        CIMInstance instance = object_cdt.newInstance();
        LsiSoftware sfw = (LsiSoftware) software_iter.next();
        CIMObjectPath antecedent = getSoftwareObjectPath(sfw);
        instance.setProperty("Antecedent", new CIMValue(antecedent, referenceCdt));
        instance.setProperty("Dependent", new CIMValue(dependent, referenceCdt));
        instances.add(instance);
      }
    }

    return instances;
  }

  /**
   * Builds the software element reference from five keys: Name, Version, SoftwareElementState,
   * TargetOperatingSystem and SoftwareElementID. The namespace comes from the system, not from a
   * request.
   */
  private CIMObjectPath getSoftwareObjectPath(LsiSoftware software) {
    short os_type = CimInitializer.ThisSystem.getCimOs();
    CIMInstance instance = new CIMInstance();
    instance.setProperty("Name", new CIMValue(software.getName()));
    instance.setProperty("Version", new CIMValue(software.getVersion()));
    // Every software element is given state 3. The target OS is the system's CIM OS code.
    instance.setProperty("SoftwareElementState", new CIMValue(new Short("3"), uInt16Cdt));
    instance.setProperty("TargetOperatingSystem", new CIMValue(new Short(os_type), uInt16Cdt));
    instance.setProperty("SoftwareElementID", new CIMValue(software.getId()));
    CIMObjectPath path = new CIMObjectPath(getAntecedentName(), instance.getProperties());
    path.setNameSpace(CimInitializer.ThisSystem.getNameSpace());
    return path;
  }
}
