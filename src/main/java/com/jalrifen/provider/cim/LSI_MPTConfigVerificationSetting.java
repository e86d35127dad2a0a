/*
 * Supplies the single configuration-verification setting as a CIM instance keyed by SettingID,
 * with its other properties filled by the inherited controller-diagnostic setting code.
 */
package com.jalrifen.provider.cim;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class LSI_MPTConfigVerificationSetting extends LSI_ControllerDiagSetting {
	public LSI_MPTConfigVerificationSetting(){
		ClassName = "LSI_MPTConfigVerificationSetting";		
	}
	
    public Vector enumClass(CIMClass classDef, boolean local) throws CIMException {
        Vector instances = new Vector();

        CIMInstance inst = classDef.newInstance();
        // The only enumerated instance carries the class name as its SettingID.
        inst.setProperty("SettingID", new CIMValue("LSI_MPTConfigVerificationSetting"));

        instances.add(inst);
        
        return instances;
    }
    
    public CIMInstance getClassInstance(CIMObjectPath op, CIMClass classDef)
    throws CIMException {
      CIMInstance instance = classDef.newInstance();

      // Uses only the first key of the path, whatever its name or value; a path with no keys makes
      // firstElement throw NoSuchElementException.
      CIMProperty cp = (CIMProperty) op.getKeys().firstElement();
          
      instance.setProperty(cp.getName(), cp.getValue());

      // The inherited setter runs after the key is copied, so the returned instance has both.
      setLSI_MPTConfigVerificationSettingProps(instance);          

      return instance;
    }
    
    public void setLSI_MPTConfigVerificationSettingProps(CIMInstance instance){
    	setLsiControllerDiagSettingProps(instance);
    }
	
}
