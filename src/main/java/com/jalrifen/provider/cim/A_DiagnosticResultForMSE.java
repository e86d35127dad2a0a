package com.jalrifen.provider.cim;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * Class which represents a subset of the diagnostic results provided for a
 * managed System Element at the class level (eg statistics for an adapter which
 * relate to all adapters)
 */

public class A_DiagnosticResultForMSE extends CimClass {

	public A_DiagnosticResultForMSE() {
	}

	/**
	 * Enumerate all instances; implemented by sub-classes.
	 * 
	 * @param object_cdt
	 *            workspace CIM class definition
	 * @param deep_inheritance
	 *            whether to fill in or just null the inherited properties
	 */
	public Vector enumClass(CIMClass object_cdt, boolean deep_inheritance)
			throws CIMException {
		// This base class always fails with CIM_ERR_METHOD_NOT_AVAILABLE, with the reason appended
		// after a space. A subclass must override this to enumerate.
		throw new CIMException(
				"CIM_ERR_METHOD_NOT_AVAILABLE"
						+ " "
						+ "This method is implemented in a sub-class of DiagnosticResultForMSE");
	}

	/**
	 * Retrieve an individual instance; implemented by sub-classes.
	 * 
	 * @param inst_path
	 *            CIM object path for the requested instance
	 * @param myCdt
	 *            workspace CIM class definition
	 */
	public CIMInstance getClassInstance(CIMObjectPath inst_path,
			CIMClass myCdt) throws CIMException {
		// Always fails the same way; a subclass must override this to return single instances.
		throw new CIMException(
				"CIM_ERR_METHOD_NOT_AVAILABLE"
						+ " "
						+ "This method is implemented in a sub-class of DiagnosticResultForMSE");
	}
}
