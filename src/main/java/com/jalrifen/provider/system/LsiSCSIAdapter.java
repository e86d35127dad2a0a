package com.jalrifen.provider.system;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiDriverInfo;
import com.jalrifen.provider.mpi.LsiMpiIoUnit;
import com.jalrifen.provider.mpi.LsiMpiIoc;
import com.jalrifen.provider.mpi.LsiScsiControllerPort;

import java.util.ArrayList;

/**
 * SCSI adapter that records which integrated RAID volume types are present, both active and
 * inactive, along with their physical targets and the IOC page 5 hot spare IDs.
 */
public class LsiSCSIAdapter extends LsiAdapter
{
	private ArrayList RaidPhysTargets;
    private LsiIntegratedRaid IntRaid = null;
    /**
     * -1 means no virtual drive has been recorded; only setVirtDriveAddr changes it.
     */
    private int virtDriveAddr = -1;
	private long ResynchStartTime;
    private boolean hasIRVolume, hasIMVolume, hasIMEVolume, hasISVolume;
    /**
     * -1 means the SCSI port page 0 header has not been read yet; getScsiPortPage0PageHeader
     * caches the first successful read here.
     */
    protected int ScsiPortPage0PageHeader = -1;
	private int[] IOC3PhysicalDiskList; 	 // List of IOC3 Physical Disk IDs
    private static final int MPI_CONFIG_PAGETYPE_SCSI_PORT = (byte)0x3;
	
    private int[] IOC5HotSparesList;           /* List of IOC5 Hot Spares IDs */
    private boolean hasInactiveIRVolume = false;
    private boolean hasInactiveIMVolume, hasInactiveISVolume, hasInactiveIMEVolume;
    private ArrayList InactiveIRVolumes;
    private ArrayList inactiveVirtDriveAddress;
    private ArrayList InactiveRaidPhysTargets;
	
	private LsiScsiControllerPort scsiPort;
	
	/**
	 * This constructor leaves every list null; only the indexed constructor creates them, so the
	 * list getters return null on an instance built this way.
	 */
	public LsiSCSIAdapter()
	{
	}

    public LsiSCSIAdapter(int index)
    {
        super(index);
        RaidPhysTargets = new ArrayList();
        
    	InactiveRaidPhysTargets = new ArrayList();
        InactiveIRVolumes = new ArrayList();
        
        inactiveVirtDriveAddress = new ArrayList();
        
        hasISVolume = hasIMEVolume = hasIMVolume = hasIRVolume = false;
    }

    public LsiIntegratedRaid getIR()
    {
        return IntRaid;
    }

    public ArrayList getRaidPhysTargets()
    {
        return RaidPhysTargets;
    }

    /**
     * Reads the resynch start time.
     * 
     * @return the resynch start time
     */
    public long getResynchStartTime()
    {
    	return ResynchStartTime;
    }

    /**
     * Returns the SCSI controller port of this adapter.
     * 
     * @return the SCSI controller port, or null if not yet initialized
     */
    public LsiScsiControllerPort getScsiPort()
    {
    	return scsiPort;
    }

 	/**
 	 * The first successful call fixes the cached header, and later calls return it whatever port
 	 * number they pass. A failed read leaves the field at -1, so the next call tries again.
 	 */
 	public int getScsiPortPage0PageHeader(int ActualScsiPortNum) throws LsiException
    {
 		if (ScsiPortPage0PageHeader == -1)
        {
            try
            {
            	ScsiPortPage0PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_SCSI_PORT , 0, ActualScsiPortNum);
            }
            catch (LsiException mrphe)
            {
                throw mrphe;
            }
        }

