/*
 * Simulates SCSI commands to a device by reading their reply data from the page file. The getters
 * map a command to a code, scsiGetScsiCmd finds this adapter's marker and builds a page name from
 * the code and the channel and target in ScsiAddress, and fillBuffer copies that page's hex values
 * into the shared LsiSystem.DataBufFromMpi. The only instance state is SafteStatus:
 * scsiSendDiagnostic with page 9 stores a modified copy, and later status reads in
 * scsiReceiveDiagnosticResults lay it over the file data. Several other commands just return, or
 * print that they are not simulated.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiSystem;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Arrays;

public class SimScsiCmds extends ScsiCmds
{
    /**
     * Command codes for scsiGetScsiCmd; scsiReceiveDiagnosticResults also passes diagnostic page
     * codes other than 0 and 1 straight in, so page 3, for example, reads the ReadCap entry.
     */
    private final static int INQUIRY     = 1;
    private final static int SERIAL_NUMBER  = 2;
    private final static int READ_CAP    = 3;
    private final static int SMART_MODE  = 4;
    private final static int MED_PARTITION = 5;
    private final static int DEV_CONFIG = 6;
    private final static int CONFIG = 7;
    private final static int READSAFTECONFIG = 8;
    private final static int READSAFTESTATUS = 9;

    // the SAF-TE status page last sent to the device, read back instead of Page.txt
    private int SafteStatus[] = null;

    public SimScsiCmds(int index, int scsiAddress)
    {
        super(index, scsiAddress);
        DosFromScsi = 0;
    }

    /**
     * The buffer is zeroed, then the first Begin_ marker for the name after the adapter marker is
     * found and each following hex token up to the End_ marker is stored from index 0. Hitting end
     * of file first throws.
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
            // A token with no string value, such as a number, is skipped once before the compare.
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
        throw new LsiException("SCSI Command not defined: " + SimPageName);
    }

    /**
     * Leaves DataBufFromMpi untouched, so callers see whatever the previous command put there.
     */
    public void scsiGetConfigurationData(boolean shortForm)
    {
        System.out.println("scsiGetConfigurationData is not simulated.");
    }

    public void
         scsiGetInquiryData(boolean shortForm)
    {
        try
        {
            // Errors never reach the caller: both kinds end the process with status 1, printing
            // only in debug mode.
            scsiGetScsiCmd(INQUIRY);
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

    public void
         scsiGetReadCapData(boolean shortForm)
    {
        try
        {
            scsiGetScsiCmd(READ_CAP);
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

    private void scsiGetScsiCmd(int CmdCode)
        throws LsiException, IOException
    {
        SimFileStream ConfigFile = new SimFileStream();
        StreamTokenizer streamTok = ConfigFile.getStream();

        String SimAdapterString = "Begin_AdapterIndex" + AdapterIndex;

        streamTok.nextToken();
        while (streamTok.ttype != StreamTokenizer.TT_EOF)
        {
            // Numeric tokens have no sval, so one is stepped over before comparing.
            if (streamTok.ttype == StreamTokenizer.TT_NUMBER)
                streamTok.nextToken();
            if (streamTok.sval.compareTo(SimAdapterString) == 0)
            {
                // Channel is bits 16 to 23 and the target bits 0 to 7 of ScsiAddress; both are
                // appended as decimal digits, the channel only when nonzero. For INQUIRY,
                // 0x00020005 gives Channel 2, TargetId 5 and the entry Inquiry52, while 0x00000005
                // gives Inquiry5.
                int Channel = (ScsiAddress & 0x00FF0000) >> 16;
                int TargetId = ScsiAddress & 0x000000FF;
                switch (CmdCode)
                {
                case INQUIRY:
                    String TempStr;
                    if (Channel == 0)
                        TempStr = "Inquiry" + TargetId;
                    else
                        TempStr = "Inquiry" + TargetId + Channel;
                    fillBuffer(TempStr, streamTok);
                    break;

                case SMART_MODE:
                    if (Channel == 0)
                        TempStr = "SmartMode" + TargetId;
                    else
                        TempStr = "SmartMode" + TargetId+Channel;
                    fillBuffer(TempStr, streamTok);
                    break;

                case SERIAL_NUMBER:
                    if (Channel == 0)
                        TempStr = "SerialNum" + TargetId;
                    else
                        TempStr = "SerialNum" + TargetId + Channel;
                    fillBuffer(TempStr, streamTok);
                    break;

                case READ_CAP:
                    if (Channel == 0)
                        TempStr = "ReadCap" + TargetId;
                    else
                        TempStr = "ReadCap" + TargetId + Channel;
                    fillBuffer(TempStr, streamTok);
                    break;

                // These three codes have no entry in the file and throw before anything is read,
                // so the buffer keeps its previous content.
                case MED_PARTITION:
                    throw new LsiException("Medium Partition page not defined");

                case DEV_CONFIG:
                    throw new LsiException("Device Config mode page not defined");
                    
                case CONFIG:
                    throw new LsiException("SCSI-3 Config page not defined");
                    
                case READSAFTECONFIG:
                    if (Channel == 0)
                        TempStr = "SafteConfig" + TargetId;
                    else
                        TempStr = "SafteConfig" + TargetId + Channel;
                    fillBuffer(TempStr, streamTok);
                    break;

                case READSAFTESTATUS:
                    if (Channel == 0)
                        TempStr = "SafteStatus" + TargetId;
                    else
                        TempStr = "SafteStatus" + TargetId + Channel;
                    fillBuffer(TempStr, streamTok);
                    break;

                default:
                    throw new LsiException("SCSI Command not defined: "
                                           + CmdCode);
                }
                // The first matching adapter marker is used; leaving the loop means it was not in
                // the file.
                return;
            }
            streamTok.nextToken();
        }
        throw new LsiException("Adapter " + AdapterIndex
                               + " not found");
    }

    public void scsiGetSerialNumData(boolean shortForm)
    {
        try
        {
            scsiGetScsiCmd(SERIAL_NUMBER);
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

    public void
        scsiGetSmartModeData(boolean shortForm)
    {
        try
        {
            // Returns the file's SmartMode entry; scsiSetSmartModeData stores nothing, so written
            // values never show up here.
            scsiGetScsiCmd(SMART_MODE);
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

    public void scsiReadBuffer(boolean shortForm, int mode)
    {
        // not simulated
    }

    public void scsiReceiveDiagnosticResults(boolean shortForm, int pageCode)
    {
        // diagnostic page 0 and 1 map to the SAF-TE config and status entries
        if (pageCode == 0)
            pageCode = READSAFTECONFIG;
        else if (pageCode == 1)
            pageCode = READSAFTESTATUS;

        // A code outside 1 to 9 hits the default case in scsiGetScsiCmd and, like any failure
        // here, ends the process with status 1.
        try
        {
            scsiGetScsiCmd(pageCode);
            // The file's status page is read first and then overlaid, because fillBuffer zeroes
            // the buffer and would wipe the stored copy if the order were reversed. Only the first
            // SafteStatus.length entries are replaced; the rest keep the file's values.
            if (pageCode == READSAFTESTATUS && SafteStatus != null)
                System.arraycopy(SafteStatus, 0, LsiSystem.DataBufFromMpi, 0, SafteStatus.length);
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

    /**
     * Does nothing, so callers never receive an exception from it.
     */
    public void scsiRequestSense(boolean shortForm)
        throws LsiException
    {
    }

    /**
     * The mode data is not kept, so a later scsiGetSmartModeData still returns the file's
     * SmartMode entry.
     */
    public void scsiSetSmartModeData(boolean shortForm, int mode[])
    {
    }

    /**
     * Simulated devices need no readiness check; this returns without throwing.
     */
    public void scsiTestUnitReady(boolean shortForm)
        throws LsiException
    {
    }

    public void scsiSendDiagnostic(boolean shortForm,
                                   int length,
                                   int data[],
                                   int pageCode,
                                   int dword)
    {
        // page 9 turns the alarm off, as RealScsiCmds writes it, and the device keeps that status page
        if (pageCode == 9)
        {
            // clone keeps a separate copy, so later changes to the caller's array do not alter
            // what status reads return. data must be non-null and dword a valid index into it.
            SafteStatus = data.clone();
            // Sets bit 0x80 of the chosen entry and clears its top byte: 0x12345600 becomes
            // 0x00345680.
            SafteStatus[dword] = (SafteStatus[dword] | 0x00000080) & 0x00FFFFFF;
        }
    }
}
