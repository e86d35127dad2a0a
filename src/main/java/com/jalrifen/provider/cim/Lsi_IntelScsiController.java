/*
 * Reports LSI SCSI controllers as LSI_IntelSCSIController CIM instances. Enumeration is delegated
 * to the inherited adapter enumeration. A single lookup copies the object path's keys into a new
 * instance, resolves the adapter from them and fills it. Filling derives the maximum data width
 * and transfer rate from the controller port, picks manufacturer and model by PCI device ID, and
 * reports status from the I/O unit's MPI status.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiMpiIoc;
import com.jalrifen.provider.mpi.LsiScsiControllerPort;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

// Class Lsi_IntelScsiController
public class Lsi_IntelScsiController extends CimClass
{
        // Class constructor
	public Lsi_IntelScsiController()
	{
		ClassName = "LSI_IntelSCSIController";
	}
	/**
	 * The interrogateAdapters flag is not used; enumAdapters receives only the class and the
	 * controller kind.
	 */
	public Vector enumClass(CIMClass cc, boolean interrogateAdapters)
	{
		return enumAdapters(cc, INTEL_SCSI_CONTROLLER);
	}	
	public CIMInstance getClassInstance(CIMObjectPath cop, CIMClass cc)
		throws CIMException
	{
		LsiAdapter adapter;
	    	CIMInstance cimObject = null;
		Vector keys = cop.getKeys();
		
		cimObject = cc.newInstance();
		Iterator i = keys.iterator();
		while( i.hasNext() ) {
			CIMProperty p = (CIMProperty)i.next();
			cimObject.setProperty( p.getName(), p.getValue() );
		}
        	// Any LsiException from the adapter lookup becomes CIM_ERR_NOT_FOUND, passed as a
        	// message string.
        	try{
        		adapter = getAdapter(cimObject);
	    }catch(LsiException e){
        	throw new CIMException("CIM_ERR_NOT_FOUND");
	    }
		setIntelSCSIContollerProps(cimObject, adapter);
		return cimObject;
	}
	
	// Method setIntelSCSIControllerProps()
	// Sets the persistent properties of the IntelScsiController WMI object
	// for a specific Adapter.
	/**
	 * @associates IntelSCSIController to Adapter
	 */
	public void setIntelSCSIContollerProps(CIMInstance cimObject, LsiAdapter adapter)
	{
		String ccStatus= "";
	    	double ccTransferRate = 0;
		int ccDataWidth = 0,transMultiplier = -1;
		String ccMfr = "";
		String ccModel = "";
		String ccErrorDescription = "";
		
		// The cast requires the adapter to be a SCSI adapter; any other kind throws
		// ClassCastException here.
		LsiSCSIAdapter scsiAdapter= (LsiSCSIAdapter)adapter;
		
		LsiScsiControllerPort port = scsiAdapter.getScsiPort();
	
		//Max Data Width
		//0x00 = NORMAL, 0x01 = Wide
		if(port.getWidth() == 0){
			ccDataWidth = 8;
			transMultiplier = 1;
		}
		else if(port.getWidth() == 1){
			ccDataWidth = 16;
			transMultiplier = 2;
		}	
		else
			ccDataWidth = -1;
	
		//The Max transfer rate in bits/seconds
		//is computed by taking the Min Sync period Factor and converting to 
		//Hertz. The result is then multiplied by transMultiplier.
		switch(port.getMinSyncTransPerCode()) {
			// Codes 8 to 12 come from a fixed table scaled by the multiplier. For example, code 10
			// on a wide port gives 40,000,000 × 2 = 80,000,000. With an unrecognised width the
			// multiplier stays -1, so the result is negative.
			case 8:
				ccTransferRate = 160000000f * transMultiplier;
				break;
			case 9:
				ccTransferRate = 80000000f * transMultiplier;
				break;
			case 10:
				ccTransferRate = 40000000f * transMultiplier;
				break;
			case 11:
				ccTransferRate = 33000000f * transMultiplier;
				break;
			case 12:
				ccTransferRate = 20000000f * transMultiplier;
				break;
			case 0:
				ccTransferRate = 0;
				break;
			default:
				// Codes 13 to 254 use 1e9 / (code × 4) without the width multiplier, so code 25
				// gives 1e9 / 100 = 10,000,000. Any other code, such as 1 to 7 or 255 and above,
				// gives -1.
				if(port.getMinSyncTransPerCode() > 12 && port.getMinSyncTransPerCode() < 255) {	
					ccTransferRate = 1.0 / (port.getMinSyncTransPerCode() * 4.0) * 1000000000.0;
					}	
				else
					ccTransferRate = -1f;
				break;
			}		
	
		//check the deviceId
		switch(adapter.getIoc().getPciDeviceId())
		{
			case LsiMpiIoc.SCSI_1020:
				ccMfr="LSI Logic, Inc.";
				ccModel="LSI 53C1020";	
				break;
			case LsiMpiIoc.SCSI_1030:
				ccMfr="LSI Logic, Inc.";
				ccModel="LSI 53C1030";
				break;
			// Unlisted PCI device IDs leave Manufacturer and Model as empty strings.
			default:
				ccMfr="";
				ccModel="";
				break;
		}
		
		// Status is only ever Ok or Unknown; no error state is derived for the controller.
		if(adapter.getIoUnit().getMpiStatus()){
			ccStatus="Ok";
			ccErrorDescription="Controller Ok";
		}
		else {
			ccStatus="Unknown";
			ccErrorDescription="Check Controller - Status Unknown";
		}
		cimObject.setProperty("Status", new CIMValue(ccStatus,stringCdt));		
		cimObject.setProperty("Manufacturer", new CIMValue(ccMfr,stringCdt));
		cimObject.setProperty("Model", new CIMValue(ccModel,stringCdt));
		cimObject.setProperty("MaxDataWidth", new CIMValue(new Integer(ccDataWidth), uInt32Cdt));
		// The long cast truncates any fraction of the rate toward zero before it is stored as
		// uint64.
		cimObject.setProperty("MaxTransferRate", new CIMValue(new Long((long)ccTransferRate), uInt64Cdt));
		cimObject.setProperty("ErrorDescription", new CIMValue(ccErrorDescription,stringCdt));
		
 	}
}
