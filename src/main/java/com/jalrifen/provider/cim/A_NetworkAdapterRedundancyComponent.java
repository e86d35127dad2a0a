/*
 * Reports Fibre Channel adapters as members of a single extra-capacity group named ECGNAME-0 and
 * describes each membership. enumClass emits one PartComponent/GroupComponent pair for each
 * adapter that enumAdapters returns with REAL_UNDER_VIRTUAL_ADAPTERS. getClassInstance first
 * refreshes the redundancy status of the virtual FC adapters and then copies the requested path's
 * references onto a new instance. It looks up the adapter named by the second key and sets
 * PrimaryAdapter from that adapter's path state, while ScopeOfBalancing stays 0.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiRealFCAdapter;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class A_NetworkAdapterRedundancyComponent extends A_RedundancyComponent {

	private static final String UniqueDeviceKey = "DeviceID";
	private static final String UniqueGroupKey = "Name";
	private static final String GroupComponentName = "CIM_ExtraCapacityGroup";
	private static final String PartComponentName = "CIM_FibreChannelAdapter";
	
	
	String getGroupComponentName() {
		return GroupComponentName;
	}

	String getPartComponentName() {
		return PartComponentName;
	}
  
	public A_NetworkAdapterRedundancyComponent() {
		ClassName = "CIM_NetworkAdapterRedundancyComponent";
	}


	public CIMInstance getClassInstance(CIMObjectPath cop, CIMClass myClass)
			throws CIMException {
		int balancing = 0;
		int pathstate = 0;
		
		// Update redundancy state before the provider checks any state
		for(LsiAdapter lsiAdapter : (Vector<LsiAdapter>) enumAdapters(myClass, VIRTUAL_FC_ADAPTERS)) {
			// The instanceof check guards the cast, so only virtual FC adapters are refreshed.
			if (lsiAdapter instanceof LsiVirtualFCAdapter) {
				((LsiVirtualFCAdapter) lsiAdapter).updateRedundancyStatus();
			}
		}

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
		LsiAdapter lsiAdapter;
		try {
			// The adapter's DeviceID is read from the second key of the path; fewer than two keys
			// makes v.get(1) throw.
			String deviceID = getKeyValue(getKeyProperties(((CIMProperty) v
					.get(1)).getValue().toString()),
					UniqueDeviceKey);
			lsiAdapter = getAdapter(deviceID);
			// Only real FC adapters report a path state. Values 1 and 2 are copied through, and
			// any other value leaves PrimaryAdapter at 0; for example, an operationStatus of 3
			// gives 0.
			if (lsiAdapter instanceof LsiRealFCAdapter) {
				LsiRealFCAdapter lsiFCAdapter = (LsiRealFCAdapter) lsiAdapter;
				int operationStatus = lsiFCAdapter.getPathState();
				if (operationStatus == 1) {
				  pathstate = 1;
				} else if (operationStatus == 2) {
				  pathstate = 2;
				}
		  	  }
		} catch (LsiException lsiex) {
			// adapter not found; the path state stays 0
		}
		// Both values are narrowed to short and sent as uint16. balancing is never changed, so
		// ScopeOfBalancing is always 0.
		myCI.setProperty("ScopeOfBalancing", new CIMValue(new Short((short)balancing), uInt16Cdt));
		myCI.setProperty("PrimaryAdapter", new CIMValue(new Short((short)pathstate), uInt16Cdt));
		return myCI;
	}


	public Vector enumClass(CIMClass myClass, boolean localOnly) {
		Vector enumeration = new Vector();
		// Reports only one group.
		// If the FC/vitual adapter are found.
		 for(LsiAdapter lsiAdapter : (Vector<LsiAdapter>) enumAdapters(myClass, REAL_UNDER_VIRTUAL_ADAPTERS)) {	
			 CIMInstance myCI = myClass.newInstance();
			 CIMObjectPath myCop = getObjectPath(getPartComponentName(), UniqueDeviceKey, lsiAdapter.getWwid());
			 myCI.setProperty("PartComponent", new CIMValue(myCop,referenceCdt));
			 // Every adapter joins the same group, so the GroupComponent path is identical on each
			 // pass.
			 myCop = getObjectPath(getGroupComponentName(), UniqueGroupKey, "ECGNAME-0");
			 myCI.setProperty("GroupComponent", new CIMValue(myCop,referenceCdt));
			 enumeration.addElement(myCI);
		 }
		 return enumeration;
	}
   
}
