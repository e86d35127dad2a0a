/*
 * Pairs a stored diagnostic result instance with the WWID of its controller; both are fixed at
 * construction.
 */
package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMInstance;

public class LSI_TestResult {
	private CIMInstance ResultInst;
	private String Wwid;

	public LSI_TestResult(CIMInstance inst, String wwid)
	{
		ResultInst = inst;
		Wwid = wwid;
	}

	public CIMInstance getResultInst() {
		return ResultInst;
	}

	public String getWwid() {
		return Wwid;
	}
}
