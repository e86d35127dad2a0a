/*
 * Holds the fixed table of class handlers the provider serves, with device classes first and
 * association classes after. Callers resolve a handler by its CIM class name through findClass, or
 * walk the table by position with getSize and getClassName.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;

import org.snia.wbem.cim.CIMException;

public final class LsiClassVector
{
	/**
	 * Each LsiClassVector builds its own set of handler objects when it is constructed.
	 */
	final CimClass[] classes = {		// order defines the indexes used by getClassName()
		new LsiAlarmDevice(),
		new LsiCDROMDrive(),
		new LsiChangerDevice(),
		new LsiCollectionOfEnclosureComponents(),
		new LsiDiskDrive(),
		new LsiDVDDrive(),
		new LsiExtraCapacityGroup(),
		new LsiFan(),
		new LsiFibreChannelAdapter(),
		new LsiFibrePort(),
		new LsiLogicalNetwork(),
		new LsiMagnetoOpticalDrive(),
		new LsiNumericSensor(),
		new LsiOperatingSystem(),
		new LsiPowerSupply(),
		new LsiProduct(),
		new LsiProtocolEndpoint(),
		new LsiPhysicalComponent(),
		new LsiProcessorDevice(),
		new LsiSafteProcessorDevice(),
		new LsiSCSIController(),
		new LsiSoftwareElement(),
		new LsiSoftwareFeature(),
		new LsiSpareGroup(),
		new LsiStorageRedundancyGroup(),
		new LsiStorageExtent(),
		new LsiTapeDrive(),
		new LsiUnitaryComputerSystem(),
		new LsiWORMDrive(),
	//	Associations
		new A_LsiActsAsSpare(),
		new A_LsiBasedOn(),
		new A_LsiCollectedMSEs(),
		new A_LsiDeviceIdentity(),
		new A_LsiDeviceSAPImplementation(),
		new A_LsiDeviceSoftware(),
		new A_LsiExtentRedundancyComponent(),
		new A_LsiFibrePortOnFCAdapter(),
		new A_LsiInLogicalNetwork(),
		new A_LsiMediaPresent(),
		new A_LsiNetworkAdapterRedundancyComponent(),
		new A_LsiNetworkVirtualAdapter(),
		new A_LsiPortOnDevice(),
		new A_LsiProductSoftwareFeatures(),
		new A_LsiRealizes(),
		new A_LsiRunningOS(),
		new A_LsiSCSIInterface(),
		new A_LsiSoftwareFeatureSoftwareElements()
	};

	public CimClass findClass( String name) throws CIMException
	{
		CimClass cc = null;

		// Linear scan comparing exact, case-sensitive names; if two handlers shared a name, the
		// earlier one would be returned.
		for( int ii = 0; ii < classes.length; ii++)
		{
			if( classes[ii].getClassName().equals( name))
			{
				cc = classes[ii];
				break;
			}
		}

		if( cc == null)
		{
			throw new CIMException( "CIM_ERR_NOT_FOUND");
		}

		return cc;
	}

	public String getClassName( int index) throws LsiException
	{
		// Valid indexes run from 0 to getSize() minus 1. With the table above, index 0 gives
		// LSI_AlarmDevice, and a negative or too large index throws LsiException.
		if( index >= 0 && index < classes.length)
		{
			return classes[ index].getClassName();
		}

		throw new LsiException( "Class Not Found");
	}

	public int getSize()
	{
		return classes.length;
	}
}
