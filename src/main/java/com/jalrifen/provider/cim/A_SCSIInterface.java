/*
 * Fills SCSI interface associations between a controller and a target device with initiator ID,
 * target LUN and signal values, derived from the adapter type and its port. getClassInstance
 * rebuilds both references from a request path and sorts them into controller and target by class
 * name. It then looks up the matching adapter and target by DeviceID, sets the SCSI properties and
 * applies setControlledByProps. setScsiInterfaceProps applies the same derivation, plus TargetId,
 * to an instance and an adapter/target pair the caller already holds.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiFCAdapter;
import com.jalrifen.provider.system.LsiRealFCAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiTarget;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * This class represents the SCSIInterface association of between a 
 * controller and a logical device.
 *
 */
public class A_SCSIInterface extends A_ControlledBy {

  /*constants*/
  public static final short HVD = 1;
  /**
   * SE (2) is the fallback signal value for Fibre Channel adapters, for other adapter kinds, and
   * for unrecognised signaling types.
   */
  public static final short SE = 2;
  public static final short LVD = 3;

  /**
   * Names of the antecedent classes
   */
  private static final String AntecedentFCAName = "CIM_FibreChannelAdapter";
  private static final String AntecedentSCSIName = "CIM_SCSIController";

  /**
   * Constructor
   */
  public A_SCSIInterface() {
    ClassName = "CIM_SCSIInterface";
  }

  /**
   * Gives the CIM instance of the association.
   *
   * @param objPath Object path from which instance has to be bulit.
   * @param clazz CIM_SCSIInterface class
   * @return CIMInstance instance created.
   */
  public CIMInstance getClassInstance(CIMObjectPath objPath,
                                      CIMClass clazz)
    throws CIMException {

    // Both IDs start null and are set only by a matching key. A reference whose class is neither
    // adapter class is treated as the target, and if two such references appear, the later one
    // wins.
    String controllerDeviceId = null;
    String targetDeviceId = null;

    AbstractList keys = objPath.getKeys();
    CIMInstance instance = clazz.newInstance();

    for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
      CIMProperty property = (CIMProperty) iter.next();
      String keyValue = property.getValue().toString();

      Vector keys1 = getKeyProperties(keyValue);
      String creationClassName = getKeyValue(keys1, "CreationClassName");
      // Adapter references are recognised by the same two class names A_Realizes uses for adapter
      // paths; every other class counts as the target.
      if (creationClassName.equals("LSI_FibreChannelAdapter") ||
          creationClassName.equals("LSI_SCSIController")) {
        controllerDeviceId = getKeyValue(keys1, "DeviceID");
      }
      else {
        targetDeviceId = getKeyValue(keys1, "DeviceID");
      }

      CIMObjectPath objectPath =
          new CIMObjectPath(creationClassName,
                            keys1);
      objectPath.setNameSpace(objPath.getNameSpace());
      objectPath.setHost(objPath.getHost());
      instance.setProperty(property.getName(),
                            new CIMValue(objectPath, referenceCdt));
    }
    // A failed adapter or target lookup is rethrown as a CIMException with no message, so the
    // original cause is not passed on.
    LsiAdapter adapter;
    try {
         adapter = getAdapter(controllerDeviceId);
    }
    catch (LsiException e) {
         throw new CIMException();
    }
    LsiTarget target;
    try {
    target = getTarget(targetDeviceId);
    }
    catch (LsiException e) {
         throw new CIMException();
    }
    
    int initiatorId;
    int scsiSignal;

    if (adapter instanceof LsiFCAdapter) {
      scsiSignal = SE;
      // Only the real Fibre Channel adapter subtype reports a port SCSI ID; any other Fibre
      // Channel adapter gets initiator ID 0.
      if(adapter instanceof  LsiRealFCAdapter)
	  initiatorId = ((LsiFCAdapter) adapter).getFcPort().getPortScsiId();
      else
	  initiatorId=0;
    }
    else if (adapter instanceof LsiSCSIAdapter) {
      initiatorId = ((LsiSCSIAdapter) adapter).getScsiPort().getPortScsiId();
      // The port's signaling type is mapped 1 to 3, 2 to 4, 3 to 5, and any other value to SE (2).
      // For example, a type of 2 yields SCSISignal 4.
      switch (((LsiSCSIAdapter) adapter).getScsiPort().getSignalingType()) {
      case 0x01:
        scsiSignal = 3;
        break;
      case 0x02:
        scsiSignal = 4;
        break;
      case 0x03:
        scsiSignal = 5;
        break;
      default:
        scsiSignal = SE;
      }
    }
    else {
      // An adapter that is neither Fibre Channel nor SCSI gets initiator ID -1 and signal SE.
      initiatorId = -1;
      scsiSignal = SE;
    }

    long targetLun = target.getTargetLun();

    // The initiator ID, LUN and signal are wrapped as unsigned 32-bit, 64-bit and 16-bit CIM
    // values. After that, setControlledByProps is applied with the resolved adapter and target.
    instance.setProperty("InitiatorId",
        new CIMValue(new Integer(initiatorId),
        uInt32Cdt));
    instance.setProperty("TargetLUN",
        new CIMValue(new Long(targetLun),
        uInt64Cdt));
    instance.setProperty("SCSISignal",
        new CIMValue(new Short((short) scsiSignal),
        uInt16Cdt));
    setControlledByProps(instance, adapter, target);
    return instance;
  }

  /**
   * sets the properties in the newly created instance.
   *
   * @param instance ControlledBy instance whose properties need to be set
   */
  protected void setScsiInterfaceProps(CIMInstance instance,
                                       LsiAdapter adapter,
                                       LsiTarget target) {
    // Same derivation as in getClassInstance, but the caller supplies the adapter and target
    // directly, and the target's TargetId is written as well.
    int initiatorId;
    int targetId;
    int scsiSignal;

    if (adapter instanceof LsiFCAdapter) {
      scsiSignal = SE;
      if(adapter instanceof  LsiRealFCAdapter)
	initiatorId = ((LsiFCAdapter) adapter).getFcPort().getPortScsiId ();
  	else 
	initiatorId = 0 ;
    }
    else if (adapter instanceof LsiSCSIAdapter) {
      initiatorId = ((LsiSCSIAdapter) adapter).getScsiPort().getPortScsiId();
      switch (((LsiSCSIAdapter) adapter).getScsiPort().getSignalingType()) {
      case 0x01:
        scsiSignal = 3;
        break;
      case 0x02:
        scsiSignal = 4;
        break;
      case 0x03:
        scsiSignal = 5;
        break;
      default:
        scsiSignal = SE;
      }
    }
    else {
      initiatorId = -1;
      scsiSignal = SE;
    }

    long targetLun = target.getTargetLun();
    targetId = target.getTargetId();
    instance.setProperty("InitiatorId",
                         new CIMValue(new Integer(initiatorId),
                                      uInt32Cdt));
    instance.setProperty("TargetId",
                         new CIMValue(new Integer(targetId),
                                      uInt32Cdt));

    instance.setProperty("TargetLUN",
                         new CIMValue(new Long(targetLun),
                                      uInt64Cdt));
    instance.setProperty("SCSISignal",
                         new CIMValue(new Short((short) scsiSignal),
                                      uInt16Cdt));
    setControlledByProps(instance, adapter, target);
  }
}
