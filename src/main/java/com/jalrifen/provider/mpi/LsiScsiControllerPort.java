/*
 * Models one SCSI controller port. It reads port facts, IOC facts and SCSI port page 0 through an
 * MpiPages source picked the same way as LsiMpiIoc's, and decodes LsiSystem.ReplyBuf or
 * DataBufFromMpi under the interface lock. initAdapterTargets walks the driver's device list and
 * builds an LsiTarget with an LsiScsiDevicePort for each address. When the list ends, it adds the
 * member disks of the active integrated RAID volume, any matching hot spares, and each inactive
 * volume with its disks. Those later steps read adapter state that LsiMpiIoc.parseIoc2 and
 * parseIoc5 set, so those pages need to be parsed first.
 */
package com.jalrifen.provider.mpi;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.MpiEvent;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.MpiPages;
import com.jalrifen.provider.osinterface.RealMpiPages;
import com.jalrifen.provider.osinterface.SimMpiPages;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiIntegratedRaid;
import com.jalrifen.provider.system.LsiRaidPhysDrive;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiSystem;
import com.jalrifen.provider.system.LsiTarget;

import java.util.ArrayList;
import java.util.Iterator;

public class LsiScsiControllerPort extends LsiMpiPort {
    /**
     * Set by parseScsiPort0 to the port number; the private enumeration methods use local
     * PageAddress variables that shadow this field.
     */
    private int PageAddress;
    private MpiPages mp;

    // The following fields come from SCSI port page 0
    private int Width;
    private int MinSyncTransPerCode;
    private short SignalingType;
    
    private boolean AIPCapable;
    private boolean PTCapable;
    private boolean QASCapable;
    private boolean DTCapable;
    private boolean IUCapable;
    
    private int FWVersion;
    private short IOCExceptions;

    public LsiScsiControllerPort (int AdapterIndex, short PortType, int MpiPortNumber) {
	super (AdapterIndex, PortType);
	this.MpiPortNumber = MpiPortNumber;
        
        if (SimInitializer.Sim)
            mp = new SimMpiPages(AdapterIndex);
        else
            mp = new RealMpiPages(AdapterIndex);
    }

    public int getPageAddress (int ScsiId) {
	// Keeps the low 16 bits of the ID under a fixed high flag; ID 5 gives 0x01000005 and 0x12345
	// gives 0x01002345.
	return 0x1000000 | (ScsiId & 0x0000ffff);
    }

    public short getSignalingType () {
	return SignalingType;
    }

    public int getWidth () {
	return Width;
    }

    public void parseSCSIPortFacts () throws LsiException {

	// In simulation the method sets a fixed SCSI ID of 7 without taking the lock or reading a
	// page.
	if (SimInitializer.Sim) {
	    PortScsiId = 7;
	    return;
	}

	LsiSystem.checkLockAndClearBuffers ();
	try {
	    mp.mpiReadPortFactsPage (MpiPortNumber);
	} catch (LsiException e) {
	    InterfaceLock.unlockInterface(LsiSystem.ILock);
	    throw e;
	}

	// Port facts come back in ReplyBuf rather than the data buffer; the ID is the low 16 bits of
	// word 6.
	PortScsiId = LsiSystem.ReplyBuf[6] & 0xffff;
	InterfaceLock.unlockInterface (LsiSystem.ILock);
    }

    public int getMinSyncTransPerCode() {
	return MinSyncTransPerCode;
    }

    /**
     * Asks the driver for addresses at index 0, 1, 2 and so on until getSCSIAddress throws. Only
     * an exception whose text ends in "Device Index out of range" runs the RAID passes below; any
     * other exception ends enumeration without them.
     */
    public void initAdapterTargets (LsiSCSIAdapter newAdapter, LsiDriverInfo driverInfo) {
	
	int index = 0;
	int ScsiId;
	while (true) {
	    try {
		ScsiId = driverInfo.getSCSIAddress (index++);
	    } catch (LsiException e) {
		if (e.toString().endsWith ("Device Index out of range")) {
		    // Runs after all targets are added, because initRaidPhysicalDisks finds the volume by
		    // searching getTargets.
		    if (newAdapter.hasIR())
			initRaidPhysicalDisks(newAdapter);

		    if (newAdapter.hasInactiveIR ()) {
			for (LsiIntegratedRaid eachInactiveRaid : (ArrayList<LsiIntegratedRaid>) newAdapter.getInactiveIRVolumes() ) {
			    ScsiId = eachInactiveRaid.getVolScsiId();
			    // The inactive volume target is added first so initInactiveRaidPhysicalDisks can
			    // find it in getTargets.
			    initInactiveTarget(newAdapter, ScsiId, (short) 0);
			    initInactiveRaidPhysicalDisks(newAdapter, ScsiId, eachInactiveRaid.getRaidType());
			}
		    }
		    return;
		}
		return;
	    }
	    initTarget(newAdapter, ScsiId, driverInfo.getAdapterType());
	}

    }

