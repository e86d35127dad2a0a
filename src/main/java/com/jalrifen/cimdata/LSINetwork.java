/*
 * Models one logical network of a monitored system, built from the CIM caches that LSIHashData
 * keeps per IP. getLogicalNetwork fills the descriptive fields once from the matching
 * LogicalNetwork instance. getPorts follows InLogicalNetwork and DeviceSAPImplementation
 * associations from the network's keys to its ports, and getDevices follows PortOnDevice
 * associations from those ports to typed drive objects. Each cache reader first waits on a cache
 * lock until its enumeration is non-null. The status checks fold the devices' levels into a 0-or-1
 * icon status, so getPorts has to run before getDevices, and both before the checks have devices
 * to count.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class LSINetwork {

	/**
	 * Filled by getDevices and read by both status checks; each getDevices call appends and
	 * nothing clears the list.
	 */
	private ArrayList Devices = new ArrayList();
	/**
	 * Filled by getPorts and read by the one-argument getDevices.
	 */
	private ArrayList Ports = new ArrayList();
	private String SystemCreationClassName;
	private String SystemName;
	private String CreationClassName;
	private String Name;
	private Vector Keys = new Vector();
	private String NetworkType;
	private String OtherTypeDescription;
	private String CollectionID;
	private String Caption;
	private String Description;
	private String ip;
	/**
	 * The status checks only ever store 0 or 1 here, while getIcon maps the LSISystem levels.
	 */
	private int iconStatus = 0;
	private String Status;
	/**
	 * Makes getLogicalNetwork read the cache only on its first call for this object.
	 */
	private boolean logNetDiscovered = false;
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",Locale.getDefault());
	 
	/**
	 * Indexed by the CIM NetworkType code: entries 0 and 1 come from the message bundle and the
	 * rest are literal names, so code 2 gives "IPv4" and code 14 gives "Ethernet".
	 */
	static String[] netType = {resMessageBundle.getString("Status1"), 
		resMessageBundle.getString("Capability_String1"), "IPv4", "IPv6", "IPX", "AppleTalk", "DECnet", "SNA",
		"CONP", "CLNP", "VINES", "XNS", "ATM", "Frame Relay", "Ethernet", "Token Ring", "FDDI"
	};
	
	
	/**
	 * Constructor for LSINetwork.
	 * @param Keys Key values for this device
	 * @param ip IP for this device
	 */
	public LSINetwork(Vector Keys, String ip) {
		// Status starts as the bundle's "Ok_Button" text and changes only through setStatus.
		this.Status = resMessageBundle.getString("Ok_Button"); 
		this.ip = ip;
		this.Keys = Keys;
	}
	
	
	/**
	 * Check the initial status upon the start of this component
	 * @param void
	 * @return int newStatus
     */
	public int checkInitialStatus() {
		// Any device with a non-zero initial level sets the network to 1 rather than to the
		// largest level; device levels 0, 2 and 0 give 1.
		int newStatus = 0;
		int deviceStatus = 0;
		for (Iterator it = this.Devices.iterator(); it.hasNext();) {
			deviceStatus = ((LSIDevice) it.next()).checkInitialStatus();
			if (deviceStatus != 0) {
				newStatus = 1;
			}
		}
		if (newStatus != this.getIconStatus())
			this.setIconStatus(newStatus);
		return newStatus;
	}
	
	/**
	 * Check the current status of this component
	 * @param void
	 * @return int newStatus
     */

	public int checkStatus() {
		int newStatus = 0;
		int deviceStatus = 0;
		LSIHashData systemData = LSIThreadManager.getSystemData(ip);
		Iterator it = this.Devices.iterator();
		boolean rescanInterrupt = systemData.getRescanInterrupt();
		if (!rescanInterrupt) {
			// The interrupt flag is re-read for every device, so a rescan stops the sweep part way
			// and the devices not yet checked are not counted.
			while (it.hasNext() && !systemData.getRescanInterrupt()) {
				deviceStatus = ((LSIDevice) it.next()).checkStatus();
				if (deviceStatus != 0) {
					newStatus = 1;
				}
			}
		}
		// The thread manager is notified before the new level is stored.
		if (newStatus != this.getIconStatus()) {
			LSIThreadManager.statusChanged(true, ip);
			this.setIconStatus(newStatus);
		} else if(this.getIconStatus() == -1) {
			this.setIconStatus(newStatus);
		}
		return newStatus;
	}

	public String getCaption() {
		return Caption;
	}

	public String getCollectionID() {
		return CollectionID;
	}
	public String getCreationClassName() {
		return CreationClassName;
	}

	public String getDescription() {
		return Description;
	}
	public ArrayList getDevices(LSIHashData systemData) throws CIMException {
		try {
			// Relies on the Ports list filled earlier by getPorts; an error is printed in debug
			// mode and then rethrown to the caller.
			return this.getDevices(systemData, Ports);
		}catch(CIMException e) {
			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("\nNetwork - Error in getDevices: " + e);
			throw e;
		}
	}

	public ArrayList getDevices(LSIHashData systemData, ArrayList Ports) throws CIMException {
		synchronized(systemData.getFCCache().getPortOnDeviceLock()) {
		// Waits until the PortOnDevice enumeration exists; an interrupted wait is ignored and the
		// loop checks again.
		while (systemData.getFCCache().getEnumPortOnDevice() == null) {
			try {
				systemData.getFCCache().getPortOnDeviceLock().wait();
			} catch (InterruptedException e) {}
		}
		}
		Iterator it, it2;
		it = systemData.getFCCache().getInstPortOnDevice().iterator();
		while (it.hasNext()) {
			CIMInstance inst = (CIMInstance) it.next();
			CIMProperty prop = inst.getProperty("Dependent");
			Vector dependVect = LSIUtil.getKeyPairs(prop.getValue().toString());
			it2 = Ports.iterator();
			while (it2.hasNext()) {
				// A PortOnDevice link belongs to a port when its Dependent key values include all
				// of that port's key values; its Antecedent then names the device.
				if (LSIUtil.getKeyValues(dependVect).containsAll(
					LSIUtil.getKeyValues(((LSIPort) it2.next()).getPortKeys())
				)) {
					prop = inst.getProperty("Antecedent"); 
					Vector antecedentVect = LSIUtil.getKeyPairs(prop.getValue().toString());
					String devName = LSIDevice.getDeviceName(antecedentVect);
					// A device name that cannot be resolved aborts the whole scan, and devices
					// already added stay in the list.
					if (devName == null)
						throw new CIMException();
					CIMObjectPath newDevOPath = new CIMObjectPath(devName, antecedentVect);
					// The device type derived from the keys picks the concrete drive class, and
					// any other type also aborts with CIMException.
					switch (LSIDevice.getDeviceType(newDevOPath.getKeys())) {
						case LSIDevice.LSICDROMDRIVE: {
							Devices.add(new LSICDROMDrive(newDevOPath.getKeys(), ip));
							break;
						}
						case LSIDevice.LSIDISKDRIVE: {
							Devices.add(new LSIDiskDrive(newDevOPath.getKeys(), ip));
							break;
						}
						case LSIDevice.LSIDVDDRIVE: {
							Devices.add(new LSIDVDDrive(newDevOPath.getKeys(), ip));
							break;
						}
						case LSIDevice.LSIMAGNETOOPTICALDRIVE: {
							Devices.add(new LSIMagnetoOpticalDrive(newDevOPath.getKeys(), ip));
							break;
						}
						case LSIDevice.LSITAPEDRIVE: {
							Devices.add(new LSITapeDrive(newDevOPath.getKeys(), ip));
							break;
						}
						case LSIDevice.LSIWORMDRIVE: {
							Devices.add(new LSIWORMDrive(newDevOPath.getKeys(), ip));
							break;
						}
						default: {
							throw new CIMException();
						}
					}
				}
			}
		}
		// Returns the same list object that getNetworkDevices returns, so callers share it.
		return Devices;
	}
	/**
	 * Returns the icon for the current icon status.
	 * @return ImageIcon
	 */
	public ImageIcon getIcon() {
		String file;
		file = null;
		switch(iconStatus){
			case LSISystem.OK:
				file = "/images/loop.gif";
				break;
			case LSISystem.WARNING:
				file = "/images/loopWarn.gif";
				break;
			case LSISystem.UNKNOWN:
				file = "/images/loopUnknown.gif";
				break;
			case LSISystem.FAILURE:
				file = "/images/loopError.gif";
				break;
			default:
				file = "/images/loop.gif";
				break;
		}
		return new ImageIcon( this.getClass().getResource(file) );
	}
	/**
	 * Gets the iconStatus.
	 * @param void
	 * @return int iconStatus
	 */
	public int getIconStatus() {
		return iconStatus;
	}

	public Vector getKeys() {
		return Keys;
	}
	public void getLogicalNetwork(LSIHashData systemData) {
		synchronized(systemData.getDeviceCache().getLogicalNetworkLock()) {
			while (systemData.getDeviceCache().getEnumLogicalNetwork() == null) {
				try {
					systemData.getDeviceCache().getLogicalNetworkLock().wait();
				} catch (InterruptedException e) {}
			}
		}
		// The flag is checked after the wait, so later calls still block until the enumeration
		// exists before returning.
		if (logNetDiscovered)
			return;
		Iterator it = systemData.getDeviceCache().getInstLogicalNetwork().iterator();
		CIMProperty prop;
		CIMValue val;
		while (it.hasNext()) {
			CIMInstance inst = (CIMInstance)it.next();
			// Here the instance's key values must all lie within this network's keys. Every
			// matching instance is read, so a later match overwrites the fields of an earlier one.
			if(!LSIUtil.getKeyValues(Keys).containsAll(LSIUtil.getKeyValues(inst.getKeyValuePairs())))
				continue;
			prop = inst.getProperty("SystemCreationClassName"); 
			val = prop.getValue();
			if (val != null)
				SystemCreationClassName = prop.getValue().getValue().toString();
			prop = inst.getProperty("SystemName"); 
			val = prop.getValue();
			if (val != null)
				SystemName = prop.getValue().getValue().toString();
			prop = inst.getProperty("CreationClassName"); 
			val = prop.getValue();
			if (val != null)
				CreationClassName = prop.getValue().getValue().toString();
			prop = inst.getProperty("Name"); 
			val = prop.getValue();
			if (val != null)
				Name = prop.getValue().getValue().toString();
			prop = inst.getProperty("NetworkType"); 
			val = prop.getValue();
			if (val != null) {
				NetworkType = val.getValue().toString();
				// The numeric text is parsed and replaced by its netType name; a code above 16 is
				// outside the array and throws.
				NetworkType = netType[Integer.parseInt(NetworkType)];
			}
			prop = inst.getProperty("OtherTypeDescription"); 
			val = prop.getValue();
			if (val != null)
				OtherTypeDescription = prop.getValue().getValue().toString();
			prop = inst.getProperty("CollectionID"); 
			val = prop.getValue();
			if (val != null)
				CollectionID = prop.getValue().getValue().toString();
			prop = inst.getProperty("Caption"); 
			val = prop.getValue();
			if (val != null)
				Caption = prop.getValue().getValue().toString();
			prop = inst.getProperty("Description"); 
			val = prop.getValue();
			if (val != null)
				Description = prop.getValue().getValue().toString();
		}
		// Set even when no instance matched, in which case the fields stay null and are never
		// retried.
		logNetDiscovered = true;
		return;
	}
	public String getName() {
		return Name;
	}
	public ArrayList getNetworkDevices() {
		return Devices;
	}
	public String getNetworkType() {
		return NetworkType;
	}
	public int getNumberOfDevices() {
		return Devices.size();
	}
	public String getOtherTypeDescription() {
		return OtherTypeDescription;
	}
	public ArrayList getPorts(LSIHashData systemData) {
		return this.getPorts(systemData, Keys);
	}
	
	/*
	 * Collects the ports of the members of the logical network identified
	 * by the given keys, resolved through the device SAP implementations.
	 */
	public ArrayList getPorts(LSIHashData systemData, Vector Keys) {
		CIMProperty prop;
		// The two enumerations are awaited one after the other, each under its own lock and not
		// nested.
		synchronized(systemData.getDeviceCache().getInLogicalNetworkLock()) {
			while (systemData.getDeviceCache().getEnumInLogicalNetwork() == null) {
				try {
					systemData.getDeviceCache().getInLogicalNetworkLock().wait();
				} catch (InterruptedException e) {}
			}
		}
		synchronized(systemData.getDeviceCache().getDeviceSAPImplementationLock()) {
			while (systemData.getDeviceCache().getEnumDeviceSAPImplementation() == null) {
				try {
					systemData.getDeviceCache().getDeviceSAPImplementationLock().wait();
				} catch (InterruptedException e) {}
			}
		}
		Iterator it = systemData.getDeviceCache().getInstInLogicalNetwork().iterator();
		while (it.hasNext()) {
			CIMInstance inst = (CIMInstance) it.next();
			prop = inst.getProperty("Collection"); 
			Vector collVect = LSIUtil.getKeyPairs(prop.getValue().toString());
			// Only InLogicalNetwork links whose Collection key values lie within the given keys
			// are kept, and their Member reference names the member to look up.
			if(!LSIUtil.getKeyValues(Keys).containsAll(LSIUtil.getKeyValues(collVect)))
				continue;
			prop = inst.getProperty("Member"); 
			collVect = LSIUtil.getKeyPairs(prop.getValue().toString());
			Iterator it2 = systemData.getDeviceCache().getInstDeviceSAPImplementation().iterator();
			while(it2.hasNext()) {
				CIMInstance inst2 = (CIMInstance)it2.next();
				prop = inst2.getProperty("Dependent"); 
				Vector depVect = LSIUtil.getKeyPairs(prop.getValue().toString());
				// Every DeviceSAPImplementation whose Dependent contains all of the Member's key
				// values adds its Antecedent as a port, so one member can yield several ports.
				if(LSIUtil.getKeyValues(depVect).containsAll(LSIUtil.getKeyValues(collVect))) {
					prop = inst2.getProperty("Antecedent"); 
					depVect = LSIUtil.getKeyPairs(prop.getValue().toString());
					Ports.add(new LSIPort(depVect, ip));
				}
			}
		}
		// Ports are appended to this object's own list whatever keys were passed in.
		return Ports;
	}
	

	/**
	 * Gets the status.
	 * @param void
	 * @return String status
	 */
	public String getStatus() {
		return Status;
	}
	public String getSystemCreationClassName() {
		return SystemCreationClassName;
	}
	public String getSystemName() {
		return SystemName;
	}
	/**
	 * Sets the iconStatus.
	 * @param iconStatus The iconStatus to set
	 * @return void
	 */
	public void setIconStatus(int iconStatus) {
		this.iconStatus = iconStatus;
	}
	/**
	 * Sets the status.
	 * @param status The status to set
	 * @return void
	 */
	public void setStatus(String status) {
		this.Status = status;
	}
}
