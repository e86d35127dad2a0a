/*
 * Sends one RAID volume action request to an adapter through the shared static
 * LsiSystem.CommandBuf and ReplyBuf, and then checks the reply. volumeRequestMessage writes all
 * eight request words, calls fillBuffers, and passes the reply to checkReplyStatus.
 * checkReplyStatus tests the RAID action status before the IOC status and turns any failure into
 * an LsiException. Errors are printed when CimInitializer.PrintDebug is set and are then rethrown
 * with a method prefix.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiSystem;

public class RealRaidRequestMessage extends RaidRequestMessage
{
//
//  Constants
//

   private static final int MPI_FUNCTION_RAID_VOLUME      = 0x15; /* RAID Volume request     */

   //The following are provided externally for use!
   public static final int INDICATOR_STRUCT_IO         = 0x01;
   public static final int QUIESCE_INTERNAL_IO         = 0x06;
   public static final int ENABLE_INTERNAL_IO          = 0x07;

//------------------------------------------------------------------------
//  Volume Action Status
//------------------------------------------------------------------------

   private static final int MPI_RAID_VOL_ASTATUS_SUCCESS        = 0x00;
   private static final int MPI_RAID_VOL_ASTATUS_INVALID_ACTION = 0x01;
   private static final int MPI_RAID_VOL_ASTATUS_FAILURE        = 0x02;
   private static final int MPI_RAID_VOL_ASTATUS_IN_PROGRESS    = 0x03;

//------------------------------------------------------------------------
//  IOC Status generalized return codes
//------------------------------------------------------------------------
//
   private static final int MPI_IOCSTATUS_SUCCESS                        = 0x00;
   private static final int MPI_IOCSTATUS_INVALID_FUNCTION               = 0x01;
   private static final int MPI_IOCSTATUS_BUSY                           = 0x02;
   private static final int MPI_IOCSTATUS_INVALID_SGL                    = 0x03;
   private static final int MPI_IOCSTATUS_INTERNAL_ERROR                 = 0x04;
   private static final int MPI_IOCSTATUS_RESERVED                       = 0x05;
   private static final int MPI_IOCSTATUS_INSUFFICIENT_RESOURCES         = 0x06;
   private static final int MPI_IOCSTATUS_INVALID_FIELD                  = 0x07;
   private static final int MPI_IOCSTATUS_INVALID_STATE                  = 0x08;
   private static final int MPI_IOCSTATUS_CONFIG_INVALID_ACTION          = 0x20;
   private static final int MPI_IOCSTATUS_CONFIG_INVALID_TYPE            = 0x21;
   private static final int MPI_IOCSTATUS_CONFIG_INVALID_PAGE            = 0x22;
   private static final int MPI_IOCSTATUS_CONFIG_INVALID_DATA            = 0x23;
   private static final int MPI_IOCSTATUS_CONFIG_NO_DEFAULTS             = 0x24;
   private static final int MPI_IOCSTATUS_CONFIG_CANT_COMMIT             = 0x25;

//
//  Constructors
//

public RealRaidRequestMessage(int aAdapterIndex, int aDeviceIndex)
{
    super(aAdapterIndex, aDeviceIndex);
}

