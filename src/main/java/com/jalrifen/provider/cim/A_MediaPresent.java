/*
 * Reports CIM_MediaPresent associations between each target device that has media and a
 * CIM_StorageExtent carrying the same DeviceID, the target's WWID. enumClass walks every non-null
 * adapter's targets, plus RAID physical and inactive RAID physical targets for SCSI adapters. It
 * skips targets with no media and targets whose device type has no class. getClassInstance copies
 * the references from a requested path onto a new instance, finds the target by DeviceID, and
 * derives FixedMedia from whether that target is removable.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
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

/*
 * 
 * A 'Media Present' association is listed for every removable and unremovable media.
 * Nothing is listed if no removable or unremovable media available.
 *
 */
public class A_MediaPresent extends CimClass {

    private String DependentName = "CIM_StorageExtent";
    private String UniqueKey = "DeviceID";

    public A_MediaPresent() {
	ClassName = "CIM_MediaPresent";
    }

    public Vector enumClass(CIMClass cimClass, boolean localOnly) {
	Vector enumeration = new Vector();
	for(LsiAdapter lsiAdapter : (ArrayList<LsiAdapter>) CimInitializer.ThisSystem.getAdapters()) {
		if (lsiAdapter == null) {
			continue;
		}
		
		// Get all the targets for this adapter
		@SuppressWarnings("unchecked")
		ArrayList<LsiTarget> lsiTargets = (ArrayList<LsiTarget>) lsiAdapter.getTargets().clone();
		// The list was cloned, so adding the RAID physical targets here does not alter the
		// adapter's own target list.
		if (lsiAdapter instanceof LsiSCSIAdapter) {
			lsiTargets.addAll(((LsiSCSIAdapter) lsiAdapter).getRaidPhysTargets());
			lsiTargets.addAll(((LsiSCSIAdapter) lsiAdapter).getInactiveRaidPhysTargets());
		}
		for(LsiTarget lsiTarget : lsiTargets) {
			if (!lsiTarget.hasMediaPresent()) {
				continue;
			}
			
	    	CIMInstance myCI = cimClass.newInstance();
            CimClass cc;
            try {
               cc = getTargetClass(lsiTarget.getDeviceType());
            } catch (CIMException cime) {
               continue;
            }
            // Both ends use the same WWID. For example, a disk with WWID W yields a device path
            // with DeviceID=W and a CIM_StorageExtent path with DeviceID=W.
            CIMObjectPath myCop = getObjectPath(cc.getClassName(), UniqueKey ,lsiTarget.getWwid());
            myCI.setProperty("Antecedent", new CIMValue(myCop, referenceCdt));
            myCop = getObjectPath(getDependentName(), UniqueKey, lsiTarget.getWwid());
            myCI.setProperty("Dependent", new CIMValue(myCop, referenceCdt));

            enumeration.addElement(myCI);
		}
	}
	return enumeration;
    }

    public CIMInstance getClassInstance(CIMObjectPath path, CIMClass myClass) throws CIMException {
	CIMObjectPath myCop;
	Vector v = path.getKeys();
	CIMInstance myCI = myClass.newInstance();
	for (int i = 0; i < v.size(); i++) {
	    CIMProperty p = (CIMProperty)v.get(i);
	    String keyRef = p.getValue().toString();
	    Vector props = getKeyProperties(keyRef);
	    String className = getKeyValue(props, "CreationClassName");
	    myCop = new CIMObjectPath(className,props);
	    myCop.setNameSpace(path.getNameSpace());
	    myCop.setHost(path.getHost());
	    myCI.setProperty(((CIMElement)p).getName(), new CIMValue(myCop, referenceCdt));
	}

	// The target comes from the DeviceID of the second key in the path; a path with fewer than two
	// keys throws from v.get(1).
	String deviceID = getKeyValue(getKeyProperties(((CIMProperty)v.get(1)).getValue().toString()), UniqueKey);
	LsiTarget lsiTarget;
	try {
	    lsiTarget = getTarget(deviceID);
	} catch (LsiException lsiex) {
	    // An unknown DeviceID is reported as CIM_ERR_NOT_FOUND rather than as an empty instance.
	    throw new CIMException("CIM_ERR_NOT_FOUND");
	}
	boolean fixedMedia;
	// FixedMedia is the inverse of isRemovable: a removable target gives false, and any other
	// target gives true.
	if (lsiTarget.isRemovable()) {
		fixedMedia = false;
	} else {
		fixedMedia = true;
	}
	myCI.setProperty("FixedMedia", new CIMValue(new Boolean(fixedMedia), boolCdt));
	return myCI;
    }

	String getDependentName() {
		return DependentName;
	}

}
