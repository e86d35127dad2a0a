package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;

////////////////////////////////////////////////////////////////////////////////
//
//   Get and Set props on the CDROM Drive
public class CDROMDrive extends MediaAccessDevice
{

  public CDROMDrive() {
    ClassName = "CIM_CDROMDrive";

  }

  /**
   * Copies the request keys into a new instance, then finds the target from them; any LsiException
   * becomes CIM_ERR_NOT_FOUND and its cause is dropped.
   */
  public CIMInstance getClassInstance( CIMObjectPath path, CIMClass cc )
       throws CIMException   {
    CIMInstance inst = cc.newInstance();

    // set the Key properties
    for( Iterator iter = path.getKeys().iterator(); iter.hasNext();) {
      CIMProperty cp = (CIMProperty) iter.next();
      inst.setProperty( ((CIMElement) cp).getName(), cp.getValue() );
    }

    // get the Target device associated with this CD Device
    LsiTarget trgt = null;
    try {
        trgt = getTarget(inst);
    }
    catch( LsiException lsiex )  {
      // in case of exception give, CIM exception
      throw new CIMException("CIM_ERR_NOT_FOUND");
    }

    // Set the other props 
    setCDROMDriveProps(inst, trgt);
    return inst;
  }  

  private void setCDROMDriveProps(CIMInstance inst, LsiTarget trgt)
  {
    // get the Media Access Device props
    setMediaAccessDevProps(inst, trgt);
  }
  
  /**
   * Returns only targets of type TARGET_CD; deep is ignored.
   */
  public Vector enumClass(CIMClass classDef, boolean deep)  {
    // return the vector
    return enumTargets(classDef, TARGET_CD);
  }
}

/* end CDROMDrive.java */
