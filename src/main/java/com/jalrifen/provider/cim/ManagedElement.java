/*
 * Supplies the Caption and Description values for CIM instances through three overloads of
 * setManagedElementProps, which subclasses call once they have created an instance. The
 * one-argument form chooses text from the instance's class name alone. The adapter form uses the
 * adapter type and PCI device id, and the target form uses the device type and vendor id.
 * enumClass and getClassInstance only throw here, so a concrete provider class has to override
 * them.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.mpi.LsiMpiIoc;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

public class ManagedElement extends CimClass {

  /**
  * This CIM method enumerates the CIM_ManagedElement instances. This method is just
  * a placeholder is implemented in the sub-classes of ManagedElement.
  */ 
  public Vector enumClass(CIMClass cClass, boolean localOnly) throws CIMException
  {
    // Both CIM entry points fail with a message made from the CIM_ERR_METHOD_NOT_AVAILABLE code
    // followed by text, so a class that does not override them reports an error instead of an
    // empty result.
    throw new CIMException(CIMException.CIM_ERR_METHOD_NOT_AVAILABLE + " This method is " + 
                          "implemented in a sub-class of ManagedElement");
  }
  
  public CIMInstance getClassInstance(CIMObjectPath modPath, CIMClass cClass) throws CIMException
  {
     throw new CIMException(CIMException.CIM_ERR_METHOD_NOT_AVAILABLE + " This method is " + 
                          "implemented in a sub-class of ManagedElement");
  }
      
  /**
   * Text is chosen by exact class-name match; a class name not listed here leaves both strings
   * empty, and the empty strings are still written as Caption and Description.
   */
  protected void setManagedElementProps(CIMInstance mElInst) {
    String caption = "";
    String desc = "";
    
    if (mElInst.getClassName().equals("LSI_OperatingSystem")) {
      caption = "Operating System";
      desc = "Operating System running on this computer system";
    }
    else if (mElInst.getClassName().equals("LSI_UnitaryComputerSystem")) {
      caption = "A single node computer system";
      desc = "Represents a Desktop, Mobile, NetPC, Server, or other type of " +
        "single node computer";
    }
    else if (mElInst.getClassName().equals("LSI_FibrePort")) {
      caption = "Fibre Channel Port";
      desc = "Fibre Channel Port";
    }
    else if (mElInst.getClassName().equals("LSI_StorageExtent")) {
      caption = "Storage Extent";
      desc = "Storage Extent";
    }
    else if (mElInst.getClassName().equals("LSI_PhysicalComponent")) {
      caption = "Physical Component";
      desc = "Physical Component";
    }
    else if (mElInst.getClassName().equals("LSI_LogicalNetwork")) {
      caption = "FibreChannel Logical Network";
      desc = "Represents a collection of Protocol Endpoints that are " +
        "associated with a Fibre Port";
    }
    else if (mElInst.getClassName().equals("LSI_Product")) {
      caption = "Product";
      desc = "Product";
    }
    else if (mElInst.getClassName().equals("LSI_SoftwareFeature")) {
      caption = "Software Feature";
      desc = "Software Feature";
    }
    else if (mElInst.getClassName().equals("LSI_SoftwareElement")) {
      caption = "Software Element";
      desc = "Software Element";
    }
    else if (mElInst.getClassName().equals("LSI_ProtocolEndpoint")) {
      caption = "Protocol Endpoint";
      desc = "Protocol Endpoint";
    }
    else if (mElInst.getClassName().equals("LSI_StorageRedundancyGroup")) {
      caption = "StorageRedundancyGroup";
      desc = "LSI Logic, Inc. Integrated Mirror";
    }
    else if (mElInst.getClassName().equals("LSI_SpareGroup")) {
      caption = "SpareGroup";
      desc = "LSI Logic, Inc. Integrated Mirror (HotSpare)";
    }
    else if(mElInst.getClassName().equals("LSI_MPTConfigVerificationSetting")) {
        caption = mElInst.getProperty("SettingID").getValue().toString();
        desc = "There are no dynamic test settings for the " + 
            "LSI_MPTConfigVerificationTest";        
    }
    else if(mElInst.getClassName().equals("LSI_DiagnosticResetSetting")) {
        caption = mElInst.getProperty("SettingID").getValue().toString();
        desc = "There are no dynamic test settings for the " + 
            "LSI_DiagnosticResetTest";        
    }
    mElInst.setProperty("Caption", new CIMValue(caption, stringCdt));
    mElInst.setProperty("Description", new CIMValue(desc, stringCdt));
  }

  /**
   * Virtual FC adapters are checked first, so they get fixed text and getIoc is never read for
   * them. Other adapters are matched by PCI device id, and an id not listed falls to the default
   * "Unknown" text.
   */
  protected void setManagedElementProps(CIMInstance mElInst, LsiAdapter lsiadapt) {
    String caption = "";
    String desc = "";
    
	if ((lsiadapt instanceof LsiVirtualFCAdapter)) {
	  caption = desc = "LSI FC Virtual Controller";
	}
	else {
      switch (lsiadapt.getIoc().getPciDeviceId()) {
        case LsiMpiIoc.SCSI_1020:
          desc = "SCSI Controller";
          caption = "LSI 1020 SCSI Controller";
          break;
        case LsiMpiIoc.SCSI_1030:
          desc = "SCSI Controller";
          caption = "LSI 1030 SCSI Controller";
          break;
        case LsiMpiIoc.FC909:
          desc = "FibreChannel Adapter";
          caption = "LSI FC909 Fibre Channel Adapter";
          break;
        case LsiMpiIoc.FC929_0:
          desc = "FibreChannel Adapter";
          caption = "LSI FC929F0 Fibre Channel Adapter";
          break;
        case LsiMpiIoc.FC929_1:
          desc = "FibreChannel Adapter";
          caption = "LSI FC929F1 Fibre Channel Adapter";
          break;
        case LsiMpiIoc.FC919:
          desc = "FibreChannel Adapter";
          caption = "LSI FC919 Fibre Channel Adapter";
          break;
        case LsiMpiIoc.FC929X_0:
          desc = "FibreChannel Adapter";
          caption = "LSI FC929X F0 Fibre Channel Adapter";
          break;
        case LsiMpiIoc.FC929X_1:
          desc = "FibreChannel Adapter";
          caption = "LSI FC929X F1 Fibre Channel Adapter";
          break;
        case LsiMpiIoc.FC919X:
          desc = "FibreChannel Adapter";
          caption = "LSI FC919X Fibre Channel Adapter";
          break;
        default:
          desc = "Unknown Controller";
          caption = "Unknown description";
          break;
      }
    }
    mElInst.setProperty("Caption", new CIMValue(caption, stringCdt));
    mElInst.setProperty("Description", new CIMValue(caption, stringCdt));
  }
  
  protected void setManagedElementProps(CIMInstance mElInst, LsiTarget lsitarget) {
    String desc = "";
    String caption = "";
    
    // Each device type gives a generic caption and a description prefixed with the vendor id; for
    // example, a disk drive with vendor id "V1" gets "V1 Disk Drive". Several CD and DVD type
    // codes share one label. An unlisted type gets the caption "Unknown Device" and keeps an empty
    // description.
    int devType = lsitarget.getDeviceType();
    switch(devType) {
      case LsiTarget.DISKDRIVE:
        caption = "Disk Drive";
        desc = lsitarget.getVendorId() + " Disk Drive";
        break;
      case LsiTarget.TAPEDRIVE:
        caption = "Tape Drive";
        desc =  lsitarget.getVendorId() + " Tape Drive";
        break;
      case LsiTarget.PROCDEV:
        caption = "Processor Device";
        desc = lsitarget.getVendorId() + " Processor Device";
        break;
      case LsiTarget.WORM:
        caption = "WORM Drive";
        desc =  lsitarget.getVendorId() + " WORM Drive";
        break;
      case LsiTarget.CDROM:
      case LsiTarget.CD:
        caption = "CDROM Drive";
        desc =  lsitarget.getVendorId() + " CD-ROM Drive";
        break;
      case LsiTarget.MAGOPTICAL:
        caption = "Magneto Optical Drive";
        desc =  lsitarget.getVendorId() + " Mag Opt Drive";
        break;
      case LsiTarget.CHANGERDEVICE:
        caption = "Changer Device";
        desc =  lsitarget.getVendorId() + " Changer Device";
        break;
      case LsiTarget.CDR:
      case LsiTarget.CDRW:
      case LsiTarget.DVDROM:
      case LsiTarget.DVDR:
      case LsiTarget.DVDRW:
      case LsiTarget.DVD:
        caption = "DVDROM Drive";
        desc =  lsitarget.getVendorId() + " DVD Drive";
        break;
      default:
        caption = "Unknown Device";
    }
    mElInst.setProperty("Caption", new CIMValue(caption, stringCdt));    
    mElInst.setProperty("Description", new CIMValue(desc, stringCdt));
  }
}
