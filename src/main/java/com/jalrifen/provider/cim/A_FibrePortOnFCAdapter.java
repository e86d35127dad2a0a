package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * Holds the relationships between a Fibre Channel adapter
 * (CIM_FibreChannelAdapter) and its fibre port (CIM_FibrePort).
 */

public class A_FibrePortOnFCAdapter extends CimClass {
  /**
   * Adapter and port are both keyed by DeviceID.
   */
  private static final String AntecedentName = "CIM_FibreChannelAdapter";
  private static final String UniqueAdapterKey = "DeviceID";
  private static final String DependentName = "CIM_FibrePort";
  private static final String UniquePortKey = "DeviceID";

  String getAntecedentName() {
    return AntecedentName;
  }

  String getDependentName() {
    return DependentName;
  }

  /** Constructor of class */
  public A_FibrePortOnFCAdapter() {
    ClassName = "CIM_FibrePortOnFCAdapter";
    return;
  }

  /**
   * Retrieve an individual CIM_FibrePortOnFCAdapter instance.
   * 
   * @param inst_path
   *          CIM object path for the FibrePortOnFCAdapter instance
   * @param object_cdt
   *          workspace CIM class definition
   */
  public CIMInstance getClassInstance(CIMObjectPath inst_path, CIMClass object_cdt)
      throws CIMException {
    // Create an instance.

    CIMInstance instance = object_cdt.newInstance();

    // Rebuilds each key reference, using its CreationClassName key as the class, with the
    // namespace and host from the request.
    Vector keys = inst_path.getKeys();
    Iterator keysite = keys.iterator();
    while (keysite.hasNext()) {
      CIMProperty key = (CIMProperty) keysite.next();
      Vector key_props = getKeyProperties(key.getValue().toString());
      String class_name = getKeyValue(key_props, "CreationClassName");
      CIMObjectPath path = new CIMObjectPath(class_name, key_props);
      path.setNameSpace(inst_path.getNameSpace());
      path.setHost(inst_path.getHost());
      instance.setProperty(key.getName(), new CIMValue(path, referenceCdt));
    }
    return (instance);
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
    // Retrieve some vectors to hold the instances.
    Vector instances = new Vector();
    // Only top-level FC adapters are listed, and each yields exactly one instance.
    Iterator adpt_iter = enumAdapters(object_cdt, ALL_TOP_LEVEL_FCADAPTERS).iterator();
    while (adpt_iter.hasNext()) {
      CIMInstance instance = object_cdt.newInstance();
      LsiAdapter myAdp = (LsiAdapter) adpt_iter.next();
      String adp_wwid = myAdp.getWwid();
      CIMObjectPath antecedent = getObjectPath(getAntecedentName(), UniqueAdapterKey,
          adp_wwid);
      instance.setProperty("Antecedent", new CIMValue(antecedent, referenceCdt));
      // The port uses the adapter WWID as its DeviceID, so adapter and port share a key value and
      // differ only by class. Each adapter has exactly one port.
      CIMObjectPath dependent = getObjectPath(getDependentName(), UniquePortKey, adp_wwid);
      instance.setProperty("Dependent", new CIMValue(dependent, referenceCdt));
      instances.addElement(instance);
    }
    return instances;
  }
}
