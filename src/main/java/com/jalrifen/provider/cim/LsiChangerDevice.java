/*
 * Registers the changer device class under the LSI_ChangerDevice name; enumeration and
 * single-instance lookup pass unchanged to the inherited ChangerDevice code, so only the class
 * name differs.
 */
package com.jalrifen.provider.cim;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

public class LsiChangerDevice extends ChangerDevice
{
	public LsiChangerDevice()
	{
		ClassName = "LSI_ChangerDevice";
	}

	public Vector enumClass( CIMClass cc, boolean local)
	{
		return super.enumClass( cc, local);
	}

	public CIMInstance getClassInstance( CIMObjectPath cop, CIMClass cc) throws CIMException
	{
		return super.getClassInstance( cop, cc);
	}
}
