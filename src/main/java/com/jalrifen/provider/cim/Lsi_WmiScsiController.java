/*
 * Builds CIM instances for SCSI controllers by reading adapter and port data and turning raw codes
 * into readable values. enumClass hands the listing to the inherited enumAdapters.
 * getClassInstance rebuilds one instance from the keys of an object path, finds its adapter
 * through the inherited getAdapter, and then calls setWmiSCSIContollerProps. That setter maps the
 * port width, sync transfer code, PCI device id, MPI status, port SCSI id and signaling type to
 * strings or numbers, and writes twelve properties.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiMpiIoc;
import com.jalrifen.provider.mpi.LsiScsiControllerPort;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;

import java.util.ArrayList;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * This class represents the LSI_WMISCSIController Management Class.
 * This class is reponsible to take the DataStore and convert the
 * MPT information into LSI_WMISCSIController Management Information.
 * 
 */

public class Lsi_WmiScsiController extends CimClass {

   private LSI_ControllerDiagResult DiagResult;
   /**
    * Static list of diagnostic test names, filled once by the static initializer when the class
    * loads and shared by every instance.
    */
   public static ArrayList SupportedTests = new ArrayList();
 
   static {
    SupportedTests.add("LSI_MPTConfigVerificationTest");
    SupportedTests.add("LSI_DiagnosticResetTest");
   }

	public Lsi_WmiScsiController() {
		ClassName = "LSI_WMISCSIController";
	}

  /**
  * This CIM method enumerates the LSI_WMISCSIController instances.
  * 
  * @param cClass The CIM Class path from the provider
  * @param localOnly  Not used. 
  * @return Vector containing the LSI_WMISCSIController instances. 
  */
	public Vector enumClass(CIMClass cClass, boolean localOnly) {
		// localOnly is ignored, and the INTEL_SCSI_CONTROLLER constant is passed to enumAdapters
		// as its second argument.
		return (enumAdapters(cClass, INTEL_SCSI_CONTROLLER));
	}
	/**
	 * Throws CIM_ERR_NOT_FOUND when no adapter matches the path keys; the LsiException detail is
	 * dropped.
	 */
	public CIMInstance getClassInstance(
		CIMObjectPath modPath, CIMClass cClass) throws CIMException {

			CIMInstance lsidevice = cClass.newInstance();
			Vector key = modPath.getKeys();
		
			// The key properties are copied first because getAdapter receives this instance, and
			// at that point the keys are all it holds.
			for (int i = 0; i < key.size(); i++) {
				CIMProperty keyP = (CIMProperty) key.elementAt(i);
				lsidevice.setProperty(keyP.getName(), keyP.getValue());
			}

            LsiAdapter adapter = null;
            try {
                adapter = getAdapter(lsidevice);                        
            } catch (LsiException excSCSIAdapter) {
			  throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
            }

			setWmiSCSIContollerProps(lsidevice, adapter);
			return lsidevice;
		}

