/*
 * Models one Fibre Channel adapter on a managed host, identified by its CIM key pairs and the host
 * ip, and fills it from the per-host CIM instance caches held in LSIHashData.
 * getFibreChannelAdapter is the entry point. It waits until the adapter cache is filled, uses
 * getRedundantAdapters to decide whether this is a plain adapter or a virtual adapter that groups
 * real member adapters, and then reads properties, physical-component data and the driver, BIOS
 * and firmware software records. getPortsOnAdapter builds the LSIPort children, and checkStatus
 * later polls the CIM server, combines adapter, member and port results with Math.max into a
 * numeric level, stores it as the icon status and reports changes to LSIThreadManager. Each
 * discovery step runs only once per object, guarded by a boolean flag, and checkInitialStatus
 * reads the stored Status, so discovery has to run before it.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMClient;

/**
 * One instance stands for one adapter key set on one host. The discovery flags below make repeated
 * discovery calls on the same instance return without re-reading the caches.
 */
public class LSIFCAdapter
{

  /**
   * Loaded once at class load for the default locale, so every localized table below is fixed for
   * the life of the class.
   */
  private static ResourceBundle res = ResourceBundle.
    getBundle("MessageBundle", Locale.getDefault()); 

    /**
     * Key property pairs of this adapter's CIM instance. Matching throughout the class compares
     * the key values of another path or instance against these with containsAll, so the other
     * side's values must all appear here. The constructor replaces this empty vector with the one
     * it is given.
     */
    private Vector Keys = new Vector();   
    /**
     * LSIPort children, appended by getPortsOnAdapter and walked by the status methods.
     */
    private ArrayList Ports = new ArrayList();
    /**
     * Member adapters found in this adapter's redundancy group by getRedundantAdapters. A
     * non-empty list is what makes isVirtual return true.
     */
    private ArrayList realAdapters = new ArrayList();
  
    /**
     * Adapter kinds held in adapterType: Regular from the constructor, Virtual when redundancy
     * members are found, and Real for each of those members.
     */
    public static final int Regular = 0;
    public static final int Real = 1;
    public static final int Virtual = 2;
    private int adapterType;

//Adapter Redundancy Properties
    public static final int Notknown = 0;
    /**
     * Redundancy states stored in leftAdapterState and rightAdapterState. Primary and Secondary
     * are compared directly against the PrimaryAdapter property value, and LoadBalancing against
     * the ScopeOfBalancing property value.
     */
    public static final int Primary = 1;
    public static final int Secondary = 2;
    public static final int LoadBalancing = 3;
    /**
     * State of the first real adapter matched in getDualPathProperties, with rightAdapterState for
     * the second. Both start at 0, which equals Notknown.
     */
    private int leftAdapterState;
    private int rightAdapterState;

    /**
     * Set by getDrives from the device count of a port's first network.
     */
    private int numberOfDrives;

    /**
     * Once-only guards for the four discovery methods. Each is set to true after its pass even
     * when nothing matched, so a miss is not retried on the same object.
     */
    private boolean adapterDiscovered = false;
    private boolean physCompDiscovered = false;
    private boolean devSoftDiscovered = false;
    private boolean adaptPortsDiscovered = false;

//other LSIFCAdapter Soft
    private LSISoftware Driver = new LSISoftware();
    private LSISoftware BIOS = new LSISoftware();
    private LSISoftware Firmware = new LSISoftware();

//CIM_FibreChannelAdapter Properties
    private int MaxFrameSize;
    /**
     * Replaced by the instance's own array vector, while FC4TypesSupported, CurrentFC4Types and
     * Capabilities are appended to as translated strings.
     */
    private Vector SupportedCOS = new Vector();
    private Vector FC4TypesSupported = new Vector();
    private Vector CurrentFC4Types = new Vector();
    private Vector Capabilities = new Vector();
    private Vector CapabilityDescriptions = new Vector();
    private String PermanentAddress;
    private Vector NetworkAddresses = new Vector();
    /**
     * Speed and MaxSpeed keep the full unsigned 64-bit value through longValue.
     */
    private long Speed;
    private long MaxSpeed;
    private boolean FullDuplex;
    private boolean AutoSense;
    
//CIM_PCIDevice Properties
    private String PCISlotNum;

//CIM_LogicalDevice Properties
    private String Availability;
    private String StatusInfo;

//CIM_LogicalElement Properties
    private String Caption;
    private String Description;

//CIM_ManagedSystemElement Properties
    private String Name;
    private String Status;

//Keys Properties
    private String SystemCreationClassName;
    private String CreationClassName;
    private String SystemName;
    private String DeviceID;

//CIM_PhysicalElement Properties
    private boolean Removable;

//CIM_Card Properties
    private String Manufacturer;
    private String SerialNumber;
    private String Version;
    private String PartNumber;

    private String ip;

    private int iconStatus;

    /**
     * Localized text written into the status of ports, networks and devices when the adapter
     * itself is not OK.
     */
    private String Unknown = res.getString("Status1");

    /**
     * Indexed directly by the Purpose property value in getDeviceSoftware. Only indices 2, 6 and 7
     * are read there.
     */
    static String[] softPurpose = {res.getString("Status1"),
                    res.getString("Capability_String1"),
                    res.getString("SoftwarePurpose_String1"),
                    res.getString("SoftwarePurpose_String2"),
                    res.getString("SoftwarePurpose_String3"),
                    res.getString("SoftwarePurpose_String4"),
                    res.getString("SoftwarePurpose_String5"),
                    res.getString("SoftwarePurpose_String6"),
                    res.getString("SoftwarePurpose_String7")};

    /**
     * Keyed by the decimal string of each UnsignedInt16 FC-4 type code, because the lookup uses
     * toString(). A code that is not a key yields null, and that null is still added to the result
     * vector.
     */
    static HashMap FC4TypesSupportedStrings = new HashMap();
    static
    {
        FC4TypesSupportedStrings.put("0", res.getString("Status1"));
        FC4TypesSupportedStrings.put("1", res.getString("Capability_String1"));
        FC4TypesSupportedStrings.put("5", res.getString("IP_over_FC"));
        FC4TypesSupportedStrings.put("8", res.getString("SCSI_FCP"));
        FC4TypesSupportedStrings.put("9", res.getString("SCSI_GPP"));
        FC4TypesSupportedStrings.put("32", res.getString("Fibre_Channel_Services"));
        FC4TypesSupportedStrings.put("34", res.getString("FC-SW"));
        FC4TypesSupportedStrings.put("36", res.getString("FC-SNMP"));
        FC4TypesSupportedStrings.put("88", res.getString("FC-VI"));
        FC4TypesSupportedStrings.put("96", res.getString("FC-AV"));
        FC4TypesSupportedStrings.put("255", res.getString("FC4Type_String"));
    }

