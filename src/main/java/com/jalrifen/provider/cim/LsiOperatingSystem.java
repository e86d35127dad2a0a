/*
 * Reports provider-wide counters as operating system properties. REDISCOVERY_COUNT is shared
 * static state that the disk drive provider increments whenever a disk state change forces
 * rediscovery.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;

import java.util.Iterator;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class LsiOperatingSystem extends OperatingSystem {

	/**
	 * Incremented while holding the discovery thread's lock, but read here without it.
	 */
	public static int REDISCOVERY_COUNT = 0;
	public static boolean DATA_IS_ACCURATE = true;

	public LsiOperatingSystem() {
		ClassName = "LSI_OperatingSystem";
	}

	public CIMInstance getClassInstance(CIMObjectPath cop, CIMClass cc) throws CIMException {

		CIMInstance ci = cc.newInstance();
		for (Iterator iter = cop.getKeys().iterator(); iter.hasNext(); ) {
			CIMProperty p = (CIMProperty) iter.next();
			ci.setProperty(p.getName(), p.getValue());
		}

		setLsiOpSysProps(ci);
		return ci;
	}

	public void setLsiOpSysProps(CIMInstance ci) {

		ci.setProperty("RediscoveryCount",
					   new CIMValue(new Integer(REDISCOVERY_COUNT), uInt32Cdt));

		// Integer division by 60000: a Timer of 300000 reports 5, and 90000 truncates to 1.
		ci.setProperty("RescanTimerSetting",
					   new CIMValue(new Integer(CimInitializer.Timer / (60 * 1000)), uInt32Cdt));

		ci.setProperty("DataIsAccurate",
					   new CIMValue(new Boolean(DATA_IS_ACCURATE), boolCdt));

		setOpSysProps(ci);
	}
}
