/*
 * Provides the single reset test setting. Enumeration returns one instance keyed by SettingID, and
 * a direct get rebuilds it from the path and fills the inherited diagnostic setting properties.
 */
package com.jalrifen.provider.cim;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class LSI_DiagnosticResetSetting extends LSI_ControllerDiagSetting {

	public LSI_DiagnosticResetSetting() {
		ClassName = "LSI_DiagnosticResetSetting";
	}
	
	public Vector enumClass(CIMClass cc, boolean deep) throws CIMException {
		
		Vector classV = new Vector();
		// The enumerated instance carries only its SettingID; the other setting properties are set
		// only by getClassInstance.
		CIMInstance ci = cc.newInstance();
		ci.setProperty("SettingID", new CIMValue("LSI_DiagnosticResetSetting"));
		classV.add(ci);
		return classV;
	}
	
	public CIMInstance getClassInstance(CIMObjectPath objectPath, CIMClass cc)
	throws CIMException {
		CIMInstance ci = cc.newInstance();
		Vector keys = objectPath.getKeys();
		// Only the first key is copied, and an empty key list makes firstElement throw
		// NoSuchElementException.
		CIMProperty prop = (CIMProperty)keys.firstElement();
		ci.setProperty(prop.getName(), prop.getValue());
		setLSI_DiagnosticResetSettingProps(ci);
		return ci;
	}
	
	public void setLSI_DiagnosticResetSettingProps(CIMInstance ci){
		setLsiControllerDiagSettingProps(ci);
	}
}
