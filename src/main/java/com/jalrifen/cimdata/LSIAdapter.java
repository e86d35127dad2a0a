/*
 * Subclasses supply BIOS, driver and firmware as LSISoftware objects and fill an LSIHashData with
 * physical components.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimthreads.LSIHashData;

public abstract class LSIAdapter {

    public abstract LSISoftware getBIOS();

    public abstract LSISoftware getDriver();

    public abstract LSISoftware getFirmware();

    public abstract void getPhysicalComponent(LSIHashData lsihashdata);
}
