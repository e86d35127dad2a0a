/*
 * Models one physical disk that belongs to a RAID volume and fills the LsiTarget fields from RAID
 * commands instead of plain SCSI ones. getTargetInfo runs the steps in a fixed order: RAID
 * physical disk page 0, then a test unit ready, then the serial number, then read capacity.
 * getInactiveTargetInfo runs only page 0 and uses placeholder identity. Each parse method follows
 * the same protocol on the shared LsiSystem.DataBufFromMpi buffer and LsiSystem.ILock: it calls
 * checkLockAndClearBuffers, issues one command, decodes the buffer's 32-bit words, and calls
 * unlockInterface before it returns or rethrows. The constructors pick simulated or real command
 * objects and set the IM/IME/IS member flags.
 */
package com.jalrifen.provider.system;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.RaidScsiCmds;
import com.jalrifen.provider.osinterface.RealMpiPages;
import com.jalrifen.provider.osinterface.RealRaidScsiCmds;
import com.jalrifen.provider.osinterface.SimRaidScsiCmds;

public class LsiRaidPhysDrive
    extends LsiTarget
{
   /**
    * Physical disk state values
    */
    public static final int ONLINE         = 0;
    public static final int MISSING        = 1;
    public static final int NOT_COMPATIBLE = 2;
    public static final int FAILED         = 3;
    public static final int INIT           = 4;
    public static final int OFFLINE_HOST   = 5;
    public static final int FAILED_HOST    = 6;
    public static final int OTHER_REASON   = 255;

    protected int              PhysDiskPage0PageHeader = -1;
    protected RealMpiPages     RealMpiPage;

    private byte               ErrorSenseKey;
    private byte               ErrorASC;
    private byte               ErrorASCQ;
    private byte               SmartASC;
    private byte               SmartASCQ;
    private short              ErrorCount;
    private short              SmartCount;
    private int                VolumeScsiAddress;
    private int                PhysDiskNum;
    private int                PhysDiskMap;
    private int                DiskStatus;
    private int                DiskState;
    private boolean            HotSpare;
    private boolean            IsSynched;
    private String             StatusDescStr;
    private RaidScsiCmds       rsc;

    public int getDiskState() { return DiskState; }
    public int getDiskStatus() { return DiskStatus; }
    public byte getErrorASC() { return ErrorASC; }
    public byte getErrorASCQ() { return ErrorASCQ; }
    public short getErrorCount() { return ErrorCount; }
    public byte getErrorSenseKey() { return ErrorSenseKey; }
    public int getPhysDiskMap() { return PhysDiskMap; }
    public int getPhysDiskNum() { return PhysDiskNum; }
    public int getPhysDiskPage0PageHeader() { return PhysDiskPage0PageHeader; }
    public byte getSmartASC() { return SmartASC; }
    public byte getSmartASCQ() { return SmartASCQ; }
    public short getSmartCount() { return SmartCount; }
    public String getStatusDescStr() { return StatusDescStr; }

    public void getTargetInfo() throws LsiException
    {
        /* Initialze some of the major device fields to appropriate values for
         * a disk drive.
         */
        DeviceType             = DISKDRIVE;
        ImVirtualDrive         = false;
        ISVirtualDrive         = false;
        ImeVirtualDrive        = false;
        IrVirtualDrive         = false;
        SmartCapable           = true;
        SmartEnabled           = true;
        MediaPresent           = true;
        Removable              = false;

        /* Read RAID phys disk pg0 */
        try
        {
            this.parsePhysDiskPage0();
        }
        catch (LsiException lsiE)
        {
            if (CimInitializer.PrintDebug)
                System.out.println(lsiE.toString());

            throw lsiE;
        }

        /* Issue RAID TUR then check SMART error count */
        try
        {
            this.raidTestUnitReady();
        }
        catch (LsiException lsiE)
        {
            /* Ignore status */
        }
        // raidTestUnitReady has just overwritten ScsiStatus with "Ok" or "Unknown", so the error
        // set by page 0 is reapplied here. The range 1..6 includes INIT, so a disk that is still
        // initializing is also reported as "Error".
        if (((DiskState >= MISSING) && (DiskState <= FAILED_HOST)) || (DiskState == OTHER_REASON))
            ScsiStatus = "Error";
        // Runs after the state check so that a positive SMART count can also force "Error", even
        // for an ONLINE disk.
        this.checkSmartError();

        /* Read RAID serial number & WorldwideID */
        try
        {
            this.parseRaidSerialNumber();
        }
        catch (LsiException lsiE)
        {
            /* Drive not present => no world wide id */
            if (lsiE.toString().endsWith("Device not present"))
            {
                SerialNum = new String("No serial number");
                Wwid      = new String("" + Integer.toHexString(ScsiAddress) + ":" + this.getAdapterIndex() + "- p");
            }
            if (CimInitializer.PrintDebug)
                System.out.println(lsiE.toString());
        }

        /* Read RAID capacity */
        try
        {
            this.parseRaidReadCapacity();
        }
        catch (LsiException lsiE)
        {
            if (CimInitializer.PrintDebug)
                System.out.println(lsiE.toString());

            throw lsiE;
        }
    }

    public int getVolumeScsiAddress() { return VolumeScsiAddress; }
    public boolean isHotSpare() { return HotSpare; }
    public boolean isSynched() { return IsSynched; }

    /**
     * Request and parse RAID physical disk page 0 for this physical device.
     */
    public void parsePhysDiskPage0() throws LsiException
    {
        // Page 0 is addressed by physical disk number, not by SCSI address. The SCSI address is an
        // output of this read.
        int    PhysDiskNum = this.getPhysDiskNum();

        LsiSystem.checkLockAndClearBuffers();

        try
        {
            // On failure the lock is released here, because the normal release at the end of the
            // method is skipped by the throw.
            mp.mpiReadPhysDiskPage(0, PhysDiskNum);
        }
        catch(LsiException lsiE)
        {
            InterfaceLock.unlockInterface(LsiSystem.ILock);

            throw lsiE;
        }

        ScsiAddress = LsiSystem.DataBufFromMpi[1] & 0x000000ff;
        // Combined with the previous line, this gives the low 16 bits of word 1; for example,
        // 0x00120305 gives ScsiAddress 0x0305.
        ScsiAddress = ((LsiSystem.DataBufFromMpi[1] & 0x0000ff00) >> 8) << 8 | ScsiAddress;

        /* Get the vendor ID, product ID, and revision*/
        byte[] InqData = new byte[32];
        int    byteCount    = 0;

        /* Fill the byte array with zeros */
        java.util.Arrays.fill(InqData, (byte)0);

        /* Convert the vendor ID from integers to bytes */
        for (int index=10; index < 12; index++)
        {
            Integer IethDword = new Integer(LsiSystem.DataBufFromMpi[index]);

            InqData[byteCount++]   = (byte)((IethDword.intValue() & 0x000000ff));
            InqData[byteCount++]   = (byte)((IethDword.intValue() & 0x0000ff00) >>> 8);
            InqData[byteCount++]   = (byte)((IethDword.intValue() & 0x00ff0000) >>> 16);
            InqData[byteCount++]   = (byte)((IethDword.intValue() & 0xff000000) >>> 24);
        }

        /* Remove any invalid characters from buffer */
        for (int index=0; index < byteCount; index++)
        {
            // Bytes are signed, so values of 0x80 and above are negative and are also replaced
            // with a space. The zero fill beyond byteCount is left alone, and trim removes it
            // together with trailing spaces.
            if ((InqData[index] < ' ') || (InqData[index] > '~'))
                InqData[index] = ' ';
        }

        /* Create string from bytes and trim off trailing spaces */
        VendorId = new String(InqData).trim();

        /* Fill the byte array with zeros */
        java.util.Arrays.fill(InqData, (byte)0);
        byteCount = 0;

        /* Convert the product ID from integers to bytes */
        for (int index=12; index < 16; index++)
        {
            Integer IethDword = new Integer(LsiSystem.DataBufFromMpi[index]);

            InqData[byteCount++] = (byte)((IethDword.intValue() & 0x000000ff));
            InqData[byteCount++] = (byte)((IethDword.intValue() & 0x0000ff00) >>> 8);
            InqData[byteCount++] = (byte)((IethDword.intValue() & 0x00ff0000) >>> 16);
            InqData[byteCount++] = (byte)((IethDword.intValue() & 0xff000000) >>> 24);
        }

        /* Remove any invalid characters from buffer */
        for (int index=0; index < byteCount; index++)
        {
            if ((InqData[index] < ' ') || (InqData[index] > '~'))
                InqData[index] = ' ';
        }

        ProductId = new String(InqData).trim();

        /* Fill the byte array with zeros */
        java.util.Arrays.fill(InqData, (byte)0);
        byteCount = 0;

        /* Convert the revision from integers to bytes */
        Integer IethDword = new Integer(LsiSystem.DataBufFromMpi[16]);

        InqData[byteCount++] = (byte)((IethDword.intValue() & 0x000000ff));
        InqData[byteCount++] = (byte)((IethDword.intValue() & 0x0000ff00) >>> 8);
        InqData[byteCount++] = (byte)((IethDword.intValue() & 0x00ff0000) >>> 16);
        InqData[byteCount++] = (byte)((IethDword.intValue() & 0xff000000) >>> 24);

        /* Remove any invalid characters from buffer */
        for (int index=0; index < byteCount; index++)
        {
            if ((InqData[index] < ' ') || (InqData[index] > '~'))
                InqData[index] = ' ';
        }

        Revision = new String(InqData).trim();

        // Word 25 holds the status flags. Bit 0 feeds IsSynched and bits 8-15 hold the state.
        DiskStatus = LsiSystem.DataBufFromMpi[25];

        /* check if the disk is synched */
        if (this.isImPhysicalDrive() || this.isImePhysicalDrive())
        {
            if ((DiskStatus & 0x00000001) == 0x1)
                IsSynched = false;
            else
                IsSynched = true;
        }

        // Example: DiskStatus 0x0301 gives DiskState 3 (FAILED), and for an IM drive IsSynched is
        // false.
        DiskState = (DiskStatus & 0x0000ff00) >> 8;

        // There is no default branch. A state outside the listed codes leaves StatusDescStr
        // unchanged, which is null if it was never set, and does not touch ScsiStatus here. ONLINE
        // also leaves ScsiStatus alone.
        switch (DiskState)
        {
            case ONLINE:
                StatusDescStr = "Disk is online";
                break;
            case MISSING:
                StatusDescStr = "Disk is missing or not responding";
                ScsiStatus    = "Error";
                break;
            case NOT_COMPATIBLE:
                StatusDescStr = "Disk is not compatible for use as a part of a volume";
                ScsiStatus    = "Error";
                break;
            case FAILED:
                StatusDescStr = "Disk has failed";
                ScsiStatus    = "Error";
                break;
            case INIT:
                StatusDescStr = "Disk is in the process of initializing";
                ScsiStatus    = "Error";
                break;
            case OFFLINE_HOST:
                StatusDescStr = "Disk is offline at the host\'s request";
                ScsiStatus    = "Error";
                break;
            case FAILED_HOST:
                StatusDescStr = "Disk has failed at the host\'s request";
                ScsiStatus    = "Error";
                break;
            case OTHER_REASON:
                StatusDescStr = "Disk is offline for an unspecified reason";
                ScsiStatus    = "Error";
                break;
        }

        /* Mask off just the lower 16 bits of LSwords */
        ErrorCount = (short)(LsiSystem.DataBufFromMpi[28] & 0x0000ffff);
        SmartCount = (short)(LsiSystem.DataBufFromMpi[29] & 0x0000ffff);

        // The sense key is byte 1 of word 27. The ASC and ASCQ values are bytes 2 and 3 of words
        // 28 (error) and 29 (SMART), which sit above the 16-bit counts in the same words. The sign
        // extension from >> 24 does not matter, because the cast keeps only the low 8 bits.
        ErrorSenseKey = (byte)((LsiSystem.DataBufFromMpi[27] & 0x0000ff00) >> 8);
        ErrorASC      = (byte)((LsiSystem.DataBufFromMpi[28] & 0x00ff0000) >> 16);
        ErrorASCQ     = (byte)((LsiSystem.DataBufFromMpi[28] & 0xff000000) >> 24);
        SmartASC      = (byte)((LsiSystem.DataBufFromMpi[29] & 0x00ff0000) >> 16);
        SmartASCQ     = (byte)((LsiSystem.DataBufFromMpi[29] & 0xff000000) >> 24);

        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    /**
     * Fills NumberOfBlocks and BlockLen from words 0 and 1 of the read capacity data. If the
     * command fails, the lock is released and both values become 0 instead of an exception being
     * raised.
     */
    private void parseRaidReadCapacity() throws LsiException
    {
        LsiSystem.checkLockAndClearBuffers();

        try
        {
            rsc.raidScsiGetReadCapData(PhysDiskNum);
        }
        catch (LsiException lsiE)
        {
            InterfaceLock.unlockInterface(LsiSystem.ILock);

            NumberOfBlocks = 0;
            BlockLen       = 0;

            return;
        }

        int temp;

        /* Number of blocks */
        temp           = LsiSystem.DataBufFromMpi[0];
        // Reverses the byte order of the word. For example, 0x00001000 (bytes 00 00 10 00) becomes
        // 0x00100000. The final << 24 needs no mask, because it already drops the upper bytes.
        NumberOfBlocks = (temp >>> 24) | ((temp >> 8) & 0x0000ff00) | ((temp << 8) & 0x00ff0000) | (temp << 24);

        /* Block length */
        temp     = LsiSystem.DataBufFromMpi[1];
        BlockLen = (temp >>> 24) | ((temp >> 8) & 0x0000ff00) | ((temp << 8) & 0x00ff0000) | (temp << 24);

        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    /**
     * Read and parse the serial number data.
     */
    private void parseRaidSerialNumber() throws LsiException
    {
        LsiSystem.checkLockAndClearBuffers();

        try
        {
            rsc.raidScsiGetSerialNumData(PhysDiskNum);
        }
        catch (LsiException lsiE)
        {
            InterfaceLock.unlockInterface(LsiSystem.ILock);

            throw lsiE;
        }

        /* Find out how many bytes of data are in the packet */
        int dataLen = (LsiSystem.DataBufFromMpi[0] & 0xff000000) >> 24;

        /* Round the length up to a whole number of words */
        boolean needSpace = false;
        int     extraLen  = 0;
        // The array is sized to whole words because the copy loop unpacks four bytes at a time.
        // For example, a length of 10 gives extraLen 2 and an array of 12, filled from words 1-3.
        if ((dataLen % 4) != 0)
        {
            needSpace = true;
            extraLen  = 4 - (dataLen % 4);
            dataLen   = dataLen + extraLen;
        }

        /* Allocate a byte array for the data */
        byte[] InqData  = new byte[dataLen];
        dataLen         = 0;

        /* Copy the buffer to the data */
        for (int index=1; index < (InqData.length/4)+1; index++)
        {
            Integer IethDword = new Integer(LsiSystem.DataBufFromMpi[index]);

            /* first byte: LSB first */
            InqData[dataLen++] = (byte)((IethDword.intValue() & 0x000000ff));
            InqData[dataLen++] = (byte)((IethDword.intValue() & 0x0000ff00) >>> 8);
            InqData[dataLen++] = (byte)((IethDword.intValue() & 0x00ff0000) >>> 16);
            InqData[dataLen++] = (byte)((IethDword.intValue() & 0xff000000) >>> 24);
        }

        /* Remove any invalid characters from buffer */
        for (int index=0; index < dataLen; index++)
        {
            if ((InqData[index] < ' ') || (InqData[index] > '~'))
                InqData[index] = ' ';
        }
        if (needSpace)
        {
            // The rounding bytes come from beyond the reported length, so they are forced to
            // spaces and then removed by trim.
            java.util.Arrays.fill(InqData, InqData.length - extraLen, InqData.length, (byte)' ');
        }

        /* Create a new string and remove extra blanks */
        String s = new String(InqData);
        s = s.trim();
        SerialNum = s;
        // An empty or all-blank serial is stored as the placeholder text.
        if (s.equals(""))
        {
            if (CimInitializer.PrintDebug)
                System.out.println("WorldWideID not supplied, use DeviceID");
            SerialNum = new String("No serial number");
        }
        // The WWID comes only from the hex SCSI address, the adapter index and a fixed suffix. The
        // serial text is not used. For example, address 0x0305 on adapter 0 gives "305:0- p".
        Wwid = new String("" + Integer.toHexString(ScsiAddress) + ":" + this.getAdapterIndex() + "- p");

        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    /**
     * Sends a TUR over the RAID interface.
     */
    public void raidTestUnitReady() throws LsiException
    {
        LsiSystem.checkLockAndClearBuffers();

        try
        {
            rsc.raidScsiTestUnitReady(PhysDiskNum);
        }
        catch(LsiException lsiE)
        {
            ScsiStatus = "Unknown";

            InterfaceLock.unlockInterface(LsiSystem.ILock);

            throw lsiE;
        }

        ScsiStatus = "Ok";

        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    /**
     * Overwrites the value decoded from page 0. getTargetInfo reads DiskState after its page 0
     * read, so a value set before that call is replaced.
     */
    public void setDiskState(int diskState) { DiskState = diskState; }
    public void setHotSpare(boolean hotSpare) { HotSpare = hotSpare; }

    /**
     * Constructor - sets up the RAID SCSI command interface for this disk
     */
    public LsiRaidPhysDrive(int aIndex, int initType,  int volScsiAddr, int pDiskNum, int rType)
    {
        super(aIndex, -1, initType, null);

        VolumeScsiAddress   = volScsiAddr;
        PhysDiskNum         = pDiskNum;
        // The simulation switch is read at construction time, so the command object does not
        // change if the switch changes later.
        if (SimInitializer.Sim == true)
           rsc = new SimRaidScsiCmds(aIndex, pDiskNum);
        else
           rsc = new RealRaidScsiCmds(aIndex, pDiskNum);
        IrPhysicalDrive = true;

        /* 1 = IME, 2 = IM */
        switch (rType)
        {
            case 1:
                ImePhysicalDrive = true;
                break;
            case 2:
                ImPhysicalDrive = true;
                break;
        }
    }

    /**
     * Same as the shorter constructor, but also stores the physical disk map and accepts rType 0
     * to mark an IS member.
     */
    public LsiRaidPhysDrive(int aIndex, int initType,  int volScsiAddr, int pDiskNum, int pDiskMap, int rType)
    {
        super(aIndex, -1, initType, null);

        VolumeScsiAddress   = volScsiAddr;
        PhysDiskNum         = pDiskNum;
        PhysDiskMap         = pDiskMap;
        if (SimInitializer.Sim == true)
           rsc = new SimRaidScsiCmds(aIndex, pDiskNum);
        else
           rsc = new RealRaidScsiCmds(aIndex, pDiskNum);
        IrPhysicalDrive = true;

        /* 0 = IS, 1 = IME, 2 = IM */
        switch (rType)
        {
            case 0:
                ISPhysicalDrive = true;
                break;
            case 1:
                ImePhysicalDrive = true;
                break;
            case 2:
                ImPhysicalDrive = true;
                break;
        }
    }

    /**
     * SmartCount comes from page 0, so this only reflects data from the most recent
     * parsePhysDiskPage0 call. It never clears an existing "Error".
     */
    public void checkSmartError()
    {
        if (SmartCount > 0)
            ScsiStatus = "Error";
    }

    /**
     * Used where only page 0 is read. No TUR, serial or capacity commands are sent, so ScsiStatus
     * comes only from the page 0 state, and the capacity fields are not set here.
     */
    public void getInactiveTargetInfo() throws LsiException
    {
        /* Initialze some of the major device fields to appropriate values for
         * a disk drive.
         */
        DeviceType             = DISKDRIVE;
        ImVirtualDrive         = false;
        ISVirtualDrive         = false;
        ImeVirtualDrive        = false;
        IrVirtualDrive         = false;
        SmartCapable           = true;
        SmartEnabled           = true;
        MediaPresent           = true;
        Removable              = false;

        /* Read RAID phys disk pg0 */
        try
        {
            this.parsePhysDiskPage0();
        }
        catch (LsiException lsiE)
        {
            if (CimInitializer.PrintDebug)
                System.out.println(lsiE.toString());

            throw lsiE;
        }

        SerialNum = new String("No serial number");
        Wwid      = new String("" + Integer.toHexString(ScsiAddress) + ":" + this.getAdapterIndex() + "- p");
    }
}
