/*
 * Supplies three overloads that fill the logical-element properties of a CIM instance, each
 * passing straight to the managed-system-element setter with the same optional adapter or target
 * argument.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;

public class LogicalElement extends ManagedSystemElement
{
	protected void setLogicalElementProps( CIMInstance ci)
	{
		setManagedSysElementProps(ci);
	}
	protected void setLogicalElementProps( CIMInstance ci, LsiAdapter adapter)
	{
		setManagedSysElementProps(ci, adapter);
	}
	protected void setLogicalElementProps( CIMInstance ci, LsiTarget target)
	{
		setManagedSysElementProps(ci, target);
	}
}