    /**
     * Indexed directly by each Capabilities array value, so those values must lie in 0 to 14 for
     * the 15 entries.
     */
    static String[] capStrings = { 
                    res.getString("Status1"),
                    res.getString("Capability_String1"),
                    res.getString("Capability_String13"),
                    res.getString("Capability_String14"),
                    res.getString("Capability_String15"),
                    res.getString("Capability_String16"),
                    res.getString("Capability_String17"),
                    res.getString("Capability_String18"),
                    res.getString("Capability_String19"),
                    res.getString("Capability_String20"),
                    res.getString("Capability_String21"),
                    res.getString("Capability_String22"),
                    res.getString("Capability_String23"),
                    res.getString("Capability_String24"),
                    res.getString("Capability_String25")};

    static String[] pwrCapStrings  = {
                    "Unknown",
                    "Not Supported",
                    "Disabled",
                    "Enabled",
                    "Power Saving Modes Entered Automatically",
                    "Power State Settable",
                    "Power Cycling Supported",
                    "Timed Power On Supported"
                    };

    /**
     * Indexed directly by the Availability value, which gives 20 entries for the values 0 to 19.
     */
    static String[] availStrings = {
                    res.getString("Availability_String1"),
                    res.getString("Capability_String1"),
                    res.getString("Status1"),
                    res.getString("Availability_String2"),
                    res.getString("Message_Status2"),
                    res.getString("Availability_String3"),
                    res.getString("Availability_String4"),
                    res.getString("Availability_String5"),
                    res.getString("Availability_String6"),
                    res.getString("Availability_String7"),
                    res.getString("Availability_String8"),
                    res.getString("Availability_String9"),
                    res.getString("Availability_String10"),
                    res.getString("Availability_String11"),
                    res.getString("Availability_String12"),
                    res.getString("Availability_String13"),
                    res.getString("Availability_String14"),
                    res.getString("Availability_String15"),
                    res.getString("Availability_String16"),
                    res.getString("Availability_String17")
                    };

    /**
     * Indexed directly by the StatusInfo value, which gives 6 entries for the values 0 to 5.
     */
    static String[] statStrings = {
                    res.getString("Status1"),
                    res.getString("Capability_String1"),
                    res.getString("Status1"),
                    res.getString("Status15"),
                    res.getString("Status16"),
                    res.getString("Availability_String4")
                    };

    static String[] mStatStrings = {
                    "OK",
                    "Error",
                    "Degraded",
                    "Unknown",
                    "Pred Fail",
                    "Starting",
                    "Stopping",
                    "Service",
                    "Stressed",
                    "NonRecover"
                    };

    /**
     * Only stores the identity. No CIM data is read until getFibreChannelAdapter runs, and the
     * type stays Regular unless getRedundantAdapters finds members.
     */
    public LSIFCAdapter(Vector keys, String ip) 
    { 

        // The ip selects this host's LSIHashData through LSIThreadManager and is passed on to
        // every child port and member adapter.
        this.ip = ip;
        this.Keys = keys;

        adapterType = Regular;
    }

    /**
     * Computes the first icon level after discovery from the stored Status text and the ports' own
     * initial checks, returning 0 when everything is OK. For a non-OK adapter it returns the
     * mapped level without setting the icon status or checking ports. For an OK adapter it stores
     * and returns 1 when any port reports a nonzero level.
     */
    public int checkInitialStatus()
    {
        int childStatus = 0;
        int newIconStatus = 0;

        // Shared per-host data, used here only so a virtual adapter can refresh its redundancy
        // states.
        LSIHashData hd = LSIThreadManager.getSystemData(this.ip);

        // The dual-path result is ignored here. Only the side effect on leftAdapterState and
        // rightAdapterState is wanted.
        if (adapterType == Virtual)
            getDualPathProperties(hd);

        String astatus = Status;

        // A non-OK adapter hides its children's real state. For example, Status "Degraded" is
        // looked up as "DEGRADED" in LSISystem.StatusStrings, the numeric string found there is
        // parsed as the level, and every port, network and device below is marked Unknown.
        if (!astatus.equalsIgnoreCase("OK"))
        {
          // Uses default-locale upper-casing, unlike checkStatus, which uses Locale.ENGLISH.
          String status = (String)LSISystem.StatusStrings.get(astatus.toUpperCase());
          newIconStatus = Integer.parseInt(status);

          // Walks ports, then each port's networks, then each network's devices, so the whole
          // subtree shows Unknown.
          Iterator pi = Ports.iterator();
          LSIPort tempPort = null;
          
          while (pi.hasNext())
          {
        tempPort = (LSIPort)pi.next();
        tempPort.setStatus(Unknown);
        tempPort.setIconStatus(LSISystem.UNKNOWN);

        Iterator ni = tempPort.getPortNetworks().iterator();

        while (ni.hasNext())
        {
            LSINetwork np = (LSINetwork)ni.next();
            np.setStatus(Unknown);
            np.setIconStatus(LSISystem.UNKNOWN);
            Iterator di = np.getNetworkDevices().iterator();

            while (di.hasNext())
            {
            LSIDevice dev = (LSIDevice)di.next();
            dev.setStatus(Unknown);
            dev.setIconStatus(LSISystem.UNKNOWN);
            }
        }
          }
          // Returns before the port checks, so the ports keep the Unknown marking set above.
          return newIconStatus;
        }

        // Every port is checked without stopping early, so each one gets its own initial status
        // even after a failing port has been found.
        Iterator portsIterator = Ports.iterator();
        while ( portsIterator.hasNext() )
        {
          LSIPort tempPort = (LSIPort)portsIterator.next();

          if (tempPort.checkInitialStatus() != 0)
          {
        childStatus = 1;
          }
        }
          // Any failing port raises the level to 1, and otherwise it stays 0.
          if (childStatus != 0)
            newIconStatus = childStatus;

        setIconStatus(newIconStatus);

        return newIconStatus;
    }

