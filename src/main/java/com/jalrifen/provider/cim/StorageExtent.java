/*
 * Maps media targets to CIM_StorageExtent instances. Both getClassInstance and deep enumeration
 * try the target list first and fall back to the physical disks behind RAID volumes.
 * setStorageExtentProps then derives access, block counts and redundancy flags from the target and
 * passes on to the logical device properties.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class StorageExtent extends LogicalDevice {

    public StorageExtent() {
            ClassName = "CIM_StorageExtent";
    }

    public CIMInstance getClassInstance(CIMObjectPath cop, CIMClass cc)
	    throws CIMException {

			CIMInstance ci = cc.newInstance();

			// set keys
			Vector v = cop.getKeys();
			for (Iterator it = v.iterator(); it.hasNext();) {
				CIMProperty tmpProp = (CIMProperty) it.next();
				ci.setProperty(tmpProp.getName(), tmpProp.getValue());
			}
	
			LsiTarget target;

			// On success the instance is returned from inside the try. An LsiException raised in
			// the try sends the lookup to getPhysRaidTarget, and a second failure becomes
			// CIM_ERR_NOT_FOUND.
			try{	
				target = getTarget(ci);
				setStorageExtentProps(ci, target);
				return ci;
			}catch(LsiException e){

				try{
					target = getPhysRaidTarget(ci);
				}catch(LsiException e0){
					throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
				}

				setStorageExtentProps(ci, target);
			}								

	    return ci;

    		}

			private void setStorageExtentProps(CIMInstance ci, LsiTarget target){

    		int DataOrganization;
    		boolean IsBasedOnUnderlyingRedundancy = false;
    		boolean SequentialAccess = false;

    		DataOrganization = 2; //fixed

    		int access = target.getAccess();
			long blockSize = target.getBlockLen();
			long numberOfBlocks = target.getNumberOfBlocks();
			// ConsumableBlocks is set to the full block count with nothing reserved, so a target
			// of 1,000 blocks reports 1,000 for both.
			long consumableBlocks = target.getNumberOfBlocks();
		
			// device type 1 is a sequential-access (tape) device
			if (target.getDeviceType() == LsiTarget.TAPEDRIVE){
				SequentialAccess = true;
			}

			// Only IR virtual drives get a Purpose value, Active RAID or Inactive RAID depending
			// on isActive; all other targets leave Purpose unset and IsBasedOnUnderlyingRedundancy
			// false.
			if (target.isIrVirtualDrive()){
					IsBasedOnUnderlyingRedundancy = true;
					String assessment = "";
					if (target.isActive())
						assessment = "Active RAID";
					else
						assessment = "Inactive RAID";
					
					ci.setProperty("Purpose", new CIMValue(assessment, stringCdt));
			}

			ci.setProperty("DataOrganization", new CIMValue(new Short(
							(short) DataOrganization), uInt16Cdt));
			
			ci.setProperty("Access", new CIMValue(new Integer(access), uInt16Cdt));
			ci.setProperty("BlockSize", new CIMValue(new Long(blockSize), uInt64Cdt));
			ci.setProperty("NumberOfBlocks", new CIMValue(new Long(numberOfBlocks), uInt64Cdt));
			ci.setProperty("ConsumableBlocks", new CIMValue(new Long(consumableBlocks), uInt64Cdt));
	
			ci.setProperty("IsBasedOnUnderlyingRedundancy", new CIMValue(new Boolean(IsBasedOnUnderlyingRedundancy), boolCdt));
	
			ci.setProperty("SequentialAccess", new CIMValue(new Boolean(SequentialAccess), boolCdt));

			setLogicalDeviceProps(ci, target);
    }

    public Vector enumClass(CIMClass cc, boolean deep){
			Vector instVec = new Vector();
			Vector orig = new Vector();
			
			orig = enumTargets(cc, TARGET_MEDIA);

			// Without deep, the key instances from enumTargets are returned unchanged. With deep,
			// each is looked up and filled, and one whose target neither lookup finds is logged
			// and left out.
			if(deep){
				for (Iterator iter = orig.iterator(); iter.hasNext(); ){
					LsiTarget t = null;
					CIMInstance i = (CIMInstance) iter.next();

					try{
						t = getTarget(i);
					}catch(LsiException le){
						try{
							t = getPhysRaidTarget(i);
						}catch(LsiException le0){
							System.out.println("Target Not Found - enumClass, StorageExtent");
							continue;
						}
					}
					setStorageExtentProps(i, t);
					instVec.add(i);
				}
			}else{
				return orig;
			}

			return instVec;
    }






}
