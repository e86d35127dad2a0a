/*
 * Sends driver page requests for one adapter through the real system interface. Each request sets
 * the interface properties for the adapter, writes a command code into word 0 of the shared
 * LsiSystem.CommandBuf, calls fillBuffers, and wraps any failure in an LsiException prefixed with
 * the method name. These methods do not call checkLockAndClearBuffers or unlock ILock themselves.
 * Apart from the device count, nothing is copied out of the shared buffers here.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiSystem;

/**
 * Reads driver pages from real adapters through the system interface.
 */

public class RealDriverPages extends DriverPages {

    /**
     * Set only by drvReadAdaptAndDrvInfoPage, from word 6 of DataBufFromMpi; it keeps its last
     * value between calls.
     */
    private int NumOfDevices;

    public RealDriverPages(int adaptIndex) {
        super(adaptIndex);
    }

    public void drvReadAdaptAndDrvInfoPage() throws LsiException {  
        int command = 1;
        int bufLen = 8;
        // The same second argument, 7, is passed by every request in this class.
        LsiSystem.Interface.setProperties(AdapterIndex, 7);
        LsiSystem.CommandBuf[0] = command; 
        try {
            // If this throws, NumOfDevices keeps the value from the previous successful read.
            LsiSystem.Interface.fillBuffers();
        } catch (LsiException e) {
            throw new LsiException("drvReadAdaptAndDrvInfoPage: " +
                                    e.toString());
        }
        
        // DataBufFromMpi[6] is the NumOfDevices field
        NumOfDevices = LsiSystem.DataBufFromMpi[6];
    }

    public void drvReadDevInfoPage() throws LsiException {
        int command = 2;
        LsiSystem.Interface.setProperties(AdapterIndex, 7);
        LsiSystem.CommandBuf[0] = command;
        try {
            // Only the command word is written; the device info stays in the shared buffers, where
            // the caller reads it.
            LsiSystem.Interface.fillBuffers();
        } catch (LsiException e) { 
            throw new LsiException("drvReadDevInfoPage: " + e.toString());
        }
    }

    public void drvEventEnablePage() throws LsiException {
        int command = 11;  //MPI_EVENT_ENABLE
        int bufLen = 8;
        LsiSystem.Interface.setProperties(AdapterIndex, 7);
        LsiSystem.CommandBuf[0] = command;
        
        LsiSystem.CommandBuf[1] = 0;
        // Word 1 is cleared, and the mask 2048 sets only bit 11.
        LsiSystem.CommandBuf[2] = 2048; // event mask
        
        try {
            LsiSystem.Interface.fillBuffers();  
        } catch (LsiException e) {
            throw new LsiException("drvEventEnablePage: " + e.toString());
        } 
    }

    public void drvEventQueryPage() throws LsiException {
        int command = 10;  //MPI_EVENT_QUERY
        int bufLen = 8;
        LsiSystem.Interface.setProperties(AdapterIndex, 7);
        LsiSystem.CommandBuf[0] = command;
        try {
            LsiSystem.Interface.fillBuffers();
        } catch (LsiException e) {
            throw new LsiException("drvEventQueryPage: " + e.toString());
        }   
    }

    public void drvGetEventsPage() throws LsiException {
        int command = 12;  //MPI_GET_EVENT
        int bufLen = 8;
        LsiSystem.Interface.setProperties(AdapterIndex, 7);
        LsiSystem.CommandBuf[0] = command;
        try {
            // Any events returned stay in the shared buffers, and the next request overwrites
            // them.
            LsiSystem.Interface.fillBuffers(); 
        } catch (LsiException e) {
            throw new LsiException("drvGetEventsPage: " + e.toString());
        }   
    }  
}
