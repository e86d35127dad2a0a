/*
 * Supplies the single product instance. enumClass returns a fixed name, vendor, version and
 * identifying number, while getClassInstance copies the requested keys and adds the managed
 * element properties.
 */
package com.jalrifen.provider.cim;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * Models a CIM_Product Instance
 */
public class Product
extends ManagedElement
{
	public Product()
	{
		ClassName = "CIM_Product";
	}

	/**
	* Get the one instance of Product
	*/
	public CIMInstance getClassInstance(CIMObjectPath objPath,
					    CIMClass thisClass) throws CIMException
	{
		// Key values are copied without being checked, so any object path yields an instance built
		// from its own keys.
		CIMInstance thisInst = thisClass.newInstance();
		Vector keys = objPath.getKeys();
		Enumeration keyEnum = keys.elements();
		while( keyEnum.hasMoreElements() )
		{
			CIMProperty key = (CIMProperty)keyEnum.nextElement();
			thisInst.setProperty(key.getName(),key.getValue());
		}

		setProductProps(thisInst);

		return thisInst;
	}// getClassInstance

	/**
	 * Adds nothing beyond the managed element properties.
	 */
	private void setProductProps(CIMInstance inst)
	{
		setManagedElementProps(inst);
	}

	/**
	* Enumerate over the Product class
	*/
	public Vector enumClass(CIMClass thisClass,
				boolean localOnly)
	{
		// All four strings are constants, so each enumeration returns the same one-element vector.
		Vector instances = new Vector();
		CIMInstance prodInst = thisClass.newInstance();
		prodInst.setProperty("Name",new CIMValue("LSI Logic, Inc. CIM Solution"));
		prodInst.setProperty("Vendor",new CIMValue("LSI Logic, Inc."));
		prodInst.setProperty("Version",new CIMValue("1.0.0"));
		prodInst.setProperty("IdentifyingNumber",new CIMValue("dummy product serial number"));
		instances.add(prodInst);
		return instances;
	}// enumClass

}//Product
