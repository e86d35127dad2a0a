/*
 * Base for SCSI commands sent to a RAID physical disk: test unit ready, read capacity and serial
 * number, each addressed by SCSI ID. The adapter index and disk number are fixed at construction,
 * and DosFromRaidScsi is protected so subclasses can fill it for the getter.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.misc.LsiException;

public abstract class RaidScsiCmds 
{
    protected int AdapterIndex;
    protected int PhysDiskNum;
    protected int DosFromRaidScsi;
    protected int ScsiAddress;
    
    public RaidScsiCmds(int adaptIndex, int physDiskNum) {
        AdapterIndex = adaptIndex;
        PhysDiskNum = physDiskNum;   
    }  
    
    public int getDosFromRaidScsi()
    {
        return DosFromRaidScsi;
    }
    
    public abstract void raidScsiTestUnitReady(int scsiId)
        throws LsiException;
    
    public abstract void raidScsiGetReadCapData(int scsiId)
        throws LsiException;
    
    public abstract void raidScsiGetSerialNumData(int scsiId)
        throws LsiException;
}
