/*
 * Produces fan instances from the enclosures behind the enclosure targets, one per cooling fan ID.
 * Each instance is created with getEnclosureBasedInstance, and its properties come from the first
 * enclosure target whose getEnclosedElement returns a matching cooling element. Enumeration and
 * single lookup share that search, and setLsiFanProps adds element status and speed before the
 * inherited setFanProps.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiCoolingElement;
import com.jalrifen.provider.system.LsiEnclosure;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class LsiFan extends Fan {

	public LsiFan() {
		ClassName = "LSI_Fan";
	}

	public Vector enumClass(CIMClass cc, boolean deep) {

		Vector ci_vec = new Vector();
		Vector le = new Vector();

		Iterator iter = enumEnclosureTargets().iterator();
		while (iter.hasNext()) {
			LsiTarget ta = (LsiTarget) iter.next();
			LsiEnclosure encl = ta.getLsiEnclosure();

			int numfans = encl.getNumberOfCoolingFans();
			for (int j = 0; j < numfans; j++) {
				// Two enclosures with 2 and 3 fans yield 5 instances, in enclosure order.
				CIMInstance inst = getEnclosureBasedInstance(cc, encl.getCoolingFanID(j));
				ci_vec.add(inst);
			}
		}

		if (deep) {

			iter = ci_vec.iterator();
			LsiCoolingElement element;
			CIMInstance ci = null;
			while (iter.hasNext()) {
				element = null;
				ci = (CIMInstance) iter.next();
				// The enclosure targets are enumerated again for every instance, so the work grows
				// with fans times enclosures.
				Iterator enc_iter = enumEnclosureTargets().iterator();

				while (enc_iter.hasNext()) {
					LsiTarget encTa = (LsiTarget) enc_iter.next();
					// The cast assumes getEnclosedElement returns a cooling element for a fan
					// instance.
					element = (LsiCoolingElement) getEnclosedElement(ci, encTa);

					if (element != null) {
						setLsiFanProps(ci, encTa, element);
						break;
					}
					else {
						// The not-found message prints only after the last enclosure target fails.
						// The instance is still added with its key properties only.
						if (!enc_iter.hasNext() && CimInitializer.PrintDebug) {
							System.out.println("CoolingDevice Object Not Found in enumClass()");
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
		LsiCoolingElement element = null;

		ci = cc.newInstance();
		for (Iterator iter = op.getKeys().iterator(); iter.hasNext(); ) {
			CIMProperty p = (CIMProperty) iter.next();
			ci.setProperty(p.getName(), p.getValue());
		}

		Iterator enc_iter = enumEnclosureTargets().iterator();
		while (enc_iter.hasNext()) {
			LsiTarget encta = (LsiTarget) enc_iter.next();

			element = (LsiCoolingElement) getEnclosedElement(ci, encta);
			if (element != null) {
				setLsiFanProps(ci, encta, element);
				break;
			}
		}

		// No enclosure target held the keyed fan, so the lookup fails rather than returning an
		// instance with keys only.
		if (element == null) {
			if (CimInitializer.PrintDebug)
				System.out.println("Fan Object Not Found in getClassInstance()");
			throw new CIMException("CoolingDevice not found");
		}


		return ci;
	}

	private void setLsiFanProps(CIMInstance ci, LsiTarget ta, LsiCoolingElement le) {

		ci.setProperty("Status",
					   new CIMValue(le.getStatus(), stringCdt));
		ci.setProperty("SpeedCode",
					   new CIMValue(new Integer(le.getSpeed()), uInt32Cdt));

		setFanProps(ci, ta);
	}
}
