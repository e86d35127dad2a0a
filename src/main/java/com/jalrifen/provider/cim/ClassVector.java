package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;

import org.snia.wbem.cim.CIMException;

/**
 * Contains the implemented CIM get and enum classes.
 * 
 * Finds specific CIM classes and provides access to the list.
 *
 */
public final class ClassVector {

	/**
	 * A shorter list than CimClassVector: only classes that implement get and enum. Indexes here
	 * do not correspond to CimClassVector indexes. findClass returns the first entry whose name
	 * matches.
	 */
	final CimClass[] classes = { new CDROMDrive(), new ChangerDevice(),
			new DiskDrive(), new DVDDrive(), new ExtraCapacityGroup(),
			new FibreChannelAdapter(), new FibrePort(), new LogicalNetwork(),
			new MagnetoOpticalDrive(), new OperatingSystem(), new Product(),
			new ProtocolEndpoint(), new PhysicalComponent(),
			new SCSIController(), new SoftwareElement(),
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
	 * Get the name of the CIM class by index.
	 * @param index on the CIM class
	 * @return CIM class name
	 * @throws LsiException
	 */
	public String getClassName(int index) throws LsiException {

		String thisClass;

		// Valid indexes run from 0 to getSize() - 1; anything else throws LsiException.
		if ((index < 0) || (index >= classes.length)) {
			throw new LsiException("Class Not Found");
		} else {
			thisClass = classes[index].getClassName();
		}

		return thisClass;
	}

	/**
	 * Get the CIM class list size.
	 * @return the list size
	 */
	public int getSize() {
		return classes.length;
	}

	/**
	 * Given the CIM class name, find the correct CIM class implumentation in the list.
	 * @param className of the CIM class
	 * @return the CIM class
	 * @throws CIMException
	 */
	public CimClass findClass(String className) throws CIMException {

		CimClass thisClass = null;

		for (int i = 0; i < classes.length; i++) {
			// The match is exact and case-sensitive. A null or unknown name ends in
			// CIM_ERR_NOT_FOUND, never a null return.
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
}
