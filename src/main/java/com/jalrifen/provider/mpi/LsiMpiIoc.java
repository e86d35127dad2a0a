/*
 * Reads IOC configuration pages 0, 1, 2 and 5 for one adapter and decodes them from the shared
 * LsiSystem.DataBufFromMpi word array. The page source is chosen once in the constructor:
 * SimMpiPages when SimInitializer.Sim is set, RealMpiPages otherwise. Every parse method keeps the
 * same order: LsiSystem.checkLockAndClearBuffers, mpiReadIocPage, decode, then
 * InterfaceLock.unlockInterface. The unlock is also done before a read failure is rethrown. Pages
 * 0 and 1 fill this object's PCI fields, page 2 records active and inactive RAID volumes on the
 * adapter, and page 5 copies the raw hot spare entries into the adapter.
 */
package com.jalrifen.provider.mpi;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.MpiPages;
import com.jalrifen.provider.osinterface.RealMpiPages;
import com.jalrifen.provider.osinterface.SimMpiPages;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiIntegratedRaid;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiSystem;

public class LsiMpiIoc {
    public static final int SCSI_1020 = 0x20;
    public static final int SCSI_1030 = 0x30;
    public static final int FC909 = 0x621;
    public static final int FC929_0= 0x622;
    public static final int FC929_1= 0x623;
    public static final int FC919 = 0x624;
    public static final int FC919X = 0x628;
    public static final int FC929X_0= 0x626;
    public static final int FC929X_1= 0x627;
        
    /**
     * Zero until parseIoc0 fills the PCI identifier fields.
     */
    private int PciDeviceId;
    private int PciRevisionId;
    private int PciVendorId;
    /**
     * Set by parseIoc1 and zero before then.
     */
    private byte PciSlotNum;
    private MpiPages mp;
    private int AdapterIndex;

    /**
     * The Sim flag is read only here, so changing it later does not switch this instance's page
     * source.
     */
    public LsiMpiIoc(int AdapterIndex) {
	this.AdapterIndex = AdapterIndex;
        if (SimInitializer.Sim)
            mp = new SimMpiPages(AdapterIndex);
        else
            mp = new RealMpiPages(AdapterIndex);
    }

    public int getAdapterIndex() {
        return AdapterIndex;
    }
    
    public int getPciDeviceId() {
        return PciDeviceId;
    }

    public void parseIoc0(LsiAdapter newAdapter) throws LsiException {
        int PageNumber = 0;
        // Clears the shared buffers first so the decoding below cannot pick up words left by an
        // earlier page read.
        LsiSystem.checkLockAndClearBuffers();
        try {
            mp.mpiReadIocPage(PageNumber, newAdapter);
        } catch (LsiException e) {
            // Releasing the lock before rethrowing keeps a failed read from blocking every later
            // caller of the interface.
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }
   
        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("parseIoc0");
        }

        // Word 3 packs the vendor in its low half and the device in its high half; for 0x12345678
        // the vendor is 0x5678 and the device is 0x1234.
        PciVendorId = LsiSystem.DataBufFromMpi[3] & 0xffff;
        PciDeviceId = (LsiSystem.DataBufFromMpi[3] & 0xffff0000) >> 16;
	PciRevisionId = LsiSystem.DataBufFromMpi[4] & 0xff;
	
	// Unlocked only after the fields are copied, because the buffer is shared and the next locked
	// read clears it.
	InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    public void parseIoc2(LsiSCSIAdapter newAdapter) throws LsiException {
        int PageNumber = 2;
        int EntrySize = 2; /* 2 WORDS */

        LsiSystem.checkLockAndClearBuffers();

        try {
            mp.mpiReadIocPage(PageNumber, newAdapter);
        } catch (LsiException e) {
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }

        int VolIndex = 0;

        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("parseIoc2");
        }

        // The low byte of word 2 is the volume count; zero skips the loop and leaves the adapter
        // unchanged.
        int NumOfRaidVols = (LsiSystem.DataBufFromMpi[2] & 0xff) ;

