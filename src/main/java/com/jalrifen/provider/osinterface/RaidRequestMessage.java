/*
 * Base for sending a RAID volume request on one adapter and physical disk, both fixed at
 * construction; subclasses build each request from action, bus and device ID.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.misc.LsiException;

public abstract class RaidRequestMessage {

    protected int AdapterIndex;
    protected int PhysDiskNum;

    public RaidRequestMessage(int adaptIndex, int physDiskNum) {
        AdapterIndex = adaptIndex;
        PhysDiskNum = physDiskNum;   
    }    
    
    public abstract void volumeRequestMessage(int aAction, int aBus, int aDeviceID)
        throws LsiException;

   
}
