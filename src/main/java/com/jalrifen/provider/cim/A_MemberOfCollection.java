package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiEnclosure;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiTarget;

import java.util.ArrayList;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class A_MemberOfCollection extends CimClass {

	private static final String CollectionName = "CIM_CollectionOfMSEs";
	private static final String UniqueKey = "DeviceID";
	private static final String UniqueCollectionKey = "CollectionID";

	/**
	 * Member of Collection association provides information on the enclosures
	 * present on the system.
	 * A processor device is a member in the collection.  The enclosure
	 * devices are properties of the class.  
	 */
	public A_MemberOfCollection() {
		ClassName = "CIM_MemberOfCollection";
	}
	
	//
	// Enumerating each enclosure, we create a collection of each device
	// i.e. a collection of power supplies.
	//
	public Vector enumClass(CIMClass myClass, boolean localOnly) {
		// Only processor-device targets add rows. A system without them returns an empty vector.
		Vector vec = new Vector();

		// Get an enumeration of HBAs found
		Vector<LsiAdapter> lsiAdapters = enumAdapters(myClass, ALL_REAL_LSIADAPTERS);

		// Loop through each adapter to see if it has any enclosure
		// processor or enclosure devices connected to it
		for (LsiAdapter lsiAdapter : lsiAdapters) {

			// Get all the targets for this adapter
			@SuppressWarnings("unchecked")
			ArrayList<LsiTarget> lsiTargets = (ArrayList<LsiTarget>) lsiAdapter.getTargets().clone();
			if (lsiAdapter instanceof LsiSCSIAdapter) {
				lsiTargets.addAll(((LsiSCSIAdapter) lsiAdapter).getRaidPhysTargets());
				lsiTargets.addAll(((LsiSCSIAdapter) lsiAdapter).getInactiveRaidPhysTargets());
			}
			for (LsiTarget lsiTarget : lsiTargets) {

				// Only vendor specific enclosure related processor devices
				// will show up in this association
				if (lsiTarget.isProcessorDevice()) {
					enumerateEnclosureDevices(myClass, lsiTarget, vec);
				}
			}
		}
		return vec;
	}
	
	

	/**
	 * Only copies the key references onto a new instance. Nothing checks that the collection or
	 * the member exists.
	 */
	public CIMInstance getClassInstance(CIMObjectPath cop, CIMClass myClass)
			throws CIMException {
		CIMObjectPath myCop;
		Vector v = cop.getKeys();
		CIMInstance myCI = myClass.newInstance();
		for (int i = 0; i < v.size(); i++) {
			CIMProperty p = (CIMProperty) v.get(i);
			String keyRef = p.getValue().toString();

			Vector props = getKeyProperties(keyRef);
			String className = getKeyValue(props, "CreationClassName");

			myCop = new CIMObjectPath(className, props);
			myCop.setNameSpace(cop.getNameSpace());
			myCop.setHost(cop.getHost());
			myCI.setProperty(((CIMElement) p).getName(), new CIMValue(myCop,
					referenceCdt));
		}
		return myCI;
	}
	
	

	/**
	 * The system class is fixed and the system name is this host's. The namespace comes from the
	 * local system. Unlike the paths rebuilt in getClassInstance, no host is set.
	 */
	private CIMObjectPath getCOP(String name, String key, String keyValue) {
		CIMInstance ci = new CIMInstance();
		ci.setProperty("CreationClassName", new CIMValue(name));
		ci.setProperty("SystemCreationClassName", new CIMValue(
				"CIM_UnitaryComputerSystem"));
		ci.setProperty("SystemName", new CIMValue(CimInitializer.ThisSystem.getHostName()));
		ci.setProperty(key, new CIMValue(keyValue));
		CIMObjectPath cop = new CIMObjectPath(name, ci.getProperties());
		cop.setNameSpace(CimInitializer.ThisSystem.getNameSpace());
		return cop;
	}



	/**
	 * Adds one row for the processor device as a member of its own collection. It then adds one
	 * row per power supply, fan, temperature sensor, buzzer and enclosure disk drive. Every row
	 * uses the same collection path, keyed by CollectionID, which is the processor's WWID. For
	 * example, 2 power supplies, 3 fans, 1 sensor, 1 buzzer and 4 drives give 1+2+3+1+1+4 = 12
	 * rows.
	 */
	private void enumerateEnclosureDevices(CIMClass myClass,
			LsiTarget lsiTarget, Vector enumeration) {
		// Get the processor device class name
		CimClass cc = null;
		try {
			cc = getTargetClass(lsiTarget.getDeviceType());
		} catch (CIMException cime) {
			// With no class for the device type, nothing at all is added for this enclosure, not
			// even the processor row.
			return;
		}

		// Create the COP for the processor device
		CIMObjectPath myCop;
		String className;
		className = cc.getClassName();
		myCop = getCOP(className, UniqueCollectionKey, lsiTarget.getWwid());

		// First the processor device
		CIMInstance myCI = myClass.newInstance();
		myCI.setProperty("Collection", new CIMValue(myCop, referenceCdt));
		LsiEnclosure lsiEnclosure = lsiTarget.getLsiEnclosure();
		// The member is always named LSI_SafteProcessorDevice, whatever class the collection end
		// got.
		myCop = getCOP("LSI_SafteProcessorDevice", UniqueKey, lsiTarget.getWwid());
		myCI.setProperty("Member", new CIMValue(myCop, referenceCdt));
		enumeration.addElement(myCI);

		// Iterate through each power supply and create a separate collection
		// for each. This collection includes the processor device
		className = "LSI_PowerSupply";
		// A count of zero adds no rows for that device kind.
		for (int i = 0; i < lsiEnclosure.getNumberOfPowerSupplies(); i++) {

			// Insert the collection of enclosure processor device in this
			// collection
			// if known
			myCop = getCOP(cc.getClassName(), UniqueCollectionKey, lsiTarget.getWwid());
			myCI = myClass.newInstance();
			myCI.setProperty("Collection", new CIMValue(myCop, referenceCdt));

			// Member includes this power supply
			myCop = getCOP(className, UniqueKey, lsiEnclosure.getPowerSupplyID(i));
			myCI.setProperty("Member", new CIMValue(myCop, referenceCdt));
			enumeration.addElement(myCI);
		}

		// Iterate through each cooling fan and create a separate collection
		// for each. This collection also includes the enclosure processor
		// device
		className = "LSI_Fan";
		for (int i = 0; i < lsiEnclosure.getNumberOfCoolingFans(); i++) {

			// Insert the collection of enclosure processor device in this
			// collection
			// if known
			myCop = getCOP(cc.getClassName(), UniqueCollectionKey, lsiTarget.getWwid());
			myCI = myClass.newInstance();
			myCI.setProperty("Collection", new CIMValue(myCop, referenceCdt));

			// Member includes this cooling fan
			myCop = getCOP(className, UniqueKey, lsiEnclosure.getCoolingFanID(i));
			myCI.setProperty("Member", new CIMValue(myCop, referenceCdt));
			enumeration.addElement(myCI);
		}

		// Iterate through each temperature sensor and create a separate
		// collection
		// for each. This collection also includes the enclosure processor
		// device
		className = "LSI_NumericSensor";
		for (int i = 0; i < lsiEnclosure.getNumberOfTempSensors(); i++) {

			// Insert the collection of enclosure processor device in this
			// collection
			// if known
			myCop = getCOP(cc.getClassName(), UniqueCollectionKey, lsiTarget.getWwid());
			myCI = myClass.newInstance();
			myCI.setProperty("Collection", new CIMValue(myCop, referenceCdt));

			// Member includes this temperature sensor
			myCop = getCOP(className, UniqueKey, lsiEnclosure.getTempSensorID(i));
			myCI.setProperty("Member", new CIMValue(myCop, referenceCdt));
			enumeration.addElement(myCI);
		}

		// Iterate through each alarm device and create a separate collection
		// for each. This collection also includes the enclosure processor
		// device
		className = "LSI_AlarmDevice";
		for (int i = 0; i < lsiEnclosure.getNumberOfBuzzers(); i++) {

			// Insert the collection of enclosure processor device in this
			// collection
			// if known
			myCop = getCOP(cc.getClassName(), UniqueCollectionKey, lsiTarget.getWwid());
			myCI = myClass.newInstance();
			myCI.setProperty("Collection", new CIMValue(myCop, referenceCdt));

			// Member includes this alarm buzzer
			myCop = getCOP(className, UniqueKey, lsiEnclosure.getBuzzerID(i));
			myCI.setProperty("Member", new CIMValue(myCop, referenceCdt));
			enumeration.addElement(myCI);
		}

		// Report disk drives are part of this enclosure.
		Vector<LsiAdapter> lsiAdapters = enumAdapters(myClass, ALL_REAL_LSIADAPTERS);

		// Loop through each adapter to see if it contains a disk drive
		// that is part of this enclosure
		for (LsiAdapter lsiAdapter : lsiAdapters) {

			// Get all the targets for this adapter
			@SuppressWarnings("unchecked")
			ArrayList<LsiTarget> lsiTargets = (ArrayList<LsiTarget>) lsiAdapter.getTargets().clone();
			if (lsiAdapter instanceof LsiSCSIAdapter) {
				lsiTargets.addAll(((LsiSCSIAdapter) lsiAdapter).getRaidPhysTargets());
				lsiTargets.addAll(((LsiSCSIAdapter) lsiAdapter).getInactiveRaidPhysTargets());
			}
			// Only the adapter that holds this enclosure processor device can
			// hold its disk drives, since SCSI IDs are only unique per bus
			boolean enclosureOnAdapter = false;
			// The processor is matched by WWID against the same combined list that the drives are
			// taken from.
			for (LsiTarget candidate : lsiTargets) {
				if (lsiTarget.getWwid().equals(candidate.getWwid())) {
					enclosureOnAdapter = true;
					break;
				}
			}
			if (!enclosureOnAdapter) {
				continue;
			}
			// Every target on the matching adapter is offered, including RAID physical targets and
			// the processor itself. Whichever one isEnclosureDiskDrive accepts by SCSI ID is
			// reported as LSI_DiskDrive.
			for(LsiTarget lsiAdapterTarget : lsiTargets) {

				// Let the enclosure device determine if this disk drive is
				// part of the
				// enclosure
				if (lsiTarget.getLsiEnclosure().isEnclosureDiskDrive(lsiAdapterTarget.getScsiId())) {
					className = "LSI_DiskDrive";

					// Insert the collection of enclosure processor device in
					// this collection
					// if known
					myCop = getCOP(cc.getClassName(), UniqueCollectionKey, lsiTarget.getWwid());
					myCI = myClass.newInstance();
					myCI.setProperty("Collection", new CIMValue(myCop, referenceCdt));

					// Member includes this disk drive
					myCop = getCOP(className, UniqueKey, lsiAdapterTarget.getWwid());
					myCI.setProperty("Member", new CIMValue(myCop, referenceCdt));
					enumeration.addElement(myCI);
				}
			}
		}
	}
}
