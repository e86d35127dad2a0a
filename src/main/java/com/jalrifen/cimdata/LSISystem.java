/*
 * Keeps the state of one CIM provider system for the browser: its name, OS and product details,
 * the adapters below it, and a per-system cache of device instances read over CIM. getSystemInfo
 * reads LSI_UnitaryComputerSystem and LSI_OperatingSystem and stores the OS object keys that
 * checkRediscoveryCount later uses to address the same instance. getAdapterList waits on the FC
 * and SCSI caches that other threads fill in LSIHashData, then builds the adapter list once.
 * checkStatus empties and refills the device cache and folds each adapter's status into
 * iconStatus, which getIcon turns into an image. Failures store a localized message in
 * SystemConnection and set the rediscovery count to -1.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMDateTime;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.client.CIMClient;

/**
 * <code>LSISystem</code> is the class holding information about LSI_UnitaryComputerSystem
 * and LSI_OperatingSystem classes.
 *
 */
public class LSISystem {

	/**
	 * Holds LSIFCAdapter and LSISCSIAdapter objects; getAdapterList adds to it only on its first
	 * call, and checkStatus treats every entry that is not an LSIFCAdapter as an LSISCSIAdapter.
	 */
	private ArrayList AdapterList = new ArrayList();
	private String Name;
    private String IP;
    private String Host;
    private String NameSpace;
    private String OSType;
    private String Version;
    /**
     * Key properties of the LSI_OperatingSystem object path, captured in getSystemInfo and reused
     * by checkRediscoveryCount to build its path; it stays an empty Vector until getSystemInfo has
     * enumerated that class.
     */
    private Vector OSKeys = new Vector();
    private String ProductName;
    private String ProductVersion;
    private String ProductVendor;
    private String Status;
    /**
     * Set to one of the localized connection messages below, or to the busy message followed by
     * the rescan timer setting.
     */
    private String SystemConnection;
    private Calendar LocalDateTime;

    /**
     * Once true, getAdapterList skips the build and returns the existing AdapterList.
     */
    private boolean discoveredAdapters = false;

    //cache storage
    private ArrayList refill_cache_enum_LSI_MediaPresent;
    /**
     * The enum and inst lists come in pairs per CIM class: the enum list holds object paths from
     * enumInstances and the inst list the instance fetched for each path in the same order, so
     * index n of both names the same element. When an interrupt or error stops a fill between the
     * two adds, the enum list holds one entry more than the inst list.
     */
    private ArrayList refill_cache_inst_LSI_MediaPresent;
    private ArrayList refill_cache_enum_LSI_StorageExtent;
    private ArrayList refill_cache_inst_LSI_StorageExtent;
    private ArrayList refill_cache_enum_LSI_SCSIInterface;
    private ArrayList refill_cache_inst_LSI_SCSIInterface;
    private ArrayList refill_cache_enum_LSI_AlarmDevice;
    private ArrayList refill_cache_enum_LSI_CDROMDrive;
    private ArrayList refill_cache_enum_LSI_Fan;
    private ArrayList refill_cache_enum_LSI_DiskDrive;
    private ArrayList refill_cache_enum_LSI_DVDDrive;
    private ArrayList refill_cache_enum_LSI_MagnetoOpticalDrive;
    private ArrayList refill_cache_enum_LSI_NumericSensor;
    private ArrayList refill_cache_enum_LSI_PowerSupply;
    private ArrayList refill_cache_enum_LSI_SafteProcessor;
    private ArrayList refill_cache_enum_LSI_TapeDrive;
    private ArrayList refill_cache_enum_LSI_WormDrive;
    private ArrayList refill_cache_inst_LSI_AlarmDevice;
    private ArrayList refill_cache_inst_LSI_CDROMDrive;
    private ArrayList refill_cache_inst_LSI_DiskDrive;
    private ArrayList refill_cache_inst_LSI_DVDDrive;
    private ArrayList refill_cache_inst_LSI_Fan;
    private ArrayList refill_cache_inst_LSI_MagnetoOpticalDrive;
    private ArrayList refill_cache_inst_LSI_NumericSensor;
    private ArrayList refill_cache_inst_LSI_PowerSupply;
    private ArrayList refill_cache_inst_LSI_SafteProcessor;
    private ArrayList refill_cache_inst_LSI_TapeDrive;
    private ArrayList refill_cache_inst_LSI_WormDrive;

	/**
	 * Set true when fillInDeviceCache starts and false on a CIM error, a rescan interrupt or
	 * emptyDeviceCache; while true, fillInDeviceCache returns at once without contacting the
	 * provider.
	 */
	private boolean fillCache = false;
	    
    /**
     * Changed only through setTruncated and read through isTruncated.
     */
    private boolean truncated = false;
    
    //Rescan
    private int RediscoveryCount;
    /**
     * Taken from the RescanTimerSetting property; getSystemInfo appends it to the busy message
     * together with the localized word for minutes.
     */
    private int RediscoveryTimerSetting;
    /**
     * Taken from the DataIsAccurate property; when false, getSystemInfo marks the system FAILURE
     * and reports it busy.
     */
    private boolean isDataAccurate;
    /**
     * Incremented on every CIMException caught in fillInDeviceCache, whatever its cause, and not
     * reset anywhere in this class.
     */
    private int timedOutCounter = 0;
    
    /**
     * Starts at 0, which is OK. checkStatus and checkInitialStatus store only OK or WARNING;
     * checkSystemAlive and getSystemInfo store FAILURE.
     */
    private int iconStatus;     //The collapsed icon status
    
    /**
     * The codes rise with severity, so Math.max over several adapter results keeps the worst one,
     * e.g. max(OK, WARNING, FAILURE) gives 3.
     */
    public static final int OK = 0;
    public static final int WARNING = 1;
    public static final int UNKNOWN = 2;
    public static final int FAILURE = 3;
    public static final int SYNCH = 4;

	/**
	 * Loaded once at class initialization for the default locale; the static message strings below
	 * are read from it at the same time, so a missing bundle or key makes the class fail to
	 * initialize.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",Locale.getDefault());
            
	//The message strings are constructed here from the language-specific bundle.
	
	static public final String SystemConnectionOK = resMessageBundle.getString("Ok_Button");
	/**
	 * These constants are assigned as SystemConnection by checkSystemAlive and getSystemInfo, each
	 * for a different failure path.
	 */
	static public final String SystemConnectionNoProvider = resMessageBundle.getString("Msg97"); 
	static public final String SystemConnectionNoSystem = resMessageBundle.getString("Msg98"); 
	static public final String SystemConnectionUnknown = resMessageBundle.getString("Msg99");
	//Not constant; the rediscovery timer setting is appended to it in getSystemInfo.
	static public String SystemConnectionBusy = resMessageBundle.getString("Msg100");  				


    //StatusStrings allows us to translate most of CIM CDF status strings into our four states of
    //ok, warning, unknown, failure.

