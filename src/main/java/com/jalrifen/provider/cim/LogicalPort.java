package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.mpi.LsiMpiIoc;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiFCAdapter;
import com.jalrifen.provider.system.LsiTarget;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class LogicalPort extends LogicalDevice
{
	private static final long ONE_GIG = 1000000000;
	private static final long TWO_GIG = 2000000000;
	private static final long UNKNOWN_SPEED = 999999999;

	protected void setLogicalPortProps( CIMInstance ci, Object device)
	{
		long speed, maxSpeed;
		LsiTarget target = null;
		LsiFCAdapter adapter = null;

		// Virtual FC adapters return early with only logical device properties, so Speed and
		// MaxSpeed stay unset for them.
		if( device instanceof LsiVirtualFCAdapter)
		{
			setLogicalDeviceProps( ci, (LsiAdapter) device);
			return;
		}

		if( device instanceof LsiTarget)
		{
			target = (LsiTarget) device;
			// A target's adapter is looked up by its adapter index in the system adapter list, and
			// the cast assumes that entry is an FC adapter.
			adapter = (LsiFCAdapter)CimInitializer.ThisSystem.getAdapters().get( target.getAdapterIndex());
		}
		else if( device instanceof LsiFCAdapter)
		{
			adapter = (LsiFCAdapter) device;
		}
		else
		{
			// Any other device type leaves the instance untouched.
			return;
		}

		switch( adapter.getIoc().getPciDeviceId())
		{
			case LsiMpiIoc.FC909:
				speed = ONE_GIG;
				maxSpeed = ONE_GIG;
				break;
			case LsiMpiIoc.FC929_0:
			case LsiMpiIoc.FC929_1:
			case LsiMpiIoc.FC919:
			case LsiMpiIoc.FC929X_0:
			case LsiMpiIoc.FC929X_1:
			case LsiMpiIoc.FC919X:
				switch( adapter.getFcPort().getPortSpeed())
				{
					case 0:
						speed = ONE_GIG;
						break;
					case 1:
						speed = TWO_GIG;
						break;
					case 2:
					case 3:
					// Port speed codes 2, 3 and any other value report UNKNOWN_SPEED, while
					// MaxSpeed is still TWO_GIG.
					default:
						speed = UNKNOWN_SPEED;
				}
				maxSpeed = TWO_GIG;
				break;
			default:
				// Chips not listed above get -1 for both speeds.
				speed = -1;
				maxSpeed = -1;
		}

		ci.setProperty( "Speed", new CIMValue( new Long( speed),uInt64Cdt));
		ci.setProperty( "MaxSpeed", new CIMValue( new Long( maxSpeed),uInt64Cdt));

		if( device instanceof LsiTarget)
		{
			setLogicalDeviceProps( ci, target);
		}
		else if( device instanceof LsiAdapter)
		{
			setLogicalDeviceProps( ci, adapter);
		}
	}

	/**
	 * This uses the same speed mapping as setLogicalPortProps, but only for an FC adapter, so keep
	 * the two switches in step.
	 */
	protected void setLogicalPortProps1( CIMInstance ci, LsiFCAdapter adapter)
	{
		long speed, maxSpeed;

		switch( adapter.getIoc().getPciDeviceId())
		{
			case LsiMpiIoc.FC909:
				speed = ONE_GIG;
				maxSpeed = ONE_GIG;
				break;
			case LsiMpiIoc.FC929_0:
			case LsiMpiIoc.FC929_1:
			case LsiMpiIoc.FC919:
			case LsiMpiIoc.FC929X_0:
			case LsiMpiIoc.FC929X_1:
			case LsiMpiIoc.FC919X:
				switch( adapter.getFcPort().getPortSpeed())
				{
					case 0:
						speed = ONE_GIG;
						break;
					case 1:
						speed = TWO_GIG;
						break;
					case 2:
					case 3:
					default:
						speed = UNKNOWN_SPEED;
				}
				maxSpeed = TWO_GIG;
				break;
			default:
				speed = -1;
				maxSpeed = -1;
		}

		ci.setProperty( "Speed", new CIMValue( new Long( speed),uInt64Cdt));
		ci.setProperty( "MaxSpeed", new CIMValue( new Long( maxSpeed),uInt64Cdt));

		setLogicalDeviceProps( ci, adapter);
	}
}
