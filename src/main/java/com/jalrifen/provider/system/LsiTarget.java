package com.jalrifen.provider.system;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.MpiEvent;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiMpiPort;
import com.jalrifen.provider.osinterface.MpiPages;
import com.jalrifen.provider.osinterface.RaidRequestMessage;
import com.jalrifen.provider.osinterface.RealMpiPages;
import com.jalrifen.provider.osinterface.RealRaidRequestMessage;
import com.jalrifen.provider.osinterface.RealScsiCmds;
import com.jalrifen.provider.osinterface.ScsiCmds;
import com.jalrifen.provider.osinterface.SimMpiPages;
import com.jalrifen.provider.osinterface.SimRaidRequestMessage;
import com.jalrifen.provider.osinterface.SimScsiCmds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

/**
 * This class describes a SCSI Target Device and contains its properties and
 * methods. It has methods to get a target's properties, set them, and parse
 * responses from the different device's method calls.
 */
public class LsiTarget {

   
    /** SCSI INITIATOR Type **/
    public static final int    SCSI_INITIATOR                  = 0;

    /** FC INITIATOR Type **/
    public static final int    FC_INITIATOR                    = 1;

    /** DISKDRIVE DEVICE TYPE **/
    public static final int    DISKDRIVE                       = 0;

    /** TAPEDRIVE DEVICE TYPE **/
    public static final int    TAPEDRIVE                       = 1;

    /** PROCDEV DEVICE TYPE **/
    public static final int    PROCDEV                         = 3;

    /** SESDEV DEVICE TYPE **/
    public static final int    SESDEV                          = 0x0d;

    /** WORM DEVICE TYPE **/
    public static final int    WORM                            = 4;

    /** CDROM DEVICE TYPE **/
    public static final int    CDROM                           = 5;

    /** MAGOPTICAL DEVICE TYPE **/
    public static final int    MAGOPTICAL                      = 7;

    /** CHANGERDEVICE DEVICE TYPE **/
    public static final int    CHANGERDEVICE                   = 8;

    /** UNKNOWNORNODEVICETYPE DEVICE TYPE **/
    public static final int    UNKNOWNORNODEVICETYPE           = 0x01f;

    /** DVD DEVICE TYPE **/
    public static final int    DVD                             = 0x020;

    /** CD DEVICE TYPE **/
    public static final int    CD                              = 0x0f;

    /** CD-R DEVICE TYPE **/
    public static final int    CDR                             = 0x09;

    /** CD-RW DEVICE TYPE **/
    public static final int    CDRW                            = 0x0a;

    /** DVD-ROM DEVICE TYPE **/
    public static final int    DVDROM                          = 0x10;

    /** DVD-R DEVICE TYPE **/
    public static final int    DVDR                            = 0x11;

    /** DVD-RW DEVICE TYPE **/
    public static final int    DVDRW                           = 0x12;

    /** OPTIMAL DEVICE STATE **/
    public static final short  OPTIMAL                         = 0;

    /** DEGRADED DEVICE STATE **/
    public static final short  DEGRADED                        = 1;

    /** FAILED DEVICE STATE **/
    public static final short  FAILED                          = 2;

    /** FULLY_REDUNDANT DEVICE STATE **/
    public static final short  FULLY_REDUNDANT                 = 2;

    /** DEGRADED_REDUNDANCY DEVICE STATE **/
    public static final short  DEGRADED_REDUNDANCY             = 3;

    /** REDUNDANCY_LOST DEVICE STATE **/
    public static final short  REDUNDANCY_LOST                 = 4;

    /** UNKNOWN DEVICE STATE **/
    public static final short  UNKNOWN                         = 0;

    /** NO_ADDITIONAL_STATUS DEVICE STATE **/
    public static final short  NO_ADDITIONAL_STATUS            = 0;

    /** PROTECTED_REBUILD DEVICE STATE **/
    public static final short  PROTECTED_REBUILD               = 4;

    /** NO_RESYNC_IN_PROGRESS DEVICE STATE **/
    public static final short  NO_RESYNC_IN_PROGRESS           = 0;

    /** RESYNC_IN_PROGRESS DEVICE STATE **/
    public static final short  RESYNC_IN_PROGRESS              = 1;
    
    /** Cfg Page header **/
    private static final int MPI_CONFIG_PAGETYPE_SCSI_DEVICE   = 4;
    private static final int MPI_CONFIG_PAGETYPE_FC_DEVICE     = 6;
    
    /** Page header kept locally **/
    protected int FcDevicePage0PageHeader = -1;
    /**
     * -1 means the header has not been read yet.
     */
    protected int ScsiDevicePage0PageHeader = -1;
    protected RealMpiPages RealMpiPage;

    // Member Variables
    /** holds the timestamp of the previous progress calculation **/
    private static long  PrevTimeStamp              = 0;

    /** holds the previous Percent Complete Value **/
    private static float PrevPercentComplete        = 0;

    /** Used to handle the ScsiCommand interface **/
    protected ScsiCmds         sc;

    /** Used to handle MPI page calls **/
    protected MpiPages         mp;

    /** Which Adapter is this Target part of **/
    protected int              AdapterIndex;

    /** Which SCSI device should the target send to (BusId, TargetId, LUN) **/
    protected int              ScsiAddress;

    /** What kind of Initiator handles this target **/
    protected int              InitType;

    /** Port of the device **/
    protected LsiMpiPort       DevicePort;

    /** What kind of device is this target **/
    protected int              DeviceType;

    /** What is the World Wide Name of the Target **/
    protected String           Wwid;

    /** What type of access Read/Write or ReadOnly **/
    protected int              Access;

    /**
     * number of logical block addresses (the LBA is the address of the last
     * logical block of data on the Logical Unit)
     **/
    protected int              NumberOfBlocks;

    /**
     * logical block length (indicates the number of bytes of user data contaned
     * in the block)
     **/
    protected int              BlockLen;

    /** SCSI version number from the Inquiry data **/
    protected int              ScsiVersion;

    /** SCSI ID of the initiator port **/
    protected int              InitiatorId;

    /** Controller ID **/
    protected String           ControllerId;

    /** VendorId from Inqury data **/
    protected String           VendorId;

    /** ProductId from Inquiry data **/
    protected String           ProductId;

    /** Scsi status may be Ok or Error **/
    protected String           ScsiStatus;

    /** Serial number of the target **/
    protected String           SerialNum;

    /** Revision from Inquiry data **/
    protected String           Revision;

    /** Has Mse smart status **/
    protected String           MseSmartStatus;

    /** Is the drive removable **/
    protected boolean          Removable;

    /** Does the drive have Smart Capability **/
    protected boolean          SmartCapable;

    /** Is Smart currently enabled on a drive **/
    protected boolean          SmartEnabled;

    /** Is Media Present on the drive **/
    protected boolean          MediaPresent;

    /**
     * MPTFusion Integrated Mirroring Enhanced Virtual drive
     **/
    protected boolean          ImeVirtualDrive         = false;

    /** Integrated Mirroring Virtual drive **/
    protected boolean          ImVirtualDrive          = false;

    /** Integrated Striping virtual drive **/
    protected boolean          ISVirtualDrive          = false;

    /** Integrated RAID virtual drive **/
    protected boolean          IrVirtualDrive          = false;

    /**
     * Tells if a drive is possibly in a MPTFusion Integrated Mirroring Enhanced
     * volume
     **/
    protected boolean          ImePhysicalDrive        = false;

    /**
     * Tells if a drive is possibly in a Integrated Mirroring non-enhanced
     * volume
     **/
    protected boolean          ImPhysicalDrive         = false;

    /**
     * Tells if a drive is possibly in a Integrated Striping volume
     **/
    protected boolean          ISPhysicalDrive         = false;

    /**
     * Tells if a drive is possibly in a Integrated RAID volume
     **/
    protected boolean          IrPhysicalDrive         = false;

    /**
     * Is queing supported on this target
     **/
    protected boolean          QueTaged;

    /**
     * Holds Short profile codes appended by parseGetConfiguration.
     */
    private Vector             FormatsSupported;

    /** Degraded mode field of the RAID Volume Page 0 volume status **/
    private short              DegradedMode;

    /** Redundancy status derived from the degraded mode **/
    private short              RedundancyStatus;

    /** Resync bit of the volume status **/
    private short              Resync;

    /** Storage redundancy derived from the resync bit **/
    private short              StorageRedundancy;

    /** Status of the Volume **/
    private int                VolumeStatus;

    /** Volume settings: bit 0 = Write Cache, bit 1 = SMART **/
    private int                VolumeSettings;

    /** size of the stripe **/
    private long               StripeSize;

    /** the number of physical disks that belong to this volume **/
    private int                NumOfPhysDisks;

    /**
     * holds boolean to tell if we have already logged events on a volume
     * discovery
     **/
    private boolean            EventsLogged;

    /** Is Smart enabled or disabled **/
    private String             Smart;

    /** Is Write Cache Enabled or Disabled **/
    private String             WriteCache;

    /**
     * List of Physical Disks (PhysDiskNum) in a volume
     **/
    private ArrayList          RVP0PhysDiskList;

    /**
     * Set from the RAID Volume Page 0 list at discovery, and kept for comparison with later reads.
     */
    private ArrayList          prevRVP0PhysDiskList;

    /** Which HotSpare a drive may be taken from. **/
    private byte               HotSparePool;

    /** storage redundancy event state **/
    private short              EventStorageRedundancy;

    /** redundancy status event state **/
    private short              EventRedundancyStatus;

    /** is this target a Saf-Te Processor **/
    boolean                    isSafteProcessor        = false;

    /** Enclosure of a Saf-Te Processor target **/
    LsiEnclosure               lsiEnclosure;

    /** Page codes for the diagnostic and read buffer commands **/
    public static final int    CONFIGPAGE              = 0;

    /**
     * Used both as the read buffer page for slot SCSI IDs and as the status page for Receive
     * Diagnostic Results.
     */
    public static final int    SAFTESTATUS             = 1;

    /**
     * Parsed exactly like the SAFTESTATUS status page.
     */
    public static final int    THRESHOLDIN             = 2;

    /**
     * Set by parseRequestSense, and kept unchanged when that command fails.
     */
    private byte               asc;

    private byte               ascq;

    /**
     * MRIE as read from the IEC mode page before any change.
     */
    private short              initialMode;

    /**
     * MRIE after parseAndSetSmartMode. It is 6 only when the mode select succeeded or the drive
     * was already in mode 6.
     */
    private short              currentMode;

    int[]                      enclStatusBuffer;

    /**
     * Length in dwords, not bytes.
     */
    int                        statusPageLength;
    
    int turnOffAlarmDword;

    /**
     * Targets start out active.
     */
    protected boolean active = true;
    
    // Member Functions

