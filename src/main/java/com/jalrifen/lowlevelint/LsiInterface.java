package com.jalrifen.lowlevelint;

import com.jalrifen.provider.misc.LsiException;

/**This class is the bridge between the LSI CIM Provider (LSIProvider) and
the MPT API (LsiNative).  Each native call in LsiNative is handled in an
instance of this class.
*/
public class LsiInterface
{
    //Define the native methods
    private native void NativeFillBuffer();

    /**
     * Returns the version text reported by the native library; discoveryData() calls it right
     * after a MISC_DATA fill.
     */
    private native String GetVersionStr();

    //Define the options for the NativeCode field
    public static final int ADAPT_DISC  = 1;
    public static final int ADAPT_TYPE = 2;
    public static final int SCSI_PAGE = 3;
    public static final int RAID_SCSI_PAGE = 4;
    public static final int MPI_PAGE = 5;
    public static final int MPI_RAID_VOL_REQ = 6;
    public static final int DRIVER_PAGE = 7;
    public static final int MISC_DATA = 8;
    public static final int RESCAN_BUS = 9;

    //Define the possible MPIStatus return values
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_NO_ADAPTERS = 2;
    public static final int STATUS_FAILURE = 3;
    public static final int STATUS_UNAVAIL_HANDLE = 4;
    public static final int STATUS_IOCTL_FAILURE = 5;
    public static final int STATUS_ADAPTER_NOT_EXIST = 6;
    public static final int STATUS_IOCFACTS_FAILED = 7;
    public static final int STATUS_INVALID_OPCODE = 8;
    public static final int STATUS_BUSY = 9;

    //Define constants used in determining if we are to read or write
    public static final int READ = 0;
    public static final int WRITE = 1;
    /**
     * 16385 is 16384 plus WRITE (1), and READ_WITH_SENSE below is 16384 plus READ (0).
     */
    public static final int WRITE_WITH_SENSE = 16385;
    public static final int READ_WITH_SENSE = 16384;

    //Define a constant for the DLL_Version to compare against
    public static final String SUPPORTED_DLL_VER = "2.1";

    //Start defining the members of the LsiInterface class
    private int[] CommandBuf;
    private int[] ReplyBuf;
    private int[] DataBufToMpi;
    private int[] DataBufFromMpi;
    private int[] SenseBuf;
    private int DllPrintDebug;
    private int MajorDllVersion;
    private int MinorDllVersion;
    private String DllVersionStr;
    private int MpiStatus;
    private int Direction;
    private int AdapterIndex;
    private int NativeCode;
    private int CmdBufLenIn;
    private int SenseBufLenIn;
    private int WriteDataLen;

    //Load the native library
    static
    {
        try
        {
            if (com.jalrifen.provider.discovery.CimInitializer.PrintDebug)
               System.out.println("*** Loading LsiNative ***");

            // A failed load is only logged under PrintDebug. The class still initializes, and
            // every later native call then throws UnsatisfiedLinkError.
            System.loadLibrary("LsiNative");
        }
        catch (UnsatisfiedLinkError e)
        {
            if (com.jalrifen.provider.discovery.CimInitializer.PrintDebug)
            {
                 System.out.println("java.library.path: " +
                      System.getProperty("java.library.path"));
                 System.out.println("Unable to find LsiNative library: " + e);
            }
        }
    }

    //Now lets start with the constructors
    public LsiInterface()
    {
    }

    //Takes the buffers shared with the native code; lengths are in bytes
    public LsiInterface(int[] CmdBuf, int[] RplyBuf, int[] ToMPI, int[] FromMPI,
                 int[] SenseBuf)
    {
        // The arrays are kept by reference, not copied, so whatever the native fill writes into
        // them is what the getters hand back.
        this.CommandBuf = CmdBuf;
        this.ReplyBuf = RplyBuf;
        this.DataBufToMpi = ToMPI;
        this.DataBufFromMpi = FromMPI;
        this.SenseBuf = SenseBuf;

        // Lengths are in bytes at 4 bytes per int, so a 16-int buffer gives 64. A null SenseBuf or
        // CmdBuf throws NullPointerException here.
        this.SenseBufLenIn = SenseBuf.length * 4;
        this.CmdBufLenIn = this.CommandBuf.length * 4;
    }

    //This method is used for the adapter discovery process
    public void adapterDiscovery() throws LsiException
    {
        // NativeCode must be set before NativeFillBuffer() because it selects the operation the
        // native side runs.
        this.NativeCode = ADAPT_DISC;
        NativeFillBuffer();

        try
        {
            this.checkMpiStatus(MpiStatus);
        }
        catch (LsiException le)
        {
            throw le;
        }
    }