    public void parseSCSIIocFacts () throws LsiException {
        LsiSystem.checkLockAndClearBuffers ();

	try {
	    mp.mpiReadIocFactsPage ();
	} catch (LsiException e) {
	    InterfaceLock.unlockInterface(LsiSystem.ILock);
	    throw e;
	}

	// The message version is the low 16 bits of word 0 written in hex. 0x0102 becomes "102" and
	// selects all of word 14, and 0x0101 selects the low half of word 7. Any other version leaves
	// FWVersion unchanged.
	String strMsgVer = Integer.toHexString(LsiSystem.ReplyBuf[0] & 0xffff);
	if (strMsgVer.equals("102"))
	    FWVersion = LsiSystem.ReplyBuf[14];
	else if (strMsgVer.equals("101"))
	    FWVersion = LsiSystem.ReplyBuf[7] & 0xffff;

	// Only bit 0 of word 3 is kept, so IOCExceptions is 0 or 1.
	IOCExceptions = (short)(LsiSystem.ReplyBuf[3] & 1);
	InterfaceLock.unlockInterface (LsiSystem.ILock);
    }

    /**
     * Unpacks each page 5 entry: the disk number is in the low byte, the bus in bits 16 to 23 and
     * a flag in the top byte. An entry is used only when the bus is nonzero, the flag is 1 and all
     * bus bits lie within the volume's pool. For example, 0x01020003 with pool 0x06 gives disk 3
     * on bus 2 and is taken.
     */
    private void initHotSparePhysicalDrives (LsiSCSIAdapter newAdapter, LsiTarget volume) {

	int[] hotSpareList;
	int eachHotSpare;
	int index = 0;
	LsiRaidPhysDrive newRaidPhysDrive;

	short hotSparePool = (short) volume.getHotSparePool();

	try {
	    hotSpareList = newAdapter.getIOC5HotSparesList();
	} catch (LsiException e) {
	    // Without a hot spare list, no spares are added.
	    return;
	}
	
	for (index = 0; index < hotSpareList.length; index++) {
	    eachHotSpare = hotSpareList[index];
	    int PhysDiskNum = eachHotSpare & 0xff;
	    short PhysDiskBus = (short)((eachHotSpare & 0xff0000) >> 16);
	    if ((PhysDiskBus != 0) &&
		(((eachHotSpare & 0xff000000) >> 24) == 1) &&
		((hotSparePool & PhysDiskBus) == PhysDiskBus)) {
		// Enumerate the device behind the hot spare and populate its
		// LsiScsiDevicePort in the LsiRaidPhysDrive

		newRaidPhysDrive = new LsiRaidPhysDrive (newAdapter.getAdapterIndex(),
							 newAdapter.getProtocol(),
							 newAdapter.getVirtDriveAddr(),
							 PhysDiskNum,
							 newAdapter.getIR().getRaidType());
	    
		// Lookup failures are ignored, so the drive is still added with whatever the failed call
		// left in it.
		try {
		    newRaidPhysDrive.getTargetInfo();
		
		} catch (LsiException e1) {}
		  
		int ScsiId = newRaidPhysDrive.getScsiAddress();
		int PageAddress = getPageAddress(ScsiId);
		LsiScsiDevicePort newRaidPhysDevicePort =
		    new LsiScsiDevicePort (AdapterIndex, newAdapter.getProtocol(), PageAddress);
		try {
		    newRaidPhysDevicePort.parseScsiDevice0(newRaidPhysDrive);
		} catch (LsiException e) {}

		newRaidPhysDrive.setDevicePort (newRaidPhysDevicePort);
		newRaidPhysDrive.setHotSpare (true);
		if (CimInitializer.PrintDebug)
			System.out.println("HotSpare detected for the IRVolume " +
					   "at SCSIID: " + newAdapter.getVirtDriveAddr());

		// Spares join the same list as the volume's member disks and are told apart by the hot
		// spare flag.
		newAdapter.getRaidPhysTargets().add (newRaidPhysDrive);
	    }
	}
    }

