/*
 * Holds the state of one adapter, keyed by its index: lists of targets and software entries,
 * version strings, and configuration page headers read through a RealMpiPages bound to the same
 * index. The index constructor creates the lists and the page reader that the other methods need.
 * initAdapterSoftware fills the software list with driver, BIOS and firmware entries and skips any
 * entry already present. Each page-header getter reads its header on first call and caches it in a
 * field that starts at -1.
 */
package com.jalrifen.provider.system;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiDriverInfo;
import com.jalrifen.provider.mpi.LsiMpiIoUnit;
import com.jalrifen.provider.mpi.LsiMpiIoc;
import com.jalrifen.provider.osinterface.RealMpiPages;

import java.util.ArrayList;
import java.util.Iterator;

public class LsiAdapter {
    // define adapter types    
    public static final int P_SCSI = 0;
    public static final int P_FC_SCSI = 1;
    public static final int CA_1XXX = 4;
    public final static String SYSTEM_CREATION_CLASS_NAME = "CIM_UnitaryComputerSystem";
    private static final int MPI_CONFIG_PAGETYPE_IO_UNIT = 0;
    private static final int MPI_CONFIG_PAGETYPE_IOC = 1;
    private static final int MPI_CONFIG_PAGETYPE_MANUFACTURING = 9;
    private static final int RESERVED = 0;

    protected int AdapterIndex;
    protected ArrayList Targets;
    protected LsiMpiIoc Ioc;
    protected LsiMpiIoUnit IoUnit;
    /**
     * Holds LsiSoftware objects. initAdapterSoftware adds to it only after isAlreadyAdded finds no
     * equal entry.
     */
    protected ArrayList AdapterSoftware;
    protected LsiNetwork Network;
    protected String Wwid;
    protected String DriverVersion;
    protected String FirmwareVersion;
    protected String BiosVersion;
    protected LsiDriverInfo DriverInfo;
    /**
     * -1 means the header has not been read yet. The matching getter replaces it with the value
     * that mpiReadPageHeader returns.
     */
    protected int IocPage0PageHeader = -1;
    protected int IocPage1PageHeader = -1;
    protected int IocPage2PageHeader = -1;
    protected int IocPage3PageHeader = -1;
    protected int IocPage4PageHeader = -1;
    protected int IocPage5PageHeader = -1;
    protected int IoUnitPage0PageHeader = -1;
    protected int IoUnitPage1PageHeader = -1;
    protected int IoUnitPage2PageHeader = -1;
    protected int IoUnitPage3PageHeader = -1;
    protected int ManufacturingPage0PageHeader = -1;
    protected int ManufacturingPage1PageHeader = -1;
    protected int ManufacturingPage2PageHeader = -1;
    protected int ManufacturingPage3PageHeader = -1;
    protected int ManufacturingPage4PageHeader = -1;
    /**
     * Built with the adapter index, so every header read below goes to this adapter.
     */
    protected RealMpiPages RealMpiPage;
    protected short Protocol;

    /**
     * Leaves Targets, AdapterSoftware and RealMpiPage null. initAdapterSoftware, isAlreadyAdded
     * and the page-header getters then throw NullPointerException, so they need the index
     * constructor.
     */
    public LsiAdapter() {
    }

    public LsiAdapter(int index) {
        AdapterIndex = index;
        Targets = new ArrayList();
        AdapterSoftware = new ArrayList();
        RealMpiPage = new RealMpiPages(index);
    }

    /**
     * Pads a one-character value with a leading zero, so "7" becomes "07" and "0" becomes "00".
     * Values of two or more characters, such as "12" or "255", come back unchanged. Callers pass
     * Integer.toString output, which is never null.
     */
    private String correctVersionString(String version) {
        if (version.length() < 2) {
            if (version.equals("0")) {
                version = "00";
            } else {
                version = "0" + version;
            }

        }

            return version;
   }

