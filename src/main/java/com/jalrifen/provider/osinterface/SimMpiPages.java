package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiRealFCAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiSystem;
import com.jalrifen.provider.system.LsiTarget;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Arrays;

/**
 * Simulated MPI page reader. Every page is read from the simulation file opened through
 * SimFileStream and written into LsiSystem.DataBufFromMpi, so no device is touched.
 */
public class SimMpiPages extends MpiPages
{
    /**
     * Page type selectors for mpiGetConfigPage. They only need to be distinct and to match the
     * cases of its switch.
     */
    private static final int IOUNIT = 1;
    private static final int IOC = 2;
    private static final int FC_PORT = 3;
    private static final int FC_TARGET = 4;
    private static final int SCSI_PORT = 5;
    private static final int SCSI_TARGET = 6;
    private static final int RAIDVOL = 7;
    private static final int RAIDPHYS = 8;

    /**
     * Constructor for simulated MpiPages
     *
     */
    public SimMpiPages(int index)
    {
        super(index);
        // This runs after super, so it replaces whatever value the parent constructor gave
        // DosFromMpi.
        DosFromMpi = 0;
    }

    /**
     * mpiReadPortFactsPage
     */
    public void mpiReadPortFactsPage(int portNumber)
        throws LsiException
    {
        // do nothing
    }

    /**
     * mpiReadIocFactsPage
     */
    public void mpiReadIocFactsPage()
        throws LsiException
    {
        // do nothing
    }

    /**
     * Searches forward from the tokenizer's current position for "Begin_<name>", then stores every
     * token up to "End_<name>" as a hex value into DataBufFromMpi, starting at index 0. Reaching
     * end of file first throws LsiException.
     */
    private void fillBuffer(String SimPageName, StreamTokenizer streamTok)
        throws LsiException, IOException
    {
        String SimStartString = "Begin_" + SimPageName;
        String SimStopString  = "End_" + SimPageName;
        int i = 0;

        // The buffer is cleared first, so slots past the page's last value read as 0 rather than
        // as data from an earlier page.
        Arrays.fill(LsiSystem.DataBufFromMpi, 0);
        streamTok.nextToken();
        while (streamTok.ttype != StreamTokenizer.TT_EOF)
        {
            // A numeric token has no sval, so one token is stepped over before the name is
            // compared.
            if (streamTok.sval == null)
                streamTok.nextToken();
            if (streamTok.sval.compareTo(SimStartString) == 0)
            {
                streamTok.nextToken();
                while (streamTok.sval.compareTo(SimStopString) != 0)
                {
                    // Values are hex text, so the token "1F" is stored as 31.
                    LsiSystem.DataBufFromMpi[i] =
                        Integer.parseInt(streamTok.sval, 16);
                    streamTok.nextToken();
                    i = i + 1;
                }
                // Returns after the first matching block, so later blocks with the same name are
                // never read.
                return;
            }
            streamTok.nextToken();
        }
        throw new LsiException("MPI Page not defined: " + SimPageName);
    }

    /**
     * mpiGetConfigPage
     *
     * Reads a configuration page from the simulation file.
     *
     * @param PageNumber the page number
     * @param pageType the type of configuration page
     * PageType must be one of:<br>
     * &nbsp &nbsp &nbsp &nbsp &nbsp IOUNIT<br>
     * &nbsp &nbsp &nbsp &nbsp &nbsp IOC<br>
     * &nbsp &nbsp &nbsp &nbsp &nbsp FC_PORT<br>
     * &nbsp &nbsp &nbsp &nbsp &nbsp FC_TARGET<br>
     * &nbsp &nbsp &nbsp &nbsp &nbsp SCSI_PORT<br>
     * &nbsp &nbsp &nbsp &nbsp &nbsp SCSI_TARGET<br>
     * &nbsp &nbsp &nbsp &nbsp &nbsp RAIDVOL<br>
     * &nbsp &nbsp &nbsp &nbsp &nbsp RAIDPHYS<br>
    */
    private void mpiGetConfigPage(int PageNumber, int pageType)
        throws LsiException, IOException
    {
        // -1 stands for no device. The page types reached through this overload build their names
        // from PageNumber only.
        mpiGetConfigPage(PageNumber, -1, pageType);
    }

