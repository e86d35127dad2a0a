/*
 * Sets the device-level CIM properties shared by adapter and target instances: Availability comes
 * from the adapter's MPI status or the target's SCSI status, StatusInfo is fixed at 3 and
 * PowerManagementSupported is false. It then hands on to setLogicalElementProps.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class LogicalDevice
    extends LogicalElement
{

    protected void setLogicalDeviceProps (CIMInstance newInstance, LsiAdapter param)
    {
        int ProtocolControllerStatus;
        boolean adapterStatus;
        // Virtual FC adapters are always reported as operable without querying an IO unit; other
        // adapters use getIoUnit().getMpiStatus(), where true gives 3 and false gives 2.
        if (param instanceof LsiVirtualFCAdapter) {
            ProtocolControllerStatus = 3; //operable
        }
        else {
            adapterStatus = param.getIoUnit().getMpiStatus();
            if (adapterStatus)
                ProtocolControllerStatus = 3; //operable
            else
                ProtocolControllerStatus = 2; // Off-line
        }

        int Status = 3; // power on

        newInstance.setProperty("PowerManagementSupported",
            new CIMValue(new Boolean(false), boolCdt));
        newInstance.setProperty("Availability",
            new CIMValue(new Integer(ProtocolControllerStatus), uInt16Cdt));
        newInstance.setProperty("StatusInfo",
            new CIMValue(new Short((short) Status), uInt16Cdt));
        setLogicalElementProps(newInstance, param);
    }
    
    protected void setLogicalDeviceProps (CIMInstance newInstance, LsiTarget param)
    {
        int ProtocolControllerStatus;
        // A null SCSI status gives 2. Because && binds tighter than ||, the test below is true for
        // ASC 93 or ASC 11. It rewrites the status to "Error" on the passed-in target, so
        // Availability becomes 2 and the change stays visible to later callers.
        if (param.getScsiStatus() != null) {
            if (param.getASC() == 93 || param.getASC() == 11 && param.getASC() != 0) 
                param.setScsiStatus("Error");
            if (param.getScsiStatus().equals("Ok"))
                ProtocolControllerStatus = 3; //oprational
            else
                ProtocolControllerStatus = 2; // off-line
        }
        else {
            ProtocolControllerStatus = 2; // off-line
        }
        

        int Status = 3; // power on

        newInstance.setProperty("PowerManagementSupported",
            new CIMValue(new Boolean(false), boolCdt));
        newInstance.setProperty("Availability",
            new CIMValue(new Integer(ProtocolControllerStatus), uInt16Cdt));
        newInstance.setProperty("StatusInfo",
            new CIMValue(new Short((short) Status), uInt16Cdt));
        setLogicalElementProps(newInstance, param);
    }

    
}
