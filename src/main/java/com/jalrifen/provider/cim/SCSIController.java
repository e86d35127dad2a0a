/*
 * Builds CIM_SCSIController instances for host adapters. getClassInstance copies the object path
 * keys into a new instance, finds the adapter from them, and fills in data width, transfer rate,
 * signalling and PCI slot before adding the shared controller properties. enumClass hands
 * enumeration to the inherited adapter walk.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiScsiControllerPort;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiFCAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class SCSIController extends Controller{
	public SCSIController() {
		ClassName = "CIM_SCSIController";
	}

	public CIMInstance getClassInstance(CIMObjectPath cop, CIMClass cc)
	throws CIMException{

		CIMInstance ci = cc.newInstance();

		// set keys
		Vector v = cop.getKeys();
		for (Iterator it = v.iterator(); it.hasNext(); ){
			CIMProperty tmpProp = (CIMProperty)it.next();
			ci.setProperty(tmpProp.getName(), tmpProp.getValue());
		}

		LsiAdapter adapter;
		try{
			// getAdapter receives only the instance, so the keys must be copied in first; a failed
			// lookup is reported to the client as CIM_ERR_NOT_FOUND.
			adapter = getAdapter(ci);
		}catch (LsiException e){
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
        }

		setSCSIControllerProps(ci, adapter);

		return ci;
		}

	private void setSCSIControllerProps(CIMInstance ci, LsiAdapter adapter) {

		// -1 stays in place for any width or rate the code cannot derive.
		int maxDataWidth = -1;
		long maxTransferRate = -1;

		Vector SignalCapabilities = null;

		Vector uvSignalCapabilities = new Vector();

		if (adapter instanceof LsiFCAdapter) {
			// Fixed values for fibre channel adapters
			maxDataWidth = 1;
			maxTransferRate = 2000000000;

			int SignalCapFC = 1;
			uvSignalCapabilities.add(new Short((short) SignalCapFC));

			int SignalCapFCReq = 6;
			uvSignalCapabilities.add(new Short((short) SignalCapFCReq));
			ci.setProperty("SignalCapabilities", new CIMValue(uvSignalCapabilities, uInt16ArrCdt));
		}else{
			// Every adapter that is not fibre channel is treated as an LsiSCSIAdapter and read
			// through its SCSI port.
			LsiScsiControllerPort lscsicp = (((LsiSCSIAdapter)adapter).getScsiPort());

			int scsiWidth = 1;

			// Width code 0 gives an 8-bit bus and code 1 a 16-bit bus; scsiWidth is the factor
			// applied to each transfer rate below, and any other code sets both to -1.
			if (lscsicp.getWidth() == 0) {
				scsiWidth = 1;
				maxDataWidth = 8;
			} else if (lscsicp.getWidth() == 1) {
				scsiWidth = 2;
				maxDataWidth = 16;
			}else {
				scsiWidth = -1;
				maxDataWidth = -1;
			}

			switch (lscsicp.getMinSyncTransPerCode()) {
				case 0x00:
					maxTransferRate = 0;
					break;

				case 0x08:
					maxTransferRate = 160000000L * scsiWidth;
					break;

				case 0x09:
					maxTransferRate = 80000000L * scsiWidth;
					break;

				case 0x0a:
					maxTransferRate = 40000000L * scsiWidth; break;

				case 0x0b:
					maxTransferRate = 33000000L * scsiWidth;
					break;

				case 0x0c:
					maxTransferRate = 20000000L * scsiWidth;
					break;

				default:
					// Codes above 0x0c and below 0xff use 10^9 / (code * 4), truncated to a long
					// and then multiplied by the width factor: code 0x19 (25) on a 16-bit bus
					// gives 10^9 / 100 = 10,000,000, times 2 = 20,000,000. Codes 0x01 to 0x07, and
					// 0xff or above, give -1.
					if ((lscsicp.getMinSyncTransPerCode() > 0x0c) && (lscsicp.getMinSyncTransPerCode() < 0xff))
						maxTransferRate = (long) (Math.pow(10, 9) / (lscsicp.getMinSyncTransPerCode() * 4)) * scsiWidth;
					else {
						maxTransferRate = -1;
					}
			}

			// Signalling types other than 1, 2 and 3 add nothing, so SignalCapabilities is then
			// set to an empty array.
			switch (lscsicp.getSignalingType()) {
				case 1:
					int SignalCapHVD = 4;
					uvSignalCapabilities.add(new Short((short) SignalCapHVD));
					break;
				case 2:
					int SignalCapSE = 3;
					uvSignalCapabilities.add(new Short((short) SignalCapSE));
					break;
				case 3:
					int SignalCapLVD = 5;
					uvSignalCapabilities.add(new Short((short) SignalCapLVD));
					break;
			}

			ci.setProperty("SignalCapabilities", new CIMValue(uvSignalCapabilities, uInt16ArrCdt));
		}

		ci.setProperty("MaxDataWidth", new CIMValue(new Integer(maxDataWidth), uInt32Cdt));
		ci.setProperty("MaxTransferRate", new CIMValue(new Long(maxTransferRate), uInt64Cdt));

		ci.setProperty("PCISlotNumber", new CIMValue(new Byte(adapter.getIoc().getPciSlotNum()), uInt8Cdt));

		setControllerProps(ci, adapter);

	}

	public Vector enumClass(CIMClass cc, boolean deep) {
		return enumAdapters(cc, ALL_SCSI_CONTROLLERS);
	}


}
