/*
 * Monitors one write-once drive on a host, matched by its key values. The icon status is first set
 * from Status. Each poll refreshes availability and status and notifies the thread manager when
 * the status changes. getIcon maps the status to one of four images.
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

public class LSIWORMDrive extends LSIDevice{

	static private ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
	
	public LSIWORMDrive(Vector keys, String ip){
		DeviceKeys = keys;
		this.ip = ip;
	}

	/* (non-Javadoc)
	 * @see com.jalrifen.cimdata.LSIDevice#checkInitialStatus()
	 */
	public int checkInitialStatus() {
		int statusVal = 2;
		String stat = null;
		 // Status must already be set; unmapped names fall back to 2.
		 if((stat =(String) LSISystem.StatusStrings.get(Status.toUpperCase())) != null)
			statusVal = Integer.parseInt(stat);
		setIconStatus(statusVal);
		return getIconStatus();
	}

	public int checkStatus(){
		int statusVal;
		boolean statusChange = false;
		LSIHashData data;
		data = LSIThreadManager.getSystemData(ip);
		checkDeviceProperties(data,DeviceKeys);
		AbstractList pList = data.getLSISystem().getInstWormDrive();

			Iterator pIter = pList.iterator();
			
			
			while(pIter.hasNext()){
				CIMInstance dinst = (CIMInstance)pIter.next();
				// Only the first instance whose key values include every DeviceKeys value is read.
				if(!LSIUtil.getKeyValues(dinst.getKeyValuePairs()).containsAll(LSIUtil.getKeyValues(DeviceKeys)))
					continue;
				
				CIMProperty piAvil = dinst.getProperty("Availability");
				if(piAvil.getValue() != null && piAvil.getValue().getValue() != null){
					Availability =  availStrings[((UnsignedInt16)piAvil.getValue().getValue()).intValue()];
				}
				CIMProperty piCap = dinst.getProperty("Status");
				CIMValue val ;
				// Only the CIMValue is checked for null here, so a present value must also hold a
				// non-null inner value before toString is called.
				if((val= piCap.getValue()) != null ){
					String name = piCap.getValue().getValue().toString();
					String value = null;
					// Example: a stored "OK" and a reported "ok" count as equal and change
					// nothing; a different name maps through StatusStrings, defaulting to 2, and
					// then notifies.
					if(!name.equalsIgnoreCase(getStatus())){
						statusVal = 2;
						if((value =(String) LSISystem.StatusStrings.get(name.toUpperCase())) != null)
							statusVal = Integer.parseInt(value);
							
						setIconStatus(statusVal);
						this.Status = name;
						statusChange = true;
						LSIThreadManager.statusChanged(statusChange,ip);
					}
				}else{
				  	// With no value, Status becomes the Status1 text and the icon WARNING, and no
				  	// notification is sent.
				  	this.Status  = resMessageBundle.getString("Status1");
				  	setIconStatus(LSISystem.WARNING);
				}

				break;
			}
		return getIconStatus();
	}
	public ImageIcon getIcon(){
		String value = null;

		switch(iconStatus){
			case LSISystem.OK:
				value = "/images/wormDrive.gif";
				break;

			case LSISystem.WARNING:
				value = "/images/wormDriveWarn.gif";
				break;

			case LSISystem.UNKNOWN:
				value = "/images/wormDriveUnknown.gif";
				break;

			case LSISystem.FAILURE:
				value = "/images/wormDriveError.gif";
				break;

			default:
				value = "/images/wormDrive.gif";
		}

		return new ImageIcon(getClass().getResource(value));
	}
}
