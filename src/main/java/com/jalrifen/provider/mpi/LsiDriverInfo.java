package com.jalrifen.provider.mpi;

import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.DriverPages;
import com.jalrifen.provider.osinterface.RealDriverPages;
import com.jalrifen.provider.osinterface.SimDriverPages;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiSystem;

import java.util.Arrays;

/**
 * Contains methods relating to getting drive information from MPI.
 */

public class LsiDriverInfo
{
   private int AdapterIndex;
   private int addrIndex;
   private short AdapterType;
   private String  DriverVersion;
   private String  BiosVersion;
   private int NumberOfDevices;
   private int MpiVersion;
   private int MpiPortNumber;
   private int EventTypes;
   private int EventEntries;
   private int[] buffer;
   private DriverPages dp;

   /**
    * The simulation flag is read once here. Changing SimInitializer.Sim later does not switch the
    * page source of an existing instance.
    */
   public LsiDriverInfo(int AdapterIndex)
   {
      this.AdapterIndex = AdapterIndex;
      if (SimInitializer.Sim)
      {
         dp = new SimDriverPages(AdapterIndex);
      }
      else
      {
         dp = new RealDriverPages(AdapterIndex);
      }
   }

   /**
    * Queries the event queue, enables events and queries again.
    * Sets the variable EventEntries = Event queue size, dataBufFromMpi[0]
    * Sets the variable EventTypes = current event set, dataBufFromMpi[1]
    */
   public void enableEvents()
   throws LsiException
   {
      // Each page read holds the shared interface lock from checkLockAndClearBuffers until
      // unlockInterface. Every exit, including the rethrow, must release it or the lock stays
      // held.
      LsiSystem.checkLockAndClearBuffers();
      try
      {
         dp.drvEventQueryPage();
      }
      catch (LsiException e)
      {
         InterfaceLock.unlockInterface(LsiSystem.ILock);
         throw e;
      }
      // Only the low byte of word 0 is kept. For example, 0x00001240 gives 0x40, which is 64
      // entries.
      EventEntries = LsiSystem.DataBufFromMpi[0] & 0xff;
      int eventSizes = LsiSystem.DataBufFromMpi[1];
      InterfaceLock.unlockInterface(LsiSystem.ILock);

      LsiSystem.checkLockAndClearBuffers();
      try
      {
         dp.drvEventEnablePage();
      }
      catch (LsiException e)
      {
         InterfaceLock.unlockInterface(LsiSystem.ILock);
         throw e;
      }
      InterfaceLock.unlockInterface(LsiSystem.ILock);


      // The query is repeated after enabling so that EventTypes reflects the event set in force
      // after the enable, not the one before it.
      LsiSystem.checkLockAndClearBuffers();
      try
      {
         dp.drvEventQueryPage();
      }
      catch (LsiException e)
      {
         InterfaceLock.unlockInterface(LsiSystem.ILock);
         throw e;
      }
      EventTypes = LsiSystem.DataBufFromMpi[1];
      InterfaceLock.unlockInterface(LsiSystem.ILock);
   }

   /**
    * Returns the adapter type
    * @return the adapter type
    */
   public short getAdapterType()
   {
      return AdapterType;
   }

   /**
    * Returns the driver version
    * @return the driver version
    */
   public String getDriverVersion()
   {
      return DriverVersion;
   }

   /**
    * Returns the mpi port number
    * @return the mpi port number
    */
   public int getMpiPortNum()
   {
      return MpiPortNumber;
   }

   /**
    * Returns the mpi version
    * @return the mpi version
    */
   public int getMpiVersion()
   {
      return MpiVersion;
   }

   /**
    * Returns the adapter physical address
    * @param deviceIndex the index in the device list
    * @return the adapter physical address
    */
   public int getPageAddress(int deviceIndex)
   throws LsiException
   {
      // Only the low 16 bits of the SCSI address are kept. For example, address 0x0005 gives
      // 0x01000005.
      int PageAddress =  0x01000000;
      try
      {
        PageAddress |= (getSCSIAddress(deviceIndex) & 0xffff);
      }
      catch (LsiException e)
      {
        throw e;
      }
      return PageAddress;
   }

   /**
    * Returns the SCSI address
    * @param deviceIndex the index in the device list
    * @return the SCSI address
    */
   public int getSCSIAddress(int deviceIndex)
   throws LsiException
   {
      // cache the target address only after first time,
      // since this is retrieved quite a few times during implementation
      if(buffer == null)
      {
         // Word 0 of the device-info page is the device count and words 1..count hold the
         // addresses. This is why count+1 words are copied and entries are read at deviceIndex+1.
         LsiSystem.checkLockAndClearBuffers();

         try
         {
            dp.drvReadDevInfoPage();
         }
         catch (LsiException e)
         {
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
         }

         NumberOfDevices = LsiSystem.DataBufFromMpi[0];
         // The cache is filled by the first successful read and never refreshed. A failed read
         // leaves buffer null, so the next call tries again.
         buffer = new int[NumberOfDevices + 1];
         System.arraycopy(LsiSystem.DataBufFromMpi,0,buffer,0,
                          NumberOfDevices + 1);

         InterfaceLock.unlockInterface( LsiSystem.ILock);
      }
      // An index equal to the count ends enumeration. initAdapterTargets stops on the exception
      // this raises.
      if( deviceIndex >= NumberOfDevices)
      {
        throw new LsiException("Device Index out of range");
      }
      else
      {
        return buffer[deviceIndex+1];
      }
   }

   /**
    * parses the driver information
    */
   public void parseDriver1()
   throws LsiException
   {
      // The 32 bytes hold exactly the eight words 9..16 once unpacked.
      byte[] tempBuf = new byte[32];

      LsiSystem.checkLockAndClearBuffers();
      try
      {
         dp.drvReadAdaptAndDrvInfoPage();
      }
      catch (LsiException e)
      {
         InterfaceLock.unlockInterface(LsiSystem.ILock);
         throw e;
      }
      // AdapterType keeps only the low 16 bits of word 0.
      AdapterType = new Integer(LsiSystem.DataBufFromMpi[0]).shortValue();
      MpiPortNumber = LsiSystem.DataBufFromMpi[1];
      MpiVersion = LsiSystem.DataBufFromMpi[7];

      // Read in the driver version string from the driver
      Arrays.fill(tempBuf,(byte) 0);
      int j = 0;
      // Each word is unpacked low byte first. For example, 0x44332211 yields the bytes 11 22 33
      // 44.
      for (int i = 9; i < 17; i++)
      {
         int word = new Integer(LsiSystem.DataBufFromMpi[i]);
         tempBuf[j++] = (byte) (word & 0xff);
         tempBuf[j++] = (byte) ((word >>> 8) & 0xff);
         tempBuf[j++] = (byte) ((word >>> 16) & 0xff);
         tempBuf[j++] = (byte) ((word >>> 24) & 0xff);
      }

      // Replace non-printable characters
      for (int i = 0; i < j; i++)
      {
         // Java bytes are signed, so bytes of 0x80 and above are negative and caught by the < 32
         // test. Zero padding and high bytes both become spaces, and trim then drops the leading
         // and trailing ones.
         if ((tempBuf[i] < 32) || (tempBuf[i] > 126))
         {
            tempBuf[i] = 32; // replace with blank space
         }
      }

      DriverVersion = new String(tempBuf).trim();

      InterfaceLock.unlockInterface(LsiSystem.ILock );
   }

   /**
    * gets the event entries
    * @return the event entries
    */
   public int getEventEntries()
   {
      return EventEntries;
   }
}