//
//  Methods
//--------------------------------------------------------------------------------
   public void volumeRequestMessage(int aAction, int aBus, int aDeviceID) throws LsiException
   {
      int DataBufferLength = 32;

      LsiSystem.Interface.setProperties(AdapterIndex, 6);

      LsiSystem.Interface.setDirection(0);

      //Build Command Buffer
      LsiSystem.CommandBuf[0] = (MPI_FUNCTION_RAID_VOLUME << 24) | aAction;
      // Word 0 puts function 0x15 in the top byte and aAction below it, so action 0x06 gives
      // 0x15000006. Word 1 puts the bus above the device ID, so bus 1 and device 3 give 0x0103; a
      // device ID above 0xFF would overlap the bus bits.
      LsiSystem.CommandBuf[1] = (aBus << 8) | aDeviceID;
      LsiSystem.CommandBuf[2] = 0x0000FACE;  //MsgContext
      // Words 3 to 7 are cleared, so nothing left from an earlier request is sent along.
      LsiSystem.CommandBuf[3] = 0;
      LsiSystem.CommandBuf[4] = 0;
      LsiSystem.CommandBuf[5] = 0;
      LsiSystem.CommandBuf[6] = 0;
      LsiSystem.CommandBuf[7] = 0;

      try {
         LsiSystem.Interface.fillBuffers();
         checkReplyStatus();
      }
      catch(LsiException E) {
         // The message is printed before the rethrow, so with PrintDebug on it appears even when a
         // caller later handles the exception.
         if (CimInitializer.PrintDebug)
         	System.out.println("volumeRequestMessage: " + E.toString());
         throw new LsiException("volumeRequestMessage: " + E.toString());
      }
   }

   private void checkReplyStatus() throws LsiException
   {
      int IOCStatus, RaidActionStatus;

      // The action status is the low half of reply word 3 and the IOC status the high half, so
      // 0x00020003 splits into action status 3 and IOC status 2.
      RaidActionStatus = LsiSystem.ReplyBuf[3] & 0x0000FFFF;
      IOCStatus = (LsiSystem.ReplyBuf[3] & 0xFFFF0000) >> 16;
      // The action status is judged first, so a reply with both a failed action and an IOC error
      // reports only the action failure. For example, 0x00040002 gives 'FAILURE', not 'Internal
      // Error'. An action still in progress passes, just as success does.
      switch (RaidActionStatus) {
         case MPI_RAID_VOL_ASTATUS_SUCCESS:
         case MPI_RAID_VOL_ASTATUS_IN_PROGRESS:
            break;
         case MPI_RAID_VOL_ASTATUS_INVALID_ACTION:
            throw new LsiException("MPIRaidVolActStatus - Invalid Action");

         case MPI_RAID_VOL_ASTATUS_FAILURE:
            throw new LsiException("MPIRaidVolActStatus - FAILURE");

         default:
            throw new LsiException("MPIRaidVolActStatus - Unsupported Status returned");
      }
   //
   // General Status Codes
   // 
      switch (IOCStatus) {
         case MPI_IOCSTATUS_SUCCESS:
            break;

         case MPI_IOCSTATUS_BUSY:
            // As in the config reads, Busy fails only after a half-second pause, any interruption
            // of the pause is ignored, and no retry is made here.
            try{Thread.sleep(500);} catch(Exception E) {};
            throw new LsiException("MPIDefaultStatus - Busy");

         case MPI_IOCSTATUS_CONFIG_INVALID_ACTION:
         case MPI_IOCSTATUS_CONFIG_INVALID_TYPE:
         case MPI_IOCSTATUS_CONFIG_INVALID_PAGE:
            throw new LsiException("MPIConfigStatus - Request is unsupported");
   
         case MPI_IOCSTATUS_CONFIG_INVALID_DATA:
            throw new LsiException("MPIConfigStatus - Incorrect field setting");

         case MPI_IOCSTATUS_CONFIG_NO_DEFAULTS:
            throw new LsiException("MPIConfigStatus - Unable to set defaults");

         case MPI_IOCSTATUS_CONFIG_CANT_COMMIT:
            throw new LsiException("MPIConfigStatus - Non-volatile mem error");

         case MPI_IOCSTATUS_INVALID_FUNCTION:
            throw new LsiException("MPIDefaultStatus - Invalid Function");

         case MPI_IOCSTATUS_INVALID_SGL:
            throw new LsiException("MPIDefaultStatus - Invalid SGL");

         case MPI_IOCSTATUS_INTERNAL_ERROR:
            throw new LsiException("MPIDefaultStatus - Internal Error");
            
         case MPI_IOCSTATUS_RESERVED:
            throw new LsiException("MPIDefaultStatus - Reserved");
            
         case MPI_IOCSTATUS_INSUFFICIENT_RESOURCES:
            throw new LsiException("MPIDefaultStatus - Insufficient Resources");
         
         case MPI_IOCSTATUS_INVALID_FIELD:
            throw new LsiException("MPIDefaultStatus - Invalid Field");
            
         case MPI_IOCSTATUS_INVALID_STATE:
            throw new LsiException("MPIDefaultStatus - Invalid State");
            
         default:
            throw new LsiException("MPIConfigStatus - Unsupported IOCStatus returned");
      }
   }
}
