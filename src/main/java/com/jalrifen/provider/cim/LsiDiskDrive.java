/*
 * Builds CIM instances for disk targets and fills in drive properties according to the kind of
 * target. Enumeration starts from enumTargets, and deep enumeration or a single lookup maps each
 * instance back to its LsiTarget before setLsiDiskDriveProps runs. Reading a physical drive can
 * also wake the discovery thread when the drive's state drops to zero.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiRaidPhysDrive;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class LsiDiskDrive extends DiskDrive {

	public LsiDiskDrive() {
		ClassName = "LSI_DiskDrive";
	}

	/**
	 * A shallow call returns the enumerated instances unchanged. A deep call fills properties for
	 * each one, but an instance whose target lookup fails is still returned with only what
	 * enumTargets gave it.
	 */
	public Vector enumClass(CIMClass cc, boolean deep) {

		LsiTarget ta = null;
		CIMInstance ci = null;
		Vector le = new Vector();
		Vector ci_vec = enumTargets(cc, TARGET_DISK);

		if (deep) {

			Iterator iter = ci_vec.iterator();
			while (iter.hasNext()) {

				ta = null;
				ci = (CIMInstance) iter.next();
				try {
					ta = getTarget(ci);
				}
				catch (LsiException e) {
					if (CimInitializer.PrintDebug) {
						System.out.println("Target Not Found - enumClass, DiskDrive");
					}
				}

				if (ta != null)
					setLsiDiskDriveProps(ci, ta);
				le.add(ci);
			}

			return le;
		}

		return ci_vec;
	}

	//the drive could either be an IM disk or a physical disk
	public CIMInstance getClassInstance(CIMObjectPath path, CIMClass cc)
					throws CIMException {

		LsiTarget ta = null;
		CIMInstance ci = cc.newInstance();
		// Copies the key properties from the path so that the target lookups below can match this
		// instance.
		for (Iterator iter = path.getKeys().iterator(); iter.hasNext(); ) {
			CIMProperty property = (CIMProperty) iter.next();
			ci.setProperty(property.getName(), property.getValue());
		}

		try {
			ta = getTarget(ci);
		}
		catch (LsiException e) {
			// A drive not found by getTarget is retried as a RAID physical drive. Failing both
			// gives CIM_ERR_NOT_FOUND, so ta is never null after this block.
			try {
				ta = getPhysRaidTarget(ci);
			}
			catch (LsiException e1) {
				throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
			}
		}

		setLsiDiskDriveProps(ci, ta);
		return ci;
	}

	private void setLsiDiskDriveProps(CIMInstance ci, LsiTarget ta) {
		// Physical drives are tested first. setPhysDriveProps casts ta to LsiRaidPhysDrive, so
		// this test must pass only for that type. IS virtual drives fall through to the common
		// properties alone.
		if (ta.isIrPhysicalDrive())
			setPhysDriveProps(ci, ta);
		else if (ta.isImVirtualDrive() || ta.isImeVirtualDrive())
			setVirtualDriveProps(ci, ta);
		else if (!ta.isISVirtualDrive()) {
			//is unknown or unassigned disk, set drive props 
			ta.parseRequestSense();
			// These getters read what parseRequestSense has just decoded, so the parse must come
			// first.
			ci.setProperty("CurrentMode",
						   new CIMValue(
							   (new Short(ta.getCurrentMode())), uInt16Cdt));
			ci.setProperty("InitialMode",
						   new CIMValue(
							   (new Short(ta.getInitialMode())), uInt16Cdt));
			ci.setProperty("ASC",
						   new CIMValue(
							   (new Byte(ta.getASC())), uInt8Cdt));
			ci.setProperty("ASCQ",
						   new CIMValue(
							   (new Byte(ta.getASCQ())), uInt8Cdt));
		}

		setDiskDriveProps(ci, ta);
	}

	private void setVirtualDriveProps(CIMInstance ci, LsiTarget ta) {

		//set hot spare pool ID
		ci.setProperty("VolumeHotSparePool",
					   new CIMValue(
						   new Byte(ta.getHotSparePool()), uInt8Cdt));

		//set raid programming indicator related properties
		try {
			// A parse failure is ignored, and the three progress values are still written from
			// whatever the target then holds.
			ta.parseRaidProgIndicator();
		}
		catch (LsiException e1) {}

		ci.setProperty("TotalBlocks",
					   new CIMValue(
						   new Long(ta.getTotalBlocks()), uInt64Cdt));
		ci.setProperty("BlocksRemaining",
					   new CIMValue(
						   new Long(ta.getBlocksRemaining()), uInt64Cdt));
		ci.setProperty("TimeRemaining",
					   new CIMValue(
						   new Long(ta.getTimeRemaining()), uInt64Cdt));
	}

	private void setPhysDriveProps(CIMInstance ci, LsiTarget ta) {

		LsiRaidPhysDrive rpta = (LsiRaidPhysDrive) ta;

		try {
			// Reading the state before and after the page 0 parse and the SMART check detects a
			// change. For example, 3 becoming 0 on a drive that is neither IS nor a hot spare
			// forces rediscovery, while 0 staying 0 does not.
			int dsBefore = rpta.getDiskState();
			rpta.parsePhysDiskPage0();
			rpta.checkSmartError();
			int dsAfter = rpta.getDiskState();

			//If the disk state changed to 0, wake the discovery thread to force a rediscovery
			if (dsBefore != 0 &&
			!ta.isISPhysicalDrive() && !rpta.isHotSpare() &&
				dsAfter == 0) {

				// notify requires holding this object's monitor, and the counter increment runs
				// under the same lock.
				synchronized (CimInitializer.DiscThread) {
					CimInitializer.DiscThread.setForceRediscovery(true);
					CimInitializer.DiscThread.notify();

					LsiOperatingSystem.REDISCOVERY_COUNT++;
					if (CimInitializer.PrintDebug) {
						System.out.println("RediscoveryCount (disk state change) = " +
										   LsiOperatingSystem.REDISCOVERY_COUNT);
					}
				}
			}
		}
		catch (LsiException e1) {
			// On failure, no error, SMART, state or sync property is set, but the caller still
			// applies setDiskDriveProps.
			return;
		}

		ci.setProperty("ErrorCount",
					   new CIMValue(
						   new Short(rpta.getErrorCount()), uInt16Cdt));
		ci.setProperty("SmartCount",
					   new CIMValue(
						   new Short(rpta.getSmartCount()), uInt16Cdt));

		ci.setProperty("ErrorSenseKey",
					   new CIMValue(
						   new Byte(rpta.getErrorSenseKey()), uInt8Cdt));
		ci.setProperty("ErrorASC",
					   new CIMValue(
						   new Byte(rpta.getErrorASC()), uInt8Cdt));
		ci.setProperty("ErrorASCQ",
					   new CIMValue(
						   new Byte(rpta.getErrorASCQ()), uInt8Cdt));
		ci.setProperty("SmartASC",
					   new CIMValue(
						   new Byte(rpta.getSmartASC()), uInt8Cdt));
		ci.setProperty("SmartASCQ",
					   new CIMValue(
						   new Byte(rpta.getSmartASCQ()), uInt8Cdt));

		//set ci DiskState
		ci.setProperty("PhysicalDiskState",
					   new CIMValue(rpta.getStatusDescStr(), stringCdt));

		ci.setProperty("IsSynchronized",
					   new CIMValue(new Boolean(rpta.isSynched()), boolCdt));
	}
}
