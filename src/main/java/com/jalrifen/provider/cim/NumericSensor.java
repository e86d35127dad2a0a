/*
 * Reports a sensor element's temperature as a numeric sensor reading with BaseUnits fixed at 2,
 * then adds the generic sensor properties.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiSensorElement;
import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

/**
 * Logical representation of CIM_NumericSensor.
 */
public class NumericSensor
extends Sensor
{
	public NumericSensor()
	{
		ClassName = "CIM_NumericSensor";
	}

	/**
	* Set Numeric Sensor Properties
	*/
	protected void setNumericSensorProps(CIMInstance thisInst,
			LsiTarget sdFound,
			LsiSensorElement sensElem)
	{
		thisInst.setProperty("BaseUnits",
			new CIMValue(new Short((short)2),uInt16Cdt));
		// The reading is the element's temperature, stored as a signed 32-bit value.
		thisInst.setProperty("CurrentReading",
			new CIMValue(new Integer(sensElem.getTemperature()),
				sInt32Cdt));
		setSensorProps(thisInst,sdFound,sensElem);
	}

}//NumericSensor