    /**
     * Polls the CIM server and returns the adapter's current level, where Math.max keeps the
     * larger of the partial results. Virtual adapters combine the dual-path result, their first
     * two members' checks and their ports. Real adapters re-read only their own Status. Regular
     * adapters re-read Status and, when it is OK, their ports. Any other adapterType value returns
     * 0.
     */
    public int checkStatus()
    {
        int status = 0;
        int childStatus = 0;

        LSIHashData hd = LSIThreadManager.getSystemData(this.ip);

        // Status starts at 1 when either redundancy side is still Notknown after the refresh, and
        // at 0 otherwise.
        if (adapterType == Virtual)
        {
            Iterator realIt = null;
            int i = 0;
            int rStatus = 0;

            int r = getDualPathProperties(hd);
            status = Math.max(status, r);
            realIt = realAdapters.iterator();

            // The counter only lets the first and second members through, so members after the
            // second are not polled. Example: members A, B and C give i values 1, 2 and 3, and
            // only A and B are checked.
            while ( realIt.hasNext() )
            {
                i++;
                LSIFCAdapter realAdapter = (LSIFCAdapter)realIt.next();

                if (i == 1)
                {
                    rStatus = realAdapter.checkStatus();
                    status = Math.max(status, rStatus);
                }
                else
                {
                    if (i == 2)
                    {
                        rStatus = realAdapter.checkStatus();
                        status = Math.max(status, rStatus);
                    }
                }
            }

            // The virtual adapter's own instance is fetched to confirm it is still reachable. A
            // failing getInstance throws CIMException, which skips the port checks and the icon
            // update.
            CIMNameSpace nameSpace = hd.getNameSpace();
            CIMClient client = null;
            CIMObjectPath cop = null;
            CIMInstance ci = null;

            boolean interrupt;

            try
            {
                client = hd.getCIMClient();
                cop = new CIMObjectPath("LSI_FibreChannelAdapter", Keys);
                cop.setNameSpace(nameSpace.getNameSpace());
                cop.setHost(nameSpace.getHost()); 

                       // Read once before the port loop. A rescan that starts during the loop is
                       // not seen here.
                       interrupt = hd.getRescanInterrupt();

                if ( !interrupt )
                    ci = client.getInstance(cop, false);

                //Iterate thru all of the Ports
                Iterator portsIterator = Ports.iterator();
        
                // A port whose check returns nonzero or throws CIMException sets childStatus to 1,
                // and the loop keeps going through the remaining ports.
                while ( portsIterator.hasNext() && (!interrupt) )
                {
                    try
                    {
                        LSIPort lsiPort = (LSIPort)portsIterator.next();

                        if (lsiPort.checkStatus() != 0)
                          childStatus = 1;
                    }
                    catch (CIMException ex)
                    { 
                    childStatus = 1;
                    }
                }

                status = Math.max(status, childStatus);

                // Notifies the thread manager only when the level actually changes, so steady
                // polling causes no extra refresh.
                if (status != getIconStatus())
                {
                    setIconStatus(status);
                    LSIThreadManager.statusChanged(true, ip);
                }
            }
            catch (CIMException ce)
            {
                // Errors are printed only when the browser's debug flag is on. The returned level
                // then still includes the dual-path and member results.
                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                    System.out.println("\nLSIFCVirtualAdapter - Error in checkStatus: " + ce);
            }
        return status;
        }

        // A member adapter only tracks its own Status property and never looks at ports. When a
        // rescan is in progress the method returns 0 without touching the icon status.
        if (adapterType == Real)
        {
            CIMNameSpace nameSpace = hd.getNameSpace();
            CIMClient client = null;
            CIMObjectPath cop = null;
            CIMInstance ci = null;

            boolean interrupt;

            try
            {
                client = hd.getCIMClient();
                cop = new CIMObjectPath("LSI_FibreChannelAdapter", Keys);
                cop.setNameSpace(nameSpace.getNameSpace());
                cop.setHost(nameSpace.getHost());

                       interrupt = hd.getRescanInterrupt();
    
                if ( !interrupt )
                {
                ci = client.getInstance(cop, false);

                CIMProperty prop = ci.getProperty("Status");

                if ( (prop.getValue() != null) && (prop.getValue().getValue() != null) )
                {
                      String stat = prop.getValue().getValue().toString();
                      // Starts from the current icon level, so an unchanged Status text returns
                      // the stored level without recomputing it.
                      status = getIconStatus();
                      // Only a change in Status text triggers recomputation. Example: stored "OK"
                      // and fetched "Degraded" store the new text, look up "DEGRADED" and set and
                      // report the parsed level.
                      if (!stat.equalsIgnoreCase(getStatus()))
                      {
                          this.Status = stat;

                          if (stat.equalsIgnoreCase("OK"))
                              status = 0;
                          else
                          {
                              // Upper-casing with Locale.ENGLISH keeps the map keys matching
                              // whatever the default locale is. When the text has no entry, status
                              // keeps the previous icon level.
                              String level = (String)LSISystem.StatusStrings.get(stat.toUpperCase(Locale.ENGLISH));
                              if (level != null)
                                  status = Integer.parseInt(level);
                          }

                          setIconStatus(status);
                          LSIThreadManager.statusChanged(true, ip);
                      }
                }
                }
            }
            catch (CIMException ce)
            {
                System.out.println("\nLSIFCRealAdapter - Error in checkStatus: " + ce);
            }
        return status;
        }

        // Same fetch as for a member adapter, but here the level comes either from the adapter's
        // own non-OK Status or, when it is OK, from its ports. The text and the level are then
        // stored separately.
        if (adapterType == Regular)
        {
            CIMNameSpace nameSpace = hd.getNameSpace();
            CIMClient client = null;
            CIMObjectPath cop = null;
            CIMInstance ci = null;
            boolean interrupt;

            try
            {
                client = hd.getCIMClient();

                cop = new CIMObjectPath("LSI_FibreChannelAdapter", Keys);
                cop.setNameSpace(nameSpace.getNameSpace());
                cop.setHost(nameSpace.getHost());

                // When a rescan is already in progress, nothing is fetched and the method returns
                // 0.
                interrupt = hd.getRescanInterrupt();

                if ( !interrupt )
                {
                ci = client.getInstance(cop, false);

                //Adapter status property
                CIMProperty prop = ci.getProperty("Status");

                if ( (prop.getValue() != null) && (prop.getValue().getValue() != null) )
                {
                    String stat = prop.getValue().getValue().toString();

                    // Non-OK adapter: the level comes from the status map, stays 0 for unmapped
                    // text, and the whole subtree is marked Unknown as in checkInitialStatus.
                    if (!stat.equalsIgnoreCase("OK"))
                    {
                        String level = (String)LSISystem.StatusStrings.get(stat.toUpperCase(Locale.ENGLISH));
                        if (level != null)
                            status = Integer.parseInt(level);
                        Iterator pi = Ports.iterator();
                        LSIPort tempPort = null;

                        while (pi.hasNext())
                        {
                        tempPort = (LSIPort)pi.next();
                        tempPort.setStatus(Unknown);
                        tempPort.setIconStatus(LSISystem.UNKNOWN);

                        Iterator ni = tempPort.getPortNetworks().iterator();

                        while (ni.hasNext())
                        {
                            LSINetwork np = (LSINetwork)ni.next();
                            np.setStatus(Unknown);
                            np.setIconStatus(LSISystem.UNKNOWN);
                            Iterator di = np.getNetworkDevices().iterator();

                            while (di.hasNext())
                            {
                            LSIDevice dev = (LSIDevice)di.next();
                            dev.setStatus(Unknown);
                            dev.setIconStatus(LSISystem.UNKNOWN);
                            }
                        }
                        }
                    }
                    else
                    {
                        //Iterate thru all of the Ports
                        Iterator portsIterator = Ports.iterator();
                        // OK adapter: the interrupt flag is re-read before each port, so a rescan
                        // stops the loop after the port currently being checked.
                        while ( portsIterator.hasNext() && (!interrupt))
                        {
                        interrupt = hd.getRescanInterrupt();
                        try
                        {
                            LSIPort tempPort = (LSIPort)portsIterator.next();

                            // Any failing port, whether by a nonzero result or by an exception,
                            // makes the adapter level 1.
                            if (tempPort.checkStatus() != 0)
                                status = 1;
                        }
                        catch (CIMException ex)
                        {
                            status = 1;
                        }
                        }
                    }
                    // Status text and icon level are compared separately, so a single poll can
                    // call statusChanged twice.
                    if (!stat.equalsIgnoreCase(getStatus()))
                    {
                        this.Status = stat;
                        LSIThreadManager.statusChanged(true, ip);
                    }
                    if (status != getIconStatus())
                    {
                        setIconStatus(status);
                        LSIThreadManager.statusChanged(true, ip);
                    }
                }
                }
            }
            catch (CIMException ce)
            {
            System.out.println("\nLSIFCRegularAdapter - Error in checkStatus: " + ce);
            }

        // childStatus is not changed in this branch, so this leaves status as computed above.
        status = Math.max(status, childStatus);

        return status;
        }

        return status;
    }

