package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiTarget;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

/**
 * Holds information about an IR set.
 */
public class RedundancyGroup
extends LogicalElement
{
	/**
	* sets information in a RAID instance
	*/
	protected void setRedundancyGroupProps(CIMInstance inst,
			LsiTarget volume)
	{
		short redStatus;
		// The status comes straight from the volume, and the same value is stored as an unsigned
		// 16-bit CIM value.
		redStatus = volume.getRedundancyStatus();
		inst.setProperty("RedundancyStatus",
					 new CIMValue(new Short(redStatus), uInt16Cdt));
		setLogicalElementProps(inst, volume);
	}

	/**
	* sets information in a RAID instance
	*/
	protected void setRedundancyGroupProps(CIMInstance inst,
			LsiVirtualFCAdapter vAdapter)
	{
		short redStatus;
		// Virtual FC adapters report their own redundancy status in the same form as RAID volumes.
		redStatus = vAdapter.getRedundancyStatus();

		inst.setProperty("RedundancyStatus",
					 new CIMValue(new Short(redStatus), uInt16Cdt));
		setLogicalElementProps(inst, vAdapter);
	}
}//RedundancyGroup
