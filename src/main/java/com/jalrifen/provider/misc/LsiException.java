/*
 * Defines the checked exception thrown by the MPI reading code, along with the message texts and
 * sense-code numbers it is built from. An instance carries a message and, when built with the
 * four-argument constructor, a SCSI sense key, additional sense code and qualifier. Otherwise all
 * three stay at -1, so handlers read the message through getMessage or toString and the sense data
 * through the three getters.
 */
package com.jalrifen.provider.misc;

/**
 * Class definition for LsiException.  Subclasses Exception.  This is
 * thrown when errors occur in the MPI_ERROR class or via other
 * (SCSI/generic) errors.
 *
 */

public class LsiException extends Exception
{

   /**
    * SCSI sense data carried with the exception
    */
   private int Asc = -1, AscQ = -1, SenseKey = -1;


   /**
    * Creates an exception with no message; all three sense getters return -1.
    */
   public LsiException()
   {
      super();
   }


   /**
    * Sense fields stay -1. LsiDriverInfo.getSCSIAddress throws through this constructor with
    * "Device Index out of range", and LsiFcControllerPort.initAdapterTargets tests
    * toString().endsWith on that text, so rewording one side changes how that test behaves.
    */
   public LsiException( String message)
   {
      super( message );
   }

   /**
    * Returns the additional sense code, or -1 when the exception was built without sense data.
    */
   public int getAsc()
   {
      return Asc;
   }

   /**
    * Takes the sense key first, then ASC and ASCQ, unlike the field declaration order; new
    * LsiException(SCSI_CHECK_CONDITION, 2, UNIT_NOT_READY, 0) gives getSenseKey() 2, getAsc() 0x04
    * and getAscQ() 0.
    */
   public LsiException(String message, int SK, int Asc, int AscQ)
    {
      super(message);
      this.SenseKey = SK;
      this.Asc = Asc;
      this.AscQ = AscQ;
    }

    public int getAscQ()
    {
      return AscQ;
    }

    public int getSenseKey()
    {
      return SenseKey;
    }

    /**
     * Message texts for the String constructors; the value is the whole message, so any code
     * matching on getMessage or toString depends on the exact wording.
     */
    public static final String LSI_CLASS_NOT_FOUND = "Class Not Found";
    public static final String LSI_NOT_SUPPORTED_ATYPE = "Adapter Type is not supported";

    /*** Packaged constant list */
    public static final String MPI_STATUS_ERROR = "MPIStatus - Error";
    public static final String MPI_STATUS_NO_ADAPTERS = "MPIStatus - No Adapters";
    public static final String MPI_STATUS_FAILURE = "MPIStatus - Failure";
    public static final String MPI_STATUS_UNAVAIL_HANDLE =
      "MPIStatus - Unavailable Handle";

    public static final String MPI_STATUS_IOCTL_FAILURE =
      "MPIStatus - IOCTL Failure" ;

    public static final String MPI_STATUS_INVALID_STATUS_RET =
       "MPIInvalid Status Returned";

    public static final String MPI_STATUS_UNKNOWN_STATUS =
       "MPIStatus - Unknown status returned from MPI";

    public static final String MPI_STATUS_ADAPTER_NOT_EXIST =
       "MPIStatus - No devices on adapter";
	