    /**
     * mpiGetConfigPage
     *
     * Reads a configuration page from the simulation file.
     *
     * @param PageNumber the page number
     * @param DevNumber  the device number
     * @param PageType the type of configuration page
     * PageType must be one of:<br>
     * &nbsp &nbsp &nbsp &nbsp &nbsp IOUNIT<br>
     * &nbsp &nbsp &nbsp &nbsp &nbsp IOC<br>
     * &nbsp &nbsp &nbsp &nbsp &nbsp FC_PORT<br>
     * &nbsp &nbsp &nbsp &nbsp &nbsp FC_TARGET<br>
     * &nbsp &nbsp &nbsp &nbsp &nbsp SCSI_PORT<br>
     * &nbsp &nbsp &nbsp &nbsp &nbsp SCSI_TARGET<br>
     * &nbsp &nbsp &nbsp &nbsp &nbsp RAIDVOL<br>
     * &nbsp &nbsp &nbsp &nbsp &nbsp RAIDPHYS<br>
    */
    private void mpiGetConfigPage(int PageNumber, int DevNumber, int pageType)
        throws LsiException, IOException
    {
        boolean adapterFound = false;
        // Adapter blocks are marked by the adapter index, e.g. index 2 gives
        // "Begin_AdapterIndex2".
        String SimAdapterString = "Begin_AdapterIndex" + AdapterIndex;

        // Each call builds a new stream and tokenizer for its own scan.
        SimFileStream ConfigFile = new SimFileStream();
        StreamTokenizer streamTok = ConfigFile.getStream();

        streamTok.nextToken();
        while (streamTok.ttype != StreamTokenizer.TT_EOF)
        {
            // A numeric token has no sval, so it is skipped before the compare, as in fillBuffer.
            if (streamTok.ttype == StreamTokenizer.TT_NUMBER)
                streamTok.nextToken();
            if (streamTok.sval.compareTo(SimAdapterString) == 0)
            {
                adapterFound = true;
                // fillBuffer continues from just past this adapter header, so the page is looked
                // up after it in file order.
                switch (pageType)
                {
                case IOUNIT:
                    fillBuffer("IOUnit" + PageNumber, streamTok);
                    break;

                case IOC:
                    fillBuffer("IOC" + PageNumber, streamTok);
                    break;

                case FC_PORT:
                    fillBuffer("FCPort" + PageNumber, streamTok);
                    break;

                case FC_TARGET:
                    // Only the low byte of DevNumber names the entry, e.g. 0x0102 gives "FCDev2".
                    fillBuffer("FCDev" + (DevNumber & 0x000000FF),
                               streamTok);
                    break;

                case SCSI_PORT:
                    fillBuffer("SCSIPort" + PageNumber, streamTok);
                    break;

                case SCSI_TARGET:
                    fillBuffer("SCSIDev" + (DevNumber & 0x000000FF),
                               streamTok);
                    break;

                case RAIDVOL:
                    // The name is fixed at "RaidVol0" whatever PageNumber is.
                    fillBuffer("RaidVol0", streamTok);
                    break;

                case RAIDPHYS:
                    // Physical disk entries use the low byte of DevNumber, e.g. disk 3 gives
                    // "RaidPhysDisk0_3". PageNumber plays no part.
                    fillBuffer("RaidPhysDisk0_"
                               + (DevNumber & 0x000000FF),
                               streamTok);
                    break;

                default:
                    throw new LsiException("MPI Page not defined: "
                                           + pageType);
                }
                // Leaves the scan after the first matching adapter header. By now fillBuffer has
                // either filled the buffer or thrown.
                break;
            }
            streamTok.nextToken();
        }
        // adapterFound is only false when end of file came before the adapter header.
        if (!adapterFound)
            throw new LsiException("Adapter " + AdapterIndex
                                   + " not found");
    }

