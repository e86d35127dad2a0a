/*
 * Answers every CIM setting method with the fixed status NOT_SUPPORTED as a uint32 value. The
 * input parameters are not read and no output parameters are written, so callers get the same
 * result whatever they pass. setSettingProps adds only the managed element properties.
 */
package com.jalrifen.provider.cim;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class Setting extends ManagedElement  {

	/**
	 * Status 1 is the return value shared by all nine method handlers in this class.
	 */
	private static final int NOT_SUPPORTED = 1;

	public CIMValue ApplyIncrementalChangeToCollection(Vector inParams,
			Vector outParams) throws CIMException {
		return new CIMValue(new Integer(NOT_SUPPORTED), uInt32Cdt);
	}

	public CIMValue ApplyIncrementalChangeToMSE(Vector inParams,
			Vector outParams) throws CIMException {
		return new CIMValue(new Integer(NOT_SUPPORTED), uInt32Cdt);
	}

	public CIMValue ApplyToCollection(Vector inParams,
			Vector outParams) throws CIMException {
		return new CIMValue(new Integer(NOT_SUPPORTED), uInt32Cdt);
	}

	public CIMValue ApplyToMSE(Vector inParams,
			Vector outParams) throws CIMException {
		return new CIMValue(new Integer(NOT_SUPPORTED), uInt32Cdt);
	}

	/**
	 * Setting instances carry no properties of their own beyond those set for every managed
	 * element.
	 */
	public void setSettingProps(CIMInstance ci) {
		setManagedElementProps(ci);
	}

	public CIMValue VerifyOKToApplyIncrementalChangeToCollection(
			Vector inParams, Vector outParams) throws CIMException {
		return new CIMValue(new Integer(NOT_SUPPORTED), uInt32Cdt);
	}

	public CIMValue VerifyOKToApplyIncrementalChangeToCollections(
			Vector inParams, Vector outParams) throws CIMException {
		return new CIMValue(new Integer(NOT_SUPPORTED), uInt32Cdt);
	}

	public CIMValue VerifyOKToApplyIncrementalChangeToMSE(
			Vector inParams, Vector outParams) throws CIMException {
		return new CIMValue(new Integer(NOT_SUPPORTED), uInt32Cdt);
	}

	public CIMValue VerifyOKToApplyToCollection(
			Vector inParams, Vector outParams) throws CIMException {
		return new CIMValue(new Integer(NOT_SUPPORTED), uInt32Cdt);
	}

	public CIMValue VerifyOKToApplyToMSE(Vector inParams,
			Vector outParams) throws CIMException {
		return new CIMValue(new Integer(NOT_SUPPORTED), uInt32Cdt);
	}
}
