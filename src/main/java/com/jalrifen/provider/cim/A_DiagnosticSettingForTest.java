package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;

/**
 * An instance of this class represents the settings for a particular run of a
 * diagnostic test.
 */

public class A_DiagnosticSettingForTest extends A_ElementSetting {

  /**
   * Sets the properties that are in common for this class. Nothing is set here.
   * 
   * @param instance
   * @throws CIMException
   */
  protected void setDiagnosticSettingForTestProps(CIMInstance instance) throws CIMException {
  }
}
