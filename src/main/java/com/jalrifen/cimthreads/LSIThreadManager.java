package com.jalrifen.cimthreads;

import com.jalrifen.cimdata.LSISystem;
import com.jalrifen.cimdata.LSIUtil;
import com.jalrifen.cimgui.CommandLineParameters;

import java.util.HashMap;
import java.util.Iterator;

import org.snia.wbem.cim.CIMException;

//***********************************************************************
/**
 *  LSIThreadManager: Handles and manages running threads
 */
public class LSIThreadManager {
	
	/**
	 * Task kinds; LSITimedRescan passes TIMED_STATUS to LSIHashData.hasPriority to ask whether it
	 * may run.
	 */
	public static final int DISCOVERY = 0;
	public static final int TIMED_STATUS = 1;
	public static final int REDISCOVERY = 2;
	public static final int REFRESH = 3;
	public static final int DISCONNECT = 4;
	public static final int IMRESYNC = 5;
	public static final int AUTODISCOVERY = 6;
	
	/**
	 * Keyed by the system's IP address string, with an LSIHashData as each value; an address has
	 * at most one entry.
	 */
	private static HashMap systemThreadData = new HashMap();

	/**
	 * One timer runs the rescan and auto discovery tasks of every system.
	 */
	private static LSITimer timerThread = new LSITimer(true);
	
	// Create a single instance
	private static LSIThreadManager instance;

	//***********************************************************************
	/**
	 * getInstance: Create singleton instance of the class
	*/
	public static LSIThreadManager getInstance() {
		if (instance == null)
			instance = new LSIThreadManager();
		return instance;
	}

     
	// define Constructor as private to restrict object creation
    private LSIThreadManager() {
    }

    //***********************************************************************
	/**
	 * getSystemData: Retrieves a LSIHashData object from the external
	 * hashmap
	 * @param iPAddress - String containing the key to retrieve
	 * the LSIHashData object
	 * @return LSIHashData object contained in the hashKey passed in
	*/
    public static LSIHashData getSystemData(String iPAddress) {
    		// Returns null for an address with no entry; doDiscovery and doAutoDiscovery test for
    		// that, and the other callers expect the entry to exist.
    		return (LSIHashData)systemThreadData.get(iPAddress);
    	}

    //***********************************************************************
	/**
	 * statusChanged: Sets the status of a system in the LSIHashData object
    * @param 	boolean - true or false to be set in the LSIHashData
    * @param 	String - key to retrieve LSIHashData object
	*/
    public static void statusChanged(boolean isChanged, String iPAddress) {
    	    getSystemData(iPAddress).statusChanged(isChanged);
    }

    //***********************************************************************
	/**
	 * doDiscovery: Starts the discovery thread for the specified
    * system
	* @param	String - key to obtain LSIHashData object
	* @return	LSIHashData - Returns the LSIHashData object stored for the key
	*/
    public static LSIHashData doDiscovery(String iPAddress) {
    		LSIHashData systemData;
    		Thread discoveryThread;
	    	
    		systemData = getSystemData(iPAddress);
    		// Discovery starts only for a stored, database-valid, unconnected system with accurate
    		// data; otherwise nothing starts and the entry, possibly null, is still returned.
    		if ((systemData != null) && systemData.getDatabaseValid()
    				&& (systemData.getConnected() == false) && systemData.getLSISystem().isDataAccurate()) {

    		    	// Start the discovery thread
    			LSIThreadDiscovery discovery = new LSIThreadDiscovery(systemData);
    			discoveryThread = new Thread(discovery);
    			// Daemon, so a running discovery does not keep the JVM alive.
    			discoveryThread.setDaemon(true);
    			discoveryThread.start();
    		}
    	    
    		return(systemData);
	}
	
    /**
     * Sets the time on one system, then gives every stored system a fresh rescan task at its own
     * rescan time in place of the cancelled one.
     */
    public void setSystemRefreshTime(int refreshTime, String iPAddress ) {
		//time in milliseconds

		// Set the refresh value for this object
	    getSystemData(iPAddress).setRescanTime(refreshTime);

		Iterator iterator = systemThreadData.values().iterator();
		// iterate through the hash
		while (iterator.hasNext()) {
			LSIHashData systemData = (LSIHashData) iterator.next();
			// stop the current rescan task and register its replacement
			systemData.getRescanTask().cancel();
			LSITimedRescan rescan = new LSITimedRescan(systemData.getSystemName());
			systemData.addRescanTask(rescan);
			// Delay 0, so the first rescan fires at once, then every getRescanTime() milliseconds.
			timerThread.schedule(rescan, 0, systemData.getRescanTime());
		}
	}
	
    
    public static void removeSystem(String ipAddress) {
		systemThreadData.remove(ipAddress);
    }
    
