/*
 * Models one RAID volume seen through a WBEM/CIM client and tracks its member disks, hot spares,
 * redundancy state and status icon. discoverIRInfo waits until the shared device and RAID caches
 * are filled. It then follows MediaPresent, BasedOn, ExtentRedundancyComponent, ActsAsSpare and
 * StorageRedundancyGroup instances to fill volumeDevices, StorExKeys, StorRedunGrpKeys and the
 * redundancy fields. checkStatus, updateResynchData and checkDiskMappingStatus read those keys,
 * and they are assigned only in discoverIRInfo, so discovery has to run first. The status methods
 * fold several severity codes into one value with Math.max and store it as the icon status, which
 * getIcon turns into an image per volume kind.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.CIMClient;

public class LSIRaidVolume extends LSIDiskDrive {
	
	// Access ResourceBundle to retrieve messages
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
	
	/**
	 * Indexed directly by the StorageRedundancy code read from the redundancy group, so codes must
	 * fall in 0 to 8; index 4 is the resync text that the status checks raise to level 4 and index
	 * 5 matches REDUNDANCY_DISABLED.
	 */
	public static final String[] srStrings = {"No Resync in Progress", "Reconfig in Process", "Data Lost", "Not Currently Configured", "Resync in Progress", "Redundancy Disabled", "Unprotected Rebuild", "Recalculating", "Verifying"};
	/**
	 * Indexed directly by the RedundancyStatus code, so codes must fall in 0 to 4; codes 3 and 4
	 * are the two that the status checks treat as problems.
	 */
	static final String[] rgStrings = {"Unknown", "Other", "Fully Redundant", "In Degraded Mode", "Redundancy Lost"};

	//StripeSize, RedundancyStatus, StorageRedundancy Values obtained from LSI_StorageRedundancyGroup instance
	int StorageRedundancyValue;
	/**
	 * Raw RedundancyStatus code, kept beside its text so checkStatus and updateResynchData can
	 * compare a fresh read and act only when the code changes.
	 */
	int RedundancyStatusValue;
	
	/**
	 * Plain flag set and read only through setResynchThread and getResynchThread in this class.
	 */
	boolean resynchThread = false;
	
	/**
	 * Set at the end of discoverIRInfo so that later calls skip the association walk and keep the
	 * device list already built.
	 */
	boolean irVolDiscovered = false;
	
	/**
	 * Storage redundancy code for a volume without redundancy; the constructor uses it to choose
	 * the volume kind.
	 */
	private static final int REDUNDANCY_DISABLED = 5;
	/**
	 * At most one of these three flags is set, and only by the constructor; getIcon and
	 * discoverIRInfo branch on them in this order.
	 */
	boolean isVolume = false;
	boolean imVolume = false;
	boolean imeVolume = false;
	
	/**
	 * Member disks in discovery order, followed by any hot spares; a device held back as a spare
	 * is appended after the direct members.
	 */
	ArrayList volumeDevices = new ArrayList();
	
	/**
	 * The key pairs the volume was constructed with, kept as given.
	 */
	Vector MADKeys;
	/**
	 * Keys of the storage extent behind this volume, found through MediaPresent in discoverIRInfo
	 * and used to pick the BasedOn rows that belong to it.
	 */
	Vector StorExKeys;
	/**
	 * Keys of the matching redundancy group; checkStatus and updateResynchData build their object
	 * paths from them.
	 */
	Vector StorRedunGrpKeys;
	
	String RedundancyStatus;
	String StorageRedundancy;
	boolean isStriped;
	long StripeSize;
	boolean HotStandby; 

	/**
	 * Re-reads every BasedOn association from the server, not from the cache, and refreshes the
	 * order index of the member disks already in volumeDevices. It uses the same Dependent,
	 * Antecedent and MediaPresent matching as discoverIRInfo but adds no devices.
	 */
	public void checkDiskMappingStatus() {
		try {
			LSIHashData cimHashData = LSIThreadManager.getSystemData(ip);
			CIMNameSpace nameSpace = cimHashData.getNameSpace();
			CIMClient cimClient = cimHashData.getCIMClient();
			
			//Enumerate the LSI_BasedOn instances
			CIMObjectPath objPath = new CIMObjectPath("LSI_BasedOn");
			// Instances are collected first and matched afterwards, so a rescan interrupt can stop
			// the fetch loop before any order index is changed.
			ArrayList basedOnVector = new ArrayList();
			
			objPath.setNameSpace(nameSpace.getNameSpace());
			objPath.setHost(nameSpace.getHost());
			
			// A pending rescan stops the method here and again for each instance, which leaves the
			// order indexes untouched.
			if(cimHashData.getRescanInterrupt())
				return;			
		
			CIMInstance instance = null;
			for (Enumeration  e = cimClient.enumInstances(objPath, false); e.hasMoreElements();) {
				objPath = (CIMObjectPath)e.nextElement();
				if(cimHashData.getRescanInterrupt())
					return;
				// Enumeration yields object paths, so each one is fetched again as a full instance
				// to read its properties.
				instance = cimClient.getInstance(objPath, false);
		
				basedOnVector.add(instance);
			}
			
			//Iterate over the LSI_BasedOn vector
			for(Iterator it = basedOnVector.iterator(); it.hasNext();) {
				CIMInstance BasedOnInst = (CIMInstance)it.next();
				// A row belongs to this volume when every key value of its Dependent appears among
				// the StorExKeys values (a containsAll subset test).
				CIMProperty propDependent = BasedOnInst.getProperty("Dependent");
				
				//if Dependent(LSI_BasedOn) == LSI_StorageExtent(LSI_BlockStorageExtent) --> Process
				//Check if the Dependent property in StorExKeys
				if(LSIUtil.getKeyValues(StorExKeys).containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(propDependent.getValue().getValue().toString())))) {
					
					//LSI_Disk
					CIMProperty propAntecedent = BasedOnInst.getProperty("Antecedent");
					
					//OrderIndex
					CIMProperty propOrderIndex = BasedOnInst.getProperty("OrderIndex");
					// -1 stays as the order when OrderIndex is absent or null, so such disks are
					// still updated, just with -1.
					short order = -1;
					if(propOrderIndex.getValue() != null && propOrderIndex.getValue().getValue() != null) {
						order = ((UnsignedInt16)propOrderIndex.getValue().getValue()).shortValue();
					}
					
					//Iterate over the MediaPresent Vector
					ArrayList mediaPresentVector = cimHashData.getDeviceCache().getInstMediaPresent();
						for(Iterator it2 = mediaPresentVector.iterator(); it2.hasNext();) {
						
						CIMInstance MPInst = (CIMInstance)it2.next();

						//MediaPresent(Dependent) == BasedOn(Antecedent) --> Process
						CIMProperty propMPDependent = MPInst.getProperty("Dependent");
					
						// Vector of KeyPairs for the LSI_Disk DeviceKeys
					    Vector compKeyPairs = LSIUtil.getKeyPairs(propAntecedent.getValue().getValue().toString());
						// The MediaPresent row whose Dependent keys fall inside the BasedOn
						// Antecedent keys links that drive back to a device; its Antecedent holds
						// the device keys.
						if(LSIUtil.getKeyValues(compKeyPairs).containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(propMPDependent.getValue().getValue().toString())))) {
							Vector keyPairs = LSIUtil.getKeyPairs(MPInst.getProperty("Antecedent").getValue().toString());
							for(Iterator volIt = volumeDevices.iterator(); volIt.hasNext();) {
								LSIDevice volDevice = (LSIDevice)volIt.next();
								// Only the first volume device whose keys match gets the order;
								// the break keeps a second match from being overwritten.
								if(LSIUtil.getKeyValues(keyPairs).containsAll(LSIUtil.getKeyValues(volDevice.getDeviceKeys()))) {
									((LSIDiskDrive)volDevice).setOrderIndex(order);
									break;
								}
							}
						}
					}
				}
			}
		}
		catch (CIMException e) {
			// Failures only print when debug output is on, and any order indexes set before the
			// error are kept.
			if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("\nError in checkDiskMappingStatus: "+e);
		}
	}

	
	/**
	 * Works out a status from cached fields only, with no server calls. An active volume starts
	 * from its own Status text, a failing member raises it to at least 1, and the redundancy codes
	 * raise it further. An inactive volume is always 1.
	 */
	public int checkInitialStatus() {
		LSIHashData cimHashData = null;
		String statusText = null;
		String status = null;
		int volStatus = 0;
		
		if(isActive) {

			cimHashData = LSIThreadManager.getSystemData(ip);
			statusText = Status;
			status = (String)LSISystem.StatusStrings.get(statusText.toUpperCase());
			
			// "OK" leaves the value at 0. Any other text is looked up in StatusStrings by its
			// upper-case form and parsed as an integer; for example, a mapping of "3" gives 3
			// before the member checks.
			if(!statusText.equalsIgnoreCase("OK")) {
				volStatus = Integer.parseInt(status);
			}
			// Every member is checked, with no early exit, so each child also refreshes its own
			// icon, even though one failure already settles the level at 1.
			for(Iterator td = volumeDevices.iterator(); td.hasNext();) {
				LSIDevice device = (LSIDevice)td.next();
				if(device.checkInitialStatus() != 0) {
					volStatus = Math.max(volStatus, 1);
				}
			}
			
			// Example: status 0, all members fine and code 4 gives max(0,3) = 3; with
			// StorageRedundancyValue 4 as well, the result becomes 4.
			if(RedundancyStatusValue == 3) {
				volStatus = Math.max(volStatus, 1);
			}
			else if (RedundancyStatusValue == 4) {
				volStatus = Math.max(volStatus, 3);
			}
			if(StorageRedundancyValue == 4) {
				volStatus = Math.max(volStatus, 4);
			}
		}
		else {
			// Members are still checked for an inactive volume so that their icons update, but
			// their results do not change the volume's value.
			volStatus = 1;
			for(Iterator td = volumeDevices.iterator(); td.hasNext();) {
				((LSIDevice)td.next()).checkInitialStatus();
			}
		}

		// The icon is touched only on a change, and the computed value is returned either way.
		if(volStatus != getIconStatus()) {
			setIconStatus(volStatus);
		}

		return volStatus;
	}


	/**
	 * Polls the server for a fresh status. The volume's own disk-drive instance gives the base
	 * level and the member disks can raise it. The redundancy group is then fetched to raise it
	 * further and to record any change in its codes. Unlike checkInitialStatus, it always stores
	 * the result with setIconStatus and returns the stored value.
	 */
	public int checkStatus() {
		LSIHashData cimHashData = LSIThreadManager.getSystemData(ip);
		CIMNameSpace nameSpace = cimHashData.getNameSpace();
		String statusText = null;
		String status = null;
		int volStatus = 0;
		
		if(!isActive()) {
			volStatus = 1;
			for(Iterator td = volumeDevices.iterator(); td.hasNext();) {
				((LSIDiskDrive)td.next()).checkStatus();
			}
		}
		else {
			
			//LSI_DiskDrive instances of the system
			ArrayList diskDriveInsts = cimHashData.getLSISystem().getInstDiskDrive();
			// The volume's own drive instance is picked from the system list by checking that its
			// keys cover every value in DeviceKeys.
			for(Iterator it2 = diskDriveInsts.iterator(); it2.hasNext();) {
				
				CIMInstance diskDriveInst = (CIMInstance)it2.next();
				//Match the disk drive instance of this volume
				Vector keyPairs = diskDriveInst.getKeyValuePairs();
				if(LSIUtil.getKeyValues(keyPairs).containsAll(LSIUtil.getKeyValues(DeviceKeys))) {
										
					CIMProperty propAvailability = diskDriveInst.getProperty("Availability");
					if(propAvailability.getValue() != null && propAvailability.getValue().getValue() != null) {
						// The Availability code is used directly as an index into the availability
						// text table.
						Availability = LSIDevice.availStrings[((UnsignedInt16)propAvailability.getValue().getValue()).intValue()];
					}

					CIMProperty propTotalBlocks = diskDriveInst.getProperty("TotalBlocks");
					if(propTotalBlocks.getValue() != null && propTotalBlocks.getValue().getValue() != null) {
						TotalBlocks = ((UnsignedInt64)propTotalBlocks.getValue().getValue()).longValue();
					}

					CIMProperty propBlocksRemaining = diskDriveInst.getProperty("BlocksRemaining");
					if(propBlocksRemaining.getValue() != null && propBlocksRemaining.getValue().getValue() != null) {
						BlocksRemaining = ((UnsignedInt64)propBlocksRemaining.getValue().getValue()).longValue();
					}

					//Status
					CIMProperty property = diskDriveInst.getProperty("Status");
					CIMValue value = null;
					if((value = property.getValue()) != null) {
						statusText = property.getValue().getValue().toString();
						
						status = (String)LSISystem.StatusStrings.get(statusText.toUpperCase());
						
						// A status text missing from StatusStrings counts as 2 rather than failing
						// the parse.
						int iStatus = 2;
						if(status != null) {
							iStatus = Integer.parseInt(status);
						}
						volStatus = iStatus;
						// A changed status text is stored and the thread manager is told that this
						// host's status changed.
						if(!statusText.equalsIgnoreCase(getStatus())) {
							Status = statusText;
							LSIThreadManager.statusChanged(true, ip);
						}
						
						//Check the volume device status.
						for(Iterator td = volumeDevices.iterator(); td.hasNext();) {
							LSIDiskDrive device = (LSIDiskDrive)td.next();
							if(device.checkStatus() != 0) {
								//A failed device puts an IS volume in error, other volumes in warning
								if(isIsVolume()) {
									volStatus = Math.max(volStatus, 3);
								}
								else {
									volStatus = Math.max(volStatus, 1);
								}
								break;
							}
						}
					}
				}
			}
			
			try {
				CIMClient cimClient = cimHashData.getCIMClient();
				CIMObjectPath objPath = new CIMObjectPath("LSI_StorageRedundancyGroup", StorRedunGrpKeys);
				objPath.setNameSpace(nameSpace.getNameSpace());
				objPath.setHost(nameSpace.getHost());
				
				// During a rescan the group query is skipped and the value from the drive checks
				// stands.
				if(cimHashData.getRescanInterrupt()) {
				
				}
				else {
					
					CIMInstance instance = cimClient.getInstance(objPath, false);
					
					CIMProperty property = instance.getProperty("RedundancyStatus");
					if(property.getValue() != null && property.getValue().getValue() != null) {
						int ir = ((UnsignedInt16)property.getValue().getValue()).intValue();
						String irstat = rgStrings[ir];
						
						// Example: drive status 0 and group code 3 give max(0,1) = 1; code 4 would
						// give 3.
						if(ir == 3) {
							volStatus = Math.max(volStatus, 1);
						}
						else if (ir == 4) {
							volStatus = Math.max(volStatus, 3);
						}
						// A different code updates the cached text and value and raises a status
						// change, so checkInitialStatus later sees the same codes.
						if(ir != RedundancyStatusValue) {
							RedundancyStatus = irstat;
							RedundancyStatusValue = ir;

							LSIThreadManager.statusChanged(true, ip);
						}
					}
		
					property = instance.getProperty("StorageRedundancy");
					if(property.getValue() != null && property.getValue().getValue() != null) {
						int sr = ((UnsignedInt16)property.getValue().getValue()).intValue();
						String srstat = srStrings[sr];
						
						// StorageRedundancy code 4 lifts the result to at least 4, above the other
						// levels used here.
						if(sr == 4) {
							volStatus = Math.max(volStatus, 4);
						}
						
						if(sr != StorageRedundancyValue) {
							StorageRedundancy = srstat;
							StorageRedundancyValue = sr;
							
							LSIThreadManager.statusChanged(true, ip);
						}
					}
				}
			}
			catch (CIMException e) {
				if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out.println("\nLSIRaidVolume - Error in checkStatus: "+e);
				// A failed group query raises the result to at least 3 instead of leaving the
				// earlier value.
				volStatus = Math.max(volStatus, 3);
			}
		}

		// Stored without a change check, unlike checkInitialStatus.
		setIconStatus(volStatus);

		return getIconStatus();
	}


	/**
	 * Builds this volume's membership from the shared caches, whose lists are passed as
	 * devicesVector and filled by other threads. Each wait loops until its list is non-null, so a
	 * spurious wakeup or an interrupt (which is ignored) only waits again. The waits run on every
	 * call, even after discovery is done.
	 */
	public void discoverIRInfo(LSIHashData cimHashData, ArrayList devicesVector) {
		
		synchronized (cimHashData.getDeviceCache().getMediaPresentLock()) {
			while(cimHashData.getDeviceCache().getInstMediaPresent() == null) {
				try {
					cimHashData.getDeviceCache().getMediaPresentLock().wait();
				} catch (InterruptedException ex) {}
			}
		}
		synchronized (cimHashData.getRaidCache().getBasedOnLock()) {
			while(cimHashData.getRaidCache().getInstBasedOn() == null) {
				try {
					cimHashData.getRaidCache().getBasedOnLock().wait();
				} catch (InterruptedException ex) {}
			}
		}
		synchronized (cimHashData.getRaidCache().getStorageRedundancyGroupLock()) {
			while(cimHashData.getRaidCache().getInstStorageRedundancyGroup() == null) {
				try {
					cimHashData.getRaidCache().getStorageRedundancyGroupLock().wait();
				} catch (InterruptedException ex) {}
			}
		}
		synchronized (cimHashData.getRaidCache().getExtentRedundancyComponentLock()) {
			while(cimHashData.getRaidCache().getInstExtentRedundancyComponent() == null) {
				try {
					cimHashData.getRaidCache().getExtentRedundancyComponentLock().wait();
				} catch (InterruptedException ex) {}
			}
		}
		
		// The walk runs once per object; after it, only the waits above run again.
		if(irVolDiscovered == false) {
			
			//Get the StorageExtent Keys for the given Antecedent
			ArrayList mediaPresentVector = cimHashData.getDeviceCache().getInstMediaPresent();
			CIMProperty propDependent = null;
			
			// The first MediaPresent whose Antecedent keys fall within this volume's DeviceKeys
			// supplies the extent keys from its Dependent; the loop stops there.
			for(Iterator it = mediaPresentVector.iterator(); it.hasNext();) {
				
				CIMInstance MPInst = (CIMInstance)it.next();
				//if Antecedent(MediaPresent) == volumeDevices (LSI_Disk), get the Dependent (LSI_StorageExtent)
				CIMProperty propMPAntecedent = MPInst.getProperty("Antecedent");
					
				Vector keyPairs = LSIUtil.getKeyPairs(propMPAntecedent.getValue().getValue().toString());
				if(LSIUtil.getKeyValues(DeviceKeys).containsAll(LSIUtil.getKeyValues(keyPairs))) {
					StorExKeys = LSIUtil.getKeyPairs(MPInst.getProperty("Dependent").getValue().toString());
					break;
				}
			}
			
			//Get the LSI_BasedOn Instances from the raid cache
			ArrayList basedOnVector = cimHashData.getRaidCache().getInstBasedOn();
			
			//Iterate over the LSI_BasedOn vector
			LSIDevice hsDevice = null;
			// Each BasedOn row whose Dependent matches the extent names one member drive. That
			// drive's MediaPresent row leads to its device object in devicesVector.
			for(Iterator it = basedOnVector.iterator(); it.hasNext();) {

				
				CIMInstance BasedOnInst = (CIMInstance)it.next();
				CIMProperty propBODependent = BasedOnInst.getProperty("Dependent");
				
				//if Dependent(LSI_BasedOn) == LSI_StorageExtent(LSI_BlockStorageExtent) --> Process
				//Check if the Dependent property in StorExKeys
				if(LSIUtil.getKeyValues(StorExKeys).containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(propBODependent.getValue().getValue().toString())))) {
					
					//LSI_Disk
					CIMProperty propAntecedent = BasedOnInst.getProperty("Antecedent");
					
					//OrderIndex
					CIMProperty propOrderIndex = BasedOnInst.getProperty("OrderIndex");
					short order = -1;
					if(propOrderIndex.getValue() != null && propOrderIndex.getValue().getValue() != null) {
						order = ((UnsignedInt16)propOrderIndex.getValue().getValue()).shortValue();
					}
					
					//Iterate over the MediaPresent Vector
					ArrayList mVector = cimHashData.getDeviceCache().getInstMediaPresent();
					for(Iterator it2 = mVector.iterator(); it2.hasNext();) {
						
						CIMInstance MPInst = (CIMInstance)it2.next();
						//MediaPresent(Dependent) == BasedOn(Antecedent) --> Process
						CIMProperty propMPDependent = MPInst.getProperty("Dependent");
						
						if(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(propAntecedent.getValue().getValue().toString())).containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(propMPDependent.getValue().getValue().toString())))) {
							// The last matching drive reference is kept; it is used below to find
							// this volume's redundancy and spare groups.
							propDependent = propMPDependent;
							
							Vector keyPairs = LSIUtil.getKeyPairs(MPInst.getProperty("Antecedent").getValue().toString());
							for(Iterator vdIt = devicesVector.iterator(); vdIt.hasNext();) {
								LSIDevice device = (LSIDevice)vdIt.next();
								if(LSIUtil.getKeyValues(keyPairs).containsAll(LSIUtil.getKeyValues(device.getDeviceKeys()))) {
									
									//If the volume is not active, set all the devices to inactive
									//as well.
									if(!isActive()) {
										((LSIDiskDrive)device).setIsActive(false);
									}
									
									//Set the device as a part of a volume
									((LSIDiskDrive)device).setOrderIndex(order);
									// A member is flagged with the volume kind in the same order
									// the constructor sets the kinds, so only one of the three
									// setters runs.
									if(isVolume)
										((LSIDiskDrive)device).setIsISDevice(true);
									else if (imeVolume)
										((LSIDiskDrive)device).setIsIMEDevice(true);
									else if (imVolume)
										((LSIDiskDrive)device).setIsIMDevice(true);
										
									//The hotspare should be the last element in the vector
									if(order == 2 && volumeDevices.isEmpty()) {
										hsDevice = (LSIDiskDrive)device;
									}
									else {
										//Volume direct attached device
										volumeDevices.add(device);
									}
									break;
								}
							}
						}
					}
				}
			}

			//We add the hot spare as the last element of the volume_devices vector
			if(hsDevice != null)
				volumeDevices.add(hsDevice);

			/*Find StorageRedundancyGroup for the DiskDrive to find out the hot spare group 
			devices*/
			//Iterate over the ExtentRedundancyComponent vector
			CIMProperty propGroup = null;
			
			ArrayList extentCompVector = cimHashData.getRaidCache().getInstExtentRedundancyComponent();
			// ExtentRedundancyComponent rows whose PartComponent matches the member drive show
			// which groups that drive belongs to. The GroupComponent path is told apart by its
			// ending class name.
			for(Iterator it = extentCompVector.iterator(); it.hasNext();) {
				
				//if PartComponent(ExtentRedundancyComponent) == propDependent (LSI_Disk -> LSI_DiskDrive)
				CIMInstance ExtCompInst = (CIMInstance)it.next();
				CIMProperty propPartComponent = ExtCompInst.getProperty("PartComponent");
				if(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(propDependent.getValue().getValue().toString())).containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(propPartComponent.getValue().getValue().toString())))) {
					// A redundancy group reference is kept for the group lookup below; a spare
					// group reference leads on to its ActsAsSpare rows.
					CIMProperty propComponent = ExtCompInst.getProperty("GroupComponent");
					
					//Remember the LSI_StorageRedundancyGroup; for a spare group, get its hot spare devices
					if(propComponent.getValue().getValue().toString().endsWith("LSI_StorageRedundancyGroup\"")) {
						propGroup = propComponent;
					}
					else if(propComponent.getValue().getValue().toString().endsWith("LSI_SpareGroup\"")) {
						// Only the first ActsAsSpare row for this spare group is examined; the
						// break after it runs whether or not HotStandby is true.
						for(Iterator it2 = cimHashData.getRaidCache().getInstActsAsSpare().iterator(); it2.hasNext();) {
							CIMInstance SpareInst = (CIMInstance)it2.next();
							CIMProperty propSGroup = SpareInst.getProperty("Group");
							
							if(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(propComponent.getValue().getValue().toString())).containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(propSGroup.getValue().getValue().toString())))) {
								CIMProperty propHotStandby = SpareInst.getProperty("HotStandby");
								// The Spare is followed only when HotStandby holds Boolean true; a
								// null or false value skips it.
								if(propHotStandby.getValue() != null && propHotStandby.getValue().getValue() != null && propHotStandby.getValue().getValue().equals(new Boolean(true))) {
									CIMProperty propSpare = SpareInst.getProperty("Spare");
								
									//Iterate over the MediaPresent vector to check
									//the corresponding Dependent(LSI_DiskDrive)
									for(Iterator it3 = cimHashData.getDeviceCache().getInstMediaPresent().iterator(); it3.hasNext();) {
										CIMInstance MPInst = (CIMInstance)it3.next();
										CIMProperty propDendent = MPInst.getProperty("Dependent");
									
										if(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(propSpare.getValue().getValue().toString())).containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(propDendent.getValue().getValue().toString())))) {
										
											//Get the MediaPresent instance for the corresponding Dependent device
											//and add the device if it is not there already in volumeDevices
											CIMProperty propAntecedent = MPInst.getProperty("Antecedent");
											for(Iterator dit = devicesVector.iterator(); dit.hasNext();) {
												LSIDevice device = (LSIDevice)dit.next();
												if(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(propAntecedent.getValue().getValue().toString())).containsAll(LSIUtil.getKeyValues(device.getDeviceKeys()))) {
													boolean alreadyExists = false;
													// A spare is added only when no existing entry has
													// keys covering its keys, so a drive that is both a
													// member and a spare appears once.
													for(Iterator vdIt = volumeDevices.iterator(); vdIt.hasNext();) {
														LSIDevice vDevice = (LSIDevice)vdIt.next();
														if(LSIUtil.getKeyValues(vDevice.getDeviceKeys()).containsAll(LSIUtil.getKeyValues(device.getDeviceKeys()))) {
															alreadyExists = true;
															break;
														}
													}
													if(!alreadyExists) {
														//This device is a hot spare device
														((LSIDiskDrive)device).setIsHotSpare(true);
														volumeDevices.add(device);
													}
												}
											}
											// Only the first MediaPresent row matching the spare
											// is followed.
											break;
										}
									}
								}
								break;
							}
						}
					}
				}
			}
			
			//StorageRedundancyGroup --> Stripe Size, Storage Redundancy, and RedundancyStatus
			ArrayList retGroupVector = cimHashData.getRaidCache().getInstStorageRedundancyGroup();
			// The group whose keys match the remembered reference supplies the stripe size, both
			// redundancy codes and the keys kept for later queries.
			for(Iterator it4 = retGroupVector.iterator(); it4.hasNext();) {
				CIMInstance retGroupInst = (CIMInstance)it4.next();
				if(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(propGroup.getValue().getValue().toString())).containsAll(LSIUtil.getKeyValues(retGroupInst.getKeyValuePairs()))) {

					// Stored so that checkStatus and updateResynchData can build the group's
					// object path without repeating this walk.
					StorRedunGrpKeys = retGroupInst.getKeyValuePairs();
					
					//StorageRedundancy
					CIMProperty propStorRedun = retGroupInst.getProperty("StorageRedundancy");
					if(propStorRedun.getValue() != null && propStorRedun.getValue().getValue() != null) {
						StorageRedundancyValue = ((UnsignedInt16)propStorRedun.getValue().getValue()).intValue();
						StorageRedundancy = srStrings[StorageRedundancyValue];
					}
					
					//RedundancyStatus
					CIMProperty propRedunStatus = retGroupInst.getProperty("RedundancyStatus");
					if(propRedunStatus.getValue() != null && propRedunStatus.getValue().getValue() != null) {
						RedundancyStatusValue = ((UnsignedInt16)propRedunStatus.getValue().getValue()).intValue();
						RedundancyStatus = rgStrings[RedundancyStatusValue];
					}
					
					//StripeSize
					CIMProperty propStripe = retGroupInst.getProperty("StripeSize");
					if(propStripe.getValue() != null && propStripe.getValue().getValue() != null) {
						StripeSize = ((UnsignedInt64)propStripe.getValue().getValue()).longValue();
					}
				}
			}
		}
		
		irVolDiscovered = true;
	}

	public int getCapacity() {
		return 0;
	}

	/**
	 * Returns the localized "Yes" or "No" text from the message bundle for the HotStandby flag.
	 */
	public String getHotStandby() {		
		String strHotStandby = resMessageBundle.getString("No");
		if (HotStandby)
			strHotStandby = resMessageBundle.getString("Yes");
		return strHotStandby;
	}

	/**
	 * Chooses an image path from the volume kind and the current icon status. Only the IM and IME
	 * kinds have a SYNCH image, and any other status falls back to the kind's default image.
	 */
	public ImageIcon getIcon() 
	{
		
		String iconString = null;
		
		if(isVolume) {
			switch(iconStatus) {
				case LSISystem.OK: iconString = "/images/ISVolume.gif";
					break;
				case LSISystem.WARNING:  iconString = "/images/ISVolumeWarn.gif";
					break;
				case LSISystem.UNKNOWN:  iconString = "/images/ISVolumeUnknown.gif";
					break;
				case LSISystem.FAILURE:  iconString = "/images/ISVolumeError.gif";
					break;
				default:  iconString = "/images/ISVolume.gif";
					break;
			}
		}
		else if (imVolume) {
			switch(iconStatus) {
				case LSISystem.OK: iconString = "/images/IMVolume.gif";
					break;
				case LSISystem.WARNING:  iconString = "/images/IMVolumeWarn.gif";
					break;
				case LSISystem.UNKNOWN:  iconString = "/images/IMVolumeUnknown.gif";
					break;
				case LSISystem.FAILURE:  iconString = "/images/IMVolumeError.gif";
					break;
				case LSISystem.SYNCH: iconString = "/images/IMDriveSynch.gif";
					break;
				default:  iconString = "/images/IMVolume.gif";
					break;
			}
		}
		else if (imeVolume) {
			switch(iconStatus) {
				case LSISystem.OK: iconString = "/images/IMEVolume.gif";
					break;
				case LSISystem.WARNING:  iconString = "/images/IMEVolumeWarn.gif";
					break;
				case LSISystem.UNKNOWN:  iconString = "/images/IMEVolumeUnknown.gif";
					break;
				case LSISystem.FAILURE:  iconString = "/images/IMEVolumeError.gif";
					break;
				case LSISystem.SYNCH: iconString = "/images/IMEDriveSynch.gif";
					break;
				default:  iconString = "/images/IMEVolume.gif";
					break;
			}
		}

        // The path is resolved as a classpath resource relative to this class.
        return new ImageIcon(getClass().getResource(iconString));
	}

	public String getIP() {
		return ip;
	}

	/**
	 * Returns the live list, so callers see later additions and any change they make affects this
	 * volume.
	 */
	public ArrayList getIRDevices() {
		return volumeDevices;
	}

	public String getRedundancyStatus() {
		return RedundancyStatus;
	}

	public int getRedundancyStatusValue() {
		return RedundancyStatusValue;
	}

	
	public boolean getResynchThread() {
		return resynchThread;
	}
	

	public String getStorageRedundancy() {
		return StorageRedundancy;
	}
	
	public int getStorageRedundancyValue() {
		return StorageRedundancyValue;
	}
	
	public boolean isStriped() {
		return isStriped;
	}

	
	public void setResynchThread(boolean flag) {
		resynchThread = flag;
	}
	
	
	/**
	 * Refreshes the progress fields and redundancy codes during a resync. TotalBlocks,
	 * BlocksRemaining and TimeRemaining come from the volume's drive instance, and the codes come
	 * from the redundancy group. Unlike checkStatus, it raises no status change, and after
	 * optional debug output it passes any CIMException on to the caller.
	 */
	public void updateResynchData() throws CIMException {

		try {
			LSIHashData cimHashData = LSIThreadManager.getSystemData(ip);
			CIMNameSpace nameSpace = cimHashData.getNameSpace();
			long currentTimeMillis = 0;
			CIMClient cimClient = cimHashData.getCIMClient();
			CIMObjectPath objPath = new CIMObjectPath("LSI_DiskDrive", DeviceKeys);
			objPath.setNameSpace(nameSpace.getNameSpace());
			objPath.setHost(nameSpace.getHost());

			// During a rescan nothing is fetched and the cached values stay as they are.
			if(cimHashData.getRescanInterrupt()) {
				
			}
			else {
				CIMInstance instance = cimClient.getInstance(objPath, false);

				//TotalBlocks
				CIMProperty property = instance.getProperty("TotalBlocks");
				if(property.getValue() != null && property.getValue().getValue() != null) {
					TotalBlocks = ((UnsignedInt64)property.getValue().getValue()).longValue();
				}

				//BlocksRemaining
				property = instance.getProperty("BlocksRemaining");
				if(property.getValue() != null && property.getValue().getValue() != null) {
					BlocksRemaining = ((UnsignedInt64)property.getValue().getValue()).longValue();
				}

				//TimeRemaining
				property = instance.getProperty("TimeRemaining");
				if(property.getValue() != null && property.getValue().getValue() != null) {
					TimeRemaining = ((UnsignedInt64)property.getValue().getValue()).intValue();
				}

				//Instance of LSI_StorageRedundancyGroup for Redundancy status/Storage Redundancy
				CIMObjectPath irGroupPath = new CIMObjectPath("LSI_StorageRedundancyGroup", StorRedunGrpKeys);
				instance = cimClient.getInstance(irGroupPath, false);
				
				property = instance.getProperty("RedundancyStatus");
				if(property.getValue() != null && property.getValue().getValue() != null) {
					int irstatus = ((UnsignedInt16)property.getValue().getValue()).intValue();
					// A new code replaces both the text from the table and the value; an unchanged
					// code leaves the fields as they are.
					if(irstatus != RedundancyStatusValue) {
						RedundancyStatus = rgStrings[irstatus];
						RedundancyStatusValue = irstatus;
					}
				}
				
				property = instance.getProperty("StorageRedundancy");
				if(property.getValue() != null && property.getValue().getValue() != null) {
					int srvalue = ((UnsignedInt16)property.getValue().getValue()).intValue();
					if(srvalue != StorageRedundancyValue) {
						StorageRedundancy = srStrings[srvalue];
						StorageRedundancyValue = srvalue;
					}
				}

				//Print the resynchronized message
				currentTimeMillis = System.currentTimeMillis();
				// The timestamp is printed only when debug output is on.
				if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out.println("\nHost "+cimHashData.getHostName()+" IM Volume resynchronization.  Time: "+new Date(currentTimeMillis).toString());
			}
		}
		catch (CIMException e) {
			if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("\nLSIIRVolume - Error in updateResynchData: "+e);
			// Rethrown after logging so the caller can react; fields updated before the failure
			// keep their new values.
			throw e;
		}

	}
	public long getStripeSize() {
		return StripeSize;
	}

	public boolean isImeVolume() {
		return imeVolume;
	}
	
	public boolean isImVolume() {
		return imVolume;
	}
	
	public boolean isIsVolume() {
		return isVolume;
	}

	// Create a raid volume for the given key pairs
	public LSIRaidVolume(Vector keyPairs, String ip, boolean is_striped, boolean is_active, int storRedun) {
		// The parent constructor takes the key pairs and host address before this constructor
		// records the volume-specific values.
		super(keyPairs, ip);
		
		MADKeys = keyPairs;
		isStriped = is_striped;
		isActive = is_active;
		// The kind follows from striping and redundancy. For example, striped with code 5 gives an
		// IS volume, striped with code 4 gives IME, and unstriped with code 4 gives IM. Unstriped
		// with code 5 sets none of the three flags.
		StorageRedundancyValue = storRedun;
		
		
		//Striped without redundancy: IS volume
		if(isStriped && StorageRedundancyValue == REDUNDANCY_DISABLED) {
			isVolume = true;
		}//Striped with redundancy: IM Enhanced volume
		else if(isStriped && StorageRedundancyValue != REDUNDANCY_DISABLED) {
			imeVolume = true;
		}//Not striped with redundancy: IM volume
		else if (!isStriped && StorageRedundancyValue != REDUNDANCY_DISABLED){
			imVolume = true;
		}
		
	}

	
}
