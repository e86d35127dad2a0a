/*
 * Adds Name and Status on top of the Caption and Description that the parent sets. There is one
 * overload of setManagedSysElementProps for instances with no device, one for adapters and one for
 * targets. Each overload runs a name step, then a status step, then the matching parent setter,
 * and every helper writes only onto the instance passed in. Name or Status is left unset in some
 * cases, such as protocol endpoints, redundancy and spare groups, and processor-device targets.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.mpi.LsiMpiIoc;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import java.util.Calendar;

import org.snia.wbem.cim.CIMDateTime;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class ManagedSystemElement extends ManagedElement {

  // The private methods below handle setting of properties for all instances
  private void setAdapterBasedName(CIMInstance managedElementInstance, LsiAdapter adapter) {
	String name = null;
	// CreationClassName must already be set and hold a String, because it is read and cast before
	// any check. It is tested before the class name, so a FibrePort or PhysicalComponent creation
	// class takes precedence.
	String creationClassName = (String)managedElementInstance.getProperty("CreationClassName").getValue().getValue();
	if (creationClassName.equals("LSI_FibrePort")) {
	  name = "Fibre Port";
	}
    else if (creationClassName.equals("LSI_PhysicalComponent")) {
	  name = "Physical Component";
    }
	else if (managedElementInstance.getClassName().equals("LSI_ProtocolEndpoint")) {
	  name = null;
	}
    else if( (adapter instanceof LsiVirtualFCAdapter) ) {
	  name = "LSI Virtual FC";
    }
	else {
	  // A known PCI id gives its model text, then " - ", then the adapter index, so index 2 ends
	  // in " - 2". An unknown id gets a generic name with no index.
	  switch(adapter.getIoc().getPciDeviceId()) {
	    case LsiMpiIoc.SCSI_1020:
		name = "LSI SCSI1020" + " - "+ adapter.getAdapterIndex();
		  break;
		case LsiMpiIoc.SCSI_1030:
    		name = "LSI SCSI1030" + " - "+ adapter.getAdapterIndex();
  	      break;
	    case LsiMpiIoc.FC909:
   	      name = "LSI FC909" + " - "+ adapter.getAdapterIndex();
	      break;
  	    case LsiMpiIoc.FC929_0:
	      name = "LSI FC929F0" + " - "+ adapter.getAdapterIndex();
	  	  break;
	    case LsiMpiIoc.FC929_1:
	  	  name = "LSI FC929F1" + " - "+ adapter.getAdapterIndex();
	  	  break;
	    case LsiMpiIoc.FC919:
	  	  name = "LSI FC919" + " - "+ adapter.getAdapterIndex();
	      break;
  	    case LsiMpiIoc.FC929X_0:
	  	  name = "LSI FC929X F0" + " - "+ adapter.getAdapterIndex();
	      break;
	    case LsiMpiIoc.FC929X_1:
	      name = "LSI FC929X F1" + " - "+ adapter.getAdapterIndex();
	    break;
  	    case LsiMpiIoc.FC919X:
	      name = "LSI FC919X" + " - "+ adapter.getAdapterIndex();
		break;
  	    default:
	  	  name = "Unidentified FC or SCSI Controller";
    }
  }
  if(name != null)
	managedElementInstance.setProperty("Name", new CIMValue(name, stringCdt));
  }  

  private void setAdapterBasedStatus(CIMInstance managedElementInstance, LsiAdapter adapter) {
	String statString = null;

	// Virtual FC adapters supply their own status string; other adapters map the MPI status flag
	// to "Ok" or "Unknown".
	if(adapter instanceof LsiVirtualFCAdapter)
	  statString = ((LsiVirtualFCAdapter) adapter).getStatus();
	else
	  statString = adapter.getIoUnit().getMpiStatus() ?  "Ok" : "Unknown";

	managedElementInstance.setProperty("Status", new CIMValue(statString, stringCdt));
  }  
    
  private void setInstanceName(CIMInstance managedElementInstance) {    
	// Only storage extents are given a Name here; any other instance keeps whatever Name it
	// already had.
	if (managedElementInstance.getClassName().equals("LSI_StorageExtent"))
	  managedElementInstance.setProperty("Name", new CIMValue("Storage Extent", stringCdt));
  }  
    
  private void setInstanceStatus(CIMInstance managedElementInstance) {
	// With no adapter or target to read, Status is always set to "Unknown".
	managedElementInstance.setProperty("Status", new CIMValue("Unknown", stringCdt));
  }

  protected void setManagedSysElementProps(CIMInstance managedSysElementInstance) {

	setInstanceName(managedSysElementInstance);

	setInstanceStatus(managedSysElementInstance);

	setManagedElementProps(managedSysElementInstance);
  }

  protected void setManagedSysElementProps(CIMInstance managedSysElementInstance, LsiAdapter adapter) {

	setAdapterBasedName(managedSysElementInstance, adapter);

	setAdapterBasedStatus(managedSysElementInstance, adapter);

	setManagedElementProps(managedSysElementInstance, adapter);
  }

  protected void setManagedSysElementProps(CIMInstance managedSysElementInstance, LsiTarget target) {

	setTargetBasedName(managedSysElementInstance, target);

	setTargetBasedStatus(managedSysElementInstance, target);

	// Redundancy and spare groups take the class-name text from the one-argument parent setter
	// instead of device-type text. They get an InstallDate, set to the current time of this call,
	// only when the target's redundancy status is 1.
	if (managedSysElementInstance.getClassName().equals("LSI_StorageRedundancyGroup") ||
	  (managedSysElementInstance.getClassName().equals("LSI_SpareGroup"))) {
	    if(target.getRedundancyStatus() == 1) {
          managedSysElementInstance.setProperty("InstallDate", new CIMValue(new CIMDateTime(Calendar.getInstance()), dateTimeCdt));
        }
        setManagedElementProps(managedSysElementInstance);
    }
	else {
	  setManagedElementProps(managedSysElementInstance, target);
    }
  }

   private void setTargetBasedName(CIMInstance managedElementInstance, LsiTarget target) {
	String name = null;
	String creationClassName = (String)managedElementInstance.getProperty("CreationClassName").getValue().getValue();
	if (creationClassName.equals("LSI_FibrePort")) {
	  name = "Fibre Port";
	}
    else if (creationClassName.equals("LSI_PhysicalComponent")) {
	  name = "Physical Component";
    }
	else if (managedElementInstance.getClassName().equals("LSI_ProtocolEndpoint")) {
	  name = null;
	}
	else if (managedElementInstance.getClassName().equals("LSI_StorageRedundancyGroup") ||
	  (managedElementInstance.getClassName().equals("LSI_SpareGroup"))) {
	  name = null;
	}
	else {
	  // An unlisted device type is named with its number, so type 31 gives "Unknown Device Type
	  // 31".
	  switch(target.getDeviceType()) {
	    case LsiTarget.DISKDRIVE:
		  name = "Disk Drive";
		  break;
	    case LsiTarget.TAPEDRIVE:
		  name = "Tape Drive ";
		  break;
	    case LsiTarget.PROCDEV:
		  name = "Processor Device";
		  break;
	    case LsiTarget.WORM:
		  name = "WORM Drive";
		  break;
        case LsiTarget.CDROM:
	    case LsiTarget.CD:
	      name = "CDROM Drive";
		  break;
	    case LsiTarget.MAGOPTICAL:
	      name = "Magneto Optical Drive";
		  break;
	    case LsiTarget.CHANGERDEVICE:
	      name = "Changer Device";
		  break;
	    case LsiTarget.CDR:
	    case LsiTarget.CDRW:
	    case LsiTarget.DVDROM:
	    case LsiTarget.DVDR:
	    case LsiTarget.DVDRW:
	    case LsiTarget.DVD:		
	      name = "DVDROM Drive";
		  break;
	    default:
		  name = "Unknown Device Type " + target.getDeviceType();
          break;
      }
   } 
    if(name != null) {
      managedElementInstance.setProperty("Name", new CIMValue(name, stringCdt));
    }
  }
  
  private void setTargetBasedStatus(CIMInstance managedElementInstance, LsiTarget target) {
    String statusString = "";
    // Processor devices get no Status; every other target takes its SCSI status string.
    if(!target.isProcessorDevice()) {
	  statusString = target.getScsiStatus();
	  managedElementInstance.setProperty("Status", new CIMValue(statusString, stringCdt));
	}
  }
}
