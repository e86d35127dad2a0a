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

/**
 * This class caches the RAID related CIM objects (redundancy groups, spare groups
 * and their associations) of one LSI provider.
 *
 * Before and after invoking a CIM client operation, exitNow() is invoked to prepare for unwinding.
 * If there is an error, the unwinding code should notifyAll() and close the client.
 */
public class LSIRaidCache implements Runnable {
    
    //Bundle to retrieve messages from default locale
    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
    /**
     * Both stay null when the default constructor is used; run() and exitNow() dereference them,
     * so only instances built with the two-argument constructor can be run.
     */
    private LSIHashData aHashData = null;
    private LSICache aLsiCache = null;
    /**
     * Created in run() and closed either by exitNow() or at the end of run(); stays null if the
     * CIMClient constructor throws.
     */
    private CIMClient cc = null;
    private CIMNameSpace ns = null;

    /**
     * Each class has a path list and an instance list filled in step, entry i of the instance list
     * being read from path i. A null path list means the class is not cached yet; an empty list is
     * assigned before enumerating, so a later run skips the class even if that enumeration failed.
     */
    private ArrayList cache_enum_LSI_StorageRedundancyGroup = null;

    private ArrayList cache_inst_LSI_StorageRedundancyGroup = null;

    /**
     * Built with new Boolean rather than Boolean.valueOf so each lock is a distinct object; the
     * shared Boolean.FALSE would make every lock in every cache one monitor.
     */
    private Boolean cache_enum_LSI_StorageRedundancyGroup_Lock = new Boolean(false);
    private ArrayList cache_enum_LSI_BasedOn = null;

    private ArrayList cache_inst_LSI_BasedOn = null;

    private Boolean cache_enum_LSI_BasedOn_Lock = new Boolean(false);
    private ArrayList cache_enum_LSI_SpareGroup = null;

    private ArrayList cache_inst_LSI_SpareGroup = null;

    private Boolean cache_enum_LSI_SpareGroup_Lock = new Boolean(false);
    private ArrayList cache_enum_LSI_ActsAsSpare = null;

    private ArrayList cache_inst_LSI_ActsAsSpare = null;

    private Boolean cache_enum_LSI_ActsAsSpare_Lock = new Boolean(false);
    private ArrayList cache_enum_LSI_ExtentRedundancyComponent = null;

    private ArrayList cache_inst_LSI_ExtentRedundancyComponent = null;

    private Boolean cache_enum_LSI_ExtentRedundancyComponent_Lock = new Boolean(false);
    
    
    /**
     * Default Constructor
     */
    public LSIRaidCache() {
    }

    /**
     * LSIRaidCache Constructor
     *
     * @param                                aHash LSIHashData for this HBA
     *
     * @param                                aCache LSICache of objects on an HBA
     */
    public LSIRaidCache(LSIHashData aHash, LSICache aCache) {
        aHashData = aHash;
        aLsiCache = aCache;
        ns = new CIMNameSpace(aHashData.getIPAddress(), aHashData.getNamePath());
    }

