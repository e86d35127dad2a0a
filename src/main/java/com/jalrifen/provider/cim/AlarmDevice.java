/*
 * Fills the alarm-specific properties of a CIM_AlarmDevice instance from a buzzer element, then
 * hands the instance to the logical-device setter for the properties taken from the target.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiBuzzerElement;
import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class AlarmDevice extends LogicalDevice
{
  public AlarmDevice() 
  {
    ClassName = "CIM_AlarmDevice";

  }
  
  /**
   * Urgency is always 5 and AudioIndicatorIsDisabled follows the element's muted flag, so elem
   * must be non-null.
   */
  protected void setAlarmDeviceProps(
		  CIMInstance inst, LsiTarget target, LsiBuzzerElement elem) 
  {
    // AudibleAlarm: always true
    inst.setProperty("AudibleAlarm",
        new CIMValue( new Boolean(true),
        		        boolCdt));
    
    // Urgency
    inst.setProperty("Urgency",
    		new CIMValue( new Short( (short) 5),
    				          uInt16Cdt ) );
    
    // AudioIndicatorIsDisabled
    inst.setProperty("AudioIndicatorIsDisabled",
    		             new CIMValue( new Boolean( elem.getMuted() ), boolCdt ) );

    // set the parent logical device props
    setLogicalDeviceProps(inst, target);
  }
}
