/*
 * Builds the system's adapter and target model at startup, then polls the hardware later to decide
 * whether a full rediscovery is needed, folding device health into one CIM status. discover walks
 * adapter numbers from zero and keeps one slot per number in the adapter and IR lists, with null
 * for adapters that failed or have no targets. rediscover walks those same slots in order: it
 * reads each adapter's device page into UpdatedPage and turns it into address-based IDs in
 * newDeviceWWIDs. It then compares those IDs with the known targets, probes for removed devices
 * and checks RAID membership. Each read of the shared MPI data buffer sits between
 * checkLockAndClearBuffers and unlockInterface, and both entry points end with checkCIMStatus
 * except on Linux.
 */
package com.jalrifen.provider.discovery;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.AdapterDiscoverer;
import com.jalrifen.provider.osinterface.DiscoveryData;
import com.jalrifen.provider.osinterface.DriverPages;
import com.jalrifen.provider.osinterface.RealAdapterDiscoverer;
import com.jalrifen.provider.osinterface.RealDriverPages;
import com.jalrifen.provider.osinterface.RealScsiCmds;
import com.jalrifen.provider.osinterface.ScsiCmds;
import com.jalrifen.provider.osinterface.SimAdapterDiscoverer;
import com.jalrifen.provider.osinterface.SimDriverPages;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiFCAdapter;
import com.jalrifen.provider.system.LsiRaidPhysDrive;
import com.jalrifen.provider.system.LsiRealFCAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiSystem;
import com.jalrifen.provider.system.LsiTarget;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

public class SystemDiscoverer{

	/**
	 * Relative path, so the marker file lands in the process working directory; it exists while
	 * the last computed status was not OK.
	 */
	private File statusFile = new File("badStatus");
	/**
	 * Filled by rediscover and read by getWWIDs: word 0 is the device count, followed by that many
	 * device addresses.
	 */
	private int[] UpdatedPage;
	private RealDriverPages dp;
	/**
	 * Rebuilt on each getWWIDs call, so it only describes the adapter most recently scanned.
	 */
	private Vector newDeviceWWIDs;
	private int DataOffset;
	
