/*
 * Publishes a Fibre Channel adapter's addresses and link speeds as network adapter properties.
 * Speed is derived from the controller's PCI device id and, for most chips, the port's reported
 * speed code. Virtual adapters get only the shared logical device properties.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.mpi.LsiFcControllerPort;
import com.jalrifen.provider.mpi.LsiMpiIoc;
import com.jalrifen.provider.mpi.LsiMpiPort;
import com.jalrifen.provider.system.LsiFCAdapter;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

/**
 * Logical representation of Lsi Fibre Channel Adapter
 */
public class NetworkAdapter
extends LogicalDevice
{
	/**
	* sets information for Network Adapter Device
	*/
	protected void setNetworkAdapterProps(CIMInstance ClassInst,
			LsiFCAdapter fcAda)
	{
		if(fcAda instanceof LsiVirtualFCAdapter){
			setLogicalDeviceProps(ClassInst,fcAda);
			return;
		}

		Vector netAddr = new Vector();
		String permAddr;
		long  speed, maxSpeed;
		// fullDup and autoSense are never changed, so FullDuplex and AutoSense are always reported
		// true.
		boolean fullDup = true, autoSense = true;

		// The world wide port name is the only network address, and the world wide node name
		// becomes the permanent address.
		LsiMpiPort port = fcAda.getFcPort();
		netAddr.add(port.getWWPortName());
		int devId = fcAda.getIoc().getPciDeviceId();
		// Speeds are in bits per second. An FC-929 port reporting code 1 gives Speed 2000000000,
		// code 0 gives 1000000000 and any other code gives 999999999, with MaxSpeed 2000000000 in
		// all three cases.
		switch(devId){
		case LsiMpiIoc.FC909:	// FC-909
			speed = 1000000000; maxSpeed = 1000000000;
			break;
		case LsiMpiIoc.FC929_0:	// FC-929
		case LsiMpiIoc.FC929_1:
		case LsiMpiIoc.FC919:	// FC-919
		case LsiMpiIoc.FC929X_0:	// FC-929X
		case LsiMpiIoc.FC929X_1:
		case LsiMpiIoc.FC919X:	// FC-919X
			int sp = ((LsiFcControllerPort)port).getPortSpeed();
			switch(sp){
			case 0: speed = 1000000000; break;
			case 1: speed = 2000000000; break;
			default		      : speed = 999999999;
			}
			maxSpeed = 2000000000;
			break;
		// Unrecognised device ids set both Speed and MaxSpeed to -1.
		default:
			speed = -1; maxSpeed = -1;
		}
		permAddr = port.getWWNodeName();

		ClassInst.setProperty("NetworkAddresses",
			       new CIMValue(netAddr, stringArrCdt));
		ClassInst.setProperty("PermanentAddress",
			       new CIMValue(permAddr, stringCdt));
		ClassInst.setProperty("Speed",
			       new CIMValue(new Long(speed), uInt64Cdt));
		ClassInst.setProperty("MaxSpeed",
			       new CIMValue(new Long(maxSpeed), uInt64Cdt));
		ClassInst.setProperty("FullDuplex",
			       new CIMValue(new Boolean(fullDup), boolCdt));
		ClassInst.setProperty("AutoSense",
			       new CIMValue(new Boolean(autoSense), boolCdt));

		setLogicalDeviceProps(ClassInst,fcAda);
	}// setNetworkAdapterProps

}//NetworkAdapter