    /**
     * mpiReadRaidVolumePage
     *
     * Reads Mpi Raid volume page.
     *
     * @param pageNumber the raid volume page number
     * @param adapterPortNumber the adapter port number
     */
    public void mpiReadRaidVolumePage(int pageNumber, int adapterPortNumber)
        throws LsiException
    {
        // A missing page or adapter reaches the caller as LsiException. A read error on the file
        // ends the process with status 1.
        try
        {
            mpiGetConfigPage(pageNumber,
                             RAIDVOL);
        }
        catch (LsiException e)
        {
            if (CimInitializer.PrintDebug)
                System.out.println("Simulation error: " + e.toString());
            throw e;
        }
        catch (IOException e)
        {
            if (CimInitializer.PrintDebug)
                System.out.println("Page.txt IO error: " + e.toString());
            System.exit(1);
        }
    }

    /**
     * mpiReadPhysDiskPage
     *
     * Reads Mpi Physical Disk page.
     *
     * @param pageNumber the physical disk page number
     * @param physDiskNum the device number
     */
    public void mpiReadPhysDiskPage(int pageNumber, int physDiskNum)
        throws LsiException
    {
        try
        {
            // Same error rule as the RAID volume read: LsiException goes to the caller, and
            // IOException exits.
            mpiGetConfigPage(pageNumber,
                             physDiskNum,
                             RAIDPHYS);
        }
        catch (LsiException e)
        {
            if (CimInitializer.PrintDebug)
                System.out.println("Simulation error: " + e.toString());
            throw e;
        }
        catch (IOException e)
        {
            if (CimInitializer.PrintDebug)
                System.out.println("Page.txt IO error: " + e.toString());
            System.exit(1);
        }
    }

    /**
     * mpiReadIoUnitPage
     *
     * Reads Mpi I/O unit page.
     *
     * @param pageNumber the iounit page number
     * @param lsiAdapter the adapter
     */
    public void mpiReadIoUnitPage(int pageNumber, LsiAdapter lsiAdapter)
    {
        // Any failure here, missing page or read error, ends the process with status 1, so the
        // caller never sees an exception.
        try
        {
            mpiGetConfigPage(pageNumber, IOUNIT);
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
     * mpiReadIocPage
     *
     * Reads Mpi I/O Controller page.
     *
     * @param pageNumber the ioc page number
     * @param lsiAdapter the adapter
     */
    public void mpiReadIocPage(int pageNumber, LsiAdapter lsiAdapter)
    {
        try
        {
            mpiGetConfigPage(pageNumber, IOC);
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
     * mpiReadFcPortPage
     *
     * Reads Mpi Fibre Channel Port page.
     *
     * @param pageNumber the fc port page number
     * @param adapterPortNumber the adapter port number
     */
    public void mpiReadFcPortPage(int pageNumber,
                                  int adapterPortNumber,
                                  LsiRealFCAdapter adapter)
    {
        try
        {
            // The FC port entry is chosen by pageNumber alone, e.g. page 1 gives "FCPort1".
            mpiGetConfigPage(pageNumber, FC_PORT);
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
     * mpiReadFcDevicePage
     *
     * Reads Mpi Fibre Channel Device page.
     *
     * @param pageNumber the fc device page number
     * @param pageAddress the device number
     */
    public void mpiReadFcDevicePage(int pageNumber,
                                    int pageAddress,
                                    LsiTarget lsiTarget)
    {
        try
        {
            // The device entry is chosen by the low byte of pageAddress, and pageNumber does not
            // change the name.
            mpiGetConfigPage(pageNumber,
                             pageAddress,
                             FC_TARGET);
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
     * mpiReadScsiPortPage
     *
     * Reads Mpi Scsi Port Page.
     *
     * @param pageNumber the scsi port page number
     * @param adapterPortNumber the adapter port number
     */
    public void mpiReadScsiPortPage(int pageNumber,
                                    int adapterPortNumber,
                                    LsiSCSIAdapter adapter)
    {
        try
        {
            mpiGetConfigPage(pageNumber, SCSI_PORT);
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
     * mpiReadScsiDevicePage
     *
     * Reads Mpi Scsi Device Page.
     *
     * @param pageNumber the scsi device page number
     * @param pageAddress the device number
     */
    public void mpiReadScsiDevicePage(int pageNumber,
                                      int pageAddress,
                                      LsiTarget lsiTarget)
    {
        try
        {
            mpiGetConfigPage(pageNumber,
                             pageAddress,
                             SCSI_TARGET);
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