	/**
	 * Folds every target on every adapter into one status code by keeping the largest code seen,
	 * then pushes it to DiscThread only when it differs from the current CIM status.
	 */
	private void checkCIMStatus(){

		ArrayList adapters = new ArrayList();
		adapters.addAll(CimInitializer.ThisSystem.getAdapters());
		adapters.addAll(CimInitializer.ThisSystem.getIRAdapters());

		boolean targetsExist = false;
		int deviceStatus;
		int currentStatus = 0;
		String status;
		boolean transition = false;

		for (Iterator adIter = adapters.iterator(); adIter.hasNext(); ){

			LsiAdapter ad = (LsiAdapter)adIter.next();

			// Null slots stand for adapters that failed or had no targets during discover and
			// contribute nothing.
			if(ad == null){
				continue;
			}

			ArrayList targets = ad.getTargets();

			for (Iterator tIter = targets.iterator(); tIter.hasNext(); ){

				LsiTarget t = (LsiTarget)tIter.next();
				targetsExist = true;

				if(t.isActive()){

					if(t.isProcessorDevice()){
						status = t.getLsiEnclosure().getOverAllEnclosureStatus().toUpperCase();
						deviceStatus = ((Integer)DiscoveryThread.cimStatusStrings.get(status)).intValue();
					}

					else if (t.isImVirtualDrive() || t.isImeVirtualDrive()){
						
						if (t.getScsiStatus().toUpperCase().equals("OK")){
							// An IM or IME volume that reports OK but is not fully redundant is
							// downgraded to Unknown rather than counted as OK.
							if (t.getRedundancyStatus() != LsiTarget.FULLY_REDUNDANT){
								deviceStatus = ((Integer)DiscoveryThread.cimStatusStrings.get("Unknown".toUpperCase())).intValue();
							}else{
								status = t.getScsiStatus().toUpperCase();
								deviceStatus = ((Integer)DiscoveryThread.cimStatusStrings.get(status)).intValue();		
							}
						}else{
							status = t.getScsiStatus().toUpperCase();
							deviceStatus = ((Integer)DiscoveryThread.cimStatusStrings.get(status)).intValue();							
						}
					}

					else if(t.getDeviceType() == LsiTarget.DISKDRIVE && !t.isIrVirtualDrive() && !t.isIrPhysicalDrive()){
						if(t.getASC() != 0){
							// Either sense code rewrites the target's own status to Error before
							// the lookup, so the change outlives this check.
							if(t.getASC() == 0x5D /*SMARTASC*/ || t.getASC() == 0x0B /*OVERTEMP*/){
								t.setScsiStatus("Error");
							}
						}
						status = t.getScsiStatus().toUpperCase();
						deviceStatus = ((Integer)DiscoveryThread.cimStatusStrings.get(status)).intValue();
					}

					else{
						status = t.getScsiStatus().toUpperCase();
						deviceStatus = ((Integer)DiscoveryThread.cimStatusStrings.get(status)).intValue();
					}

					currentStatus = Math.max(deviceStatus, currentStatus);//return the most extreme case of status
				}//end if(t.isActive)

				else{
					// Runs once per inactive target: a SCSI adapter with more targets than
					// inactive IR volumes adds Unknown, so inactive volumes alone do not lower the
					// status.
					if(ad instanceof LsiSCSIAdapter){
						ArrayList iVirtList = ((LsiSCSIAdapter)ad).getInactiveIRVolumes();

						if(ad.getTargets().size() > iVirtList.size()){
							status = "Unknown";
							deviceStatus = ((Integer)DiscoveryThread.cimStatusStrings.get(status.toUpperCase())).intValue();
							currentStatus = Math.max(deviceStatus, currentStatus);
						}
					}
				}//end else !t.isActive
			}//end for(targets iter)
		}//end for(adapters iter)
		
		// With no targets at all, the CIM status and the marker file are left exactly as they
		// were.
		if(targetsExist){

			int currentCIMStatus = ((Integer)DiscoveryThread.cimStatusStrings.get(CimInitializer.DiscThread.getCIMStatus().toUpperCase())).intValue();

			if(currentStatus != DiscoveryThread.OK){
				createStatusFile();
			}

			else if(statusFile.exists()){
				statusFile.delete();
			}
			
			// The transition flag marks a worsening, either OK to Unknown or Error, or Unknown to
			// Error; improvements pass false.
			if((currentCIMStatus == DiscoveryThread.OK) && (currentStatus == DiscoveryThread.UNKNOWN || currentStatus == DiscoveryThread.ERROR)){
				transition = true;
			}

			else if((currentCIMStatus == DiscoveryThread.UNKNOWN) && (currentStatus == DiscoveryThread.ERROR)){
				transition = true;
			}
				
			if(currentCIMStatus != currentStatus){
				CimInitializer.DiscThread.setCIMStatus(currentStatus, transition);
			}

			else if(currentCIMStatus == DiscoveryThread.OK){
				CimInitializer.DiscThread.setStatus(false);
			}
		}
	}

	/**
	 * Reports true when a device address ID from the last getWWIDs pass is missing from the
	 * adapter's target IDs, or when the new list is longer than the old one.
	 */
	private boolean checkForNewDev(LsiAdapter adapter, int adpNum){

		Vector oldDeviceWWIDs = new Vector();
		LsiTarget tar;

		if(adapter == null){
			// With no adapter object, any device found now counts as new.
			if (newDeviceWWIDs.size() > 0){
				return true;
			}
			else{
				return false;
			}
		}

		ArrayList old_devs = adapter.getTargets();

		for(Iterator iter = old_devs.iterator(); iter.hasNext(); ){
			tar = (LsiTarget)iter.next();
			oldDeviceWWIDs.add(tar.getWwid());
		}

		for(Iterator iter = newDeviceWWIDs.iterator(); iter.hasNext(); ){
			String wwid = (String)iter.next();

			if(oldDeviceWWIDs.contains(wwid)){
				;
			}
			else{//found a new device
				return true;
			}
		}

		if(newDeviceWWIDs.size() > oldDeviceWWIDs.size()){//more devices than before, force refresh
			return true;
		}

		return false;
	}

