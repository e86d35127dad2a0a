package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiFCAdapter;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

/**
 * The <code>Controller</code> Subclass of Logical Device.
 */
public class Controller extends LogicalDevice
{
	/**
	 * Values written to ProtocolSupported; which one is used depends on the adapter type below.
	 */
	private static final int SCSI_PARALLEL_INTERFACE		= 9;
	private static final int SCSI_FIBRE_CHANNEL_PROTOCOL	= 10;
	
	/**
	 * Set Controller specific properties.
	 * @param thisInstance the CIM instance
	 * @param thisAdapter the LSI adapter
	 */
	protected void setControllerProps(CIMInstance thisInstance, LsiAdapter thisAdapter)
	{ 
		short proto;
		int maxControlled;

		
		// Fibre Channel adapters use the FCP protocol, all others the parallel interface
		if (thisAdapter instanceof LsiFCAdapter) {
			proto = SCSI_FIBRE_CHANNEL_PROTOCOL;
			// Fibre Channel adapters report 128 as MaxNumberControlled, and all other adapters
			// report 15.
			maxControlled = 128;
		} else {
			proto = SCSI_PARALLEL_INTERFACE;
			maxControlled = 15;
		}
		CIMValue protoSupp = new CIMValue(new Short(proto), uInt16Cdt);
		thisInstance.setProperty("ProtocolSupported", protoSupp);

		CIMValue maxNumControlled = new CIMValue(new Integer(maxControlled), uInt32Cdt);
		thisInstance.setProperty("MaxNumberControlled", maxNumControlled);
		// The generic logical device properties are set after the controller-specific ones.
		setLogicalDeviceProps(thisInstance, thisAdapter);
	}
}
