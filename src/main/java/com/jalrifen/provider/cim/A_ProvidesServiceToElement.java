package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;

/**
 * This class represents a CIM_ProvidesServiceToElement association.
 *
 */
public class A_ProvidesServiceToElement extends A_Dependency {

  /**
   * Sets the ProvidesServiceToElement properties of the instance; there
   * are none to set.
   */
  protected void setProvidesServiceToElementProps(CIMInstance instance)
    throws CIMException {
  }
}
