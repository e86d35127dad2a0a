package com.jalrifen.provider.mpi;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.MpiPages;
import com.jalrifen.provider.osinterface.RealMpiPages;
import com.jalrifen.provider.osinterface.SimMpiPages;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiSoftware;
import com.jalrifen.provider.system.LsiSystem;

/**
 * Contains methods relating to the software on the card.
 */
public class LsiMpiIoUnit
{
   private LsiSoftware Firmware;
   private String UniqueValue;
   private int AdapterIndex;
   private int Flag;
   private int BiosVersion;
   private MpiPages mp;
   private boolean mpiStatus;

   public LsiMpiIoUnit(int AdapterIndex)
   {
       this.AdapterIndex = AdapterIndex;
       if (SimInitializer.Sim)
       {
          mp = new SimMpiPages(AdapterIndex);
       }
       else
       {
          mp = new RealMpiPages(AdapterIndex);
       }
   }

   /**
    * Returns the firmware on the card
    * @return the firmware on the card
    */
   public LsiSoftware getFirmware()
   {
      return Firmware;
   }

   /**
    * Assigns the firmware on the card
    * @param s the firmware on the card
    */
   public void setFirmware(LsiSoftware s)
   {
      Firmware = s;
   }

   /**
    * Returns the unique value on the card
    * @return the unique value on the card
    */
   public String getUniqueValue()
   {
      return UniqueValue;
   }

   /**
    * Two units are equal when their UniqueValue strings match. UniqueValue is set only by
    * parseIoUnit0.
    */
   public boolean equals(Object o)
   {
      LsiMpiIoUnit port = (LsiMpiIoUnit) o;
      if( port == null)
      {
         return false;
      }
      else
      if( this.UniqueValue.equals(port.UniqueValue))
      {
         return true;
      }
      else
      {
         return false;
      }
   }

   /**
    * Returns the mpi status
    * @return the mpi status
    */
   public boolean getMpiStatus()
   {
      return mpiStatus;
   }

   /**
    * Assigns the mpi status
    * @param mpiStatus the mpi status
    */
   public void setMpiStatus(boolean mpiStatus)
   {
      this.mpiStatus = mpiStatus;
   }

   /**
    * returns the bios version
    * @return the bios version
    */
   public int getBiosVersion()
   {
      return BiosVersion;
   }

   /**
    * Parses IOunit page 0
    * @param a the adapter to be parsed
    */
   public void parseIoUnit0(LsiAdapter a)
   throws LsiException
   {
    int PageNumber = 0x00;

    LsiSystem.checkLockAndClearBuffers();
    try
    {
        mp.mpiReadIoUnitPage(PageNumber,a);
    }
    catch (LsiException e)
    {
        // mpiStatus records whether the most recent page 0 read succeeded.
        mpiStatus = false;
        InterfaceLock.unlockInterface(LsiSystem.ILock);
        throw e;
    }
    mpiStatus = true;
    if( CimInitializer.PrintDebug)
    {
        System.out.println();
        System.out.println("parseIoUnit0");
    }
    // Joins the hex of words 1 and 2 without padding, then a dash and the adapter index. For
    // example, 0x1a, 0x2b0 and index 3 give "1a2b0-3".
    UniqueValue = Integer.toHexString(LsiSystem.DataBufFromMpi[1])+Integer.toHexString(LsiSystem.DataBufFromMpi[2])+"-"+AdapterIndex;

    InterfaceLock.unlockInterface(LsiSystem.ILock);
   }

   /**
    * Parses IOunit page 1
    * @param a the adapter to be parsed
    */
   public void parseIoUnit1(LsiAdapter a)
   throws LsiException
   {
      int PageNumber = 0x01;

      LsiSystem.checkLockAndClearBuffers();
      try
      {
         mp.mpiReadIoUnitPage(PageNumber,a);
      }
      catch (LsiException e)
      {
         InterfaceLock.unlockInterface(LsiSystem.ILock);
         throw e;
      }
      if( CimInitializer.PrintDebug)
      {
         System.out.println();
         System.out.println("parseIoUnit1");
      }
      // Only bit 7 of word 1 is kept, so Flag is either 0 or 0x80.
      Flag = LsiSystem.DataBufFromMpi[1] & 0x00000080;

      InterfaceLock.unlockInterface(LsiSystem.ILock);
   }

   /**
    * Parses IOunit page 2
    * @param a the adapter to be parsed
    */
   public void parseIoUnit2(LsiAdapter a)
      throws LsiException
   {
      int PageNumber = 0x02;

      // In simulation no page is read and BiosVersion is 0.
      if (SimInitializer.Sim)
      {
         BiosVersion = 0;
      }
      else
      {
         LsiSystem.checkLockAndClearBuffers();
         try
         {
            mp.mpiReadIoUnitPage(PageNumber, a);
         }
         catch (LsiException e)
         {
            // The value is reset before rethrowing so that a failed read does not leave an earlier
            // BiosVersion in place.
            BiosVersion= 0;
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
         }

         BiosVersion = LsiSystem.DataBufFromMpi[2];

         InterfaceLock.unlockInterface(LsiSystem.ILock);
      }
   }
}