    public int getAdapterType()
    { return adapterType; }

    public boolean getAutoSense()
    { return AutoSense; }

    public String getAvailability()
    { return Availability; }

    public LSISoftware getBIOS()
    { return BIOS; }

    public Vector getCapabilities()
    { return Capabilities; }

    public Vector getCapabilityDescriptions()
    { return CapabilityDescriptions; }

    public String getCaption()
    { return Caption; }

    public String getCreationClassName()
    { return CreationClassName; }

    public Vector getCurrentFC4Types()
    { return CurrentFC4Types; }

    public String getDescription()
    { return Description; }

    public String getDeviceID()
    { return DeviceID; }

    /**
     * Waits until the host's device-software association list is filled, then runs once per
     * object. Each association whose Dependent path matches this adapter is sorted by its Purpose
     * code into the Driver, BIOS or Firmware record, and the matched software's key pairs are
     * copied into that record. Synchronized on this adapter while it waits on the cache's own
     * lock.
     */
    public synchronized void getDeviceSoftware(LSIHashData hd)
    {
        ArrayList devSW;

        // wait() releases the cache lock until another thread notifies on it. The list is re-read
        // after every wake-up, and interrupts are ignored so waiting simply continues.
        synchronized(hd.getSoftwareCache().getDeviceSoftwareLock())
        {
            devSW = hd.getSoftwareCache().getInstDeviceSoftware();
            while (devSW == null)
            {
            try
                { hd.getSoftwareCache().getDeviceSoftwareLock().wait(); }
            catch(InterruptedException e) { }
            devSW = hd.getSoftwareCache().getInstDeviceSoftware();
            }
        }

        if (!devSoftDiscovered)
        {
        // The list is iterated after the cache lock has been released.
        Iterator dsi = devSW.iterator();

        while ( dsi.hasNext() )
        {
            CIMInstance ci = (CIMInstance)dsi.next();

            CIMValue val = ci.getProperty("Dependent").getValue();

                CIMObjectPath dop = new CIMObjectPath("LSI_FibreChannelAdapter",
                    LSIUtil.getKeyPairs(val.getValue().toString()));
    
                // The association belongs to this adapter when every key value of its Dependent
                // path also appears among this adapter's key values.
                if (LSIUtil.getKeyValues(Keys).containsAll(LSIUtil.getKeyValues(dop.getKeys())))
                {
                Vector keys = null;

                boolean loadedOnDevice = false;
                boolean upgradeableOnDevice = false;

                val = ci.getProperty("Antecedent").getValue();
                CIMObjectPath cpo = new CIMObjectPath("LSI_SoftwareElement",
                    LSIUtil.getKeyPairs(val.getValue().toString()));

                keys = cpo.getKeys();
                // Default purpose description, used when the association carries no
                // PurposeDescription value.
                String purposeDesc = res.getString("Msg96");

                val = ci.getProperty("PurposeDescription").getValue();

                if (val != null && val.getValue() != null)
                    purposeDesc = val.getValue().toString();

                val = ci.getProperty("LoadedOnDevice").getValue();
                if (val != null && val.getValue() != null)
                    loadedOnDevice = ((Boolean)val.getValue()).booleanValue();

                val = ci.getProperty("UpgradeableOnDevice").getValue();

                if (val != null && val.getValue() != null)
                    upgradeableOnDevice = 
                                          ((Boolean)val.getValue()).booleanValue();

                val = ci.getProperty("Purpose").getValue();

                // -1 marks a missing Purpose value, so it falls through to the default case.
                int purpID = -1;
                 if (val != null && val.getValue() != null)
                    purpID = ((UnsignedInt16)val.getValue()).intValue();

                // Codes 2, 7 and 6 select Driver, BIOS and Firmware, and the purpose text is
                // softPurpose at the same index. A later association with the same code overwrites
                // the earlier one's fields, and other codes are ignored.
                switch(purpID)
                {
                case 2:
                  Driver.setKeys(keys);
                  Driver.setPurpose(softPurpose[purpID]);
                  Driver.setPurposeDescription(purposeDesc);
                  Driver.setLoadedOnDevice(loadedOnDevice);
                  Driver.setUpgradeableOnDevice(upgradeableOnDevice);
                  break;

                case 7:
                  BIOS.setKeys(keys);
                  BIOS.setPurpose(softPurpose[purpID]);
                  BIOS.setPurposeDescription(purposeDesc);
                  BIOS.setLoadedOnDevice(loadedOnDevice);
                  BIOS.setUpgradeableOnDevice(upgradeableOnDevice);
                  break;

                case 6:
                  Firmware.setKeys(keys);
                  Firmware.setPurpose(softPurpose[purpID]);
                  Firmware.setPurposeDescription(purposeDesc);
                  Firmware.setLoadedOnDevice(loadedOnDevice);
                  Firmware.setUpgradeableOnDevice(upgradeableOnDevice);
                  break;

                default:
                  break;
                }
                }
            }
        }


    // Set even when no association matched, so the records stay empty for this object.
    devSoftDiscovered = true;
    }

    public LSISoftware getDriver()
    { return Driver; }

    /**
     * Each port overwrites numberOfDrives with the device count of its first network, so the last
     * port that has a network decides the value. Example: port A's first network holds 3 devices
     * and port B's holds 5, which leaves 5.
     */
    public void getDrives()
    {
        Iterator networks;
        Iterator ports = getPorts().iterator();

        while (ports.hasNext())
        {
          networks = ((LSIPort)ports.next()).getPortNetworks().iterator();

          if (networks.hasNext())
          {
          numberOfDrives = ((LSINetwork)networks.next()).getNumberOfDevices();
          }
        }
    }

