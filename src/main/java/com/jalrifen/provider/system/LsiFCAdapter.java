/*
 * Abstract adapter base that adds a Fibre Channel controller port to LsiAdapter; fcPort is
 * protected and not set here, so it stays null unless a subclass assigns it.
 */
package com.jalrifen.provider.system;

import com.jalrifen.provider.mpi.LsiFcControllerPort;

public abstract class LsiFCAdapter extends LsiAdapter {
    protected LsiFcControllerPort fcPort;

    public LsiFCAdapter(int adapterIndex)
    {
        super(adapterIndex);
    }

    public LsiFcControllerPort getFcPort() {
        return fcPort;
    }

    protected LsiFCAdapter() {
    }
}
