/*
 * Serves simulated RAID SCSI command data from the page file instead of a device. A public getter
 * picks a command code, raidGetRaidPage builds a new SimFileStream, scans its tokens to the marker
 * for this AdapterIndex, and fillBuffer then copies the hex values between the command's Begin_
 * and End_ markers into the shared LsiSystem.DataBufFromMpi, where callers read the result. No
 * state is kept in the object between calls.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiSystem;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Arrays;

public class SimRaidScsiCmds extends RaidScsiCmds
{
    /**
     * Command codes that raidGetRaidPage maps to page names in the file; any other code throws.
     */
    private final static int RAID_READ_CAP = 1;
    private final static int RAID_SER_NUM  = 2;

    public SimRaidScsiCmds(int index, int physDiskNum)
    {
        super(index, physDiskNum);
    }

    /**
     * Clears the whole shared buffer first, so values from an earlier page never show past the end
     * of this one. The search starts at the tokenizer's current position, just after the adapter
     * marker, and takes the first Begin_ match; each value token is parsed as hex into consecutive
     * slots from index 0. Reaching end of file without the start marker throws.
     */
    private void fillBuffer(String SimPageName, StreamTokenizer streamTok)
        throws LsiException, IOException
    {
        String SimStartString = "Begin_" + SimPageName;
        String SimStopString  = "End_" + SimPageName;
        int i = 0;

        Arrays.fill(LsiSystem.DataBufFromMpi, 0);
        streamTok.nextToken();
        while (streamTok.ttype != StreamTokenizer.TT_EOF)
        {
            // A token with no string value, such as a number, is stepped over once before the
            // compare.
            if (streamTok.sval == null)
                streamTok.nextToken();
            if (streamTok.sval.compareTo(SimStartString) == 0)
            {
                streamTok.nextToken();
                while (streamTok.sval.compareTo(SimStopString) != 0)
                {
                    LsiSystem.DataBufFromMpi[i] =
                        Integer.parseInt(streamTok.sval, 16);
                    streamTok.nextToken();
                    i = i + 1;
                }
                return;
            }
            streamTok.nextToken();
        }
        throw new LsiException("RAID Command not defined: " + SimPageName);
    }

    /**
     * Simulated disks need no readiness check, so this returns without doing anything.
     */
    public void raidScsiTestUnitReady(int physDiskNum)
        throws LsiException
    {
        // do nothing
    }

    /**
     * Only the low byte of DevNumber names the page: DevNumber 0x0103 gives 3, so RAID_READ_CAP
     * reads the block between Begin_RAIDReadCap3 and End_RAIDReadCap3 found after this adapter's
     * Begin_AdapterIndex marker.
     */
    private void raidGetRaidPage(int CmdCode, int DevNumber)
        throws LsiException, IOException
    {
        SimFileStream ConfigFile = new SimFileStream();
        StreamTokenizer streamTok = ConfigFile.getStream();

        String SimAdapterString = "Begin_AdapterIndex" + AdapterIndex;

        streamTok.nextToken();
        while (streamTok.ttype != StreamTokenizer.TT_EOF)
        {
            // Numeric tokens carry no sval, so one is skipped before the string compare.
            if (streamTok.ttype == StreamTokenizer.TT_NUMBER)
                streamTok.nextToken();
            if (streamTok.sval.compareTo(SimAdapterString) == 0)
            {
                switch (CmdCode)
                {
                case RAID_READ_CAP:
                    fillBuffer("RAIDReadCap" + (DevNumber & 0x000000FF),
                               streamTok);
                    break;

                case RAID_SER_NUM:
                    fillBuffer("RAIDSerialNum" + (DevNumber & 0x000000FF),
                               streamTok);
                    break;

                default:
                    throw new LsiException("RAID Command not defined: "
                                           + CmdCode);
                }
                // Only the first matching adapter marker is used; leaving the loop means the
                // marker is absent from the file.
                return;
            }
            streamTok.nextToken();
        }
        throw new LsiException("Adapter " + AdapterIndex
                               + " not found");
    }

    public void raidScsiGetReadCapData(int RaidNumber)
        throws LsiException
    {
        // Neither kind of error reaches the caller: both end the process with status 1, and the
        // message prints only when debug output is on.
        try
        {
            raidGetRaidPage(RAID_READ_CAP, RaidNumber);
        }
        catch (LsiException e)
        {
            if (CimInitializer.PrintDebug)
                System.out.println("Simulation error: " + e.toString());
            System.exit(1);
        }
        catch (IOException e)
        {
            if (CimInitializer.PrintDebug)
                System.out.println("Page.txt IO error: " + e.toString());
            System.exit(1);
        }
    }

    public void raidScsiGetSerialNumData(int RaidNumber)
        throws LsiException
    {
        try
        {
            // Same flow as raidScsiGetReadCapData, reading the RAIDSerialNum entry for the low
            // byte of RaidNumber.
            raidGetRaidPage(RAID_SER_NUM, RaidNumber);
        }
        catch (LsiException e)
        {
            if (CimInitializer.PrintDebug)
                System.out.println("Simulation error: " + e.toString());
            System.exit(1);
        }
        catch (IOException e)
        {
            if (CimInitializer.PrintDebug)
                System.out.println("Page.txt IO error: " + e.toString());
            System.exit(1);
        }
    }
}
