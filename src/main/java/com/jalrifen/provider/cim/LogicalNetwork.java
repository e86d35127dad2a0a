/*
 * Produces instances of the CIM logical network class, one per non-SCSI adapter found in the
 * shared system model held in CimInitializer.ThisSystem. enumClass builds instances that carry
 * only their key, named after each adapter's network. getClassInstance rebuilds an instance from a
 * requested object path and then fills in the fixed Fibre Channel type properties and the
 * inherited collection properties.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class LogicalNetwork extends CollectionOfMSEs
{
	public LogicalNetwork()
	{
		ClassName = "CIM_LogicalNetwork";
	}

	public CIMInstance getClassInstance( CIMObjectPath cop, CIMClass cc) throws CIMException
	{
		CIMInstance ci = cc.newInstance();
		// Copies every key of the requested path into the new instance, so the result carries the
		// same identity the caller asked for.
		for( Iterator itr = cop.getKeys().iterator(); itr.hasNext();)
		{
			CIMProperty k = (CIMProperty)itr.next();
			ci.setProperty( ((CIMElement)k).getName(), k.getValue());
		}

		setLogicalNetworkProps( ci);
		return ci;
	}

	private void setLogicalNetworkProps( CIMInstance ci)
	{
		String netType = "1";		//FibreChannel
		String oType = "Fibre Channel Logical Network";

		ci.setProperty( "NetworkType", new CIMValue( netType, stringCdt));
		ci.setProperty( "OtherTypeDescription", new CIMValue( oType, stringCdt));

		setCollectionOfMSEsProps( ci);
	}

	public Vector enumClass( CIMClass cc, boolean local)
	{
		Vector instances = new Vector();
		String keyName = "Name";
		CIMInstance ci;

		// one instance per non-SCSI adapter network
		for( Iterator itr = CimInitializer.ThisSystem.getAdapters().iterator(); itr.hasNext();)
		{
			LsiAdapter adapter = (LsiAdapter)itr.next();
			// Null entries and SCSI adapters are skipped, so a system with only SCSI adapters
			// yields an empty vector.
			if( adapter != null && !(adapter instanceof LsiSCSIAdapter))
			{
				ci = cc.newInstance();
				setInstanceKeys( cc, ci, keyName, adapter.getNetwork().getNetworkName());
				instances.add( ci);
			}
		}
		return instances;
	}
}