	/**
	 * Re-reads RAID pages for IR virtual drives and physical drives and refreshes sense data for
	 * plain active disks; true asks for full rediscovery. The cast assumes an LsiSCSIAdapter, and
	 * rediscover only calls it for adapters with IR.
	 */
	private boolean checkForRaidChange(LsiAdapter adapter){

		LsiTarget tar;
		ArrayList oldRAIDComponents;
		ArrayList targets = new ArrayList();

		if(adapter == null){
			return false;
		}

		targets.addAll(adapter.getTargets());
		targets.addAll(((LsiSCSIAdapter)adapter).getRaidPhysTargets());
		targets.addAll(((LsiSCSIAdapter)adapter).getInactiveRaidPhysTargets());

		for(Iterator innerIter = targets.iterator(); innerIter.hasNext(); ){

			tar = (LsiTarget)innerIter.next();

			if(tar.isIrVirtualDrive()){
				// Snapshot taken before parseRaidVolume0 replaces the list, so a member that drops
				// out of the volume shows up in the containsAll check.
				oldRAIDComponents = tar.getRVP0PhysDiskList();
				try{
					tar.parseRaidVolume0();
				}	catch (LsiException e){
					return true;//changed RAID Volume, force rediscovery
				}
				System.out.println("PrevPhysDiskList: " + oldRAIDComponents.size());
				System.out.println("CurrentPhysDiskList: " + tar.getRVP0PhysDiskList().size());
				if(!tar.getRVP0PhysDiskList().containsAll(oldRAIDComponents)){
					return true;
				}
			}

			else if(tar.isIrPhysicalDrive()){
				try{
					((LsiRaidPhysDrive)tar).parsePhysDiskPage0();
					((LsiRaidPhysDrive)tar).checkSmartError();
				}	catch (LsiException e){
					if (CimInitializer.PrintDebug){
						System.out.println(e.toString());
					}
					// A failed physical disk page read ends the scan with false, so targets after
					// it are not checked this round.
					return false;
				}
			}

			else if(tar.getDeviceType() == LsiTarget.DISKDRIVE){
				if(tar.isActive()){
					tar.parseRequestSense();
				}
			}
		}

		return false;
	}
				
	/**
	 * Sends Test Unit Ready to each active target that is not a processor or SES device; a failure
	 * other than medium not present is logged as a device error.
	 */
	private void checkForRemDev(LsiAdapter adapter, int adpNum){

		LsiTarget t;

		if(adapter == null){
			return;
		}
		ArrayList oldDevices = adapter.getTargets();
		for(Iterator iter = oldDevices.iterator(); iter.hasNext(); ){
			t = (LsiTarget)iter.next();
			if(t.isActive() && (t.getDeviceType() != LsiTarget.PROCDEV) && (t.getDeviceType() != LsiTarget.SESDEV)){
				String oldStatus = t.getScsiStatus();
				try{
					t.testUnitReady();
				}catch(LsiException e){
					if(e.getAsc() != LsiException.MEDIUM_NOT_PRESENT){
						// The event is written only when the status text changed during
						// testUnitReady, so a device that stays failed is not logged on each poll.
						if (CimInitializer.LogErrors && !oldStatus.equals(t.getScsiStatus())){
							String[] args = new String[1];
							// Only the low byte of the SCSI address goes into the event, for
							// example 0x0105 is reported as 5.
							args[0] = Integer.toString(t.getScsiAddress() & 0xFF);

							LsiSystem.checkLockAndClearBuffers();
							LsiSystem.Interface.writeEvent(MpiEvent.SEVERITY_ERR, MpiEvent.LOG_DEVICE_ERROR, 1, args);
							InterfaceLock.unlockInterface(LsiSystem.ILock);						
						}

						if(CimInitializer.PrintDebug){
							System.out.println("Rediscovery: The following device has been removed - 0x" + Integer.toHexString(t.getScsiAddress()));
						}	//end if PrintDebug
					}//end if != 3A
				}//end catch
			}//end if isActive
		}//end for
	}//end checkForRemDev

