/*
 * Models Fibre Channel protocol endpoints for adapters and targets. getClassInstance copies the
 * key values from the path, tries to resolve them first as an adapter and then as a target, and
 * fills name format and protocol properties for whichever matches. enumClass lists only top-level
 * adapter ports.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * Models a CIM_Protocol Endpoint
 */
public class ProtocolEndpoint
extends ServiceAccessPoint
{
	public ProtocolEndpoint()
	{
		ClassName = "CIM_ProtocolEndpoint";
	}

	/**
	* Gets instance of ProtocolEndpoint information
	* if WWID is correctly passed in
	*/
	public CIMInstance getClassInstance(CIMObjectPath objPath,
					    CIMClass thisClass) throws CIMException
	{
		CIMInstance thisInst = thisClass.newInstance();
		Vector keys = objPath.getKeys();
		Enumeration keyEnum = keys.elements();
		while( keyEnum.hasMoreElements() )
		{
			CIMProperty key = (CIMProperty)keyEnum.nextElement();
			thisInst.setProperty(key.getName(),key.getValue());
		}
		// A failed adapter lookup is ignored so the same keys can be tried as a target. Only when
		// both lookups throw does the method report CIM_ERR_NOT_FOUND.
		try{
			setProtocolEndPointProps(thisInst,getAdapter(thisInst));
			return thisInst;
		}catch(LsiException whoCares){
		}
		try{
			setProtocolEndPointProps(thisInst,getTarget(thisInst));
			return thisInst;
		}catch(LsiException whoCares){
		}

		throw new CIMException("CIM_ERR_NOT_FOUND");
	}// getClassInstance

	private void setProtocolEndPointProps(CIMInstance inst,
	   LsiAdapter adapter)
	{
		String nameForm, protocol, otherProtocol;

		// Adapter endpoints are named by the adapter WWID alone, and the protocol is "Other" with
		// "SCSI - FCP" as its description.
		nameForm = "Adapter Wwid";
		protocol = "Other";
		otherProtocol = "SCSI - FCP";

		inst.setProperty("NameFormat",
		   new CIMValue(nameForm, stringCdt));
		inst.setProperty("ProtocolType",
		   new CIMValue(protocol, stringCdt));
		inst.setProperty("OtherTypeDescription",
		   new CIMValue(otherProtocol, stringCdt));
		setServiceAccessPointProps(inst, adapter);
	}// setProtocolEndPointProps

	private void setProtocolEndPointProps(CIMInstance inst,
	   LsiTarget target)
	{
		String nameForm, protocol, otherProtocol;

		// Target endpoints differ from adapter endpoints only in NameFormat, which names the
		// adapter and target WWIDs together.
		nameForm = "AdapterWWID + TargetWWID";
		protocol = "Other";
		otherProtocol = "SCSI - FCP";

		inst.setProperty("NameFormat",
		   new CIMValue(nameForm, stringCdt));
		inst.setProperty("ProtocolType",
		   new CIMValue(protocol, stringCdt));
		inst.setProperty("OtherTypeDescription",
		   new CIMValue(otherProtocol, stringCdt));
		setServiceAccessPointProps(inst, target);
	}// setProtocolEndPointProps

	/**
	* Lists all Protocol Endpoint instances which are just
	* the controllers in the computer system
	*/
	public Vector enumClass(CIMClass thisClass,
				boolean localOnly)
	{
		// getClassInstance can fetch target endpoints, but this enumeration does not include them.
		return enumAdapters(thisClass, ALL_TOP_LEVEL_PORTS);
	}// enumClass

}//ProtocolEndpoint
