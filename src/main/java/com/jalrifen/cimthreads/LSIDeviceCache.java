/*
 * Runs as a discovery thread that connects to a CIM server through a WBEM client and fills
 * per-class caches for a set of LSI device-related classes. For each class it keeps one list of
 * object paths and one list of fetched instances. run first adds itself to a shared
 * outstanding-thread count and opens one CIMClient. It then visits the class groups in a fixed
 * order, each under that group's own lock object, filling a class only while its path list is
 * still null and calling notifyAll on the lock when it leaves the block. Between steps it polls
 * exitNow, which stops work on an interrupt or on exceptions already recorded in the shared cache.
 * Failures go to the shared cache's exception and message lists, and the synchronized getters hand
 * out the live lists and lock objects to other code.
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

/**
 * LSIDeviceCache<br>
 * Contains the methods allowing access to device data dispositions<br>
 */
public class LSIDeviceCache
        implements Runnable
{
    /* Message Bundle for information, errors, ... */
    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle(
            "MessageBundle", Locale.getDefault());

    /**
     * Shared discovery settings and counters. run reads the server address, namespace path, user
     * name, password and interrupt flag from it, and raises and lowers the outstanding discovery
     * thread count through it.
     */
    private LSIHashData aHashData;
    /**
     * Shared cache that owns the outstanding-thread lock and the exception and error-message lists
     * that this class appends to. Its hasCaughtExceptions result is one of the two conditions that
     * make exitNow end discovery early.
     */
    private LSICache aLsiCache;

    /**
     * Connection assigned at the start of run and closed either by exitNow, which receives it as a
     * parameter, or after the outer catch of run. It stays null if the CIMClient constructor
     * throws, and both close sites test for null before calling close.
     */
    private CIMClient cc = null;
    /**
     * Namespace built once by the two-argument constructor from the address and name path. run
     * uses it both for the client and for the shared query path, so run needs an object made by
     * that constructor; the empty constructor leaves this field and the shared data null.
     */
    private CIMNameSpace ns;

    // cached object paths (enum) and instances (inst), each group guarded by its lock
    private ArrayList cache_enum_LSI_DeviceSAPImplementation;
    /**
     * Instances fetched with getInstance, one for each path whose fetch succeeded, in the same
     * order as the path list. An interrupted pass or a failed fetch leaves this list shorter than
     * its path list, so an index into one list does not always match the other.
     */
    private ArrayList cache_inst_LSI_DeviceSAPImplementation;
    /**
     * Made with new Boolean, so each group's lock is its own object and monitor, distinct from
     * every other group's lock. Only the object's identity matters here: run synchronizes and
     * notifies on it, and its boolean value is never read or changed.
     */
    private Boolean cache_enum_LSI_DeviceSAPImplementation_Lock = new Boolean(false);

    /**
     * Null until run first reaches this group. run fills the group only while this list is null,
     * and nothing here sets it back to null, so a second run on the same object skips the query.
     */
    private ArrayList cache_enum_LSI_InLogicalNetwork;
    private ArrayList cache_inst_LSI_InLogicalNetwork;
    /**
     * Monitor for the InLogicalNetwork pair, also returned by getInLogicalNetworkLock. run holds
     * it while it builds both lists and calls notifyAll on it before leaving the block.
     */
    private Boolean cache_enum_LSI_InLogicalNetwork_Lock = new Boolean(false);

    /**
     * Filled by the fourth group in run, after StorageExtent and before CollectedMSEs.
     */
    private ArrayList cache_enum_LSI_LogicalNetwork;
    private ArrayList cache_inst_LSI_LogicalNetwork;
    private Boolean cache_enum_LSI_LogicalNetwork_Lock = new Boolean(false);

    /**
     * Filled by the fifth group, the last one that uses the shared query path with its namespace
     * set.
     */
    private ArrayList cache_enum_LSI_CollectedMSEs;
    private ArrayList cache_inst_LSI_CollectedMSEs;
    private Boolean cache_enum_LSI_CollectedMSEs_Lock = new Boolean(false);

    /**
     * Path lists for the twelve device classes that share one lock. Each list is tested for null
     * on its own, so a pass through the device group fills only the classes that are still
     * missing.
     */
    private ArrayList cache_enum_LSI_AlarmDevice;
    private ArrayList cache_enum_LSI_CDROMDrive;
    private ArrayList cache_enum_LSI_DiskDrive;
    private ArrayList cache_enum_LSI_DVDDrive;
    private ArrayList cache_enum_LSI_EnclosureCollection;
    private ArrayList cache_enum_LSI_Fan;
    private ArrayList cache_enum_LSI_NumericSensor;
    private ArrayList cache_enum_LSI_PowerSupply;
    private ArrayList cache_enum_LSI_SafteProcessor;
    private ArrayList cache_enum_LSI_TapeDrive;
    private ArrayList cache_enum_LSI_WormDrive;
    private ArrayList cache_enum_LSI_MagnetoOpticalDrive;
    /**
     * Instance lists paired with the path lists above. Each one is created in the same step as its
     * path list, just before that class is queried.
     */
    private ArrayList cache_inst_LSI_AlarmDevice;
    private ArrayList cache_inst_LSI_CDROMDrive;
    private ArrayList cache_inst_LSI_EnclosureCollection;
    private ArrayList cache_inst_LSI_DiskDrive;
    private ArrayList cache_inst_LSI_DVDDrive;
    private ArrayList cache_inst_LSI_Fan;
    private ArrayList cache_inst_LSI_NumericSensor;
    private ArrayList cache_inst_LSI_PowerSupply;
    private ArrayList cache_inst_LSI_SafteProcessor;
    private ArrayList cache_inst_LSI_TapeDrive;
    private ArrayList cache_inst_LSI_WormDrive;
    private ArrayList cache_inst_LSI_MagnetoOpticalDrive;
    /**
     * Single monitor for all twelve device class pairs. The getters in this class expose only the
     * instance lists for these classes, not their path lists.
     */
    private Boolean cache_enum_LSI_Device_Lock = new Boolean(false);

    /**
     * Filled by the last group in run, after SCSIInterface, using a query path built from the
     * class name alone.
     */
    private ArrayList cache_enum_LSI_MediaPresent;
    private ArrayList cache_inst_LSI_MediaPresent;
    private Boolean cache_enum_LSI_MediaPresent_Lock = new Boolean(false);

    /**
     * Filled by the group that catches every Exception type itself rather than only CIMException.
     */
    private ArrayList cache_enum_LSI_SCSIInterface;
    private ArrayList cache_inst_LSI_SCSIInterface;
    private Boolean cache_enum_LSI_SCSIInterface_Lock = new Boolean(false);

    /**
     * Filled by the third group in run, right after DeviceSAPImplementation.
     */
    private ArrayList cache_enum_LSI_StorageExtent;
    private ArrayList cache_inst_LSI_StorageExtent;
    private Boolean cache_enum_LSI_StorageExtent_Lock = new Boolean(false);

    /**
     * create an empty LSI_DeviceCache object
     */
    public LSIDeviceCache()
    {
    }

    /**
     * create an LSI_DeviceCache object
     * 
     * @param aHashData
     *            A Hash table of data available to all threads.
     * @param aLsiCache
     *            The Cache object.
     */
    public LSIDeviceCache(LSIHashData aHashData, LSICache aLsiCache)
    {
        // initialize the data
        this.aHashData = aHashData;
        // Both objects are stored by reference, so the thread count changes and the appended
        // errors made here act on the same objects that the caller holds.
        this.aLsiCache = aLsiCache;

        // Create namespace object
        ns = new CIMNameSpace(this.aHashData.getIPAddress(), this.aHashData
                .getNamePath());
    }

    /**
     * Checks whether discovery has to stop; if so, removes this thread from
     * the outstanding count and closes the connection.
     * 
     * @return true if the caller has to return
     */
    private boolean exitNow(CIMClient cc)
    {
        // Work ends when discovery is interrupted through the shared data or when the shared cache
        // reports caught exceptions. Either condition is checked fresh on every call, so run
        // notices it at the next poll.
        if (aHashData.getDiscoveryInterrupt() || aLsiCache.hasCaughtExceptions())
        {
            // The decrement is made while holding the outstanding-thread lock and is followed by
            // notifyAll, so threads waiting on that lock wake and see the new count. Callers in
            // run hold one of this class's group locks at this point, so this lock is taken nested
            // inside a group lock.
            synchronized (aLsiCache.getThreadsOutstandingLock())
            {
                // This undoes the increment made at the start of run. Every true result is
                // followed at once by a return from run, which skips the decrement after run's
                // outer catch, so the count drops exactly once per run.
                aHashData.decrementDiscoveryThreadCount();
                aLsiCache.getThreadsOutstandingLock().notifyAll();
            }

            // close the connection
            if (cc != null)
                try
                {
                    // The connection is closed before the early return. A CIMException from close
                    // is ignored, so exitNow still reports true.
                    cc.close();
                }
                catch (CIMException ce)
                { /* ignore */
                }

            // True tells the caller to notify the waiters on its group lock and return from run at
            // once.
            return (true);
        }

        // False leaves the count and the connection untouched, and run carries on with the current
        // class.
        return (false);
    }

    /**
     * Get the CollectedMSEs lock
     * 
     * @return Boolean
     */
    public synchronized Boolean getCollectedMSEsLock()
    {
        // The getters are synchronized on this object, which is a different monitor from every
        // group lock. A getter therefore does not wait for a group that is being filled. It
        // returns the live field, which is null until run reaches that group.
        return (cache_enum_LSI_CollectedMSEs_Lock);
    }

    /**
     * Get the Device lock
     * 
     * @return Boolean
     */
    public synchronized Boolean getDeviceLock()
    {
        // Returns the one lock that guards all twelve device class lists. run calls notifyAll on
        // it only after the whole device group has been processed, or at an early return.
        return (cache_enum_LSI_Device_Lock);
    }

    /**
     * Get the DeviceSAPImplementation lock
     * 
     * @return Boolean
     */
    public synchronized Boolean getDeviceSAPImplementationLock()
    {
        // Returns the lock for the second group in run.
        return (cache_enum_LSI_DeviceSAPImplementation_Lock);
    }

    /**
     * Get the cached enum collectedMSE enum
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getEnumCollectedMSEs()
    {
        // Returns the list object itself, not a copy. run adds to it only while holding the
        // CollectedMSEs lock, so a reader that holds that lock sees either no list or a finished
        // one.
        return (cache_enum_LSI_CollectedMSEs);
    }

    /**
     * Get the cached enum DeviceSAPimplementation
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getEnumDeviceSAPImplementation()
    {
        // Path list for DeviceSAPImplementation. If the query failed, it may hold paths whose
        // instances were never fetched.
        return (cache_enum_LSI_DeviceSAPImplementation);
    }

    /**
     * Get the cached enum InLogicalNetwork
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getEnumInLogicalNetwork()
    {
        // Path list for InLogicalNetwork, the first group run fills. Its order matches the order
        // of the enumeration the server returned.
        return (cache_enum_LSI_InLogicalNetwork);
    }

    /**
     * Get the cached enum LogicalNetwork
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getEnumLogicalNetwork()
    {
        // Path list for LogicalNetwork. It is empty rather than null when the server returned no
        // paths.
        return (cache_enum_LSI_LogicalNetwork);
    }

    /**
     * Get the cached enum for MediaPresent
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getEnumMediaPresent()
    {
        // Path list for MediaPresent. It holds the paths the server returned for a query built
        // from the class name only.
        return (cache_enum_LSI_MediaPresent);
    }

    /**
     * Get the cached enum scsiinterface
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getEnumSCSIInterface()
    {
        // Path list for SCSIInterface. It can be one entry longer than the instance list when run
        // exits early in that group.
        return (cache_enum_LSI_SCSIInterface);
    }

    /**
     * Get the cached enum storage extent
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getEnumStorageExtent()
    {
        // Path list for StorageExtent, guarded by the lock from getStorageExtentLock.
        return (cache_enum_LSI_StorageExtent);
    }

    /**
     * Get the InLogicalNetwork lock
     * 
     * @return Boolean
     */
    public synchronized Boolean getInLogicalNetworkLock()
    {
        // Returns the lock for the first group that run processes.
        return (cache_enum_LSI_InLogicalNetwork_Lock);
    }

    /**
     * Get the cached inst AlarmDevice
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstAlarmDevice()
    {
        // The device instance lists are all guarded by the one lock from getDeviceLock, not by
        // separate locks.
        return (cache_inst_LSI_AlarmDevice);
    }

    /**
     * Get the cached inst CDROMDrive
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstCDROMDrive()
    {
        // Instances queried from class LSI_CDROMDrive.
        return (cache_inst_LSI_CDROMDrive);
    }

    /**
     * Get the cached inst CollectedMSEs
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstCollectedMSEs()
    {
        // Instances of CollectedMSEs, index-aligned with getEnumCollectedMSEs only when every
        // fetch succeeded.
        return (cache_inst_LSI_CollectedMSEs);
    }

    /**
     * Get the cached inst DeviceSAPImplementation
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstDeviceSAPImplementation()
    {
        // Instances of DeviceSAPImplementation, built under the lock from
        // getDeviceSAPImplementationLock.
        return (cache_inst_LSI_DeviceSAPImplementation);
    }

    /**
     * Get the cached inst DiskDrive
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstDiskDrive()
    {
        // Instances queried from class LSI_DiskDrive.
        return (cache_inst_LSI_DiskDrive);
    }

    /**
     * Get the cached inst DVDDrive
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstDVDDrive()
    {
        // Instances queried from class LSI_DVDDrive.
        return (cache_inst_LSI_DVDDrive);
    }

    /**
     * Get the cached inst EnclosureCollection
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstEnclosureCollection()
    {
        // Filled from the CIM class LSI_CollectionOfEnclosureComponents, whose name differs from
        // this getter's name.
        return (cache_inst_LSI_EnclosureCollection);
    }

    /**
     * Get the cached inst Fan
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstFan()
    {
        // Instances queried from class LSI_Fan.
        return (cache_inst_LSI_Fan);
    }

    /**
     * Get the cached inst InLogicalNetwork
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstInLogicalNetwork()
    {
        // Instances of InLogicalNetwork. The list is empty, not null, when the first fetch failed.
        return (cache_inst_LSI_InLogicalNetwork);
    }

    /**
     * Get the cached inst LogicalNetwork
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstLogicalNetwork()
    {
        // Instances of LogicalNetwork, guarded by the lock from getLogicalNetworkLock.
        return (cache_inst_LSI_LogicalNetwork);
    }

    /**
     * Get the cached inst MagnetoOpticalDrive
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstMagnetoOpticalDrive()
    {
        // Instances queried from class LSI_MagnetoOpticalDrive.
        return (cache_inst_LSI_MagnetoOpticalDrive);
    }

    /**
     * Get the cached inst MediaPresent
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstMediaPresent()
    {
        // Instances of MediaPresent, filled by the last group that run processes.
        return (cache_inst_LSI_MediaPresent);
    }

    /**
     * Get the cached inst NumericSensor
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstNumericSensor()
    {
        // Instances queried from class LSI_NumericSensor.
        return (cache_inst_LSI_NumericSensor);
    }

    /**
     * Get the cached inst PowerSupply
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstPowerSupply()
    {
        // Instances queried from class LSI_PowerSupply.
        return (cache_inst_LSI_PowerSupply);
    }

    /**
     * Get the cached inst SCSIInterface
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstSCSIInterface()
    {
        // In this group run fetches each instance before checking for exit, so an interrupted pass
        // can fetch one instance that it then does not store here.
        return (cache_inst_LSI_SCSIInterface);
    }

    /**
     * Get the cached inst SafteProcessorDevice
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstSafteProcessorDevice()
    {
        // Filled from the CIM class LSI_SafteProcessorDevice.
        return (cache_inst_LSI_SafteProcessor);
    }

    /**
     * Get the cached inst StorageExtent
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstStorageExtent()
    {
        // Instances of StorageExtent, guarded by the lock from getStorageExtentLock.
        return (cache_inst_LSI_StorageExtent);
    }

    /**
     * Get the cached inst TapeDrive
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstTapeDrive()
    {
        // Instances queried from class LSI_TapeDrive.
        return (cache_inst_LSI_TapeDrive);
    }

    /**
     * Get the cached inst WormDrive
     * 
     * @return ArrayList
     */
    public synchronized ArrayList getInstWormDrive()
    {
        // Filled from the CIM class LSI_WORMDrive, spelled in capitals in the query.
        return (cache_inst_LSI_WormDrive);
    }

    /**
     * Get the LogicalNetwork lock
     * 
     * @return Boolean
     */
    public synchronized Boolean getLogicalNetworkLock()
    {
        // Returns the lock for the fourth group in run.
        return (cache_enum_LSI_LogicalNetwork_Lock);
    }

    /**
     * Get the MediaPresent lock
     * 
     * @return Boolean
     */
    public synchronized Boolean getMediaPresentLock()
    {
        // Returns the lock for the last group in run.
        return (cache_enum_LSI_MediaPresent_Lock);
    }

    /**
     * Get the SCSIInterface lock
     * 
     * @return Boolean
     */
    public synchronized Boolean getSCSIInterfaceLock()
    {
        // Returns the lock for the SCSIInterface group. Its handler catches every exception, so a
        // failure there does not skip the MediaPresent group.
        return (cache_enum_LSI_SCSIInterface_Lock);
    }

    /**
     * Get the storageextent lock
     * 
     * @return Boolean
     */
    public synchronized Boolean getStorageExtentLock()
    {
        // Returns the lock for the third group in run.
        return (cache_enum_LSI_StorageExtent_Lock);
    }

    /**
     * This is where the discovery work starts
     */
    public void run()
    {
        // Holds the enumeration returned by each enumInstances call and is reused for every class.
        Enumeration enumNames;
        // Query state for the current class. It is false until the first path has been stored and
        // has passed the exit check, then true. The catch blocks use it together with an empty
        // instance list to single out a failure on the very first getInstance.
        boolean bSuccess;
        CIMObjectPath aCIMObjectPath, aCIMObjectPathTemp;
        CIMInstance aCIMInstanceTemp;
        // Incremented once for each exception caught during this run, in the group handlers and in
        // the outer catch.
        int iExceptionCount;

        iExceptionCount = 0;
        bSuccess = false;

        // add to number of outstanding discovery threads
        synchronized (aLsiCache.getThreadsOutstandingLock())
        {
            // The thread registers before any other work, so the count includes it for as long as
            // it may touch the caches. Each way out of run lowers the count once: either through
            // exitNow or through the block after the outer catch.
            aHashData.incrementDiscoveryThreadCount();
            // notifyAll wakes any thread waiting on the outstanding-thread lock so it can see the
            // raised count.
            aLsiCache.getThreadsOutstandingLock().notifyAll();
        }

        // Any exception that a group's own handler does not catch, including one from creating the
        // client, ends up in the outer catch, which records it and skips the remaining groups.
        try
        {
            // One connection serves every class. LSIUtil.getType supplies the fourth constructor
            // argument.
            cc = new CIMClient(ns, aHashData.getUserName(), aHashData
                    .getPassword(), LSIUtil.getType());

            // This path is reused by the first six groups. Its namespace is set once, and only the
            // object name is swapped before each enumInstances call.
            aCIMObjectPath = new CIMObjectPath();
            aCIMObjectPath.setNameSpace(ns.getNameSpace());

            // InLogicalNetwork
            synchronized (cache_enum_LSI_InLogicalNetwork_Lock)
            {
                // The null test means each class is filled at most once per object. On a second
                // run, or when the list is already set, the block only calls notifyAll.
                if (cache_enum_LSI_InLogicalNetwork == null)
                {
                    // set the namepath
                    aCIMObjectPath.setObjectName("LSI_InLogicalNetwork");

                    // get the InLogicalNetwork list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            // Waiters on this lock are woken before the early return, even though
                            // the group was not filled.
                            cache_enum_LSI_InLogicalNetwork_Lock.notifyAll();
                            return;
                        }

                        // Both lists are created before the query. From here on the group counts
                        // as filled for the null test, even if the query fails or the thread exits
                        // partway.
                        cache_enum_LSI_InLogicalNetwork = new ArrayList();
                        cache_inst_LSI_InLogicalNetwork = new ArrayList();
                        // enumInstances returns object paths, cast below. Each path then costs one
                        // more server call to getInstance for the full instance.
                        enumNames = cc.enumInstances(aCIMObjectPath, false);
                        bSuccess = false;
                        while (enumNames.hasMoreElements())
                        {
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();

                            // The path is stored before the exit check and before getInstance. On
                            // an interruption or a failed fetch, the path list therefore holds one
                            // more entry than the instance list.
                            cache_enum_LSI_InLogicalNetwork
                                    .add(aCIMObjectPathTemp);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_InLogicalNetwork_Lock
                                        .notifyAll();
                                return;
                            }

                            // Set just before the first fetch. Example: the server returns two
                            // paths and the first getInstance throws; bSuccess is true and the
                            // instance list is empty, so the not-found message is recorded. If the
                            // second fetch throws instead, the list holds one instance and the
                            // exception is only counted.
                            bSuccess = true;
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);
                            cache_inst_LSI_InLogicalNetwork
                                    .add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (CIMException ce)
                    {
                        // CIMExceptions from this class are handled here and run moves on to the
                        // next group. When enumInstances itself fails, bSuccess is still false, so
                        // the exception is counted but not added to the shared lists.
                        iExceptionCount++;
                        // A read timeout is recognized by an exact match on the exception's full
                        // text. It is recorded with the bundle message under key Msg27.
                        if (ce.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess
                                && cache_inst_LSI_InLogicalNetwork.isEmpty())
                        {
                            // This case is recorded with a fixed English message rather than one
                            // taken from the bundle.
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of InLogicalNetwork of Device Cache is not found");
                            // Clears the flag before the next group, which also resets it before
                            // its own loop.
                            bSuccess = false;
                        }
                    }
                } // if

                // Called whether the group was filled just now, filled earlier, or its query threw
                // a CIMException, so waiters on this lock are woken once run leaves the block.
                cache_enum_LSI_InLogicalNetwork_Lock.notifyAll();
            } // end of sync loop

            // DeviceSAPImplementation
            synchronized (cache_enum_LSI_DeviceSAPImplementation_Lock)
            {
                // Same pattern as the first group: fill once under this group's own lock, poll
                // exitNow before the query and after each stored path, and notify on leaving.
                if (cache_enum_LSI_DeviceSAPImplementation == null)
                {
                    // set the namepath
                    aCIMObjectPath
                            .setObjectName("LSI_DeviceSAPImplementation");

                    // get the LSI_DeviceSAPImplementation list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            // Waiters on the DeviceSAPImplementation lock are woken before
                            // returning, even though its lists stay null.
                            cache_enum_LSI_DeviceSAPImplementation_Lock
                                    .notifyAll();
                            return;
                        }

                        // Both lists are assigned only inside the block synchronized on this
                        // group's lock. A second thread running run on the same object therefore
                        // finds them non-null and does not query the class again.
                        cache_enum_LSI_DeviceSAPImplementation = new ArrayList();
                        cache_inst_LSI_DeviceSAPImplementation = new ArrayList();
                        enumNames = cc.enumInstances(aCIMObjectPath, false);
                        bSuccess = false;
                        while (enumNames.hasMoreElements())
                        {
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();

                            // Stored before the exit check, so an interrupted pass keeps this path
                            // with no matching instance.
                            cache_enum_LSI_DeviceSAPImplementation
                                    .add(aCIMObjectPathTemp);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_DeviceSAPImplementation_Lock
                                        .notifyAll();
                                return;
                            }

                            // From here a failure in getInstance on the first path is reported as
                            // not found; a failure on a later path is only counted.
                            bSuccess = true;
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);
                            cache_inst_LSI_DeviceSAPImplementation
                                    .add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (CIMException ce)
                    {
                        // Each group keeps its own handler, so a failed query here does not stop
                        // StorageExtent or the groups after it.
                        iExceptionCount++;
                        if (ce.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess
                                && cache_inst_LSI_DeviceSAPImplementation
                                        .isEmpty())
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of DeviceSAPImplementation of Device Cache is not found");
                            bSuccess = false;
                        }
                    }
                } // if

                // Wakes waiters on the DeviceSAPImplementation lock as run moves on to
                // StorageExtent.
                cache_enum_LSI_DeviceSAPImplementation_Lock.notifyAll();
            } // end of sync loop

            // StorageExtent
            synchronized (cache_enum_LSI_StorageExtent_Lock)
            {
                // Third group. The object name change below touches only the class name of the
                // shared path; the namespace set at the start of run is kept.
                if (cache_enum_LSI_StorageExtent == null)
                {
                    // set the namepath
                    aCIMObjectPath.setObjectName("LSI_StorageExtent");

                    // get the StorageExtent list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            cache_enum_LSI_StorageExtent_Lock.notifyAll();
                            // The return skips every later group and the final decrement and
                            // close, which exitNow has already done.
                            return;
                        }

                        // Replacing null with empty lists marks StorageExtent as filled before any
                        // server call is made.
                        cache_enum_LSI_StorageExtent = new ArrayList();
                        cache_inst_LSI_StorageExtent = new ArrayList();
                        enumNames = cc.enumInstances(aCIMObjectPath, false);
                        bSuccess = false;
                        while (enumNames.hasMoreElements())
                        {
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();

                            // Example: if exitNow turns true right after the third path is stored,
                            // the path list holds three entries and the instance list holds two.
                            cache_enum_LSI_StorageExtent.add(aCIMObjectPathTemp);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_StorageExtent_Lock.notifyAll();
                                return;
                            }

                            bSuccess = true;
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);
                            cache_inst_LSI_StorageExtent.add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (CIMException ce)
                    {
                        // The exception is counted even in cases that add nothing to the shared
                        // lists.
                        iExceptionCount++;
                        if (ce.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess && cache_inst_LSI_StorageExtent.isEmpty())
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of StorageExtent of Device Cache is not found");
                            // Clears the flag before the LogicalNetwork group.
                            bSuccess = false;
                        }
                    }
                } // if

                cache_enum_LSI_StorageExtent_Lock.notifyAll();
            } // end of sync loop

            // LogicalNetwork
            synchronized (cache_enum_LSI_LogicalNetwork_Lock)
            {
                // Fourth group, same fill-once pattern on the shared query path.
                if (cache_enum_LSI_LogicalNetwork == null)
                {
                    // set the namepath
                    aCIMObjectPath.setObjectName("LSI_LogicalNetwork");

                    // get the LogicalNetwork list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            cache_enum_LSI_LogicalNetwork_Lock.notifyAll();
                            return;
                        }

                        cache_enum_LSI_LogicalNetwork = new ArrayList();
                        cache_inst_LSI_LogicalNetwork = new ArrayList();
                        // If the server has no instances, the loop does not run and both lists
                        // stay empty but non-null.
                        enumNames = cc.enumInstances(aCIMObjectPath, false);
                        bSuccess = false;
                        while (enumNames.hasMoreElements())
                        {
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();

                            cache_enum_LSI_LogicalNetwork.add(aCIMObjectPathTemp);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_LogicalNetwork_Lock.notifyAll();
                                return;
                            }

                            bSuccess = true;
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);
                            // Each instance is appended right after its path, keeping both lists
                            // in server order.
                            cache_inst_LSI_LogicalNetwork.add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (CIMException ce)
                    {
                        iExceptionCount++;
                        if (ce.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess && cache_inst_LSI_LogicalNetwork.isEmpty())
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of LogicalNetwork of Device Cache is not found");
                            bSuccess = false;
                        }
                    }
                } // if

                // Wakes waiters on the LogicalNetwork lock as run moves on to CollectedMSEs.
                cache_enum_LSI_LogicalNetwork_Lock.notifyAll();
            } // end of sync loop

            // CollectedMSEs
            synchronized (cache_enum_LSI_CollectedMSEs_Lock)
            {
                // Fifth group and the last one to use the shared query path; the SCSIInterface and
                // MediaPresent groups build their own paths.
                if (cache_enum_LSI_CollectedMSEs == null)
                {
                    // set the namepath
                    aCIMObjectPath.setObjectName("LSI_CollectedMSEs");

                    // get the CollectedMSEs list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            cache_enum_LSI_CollectedMSEs_Lock.notifyAll();
                            return;
                        }

                        cache_enum_LSI_CollectedMSEs = new ArrayList();
                        cache_inst_LSI_CollectedMSEs = new ArrayList();
                        // The same client connection is reused here, and a timeout on this call is
                        // recorded with the Msg27 bundle message.
                        enumNames = cc.enumInstances(aCIMObjectPath, false);
                        bSuccess = false;
                        while (enumNames.hasMoreElements())
                        {
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();

                            cache_enum_LSI_CollectedMSEs.add(aCIMObjectPathTemp);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_CollectedMSEs_Lock.notifyAll();
                                return;
                            }

                            bSuccess = true;
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);
                            cache_inst_LSI_CollectedMSEs.add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (CIMException ce)
                    {
                        iExceptionCount++;
                        if (ce.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess && cache_inst_LSI_CollectedMSEs.isEmpty())
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of CollectedMSEs of Device Cache is not found");
                            bSuccess = false;
                        }
                    }
                } // if

                // Wakes waiters on the CollectedMSEs lock before the device group takes its own
                // lock.
                cache_enum_LSI_CollectedMSEs_Lock.notifyAll();
            } // end of sync loop

            // AlarmDevice & 11 others
            synchronized (cache_enum_LSI_Device_Lock)
            {
                // The twelve device classes are processed one after another while this one lock is
                // held. notifyAll on it happens only after all twelve, or at an early return.
                if (cache_enum_LSI_AlarmDevice == null)
                {
                    // set the namepath
                    aCIMObjectPath.setObjectName("LSI_AlarmDevice");

                    // get the AlarmDevice list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            // An early return here leaves this class and the ones after it null,
                            // so a later run on this object will query them.
                            cache_enum_LSI_Device_Lock.notifyAll();
                            return;
                        }

                        cache_enum_LSI_AlarmDevice = new ArrayList();
                        cache_inst_LSI_AlarmDevice = new ArrayList();
                        enumNames = cc.enumInstances(aCIMObjectPath, false);
                        bSuccess = false;
                        // Same loop as the other groups: store the path, poll exitNow, then fetch
                        // and store the instance.
                        while (enumNames.hasMoreElements())
                        {
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();

                            cache_enum_LSI_AlarmDevice.add(aCIMObjectPathTemp);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_Device_Lock.notifyAll();
                                return;
                            }

                            bSuccess = true;
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);
                            cache_inst_LSI_AlarmDevice.add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (CIMException ce)
                    {
                        // A CIMException for one device class does not stop the group; control
                        // goes on to the next class while the same lock is still held.
                        iExceptionCount++;
                        if (ce.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess && cache_inst_LSI_AlarmDevice.isEmpty())
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of AlarmDevice of Device Cache is not found");
                            bSuccess = false;
                        }
                    }
                } // if

                // Tested on its own, so CDROM drives are queried even when AlarmDevice was already
                // filled or its query failed.
                if (cache_enum_LSI_CDROMDrive == null)
                {
                    // set the namepath
                    aCIMObjectPath.setObjectName("LSI_CDROMDrive");

                    // get the CDROMDrive list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            cache_enum_LSI_Device_Lock.notifyAll();
                            return;
                        }

                        cache_enum_LSI_CDROMDrive = new ArrayList();
                        cache_inst_LSI_CDROMDrive = new ArrayList();
                        enumNames = cc.enumInstances(aCIMObjectPath, false);
                        bSuccess = false;
                        while (enumNames.hasMoreElements())
                        {
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();

                            cache_enum_LSI_CDROMDrive.add(aCIMObjectPathTemp);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_Device_Lock.notifyAll();
                                return;
                            }

                            bSuccess = true;
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);
                            cache_inst_LSI_CDROMDrive.add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (CIMException ce)
                    {
                        iExceptionCount++;
                        if (ce.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess && cache_inst_LSI_CDROMDrive.isEmpty())
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of CDROMDrive of Device Cache is not found");
                            bSuccess = false;
                        }
                    }
                } // if

                // The field is named EnclosureCollection, but the class queried is
                // LSI_CollectionOfEnclosureComponents.
                if (cache_enum_LSI_EnclosureCollection == null)
                {
                    // set the namepath
                    aCIMObjectPath.setObjectName("LSI_CollectionOfEnclosureComponents");

                    // get the EnclosureCollection list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            cache_enum_LSI_Device_Lock.notifyAll();
                            return;
                        }

                        cache_enum_LSI_EnclosureCollection = new ArrayList();
                        cache_inst_LSI_EnclosureCollection = new ArrayList();
                        enumNames = cc.enumInstances(aCIMObjectPath, false);
                        bSuccess = false;
                        while (enumNames.hasMoreElements())
                        {
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();

                            cache_enum_LSI_EnclosureCollection
                                    .add(aCIMObjectPathTemp);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_Device_Lock.notifyAll();
                                return;
                            }

                            bSuccess = true;
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);
                            cache_inst_LSI_EnclosureCollection
                                    .add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (CIMException ce)
                    {
                        iExceptionCount++;
                        if (ce.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess
                                && cache_inst_LSI_EnclosureCollection.isEmpty())
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of EnclosureCollection of Device Cache is not found");
                            bSuccess = false;
                        }
                    }
                } // if
                
                // The classes are checked in a fixed order that differs from the field declaration
                // order: enclosure components come before disk drives.
                if (cache_enum_LSI_DiskDrive == null)
                {
                    // set the namepath
                    aCIMObjectPath.setObjectName("LSI_DiskDrive");

                    // get the DiskDrive list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            cache_enum_LSI_Device_Lock.notifyAll();
                            return;
                        }

                        cache_enum_LSI_DiskDrive = new ArrayList();
                        cache_inst_LSI_DiskDrive = new ArrayList();
                        enumNames = cc.enumInstances(aCIMObjectPath, false);
                        bSuccess = false;
                        while (enumNames.hasMoreElements())
                        {
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();

                            cache_enum_LSI_DiskDrive.add(aCIMObjectPathTemp);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_Device_Lock.notifyAll();
                                return;
                            }

                            bSuccess = true;
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);
                            cache_inst_LSI_DiskDrive.add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (CIMException ce)
                    {
                        iExceptionCount++;
                        if (ce.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess && cache_inst_LSI_DiskDrive.isEmpty())
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of DiskDrive of Device Cache is not found");
                            bSuccess = false;
                        }
                    }
                } // if
                
                // Same single-class pass, for LSI_DVDDrive.
                if (cache_enum_LSI_DVDDrive == null)
                {
                    // set the namepath
                    aCIMObjectPath.setObjectName("LSI_DVDDrive");

                    // get the DVDDrive list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            cache_enum_LSI_Device_Lock.notifyAll();
                            return;
                        }

                        cache_enum_LSI_DVDDrive = new ArrayList();
                        cache_inst_LSI_DVDDrive = new ArrayList();
                        enumNames = cc.enumInstances(aCIMObjectPath, false);
                        bSuccess = false;
                        while (enumNames.hasMoreElements())
                        {
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();

                            cache_enum_LSI_DVDDrive.add(aCIMObjectPathTemp);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_Device_Lock.notifyAll();
                                return;
                            }

                            bSuccess = true;
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);
                            cache_inst_LSI_DVDDrive.add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (CIMException ce)
                    {
                        iExceptionCount++;
                        if (ce.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess && cache_inst_LSI_DVDDrive.isEmpty())
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of DVDDrive of Device Cache is not found");
                            bSuccess = false;
                        }
                    }
                } // if
                
                // Same single-class pass, for LSI_Fan.
                if (cache_enum_LSI_Fan == null)
                {
                    // set the namepath
                    aCIMObjectPath.setObjectName("LSI_Fan");

                    // get the Fan list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            cache_enum_LSI_Device_Lock.notifyAll();
                            return;
                        }

                        cache_enum_LSI_Fan = new ArrayList();
                        cache_inst_LSI_Fan = new ArrayList();
                        enumNames = cc.enumInstances(aCIMObjectPath, false);
                        bSuccess = false;
                        while (enumNames.hasMoreElements())
                        {
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();

                            cache_enum_LSI_Fan.add(aCIMObjectPathTemp);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_Device_Lock.notifyAll();
                                return;
                            }

                            bSuccess = true;
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);
                            cache_inst_LSI_Fan.add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (CIMException ce)
                    {
                        iExceptionCount++;
                        if (ce.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess && cache_inst_LSI_Fan.isEmpty())
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of Fan of Device Cache is not found");
                            bSuccess = false;
                        }
                    }
                } // if
                
                // Magneto-optical drives are checked right after fans in this sequence.
                if (cache_enum_LSI_MagnetoOpticalDrive == null)
                {
                    // set the namepath
                    aCIMObjectPath.setObjectName("LSI_MagnetoOpticalDrive");

                    // get the MagnetoOpticalDrive list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            cache_enum_LSI_Device_Lock.notifyAll();
                            return;
                        }

                        cache_enum_LSI_MagnetoOpticalDrive = new ArrayList();
                        cache_inst_LSI_MagnetoOpticalDrive = new ArrayList();
                        enumNames = cc.enumInstances(aCIMObjectPath, false);
                        bSuccess = false;
                        while (enumNames.hasMoreElements())
                        {
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();

                            cache_enum_LSI_MagnetoOpticalDrive.add(aCIMObjectPathTemp);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_Device_Lock.notifyAll();
                                return;
                            }

                            bSuccess = true;
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);
                            cache_inst_LSI_MagnetoOpticalDrive.add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (CIMException ce)
                    {
                        iExceptionCount++;
                        if (ce.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess && cache_inst_LSI_MagnetoOpticalDrive.isEmpty())
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of MagnetoOpticalDrive of Device Cache is not found");
                            bSuccess = false;
                        }
                    }
                } // if
                
                // Same single-class pass, for LSI_NumericSensor.
                if (cache_enum_LSI_NumericSensor == null)
                {
                    // set the namepath
                    aCIMObjectPath.setObjectName("LSI_NumericSensor");

                    // get the NumericSensor list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            cache_enum_LSI_Device_Lock.notifyAll();
                            return;
                        }

                        cache_enum_LSI_NumericSensor = new ArrayList();
                        cache_inst_LSI_NumericSensor = new ArrayList();
                        enumNames = cc.enumInstances(aCIMObjectPath, false);
                        bSuccess = false;
                        while (enumNames.hasMoreElements())
                        {
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();

                            cache_enum_LSI_NumericSensor.add(aCIMObjectPathTemp);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_Device_Lock.notifyAll();
                                return;
                            }

                            bSuccess = true;
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);
                            cache_inst_LSI_NumericSensor.add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (CIMException ce)
                    {
                        iExceptionCount++;
                        if (ce.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess && cache_inst_LSI_NumericSensor.isEmpty())
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of NumericSensor of Device Cache is not found");
                            bSuccess = false;
                        }
                    }
                } // if
                
                // Same single-class pass, for LSI_PowerSupply.
                if (cache_enum_LSI_PowerSupply == null)
                {
                    // set the namepath
                    aCIMObjectPath.setObjectName("LSI_PowerSupply");

                    // get the PowerSupply list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            cache_enum_LSI_Device_Lock.notifyAll();
                            return;
                        }

                        cache_enum_LSI_PowerSupply = new ArrayList();
                        cache_inst_LSI_PowerSupply = new ArrayList();
                        enumNames = cc.enumInstances(aCIMObjectPath, false);
                        bSuccess = false;
                        while (enumNames.hasMoreElements())
                        {
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();

                            cache_enum_LSI_PowerSupply.add(aCIMObjectPathTemp);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_Device_Lock.notifyAll();
                                return;
                            }

                            bSuccess = true;
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);
                            cache_inst_LSI_PowerSupply.add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (CIMException ce)
                    {
                        iExceptionCount++;
                        if (ce.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess && cache_inst_LSI_PowerSupply.isEmpty())
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of PowerSupply of Device Cache is not found");
                            bSuccess = false;
                        }
                    }
                } // if
                
                // Queries LSI_SafteProcessorDevice, while the field and getter use the shorter
                // SafteProcessor name.
                if (cache_enum_LSI_SafteProcessor == null)
                {
                    // set the namepath
                    aCIMObjectPath.setObjectName("LSI_SafteProcessorDevice");

                    // get the SafteProcessorDevice list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            cache_enum_LSI_Device_Lock.notifyAll();
                            return;
                        }

                        cache_enum_LSI_SafteProcessor = new ArrayList();
                        cache_inst_LSI_SafteProcessor = new ArrayList();
                        enumNames = cc.enumInstances(aCIMObjectPath, false);
                        bSuccess = false;
                        while (enumNames.hasMoreElements())
                        {
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();

                            cache_enum_LSI_SafteProcessor.add(aCIMObjectPathTemp);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_Device_Lock.notifyAll();
                                return;
                            }

                            bSuccess = true;
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);
                            cache_inst_LSI_SafteProcessor.add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (CIMException ce)
                    {
                        iExceptionCount++;
                        if (ce.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess && cache_inst_LSI_SafteProcessor.isEmpty())
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of SafteProcessorDevice of Device Cache is not found");
                            bSuccess = false;
                        }
                    }
                } // if
                
                // Same single-class pass, for LSI_TapeDrive.
                if (cache_enum_LSI_TapeDrive == null)
                {
                    // set the namepath
                    aCIMObjectPath.setObjectName("LSI_TapeDrive");

                    // get the TapeDrive list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            cache_enum_LSI_Device_Lock.notifyAll();
                            return;
                        }

                        cache_enum_LSI_TapeDrive = new ArrayList();
                        cache_inst_LSI_TapeDrive = new ArrayList();
                        enumNames = cc.enumInstances(aCIMObjectPath, false);
                        bSuccess = false;
                        while (enumNames.hasMoreElements())
                        {
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();

                            cache_enum_LSI_TapeDrive.add(aCIMObjectPathTemp);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_Device_Lock.notifyAll();
                                return;
                            }

                            bSuccess = true;
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);
                            cache_inst_LSI_TapeDrive.add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (CIMException ce)
                    {
                        iExceptionCount++;
                        if (ce.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess && cache_inst_LSI_TapeDrive.isEmpty())
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of TapeDrive of Device Cache is not found");
                            bSuccess = false;
                        }
                    }
                } // if
                
                // Last device class. The query uses the capitalized name LSI_WORMDrive.
                if (cache_enum_LSI_WormDrive == null)
                {
                    // set the namepath
                    aCIMObjectPath.setObjectName("LSI_WORMDrive");

                    // get the WormDrive list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            cache_enum_LSI_Device_Lock.notifyAll();
                            return;
                        }

                        cache_enum_LSI_WormDrive = new ArrayList();
                        cache_inst_LSI_WormDrive = new ArrayList();
                        enumNames = cc.enumInstances(aCIMObjectPath, false);
                        bSuccess = false;
                        while (enumNames.hasMoreElements())
                        {
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();

                            cache_enum_LSI_WormDrive.add(aCIMObjectPathTemp);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_Device_Lock.notifyAll();
                                return;
                            }

                            bSuccess = true;
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);
                            cache_inst_LSI_WormDrive.add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (CIMException ce)
                    {
                        iExceptionCount++;
                        if (ce.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess && cache_inst_LSI_WormDrive.isEmpty())
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of WormDrive of Device Cache is not found");
                            bSuccess = false;
                        }
                    }
                } // if

                // Single wake-up for the whole device group, after all twelve classes have been
                // handled.
                cache_enum_LSI_Device_Lock.notifyAll();
            } // end of sync loop

            // SCSIInterface
            synchronized (cache_enum_LSI_SCSIInterface_Lock)
            {
                // Unlike the earlier groups, the query path here is a new CIMObjectPath built from
                // the class name only, and setNameSpace is not called on it.
                if (cache_enum_LSI_SCSIInterface == null)
                {
                    // set the namepath
                    aCIMObjectPathTemp = new CIMObjectPath(
                            "LSI_SCSIInterface");

                    // get the SCSIInterface list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            cache_enum_LSI_SCSIInterface_Lock.notifyAll();
                            return;
                        }

                        // Here the instance list is created before the path list, the reverse of
                        // the other groups. Both are still set before the query.
                        cache_inst_LSI_SCSIInterface = new ArrayList();
                        cache_enum_LSI_SCSIInterface = new ArrayList();
                        // The query path is passed here before the variable is reused below, so
                        // the reuse does not change the query.
                        enumNames = cc.enumInstances(aCIMObjectPathTemp, false);
                        bSuccess = false;
                        while (enumNames.hasMoreElements())
                        {
                            // From here aCIMObjectPathTemp holds each enumerated path in turn, no
                            // longer the query path.
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();
                            cache_enum_LSI_SCSIInterface.add(aCIMObjectPathTemp);
                            // The instance is fetched before the exit check, unlike in the other
                            // groups. When exitNow returns true, this instance is dropped and the
                            // path list ends one entry longer.
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_SCSIInterface_Lock.notifyAll();
                                return;
                            }

                            // Set after the fetch and just before the instance is stored.
                            bSuccess = true;
                            cache_inst_LSI_SCSIInterface.add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (Exception e)
                    {
                        // This handler catches every Exception, not only CIMException. Any failure
                        // in this group is counted and handled here instead of reaching the outer
                        // catch, so MediaPresent still runs afterwards.
                        iExceptionCount++;
                        if (e.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(e);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess
                                && cache_inst_LSI_SCSIInterface.isEmpty())
                        {
                            aLsiCache.getExceptionList().add(e);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of SCSIInterface of Device Cache is not found");
                            bSuccess = false;
                        }
                    }
                }

                // Wakes waiters on the SCSIInterface lock after success, early skip or any caught
                // exception.
                cache_enum_LSI_SCSIInterface_Lock.notifyAll();
            } // end of sync loop

            // MediaPresent
            synchronized (cache_enum_LSI_MediaPresent_Lock)
            {
                // Last group. It also builds a fresh path from the class name alone, but checks
                // for exit before fetching, as the first six groups do.
                if (cache_enum_LSI_MediaPresent == null)
                {
                    // set the namepath
                    aCIMObjectPathTemp = new CIMObjectPath(
                            "LSI_MediaPresent");

                    // get the MediaPresent list
                    try
                    {
                        // Upon exiting, nofity outstanding threads.
                        if (exitNow(cc))
                        {
                            cache_enum_LSI_MediaPresent_Lock.notifyAll();
                            return;
                        }

                        cache_enum_LSI_MediaPresent = new ArrayList();
                        cache_inst_LSI_MediaPresent = new ArrayList();
                        // The query uses the fresh path, and a timeout is recorded with the Msg27
                        // bundle message as in the other groups.
                        enumNames = cc.enumInstances(aCIMObjectPathTemp, false);
                        bSuccess = false;
                        while (enumNames.hasMoreElements())
                        {
                            aCIMObjectPathTemp = (CIMObjectPath) enumNames
                                    .nextElement();
                            cache_enum_LSI_MediaPresent.add(aCIMObjectPathTemp);

                            // Upon exiting, notify outstanding threads.
                            if (exitNow(cc))
                            {
                                cache_enum_LSI_MediaPresent_Lock.notifyAll();
                                return;
                            }

                            bSuccess = true;
                            aCIMInstanceTemp = cc.getInstance(
                                    aCIMObjectPathTemp, false);
                            // Appended only after the exit check, so an interrupt never leaves a
                            // fetched MediaPresent instance unstored.
                            cache_inst_LSI_MediaPresent.add(aCIMInstanceTemp);
                        } // end of enum while
                    }
                    catch (CIMException ce)
                    {
                        iExceptionCount++;
                        if (ce.toString().equals(
                                "CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache.getErrorMessageList().add(
                                    resMessageBundle.getString("Msg27"));
                        }
                        else if (bSuccess
                                && cache_inst_LSI_MediaPresent.isEmpty())
                        {
                            aLsiCache.getExceptionList().add(ce);
                            aLsiCache
                                    .getErrorMessageList()
                                    .add(
                                            "An instance of MediaPresent of Device Cache is not found");
                            bSuccess = false;
                        }
                    }
                }

                // Final group wake-up, after which run leaves the try block normally.
                cache_enum_LSI_MediaPresent_Lock.notifyAll();
            } // end of sync loop
        }
        catch (Exception e)
        {
            // Reached for failures no group handler catches, such as an exception from creating
            // the client or a non-CIM exception in any group except SCSIInterface. The exception
            // is recorded without an error message, and the remaining groups are skipped.
            iExceptionCount++;

            // add to list of exceptions
            aLsiCache.getExceptionList().add(e);

            // The debug print depends on the global browser instance and only adds console output.
            if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                System.out.println("\nLSIDeviceCache - Error in run: " + e);
        } // end of catch

        // remove from number of outstanding discovery threads
        synchronized (aLsiCache.getThreadsOutstandingLock())
        {
            // Reached after normal completion or the outer catch. Early returns never get here
            // because exitNow has already lowered the count.
            aHashData.decrementDiscoveryThreadCount();
            aLsiCache.getThreadsOutstandingLock().notifyAll();
        }

        // close the connection
        try
        {
            // cc is null only when the CIMClient constructor threw. A CIMException from close is
            // ignored.
            if (cc != null)
                cc.close();
        }
        catch (CIMException ce)
        { /* ignore */
        }
    } // end of run
} // end of class
