package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiSoftware;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcmd.cimom.CIMServer;

/**
 * Implement the Association class
 */
public class A_SoftwareFeatureSoftwareElements extends CimClass {

  /**
   * Features are matched on this key property, read from each feature instance in enumClass.
   */
  private static final String GroupComponentName = "CIM_SoftwareFeature";
  private static final String UniqueFeatureKey = "Name";

  private static final String PartComponentName = "CIM_SoftwareElement";


  String getGroupComponentName() {
    return GroupComponentName;
  }
  
  String getPartComponentName() {
    return PartComponentName;
  }
  
  public A_SoftwareFeatureSoftwareElements() {
    ClassName = "CIM_SoftwareFeatureSoftwareElements";
  }

  /**
   * Each key of the request path holds a reference; it is rebuilt as an object path carrying the
   * request's namespace and host.
   */
  public CIMInstance getClassInstance(CIMObjectPath opReq,
      CIMClass classDef) throws CIMException
  {
    // initialize
    AbstractList objKeysList = (AbstractList)opReq.getKeys();
    // local vector
    CIMProperty cimProp;
    CIMInstance instRet = classDef.newInstance();

    // Iterate through the properties and retrieve all the keys..
    for( Iterator iter = objKeysList.iterator(); iter.hasNext();)
    {
      cimProp = (CIMProperty) iter.next();

      // get the feature key
      Vector keys = getKeyProperties(cimProp.getValue().toString());

      // Create the CIMObjectPath.
      String obj = cimProp.getValue().toString();
      // The class name is the text before the first '.', so a key value without a '.' makes
      // substring throw StringIndexOutOfBoundsException.
      String objName = obj.substring(0, obj.indexOf("."));
      CIMObjectPath objPath = new CIMObjectPath(objName, keys);
      objPath.setNameSpace(opReq.getNameSpace());
      objPath.setHost(opReq.getHost());

      // set the property
      CIMElement cimEle = (CIMElement) cimProp; // gets name
      instRet.setProperty(cimEle.getName(), new CIMValue(objPath, referenceCdt));      
    }

    return instRet;
  }

  /**
   * Yields one association for every pair of feature and software item, so the result size is
   * features times software entries.
   */
  public Vector enumClass(CIMClass classDef, boolean deep)
  {
    // local Vector
    Vector vFinalEnum = new Vector();

    SoftwareFeature sfc = new SoftwareFeature();
    CIMClass cimclassDef = null;
    // get the CIMClass def.
    try
    {
      CIMServer server = CIMServer.CIMServerLocate();
      CIMObjectPath cop = new CIMObjectPath(GroupComponentName);
      cop.setNameSpace(CimInitializer.ThisSystem.getNameSpace());
      // When this lookup fails the null class definition is still passed to
      // SoftwareFeature.enumClass below.
      cimclassDef = server.getClass(cop, false);            
    }
    catch( Exception ex ) {
      // class definition stays null if the server lookup fails
    }

    LsiAdapter adapter = null;
    //// iterate through all the instances and set the relevant props
    for (Iterator iter = sfc.enumClass(cimclassDef, false).iterator();
        iter.hasNext();)
    {
      CIMInstance cimInst = (CIMInstance) iter.next();

      String key = (String) cimInst.getProperty(UniqueFeatureKey).getValue().getValue();
      CIMObjectPath featureObjectPath = getFeatureObjectPath(getGroupComponentName(), UniqueFeatureKey, key);

      // Based on the GroupComponent, get the PartComponent
      // iterate through the adapters
      for (Iterator iter2 = CimInitializer.ThisSystem.getAdapters().iterator(); iter2.hasNext(); /* */)
      {
        // Only the first non-null adapter's software is used; if none is found, adapter keeps its
        // value from the previous feature.
        adapter = (LsiAdapter) iter2.next();
        if (adapter != null) break;
      } // for
      // okay get the software of the adapter and the system
      ArrayList alSoftware = new ArrayList();
      if( adapter == null )
        alSoftware = CimInitializer.ThisSystem.getSoftware();
      else
      {
        // Cloned so the addAll below does not append system software to the adapter's own list.
        alSoftware = (ArrayList) adapter.getAdapterSoftware().clone();
        alSoftware.addAll( CimInitializer.ThisSystem.getSoftware() );
      }
      for (Iterator swIter = alSoftware.iterator(); swIter.hasNext(); )
      {
        // make a new instance of System software
        CIMInstance instNew = classDef.newInstance();

        LsiSoftware ld = (LsiSoftware) swIter.next();

        // Set the GroupComponent
        instNew.setProperty("GroupComponent", new CIMValue(featureObjectPath, referenceCdt));

        // get the PartComponent
        CIMObjectPath ldPath = getElementObjectPath(getPartComponentName(), ld);
        instNew.setProperty("PartComponent", new CIMValue(ldPath, referenceCdt));
        
        // Add this to the final Vector
        vFinalEnum.add(instNew);
      } // for software
    } 

    return vFinalEnum;        
  }

  /**
   * Builds a path whose keys are all five properties set here, with SoftwareElementState fixed at
   * "3" and the path in the system namespace.
   */
  public CIMObjectPath getElementObjectPath (String className, LsiSoftware ld)
  {
    // set the props
    String softwareElementState = "3";

    // get the Operating system
    short targetOS = CimInitializer.ThisSystem.getCimOs();

    // get a new CIMinstance
    CIMInstance inst = new CIMInstance();

    // Set the Property
    inst.setProperty("Name", new CIMValue(ld.getName()));
    inst.setProperty("Version", new CIMValue(ld.getVersion()));
    inst.setProperty("SoftwareElementState", new CIMValue(softwareElementState, stringCdt));
    inst.setProperty("TargetOperatingSystem", new CIMValue(new Short(targetOS), uInt16Cdt));
    inst.setProperty("SoftwareElementID", new CIMValue(ld.getId()));

    // Every property set on inst becomes a key of the path.
    CIMObjectPath instPath = new CIMObjectPath(className, inst.getProperties());
    instPath.setNameSpace(CimInitializer.ThisSystem.getNameSpace());

    return instPath;

  }

  /**
   * Builds the feature path from fixed product values plus the one given key and value, in the
   * system namespace.
   */
  private CIMObjectPath getFeatureObjectPath (String className, String key,
      String value)
  {
    // get a new CIMinstance
     CIMInstance inst = new CIMInstance();

    // Set the Property
      // set to the dummy values
      inst.setProperty("ProductName", new CIMValue("Example Vendor Corp. CIM Solution"));
      inst.setProperty("Vendor", new CIMValue("Example Vendor Corp."));
      inst.setProperty("Version", new CIMValue("1.0.0"));
      inst.setProperty("IdentifyingNumber", new CIMValue("dummy identifying number"));
      inst.setProperty(key, new CIMValue(value));
      
    	
    CIMObjectPath instPath = new CIMObjectPath(className, inst.getProperties());
    instPath.setNameSpace(CimInitializer.ThisSystem.getNameSpace());

    return instPath;
  }

  
} // class