    public static HashMap StatusStrings = new HashMap();
    static {StatusStrings.put("OK",String.valueOf(OK));
            // Values are the codes as Strings, e.g. "DEGRADED" gives "1", so a caller must parse
            // them back to int. Keys match exactly and case-sensitively, which is why both "OK"
            // and "Ok" are listed; any status not listed returns null from get.
            StatusStrings.put("Ok",String.valueOf(OK));
            StatusStrings.put("ERROR",String.valueOf(FAILURE));
            StatusStrings.put("DEGRADED",String.valueOf(WARNING));
            StatusStrings.put("UNKNOWN",String.valueOf(UNKNOWN));
            StatusStrings.put("PRED FAIL",String.valueOf(WARNING));
            StatusStrings.put("STARTING",String.valueOf(WARNING));
            StatusStrings.put("STOPPING",String.valueOf(WARNING));
            StatusStrings.put("SERVICE",String.valueOf(WARNING));
            StatusStrings.put("STRESSED",String.valueOf(WARNING));
            StatusStrings.put("UNSUPPORTED",String.valueOf(UNKNOWN));
            StatusStrings.put("CRITICAL",String.valueOf(FAILURE));
            StatusStrings.put("NON-CRITICAL",String.valueOf(WARNING));
            StatusStrings.put("UNRECOVERABLE",String.valueOf(FAILURE));

            // Components reported as not installed or not available map to OK, so their absence
            // does not raise the system's status.
            StatusStrings.put("NOT INSTALLED",String.valueOf(OK));
            StatusStrings.put("NOT AVAILABLE",String.valueOf(OK));

            StatusStrings.put("POWERDOWN IN PROGRESS",String.valueOf(WARNING));

        }


	/**
	 * Creates a new <code>LSISystem</code> instance.
	 *
	 */
	public LSISystem () {
	
	}

	/**
	 * Creates a new <code>LSISystem</code> instance.
	 *
	 */
	public LSISystem (String Host) {
	    
	    // The argument is stored in IP, not Host; IP is the key later passed to
	    // LSIThreadManager.getSystemData, and Host stays null through this constructor.
	    this.IP = Host;
	
	}

	/**
	 * Check the status when the application is initialized.
	 *
	 */
    public void checkInitialStatus() {
	    
        Iterator i;
        // Starting from OK means an empty AdapterList leaves the worst status at OK.
        int temp_status = OK;
        LSIFCAdapter temp_FCAdapter;
        LSISCSIAdapter temp_SCSIAdapter;
        
        // Each adapter's checkInitialStatus result is folded in with Math.max, e.g. results OK and
        // FAILURE give 3.
        i = AdapterList.iterator();
        
        while (i.hasNext()) {
	        Object adapter = i.next();
	        // FC and SCSI adapters are tested separately, so an entry of neither type adds
	        // nothing.
	        if (adapter instanceof LSIFCAdapter) {
		        temp_FCAdapter = (LSIFCAdapter)adapter;
		        temp_status = Math.max(temp_status,temp_FCAdapter.checkInitialStatus());
	        }
	        if (adapter instanceof LSISCSIAdapter) {
		        temp_SCSIAdapter = (LSISCSIAdapter)adapter; 
		        temp_status = Math.max(temp_status,temp_SCSIAdapter.checkInitialStatus());
	        }
        }
        
	    // Any non-OK result collapses to WARNING. Because the stored value is only OK or WARNING,
	    // a worst result of FAILURE (3) still differs from a stored WARNING (1), so the listener
	    // is notified again and WARNING is stored again.
	    if (temp_status != iconStatus) {
			// The thread manager is told of the change before iconStatus is updated.
			LSIThreadManager.statusChanged(true,getIP());
			if (temp_status == OK) {
			    iconStatus = OK;
			}
			else {
			    iconStatus = WARNING;
			}		    
				
	    }
    
    }


    /**
     * Check if Discovery is needed. 
     *
     */
    public int checkRediscoveryCount(LSIHashData hashData) throws CIMException {
        
		// Opens its own CIMClient with the credentials in hashData, reads the LSI_OperatingSystem
		// instance, and refreshes isDataAccurate, the rescan timer and LocalDateTime as side
		// effects. The rediscovery count it reads is returned but not stored, leaving
		// RediscoveryCount for the caller to compare against; it returns 0 if the property has no
		// value.
		CIMClient cc = null;
		CIMInstance ci;
		CIMObjectPath co = null;
		int tempCount = 0;
		CIMValue cv;
		
		LSIHashData systemData = hashData;
		
		CIMNameSpace systemSpace = systemData.getNameSpace();
        try {
            cc = new CIMClient(systemSpace,systemData.getUserName(),systemData.getPassword(),LSIUtil.getType());
            // The path is keyed by OSKeys, so getSystemInfo must have run first to fill them.
            co = new CIMObjectPath("LSI_OperatingSystem",OSKeys);
            co.setNameSpace(systemSpace.getNameSpace());
            co.setHost(systemSpace.getHost());
            ci = cc.getInstance(co,false);
        
            // Each property is read only when its CIMValue is non-null, so a missing value leaves
            // the earlier field value in place.
            if ((cv =ci.getProperty("RediscoveryCount").getValue()) != null) {
	            tempCount = ((UnsignedInt32)cv.getValue()).intValue();
            }
            if ((cv = ci.getProperty("DataIsAccurate").getValue()) != null) {
                isDataAccurate = ((Boolean)cv.getValue()).booleanValue();
            }
            if ((cv = ci.getProperty("RescanTimerSetting").getValue()) != null) {
                RediscoveryTimerSetting = ((UnsignedInt32)cv.getValue()).intValue();
            }
            if ((cv = ci.getProperty("LocalDateTime").getValue()) != null) {
                LocalDateTime = ((CIMDateTime)cv.getValue()).getCalendar();
            }
        }
        catch (CIMException e) {
	        // Debug output is controlled by the global browser flag; the exception is rethrown
	        // unchanged so the caller sees the failure.
	        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {   
	            System.out.println("\nError in checkRediscoveryCount: " + e);
	        }
            throw e;
        } 
        finally {
            // The client is closed on success and failure alike, and an error while closing is
            // ignored.
            if (cc != null) {
                try {
                    cc.close();
                }
                catch (CIMException ce) {}
            }
        }
	    return tempCount;
    }
        
