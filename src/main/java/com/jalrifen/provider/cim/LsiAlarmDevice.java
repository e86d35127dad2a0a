/*
 * Serves the alarm device class for enclosure buzzers. enumClass walks every enclosure target and
 * makes one key instance per buzzer from the buzzer's WWID. When local is true, it then looks each
 * instance up again across the enclosure targets and fills in status and alarm state from the
 * matching buzzer. getClassInstance does the same lookup for a single object path and throws a
 * CIMException when no enclosure holds the buzzer.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiBuzzerElement;
import com.jalrifen.provider.system.LsiEnclosure;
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

public class LsiAlarmDevice extends AlarmDevice
{
	public LsiAlarmDevice()
	{
		ClassName = "LSI_AlarmDevice";
	}

	public Vector enumClass( CIMClass cc, boolean local)
	{
		Vector instances = new Vector();
		Vector returnInstances = new Vector();
		CIMInstance ci;
		String wwid;

		for( Iterator itr = enumEnclosureTargets().iterator(); itr.hasNext();)
		{
			LsiTarget target = (LsiTarget) itr.next();
			LsiEnclosure enclosure = target.getLsiEnclosure();

			// A target whose enclosure reports zero buzzers contributes no instances.
			for( int ii = 0; ii < enclosure.getNumberOfBuzzers(); ii++)
			{
				wwid = enclosure.getBuzzerObject(ii).getWwid();
				instances.add( getEnclosureBasedInstance( cc, wwid));
			}	//end for() each component
		}	//end for() each enclosure

		if( local)
		{
			for( Iterator hs = instances.iterator(); hs.hasNext();)
			{
				LsiBuzzerElement buzzerObject = null;
				ci = (CIMInstance)hs.next();
				for( Iterator i = enumEnclosureTargets().iterator(); i.hasNext();)
				{
					LsiTarget target = (LsiTarget) i.next();
					// The first target whose enclosure yields an element for this instance wins,
					// and later targets are not checked.
					if((buzzerObject = (LsiBuzzerElement)getEnclosedElement( ci, target)) != null)
					{
						setLsiAlarmDeviceProps( ci, target, buzzerObject);
						break;
					}
					// Reached only when the last target also failed to match; the instance is
					// still returned, carrying just its keys.
					if(!i.hasNext())
					{
						if( CimInitializer.PrintDebug)
						{
							System.out.println("AlarmDevice Object Not Found in enumClass()");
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
		LsiBuzzerElement buzzerObject = null;
		CIMInstance ci;

		ci = cc.newInstance();
		for( Iterator itr = cop.getKeys().iterator(); itr.hasNext();)
		{
			CIMProperty k = (CIMProperty)itr.next();
			ci.setProperty( ((CIMElement)k).getName(), k.getValue());
		}

		for( Iterator itr = enumEnclosureTargets().iterator(); itr.hasNext();)
		{
			LsiTarget target = (LsiTarget) itr.next();

			if((buzzerObject = (LsiBuzzerElement)getEnclosedElement( ci, target)) != null)
			{
				setLsiAlarmDeviceProps( ci, target, buzzerObject);
				break;
			}
		}

		// buzzerObject is non-null only after a match, so it doubles as the found flag.
		if( buzzerObject == null)
		{
			if( CimInitializer.PrintDebug)
			{
				System.out.println("AlarmDevice Object Not Found in getClassInstance()");
			}
			throw new CIMException( "AlarmDevice not found");
		}
		else
		{
			return ci;
		}
	}

	private void setLsiAlarmDeviceProps( CIMInstance ci, LsiTarget target, LsiBuzzerElement b)
	{
		String alarmDescription = "";

		ci.setProperty( "Status", new CIMValue( b.getStatus(), stringCdt));

		// Muting only matters while the buzzer is critical: critical and unmuted gives On,
		// critical and muted gives Muted but Critical, and either non-critical case gives Off.
		if( !b.getCritical() && !b.getMuted())
		{
			alarmDescription = "Off";
		}
		else if( b.getCritical() && !b.getMuted())
		{
			alarmDescription = "On";
		}
		else if( !b.getCritical() && b.getMuted())
		{
			alarmDescription = "Off";
		}
		else if( b.getCritical() && b.getMuted())
		{
			alarmDescription = "Muted but Critical";
		}

		ci.setProperty( "AlarmState", new CIMValue( alarmDescription, stringCdt));

		setAlarmDeviceProps( ci, target, b);
	}
}