    public int getAdapterIndex() {
        return AdapterIndex;
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller change this adapter's
     * software list.
     */
    public ArrayList getAdapterSoftware() {
        return AdapterSoftware;
    }

    public LsiDriverInfo getDriverInfo() {
        return DriverInfo;
    }

    public LsiMpiIoc getIoc() {
        return Ioc;
    }

    /**
     * Reads IOC page 0's header once and caches it. For example, the first call reads the header
     * and stores it, and later calls return the stored value without reading again. The IOC and
     * IO-unit getters further down follow the same pattern with their own page type and number.
     */
    public int getIocPage0PageHeader() throws LsiException {
        int pageNumber = 0;
        if (IocPage0PageHeader == -1) {
            try {
                IocPage0PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IOC, pageNumber, 0);
            } catch (LsiException lsiexception) {
                // The field keeps -1 when the read fails, so the next call tries the read again.
                throw lsiexception;
            }
        }
        return IocPage0PageHeader;
    }

    public int getIocPage2PageHeader() throws LsiException {
        int pageNumber = 2;
        if (IocPage2PageHeader == -1) {
            try {
                IocPage2PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IOC, pageNumber, 0);
            } catch (LsiException lsiexception) {
                throw lsiexception;
            }
        }
        return IocPage2PageHeader;
    }

    public int getIocPage3PageHeader() throws LsiException {
        int pageNumber = 3;
        if (IocPage3PageHeader == -1) {
            try {
                IocPage3PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IOC, pageNumber, 0);
            } catch (LsiException lsiexception) {
                throw lsiexception;
            }
        }
        return IocPage3PageHeader;
    }

    public LsiMpiIoUnit getIoUnit() {
        return IoUnit;
    }

    /**
     * Same caching pattern, using the IO-unit page type instead of the IOC type.
     */
    public int getIoUnitPage0PageHeader() throws LsiException {
        int pageNumber = 0;
        if (IoUnitPage0PageHeader == -1) {
            try {
                IoUnitPage0PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IO_UNIT, pageNumber, 0);
            } catch (LsiException lsiexception) {
                throw lsiexception;
            }
        }
        return IoUnitPage0PageHeader;
    }

    public int getIoUnitPage1PageHeader() throws LsiException {
        int pageNumber = 1;
        if (IoUnitPage1PageHeader == -1) {
            try {
                IoUnitPage1PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IO_UNIT, pageNumber, 0);
            } catch (LsiException lsiexception) {
                throw lsiexception;
            }
        }
        return IoUnitPage1PageHeader;
    }

    public int getIoUnitPage2PageHeader() throws LsiException {
        int pageNumber = 2;
        if (IoUnitPage2PageHeader == -1) {
            try {
                IoUnitPage2PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IO_UNIT, pageNumber, 0);
            } catch (LsiException lsiexception) {
                throw lsiexception;
            }
        }
        return IoUnitPage2PageHeader;
    }

    public LsiNetwork getNetwork() {
        return Network;
    }

    public short getProtocol() {
        return Protocol;
    }

    public ArrayList getTargets() {
        return Targets;
    }

    public String getWwid() {
        return Wwid;
    }

    /**
     * The base version does nothing; it has no adapter-specific setup of its own.
     */
    public void initAdapter() throws LsiException {
    }

    /**
     * Builds driver, BIOS and firmware software entries and adds each to AdapterSoftware unless an
     * equal entry is already there. Calling it again with the same inputs adds nothing new. The
     * DriverInfo parameter hides the field of the same name, so getDriverInfo is not changed by
     * this call.
     */
    public void initAdapterSoftware(LsiDriverInfo DriverInfo, LsiMpiIoUnit AdapterIoUnit) {

        String Bios3; // BIOS version high byte
        String Bios2; // BIOS version middle high byte
        String Bios1; // BIOS version middle low byte
        String Bios0; // BIOS version LSB
        int BiosValue; // BIOS version
        String Fw3, Fw2, Fw1, Fw0, Fw3_Adjust, Fw2_Adjust, Fw1_Adjust, Fw0_Adjust;
        int FirmwareValue;
        String FirmwareString;

        // Get driver information
        DriverVersion = DriverInfo.getDriverVersion();
        LsiSoftware driverSoftware = new LsiSoftware(LsiSoftware.CA_DRIVER, "LSI Logic MPT driver", DriverVersion);
        // Equality comes from LsiSoftware.equals, checked through isAlreadyAdded.
        if (!isAlreadyAdded(driverSoftware)) {
            AdapterSoftware.add(driverSoftware);
        }

        // Get BIOS information
        if (AdapterIoUnit.getBiosVersion() == 0) {
            BiosVersion = "No Bios Installed";
        } else {
            BiosValue = AdapterIoUnit.getBiosVersion();
            Bios3 = Integer.toString((BiosValue & 0xff000000) >> 24);
            Bios2 = Integer.toString((BiosValue & 0x00ff0000) >> 16);
            Bios1 = Integer.toString((BiosValue & 0x0000ff00) >> 8);
            Bios0 = Integer.toString(BiosValue & 0x000000ff);
            BiosVersion = Bios3 + "." + Bios2 + "." + Bios1 + "." + Bios0;
        }
        LsiSoftware BiosSoftware = new LsiSoftware(LsiSoftware.BIOS, "Lsi Active Bios", BiosVersion);
        if (!isAlreadyAdded(BiosSoftware)) {
            AdapterSoftware.add(BiosSoftware);
        }

        // Get firmware version
        if (this instanceof LsiSCSIAdapter) {
            FirmwareValue = ((LsiSCSIAdapter) this).getScsiPort().getFWVersion();
        } else if (this instanceof LsiFCAdapter) {
            FirmwareValue = ((LsiFCAdapter) this).getFcPort().getFWVersion();
        } else {
            FirmwareValue = 0;
        }
        Fw3 = Integer.toString((FirmwareValue & 0xff000000) >> 24);
        Fw2 = Integer.toString((FirmwareValue & 0x00ff0000) >> 16);
        Fw1 = Integer.toString((FirmwareValue & 0x0000ff00) >> 8);
        Fw0 = Integer.toString(FirmwareValue & 0x000000ff);
        Fw3_Adjust = correctVersionString(Fw3);
        Fw2_Adjust = correctVersionString(Fw2);
        Fw1_Adjust = correctVersionString(Fw1);
        Fw0_Adjust = correctVersionString(Fw0);
        FirmwareString = Fw3_Adjust + "." + Fw2_Adjust + "." + Fw1_Adjust + "." + Fw0_Adjust;
        // The software name is the IO unit's unique value, so firmware entries from different IO
        // units can differ even when their versions match.
        LsiSoftware fwSoftware = new LsiSoftware(LsiSoftware.MPI_FIRMWARE, AdapterIoUnit.getUniqueValue(), FirmwareString);
        if (!isAlreadyAdded(fwSoftware)) {
            AdapterSoftware.add(fwSoftware);
            // Runs only when the entry is new. If an equal entry already exists, the IO unit's
            // firmware reference is left as it was.
            AdapterIoUnit.setFirmware(fwSoftware);
        }
    }

    /**
     * This method determine if the software object being passed in is already in the list
     * of software objecs. 
     * @param software The software object being checked for in the list.
     * @return True if the object is in the list or false if it not.
     */
    protected boolean isAlreadyAdded(LsiSoftware software) {
        // Linear scan of the whole list, so its cost grows with the number of software entries.
        for (Iterator i = AdapterSoftware.iterator(); i.hasNext();) {
            LsiSoftware soft = (LsiSoftware) i.next();
            if (soft.equals(software)) {
                return true;
            }
        }
        return false;
    }

    public void setNetwork(LsiNetwork network) {
        Network = network;
    }

    /**
    * The BiosVersion field contains the version number of the adapter BIOS.
    * 
    * @return java.lang.String - BiosVersion
    */
    public java.lang.String getBiosVersion() {
        return BiosVersion;
    }

    /**
    * The DriverVersion field contains the version number of the host adapter
    * device driver.
    * 
    * @return java.lang.String - DriverVersion
    */
    public java.lang.String getDriverVersion() {
        return DriverVersion;
    }

    /**
    * The FirmwareVersion field contains the version number of the device firmware.
    * 
    * @return java.lang.String - FirmwareVersion
    */
    public java.lang.String getFirmwareVersion() {
        return FirmwareVersion;
    }

    public int getIocPage1PageHeader() throws LsiException {
        int pageNumber = 1;
        if (IocPage1PageHeader == -1) {
            try {
                IocPage1PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IOC, pageNumber, 0);
            } catch (LsiException lsiexception) {
                throw lsiexception;
            }
        }
        return IocPage1PageHeader;
    }

    public int getIocPage4PageHeader() throws LsiException {
        int pageNumber = 4;
        if (IocPage4PageHeader == -1) {
            try {
                IocPage4PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IOC, pageNumber, 0);
            } catch (LsiException lsiexception) {
                throw lsiexception;
            }
        }
        return IocPage4PageHeader;
    }

    public int getIoUnitPage3PageHeader() throws LsiException {
        int pageNumber = 3;
        if (IoUnitPage3PageHeader == -1) {
            try {
                IoUnitPage3PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IO_UNIT, pageNumber, 0);
            } catch (LsiException lsiexception) {
                throw lsiexception;
            }
        }
        return IoUnitPage3PageHeader;
    }

    public int getManufacturingPage0PageHeader() throws LsiException {
        int pageNumber = 0;
        if (ManufacturingPage0PageHeader == -1) {
            try {
                // Same caching pattern, using the manufacturing page type, for pages 0 through 4.
                ManufacturingPage0PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_MANUFACTURING, pageNumber, 0);
            } catch (LsiException lsiexception) {
                throw lsiexception;
            }
        }
        return ManufacturingPage0PageHeader;
    }

    public int getManufacturingPage1PageHeader() throws LsiException {
        int pageNumber = 1;
        if (ManufacturingPage1PageHeader == -1) {
            try {
                ManufacturingPage1PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_MANUFACTURING, pageNumber, 0);
            } catch (LsiException lsiexception) {
                throw lsiexception;
            }
        }
        return ManufacturingPage1PageHeader;
    }

    public int getManufacturingPage2PageHeader() throws LsiException {
        int pageNumber = 2;
        if (ManufacturingPage2PageHeader == -1) {
            try {
                ManufacturingPage2PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_MANUFACTURING, pageNumber, 0);
            } catch (LsiException lsiexception) {
                throw lsiexception;
            }
        }
        return ManufacturingPage2PageHeader;
    }

    public int getManufacturingPage3PageHeader() throws LsiException {
        int pageNumber = 3;
        if (ManufacturingPage3PageHeader == -1) {
            try {
                ManufacturingPage3PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_MANUFACTURING, pageNumber, 0);
            } catch (LsiException lsiexception) {
                throw lsiexception;
            }
        }
        return ManufacturingPage3PageHeader;
    }

    public int getManufacturingPage4PageHeader() throws LsiException {
        int pageNumber = 4;
        if (ManufacturingPage4PageHeader == -1) {
            try {
                ManufacturingPage4PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_MANUFACTURING, pageNumber, 0);
            } catch (LsiException lsiexception) {
                throw lsiexception;
            }
        }
        return ManufacturingPage4PageHeader;
    }

    /**
     * The base class reports false.
     */
    public boolean hasIR() {
        return false;
    }

    public int getIocPage5PageHeader() throws LsiException {
        int pageNumber = 5;
        if (IocPage5PageHeader == -1) {
            try {
                // Same caching pattern as the other IOC getters, for page 5.
                IocPage5PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IOC, pageNumber, 0);
            } catch (LsiException lsiexception) {
                throw lsiexception;
            }
        }
        return IocPage5PageHeader;
    }
}
