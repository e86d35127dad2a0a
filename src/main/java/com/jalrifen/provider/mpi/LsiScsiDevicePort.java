/*
 * Reads SCSI device page 0 for one target and decodes the negotiated transfer settings into fields
 * that the accessors return. The page reader is chosen once, in the constructor: simulated pages
 * when SimInitializer.Sim is set, real pages otherwise. parseScsiDevice0 must run before the
 * accessors mean anything; until then they return 0 or false. The read and decode happen between
 * LsiSystem.checkLockAndClearBuffers and the unlock of LsiSystem.ILock, and the results come from
 * the shared LsiSystem.DataBufFromMpi.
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

public class LsiScsiDevicePort extends LsiMpiPort 
{
    
    /**
     * Passed unchanged as the page address on every read of this port's device page.
     */
    private int PageAddress;
    private MpiPages mp;
    
    /* ScsiDevicePage0 fields */
    private int Width;            // Negotiated Width
    private int NegSyncTransPerCode;
    private boolean AIPEnabled;   
    private boolean PTEnabled;    
    private boolean QASEnabled;   
    private boolean DTEnabled;    
    private boolean IUEnabled;    
    private boolean NegOccurred;

    public LsiScsiDevicePort(int adaptIndex, short portType, int pageAddress)
    {
        super(adaptIndex, portType);
        PageAddress = pageAddress;
        
        // The flag is checked only here, so changing it later does not switch an existing port
        // between simulated and real pages.
        if( SimInitializer.Sim )
        {   
            mp = new SimMpiPages(adaptIndex);
        }   
        else
        {   
            mp = new RealMpiPages(adaptIndex);   
        }
    }
    
    /* ScsiDevicePage0 accessors */
    public int getWidth()
    {
        return Width;
    } 
    
    public boolean hasNegOccurred()
    {
        return NegOccurred;
    }
    
    public boolean isAIPEnabled()
    {
        return AIPEnabled;
    }
    
    public boolean isDTEnabled()
    {
        return DTEnabled;
    }
  
    public boolean isIUEnabled()
    {
        return IUEnabled;
    }
    
    public boolean isPTEnabled()
    {
        return PTEnabled;
    }
    
    public boolean isQASEnabled()
    {
        return QASEnabled;
    }
    
    public int getNegSyncTransPerCode()
    {
        return NegSyncTransPerCode;
    }
    
    public void parseScsiDevice0(LsiTarget target)
        throws LsiException 
    {

        int pageNumber = 0;
        
        // call down to read the mpi scsi device page      
        LsiSystem.checkLockAndClearBuffers();         
        try
        {
            mp.mpiReadScsiDevicePage(pageNumber, PageAddress, target);
        }
        catch (LsiException e)
        {
            // Released before rethrowing; without this, a failed read would leave ILock locked,
            // because the unlock at the end is never reached.
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }
    
        if( CimInitializer.PrintDebug )
        {
            System.out.println();
            System.out.println("parseScsiDevice0");
        }
        // Word 1 holds the flags. For example, 0xA0000C0F gives AIPEnabled true, Width 1,
        // NegSyncTransPerCode 12, and PT, QAS, DT and IU all true.
        int tmp = LsiSystem.DataBufFromMpi[1];
             
        // The unsigned shift is needed for bit 31; a signed shift would give -1, and the test
        // would never be true.
        AIPEnabled=(((tmp & (0x80000000)) >>> 31)==1);
        // Only bit 29 is masked, so Width is always 0 or 1.
        Width = (tmp & (0x20000000)) >> 29; //return negociated WIDTH of this device only 
        NegSyncTransPerCode = (tmp & (0x0000FF00)) >> 8;       
        PTEnabled=(((tmp & (0x00000008)) >> 3)==1);
        QASEnabled=(((tmp & (0x00000004)) >> 2)==1);
        DTEnabled=(((tmp & (0x00000002)) >> 1)==1);
        IUEnabled=((tmp & (0x00000001))==1);     
        // In word 2, only bit 0 is used, and it gives NegOccurred.
        tmp = LsiSystem.DataBufFromMpi[2];
        NegOccurred=((tmp & (0x00000001))==1);
        
        // The lock is released only after every field has been copied out of the shared buffer.
        InterfaceLock.unlockInterface(LsiSystem.ILock);
        
    }
     
}
