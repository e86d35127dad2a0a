package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;

/**
 * 
 * Relates a test to a particular managed system element.
 */
public class A_DiagnosticTestForMSE extends A_ProvidesServiceToElement {

  /**
   * Sets the properties of this class by setting those of the parent class.
   * 
   * @param instance
   * @throws CIMException
   */
  protected void setDiagnosticTestForMSEProps(CIMInstance instance) throws CIMException {
    // Sets no properties of its own, so any change to the parent setter applies here unchanged.
    setProvidesServiceToElementProps(instance);
  }
}