    /**
     * Reads redundancy component instances live from the CIM server rather than from the cache and
     * assigns a state to each side. The first instance matching a real member sets
     * leftAdapterState and the second sets rightAdapterState. Returns 1 when either side is still
     * Notknown afterwards and 0 otherwise. Any exception is caught, so the states keep whatever
     * was assigned before it.
     */
    public int getDualPathProperties(LSIHashData hd)
    {
        int lastLeftAdapterState = this.leftAdapterState;
        int lastRightAdapterState = this.rightAdapterState;

        int scopeOfBalancing = -1;
        int primaryAdapter = -1;

        try
        {
        // The namespace is built from the host's IP address and name path, not taken from
        // hd.getNameSpace() as in checkStatus.
        CIMNameSpace ns = new CIMNameSpace(hd.getIPAddress(),
          hd.getNamePath());
        CIMClient client = hd.getCIMClient();

        CIMObjectPath cPath = new CIMObjectPath();
        cPath.setNameSpace(ns.getNameSpace());
        cPath.setObjectName("LSI_NetworkAdapterRedundancyComponent");
        ArrayList ecgInstances = new ArrayList();
        Enumeration ecgEnum = null;

        CIMInstance ci = null;
        CIMObjectPath co = null;
        int i = 0;    

        // A rescan in progress returns 0 right away, leaving both states unchanged.
        if (hd.getRescanInterrupt())
         return 0;

        // All instance paths are collected first and matched afterwards, so matching works on one
        // complete snapshot.
        ecgEnum = client.enumInstances(cPath, false);
        while (ecgEnum.hasMoreElements())
        {
            co = (CIMObjectPath)ecgEnum.nextElement();

            if (!hd.getRescanInterrupt())
            ci = client.getInstance(co, false);
        
            ecgInstances.add(ci);
        }
        
        Iterator ecgit = ecgInstances.iterator();

        while (ecgit.hasNext())
        {
            ci = (CIMInstance)ecgit.next();

            CIMProperty prop = ci.getProperty("PartComponent");

        // For each component instance the real members are tried in order. The break at the end of
        // a match means at most one member is counted per instance.
        Iterator adaptersIt = realAdapters.iterator();
        LSIFCAdapter tempAdapter = null;

        // only the first real adapter matching this component is used
        while ( adaptersIt.hasNext() )
        { 
          tempAdapter = (LSIFCAdapter)adaptersIt.next();;
          // Parsed from the PartComponent reference string on every pass, so the match compares
          // key values as text.
          Vector keys = LSIUtil.getKeyPairs(prop.getValue().getValue().toString());

          // The member matches when all of its key values appear among the PartComponent's key
          // values.
          if ( LSIUtil.getKeyValues(keys).containsAll(
                                 LSIUtil.getKeyValues(tempAdapter.getKeys())) )
          {
      CIMProperty pa = ci.getProperty("PrimaryAdapter");
      CIMValue paVal;

      if ( (paVal=pa.getValue()) != null )
      {
          primaryAdapter = ((UnsignedInt16)pa.getValue().getValue()).intValue();
      }

      // Values 0, 1 and 2 map to Notknown, Primary and Secondary for the current side. Any other
      // value leaves the side as it was.
      switch (primaryAdapter)
      {
        case Notknown:
            if (i == 0)
            this.leftAdapterState = Notknown;
            else
            if (i == 1)
              this.rightAdapterState = Notknown;
            break;
        case Primary:
            if (i == 0)
            this.leftAdapterState = Primary;
            else
            if (i == 1)
              this.rightAdapterState = Primary;
            break;
        case Secondary:
            if (i == 0)
            this.leftAdapterState = Secondary;
            else
            if (i == 1)
              this.rightAdapterState = Secondary;
            break;  
        default: 
            break;
      }

      CIMProperty sob = ci.getProperty("ScopeOfBalancing");
      CIMValue sobVal;

      if ( (sobVal=sob.getValue()) != null )
      {
          scopeOfBalancing = ((UnsignedInt16)sob.getValue().getValue()).intValue();
      }

      // Load balancing takes priority. Example: PrimaryAdapter 1 followed by ScopeOfBalancing 3
      // leaves the side at LoadBalancing, not Primary.
      if (scopeOfBalancing == LoadBalancing)
      {
        if (i == 0)
            this.leftAdapterState = LoadBalancing;
        else
            if (i == 1)
            this.rightAdapterState = LoadBalancing;
      }
      // i counts matched component instances, so a third match changes neither side.
      i++;
      break;
          }

        }
        }
        }
        catch (Exception e)
        {
            if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                System.out.println("\nLSIFCAdapter - Error in getDualPathProperties: " + e);
        }

      // Both fields start at 0, which equals Notknown, so 1 is returned until two matches have set
      // both sides to a nonzero state.
      if (leftAdapterState == Notknown)
         return 1;

      if (rightAdapterState == Notknown)
         return 1;
      
      return 0;
    }

    public Vector getFC4TypesSupported()
    { return FC4TypesSupported; }