    private void initTarget(LsiSCSIAdapter newAdapter, int ScsiId, short AdapterType) {
	LsiTarget newTarget = new LsiTarget (AdapterIndex, ScsiId, AdapterType, newAdapter.getWwid()); 

	// A target at the adapter's virtual drive address is the volume. Its type flags are checked in
	// the order IS, IM, IME, so only the first one the adapter reports is set.
	if (newAdapter.getVirtDriveAddr() == ScsiId) { // This is the actual Raid Volume
	    newTarget.setIsIrVirtualDrive(true);
	    if (newAdapter.hasIS())
		newTarget.setIsISVirtualDrive(true);
	    else if (newAdapter.hasIM())
		newTarget.setIsImVirtualDrive(true);
	    else if (newAdapter.hasIME())
		newTarget.setIsImeVirtualDrive(true);
	}

	try {
	    // If target info cannot be read, the target is dropped and never reaches the adapter's
	    // list.
	    newTarget.getTargetInfo();
	} catch (LsiException e) {
	    return;
	}

	int PageAddress = getPageAddress (ScsiId);

	if (newTarget.isIrVirtualDrive()) {
	    newTarget.setDevicePort (new LsiScsiDevicePort (AdapterIndex, AdapterType, PageAddress));
	    // The virtual volume gets only a dummy LsiScsiDevicePort; its device page is not parsed
	    newAdapter.getTargets().add (newTarget);
	    return;
	}

	// This is not a Virtual Raid Volume - go ahead and enumerate the devices.
	LsiScsiDevicePort newDevicePort = new LsiScsiDevicePort (AdapterIndex, AdapterType, PageAddress);
	// A failed device page 0 read also drops the target.
	try {
	    newDevicePort.parseScsiDevice0(newTarget);
	} catch (LsiException e) { 
	    return;
	}

	newTarget.setDevicePort (newDevicePort);
	newAdapter.getTargets().add (newTarget);
    }

    public int getFWVersion () {
	return FWVersion;
    }

    public short getIOCExceptions () {
	return IOCExceptions;
    }

