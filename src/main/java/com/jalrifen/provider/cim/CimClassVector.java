package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;

import org.snia.wbem.cim.CIMException;

/**
 * <code>CimClassVector</code> class contains a list of CIM Subclasses.
 * 
 * Each subclass is responsible for enumerating and getting its own instances.
 * Each implements methods to return specific class attributes such as the name.
 * 
 */
public final class CimClassVector {

	/**
	 * Order matters: findClass returns the first entry whose name matches, and getClassName maps
	 * each index to a position here. Each entry is one shared object, reused for every lookup and
	 * enumeration of that class.
	 */
	final CimClass[] classes = { new AlarmDevice(), new CDROMDrive(),
			new ChangerDevice(), new CoolingDevice(), new DiskDrive(),
			new DVDDrive(), new ExtraCapacityGroup(), new Fan(), 
			new FibreChannelAdapter(), new FibrePort(), new LogicalNetwork(),
			new MagnetoOpticalDrive(), new NumericSensor(),
			new OperatingSystem(), new PhysicalComponent(),
			new PowerSupply(), new Product(), new ProtocolEndpoint(),
			new SCSIController(), new Sensor(), new SoftwareElement(),
			new SoftwareFeature(), new SpareGroup(),
			new StorageRedundancyGroup(), new StorageExtent(), new TapeDrive(),
			new UnitaryComputerSystem(), new WORMDrive(),
			new A_ActsAsSpare(), new A_BasedOn(), new A_DeviceIdentity(),
			new A_DeviceSAPImplementation(), new A_DeviceSoftware(),
			new A_ExtentRedundancyComponent(), new A_FibrePortOnFCAdapter(),
			new A_InLogicalNetwork(), new A_MediaPresent(),
			new A_NetworkAdapterRedundancyComponent(),
			new A_NetworkVirtualAdapter(), new A_PortOnDevice(),
			new A_ProductSoftwareFeatures(), new A_Realizes(),
			new A_RunningOS(), new A_SCSIInterface(),
			new A_SoftwareFeatureSoftwareElements() };

	/**
	 * Searches the CIM Class list for the given CIM class name.
	 * 
	 * @param className -
	 *            the CIM class name
	 * @return the CIM class object
	 * @throws CIMException -
	 *             if the CIM class was not found
	 */
	public CimClass findClass(String className) throws CIMException {

		CimClass thisClass = null;

		for (int i = 0; i < classes.length; i++) {
			// The match is exact and case-sensitive. A null or unknown className matches nothing
			// and ends in CIM_ERR_NOT_FOUND rather than a null return.
			if (classes[i].getClassName().equals(className)) {
				thisClass = classes[i];
				break;
			}
		}

		if (thisClass == null) {
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}

		return thisClass;
	}

	/**
	 *  Gets the class name by its index in the list.
	 *  
	 * @param index -
	 *            the index into the list
	 * @return the class name
	 * @throws LsiException -
	 * 		if the class was not found
	 */
	public String getClassName(int index) throws LsiException {

		String thisClass;

		// Valid indexes run from 0 to getSize() - 1. Negative or too-large values throw
		// LsiException instead of an array index error.
		if ((index < 0) || (index >= classes.length)) {
			throw new LsiException("Class Not Found");
		} else {
			thisClass = classes[index].getClassName();
		}

		return thisClass;
	}

	/**
	 * Gets the class list size.
	 * 
	 * @return the class list size
	 */
	public int getSize() {
		return classes.length;
	}
}
