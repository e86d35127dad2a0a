/*
 * A Runnable for CIM events whose run does nothing; LSICache builds one with the no-argument
 * constructor, leaving every field null, and never starts it.
 */
package com.jalrifen.cimthreads;

import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.client.CIMClient;

/**
 * Cache for CIM events; running it currently does nothing.
 */
public class LSIEventsCache implements Runnable {
    private CIMClient cc = null;
    private LSIHashData aHashData;
    private LSICache aLsiCache;
    private CIMNameSpace ns;

    public LSIEventsCache() {
    }

    /**
     * Only stores the two references; no client or namespace is set.
     */
    public LSIEventsCache(LSIHashData tData, LSICache tCache) {
        aHashData =  tData;
        aLsiCache = tCache;
    }

    public void run() {
    }
}