    /**
     * Finds the target at the adapter's virtual drive address and stops if none exists or it is
     * not flagged as a volume, so initTarget must already have run for that address.
     */
    private void initRaidPhysicalDisks (LsiSCSIAdapter newAdapter) {
	LsiRaidPhysDrive newRaidPhysDrive;
	String EventMsg = "";
	LsiTarget irVolume = null;
	int virtDriveSCSIAddr = newAdapter.getVirtDriveAddr();

	for (LsiTarget eachTarget : (ArrayList<LsiTarget>) newAdapter.getTargets()) {
	    if (eachTarget.getScsiAddress() == virtDriveSCSIAddr) {
		irVolume = eachTarget;
                if (CimInitializer.PrintDebug)
		    System.out.println("An active IRVolume found at TargetID: " + virtDriveSCSIAddr);
		break;
	    }
	}

	if ((irVolume == null) || (!irVolume.isIrVirtualDrive()))
	    return;


	// Now we have the Raid Volume object in irVolume. Enumerate the physical disks
	// This is going to be used for the event log message after enumerating the physical disks
	EventMsg += "Volume SCSI Address " + virtDriveSCSIAddr + ": Volume Status 0x" +
	    Integer.toHexString(irVolume.getVolumeStatus());

	for (int i = 0; i < irVolume.getNumOfPhysDisks(); i++) {
	    // Each list entry packs the disk number in the top byte and the bus in bits 16 to 23;
	    // 0x02010000 gives disk 2 on bus 1.
	    int packedValue = (Integer)irVolume.getRVP0PhysDiskList().get(i);
	    int PhysDiskNum = (packedValue & 0xff000000) >> 24;
	    int PhysDiskBus = (packedValue & 0x00ff0000) >> 16;
	    int RaidType = -1;
	    
	    // The RAID type follows the volume flags: IS gives 0, IME 1 and IM 2, otherwise -1.
	    if (irVolume.isISVirtualDrive()) 
		RaidType = 0;
	    else if (irVolume.isImeVirtualDrive())
		RaidType = 1;
	    else if (irVolume.isImVirtualDrive()) 
		RaidType = 2;

	    newRaidPhysDrive = new LsiRaidPhysDrive (newAdapter.getAdapterIndex(),
						     newAdapter.getProtocol(),
						     newAdapter.getVirtDriveAddr(),
						     PhysDiskNum,
						     PhysDiskBus,
						     RaidType);

	    // Failures here are ignored, so every listed member disk is still recorded and named in
	    // the event text.
	    try {
		newRaidPhysDrive.getTargetInfo();
		
	    } catch (LsiException e1) {}
		  
	    int ScsiId = newRaidPhysDrive.getScsiAddress();
	    int PageAddress = getPageAddress(ScsiId);
	    LsiScsiDevicePort newRaidPhysDevicePort =
		new LsiScsiDevicePort (AdapterIndex, newAdapter.getProtocol(), PageAddress);
	    try {
		newRaidPhysDevicePort.parseScsiDevice0(newRaidPhysDrive);
	    } catch (LsiException e) {}

	    newRaidPhysDrive.setDevicePort (newRaidPhysDevicePort);

	    EventMsg += " * Physical Disk " + (((Integer)irVolume.getRVP0PhysDiskList().get(i) & 0xff000000) >> 24) +
		": SCSI Addr " + newRaidPhysDrive.getScsiAddress() +
		", Serial Number: " + newRaidPhysDrive.getSerialNum() + 
		", Disk Status 0x" + Integer.toHexString(newRaidPhysDrive.getDiskStatus());

	    newAdapter.getRaidPhysTargets().add (newRaidPhysDrive);
	}

	// One informational event lists the volume status and all member disks, and the interface lock
	// is taken around writeEvent just as for a page read.
	if (CimInitializer.LogErrors) {
	    String[] EventMsgArray = new String[1];
	    EventMsgArray[0] = EventMsg;
	    LsiSystem.checkLockAndClearBuffers ();
	    LsiSystem.Interface.writeEvent (MpiEvent.SEVERITY_INFO,
				  MpiEvent.LOG_RAID_VOL_FOUND,
				  1,
				  EventMsgArray);
	    InterfaceLock.unlockInterface (LsiSystem.ILock);
	}

	// Hot spares are looked up only for IM or IME volumes with a nonzero pool, and only after the
	// member disks are added.
	if ((irVolume.getHotSparePool() != 0) &&
	    ((irVolume.isImVirtualDrive()) || (irVolume.isImeVirtualDrive())))
	    initHotSparePhysicalDrives (newAdapter, irVolume);

    }

    public void parseScsiPort0 (LsiSCSIAdapter newAdapter) throws LsiException {
        int PageNumber = 0;
        PageAddress = MpiPortNumber;

        LsiSystem.checkLockAndClearBuffers ();
        try {
            mp.mpiReadScsiPortPage(PageNumber, PageAddress, newAdapter);
        } catch (LsiException e) {
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }

        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("parseScsiPort0");
        }

        int Capabilities = LsiSystem.DataBufFromMpi[1];

        // Bit 31 needs the unsigned shift, because >> would sign-extend to -1 and the test against
        // 1 would never pass.
        AIPCapable = ((Capabilities & 0x80000000) >>> 31) == 1;
	// Width is bit 29 alone, so it is 0 or 1.
	Width = (Capabilities & 0x20000000) >> 29;
	// Bits 8 to 15; a word of 0x00000A00 gives 0x0A.
	MinSyncTransPerCode = (Capabilities & 0x0000ff00) >> 8;
	PTCapable = ((Capabilities & 0x00000008) >> 3) == 1;
	QASCapable = ((Capabilities & 0x00000004) >> 2) == 1;
	DTCapable = ((Capabilities & 0x00000002) >> 1) == 1;
	IUCapable = (Capabilities & 0x00000001) == 1;
	  
	// The signaling type is the low two bits of word 2, so it ranges from 0 to 3.
	SignalingType = (short) (LsiSystem.DataBufFromMpi[2] & 0x00000003);

