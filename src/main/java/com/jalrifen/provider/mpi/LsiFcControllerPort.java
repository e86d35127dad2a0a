/*
 * Reads the FC controller's MPI pages for one adapter port, stores the decoded fields, and walks
 * the adapter's device list to build one target per device. Every page read follows the same
 * order: LsiSystem.checkLockAndClearBuffers, a call on the MpiPages object, decoding from the
 * shared LsiSystem.DataBufFromMpi or ReplyBuf arrays, then InterfaceLock.unlockInterface on
 * LsiSystem.ILock. On failure the lock is released before the exception is rethrown, and the
 * shared arrays are read before the lock is let go. Target discovery pairs LsiDriverInfo's address
 * list with LsiTarget and LsiFcDevicePort, and records the adapter's network from the first target
 * that parses.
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
import com.jalrifen.provider.system.LsiNetwork;
import com.jalrifen.provider.system.LsiRealFCAdapter;
import com.jalrifen.provider.system.LsiSystem;
import com.jalrifen.provider.system.LsiTarget;

/**
 * Contains methods relating to FC specific data.
 */

public class LsiFcControllerPort extends LsiMpiPort
{
   /**
    * Single-bit flags, so combinations are OR'd: target plus initiator reads 0x0C. They fit in the
    * four-bit value parseFCPort0 stores in ProtocolSupported.
    */
   public static final int IS_LBA = 0x01;
   public static final int IS_LAN = 0x02;
   public static final int IS_TARGET = 0x04;
   public static final int IS_INITIATOR = 0x08;

   /**
    * Consecutive codes 0 to 3, within the range of the four-bit AttachmentType field from
    * parseFCPort0.
    */
   public static final int IS_POINT_TO_POINT = 0x00;
   public static final int IS_PRIVATE_LOOP = 0x01;
   public static final int IS_FABRIC_DIRECT_ATTACH = 0x02;
   public static final int IS_PUBLIC_LOOP = 0x03;

   /**
    * Codes within the four-bit range parseFCPort1 stores in PortSpeed; 0x0f is the largest value
    * that field can hold.
    */
   public static final int ONE_GIGABIT = 0x00;
   public static final int TWO_GIGABIT = 0x01;
   public static final int AUTO_NEGOTIATED = 0x0f;

   private int AttachmentType;
   private int FWVersion;
   private int PortSpeed;
   private MpiPages mp;

   public LsiFcControllerPort(int AdapterIndex, short AdapterType, int MpiPortNumber)
   {
       super(AdapterIndex, AdapterType);
       this.MpiPortNumber = MpiPortNumber;
       // Simulated or real page access is chosen once here, so SimInitializer.Sim must already be
       // set when the port is built.
       if (SimInitializer.Sim)
       {
          mp = new SimMpiPages(AdapterIndex);
       }
       else
       {
          mp = new RealMpiPages(AdapterIndex);
       }
   }

   public int getAttachmentType()
   {
      return AttachmentType;
   }

   /**
    * Keeps the low 16 bits of the ID under a fixed 0x01000000 prefix and drops the rest; 0x12345
    * gives 0x01002345. LsiDriverInfo.getPageAddress applies the same mapping.
    */
   public int getPageAddress(int PhysicalID)
   {
      int PageAddress;
      PageAddress =  0x01000000;
      PageAddress |= (PhysicalID & 0xffff);
      return PageAddress;
   }

   public int getPortSpeed()
   {
      return PortSpeed;
   }

   /**
    * Asks the driver info for the address at index 0, 1, 2 and so on, building a target for each,
    * and stops at the first LsiException. With LsiDriverInfo that is the out-of-range error once
    * the index reaches the device count, or any failure reading the device list. initTarget
    * handles its own failures, so one bad device does not end the walk.
    */
   public void initAdapterTargets(LsiAdapter LAadapt, LsiDriverInfo driverInfo)
   {
      int i = 0;
      int targetId;
      while (true)
      {
         try
         {
            targetId = driverInfo.getSCSIAddress(i++);
            initTarget(LAadapt, targetId, driverInfo.getAdapterType());
         }
         catch (LsiException e)
         {
            // for CIM, end of enumeration
            if (e.toString().endsWith("Device Index out of range") )
            {
               return;
            }
            return;
         }
      }
   }

   /**
    * Initializes one target on the adapter.
    * @param Device is the SCSI address of the target.
    * @param AdapterType sent.
    */
   private void initTarget(LsiAdapter LAadapt, int Device, short AdapterType)
   {
      /*
       * Part A: Parse target
       */
      LsiTarget LTdev =
         new LsiTarget(AdapterIndex, Device, AdapterType, LAadapt.getWwid());

      // A target whose info cannot be read is skipped and never added to the adapter.
      try
      {
         LTdev.getTargetInfo();
      }
      catch (LsiException e1)
      {
         return;
      }

      /*
       * Part B: Parse device
       */
      int PageAddress = this.getPageAddress(Device);
      // Turns the SCSI address into the page address the device page read expects.
      LsiFcDevicePort dport = new LsiFcDevicePort(AdapterIndex, AdapterType, PageAddress);

      // On failure the target is again dropped; it is stored only once both reads succeed.
      try
      {
         dport.parseFcDevice0(LTdev);
      }
      catch (LsiException e2)
      {
         return;
      }

      LTdev.setDevicePort(dport);
      LAadapt.getTargets().add(LTdev);
      // Network ID is the adapter WWID followed by the device's domain and area in decimal; domain
      // 1 and area 2 give "<wwid>:1.2".
      String sNetID = LAadapt.getWwid() + ":" + dport.getDomain() + "." +
         dport.getArea();
      LsiNetwork Net = new LsiNetwork(sNetID);
      // Only the first target that parses sets the network; later ones leave it unchanged.
      if (LAadapt.getNetwork() == null)
      {
         LAadapt.setNetwork(Net);
      }
   }