    /**
     * Copies the full property set from the first cached adapter instance whose key values all
     * appear in this adapter's keys, and runs once per object. It does not wait itself:
     * getFibreChannelAdapter has already waited for this cache before calling it. A property with
     * a null CIMValue is skipped, so its field keeps its default.
     */
    private void getFCAProperties(LSIHashData hd)
    {
        ArrayList fibreChanAdapters;
        CIMInstance ci;

        if (!adapterDiscovered)
        {
            fibreChanAdapters = hd.getFCCache().getInstFibreChannelAdapter();
            Iterator fcaIt = fibreChanAdapters.iterator();

            while ( fcaIt.hasNext() )
            {
                ci = (CIMInstance)fcaIt.next();

                if (LSIUtil.getKeyValues(Keys).containsAll(LSIUtil.getKeyValues((ci.getKeyValuePairs()))))
                {
                    //CIM_FibreChannelAdapter
                    CIMValue value;
                    
                    if ( (value=ci.getProperty("MaxFrameSize").getValue()) != null )
                        MaxFrameSize = ((UnsignedInt64)value.getValue()).intValue();
                    
                    if ( (value=ci.getProperty("SupportedCOS").getValue()) != null
                         && value.isArrayValue() )
                        SupportedCOS = (Vector)value.getValue();
                    
                    if ( (value=ci.getProperty("FC4TypesSupported").getValue()) != null
                         && value.isArrayValue() )
                    {
                        // FC-4 type codes are turned into localized names through
                        // FC4TypesSupportedStrings. Because these vectors are appended to, the
                        // once-only flag is what keeps entries from being duplicated.
                        Iterator fc4types = ((Vector)value.getValue()).iterator();
                        
                        while ( fc4types.hasNext() )
                            FC4TypesSupported.add(FC4TypesSupportedStrings.get(((UnsignedInt16)fc4types.next()).
                                                                            toString()));
                    }

                    if ( (value=ci.getProperty("CurrentFC4Types").getValue()) != null
                         && value.isArrayValue() )
                    {
                        Iterator curfc4 = ((Vector)value.getValue()).iterator();
                        
                        while ( curfc4.hasNext() )
                            CurrentFC4Types.add(FC4TypesSupportedStrings.get(((UnsignedInt16)curfc4.next()).
                                                                            toString()));
                    }
                    
                    if ( (value=ci.getProperty("Capabilities").getValue()) != null
                         && value.isArrayValue() )
                    {
                        Iterator caps = ((Vector)value.getValue()).iterator();
                        
                        // Each capability code is used directly as an index into capStrings.
                        while ( caps.hasNext() )
                            Capabilities.add(capStrings[((UnsignedInt16)caps.next()).
                                                                            intValue()]);
                    }

                    if ( (value=ci.getProperty("CapabilityDescriptions").getValue()) != null
                         && value.isArrayValue() )
                        CapabilityDescriptions = (Vector)value.getValue();

                    if ( (value=ci.getProperty("PermanentAddress").getValue()) != null )
                        PermanentAddress = value.getValue().toString();

                    if ( (value=ci.getProperty("NetworkAddresses").getValue()) != null
                         && value.isArrayValue() )
                    NetworkAddresses = (Vector)value.getValue();
                    
                    if ( (value=ci.getProperty("Speed").getValue()) != null )
                        Speed = ((UnsignedInt64)value.getValue()).longValue();
                    
                    if ( (value=ci.getProperty("MaxSpeed").getValue()) != null )
                        MaxSpeed = ((UnsignedInt64)value.getValue()).longValue();
                    
                    if ( (value=ci.getProperty("FullDuplex").getValue()) != null )
                        FullDuplex = ((Boolean)value.getValue()).booleanValue();
                    
                    if ( (value=ci.getProperty("AutoSense").getValue()) != null )
                        AutoSense = ((Boolean)value.getValue()).booleanValue();
                    
                    //Keys
                    if ( (value=ci.getProperty("SystemCreationClassName").getValue()) != null )
                        SystemCreationClassName = value.getValue().toString();
          
                    if ( (value=ci.getProperty("CreationClassName").getValue()) != null )
                    CreationClassName = value.getValue().toString();
          
                    if ( (value=ci.getProperty("SystemName").getValue()) != null )
                        SystemName = value.getValue().toString();
          
                    if ( (value=ci.getProperty("DeviceID").getValue()) != null )
                        DeviceID = value.getValue().toString();

                    //CIM_PCIDevice
                    if ( (value=ci.getProperty("PCISlotNumber").getValue()) != null )
                        if (((UnsignedInt8)value.getValue()).byteValue() != (byte)0xFF)
                            PCISlotNum = value.getValue().toString();
                        else
                            PCISlotNum = res.getString("Status1");

                    //CIM_LogicalDevice
                    if ( (value=ci.getProperty("Availability").getValue()) != null )
                    { 
                    // Availability and StatusInfo codes are turned into text by array index, so
                    // codes beyond the arrays' lengths are not covered.
                    Availability = availStrings[((UnsignedInt16)value.getValue()).intValue()];
                    }
                    
                    
                    if ( (value=ci.getProperty("StatusInfo").getValue()) != null )
                        StatusInfo = statStrings[((UnsignedInt16)value.getValue()).intValue()];
                    
                    //CIM_LogicalElement
                    if ( (value=ci.getProperty("Caption").getValue()) != null )
                        Caption = value.getValue().toString();
          
                    if ( (value=ci.getProperty("Description").getValue()) != null )
                        Description = value.getValue().toString();
          
                    //CIM_ManagedSystemElement
                    if ( (value=ci.getProperty("Name").getValue()) != null )
                        Name = value.getValue().toString();
          
                    // This Status text is what checkInitialStatus reads and what checkStatus
                    // compares against later.
                    if ( (value=ci.getProperty("Status").getValue()) != null )
                        Status = value.getValue().toString();
                    
                    // Only the first matching instance is used.
                    break;
                }
            }
            adapterDiscovered = true;
        }
    }

    /**
     * Discovery entry point. It waits until the adapter cache is filled, lets getRedundantAdapters
     * set the type, and then loads data for the adapter kind. A Regular adapter loads its own
     * properties, physical component and software. A Virtual adapter loads only its identity and
     * text properties, while each real member loads the full set.
     */
    public synchronized void getFibreChannelAdapter(LSIHashData hd)
    {
        synchronized(hd.getFCCache().getFibreChannelAdapterLock())
        {
            // Every later step reads the adapter cache, so the wait happens before anything else.
            // An interrupt only repeats the check.
            while (hd.getFCCache().getInstFibreChannelAdapter() == null)
            {
            try 
            { hd.getFCCache().getFibreChannelAdapterLock().wait(); }
            catch(InterruptedException e) {}
            }
        }

        // Has to come before the type test below, because it is the step that can turn this
        // adapter Virtual.
        getRedundantAdapters(hd);

        if (adapterType == Regular)
        {
        getFCAProperties(hd);
        getPhysicalComponent(hd);
        // getDeviceSoftware sets the keys of the three software records, so it has to run before
        // their getSoftwareElement calls.
        getDeviceSoftware(hd);
        getDriver().getSoftwareElement(hd);
        getBIOS().getSoftwareElement(hd);
        getFirmware().getSoftwareElement(hd);
        }
        else
        if (adapterType == Virtual)
        {
        getVirtualFCAProperties(hd);

        Iterator iter = realAdapters.iterator();

        while ( iter.hasNext() )
        {
            LSIFCAdapter tempAdapter = (LSIFCAdapter)iter.next();
            tempAdapter.getFCAProperties(hd);
            tempAdapter.getPhysicalComponent(hd);
            tempAdapter.getDeviceSoftware(hd);
            tempAdapter.getDriver().getSoftwareElement(hd);
            tempAdapter.getBIOS().getSoftwareElement(hd);
            tempAdapter.getFirmware().getSoftwareElement(hd);
        }
        }
    } 

    public LSISoftware getFirmware()
    { return Firmware; }

    public boolean getFullDuplex()
    { return FullDuplex; }

    /**
     * Picks an image by icon level: OK, WARNING, UNKNOWN and FAILURE each have their own adapter
     * image, and any other value uses the normal one. The leading slash makes the path absolute on
     * the class path.
     */
    public ImageIcon getIcon()
    {
        String newfile = null;

        switch (iconStatus)
        {
            case LSISystem.OK:
            newfile = "/images/Adapter.gif";
            break;

        case LSISystem.WARNING: 
            newfile = "/images/AdapterWarn.gif";
            break;

        case LSISystem.UNKNOWN: 
            newfile = "/images/AdapterUnknown.gif";
            break;

        case LSISystem.FAILURE: 
            newfile = "/images/AdapterError.gif";
            break;

        default: 
            newfile = "/images/Adapter.gif";
        }

        return new ImageIcon(getClass().getResource(newfile));
    }

