/*
 * Describes the provider as two fixed CIM_SoftwareFeature instances, one for SCSI management and
 * one for fibre channel management. They share product name, vendor, version and identifying
 * number and differ only in Name. getClassInstance does not check the requested keys against them;
 * it copies the keys into a new instance and adds the logical element properties.
 */
package com.jalrifen.provider.cim;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class SoftwareFeature extends LogicalElement{
	public SoftwareFeature() {
		ClassName = "CIM_SoftwareFeature";
	}

	public CIMInstance getClassInstance(CIMObjectPath cop, CIMClass cc)
	throws CIMException{

		CIMInstance ci = cc.newInstance();

		// set keys
		Vector v = cop.getKeys();
		for (Iterator it = v.iterator(); it.hasNext(); ){
			CIMProperty tmpProp = (CIMProperty)it.next();
			ci.setProperty(tmpProp.getName(), tmpProp.getValue());
		}

		setSoftwareFeatureProps(ci);

		return ci;
	}

	private void setSoftwareFeatureProps(CIMInstance ci) {
		setLogicalElementProps(ci);
	}

	/**
	 * The list is the same on every call and depends on neither discovered hardware nor the deep
	 * flag.
	 */
	public Vector enumClass(CIMClass cc, boolean deep){
		Vector instVec = new Vector();

		CIMInstance ci = cc.newInstance();
		ci.setProperty("ProductName", new CIMValue("Example Vendor Corp. CIM Solution"));
		ci.setProperty("Vendor", new CIMValue("Example Vendor Corp."));
		ci.setProperty("Version", new CIMValue("1.0.0"));
		ci.setProperty("IdentifyingNumber", new CIMValue("dummy identifying number"));
		ci.setProperty("Name", new CIMValue("Manage SCSI"));

		instVec.add(ci);

		// The second entry needs a new instance because the vector already holds the first one.
		ci = cc.newInstance();
		ci.setProperty("ProductName", new CIMValue("Example Vendor Corp. CIM Solution"));
		ci.setProperty("Vendor", new CIMValue("Example Vendor Corp."));
		ci.setProperty("Version", new CIMValue("1.0.0"));
		ci.setProperty("IdentifyingNumber", new CIMValue("dummy identifying number"));
		ci.setProperty("Name", new CIMValue("Manage FibreChannel"));

		instVec.add(ci);

		return instVec;
	}
}
