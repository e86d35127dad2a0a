/*
 * Runs adapter discovery and adapter-type queries against the real system interface. Each method
 * places its interface call between checkLockAndClearBuffers and the unlock of ILock. It releases
 * the lock on both the success path and the failure path, and on failure it wraps the cause in a
 * new LsiException before throwing. getAdapterInfo returns word 0 of the shared DataBufFromMpi as
 * the adapter type.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiSystem;

/**
 * Performs adapter discovery on real adapters through the system interface.
 */  

public class RealAdapterDiscoverer implements AdapterDiscoverer {
   
    public void discoveryAdapters() 
        throws LsiException {

        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("In discoveryAdapters");
        }
        LsiSystem.checkLockAndClearBuffers(); 
        try {
            LsiSystem.Interface.adapterDiscovery();
        } catch (LsiException e) {
            // Unlocking before the throw keeps a failed discovery from leaving the interface
            // locked for the next caller.
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw new LsiException("discoveryAdapters: " + e.toString());
        }     
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }
 
    public int getAdapterInfo(int adaptIndex)
        throws LsiException {
 
        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("In getAdapterInfo");
        }
        
        LsiSystem.checkLockAndClearBuffers(); 
        
        try {
            LsiSystem.Interface.getAdapterType(adaptIndex); 
        } catch (LsiException e) {
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw new LsiException("discoveryAdapters: " + e.toString());
        } 
        // The type is copied out of the shared buffer before the lock is released.
        int adapterType = LsiSystem.DataBufFromMpi[0];
        InterfaceLock.unlockInterface(LsiSystem.ILock);
        return adapterType;
    }
}