	InterfaceLock.unlockInterface (LsiSystem.ILock);
    }

    /**
     * Mirrors initRaidPhysicalDisks for an inactive volume, with these differences: it takes the
     * RAID type from the caller, marks each disk inactive, uses getInactiveTargetInfo, and files
     * disks in the inactive list without logging or hot spares.
     */
    private void initInactiveRaidPhysicalDisks(LsiSCSIAdapter newAdapter, int virtDriveSCSIAddr, int RaidType) {
	LsiRaidPhysDrive newRaidPhysDrive;

	LsiTarget irVolume = null;

	for (LsiTarget eachTarget : (ArrayList<LsiTarget>) newAdapter.getTargets()) {
	    if (eachTarget.getScsiAddress() == virtDriveSCSIAddr) {
		irVolume = eachTarget;
		break;
	    }
	}

	if ((irVolume == null) || (!irVolume.isIrVirtualDrive()))
	    return;

	// Now we have the Raid Volume object in irVolume. Enumerate the physical disks
	for (int i = 0; i < irVolume.getNumOfPhysDisks(); i++) {
	    int packedValue = (Integer)irVolume.getRVP0PhysDiskList().get(i);
	    int PhysDiskNum = (packedValue & 0xff000000) >> 24;
	    int PhysDiskBus = (packedValue & 0x00ff0000) >> 16;  
	    newRaidPhysDrive = new LsiRaidPhysDrive (newAdapter.getAdapterIndex(),
						     newAdapter.getProtocol(),
						     virtDriveSCSIAddr,
						     PhysDiskNum,
						     PhysDiskBus,
						     RaidType);
	    newRaidPhysDrive.setActive (false);
	    try {
		newRaidPhysDrive.getInactiveTargetInfo();
	    } catch (LsiException e) {}

	    int ScsiId = newRaidPhysDrive.getScsiAddress();
	    int PageAddress = getPageAddress(ScsiId);
	    LsiScsiDevicePort newRaidPhysDevicePort =
		new LsiScsiDevicePort (AdapterIndex, newAdapter.getProtocol(), PageAddress);
	    try {
		newRaidPhysDevicePort.parseScsiDevice0(newRaidPhysDrive);
	    } catch (LsiException e) {}

	    newRaidPhysDrive.setDevicePort (newRaidPhysDevicePort);
	    newAdapter.getInactiveRaidPhysTargets().add (newRaidPhysDrive);
	}

    }

    private void initInactiveTarget(LsiSCSIAdapter newAdapter, int ScsiId, short AdapterType) {
	LsiTarget newTarget = new LsiTarget (AdapterIndex, ScsiId, AdapterType, newAdapter.getWwid());
	LsiIntegratedRaid tempIR = null;

	newTarget.setScsiStatus("Inactive");
	// The two lists were filled in parallel by LsiMpiIoc.parseIoc2, so advancing both iterators
	// together keeps tempIR paired with the address in currScsiId.
	Iterator<LsiIntegratedRaid> i = newAdapter.getInactiveIRVolumes().iterator();
	Iterator<Integer> j = newAdapter.getInactiveVirtDriveAddress().iterator();
	int currScsiId;

	while (j.hasNext()) {
	    currScsiId = j.next();
	    if (i.hasNext())
		tempIR = i.next();

	    if (currScsiId == ScsiId) {

		newTarget.setActive(false);
		newTarget.setIsIrVirtualDrive(true);
		if (tempIR.getRaidType() == 0) {
		    newTarget.setIsISVirtualDrive(true);
		    if (CimInitializer.PrintDebug)
			System.out.println("An inactive ISVolume found at TargetID: " + ScsiId);
		}
		else if (tempIR.getRaidType() == 1) {
		    newTarget.setIsImeVirtualDrive(true);
		    if (CimInitializer.PrintDebug)
			System.out.println("An inactive IMEVolume found at TargetID: " + ScsiId);
		}
		else if (tempIR.getRaidType() == 2) {
		    newTarget.setIsImVirtualDrive(true);
		    if (CimInitializer.PrintDebug)
			System.out.println("An inactive IMVolume found at TargetID: " + ScsiId);
		}
		break;
	    }
	}

	try {
	    // If inactive target info cannot be read, the target is dropped.
	    newTarget.getInactiveTargetInfo();
	} catch (LsiException e) {
	    return;
	}

	int PageAddress = getPageAddress (ScsiId);
	// This is an inactive Raid Volume - no need to go ahead and
	// enumerate the devices.
	newTarget.setDevicePort (new LsiScsiDevicePort (AdapterIndex, AdapterType, PageAddress));
	// Added to the main target list, where initInactiveRaidPhysicalDisks looks it up next.
	newAdapter.getTargets().add (newTarget);
    }
}
