/*
 * Builds port-on-device association instances that link each Fibre Channel target's logical device
 * to a port path for that target, and rebuilds one instance from a request's object path.
 * enumClass walks the Fibre Channel targets, finds each target's adapter in the system-wide
 * adapter list, and pairs two reference paths. getClassInstance turns each key of the given path
 * back into a reference that carries the request's namespace and host.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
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
 * This class represents a CIM_PortOnDevice association between 
 *  a FibrePort and a LogicalDevice.
 *
 */
public class A_PortOnDevice extends CimClass {

  /* constants */
  private static final String UniqueKey = "DeviceID";

  private static final String DependentName = "CIM_FibrePort";
  String getDependentName() { return DependentName; }

  public A_PortOnDevice() {
    ClassName = "CIM_PortOnDevice";
  }

  public Vector enumClass(CIMClass clazz, boolean localOnly) {
    Vector v = new Vector();
    Vector deviceList = enumTargets(clazz, TARGET_FC);
    Object deviceArray[] = deviceList.toArray();
    for (int i = 0; i < deviceArray.length; i++) {
      // The target's adapter index selects its adapter from the system adapter list; that
      // adapter's WWID is needed below to build the port key.
      LsiAdapter adapter=(LsiAdapter)CimInitializer.ThisSystem.getAdapters().get(((LsiTarget)deviceArray[i]).getAdapterIndex());

      CimClass target;
      try {
        target = getTargetClass(((LsiTarget) deviceArray[i]).getDeviceType());
      }
      catch (CIMException e) {
        // A target whose device type has no matching class is skipped before any instance is
        // created, so no half-filled instance is added.
        if (CimInitializer.PrintDebug) System.out.println("A_PortOnDevice cant get class type"+e);
        continue;
      }
      // The class passed in is the PortOnDevice class.
      CIMInstance instance = clazz.newInstance();
      CIMObjectPath targetObjectPath = getObjectPath(target.getClassName(),
                                                     UniqueKey,
                                                     ((LsiTarget)deviceArray[i]).getWwid());
      instance.setProperty("Antecedent",
                           new CIMValue(targetObjectPath, referenceCdt));
      // The port key joins the adapter WWID and the target WWID with a dot. For example, adapter
      // "A1" and target "T9" give DeviceID "A1.T9", so the same target seen through two adapters
      // yields two distinct port paths.
      CIMObjectPath fcPortObjectPath = getObjectPath(
                        getDependentName(),
                        UniqueKey,
                        (adapter.getWwid()) + "." +
                        ((LsiTarget)deviceArray[i]).getWwid());
      instance.setProperty("Dependent",
                           new CIMValue(fcPortObjectPath, referenceCdt));
      v.addElement(instance);
    }

    return v;
  }

  public CIMInstance getClassInstance(CIMObjectPath objPath, CIMClass clazz) throws CIMException {
    // The class passed in is the PortOnDevice class.
    CIMInstance instance = clazz.newInstance();
    // Each key of the incoming path holds a reference. Its text is split into key properties, and
    // their CreationClassName names the class of the rebuilt reference. The request's namespace
    // and host are then copied onto that reference.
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
}
