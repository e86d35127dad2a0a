/*
 * Tracks one enclosure processor device on a monitored host, matched by its key values and the
 * host IP. getDevice fills every status and version field from the host's device cache, and blocks
 * until that cache is loaded. checkInitialStatus then sets the first icon status from the
 * enclosure status alone. checkStatus is the polling step: it reads the host's system data,
 * compares the enclosure and electronics status with the stored strings, raises the icon status to
 * the highest mapped value, and tells the thread manager when anything changed.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class LSISafteProcessor extends LSIDevice{
	private String applnVersion;
	private String emmStatus;
	private String kernelVersion;
	private String overAllBuzzerStatus;
	private String overAllCoolingFanStatus;
	private String overAllEnclosureStatus;
	private String overAllPowerSupplyStatus;
	private String overAllSCSIDeviceStatus;
	private String  overAllTempSensorStatus;
	
	public LSISafteProcessor(Vector keys, String ip){
		DeviceKeys = keys;
		this.ip = ip;
	}
	
	public int checkStatus(){
		LSIHashData data = null;
		AbstractList pList = null;
		CIMInstance instance = null;
		boolean statusChange = false;

		// Starting from the current icon status means a poll can only raise it through Math.max,
		// never lower it; statusVal defaults to 2 for status names missing from
		// LSISystem.StatusStrings.
		int newIconStatus = 0;
		newIconStatus  = getIconStatus();
		int statusVal = 2;
			data = LSIThreadManager.getSystemData(ip);
			pList = data.getLSISystem().getInstSafteProcessor();
	
		for( Iterator eIter = pList.iterator(); eIter.hasNext(); ){
					instance = (CIMInstance)eIter.next();
					// Only an instance whose key values include every value of DeviceKeys is used,
					// and the break at the end of the loop means only the first such instance is
					// read.
					if(!LSIUtil.getKeyValues(instance.getKeyValuePairs()).containsAll(LSIUtil.getKeyValues(DeviceKeys)))
						continue;	
					CIMProperty piCap = instance.getProperty("OverAllEnclosureStatus");
					CIMValue val;
				if((val = piCap.getValue()) != null && val.getValue() != null){
					String name = piCap.getValue().getValue().toString();
					// On the first poll the stored status is null, and equalsIgnoreCase(null) is
					// false, so any reported value counts as a change.
					if(!name.equalsIgnoreCase(getOverAllEnclosureStatus())){
						statusChange = true;
						String value;
						// Example: with a current icon status of 0, "Not Available" sets statusVal
						// to 1 and the icon becomes max(1, 0) = 1; a name found in StatusStrings
						// uses its mapped number instead.
						if(name.equalsIgnoreCase("Not Available"))
							statusVal = 1;
						else{
							value = (String) LSISystem.StatusStrings.get(name.toUpperCase());
							if(value != null)
								statusVal = Integer.parseInt(value);
						  }
						overAllEnclosureStatus = name;
						newIconStatus = java.lang.Math.max(statusVal, newIconStatus);
					}
				}
				else{
					// A missing value is stored as "Unknown" and flags a change on every poll,
					// because the stored string is not compared in this branch.
					statusChange = true;
					overAllEnclosureStatus = "Unknown";
					newIconStatus = java.lang.Math.max(1, newIconStatus);
				}
				
				piCap = instance.getProperty("ElectronicsStatus");
				if((val = piCap.getValue()) != null && val.getValue() != null ) {
					String name = piCap.getValue().getValue().toString();
					if(!name.equalsIgnoreCase(getEmmStatus())){
						statusChange = true;
						// statusVal is not reset before this lookup, so an unmapped electronics
						// name keeps the value the enclosure check left.
						String value = (String) LSISystem.StatusStrings.get(name.toUpperCase());
						if(value != null)
							statusVal = Integer.parseInt(value);
						newIconStatus = java.lang.Math.max(statusVal, newIconStatus);
						emmStatus = name;
					}
				}
				else{
					statusChange = true;
					emmStatus = "Unknown";
					newIconStatus = java.lang.Math.max(1, newIconStatus);
				}
				break;
		}
		// The icon status is stored and the thread manager notified only when one of the two
		// strings changed or was missing; otherwise the computed value is just returned.
		if(statusChange){
			setIconStatus(newIconStatus);
			LSIThreadManager.statusChanged(true,ip);
		}
		return newIconStatus;
	}

	public void getDevice(LSIHashData pData){
		CIMInstance instance = null;
		CIMValue value = null;
		AbstractList pList = null;
				try{
			// The base class fills the shared device fields first; a CIMException there is printed
			// only when debug output is on, and the processor fields are still loaded.
			super.getDevice(pData);
		}
		catch(CIMException err){
			if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("\nSafteProcessor - Error in super.getDevice: "+err);
		}

		// wait() must be called while holding the lock's monitor; the loop checks again after each
		// wake-up and after an ignored interruption, so it exits only once the cache list is
		// non-null.
		synchronized (pData.getDeviceCache().getDeviceLock()) {
			pList = pData.getDeviceCache().getInstSafteProcessorDevice();
			while(pList == null){
				try{
					pData.getDeviceCache().getDeviceLock().wait();
				}
				catch(InterruptedException e){
					
				}
				// re-read the cache after being notified
				pList = pData.getDeviceCache().getInstSafteProcessorDevice();
			}
		}

		for( Iterator eIter = pList.iterator(); eIter.hasNext(); ){
			instance = (CIMInstance)eIter.next();
			// The test here is the reverse of the one in checkStatus: DeviceKeys must contain
			// every key value of the instance.
			if(!LSIUtil.getKeyValues(DeviceKeys).containsAll(LSIUtil.getKeyValues(instance.getKeyValuePairs())))
				continue;	
			// A property with a null value leaves its field as it was, so values from an earlier
			// load survive.
			if((value = instance.getProperty("OverAllEnclosureStatus").getValue()) != null && value.getValue() != null)
				overAllEnclosureStatus = value.getValue().toString();

			if((value = instance.getProperty("OverAllPowerSupplyStatus").getValue()) != null && value.getValue() != null)
				overAllPowerSupplyStatus = value.getValue().toString();

			if((value = instance.getProperty("OverAllCoolingFanStatus").getValue()) != null && value.getValue() != null)
				overAllCoolingFanStatus = value.getValue().toString();

			if((value = instance.getProperty("OverAllTempSensorStatus").getValue()) != null && value.getValue() != null)
				overAllTempSensorStatus = value.getValue().toString();

			if((value = instance.getProperty("OverAllBuzzerStatus").getValue()) != null && value.getValue() != null)
				overAllBuzzerStatus = value.getValue().toString();

			if((value = instance.getProperty("OverAllSCSIDeviceStatus").getValue()) != null && value.getValue() != null)
				overAllSCSIDeviceStatus = value.getValue().toString();

			if((value = instance.getProperty("ElectronicsStatus").getValue()) != null && value.getValue() != null)
				emmStatus = value.getValue().toString();

			if((value = instance.getProperty("KernelVersion").getValue()) != null && value.getValue() != null)
				kernelVersion = value.getValue().toString();

			if((value = instance.getProperty("ApplicationVersion").getValue()) != null && value.getValue() != null)
				applnVersion = value.getValue().toString();

			break;
		}		
	}
	/**
	 * @return Returns the emmStatus.
	 */
	public String getEmmStatus() {
		return emmStatus;
	}
	public ImageIcon getIcon(){
		String value = null;

		// Every case resolves to the same image, so the icon shown does not depend on iconStatus.
		switch(iconStatus){
			case 0:
				value = "/images/proc16.gif";
				break;

			case 1:
				value = "/images/proc16.gif";
				break;

			case 2:
				value = "/images/proc16.gif";
				break;

			case 3:
				value = "/images/proc16.gif";
				break;

			default:
				value = "/images/proc16.gif";
		}

		return new ImageIcon(getClass().getResource(value));
	}

	/**
	 * @return Returns the kernelVersion.
	 */
	public String getKernelVersion() {
		return kernelVersion;
	}
	/**
	 * @return Returns the overAllBuzzerStatus.
	 */
	public String getOverAllBuzzerStatus() {
		return overAllBuzzerStatus;
	}
	/**
	 * @return Returns the overAllCoolingFanStatus.
	 */
	public String getOverAllCoolingFanStatus() {
		return overAllCoolingFanStatus;
	}
	/**
	 * @return Returns the overAllEnclosureStatus.
	 */
	public String getOverAllEnclosureStatus() {
		return overAllEnclosureStatus;
	}
	/**
	 * @return Returns the overAllPowerSupplyStatus.
	 */
	public String getOverAllPowerSupplyStatus() {
		return overAllPowerSupplyStatus;
	}
	/**
	 * @return Returns the overAllSCSIDeviceStatus.
	 */
	public String getOverAllSCSIDeviceStatus() {
		return overAllSCSIDeviceStatus;
	}
	/**
	 * @return Returns the  overAllTempSensorStatus.
	 */
	public String getOverAllTempSensorStatus() {
		return  overAllTempSensorStatus;
	}
	
	/**
	 * @return Returns the applnVersion.
	 */
	public String getApplnVersion() {
		return applnVersion;
	}
	
	
	/* (non-Javadoc)
	 * @see com.jalrifen.cimdata.LSIDevice#checkInitialStatus()
	 */
	public int checkInitialStatus() {
		int statusVal = 2;
		String value = null;
		{
			value = getOverAllEnclosureStatus();
			// Only the enclosure status feeds the initial icon; a null or unmapped status gives 2.
			String stat = value != null ? (String) LSISystem.StatusStrings.get(value.toUpperCase()) : null;
			if(stat != null)
				statusVal= Integer.parseInt(stat);
			setIconStatus(statusVal);
		}
		return getIconStatus();
	}

}