        return ScsiPortPage0PageHeader;
    }
    
    /**
     * Method returns the virtual drive ID if a virtual drive is present on this adapter.
     * Else returns -1.
     * 
     * @return Virtual drive ID.
     */
    public int getVirtDriveAddr()
    {
        return virtDriveAddr;
    }
    
    public boolean hasIM()
    {
        return hasIMVolume;
    }

    public boolean hasIME()
    {
        return hasIMEVolume;
    }

    public boolean hasIR()
    {
        return hasIRVolume;
    }

    public boolean hasIS()
    {
        return hasISVolume;
    }

    /**
     * Reads the driver, IO unit, IOC and SCSI port information for this
     * adapter, registers it with the system and initializes its targets
     * and software.
     * 
     * @throws LsiException if a required page cannot be read
     */
    @SuppressWarnings("unchecked")
	public void initAdapter() throws LsiException
    {
        // The driver page is parsed first because Protocol and the MPI port number used for the
        // SCSI port below both come from it.
        DriverInfo = new LsiDriverInfo(AdapterIndex);
        try
        {
            DriverInfo.parseDriver1();
            DriverInfo.enableEvents();
        }
        catch (LsiException parseDriver)
        {
            throw parseDriver;
        }

        Protocol = DriverInfo.getAdapterType();

        IoUnit = new LsiMpiIoUnit(AdapterIndex);
        try
        {
            IoUnit.parseIoUnit0(this);
            IoUnit.parseIoUnit1(this);
        }
        catch (LsiException ioUnit)
        {
            throw ioUnit;
        }

        // IO unit page 2 failures are only logged, so initialization continues without it.
        try
        {
            IoUnit.parseIoUnit2(this);
        }
        catch (LsiException ioUnit2)
        {
            // IO unit page 2 is optional
            if (CimInitializer.PrintDebug) System.out.println(ioUnit2.toString());
        }

		Ioc = new LsiMpiIoc(AdapterIndex);
        try
        {
            Ioc.parseIoc0(this);
        }
        catch (LsiException ioc)
        {
            throw ioc;
        }

        try
        {
            Ioc.parseIoc1(this);
        }
        catch (LsiException ioc)
        {
            throw ioc;
        }

        try
        {
            Ioc.parseIoc2(this);
        }
        catch (LsiException ioc)
        {
            throw ioc;
        }

            // IOC page 5 (hot spares) is read only when setIR has already flagged this adapter; a
            // failure here aborts initialization.
            if (hasIR()) 
    	
    	{
    	try
        {
        	Ioc.parseIoc5(this);
        }
  	    catch (LsiException ioc)
         {
        	 throw ioc;
         }	
    	}
    	// The SCSI port must exist before initAdapterTargets runs below.
    	scsiPort = new LsiScsiControllerPort(AdapterIndex, DriverInfo.getAdapterType(), DriverInfo.getMpiPortNum());
    	
    	try
         {
         	scsiPort.parseScsiPort0(this);
         	scsiPort.parseSCSIPortFacts();
         	scsiPort.parseSCSIIocFacts();
         	
         }
   	    catch (LsiException ioc)
          {
         	 throw ioc;
          }	
    	   
        // Both branches add exactly one entry to each list, so IRAdapters stays index-aligned with
        // Adapters, with null standing for a non-IR adapter.
        if (hasIR())
             {
    	         CimInitializer.ThisSystem.getIRAdapters().add(this);
    	         CimInitializer.ThisSystem.getAdapters().add(this);
             }
         else
         {
        	 CimInitializer.ThisSystem.getIRAdapters().add(null);
        	 CimInitializer.ThisSystem.getAdapters().add(this);
         }
    	 
    	// Registration, Wwid and target setup happen only after every required page has parsed;
    	// any earlier throw leaves the adapter unregistered.
    	Wwid = IoUnit.getUniqueValue();

        scsiPort.initAdapterTargets(this, DriverInfo);

		initAdapterSoftware(DriverInfo,IoUnit);
    }

    /**
     * Sets the IR reference for this adapter and flags the volume type.
     * 
     * @param raid IR object for this adapter
     */
    public void setIR(LsiIntegratedRaid raid)
    {
        IntRaid = raid;
        hasIRVolume = true;
		
        // Raid type: 0 = IS, 1 = IME, 2 = IM
        switch (IntRaid.getRaidType())
        {
            case 0 : hasISVolume = true;
                                       break;
            case 1 : hasIMEVolume = true;
                                        break;
            case 2 : hasIMVolume = true;
                                       break;
            default : System.out.println ("Error in RaidType Value");
                      break;
        }
    }

    /**
     * Sets the resynch start time.
     * 
     * @param inResynchStartTime start time
     */
    public void setResynchStartTime(long inResynchStartTime)
    {
    	ResynchStartTime = inResynchStartTime;
    }


    /**
     * Used to set Virtual drive ID.
     * 
     * @param address Virtual drive ID
     */
    public void setVirtDriveAddr(int address)
    {
        virtDriveAddr = address;
    }

    public void setInactiveIR(boolean hasInactiveRaid)
    {
        hasInactiveIRVolume = hasInactiveRaid;
    }

    public boolean hasInactiveIR()
    {
    	return hasInactiveIRVolume;
    }
    
    public ArrayList getInactiveIRVolumes()
    {
        return InactiveIRVolumes;
    }
   

    public ArrayList getInactiveVirtDriveAddress()
    {
        return inactiveVirtDriveAddress;
    }
    

    public ArrayList getInactiveRaidPhysTargets()
    {
        return InactiveRaidPhysTargets;
    }

    public boolean hasInactiveIM()
    {
        return hasInactiveIMVolume;
    }

    public boolean hasInactiveIS()
    {
        return hasInactiveISVolume;
    }

    public boolean hasInactiveIME()
    {
        return hasInactiveIMEVolume;
    }

    public void setInactiveIM(boolean hasInactiveRaid)
    {
            hasInactiveIMVolume = hasInactiveRaid;
    }

    public void setInactiveIME(boolean hasInactiveRaid)
    {
            hasInactiveIMEVolume = hasInactiveRaid;
    }

    public void setInactiveIS(boolean hasInactiveRaid)
    {
            hasInactiveISVolume = hasInactiveRaid;
    }

    /**
     * Initializes the array 'IOC5HotSparesList' which stores the IOC5 Hot Spare IDs.
     * 
     * @param listLen List length 
     */
    public void initIOC5HotSparesList(int listLen)
    {
        // Each call replaces the previous array with a zero-filled one of the given length; a
        // length of 0 is allowed.
        IOC5HotSparesList = new int[listLen];
    }

    /**
     * Returns the IOC5 Hot Spares list.
     * 
     * @return IOC5 Hot spares list
     * @throws LsiException if the list has not been initialized
     */
    public int[] getIOC5HotSparesList() throws LsiException
    {
        // Throws until initIOC5HotSparesList has run. The array itself is returned, so callers
        // writing into it change this adapter's list.
        if (IOC5HotSparesList != null)
            return IOC5HotSparesList;
        else
            throw new LsiException("HotSparesList has not been initialized");
    }
}