    //***********************************************************************
	/**
	 * doDisconnect: Stops all running threads, cancels the timer task, 
    * and removes the LSIHashData object from the external HashMap
	 * @param String - systemKey representing a specific system
	 */
    public static void doDisconnect(String iPAddress) {

    		// Does nothing while a disconnect is pending or running; otherwise blocks the caller
    		// until every worker stops, then drops the entry.
    		LSIHashData systemData;
    		
    		//Get system to disconnect
    		systemData = getSystemData(iPAddress);

    		// Only proceed if a disconnect is not already pending or running
    		if ((systemData.getDisconnect() != LSIHashData.THREAD_PENDING) &&
    				(systemData.getDisconnect() != LSIHashData.THREAD_RUNNING)) {
    	    		// Marked before the interrupts are set, so a second call during the wait
    	    		// returns at once.
    	    		systemData.setDisconnect(LSIHashData.THREAD_RUNNING);
    	    
    	    	//Set flag to stop LSIThreadDiscovery thread if still running
	    		systemData.setDiscoveryInterrupt(true);
	    		systemData.setRescanInterrupt(true);
	    		systemData.setIMResyncInterrupt(true);
	    		// stop auto discovery
	    		systemData.setAutoDiscoveryInterrupt(true);

	    		// Cancelled first so the timer fires no new rescan while this waits.
	    		systemData.getRescanTask().cancel();
	    		// Cancel the AutoDiscovery task if one is scheduled
	    		if (systemData.getAutoDiscTask() != null)
	    			systemData.getAutoDiscTask().cancel();
	    		
	    		// Polls every 100 ms until discovery, timed rescan, IM resync and auto discovery
	    		// are each NOT_RUNNING or COMPLETE.
	    		while (((systemData.getDiscovery() != LSIHashData.THREAD_NOT_RUNNING) &&
	    				(systemData.getDiscovery() != LSIHashData.THREAD_COMPLETE)) ||
	    				((systemData.getTimedRescan() != LSIHashData.THREAD_NOT_RUNNING) &&
	    				(systemData.getTimedRescan() != LSIHashData.THREAD_COMPLETE)) ||
		    			((systemData.getIMResync() != LSIHashData.THREAD_NOT_RUNNING) &&
		    			(systemData.getIMResync() != LSIHashData.THREAD_COMPLETE)) ||
		    			((systemData.getAutoDiscovery() != LSIHashData.THREAD_NOT_RUNNING) &&
		    	    		(systemData.getAutoDiscovery() != LSIHashData.THREAD_COMPLETE))) {
	    			try {Thread.sleep(100);} catch (InterruptedException e) {}
	    		}
	    				
	        	    	//Remove from systemThreadData - this removes disconnected systems from the list		
	    		removeSystem(iPAddress);	    		    		
    		}
    }

    //***********************************************************************
	/**
	 * doRefresh: Stops all running threads for  system - completes
    * a disconnect.  Then performs the steps listed under doConnect
    * and restarts discovery for the  system
	 * @param String - system key represening a specific system
	 */
    public static void doRefresh(String iPAddress) {
    	    	
	    	LSIHashData systemData = null;
		
	    	// Read before doDisconnect removes the entry; this object still supplies the host name
	    	// for the reconnect.
	    	systemData = getSystemData(iPAddress);
		
	    	// Call doDisconnect() to wait for threads to stop
	    doDisconnect(iPAddress);
	    			    		
	    // Perform doConnect steps
	    try {
	    	// A failure is ignored: no entry is stored, so doDiscovery then finds null and starts
	    	// nothing.
	    	checkValidHashData(systemData.getHostName(), iPAddress, LSIUtil.getNameSpace(), CommandLineParameters.getRefreshTime());
	    } catch (CIMException e) {
	    }
	    doDiscovery(iPAddress);
    }

