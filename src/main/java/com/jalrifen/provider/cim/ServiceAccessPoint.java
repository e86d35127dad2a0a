/*
 * Fills service access point instances by passing on to the logical element properties, with one
 * overload for an adapter and one for a target.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;

public class ServiceAccessPoint extends LogicalElement {

	protected void setServiceAccessPointProps(CIMInstance ci, LsiAdapter adapter) {
		setLogicalElementProps(ci, adapter);
	}

	protected void setServiceAccessPointProps(CIMInstance ci, LsiTarget target) {
		setLogicalElementProps(ci, target);
	}
}
