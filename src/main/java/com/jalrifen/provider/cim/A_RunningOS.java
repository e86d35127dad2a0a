/*
 * Describes the operating system running on the local host as a single association between an
 * operating-system path and a computer-system path, and rebuilds one such association from a
 * request path. Both paths are derived only from the host name and namespace held by the system
 * singleton, so enumClass always returns exactly one instance.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * This class represents a CIM_RunningOS association between 
 *  a OperatingSystem and a UnitaryComputerSystem.
 *
 */
public class A_RunningOS extends CimClass {

  /* constants */
  private static final String UniqueOpSysKey = "Name";

  private static final String AntecedentName = "CIM_OperatingSystem";
  String getAntecedentName() { return AntecedentName; }

  private static final String UniqueUnitaryCompSysKey = "Name";

  private static final String DependentName = "CIM_UnitaryComputerSystem";
  String getDependentName() { return DependentName; }

  public A_RunningOS() {
    ClassName = "CIM_RunningOS";
  }

  public CIMInstance getClassInstance(CIMObjectPath objPath, CIMClass clazz) throws CIMException {
    AbstractList keys = objPath.getKeys();

    // The class passed in is the RunningOS class.
    CIMInstance instance = clazz.newInstance();
    for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
      CIMProperty property = (CIMProperty) iter.next();
      String keyValue = property.getValue().toString();
      Vector newKeys = getKeyProperties(keyValue);
      // The CreationClassName found among each reference's parsed keys sets the class of the
      // rebuilt path, while namespace and host follow the request.
      String creationClassName = getKeyValue(newKeys, "CreationClassName");
      CIMObjectPath objectPath = new CIMObjectPath(creationClassName, newKeys);
      objectPath.setNameSpace(objPath.getNameSpace());
      objectPath.setHost(objPath.getHost());
      instance.setProperty(property.getName(),
                           new CIMValue(objectPath, referenceCdt));
    }

    return instance;
  }

  /**
   * The operating-system path uses four keys: the hosting system's class and name, its own class,
   * and a Name formed by prefixing the host name. For example, host "node1" gives "Active OS on:
   * node1".
   */
  private CIMObjectPath getOSObjectPath(String className, String key, String value) {
    CIMInstance instance = new CIMInstance();
    instance.setProperty("CSCreationClassName", new CIMValue("CIM_UnitaryComputerSystem"));
    instance.setProperty("CSName", new CIMValue(CimInitializer.ThisSystem.getHostName()));
    instance.setProperty("CreationClassName", new CIMValue(className));
    instance.setProperty("Name", new CIMValue("Active OS on: " + CimInitializer.ThisSystem.getHostName()));

    CIMObjectPath objectPath =
      new CIMObjectPath(className, instance.getProperties());
    objectPath.setNameSpace(CimInitializer.ThisSystem.getNameSpace ());
    return(objectPath);
  }

  /**
   * The computer-system path is keyed only by the host name as Name and by the given class as
   * CreationClassName.
   */
  private CIMObjectPath getUCSObjectPath(String className, String key, String value) {
    CIMInstance instance = new CIMInstance();
    instance.setProperty("Name", new CIMValue(CimInitializer.ThisSystem.getHostName()));
    instance.setProperty("CreationClassName", new CIMValue(className));

    CIMObjectPath objectPath =
      new CIMObjectPath(className, instance.getProperties());
    objectPath.setNameSpace(CimInitializer.ThisSystem.getNameSpace ());
    return(objectPath);
  }

  /**
   * No hardware is walked here; the single instance is built fresh on each call from the current
   * host name.
   */
  public Vector enumClass(CIMClass clazz, boolean localOnly) {
    Vector v = new Vector();
    // The class passed in is the RunningOS class.
    CIMInstance instance = clazz.newInstance();
    String opsysname = "Active OS on: " + CimInitializer.ThisSystem.getHostName();
    String systemname = CimInitializer.ThisSystem.getHostName();
    CIMObjectPath antecedentPath = getOSObjectPath(getAntecedentName(), "Name", opsysname);
    instance.setProperty("Antecedent", new CIMValue(antecedentPath, referenceCdt));
    CIMObjectPath dependentPath = getUCSObjectPath(getDependentName(), "Name", systemname);
    instance.setProperty("Dependent", new CIMValue(dependentPath, referenceCdt));
    v.addElement(instance);
    return v;
  }
}