	/**
	 * checkStatus refills the device cache and compares the status of the adapters to the last known status.
	 * Returns false if the device cache could not be filled, true otherwise.
	 * 
	 */
	public boolean checkStatus() {
		
		// Refills the device cache and then asks each adapter for its status, keeping the worst
		// with Math.max in the same way as checkInitialStatus.
		int temp_status = OK;
		Iterator i;
		LSIFCAdapter temp_FCAdapter;
        LSISCSIAdapter temp_SCSIAdapter;
        // The system data is looked up by IP, the value given to the constructor.
        LSIHashData systemData = LSIThreadManager.getSystemData(IP);
        
        i = AdapterList.iterator();
        
        // Emptying first resets fillCache and the enum lists, which is what makes
        // fillInDeviceCache query every class again instead of returning at once.
        emptyDeviceCache();
        // A failed or interrupted fill returns false before any adapter is checked, leaving
        // iconStatus unchanged.
        if (!fillInDeviceCache()) {
	        return false;
        }
             	             

        while (i.hasNext()) {
	        Object adapter = i.next();
	        if (adapter instanceof LSIFCAdapter) {
		        temp_FCAdapter = (LSIFCAdapter) adapter;
		        // During a rescan interrupt the adapter's check is skipped but the loop continues,
		        // so skipped adapters add nothing and the result can stay OK.
		        if (!systemData.getRescanInterrupt()) {	
		            temp_status = Math.max(temp_status,temp_FCAdapter.checkStatus());
		        }
	        }
	        else {
	          temp_SCSIAdapter = (LSISCSIAdapter)adapter;
    		  if (!systemData.getRescanInterrupt()) { 	             
    		       temp_status = Math.max(temp_status,temp_SCSIAdapter.checkStatus());
    		  }
	        }  
	    }
	    
        // Same collapse as in checkInitialStatus: any non-OK worst status is stored as WARNING,
        // and the listener is notified only when the value differs.
        if (temp_status != iconStatus) {
            LSIThreadManager.statusChanged(true,getIP());
            if (temp_status == OK) {
                iconStatus = OK;
            }
            else {
                iconStatus = WARNING;
            }
               
        }
        
        return true;			
	}

/**
 * checkSystemAlive does a socket connect to the CIM provider system.
 * It returns a message indicating the status of the connection.
 *
 * @param hashData the data of the CIM provider system
 *
 */
public String checkSystemAlive(LSIHashData hashData) {

    // Probes the provider in two steps, resolving the address and then opening and closing a TCP
    // connection to the provider port without sending data. Either failure sets FAILURE, stores -1
    // as the rediscovery count of the LSISystem held in hashData, and returns the matching
    // message.
    InetAddress addr = null;
    Socket socket = null;
    LSIHashData systemData = hashData;

    try {
    
        // getByName accepts either a host name or a literal address string.
        addr = InetAddress.getByName(systemData.getIPAddress());
        
    }
    catch (UnknownHostException e) {
        iconStatus = FAILURE;
        // -1 is the value every failure path in this class stores as the rediscovery count.
        systemData.getLSISystem().setRediscoveryCount(-1);
        
	    SystemConnection = SystemConnectionNoSystem;
	    return SystemConnection;
    }

    try {    
        // This Socket constructor connects at once with no explicit timeout, so an unreachable
        // host blocks for the platform's connect timeout.
        socket = new Socket(addr,51375);       
        socket.close();
    }

    catch (IOException e) {
        iconStatus = FAILURE;
        systemData.getLSISystem().setRediscoveryCount(-1);  
	    SystemConnection = SystemConnectionNoProvider; 
	    return SystemConnection;
    }
        
	// Success sets only the message; iconStatus keeps whatever value it had.
	SystemConnection = SystemConnectionOK;

    return SystemConnection;
    
}
            
	/**
	 * Clearing fillCache and setting enum lists to null makes the next fillInDeviceCache run query
	 * those classes again, since each of its blocks runs only when its enum list is null.
	 */
	private void emptyDeviceCache() {
	    fillCache = false;
	    refill_cache_enum_LSI_MediaPresent = null;
	    refill_cache_inst_LSI_MediaPresent = null;
	    refill_cache_enum_LSI_StorageExtent = null;
	    refill_cache_inst_LSI_StorageExtent = null;
	    refill_cache_enum_LSI_SCSIInterface = null;
	    refill_cache_inst_LSI_SCSIInterface = null;
	    refill_cache_enum_LSI_AlarmDevice = null;
	    refill_cache_enum_LSI_CDROMDrive = null;
	    refill_cache_enum_LSI_DiskDrive = null;
	    refill_cache_enum_LSI_DVDDrive = null;
	    refill_cache_enum_LSI_Fan = null;
	    refill_cache_enum_LSI_MagnetoOpticalDrive = null;
	    refill_cache_enum_LSI_NumericSensor = null;
	    refill_cache_enum_LSI_PowerSupply = null;
	    refill_cache_enum_LSI_SafteProcessor = null;
	    refill_cache_enum_LSI_TapeDrive = null;
	    refill_cache_enum_LSI_WormDrive = null;
	    refill_cache_inst_LSI_CDROMDrive = null;
	    refill_cache_inst_LSI_DiskDrive = null;
	    refill_cache_inst_LSI_DVDDrive = null;
	    refill_cache_inst_LSI_MagnetoOpticalDrive = null;
	    refill_cache_inst_LSI_SafteProcessor = null;
	    refill_cache_inst_LSI_TapeDrive = null;
	    refill_cache_inst_LSI_WormDrive = null;
	}
	
	
	/**
	 * Checks the rescan interrupt flag between CIM calls; when set, it closes the client, ignoring
	 * close errors, clears fillCache and returns true, so the caller returns false.
	 */
	private boolean exitNow(LSIHashData systemData, CIMClient cc) {
	    if (systemData.getRescanInterrupt()) {
		    if (cc != null) {
			    try {
			        cc.close();
			    }
			    catch (CIMException e) {}
			    fillCache = false;
		    }
		    return true;
	    }
	    return false;
	}
	
