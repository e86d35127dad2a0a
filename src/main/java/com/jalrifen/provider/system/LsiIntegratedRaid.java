/*
 * Immutable record of one integrated RAID volume: its RAID type, plus the bus and target IDs that
 * getVolScsiId packs into a single int.
 */
package com.jalrifen.provider.system;

/**
* Integrated Raid volume object
*/
public class LsiIntegratedRaid
{
    private int RaidType;
    private int VolBusId;
    private int VolTargetId;
    private boolean activeVolume;

    public int getRaidType()
    {
        return RaidType;
    }

    /**
     * The bus takes bits 8 and up and the target the low byte, e.g. bus 1 and target 3 give 0x103
     * = 259.
     */
    public int getVolScsiId()
    {
        return (VolBusId << 8) | VolTargetId;
    }

    /**
     * progId is stored as the volume's target ID.
     */
    public LsiIntegratedRaid(int raidType, int progId, int volBusId, boolean activeVol )
    {
        RaidType    = raidType;
        VolBusId    = volBusId;
        VolTargetId = progId;
        activeVolume = activeVol;
    }
}
