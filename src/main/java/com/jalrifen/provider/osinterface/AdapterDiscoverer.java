/*
 * Contract for running adapter discovery and for returning an integer of information for a given
 * adapter index, where both operations may throw LsiException.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.misc.LsiException;

public interface AdapterDiscoverer 
{
    public void discoveryAdapters()
        throws LsiException;
    public int getAdapterInfo(int adapterIndex)
        throws LsiException;
}
