/*
 * Monitors one tape drive on a host, matched by its key values. checkInitialStatus sets the first
 * icon status from the inherited Status string. checkStatus then polls the host's tape drive
 * instances, refreshes availability and status, and notifies the thread manager when the status
 * string changes. getIcon turns the icon status into one of four images.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;

public class LSITapeDrive extends LSIDevice{

	private int Padding;
	private int MaxPartitionCount;
	private int MaxRewindTime;
	private int EOTWarningZoneSize;
	static private ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

	public LSITapeDrive(Vector keys, String ip){
		DeviceKeys = keys;
		this.ip = ip;
	}

	/* (non-Javadoc)
	 * @see com.jalrifen.cimdata.LSIDevice#checkInitialStatus()
	 */
	public int checkInitialStatus() {
		int statusVal = 2;
		String value = null;
			// Status must be non-null before this runs; a name missing from StatusStrings leaves
			// the default of 2.
			if((value = (String) LSISystem.StatusStrings.get(Status.toUpperCase())) != null)
				statusVal = Integer.parseInt(value);

		setIconStatus(statusVal);
		return getIconStatus();
	}

	public int checkStatus(){
		int statusVal;
		boolean statusChange = false;
		LSIHashData data;

		data = LSIThreadManager.getSystemData(ip);
		checkDeviceProperties(data,DeviceKeys);
		AbstractList pList = data.getLSISystem().getInstTapeDrive();

		Iterator pIter = pList.iterator();	
		while(pIter.hasNext()){
			CIMInstance tdInst = (CIMInstance)pIter.next();
					// Because of the break below, only the first instance whose key values include
					// all of DeviceKeys is read.
					if(!LSIUtil.getKeyValues(tdInst.getKeyValuePairs()).containsAll(LSIUtil.getKeyValues(DeviceKeys)))
						continue;
					CIMProperty piAvil = tdInst.getProperty("Availability");
					if(piAvil.getValue() != null && piAvil.getValue().getValue() != null){
						// The availability number is used as an index into availStrings, so it
						// must fall inside that array.
						Availability =  availStrings[((UnsignedInt16)piAvil.getValue().getValue()).intValue()];
					}
					CIMProperty piCap = tdInst.getProperty("Status");
					CIMValue val ;
					String value;
					if((val= piCap.getValue()) != null && val.getValue() != null){
					String name = piCap.getValue().getValue().toString();
					// Only a status string that differs, ignoring case, updates the icon and
					// notifies; an unchanged one leaves the icon as it was.
					if(!name.equalsIgnoreCase(getStatus())){
						statusVal = 2;
						if((value = (String) LSISystem.StatusStrings.get(name.toUpperCase())) != null)
							statusVal = Integer.parseInt(value);

						setIconStatus(statusVal);
						this.Status = name;
						statusChange = true;
						LSIThreadManager.statusChanged(statusChange,ip);
					}
				}
				else{
				  // A missing status sets the bundle's Status1 text and the WARNING icon without
				  // calling LSIThreadManager.statusChanged.
				  Status  = resMessageBundle.getString("Status1");
				  setIconStatus(LSISystem.WARNING);
				}

				break;
			}
		
		return getIconStatus();
	}
	/**
	 * @return Returns the eOTWarningZoneSize.
	 */
	public int getEOTWarningZoneSize() {
		return EOTWarningZoneSize;
	}
	public ImageIcon getIcon(){
		String value = null;


		switch(iconStatus){
			case LSISystem.OK:
				value = "/images/tapeDrive.gif";
				break;

			case LSISystem.WARNING:
				value = "/images/tapeDriveWarn.gif";
				break;

			case LSISystem.UNKNOWN:
				value = "/images/tapeDriveUnknown.gif";
				break;

			case LSISystem.FAILURE:
				value = "/images/tapeDriveError.gif";
				break;

			// Any other status value shows the normal drive image.
			default:
				value = "/images/tapeDrive.gif";
		}

		return new ImageIcon(getClass().getResource(value));
	}

	/**
	 * @return Returns the maxPartitionCount.
	 */
	public int getMaxPartitionCount() {
		return MaxPartitionCount;
	}
	/**
	 * @return Returns the maxRewindTime.
	 */
	public int getMaxRewindTime() {
		return MaxRewindTime;
	}
	/**
	 * @return Returns the padding.
	 */
	public int getPadding() {
		return Padding;
	}

}
