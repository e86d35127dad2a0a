/*
 * Delegates to the inherited setDeviceConnectionProps, so a controlled-by instance gets the same
 * NegotiatedSpeed and NegotiatedDataWidth values as any device connection.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;

/**
 *  A_ControlledBy association.
 *
 *
 */


public class A_ControlledBy
  extends A_DeviceConnection
{

    /*
     *  Methods.
     *
     */

    protected void setControlledByProps(CIMInstance cci, LsiAdapter adapter, LsiTarget target)
    {
        setDeviceConnectionProps(cci, adapter, target);
    }
}
