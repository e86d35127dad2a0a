/*
 * Serves RAID volume requests from a simulation text file instead of an adapter.
 * volumeRequestMessage scans the SimFileStream tokens for the Begin_AdapterIndex marker of this
 * adapter. It then hands the tokenizer, still at that marker, to fillBuffer, which searches onward
 * for the matching Begin_/End_ page. The hex tokens between them are parsed into the shared
 * LsiSystem.ReplyBuf, where the caller reads the reply.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiSystem;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Arrays;

public class SimRaidRequestMessage extends RaidRequestMessage
{
    public SimRaidRequestMessage(int index, int physDiskNum)
    {
        super(index, physDiskNum);
    }

    private void fillBuffer(String SimPageName, StreamTokenizer streamTok)
        throws LsiException, IOException
    {
        String SimStartString = "Begin_" + SimPageName;
        String SimStopString  = "End_" + SimPageName;
        int i = 0;

        // The buffer is zeroed first, so words after the page's last value read 0. The index i
        // starts at 0 for the first value.
        Arrays.fill(LsiSystem.ReplyBuf, 0);
        streamTok.nextToken();
        while (streamTok.ttype != StreamTokenizer.TT_EOF)
        {
            if (streamTok.sval == null)
                streamTok.nextToken();
            if (streamTok.sval.compareTo(SimStartString) == 0)
            {
                streamTok.nextToken();
                while (streamTok.sval.compareTo(SimStopString) != 0)
                {
                    // Each token is parsed as hexadecimal; for example "1A" stores 26 and "FF"
                    // stores 255.
                    LsiSystem.ReplyBuf[i] =
                        Integer.parseInt(streamTok.sval, 16);
                    streamTok.nextToken();
                    i = i + 1;
                }
                return;
            }
            streamTok.nextToken();
        }
        // Reaching the end of the file without the Begin_ marker for this page means the request
        // is not simulated.
        throw new LsiException("RAID Volume request not defined: " + SimPageName);
    }

    /**
     * volumeRequestMessage
     *
     * Reads the reply of the RAID volume progress indicator request
     * (the only action the provider sends) from the simulation file.
     */
    public void volumeRequestMessage(int aAction, int aBus, int aDeviceID)
        throws LsiException
    {
        try
        {
            SimFileStream ConfigFile = new SimFileStream();
            StreamTokenizer streamTok = ConfigFile.getStream();

            String SimAdapterString = "Begin_AdapterIndex" + AdapterIndex;

            streamTok.nextToken();
            while (streamTok.ttype != StreamTokenizer.TT_EOF)
            {
                if (streamTok.ttype == StreamTokenizer.TT_NUMBER)
                    streamTok.nextToken();
                if (streamTok.sval.compareTo(SimAdapterString) == 0)
                {
                    // Only the low eight bits of the device ID name the page; for example 0x0103
                    // selects RaidProgress3.
                    fillBuffer("RaidProgress" + (aDeviceID & 0x000000FF),
                               streamTok);
                    return;
                }
                streamTok.nextToken();
            }
            throw new LsiException("Adapter " + AdapterIndex
                                   + " not found");
        }
        catch (LsiException e)
        {
            if (CimInitializer.PrintDebug)
                System.out.println("Simulation error: " + e.toString());
            // A simulation error is printed only in debug mode and then passed on to the caller. A
            // read error of the file instead ends the process with status 1.
            throw e;
        }
        catch (IOException e)
        {
            if (CimInitializer.PrintDebug)
                System.out.println("Page.txt IO error: " + e.toString());
            System.exit(1);
        }
    }
}
