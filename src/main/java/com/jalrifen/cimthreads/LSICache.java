package com.jalrifen.cimthreads;

import java.util.ArrayList;

/**
 * Starts the worker threads that populate the software, FC, SCSI, raid and
 * device caches.
 */
public class LSICache extends SwingWorker {

    private LSIHashData aHashData;
    private LSISoftwareCache softwareCache;
    private LSIFCCache fcCache;
    private LSISCSICache scsiCache;
    private LSIRaidCache imCache;
    private LSIDeviceCache deviceCache;
    private LSIEventsCache eventsCache;
    private ArrayList exceptionsList;
    private ArrayList errorMessagesList;
    // lock shared between the worker thread and the thread holding this object
    private static Boolean threadsOutstandingLock = new Boolean(true);

    /**
     * The no-argument caches are placeholders; doWork replaces all of them except eventsCache,
     * which is never replaced or started here.
     */
    public LSICache(LSIHashData tData) {
        softwareCache = new LSISoftwareCache();
        fcCache = new LSIFCCache();
        scsiCache = new LSISCSICache();
        imCache = new LSIRaidCache();
        deviceCache = new LSIDeviceCache();
        eventsCache = new LSIEventsCache();
        
        aHashData = tData;
        exceptionsList = new ArrayList();
        errorMessagesList = new ArrayList();
    }

    /** 
     * Compute the value to be returned by the <code>get</code> method.
     * Called by SwingWorker
     */
    public Object construct() {
        return doWork();
    }


    /**
     * All five caches are created and registered with aHashData before the first thread starts.
     * Returns null, so get() yields null.
     */
    Object doWork() {

        // Create or replace each of the caches
        softwareCache = new LSISoftwareCache(aHashData, this);
        aHashData.setSoftwareCache(softwareCache);
        fcCache = new LSIFCCache(aHashData, this);
        aHashData.setFCCache(fcCache);
        scsiCache = new LSISCSICache(aHashData, this);
        aHashData.setSCSICache(scsiCache);
        imCache = new LSIRaidCache(aHashData, this);
        aHashData.setRaidCache(imCache);
        deviceCache = new LSIDeviceCache(aHashData, this);
        aHashData.setDeviceCache(deviceCache);

        // Start the cache threads staggered 300 ms apart
        try {
           		// Each start is preceded by a 300 ms pause, so doWork takes at least 1.5 s. An
           		// interrupt is ignored and the start still happens.
           		Thread.sleep(300);
             } catch (InterruptedException e) { }
        (new Thread(softwareCache)).start();

        try {
           		Thread.sleep(300);
             } catch (InterruptedException e) { }
        (new Thread(fcCache)).start();


        try {
           		Thread.sleep(300);
             } catch (InterruptedException e) { }
        (new Thread(scsiCache)).start();


        try {
           		Thread.sleep(300);
             } catch (InterruptedException e) { }
        (new Thread(imCache)).start();

        try {
           		Thread.sleep(300);
             } catch (InterruptedException e) { }
	(new Thread(deviceCache)).start();
        // The count drops once all five threads have been started, not when they finish.
        aHashData.decrementDiscoveryThreadCount();

        return null;
    }


    //Called on the event dispatching thread 
    //(not on the worker thread).
    public void finished() {
    }   

    /*
     * Get the error message list for the work thread.
     * @returns The error message list
     */
    public synchronized ArrayList getErrorMessageList() {
        return errorMessagesList;
    }


    /*
     * Get the exception list for the work thread.
     * @returns The exception list
     */
    public synchronized ArrayList getExceptionList() {
        return exceptionsList;
    }

    /*
     * Get the first error message from the worker thread.
     * @returns The error message
     */
    public String getFirstErrorMessage() {
        // Throws IndexOutOfBoundsException when no message has been recorded.
        return (String) errorMessagesList.get(0);
    }


    /*
     * Get the lock, used to communicate between the worker thread and the 
     * thread holding this object.
     * @returns The thread lock
     */
    public synchronized Boolean getThreadsOutstandingLock() {
    	// The lock is static, so every LSICache instance returns the same object.
    	return threadsOutstandingLock;
    }


    /* 
     * Has an exception been caught by the work thread?
     * @returns True if an exception has been caught, false if not
     */
    public synchronized boolean hasCaughtExceptions() { 
        if (exceptionsList.isEmpty()) {
            return false;
        }
        else {
            return true;
        }
    }
}