    /**
     * Like doRefresh, but it leaves the disconnect state and auto discovery alone and polls every
     * 500 ms. LSITimedRescan calls this from the timer thread.
     */
    public static void doRediscRefresh(String iPAddress) {
	    // Set the interrupt flags for the threads
    	LSIHashData systemData;
	
    	systemData = getSystemData(iPAddress);
	
    	// Set the interrupt
    	systemData.setDiscoveryInterrupt(true);
    	systemData.setRescanInterrupt(true);
    	systemData.setIMResyncInterrupt(true);
    	
    	while (((systemData.getDiscovery() != LSIHashData.THREAD_NOT_RUNNING) &&
	    			(systemData.getDiscovery() != LSIHashData.THREAD_COMPLETE)) ||
	    			((systemData.getTimedRescan() != LSIHashData.THREAD_NOT_RUNNING) &&
	    			(systemData.getTimedRescan() != LSIHashData.THREAD_COMPLETE)) ||
	    			((systemData.getIMResync() != LSIHashData.THREAD_NOT_RUNNING) &&
	    			(systemData.getIMResync() != LSIHashData.THREAD_COMPLETE))) {
    				try{Thread.sleep(500);} catch (InterruptedException e) {}
    	}

	    // Stop LSI timed rescan so that a new task instance can be scheduled
	    // next time in checkValidHashData.
	    systemData.getRescanTask().cancel();

	    // Removed before checkValidHashData so the address is not seen as a duplicate and a new
	    // entry is built.
	    removeSystem(iPAddress);

	    // just call the connect
	    try {
	    	checkValidHashData(systemData.getHostName(), iPAddress, LSIUtil.getNameSpace(), 
	    			CommandLineParameters.getRefreshTime());
	    } catch (CIMException e) {
	    }
	    doDiscovery(iPAddress);
    }

    //***********************************************************************
	/**
	 * checkDuplicateHashData: Determines whether the requested agent name
    * exists in the external HashMap
	* @param	String - system name (IP address)
	*/
    public static synchronized boolean checkDuplicateHashData(String iPAddress) {
    		boolean found = false;
    		
	    if (systemThreadData.containsKey(iPAddress))
	    		found	= true;
	    
	    return found;
    }
    
    /**
     * Schedules a one-shot auto discovery 1000 ms from now; a missing or invalid entry is skipped.
     */
    public static void doAutoDiscovery(String iPAddress) {

    		LSIHashData systemData;
    		
    		//Get system to refresh
    		systemData = getSystemData(iPAddress);
    		
			if ((systemData != null) && systemData.getDatabaseValid()) {

				LSIAutoDiscovery autoDiscovery = new LSIAutoDiscovery(systemData.getIPAddress());
				//	Add the auto discovery task to the running task list in hashData object				
				systemData.addAutoDiscTask(autoDiscovery);
				// 	Add the task to the timer
				timerThread.schedule(autoDiscovery,1000);
				
			}
    }
    
    //***********************************************************************
	/**
	 * addHashData: This method is used to add a value to systemThreadData
	 * and schedule the task to run
	 * @param LSIHashData hashData - this is the data to be stored for
	 * a given host system
	 */
    public static void addHashData (LSIHashData hashData, int rescanTime) {
    		
		// An address that is already stored is ignored. The first rescan runs after 60000 ms (one
		// minute), then every rescanTime ms.
		if (!systemThreadData.containsKey(hashData.getIPAddress())) {
			LSITimedRescan rescan = new LSITimedRescan(hashData.getIPAddress());
			//  Set the TimedRescan task in the hash data object
			hashData.addRescanTask(rescan);
			// schedule the rescan on timer thread
			timerThread.schedule(rescan, 60000, rescanTime);
			//Insert LSIHashData object into the external HashMap
			systemThreadData.put(hashData.getIPAddress(), hashData);
	    }
    }
    
    //***********************************************************************
	/**
	 * checkValidHashData: This method is used to store system data for a
	 * valid host system
	 * @param hostName - name of host system
	 * @param iPAddress - ip address of host system
	 * @param nameSpace - name space of host system
	 * @param rescanTime - the amount of time for the status rescan
	 * @throws CIMException 
	 */
	public static synchronized boolean checkValidHashData(String hostName, String iPAddress,
							String nameSpace, int rescanTime) throws CIMException {

	    // Returns true when the address already had an entry and nothing changed, false when a new
	    // entry was stored.
	    boolean isDuplicate = false;

	    // check if this system has already been established
	    if (!checkDuplicateHashData(iPAddress)) {

			LSISystem LSIsystem;
			LSIsystem = new LSISystem(iPAddress);
			LSIHashData hashData = new LSIHashData(LSIsystem);

			//Set values for hashData object
			hashData.setHostName(hostName);
			hashData.setIPAddress(iPAddress);
			hashData.setNamePath(nameSpace);
			
			//Validate IP address and obtain system information
			try {
				// Any failure here propagates before addHashData, so no entry is left behind.
				hashData.getLSISystem().getSystemInfo(hashData);
			} catch (CIMException e) {
				throw e;
			}
			
			addHashData(hashData, rescanTime);
	    
		    // Set only after the entry is stored; until then doDiscovery and doAutoDiscovery skip
		    // the system.
		    hashData.setDatabaseValid(true);    
	    }
	    
	    else {
		    isDuplicate = true;
	    }

		return(isDuplicate);		    	    	
    }

}