	/**
	 * Queries each device class in a fixed order over one client, filling its enum and inst pair.
	 * It returns true only when every class completed or the cache was already filled; an
	 * interrupt or CIMException returns false at once. A class whose enum list is non-null is
	 * skipped, including one left partly filled by an earlier stopped call; emptyDeviceCache
	 * forces a full requery.
	 */
	public boolean fillInDeviceCache() {
		
	    CIMClient cc = null;
        CIMObjectPath co = null;
        
	    // With fillCache already true, nothing is queried and true is returned.
	    if (!fillCache) {
		    fillCache = true;
    		try {
                // A new client is opened per fill, using the IP and name path from the system
                // data, and is closed on every exit path.
                LSIHashData systemData = LSIThreadManager.getSystemData(IP);
                CIMNameSpace systemSpace = new CIMNameSpace(systemData.getIPAddress(),systemData.getNamePath());
                cc = new CIMClient(systemSpace,systemData.getUserName(),systemData.getPassword(),LSIUtil.getType());
                // One object path is reused, with only its object name changed for each class.
                co = new CIMObjectPath();
                co.setNameSpace(systemSpace.getNameSpace());

                if (refill_cache_enum_LSI_SCSIInterface == null) {
                    co.setObjectName("LSI_SCSIInterface");
                    try {							    
	                    refill_cache_enum_LSI_SCSIInterface = new ArrayList();
	                    refill_cache_inst_LSI_SCSIInterface = new ArrayList();
	                    // The interrupt is checked before the enumeration and before each
	                    // getInstance, so a rescan stop waits at most for one CIM call to finish.
	                    if (exitNow(systemData,cc)) {return fillCache;}
	                    Enumeration en = cc.enumInstances(co,false);
	                    
	                    while (en.hasMoreElements()) {
    	                    CIMObjectPath cop = (CIMObjectPath)en.nextElement();
    	                    refill_cache_enum_LSI_SCSIInterface.add(cop);
    	                    if (exitNow(systemData,cc)) {return fillCache;}
    	                    CIMInstance ci = cc.getInstance(cop,false);
    	                    refill_cache_inst_LSI_SCSIInterface.add(ci);
	                    }
	                }
	                catch (CIMException e) {
		                fillCache = false;
		                if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")){}
		                // The counter rises for any CIMException here, not only for read timeouts.
		                timedOutCounter ++;

		                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {   
	                        System.out.println("\nAn instance of LSI_SCSIInterface of fillInDeviceCache is not found");
	                    }
	                    

		                try {
		                    if (cc != null) {cc.close();}
	                    }
	                    catch (CIMException ce) {}
	                    // fillCache was cleared above, so this returns false; classes after this
	                    // one are not touched in this call.
	                    return fillCache;
	                }
                }

                if (refill_cache_enum_LSI_StorageExtent == null) {
	                co.setObjectName("LSI_StorageExtent");
	                try {							    
	                    refill_cache_enum_LSI_StorageExtent = new ArrayList();
	                    refill_cache_inst_LSI_StorageExtent = new ArrayList();
	                    if (exitNow(systemData,cc)) {return fillCache;}
	                    Enumeration en = cc.enumInstances(co,false);
	                    while (en.hasMoreElements()) {
    	                    CIMObjectPath cop = (CIMObjectPath)en.nextElement();
    	                    refill_cache_enum_LSI_StorageExtent.add(cop);
    	                    if (exitNow(systemData,cc)) {return fillCache;}
    	                    CIMInstance ci = cc.getInstance(cop,false);
    	                    refill_cache_inst_LSI_StorageExtent.add(ci);
	                    }
	                }
	                catch (CIMException e) {
		                fillCache = false;
		                if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")){}
		                timedOutCounter ++;

		                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {   
	                        System.out.println("\nAn instance of LSI_StorageExtent of fillInDeviceCache is not found");
	                    }
	                    

		                try {
		                    if (cc != null) {cc.close();}
	                    }
	                    catch (CIMException ce) {}
	                    return fillCache;
	                }
                }

                if (refill_cache_enum_LSI_SafteProcessor == null) {
	                // The CIM class queried is LSI_SafteProcessorDevice, though the cache fields
	                // say SafteProcessor.
	                co.setObjectName("LSI_SafteProcessorDevice");
	                try {							    
	                    refill_cache_enum_LSI_SafteProcessor = new ArrayList();
	                    refill_cache_inst_LSI_SafteProcessor = new ArrayList();
	                    if (exitNow(systemData,cc)) {return fillCache;}
	                    Enumeration en = cc.enumInstances(co,false);
	                    while (en.hasMoreElements()) {
    	                    CIMObjectPath cop = (CIMObjectPath)en.nextElement();
    	                    refill_cache_enum_LSI_SafteProcessor.add(cop);
    	                    if (exitNow(systemData,cc)) {return fillCache;}
    	                    CIMInstance ci = cc.getInstance(cop,false);
    	                    refill_cache_inst_LSI_SafteProcessor.add(ci);
	                    }
	                }
	                catch (CIMException e) {
		                fillCache = false;
		                if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")){}
		                timedOutCounter ++;

		                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {   
	                        System.out.println("\nAn instance of LSI_SafteProcessor of fillInDeviceCache is not found");
	                    }
	                    

		                try {
		                    if (cc != null) {cc.close();}
	                    }
	                    catch (CIMException ce) {}
	                    return fillCache;
	                }
                }
                if (refill_cache_enum_LSI_CDROMDrive == null) {
                    co.setObjectName("LSI_CDROMDrive");
                    try {
	                    refill_cache_enum_LSI_CDROMDrive = new ArrayList();
	                    refill_cache_inst_LSI_CDROMDrive = new ArrayList();
	                    if (exitNow(systemData,cc)) {return fillCache;}
	                    Enumeration en = cc.enumInstances(co,false);
	                    while (en.hasMoreElements()) {
    	                    CIMObjectPath cop = (CIMObjectPath)en.nextElement();
    	                    refill_cache_enum_LSI_CDROMDrive.add(cop);
    	                    if (exitNow(systemData,cc)) {return fillCache;}
    	                    CIMInstance ci = cc.getInstance(cop,false);
    	                    refill_cache_inst_LSI_CDROMDrive.add(ci);
	                    }
	                }
	                catch (CIMException e) {
		                fillCache = false;
		                if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")){}
		                timedOutCounter ++;

		                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {   
	                        System.out.println("\nAn instance of LSI_CDROMDrive of fillInDeviceCache is not found");
	                    }
	                    

		                try {
		                    if (cc != null) {cc.close();}
	                    }
	                    catch (CIMException ce) {}
	                    return fillCache;
	                }
                }
                
		if (refill_cache_enum_LSI_DiskDrive == null) {
                    co.setObjectName("LSI_DiskDrive");
                    try {
	                    refill_cache_enum_LSI_DiskDrive = new ArrayList();
	                    refill_cache_inst_LSI_DiskDrive = new ArrayList();
	                    if (exitNow(systemData,cc)) {return fillCache;}
	                    Enumeration en = cc.enumInstances(co,false);
	                    while (en.hasMoreElements()) {
    	                    CIMObjectPath cop = (CIMObjectPath)en.nextElement();
    	                    refill_cache_enum_LSI_DiskDrive.add(cop);
    	                    if (exitNow(systemData,cc)) {return fillCache;}
    	                    CIMInstance ci = cc.getInstance(cop,false);
    	                    refill_cache_inst_LSI_DiskDrive.add(ci);
	                    }
	                }
	                catch (CIMException e) {
		                fillCache = false;
		                if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")){}
		                timedOutCounter ++;

		                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {   
	                        System.out.println("\nAn instance of LSI_DiskDrive of fillInDeviceCache is not found");
	                    }
	                    

		                try {
		                    if (cc != null) {cc.close();}
	                    }
	                    catch (CIMException ce) {}
	                    return fillCache;
	                }
                }

                if (refill_cache_enum_LSI_DVDDrive == null) {
                    co.setObjectName("LSI_DVDDrive");
                    try {
	                    refill_cache_enum_LSI_DVDDrive = new ArrayList();
	                    refill_cache_inst_LSI_DVDDrive = new ArrayList();
	                    if (exitNow(systemData,cc)) {return fillCache;}
	                    Enumeration en = cc.enumInstances(co,false);
	                    while (en.hasMoreElements()) {
    	                    CIMObjectPath cop = (CIMObjectPath)en.nextElement();
    	                    refill_cache_enum_LSI_DVDDrive.add(cop);
    	                    if (exitNow(systemData,cc)) {return fillCache;}
    	                    CIMInstance ci = cc.getInstance(cop,false);
    	                    refill_cache_inst_LSI_DVDDrive.add(ci);
	                    }
	                }
	                catch (CIMException e) {
		                fillCache = false;
		                if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")){}
		                timedOutCounter ++;
		                
		                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {   
	                        System.out.println("\nAn instance of LSI_DVDDrive of fillInDeviceCache is not found");
	                    }
	                    

		                try {
		                    if (cc != null) {cc.close();}
	                    }
	                    catch (CIMException ce) {}
	                    return fillCache;
	                }
                }
                
		

		if (refill_cache_enum_LSI_MagnetoOpticalDrive == null) {
                    co.setObjectName("LSI_MagnetoOpticalDrive");
                    try {
	                    refill_cache_enum_LSI_MagnetoOpticalDrive = new ArrayList();
	                    refill_cache_inst_LSI_MagnetoOpticalDrive = new ArrayList();
	                    if (exitNow(systemData,cc)) {return fillCache;}
	                    Enumeration en = cc.enumInstances(co,false);
	                    while (en.hasMoreElements()) {
    	                    CIMObjectPath cop = (CIMObjectPath)en.nextElement();
    	                    refill_cache_enum_LSI_MagnetoOpticalDrive.add(cop);
    	                    if (exitNow(systemData,cc)) {return fillCache;}
    	                    CIMInstance ci = cc.getInstance(cop,false);
    	                    refill_cache_inst_LSI_MagnetoOpticalDrive.add(ci);
	                    }
	                }
	                catch (CIMException e) {
		                fillCache = false;
		                if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")){}
		                timedOutCounter ++;

		                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {   
	                        System.out.println("\nAn instance of LSI_MagnetoOpticalDrive of fillInDeviceCache is not found");
	                    }
	                    
		                try {
		                    if (cc != null) {cc.close();}
	                    }
	                    catch (CIMException ce) {}
	                    return fillCache;
	                }
                }

                if (refill_cache_enum_LSI_TapeDrive == null) {
                    co.setObjectName("LSI_TapeDrive");
                    try {
	                    refill_cache_enum_LSI_TapeDrive = new ArrayList();
	                    refill_cache_inst_LSI_TapeDrive = new ArrayList();
	                    if (exitNow(systemData,cc)) {return fillCache;}
	                    Enumeration en = cc.enumInstances(co,false);
	                    while (en.hasMoreElements()) {
    	                    CIMObjectPath cop = (CIMObjectPath)en.nextElement();
    	                    refill_cache_enum_LSI_TapeDrive.add(cop);
    	                    if (exitNow(systemData,cc)) {return fillCache;}
    	                    CIMInstance ci = cc.getInstance(cop,false);
    	                    refill_cache_inst_LSI_TapeDrive.add(ci);
	                    }
	                }
	                catch (CIMException e) {
		                fillCache = false;
		                if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")){}
		                timedOutCounter ++;

		                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {   
	                        System.out.println("\nAn instance of LSI_TapeDrive of fillInDeviceCache is not found");
	                    }
	                    

		                try {
		                    if (cc != null) {cc.close();}
	                    }
	                    catch (CIMException ce) {}
	                    return fillCache;
	                }
                }

                if (refill_cache_enum_LSI_WormDrive == null) {
                    // The CIM class name is LSI_WORMDrive, with the cache fields spelled
                    // WormDrive.
                    co.setObjectName("LSI_WORMDrive");
                    try {
	                    refill_cache_enum_LSI_WormDrive = new ArrayList();
	                    refill_cache_inst_LSI_WormDrive = new ArrayList();
	                    if (exitNow(systemData,cc)) {return fillCache;}
	                    Enumeration en = cc.enumInstances(co,false);
	                    while (en.hasMoreElements()) {
    	                    CIMObjectPath cop = (CIMObjectPath)en.nextElement();
    	                    refill_cache_enum_LSI_WormDrive.add(cop);
    	                    if (exitNow(systemData,cc)) {return fillCache;}
    	                    CIMInstance ci = cc.getInstance(cop,false);
    	                    refill_cache_inst_LSI_WormDrive.add(ci);
	                    }
	                }
	                catch (CIMException e) {
		                fillCache = false;
		                if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")){}
		                timedOutCounter ++;
				  
				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {   
	                        System.out.println("\nAn instance of LSI_WORMDrive of fillInDeviceCache is not found");
	                    }
	                    
		                try {
		                    if (cc != null) {cc.close();}
	                    }
	                    catch (CIMException ce) {}
	                    return fillCache;
	                }
                }
                
                if (refill_cache_enum_LSI_MediaPresent == null) {
                    refill_cache_enum_LSI_MediaPresent = new ArrayList();
                    refill_cache_inst_LSI_MediaPresent = new ArrayList();
                    // Unlike the other blocks, the lists are created and the interrupt checked
                    // before the try, so they exist even if the enumeration fails.
                    if (exitNow(systemData,cc)) {return fillCache;}
                    // A new path holding only the class name replaces co here; the classes after
                    // this one reuse this path through setObjectName, without the namespace set at
                    // the top.
                    co = new CIMObjectPath("LSI_MediaPresent");
	                try {
	                    Enumeration en = cc.enumInstances(co,false);
	                    while (en.hasMoreElements()) {
    	                    CIMObjectPath cop = (CIMObjectPath)en.nextElement();
    	                    refill_cache_enum_LSI_MediaPresent.add(cop);
    	                    if (exitNow(systemData,cc)) {return fillCache;}
    	                    CIMInstance ci = cc.getInstance(cop,false);
    	                    refill_cache_inst_LSI_MediaPresent.add(ci);
	                    }
	                }
	                catch (CIMException e) {
		                fillCache = false;
		                if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")){}
		                timedOutCounter ++;

		                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {   
	                        System.out.println("\nAn instance of LSI_MediaPresent of fillInDeviceCache is not found");
	                    }
	                    

		                try {
		                    if (cc != null) {cc.close();}
	                    }
	                    catch (CIMException ce) {}
	                    return fillCache;
	                }
                }
                
                if (refill_cache_enum_LSI_AlarmDevice == null) {
                    co.setObjectName("LSI_AlarmDevice");
                    try {
	                    refill_cache_enum_LSI_AlarmDevice = new ArrayList();
	                    refill_cache_inst_LSI_AlarmDevice = new ArrayList();
	                    if (exitNow(systemData,cc)) {return fillCache;}
	                    Enumeration en = cc.enumInstances(co,false);
	                    while (en.hasMoreElements()) {
    	                    CIMObjectPath cop = (CIMObjectPath)en.nextElement();
    	                    refill_cache_enum_LSI_AlarmDevice.add(cop);
    	                    if (exitNow(systemData,cc)) {return fillCache;}
    	                    CIMInstance ci = cc.getInstance(cop,false);
    	                    refill_cache_inst_LSI_AlarmDevice.add(ci);
	                    }
	                }
	                catch (CIMException e) {
		                fillCache = false;
		                if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")){}
		                timedOutCounter ++;

		                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {   
	                        System.out.println("\nAn instance of LSI_AlarmDevice of fillInDeviceCache is not found");
	                    }
	                    

		                try {
		                    if (cc != null) {cc.close();}
	                    }
	                    catch (CIMException ce) {}
	                    return fillCache;
	                }
                }
                
                if (refill_cache_enum_LSI_Fan == null) {
                    co.setObjectName("LSI_Fan");
                    try {
	                    refill_cache_enum_LSI_Fan = new ArrayList();
	                    refill_cache_inst_LSI_Fan = new ArrayList();
	                    if (exitNow(systemData,cc)) {return fillCache;}
	                    Enumeration en = cc.enumInstances(co,false);
	                    while (en.hasMoreElements()) {
    	                    CIMObjectPath cop = (CIMObjectPath)en.nextElement();
    	                    refill_cache_enum_LSI_Fan.add(cop);
    	                    if (exitNow(systemData,cc)) {return fillCache;}
    	                    CIMInstance ci = cc.getInstance(cop,false);
    	                    refill_cache_inst_LSI_Fan.add(ci);
	                    }
	                }
	                catch (CIMException e) {
		                fillCache = false;
		                if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")){}
		                timedOutCounter ++;

		                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {   
	                        System.out.println("\nAn instance of LSI_Fan of fillInDeviceCache is not found");
	                    }
	                    

		                try {
		                    if (cc != null) {cc.close();}
	                    }
	                    catch (CIMException ce) {}
	                    return fillCache;
	                }
                }
                
                if (refill_cache_enum_LSI_NumericSensor == null) {
                    co.setObjectName("LSI_NumericSensor");
                    try {
	                    refill_cache_enum_LSI_NumericSensor = new ArrayList();
	                    refill_cache_inst_LSI_NumericSensor = new ArrayList();
	                    if (exitNow(systemData,cc)) {return fillCache;}
	                    Enumeration en = cc.enumInstances(co,false);
	                    while (en.hasMoreElements()) {
    	                    CIMObjectPath cop = (CIMObjectPath)en.nextElement();
    	                    refill_cache_enum_LSI_NumericSensor.add(cop);
    	                    if (exitNow(systemData,cc)) {return fillCache;}
    	                    CIMInstance ci = cc.getInstance(cop,false);
    	                    refill_cache_inst_LSI_NumericSensor.add(ci);
	                    }
	                }
	                catch (CIMException e) {
		                fillCache = false;
		                if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")){}
		                timedOutCounter ++;

		                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {   
	                        System.out.println("\nAn instance of LSI_NumericSensor of fillInDeviceCache is not found");
	                    }
	                    

		                try {
		                    if (cc != null) {cc.close();}
	                    }
	                    catch (CIMException ce) {}
	                    return fillCache;
	                }
                }
                
                if (refill_cache_enum_LSI_PowerSupply == null) {
                    co.setObjectName("LSI_PowerSupply");
                    try {
	                    refill_cache_enum_LSI_PowerSupply = new ArrayList();
	                    refill_cache_inst_LSI_PowerSupply = new ArrayList();
	                    if (exitNow(systemData,cc)) {return fillCache;}
	                    Enumeration en = cc.enumInstances(co,false);
	                    while (en.hasMoreElements()) {
    	                    CIMObjectPath cop = (CIMObjectPath)en.nextElement();
    	                    refill_cache_enum_LSI_PowerSupply.add(cop);
    	                    if (exitNow(systemData,cc)) {return fillCache;}
    	                    CIMInstance ci = cc.getInstance(cop,false);
    	                    refill_cache_inst_LSI_PowerSupply.add(ci);
	                    }
	                }
	                catch (CIMException e) {
		                fillCache = false;
		                if(e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")){}
		                timedOutCounter ++;

		                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {   
	                        System.out.println("\nAn instance of LSI_PowerSupply of fillInDeviceCache is not found");
	                    }
	                    

		                try {
		                    if (cc != null) {cc.close();}
	                    }
	                    catch (CIMException ce) {}
	                    return fillCache;
	                }
                }
            }
		    catch (Exception e) {}
	    
		    // Reached after all classes were processed or after an unexpected exception; the
		    // client is closed and close errors are ignored.
		    try {
			    if (cc != null) {cc.close();}
		    }
		    catch (CIMException e) {}
		}
 		
 		// True after a complete fill or when the cache was already filled; false after a CIM error
 		// or interrupt.
 		return fillCache;
	}

    /**
     * Synchronized on this system and blocks until other threads have set the FC adapter and SCSI
     * controller enumerations and notified their locks. The first call builds AdapterList; later
     * calls return the same list.
     */
    public synchronized ArrayList getAdapterList(LSIHashData hashData) {
           
	    Iterator i;   
		LSIHashData systemData = null;
	    CIMObjectPath cop;
        LSISCSIAdapter lsisa;

        systemData = hashData;

	    //Wait for the FibreChannel and SCSI cache to complete filling.
	    synchronized (systemData.getFCCache().getFibreChannelAdapterLock()) {
	        // The wait runs in a loop so the null check is repeated after every wakeup; interrupts
	        // are ignored and the wait resumes.
	        while (systemData.getFCCache().getEnumFibreChannelAdapter() == null) {
	            try {
	                systemData.getFCCache().getFibreChannelAdapterLock().wait();
	            }
	            catch (InterruptedException e) {}
	            
	        }
	    }
	    	    
	    synchronized (systemData.getSCSICache().getSCSIControllerLock()) {
	        while (systemData.getSCSICache().getEnumSCSIController() == null) {
	            try {
	                systemData.getSCSICache().getSCSIControllerLock().wait();
	            }
	            catch (InterruptedException e) {}
	            
	        }
	    }

	    
	    if (!discoveredAdapters) {
	        /* Add every FC adapter that is not a part component of a network adapter
	           redundancy instance, and drop the SCSI controller that a device identity
	           instance ties to it. Then add the remaining LSI_SCSIController entries.
            */
 
	        i = systemData.getFCCache().getEnumFibreChannelAdapter().iterator();
	        
	        boolean found = false;
	        Iterator j = null;
	        cop = null;
	        Vector v;
	        CIMProperty pc;
	        
	        while (i.hasNext()) {
	            found = false;
	            cop = (CIMObjectPath)(i.next());
	            j = systemData.getFCCache().getInstNetworkAdapterRedundancyComponent().iterator(); 
	            
	            while (j.hasNext()) {
	                pc = ((CIMInstance)j.next()).getProperty("PartComponent");
	                v = LSIUtil.getKeyPairs(pc.getValue().getValue().toString());
	                
	                // An FC adapter counts as part of a redundancy group when every key value in a
	                // PartComponent reference is among the adapter's key values, e.g. adapter keys
	                // with values A and S match a PartComponent whose key values are A and S.
	                if (LSIUtil.getKeyValues(cop.getKeys()).containsAll(LSIUtil.getKeyValues(v))) {
	                    found = true;
	                    break;
	                }
	            }
	            if (!found) {
		        	// The SCSI controller tied to this FC adapter is removed from the shared SCSI
		        	// cache list, so the loop below does not add the same hardware again as an
		        	// LSISCSIAdapter.
		        	AdapterList.add(new LSIFCAdapter(cop.getKeys(),IP));
		        	removeSCSIadapter(systemData,cop.getKeys());
		        }  
	        }
            
	        i = systemData.getSCSICache().getEnumSCSIController().iterator();
	        
	        while (i.hasNext()) {
		        cop = (CIMObjectPath)(i.next());
		        // Only paths whose class name is exactly LSI_SCSIController become adapters; any
		        // other class name in the list is skipped.
		        if (cop.getObjectName().equals("LSI_SCSIController")) {
		            lsisa = new LSISCSIAdapter(cop.getKeys(),IP);
			        AdapterList.add(lsisa);
		        }
	        } 	
	    }
	    
	    discoveredAdapters = true;
	    return AdapterList;
	}
	
	/**
	 * Returns the list of Adapters below this system.  	 	
	 *
	 */
		
	public ArrayList getAdapters () {
	    
	    // Returns the live list, so changes by the caller show up in this system.
	    return AdapterList;
	
	}
	
	
	/**
	 * Returns the list of Adapters below this system.  	 	
	 *
	 */
		
	public ArrayList getFCAdapters () {
	    
	    // Returns the same live list as getAdapters, SCSI adapters included.
	    return AdapterList;
	
	}
	
	/**
	 * getHost() returns the host name.
	 *
	 */

	public String getHost() {
        
        return Host;
            
    }

	
	/**
	 * Returns the icon for the collapsed status of this object, one of:
	 * LSISystem.OK, LSISystem.WARNING, LSISystem.UNKNOWN, LSISystem.FAILURE
	 *
	 */

	public ImageIcon getIcon() {
        
        String s = null;
        
        // Maps the stored status to a classpath image; SYNCH and any other value use the OK image.
        switch (iconStatus) {
            case OK:
            {
                s = "/images/System.gif";
                break;
            }
            case WARNING:
            {
               s = "/images/SystemWarn.gif";
               break;
            }
            case UNKNOWN:
            {
               s = "/images/SystemUnknown.gif";
               break;
            }
            case FAILURE:
            {
                s = "/images/SystemError.gif";
                break;
            }
            default: {s = "/images/System.gif";}
        }
        return new ImageIcon(this.getClass().getResource(s));
    }
	
	 /**
	  * The getInst getters return the live inst lists from fillInDeviceCache; a list is null
	  * before its first fill, and its order matches the paired enum list.
	  */
	 public ArrayList getInstAlarmDevice() {
	        return refill_cache_inst_LSI_AlarmDevice;
	 }

	 public ArrayList getInstCDROMDrive() {
	        return refill_cache_inst_LSI_CDROMDrive;
	 }

	 public ArrayList getInstDiskDrive() {
	        return refill_cache_inst_LSI_DiskDrive;
	 }

	 public ArrayList getInstDVDDrive() {
	        return refill_cache_inst_LSI_DVDDrive;
	 }

	 public ArrayList getInstFan() {
	        return refill_cache_inst_LSI_Fan;
	 }

	 public ArrayList getInstMediaPresent() {
	        return refill_cache_inst_LSI_MediaPresent;
	 }

	 public ArrayList getInstNumericSensor() {
	        return refill_cache_inst_LSI_NumericSensor;
	 }

	 public ArrayList getInstPowerSupply() {
	        return refill_cache_inst_LSI_PowerSupply;
	 }

	 public ArrayList getInstSafteProcessor() {
	        return refill_cache_inst_LSI_SafteProcessor;
	 }

	 public ArrayList getInstSCSIInterface() {
	        return refill_cache_inst_LSI_SCSIInterface;
	 }

	 public ArrayList getInstStorageExtent() {
	        return refill_cache_inst_LSI_StorageExtent;
	 }

	 public ArrayList getInstTapeDrive() {
	        return refill_cache_inst_LSI_TapeDrive;
	 }

	 public ArrayList getInstWormDrive() {
	        return refill_cache_inst_LSI_WormDrive;
	 }


  /**
	 * Returns the IP address of this system.
	 *
	 */
		
	public String getIP () {
	    
	    return IP;
	
	}
	
	/**
	 * Returns date/time reported by the provider system
	 *
	 */
		
	public Calendar getLocalDateTime () {
	    
	    return LocalDateTime;
	
	}
	
	/**
	 * getName() returns the system name.
	 *
	 */

	public String getName() {
        //Strips everything up to and including the character after the first ':'.
        
        int i = Name.indexOf(":");
          
        // For a Name of "SYS: host1", indexOf gives 3 and the substring starts at 5, giving
        // "host1". The field itself is overwritten, so each later call works on the shortened
        // value; Name must already have been set by getSystemInfo.
        if (i != -1) {
            Name = Name.substring(i+2,Name.length());
        }
        
        return Name;
            
    }

  /**
	 * Returns name space.
	 *
	 */
		
	public String getNameSpace () {
	    
	    return NameSpace;
	
	}
	
	/**
	 * Returns the OS type name.
	 *
	 */
		
	public String getOSType() {
	    
	    return OSType;
	
	}
	
	/**
	 * getProductInfo() retrieves the product info from the software cache
	 * and sets the appropriate product variables.
	 *
	 */
	
	public synchronized void getProductInfo(LSIHashData hashData) {
		
	    // Waits until the software cache has enumerated products, then reads each product instance
	    // in turn. For each property, the last instance with a non-null value wins; e.g. if the
	    // second of two products lacks Vendor, Name and Version come from the second and Vendor
	    // from the first.
	    Iterator i;
	    CIMInstance ci;
	    CIMValue cv;
	    LSIHashData systemData = hashData;
		
		synchronized (systemData.getSoftwareCache().getProductLock()) {
            // The loop repeats the null check after every wakeup and ignores interrupts.
            while (systemData.getSoftwareCache().getEnumProduct() == null) {
                try {
                    systemData.getSoftwareCache().getProductLock().wait();
                }
                catch (InterruptedException e) {}
            }
        }


	    
	    i = systemData.getSoftwareCache().getInstProduct().iterator();
	    while (i.hasNext()) {
		    ci = (CIMInstance)(i.next());
		    
		    if ((cv = ci.getProperty("Name").getValue()) != null) {
		        ProductName = cv.getValue().toString();
	    	}
	        if ((cv = ci.getProperty("Version").getValue()) != null) {
 	    	    ProductVersion = cv.getValue().toString();
	   	    }
	   	    if ((cv = ci.getProperty("Vendor").getValue()) != null) {
	            ProductVendor = cv.getValue().toString();
	        }
	    }
	    
	    return;
	    
	}
	
	/**
	 * getProductName() returns the product name.
	 *
	 */

	public String getProductName() {
        
        return ProductName;
            
    }
	
	/**
	 * getProductVendor() returns the product vendor.
	 *
	 */

	public String getProductVendor() {
        
        return ProductVendor;
            
    }
	
	/**
	 * getProductVersion() returns the product version.
	 *
	 */

	public String getProductVersion() {
        
        return ProductVersion;
            
    }
	
	
	/**
	 * getRediscoveryCount() returns count of times system has been rediscovered.
	 *
	 */

	public int getRediscoveryCount() {
        
        return RediscoveryCount;
            
    }

    /**
	 * getRediscoveryTimerSetting() returns setting of timer handling rediscovery events. 
	 *
	 */

	public int getRediscoveryTimerSetting() {
        
        return RediscoveryTimerSetting;
            
    }
	
	/**
	 * getStatus() returns the status string.
	 *
	 */

	public String getStatus() {
        
        return Status;
            
    }
	
	public String getSystemConnection() {
        
        return SystemConnection;
            
    }
	
	public void getSystemInfo(LSIHashData hashData) throws CIMException {

		// Runs in two phases over the shared client from systemData: a probe of
		// CIM_UnitaryComputerSystem that can throw CIM_ERR_INVALID_CLASS, then the reads of
		// LSI_UnitaryComputerSystem and LSI_OperatingSystem that fill the identity, OS and
		// rediscovery fields and set SystemConnection.
		CIMClient cc = null;
		CIMObjectPath co = null;
		CIMValue cv = null;
		CIMProperty cp;
		boolean cimProviderOrComputerSystemError = false;
		LSIHashData systemData = hashData;		
		CIMNameSpace systemSpace = new CIMNameSpace(systemData.getIPAddress(),systemData.getNamePath());
		try {
    		// The client comes from systemData and is not closed here.
    		cc = systemData.getCIMClient();  
    		co = new CIMObjectPath();
    		co.setNameSpace(systemSpace.getNameSpace());
    		co.setHost(systemSpace.getHost());
    		co.setObjectName("CIM_UnitaryComputerSystem");
    		// Any exception in this probe, including the class not being found, is swallowed
    		// below, so only a successful getInstance leads to the throw.
    		Enumeration en = cc.enumInstances(co,false);
    		
    		//A readable CIM_UnitaryComputerSystem instance is treated as an error.
    		if(en.hasMoreElements()) {
    		    cc.getInstance((CIMObjectPath)en.nextElement(),false);
    		    cimProviderOrComputerSystemError = true;
    		}
	    	
        }
    	catch (Exception e) {}
    	
    	if(cimProviderOrComputerSystemError) {
	        // Thrown before any field of this system is set.
	        throw new CIMException("CIM_ERR_INVALID_CLASS");
	    }
		
		systemSpace = new CIMNameSpace(systemData.getIPAddress(),systemData.getNamePath());
		try {
    		cc = systemData.getCIMClient();  
    		co = new CIMObjectPath();
    		co.setNameSpace(systemSpace.getNameSpace());
    		co.setHost(systemSpace.getHost());
    		co.setObjectName("LSI_UnitaryComputerSystem");
    		Enumeration en = cc.enumInstances(co,false);
    		
    		CIMInstance ci;
		    CIMValue cv1;
    		
    		// With several instances, Name keeps the value from the last one that has a non-null
    		// Name.
    		while (en.hasMoreElements()) {
    		    ci = cc.getInstance((CIMObjectPath)en.nextElement(),false);
    		    
	            if ((cv1 = ci.getProperty("Name").getValue()) != null) {
	                Name = cv1.getValue().toString();
	            }
    		}

		    co.setObjectName("LSI_OperatingSystem");
		    en = cc.enumInstances(co,false);
   		
    		while (en.hasMoreElements()) {
    		    CIMObjectPath tempCO = (CIMObjectPath)en.nextElement();
	            // OSKeys is overwritten for each instance, so with several OS instances the last
	            // one's keys are what checkRediscoveryCount addresses.
	            OSKeys = tempCO.getKeys();
	            ci = cc.getInstance(tempCO,false);
	   		    if ((cv1 = ci.getProperty("OSType").getValue()) != null) {
	                // Only the codes 18, 36 and 58 map to bundle strings; any other code uses
	                // OtherTypeDescription, and when that is null too OSType keeps its previous
	                // value.
	                switch (((UnsignedInt16)cv1.getValue()).intValue()) {
	                    case 18: 
	                        OSType = resMessageBundle.getString("Windows_NT");
	                        break;
	                    case 36: 
	                        OSType = resMessageBundle.getString("Linux");
	                        break;
	                    case 58: 
	                        OSType = resMessageBundle.getString("Operating_System1");
	                        break;
	                    default:
	                        if ((cv1 = ci.getProperty("OtherTypeDescription").getValue()) != null) {
		                        OSType = cv1.getValue().toString(); 
		                    } 
		            }
		        }
		        cp = ci.getProperty("Version");
		        cv1 = cp.getValue();
	            // Version is set only when both the CIMValue and the value inside it are non-null.
	            if (cv1 != null && cp.getValue().getValue() != null) {
	                Version = cv1.getValue().toString();
	            }
	            
	            if ((cv = ci.getProperty("RediscoveryCount").getValue()) != null) {
	                RediscoveryCount = ((UnsignedInt32)cv.getValue()).intValue();
                }
                if ((cv = ci.getProperty("DataIsAccurate").getValue()) != null) {
                    isDataAccurate = ((Boolean)cv.getValue()).booleanValue();
                }
                if ((cv = ci.getProperty("RescanTimerSetting").getValue()) != null) {
                    RediscoveryTimerSetting = ((UnsignedInt32)cv.getValue()).intValue();
                }
                if ((cv = ci.getProperty("LocalDateTime").getValue()) != null) {
                    LocalDateTime = ((CIMDateTime)cv.getValue()).getCalendar();
                }
                
                // With inaccurate data the method stops here without throwing and without setting
                // the OK message, e.g. a timer setting of 5 gives the busy message followed by "5"
                // and the localized word for minutes.
                if (!isDataAccurate)  {
	                iconStatus = FAILURE;
	                String _Minute_In_Plural = resMessageBundle.getString("Minute_In_Plural");
                    String RediscoveryTimerSetting_String = (new Integer(RediscoveryTimerSetting).toString() + " " + _Minute_In_Plural); 
                	setSystemConnection(SystemConnectionBusy + RediscoveryTimerSetting_String); 
	                systemData.getLSISystem().setRediscoveryCount(-1);
	                return;
	            }
	        }
        }
        catch (CIMException e) {
            if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {   
                System.out.println("\nLSISystem - CIMError in getSystemInfo: " + e);
            }
            setSystemConnection(SystemConnectionNoProvider);
            systemData.getLSISystem().setRediscoveryCount(-1);
            throw e;
        }
    	catch (Exception e) {
    		if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {   
    	        System.out.println("\nLSISystem - Error in getSystemInfo: " + e);
            }
    	
    		setSystemConnection(SystemConnectionUnknown);
		    systemData.getLSISystem().setRediscoveryCount(-1);
		    throw new CIMException();
		}
        // Reached only when both enumerations finished and no instance reported inaccurate data,
        // including when no OS instance was returned.
        setSystemConnection(SystemConnectionOK);
	}    
	
	/**
	 * getTimedoutCounter() returns how many time we timed out.
	 *
	 */
	
	public int getTimedoutCounter() {
	
	    // Cumulative since construction, as nothing in this class resets it.
	    return timedOutCounter;
	
	}
	
	public String getVersion() {
        
        return Version;
            
    }
	
	
	/**
	 * isDataAccurate() returns whether the CIM system thinks the data is accurate. False indicates the system is
	 * in an intermediate state and may be difficult to get information from.
	 *
	 */
	
	public boolean isDataAccurate() {
	
	    return isDataAccurate;
	
	}


    public boolean isTruncated() {
	    return truncated;
    }
    
	

	/**
	 * Finds the first device identity whose SystemElement key values all appear among keyVector's
	 * key values, takes its SameElement reference, and removes the first SCSI controller path
	 * whose key values contain SameElement's. Both caches are awaited first. Without a matching
	 * identity or controller, nothing is removed.
	 */
	public void removeSCSIadapter (LSIHashData systemData, Vector keyVector) {
	    
	    CIMObjectPath temp_object = null;
	    CIMInstance deviceIdentity = null;
	    CIMProperty temp_scp = null;
	    int i;
	    
	    synchronized (systemData.getSCSICache().getSCSIControllerLock()) {
	        while (systemData.getSCSICache().getEnumSCSIController() == null) {
	            try {
	                systemData.getSCSICache().getSCSIControllerLock().wait();
	            }
	            catch (InterruptedException e) {}
	            
	        }
	    }
	    	    
	    synchronized (systemData.getFCCache().getDeviceIdentityLock()) {
	        while (systemData.getFCCache().getEnumDeviceIdentity() == null) {
	            try {
	                systemData.getFCCache().getDeviceIdentityLock().wait();
	            }
	            catch (InterruptedException e) {}
	            
	        }
	    }
	    
	    Iterator j = systemData.getFCCache().getInstDeviceIdentity().iterator();
	    while (j.hasNext()) {
	        deviceIdentity = (CIMInstance)j.next();
	        temp_scp = deviceIdentity.getProperty("SystemElement");
	        if (LSIUtil.getKeyValues(keyVector).containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(temp_scp.getValue().getValue().toString())))) {
	            temp_scp = deviceIdentity.getProperty("SameElement");
	            break;
	        }
	        // Clearing the property on each non-matching pass means it is non-null after the loop
	        // only when a match caused the break.
	        temp_scp = null;
	    }
	    if (temp_scp != null) {
	        j = systemData.getSCSICache().getEnumSCSIController().iterator();
	        i = 0;
	        while (j.hasNext()) {
	            temp_object = (CIMObjectPath) j.next();
	            if (LSIUtil.getKeyValues(temp_object.getKeys()).containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(temp_scp.getValue().getValue().toString())))) {
	                // Removal is by position in the shared SCSI cache list, and the method returns
	                // right away so the iterator is not advanced after the list changes.
	                systemData.getSCSICache().getEnumSCSIController().remove(i);
	                return;
	            }
	            // i follows the position of temp_object so remove(i) drops the matching entry.
	            i ++;
	        }
	    }
	}
	
	/**
	 * setLocalDateTime() sets the local date and time.
	 *
	 */
	
	public void setLocalDateTime(Calendar lc) {
	    
	    LocalDateTime = lc;
	    
	}
	
	/**
	 * setRediscoveryCount() sets how many time the system has rediscovered.
	 *
	 */

	public void setRediscoveryCount(int i) {
        
       // Failure paths in this class store -1 here.
       RediscoveryCount = i;
            
    }
	
	    public void setSystemConnection(String temp) {
        
        // Called with one of the static connection messages, or the busy message with the timer
        // text appended.
        SystemConnection = temp;
            
    }

    /**
	 * setTruncated() sets whether the LSISystem was truncated or not.
	 *
	 */

    public void setTruncated(boolean b) {

        // Nothing else in this class reads or sets the flag; it is only stored for isTruncated.
        truncated = b;

    }

	 /**
	  * Same rule as the other inst getters: a live list, null until the magneto-optical class has
	  * been filled.
	  */
	 public ArrayList getInstMagnetoOpticalDrive() {
	        return refill_cache_inst_LSI_MagnetoOpticalDrive;
	 }

}
