/*
 * Abstract base for per-adapter SCSI command sets. It stores the adapter index and SCSI address
 * given at construction, and declares the commands a concrete subclass must implement, each taking
 * a TestBlockLevel flag and reporting failure through LsiException. setAdapterIndex can change the
 * adapter index later, so one instance can be pointed at another adapter after it is built.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.misc.LsiException;

/**
 * SCSI command set for one adapter.
 * 
 */
public abstract class ScsiCmds {

    //  Common Driver information among all drivers

    protected int AdapterIndex;
    protected int ScsiAddress; //High level SCSI #
    /**
     * This class reads the value only through getDosFromScsi and never assigns it, so it stays 0
     * unless a subclass sets it.
     */
    protected int DosFromScsi;

    public int getDosFromScsi() {
        return(DosFromScsi);
    }
    
    public abstract void scsiGetInquiryData(boolean TestBlockLevel) throws LsiException;
    public abstract void scsiGetConfigurationData(boolean TestBlockLevel) throws LsiException;
    public abstract void scsiGetReadCapData(boolean TestBlockLevel) throws LsiException;
    public abstract void scsiGetSerialNumData(boolean TestBlockLevel) throws LsiException;
    public abstract void scsiRequestSense(boolean TestBlockLevel) throws LsiException;
    public abstract void scsiTestUnitReady(boolean TestBlockLevel) throws LsiException;
    public abstract void scsiSetSmartModeData(boolean TestBlockLevel, int Data[]) throws LsiException;
    public abstract void scsiGetSmartModeData(boolean TestBlockLevel) throws LsiException;
    public abstract void scsiSendDiagnostic(boolean TestBlockLevel, int Length, int pData[], int PageCode, int dWord) throws LsiException;
    public abstract void scsiReceiveDiagnosticResults(boolean TestBlockLevel, int PageCode) throws LsiException;
    public abstract void scsiReadBuffer(boolean TestBlockLevel, int Mode) throws LsiException;
    
    /* Constructor */

    public ScsiCmds(int AdapterIndex, int ScsiAddress) {
        //  Just put rudimentary values in here.
        this.AdapterIndex = AdapterIndex;
        this.ScsiAddress = ScsiAddress;
    }

    /* setAdapterIndex */
    public void setAdapterIndex(int AdapterIndex) {
        this.AdapterIndex = AdapterIndex;
    }
    
}