    //Checks for a valid MpiStatus, throws an exception if not
    public void checkMpiStatus(int status) throws LsiException
    {
        // Only STATUS_SUCCESS returns normally. Every other value, including ones not listed here,
        // throws LsiException.
        switch (status)
        {
            case STATUS_SUCCESS:
                //It worked
                break;

            case STATUS_ERROR:
               // The log hint prints only on Linux with PrintDebug on. The exception is thrown
               // either way.
               if (System.getProperty("os.name").equalsIgnoreCase("LINUX"))
                  if (com.jalrifen.provider.discovery.CimInitializer.PrintDebug)
                     System.out.println("Generic Error from ioctl() call, check " +
                                        "/var/log/messages for more information");
               throw new LsiException("MPIStatus - Error");

            case STATUS_NO_ADAPTERS:
                throw new LsiException("MPIStatus - No Adapters");

            case STATUS_FAILURE:
                throw new LsiException("MPIStatus - Failure");

            case STATUS_UNAVAIL_HANDLE:
                 throw new LsiException("MPIStatus - Unavailable Handle");

            case STATUS_IOCTL_FAILURE:
                throw new LsiException("MPIStatus - IOCTL Failure");

            case STATUS_ADAPTER_NOT_EXIST:
                throw new LsiException("MPIStatus - No devices on adapter");

            case STATUS_IOCFACTS_FAILED:
                throw new LsiException("MPIStatus - IOCFacts failed");

            case STATUS_INVALID_OPCODE:
                throw new LsiException("MPIStatus - Invalid OpCode sent to " +
                     "Library file");

            case STATUS_BUSY:
               if (com.jalrifen.provider.discovery.CimInitializer.PrintDebug)
                  System.out.println("Got a busy from Linux Mpi");
               // The global DATA_IS_ACCURATE flag is cleared before throwing. Nothing in this
               // class sets it back to true.
               com.jalrifen.provider.cim.LsiOperatingSystem.DATA_IS_ACCURATE =
                                                                         false;
               throw new LsiException("MPIStatus - Busy");

            default:
               throw new LsiException("MPIStatus - Unknown status returned " +
                                      "from MPI");
        }
    }

    //This method will obtain the DllVersionStr from the native library
    public void discoveryData()
    {
        // MpiStatus is not checked here, so a failed fill still goes on to read the version
        // string.
        this.NativeCode = MISC_DATA;
        NativeFillBuffer();
        DllVersionStr = GetVersionStr();
    }

    //This method calls the wrapper to provide this instance of native the
    //buffers from java
    public void fillBuffers() throws LsiException
    {
        // Runs with whatever NativeCode and AdapterIndex were last set, normally through
        // setProperties().
        NativeFillBuffer();
        this.checkMpiStatus(MpiStatus);
    }

    //Queries the native code for the type of the adapter at the given index
    public void getAdapterType(int index) throws LsiException
    {
        // AdapterIndex has to be in place before the native call that reads the adapter type.
        this.NativeCode = ADAPT_TYPE;
        this.AdapterIndex = index;
        NativeFillBuffer();

        try
        {
            this.checkMpiStatus(MpiStatus);
        }
        catch (LsiException le)
        {
            throw le;
        }
    }

    /**
     * Returns the constructor's array itself, so callers see native writes and can change the
     * shared buffer.
     */
    public int[] getCommandBuf()
    {
        return CommandBuf;
    }

    public int[] getDataBufFromMpi()
    {
        return DataBufFromMpi;
    }

    public int[] getDataBufToMpi()
    {
        return DataBufToMpi;
    }

    //Version string reported by the native library
    public String getDllVersionStr()
    {
        return DllVersionStr;
    }

    public int getMajorDllVersion()
    {
        return MajorDllVersion;
    }

    public int getMinorDllVersion()
    {
        return MinorDllVersion;
    }

    public int[] getReplyBuf()
    {
        return ReplyBuf;
    }

    public int[] getSenseBuf()
    {
        return SenseBuf;
    }

    public void setDllPrintDebug(boolean printDebug)
    {
        if (printDebug)
            this.DllPrintDebug = 1;
        else
            this.DllPrintDebug = 0;
        
    }

    /**
     * Sets the adapter and operation for the next fillBuffers() call.
     */
    public void setProperties(int index, int code)
    {
        this.AdapterIndex = index;
        this.NativeCode = code;
    }

    public native void writeEvent(int logIndex, int recordNumber, 
    int eventType, String[] fields);
    
    public native int diagnosticReset(int adapterIndex);

    public void setDirection(int Direction)
    {
        this.Direction = Direction;
    }

    /**
     * Not derived from DataBufToMpi; the caller must set it to match the data actually being
     * written.
     */
    public void setWriteDataLength(int length)
    {
        this.WriteDataLen = length;
    }

}