    public int getIconStatus()
    { return iconStatus; }

    /**
     * Returns the live key vector, so changes made by the caller change how this adapter matches.
     */
    public Vector getKeys()
    { return Keys; }

    public synchronized int getLeftAdapterState()
    { return this.leftAdapterState; }

    public String getManufacturer()
    { return Manufacturer; }

    public int getMaxFrameSize()
    { return MaxFrameSize; }

    public long getMaxSpeed()
    { return MaxSpeed; }

    public String getName()
    { return Name; }

    public Vector getNetworkAddresses()
    { return NetworkAddresses; }

    public int getNumberOfDrives()
    { return numberOfDrives; }

    public String getPartNumber()
    { return PartNumber; }

    public String getPermanentAddress()
    { return PermanentAddress; }

    /**
     * Waits for both the Realizes association list and the physical component list, one lock after
     * the other rather than nested. It then runs once per object. For each Realizes association
     * whose Dependent matches this adapter, the first physical component referenced by its
     * Antecedent supplies the card fields.
     */
    public synchronized void getPhysicalComponent(LSIHashData hd)
    {
        CIMInstance pc;
        CIMInstance realizes;
        ArrayList pComp;
        ArrayList real;

        synchronized(hd.getSoftwareCache().getRealizesLock())
        {
            real = hd.getSoftwareCache().getInstRealizes();

            while (real == null)
            {
            try
                { hd.getSoftwareCache().getRealizesLock().wait(); }
            catch(InterruptedException e) {}
            real = hd.getSoftwareCache().getInstRealizes();
            }
        }
        
        synchronized(hd.getSoftwareCache().getPhysicalComponentLock())
        {
            pComp = hd.getSoftwareCache().getInstPhysicalComponent();
            while (pComp == null)
            {
            try
                { hd.getSoftwareCache().getPhysicalComponentLock().wait(); }
            catch(InterruptedException e) { }
            pComp = hd.getSoftwareCache().getInstPhysicalComponent();
            }
        }

        if (!physCompDiscovered)
        {
            Iterator realIt = real.iterator();

            CIMValue prop;
            Iterator it;

            outerLoop:
            while ( realIt.hasNext() )
            {
                realizes = (CIMInstance)realIt.next();
                CIMProperty prop2 = realizes.getProperty("Dependent");
                // The Dependent reference matches when all of its key values appear among this
                // adapter's key values.
                if (LSIUtil.getKeyValues(Keys).containsAll(LSIUtil.getKeyValues(
                    LSIUtil.getKeyPairs(prop2.getValue().getValue().toString()))))
                {
                CIMProperty prop3 = realizes.getProperty("Antecedent");
                it = pComp.iterator();
                while ( it.hasNext() )
                {
                    pc = (CIMInstance)it.next();
                    // Direction is reversed here: the component matches when all of its own key
                    // values appear among the Antecedent's key values.
                    if (LSIUtil.getKeyValues(
                        LSIUtil.getKeyPairs(prop3.getValue().toString())).
                    containsAll(LSIUtil.getKeyValues(pc.getKeyValuePairs())))
                    {
                    prop = pc.getProperty("Manufacturer").getValue();
                    if ( (prop != null) && (prop.getValue() != null) )
                        Manufacturer = prop.getValue().toString();

                    prop = pc.getProperty("SerialNumber").getValue();
                    if ( (prop != null) && (prop.getValue() != null) )
                        SerialNumber = prop.getValue().toString();

                    prop = pc.getProperty("Version").getValue();
                    if ( (prop != null) && (prop.getValue() != null) )
                        Version = prop.getValue().toString();

                    prop = pc.getProperty("PartNumber").getValue();
                    if ( (prop != null) && (prop.getValue() != null) )
                        PartNumber = prop.getValue().toString();

                    prop = pc.getProperty("Removable").getValue();
                    if ( (prop != null) && (prop.getValue() != null) )
                        Removable = ((Boolean)prop.getValue()).booleanValue();

                    // Moves on to the next Realizes association once a component has been found. A
                    // later matching association overwrites the card fields.
                    continue outerLoop;
                    } 
                }
                }
            }
        }

        // Set even when nothing matched.
        physCompDiscovered = true;
    }

    public ArrayList getPorts()
    { return Ports; }

    /**
     * Uses this adapter's own keys.
     */
    public ArrayList getPortsOnAdapter(LSIHashData hd)
    {
    return getPortsOnAdapter(hd, Keys);
    }

    /**
     * Waits until both the port-to-adapter enumeration and the adapter enumeration are present,
     * then, once per object, adds a port for each matching association. Returns the class's own
     * Ports list, so the caller sees later changes and can change it.
     */
    public synchronized ArrayList getPortsOnAdapter(LSIHashData hd, Vector adapter)
    {
      CIMProperty antecedent, dependent;
      CIMInstance port;

      synchronized(hd.getFCCache().getFibrePortOnFCAdapterLock())
      {
          while (hd.getFCCache().getEnumFibrePortOnFCAdapter() == null)
      {
          try
           { hd.getFCCache().getFibrePortOnFCAdapterLock().wait(); }
          catch(InterruptedException e) {}
      }
      }

      synchronized(hd.getFCCache().getFibreChannelAdapterLock())
      {
          while (hd.getFCCache().getEnumFibreChannelAdapter() == null)
      {
          try
                 { hd.getFCCache().getFibreChannelAdapterLock().wait(); }
          catch(InterruptedException e) {}
      }
      }

      if (!adaptPortsDiscovered)
      {

      // For each port association, every cached adapter instance is tested, and a port is added
      // when the adapter instance's key values all appear both in the Antecedent reference and in
      // this adapter's keys. A port can therefore be added once for each adapter instance that
      // passes both tests.
      Iterator portOnAdapterIt = hd.getFCCache().getInstFibrePortOnFCAdapter().iterator();
      Iterator adapterInstIt;

      while ( portOnAdapterIt.hasNext() )
      {
        port = (CIMInstance)portOnAdapterIt.next();

        antecedent = port.getProperty("Antecedent");

        adapterInstIt = hd.getFCCache().getInstFibreChannelAdapter().iterator();
        while ( adapterInstIt.hasNext() )
        {
          CIMInstance adapterci = (CIMInstance)adapterInstIt.next();
          if (LSIUtil.getKeyValues(LSIUtil.getKeyPairs(antecedent.getValue().toString()))
           .containsAll(LSIUtil.getKeyValues(adapterci.getKeyValuePairs())))
          if (LSIUtil.getKeyValues(Keys).containsAll(LSIUtil.getKeyValues(
                    adapterci.getKeyValuePairs())))
      {
        dependent = port.getProperty("Dependent");
        // Each port gets the Dependent reference's key pairs and the same host ip.
        Ports.add(new LSIPort(LSIUtil.getKeyPairs(dependent.getValue().toString()), ip));
      }
        }
      }
      }

      // Set after the pass, so a second call returns the same list without adding to it.
      adaptPortsDiscovered = true;

      return Ports;
    }

