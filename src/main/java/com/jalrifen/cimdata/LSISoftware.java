/*
 * Holds the properties of one software element, matched by a key vector that is set at
 * construction or through setKeys. getSoftwareElement blocks until the host's software cache is
 * loaded. It then copies name, version, state, identity, caption, description and status strings
 * from each cached instance whose key values all appear in Keys. Purpose, its description and the
 * two device flags are never read from the cache; they come only from the constructor and the
 * setters.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimthreads.LSIHashData;

import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;

public class LSISoftware{

	private String Name;
	private String Version;
	private String SoftwareElementState;
	private String SoftwareElementID;
	private String Manufacturer;
	private String LanguageEdition;
	private String Status;
	private String Caption;
	private String Description;
	private boolean LoadedOnDevice;
	private boolean UpgradeableOnDevice;
	private String OtherTargetOS;
	private String Purpose;
	private String PurposeDescription;
	static private ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

	/**
	 * Starts empty, so an instance built with no arguments matches only cached instances whose key
	 * value list is also empty.
	 */
	Vector Keys = new Vector();
	/**
	 * Built once at class load from four bundle entries and indexed by the numeric
	 * SoftwareElementState, so only states 0 to 3 map; resMessageBundle must stay declared above
	 * it because static fields initialize in textual order.
	 */
	static String[] softElem = { resMessageBundle.getString("SoftwareElement_String1"),resMessageBundle.getString("SoftwareElement_String2")
		,resMessageBundle.getString("SoftwareElement_String3"),resMessageBundle.getString("SoftwareElement_String4")};

	public LSISoftware(){

	}

	public LSISoftware(Vector keys){
		Keys = keys;
	}

	/**
	 * Used when purpose and load flags are known up front, since getSoftwareElement never sets
	 * them.
	 */
	public LSISoftware(Vector keys, String pur, String desc, boolean load, boolean upgrade){
		Keys = keys;
		Purpose = pur;
		PurposeDescription = desc;
		LoadedOnDevice = load;
		UpgradeableOnDevice = upgrade;
	}
	/**
	 * @return Returns the caption.
	 */
	public String getCaption() {
		return Caption;
	}
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return Description;
	}
	/**
	 * @return Returns the keys.
	 */
	public Vector getKeys() {
		return Keys;
	}
	/**
	 * @return Returns the languageEdition.
	 */
	public String getLanguageEdition() {
		return LanguageEdition;
	}
	/**
	 * @return Returns the loadedOnDevice.
	 */
	public boolean getLoadedOnDevice() {
		return LoadedOnDevice;
	}
	/**
	 * @return Returns the manufacturer.
	 */
	public String getManufacturer() {
		return Manufacturer;
	}
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return Name;
	}
	/**
	 * @return Returns the otherTargetOS.
	 */
	public String getOtherTargetOS() {
		return OtherTargetOS;
	}
	/**
	 * @return Returns the purpose.
	 */
	public String getPurpose() {
		return Purpose;
	}
	/**
	 * @return Returns the purposeDescription.
	 */
	public String getPurposeDescription() {
		return PurposeDescription;
	}
	/**
	 * The method holds the lock on this object for the whole call, and wait() releases only the
	 * cache lock, so other synchronized calls on this object block until the cache is filled.
	 */
	synchronized public void getSoftwareElement(LSIHashData data){

			synchronized (data.getSoftwareCache().getSoftwareElementLock()) {
		
		// The loop checks again after every wake-up and ignores interruption, so it returns only
		// once the element list is non-null.
		while(data.getSoftwareCache().getInstSoftwareElement()== null){
			try{
				data.getSoftwareCache().getSoftwareElementLock().wait();
			}
			catch(InterruptedException e){
				
			}
		}
	}

	CIMInstance iData = null;
Iterator lIter = data.getSoftwareCache().getInstSoftwareElement().iterator();
		while(lIter.hasNext()){
			iData = (CIMInstance) lIter.next();
			// There is no break, so every instance whose key values all appear in Keys is read,
			// and the last one wins for each property it carries.
			if(LSIUtil.getKeyValues(Keys).containsAll(LSIUtil.getKeyValues(iData.getKeyValuePairs()))){
				CIMProperty piCap = iData.getProperty("Name");
				CIMValue val = null;
				// A property with no value keeps the field's earlier content.
				if((val = piCap.getValue()) != null && val.getValue() != null)
					Name = piCap.getValue().getValue().toString();
				piCap = iData.getProperty("Version");
				if((val = piCap.getValue()) != null && val.getValue() != null)
					Version = piCap.getValue().getValue().toString();
					piCap = iData.getProperty("SoftwareElementState");
					if((val = piCap.getValue()) != null && val.getValue() != null){
					// The unsigned 16-bit state selects a bundle string; for example, a state of 2
					// gives the SoftwareElement_String3 entry.
					SoftwareElementState = softElem[((UnsignedInt16)piCap.getValue().getValue()).intValue()];
					}
				piCap = iData.getProperty("SoftwareElementID");
				if((val = piCap.getValue()) != null && val.getValue() != null)
					SoftwareElementID = piCap.getValue().getValue().toString();
				piCap = iData.getProperty("Manufacturer");
				if((val = piCap.getValue()) != null && val.getValue() != null)
					Manufacturer = piCap.getValue().getValue().toString();
				piCap = iData.getProperty("LanguageEdition");
				if((val = piCap.getValue()) != null && val.getValue() != null)
					LanguageEdition = piCap.getValue().getValue().toString();
				piCap = iData.getProperty("Caption");
				if((val = piCap.getValue()) != null && val.getValue() != null)
					Caption = piCap.getValue().getValue().toString();
				piCap = iData.getProperty("Description");
				if((val = piCap.getValue()) != null && val.getValue() != null)
					Description = piCap.getValue().getValue().toString();
				piCap = iData.getProperty("Status");
				if((val = piCap.getValue()) != null && val.getValue() != null)
					Status = piCap.getValue().getValue().toString();
			}
		}
	}

	/**
	 * @return Returns the softwareElementID.
	 */
	public String getSoftwareElementID() {
		return SoftwareElementID;
	}
	/**
	 * @return Returns the softwareElementState.
	 */
	public String getSoftwareElementState() {
		return SoftwareElementState;
	}
	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return Status;
	}
	/**
	 * @return Returns the upgradeableOnDevice.
	 */
	public boolean getUpgradeableOnDevice() {
		return UpgradeableOnDevice;
	}
	/**
	 * @return Returns the version.
	 */
	public String getVersion() {
		return Version;
	}
	/**
	 * @param keys The keys to set.
	 */
	public void setKeys(Vector keys) {
		Keys = keys;
	}
	/**
	 * @param loadedOnDevice The loadedOnDevice to set.
	 */
	public void setLoadedOnDevice(boolean loadedOnDevice) {
		LoadedOnDevice = loadedOnDevice;
	}
	/**
	 * @param purpose The purpose to set.
	 */
	public void setPurpose(String purpose) {
		Purpose = purpose;
	}
	/**
	 * @param purposeDescription The purposeDescription to set.
	 */
	public void setPurposeDescription(String purposeDescription) {
		PurposeDescription = purposeDescription;
	}
	/**
	 * @param upgradeableOnDevice The upgradeableOnDevice to set.
	 */
	public void setUpgradeableOnDevice(boolean upgradeableOnDevice) {
		UpgradeableOnDevice = upgradeableOnDevice;
	}

}
