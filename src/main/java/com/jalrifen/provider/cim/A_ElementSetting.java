package com.jalrifen.provider.cim;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * Class which instances the relationship between Settings and either software
 * or hardware. It should not be used to associate an object with a setting,
 * however, as one would not use CIM_InstSettingData to associate a group of
 * properties to a CIM_LogicalIdentity. Rather, one should use
 * CIM_DiagnosticSettingForTest to do that. CIM_ElementSetting relates to the
 * settings of hardware or software devices.
 */

public class A_ElementSetting extends CimClass {

  /**
   * Enumerate all instances; implemented by sub-classes.
   * 
   * @param object_cdt
   *          workspace CIM class definition
   * @param deep_inheritance
   *          whether to fill in or just null the inherited properties
   */
  public Vector enumClass(CIMClass object_cdt, boolean deep_inheritance) throws CIMException {
    // Always fails with CIM_ERR_METHOD_NOT_AVAILABLE. A_DiagnosticSettingForTest does not override
    // this, so it inherits the failure.
    throw new CIMException("CIM_ERR_METHOD_NOT_AVAILABLE" + " "
        + "This method is implemented in a sub-class of ElementSetting");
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
    // Always fails the same way for single-instance requests, including through
    // A_DiagnosticSettingForTest.
    throw new CIMException("CIM_ERR_METHOD_NOT_AVAILABLE" + " "
        + "This method is implemented in a sub-class of ElementSetting");
  }
}
