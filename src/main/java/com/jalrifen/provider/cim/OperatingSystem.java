/*
 * Describes the host's operating system as a single CIM operating system instance. enumClass
 * builds that instance from key properties only. setOpSysProps adds OS type, description, version
 * and current local time for callers that fill a whole instance.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;

import java.util.Calendar;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDateTime;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

/**
 * Stores information about Operating System on a Computer System
 */
public class OperatingSystem
extends LogicalElement
{
	public OperatingSystem()
	{
		ClassName = "CIM_OperatingSystem";
	}

	/**
	* Set Operating System Attributes
	*/
	public void setOpSysProps(CIMInstance opSysInst)
	{
		short	osType    = CimInitializer.ThisSystem.getCimOs();
		// The version is the JVM's os.version property, not a value from the system object.
		String  osVers = System.getProperty("os.version");

		opSysInst.setProperty("OSType",
			new CIMValue(new Short(osType), uInt16Cdt));
		opSysInst.setProperty("OtherTypeDescription",
			new CIMValue(CimInitializer.ThisSystem.getOtherTypeDesc(), stringCdt));
		opSysInst.setProperty("Version", new CIMValue(osVers, stringCdt));
		// LocalDateTime is the time of this call, so each fill gives a fresh value.
		Calendar cal = Calendar.getInstance();
		CIMDateTime ndate = new CIMDateTime(cal);
		opSysInst.setProperty("LocalDateTime", new CIMValue(ndate, dateTimeCdt));
		setLogicalElementProps(opSysInst);
	}

	/**
	* Enumerate the active Operating System of this host
	*/
	public Vector enumClass(CIMClass thisClass,
			boolean localOnly)
	{
		// Exactly one instance is returned regardless of localOnly. Its Name is "Active OS on: "
		// followed by the host name.
		Vector instances = new Vector(1);

		CIMInstance  thisInst = thisClass.newInstance();

        thisInst.setProperty("CSCreationClassName",
                               new CIMValue("CIM_UnitaryComputerSystem"));
        thisInst.setProperty("CSName",
                               new CIMValue(CimInitializer.ThisSystem.getHostName()));
        thisInst.setProperty("CreationClassName",
                               new CIMValue(((CIMElement)thisClass).getName()));
        thisInst.setProperty("Name",
                               new CIMValue("Active OS on: " + CimInitializer.ThisSystem.getHostName()));

        instances.add(thisInst);
 
		return instances;
	}// enumClass

}//OperatingSystem
