/*
 * Represents each enclosure target as a collection keyed by the target's WWID, and carries an
 * alarm-silencing method. enumClass lists every enclosure target. When local is true, it matches
 * each instance back to its target by comparing the CollectionID key with target WWIDs before
 * filling in collection properties. getClassInstance does that matching for one object path, while
 * turnOffAlarm picks an enclosure by serial number instead of WWID. getEnclosureObject creates a
 * single shared instance on first use.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class LsiCollectionOfEnclosureComponents extends CollectionOfMSEs
{
	/**
	 * Holds the instance handed out by getEnclosureObject; it stays null until the first call.
	 */
	static private LsiCollectionOfEnclosureComponents enclosure = null;

	public LsiCollectionOfEnclosureComponents()
	{
		ClassName = "LSI_CollectionOfEnclosureComponents";
	}

	public Vector enumClass( CIMClass cc, boolean local)
	{
		Vector instances = new Vector();
		Vector returnInstances = new Vector();
		CIMInstance ci;
		String collectionID;

		for( Iterator itr = enumEnclosureTargets().iterator(); itr.hasNext();)
		{
			LsiTarget target = (LsiTarget) itr.next();
			collectionID = target.getWwid();
			ci = cc.newInstance();
			setInstanceKeys( cc, ci, "CollectionID", collectionID);
			instances.add( ci);
		}

		if( local)
		{
			for( Iterator hs = instances.iterator(); hs.hasNext();)
			{
				LsiTarget target = null;
				ci = (CIMInstance)hs.next();
				for( Iterator i = enumEnclosureTargets().iterator(); i.hasNext();)
				{
					LsiTarget candidate = (LsiTarget) i.next();
					// Read back with a String cast, which relies on the key having been stored
					// from a String WWID by setInstanceKeys above.
					String wwidCurrentEnclosure = (String)ci.getProperty("CollectionID").getValue().getValue();

					if( wwidCurrentEnclosure.equals( candidate.getWwid()))
					{
						target = candidate;
					}

					if( target != null)
					{
						setLsiCollectionOfEnclosureComponentsProps( ci, target);
						break;
					}
					if(!i.hasNext())
					{
						if( CimInitializer.PrintDebug)
						{
							System.out.println("CollectionOfEnclosureComponents Object Not Found in enumClass()");
						}
					}
				}
				returnInstances.add(ci);
			}

			return returnInstances;
		}

		return instances;
	}

	public CIMInstance getClassInstance( CIMObjectPath cop, CIMClass cc) throws CIMException
	{
		LsiTarget target = null;
		CIMInstance ci;

		ci = cc.newInstance();
		for( Iterator itr = cop.getKeys().iterator(); itr.hasNext();)
		{
			CIMProperty k = (CIMProperty)itr.next();
			ci.setProperty( ((CIMElement)k).getName(), k.getValue());
		}

		for( Iterator itr = enumEnclosureTargets().iterator(); itr.hasNext();)
		{
			target = (LsiTarget) itr.next();
			String wwidCurrentEnclosure = (String)ci.getProperty("CollectionID").getValue().getValue();

			// There is no break, so every target whose WWID matches applies its properties; with
			// no match, the instance is returned holding only the keys from the path, and no
			// exception is thrown.
			if( wwidCurrentEnclosure.equals( target.getWwid()))
			{
				setLsiCollectionOfEnclosureComponentsProps( ci, target);
			}
		}

		return ci;
	}

	protected void setLsiCollectionOfEnclosureComponentsProps( CIMInstance ci, LsiTarget target)
	{
		setCollectionOfMSEsProps( ci, target);
	}

	public CIMValue turnOffAlarm( Vector params)
	{
		LsiTarget target = null;
		int go = 0;
		String serialEnclosure = "";

		for( Iterator itr = enumEnclosureTargets().iterator(); itr.hasNext();)
		{
			target = (LsiTarget) itr.next();
			String serialNumberEnclosure;

			serialNumberEnclosure = target.getSerialNum();
			// Only the first parameter is read, and its value is turned into text with toString to
			// compare against the serial number; an empty params vector makes Vector.get throw.
			CIMProperty cp = (CIMProperty)params.get(0);
			CIMValue cv = cp.getValue();
			serialEnclosure = cv.getValue().toString();

			if( serialEnclosure.equals( serialNumberEnclosure))
			{
				go = 1;
				break;
			}
		}

		// go is set only on a serial match, so when nothing matches the method prints the debug
		// message and still returns 0.
		if( go != 0)
		{
			// Turn the alarm off
			target.controlEnclosureElements( 9);

			if( CimInitializer.PrintDebug)
			{
				System.out.println("Alarm has been turned off for enclosure: " + serialEnclosure);
			}
		}
		else
		{
			if( CimInitializer.PrintDebug)
			{
				System.out.println("Alarming enclosure: " + serialEnclosure +" not found");
			}
		}

		return new CIMValue( new Integer( 0));
	}

	public static LsiCollectionOfEnclosureComponents getEnclosureObject()
	{
		return ((enclosure == null) ? (enclosure = new LsiCollectionOfEnclosureComponents()) : enclosure);
	}
}
