/*
 * Reports IR virtual drives as CIM_StorageRedundancyGroup instances. enumClass walks SCSI adapters
 * with active or inactive IR support and names one instance by each IR volume's WWID, filling in
 * properties only when deep is set. getClassInstance finds the target from the keys.
 * setStorageRedundancyGroupProps derives algorithm, striping and redundancy from the volume type,
 * then passes on to the redundancy group properties.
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

public class StorageRedundancyGroup extends RedundancyGroup {
	public StorageRedundancyGroup() {
		ClassName = "CIM_StorageRedundancyGroup";
	}

	public Vector enumClass(CIMClass cc, boolean deep) {
		Vector instVec = new Vector();
		LsiTarget target = null;
		
		for (LsiAdapter adapter : (ArrayList<LsiAdapter>) CimInitializer.ThisSystem.getAdapters()){

			if (adapter == null) continue;

			if (adapter instanceof LsiSCSIAdapter) {
				if (adapter.hasIR() || ((LsiSCSIAdapter)adapter).hasInactiveIR()){
					for (LsiTarget volume: (ArrayList<LsiTarget>) adapter.getTargets()){

						if(!volume.isIrVirtualDrive()) continue;
						
						CIMInstance ci = cc.newInstance();
						ci.setProperty("Name", new CIMValue(volume.getWwid()));
						ci.setProperty("CreationClassName", new CIMValue(cc.getName()));
						// Both branches add the instance; deep only decides whether it carries
						// more than Name and CreationClassName.
						if (deep){
							setStorageRedundancyGroupProps(ci, volume);
							instVec.add(ci);
						}else{
							instVec.add(ci);
						}								
					}
				}
			}
		}
		return instVec;
	}

	private static final short NONE = 0;

	private static final short COPY = 3;

	private static final short REDUNDANCY_DISABLED = 5;

    public CIMInstance getClassInstance(CIMObjectPath cop, CIMClass cc)
	    throws CIMException {

		CIMInstance ci = cc.newInstance();

		// set keys
		Vector v = cop.getKeys();
		for (Iterator it = v.iterator(); it.hasNext(); ){
			CIMProperty tmpProp = (CIMProperty)it.next();
			ci.setProperty(tmpProp.getName(), tmpProp.getValue());
		}

		LsiTarget target;
		try{	
			// Only the target list is searched here, with no physical RAID fallback, and a miss
			// becomes CIM_ERR_NOT_FOUND.
			target = getTarget(ci);
		}catch (LsiException e){
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		}

		setStorageRedundancyGroupProps(ci, target);

		return ci;

		}

    private void setStorageRedundancyGroupProps(CIMInstance ci,
	    LsiTarget target) {

			try{
				// A parse failure is printed only when PrintDebug is set and does not stop the
				// method; the values below are still read from the target.
				target.parseRaidVolume0();
			}catch (LsiException e){
				if (CimInitializer.PrintDebug) System.out.println("error checking Redundancy Status");
			}
	
			int TypeOfAlgorithm = COPY; // Default to copy
			boolean IsConcatenated = false;
	
			boolean tmpIsStriped = false;

			// Set Defaults here
			short StorageRedundancy = target.getStorageRedundancy();
			long StripeSize = target.getStripeSize();

			// An IS volume is reported as striped, with algorithm NONE and redundancy
			// REDUNDANCY_DISABLED in place of the target's own value. An IME volume is only marked
			// striped and keeps COPY and its redundancy.
			if (target.isISVirtualDrive()) {
				TypeOfAlgorithm = NONE;
				tmpIsStriped = true;
				StorageRedundancy = REDUNDANCY_DISABLED;
			}

			if (target.isImeVirtualDrive()) 
				tmpIsStriped = true;

		ci.setProperty("StorageRedundancy", new CIMValue(new Short(StorageRedundancy), uInt16Cdt));
		ci.setProperty("TypeOfAlgorithm", new CIMValue(new Short(
				(short) TypeOfAlgorithm), uInt16Cdt));
		// IsConcatenated is false on every path.
		ci.setProperty("IsConcatenated", new CIMValue(new Boolean(IsConcatenated), boolCdt));
		ci.setProperty("IsStriped", new CIMValue(new Boolean(tmpIsStriped), boolCdt));
		ci.setProperty("StripeSize", new CIMValue(new Long(StripeSize), uInt64Cdt));

		setRedundancyGroupProps(ci, target);
    }
}
