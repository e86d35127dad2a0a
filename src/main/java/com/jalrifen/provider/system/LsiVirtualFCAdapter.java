/*
 * Builds a virtual Fibre Channel adapter that groups the real adapters reaching the same devices
 * through several paths, using the device and path data from a freshly filled LsiDsmConfigInfo.
 * initAdapter walks each reported device and path, links every real adapter whose port name
 * matches a path, adopts the preferred path's port and IOC, and moves matching targets from the
 * real adapters into this one. updateRedundancyStatus later refills the data, refreshes each
 * linked adapter's path state and target routing, and reports whether the redundancy status
 * changed. initAdapter must run first, since the update only looks at adapters linked there.
 */
package com.jalrifen.provider.system;

import com.jalrifen.provider.LsiDsmWmi.LsiDsmConfigInfo;
import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;

import java.util.ArrayList;
import java.util.Iterator;

public class LsiVirtualFCAdapter extends LsiFCAdapter
{
    /**
     * Path state codes as reported per path; the PREFERRED value selects the adapter whose port
     * and IOC this adapter uses, and ALTERNATE and ACTIVE double as redundancy status values.
     */
    public static final short LSIDSM_INVALID = 0x00;
    public static final short LSIDSM_PREFERRED_PATH = 0x01;
    public static final short LSIDSM_ALTERNATE_PATH = 0x02;
    public static final short LSIDSM_ACTIVE_PATH = 0x03;
    public static final short LSIDSM_INACTIVE_PATH = 0x04;
    public static final short LSIDSM_FAILED_PATH = 0x05;
    public static final short LSIDSM_PENDING_REMOVE_PATH = 0x06;
    public static final short LSIDSM_REMOVED_PATH = 0x07;

    private boolean DualPathPresent;
    
    /**
     * Load-balancing policy codes: the two dynamic policies mark the group as load balanced, and
     * the others, like any unknown value, do not.
     */
    public static final int DSM_LB_FAILOVER = 1;
    public static final int DSM_LB_STATIC = 2;
    public static final int DSM_LB_DYN_LEAST_QUEUE = 3;
    public static final int DSM_LB_DYN_OTHER = 4;

    // expected number of paths per device
    private int initialNumberOfPaths = 2; 
    /**
     * Path count of the device most recently processed; it is overwritten for each device.
     */
    private int currentNumberOfPaths;
    private int MinNumberNeeded;
    private int ScopeOfBalancing;
    private short PrimaryAdapter;
    /**
     * Set per device and overwritten by each one, so after a pass it reflects the last device
     * reported.
     */
    private short RedundancyStatus;
    private boolean LoadBalancedGroup;
    private ArrayList RealFCAdapters;
    private int NumDevices;
    private LsiDsmConfigInfo ConfigInfo;
    
    /**
     * A missing native library is only logged, and only in debug mode; construction still
     * succeeds.
     */
    public LsiVirtualFCAdapter(int index)
    {
        super(index);   
        RealFCAdapters = new ArrayList();
        DualPathPresent = false;
        try
        {
           System.loadLibrary("mpio_jni");
        }
        catch(UnsatisfiedLinkError e)
        {
        	if (CimInitializer.PrintDebug)
                System.out.println("Unable to find mpio_jni library: " + e); 
           
        }
       
    }

    public boolean isDualPathPresent()
    {
        return DualPathPresent;
    }

    public boolean getLoadBalancedGroup()
    {
        return LoadBalancedGroup;
    }

    public int getMinNumberNeeded()
    {
        return MinNumberNeeded;
    }

    public short getPrimaryAdapter()
    {
        return PrimaryAdapter;
    }

    public short getRedundancyStatus()
    {
        return RedundancyStatus;
    }

    public void addRealAdapter(LsiRealFCAdapter theAdapter)
    {
        RealFCAdapters.add(theAdapter);
    }

    public ArrayList getRealAdapters()
    {
        return RealFCAdapters;
    }

    /**
     * ACTIVE_PATH, set when a device's path count differs from the expected two, reads as
     * Degraded; every other value, including the initial 0, reads as Ok.
     */
    public String getStatus()
    {
        String statusString = "Ok";

        switch (RedundancyStatus)
        {
            case LSIDSM_ALTERNATE_PATH :
                statusString = "Ok";
                break;
            case LSIDSM_ACTIVE_PATH :
                statusString = "Degraded";
                break;
            default :
                break;
        }
        return statusString;
    }