   public void parseFCIocFacts()
   throws LsiException
   {
      LsiSystem.checkLockAndClearBuffers();
      try
      {
         mp.mpiReadIocFactsPage();
      }
      catch (LsiException e)
      {
         InterfaceLock.unlockInterface(LsiSystem.ILock);
         throw e;
      }

      // The low 16 bits of the first reply word, as lower-case hex, select where the firmware
      // version lives: 0x0102 reads ReplyBuf[14] whole, 0x0101 reads the low 16 bits of
      // ReplyBuf[7], and any other value leaves FWVersion as it was.
      String temp = Integer.toHexString(LsiSystem.ReplyBuf[0] & 0xffff);
      if (temp.equals("102"))
      {
         FWVersion = LsiSystem.ReplyBuf[14];
      }
      else if (temp.equals("101"))
      {
         FWVersion = LsiSystem.ReplyBuf[7] & 0xffff;
      }
      InterfaceLock.unlockInterface(LsiSystem.ILock);
   }


   public void parseFCPortFacts()
   throws LsiException
   {
      // In simulation no page is read and no lock is taken; the port SCSI ID is fixed at 15.
      if (SimInitializer.Sim)
      {
         PortScsiId = 15;
      }
      else
      {
         LsiSystem.checkLockAndClearBuffers();
         try
         {
            mp.mpiReadPortFactsPage(MpiPortNumber);
         }
         catch (LsiException e)
         {
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
         }
         // Only the low 16 bits of reply word 6 are kept.
         PortScsiId = LsiSystem.ReplyBuf[6] & 0xffff;

         InterfaceLock.unlockInterface(LsiSystem.ILock);
      }
   }

   public int getFWVersion()
   {
      return FWVersion;
   }

   public void parseFCPort0(LsiRealFCAdapter adapt)
   throws LsiException
   {
      int PageNumber = 0x00;
      int PageForm = 0x01;
      int PortNumber = MpiPortNumber;

      LsiSystem.checkLockAndClearBuffers();
      try
      {
         mp.mpiReadFcPortPage(PageNumber, PortNumber, adapt);
      }
      catch (LsiException e)
      {
         InterfaceLock.unlockInterface(LsiSystem.ILock);
         throw e;
      }

      if( CimInitializer.PrintDebug)
      {
         System.out.println();
         System.out.println("parseFCPort0: MpiPortNumber "+MpiPortNumber);
      }
      // Word 3 packs the port address, with domain in bits 16-23, area in bits 8-15 and Alpa in
      // bits 0-7, each stored as decimal text; 0x00123456 gives "18", "52" and "86".
      int tmp = LsiSystem.DataBufFromMpi[3];
      Domain = Integer.toString((tmp&0x00ff0000)>>16);
      Area = Integer.toString((tmp&0x0000ff00)>>8);
      Alpa = Integer.toString(tmp&0x000000ff);
      // Each 64-bit name joins two 32-bit words, with the higher index as the upper half; masking
      // with 0xffffffffL stops the low word from sign-extending. Words 5 and 4 of 0x20000000 and
      // 0x0000000a give "200000000000000a", and leading zeros are not padded.
      WWNodeName = Long.toHexString(((LsiSystem.DataBufFromMpi[5] & 0xffffffffL) << 32) + (LsiSystem.DataBufFromMpi[4] & 0xffffffffL));
      WWPortName = Long.toHexString(((LsiSystem.DataBufFromMpi[7] & 0xffffffffL) << 32) + (LsiSystem.DataBufFromMpi[6] & 0xffffffffL));
      // Word 1 holds the attachment type in bits 8-11 and the protocol flags in bits 0-3.
      AttachmentType = (LsiSystem.DataBufFromMpi[1] & 0x00000f00)>>8;
      ProtocolSupported = LsiSystem.DataBufFromMpi[1] & 0x0000000f;

      InterfaceLock.unlockInterface(LsiSystem.ILock);
   }

   public void parseFCPort1(LsiRealFCAdapter adapt)
   throws LsiException
   {
      int PageNumber = 0x01;
      int PageForm = 0x01;
      int IoCindex = 5;
      int PortNumber = MpiPortNumber;

      LsiSystem.checkLockAndClearBuffers();
      try
      {
         mp.mpiReadFcPortPage(PageNumber,PortNumber, adapt);
      }
      catch (LsiException e)
      {
         InterfaceLock.unlockInterface(LsiSystem.ILock);
         throw e;
      }

      // Speed is bits 8-11 of word 6, so 0x00000100 gives 1.
      PortSpeed = (LsiSystem.DataBufFromMpi[6] & 0x00000f00)>>8;

      InterfaceLock.unlockInterface(LsiSystem.ILock);
   }
}
