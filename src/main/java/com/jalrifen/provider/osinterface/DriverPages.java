/*
 * Base for per-adapter readers of driver pages. It holds the adapter index given at construction
 * and leaves every page request to subclasses, which report failure with LsiException.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.misc.LsiException;

public abstract class DriverPages 
{
   
    protected int AdapterIndex;

    public DriverPages(int adaptIndex) 
    {
        AdapterIndex = adaptIndex;
    } 
 
    /* driver pages methods */
    public abstract void drvReadAdaptAndDrvInfoPage() throws LsiException;
    public abstract void drvReadDevInfoPage() throws LsiException;
    public abstract void drvEventEnablePage() throws LsiException;
    public abstract void drvEventQueryPage() throws LsiException;
    public abstract void drvGetEventsPage() throws LsiException;

}