    public static final String MPI_STATUS_INVALID_OPCODE =
       "MPIStatus - Invalid OpCode sent to Library file";
    public static final String MPI_STATUS_IOCFACTS_FAILED =
       "MPIStatus - IOCFacts failed";
    public static final String MPI_STATUS_BUSY =
       "MPIStatus - Busy";
    /**
     * The IOCSTATUS texts share the "MPIDefaultStatus - " prefix, the CONFIG ones below
     * "MPIConfigStatus - ", the SCSI ones "MPIScsiStatus - " and the RAID ones
     * "MPIRaidVolActStatus - ", so a message's family can be told from its start.
     */
    public static final String MPI_IOCSTATUS_INVALID_FUNCTION =
       "MPIDefaultStatus - Invalid Function";
    public static final String MPI_IOCSTATUS_BUSY =
       "MPIDefaultStatus - Busy";
    public static final String MPI_IOCSTATUS_INVALID_SGL =
       "MPIDefaultStatus - Invalid SGL";
    public static final String MPI_IOCSTATUS_INTERNAL_ERROR =
       "MPIDefaultStatus - Internal Error";
    public static final String MPI_IOCSTATUS_RESERVED =
       "MPIDefaultStatus - Reserved";
    public static final String MPI_IOCSTATUS_INSUFF_RESOURCES =
       "MPIDefaultStatus - Insufficient Resources";
    public static final String MPI_IOCSTATUS_INVALID_FIELD =
       "MPIDefaultStatus - Invalid Field";
    public static final String MPI_IOCSTATUS_INVALID_STATE =
       "MPIDefaultStatus - Invalid State";
    public static final String MPI_CONFIG_STATUS_UNSUP_REQ =
       "MPIConfigStatus - Request is unsupported";
    public static final String MPI_CONFIG_STATUS_FIELD_SETTING =
       "MPIConfigStatus - Incorrect field setting";
    public static final String MPI_CONFIG_STATUS_DEFAULTS =
       "MPIConfigStatus - Unable to set defaults";
    public static final String MPI_CONFIG_STATUS_MEMORY =
       "MPIConfigStatus - Non-volatile mem error";
    public static final String MPI_CONFIG_STATUS_UNSUP_STATUS =
       "MPIConfigStatus - Unsupported IOCStatus returned";
    public static final String MPI_SCSI_STATUS_INVALID_BUS =
       "MPIScsiStatus - Invalid Bus ID";
    public static final String MPI_SCSI_STATUS_INVALID_TARGETID =
       "MPIScsiStatus - Invalid TargetID";
    public static final String MPI_SCSI_STATUS_DEVICE_NOT_PRESENT =
       "MPIScsiStatus - Device not present";
    public static final String MPI_SCSI_STATUS_DATA_OVERRUN =
       "MPIScsiStatus - Data Overrun";
    public static final String MPI_SCSI_STATUS_MISMATCH =
       "MPIScsiStatus - Residual Mismatch";
    public static final String MPI_SCSI_STATUS_IO_TERMINATED =
       "MPIScsiStatus - I/O Terminated";
    public static final String MPI_SCSI_STATUS_TASK_MGMT_FAILED =
       "MPIScsiStatus - Task Mgmt function failed";
    public static final String MPI_SCSI_STATUS_UNSUP_STATUS =
       "MPIScsiStatus - Unsupported IOCStatus returned";
    public static final String UNSUP_DLL_VERSION =
       ".dll Version is not correct, please update";

    public static final String MPI_RAID_VOL_ASTATUS_INVALID_ACTION =
       "MPIRaidVolActStatus - Invalid Action";
    public static final String MPI_RAID_VOL_ASTATUS_FAILURE =
       "MPIRaidVolActStatus - FAILURE";
    public static final String MPI_RAID_VOL_ASTATUS_UNSUP_STATUS =
       "MPIRaidVolActStatus - Unsupported Status returned";
    /**
     * Plain SCSI status texts carry no prefix: SCSI_BUSY is "Busy" while MPI_STATUS_BUSY is
     * "MPIStatus - Busy", so endsWith("Busy") matches both and only equals tells them apart.
     */
    public static final String SCSI_CHECK_CONDITION = "Check Condition";
    public static final String SCSI_BUSY = "Busy";
    public static final String SCSI_RESRV_CONFLICT = "Reservation Conflict";
    public static final String SCSI_CMD_TERM = "Command Terminated";
    public static final String SCSI_TASK_SET_FULL = "Task Set Full";
    public static final String SCSI_UNSUP_STATUS = "Unsupported SCSI Status returned";

    /*** End packaged constant list */

 /**
* SCSI additional sense codes
*/


    public static final int UNIT_NOT_READY = 0x04;
    /**
     * These int codes, like UNIT_NOT_READY above, are for comparison with getAsc(), which is -1
     * unless the four-argument constructor was used, so a test such as getAsc() ==
     * MEDIUM_NOT_PRESENT is false for message-only exceptions.
     */
    public static final int MEDIUM_NOT_PRESENT = 0x3A;
    public static final int READY_TRANSITION = 0x28;
    public static final int OVERLAPPED_COMMANDS = 0x4E;
    public static final int POWER_ON_RESET = 0x29;
}
