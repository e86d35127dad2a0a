/*
 * Sets the fixed SensorType value 2 as a uint16, then adds the logical device properties of the
 * given target.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiSensorElement;
import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class Sensor extends LogicalDevice {

    public Sensor(){
        ClassName = "CIM_Sensor";
    }

    protected void setSensorProps(CIMInstance ci, LsiTarget target, LsiSensorElement sensor){
		int SensorType = 2;
		ci.setProperty("SensorType", new CIMValue(new Short((short) SensorType), uInt16Cdt));

        setLogicalDeviceProps(ci, target);
    }

}