    /**
     * This routine is invoked by the caller to check if it should exit
     * the current thread.
     *
     * This routine is invoked before and after critical LSIProvider interactions.
     *
     * If there are any Exceptions or a Disovery interruption has been signalled,
     * this routine will synchronize on the outstanding thread lock,
     * notifyAll(), and close the CIMClient.
     *
     * The caller should check for the return of this method and exit its thread appropriately.
     *
     * @param                                aCC CIMClient returned from CIMOM
     *
     * @return                                boolean true to exit
     */
    private boolean exitNow(CIMClient aCC) {
        if (aHashData.getDiscoveryInterrupt() || aLsiCache.hasCaughtExceptions()) {
            synchronized (aLsiCache.getThreadsOutstandingLock()) {
                // This decrement matches the increment in run(); after a true return the caller
                // must return at once and skip the decrement at the end of run(), or the count
                // drops twice.
                aHashData.decrementDiscoveryThreadCount();
                aLsiCache.getThreadsOutstandingLock().notifyAll();
            }
            if (aCC != null) {
                try {
                aCC.close();
                } catch (CIMException aCE) {
                    // No action.
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the monitor guarding the BasedOn lists; run() calls notifyAll() on it whenever it
     * leaves that block, so a reader can wait on it for the lists to be filled.
     */
    public synchronized Boolean getBasedOnLock() {
        return cache_enum_LSI_BasedOn_Lock;
    }

    public synchronized ArrayList getEnumBasedOn() {
        return cache_enum_LSI_BasedOn;
    }

    public synchronized ArrayList getEnumExtentRedundancyComponent() {
        return cache_enum_LSI_ExtentRedundancyComponent;
    }

    public synchronized ArrayList getEnumStorageRedundancyGroup() {
        return cache_enum_LSI_StorageRedundancyGroup;
    }

    public synchronized Boolean getExtentRedundancyComponentLock() {
        return cache_enum_LSI_ExtentRedundancyComponent_Lock;
    }

    public synchronized ArrayList getInstActsAsSpare() {
        return cache_inst_LSI_ActsAsSpare;
    }

    public synchronized ArrayList getInstBasedOn() {
        return cache_inst_LSI_BasedOn;
    }

    public synchronized ArrayList getInstExtentRedundancyComponent() {
        return cache_inst_LSI_ExtentRedundancyComponent;
    }

    public synchronized ArrayList getInstStorageRedundancyGroup() {
        return cache_inst_LSI_StorageRedundancyGroup;
    }

    public synchronized Boolean getStorageRedundancyGroupLock() {
        return cache_enum_LSI_StorageRedundancyGroup_Lock;
    }

    /**
     * This method caches the object paths and instances of LSI_StorageRedundancyGroup,
     * LSI_BasedOn, LSI_SpareGroup, LSI_ActsAsSpare and LSI_ExtentRedundancyComponent.
     * A class that is already cached is skipped.
     *
     * A read timeout, or a failure to read the instance of the first object path
     * of a class, is recorded in the LSICache error lists; other errors leave a
     * partial cache.
     *
     * The run ends early when exitNow() signals an interruption or a caught exception.
     */
    public void run() {
        int failures = 0;
        boolean success = false;
        // Counted as an outstanding discovery thread before any CIM call; an exitNow() return or
        // the normal end of run() decrements it once.
        synchronized (aLsiCache.getThreadsOutstandingLock()) {
            aHashData.incrementDiscoveryThreadCount();
            aLsiCache.getThreadsOutstandingLock().notifyAll();
        }

        try {
            cc = new CIMClient(ns, aHashData.getUserName(), aHashData.getPassword(), LSIUtil.getType());
            CIMObjectPath cp = new CIMObjectPath();
            // One object path is reused for all five classes; only the class name changes, the
            // namespace set here stays.
            cp.setNameSpace(ns.getNameSpace());
            
	
	        // The null check is made while holding the lock, so of two runs on the same cache only
	        // the first enumerates the class and the second sees the lists it left.
	        synchronized(cache_enum_LSI_StorageRedundancyGroup_Lock) {
		        if (cache_enum_LSI_StorageRedundancyGroup == null)
		        {
                    cp.setObjectName("LSI_StorageRedundancyGroup");

                    //If an error occurrs, log it
                    try{
                        if (exitNow(cc)) {
                            // The return skips the notifyAll() at the end of this block and the
                            // cleanup at the end of run(), so waiters are woken here; exitNow()
                            // has already decremented the count and closed the client.
                            cache_enum_LSI_StorageRedundancyGroup_Lock.notifyAll();
                            return;
                        } else {
                            // Assigned before enumInstances() so the class counts as cached even
                            // if the enumeration fails.
                            cache_enum_LSI_StorageRedundancyGroup = new ArrayList();
                            cache_inst_LSI_StorageRedundancyGroup = new ArrayList();

                            // Get enumeration of the instances coming from the CIMOM
                            Enumeration iEnum =
                                      cc.enumInstances(cp, false);
                            // success is shared by all five classes, so it is reset before each
                            // enumeration.
                            success = false;
                            while (iEnum.hasMoreElements()) {
                                // Get object path and save the reference
                                CIMObjectPath op = (CIMObjectPath)iEnum.nextElement();
                                // The path is added before exitNow() and getInstance(), so an
                                // early return or a failed read leaves the path list one entry
                                // longer than the instance list.
                                cache_enum_LSI_StorageRedundancyGroup.add(op);
                
                                if (exitNow(cc)) {
                                    cache_enum_LSI_StorageRedundancyGroup_Lock.notifyAll();
                                    return;
                                }
                                // Set after the exit check and before getInstance(), so in the
                                // catch a true success with an empty instance list means the first
                                // getInstance() failed.
                                success = true; //at least one object path was returned
                    
                                // Get the instance associated with the object path
                                CIMInstance ci =
                                    cc.getInstance(op, false);
                    
                                //Add associated instances to their ArrayList
                                cache_inst_LSI_StorageRedundancyGroup.add(ci);
                            }//while
                        }// else not exitnow()
                    }//end try
			        catch(CIMException aCE1) {
                        // Only a timeout or a failed first instance read is recorded below; a
                        // failure of enumInstances() itself or of a later getInstance() is not
                        // reported and the lists stay partial.
                        failures++;
                        // The timeout is recognised only by this exact toString() text; any other
                        // wording falls to the else branch.
                        if (aCE1.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) {
                            aLsiCache.getExceptionList().add(aCE1);
                            aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
                        } else {
                            // Component error condition: a path was returned but its instance could not be read
                           if (success && cache_inst_LSI_StorageRedundancyGroup.isEmpty()) {
                                aLsiCache.getExceptionList().add(aCE1);
                                aLsiCache.getErrorMessageList().add("An instance of StorageRedundancyGroup of IM Cache is not found");
                                success = false;
                            }//if
                        }//end else exception not a timeout
                    }//end catch
		        }
		        //Notify threads waiting for this monitor
                cache_enum_LSI_StorageRedundancyGroup_Lock.notifyAll();
            }
		    // The remaining four blocks repeat the redundancy group pattern under their own locks;
		    // a return from any block leaves the classes after it uncached.
		    synchronized(cache_enum_LSI_BasedOn_Lock) {
		        if (cache_enum_LSI_BasedOn == null)
		        {
                    cp.setObjectName("LSI_BasedOn");

                    //If an error occurrs, log it
                    try{
                        if (exitNow(cc)) {
                            cache_enum_LSI_BasedOn_Lock.notifyAll();
                            return;
                        } else {
                            cache_enum_LSI_BasedOn = new ArrayList();
                            cache_inst_LSI_BasedOn = new ArrayList();

                            // Get enumeration of the instances coming from the CIMOM
                            Enumeration iEnum =
                                      cc.enumInstances(cp, false);
                            success = false;
                            while (iEnum.hasMoreElements()) {
                                // Get object path and save the reference
                                CIMObjectPath op = (CIMObjectPath)iEnum.nextElement();
                                cache_enum_LSI_BasedOn.add(op);
                
                                if (exitNow(cc)) {
                                    cache_enum_LSI_BasedOn_Lock.notifyAll();
                                    return;
                                }
                                success = true; //at least one object path was returned
                    
                                // Get the instance associated with the object path
                                CIMInstance ci =
                                    cc.getInstance(op, false);
                    
                                //Add associated instances to their ArrayList
                                cache_inst_LSI_BasedOn.add(ci);
                            }//while
                        }// else not exitnow()
                    }//end try
			        catch(CIMException aCE1) {
                        failures++;
                        if (aCE1.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) {
                            aLsiCache.getExceptionList().add(aCE1);
                            aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
                        } else {
                            // Component error condition: a path was returned but its instance could not be read
                           if (success && cache_inst_LSI_BasedOn.isEmpty()) {
                                aLsiCache.getExceptionList().add(aCE1);
                                aLsiCache.getErrorMessageList().add("An instance of BasedOn of IM Cache is not found");
                                success = false;
                            }//if
                        }//end else exception not a timeout
                    }//end catch
		        }
		        //Notify threads waiting for this monitor
                cache_enum_LSI_BasedOn_Lock.notifyAll();
            }
		    synchronized(cache_enum_LSI_SpareGroup_Lock) {
		        if (cache_enum_LSI_SpareGroup == null)
		        {
                    cp.setObjectName("LSI_SpareGroup");

                    //If an error occurrs, log it
                    try{
                        if (exitNow(cc)) {
                            cache_enum_LSI_SpareGroup_Lock.notifyAll();
                            return;
                        } else {
                            cache_enum_LSI_SpareGroup = new ArrayList();
                            cache_inst_LSI_SpareGroup = new ArrayList();

                            // Get enumeration of the instances coming from the CIMOM
                            Enumeration iEnum =
                                      cc.enumInstances(cp, false);
                            success = false;
                            while (iEnum.hasMoreElements()) {
                                // Get object path and save the reference
                                CIMObjectPath op = (CIMObjectPath)iEnum.nextElement();
                                cache_enum_LSI_SpareGroup.add(op);
                
                                if (exitNow(cc)) {
                                    cache_enum_LSI_SpareGroup_Lock.notifyAll();
                                    return;
                                }
                                success = true; //at least one object path was returned
                    
                                // Get the instance associated with the object path
                                CIMInstance ci =
                                    cc.getInstance(op, false);
                    
                                //Add associated instances to their ArrayList
                                cache_inst_LSI_SpareGroup.add(ci);
                            }//while
                        }// else not exitnow()
                    }//end try
			        catch(CIMException aCE1) {
                        failures++;
                        if (aCE1.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) {
                            aLsiCache.getExceptionList().add(aCE1);
                            aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
                        } else {
                            // Component error condition: a path was returned but its instance could not be read
                           if (success && cache_inst_LSI_SpareGroup.isEmpty()) {
                                aLsiCache.getExceptionList().add(aCE1);
                                aLsiCache.getErrorMessageList().add("An instance of SpareGroup of IM Cache is not found");
                                success = false;
                            }//if
                        }//end else exception not a timeout
                    }//end catch
		        }
		        //Notify threads waiting for this monitor
                cache_enum_LSI_SpareGroup_Lock.notifyAll();
            }
		    synchronized(cache_enum_LSI_ActsAsSpare_Lock) {
		        if (cache_enum_LSI_ActsAsSpare == null)
		        {
                    cp.setObjectName("LSI_ActsAsSpare");

                    //If an error occurrs, log it
                    try{
                        if (exitNow(cc)) {
                            cache_enum_LSI_ActsAsSpare_Lock.notifyAll();
                            return;
                        } else {
                            cache_enum_LSI_ActsAsSpare = new ArrayList();
                            cache_inst_LSI_ActsAsSpare = new ArrayList();

                            // Get enumeration of the instances coming from the CIMOM
                            Enumeration iEnum =
                                      cc.enumInstances(cp, false);
                            success = false;
                            while (iEnum.hasMoreElements()) {
                                // Get object path and save the reference
                                CIMObjectPath op = (CIMObjectPath)iEnum.nextElement();
                                cache_enum_LSI_ActsAsSpare.add(op);
                
                                if (exitNow(cc)) {
                                    cache_enum_LSI_ActsAsSpare_Lock.notifyAll();
                                    return;
                                }
                                success = true; //at least one object path was returned
                    
                                // Get the instance associated with the object path
                                CIMInstance ci =
                                    cc.getInstance(op, false);
                    
                                //Add associated instances to their ArrayList
                                cache_inst_LSI_ActsAsSpare.add(ci);
                            }//while
                        }// else not exitnow()
                    }//end try
			        catch(CIMException aCE1) {
                        failures++;
                        if (aCE1.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) {
                            aLsiCache.getExceptionList().add(aCE1);
                            aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
                        } else {
                            // Component error condition: a path was returned but its instance could not be read
                           if (success && cache_inst_LSI_ActsAsSpare.isEmpty()) {
                                aLsiCache.getExceptionList().add(aCE1);
                                aLsiCache.getErrorMessageList().add("An instance of ActsAsSpare of IM Cache is not found");
                                success = false;
                            }//if
                        }//end else exception not a timeout
                    }//end catch
		        }
		        //Notify threads waiting for this monitor
                cache_enum_LSI_ActsAsSpare_Lock.notifyAll();
            }
		    synchronized(cache_enum_LSI_ExtentRedundancyComponent_Lock) {
		        if (cache_enum_LSI_ExtentRedundancyComponent == null)
		        {
                    cp.setObjectName("LSI_ExtentRedundancyComponent");

                    //If an error occurrs, log it
                    try{
                        if (exitNow(cc)) {
                            cache_enum_LSI_ExtentRedundancyComponent_Lock.notifyAll();
                            return;
                        } else {
                            cache_enum_LSI_ExtentRedundancyComponent = new ArrayList();
                            cache_inst_LSI_ExtentRedundancyComponent = new ArrayList();

                            // Get enumeration of the instances coming from the CIMOM
                            Enumeration iEnum =
                                      cc.enumInstances(cp, false);
                            success = false;
                            while (iEnum.hasMoreElements()) {
                                // Get object path and save the reference
                                CIMObjectPath op = (CIMObjectPath)iEnum.nextElement();
                                cache_enum_LSI_ExtentRedundancyComponent.add(op);
                
                                if (exitNow(cc)) {
                                    cache_enum_LSI_ExtentRedundancyComponent_Lock.notifyAll();
                                    return;
                                }
                                success = true; //at least one object path was returned
                    
                                // Get the instance associated with the object path
                                CIMInstance ci =
                                    cc.getInstance(op, false);
                    
                                //Add associated instances to their ArrayList
                                cache_inst_LSI_ExtentRedundancyComponent.add(ci);
                            }//while
                        }// else not exitnow()
                    }//end try
			        catch(CIMException aCE1) {
                        failures++;
                        if (aCE1.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)")) {
                            aLsiCache.getExceptionList().add(aCE1);
                            aLsiCache.getErrorMessageList().add(resMessageBundle.getString("Msg27"));
                        } else {
                            // Component error condition: a path was returned but its instance could not be read
                           if (success && cache_inst_LSI_ExtentRedundancyComponent.isEmpty()) {
                                aLsiCache.getExceptionList().add(aCE1);
                                aLsiCache.getErrorMessageList().add("An instance of ExtentRedundancyComponent of IM Cache is not found");
                                success = false;
                            }//if
                        }//end else exception not a timeout
                    }//end catch
		        }
		        //Notify threads waiting for this monitor
                cache_enum_LSI_ExtentRedundancyComponent_Lock.notifyAll();
            }
        }//try
	    // Problem communicating with the CIMOM
        catch (CIMException aCE) {
            // Catches CIMExceptions outside the per-class blocks, such as a failed CIMClient
            // construction; it is listed without a message and the decrement and close below still
            // run.
            aLsiCache.getExceptionList().add(aCE);
            if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                System.out.println("\nLSIIMCache - Error in run: " + aCE);
        }

        // Reached only when no exitNow() return happened, since exitNow() does this decrement
        // itself.
        synchronized (aLsiCache.getThreadsOutstandingLock()) {
            aHashData.decrementDiscoveryThreadCount();
            aLsiCache.getThreadsOutstandingLock().notifyAll();
        }
        try {
            // cc is null when the CIMClient constructor threw.
            if (cc != null)
                cc.close();
        } catch (CIMException err) {
            // No exception handling required
        }
    } //run
} //LSIRaidCache
