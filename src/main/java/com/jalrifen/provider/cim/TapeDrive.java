/*
 * Serves CIM_TapeDrive instances by pairing each CIM instance with an LsiTarget and filling its
 * properties through the inherited media-access-device setter. A single lookup copies the object
 * path's keys into a new instance and resolves the target from it. Enumeration takes tape targets
 * from enumTargets and, for a deep request, resolves and fills each one.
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

public class TapeDrive extends MediaAccessDevice
	{
	public TapeDrive()
		{
		super();
		ClassName = "CIM_TapeDrive";
		}	
	
	public CIMInstance getClassInstance(CIMObjectPath objPath, CIMClass cc) throws CIMException
		{
		LsiTarget lt = null;
		CIMInstance ci = cc.newInstance();
		
		// getTarget below receives only this instance, so the key values must be on it before the
		// lookup.
		java.util.Vector keys = objPath.getKeys();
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
			// A failed target lookup reaches the client as CIM_ERR_NOT_FOUND rather than as an
			// LsiException.
			throw new CIMException("CIM_ERR_NOT_FOUND");
			}
		
		setTapeDriveProps(ci, lt);
		return ci;
		}
	
	protected void setTapeDriveProps(CIMInstance ci, LsiTarget lt)
		{	
		setMediaAccessDevProps(ci, lt);
		}
	
	public Vector enumClass(CIMClass cc, boolean b)
		{
		Vector temp = null;
		CIMInstance ci = null;
		Vector cv = new Vector();
		
		// 3 selects tape drive targets
		Vector tapeDrives = enumTargets(cc, TARGET_TAPE);
		// When b is false, the instances from enumTargets are returned as they are, with no target
		// lookup.
		if (b == true)
			{
			for (Iterator i = tapeDrives.iterator(); i.hasNext(); )
				{
				LsiTarget lt = null;
				ci = (CIMInstance) i.next();
				try
					{
					lt = getTarget(ci);
					}
				catch(LsiException ex)
					{
					System.out.println("Target Not Found - enumClass, TapeDrive");
					}					
				setTapeDriveProps(ci, lt);
				cv.add(ci);
				}
			return cv;
			}
		return tapeDrives;
		}
	}
