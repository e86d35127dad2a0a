package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * covers Interface adapters, Shelf Manager, Sensors,
 * Physical and Virtual Disk drives
 */

public class PhysicalComponent
extends PhysicalElement
{
	public PhysicalComponent()
	{
		ClassName = "CIM_PhysicalComponent";
	}

	/**
	* get class instance that covers associated class name
	*/
	public CIMInstance getClassInstance(CIMObjectPath objPath,
			CIMClass thisClass) throws CIMException
	{
		// The keys from the object path are copied into the instance first, because the adapter
		// and target lookups below read them from it.
		CIMInstance thisInst = thisClass.newInstance();
		Vector keys = objPath.getKeys();
		Enumeration keyEnum = keys.elements();
		while( keyEnum.hasMoreElements() )
		{
			CIMProperty key = (CIMProperty)keyEnum.nextElement();
			thisInst.setProperty(key.getName(),key.getValue());
		}

		// Lookups run in order: adapter, then target, then RAID physical disk. The first one that
		// succeeds wins.
		try{
			setPhysicalComponentProps(thisInst,getAdapter(thisInst));
			return thisInst;
		}catch(LsiException whoCares){
		}

		try{
			setPhysicalComponentProps(thisInst,getTarget(thisInst));
			return thisInst;
		}catch(LsiException whoCares){
		}

		// search for the raid disk version of the phys disk
		try {
			LsiTarget sdFound = getPhysRaidTarget(thisInst);
			setPhysicalComponentProps(thisInst, sdFound);
		} catch(LsiException nsee) {
			// Only the last lookup's failure surfaces, as CIM_ERR_NOT_FOUND. Earlier failures just
			// move on to the next kind.
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}

		return thisInst;
	}// getClassInstance

	/**
	 * Sets CreationClassName from the class plus one caller-chosen key.
	 */
	protected void setInstanceKeys(CIMClass thisClass,
			CIMInstance thisInst,
			String keyName,
			String keyValue)
	{
		thisInst.setProperty("CreationClassName",
			       new CIMValue(((CIMElement)thisClass).getName()));
		thisInst.setProperty(keyName,new CIMValue(keyValue));
	}// setInstanceKeys

	/**
	* sets information in a Physical Component instance that
	* is an adapter
	*/
	private void setPhysicalComponentProps(CIMInstance inst,
			LsiAdapter adapter)
	{
		// Removable is reported as true for every adapter.
		inst.setProperty("Removable",new CIMValue(new Boolean(true), boolCdt));

		setPhysicalElementProps(inst, adapter);
	}

	/**
	* sets information in a Physical Component instance that
	* is a processor or disk drive
	*/
	private void setPhysicalComponentProps(CIMInstance inst,
		       LsiTarget target)
	{
		// Removable is reported as true for every target, including processors and disk drives.
		inst.setProperty("Removable",new CIMValue(new Boolean(true), boolCdt));

		setPhysicalElementProps(inst, target);
	}

	/**
	* Enumerate over all Physical Components which are
	* covered by adapters, disk drives and enclosure
	*/
	public Vector enumClass(CIMClass thisClass,
			boolean localOnly)
	{
		// Targets come first in the result, followed by adapters.
		Vector instances = enumTargets(thisClass, TARGET_ALL_INST);
		instances.addAll(enumAdapters(thisClass, ALL_REAL_PORTS));
		return instances;
	}// enumClass

}//PhysicalComponent