        if (NumOfRaidVols > 0) {
            for (int i = 0; i < NumOfRaidVols; i++) {
                // Each volume entry is two words starting at word 3, so volume k uses words 3+2k
                // and 4+2k, and the second volume reads words 5 and 6. The first word has the ID
                // in its low byte and the bus in the next byte.
                int VolId = LsiSystem.DataBufFromMpi[3 + EntrySize * VolIndex] & 0xff;
                int VolBus = (LsiSystem.DataBufFromMpi[3 + EntrySize * VolIndex] & 0xff00) >> 8;
                int VolType = LsiSystem.DataBufFromMpi[4 + EntrySize * VolIndex] & 0xff;

                // Bit 11 indicates the volume is not active. If not set, then it is active.
                if ((LsiSystem.DataBufFromMpi[4 + EntrySize * VolIndex] & 0x800) == 0) {

                    LsiIntegratedRaid newIR = new LsiIntegratedRaid(VolType, VolId, VolBus, true);   
                    // The virtual drive address is the low 16 bits, with the bus above the ID; ID
                    // 0x05 on bus 0x01 gives 0x0105.
                    newAdapter.setVirtDriveAddr(LsiSystem.DataBufFromMpi[3 + EntrySize * VolIndex] & 0xffff);
                    newAdapter.setIR(newIR);
                }
                else {
                    LsiIntegratedRaid newInactiveIR = new LsiIntegratedRaid(VolType, VolId, VolBus, false);
                    // Volumes and addresses are appended to two lists in the same order, and
                    // LsiScsiControllerPort.initInactiveTarget walks both in step to pair them, so
                    // these two adds must stay together.
                    newAdapter.getInactiveIRVolumes().add(newInactiveIR);
                    int VirtDrive = LsiSystem.DataBufFromMpi[3 + EntrySize * VolIndex] & 0xffff;
                    newAdapter.getInactiveVirtDriveAddress().add(new Integer(VirtDrive));
                    newAdapter.setInactiveIR(true);
                    // Types 0, 1 and 2 set the IS, IME and IM flags; any other type sets only the
                    // general inactive flag.
                    if (VolType == 0)
                        newAdapter.setInactiveIS(true);
                    else if (VolType == 1)
                        newAdapter.setInactiveIME(true);
                    else if (VolType == 2)
                        newAdapter.setInactiveIM(true);                   
                }
                VolIndex += 1;
            }
        }

        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    public void parseIoc1(LsiAdapter newAdapter) throws LsiException {
        int PageNumber = 1;
        LsiSystem.checkLockAndClearBuffers ();
        try {
            mp.mpiReadIocPage(PageNumber, newAdapter);
        } catch (LsiException e) {
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }

        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("parseIoc1");
        }

	// The slot number is byte 1 of word 3; 0x00000A00 gives slot 10.
	PciSlotNum = (byte)((LsiSystem.DataBufFromMpi[3] & 0xff00) >> 8);
	InterfaceLock.unlockInterface (LsiSystem.ILock);
    }
    
    public byte getPciSlotNum() {
	return PciSlotNum;
    }

    public void parseIoc5(LsiSCSIAdapter newAdapter) throws LsiException {
	int PageNumber = 5;

	LsiSystem.checkLockAndClearBuffers();

	try {
            mp.mpiReadIocPage(PageNumber, newAdapter);
        } catch (LsiException e) {
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }

	if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("parseIoc5");
        }

        // The entry count comes from the low byte of word 2 and sizes the list before it is
        // filled.
        int spareListLength = LsiSystem.DataBufFromMpi[2] & 0xff;
        newAdapter.initIOC5HotSparesList(spareListLength);
        for (int i = 0; i < spareListLength; i++) {
	    try {

		// Entries are copied raw from word 3 on, and
		// LsiScsiControllerPort.initHotSparePhysicalDrives later unpacks the disk number, bus and
		// flag byte. An LsiException from the getter is ignored and the loop moves on to the next
		// entry.
		newAdapter.getIOC5HotSparesList()[i] = LsiSystem.DataBufFromMpi[i + 3];
	    } catch (LsiException e) {
	    }
	}	
 		
	InterfaceLock.unlockInterface (LsiSystem.ILock);
    }

}
