package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * Places each FC adapter's protocol endpoint, and one endpoint per target seen through it, in that
 * adapter's logical network.
 */
public class A_InLogicalNetwork extends CimClass {
  private static final String CollectionName = "CIM_LogicalNetwork";
  private static final String MemberName = "CIM_ProtocolEndpoint";
  private static final String UniqueKey = "Name";

  String getCollectionName() {
    return CollectionName;
  }

  String getMemberName() {
    return MemberName;
  }

  /** Constructor of class */
  public A_InLogicalNetwork() {
    ClassName = "CIM_InLogicalNetwork";
    return;
  }

  /**
   * Retrieve an individual CIM_InLogicalNetwork instance.
   * 
   * @param inst_path
   *          CIM object path for the InLogicalNetwork instance.
   * @param object_cdt
   *          workspace CIM class definition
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
      String class_name = getKeyValue(key_props, "CreationClassName");
      CIMObjectPath path = new CIMObjectPath(class_name, key_props);
      path.setNameSpace(inst_path.getNameSpace());
      path.setHost(inst_path.getHost());
      instance.setProperty(key.getName(), new CIMValue(path, referenceCdt));
    }
    return instance;
  }

  /**
   * Enumerate all instances of this class.
   * 
   * @param object_cdt
   *          workspace CIM class definition
   * @param deep_inheritance
   *          whether to fill in or just null the inherited properties
   */
  public Vector enumClass(CIMClass object_cdt, boolean deep_inheritance) {
    Vector instances = new Vector();
    Vector all_instances = new Vector();

    // Enumerate logical network memberships
    Vector adp_vec = enumAdapters(object_cdt, REAL_FC_ADAPTERS);
    // Real and virtual FC adapters are handled alike. addAll appends to the vector returned for
    // real adapters.
    adp_vec.addAll(enumAdapters(object_cdt, VIRTUAL_FC_ADAPTERS));
    Iterator adpt_iter = adp_vec.iterator();
    while (adpt_iter.hasNext()) {
      CIMInstance instance = object_cdt.newInstance();
      // First, the adapter's own endpoint
      LsiAdapter adapter = (LsiAdapter) adpt_iter.next();
      // The adapter's own endpoint is named by the adapter WWID alone.
      CIMObjectPath object_path = getObjectPath(getMemberName(), UniqueKey, adapter
          .getWwid());
      instance.setProperty("Member", new CIMValue(object_path, referenceCdt));
      // now the logical network object
      CIMObjectPath network_path = getObjectPath(getCollectionName(), UniqueKey, adapter
          .getNetwork().getNetworkName());
      instance.setProperty("Collection", new CIMValue(network_path, referenceCdt));
      all_instances.addElement(instance);
      // then one endpoint per target, named "<adapter wwid>.<target wwid>"
      Iterator target_iter = adapter.getTargets().iterator();
      while (target_iter.hasNext()) {
        // A fresh instance is needed for each target, because the Vector holds references and
        // reusing one object would overwrite entries already added.
        instance = object_cdt.newInstance();
        LsiTarget target = (LsiTarget) target_iter.next();
        // With adapter "A1" and target "T7" the name is "A1.T7", so one target seen through two
        // adapters gives two different endpoints.
        object_path = getObjectPath(getMemberName(), UniqueKey, adapter.getWwid() + "."
            + target.getWwid());
        instance.setProperty("Member", new CIMValue(object_path, referenceCdt));
        // now the logical network object
        network_path = getObjectPath(getCollectionName(), UniqueKey, adapter
            .getNetwork().getNetworkName());
        // Every target endpoint joins the network of the adapter it was found through.
        instance.setProperty("Collection", new CIMValue(network_path, referenceCdt));
        all_instances.addElement(instance);
      }
    }

    return all_instances;
  }
}