    /**
     * This is a constructor for LsiTarget class. If SIM is true, the Target
     * types below are used, otherwise RealTypes are used:
     * <ol>
     * <li> private SimScsiCmds sc;
     * <li> private SimMpiPages mp;
     * </ol>
     * 
     * @param adp
     *            Adapter index
     * @param addr
     *            Scsi Address (BusId, TargetId, Lun)
     * @param it
     *            Initiator Type
     * @param cid
     *            Controller ID
     */
    public LsiTarget(int adp, int addr, int it, String cid) {
        AdapterIndex = adp;
        ScsiAddress = addr;
        InitType = it;
        ControllerId = cid;
        // The simulated or real command classes are chosen once, here. Changing SimInitializer.Sim
        // later does not affect this target.
        if (SimInitializer.Sim) {
            sc = new SimScsiCmds(adp, addr);
            mp = new SimMpiPages(adp);
        } else {
            sc = new RealScsiCmds(adp, addr);
            mp = new RealMpiPages(adp);
        }
        // Page headers are always read through the real MPI pages, even when SIM selects the
        // simulated sc and mp.
        RealMpiPage = new RealMpiPages(adp);
        ImPhysicalDrive = false;
        EventsLogged = false;
        FormatsSupported = new Vector();
    }

    /**
     * This method send controls Enclosure Elements. The elements that are
     * controlled and there corresponding values are:
     * 
     * <ol>
     * <li> - turnOffAlarmDword - turns off the alarm when the Saf-TE alarm is
     * sounding.</li>
     * </ol>
     * 
     * @param controlCode
     *            control value passed to the Send Diagnostic command
     */
    public void controlEnclosureElements(int controlCode) { // for turning off
                                                          // alarm

        /*
         * Method handles the MPI interface lock in case the Interface starts to
         * grow
         */
        LsiSystem.checkLockAndClearBuffers();

        // ---- turn off the alarm --------------------------------
        try {
            // This needs enclStatusBuffer, statusPageLength and turnOffAlarmDword, which only
            // parseEnclosureStatus sets, so the status page must have been read first.
            sc.scsiSendDiagnostic(isQueTaged(), statusPageLength,
                                  enclStatusBuffer, controlCode,
                                  turnOffAlarmDword);
        } catch (LsiException e) {
            // unlock
            if (CimInitializer.PrintDebug) {
                System.out.println("Exception in SendDiagnostic SCSI Command");
            }
            // Failures are only printed. The lock is released on both paths and the caller gets no
            // indication.
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            return;
        }
        // unlock
        InterfaceLock.unlockInterface(LsiSystem.ILock);
        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("Executed SendDiagnostic");
        }
        return;
    }

    /**
     * Method used to compare LsiTargets
     * 
     * @return boolean value (True or False)
     */
    public boolean equals(Object obj) {
        if(obj == null) {
            return false;
        }
        /*
         * Handles Discovered NonDiskDevice, in FC Enclosed World Wide Name is
         * NULL when not discovered, so a check is performed so that a
         * NullPointer Exception will not get thrown
         */
        if (!(obj instanceof LsiTarget)) {
           return false; 
        }
        // Two targets whose Wwid is still null compare equal. Wwid is "hexAddress : adapterIndex";
        // for example, address 0x010203 on adapter 1 gives "10203 : 1".
        if (Wwid == null) {
            return ((LsiTarget) obj).getWwid() == null; 
        }

        return Wwid.equals(((LsiTarget) obj).getWwid());
    }

    public int getAccess() {
        return Access;
    }

    /**
     * This method returns the adapters array index
     * 
     * @return Integer
     */
    public int getAdapterIndex() {
        return AdapterIndex;
    }

    /**
     * This method returns ASC, Additional Sense Code, an error code
     * 
     * @return byte
     */
    public byte getASC() {
        return asc;
    }

    /**
     * This method returns ASCQ, Additional Sense Code Qualifier, an
     * additional error value
     * 
     * @return byte
     */
    public byte getASCQ() {
        return ascq;
    }

    public int getBlockLen() {
        return BlockLen;
    }

    /**
     * This method returns the BlocksRemaining local variable when the volume is
     * doing a resync action with the PhysDisks
     * 
     * @return long
     */
    public long getBlocksRemaining() {
        return BlocksRemaining;
    }

    /**
     * This method returns which bus the target resides on
     * 
     * @return Integer
     */
    public int getBusId() {
        // ScsiAddress packs the target id in bits 0 to 7, the bus in bits 8 to 15 and the LUN in
        // bits 16 to 23. For example, 0x010203 gives LUN 1, bus 2 and target 3.
        return (ScsiAddress & 0x00FF00) >> 8; // BUS;
    }

    /**
     * This method returns the port value of the controller
     * 
     * @return String
     */
    public String getControllerId() {
        return ControllerId;
    }

    /**
     * This method returns the current SMART mode of the drive
     * 
     * @return short
     */
    public short getCurrentMode() {
        return currentMode;
    }

    /**
     * This method returns an object of LsiMpiPort for the port
     * 
     * @return LsiMpiPort object
     */
    public LsiMpiPort getDevicePort() {
        return DevicePort;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    /**
     * This method returns the current redundancy state of the volume
     * 
     * @return short
     */
    public short getEventRedundancyStatus() {
        return EventRedundancyStatus;
    }

    /**
     * This method returns the resync action(in progress or not) of the volume
     * 
     * @return short
     */
    public short getEventStorageRedundancy() {
        return EventStorageRedundancy;
    }

    /**
     * The header is read once and cached. devId is used only on the first successful call, and a
     * failure leaves -1 so the next call retries.
     */
    public int getFcDevicePage0PageHeader(int devId) throws LsiException {
        int pageNumber = 0;

        if (FcDevicePage0PageHeader == -1) {
            try {  
                FcDevicePage0PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_FC_DEVICE, pageNumber, devId);
            }
            catch (LsiException e) {
                throw e;
            }
        }
        return FcDevicePage0PageHeader;
    }
    
    /**
     * This method indicates which HotSpare Pool that this PhysDisk can be taken
     * from
     * 
     * @return byte
     */
    public byte getHotSparePool() {
        return HotSparePool;
    }

    /**
     * This method returns the initial SMART mode of the drive
     * 
     * @return short
     */
    public short getInitialMode() {
        return initialMode;
    }

    public int getInitiatorId() {

        // check if the target owns it's associated adaptor and grab the scsi
        // initiator id
        LsiAdapter a = (LsiAdapter) (CimInitializer.ThisSystem.getAdapters().get(AdapterIndex));

        if (a instanceof LsiFCAdapter) {
            InitiatorId = ((LsiFCAdapter) a).getFcPort().getPortScsiId();
        } else if (a instanceof LsiSCSIAdapter) {
            InitiatorId = ((LsiSCSIAdapter) a).getScsiPort().getPortScsiId();
        }

        return InitiatorId;
    }

    public int getInitType() {
        return InitType;
    }

    /**
     * This method returns the enclosure of a Saf-TE Processor target
     * 
     * @return LsiEnclosure object
     */
    public LsiEnclosure getLsiEnclosure() {
        return lsiEnclosure;
    }

    public int getNumberOfBlocks() {
        return NumberOfBlocks;
    }

    /**
     * This method returns the number of physical devices that are contained in
     * a RAID Volume
     * 
     * @return Integer
     */
    public int getNumOfPhysDisks() {
        return NumOfPhysDisks;
    }

    /**
     * This method returns a ArrayList(FreeList) of the PhysDisks that belong to
     * a previous RAID Volume
     * 
     * @return ArrayList
     */
    public ArrayList getPrevRVP0PhysDiskList() {
        return prevRVP0PhysDiskList;
    }

    public String getProductId() {
        return ProductId;
    }

    public short getRedundancyStatus() {
        return RedundancyStatus;
    }

    public String getRevision() {
        return Revision;
    }

    /**
     * This method returns the list of PhysDisks from RAID Volume Page 0
     * 
     * @return ArrayList
     */
    public ArrayList getRVP0PhysDiskList() {
        return RVP0PhysDiskList;
    }

    public int getScsiAddress() {
        return ScsiAddress;
    }

    /**
     * The header is read once and cached. devId is used only on the first successful call, and a
     * failure leaves -1 so the next call retries.
     */
    public int getScsiDevicePage0PageHeader(int devId) throws LsiException {
        int pageNumber = 0;

        if (ScsiDevicePage0PageHeader == -1) {
            try {  
                ScsiDevicePage0PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_SCSI_DEVICE, pageNumber, devId);
            }
            catch (LsiException e) {
                throw e;
            }
        }
        return ScsiDevicePage0PageHeader;
    }
   

    
    public int getScsiId() {
        return ScsiAddress & 0x0000FF; // targetId
    }

    public String getScsiStatus() {
        return ScsiStatus;
    }

    public int getScsiVersion() {
        return ScsiVersion;
    }

    public String getSerialNum() {
        return SerialNum;
    }

    public short getStorageRedundancy() {
        return StorageRedundancy;
    }

    public long getStripeSize() {
        return StripeSize;
    }

    public int getTargetId() {
        return ScsiAddress & 0x0000FF; // targetId
    }

    /**
     * This method interacts with the HBA and ses and returns target
     * information.
     * 
     * @param none
     * @return void
     */
    public void getTargetInfo() throws LsiException {
        // Inquiry must run first, because DeviceType, ProductId, VendorId and QueTaged are all
        // used by the steps below.
        try {
            parseInquiry();
            // enclosure services devices are not handled here
            if (DeviceType == SESDEV) {
                // Enclosure services devices are rejected through the catch below, so they are
                // logged and rethrown just like a failed Inquiry.
                throw new LsiException();
            }
        } catch (LsiException e) {
            // any exception other than asc 58 is logged and rethrown
            if (e.getAsc() != LsiException.MEDIUM_NOT_PRESENT) {
                if (CimInitializer.PrintDebug) {
                    System.out.println("getTargetInfo(): DeviceId = "
                                       + Integer.toHexString(ScsiAddress));
                    System.out.println("getTargetInfo(): " + e.toString());
                }
                // write system log event for the failed Inquiry
                if (CimInitializer.LogErrors) {
                    String args[] = new String[1];
                    // The event names only the target id, in decimal, whereas the RAID volume
                    // events use hex with a "0x" prefix.
                    args[0] = Integer.toString((ScsiAddress & 0x0000FF));

                    // writeEvent goes through the shared interface, so it is bracketed by the same
                    // lock as the SCSI commands.
                    LsiSystem.checkLockAndClearBuffers();

                    if (CimInitializer.PrintDebug) {
                        System.out.println("Logging an event after Inquiry "
                                           + "exception for SCSIID: "
                                           + getScsiId());
                    }
                    LsiSystem.Interface.writeEvent(MpiEvent.SEVERITY_ERR, MpiEvent.LOG_DEVICE_ERROR, 1, args);
                    InterfaceLock.unlockInterface(LsiSystem.ILock);
                }
                throw e;
            }
        }

        // Issue a first TUR to clear a pending check condition (for example
        // after a reset); its result is ignored. The second TUR reports the
        // actual state of the drive.
        try {
            testUnitReady();
        } catch (LsiException e) {
        }
        
        try {
            // check if drive is ready
        	testUnitReady();
        } catch (LsiException e) {
            if (CimInitializer.PrintDebug) {
                System.out.println(e.toString());
            }
            // IR virtual drives tolerate any TUR failure. Other targets tolerate only a missing
            // medium.
            if (!(isIrVirtualDrive())) {
            	// if the drive is not ready rethrow the exception, unless
                // asc is 58
                if (e.getAsc() != LsiException.MEDIUM_NOT_PRESENT) {
                    throw e;
                }
            }
        }
        
        
        // isProcessorDevice is true only for the processor whose serial number and Wwid
        // parseInquiry has already filled, so only that device skips the serial number read. IR
        // virtual drives get placeholder values instead.
        if ((!isIrVirtualDrive()) && 
            (!isProcessorDevice())) {   // parse ser num on non IrVD and MSE
            try {
                parseSerialNumber();
            } catch (LsiException e) {
                if (CimInitializer.PrintDebug) {
                    System.out.println(e.toString());
                }
                throw e;
            }
        }
        else if(isIrVirtualDrive()) {
        	// IR virtual drives get a placeholder serial number and an address-based Wwid, so
        	// equals still distinguishes them.
        	SerialNum = new String("No serial number");
            Wwid = new String("" + Integer.toHexString(ScsiAddress) + " : "
                              + getAdapterIndex());          
        }

        switch (DeviceType) {
            case DISKDRIVE:
                {
                    // When there is no adapter at this index, a disk gets neither SMART nor
                    // capacity data and no error is raised.
                    LsiAdapter a = (LsiAdapter) CimInitializer.ThisSystem.getAdapters().get(AdapterIndex);
                    if ((a != null) &&
                        (a instanceof LsiSCSIAdapter)) {
                        int scsiId = -1;
                        // -1 never equals a target id (0 to 255), so without IR every disk is
                        // treated as physical.
                        if (a.hasIR()) scsiId = ((LsiSCSIAdapter) a).getIR().getVolScsiId();
                        if (getScsiId() == scsiId) {

                            try {
                                // The volume target is described by RAID Volume Page 0 instead of
                                // SMART and READ CAPACITY. The break leaves the switch, and
                                // failures are ignored because the volume may be missing.
                                parseRaidVolume0(); // get scsi id from
                                                    // raidvolume page 0
                                getRVP0PhysDiskList(); // get list of phy disk
                                                       // IDs of this virt disk
                                // keep copy of RVP0 physdisk ID info for
                                // failedPhyDisk comparison
                                setPrevRVP0PhysDiskList(getRVP0PhysDiskList());
                                break;
                            } catch (LsiException e) {
                                if (CimInitializer.PrintDebug) {
                                    System.out.println(e.toString());
                                }
                                // exception is okay when virtual drive is
                                // missing
                                break;
                            }

                        }

                        try {
                            parseAndSetSmartMode(); // other physical drive, do
                                                    // smart page
                            parseReadCapacity();
                        } catch (LsiException e) {
                            if (CimInitializer.PrintDebug) {
                                System.out.println(e.toString());
                            }
                            throw e;
                        }
                    } else {
                        if (a != null) {
                            try {
                                parseAndSetSmartMode(); // other physical drive,
                                                        // do smart page
                                parseReadCapacity();
                            } catch (LsiException e) {
                                if (CimInitializer.PrintDebug) {
                                    System.out.println(e.toString());
                                }
                                throw e;
                            }
                        }
                    }
                    break;
                }

            case TAPEDRIVE:
                if (CimInitializer.PrintDebug) {
                    System.out.println("DeviceType = TAPEDRIVE");
                }
                // A third TUR is issued. Only a missing medium clears MediaPresent; any other
                // failure still counts as media present.
                try {
                    testUnitReady();
                } catch (LsiException e) {
                    if (e.getAsc() == LsiException.MEDIUM_NOT_PRESENT) {
                        MediaPresent = false;
                        break;
                    }
                }
                MediaPresent = true;
                break;
            // The configuration page must be read first. It sets the element counts and order that
            // createIdBuffer, the slot SCSI ID read and the status page parsing all depend on.
            case PROCDEV:

                /*
                 * Only the PV22XS enclosure is supported for SAF-TE
                 * enclosure discovery
                 */
                if (ProductId.equalsIgnoreCase("PV22XS")) {
                    if (CimInitializer.PrintDebug) {
                        System.out.println("DeviceType = SAF-TE Processor");
                    }
                    lsiEnclosure = new LsiEnclosure();

                    try {
                        // -------Get Configuration Page
                        parseReceiveDiagnosticResults(CONFIGPAGE);
                        // ---------Create Enclosure
                        // Id Buffer ------------------*/
                        lsiEnclosure.createIdBuffer();

                        // ---------Read the SCSI IDs of the slots
                        parseReadBuffer(SAFTESTATUS);
                        // ---------Get Enclosure Status Page
                        parseReceiveDiagnosticResults(SAFTESTATUS);
                    } catch (LsiException e) {
                        if (CimInitializer.PrintDebug) {
                            System.out.println(e.toString());
                        }
                        throw e;
                    }

                }
                break;
            // CD-ROM, WORM and magneto-optical devices share this path. For SCSI version 4, GET
            // CONFIGURATION may change DeviceType to DVD.
            case CDROM: // Parse get config data, test unit ready, read
                        // capacity
            case WORM:
            case MAGOPTICAL:
                try {
                    parseReadCapacity();
                } catch (LsiException e) {
                    if (CimInitializer.PrintDebug) {
                        System.out.println(e.toString());
                    }
                    throw e;
                }
                // Multimedia 4 -----------------------------
                if (ScsiVersion == 4) {
                    try {
                        parseGetConfiguration();
                    } catch (LsiException e) {
                        if (CimInitializer.PrintDebug) {
                            System.out.println(e.toString());
                        }
                        throw e;
                    }
                }
                break;
            // Any other device type fails discovery with an exception.
            default:
                if (CimInitializer.PrintDebug) {
                    System.out.println("Device type not supported "
                                       + "Type = " + DeviceType);
                }
                throw new LsiException("Device type not supported");
        }
    }

    public int getTargetLun() {
        return (ScsiAddress & 0xFF0000) >> 16;
    }

    // local class vars

    /** holds the current time remaining for a volume operation in ms **/
    private int                TimeRemaining;

    /** total number of blocks of the current volume operation **/
    private long               TotalBlocks;

    /** number of blocks remaining in the current volume operation **/
    private long               BlocksRemaining;

    public int getTimeRemaining() {
        return TimeRemaining;
    }

    public long getTotalBlocks() {
        return TotalBlocks;
    }

    public String getVendorId() {
        return VendorId;
    }

    /**
     * This method returns an Integer of the RaidVolume 0 Page's volume status
     * 
     * @return Integer
     */
    public int getVolumeStatus() {
        return VolumeStatus;
    }

    public String getWwid() {
        return Wwid;
    }

    public boolean hasMediaPresent() {
        return MediaPresent;
    }

    /**
     * Returns if a target is found to be in a MPTFusion Integrated Mirroring
     * Enhanced Volume
     * 
     * @return boolean value (True or False)
     */
    public boolean isImePhysicalDrive() {
        return ImePhysicalDrive;
    }

    /**
     * Returns if a target is found to be a Mptfusion Integrated Mirroring
     * Enahnced Virtual Drive
     * 
     * @return boolean value (True or False)
     */
    public boolean isImeVirtualDrive() {
        return ImeVirtualDrive;
    }

    /**
     * Returns if a target is found to be a Integrated Mirroring drive and not a
     * Enhanced
     * 
     * @return boolean value (True or False)
     */
    public boolean isImPhysicalDrive() {
        return ImPhysicalDrive;
    }

    /**
     * Returns if a target is found to be a Integrated Mirroring drive and not a
     * Enhanced
     * 
     * @return boolean value (True or False)
     */
    public boolean isImVirtualDrive() {
        return ImVirtualDrive;
    }

    /**
     * Returns if a target is found to be in a Integrated RAID volume
     * 
     * @return boolean value (True or False)
     */
    public boolean isIrPhysicalDrive() {
        return IrPhysicalDrive;
    }

    /**
     * Returns if a target is found to be a Integrated RAID Virtual Drive
     * 
     * @return boolean value (True or False)
     */
    public boolean isIrVirtualDrive() {
        return IrVirtualDrive;
    }

    /**
     * Returns if a target is found to be in a Integrated Striping volume
     * 
     * @return boolean value (True or False)
     */
    public boolean isISPhysicalDrive() {
        return ISPhysicalDrive;
    }

    /**
     * Returns if a target is found to be a Integrated Striping Virtual Drive
     * 
     * @return boolean value (True or False)
     */
    public boolean isISVirtualDrive() {
        return ISVirtualDrive;
    }

    /**
     * This method returns if the Target is an MSE
     * 
     * @return boolean value (True or False)
     */
    public boolean isProcessorDevice() {
        return isSafteProcessor;
    }

    public boolean isQueTaged() {
        return QueTaged;
    }

    public boolean isRemovable() {
        return Removable;
    }

    public boolean isSmartCapable() {
        return SmartCapable;
    }

    public boolean isSmartEnabled() {
        return SmartEnabled;
    }

    public void parseAndSetSmartMode() throws LsiException {

        /*
         * Method handles the MPI interface lock in case the Interface starts to
         * grow
         */
        LsiSystem.checkLockAndClearBuffers();

        // -------------Issue Mode Sense--------------------*/
        try {
            // A failed mode sense marks the drive as not SMART capable. The method then returns
            // without changing the mode or reading sense data.
            sc.scsiGetSmartModeData(isQueTaged());
        } catch (LsiException e) {
            SmartCapable = false;
            SmartEnabled = false;
            if (CimInitializer.PrintDebug) {
                System.out.println("Exception in mode sense command: " + e);
            }
            // unlock
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            return;
        }

        // unlock the lock
        InterfaceLock.unlockInterface(LsiSystem.ILock);

        // Any successful mode sense counts as SMART capable, even if the page returned is not the
        // IEC page.
        SmartCapable = true;

        // get the page data format
        byte pageCode;
        // Only bits 0 to 5 of the page-code byte hold the page code, which is why the upper two
        // flag bits are masked off before comparing with 28.
        pageCode = (byte) (LsiSystem.DataBufFromMpi[1] & 0x000000FF);

        if ((pageCode & 0x3f) != 28) {
            if (CimInitializer.PrintDebug) {
                System.out.println("We did not receive correct IEC page.");
            }
            return;
        }

        // get the mrie field
        initialMode
            = (short) ((LsiSystem.DataBufFromMpi[1] & 0x0F000000) >> 24);
        if (CimInitializer.PrintDebug) {
            System.out.println("Initial SMART Mode: " + initialMode);
        }

        // Any nonzero MRIE counts as SMART enabled.
        if (initialMode == 0) {
            SmartEnabled = false;
        } else {
            SmartEnabled = true;
        }

        // With Enable_Smart off, the drive's mode is reported but never changed.
        if (!CimInitializer.Enable_Smart) {
            currentMode = initialMode;
        } 
        else {

           // MRIE 6 makes the drive report informational exceptions only when asked. That is why
           // parseRequestSense runs at the end of this method. Drives already in mode 6 are not
           // sent a mode select.
           if (initialMode != 6) {                                
               // The three dwords of the returned IEC page, starting at dword 1, are handed to the
               // mode select.
               int[] pageData = new int[3];  
               for (int i = 0; i < 3; i++) {
                   pageData[i] = LsiSystem.DataBufFromMpi[i + 1];
               }

               // ----Modify mrie to mode 6 and send mode select --------------*/
               /*
                * Method handles the MPI interface lock in case the Interface
                * starts to grow
                */
               LsiSystem.checkLockAndClearBuffers();

               try { 
                   sc.scsiSetSmartModeData(isQueTaged(), pageData);
               } catch (LsiException e) {
                   if (CimInitializer.PrintDebug) {
                       System.out.println("Exception in setting SMART Mode: "
                                          + e);
                   }
                   // On failure currentMode stays at the drive's mode, and no request sense is
                   // issued.
                   currentMode = initialMode;
                   // unlock
                   InterfaceLock.unlockInterface(LsiSystem.ILock);
                   return;
               } 

               currentMode = 6;

               // unlock the lock
               InterfaceLock.unlockInterface(LsiSystem.ILock);

               SmartEnabled = true;

               if (CimInitializer.PrintDebug) {
                   System.out.println("parseSmartMode6 "
                                      + "smartEnabled = " + SmartEnabled);
               }
            } else {
               currentMode = initialMode;
               if (CimInitializer.PrintDebug) {
                   System.out.println("SmartMode is already set to 6, "
                                      + "exiting parseSmartMode");
               }
            }

        }

        // Reached only when Enable_Smart is off, when the mode was already 6, or when the mode
        // select succeeded. A failed mode sense, a wrong page or a failed mode select returns
        // earlier, and asc and ascq then keep their old values.
        parseRequestSense(); // get asc and ascq

    }

    /**
     * This method parses through the Enclosure Page
     * 
     * @param none
     * @return void
     */
    private void parseEnclosureConfiguration() {
        Integer dword;
        int ElementIndicator;
        int elementOffset;
        int ElementOffset;
        int Num_of_elements;
        int SubenclosureDescriptorLength;
        byte productrevision[] = new byte[4];

        dword = new Integer(LsiSystem.DataBufFromMpi[2]);
        // Byte 10 holds the number of element descriptors, and byte 11 holds the subenclosure
        // descriptor length.
        Num_of_elements = ((dword.intValue() >>> 16) & 0xFF);
        SubenclosureDescriptorLength
            = ((dword.intValue() >>> 24) & 0xFF);

        int index = 0;
        // The kernel firmware version is bytes 91 to 94: the top byte of dword 22 followed by the
        // low three bytes of dword 23.
        dword = new Integer(LsiSystem.DataBufFromMpi[22]);
        productrevision[index++] = (byte) ((dword.intValue() >>> 24) & 0xFF);

        dword = new Integer(LsiSystem.DataBufFromMpi[23]);
        productrevision[index++] = (byte) (dword.intValue() & 0xFF);
        productrevision[index++] = (byte) ((dword.intValue() >>> 8) & 0xFF);
        productrevision[index++] = (byte) ((dword.intValue() >>> 16) & 0xFF);

        // Bytes outside printable ASCII (0x20 to 0x7e) become spaces and are then trimmed, so
        // padding or binary bytes never reach the version strings.
        for (int i = 0; i < index; i++) {
            if ((productrevision[i] < 0x20) || (productrevision[i] > 0x7e)) {
                productrevision[i] = 0x20;
            }
        }
        lsiEnclosure.setKernelFirmwareVersion(new String(productrevision).trim());

        Arrays.fill(productrevision, (byte) 0);
        index = 0;
        // The application firmware version is bytes 95 to 98. This byte is still the top of dword
        // 23, so this line must come before dword is reloaded from index 24.
        productrevision[index++] = (byte) ((dword.intValue() >>> 24) & 0xFF);

        dword = new Integer(LsiSystem.DataBufFromMpi[24]);
        productrevision[index++] = (byte) (dword.intValue() & 0xFF);
        productrevision[index++]
            = (byte) ((dword.intValue() >>> 8) & 0xFF);
        productrevision[index++]
            = (byte) ((dword.intValue() >>> 16) & 0xFF);

        for (int i = 0; i < index; i++) {
            if ((productrevision[i] < 0x20) || (productrevision[i] > 0x7e)) {
                productrevision[i] = 0x20;
            }
        }
        lsiEnclosure.setApplnFirmwareVersion(new String(productrevision).trim());

        /*
         * The element descriptors start 12 bytes plus the descriptor length
         * into the page; each element descriptor is one dword long
         */
        ElementOffset = (12 + SubenclosureDescriptorLength) / 4;

        // Descriptor i carries the element type in byte 0 and the element count in byte 1. Slot i
        // of the type order is what parseEnclosureStatus later uses to walk the status page.
        for (int i = 0; i < Num_of_elements; i++) {
            elementOffset = ElementOffset + i;
            dword = new Integer(LsiSystem.DataBufFromMpi[elementOffset]);

            ElementIndicator = dword.intValue();
            ElementIndicator = (ElementIndicator & 0x000000FF);
            switch (ElementIndicator) {
                case LsiEnclosure.SCSIDevice:
                    lsiEnclosure.setNumberOfSCSIDevices((dword.intValue()
                                                         >>> 8) & 0x000000FF);
                    lsiEnclosure.setElementTypeOrder(i, LsiEnclosure.SCSIDevice);
                    break;
                case LsiEnclosure.PowerSupply:
                    lsiEnclosure.setNumberOfPowerSupplies((dword.intValue()
                                                           >>> 8) & 0x000000FF);
                    lsiEnclosure.setElementTypeOrder(i, LsiEnclosure.PowerSupply);
                    break;
                case LsiEnclosure.CoolingFan:
                    lsiEnclosure.setNumberOfCoolingFans((dword.intValue()
                                                         >>> 8) & 0x000000FF);
                    lsiEnclosure.setElementTypeOrder(i, LsiEnclosure.CoolingFan);
                    break;
                case LsiEnclosure.TempSensor:
                    lsiEnclosure.setNumberOfTempSensors((dword.intValue()
                                                         >>> 8) & 0x000000FF);
                    lsiEnclosure.setElementTypeOrder(i, LsiEnclosure.TempSensor);
                    break;
                case LsiEnclosure.Buzzer:
                    lsiEnclosure.setNumberOfBuzzers((dword.intValue()
                                                     >>> 8) & 0x000000FF);
                    lsiEnclosure.setElementTypeOrder(i, LsiEnclosure.Buzzer);
                    break;
                case LsiEnclosure.Electronics:
                    lsiEnclosure.setNumberOfElectronics(
                       (dword.intValue() >>> 8) & 0x000000FF);
                    lsiEnclosure.setElementTypeOrder(i, LsiEnclosure.Electronics);
                    break;
                // Unknown types are still recorded at slot i, so the slot numbering stays aligned
                // with the descriptor order.
                default:
                    lsiEnclosure.setElementTypeOrder(i, LsiEnclosure.Unknown);
                    System.out.println("ERROR: Invalid device type found in "
                                       + "enclosure config page");
                    break;
            }
        }
        // Wwid must already be set. For a processor device, parseInquiry sets it from the adapter
        // and address.
        lsiEnclosure.createEnclosedObjects(Wwid);
    }

    /**
     * This method parses through the Enclosure Status Page
     * 
     * @param none
     * @return void
     */
    private void parseEnclosureStatus() {

        Integer dword;
        int offset = 0;

        byte Criticalcondition;
        byte NoncriticalCondition;
        byte fan;

        int allAreOkay = 0;

        // --------Returns Enclosure Status Page 1------------
        dword = new Integer(LsiSystem.DataBufFromMpi[offset++]);
        // The page length is byte 3, the top byte of dword 0. One byte is added, and the result is
        // rounded up to whole dwords. For example, 59 becomes (59 + 1 + 3) / 4 = 15 dwords.
        statusPageLength = (dword.intValue() & 0xFF000000) >>> 24;

        statusPageLength += 1;
        statusPageLength += 3; // round up to whole dwords
        statusPageLength /= 4; // 4 bytes in a dword

        // The buffer holds the first statusPageLength dwords of the status page.
        // controlEnclosureElements sends it back with Send Diagnostic, so it must be refreshed by
        // a status read before the alarm is controlled.
        enclStatusBuffer = new int[statusPageLength];

        System.arraycopy(LsiSystem.DataBufFromMpi, 0, enclStatusBuffer, 0,
                         statusPageLength);

        // Global summary data of the first dword
        byte summaryStatus = (byte) ((dword.intValue() >>> 8) & 0xFF);

        // The four summary bits are checked in this order, so when several are set the last match
        // wins. POWERDOWN overrides UNRECOVERABLE, which overrides CRITICAL, which overrides
        // NONCRITICAL. OK is set only when none of them is set.
        if (((summaryStatus & 0x04) >> 2) == 1) {
            lsiEnclosure.setOverAllEnclosureStatus(LsiEnclosure.NONCRITICAL);
            allAreOkay = 1;
        }
        if (((summaryStatus & 0x02) >> 1) == 1) {
            lsiEnclosure.setOverAllEnclosureStatus(LsiEnclosure.CRITICAL);
            allAreOkay = 1;
        }
        if ((summaryStatus & 0x01) == 1) {
            lsiEnclosure.setOverAllEnclosureStatus(LsiEnclosure.UNRECOVERABLE);
            allAreOkay = 1;
        }
        if (((summaryStatus & 0x80) >> 7) == 1) {
            lsiEnclosure.setOverAllEnclosureStatus(LsiEnclosure.POWERDOWN);
            allAreOkay = 1;
        }
        if (allAreOkay == 0) {
            lsiEnclosure.setOverAllEnclosureStatus(LsiEnclosure.OK);
        }
        // Element blocks start at dword 2.
        offset++; // skip the next dword

        // The status page lists element blocks in the order recorded from the configuration page,
        // up to six types. Each block is one overall dword followed by one dword per element, so
        // offset must advance exactly once per dword read. For example, four SCSI devices first
        // use dwords 2 to 6, and the next block starts at 7.
        for (int i = 0; i < 6; i++) {
            switch (lsiEnclosure.getElementTypeOrder(i)) {
                case LsiEnclosure.SCSIDevice:
                    lsiEnclosure.getOverAllSCSIDeviceStatus();
                    dword = new Integer(LsiSystem.DataBufFromMpi[offset++]);
                    lsiEnclosure.setOverAllSCSIDeviceStatus(dword.intValue());
                    lsiEnclosure.getOverAllSCSIDeviceStatus();
                    for (int j = 0;
                        j < (lsiEnclosure.getNumberOfSCSIDevices()); j++) {
                        dword = new Integer(LsiSystem.DataBufFromMpi[offset++]);
                        // Per-element status is the low nibble of byte 0.
                        lsiEnclosure.setSCSIDeviceStatus(j,
                                                         ((byte) ((dword.intValue())
                                                                  & 0x000000FF))
                                                         & 0x0F);
                        fan = (byte) (dword.intValue() & 0x0000FF00);
                    }
                    break;
                case LsiEnclosure.PowerSupply:
                    lsiEnclosure.getOverAllPowerSupplyStatus();
                    dword = new Integer(LsiSystem.DataBufFromMpi[offset++]);
                    lsiEnclosure.setOverAllPowerSupplyStatus(dword.intValue());
                    lsiEnclosure.getOverAllPowerSupplyStatus();
                    for (int j = 0;
                        j < (lsiEnclosure.getNumberOfPowerSupplies()); j++) {
                        dword = new Integer(LsiSystem.DataBufFromMpi[offset++]);
                        lsiEnclosure.setPowerSupplyStatus(j,
                                                          ((byte) ((dword.intValue())
                                                                   & 0x000000FF)
                                                           & 0x0F));
                    }
                    break;
                case LsiEnclosure.CoolingFan:
                    lsiEnclosure.getOverAllCoolingFanStatus();
                    dword = new Integer(LsiSystem.DataBufFromMpi[offset++]);
                    lsiEnclosure.setOverAllCoolingFanStatus(dword.intValue());
                    lsiEnclosure.getOverAllCoolingFanStatus();
                    for (int j = 0;
                        j < (lsiEnclosure.getNumberOfCoolingFans()); j++) {
                        dword = new Integer(LsiSystem.DataBufFromMpi[offset++]);
                        lsiEnclosure.setCoolingFanStatus(j,
                                                         ((byte) ((dword.intValue())
                                                                  & 0x000000ff)
                                                          & 0x0F));
                        // The fan speed is the low 3 bits of byte 3, and the fan status is the low
                        // nibble of byte 0.
                        lsiEnclosure.setCoolingFanSpeed(j, (((byte) ((dword.intValue()
                                                                      >>> 24) & 0x000000FF)
                                                             & 0x07)));
                    }
                    break;
                case LsiEnclosure.TempSensor:
                    lsiEnclosure.getOverAllTempSensorStatus();
                    dword = new Integer(LsiSystem.DataBufFromMpi[offset++]);
                    lsiEnclosure.setOverAllTempSensorStatus(dword.intValue());
                    lsiEnclosure.getOverAllTempSensorStatus();
                    for (int j = 0;
                        j < (lsiEnclosure.getNumberOfTempSensors()); j++) {
                        dword = new Integer(LsiSystem.DataBufFromMpi[offset++]);
                        lsiEnclosure.setTempSensorStatus(j,
                                                         ((byte) ((dword.intValue())
                                                                  & 0x000000ff)
                                                          & 0x0F));
                        // The temperature is byte 2 of the sensor dword and is stored as a signed
                        // byte.
                        lsiEnclosure.setSensorTemperature(j,
                                                          (byte) ((dword.intValue()
                                                                   >>> 16) & 0x000000ff));
                    }
                    break;
                case LsiEnclosure.Buzzer:
                    lsiEnclosure.getOverAllBuzzerStatus();
                    dword = new Integer(LsiSystem.DataBufFromMpi[offset++]);
                    lsiEnclosure.setOverAllBuzzerStatus(dword.intValue());
                    lsiEnclosure.getOverAllBuzzerStatus();
                    for (int j = 0; j < (lsiEnclosure.getNumberOfBuzzers());
                        j++) {
                        // Ends up holding the dword index of the last buzzer element.
                        // controlEnclosureElements passes it to Send Diagnostic to address the
                        // alarm.
                        turnOffAlarmDword = offset;
                        dword = new Integer(LsiSystem.DataBufFromMpi[offset++]);
                        lsiEnclosure.setBuzzerStatus(j,
                                                     ((byte) ((dword.intValue())
                                                              & 0x000000ff)
                                                      & 0x0F));
                        NoncriticalCondition = (byte) ((dword.intValue()
                                                        >>> 16) & 0x000000ff);
                        Criticalcondition = (byte) ((dword.intValue()
                                                     >>> 24) & 0x000000ff);
                        // The critical flag is bit 1 of byte 3 of the buzzer dword. The muted flag
                        // below is bit 6 of the same byte.
                        lsiEnclosure.setBuzzerCritical(j,
                                                       ((Criticalcondition
                                                         & 0x02) >> 1));
                        if (CimInitializer.PrintDebug) {
                            System.out.println("Alarm critical bit is set to: "
                                               + lsiEnclosure.getBuzzerObject(j).getCritical());
                        }
                        lsiEnclosure.setBuzzerMuted(j,
                                                    ((Criticalcondition
                                                      & 0x40) >>> 6));
                        if (CimInitializer.PrintDebug) {
                            System.out.println("Alarm muted bit is set to: "
                                               + lsiEnclosure.
                                               getBuzzerObject(j).getMuted());
                        }
                    }
                    break;
                case LsiEnclosure.Electronics:

                    lsiEnclosure.getOverAllElectronicsStatus();
                    dword = new Integer(LsiSystem.DataBufFromMpi[offset++]);
                    lsiEnclosure.setOverAllElectronicsStatus(dword.intValue());
                    lsiEnclosure.getOverAllElectronicsStatus();
                    for (int j = 0;
                        j < (lsiEnclosure.getNumberOfElectronics()); j++) {
                        dword = new Integer(LsiSystem.DataBufFromMpi[offset++]);
                        NoncriticalCondition = (byte) ((dword.intValue()
                                                        >>> 16) & 0x000000ff);
                        // Electronics status has no element index, so it is stored only for
                        // elements whose bit 0 of byte 2 is set. When several qualify, the last
                        // one wins.
                        if (((NoncriticalCondition & 0x01) == 1)) {
                            lsiEnclosure.setElectronicsStatus(
                               ((byte) ((dword.intValue())
                                        & 0x000000ff) & 0x0F));
                        }
                    }
                    break;
                // Slots whose type is unknown consume no dwords here, so the following block is
                // read from the current offset.
                default:
                    System.out.println("Enclosure Status Page reports a device "
                                       + "that is not supported");
                    break;
            }
        }
        // ---------------Return from Enclosure
        // Status----------------- //
        return;
    }

    /** Get Configuration Method *****************************/
    // Reads the current profile of the drive

    /**
     * This method requests configuration information
     * 
     * @param none
     * @return void
     */
    public void parseGetConfiguration() throws LsiException {

        /*
         * Method handles the MPI interface lock in case the Interface starts to
         * grow
         */
        LsiSystem.checkLockAndClearBuffers();

        try {
            sc.scsiGetConfigurationData(isQueTaged());
        } catch (LsiException e) {
            if (CimInitializer.PrintDebug) {
                System.out.println("Profiles are not supported");
            }
            InterfaceLock.unlockInterface(LsiSystem.ILock);
        }
        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("parseGetConfiguration");
        }

        int CurrentProfile = LsiSystem.DataBufFromMpi[3];
        // Every recognised profile except CD sets DeviceType to DVD and records the profile in
        // FormatsSupported. Unknown profiles leave DeviceType as it was.
        CurrentProfile = (CurrentProfile & 0x0000FFFF);

        // Does the drive support any of these formats
        switch (CurrentProfile) {
            case CDR:
                if (CimInitializer.PrintDebug) {
                    System.out.println("Profile = CD-R");
                }
                DeviceType = DVD;
                FormatsSupported.add(new Short((short) CurrentProfile));
                break;

            case CDRW:
                if (CimInitializer.PrintDebug) {
                    System.out.println("Profile = CD-RW");
                }
                DeviceType = DVD;
                FormatsSupported.add(new Short((short) CurrentProfile));
                break;

            case CD: // CD-ROM
                if (CimInitializer.PrintDebug) {
                    System.out.println("Profile = CD");
                }
                break;

            case DVDROM:
                if (CimInitializer.PrintDebug) {
                    System.out.println("Profile = DVD-ROM");
                }
                DeviceType = DVD;
                FormatsSupported.add(new Short((short) CurrentProfile));
                break;

            case DVDR:
                if (CimInitializer.PrintDebug) {
                    System.out.println("Profile = DVD-R");
                }
                DeviceType = DVD;
                FormatsSupported.add(new Short((short) CurrentProfile));
                break;

            case DVDRW:
                if (CimInitializer.PrintDebug) {
                    System.out.println("Profile = DVD-RW");
                }
                DeviceType = DVD;
                FormatsSupported.add(new Short((short) CurrentProfile));
                break;

            default:
                if (CimInitializer.PrintDebug) {
                    System.out.println("Profile unknown");
                }
                break;
        }
        // unlock the lock
        InterfaceLock.unlockInterface(LsiSystem.ILock);

    }

    /** Inquiry method *******************/
    // Useful instance variables updated:
    public void parseInquiry() throws LsiException {

        /*
         * Method handles the MPI interface lock in case the Interface starts to
         * grow
         */
        LsiSystem.checkLockAndClearBuffers();

        // Response bytes are packed low byte first into each int of DataBufFromMpi. Byte n sits in
        // dword n/4, shifted left by 8*(n%4). For example, byte 7 is the top byte of dword 1, and
        // byte 8 is the low byte of dword 2.
        try {
            // Inquiry is always sent with the tagged flag set to true. QueTaged is not known until
            // this response has been parsed, and every later command passes isQueTaged().
            sc.scsiGetInquiryData(true);
        } catch (LsiException e) {
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }

        // intuiting 3 bits, for ScsiVersion
        ScsiVersion = (LsiSystem.DataBufFromMpi[0] & 0x00070000) >> 16;

        // intuiting bit, for que taging supported
        if (((LsiSystem.DataBufFromMpi[1] & 0x02000000) >> 25) == 1) {
            QueTaged = true;
        } else {
            QueTaged = false;
        }

        // intuiting bit, for determining if the drive is removable.
        if (((LsiSystem.DataBufFromMpi[0] & 0x00008000) >> 15) == 1) {
            // Removable is only ever set to true here, never back to false.
            Removable = true;
        }

        Integer dword;
        byte inquiryCmdRespBuffer[] = new byte[32];
        int index = 0;
        Arrays.fill(inquiryCmdRespBuffer, (byte) 0);

        // intuiting VendorId
        for (int i = 2; i < 4; i++) {
            // The vendor id is bytes 8 to 15, the product id bytes 16 to 31 and the revision bytes
            // 32 to 35.
            dword = new Integer(LsiSystem.DataBufFromMpi[i]);
            inquiryCmdRespBuffer[index++] = (byte) (dword.intValue() & 0xFF);
            inquiryCmdRespBuffer[index++]
                = (byte) ((dword.intValue() >>> 8) & 0xFF);
            inquiryCmdRespBuffer[index++]
                = (byte) ((dword.intValue() >>> 16) & 0xFF);
            inquiryCmdRespBuffer[index++]
                = (byte) ((dword.intValue() >>> 24) & 0xFF);
        }
        for (int i = 0; i < index; i++) {
            if ((inquiryCmdRespBuffer[i] < 0x20)
                || (inquiryCmdRespBuffer[i] > 0x7e)) {
                inquiryCmdRespBuffer[i] = 0x20;
            }
        }
        VendorId = new String(inquiryCmdRespBuffer);
        VendorId = VendorId.trim();

        Arrays.fill(inquiryCmdRespBuffer, (byte) 0);
        index = 0;

        // intuting ProductId
        for (int i = 4; i < 8; i++) {
            dword = new Integer(LsiSystem.DataBufFromMpi[i]);
            inquiryCmdRespBuffer[index++] = (byte) (dword.intValue() & 0xFF);
            inquiryCmdRespBuffer[index++]
                = (byte) ((dword.intValue() >>> 8) & 0xFF);
            inquiryCmdRespBuffer[index++]
                = (byte) ((dword.intValue() >>> 16) & 0xFF);
            inquiryCmdRespBuffer[index++]
                = (byte) ((dword.intValue() >>> 24) & 0xFF);
        }
        for (int i = 0; i < index; i++) {
            if ((inquiryCmdRespBuffer[i] < 0x20)
                || (inquiryCmdRespBuffer[i] > 0x7e)) {
                inquiryCmdRespBuffer[i] = 0x20;
            }
        }
        ProductId = new String(inquiryCmdRespBuffer);
        ProductId = ProductId.trim();

        Arrays.fill(inquiryCmdRespBuffer, (byte) 0);
        index = 0;
        dword = new Integer(LsiSystem.DataBufFromMpi[8]);
        inquiryCmdRespBuffer[index++] = (byte) (dword.intValue() & 0xFF);
        inquiryCmdRespBuffer[index++] = (byte) ((dword.intValue() >>> 8) & 0xFF);
        inquiryCmdRespBuffer[index++]
            = (byte) ((dword.intValue() >>> 16) & 0xFF);
        inquiryCmdRespBuffer[index++]
            = (byte) ((dword.intValue() >>> 24) & 0xFF);
        for (int i = 0; i < index; i++) {
            if ((inquiryCmdRespBuffer[i] < 0x20)
                || (inquiryCmdRespBuffer[i] > 0x7e)) {
                inquiryCmdRespBuffer[i] = 0x20;
            }
        }
        Revision = new String(inquiryCmdRespBuffer);
        Revision = Revision.trim();

        // intuting DeviceType
        DeviceType = LsiSystem.DataBufFromMpi[0] & 0x0000001F;

        // if the vendor is dell and the device is a processor device, fill
        // the serial number with the data parsed from the inquiry
        if (getVendorId().equalsIgnoreCase("DELL")) {
            // Only processor devices whose vendor is DELL get a serial number from Inquiry (bytes
            // 36 to 43) and an address-based Wwid here. isSafteProcessor is set only on this path,
            // and only for product PV22XS.
            if (DeviceType == PROCDEV) {
                Arrays.fill(inquiryCmdRespBuffer, (byte) 0);
                index = 0;

                for (int i = 9; i < 11; i++) {
                    dword = new Integer(LsiSystem.DataBufFromMpi[i]);
                    inquiryCmdRespBuffer[index++]
                        = (byte) (dword.intValue() & 0xFF);
                    inquiryCmdRespBuffer[index++]
                        = (byte) ((dword.intValue() >>> 8) & 0xFF);
                    inquiryCmdRespBuffer[index++]
                        = (byte) ((dword.intValue() >>> 16) & 0xFF);
                    inquiryCmdRespBuffer[index++]
                        = (byte) ((dword.intValue() >>> 24) & 0xFF);
                }
                for (int i = 0; i < index; i++) {
                    if ((inquiryCmdRespBuffer[i] < 0x20)
                        || (inquiryCmdRespBuffer[i] > 0x7e)) {
                        inquiryCmdRespBuffer[i] = 0x20;
                    }
                }
                SerialNum = new String(inquiryCmdRespBuffer);
                SerialNum = SerialNum.trim();
                Wwid = new String("" + Integer.toHexString(ScsiAddress) 
                                  + " : " + getAdapterIndex());
                isSafteProcessor = ProductId.equalsIgnoreCase("PV22XS");
            }
        }
        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("VendorId " + VendorId + " ProductId "
                               + ProductId + " Revision " + Revision
                               + " DeviceType " + DeviceType);
        }

        // unlock the lock
        InterfaceLock.unlockInterface(LsiSystem.ILock);

    }

    /** RaidProgIndicator method ********************/
    // gets the time remaining for a volume

    /**
     * This method returns the progress indicator for a given target
     * 
     * @param none
     * @return void
     */
    public void parseRaidProgIndicator() throws LsiException {

        RaidRequestMessage rrm;
        int target;
        int bus;

        if (SimInitializer.Sim)
            rrm = new SimRaidRequestMessage(AdapterIndex, 0);
        else
            rrm = new RealRaidRequestMessage(AdapterIndex, 0);
        target = (ScsiAddress & 0x0000FF);
        bus = (ScsiAddress & 0x00FF00) >> 8;

        /*
         * Method handles the MPI interface lock in case the Interface starts to
         * grow
         */
        LsiSystem.checkLockAndClearBuffers();

        try {
            rrm.volumeRequestMessage(RealRaidRequestMessage.INDICATOR_STRUCT_IO, bus, target);
        } catch (LsiException e) {
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            // On failure the previous TotalBlocks, BlocksRemaining and TimeRemaining are kept, and
            // the caller is not told.
            return;
        }
        // Get 64bit integer out of 2 32 bit values
        TotalBlocks = (((long) LsiSystem.ReplyBuf[7] << 32)
                       | (LsiSystem.ReplyBuf[6] & 0xFFFFFFFFL));
        // The 64-bit counts arrive as low and high dwords. The 0xFFFFFFFFL mask keeps the low half
        // from sign-extending. For example, ReplyBuf[6] = 0xFFFFFFFF with ReplyBuf[7] = 0 gives
        // 4294967295, not -1.
        BlocksRemaining = (((long) LsiSystem.ReplyBuf[9] << 32)
                           | (LsiSystem.ReplyBuf[8] & 0xFFFFFFFFL));
        // setTimeRemaining depends on StorageRedundancy, so parseRaidVolume0 must have run for
        // this target before the progress is read.
        setTimeRemaining(TotalBlocks, BlocksRemaining);
        // unlock the lock
        InterfaceLock.unlockInterface(LsiSystem.ILock);

    }

    /** RaidVolumePage0 method *************************/
    // gets the volume status and settings

    /**
     * This method requests the RAID Volume Page and pulls information from
     * there out.
     * 
     * @param none
     * @return void
     */
    public void parseRaidVolume0() throws LsiException {

        int pageNumber;
        int arraySpaceForCurrentTargetID;
        int sizeofdword;

        pageNumber = 0;
        arraySpaceForCurrentTargetID = 0x00000001;
        sizeofdword = 0x00000008;

        /*
         * Method handles the MPI interface lock in case the Interface starts to
         * grow
         */
        LsiSystem.checkLockAndClearBuffers();

        try {
            mp.mpiReadRaidVolumePage(pageNumber, ScsiAddress);
        } catch (LsiException e) {
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }

        // pull out the volume settings and the hot spare pool
        VolumeSettings = LsiSystem.DataBufFromMpi[3];
        // The hot spare pool is byte 2 of dword 3. Write cache is bit 0 and SMART is bit 1 of the
        // same dword.
        HotSparePool = (byte) ((VolumeSettings & 0x00FF0000) >> 16);

        // used for determining volume's status
        VolumeStatus = LsiSystem.DataBufFromMpi[2];
        // Resync is bit 2 of dword 2. It maps to NO_ADDITIONAL_STATUS (0) or PROTECTED_REBUILD
        // (4).
        Resync = (short) ((VolumeStatus & 0x00000004) >> 2);
        switch (Resync) {
            case NO_RESYNC_IN_PROGRESS:
                StorageRedundancy = NO_ADDITIONAL_STATUS;
                break;
            case RESYNC_IN_PROGRESS:
                StorageRedundancy = PROTECTED_REBUILD;
                break;
            default:
                throw new LsiException("Undefined StorageRedundancy Status");
        }

        // The degraded mode is byte 1 of dword 2. The mapping is: 0 gives FULLY_REDUNDANT (2), 1
        // gives DEGRADED_REDUNDANCY (3), 2 gives REDUNDANCY_LOST (4), and anything else gives
        // UNKNOWN (0).
        DegradedMode = (short) ((VolumeStatus & 0x0000FF00) >> 8);
        switch (DegradedMode) {
            case OPTIMAL:
                RedundancyStatus = FULLY_REDUNDANT;
                break;
            case DEGRADED:
                RedundancyStatus = DEGRADED_REDUNDANCY;
                break;
            case FAILED:
                RedundancyStatus = REDUNDANCY_LOST;
                break;
            default:
                RedundancyStatus = UNKNOWN;
        }

        // The event copies are set only during discovery. Outside discovery they keep the
        // discovery-time values, while RedundancyStatus and StorageRedundancy follow each new
        // read.
        if (LsiSystem.Discovering) {

            setEventRedundancyStatus(RedundancyStatus);
            setEventStorageRedundancy(StorageRedundancy);
        }

        StripeSize = LsiSystem.DataBufFromMpi[6];

        if (CimInitializer.PrintDebug) {
            System.out.println("\nparsing RaidVolume 0");
        }

        MediaPresent = true;

        // returns the number of LBAS
        NumberOfBlocks = LsiSystem.DataBufFromMpi[4];

        // size of the LBAS
        BlockLen = 512;

        // The disk count is the low byte of dword 9, with one dword per disk from dword 10 on. For
        // example, 2 disks use dwords 10 and 11.
        NumOfPhysDisks = (LsiSystem.DataBufFromMpi[9] & 0x000000FF);
        // A new list is built on each call, so a list saved earlier through
        // setPrevRVP0PhysDiskList keeps its old contents.
        RVP0PhysDiskList = new ArrayList(NumOfPhysDisks);
        for (int i = 0; i < NumOfPhysDisks; i++) {
            RVP0PhysDiskList.add(new Integer(LsiSystem.DataBufFromMpi[10 + i]));
        }

        // unlock the lock
        InterfaceLock.unlockInterface(LsiSystem.ILock);

        if (CimInitializer.LogErrors) {
            // Bit 0 of the volume status clear means the volume is disabled. This warning is
            // written on every call, not just once.
            if ((VolumeStatus & 0x00000001) == 0) {
                String[] args = new String[1];
                args[0] = "0x" + Integer.toHexString(ScsiAddress & 0x0000FF);

                LsiSystem.checkLockAndClearBuffers();

                LsiSystem.Interface.writeEvent(MpiEvent.SEVERITY_WARN, MpiEvent.LOG_RAID_VOL_DISABLED, 1, args);
                InterfaceLock.unlockInterface(LsiSystem.ILock);
            }
        }

        // use the system log to log events
        if (CimInitializer.LogErrors) {
            // The write cache and SMART events are written only once per target object.
            if (!EventsLogged) {
                String args[] = new String[2];

                // get the writeCache value and set accordingly
                if ((VolumeSettings & 0x00000001) == 1) {
                    WriteCache = "Enabled";
                } else {
                    WriteCache = "Disabled";
                }

                // set scsi id argument
                args[0] = "0x" + Integer.toHexString(ScsiAddress & 0x0000FF);

                // set writeCache argument
                args[1] = WriteCache;

                // The lock is held across both writeEvent calls.
                LsiSystem.checkLockAndClearBuffers();

                LsiSystem.Interface.writeEvent(MpiEvent.SEVERITY_INFO, MpiEvent.LOG_RAID_CACHE_EN, 2, args);

                // get the smart value and set accordingly
                if (((VolumeSettings & 0x00000002) >> 1) == 1) {
                    Smart = "Enabled";
                } else {
                    Smart = "Disabled";
                }

                // set smart argument
                args[1] = Smart;

                LsiSystem.Interface.writeEvent(MpiEvent.SEVERITY_INFO, MpiEvent.LOG_RAID_SMART_EN, 2, args);

                // set eventsLogged flag to true
                EventsLogged = true;
                // unlock the lock
                InterfaceLock.unlockInterface(LsiSystem.ILock);
            }
        }
    }

    /** ReadBuffer Method **********************/

    /**
     * This method reads a buffer from a Process Device like a SAF-TE
     * Processor and parses the SCSI IDs of its slots
     * 
     * @param pageCode
     *            buffer to read
     * @return void
     */
    private void parseReadBuffer(int pageCode) throws LsiException {
        /*
         * Method handles the MPI interface lock in case the Interface starts to
         * grow
         */
        LsiSystem.checkLockAndClearBuffers();

        try {
            sc.scsiReadBuffer(isQueTaged(), pageCode);
        } catch (LsiException e) {
            if (CimInitializer.PrintDebug) {
                System.out.println("Exception in parseReadBuffer, pageCode: "
                                   + pageCode);
            }
            // unlock
            InterfaceLock.unlockInterface(LsiSystem.ILock);
        }

        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("parseReadBuffer, pageCode: " + pageCode);
        }

        parseSafteStatus();

        // unlock the lock
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    /** ReadCapacity Method *****************/
    // gets the number of blocks used, and the size of the blocks

    /**
     * This method reads a devices' capacity
     * 
     * @param none
     * @return void
     */
    public void parseReadCapacity() throws LsiException {

        int DataBuffer;

        MediaPresent = true;

        /*
         * Method handles the MPI interface lock in case the Interface starts to
         * grow
         */
        LsiSystem.checkLockAndClearBuffers();

        try {
            sc.scsiGetReadCapData(isQueTaged());
        } catch (LsiException e) {
            // Failure is not thrown. The device is reported with no medium and zero capacity.
            MediaPresent = false;
            NumberOfBlocks = 0;
            BlockLen = 0;

            // unlock the lock
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            return;
        }

        // byte-swap the returned values
        // returns the number of LBAS
        DataBuffer = LsiSystem.DataBufFromMpi[0];
        // READ CAPACITY returns big-endian fields, but the buffer packs bytes low-first into each
        // dword, so the four bytes are reversed. For example, a block length of 512 arrives as
        // bytes 00 00 02 00, is packed as 0x00020000, and comes out of this swap as 0x00000200,
        // which is 512. The mask after the arithmetic ">> 8" removes sign-extended bits when the
        // top byte is 0x80 or higher.
        NumberOfBlocks
            = ((DataBuffer >>> 24)
               | ((DataBuffer >> 8) & 0xFF00)
               | ((DataBuffer << 8) & 0xFF0000)
               | (DataBuffer << 24));

        // intuiting size of the LBAS
        DataBuffer = LsiSystem.DataBufFromMpi[1];
        BlockLen
            = ((DataBuffer >>> 24)
               | ((DataBuffer >> 8) & 0xFF00)
               | ((DataBuffer << 8) & 0xFF0000)
               | (DataBuffer << 24));

        // unlock the lock
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    /** RecieveDiagnosticResults Method ***********************/
    // Returns 2 pages that contain information
    // Page 0: Configuration Page
    // Page 1: Enclosure Status Page
    // Page 2: Enclosure Status Page

    /**
     * This is a method from which information can be recieved about a devices
     * status in a SAF-TE Processor
     * 
     * @param pageCode
     *            page to request
     * @return void
     */
    public void parseReceiveDiagnosticResults(int pageCode) 
    throws LsiException {

        /*
         * Method handles the MPI interface lock in case the Interface starts to
         * grow
         */
        LsiSystem.checkLockAndClearBuffers();

        try {
            sc.scsiReceiveDiagnosticResults(isQueTaged(), pageCode);
        } catch (LsiException e) {
            if (CimInitializer.PrintDebug) {
                System.out.println("Exception in "
                                   + "parseReceiveDiagnosticResults, pageCode: "
                                   + pageCode);
            }
            // unlock
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }

        // unlock the lock
        InterfaceLock.unlockInterface(LsiSystem.ILock);

        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("parseReceiveDiagnosticResults, pageCode: "
                               + pageCode);
        }

        if (pageCode == CONFIGPAGE) // Configuration Page
        {
            parseEnclosureConfiguration();
        } else if ((pageCode == SAFTESTATUS) | (pageCode == THRESHOLDIN)) {
            parseEnclosureStatus();
        }
    }

    /** RequestSense method ***************************/
    // gets the sense data and stores the asc and ascq

    /**
     * This method interacts with the HBA and ses and returns sense data
     * 
     * @param none
     * @return void
     */
    public void parseRequestSense() {
        /*
         * Method handles the MPI interface lock in case the Interface starts to
         * grow
         */
        LsiSystem.checkLockAndClearBuffers();

        try {
            // On failure asc, ascq and ScsiStatus keep their previous values.
            sc.scsiRequestSense(isQueTaged());
        } catch (LsiException e) {
            if (CimInitializer.PrintDebug) {
                System.out.println("Exception in parseRequestSense: " + e);
            }
            // unlock
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            return;
        }

        byte ResponseCode;

        // grab responseCode
        ResponseCode = (byte) (LsiSystem.DataBufFromMpi[0] & 0x000000FF);

        // setAsc to the value in the lowest byte (word)
        asc = (byte) (LsiSystem.DataBufFromMpi[3] & 0x000000FF);

        // setAsq to the value in the next byte (word)
        ascq = (byte) ((LsiSystem.DataBufFromMpi[3] & 0x0000FF00) >> 8);

        // This only ever sets "Error". A zero asc leaves ScsiStatus as it was.
        if (asc != 0) {
            ScsiStatus = "Error";
        }

        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("SenseData for device on SCSI ID: "
                               + getScsiId());
            System.out.println("ASC = " + asc + "; ASCQ = " + ascq);
        }

        // unlock the lock
        InterfaceLock.unlockInterface(LsiSystem.ILock);
        return;
    }

    /** Parse SafteStatus method *******************************/
    private void parseSafteStatus() {

        Integer data;
        int offset = 0;

        // SCSI IDs are packed one per byte, four per dword, starting at dword 0. For example, slot
        // 5 is byte 1 of dword 1. The count comes from the configuration page, so that page must
        // be parsed first.
        int NumberOfScsiDevices = lsiEnclosure.getNumberOfSCSIDevices();

        data = new Integer(LsiSystem.DataBufFromMpi[offset++]);

        for (int i = 0; i < NumberOfScsiDevices; i++) {
            switch (i % 4) { // dword%4 wraps
                case 0:
                    lsiEnclosure.setScsiID(i, 
                                           (byte) (data.intValue() & 0x000000FF));
                    break;
                case 1:
                    lsiEnclosure.setScsiID(i, 
                            (byte) ((data.intValue() >>> 8) & 0x000000FF));
                    break;
                case 2:
                    lsiEnclosure.setScsiID(i, 
                            (byte) ((data.intValue() >>> 16) & 0x000000FF));
                    break;
                case 3:
                    lsiEnclosure.setScsiID(i, 
                            (byte) ((data.intValue() >>> 24) & 0x000000FF));
                    // After the fourth byte of a dword is used, the next dword is loaded.
                    data = new Integer(LsiSystem.DataBufFromMpi[offset++]);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This method reads the serial number of the device and sets the serial
     * number and the world wide id
     * 
     * @param none
     * @return void
     */
    public void parseSerialNumber() throws LsiException {
        boolean success = true;
        Integer dword;

        /*
         * Method handles the MPI interface lock in case the Interface starts to
         * grow
         */
        LsiSystem.checkLockAndClearBuffers();

        try {
            sc.scsiGetSerialNumData(isQueTaged());
        } catch (LsiException e) {
            SerialNum = new String("");
            // A failed read is not thrown. It leads to the "No serial number" placeholder below.
            success = false;
        }

        int length;
        if (success) {

            // the length of the serial number is in the highest byte of the
            // first dword
            length = ((LsiSystem.DataBufFromMpi[0] 
                       & 0xFF000000) >> 24);

            // if the length is not a multiple of a dword, round it up
            boolean shift = false;
            int shiftBy = 0;
            // The length is rounded up to whole dwords. For example, a length of 10 gets shiftBy 2
            // and becomes 12, so dwords 1 to 3 are read and the last 2 bytes are blanked.
            if ((length % 4) != 0) {
                shiftBy = 4 - (length % 4);
                length += shiftBy;
                shift = true;
            }

            byte idBuffer[] = new byte[length];
            Arrays.fill(idBuffer, (byte) 0);
            int index = 0;            
            
            for (int i = 1; i < (length / 4) + 1; i++) {
                dword = new Integer(LsiSystem.DataBufFromMpi[i]);
                idBuffer[index++] = (byte) (dword.intValue() & 0xFF);
                idBuffer[index++] = (byte) ((dword.intValue() >>> 8) & 0xFF);
                idBuffer[index++] = (byte) ((dword.intValue() >>> 16) & 0xFF);
                idBuffer[index++] = (byte) ((dword.intValue() >>> 24) & 0xFF);
            }
            for ( int i = 0; i < index; i++ ) {
                if ( idBuffer[i] < 0x20 || idBuffer[i] > 0x7e )  {
                    idBuffer[i] = 0x20;
                }
            }
            if ( shift )  {
                // if the length was rounded up, blank out the padding bytes
                // at the end of the buffer with spaces
                Arrays.fill( idBuffer, idBuffer.length - shiftBy, idBuffer.length, (byte) 0x20 );
            }
            SerialNum = new String( idBuffer );
            SerialNum = SerialNum.trim();
        }

        // An empty response, or one that is only spaces after cleanup, gets a placeholder.
        if (SerialNum.equals("")) {
            if (CimInitializer.PrintDebug) {
                System.out.println("WorldWideID not supplied, use DeviceID");
            }
            SerialNum = new String("No serial number");
        }

        // Wwid is always built from the address and adapter, not from the serial number, so equals
        // compares location.
        Wwid = new String("" + Integer.toHexString(ScsiAddress) 
                          + " : " + getAdapterIndex());
        
        // unlock the lock
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    // MPI Sets

    /**
     * This is a set method used for setting which adapter the target is
     * attached to
     * 
     * @param ai
     *            adapter index
     * @return none
     */
    public void setAdapterIndex(int ai) {
        // Only this field changes. sc and mp keep their own adapter index until
        // setScsiCommandAdapterIndex and setMPIPageAdapterIndex are called, and RealMpiPage keeps
        // the index given to the constructor.
        AdapterIndex = ai;
    }

    /**
     * This is a set method used for setting the adapter port in an LsiMpiPort
     * 
     * @param p
     *            LsiMpiPort object
     * @return none
     */
    public void setDevicePort(LsiMpiPort p) {
        DevicePort = p;
    }

    /**
     * This is a set method used for setting the redundancy status of the volume
     * 
     * @param srs
     *            state of redundancy status
     * @return none
     */
    public void setEventRedundancyStatus(short srs) {
        EventRedundancyStatus = srs;
    }

    /**
     * This is a set method used for setting the resync action(in progress or
     * not) of the volume
     * 
     * @param ns
     *            resync state
     * @return none
     */
    public void setEventStorageRedundancy(short ns) {
        EventStorageRedundancy = ns;
    }

    /**
     * This is a set method used for setting if a device belongs to a in a
     * MPTFusion Integrated Mirrored Enhanced Volume
     * 
     * @param isIme
     *            True or False whether a target belongs to an MPTFusion
     *            Integrated Mirrored Enhanced Volume
     * @return none
     */
    public void setIsImeVirtualDrive(boolean isIme) {
        ImeVirtualDrive = isIme;
    }

    /**
     * This is a set method used for setting if a device belongs to a in a
     * Integrated Mirrored Volume
     * 
     * @param isIm
     *            True or False whether a target belongs to an Integrated
     *            Mirrored Volume
     * @return none
     */
    public void setIsImVirtualDrive(boolean isIm) {
        ImVirtualDrive = isIm;
    }

    /**
     * This is a set method used for setting if a device belongs to a in a
     * Integrated RAID(volume supporting IR protocol)
     * 
     * @param isIr
     *            True or False whether a target belongs to an Integrated RAID
     *            volume
     * @return none
     */
    public void setIsIrVirtualDrive(boolean isIr) {
        IrVirtualDrive = isIr;
    }

    /**
     * This is a set method used for setting if a device belongs to a in a
     * Integrated Striping Volume
     * 
     * @param isIs
     *            True or False whether a target belongs to an Integrated
     *            Striping Volume
     * @return none
     */
    public void setIsISVirtualDrive(boolean isIs) {
        ISVirtualDrive = isIs;
    }

    /**
     * This is a set method used for setting if a device has Media Present or
     * not
     * 
     * @param isPresent
     *            True or False whether a target has Media Present or not
     * @return none
     */
    public void setMediaPresent(boolean isPresent) {
        MediaPresent = isPresent;
    }

    /**
     * This is a set method used for setting the Adapter index in mpiPages class
     * 
     * @param adpIndex
     *            adapter index
     * @return none
     */
    public void setMPIPageAdapterIndex(int adpIndex) {
        mp.setAdapterIndex(adpIndex);
    }

    /**
     * This is a set method used for setting a previous RAID Volume Page 0 for
     * later comparison on local class.
     * 
     * @param prevRVP0 A FreeList of PhysDisks that belong to a previous RAID 
     * Volume
     * @return none
     */
    public void setPrevRVP0PhysDiskList(ArrayList prevRVP0) {
        prevRVP0PhysDiskList = prevRVP0;
    }

    // SCSI commands set
    /**
     * This is a set method used for setting the Adapter index in real scsi
     * commands class
     * 
     * @param adpIndex
     *            adapter index
     * @return none
     */
    public void setScsiCommandAdapterIndex(int adpIndex) {
        sc.setAdapterIndex(adpIndex);
    }

    /*********************** End of Set Methods ***************************/
    
    private void setTimeRemaining( long totalBlocks, long blocksRemaining ) {
        // An estimate is made only while parseRaidVolume0 last saw a resync (PROTECTED_REBUILD)
        // and the total is nonzero. Otherwise the shared history is reset, so the next rebuild
        // starts over with the 10 s assumption.
        if ( (getStorageRedundancy() == LsiTarget.PROTECTED_REBUILD ) &&
             (totalBlocks != 0)                                           ) {

            long currentTime = System.currentTimeMillis();
            // On the first sample there is no previous time, so the start is placed 10 s back with
            // 0% complete. The first estimate therefore assumes the progress so far took 10
            // seconds.
            if (PrevTimeStamp == 0)  {
                //fudge it back 10 seconds on first run
                 PrevTimeStamp =  currentTime - 10000;      
            }
           
            long msDiffTime = currentTime - PrevTimeStamp;
            float fpoPercentComplete = 100 - (((float) blocksRemaining/ (float) totalBlocks) * 100);
            float fpoPercentChange = fpoPercentComplete - PrevPercentComplete;
            // If no progress was made since the last sample, the division below would give an
            // infinite rate. A change of 0.1% is assumed instead.
            if ( fpoPercentChange == 0 ) {
                fpoPercentChange = (float) 0.1;
            }
            float fpoMSperPercent = (float)(msDiffTime) / fpoPercentChange;
            float fpoPercentLeft = (100 - fpoPercentComplete);

            PrevPercentComplete = fpoPercentComplete;
            PrevTimeStamp = currentTime;
            

            // Linear extrapolation from the last two samples. For example, with 1000 total blocks
            // and 750 remaining, 25% is complete. If the previous sample was 20% taken 5000 ms
            // earlier, the rate is 1000 ms per percent, and 75% left gives 75000 ms.
            TimeRemaining = (int) (fpoPercentLeft * fpoMSperPercent);
            
            if (CimInitializer.PrintDebug) {
                System.out.println();
                System.out.println("Time Remaining - setTimeRemaining = " + TimeRemaining + " ms"); 
            }
        } else {
            TimeRemaining = 0;        
            PrevTimeStamp = 0;
            PrevPercentComplete = 0;
        }

    }

    // SCSI Commands
    /**
     * Test Unit Ready Method; updates the scsi status if the method can
     * complete
     * 
     * @param none
     * @return void
     */
    public void testUnitReady() throws LsiException {

        /*
         * Method handles the MPI interface lock in case the Interface starts to
         * grow
         */
        LsiSystem.checkLockAndClearBuffers();

        try {
            // The outcome is classified by the exception text ending in "Check Condition" and by
            // its asc.
            sc.scsiTestUnitReady(isQueTaged());
        } catch (LsiException e) {
            // status is unknown unless a check condition with asc 40 or 4
            // was reported
            if ( !e.toString().endsWith("Check Condition") ||         
                 (( e.getAsc() != LsiException.READY_TRANSITION ) && ( e.getAsc() != LsiException.UNIT_NOT_READY )) ) {
                ScsiStatus = "Unknown";
            }
            if (e.toString().endsWith("Check Condition")) {
                // A power-on reset counts as ready: status is Ok and no exception is thrown. This
                // is why an initial TUR clears a pending reset condition.
                if (e.getAsc() == LsiException.POWER_ON_RESET) {
                    if (CimInitializer.PrintDebug) {
                        System.out.println("**TUR: POWER_ON_RESET SCSI ID = "
                                           + getScsiId());
                    }
                    ScsiStatus = "Ok";
                    // unlock
                    InterfaceLock.unlockInterface(LsiSystem.ILock);
                    return;
                }

                // A missing medium sets status Ok but is still thrown, so callers can check the
                // asc.
                if (e.getAsc() == LsiException.MEDIUM_NOT_PRESENT) {
                    ScsiStatus = "Ok";
                }
            }
            // unlock
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }

        ScsiStatus = "Ok";
        // unlock the lock
        InterfaceLock.unlockInterface(LsiSystem.ILock);
        return;
    }

    /**
     * This is a set method used for setting the scsi status
     * 
     * @param passedScsiStatus
     *            new scsi status
     * @return none
     */
    public void setScsiStatus(String passedScsiStatus) {
        ScsiStatus = passedScsiStatus;
    }

    /**
     * This method will parse through the inactive target and only update the
     * base target properties and RAID volume information present for a volume
     * 
     */
    public void getInactiveTargetInfo() throws LsiException {
        // initialize the SerialNum
        SerialNum = new String("No serial number");

        // set the worldwide id
        Wwid = new String("" + Integer.toHexString(ScsiAddress) 
                          + " : " + getAdapterIndex());

        try {
            // Identity is set before the page read, so the target has a Wwid even when the read
            // fails. Failures here are ignored.
            parseRaidVolume0(); // get scsi id from raidvolume
                                // page 0

        } catch (LsiException e) {
            if (CimInitializer.PrintDebug) {
                System.out.println(e.toString());
            }
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }
}
// end of class LsiTarget
