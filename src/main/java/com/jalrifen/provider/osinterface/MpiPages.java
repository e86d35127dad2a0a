/*
 * Abstract reader of MPI configuration pages for one adapter, covering IOC, port, target and RAID
 * disk pages plus an IOC facts request. Subclasses implement each read. Most reads are addressed
 * by page number and page address, or by a volume or physical disk index, and several also receive
 * the adapter or target object the page concerns. Failures are reported as LsiException. The
 * adapter index is set at construction and can be changed with setAdapterIndex, which lets one
 * instance be aimed at another adapter.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiRealFCAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiTarget;

public abstract class MpiPages {
    
    /**
     * Protected so subclasses can set it; outside callers read it only through getDosFromMpi.
     */
    protected int DosFromMpi;
    protected int AdapterIndex;
    
    /**
     * The constructor is package-private, so only classes in this package can extend MpiPages.
     */
    MpiPages(int index){
        AdapterIndex = index;
    }

    public int getDosFromMpi()
    {
        return DosFromMpi;
    }

    /* IOC pages */
    public abstract void mpiReadIoUnitPage(int pageNumber, LsiAdapter adapt)
        throws LsiException;

    public abstract void mpiReadIocPage(int pageNumber, LsiAdapter adapt)
        throws LsiException;
    
    /* Port pages */
    public abstract void mpiReadPortFactsPage(int portNumber)
        throws LsiException;
    
    public abstract void mpiReadScsiPortPage(int pageNumber, int pageAddress, LsiSCSIAdapter adapt)
        throws LsiException;
    
    public abstract void mpiReadFcPortPage(int pageNumber, int pageAddress, LsiRealFCAdapter adapt)
        throws LsiException;
    
    /* Target pages */
    public abstract void mpiReadScsiDevicePage(int pageNumber, int pageAddress, LsiTarget target)
        throws LsiException;
    
    public abstract void mpiReadFcDevicePage(int pageNumber, int pageAddress, LsiTarget target)
        throws LsiException;
    
    /* Disk pages */
    public abstract void mpiReadRaidVolumePage(int pageNumber, int volumeIndex)
        throws LsiException;
    
    public abstract void mpiReadPhysDiskPage(int pageNumber, int physDiskNum)
        throws LsiException;
    
    /* Misc methods */
    public void setAdapterIndex(int adaptIndex)
    {
        AdapterIndex = adaptIndex;
    }
    
    /* IOC Requests */
    public abstract void mpiReadIocFactsPage()
        throws LsiException;
    
}
