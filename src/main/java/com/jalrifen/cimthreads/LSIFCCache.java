/*
 * Loads a per-host cache of eight LSI Fibre Channel CIM classes on a discovery thread. run opens
 * one CIMClient to the namespace built from the LSIHashData address and name path. It then takes
 * the classes in a fixed order: it enumerates each class's instance paths into a cache_enum list
 * and fetches each full instance into the matching cache_inst list. A class is loaded only while
 * its enum list is still null, inside a block synchronized on that class's Boolean lock object,
 * and each block ends with notifyAll on that object. The discovery thread count in LSIHashData
 * goes up at the start of run, under the LSICache threads-outstanding lock, and comes down either
 * at the end of run or inside exitNow. LSICache also collects the exceptions and user messages.
 */
package com.jalrifen.cimthreads;

import com.jalrifen.cimdata.LSIUtil;
import com.jalrifen.cimgui.CIMLSIBrowser;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMClient;

public class LSIFCCache implements Runnable {

	/**
	 * Created at the start of run and closed when run leaves. It stays null if the constructor
	 * call fails, which is why both close calls test for null.
	 */
	private CIMClient cc					= null;
	    
	/**
	 * Built once in the two-argument constructor. run takes its namespace string for the object
	 * path used for every class.
	 */
	private CIMNameSpace ns;

	/**
	 * Supplies host, name path, credentials and the interrupt flag, and holds the discovery thread
	 * count that run raises and lowers.
	 */
	private LSIHashData	aHashData;

	/**
	 * Shared with other discovery work: it receives exceptions and messages and owns the monitor
	 * that guards the thread count.
	 */
	private LSICache	aLsiCache;

	/**
	 * Each class has a pair of lists. cache_enum holds the CIMObjectPath values in enumeration
	 * order and cache_inst holds the CIMInstance fetched for each path in the same order. A null
	 * enum list means the class has not been attempted.
	 */
	private ArrayList	cache_enum_LSI_FibreChannelAdapter;

	private ArrayList	cache_inst_LSI_FibreChannelAdapter;

	private ArrayList	cache_enum_LSI_FibrePortOnFCAdapter;

	private ArrayList	cache_inst_LSI_FibrePortOnFCAdapter;

	private ArrayList	cache_enum_LSI_DeviceIdentity;
		
	private ArrayList	cache_inst_LSI_DeviceIdentity;
	
	private ArrayList	cache_enum_LSI_FibrePort;
	
	private ArrayList	cache_inst_LSI_FibrePort;
	
	private ArrayList	cache_enum_LSI_PortOnDevice;
	
	private ArrayList	cache_inst_LSI_PortOnDevice;
	
	private ArrayList	cache_enum_LSI_NetworkAdapterRedundancyComponent;
	
	private ArrayList	cache_inst_LSI_NetworkAdapterRedundancyComponent;
	
	private ArrayList	cache_enum_LSI_ExtraCapacityGroup;
	
	private ArrayList	cache_inst_LSI_ExtraCapacityGroup;
	
	private ArrayList	cache_enum_LSI_NetworkVirtualAdapter;
	
	private ArrayList	cache_inst_LSI_NetworkVirtualAdapter;
	
	/**
	 * These objects serve only as monitors. new Boolean gives each field a distinct object,
	 * whereas Boolean.valueOf(false) would return the one shared Boolean.FALSE and make all eight
	 * locks the same monitor.
	 */
	private Boolean		cache_enum_LSI_FibreChannelAdapter_Lock            = new Boolean(false);

	private Boolean		cache_enum_LSI_FibrePortOnFCAdapter_Lock           = new Boolean(false);

	private Boolean		cache_enum_LSI_DeviceIdentity_Lock				   = new Boolean(false);
	
	private Boolean		cache_enum_LSI_FibrePort_Lock					   = new Boolean(false);
	
	private Boolean		cache_enum_LSI_PortOnDevice_Lock                   = new Boolean(false);
	
	private Boolean		cache_enum_LSI_NetworkAdapterRedundancyComponent_Lock = new Boolean(false);
	
	private Boolean		cache_enum_LSI_ExtraCapacityGroup_Lock             = new Boolean(false);
	
	private Boolean		cache_enum_LSI_NetworkVirtualAdapter_Lock          = new Boolean(false);

