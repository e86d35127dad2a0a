/*
 * Fills the manufacturer, serial, part and version properties of a physical element, then hands
 * off to the managed system element properties. Adapters get values chosen by PCI device id, while
 * targets report what their own getters return.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.mpi.LsiMpiIoc;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

/**
 * covers Interface adapters, Shelf Manager,
 * Physical and Virtual Disk drives
 */
public class PhysicalElement extends ManagedSystemElement
{

	/**
	 * Every call overwrites these fields, and they only carry values from one fill to its property
	 * writes, so they hold whatever the last element set.
	 */
	String  Manufacturer;
	String  SerialNumber;
	String  PartNumber;
	String  VersionNumber;

	protected void setPhysicalElementProps(CIMInstance inst,
			LsiAdapter adapter)
	{
		// Each known device id maps to a fixed part number with empty serial and version. For
		// example, FC929_0 and FC929_1 both give "LSI FC-929", and any unknown id leaves all four
		// strings empty.
		int dev_lsi = adapter.getIoc().getPciDeviceId();

		// According with the HBA we try to retrieve its manufacturer and
		// other information. Currently this information is hardcoded.
		switch(dev_lsi){
		case LsiMpiIoc.SCSI_1020:
			Manufacturer = "LSI Logic, Inc.";
			SerialNumber = "";
			PartNumber   = "LSI 53C1020";
			VersionNumber= "";
			break;
		case LsiMpiIoc.SCSI_1030:
			Manufacturer = "LSI Logic, Inc.";
			SerialNumber = "";
			PartNumber   = "LSI 53C1030";
			VersionNumber= "";
			break;
		case LsiMpiIoc.FC909:
			Manufacturer = "LSI Logic, Inc.";
			SerialNumber = "";
			PartNumber   = "LSI FC-909";
			VersionNumber= "";
			break;
		case LsiMpiIoc.FC929_0:
		case LsiMpiIoc.FC929_1:
			Manufacturer = "LSI Logic, Inc.";
			SerialNumber = "";
			PartNumber   = "LSI FC-929";
			VersionNumber= "";
			break;
		case LsiMpiIoc.FC919:
			Manufacturer = "LSI Logic, Inc.";
			SerialNumber = "";
			PartNumber   = "LSI FC-919";
			VersionNumber= "";
			break;
		case LsiMpiIoc.FC929X_0:
		case LsiMpiIoc.FC929X_1:
			Manufacturer = "LSI Logic, Inc.";
			SerialNumber = "";
			PartNumber   = "LSI FC-929X";
			VersionNumber= "";
			break;
		case LsiMpiIoc.FC919X:
			Manufacturer = "LSI Logic, Inc.";
			SerialNumber = "";
			PartNumber   = "LSI FC-919X";
			VersionNumber= "";
			break;
		default:
			Manufacturer = "";
			SerialNumber = "";
			PartNumber   = "";
			VersionNumber= "";
			break;
		}

		inst.setProperty("Manufacturer",
			       new CIMValue(Manufacturer, stringCdt));
		inst.setProperty("SerialNumber",
			       new CIMValue(SerialNumber, stringCdt));
		inst.setProperty("PartNumber",
			       new CIMValue(PartNumber, stringCdt));
		inst.setProperty("Version",
			       new CIMValue(VersionNumber, stringCdt));
		// Both overloads end by setting the managed system element properties for the same object.
		setManagedSysElementProps(inst, adapter);
	}// setPhysicalElementProps

	protected void setPhysicalElementProps(CIMInstance inst,
			LsiTarget target)
	{
		// Target values come from the target's vendor, serial, product and revision getters.
		// Unlike the adapter overload, these CIMValues are built without an explicit data type.
		Manufacturer = target.getVendorId();
		SerialNumber = target.getSerialNum();
		PartNumber   = target.getProductId();
		VersionNumber= target.getRevision();
		inst.setProperty("Manufacturer",
			       new CIMValue(Manufacturer));
		inst.setProperty("SerialNumber",
			       new CIMValue(SerialNumber));
		inst.setProperty("PartNumber",
			       new CIMValue(PartNumber));
		inst.setProperty("Version",
			       new CIMValue(VersionNumber));
		setManagedSysElementProps(inst, target);
	}// setPhysicalElementProps

}//PhysicalElement
