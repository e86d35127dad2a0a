/*
 * Probes a SCSI target's readiness and then fills a CIM instance's media-access properties from
 * it. IR virtual drives reparse their RAID volume disk list and wake the shared discovery thread
 * when a previously listed disk is gone. IR physical drives and other active devices are checked
 * with test-unit-ready calls; other active devices also get media presence and read capacity.
 * Probe failures other than absent media are written as one event when the target's status string
 * changed. Capabilities and MediaIsLocked are set afterwards, then setLogicalDeviceProps fills the
 * inherited properties.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiRaidPhysDrive;
import com.jalrifen.provider.system.LsiSystem;
import com.jalrifen.provider.system.LsiTarget;

import java.util.ArrayList;
import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

/**
 * Represents a CIM_Multimedia Device Drive
 */
public class MediaAccessDevice
extends LogicalDevice
{
	/**
	* sets DeviceDriveType based on Device information
	*/
	protected void setMediaAccessDevProps(CIMInstance ClassInst,
			LsiTarget sdFound)
	{
		// Capability codes are appended in order: access type first, then write, removable and
		// SMART when they apply.
		Vector cap = new Vector();
		// media that cannot be removed counts as locked; this provider never locks removable media
		boolean mediaIsLocked = !sdFound.isRemovable();
		int   devType;
		String oldStatus;

		int RandomAcc = 0x03;
		int SequentialAcc     = 0x02;
		int SupportsWrite = 0x04;
		int Removable     = 0x07;
		int SMART         = 0x0A;


		// The status is taken before probing so the catch block can tell whether the probe changed
		// it.
		oldStatus = sdFound.getScsiStatus();
		try {
			// rediscover if we find IR stuff changing
			if (sdFound.isIrVirtualDrive() && sdFound.isActive()) {
				ArrayList oldMap = sdFound.getPrevRVP0PhysDiskList();
				sdFound.parseRaidVolume0();
				// Rediscovery is forced only when some old disk is missing from the new list; a
				// list that only gained disks passes this check.
				if (!sdFound.getRVP0PhysDiskList().containsAll(oldMap)) {
					// this RAID VD has a new disk map, so force a rediscovery
					synchronized (CimInitializer.DiscThread) {
						sdFound.setPrevRVP0PhysDiskList(sdFound.getRVP0PhysDiskList());
						CimInitializer.DiscThread.setForceRediscovery(true);
						CimInitializer.DiscThread.notify();
						LsiOperatingSystem.REDISCOVERY_COUNT++;
						if (CimInitializer.PrintDebug)
							System.out.println("RediscoveryCount (disk map change) = "
								       + LsiOperatingSystem.REDISCOVERY_COUNT);
					}
				}
				// An exception from the first call is only printed; one from the second call
				// reaches the outer catch.
				try {
					sdFound.testUnitReady();
				} catch (LsiException e) {
					System.out.println(e);
				}
				sdFound.testUnitReady();
			}
			else if (sdFound.isIrPhysicalDrive() && sdFound.isActive()) {
				try {
					((LsiRaidPhysDrive) sdFound).raidTestUnitReady();
				} catch (LsiException e) {
				}
				((LsiRaidPhysDrive) sdFound).raidTestUnitReady();
			}
			else if (sdFound.isActive()) {
				// processor and enclosure devices are left alone entirely
				if ((sdFound.getDeviceType() == LsiTarget.PROCDEV) ||
						(sdFound.getDeviceType() == LsiTarget.SESDEV)) {
					// Returning here skips the Capabilities, MediaIsLocked and logical-device
					// properties as well.
					return;
				}
				try {
					sdFound.testUnitReady();
				}
				catch (LsiException e)	{
				}
				try {
					sdFound.testUnitReady();
					sdFound.setMediaPresent(true);
				} catch (LsiException e) {
					// Per the logging rule below, ASC 0x3A means media not present; the flag is
					// cleared and the exception is rethrown so the outer catch still sees it.
					if (e.getAsc() == 0x3A) {
						sdFound.setMediaPresent(false);
					}
					throw e;
				}
				// Tape device don't want to parse ReadCapacity
				if (sdFound.getDeviceType() != LsiTarget.TAPEDRIVE) {
					sdFound.parseReadCapacity();
				}
			}

		} catch (LsiException e) {
			if (CimInitializer.PrintDebug) {
				System.out.println("Exception while Checking Device 0x"
					   + Integer.toHexString(sdFound.getScsiAddress())
					   + " Status.");
				System.out.println(e);
			}

			// if the device status changed, then log event once
			// don't log media not present
			if ((e.getAsc() != 0x3A) && CimInitializer.LogErrors) {
				// Compared with the status taken before probing, so a status that is unchanged
				// causes no new event.
				if (!oldStatus.equals(sdFound.getScsiStatus())) {
					String[] detail = new String[1];
					if (sdFound.isImPhysicalDrive())
						detail[0] = "IM Phys Disk " + Integer.toString(sdFound.getScsiAddress() & 0xFF);
					else if (sdFound.isImePhysicalDrive())
						detail[0] = "IME Phys Disk " + Integer.toString(sdFound.getScsiAddress() & 0xFF);
					else if (sdFound.isISPhysicalDrive())
						detail[0] = "IS Phys Disk " + Integer.toString(sdFound.getScsiAddress() & 0xFF);
					else
						detail[0] = Integer.toString(sdFound.getScsiAddress() & 0xFF);
					// The interface lock is released after writeEvent.
					LsiSystem.checkLockAndClearBuffers();
					LsiSystem.Interface.writeEvent(3, 6, 1, detail);
						InterfaceLock.unlockInterface(LsiSystem.ILock);
				}
			}
		}  // catch (LsiException e)

		// Runs even after a failed probe, using whatever device state the target already holds.
		devType = sdFound.getDeviceType();
		if (devType == LsiTarget.TAPEDRIVE)
			cap.add(new Short((short)SequentialAcc));
		else
			cap.add(new Short((short)RandomAcc));

		if(devType != LsiTarget.CDROM &&
				devType != LsiTarget.DVDROM )
			cap.add(new Short((short)SupportsWrite));

		if(sdFound.isRemovable())
			cap.add(new Short((short)Removable));

		if(sdFound.isSmartEnabled())
			cap.add(new Short((short)SMART));

		ClassInst.setProperty("Capabilities",
			       new CIMValue(cap,uInt16ArrCdt));
		// Computed before probing from isRemovable, so non-removable devices always report locked.
		ClassInst.setProperty("MediaIsLocked",
			       new CIMValue(new Boolean(mediaIsLocked),boolCdt));

		setLogicalDeviceProps(ClassInst,sdFound);

	}// setMediaAccessDevProps

}//MediaAccessDevice
