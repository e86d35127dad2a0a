/*
 * Produces associations between a product and its software features: it enumerates the software
 * feature instances and pairs each one with a single fixed product reference. It also rebuilds one
 * association from a request's object path. enumClass first fetches the software feature class
 * definition from the local CIM server in the system namespace. It hands that definition to a new
 * SoftwareFeature enumerator, then builds a Component reference keyed by each feature's Name. Both
 * the product path and the feature paths are assembled from fixed vendor, version and
 * identifying-number values plus the system namespace.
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
import org.snia.wbemcmd.cimom.CIMServer;

/**
 * This class represents a CIM_ProductSoftwareFeatures association between 
 *  a Product and a SoftwareFeature.
 *
 */
public class A_ProductSoftwareFeatures extends CimClass {

  /* constants */
  private static final String UniqueFeatureKey = "Name";

  private static final String GroupComponentName = "CIM_SoftwareFeature";
  String getGroupComponentName() { return GroupComponentName; }

  private static final String ProductName = "CIM_Product";
  String getProductName() { return ProductName; }


  public A_ProductSoftwareFeatures() {
    ClassName = "CIM_ProductSoftwareFeatures";
  }

  public CIMInstance getClassInstance(CIMObjectPath objPath, CIMClass clazz) throws CIMException {
    AbstractList keys = objPath.getKeys();

    // The class passed in is the ProductSoftwareFeatures class.
    CIMInstance instance = clazz.newInstance();
    for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
      CIMProperty property = (CIMProperty) iter.next();
      String keyValue = property.getValue().toString();
      Vector newKeys = getKeyProperties(keyValue);

      // now build the class name
      keyValue = property.getValue().toString();
      // The creation class name is the text before the first dot of the key value; for example,
      // "A.b=1" gives "A". A value with no dot makes indexOf return -1, and substring then throws
      // StringIndexOutOfBoundsException.
      String creationClassName = keyValue.substring(0, keyValue.indexOf("."));

      CIMObjectPath objectPath = new CIMObjectPath(creationClassName, newKeys);
      // Namespace and host come from the request path, not from the system, so each rebuilt
      // reference matches the caller's path.
      objectPath.setNameSpace(objPath.getNameSpace());
      objectPath.setHost(objPath.getHost());
      instance.setProperty(property.getName(),
                           new CIMValue(objectPath, referenceCdt));
    }

    return instance;
  }

  public Vector enumClass(CIMClass clazz, boolean localOnly) {
    new SoftwareFeature();
    Vector v = new Vector();
    CIMClass prodSoftFeatureClass;
    CIMObjectPath prodSoftFeatureCls = new CIMObjectPath(GroupComponentName);

    // If locating the server or reading the class fails, the class stays null, and the feature
    // enumeration below still runs with that null class.
    try {
      CIMServer cs =  CIMServer.CIMServerLocate();
      prodSoftFeatureCls.setNameSpace(CimInitializer.ThisSystem.getNameSpace());
      prodSoftFeatureClass = cs.getClass (prodSoftFeatureCls, false);
    }
    catch(Exception e) {
      prodSoftFeatureClass = null;
    }

    Vector softwareFeatureInstances;
    softwareFeatureInstances = new SoftwareFeature().enumClass(prodSoftFeatureClass, false);
    for (Iterator iter = softwareFeatureInstances.iterator(); iter.hasNext(); ) {
      CIMInstance instance = clazz.newInstance();
      // The product path is the same for every feature, because it is built only from fixed values
      // and the system namespace.
      CIMObjectPath productinstanceName = getProductObjectPath();
      instance.setProperty("Product",
                           new CIMValue(productinstanceName, referenceCdt));
      CIMInstance anInstance = (CIMInstance) iter.next();
      // Each feature's Name property value is read as a String and becomes the Name key of that
      // feature's Component reference.
      String name = (String) anInstance.getProperty("Name").getValue().getValue();
      CIMObjectPath softwareFeatureinstanceName = getFeatureObjectPath(
                                                               getGroupComponentName(),
                                                               "Name",
                                                               name); 
      instance.setProperty("Component",
                           new CIMValue(softwareFeatureinstanceName, referenceCdt));
      v.add(instance);
    }

    return v;
  }

  /**
   * The feature path keys are four fixed product-identifying values plus the one key passed in,
   * which here is Name. The path is placed in the system namespace.
   */
  private CIMObjectPath getFeatureObjectPath(String className, String key, String value) {
    CIMInstance instance = new CIMInstance();
    instance.setProperty("ProductName", new CIMValue("Example Vendor Corp. CIM Solution"));
    instance.setProperty("Vendor", new CIMValue("Example Vendor Corp."));
    instance.setProperty("Version", new CIMValue("1.0.0"));
    instance.setProperty("IdentifyingNumber", new CIMValue("dummy identifying number"));
    instance.setProperty(key, new CIMValue(value));

    CIMObjectPath objectPath =
      new CIMObjectPath(className, instance.getProperties());
    objectPath.setNameSpace(CimInitializer.ThisSystem.getNameSpace ());
    return(objectPath);
  }


  /**
   * The product path has four keys (Name, Vendor, Version and IdentifyingNumber), all fixed
   * strings, so every association points at the same product.
   */
  private CIMObjectPath getProductObjectPath() {
    CIMInstance instance = new CIMInstance();
    instance.setProperty("Name", new CIMValue("LSI Logic, Inc. CIM Solution"));
    instance.setProperty("Vendor", new CIMValue("LSI Logic, Inc."));
    instance.setProperty("Version", new CIMValue("1.0.0"));
    instance.setProperty("IdentifyingNumber", new CIMValue("dummy product serial number"));

    CIMObjectPath objectPath =
      new CIMObjectPath(getProductName(), instance.getProperties());
    objectPath.setNameSpace(CimInitializer.ThisSystem.getNameSpace ());
    return(objectPath);
  }
}
