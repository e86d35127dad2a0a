/*
 * Holds a fixed table of two CIM class providers and resolves them by index or by class name.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;

import org.snia.wbem.cim.CIMException;

public final class IntelCimClassVector {

	final CimClass[] classes = new CimClass[] {new Lsi_IntelDiskDrive(), new Lsi_IntelScsiController()};
	
	public String getIntelClassName(int i) throws LsiException {
		if (i < 0 || i >= classes.length) {
			throw new LsiException("Class Not Found");
		}
		return classes[i].getClassName();
	}
	
	public int getSize(){
		return classes.length;
	}
	
	/**
	 * Linear scan with an exact, case-sensitive name match; the first hit wins, and no match ends
	 * in CIM_ERR_NOT_FOUND.
	 */
	public CimClass findIntelCimClass(String name) throws CIMException {
		
		CimClass provider = null;
		for (int i=0; i<classes.length; i++) {
			if (classes[i].getClassName().equals(name)) {
				provider = classes[i];
				break;
			}
		}
		if (provider == null) 
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
		return provider;
	}
}
