/*
 * Builds the one CIM_UnitaryComputerSystem instance for this host. A lookup copies the object
 * path's keys into a new instance and fills the rest through the inherited computer-system setter.
 * Enumeration always yields exactly one instance, keyed by the discovered host name.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class UnitaryComputerSystem extends ComputerSystem
	{	
	public UnitaryComputerSystem()
		{
		super();
		ClassName = "CIM_UnitaryComputerSystem";
		}	

	public CIMInstance getClassInstance(CIMObjectPath objPath, CIMClass cc) throws CIMException
		{
		CIMInstance ci = cc.newInstance();
		
		Vector keys = objPath.getKeys();
		for (int i = 0; i < keys.size(); i++)
			{
			CIMProperty prop = (CIMProperty) keys.elementAt(i);
			ci.setProperty( ((CIMElement) prop).getName(), prop.getValue() );
			}
		
		// No target is resolved here, so the key values from the path are used as given.
		setUnitaryCompSysProps(ci);
		return ci;
		}
	
	public void setUnitaryCompSysProps(CIMInstance ci)
		{
		setComputerSystemProps(ci);
		}
	
	public Vector enumClass(CIMClass cc, boolean b)
		{
		Vector temp = new Vector();
		Vector cv = new Vector();
			
		CIMInstance ci = cc.newInstance();			
		// Name comes from the host name and CreationClassName from the requested class, which
		// makes the instance addressable. Other properties are filled only when b is true.
		ci.setProperty("Name", new CIMValue(CimInitializer.ThisSystem.getHostName()));
		ci.setProperty("CreationClassName", new CIMValue(((CIMElement) cc).getName() ));

		if (b == true)
			{
			setUnitaryCompSysProps(ci);
			cv.add(ci);
			return cv;
			}
		
		temp.add(ci);
		return temp;
		}
	}
