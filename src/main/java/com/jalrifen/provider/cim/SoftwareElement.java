/*
 * Publishes software records as CIM_SoftwareElement instances. enumClass makes one instance for
 * each item in the system-wide software list, then one for each item in each non-null adapter's
 * software list. Each is marked running and tagged with the operating system code read once from
 * the discovered system. getClassInstance does no lookup: it echoes the requested keys and adds a
 * fixed language and manufacturer.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiSoftware;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class SoftwareElement extends LogicalElement{
	public SoftwareElement() {
		ClassName = "CIM_SoftwareElement";
	}

	public CIMInstance getClassInstance(CIMObjectPath cop, CIMClass cc)
	throws CIMException{

        CIMInstance ci = cc.newInstance();

		// set keys
		Vector v = cop.getKeys();
        for (Iterator it = v.iterator(); it.hasNext(); ){
			CIMProperty tmpProp = (CIMProperty)it.next();
			ci.setProperty(tmpProp.getName(), tmpProp.getValue());
		}

        setSoftwareElementProps(ci);

		return ci;
	}

	private void setSoftwareElementProps (CIMInstance ci) {

		ci.setProperty("LanguageEdition", new CIMValue("En", stringCdt));
		ci.setProperty("Manufacturer", new CIMValue("Example Vendor Corp.", stringCdt));

		setLogicalElementProps(ci);
	}

	public Vector enumClass(CIMClass cc, boolean deep){
		Vector instVec = new Vector();
		CIMInstance ci;
		// State 3 is given as a string with a uint16 type and reused for every instance built
		// here.
		String SOFTWARE_ELEMENT_STATE_RUNNING = "3";

		// Read once before both loops, so system and adapter software report the same operating
		// system.
		short definedOs = CimInitializer.ThisSystem.getCimOs();

        // The deep flag is not consulted; every instance is built with the same five properties.
        for(LsiSoftware sw: (ArrayList<LsiSoftware>) CimInitializer.ThisSystem.getSoftware()) {
            ci = cc.newInstance();
			ci.setProperty("Name", new CIMValue(sw.getName()));
			ci.setProperty("Version", new CIMValue(sw.getVersion()));
			ci.setProperty("SoftwareElementState", new CIMValue(SOFTWARE_ELEMENT_STATE_RUNNING, uInt16Cdt));
			ci.setProperty("TargetOperatingSystem", new CIMValue(new Short(definedOs), uInt16Cdt));
			ci.setProperty("SoftwareElementID", new CIMValue(sw.getId()));

            instVec.add(ci);
        }
		
		for (LsiAdapter adapter : (ArrayList<LsiAdapter>) CimInitializer.ThisSystem.getAdapters()){

			// Null entries in the adapter list are skipped rather than ending the enumeration.
			if (adapter == null) continue;
			for (LsiSoftware sw: (ArrayList<LsiSoftware>) adapter.getAdapterSoftware()) {

				ci = cc.newInstance();
				ci.setProperty("Name", new CIMValue(sw.getName()));
				ci.setProperty("Version", new CIMValue(sw.getVersion()));
				ci.setProperty("SoftwareElementState", new CIMValue(SOFTWARE_ELEMENT_STATE_RUNNING, uInt16Cdt));
				ci.setProperty("TargetOperatingSystem", new CIMValue(new Short(definedOs), uInt16Cdt));
				ci.setProperty("SoftwareElementID", new CIMValue(sw.getId()));

                instVec.add(ci);
			}
		}
		return instVec;
	}	
}
