/*
 * Fills CIM_FibrePort instances for Fibre Channel ports. getClassInstance copies the object path
 * keys into a new instance, then looks up a matching adapter and, if that lookup throws
 * LsiException, a matching target; whichever is found feeds one of the two setFibrePortProps
 * overloads. Both overloads write the same fixed port type and version lists, plus a current port
 * type and an address read from the device, and end with the inherited setLogicalPortProps.
 * Listing is delegated to the inherited enumAdapters.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiFCAdapter;
import com.jalrifen.provider.system.LsiTarget;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class FibrePort extends LogicalPort {
	
	public FibrePort() {
		ClassName = "CIM_FibrePort";
	}
	
	/**
	 * Builds the instance from the keys of the path and fills it from the
	 * matching adapter, or from the matching target when no adapter matches.
	 */
	public CIMInstance getClassInstance(CIMObjectPath objectPath, CIMClass cimc) throws CIMException {
		// getAdapter and getTarget receive this instance, so the key values must already be set on
		// it before either lookup runs.
		CIMInstance ci = cimc.newInstance();

		Vector keys = objectPath.getKeys();
		for (int i = 0; i < keys.size(); i++) {
			CIMProperty p = (CIMProperty) keys.get(i);
			ci.setProperty(p.getName(), p.getValue());
		}

		try {
			LsiFCAdapter adapter = (LsiFCAdapter) getAdapter(ci);
			setFibrePortProps(ci, adapter);
		} catch (LsiException e) {
			LsiTarget target;
			try {
				// Reached only when no adapter matched; if no target matches either, the request
				// ends with CIM_ERR_NOT_FOUND.
				target = getTarget(ci);
			} catch (LsiException e2) {
				throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
			}
			setFibrePortProps(ci, target);
		}

		return ci;
	}

	
	private void setFibrePortProps(CIMInstance ci, LsiTarget target){
		
		//The Enumerated Class Definition for CIM_FibrePort.PortType
		final int OTHER = 1;
		final int N_PORT = 2;
		final int NL_PORT = 3;
		
		Vector supTypes = new Vector();
		supTypes.add(new Short((short)OTHER));
		supTypes.add(new Short((short)N_PORT));
		supTypes.add(new Short((short)NL_PORT));
		
		Vector supVers = new Vector();
		supVers.add("1.1");
		supVers.add("1.2");
		supVers.add("1.3");
		
		Vector enablTypes = new Vector();
		enablTypes.add(new Short((short)OTHER));
		enablTypes.add(new Short((short)N_PORT));
		enablTypes.add(new Short((short)NL_PORT));
		
		Vector enablVers = new Vector();
		enablVers.add("1.4");
		enablVers.add("1.5");
		enablVers.add("1.6");
		
		String currVer ="4.0";
		short pType = target.getDevicePort().getPortType();
		// Domain, area and ALPA are joined and parsed as one hexadecimal number; if they are the
		// strings "01", "02" and "EF", add is "0102EF" and iAdd is 66287. A result that is not
		// valid hex makes parseInt throw NumberFormatException, which is not caught here.
		String add = target.getDevicePort().getDomain()+target.getDevicePort().getArea()+
		                       target.getDevicePort().getAlpa();
		int iAdd = Integer.parseInt(add, 16);
		
		ci.setProperty("AddressIdentifier", new CIMValue(new Integer(iAdd), uInt32Cdt));
		ci.setProperty("CurrentPortType", new CIMValue(new Short(pType), uInt16Cdt));
		ci.setProperty("SupportedPortTypes", new CIMValue(supTypes, uInt16ArrCdt));
		ci.setProperty("PortTypeVersions", new CIMValue(supVers, stringArrCdt));
		ci.setProperty("EnabledPortTypes", new CIMValue(enablTypes, uInt16ArrCdt));
		ci.setProperty("EnabledVersions", new CIMValue(enablVers, stringArrCdt));
		ci.setProperty("CurrentVersion", new CIMValue(currVer, stringCdt));
		
		setLogicalPortProps(ci, target);
	}
	
	/**
	 * The deep flag is ignored; every call lists with the ALL_TOP_LEVEL_PORTS selector.
	 */
	public Vector enumClass(CIMClass cimc, boolean deep) {
		return enumAdapters(cimc, ALL_TOP_LEVEL_PORTS);
	}
	
	private void setFibrePortProps(CIMInstance ci, LsiFCAdapter adapter){
		
		//The Enumerated Class Definition for CIM_FibrePort.PortType
		final int OTHER = 1;
		final int N_PORT = 2;
		final int NL_PORT = 3;
		
		// A virtual adapter gets only the logical port properties, so its instance has no address,
		// port type or version values.
		if (adapter instanceof LsiVirtualFCAdapter) {
			setLogicalPortProps(ci, adapter);
			return;
		}
		
		Vector supTypes = new Vector();
		supTypes.add(new Short((short)OTHER));
		supTypes.add(new Short((short)N_PORT));
		supTypes.add(new Short((short)NL_PORT));
		
		Vector supVers = new Vector();
		supVers.add("1.1");
		supVers.add("1.2");
		supVers.add("1.3");
		
		Vector enablTypes = new Vector();
		enablTypes.add(new Short((short)OTHER));
		enablTypes.add(new Short((short)N_PORT));
		enablTypes.add(new Short((short)NL_PORT));
		
		Vector enablVers = new Vector();
		enablVers.add("1.4");
		enablVers.add("1.5");
		enablVers.add("1.6");
		
		String currVer ="4.0";
		// Same address and port type derivation as for a target, but read from the adapter's own
		// FC port.
		short pType = adapter.getFcPort().getPortType();
		String add = adapter.getFcPort().getDomain()+adapter.getFcPort().getArea()+
		                       adapter.getFcPort().getAlpa();
		int iAdd = Integer.parseInt(add, 16);
		
		ci.setProperty("AddressIdentifier", new CIMValue(new Integer(iAdd), uInt32Cdt));
		ci.setProperty("CurrentPortType", new CIMValue(new Short(pType), uInt16Cdt));
		ci.setProperty("SupportedPortTypes", new CIMValue(supTypes, uInt16ArrCdt));
		ci.setProperty("PortTypeVersions", new CIMValue(supVers, stringArrCdt));
		ci.setProperty("EnabledPortTypes", new CIMValue(enablTypes, uInt16ArrCdt));
		ci.setProperty("EnabledVersions", new CIMValue(enablVers, stringArrCdt));
		ci.setProperty("CurrentVersion", new CIMValue(currVer, stringCdt));
		
		setLogicalPortProps(ci, adapter);
	}
}
