/*
 * Sets up a Fibre Channel adapter through the MPI driver interface in a fixed order. It reads
 * driver info and enables events, then IO unit pages 0 and 1 (page 2 is optional), then IOC pages
 * 0 and 1, then FC port pages and facts. It then registers the adapter with the system, takes the
 * WWID from the port, and finally initializes targets and software. Any failure except IO unit
 * page 2 stops initialization before the adapter is added to the system's adapter list.
 */
package com.jalrifen.provider.system;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiDriverInfo;
import com.jalrifen.provider.mpi.LsiFcControllerPort;
import com.jalrifen.provider.mpi.LsiMpiIoUnit;
import com.jalrifen.provider.mpi.LsiMpiIoc;

/**
 * Class which encapsulates the attributes of a Fibre Channel adapter
*/

public class LsiRealFCAdapter extends LsiFCAdapter
{
    /**
     * Page type code passed to mpiReadPageHeader for FC port pages.
     */
    private static final int MPI_CONFIG_PAGETYPE_FC_PORT    = 5;

    /**
     * -1 means the header has not been read yet. The getters below fill these fields on first use.
     */
    protected int FcPortPage0PageHeader = -1,
                  FcPortPage1PageHeader = -1,
                  FcPortFactsPageHeader = -1;

    /**
     * Set only through setPathState and read back through getPathState; nothing in this class
     * derives it.
     */
    short  PathState;
    boolean inDualPathGroup;

    /**
     * Page Header methods.
     */

    public int getFcPortPage0PageHeader(int portNumber) throws LsiException
    {
        // Only the first successful read is cached. Later calls return the cached value whatever
        // portNumber they pass, and a failed read leaves -1 so the next call tries again.
        if (FcPortPage0PageHeader == -1)
        {
            try
            {
                FcPortPage0PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_FC_PORT, 0, portNumber);
            } 
            catch (LsiException lsiE) 
            {
                throw lsiE;
            }
        }
        return FcPortPage0PageHeader;
    }

    public int getFcPortPage1PageHeader(int portNumber) throws LsiException
    {
        // Same caching rule as page 0: one read, then the stored value for any port number.
        if (FcPortPage1PageHeader == -1)
        {
            try 
            {
                FcPortPage1PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_FC_PORT, 1, portNumber);
            } 
            catch (LsiException lsiE) 
            {
                throw lsiE;
            }
        }
        return FcPortPage1PageHeader;
    }

    public short  getPathState() { return PathState; }
    public boolean  inDualPathConfig() { return inDualPathGroup; }
    public void inDualPathConfig(boolean dual) { inDualPathGroup = dual; }

    /**
     * Being private, it stops other classes from creating an adapter without an adapter number.
     */
    private LsiRealFCAdapter()
    { 
    }
    
    public LsiRealFCAdapter(int adapterNum)
    { 
        super(adapterNum);
    }

    public void initAdapter() throws LsiException
    {
        DriverInfo = new LsiDriverInfo(AdapterIndex);
        try
        {
            DriverInfo.parseDriver1();

            // Events are enabled only after driver page 1 has parsed successfully.
            DriverInfo.enableEvents();
        }
        catch (LsiException lsiE)
        {
            throw lsiE;
        }
        // The adapter type from the driver is needed later to build the FC port object.
        this.Protocol = DriverInfo.getAdapterType();
        this.IoUnit   = new LsiMpiIoUnit(AdapterIndex);

        /* parse ioUnit Page 0 and 1 */
        try
        {
            IoUnit.parseIoUnit0(this);
            IoUnit.parseIoUnit1(this);
        }
        catch (LsiException lsiE)
        {
            throw lsiE;
        }

        /* Failure to read ioUnit Page 2 is not fatal */
        try  
        {
            IoUnit.parseIoUnit2(this);
        }
        catch (LsiException lsiE)
        {
            if (CimInitializer.PrintDebug)
                System.out.println(lsiE.toString());

        }
        
        this.Ioc = new LsiMpiIoc(AdapterIndex);

        /* parse Ioc Page 0 and 1 */
        try
        {
            Ioc.parseIoc0(this);
        }
        catch (LsiException lsiE)
        {
            throw lsiE;
        }
        try
        {
            Ioc.parseIoc1(this);
        }
        catch (LsiException lsiE)
        {
            throw lsiE;
        }
        
        // The port object is built from the driver's adapter type and MPI port number, so it
        // depends on DriverInfo having been parsed above.
        this.fcPort = new LsiFcControllerPort(AdapterIndex, DriverInfo.getAdapterType(), DriverInfo.getMpiPortNum());

        /* parse FC Port Pages 0 & 1 and fcPortfacts/fcIocfacts */
        try
        {
            fcPort.parseFCPort0(this);
            fcPort.parseFCPort1(this);
            fcPort.parseFCPortFacts();
            fcPort.parseFCIocFacts();
        }
        catch (LsiException lsiE)
        {
            throw lsiE;
        }    

        // Registration happens only after all required pages have parsed, and before target
        // discovery runs.
        CimInitializer.ThisSystem.getAdapters().add(this);

        // Must follow parseFCPort0 and parseFCPort1, because the port object supplies the WWID.
        this.Wwid = fcPort.getWwId();

        fcPort.initAdapterTargets(this, DriverInfo);
        this.initAdapterSoftware(DriverInfo, IoUnit);
    }
    public void setPathState(short state) { this.PathState = state; }

}