	/**
	 * Loaded once when the class initializes, using the default locale. A missing bundle makes
	 * class initialization fail. Key Msg27 supplies the message recorded for read timeouts.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",
			Locale.getDefault());

	/**
	 * Leaves the host data, cache and namespace null, so run can only work after the two-argument
	 * constructor.
	 */
	public LSIFCCache() {
	}

	public LSIFCCache(LSIHashData hd, LSICache lc) {
		 aHashData = hd;
		 aLsiCache = lc;
		 // The namespace takes the address and name path as they are now; later changes to the
		 // host data do not reach it.
		 ns = new CIMNameSpace (aHashData.getIPAddress(),aHashData.getNamePath());
	}

	// On interrupt or earlier failure: release this thread's discovery count and close the client
	private boolean exitNow(CIMClient cf){

		// Called before and during each enumeration. A true result means discovery was interrupted
		// or hasCaughtExceptions reported a recorded failure.
		if (aHashData.getDiscoveryInterrupt() || aLsiCache.hasCaughtExceptions()) {			
			 
			// This decrement takes the place of the one at the end of run, because every caller
			// returns right after a true result. Doing both would count this thread out twice.
			synchronized (aLsiCache.getThreadsOutstandingLock()) {		       
				 aHashData.decrementDiscoveryThreadCount();
				 aLsiCache.getThreadsOutstandingLock().notifyAll();	
			}					
			

			// A failed close is swallowed so that the true result still reaches the caller.
			try {
				if (cf != null)
				  cf.close();
			} catch (CIMException e1) {
				
			}
			return true;
		 }
	
		return false;
	}

	/**
	 * The lock getters return the very objects run synchronizes on and notifies, so another thread
	 * can synchronize on one and wait for that class's block to finish.
	 */
	public synchronized Boolean getDeviceIdentityLock() {
		return cache_enum_LSI_DeviceIdentity_Lock;
	}

	/**
	 * The list getters return the live list, not a copy. A list is null before its class is
	 * attempted. These methods lock this object, not the class lock, so they can return a list
	 * that run is still adding to.
	 */
	public synchronized ArrayList getEnumDeviceIdentity() {
		return cache_enum_LSI_DeviceIdentity;
	}
	
	public synchronized ArrayList getEnumExtraCapacityGroup() {
		return cache_enum_LSI_ExtraCapacityGroup;
	}

	public synchronized ArrayList getEnumFibreChannelAdapter() {
		return cache_enum_LSI_FibreChannelAdapter;
	}

	public synchronized ArrayList getEnumFibrePort() {
		return cache_enum_LSI_FibrePort;
	}

	public synchronized ArrayList getEnumFibrePortOnFCAdapter() {
		return cache_enum_LSI_FibrePortOnFCAdapter;
	}

	public synchronized ArrayList getEnumNetworkAdapterRedundancyComponent() {
		return cache_enum_LSI_NetworkAdapterRedundancyComponent;
	}

	public synchronized ArrayList getEnumNetworkVirtualAdapter() {
		return cache_enum_LSI_NetworkVirtualAdapter;
	}

	public synchronized ArrayList getEnumPortOnDevice() {
		return cache_enum_LSI_PortOnDevice;
	}

	public synchronized Boolean getExtraCapacityGroupLock() {
		return cache_enum_LSI_ExtraCapacityGroup_Lock;
	}

	public synchronized Boolean getFibreChannelAdapterLock() {
		return cache_enum_LSI_FibreChannelAdapter_Lock;
	}

	public synchronized Boolean getFibrePortLock() {
		return cache_enum_LSI_FibrePort_Lock;
	}

	public synchronized Boolean getFibrePortOnFCAdapterLock() {
		return cache_enum_LSI_FibrePortOnFCAdapter_Lock;
	}

	/**
	 * Instance lists line up with the enum list of the same class: element i is the instance
	 * fetched for path i, for every iteration that completed.
	 */
	public synchronized ArrayList getInstDeviceIdentity() {
		return cache_inst_LSI_DeviceIdentity;
	}

	public synchronized ArrayList getInstExtraCapacityGroup() {
		return cache_inst_LSI_ExtraCapacityGroup;
	}

	public synchronized ArrayList getInstFibreChannelAdapter() {
		return cache_inst_LSI_FibreChannelAdapter;
	}

