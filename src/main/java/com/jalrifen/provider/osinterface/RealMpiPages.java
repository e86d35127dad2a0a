/*
 * Reads configuration and facts pages from an adapter by writing request words into the shared
 * static LsiSystem.CommandBuf, calling LsiSystem.Interface.fillBuffers, and then turning the
 * status in LsiSystem.ReplyBuf into an exception through checkConfigIOCStatus. Every public read
 * follows the same order: choose a page header, set the interface properties for AdapterIndex,
 * write the request words, exchange, check status, and rewrap any LsiException with a text prefix.
 * Headers come from the adapter or target object passed in. For RAID volume and physical disk
 * pages they come instead from a separate header request whose reply word 5 becomes word 5 of the
 * page request. Only mpiReadPageHeader returns a value; the other reads return nothing, and the
 * shared buffers they use are reused by the next request.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiRealFCAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiSystem;
import com.jalrifen.provider.system.LsiTarget;

public class RealMpiPages extends MpiPages
{    
//
//--------------------------------------------------------------------------------
//  Constants.
//--------------------------------------------------------------------------------
//
   private static final int MPI_CONFIG_PAGETYPE_BIOS                   = 0x02;
   private static final int MPI_CONFIG_PAGETYPE_RAID_VOLUME            = 0x08;
   private static final int MPI_CONFIG_PAGETYPE_RAID_PHYSICAL_DISK     = 0x0A;
   private static final int MPI_FUNCTION_IOC_FACTS                     = 0x03;
   private static final int MPI_FUNCTION_PORT_FACTS                    = 0x05;

   private static final int MPI_IOCSTATUS_SUCCESS                      = 0x00;
   private static final int MPI_IOCSTATUS_INVALID_FUNCTION             = 0x01;
   private static final int MPI_IOCSTATUS_BUSY                         = 0x02;
   private static final int MPI_IOCSTATUS_INVALID_SGL                  = 0x03;
   private static final int MPI_IOCSTATUS_INTERNAL_ERROR               = 0x04;

   private static final int MPI_IOCSTATUS_RESERVED                     = 0x05;
   private static final int MPI_IOCSTATUS_INSUFFICIENT_RESOURCES       = 0x06;
   private static final int MPI_IOCSTATUS_INVALID_FIELD                = 0x07;
   private static final int MPI_IOCSTATUS_INVALID_STATE                = 0x08;
   private static final int MPI_IOCSTATUS_CONFIG_INVALID_ACTION        = 0x20;

   private static final int MPI_IOCSTATUS_CONFIG_INVALID_TYPE          = 0x21;
   private static final int MPI_IOCSTATUS_CONFIG_INVALID_PAGE          = 0x22;
   private static final int MPI_IOCSTATUS_CONFIG_INVALID_DATA          = 0x23;
   private static final int MPI_IOCSTATUS_CONFIG_NO_DEFAULTS           = 0x24;
   private static final int MPI_IOCSTATUS_CONFIG_CANT_COMMIT           = 0x25;

   private static final int RESERVED = 0;

//
//--------------------------------------------------------------------------------
//  Constructors
//--------------------------------------------------------------------------------
//

public RealMpiPages(int AdapterIndex)
{
    super(AdapterIndex);
}

//--------------------------------------------------------------------------------
//  Methods
//--------------------------------------------------------------------------------

   private void loadCmdBuffer(int aHeader, int aPageAddress)
   {
      // Builds the eight-word page request used by most reads: words 0 to 2 are fixed, words 3, 4
      // and 7 are cleared, word 5 takes the page header and word 6 the page address. Word 0
      // differs from the header request's word 0 (0x04000000) only in its lowest bit. Word 2
      // carries the same 0xFACE value that the RAID request marks as its message context.
      LsiSystem.CommandBuf[0] = 0x04000001;
      LsiSystem.CommandBuf[1] = 0x00000000;
      LsiSystem.CommandBuf[2] = 0x0000FACE;
      LsiSystem.CommandBuf[3] = 0;
      LsiSystem.CommandBuf[4] = 0;
      LsiSystem.CommandBuf[5] = aHeader;
      LsiSystem.CommandBuf[6] = aPageAddress;
      LsiSystem.CommandBuf[7] = 0;
   }

   /**
    * Turns the reply status into an exception. Only success returns normally; each other known
    * code, and any unknown one, throws LsiException with a fixed message, so callers never get the
    * raw code.
    */
   private void checkConfigIOCStatus() throws LsiException
   {
      int IOCStatus;   
      // The IOC status is the upper half of reply word 3, so 0x00220000 masks and shifts to 0x22
      // and reaches the 'Request is unsupported' case. The shift is signed, so a status with its
      // top bit set comes out negative and lands in the default case.
      IOCStatus = (LsiSystem.ReplyBuf[3] & 0xFFFF0000) >> 16;
      switch (IOCStatus) {
         case MPI_IOCSTATUS_SUCCESS:
            break;

         case MPI_IOCSTATUS_BUSY:
            // Busy still fails the call, but only after a half-second pause; an interruption
            // during the pause is swallowed and the throw still happens. No retry is made here, so
            // retrying is up to the caller.
            try{Thread.sleep(500);} catch(Exception E) {};
            throw new LsiException("MPIDefaultStatus - Busy");

         // Three config codes share one message, so action, type and page faults cannot be told
         // apart from the exception text.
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

//-----------------------------------
//  These public methods make data available in the object by reading 
//  the hardware.
//-----------------------------------

   public void mpiReadPortFactsPage(int PortNumber) throws LsiException 
   {
      int DataBufferLength = 12;
      // Port facts needs no page header, so no header request happens first. Only words 0 to 2 of
      // the command buffer are written for this request.
      LsiSystem.Interface.setProperties(AdapterIndex, 5);
      LsiSystem.Interface.setDirection(0);

      //Build Command Buffer
      LsiSystem.CommandBuf[0] = 0x05000000;
      // The port number fills the upper half of word 1, so port 2 becomes 0x00020000; bits above
      // 0xFFFF are shifted out of the int and lost.
      LsiSystem.CommandBuf[1] = PortNumber << 16;
      LsiSystem.CommandBuf[2] = 0x0000FACE;
      try {
         LsiSystem.Interface.fillBuffers();
         // Status is checked only after the exchange. Failures from either step are caught
         // together and rethrown with a prefix, and the original exception's text survives inside
         // the new message.
         checkConfigIOCStatus();
      }
      catch(LsiException E) {
         throw new LsiException("mpiReadIocPage: " + E.toString());
      }
   }

   public void mpiReadRaidVolumePage(int aPageNumber, int PageAddress) throws LsiException 
   {
      int ActionPageHeader;
      int DataBufferLength = 32;
      // Two exchanges happen here. The header request for the RAID volume page runs first, and its
      // result becomes word 5 of the page request, so the order cannot be swapped. A failure in
      // the header step escapes with the mpiReadPageHeader prefix because it lies outside this
      // method's try block.
      ActionPageHeader = mpiReadPageHeader(MPI_CONFIG_PAGETYPE_RAID_VOLUME,
         aPageNumber, PageAddress);
      LsiSystem.Interface.setProperties(AdapterIndex, 5);
      LsiSystem.Interface.setDirection(0);

      //Build Command Buffer
      loadCmdBuffer(ActionPageHeader, PageAddress);

      try {
         LsiSystem.Interface.fillBuffers();
         checkConfigIOCStatus();
      }
      catch(LsiException E) {
         throw new LsiException("mpiReadIoUnitPage: " + E.toString());
      }
   }

   public int mpiReadPageHeader(int aPageType, int aPageNumber, int PageAddress) throws LsiException 
   {
      int DataBufferLength = 32;
      // The page type fills the top byte and the page number the next byte down, so RAID volume
      // type 0x08 with page 1 gives 0x08010000. A page number above 0xFF would spill into the type
      // byte.
      int Header = (aPageType << 24) | (aPageNumber << 16);
      LsiSystem.Interface.setProperties(AdapterIndex, 5);
      LsiSystem.Interface.setDirection(0);

      //Build Command Buffer
      LsiSystem.CommandBuf[0] = 0x04000000;
      LsiSystem.CommandBuf[1] = 0x00000000;
      LsiSystem.CommandBuf[2] = 0x0000FACE;
      LsiSystem.CommandBuf[3] = 0;
      LsiSystem.CommandBuf[4] = 0;
      LsiSystem.CommandBuf[5] = Header;
      LsiSystem.CommandBuf[6] = PageAddress;
      LsiSystem.CommandBuf[7] = 0;

      try {
         LsiSystem.Interface.fillBuffers();
         checkConfigIOCStatus();
      }
      catch(LsiException E) {
         throw new LsiException("mpiReadPageHeader: " + E.toString());
      }

      // Reply word 5 is returned as the page header that the follow-up page request sends back in
      // its own word 5.
      return LsiSystem.ReplyBuf[5];
   }

   public void mpiReadIocFactsPage() throws LsiException 
   {
      // IOC facts takes neither a header nor a page address, and, as with port facts, only words 0
      // to 2 of the request are written.
      LsiSystem.Interface.setProperties(AdapterIndex, 5);
      LsiSystem.Interface.setDirection(0);

      //Build Command Buffer
      LsiSystem.CommandBuf[0] = 0x03000000;
      LsiSystem.CommandBuf[1] = 0x00000000;
      LsiSystem.CommandBuf[2] = 0x0000FACE;

      try {
         LsiSystem.Interface.fillBuffers();
         checkConfigIOCStatus();
      }
      catch(LsiException E) {
         throw new LsiException("mpiReadIocFactsPage: " + E.toString());
      }
   }

   public void mpiReadFcDevicePage(int aPageNumber, int Address, LsiTarget Tgt) throws LsiException 
   {
   
      int Header;
      int DataBufferLength = 32;
      // Only page 0 is accepted. Any other number throws before the interface or command buffer
      // are touched. The header is asked of the target for this address rather than read back from
      // the adapter.
      switch(aPageNumber) {
         case 0:
            Header = Tgt.getFcDevicePage0PageHeader(Address);
            break;
         default:
            throw new LsiException("mpiReadFcDevicePage: Not a Valid Page Number");
      }
      LsiSystem.Interface.setProperties(AdapterIndex, 5);
      loadCmdBuffer(Header, Address);
      LsiSystem.Interface.setDirection(0);

      try {
         LsiSystem.Interface.fillBuffers();
         checkConfigIOCStatus();
      }
      catch(LsiException E) {
         throw new LsiException("mpiReadFcDevicePage: " + E.toString());
      }
   }

   public void mpiReadFcPortPage(int aPageNumber, int PageAddress, LsiRealFCAdapter A) throws LsiException 
   {
      int ActionPageHeader;
      int DataBufferLength = 32;
      // Pages 0 and 1 are accepted, each asking the FC adapter for its header at PageAddress. The
      // same address then goes into word 6 of the request.
      switch(aPageNumber) {
         case 0:
            ActionPageHeader = A.getFcPortPage0PageHeader(PageAddress);
            break;
         case 1:
            ActionPageHeader = A.getFcPortPage1PageHeader(PageAddress);
            break;
         default:
            throw new LsiException("mpiReadFcPortPage: Not a Valid Page Number");
      }

      LsiSystem.Interface.setProperties(AdapterIndex, 5);
      LsiSystem.Interface.setDirection(0);

      //Build Command Buffer
      loadCmdBuffer(ActionPageHeader, PageAddress);

      try {
         LsiSystem.Interface.fillBuffers();
         checkConfigIOCStatus();
      }
      catch(LsiException E) {
         throw new LsiException("mpiReadFcPortPage: " + E.toString());
      }
   }

   public void mpiReadIocPage(int aPageNumber, LsiAdapter A) throws LsiException 
   {
      int ActionPageHeader;
      // IOC pages use a fixed page address of 0, and their headers come from the adapter without
      // any address argument.
      int PageAddress = 0;
      int DataBufferLength = 32;
      // Pages 0 to 5 map one-to-one to adapter header getters; anything else throws before any
      // buffer is written.
      switch(aPageNumber) {
         case 0:
            ActionPageHeader = A.getIocPage0PageHeader();
            break;
         case 1:
            ActionPageHeader = A.getIocPage1PageHeader();
            break;
         case 2:
            ActionPageHeader = A.getIocPage2PageHeader();
            break;
         case 3:
            ActionPageHeader = A.getIocPage3PageHeader();
            break;
         case 4:
            ActionPageHeader = A.getIocPage4PageHeader();
            break;
         case 5:
            ActionPageHeader = A.getIocPage5PageHeader();
            break;
         default:
            throw new LsiException("mpiReadIocPage: Not a Valid Page Number");
      }

      LsiSystem.Interface.setProperties(AdapterIndex, 5);

      LsiSystem.Interface.setDirection(0);

      //Build Command Buffer
      loadCmdBuffer(ActionPageHeader, PageAddress);

      try {
         LsiSystem.Interface.fillBuffers();
         checkConfigIOCStatus();
      }
      catch(LsiException E) {
         throw new LsiException("mpiReadIocPage: " + E.toString());
      }
   }

   public void mpiReadIoUnitPage(int aPageNumber, LsiAdapter A) throws LsiException 
   {
      int ActionPageHeader;
      // Same fixed page address of 0 as the IOC reads, with pages 0 to 3 accepted.
      int PageAddress = 0;
      int DataBufferLength =32;
      switch(aPageNumber) {
         case 0:
            ActionPageHeader = A.getIoUnitPage0PageHeader();
            break;
         case 1:
            ActionPageHeader = A.getIoUnitPage1PageHeader();
            break;
         case 2:
            ActionPageHeader = A.getIoUnitPage2PageHeader();
            break;
         case 3:
            ActionPageHeader = A.getIoUnitPage3PageHeader();
            break;
         default:
            throw new LsiException("mpiReadIoUnitPage: Not a Valid Page Number");
      }
      LsiSystem.Interface.setProperties(AdapterIndex, 5);
      LsiSystem.Interface.setDirection(0);

      //Build Command Buffer
      loadCmdBuffer(ActionPageHeader, PageAddress);

      try {
         LsiSystem.Interface.fillBuffers();
         checkConfigIOCStatus();
      }
      catch(LsiException E) {
         throw new LsiException("mpiReadIoUnitPage: " + E.toString());
      }
   }

   public void mpiReadScsiDevicePage(int aPageNumber, int Address, LsiTarget Tgt) throws LsiException 
   {
      int header;
      int DataBufferLength = 32; 
      // Only page 0 is accepted, and its header comes from the target for this address, which is
      // also sent as the page address.
      switch(aPageNumber) {
         case 0:
            header = Tgt.getScsiDevicePage0PageHeader(Address);
            break;
         default:
            throw new LsiException("mpiReadScsiDevicePage: Not a Valid Page Number");
      }
      LsiSystem.Interface.setProperties(AdapterIndex, 5);
      LsiSystem.Interface.setDirection(0);

      //Build Command Buffer
      loadCmdBuffer(header, Address);

      try {
         LsiSystem.Interface.fillBuffers();
         checkConfigIOCStatus();
      }
      catch(LsiException E) {
         throw new LsiException("mpiReadSCSIDevicePage: " + E.toString());
      }
   }

   public void mpiReadScsiPortPage(int aPageNumber, int PageAddress, LsiSCSIAdapter A) throws LsiException 
   {
      int ActionPageHeader;
      int DataBufferLength = 32; 
      
      // Only page 0 is accepted; the SCSI adapter supplies the header for PageAddress.
      switch(aPageNumber) {
         case 0:
            ActionPageHeader = A.getScsiPortPage0PageHeader(PageAddress);
            break;
         default:
            throw new LsiException("mpiReadScsiPortPage: Not a Valid Page Number");
      }
        
      LsiSystem.Interface.setProperties(AdapterIndex, 5);
      LsiSystem.Interface.setDirection(0);

      //Build Command Buffer
      loadCmdBuffer(ActionPageHeader, PageAddress);

      try {
         LsiSystem.Interface.fillBuffers();
         checkConfigIOCStatus();
      }
      catch(LsiException E) {
         throw new LsiException("mpiReadFcPortPage: " + E.toString());
      }
   }

   public void mpiReadManufacturingPage(int aPageNumber, LsiAdapter A) throws LsiException 
   {
      int ActionPageHeader;
      // Manufacturing pages use page address 0 and accept pages 0 to 4, each header coming from
      // the adapter.
      int PageAddress = 0;
      int DataBufferLength = 32;
      switch(aPageNumber) {
         case 0:
            ActionPageHeader = A.getManufacturingPage0PageHeader();
            break;
         case 1:
            ActionPageHeader = A.getManufacturingPage1PageHeader();
            break;
         case 2:
            ActionPageHeader = A.getManufacturingPage2PageHeader();
            break;
         case 3:
            ActionPageHeader = A.getManufacturingPage3PageHeader();
            break;
         case 4:
            ActionPageHeader = A.getManufacturingPage4PageHeader();
            break;
         default:
            throw new LsiException("mpiReadManufacturingPage: Not a Valid Page Number");
      }
      LsiSystem.Interface.setProperties(AdapterIndex, 5);
      loadCmdBuffer(ActionPageHeader, PageAddress);
      try {
         LsiSystem.Interface.fillBuffers();
         checkConfigIOCStatus();
      }
      catch(LsiException E) {
         throw new LsiException("mpiReadIoUnitPage: " + E.toString());
      }
   }

   public void mpiReadPhysDiskPage(int aPageNumber, int PageAddress) throws LsiException 
   {
      int ActionPageHeader;
      int DataBufferLength = 32;
      // Like the RAID volume read, a header request runs first. The physical disk type 0x0A with
      // page 2 builds 0x0A020000 for that request.
      ActionPageHeader = mpiReadPageHeader(MPI_CONFIG_PAGETYPE_RAID_PHYSICAL_DISK,
         aPageNumber, PageAddress);
      LsiSystem.Interface.setProperties(AdapterIndex, 5);
      LsiSystem.Interface.setDirection(0);

      //Build Command Buffer
      loadCmdBuffer(ActionPageHeader, PageAddress);

      try {
         LsiSystem.Interface.fillBuffers();
         checkConfigIOCStatus();
      }
      catch(LsiException E) {
         throw new LsiException("mpiReadPhysDiskPage: " + E.toString());
      }
   }
}
