/*
 * Produces numeric sensor instances, one per temperature sensor ID in each enclosure behind the
 * enclosure targets. Both deep enumeration and getClassInstance find a sensor's data by asking
 * each enclosure target in turn for the enclosed element and using the first match.
 * setLsiNumericSensorProps writes the element's status, then the inherited setNumericSensorProps
 * receives both the target and the element.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiEnclosure;
import com.jalrifen.provider.system.LsiSensorElement;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class LsiNumericSensor extends NumericSensor {

	public LsiNumericSensor() {
		ClassName = "LSI_NumericSensor";
	}

	public Vector enumClass(CIMClass cc, boolean deep) {

		Vector ci_vec = new Vector();
		Vector le = new Vector();

		Iterator iter = enumEnclosureTargets().iterator();
		while (iter.hasNext()) {
			LsiTarget ta = (LsiTarget) iter.next();
			LsiEnclosure encl = ta.getLsiEnclosure();

			int numsens = encl.getNumberOfTempSensors();
			for (int j = 0; j < numsens; j++) {
				// One instance per temperature sensor: enclosures with 1 and 2 sensors give 3
				// instances.
				CIMInstance inst = getEnclosureBasedInstance(cc, encl.getTempSensorID(j));
				ci_vec.add(inst);
			}
		}

		if (deep) {

			iter = ci_vec.iterator();
			LsiSensorElement element;
			CIMInstance ci = null;
			while (iter.hasNext()) {
				element = null;
				ci = (CIMInstance) iter.next();
				// The enclosure targets are re-enumerated for each sensor instance, and the inner
				// loop stops at the first enclosure holding the element.
				Iterator enc_iter = enumEnclosureTargets().iterator();

				while (enc_iter.hasNext()) {
					LsiTarget encTa = (LsiTarget) enc_iter.next();
					// The cast assumes getEnclosedElement yields a sensor element for these
					// instances.
					element = (LsiSensorElement) getEnclosedElement(ci, encTa);

					if (element != null) {
						setLsiNumericSensorProps(ci, encTa, element);
						break;
					}
					else {
						// Printed once, only when the final enclosure target also fails to match.
						// The instance is kept with just its keys.
						if (!enc_iter.hasNext() && CimInitializer.PrintDebug) {
							System.out.println("NumericSensor Object Not Found in enumClass()");
						}
					}
				}

				le.add(ci);
			}

			return le;
		}

		return ci_vec;

	}

	public CIMInstance getClassInstance(CIMObjectPath op, CIMClass cc)
					throws CIMException {

		CIMInstance ci = null;
		LsiSensorElement element = null;

		ci = cc.newInstance();
		for (Iterator iter = op.getKeys().iterator(); iter.hasNext(); ) {
			CIMProperty p = (CIMProperty) iter.next();
			ci.setProperty(p.getName(), p.getValue());
		}

		Iterator enc_iter = enumEnclosureTargets().iterator();
		while (enc_iter.hasNext()) {
			LsiTarget encta = (LsiTarget) enc_iter.next();

			element = (LsiSensorElement) getEnclosedElement(ci, encta);
			if (element != null) {
				setLsiNumericSensorProps(ci, encta, element);
				break;
			}
		}

		// The keyed sensor was found in no enclosure, so the request fails with a CIMException.
		if (element == null) {
			if (CimInitializer.PrintDebug)
				System.out.println("NumericSensor Object Not Found in getClassInstance()");
			throw new CIMException("NumericSensor not found");
		}


		return ci;
	}

	private void setLsiNumericSensorProps(CIMInstance ci, LsiTarget ta, LsiSensorElement le) {

		ci.setProperty("Status",
					   new CIMValue(le.getStatus(), stringCdt));

		setNumericSensorProps(ci, ta, le);
	}
}
