/*
 * Serves CIM_WORMDrive instances in the same way as the other media-access drives. A lookup copies
 * the path's keys into a new instance, resolves its LsiTarget and fills properties through
 * setMediaAccessDevProps. Enumeration takes WORM targets from enumTargets and fills each one only
 * for a deep request.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;

public class WORMDrive extends MediaAccessDevice
	{
	public WORMDrive()
		{
		super();
		ClassName = "CIM_WORMDrive";
		}
	
	public CIMInstance getClassInstance(CIMObjectPath objPath, CIMClass cc) throws CIMException
		{
		LsiTarget lt = null;
		CIMInstance ci = cc.newInstance();
		
		// The keys are set on the instance first, because getTarget is given nothing but that
		// instance.
		Vector keys = objPath.getKeys();
		for (int i = 0; i < keys.size(); i++)
			{
			CIMProperty prop = (CIMProperty) keys.elementAt(i);
			ci.setProperty( ((CIMElement) prop).getName(), prop.getValue() );
			}
		try
			{
			lt = getTarget(ci);
			}
		catch(LsiException ex)
			{
			// An unresolved target is reported to the CIM client as CIM_ERR_NOT_FOUND.
			throw new CIMException("CIM_ERR_NOT_FOUND");
			}
	
		setWormDriveProps(ci, lt);
		return ci;
		}
	
	protected void setWormDriveProps(CIMInstance ci, LsiTarget lt)
		{	
		setMediaAccessDevProps(ci, lt);
		}
	
	public Vector enumClass(CIMClass cc, boolean b)
		{
		Vector temp = null;
		CIMInstance ci = null;
		Vector cv = new Vector();
		
		// 1 selects WORM drive targets
		Vector wormDrives = enumTargets(cc, TARGET_WORM);
		// A shallow request (b false) returns the enumTargets instances directly, without
		// resolving any target.
		if (b == true)
			{
			for (Iterator i = wormDrives.iterator(); i.hasNext(); )
				{
				LsiTarget lt = null;
				ci = (CIMInstance) i.next();
				try
					{
					lt = getTarget(ci);
					}
				catch(LsiException ex)
					{
					System.out.println("Target Not Found - enumClass, WORMDrive");
					}					
				setWormDriveProps(ci, lt);
				cv.add(ci);
				}
			return cv;
			}
		
		return wormDrives;
		}	
	}
