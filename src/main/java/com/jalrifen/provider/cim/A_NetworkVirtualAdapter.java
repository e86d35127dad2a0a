/*
 * Links each virtual FC adapter to the single extra-capacity group ECGNAME-0 through SystemElement
 * and SameElement references. enumClass emits one instance per adapter that enumAdapters returns
 * with VIRTUAL_FC_ADAPTERS, so a system with none yields an empty vector. getClassInstance only
 * copies the references named by the requested path, with that path's namespace and host, and
 * looks nothing up.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * <code>A_NetworkVirtualAdapter</code> reports the relationship between the VirtualFC adapter and the `Extra Capacity Group'.
 */
public class A_NetworkVirtualAdapter	extends	CimClass {

	private static final String UniqueAdapterKey = "DeviceID";
	private static final String UniqueGroupKey = "Name";
	private static final String SystemElementName = "CIM_FibreChannelAdapter";
	private static final String SameElementName = "CIM_ExtraCapacityGroup";
        

	String getSystemElementName() {
		return SystemElementName;
	}

	String getSameElementName() {
		return SameElementName;
	}
        
	public A_NetworkVirtualAdapter() {
		ClassName = "CIM_NetworkVirtualAdapter";
	}


	/**
	 * NetworkVirtualAdapter association is reported only if virtualAdapter is found on system.
	 */
	public Vector enumClass(CIMClass myClass, boolean localOnly) {
		Vector vec = new Vector();
		
		// Nothing is reported if there isn't any FCAdapter on system.
		for(LsiAdapter lsiAdapter : (Vector<LsiVirtualFCAdapter>) enumAdapters(myClass, VIRTUAL_FC_ADAPTERS)) {
		        CIMInstance myCI = myClass.newInstance();
		        // The adapter end is a CIM_FibreChannelAdapter path whose DeviceID is the
		        // adapter's WWID.
		        CIMObjectPath myCop = getObjectPath(getSystemElementName(), UniqueAdapterKey, lsiAdapter.getWwid());
		        myCI.setProperty("SystemElement", new CIMValue(myCop, referenceCdt));
		        // The group name matches the one A_NetworkAdapterRedundancyComponent uses, so both
		        // associations point at the same group.
		        myCop = getObjectPath(getSameElementName(), UniqueGroupKey, "ECGNAME-0");
		        myCI.setProperty("SameElement", new CIMValue(myCop, referenceCdt));
		        vec.addElement(myCI);
		    }

		return vec;
	}



	/**
	 * Rebuilds the reference properties of the association from the keys
	 * of the given object path.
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

			// No check is made that the referenced objects exist; the instance simply mirrors
			// whatever the path names.
			myCop = new CIMObjectPath(className, props);
			myCop.setNameSpace(cop.getNameSpace());
			myCop.setHost(cop.getHost());
			myCI.setProperty(((CIMElement) p).getName(), new CIMValue(myCop, referenceCdt));
		}
		return myCI;
	}
}
