/*
 * Reads FC device page 0 for one device behind an FC adapter and stores its address parts,
 * world-wide names and protocol flags in the inherited fields. The page address comes in through
 * the constructor. The read follows the same lock, read, decode, unlock order as the controller
 * port and releases the lock before rethrowing.
 */
package com.jalrifen.provider.mpi;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.MpiPages;
import com.jalrifen.provider.osinterface.RealMpiPages;
import com.jalrifen.provider.osinterface.SimMpiPages;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiSystem;
import com.jalrifen.provider.system.LsiTarget;

/**
 * Contains methods relating to ports of devices which lie behind
 * FC adapters.
 */

public class LsiFcDevicePort extends LsiMpiPort
{
   /**
    * Single-bit flags that fit in the four-bit ProtocolSupported value parsed from word 6.
    */
   public static final int IS_IP = 0x01;
   public static final int IS_FCP_TARGET = 0x02;
   public static final int IS_FCP_INITIATOR = 0x04;

   private int BusId;
   private int TargetId;
   private int PageAddress;
   private MpiPages mp;

   public LsiFcDevicePort(int AdapterIndex, short AdapterType, int PageAddress)
   {
      super(AdapterIndex, AdapterType);
      this.PageAddress = PageAddress;
      // Simulated or real page access is chosen once here from SimInitializer.Sim.
      if (SimInitializer.Sim)
      {
         mp = new SimMpiPages(AdapterIndex);
      }
      else
      {
         mp = new RealMpiPages(AdapterIndex);
      }
   }

   public void parseFcDevice0(LsiTarget tgt)
   throws LsiException
   {
      int PageNumber = 0x00;

      LsiSystem.checkLockAndClearBuffers();
      try
      {
         mp.mpiReadFcDevicePage(PageNumber, PageAddress, tgt);
      }
      catch (LsiException e)
      {
         InterfaceLock.unlockInterface(LsiSystem.ILock);
         throw e;
      }
      if( CimInitializer.PrintDebug)
      {
         System.out.println();
         System.out.println("parseFcDevice0: MpiPortNumber "+MpiPortNumber);
      }

      // Word 5 packs domain, area and Alpa in bits 16-23, 8-15 and 0-7, like word 3 of the
      // controller page.
      int tmp = LsiSystem.DataBufFromMpi[5];
      Domain = Integer.toString((tmp&0x00ff0000)>>16);
      Area = Integer.toString((tmp&0x0000ff00)>>8);
      Alpa = Integer.toString(tmp&0x000000ff);

      // The word pairs differ from the controller page: the node name is words 2 (high) and 1
      // (low), and the port name is words 4 and 3.
      WWNodeName = Long.toHexString(((LsiSystem.DataBufFromMpi[2] & 0xffffffffL) << 32) + (LsiSystem.DataBufFromMpi[1] & 0xffffffffL));
      WWPortName = Long.toHexString(((LsiSystem.DataBufFromMpi[4] & 0xffffffffL) << 32) + (LsiSystem.DataBufFromMpi[3] & 0xffffffffL));
      ProtocolSupported = LsiSystem.DataBufFromMpi[6] & 0x0000000f;

      InterfaceLock.unlockInterface(LsiSystem.ILock);
   }
}
