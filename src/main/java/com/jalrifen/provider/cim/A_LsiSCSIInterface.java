/*
 * Builds LSI_SCSIInterface association instances, each linking an adapter (a Fibre Channel adapter
 * or SCSI controller) to one of its targets. enumClass walks every adapter from
 * CimInitializer.ThisSystem. For SCSI adapters it also takes in the RAID physical and inactive
 * RAID physical targets. It emits one Antecedent/Dependent reference pair per target whose class
 * can be resolved. getClassInstance works the other way: it copies each key reference of the
 * requested path onto a new instance and uses the DeviceID values to look up the adapter and the
 * target. It then fills BusId and passes both to setScsiInterfaceProps for the rest.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiFCAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiTarget;

import java.util.ArrayList;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * SCSI Interface.
 */
public class A_LsiSCSIInterface extends A_SCSIInterface {

	private static final String UniqueKey = "DeviceID";
	private static final String AntecedentFCAName = "LSI_FibreChannelAdapter";
	private static final String AntecedentSCSIName = "LSI_SCSIController";

	String getAntecedentFCAName() {
		return AntecedentFCAName;
	}

	String getAntecedentSCSIName() {
		return AntecedentSCSIName;
	}


	public CIMInstance getClassInstance(CIMObjectPath cop, CIMClass myClass)
			throws CIMException {
		String wwnn = null;
		String deviceID = null;
		Vector props;
		CIMObjectPath myCop;
		LsiAdapter lsiAdapter = null;
		LsiTarget lsiTarget = null;
		Vector v = cop.getKeys();
		CIMInstance ci = myClass.newInstance();
		for (int i = 0; i < v.size(); i++) {
			CIMProperty p = (CIMProperty) v.get(i);

			String keyRef = p.getValue().toString();
			props = getKeyProperties(keyRef);
			String className = getKeyValue(props, "CreationClassName");

			// A key whose CreationClassName is one of the two adapter classes supplies the
			// adapter's DeviceID; any other key supplies the target's DeviceID. If two keys fall
			// into the same branch, the later one wins.
			if (className.equals(AntecedentFCAName)
					|| (className).equals(AntecedentSCSIName)) {
				wwnn = getKeyValue(props, UniqueKey);
			} else {
				deviceID = getKeyValue(props, UniqueKey);
			}

			// The reference is rebuilt with the request's namespace and host, so the returned
			// instance points at the same objects the caller named.
			myCop = new CIMObjectPath(className, props);
			myCop.setNameSpace(cop.getNameSpace());
			myCop.setHost(cop.getHost());
			ci.setProperty(((CIMElement) p).getName(), new CIMValue(myCop,
					referenceCdt));

		}
		// A failed lookup becomes a bare CIMException, so no partial instance is returned.
		try {
			lsiAdapter = getAdapter(wwnn);
		} catch (LsiException lsiex) {
			throw new CIMException();
		}
		try {
			lsiTarget = getTarget(deviceID);
		} catch (LsiException lsiex) {
			throw new CIMException();
		}
		ci.setProperty("BusId", new CIMValue(new Integer(lsiTarget.getBusId()),
				uInt32Cdt));

		setScsiInterfaceProps(ci, lsiAdapter, lsiTarget);
		return ci;
	}



	/**
	 * SCSI Interface is associated to an SCSI Adapter
	 * via an SCSI Interface adaptered Component.
	 */
	public A_LsiSCSIInterface() {
		ClassName = "LSI_SCSIInterface";
	}



	public Vector enumClass(CIMClass myClass, boolean localOnly) {
		Vector vec = new Vector();

		for(LsiAdapter lsiAdapter : (ArrayList<LsiAdapter>) CimInitializer.ThisSystem.getAdapters()) {
			if (lsiAdapter == null) {
				continue;
			}
			
			// Get all the targets for this adapter
			@SuppressWarnings("unchecked")
			ArrayList<LsiTarget> lsiTargets = (ArrayList<LsiTarget>) lsiAdapter.getTargets().clone();
			// Appending to the clone leaves the adapter's own target list untouched.
			if (lsiAdapter instanceof LsiSCSIAdapter) {
				lsiTargets.addAll(((LsiSCSIAdapter) lsiAdapter).getRaidPhysTargets());
				lsiTargets.addAll(((LsiSCSIAdapter) lsiAdapter).getInactiveRaidPhysTargets());
			}
			for(LsiTarget lsiTarget : lsiTargets) {			
				// Based on the target, we create separate classes.
				CimClass cc = null;
				// Processor devices are always reported as LsiSafteProcessorDevice. Other targets
				// take the class for their device type and are skipped when no class exists for
				// it.
				if (lsiTarget.isProcessorDevice()) {
					cc = new LsiSafteProcessorDevice();
				} else {
					try {
						cc = getTargetClass(lsiTarget.getDeviceType());
					} catch (CIMException cime) {
						continue;
					}
				}
				
				CIMInstance ci = myClass.newInstance();
	            CIMObjectPath myCop = getObjectPath(cc.getClassName(), UniqueKey, lsiTarget.getWwid());
				ci.setProperty("Dependent", new CIMValue(myCop, referenceCdt));
				// The Antecedent class is chosen by adapter type, and its DeviceID is the
				// adapter's WWID, just as the Dependent's DeviceID is the target's WWID.
				if	(lsiAdapter instanceof LsiFCAdapter) {
					myCop	=	getObjectPath(getAntecedentFCAName(), UniqueKey,	lsiAdapter.getWwid());
				} else	if (lsiAdapter instanceof LsiSCSIAdapter) {
					myCop	=	getObjectPath(getAntecedentSCSIName(),	UniqueKey, lsiAdapter.getWwid());
				}
				ci.setProperty("Antecedent", new CIMValue(myCop,	referenceCdt));
				
				vec.addElement(ci);
			}
		}
	    return vec;
	}
}