	/**
	 * Serializes the string "bad" into the marker file; any I/O error is printed and swallowed, so
	 * status handling continues.
	 */
	private void createStatusFile(){
		ObjectOutputStream outStream;
		FileOutputStream fileoutStream;
		String badStatus = "bad";
		
		try{
			fileoutStream = new FileOutputStream(statusFile);
			outStream = new ObjectOutputStream(fileoutStream);
			outStream.writeObject(badStatus);
			outStream.flush();
			outStream.close();
			fileoutStream.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}//end createStatusFile

	/**
	 * Sets up the simulated or real interface, then probes adapter numbers 0, 1, 2 and so on until
	 * the interface reports no more adapters, keeping list slots aligned with adapter numbers.
	 */
	public void discover() throws LsiException{
	
		if (CimInitializer.PrintDebug){
			System.out.println("Discovering System...");
		}

		int count = 0;
		int adapterType;
		AdapterDiscoverer ad;

		if(SimInitializer.Sim){
			ad = new SimAdapterDiscoverer();
		}else{
			ad = new RealAdapterDiscoverer();
			new DiscoveryData().initDiscoveryData();
			String version = LsiSystem.Interface.getDllVersionStr();
			// On real hardware, any interface library version other than exactly "2.1" aborts
			// discovery with an exception.
			if (!version.equals("2.1")){
				throw new LsiException(".dll Version is not correct, please update");
			}
		}

		try{
			CimInitializer.ThisSystem.initSystemSoftware();
			ad.discoveryAdapters();
		}
		catch(LsiException e){
			if (CimInitializer.PrintDebug){
				System.out.println(e.toString());
			}
			// Failing to set up system software or list adapters ends discovery quietly, without
			// the CIM status check.
			return;
		}

		while(true){
			try{
				adapterType = ad.getAdapterInfo(count);
			}
			catch(Exception e){
				// The loop ends only on these two status messages; any other failure fills a null
				// slot and moves on to the next number.
				if(e.toString().endsWith("MPIStatus - No Adapters")){
					if (CimInitializer.PrintDebug){
						System.out.println("End of Adapter Discovery");
					}
					break;
				}
				else if (e.toString().endsWith("MPIStatus - Unavailable Handle")){
					if (CimInitializer.PrintDebug){
						System.out.println("End of Adapter Discovery");
					}
					break;
				}
				else if(e.toString().endsWith("MPIStatus - No devices on adapter")){
					// Both lists get a null so index count keeps matching adapter number count for
					// rediscover and numberOfNewDevices.
					CimInitializer.ThisSystem.getAdapters().add(null);
					CimInitializer.ThisSystem.getIRAdapters().add(null);
					count++;
					continue;
				}
				else{
					if (CimInitializer.PrintDebug){
						System.out.println(e.toString());
					}
					CimInitializer.ThisSystem.getAdapters().add(null);
					CimInitializer.ThisSystem.getIRAdapters().add(null);
					count++;
					continue;
				}
			}//end try

			LsiAdapter adapter;

			if(adapterType == LsiAdapter.P_SCSI){
				adapter = new LsiSCSIAdapter(count);
			}
			else if(adapterType == LsiAdapter.P_FC_SCSI){
				adapter = new LsiRealFCAdapter(count);
			}
			else{//unknown adapter type
				// An adapter type that is neither parallel SCSI nor FC aborts all discovery,
				// including adapters already found.
				throw new LsiException(".dll Version is not correct, please update");
			}

			try{
				adapter.initAdapter();
			}
			catch (LsiException e){
				CimInitializer.ThisSystem.getAdapters().add(null);
				CimInitializer.ThisSystem.getIRAdapters().add(null);
				count++;
				continue;
			}
			
			if(adapter.getTargets().size() == 0){
				if(adapter.hasIR()){
					// set, not add: it overwrites slot count, which must already exist after a
					// successful initAdapter or set throws. Only IR adapters clear the IR slot.
					CimInitializer.ThisSystem.getIRAdapters().set(count, null);
					CimInitializer.ThisSystem.getAdapters().set(count, null);//no targets, drop the adapter
					count++;
					continue;
				}
				else{
					CimInitializer.ThisSystem.getAdapters().set(count, null);
					count++;
					continue;
				}
			}
			else{
				if (CimInitializer.PrintDebug){
					ArrayList targets = ((LsiAdapter)CimInitializer.ThisSystem.getAdapters().get(count)).getTargets();
					System.out.println("Discovered adapter: " + count);
					System.out.println("Found " + targets.size() + " Targets"); 
					if(adapter instanceof LsiSCSIAdapter){
						ArrayList iVirtList = ((LsiSCSIAdapter)adapter).getInactiveIRVolumes();
						System.out.println("Among those, found " + iVirtList.size() + " Inactive IRVolume");
					}
				}

				count++;
				continue;
			}
		}//end while(true)

		if(CimInitializer.ThisSystem.getCimOs() != LsiSystem.LINUX){
			checkCIMStatus();
		}
	}//end discover
	
	/**
	 * Keeps the low 16 bits of temp and puts 0x01 in the top byte, for example 0x12345 becomes
	 * 0x2345 and then 0x01002345.
	 */
	public int getPageAddress(int temp) {
		int tmp = 0x01;
		temp &= 0x0000FFFF;	//keep the 16 least significant bits of temp
		tmp <<= 24;	//tmp equals 0x01000000
		tmp |= temp;	//tmp ORed with temp is the pageAddress
		return tmp;
	}//end getPageAddress

	/**
	 * For each address in UpdatedPage, runs Inquiry, skips processor and SES devices and failed
	 * inquiries, then records an ID of the form hex address, " : ", adapter number. For example,
	 * address 0x1a on adapter 2 gives "1a : 2".
	 */
	private void getWWIDs(LsiAdapter adapter, int NumAdapter){
		
		newDeviceWWIDs = new Vector();

		for(int NumDevice = 0; NumDevice < UpdatedPage[0]; NumDevice++){	//DriverPage[0] is # of devices
			int devAddress = UpdatedPage[NumDevice+1]; 
			int tmpLength;
			String workWWID = null;
			String id;
			boolean nodata;

			ScsiCmds sc = new RealScsiCmds(NumAdapter, devAddress);

			LsiSystem.checkLockAndClearBuffers();
			try{
				sc.scsiGetInquiryData(true);
				int deviceType = (LsiSystem.DataBufFromMpi[0] & 0x1F);
				// Bit 25 of the second inquiry word sets the nodata flag that the later Test Unit
				// Ready and serial number commands receive.
				nodata = ((LsiSystem.DataBufFromMpi[1] & 0x02000000) >> 25) == 1;

				if (CimInitializer.PrintDebug){
					System.out.println("deviceType in getWWIDs = " + deviceType);
				}
				if(deviceType == LsiTarget.PROCDEV || deviceType == LsiTarget.SESDEV){
					InterfaceLock.unlockInterface(LsiSystem.ILock);
					continue;
				}
			}
			catch(LsiException e){
				InterfaceLock.unlockInterface(LsiSystem.ILock);
				continue;
			}
			InterfaceLock.unlockInterface(LsiSystem.ILock);

			LsiSystem.checkLockAndClearBuffers();
			try{
				sc.scsiTestUnitReady(nodata);
			}catch(LsiException e){}
			InterfaceLock.unlockInterface(LsiSystem.ILock);

			if(!(adapter instanceof LsiFCAdapter) && (((LsiSCSIAdapter)adapter).getVirtDriveAddr() == devAddress)){//flag for SCSI RAID
				id = "";
			}

			else{
				LsiSystem.checkLockAndClearBuffers();
				try{
					sc.scsiGetSerialNumData(nodata);
				}catch(LsiException e){
					InterfaceLock.unlockInterface(LsiSystem.ILock);
					continue;
				}
				// The serial length is the top byte of word 0; the serial bytes start at word 1.
				tmpLength = (LsiSystem.DataBufFromMpi[0] & 0xFF000000) >> 24;

				int i = 0;//index into DataBufFromMpi
				int j = 0;//index into id
				byte b;
				byte[] tmpBytes;
				boolean pad = false;
				int padNum = 0;
				// Rounds the length up to whole 32-bit words, for example 10 becomes 12 with 2 pad
				// bytes, so three words (i = 1 to 3) are unpacked.
				if (tmpLength % 4 != 0){
					pad = true;
					padNum = (4 - tmpLength % 4);
					tmpLength += padNum;
				}
				tmpBytes = new byte[tmpLength];
				
				for(i = 1; i < (tmpLength >> 2) + 1; i++){
					int tmp = new Integer(LsiSystem.DataBufFromMpi[i]);
					// Bytes are taken lowest first from each word, so the word's low byte becomes
					// the first character.
					b = (byte)(tmp & 0xFF);
					tmpBytes[j++] = b; //byte 0
					b = (byte)((tmp >>> 8) & 0xFF);
					tmpBytes[j++] = b; //byte 1
					b = (byte)((tmp >>> 16) & 0xFF);
					tmpBytes[j++] = b; //byte 2
					b = (byte)((tmp >>> 24) & 0xFF);
					tmpBytes[j++] = b; //byte 3
				}

				for(i = 0; i < j; i++){
					// Any byte outside printable ASCII becomes a space, and trim then strips
					// leading and trailing spaces.
					if(tmpBytes[i] < 0x20 || tmpBytes[i] > 0x7E){
						tmpBytes[i] = ' ';
					}
				}

				if(pad){
					Arrays.fill(tmpBytes, tmpBytes.length - padNum, tmpBytes.length, (byte)' ');
				}

				id = new String(tmpBytes).trim();
				InterfaceLock.unlockInterface(LsiSystem.ILock);
			}

			if(id.equals("")){
				if (CimInitializer.PrintDebug){
					System.out.println("WorldWideID not supplied, use DeviceID");
				}
				id = new String ("No serial number");
			}

			String devID = Integer.toHexString(devAddress);
			workWWID = new String(devID + " : " + NumAdapter);
			if (CimInitializer.PrintDebug){
				System.out.println();
				System.out.println("Rediscovery, WorldWideID: " + workWWID);
			}
			newDeviceWWIDs.add(workWWID);
		}	//end for NumDevice
		return;
	}	//end getWWIDs

	/**
	 * Returns the device count from adapter adpNum's device info page, or -1 if the read fails;
	 * rediscover uses it to spot devices behind a slot that was null.
	 */
	private int numberOfNewDevices(int adpNum){

		DriverPages dp;
		
		if (CimInitializer.PrintDebug){
			System.out.println("in numberOfNewDevices()");
		}
		if(SimInitializer.Sim){
			dp = new SimDriverPages(adpNum);
		}
		else{
			dp = new RealDriverPages(adpNum);
		}
		LsiSystem.checkLockAndClearBuffers();

		try{
			dp.drvReadDevInfoPage();
		}
		catch(LsiException e){
			if (CimInitializer.PrintDebug){
				System.out.println("Exception in redisc, numberOfNewDevices() " + e.toString());
			}
			InterfaceLock.unlockInterface(LsiSystem.ILock);
			return -1;
		}
		int devices = LsiSystem.DataBufFromMpi[0];
		if (CimInitializer.PrintDebug){
			System.out.println("Number of new devices: " + devices);
		}
		InterfaceLock.unlockInterface(LsiSystem.ILock);
		return devices;
	}//end numberOfNewDevices

	/**
	 * Returns true when a full rediscovery is needed. It stops at the first adapter slot that
	 * shows new devices or a RAID change, and counts slots with count so each one maps to its
	 * adapter number.
	 */
	public boolean rediscover(){

		Iterator adIter = CimInitializer.ThisSystem.getAdapters().iterator();
		if (CimInitializer.PrintDebug){
			System.out.println("In rediscover()");
		}
		int count = 0;

		while (adIter.hasNext()) {
			LsiAdapter ad = (LsiAdapter)adIter.next();
			if (ad==null){
				if (numberOfNewDevices(count) > 0){
					if (CimInitializer.PrintDebug){
						System.out.println("Rediscovering due to devices added to a null addapter index = " + count);
					}
					return true;
				}
				else{
					if (CimInitializer.PrintDebug){
						System.out.println("Continuing on null adapter");
					}
					count++;
					continue;
				}
			}

			if(ad instanceof LsiVirtualFCAdapter){
				((LsiVirtualFCAdapter)ad).updateRedundancyStatus();
			}

			else if(ad instanceof LsiRealFCAdapter){
				// A real FC adapter in a dual-path setup ends the whole pass at once with false,
				// skipping later adapters and the status check.
				if(((LsiRealFCAdapter)ad).inDualPathConfig()){
					return false;
				}
			}

			dp = new RealDriverPages(count);
			LsiSystem.checkLockAndClearBuffers();
			try{
				dp.drvReadDevInfoPage();
			}
			catch(LsiException e){
				InterfaceLock.unlockInterface(LsiSystem.ILock);
				if (CimInitializer.PrintDebug){
					System.out.println("Exception getting DevInfoPage in redisc");
				}
				if (CimInitializer.ThisSystem.getCimOs() != LsiSystem.LINUX){
					checkCIMStatus();
				}
				return false;
			}
			// Copies the count word plus that many addresses, for example a count of 3 copies 4
			// words.
			int pageLength = (LsiSystem.DataBufFromMpi[0] + 1);
			UpdatedPage = new int[pageLength];	//device count word followed by the device addresses
			if (CimInitializer.PrintDebug){
				System.out.println("Number of Devices found during rediscovery: " + LsiSystem.DataBufFromMpi[0]);
			}
			System.arraycopy(LsiSystem.DataBufFromMpi, 0, UpdatedPage, 0, pageLength);
			InterfaceLock.unlockInterface(LsiSystem.ILock);
			if (CimInitializer.PrintDebug){
				for (int i = 0 ; i < UpdatedPage.length; i++){
					System.out.println("DriverPage: " + UpdatedPage[i]);
				}
			}

			// Must run before checkForNewDev, which compares against the newDeviceWWIDs that this
			// call rebuilds.
			getWWIDs(ad, count);

			if(checkForNewDev(ad, count)){
				return true;
			}

			checkForRemDev(ad, count);

			if(ad.hasIR() && checkForRaidChange(ad)){
				return true;
			}
				
			count++;
		}

		// Reached only when no adapter asked for rediscovery, so the status roll-up reflects the
		// refreshed target states.
		if (CimInitializer.ThisSystem.getCimOs() != LsiSystem.LINUX){
			checkCIMStatus();
		}
		return false;
	}
}
