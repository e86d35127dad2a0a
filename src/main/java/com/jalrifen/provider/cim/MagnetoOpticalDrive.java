package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
* This class represents the CIM_MagnetoOpticalDrive Management Class
* It contains all the methods need to publish the devices management information.
*/
public class MagnetoOpticalDrive extends MediaAccessDevice {

  public MagnetoOpticalDrive() {
	ClassName = "CIM_MagnetoOpticalDrive";
  }
  /**
   * Builds the instance from the object path keys, then resolves the target from them.
   */
  public CIMInstance  getClassInstance(
		CIMObjectPath mPath, CIMClass cClass) throws CIMException {

    CIMInstance devInst = cClass.newInstance();
    Vector key = mPath.getKeys();

    for (int i = 0; i < key.size(); i ++) {
      CIMProperty keyP = (CIMProperty)key.elementAt(i);
      devInst.setProperty(keyP.getName(),
	   keyP.getValue());
    }
    LsiTarget lsidevice = null;
    // getTarget reads the keys copied above; a failed lookup becomes CIM_ERR_NOT_FOUND.
    try {
	 lsidevice = getTarget(devInst);
    } catch (LsiException excTarget) {
      throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
    }

    setMagOptDriveProps(devInst, lsidevice);
    return (devInst);
  }

  /**
   * Adds nothing beyond the media access device properties.
   */
  protected void setMagOptDriveProps(CIMInstance devInst, LsiTarget lsidevice) {
    setMediaAccessDevProps(devInst, lsidevice);
   
  }

  /**
  * This CIM method enumerates the CIM_MagnetoOpticalDrive instances.
  * 
  * @param cClass The CIM Class path from the provider
  * @param localOnly  Not used. 
  * @return Vector containing the CIM_MagnetoOpticalDrive instances. 
  */
  
  public Vector enumClass(CIMClass cClass, boolean localOnly) {
        // Enumeration is delegated to enumTargets, selecting by TARGET_MAGOPT.
        return (enumTargets(cClass, TARGET_MAGOPT));
 }
  
}