	public synchronized ArrayList getInstFibrePort() {
		return cache_inst_LSI_FibrePort;
	}

	public synchronized ArrayList getInstFibrePortOnFCAdapter() {
		return cache_inst_LSI_FibrePortOnFCAdapter;
	}

	public synchronized ArrayList getInstNetworkAdapterRedundancyComponent() {
		return cache_inst_LSI_NetworkAdapterRedundancyComponent;
	}

	public synchronized ArrayList getInstNetworkVirtualAdapter() {
		return cache_inst_LSI_NetworkVirtualAdapter;
	}

	public synchronized ArrayList getInstPortOnDevice() {
		return cache_inst_LSI_PortOnDevice;
	}

	public synchronized Boolean getNetworkAdapterRedundancyComponentLock() {
		return cache_enum_LSI_NetworkAdapterRedundancyComponent_Lock;
	}

	public synchronized Boolean getNetworkVirtualAdapterLock() {
		return cache_enum_LSI_NetworkVirtualAdapter_Lock;
	}

	public synchronized Boolean getPortOnDeviceLock() {
		return cache_enum_LSI_PortOnDevice_Lock;
	}

	/**
	 * The eight blocks below differ only in class name and fields. Each block holds only its own
	 * lock, so a thread waiting on a class that is already finished is not held up by later
	 * classes.
	 */
	public void run() {

		   // Counts the CIMExceptions caught across all eight classes during this run.
		   int errorCount = 0;
		   
	       // Reset to 0 before each enumeration and set to 1 once a path has been taken past the
	       // exit check. The catch blocks use it to tell a failure of enumInstances itself (0)
	       // from a failure while fetching instances (1).
	       int instanceFound = 0;
    
           // The count goes up before any network work, and notifyAll wakes threads waiting on the
           // outstanding-threads monitor.
           synchronized (aLsiCache.getThreadsOutstandingLock()) {		       
        	   aHashData.incrementDiscoveryThreadCount();	
        	   aLsiCache.getThreadsOutstandingLock().notifyAll();	           	
           }
           
           try {
        	   
        	   // If the connection fails here, the outer catch records it; no class is loaded, and
        	   // the count is still lowered at the end of run.
        	   cc = new CIMClient (ns, aHashData.getUserName(), aHashData.getPassword(), LSIUtil.getType());

		  // A single path object is reused: its namespace is set once here, and only the object
		  // name changes from class to class.
		  CIMObjectPath objectPath = new CIMObjectPath();

		  objectPath.setNameSpace(ns.getNameSpace());		

		  // First LSI_FibreChannelAdapter

		  synchronized (cache_enum_LSI_FibreChannelAdapter_Lock) {

		     // A non-null list means the class was already attempted, so the block is skipped. The
		     // lists are created before the CIM call, so a failed attempt leaves an empty or
		     // partial list that is not retried.
		     if (cache_enum_LSI_FibreChannelAdapter == null) {

			    objectPath.setObjectName("LSI_FibreChannelAdapter");
			    
				try {
					
					// Notify before returning so that threads waiting on this class lock are
					// woken. exitNow has already lowered the count and closed the client.
					if (exitNow(cc)) {
       	            	cache_enum_LSI_FibreChannelAdapter_Lock.notifyAll();
       	            	return;	

	       	         }

					cache_enum_LSI_FibreChannelAdapter = new ArrayList();

					cache_inst_LSI_FibreChannelAdapter = new ArrayList();

					// Each element is cast to CIMObjectPath. Any other element type throws
					// ClassCastException, which skips to the outer catch and ends the remaining
					// classes.
					Enumeration list = cc.enumInstances(objectPath, false);
					
					instanceFound = 0;

					while (list.hasMoreElements()) {

						CIMObjectPath deviceOP = (CIMObjectPath) list.nextElement();

						// The path is stored before the exit check, so an early return leaves one
						// more path than instances.
						cache_enum_LSI_FibreChannelAdapter.add(deviceOP);

						if (exitNow(cc)) {
		 					cache_enum_LSI_FibreChannelAdapter_Lock.notifyAll();
		 					return;
		 				}
						
						instanceFound = 1;

						// One round trip per path. If this call throws, the instance list stays
						// one shorter than the path list.
						CIMInstance arrayInst = cc.getInstance(deviceOP, false);

						cache_inst_LSI_FibreChannelAdapter.add(arrayInst);

					}

			     } catch (CIMException e) {
			    	 
			    	 // The branches below only decide what to report; either way, run moves on to
			    	 // the next class.
			    	 errorCount++;
			    	 
			    	
			    	// A timeout is recognised only by this exact exception text; any other wording
			    	// falls to the else branch.
			    	if (e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) { 			    				    				    			
					    aLsiCache.getExceptionList().add(e);
	             	    aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
					}else {				
	                    
	              	 
					 // Reports only when the first getInstance fails. Example: one path is
					 // enumerated (instanceFound 1) and no instance is stored yet, so the message
					 // is added. If enumInstances throws, instanceFound is 0 and nothing is added.
					 // If the second getInstance fails, the list already holds one instance and
					 // nothing is added.
					 if (instanceFound != 0 && cache_inst_LSI_FibreChannelAdapter.isEmpty()) {
				       
				    	aLsiCache.getExceptionList().add(e);
					    aLsiCache.getErrorMessageList().add("An instance of "+"FibreChannelAdapter"+" of FC Cache is not found");
  				          instanceFound  = 0;				       
				     }
				     			                   
					}				
								
			      } 			     
	         
	      
			} 
		       
		        // Runs whether the class was loaded, skipped or ended by a CIMException, and wakes
		        // threads waiting on this class lock.
		        cache_enum_LSI_FibreChannelAdapter_Lock.notifyAll();
		        		  
		  }
		 
	      //Second LSI_FibrePortOnFCAdapter

		  synchronized (cache_enum_LSI_FibrePortOnFCAdapter_Lock) {
		  				
			 // Same steps as the adapter block above, now for port-on-adapter associations. It
			 // reuses the shared client and the path object, whose object name is replaced below.
			 if (cache_enum_LSI_FibrePortOnFCAdapter == null) {
				  
			   objectPath.setObjectName("LSI_FibrePortOnFCAdapter");

				try {
					
					if (exitNow(cc)) {
       	            	cache_enum_LSI_FibrePortOnFCAdapter_Lock.notifyAll();
       	            	return;	

	       	         }

					cache_enum_LSI_FibrePortOnFCAdapter = new ArrayList();

					cache_inst_LSI_FibrePortOnFCAdapter = new ArrayList();

					Enumeration list = cc.enumInstances(objectPath, false);
					
					instanceFound = 0;

					while (list.hasMoreElements()) {

						CIMObjectPath deviceOP = (CIMObjectPath) list.nextElement();

						cache_enum_LSI_FibrePortOnFCAdapter.add(deviceOP);

						if (exitNow(cc)) {
		 					cache_enum_LSI_FibrePortOnFCAdapter_Lock.notifyAll();
		 					return;
		 				}
						
						instanceFound = 1;

						CIMInstance arrayInst = cc.getInstance(deviceOP, false);

						cache_inst_LSI_FibrePortOnFCAdapter.add(arrayInst);

					}

				} catch (CIMException e) {
					errorCount++;
			    	 
				    // Same exact-text timeout test as for the adapters; a timeout stores the
				    // exception and the Msg27 text.
				    if (e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) { 			    				    				    			
				           aLsiCache.getExceptionList().add(e);
				           aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
		    		}else {
				     
				
		              if (instanceFound != 0 && cache_inst_LSI_FibrePortOnFCAdapter.isEmpty()) {
		        
	          			aLsiCache.getExceptionList().add(e);
			            aLsiCache.getErrorMessageList().add("An instance of "+"FibrePortOnFCAdapter"+" of FC Cache is not found");
		  				instanceFound = 0;
		        
		              }
				     }	
						
				} 
		
			 }
			  		 
		      // Wakes waiters on this class lock after a load, a skip or a CIMException alike.
		      cache_enum_LSI_FibrePortOnFCAdapter_Lock.notifyAll();

		  }		  
		
		// Third LSI_DeviceIdentity

		synchronized (cache_enum_LSI_DeviceIdentity_Lock) {

			// Device identities go through the same sequence. A partial list left by an early
			// return stays non-null and is not retried.
			if (cache_enum_LSI_DeviceIdentity == null) {

				objectPath.setObjectName("LSI_DeviceIdentity");

				try {
					
					if (exitNow(cc)) {
       	            	cache_enum_LSI_DeviceIdentity_Lock.notifyAll();
       	            	return;	

	       	         }

					cache_enum_LSI_DeviceIdentity = new ArrayList();

					cache_inst_LSI_DeviceIdentity = new ArrayList();

					Enumeration list = cc.enumInstances(objectPath, false);
					
					instanceFound = 0;

					while (list.hasMoreElements()) {

						CIMObjectPath deviceOP = (CIMObjectPath) list.nextElement();

						cache_enum_LSI_DeviceIdentity.add(deviceOP);

						if (exitNow(cc)) {
		 					cache_enum_LSI_DeviceIdentity_Lock.notifyAll();
		 					return;
		 				}
						
						instanceFound = 1;

						CIMInstance arrayInst = cc.getInstance(deviceOP, false);

						cache_inst_LSI_DeviceIdentity.add(arrayInst);

					}

				} catch (CIMException e) {
					errorCount++;
			    	 
				    if (e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) { 			    				    				    			
				           aLsiCache.getExceptionList().add(e);
				           aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
		    		}else {
				
		        
					// As for the adapters, only a failure on the first getInstance after
					// enumeration is reported.
					if (instanceFound != 0 && cache_inst_LSI_DeviceIdentity.isEmpty()) {

						aLsiCache.getExceptionList().add(e);
		                aLsiCache.getErrorMessageList().add("An instance of "+"DeviceIdentity"+" of FC Cache is not found");
						instanceFound = 0;

					}
				}	

				}
			}

		    cache_enum_LSI_DeviceIdentity_Lock.notifyAll();

		}

		 //Fourth LSI_FibrePort

	     synchronized (cache_enum_LSI_FibrePort_Lock) {

	    	 // Same sequence for LSI_FibrePort, under its own lock.
	    	 if (cache_enum_LSI_FibrePort == null) {

	    		 objectPath.setObjectName("LSI_FibrePort");

	    		 try {
					
	    			if (exitNow(cc)) {
	       	            cache_enum_LSI_FibrePort_Lock.notifyAll();
	       	            return;	

		       	       }

	    			 cache_enum_LSI_FibrePort = new ArrayList();

					 cache_inst_LSI_FibrePort = new ArrayList();

					 Enumeration list = cc.enumInstances(objectPath, false);
					
					 instanceFound = 0;

					 while (list.hasMoreElements()) {

						CIMObjectPath deviceOP = (CIMObjectPath) list.nextElement();

						cache_enum_LSI_FibrePort.add(deviceOP);

						if (exitNow(cc)) {
		 					cache_enum_LSI_FibrePort_Lock.notifyAll();
		 					return;
		 				}
						
						instanceFound = 1;

						CIMInstance arrayInst = cc.getInstance(deviceOP, false);

						cache_inst_LSI_FibrePort.add(arrayInst);

					}

				} catch (CIMException e) {
					errorCount++;
			    	 
				    if (e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) { 			    				    				    			
				           aLsiCache.getExceptionList().add(e);
				           aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
		    		}else {		     
				
					// The report is limited to a first-instance failure, as in the blocks above.
					if (instanceFound != 0 && cache_inst_LSI_FibrePort.isEmpty()) {
		
						aLsiCache.getExceptionList().add(e);
		                aLsiCache.getErrorMessageList().add("An instance of FibrePort"+" of FC Cache is not found");
						instanceFound = 0;

					}

				    }
	    		 }

	    	 }

	            cache_enum_LSI_FibrePort_Lock.notifyAll();

	     }
	     
	     //Fifth LSI_PortOnDevice

	     synchronized (cache_enum_LSI_PortOnDevice_Lock) {

	    	 // Same sequence for LSI_PortOnDevice, under its own lock.
	    	 if (cache_enum_LSI_PortOnDevice == null) {

	    		 objectPath.setObjectName("LSI_PortOnDevice");

	    		 try {
					
	    			if (exitNow(cc)) {
	       	            cache_enum_LSI_PortOnDevice_Lock.notifyAll();
	       	            return;	

		       	       }

	    			 cache_enum_LSI_PortOnDevice = new ArrayList();

					 cache_inst_LSI_PortOnDevice = new ArrayList();

					 Enumeration list = cc.enumInstances(objectPath, false);
					
					 instanceFound = 0;

					 while (list.hasMoreElements()) {

						CIMObjectPath deviceOP = (CIMObjectPath) list.nextElement();

						cache_enum_LSI_PortOnDevice.add(deviceOP);

						if (exitNow(cc)) {
		 					cache_enum_LSI_PortOnDevice_Lock.notifyAll();
		 					return;
		 				}
						
						instanceFound = 1;

						CIMInstance arrayInst = cc.getInstance(deviceOP, false);

						cache_inst_LSI_PortOnDevice.add(arrayInst);

					}

				} catch (CIMException e) {
					errorCount++;
			    	 
				    if (e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) { 			    				    				    			
				           aLsiCache.getExceptionList().add(e);
				           aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
		    		}else {		     
				
					if (instanceFound != 0 && cache_inst_LSI_PortOnDevice.isEmpty()) {
		
						aLsiCache.getExceptionList().add(e);
		                aLsiCache.getErrorMessageList().add("An instance of PortOnDevice"+" of FC Cache is not found");
						instanceFound = 0;

					}

				    }
	    		 }
	           }

	            cache_enum_LSI_PortOnDevice_Lock.notifyAll();

	     }
	     
	     // Sixth LSI_NetworkAdapterRedundancyComponent

	     synchronized (cache_enum_LSI_NetworkAdapterRedundancyComponent_Lock) {

	    	 // Same sequence for LSI_NetworkAdapterRedundancyComponent, under its own lock.
	    	 if (cache_enum_LSI_NetworkAdapterRedundancyComponent == null) {

	    		 objectPath.setObjectName("LSI_NetworkAdapterRedundancyComponent");

	    		 try {
					
	    			if (exitNow(cc)) {
	       	            cache_enum_LSI_NetworkAdapterRedundancyComponent_Lock.notifyAll();
	       	            return;	

		       	       }

	    			 cache_enum_LSI_NetworkAdapterRedundancyComponent = new ArrayList();

					 cache_inst_LSI_NetworkAdapterRedundancyComponent = new ArrayList();

					 Enumeration list = cc.enumInstances(objectPath, false);
					
					 instanceFound = 0;

					 while (list.hasMoreElements()) {

						CIMObjectPath deviceOP = (CIMObjectPath) list.nextElement();

						cache_enum_LSI_NetworkAdapterRedundancyComponent.add(deviceOP);

						if (exitNow(cc)) {
		 					cache_enum_LSI_NetworkAdapterRedundancyComponent_Lock.notifyAll();
		 					return;
		 				}
						
						instanceFound = 1;

						CIMInstance arrayInst = cc.getInstance(deviceOP, false);

						cache_inst_LSI_NetworkAdapterRedundancyComponent.add(arrayInst);

					}

				} catch (CIMException e) {
					errorCount++;
			    	 
				    if (e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) { 			    				    				    			
				           aLsiCache.getExceptionList().add(e);
				           aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
		    		}else {		     
				
					if (instanceFound != 0 && cache_inst_LSI_NetworkAdapterRedundancyComponent.isEmpty()) {
		
						aLsiCache.getExceptionList().add(e);
		                aLsiCache.getErrorMessageList().add("An instance of NetworkAdapterRedundancyComponent"+" of FC Cache is not found");
						instanceFound = 0;

					}

				    }
	    		 }
	           }

	            cache_enum_LSI_NetworkAdapterRedundancyComponent_Lock.notifyAll();

	     }
	     
	     //Seventh LSI_ExtraCapacityGroup

	     synchronized (cache_enum_LSI_ExtraCapacityGroup_Lock) {

	    	 // Same sequence for LSI_ExtraCapacityGroup, under its own lock.
	    	 if (cache_enum_LSI_ExtraCapacityGroup == null) {

	    		 objectPath.setObjectName("LSI_ExtraCapacityGroup");

	    		 try {
					
	    			if (exitNow(cc)) {
	       	            cache_enum_LSI_ExtraCapacityGroup_Lock.notifyAll();
	       	            return;	

		       	       }

	    			 cache_enum_LSI_ExtraCapacityGroup = new ArrayList();

					 cache_inst_LSI_ExtraCapacityGroup = new ArrayList();

					 Enumeration list = cc.enumInstances(objectPath, false);
					
					 instanceFound = 0;

					 while (list.hasMoreElements()) {

						CIMObjectPath deviceOP = (CIMObjectPath) list.nextElement();

						cache_enum_LSI_ExtraCapacityGroup.add(deviceOP);

						if (exitNow(cc)) {
		 					cache_enum_LSI_ExtraCapacityGroup_Lock.notifyAll();
		 					return;
		 				}
						
						instanceFound = 1;

						CIMInstance arrayInst = cc.getInstance(deviceOP, false);

						cache_inst_LSI_ExtraCapacityGroup.add(arrayInst);

					}

				} catch (CIMException e) {
					errorCount++;
			    	 
				    if (e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) { 			    				    				    			
				           aLsiCache.getExceptionList().add(e);
				           aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
		    		}else {		     
				
					if (instanceFound != 0 && cache_inst_LSI_ExtraCapacityGroup.isEmpty()) {
		
						aLsiCache.getExceptionList().add(e);
		                aLsiCache.getErrorMessageList().add("An instance of ExtraCapacityGroup"+" of FC Cache is not found");
						instanceFound = 0;

					}

				    }
	    		 }
	           }

	            cache_enum_LSI_ExtraCapacityGroup_Lock.notifyAll();

	     }
	     
	    // Eight LSI_NetworkVirtualAdapter

	     synchronized (cache_enum_LSI_NetworkVirtualAdapter_Lock) {

	    	 // The last class follows the same sequence. After this block the count is lowered and
	    	 // the client is closed.
	    	 if (cache_enum_LSI_NetworkVirtualAdapter == null) {

	    		 objectPath.setObjectName("LSI_NetworkVirtualAdapter");

	    		 try {
					
	    			if (exitNow(cc)) {
	       	            cache_enum_LSI_NetworkVirtualAdapter_Lock.notifyAll();
	       	            return;	

		       	       }

	    			 cache_enum_LSI_NetworkVirtualAdapter = new ArrayList();

					 cache_inst_LSI_NetworkVirtualAdapter = new ArrayList();

					 Enumeration list = cc.enumInstances(objectPath, false);
					
					 instanceFound = 0;

					 while (list.hasMoreElements()) {

						CIMObjectPath deviceOP = (CIMObjectPath) list.nextElement();

						cache_enum_LSI_NetworkVirtualAdapter.add(deviceOP);

						if (exitNow(cc)) {
		 					cache_enum_LSI_NetworkVirtualAdapter_Lock.notifyAll();
		 					return;
		 				}
						
						instanceFound = 1;

						CIMInstance arrayInst = cc.getInstance(deviceOP, false);

						cache_inst_LSI_NetworkVirtualAdapter.add(arrayInst);

					}

				} catch (CIMException e) {
					errorCount++;
			    	 
				    if (e.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) { 			    				    				    			
				           aLsiCache.getExceptionList().add(e);
				           aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
		    		}else {		     
				
					if (instanceFound != 0 && cache_inst_LSI_NetworkVirtualAdapter.isEmpty()) {
		
						aLsiCache.getExceptionList().add(e);
		                aLsiCache.getErrorMessageList().add("An instance of NetworkVirtualAdapter"+" of FC Cache is not found");
						instanceFound = 0;

					}

				    }
	    		 }
	           }

	            cache_enum_LSI_NetworkVirtualAdapter_Lock.notifyAll();

	     }

           } catch (Exception e) {
        	   // Catches connection failures and unchecked exceptions, and stores them in the
        	   // shared exception list. The console print happens only when the browser's debug
        	   // flag is set.
        	   aLsiCache.getExceptionList().add(e);
        	   if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
        	      System.out.println("\nLSIFCCache - Error in run: "+e);
           }

        // The normal exit and the caught-exception exit lower the count here; exitNow exits have
        // already returned by this point.
        synchronized (aLsiCache.getThreadsOutstandingLock()) {			     
			 aHashData.decrementDiscoveryThreadCount();
			 aLsiCache.getThreadsOutstandingLock().notifyAll();
		}				
	

	    // Closed after the count is lowered, and a close failure is ignored.
	    try {
	    	if (cc != null)
	    	   cc.close();
	    } catch (CIMException e) {
	    	
	    }
	}
}