    public ArrayList getRealFibreChannelAdapters()
    { return realAdapters; }

    /**
     * Finds this adapter's redundancy group and creates a member adapter for each redundancy
     * component in it. When any member is created, this adapter becomes Virtual and each member
     * Real. Called by getFibreChannelAdapter before any type-dependent discovery.
     */
    private void getRedundantAdapters(LSIHashData hd)
    {
        CIMInstance ci1;
        ArrayList nva;
        synchronized(hd.getFCCache().getNetworkVirtualAdapterLock())
        {
            nva = hd.getFCCache().getInstNetworkVirtualAdapter();

            // Waits on the network-virtual-adapter lock until that list is filled. An interrupt
            // only repeats the check.
            while (nva==null)
            {
            try
                { hd.getFCCache().getNetworkVirtualAdapterLock().wait(); }
            catch(InterruptedException e) {}
            nva = hd.getFCCache().getInstNetworkVirtualAdapter();
            }
        }

        ArrayList arNetworkVirtualAdapter = hd.getFCCache().getInstNetworkVirtualAdapter();
        Iterator it = arNetworkVirtualAdapter.iterator();
        CIMProperty sameElement = null;   
 
        while ( it.hasNext() )
        {
            ci1 = (CIMInstance)it.next();
        
            CIMProperty nvaSysElementProp = ci1.getProperty("SystemElement");
        
            // The first association whose SystemElement key values all appear in this adapter's
            // keys supplies the SameElement reference, and later associations are not examined.
            if (LSIUtil.getKeyValues(Keys).containsAll(LSIUtil.getKeyValues(
                LSIUtil.getKeyPairs(nvaSysElementProp.getValue().getValue().toString()))))
            {
                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                {
                System.out.println("\nNVA - ECG key match found");
                }

                sameElement = ci1.getProperty("SameElement");
                break;
            }
        }
        if (sameElement != null)
        {
        ArrayList nar = hd.getFCCache().getInstNetworkAdapterRedundancyComponent();
        it = nar.iterator();
        CIMProperty groupElement = null;
        
        while ( it.hasNext() )
        {
            ci1 = (CIMInstance)it.next();
            
            groupElement = ci1.getProperty("GroupComponent");
        
            // Here whole key pairs are compared, not just their values: a component belongs to the
            // group when all of its GroupComponent pairs appear in the SameElement pairs.
            if (LSIUtil.getKeyPairs(sameElement.getValue().getValue().toString()).containsAll(
                   LSIUtil.getKeyPairs(groupElement.getValue().getValue().toString())))
            {
                CIMProperty rac = ci1.getProperty("PartComponent");           
                // Each member is a new adapter object on the same host, built from the
                // PartComponent reference, so its own discovery fills it separately.
                realAdapters.add(new LSIFCAdapter(
                    LSIUtil.getKeyPairs(rac.getValue().toString()), ip));
            }
        }
        }

        // An empty member list leaves the type unchanged.
        if (isVirtual())
        {
            adapterType = Virtual;
            Iterator racit = realAdapters.iterator();

            while (racit.hasNext())
            {
            LSIFCAdapter tempAdapter = (LSIFCAdapter)racit.next();
            tempAdapter.setAdapterType(Real);
            }
        }
    }

    public synchronized int getRightAdapterState()
    { return this.rightAdapterState; }

    public String getSerialNumber()
    { return SerialNumber; }

    public long getSpeed()
    { return Speed; }

    public String getStatus()
    { return Status; }

    public String getStatusInfo()
    { return StatusInfo; }

    public Vector getSupportedCOS()
    { return SupportedCOS; }

    public String getSystemCreationClassName()
    { return SystemCreationClassName; }

    public String getSystemName()
    { return SystemName; }

    public String getVersion()
    { return Version; }

    /**
     * For a virtual adapter only the key names, Caption, Description, Name and Status are copied
     * from the first matching cached instance. Speed, capabilities and the other adapter
     * properties are loaded on the real members instead. Runs once per object.
     */
    private void getVirtualFCAProperties(LSIHashData hd)
    {
        ArrayList fibreChanAdapters;
        CIMInstance ci;

        if (!adapterDiscovered)
        {
            fibreChanAdapters = hd.getFCCache().getInstFibreChannelAdapter();
        Iterator fcaIt = fibreChanAdapters.iterator();
            CIMValue value;

        while ( fcaIt.hasNext() )
        {
        ci = (CIMInstance)fcaIt.next();
              if (LSIUtil.getKeyValues(Keys).containsAll(LSIUtil.getKeyValues(ci.getKeyValuePairs())))
        {
            //Keys
            if ( (value=ci.getProperty("SystemCreationClassName").getValue()) != null )
                SystemCreationClassName = value.getValue().toString();
      
            if ( (value=ci.getProperty("CreationClassName").getValue()) != null )
            CreationClassName = value.getValue().toString();
      
            if ( (value=ci.getProperty("SystemName").getValue()) != null )
                SystemName = value.getValue().toString();
      
            if ( (value=ci.getProperty("DeviceID").getValue()) != null )
                DeviceID = value.getValue().toString();

            //CIM_LogicalElement
            if ( (value=ci.getProperty("Caption").getValue()) != null )
                Caption = value.getValue().toString();
      
            if ( (value=ci.getProperty("Description").getValue()) != null )
                Description = value.getValue().toString();
      
            //CIM_ManagedSystemElement
            if ( (value=ci.getProperty("Name").getValue()) != null )
                Name = value.getValue().toString();
      
            // Status set here feeds checkInitialStatus for the virtual adapter.
            if ( (value=ci.getProperty("Status").getValue()) != null )
                Status = value.getValue().toString();

            break;
        }
        }
        adapterDiscovered = true;
        }
    }

    /**
     * True as soon as getRedundantAdapters has added at least one member.
     */
    public boolean isVirtual()
    {
        if (realAdapters.isEmpty())
        return false;
        
        return true;
    }

    /**
     * Within this class it is called only by getRedundantAdapters, to mark members as Real.
     */
    private void setAdapterType(int adaptType)
    {
      this.adapterType = adaptType;
    }

    /**
     * Only stores the level. Callers that need a display refresh call
     * LSIThreadManager.statusChanged themselves.
     */
    public void setIconStatus(int iconStatus) 
    { this.iconStatus = iconStatus; }

    public String getPCISlotNumber()
    { return this.PCISlotNum; }
}