    /**
     *   The DSM must be installed for this Virtual Adapter to be
     * discovered; two paths per device are expected.
     */
    public void initAdapter() throws LsiException
   	{

        // A new configuration object is created and filled, so nothing is reused from an earlier
        // call.
        ConfigInfo = new LsiDsmConfigInfo();

        ConfigInfo.FillData();
       
        
        NumDevices = ConfigInfo.GetNumDevices();

        if (CimInitializer.PrintDebug)
        {
            System.out.println("MPIO System configuration");
            System.out.println("Number of Devices: " + NumDevices);
        }
        
        for (int devIndx = 0; devIndx < NumDevices; devIndx++)
        {
            if (CimInitializer.PrintDebug)
            {
                System.out.println();
                System.out.print("Device " + devIndx);
            }
            String DeviceWWNN = Long.toHexString(ConfigInfo.GetDevice(devIndx).GetDeviceWWNN());
            if (CimInitializer.PrintDebug)
            {
                System.out.println(" Device Worldwide Node Number(hex): " + DeviceWWNN);
                System.out.println(" Load Balancing Policy: " + ConfigInfo.GetDevice(devIndx).GetLoadBalancePolicy());
            }
            // Overwritten for each device, so the final value comes from the last device's policy.
            switch (ConfigInfo.GetDevice(devIndx).GetLoadBalancePolicy())
            {
                case DSM_LB_FAILOVER:
                case DSM_LB_STATIC:
                    LoadBalancedGroup = false;
                    break;
                case DSM_LB_DYN_LEAST_QUEUE:
                case DSM_LB_DYN_OTHER:
                    LoadBalancedGroup = true;
                    break;
                default:
                    LoadBalancedGroup = false;
                break;
            }
            
            //Get number of paths
            currentNumberOfPaths = ConfigInfo.GetDevice(devIndx).GetNumberOfPaths();

            if (CimInitializer.PrintDebug)
                System.out.println(" Number of paths: " + currentNumberOfPaths);

            // Compare against the expected number of paths
            if(currentNumberOfPaths != initialNumberOfPaths)
                RedundancyStatus = LSIDSM_ACTIVE_PATH;
            else
                RedundancyStatus = LSIDSM_ALTERNATE_PATH;
 
            // By this point a device with 1 or 3 paths has set ACTIVE_PATH and one with exactly 2
            // has set ALTERNATE_PATH; the loop then visits each reported path by index.
            for (int i = 0; i < currentNumberOfPaths; i++)
            {
                if (CimInitializer.PrintDebug)
                {
                    System.out.println("Path number: "+ i);
                    System.out.println("Path State: " + ConfigInfo.GetDevice(devIndx).GetPathInfo(i).GetState());
                }
                // Port names are converted with Long.toHexString, lowercase without leading zeros,
                // and compared with a case-sensitive equals, so a real adapter matches only if its
                // port name is stored in that same form.
                long PathState = ConfigInfo.GetDevice(devIndx).GetPathInfo(i).GetState();
                String AdapterWWPN = Long.toHexString(ConfigInfo.GetDevice(devIndx).GetPathInfo(i).GetAdapterWWPN());
                if (CimInitializer.PrintDebug)
                    System.out.println("Adapter WorldWide Port Number(hex): " + AdapterWWPN);

                //Move the real adapter and its matching targets into this adapter
                for (Iterator iterAdap = CimInitializer.ThisSystem.getAdapters().iterator();iterAdap.hasNext();)
                {
                    // Every adapter in the system list is cast to LsiRealFCAdapter; null entries
                    // are skipped.
                    LsiRealFCAdapter anFCAdapter = (LsiRealFCAdapter)iterAdap.next();
                    if(anFCAdapter != null)
                    {
                        if (anFCAdapter.getFcPort().getWWPortName().equals(AdapterWWPN))
                        {
                            // The contains check means an adapter reached through several devices
                            // is linked, flagged as dual path and given a path state only the
                            // first time; later devices still move their targets.
                            if (!RealFCAdapters.contains(anFCAdapter))
                            {
                                RealFCAdapters.add(anFCAdapter);

                                if(PathState == LSIDSM_PREFERRED_PATH)
                                {    
                                    fcPort = anFCAdapter.fcPort;   
                                    this.Ioc = anFCAdapter.Ioc;
                                }						
                                anFCAdapter.inDualPathConfig(true);
                                anFCAdapter.setPathState((short) PathState);
                            }     
                                                       
                            //Now move the reference to Target
                            for (Iterator iter = anFCAdapter.getTargets().iterator();iter.hasNext();)
                            {
                                LsiTarget aTarget = (LsiTarget)iter.next();
                                if (aTarget.getDevicePort().getWWNodeName().equals(DeviceWWNN))
                                {
                                    // Removing through the list rather than the iterator is
                                    // followed directly by the break below, so the iterator is
                                    // never advanced after the change.
                                    anFCAdapter.getTargets().remove(aTarget);
                                    // index of the virtual adapter
                                    aTarget.setAdapterIndex(2);
                                    // When another path already brought this device's target in,
                                    // the copy just removed from this real adapter is not added,
                                    // leaving one target per device here.
                                    boolean foundIt = false;
                                    for(Iterator vaIter = getTargets().iterator(); vaIter.hasNext();)
                                    {
                                        LsiTarget tempTarget = (LsiTarget)vaIter.next();
                                        if(tempTarget.getDevicePort().getWWNodeName().equals(DeviceWWNN))
                                        {
                                            foundIt = true;
                                            break;
                                        }
                                    }
                                    if(!foundIt)
                                    {
                                    	if (CimInitializer.PrintDebug)
                                    		System.out.println("initAdapter: Add target " +
                                    				aTarget.getDevicePort().getWWNodeName());
                                        getTargets().add(aTarget);
                                    }
                                    // Only the first matching target of each real adapter is moved
                                    // per path.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Now set the Virtual Data.
            Wwid = "Virtual-" + "FCAdapter";
            // Wwid and network are set inside the device loop, so they, and DualPathPresent,
            // change only when at least one device is reported.
            this.setNetwork(new LsiNetwork("VirtualAdapterLoop"));
            DualPathPresent = true;
        }
    }

    /**
     * Returns true when RedundancyStatus after the pass differs from its value before; for example
     * a previous ALTERNATE_PATH with the last device now on one path becomes ACTIVE_PATH and
     * yields true.
     */
    public boolean updateRedundancyStatus()
    {
        short previousStatus = RedundancyStatus;

        ConfigInfo = new LsiDsmConfigInfo();

        ConfigInfo.FillData();

        NumDevices = ConfigInfo.GetNumDevices();

        if(CimInitializer.PrintDebug)
        {
        }

        //Set all real adapter to failed.
        for (Iterator iter = RealFCAdapters.iterator();iter.hasNext();)
        {
            // Every linked adapter starts as FAILED, so any adapter not named by a reported path
            // keeps that state after the pass.
            LsiRealFCAdapter anAdapter = (LsiRealFCAdapter)iter.next();
            anAdapter.setPathState(LSIDSM_FAILED_PATH);
        }
        for (int devIndx = 0; devIndx < NumDevices; devIndx++)
        {
            String DeviceWWNN = Long.toHexString(ConfigInfo.GetDevice(devIndx).GetDeviceWWNN());

            //Get number of paths
            currentNumberOfPaths = ConfigInfo.GetDevice(devIndx).GetNumberOfPaths();
            // Debug output covers only the first device.
            if (CimInitializer.PrintDebug && devIndx == 0)
            {
                System.out.println();
                System.out.print("Device " + devIndx);
                System.out.println(" Device Worldwide Node Number(hex): " + DeviceWWNN);
                System.out.println(" Number of paths: " + currentNumberOfPaths);
            }

            // Compare against the expected number of paths
            if(currentNumberOfPaths != initialNumberOfPaths)
                RedundancyStatus = LSIDSM_ACTIVE_PATH;
            else
                RedundancyStatus = LSIDSM_ALTERNATE_PATH;
 
            for (int i = 0; i < currentNumberOfPaths; i++)
            {
                long PathState = ConfigInfo.GetDevice(devIndx).GetPathInfo(i).GetState();
                String AdapterWWPN = Long.toHexString(ConfigInfo.GetDevice(devIndx).GetPathInfo(i).GetAdapterWWPN());
                if (CimInitializer.PrintDebug && devIndx == 0)
                {
                    System.out.println("Path number: "+ i + "  Path State: " + PathState);
                    System.out.println("Adapter WorldWide Port Number(hex): " + AdapterWWPN);
                }

                //Update the path state of the matching real adapter
                for (Iterator iterAdap = RealFCAdapters.iterator();iterAdap.hasNext();)
                {
                    // Only adapters linked by initAdapter are searched, so an adapter added to the
                    // system later is ignored here.
                    LsiRealFCAdapter anFCAdapter = (LsiRealFCAdapter)iterAdap.next();
                    if (anFCAdapter.getFcPort().getWWPortName().equals(AdapterWWPN))
                    {
                        if(PathState == LSIDSM_PREFERRED_PATH)
                        {
                            // The preferred path's adapter becomes this adapter's port and IOC,
                            // and the matching target here is routed through it.
                            this.fcPort = anFCAdapter.fcPort;                      
                            this.Ioc = anFCAdapter.Ioc;
                 
                            //Now move the reference to the Target
                            for (Iterator iter = this.getTargets().iterator();iter.hasNext();)
                            {
                                LsiTarget aTarget = (LsiTarget)iter.next();
                                if (aTarget.getDevicePort().getWWNodeName().equals(DeviceWWNN))
                                {
                                    // route MPI page and SCSI command requests through the preferred adapter
                                    aTarget.setMPIPageAdapterIndex(anFCAdapter.getAdapterIndex());
                                    aTarget.setScsiCommandAdapterIndex(anFCAdapter.getAdapterIndex());
                                    break;  //exit this loop
                                }
                            }                          
                        }
                        // The state is stored for every matched path, preferred or not, and the
                        // search stops at the first adapter with that port name.
                        anFCAdapter.setPathState((short) PathState);
                        break; //exit adapter search
                    }
                }
            }

        }
       // Both values come from the last device processed, so a change on an earlier device alone
       // does not show in the result.
       return previousStatus != RedundancyStatus;
    }
}
