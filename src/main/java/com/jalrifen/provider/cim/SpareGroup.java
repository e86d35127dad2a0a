/*
 * Reports spare groups for RAID volumes. enumClass walks the discovered adapters and emits a
 * key-only instance, named by the volume's WWID, for each IM or IME volume with a nonzero hot
 * spare pool. The volume must sit on a SCSI adapter that has both IR and IS support, active or
 * inactive. getClassInstance finds the target from the keys and adds the redundancy group
 * properties.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiTarget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class SpareGroup extends RedundancyGroup {
	public SpareGroup() {
		ClassName = "CIM_SpareGroup";
	}

	public Vector enumClass(CIMClass cc, boolean deep) {
		Vector instVec = new Vector();
		LsiTarget target = null;
		
		for (LsiAdapter adapter : (ArrayList<LsiAdapter>) CimInitializer.ThisSystem.getAdapters()){

			if (adapter == null) continue;

			if (adapter instanceof LsiSCSIAdapter) {
				// Both conditions must hold, so an adapter with only IR or only IS support
				// contributes no spare groups.
				if ((((LsiSCSIAdapter)adapter).hasIR() || ((LsiSCSIAdapter)adapter).hasInactiveIR()) &&
						(((LsiSCSIAdapter)adapter).hasIS() || ((LsiSCSIAdapter)adapter).hasInactiveIS())){

					for (LsiTarget volume: (ArrayList<LsiTarget>) adapter.getTargets()){

						// Only IM and IME virtual drives are considered, and a hot spare pool
						// value of 0 gives no instance for that volume.
						if((!volume.isImVirtualDrive()) && (!volume.isImeVirtualDrive())) continue;
 
						if (volume.getHotSparePool()!=0){
							CIMInstance ci = cc.newInstance();
							ci.setProperty("Name", new CIMValue(volume.getWwid()));
							ci.setProperty("CreationClassName", new CIMValue(cc.getName()));
							instVec.add(ci);

						}
					}
				}
			}
		}
		return instVec;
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

		LsiTarget target;
		try{	
			// A target that cannot be found from the keys becomes CIM_ERR_NOT_FOUND.
			target = getTarget(ci);
		}catch (LsiException e){
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}

		setSpareGroupProps(ci, target);
		return ci;
	}

	private void setSpareGroupProps (CIMInstance ci, LsiTarget target) {
		setRedundancyGroupProps(ci, target);
	}
}