	/**
	 * adapter is cast to LsiSCSIAdapter without a check, so any other adapter type throws
	 * ClassCastException here.
	 */
	public void setWmiSCSIContollerProps(CIMInstance cInst, LsiAdapter adapter) {
		LsiScsiControllerPort scsiport = 
			((LsiSCSIAdapter)adapter).getScsiPort();
        // Width code 0 gives 8 bits with multiplier 1, and code 1 gives 16 bits with multiplier 2;
        // any other code leaves both at -1.
        int width = -1, multiplier = -1;
		if (scsiport.getWidth() == 0) {
            width = 8; multiplier = 1;
        }
        else if (scsiport.getWidth() == 1) {
            width = 16; multiplier = 2;
        }        
        long transferRate = -1, denom = -1;
        // Codes 8 to 12 map to fixed base rates and code 0 maps to 0. Codes 13 to 254 use 10^9 /
        // (code * 4), truncated to a long and then scaled; for example, code 25 on a 16-bit bus
        // gives 10^9 / 100 = 10,000,000, times 2 = 20,000,000. Every other code, such as 1 to 7 or
        // 255, gives -1.
        switch (scsiport.getMinSyncTransPerCode()) {
        case 0:
            transferRate = 0;
            break;
        case 8:
            transferRate = 160000000 * multiplier;
            break;
        case 9:
            transferRate = 80000000 * multiplier;
            break;
        case 10:
            transferRate = 40000000 * multiplier;
            break;
        case 11:
            transferRate = 33000000 * multiplier;
            break;
        case 12:
            transferRate = 20000000 * multiplier;
            break;
        default:
            if (scsiport.getMinSyncTransPerCode() > 12 && 
                scsiport.getMinSyncTransPerCode() < 255)
                transferRate = (long) (Math.pow(10, 9) / 
                                       (scsiport.getMinSyncTransPerCode() * 4)) * multiplier;
            else
                transferRate = -1;
            break;
        }

		String model = "", caption = "", manufacturer = "";
		// Only the two SCSI device ids fill in manufacturer, caption and model; any other id
		// leaves all three as empty strings, which are still written.
		switch (adapter.getIoc().getPciDeviceId()) { 
			case LsiMpiIoc.SCSI_1020:
				manufacturer = "LSI Logic Corporation"; 
				caption = manufacturer + ", 53C1020 SCSI Controller";
				model = "LSI 53C1020";
                break;
			case LsiMpiIoc.SCSI_1030:
				manufacturer = "LSI Logic Corporation"; 
				caption = manufacturer + ", 53C1030 SCSI Controller";
				model = "LSI 53C1030"; 
                break;
        }                

		boolean status = adapter.getIoUnit().getMpiStatus();
		// A true MPI status becomes 3 ("Ok") and false becomes 1 ("Unknown"), each paired with its
		// own error description.
		int statusvalue = (status) ? 3 : 1 ;
		String statusStr = null, statusDesc = null;
		switch (statusvalue) {
			case 1:
				statusStr = "Unknown";
				statusDesc = "Check Controller - Status Unknown";
				break;
			case 3:
				statusStr = "Ok";
				statusDesc = "Controller Ok";
				break;
		} 

        String driverVersion = adapter.getDriverVersion();
        String firmwareVersion = adapter.getFirmwareVersion();
        String biosVersion = adapter.getBiosVersion();
        // The SCSI id is written as lowercase hex with no prefix, so 15 becomes "f".
        String scsiId = Integer.toHexString(((LsiSCSIAdapter)adapter).
                                            getScsiPort().getPortScsiId());
        String scsiMode = null;
        int signalingtype = ((LsiSCSIAdapter)adapter).getScsiPort().
            getSignalingType();

        switch (signalingtype) {
        case 1: scsiMode = "High Voltage Differential"; break;
        case 2: scsiMode = "Single Ended"; break;
        case 3: scsiMode = "Low Voltage Differential"; break;
        default: scsiMode = "Unknown"; break;
        }

		// width is boxed as an Integer with the uint32 type, and the rate as a Long with the
		// uint64 type.
		cInst.setProperty("Status", new CIMValue(statusStr, stringCdt));
		cInst.setProperty("Manufacturer", new CIMValue(manufacturer, stringCdt));
        cInst.setProperty("Caption", new CIMValue(caption, stringCdt));
		cInst.setProperty("Model", new CIMValue(model, stringCdt));
		cInst.setProperty("MaxDataWidth", new CIMValue(new Integer(width), uInt32Cdt));
		cInst.setProperty("MaxTransferRate", new CIMValue(new Long(transferRate), uInt64Cdt));
		cInst.setProperty("ErrorDescription", new CIMValue(statusDesc, stringCdt));
		cInst.setProperty("DriverVersion", new CIMValue(driverVersion, stringCdt));
		cInst.setProperty("FirmwareVersion", new CIMValue(firmwareVersion, stringCdt));
		cInst.setProperty("BIOSVersion", new CIMValue(biosVersion, stringCdt));
		cInst.setProperty("ControllerSCSIID", new CIMValue(scsiId, stringCdt));
		cInst.setProperty("SCSIMode", new CIMValue(scsiMode, stringCdt));        
    }

   
}
