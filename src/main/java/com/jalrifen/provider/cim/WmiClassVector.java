/*
 * Holds a fixed table of twelve provider class objects and resolves them by exact class name or by
 * index. A name that matches nothing throws CIM_ERR_NOT_FOUND, which CimomInterface catches before
 * trying its next class table.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;

import org.snia.wbem.cim.CIMException;

public final class WmiClassVector
	{
	final CimClass[] classes = {	new Lsi_WmiDiskDrive(),
							new Lsi_WmiScsiController(),
							new LSI_MPTConfigVerificationTest(),
							new LSI_MPTConfigVerificationResult(),
							new LSI_MPTConfigVerificationSetting(),
							new LSI_DiagnosticResetTest(),
							new LSI_DiagnosticResetResult(),
							new LSI_DiagnosticResetSetting(),
							new A_LSI_DiagnosticTestForMSE(),
							new A_LSI_DiagnosticSettingForTest(),
							new A_LSI_DiagnosticResultForMSE(),
							new A_LSI_DiagnosticResultForTest()
							};
	public CimClass findWmiClass(String className)
		throws CIMException
		{
		CimClass cc = null;
		for (int i = 0; i < classes.length; i++)
			{
			// Matching is case-sensitive, and the first entry with that name wins.
			if (classes[i].getClassName().equals(className))
				{
				cc = classes[i];
				break;
				}
			}

		if (cc == null)
			throw new CIMException("CIM_ERR_NOT_FOUND");

		return cc;
		}

	public int getSize()
		{
		return classes.length;
		}

	public String getWmiClassName(int i) throws LsiException
		{
		String classname = null;
		// Valid indexes run from 0 to getSize()-1, that is 0 to 11; a negative index or index 12
		// throws LsiException.
		if ((i >= 0) && (i < classes.length) )
			classname = classes[i].getClassName();
		else
			throw new LsiException("Class Not Found");

		return classname;
	}
}
