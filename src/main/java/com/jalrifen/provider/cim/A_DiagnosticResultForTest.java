package com.jalrifen.provider.cim;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * Class which represents a subset of the diagnostic results provided for a
 * single test
 */

public class A_DiagnosticResultForTest extends CimClass {

  public A_DiagnosticResultForTest() {}

  /**
   * Enumerate all instances; returns null here.
   * 
   * @param object_cdt
   *          workspace CIM class definition
   * @param deep_inheritance
   *          whether to fill in or just null the inherited properties
   */
  public Vector enumClass(CIMClass object_cdt, boolean deep_inheritance) throws CIMException {
    // Returns null, not an empty Vector, so callers must check for null before iterating.
    return null;
  }

  /**
   * Retrieve an individual instance; implemented by sub-classes.
   * 
   * @param inst_path
   *          CIM object path for the requested instance
   * @param myCdt
   *          workspace CIM class definition
   */
  public CIMInstance getClassInstance(CIMObjectPath inst_path, CIMClass myCdt)
      throws CIMException {
    // Always fails with CIM_ERR_METHOD_NOT_AVAILABLE; a subclass must override this.
    throw new CIMException("CIM_ERR_METHOD_NOT_AVAILABLE" + " "
        + "This method is implemented in a sub-class of DiagnosticResultForTest");
  }
}
