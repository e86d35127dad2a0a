package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.net.URL;
import java.util.ArrayList;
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
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.CIMClient;

/**
 *
 * This is the LSISCSIAdapter class.  It groups all of the information
 * about a single SCSI adapter, including, but not limited to, the
 * software packages running on this device, and the physical devices
 * connected to this device.
 */
public class LSISCSIAdapter extends LSIAdapter {

    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

    // Instance Data
    private Vector SCSIKeys;
    /**
     * Returned by reference from discoverDevices and getDevices. getIRParsedList and
     * getEnclosureDiskDrives later reorder it in place.
     */
    private ArrayList Devices = new ArrayList();
    private boolean adapterDiscovered = false;
    private boolean physCompDiscovered = false;
    private boolean devSoftDiscovered = false;
    private boolean devsDiscovered = false;
    private boolean irDevParsed = false;
    private String ip;
    private LSISoftware Driver;
    private LSISoftware BIOS;
    private LSISoftware Firmware;
    private String ProtectionManagement;
    private Vector SignalCapabilities;
    private int MaxDataWidth;
    private int MaxTransferRate;
    private int SCSIId;
    private String ProtocolSupported;
    private int MaxNumberControlled;
    private String SystemCreationClassName;
    private String SystemName;
    private String CreationClassName;
    private boolean PowerManagementSupported;
    private Vector PowerManagementCapabilities = new Vector();
    private String DeviceID;
    private String PCISlotNum;
    private String Availability;
    private String StatusInfo;
    private String Caption;
    private String Description;
    private String Name;
    private String Status;
    private boolean Removable;
    private String Manufacturer;
    private String SerialNumber;
    private String Version;
    private String PartNumber;
    private int iconStatus;
    /**
     * Filled only by getIRParsedList.
     */
    private ArrayList IRVolumes;
    // Indicates whether or not the adapter is in a striped RAID configuration.
    private boolean isStriped = false;
    //Indicates whether or not the adapter is in active RAID configuration.
    private boolean isActive = true;
    /**
     * StorageRedundancyValue, isStriped and isActive hold only the result of the latest
     * getIRVolume call. They are passed to the LSIRaidVolume created right after it.
     */
    int StorageRedundancyValue;
    private boolean enclosureConnected = false;

    // Names for the software "Purpose" values, indexed by value
    static String[] softPurpose = {resMessageBundle.getString("Status1"),
                                   resMessageBundle.getString("Capability_String1"),
                                   resMessageBundle.getString("SoftwarePurpose_String1"),
                                   resMessageBundle.getString("SoftwarePurpose_String2"),
                                   resMessageBundle.getString("SoftwarePurpose_String3"),
                                   resMessageBundle.getString("SoftwarePurpose_String4"),
                                   resMessageBundle.getString("SoftwarePurpose_String5"),
                                   resMessageBundle.getString("SoftwarePurpose_String6"),
                                   resMessageBundle.getString("SoftwarePurpose_String7")};



    /**
     * Creates a <code>LSISCSIAdapter</code> object with the given SCSI keys.
     * @param scsiKeys The SCSI keys associated with this adapter.
     */

    // Constructor
    public LSISCSIAdapter(Vector scsiKeys) {
        super();

        Driver                          = new LSISoftware();
        BIOS                            = new LSISoftware();
        Firmware                        = new LSISoftware();
        SignalCapabilities              = new Vector();
        // -1 means no InitiatorId found yet. getSCSIController looks it up only while the value is
        // negative.
        SCSIId                          = -1;
        Availability                    = null;
        StatusInfo                      = null;
        IRVolumes                       = new ArrayList();
        SCSIKeys                        = scsiKeys;
    } // end constructor

    /**
     * ip is the key every lookup passes to LSIThreadManager.getSystemData. The other constructor
     * leaves it null.
     */
    public LSISCSIAdapter(Vector scsiKeys, String ip) {

        super();
        
        Driver                          = new LSISoftware();
        BIOS                            = new LSISoftware();
        Firmware                        = new LSISoftware();
        SignalCapabilities              = new Vector();
        SCSIId                          = -1;
        Availability                    = null;
        StatusInfo                      = null;
        IRVolumes                       = new ArrayList();
        SCSIKeys                        = scsiKeys;
        this.ip		                    = ip;

    } // end constructor


    /**
     * Provides the initial rating of this adapter from the already discovered status.
     * @return 0 if the adapter and its devices are OK, otherwise the rating of the adapter status or 1.
     **/
    public int checkInitialStatus() {

        int rating = 0;
        LSIThreadManager.getSystemData(ip);

        String chkStatus = this.Status;

        if (!chkStatus.equalsIgnoreCase("OK")) {
            // The upper-cased status must be a key in LSISystem.StatusStrings. A missing key hands
            // null to parseInt, which throws NumberFormatException.
            rating = Integer.parseInt((String) LSISystem.StatusStrings.get(chkStatus.toUpperCase()));

            // set status for all devices to UNKNOWN
            Iterator i = Devices.iterator();

            while (i.hasNext()) {
                LSIDevice dev = (LSIDevice)i.next();
                dev.setStatus(resMessageBundle.getString("Status1"));
                dev.setIconStatus(LSISystem.UNKNOWN); // unknown
            } // end while
        } else {
            Iterator i = Devices.iterator();
            int iRating = 0;

            while (i.hasNext()) {
                LSIDevice dev = (LSIDevice)i.next();
                // Any non-zero device rating is reduced to 1 for the adapter.
                iRating = dev.checkInitialStatus();

                if (iRating != 0) rating =1;
            } // end while
        } // end if

        if (rating != getIconStatus()) setIconStatus(rating);

        return rating;
    } // end checkInitialStatus


    /**
     * Provides the current rating of this LSI SCSI Adapter and all of its devices.
     *
     * @return 0 if the adapter's devices are OK, 1 if one of them is not.
     **/

    public int checkStatus() {

        // Grab the data container for the current system
        LSIHashData sysData = LSIThreadManager.getSystemData(ip);

        CIMNameSpace ns = sysData.getNameSpace();

        Iterator i = Devices.iterator();

        int rating = 0;

        CIMClient cc = null;

        try {
            cc	 = new CIMClient(ns, sysData.getUserName(), sysData.getPassword(), LSIUtil.getType());

            CIMObjectPath co = new CIMObjectPath("LSI_SCSIController", SCSIKeys);

            co.setNameSpace(ns.getNameSpace());
            co.setHost(ns.getHost());

            CIMInstance ci	 = cc.getInstance(co, false);

            // A pending rescan skips the check entirely, leaving status and icon unchanged.
            boolean inter = sysData.getRescanInterrupt();

            if (!inter) {

                CIMProperty cp      = ci.getProperty("Status");
                CIMValue	 cv		= cp.getValue();

                if ((cp.getValue() != null) && (cp.getValue().getValue() != null)) {
                    String chkStatus	= cv.getValue().toString();

                    // if the Adapter indicates an error, set all device statuses to "Unknown"
                    if (!chkStatus.equalsIgnoreCase("OK")) {
                        String level = (String) LSISystem.StatusStrings.get(chkStatus.toUpperCase());
                        // A status text missing from LSISystem.StatusStrings rates as 2.
                        rating = (level != null) ? Integer.parseInt(level) : 2;
                        // set status for all devices to UNKNOWN
                        while (i.hasNext()) {
                            LSIDevice dev = (LSIDevice)i.next();
                            dev.setStatus(resMessageBundle.getString("Status1"));
                            dev.setIconStatus(LSISystem.UNKNOWN); // unknown
                        } // end while
                    } else { // stop checking devices when a rescan interrupts
                        // The flag is re-read before each device, but the device fetched in that
                        // pass is still checked. The loop stops at the next test. Any non-zero
                        // device rating counts as 1 for the adapter.
                        while (i.hasNext() && inter == false) {
                            inter = sysData.getRescanInterrupt();
                            LSIDevice dev = (LSIDevice)i.next();
                            int iRating = dev.checkStatus();

                            if (iRating != 0) rating =1;
                        } // end while
                    } // end if

                    // equalsIgnoreCase(null) is false, so the first reading always stores the
                    // status and reports a change.
                    if (!chkStatus.equalsIgnoreCase(getStatus())) {
                        Status = chkStatus;
                        LSIThreadManager.statusChanged(true, this.ip);
                    } // end if

                    // statusChanged can fire twice in one call, once for the text and once for the
                    // rating.
                    if (rating != getIconStatus()) {
                        setIconStatus(rating);
                        LSIThreadManager.statusChanged(true, this.ip);
                    } // end if
                } // end if
            } // end if
        } catch (CIMException e) {
            // Only CIMException is caught. Other exceptions propagate, though the client is still
            // closed.
            if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println("\nSCSIAdapter - Error in checkStatus: " + e);
        } finally {
            if (cc != null) {
                try {
                    cc.close();
                } catch (Exception ce) {
                    if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println("\nSCSIAdapter - Error closing client in checkStatus: " + ce);
                } // end try
            } // end if
        } // end try

        return rating;
    } // end checkStatus


    /**
     * Populates the <code>Devices</code> ArrayList with the discovered devices
     * associated with this adapter.
     *
     * Tries to discover each device using the discoverDevices method.
     * <br>This method will operate with the proper synchronization, blocking until all
     * necesssary cache fields are initialized.
     *
     * @return ArrayList of discovered <code>LSIDevice</code> objects.
     * @exception CIMException
     * @see #discoverDevices(LSIHashData sysData)
     */
    public ArrayList discoverDevices() throws CIMException {

        LSIHashData sysData = null;

        // Failures are logged when debugging is on and rethrown unchanged.
        try {
            sysData = LSIThreadManager.getSystemData(ip);
            return discoverDevices(sysData);
        } catch(CIMException ce) {
            if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println("\nError in discoverDevices(): " + ce);
            throw ce;
        } // end try
    } // end discoverDevices


    /**
     * Populates the <code>Devices</code> ArrayList with the discovered devices
     * associated with this adapter.
     *
     * @param sysData The data container associated with this adapter.
     * @return ArrayList of discovered <code>LSIDevice</code> objects.
     * @exception CIMException
     */
    public synchronized ArrayList discoverDevices(LSIHashData sysData) throws CIMException {

        // Block until the controller cache field is initialized.
        synchronized (sysData.getDeviceCache().getSCSIInterfaceLock()) {
            // wait releases only this cache lock. The adapter monitor taken by the synchronized
            // method stays held, so other synchronized calls on this adapter block as well. The
            // loop re-checks after every wakeup or interrupt.
            while (sysData.getDeviceCache().getInstSCSIInterface() == null) {
                try {
                    sysData.getDeviceCache().getSCSIInterfaceLock().wait();
                } catch (InterruptedException ie) {
                    // Do nothing, since interrupts can only occur when the field is modified
                } // end try, catch
            } // end while
        } // end block

        ArrayList scsiInterfaceList = null;
        ArrayList memberList        = new ArrayList(); // For storing the key lists of the enclosures
        ArrayList encList           = new ArrayList(); // For storing the enclosures, parallel to memberList
        LSIEnclosureCollection enc = null;

        CIMProperty s     = null;
        String allMem     = null;
        String n          = null;
        Vector sKeys      = null;
        CIMObjectPath sCo = null;

        // Runs once, because Devices is appended to rather than rebuilt, and a second pass would
        // duplicate entries. If an exception leaves this block, devsDiscovered stays false and the
        // devices already added remain in Devices.
        if (!devsDiscovered) {

            scsiInterfaceList = sysData.getDeviceCache().getInstSCSIInterface();

            Iterator i = scsiInterfaceList.iterator(); // Instance list of SCSI_Interface

            // Step through all SCSIInterfaces, searching for those associated with this device.

            while (i.hasNext()) {
                CIMInstance ifInst = (CIMInstance)i.next();
                s = ifInst.getProperty("Antecedent");


                // An interface belongs to this controller when every key value of its Antecedent
                // appears among the controller's key values.
                Vector chkKeys = LSIUtil.getKeyValues(SCSIKeys); // SCSIControllerKeys

                if (chkKeys.containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(s.getValue().getValue().toString())))) { // if SCSIController on this device
                    try {
                        allMem    = ifInst.getProperty("Dependent").getValue().toString();
                        sKeys     = LSIUtil.getKeyPairs(allMem.toString());

                        n = LSIDevice.getDeviceName(sKeys);
                        // An unresolved name aborts discovery through the catch below, which
                        // rethrows.
                        if (n == null) throw new CIMException();

                        sCo      = new CIMObjectPath(n, sKeys);

                        switch (LSIDevice.getDeviceType(sCo.getKeys())) {
                        case LSIDevice.LSIDISKDRIVE: // disk drive
                        {
                            // check if it is RAIDVolume
                            // If it is, Create a raid volume
                            if (getIRVolume(sCo.getKeys(), ip)) {
                                Devices.add(new LSIRaidVolume(sCo.getKeys(), ip, isStriped, isActive, StorageRedundancyValue));
                            } else {
                                // else create simple disk
                                Devices.add(new LSIDiskDrive(sCo.getKeys(), ip));
                            } // end if
                            break;
                        } // case disk drive

                        case LSIDevice.LSITAPEDRIVE: // tape drive
                        {
                            Devices.add(new LSITapeDrive(sCo.getKeys(), ip));
                            break;
                        } // case tape drive
                        case LSIDevice.LSIWORMDRIVE: // WORM drive
                        {
                            Devices.add(new LSIWORMDrive(sCo.getKeys(), ip));
                            break;
                        } // case WORM drive
                        case LSIDevice.LSICDROMDRIVE: // CD drive
                        {
                            Devices.add(new LSICDROMDrive(sCo.getKeys(), ip));
                            break;
                        } // case CD drive
                        case LSIDevice.LSIDVDDRIVE: // DVD drive
                        {
                            Devices.add(new LSIDVDDrive(sCo.getKeys(), ip));
                            break;
                        } // case DVD drive
                        case LSIDevice.LSIMAGNETOOPTICALDRIVE: // magneto-optical drive
                        {
                            Devices.add(new LSIMagnetoOpticalDrive(sCo.getKeys(), ip));
                            break;
                        } // case magneto-optical drive
                        case LSIDevice.LSISAFTEPROCESSORDEVICE: // enclosure
                        {
                            // Create a new enclosure collection
                            enc = new LSIEnclosureCollection(ip);
                            // memberList and encList are appended together, so the nth key list
                            // belongs to the nth enclosure. The loop after the wait walks them in
                            // step.
                            enclosureConnected	= true;
                            Devices.add(enc);
                            memberList.add(sKeys);
                            encList.add(enc);
                            break;
                        } // case enclosure
                        default:
                        {
                            break;
                        } // end default
                        } // end switch
                    } catch (CIMException ce) {
                        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println("\nError in discoverDevices: " + ce);
                        throw ce;
                    } // end try
                } // end if
            } // end while

            // The collected-element cache is awaited only after the interface pass, once every
            // enclosure of this adapter is known.
            synchronized (sysData.getDeviceCache().getCollectedMSEsLock()) {
                while (sysData.getDeviceCache().getInstCollectedMSEs() == null) {
                    try {
                        sysData.getDeviceCache().getCollectedMSEsLock().wait();
                    } catch (InterruptedException ie) {
                        // Do nothing, since interrupts can only occur when the field is modified
                    } // end try, catch
                } // end while
            } // end block

            i = sysData.getDeviceCache().getInstCollectedMSEs().iterator();

            Iterator bigI = memberList.iterator();
            Iterator encI = encList.iterator();

            // Before the first step, enc holds the last enclosure created, so this test skips the
            // pass when none was found. Inside the loop, enc is replaced by the enclosure that
            // matches the current key list.
            while (bigI.hasNext() && enc != null) {
                Vector members = (Vector)bigI.next();
                enc = (LSIEnclosureCollection)encI.next();
                // The collected elements are rescanned from the start for each enclosure.
                i = sysData.getDeviceCache().getInstCollectedMSEs().iterator();
                while (i.hasNext() && enc != null) {

                    CIMInstance memInst = (CIMInstance)i.next();

                    CIMProperty memProp = memInst.getProperty("Member");


                    // Use the next collected element whose member is this enclosure
                    Vector memChk = LSIUtil.getKeyValues(members);

                    // The first element whose Member is this enclosure's device gives the
                    // enclosure its Collection keys. The break below stops after that element.
                    if (memChk.containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(memProp.getValue().getValue().toString())))) {

                        CIMProperty collProp = memInst.getProperty("Collection");
                        enc.setKeys(LSIUtil.getKeyPairs(collProp.getValue().toString()));

                        try {
                            ArrayList enclInstances = sysData.getDeviceCache().getInstCollectedMSEs();
                            Iterator e = enclInstances.iterator();

                            while (e.hasNext()) {

                                CIMInstance ei  = (CIMInstance)e.next();
                                CIMProperty cp  = ei.getProperty("Collection");
                                String encCol   = cp.getValue().getValue().toString();
                                Vector collKeys = LSIUtil.getKeyPairs(encCol);

                                // Every element of the same Collection is attached by type. The
                                // SAFTE processor and alarm device are single slots, so a later
                                // one replaces an earlier one. Power supplies, fans and sensors
                                // accumulate.
                                if (LSIUtil.getKeyValues(LSIUtil.getKeyPairs(collProp.getValue().getValue().toString())).containsAll(LSIUtil.getKeyValues(collKeys))) {

                                    Vector theseMembers = LSIUtil.getKeyPairs(ei.getProperty("Member").getValue().toString());

                                    n = LSIDevice.getDeviceName(theseMembers);
                                    if (n == null) throw new CIMException();

                                    sCo = new CIMObjectPath(n, theseMembers);

                                    int type = LSIDevice.getDeviceType(sCo.getKeys());

                                    if (enc != null) {
                                        switch (type) {
                                        case LSIDevice.LSISAFTEPROCESSORDEVICE:  enc.setEnclosureSafteDevice(new LSISafteProcessor(sCo.getKeys(), ip)); break;
                                        case LSIDevice.LSIPOWERSUPPLY:  enc.getEnclosurePowerSupplies().add(new LSIPowerSupply(sCo.getKeys(), ip)); break;
                                        case LSIDevice.LSIFAN: enc.getEnclosureFans().add(new LSIFan(sCo.getKeys(), ip)); break;
                                        case LSIDevice.LSINUMERICSENSOR: enc.getEnclosureNumericSensors().add(new LSINumericSensor(sCo.getKeys(), ip)); break;
                                        case LSIDevice.LSIALARMDEVICE: enc.setEnclosureAlarmDevice(new LSIAlarmDevice(sCo.getKeys(), ip)); break;
                                        default:break;
                                        } // end switch
                                    } // end if
                                } // end if
                            } // end while
                        } catch (CIMException ce) {
                            // Printed whatever the debug setting.
                            System.out.println("\nCIMError in discoverDevices: " + ce);
                            throw ce;
                        } // end try
                        break;
                    } // end if
                } // end while
            } // end while
        } // end if
        devsDiscovered = true;
        return Devices;
    } // end discoverDevices


    /**
     * Provides the current availability of the adapter.
     * @return String describing the adapter's availability.
     **/
    public String getAvailability() {
        return Availability;
    } // end getAvailability


    /**
     * Provides the current BIOS associated with this adapter.
     * @return BIOS software.
     **/
    public LSISoftware getBIOS() {
        return BIOS;
    } // end getBIOS


    /**
     * Provides the current caption associated with this adapter.
     * @return caption string.
     **/
    public String getCaption() {
        return Caption;
    } // end getCaption


    /**
     * Provides the creation class name associated with this adapter.
     * @return Creation class name string.
     **/
    public String getCreationClassName() {
        return CreationClassName;
    } // end getCreationClassName


    /**
     * Provides the current description associated with this adapter.
     * @return Description string.
     **/
    public String getDescription() {
        return Description;
    } // end getDescription




    /**
     * Provides the device ID string associated with this object.
     */
    public String getDeviceID() {
        return DeviceID;
    } // end getDeviceID


    /**
     * Provides an ArrayList containing this adapter's devices.
     * @return ArrayList of LSIDevice objects.
     **/
    public ArrayList getDevices() {
        return Devices;
    } // end getDevices

    /**
     * Discovers the device software associated with this adapter.
     * <br>This method will operate with the proper synchronization, blocking until all
     * necesssary cache fields are initialized.
     *
     * @param sd    The data container associated with this adapter.
     */
    public synchronized void getDeviceSoftware(LSIHashData sd) {

        // Block until the cache fields are initialized.
        synchronized (sd.getSoftwareCache().getDeviceSoftwareLock()) {
            // Unlike the other waits, this one waits for a non-empty list, not just a non-null
            // one. It returns only once at least one DeviceSoftware instance is cached.
            while (sd.getSoftwareCache().getInstDeviceSoftware().isEmpty()) {
                try {
                    sd.getSoftwareCache().getDeviceSoftwareLock().wait();
                } catch (InterruptedException ie) {
                    // Do nothing, since interrupts can only occur when the field is modified
                } // end try, catch
            } // end while
        } // end block

        // Runs once. Later calls only wait and return.
        if (!devSoftDiscovered) {

            ArrayList deviceSoftwareList = null;
            String purpDesc;
            CIMObjectPath cop = null;
            boolean loadedOnDevice, upgradeableOnDevice;

            deviceSoftwareList = sd.getSoftwareCache().getInstDeviceSoftware();
            Iterator i = deviceSoftwareList.iterator();

            while (i.hasNext()) {
                CIMInstance dsInst = (CIMInstance)i.next();
                CIMValue iv = dsInst.getProperty("Dependent").getValue(); // SCSIController
                cop = new CIMObjectPath("LSI_SCSIController", LSIUtil.getKeyPairs(iv.getValue().toString()));

                // If the device is on the current SCSI Host, add to dev soft vector
                Vector chkKeys = LSIUtil.getKeyValues(SCSIKeys); // SCSIControllerKeys

                // Keeps only associations whose Dependent controller keys are all among this
                // adapter's key values.
                if (chkKeys.containsAll(LSIUtil.getKeyValues(cop.getKeys()))) {
                    // Reset for each association so one entry's flags never leak into the next.
                    loadedOnDevice		= false;
                    upgradeableOnDevice	= false;

                    // Get the current DeviceSoftware's SoftwareElement keys
                    iv   = dsInst.getProperty("Antecedent").getValue(); // SoftwareElement
                    cop  = new CIMObjectPath("LSI_SoftwareElement", LSIUtil.getKeyPairs(iv.getValue().toString()));
                    Vector currSEKeys = cop.getKeys();

                    purpDesc	= resMessageBundle.getString("Msg96");
                    CIMValue pd = dsInst.getProperty("PurposeDescription").getValue();

                    if (pd != null && pd.getValue() != null) purpDesc = pd.getValue().toString();

                    CIMValue lod = dsInst.getProperty("LoadedOnDevice").getValue();

                    if (lod != null && lod.getValue() != null) loadedOnDevice = ((Boolean)lod.getValue()).booleanValue();

                    CIMValue uod = dsInst.getProperty("UpgradeableOnDevice").getValue();

                    if (uod != null && uod.getValue() != null) upgradeableOnDevice = ((Boolean)uod.getValue()).booleanValue();

                    CIMValue p = dsInst.getProperty("Purpose").getValue();

                    // Stays -1 when Purpose is absent, which falls to the default case and is
                    // ignored.
                    int purpose = -1;

                    if (p != null && p.getValue() != null) purpose = ((UnsignedInt16)p.getValue()).intValue();

                    // Set the softwares to the type indicatied by "Purpose"
                    switch(purpose) {
                    // Only codes 2, 6 and 7 are kept, as driver, firmware and BIOS. A later
                    // association with the same code overwrites the earlier one's settings.
                    case 2:
                    {
                        Driver.setKeys(currSEKeys);
                        Driver.setPurpose(softPurpose[purpose]);
                        Driver.setPurposeDescription(purpDesc);
                        Driver.setLoadedOnDevice(loadedOnDevice);
                        Driver.setUpgradeableOnDevice(upgradeableOnDevice);

                        break;
                    } // case 2
                    case 6:
                    {
                        Firmware.setKeys(currSEKeys);
                        Firmware.setPurpose(softPurpose[purpose]);
                        Firmware.setPurposeDescription(purpDesc);
                        Firmware.setLoadedOnDevice(loadedOnDevice);
                        Firmware.setUpgradeableOnDevice(upgradeableOnDevice);

                        break;
                    } // case 6
                    case 7:
                    {
                        BIOS.setKeys(currSEKeys);
                        BIOS.setPurpose(softPurpose[purpose]);
                        BIOS.setPurposeDescription(purpDesc);
                        BIOS.setLoadedOnDevice(loadedOnDevice);
                        BIOS.setUpgradeableOnDevice(upgradeableOnDevice);

                        break;
                    } // case 7
                    default: break;
                    } // end switch
                } // end if
            } // end while
        } // end if
        devSoftDiscovered = true;
    } // end getDeviceSoftware


    /**
     * Provides the Driver software associated with this adapter.
     * @return Driver software.
     **/
    public LSISoftware getDriver() {
        return Driver;
    } // end getDriver


    /**
     * Provides the Firmware software associated with this adapter.
     * @return Firmware software.
     **/
    public LSISoftware getFirmware() {
        return Firmware;
    } // end getFirmware


    /**
     * Provides an ImageIcon whose image is appropriate for this adapter's current rating.
     * @return ImageIcon showing the adapter's status.
     **/
    public ImageIcon getIcon() {

        URL	url	= null;

        // Any rating other than the four named ones shows the normal adapter image.
        switch(iconStatus) {
        case LSISystem.OK: 	url = getClass().getResource("/images/Adapter.gif"); 		break; // OK
        case LSISystem.WARNING: 	url = getClass().getResource("/images/AdapterWarn.gif");		break; // warning
        case LSISystem.UNKNOWN: 	url = getClass().getResource("/images/AdapterUnknown.gif"); 	break; // unknown
        case LSISystem.FAILURE:     url = getClass().getResource("/images/AdapterError.gif");		break; // critical
        default:	url = getClass().getResource("/images/Adapter.gif");			break;
        } // end switch

        return new ImageIcon(url);
    } // end getIcon


    /**
     * Determines whether the device with the given keys is an IR (RAID) volume.
     * Also records whether the volume is active, striped and its storage redundancy.
     */

    public boolean getIRVolume(Vector theseKeys, String ip) {

        boolean isIRVolume = false;
        // Reset before every lookup so one drive's RAID settings never carry over to the next.
        isActive = true;
        isStriped = false;
        StorageRedundancyValue = 0;

        CIMProperty currProp = null;

        LSIHashData sysData;
        sysData = LSIThreadManager.getSystemData(ip);

        // Block until the cache object is initialized.
        synchronized (sysData.getDeviceCache().getMediaPresentLock()) {
            while (sysData.getDeviceCache().getInstMediaPresent() == null) {
                try {
                    sysData.getDeviceCache().getMediaPresentLock().wait();
                } catch (InterruptedException ie) {
                    // Do nothing, since interrupts can only occur when the field is modified
                } // end try, catch
            } // end while
        } // end block

        // Block until the cache object is initialized.
        synchronized (sysData.getDeviceCache().getStorageExtentLock()) {
            while (sysData.getDeviceCache().getInstStorageExtent() == null) {
                try {
                    sysData.getDeviceCache().getStorageExtentLock().wait();
                } catch (InterruptedException ie) {
                    // Do nothing, since interrupts can only occur when the field is modified
                } // end try, catch
            } // end while
        } // end block

        // Block until the cache object is initialized.
        synchronized (sysData.getRaidCache().getBasedOnLock()) {
            while (sysData.getRaidCache().getInstBasedOn() == null) {
                try {
                    sysData.getRaidCache().getBasedOnLock().wait();
                } catch (InterruptedException ie) {
                    // Do nothing, since interrupts can only occur when the field is modified
                } // end try, catch
            } // end while
        } // end block

        // Block until the cache object is initialized.
        synchronized (sysData.getRaidCache().getExtentRedundancyComponentLock()) {
            while (sysData.getRaidCache().getInstExtentRedundancyComponent() == null) {
                try {
                    sysData.getRaidCache().getExtentRedundancyComponentLock().wait();
                } catch (InterruptedException ie) {
                    // Do nothing, since interrupts can only occur when the field is modified
                } // end try, catch
            } // end while
        } // end block

        // Find the MediaPresent instance of this device
        // and the Storage Extent it refers to
        ArrayList mediaPresent_instList		= sysData.getDeviceCache().getInstMediaPresent();
        Iterator i 							= mediaPresent_instList.iterator();
        Vector chkKeys;
        Vector currKeys;

        while (i.hasNext()) {
            CIMInstance mpInst = (CIMInstance)i.next();
            currProp = mpInst.getProperty("Antecedent");
            chkKeys  = LSIUtil.getKeyValues(theseKeys);

            // Only the first MediaPresent entry for this drive is examined. The method returns
            // after it whether or not its extent is found.
            if (chkKeys.containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(currProp.getValue().getValue().toString())))) {

                currProp = mpInst.getProperty("Dependent");
                currKeys = LSIUtil.getKeyPairs(currProp.getValue().toString());

                Iterator mp = sysData.getDeviceCache().getInstStorageExtent().iterator();

                while (mp.hasNext()) { // find the storage extent with currKeys

                    CIMInstance extInst = (CIMInstance)mp.next();

                    chkKeys = LSIUtil.getKeyValues(extInst.getKeyValuePairs());

                    if (chkKeys.containsAll(LSIUtil.getKeyValues(currKeys))) {

                        // if it is based on underlying redundancy
                        // then it is an IR volume
                        currProp = extInst.getProperty("IsBasedOnUnderlyingRedundancy");

                        // A null or false IsBasedOnUnderlyingRedundancy means a plain disk. Only
                        // true makes it an IR volume.
                        if (currProp.getValue() != null && currProp.getValue().getValue() != null && ((Boolean)currProp.getValue().getValue()).booleanValue()) {
                            isIRVolume = true;

                            currProp = extInst.getProperty("Purpose");

                            // Only the exact Purpose text "Inactive RAID" marks the volume
                            // inactive. Any other or missing value leaves it active.
                            if (currProp.getValue() != null && currProp.getValue().getValue() != null && "Inactive RAID".equals(currProp.getValue().getValue().toString())) {
                                isActive = false;
                            } // end inner inner if

                            // Go to StorageExtentBasedOn and get the Antecedent keys
                            // Get the StorageExtent of the Antecedent
                            // Find the ExtentRedundancyComponent whose PartComponent it is
                            // Read the settings of its StorageRedundancyGroup
                            Iterator is = sysData.getRaidCache().getInstBasedOn().iterator(); // Find StorageExtentBasedOn instances

                            while (is.hasNext()) {
                                CIMInstance basedOnInst = (CIMInstance)is.next();
                                currProp 				= basedOnInst.getProperty("Dependent");

                                if (LSIUtil.getKeyValues(currKeys).containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(currProp.getValue().getValue().toString())))) {

                                    CIMProperty antProp	= basedOnInst.getProperty("Antecedent");
                                    Iterator baseIter	= sysData.getDeviceCache().getInstStorageExtent().iterator();

                                    while (baseIter.hasNext()) {
                                        CIMInstance basedOnExtent = (CIMInstance)baseIter.next();
                                        chkKeys = LSIUtil.getKeyValues(basedOnExtent.getKeyValuePairs());

                                        if (chkKeys.containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(antProp.getValue().getValue().toString())))) {

                                            Iterator ier = sysData.getRaidCache().getInstExtentRedundancyComponent().iterator();

                                            while (ier.hasNext()) {
                                                CIMInstance extRedCompInst = (CIMInstance)ier.next();
                                                currProp = extRedCompInst.getProperty("PartComponent");

                                                chkKeys = LSIUtil.getKeyPairs(currProp.getValue().getValue().toString());

                                                if (LSIUtil.getKeyValues(LSIUtil.getKeyPairs(antProp.getValue().getValue().toString())).containsAll(LSIUtil.getKeyValues(chkKeys))) {

                                                    currProp = extRedCompInst.getProperty("GroupComponent");

                                                    // Unlike the four caches above, the
                                                    // StorageRedundancyGroup list is not awaited. It
                                                    // must already be filled when a volume is found.
                                                    Iterator rgr = sysData.getRaidCache().getInstStorageRedundancyGroup().iterator();

                                                    while (rgr.hasNext()) {
                                                        CIMInstance storRedGroupInst = (CIMInstance)rgr.next();
                                                        chkKeys = storRedGroupInst.getKeyValuePairs();

                                                        if (LSIUtil.getKeyValues(chkKeys).containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(currProp.getValue().getValue().toString())))) {
                                                            currProp = storRedGroupInst.getProperty("IsStriped");

                                                            if (currProp.getValue() != null && currProp.getValue().getValue() != null) isStriped = ((Boolean)currProp.getValue().getValue()).booleanValue();

                                                            // to get the StorageRedundancyValue
                                                            currProp 	= storRedGroupInst.getProperty("StorageRedundancy");

                                                            if (currProp.getValue() != null && currProp.getValue().getValue() != null) StorageRedundancyValue = ((UnsignedInt16)currProp.getValue().getValue()).intValue();

                                                            return isIRVolume;
                                                        } // end if
                                                    } // end while
                                                    // Once the drive is known to be a volume every exit
                                                    // returns true. If the chain stops early, isStriped
                                                    // stays false and StorageRedundancyValue stays 0.
                                                    return isIRVolume;
                                                } // end if
                                            } // end while
                                            return isIRVolume;
                                        } // end if
                                    } // end while
                                    return isIRVolume;
                                } // end if
                            } // end while
                        } // end if
                        return isIRVolume;
                    } // end if
                } // end while
                return isIRVolume;
            } // end if
        } // end while

        return isIRVolume;
    } // end getIRVolume


    /**
     * Provides the current manufacturer of this adapter.
     * @return Manufacturer string.
     **/
    public String getManufacturer() {
        return Manufacturer;
    } // end getManufacturer


    /**
     * Provides the adapter's maximum data width.
     * @return Max data with.
     **/
    public int getMaxDataWidth() {
        return MaxDataWidth;
    } // end getMaxDataWidth


    /**
     * Provides the adapter's maximum SCSI device control.
     * @return Max number controlled (SCSI devices).
     **/
    public int getMaxNumberControlled() {
        return MaxNumberControlled;
    } // end getMaxNumberControlled


    /**
     * Provides the adapter's maximum transfer rate.
     * @return Max transfer rate.
     **/
    public int getMaxTransferRate() {
        return MaxTransferRate;
    } // end getMaxTransferRate


    /**
     * Provides the name of the SCSI managed element.
     * @return SCSI Managed Element Name string.
     **/
    public String getName() {
        return Name;
    } // end getName


    /**
     * Provides the part number associated with this object.
     */
    public String getPartNumber() {
        return PartNumber;
    } // end getPartNumber


    /**
     * Discovers the physical component associated with an LSIAdapter object.
     * <br>This method will operate with the proper synchronization, blocking until all
     * necesssary cache fields are initialized.
     *
     * @param sd    The data container associated with this adapter.
     */
    public synchronized void getPhysicalComponent(LSIHashData sd) {

        // Block until the cache fields are initialized.
        synchronized (sd.getSoftwareCache().getRealizesLock()) {
            while (sd.getSoftwareCache().getInstRealizes() == null) {
                try {
                    sd.getSoftwareCache().getRealizesLock().wait();
                } catch (InterruptedException ie) {
                    // Do nothing, since interrupts can only occur when the field is modified
                } // end try, catch
            } // end while
        } // end block

        synchronized (sd.getSoftwareCache().getPhysicalComponentLock()) {
            while (sd.getSoftwareCache().getInstPhysicalComponent() == null) {
                try {
                    sd.getSoftwareCache().getPhysicalComponentLock().wait();
                } catch (InterruptedException ie) {
                    // Do nothing, since interrupts can only occur when the field is modified
                } // end try, catch
            } // end while
        } // end block

        CIMProperty s       = null;
        CIMProperty antProp = null;


        // Runs once. Later calls only wait and return.
        if (!physCompDiscovered) {

        	ArrayList deviceRealizesList		= sd.getSoftwareCache().getInstRealizes();

            Iterator i							= deviceRealizesList.iterator();

            while (i.hasNext()) {

                // If the device is on the current software's system, add to list
                CIMInstance realizesInst = (CIMInstance)i.next();
                s	 = realizesInst.getProperty("Dependent");

                Vector scsi = LSIUtil.getKeyValues(SCSIKeys);

                // Only Realizes associations whose Dependent is this controller are followed.
                if (scsi.containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(s.getValue().getValue().toString())))) {
                    antProp = realizesInst.getProperty("Antecedent");

                    Iterator j = sd.getSoftwareCache().getInstPhysicalComponent().iterator();

                    while (j.hasNext()) {
                        CIMInstance physInstance = (CIMInstance)j.next(); // Should check system too to avoid collisions
                        Vector chkKeys = LSIUtil.getKeyPairs(antProp.getValue().toString());
                        Vector chkKeys2 = physInstance.getKeyValuePairs();

                        if (LSIUtil.getKeyValues(chkKeys).containsAll(LSIUtil.getKeyValues(chkKeys2))) {
                            antProp = physInstance.getProperty("Manufacturer");

                            // Each property is copied only when non-null, so a value missing from
                            // this component keeps whatever an earlier match set.
                            if (antProp.getValue() != null && antProp.getValue().getValue() != null) Manufacturer = antProp.getValue().getValue().toString();

                            antProp = physInstance.getProperty("SerialNumber");

                            if (antProp.getValue() != null && antProp.getValue().getValue() != null) SerialNumber = antProp.getValue().getValue().toString();

                            antProp = physInstance.getProperty("Version");

                            if (antProp.getValue() != null && antProp.getValue().getValue() != null) Version = antProp.getValue().getValue().toString();

                            antProp = physInstance.getProperty("PartNumber");

                            if (antProp.getValue() != null && antProp.getValue().getValue() != null) PartNumber = antProp.getValue().getValue().toString();

                            antProp = physInstance.getProperty("Removable");

                            if (antProp.getValue() != null && antProp.getValue().getValue() != null) Removable = ((Boolean)antProp.getValue().getValue()).booleanValue();

                            // Takes the first matching component per association. A later
                            // association for this controller can still overwrite these fields.
                            break;
                        } // end if
                    } // end while
                } // end if
            } // end while
        } // end if
        physCompDiscovered = true;
    } // end getPhysicalComponent


    /**
     * Provides the protocol supported by this adapter.
     * @return Protocol spupported string.
     **/
    public String getProtocolSupported() {
        return ProtocolSupported;
    } // end getProtocolSupported


    /**
     * Provides the removable (true/false) status of this device.
     * @return true if the device is removable, otherwise false.
     **/
    public boolean getRemovable() {
        return Removable;
    } // end getRemovable


    /**
     * Discovers the SCSI controller properties of this adapter.
     * <br>This method will operate with the proper synchronization, blocking until all
     * necesssary cache fields are initialized.
     *
     * @param sysData    The data container associated with this adapter.
     */
    public synchronized void getSCSIController(LSIHashData sysData) {// SCSIController
        // Indexed directly by the SignalCapabilities code. Entry 0 is blank and entries 1 and 2
        // are shared bundle strings. With 7 entries, a code above 6 throws
        // ArrayIndexOutOfBoundsException.
        String [] signalCapabilityNames = {"", resMessageBundle.getString("Capability_String1"), resMessageBundle.getString("Status1"),
                                           resMessageBundle.getString("SignalCapability_String1"), resMessageBundle.getString("SignalCapability_String2"),
                                           resMessageBundle.getString("SignalCapability_String3"), resMessageBundle.getString("SignalCapability_String4")};

        // Indexed by the ProtocolSupported code. It has 48 entries, so valid codes are 0 to 47.
        String[] protocolNames = {"", resMessageBundle.getString("Capability_String1"),
                                  resMessageBundle.getString("Status1"), "EISA", "ISA",
                                  resMessageBundle.getString("PCI"),
                                  resMessageBundle.getString("ATA/ATAPI"), resMessageBundle.getString("Flexible_Diskette"), "1496",
                                  resMessageBundle.getString("SCSI_Parallel_Interface"), resMessageBundle.getString("SCSI_Fibre_Channel_Protoco"),
                                  resMessageBundle.getString("SCSI_Serial_Bus_Protocol"), resMessageBundle.getString("SCSI_Serial_Bus_Protocol-2"),
                                  resMessageBundle.getString("SCSI_Serial_Storage_Archit"),
                                  "VESA", "PCMCIA", "Universal_Serial_Bus", resMessageBundle.getString("Parallel_Protocol"), "ESCON",
                                  resMessageBundle.getString("Diagnostic"), "I2C", resMessageBundle.getString("Power"), "HIPPI",
                                  "MultiBus", "VME", "IPI", "IEEE-488", "RS232", "IEEE_10BASE5", "IEEE_10BASE2", "IEEE_1BASE5",
                                  "IEEE_10BROAD36", "IEEE_100BASEVG", "IEEE_Token-Ring", "ANSI_FDDI", "MCA", "ESDI", "IDE",
                                  "CMD", "ST506", "DSSI", "QIC2", resMessageBundle.getString("Enhanced_ATA/IDE"), "AGP",
                                  "TWIRP_(two_way_infrared)", "FIR_(fast_infrared)", "SIR_(serial_infrared)", "IrBus"};

        // Indexed by the Availability code. It has 20 entries, so valid codes are 0 to 19.
        String[] availabilityNames =
            {"", resMessageBundle.getString("Capability_String1"),
             resMessageBundle.getString("Status1"),
             resMessageBundle.getString("Availability_String2"),
             resMessageBundle.getString("Message_Status2"),
             resMessageBundle.getString("Availability_String3"),
             resMessageBundle.getString("Availability_String4"),
             resMessageBundle.getString("Availability_String5"),
             resMessageBundle.getString("Availability_String6"),
             resMessageBundle.getString("Availability_String7"),
             resMessageBundle.getString("Availability_String8"),
             resMessageBundle.getString("Availability_String9"),
             resMessageBundle.getString("Availability_String10"),
             resMessageBundle.getString("Availability_String11"),
             resMessageBundle.getString("Availability_String12"),
             resMessageBundle.getString("Availability_String13"),
             resMessageBundle.getString("Availability_String14"),
             resMessageBundle.getString("Availability_String15"),
             resMessageBundle.getString("Availability_String16"),
             resMessageBundle.getString("Availability_String17")};

        // Indexed by the StatusInfo code. It has 6 entries, so valid codes are 0 to 5.
        String[] statusInfoNames	= {"", resMessageBundle.getString("Capability_String1"), resMessageBundle.getString("Status1"),
                                       resMessageBundle.getString("Status15"), resMessageBundle.getString("Status16"), resMessageBundle.getString("Availability_String4")};


        // Block until the cache fields are initialized.
        synchronized (sysData.getSCSICache().getSCSIControllerLock()) {
            while (sysData.getSCSICache().getInstSCSIController() == null) {
                try {
                    sysData.getSCSICache().getSCSIControllerLock().wait();
                } catch (InterruptedException ie) {
                    // Do nothing, since interrupts can only occur when the field is modified
                } // end try, catch
            } // end while
        } // end block

        // Runs once. SignalCapabilities is appended to, and every controller instance whose keys
        // match adds its codes.
        if (!adapterDiscovered) {

        	ArrayList scsiControllerList 		= sysData.getSCSICache().getInstSCSIController();
            Iterator j 							= scsiControllerList.iterator();

            while (j.hasNext()) {

                CIMInstance scsiInstance = (CIMInstance)j.next(); // Should check system too to avoid collisions

                Vector chkKeys = LSIUtil.getKeyValues(SCSIKeys);
                Vector chkKeys2 = scsiInstance.getKeyValuePairs();


                if (chkKeys.containsAll(LSIUtil.getKeyValues(chkKeys2))) {
                    CIMProperty scsiProp = null;

                    scsiProp = scsiInstance.getProperty("MaxDataWidth");

                    // A null value leaves the field at its previous value: 0 for numbers, null for
                    // strings.
                    if (scsiProp.getValue().getValue() == null) {
                        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println("\nMax Data Width not implemented");
                    } else {
                        // The unsigned 32-bit value is narrowed to int, so values above 2147483647
                        // cannot be held.
                        MaxDataWidth = ((UnsignedInt32)scsiProp.getValue().getValue()).intValue();
                    } // end if

                    scsiProp = scsiInstance.getProperty("MaxTransferRate");

                    if (scsiProp.getValue().getValue() == null) {
                        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println("\nMax Transfer Rate not implemented");
                    } else {
                        // The 64-bit unsigned rate is narrowed to an int by intValue().
                        MaxTransferRate = ((UnsignedInt64)scsiProp.getValue().getValue()).intValue();
                    } // end if

                    scsiProp = scsiInstance.getProperty("SignalCapabilities");

                    if (scsiProp.getValue().getValue() == null) {
                        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println("\nSignal Capabilities not implemented");
                    } else {
                        if (scsiProp.getValue().isArrayValue()) {
                            Vector tempSig = new Vector();
                            tempSig = (Vector)scsiProp.getValue().getValue();

                            for (int i = 0; i < tempSig.size(); i++) {
                                SignalCapabilities.add(signalCapabilityNames[((UnsignedInt16)tempSig.get(i)).intValue()]);
                            }
                        } // end if
                    } // end if

                    scsiProp = scsiInstance.getProperty("ProtocolSupported");

                    if (scsiProp.getValue().getValue() == null) {
                        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println("\nProtocol Supported not implemented");
                    } else {
                        ProtocolSupported = protocolNames[((UnsignedInt16)scsiProp.getValue().getValue()).intValue()];
                    } // end if

                    scsiProp = scsiInstance.getProperty("MaxNumberControlled");

                    if (scsiProp.getValue().getValue() == null) {
                        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println("\nMax Number Controlled not implemented");
                    } else {
                        MaxNumberControlled = ((UnsignedInt32)scsiProp.getValue().getValue()).intValue();
                    } // end if

                    scsiProp = scsiInstance.getProperty("SystemCreationClassName");

                    if (scsiProp.getValue().getValue() == null) {
                        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println("\nSystem Creation Class Name not implemented");
                    } else {
                        SystemCreationClassName = scsiProp.getValue().getValue().toString();
                    } // end if

                    scsiProp = scsiInstance.getProperty("SystemName");

                    if (scsiProp.getValue().getValue() == null) {
                        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println("\nSystem Name not implemented");
                    } else {
                        SystemName = scsiProp.getValue().getValue().toString();
                    } // end if

                    scsiProp = scsiInstance.getProperty("CreationClassName");

                    if (scsiProp.getValue().getValue() == null) {
                        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println("\nCreation Class Name not implemented");
                    } else {
                        CreationClassName = scsiProp.getValue().getValue().toString();
                    } // end if

                    scsiProp = scsiInstance.getProperty("DeviceID");

                    if (scsiProp.getValue().getValue() == null) {
                        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println("\nDevice ID not implemented");
                    } else {
                        DeviceID = scsiProp.getValue().getValue().toString();
                    } // end if

                    scsiProp = scsiInstance.getProperty("PCISlotNumber");

                    if (scsiProp.getValue().getValue() == null) {
                        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println("\nPCI Slot Number not implemented");
                    } else {
                        // A value of (byte)-1 means the slot number is unknown.
                        Object o = scsiProp.getValue().getValue();

                        // Byte.equals is true only for another Byte. The -1 sentinel is recognised
                        // only when the value arrives as a Byte holding -1.
                        if (!o.equals(new Byte((byte)-1))) PCISlotNum = o.toString();
                        else PCISlotNum = resMessageBundle.getString("Status1");
                    } // end if

                    scsiProp = scsiInstance.getProperty("Availability");

                    if (scsiProp.getValue().getValue() == null) {
                        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println("\nAvailability not implemented");
                    } else {
                        Availability = availabilityNames[((UnsignedInt16)scsiProp.getValue().getValue()).intValue()];
                    } // end if

                    scsiProp = scsiInstance.getProperty("StatusInfo");

                    if (scsiProp.getValue().getValue() == null) {
                        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println("\nStatus Info not implemented");
                    } else {
                        StatusInfo = statusInfoNames[((UnsignedInt16)scsiProp.getValue().getValue()).intValue()];
                    } // end if



                    // Caption
                    CIMValue cv 	= scsiInstance.getProperty("Caption").getValue();

                    if (cv != null) Caption		= cv.getValue().toString();

                    // Description
                    CIMValue dv 		= scsiInstance.getProperty("Description").getValue();

                    if (dv != null) Description	= dv.getValue().toString();

                    // Name
                    CIMValue nv 		= scsiInstance.getProperty("Name").getValue();

                    if (nv != null) Name			= nv.getValue().toString();

                    // Status
                    CIMValue sv 		= scsiInstance.getProperty("Status").getValue();

                    if (sv != null) Status			= sv.getValue().toString();


                    // SCSIId is -1 from the constructor until an InitiatorId is found. It stays -1
                    // if no interface of this controller reports one.
                    if (SCSIId < 0) {
                        // Block until the cache object is initialized.
                        synchronized (sysData.getDeviceCache().getSCSIInterfaceLock()) {
                            while (sysData.getDeviceCache().getInstSCSIInterface() == null) {
                                try {
                                    sysData.getDeviceCache().getSCSIInterfaceLock().wait();
                                } catch (InterruptedException ie) {
                                    // Do nothing, since interrupts can only occur when the field is modified
                                } // end try, catch
                            } // end while
                        } // end block

                        ArrayList list = sysData.getDeviceCache().getInstSCSIInterface();
                        Iterator i = list.iterator();

                        boolean foundId = false;

                        // The first interface of this controller with a non-null InitiatorId wins.
                        while (i.hasNext() && !foundId) {
                            CIMInstance ifInst = (CIMInstance)i.next();
                            scsiProp = ifInst.getProperty("Antecedent");
                            chkKeys = LSIUtil.getKeyValues(SCSIKeys);
                            if (chkKeys.containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(scsiProp.getValue().getValue().toString())))) {
                                scsiProp = ifInst.getProperty("InitiatorId");

                                if (scsiProp.getValue().getValue() != null) {
                                    SCSIId = ((UnsignedInt32)scsiProp.getValue().getValue()).intValue();
                                    foundId = true;
                                } // end if
                            } // end if
                        } // end while
                    } // end if
                } // end if
            } // end while
        } // end if
        // Set even when no instance matched, so the lookup is never repeated for this adapter.
        adapterDiscovered = true;
    } // end getSCSIController


    /**
     * Provides the SCSI ID String associated with this object.
     */
    public int getSCSIId() {
        return SCSIId;
    } // end getSCSIId


    /**
     * Provides the SCSI keys associated with this adapter.
     * @return Vector containing the adapter's SCSI keys.
     **/
    public Vector getSCSIKeys() {
        return SCSIKeys;
    } // end getSCSIKeys


    /**
     * Provides the serial number associated with this adapter.
     * @return Serial number string.
     **/
    public String getSerialNumber() {
        return SerialNumber;
    } // end getSerialNumber


    /**
     * Provides the SCSI signal capabilites associated with this adapter.
     * @return Vector containing the signal capabilites.
     **/
    public Vector getSignalCapabilities() {
        return SignalCapabilities;
    } // end getSignalCapabilities


    /**
     * Provides the current status of this adapter.
     * @return Adapter status string.
     **/
    public String getStatus() {
        return Status;
    } // end getStatus


    /**
     * Provides the status info of this adapter.
     */
    public String getStatusInfo() {
        return StatusInfo;
    } // end getStatusInfo


    /**
     * Provides the system creation class name of this adapter.
     * @return  System creation class name string.
     **/
    public String getSystemCreationClassName() {
        return SystemCreationClassName;
    } // end getSystemCreationClassName


    /**
     * Provides the system name of this adapter.
     * @return  System name string.
     **/
    public String getSystemName() {
        return SystemName;
    } // end getSystemName


    /**
     * Provides the version of this adapter.
     * @return  Version string.
     **/
    public String getVersion() {
        return Version;
    } // end getVersion


    /**
     * Provides the number corresponding to the icon we should be showing next to this
     * object's name in the tree.
     * @return Integer indicating the current icon.
     **/
    public int getIconStatus() {
        return iconStatus;
    } // end getIconStatus


    /**
     * Sets the number corresponding to the icon we should be showing next to this
     * object's name in the tree.
     * @param rating Integer indicating the current icon.
     **/
    public void setIconStatus(int rating) {
        iconStatus = rating;
    } // end setIconStatus


    /**
     * This method groups all necessary enclosure drives into their respective collections.
     */
    private void getEnclosureDiskDrives(LSIHashData si, Vector theseKeys) {

        for (CIMInstance cci : (ArrayList<CIMInstance>)si.getDeviceCache().getInstCollectedMSEs()) {

            CIMProperty s = cci.getProperty("Member");

            // The Member's type is tested first, so only disk drives are compared against
            // theseKeys.
            if (LSIDevice.getDeviceType(LSIUtil.getKeyPairs(s.getValue().toString())) != LSIDevice.LSIDISKDRIVE) continue; // disk drives only

            Vector chkKeys = LSIUtil.getKeyValues(theseKeys);

            if (!chkKeys.containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(s.getValue().getValue().toString())))) continue;

            s = cci.getProperty("Collection");

            Iterator it = Devices.iterator();

            while (it.hasNext()) {
                LSIDevice dev = (LSIDevice)it.next();
                // Only enclosures already in Devices are candidates. Their keys were set from the
                // Collection reference in discoverDevices.
                if (!(dev instanceof LSIEnclosureCollection)) continue;
                chkKeys = LSIUtil.getKeyValues(((LSIEnclosureCollection)dev).getDeviceKeys());

                if (!chkKeys.containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(s.getValue().getValue().toString())))) continue;

// Definitely within the current collection!
                Iterator devIt = Devices.iterator();

                while (devIt.hasNext()) { // this loops through all devices
                    LSIDevice drive = (LSIDevice)devIt.next();
                    if (!(drive instanceof LSIDiskDrive)) continue;
                    // RAID volumes are skipped here and handled through IRVolumes below.
                    if (drive instanceof LSIRaidVolume) continue;
                    chkKeys = LSIUtil.getKeyValues(theseKeys);

                    if (!chkKeys.containsAll(LSIUtil.getKeyValues(drive.getDeviceKeys()))) continue;

// Add the object to the enclosure and remove the old reference.


                    ((LSIEnclosureCollection)dev).getEnclosureScsiDevices().add(drive);
                    // Removing from Devices while both iterators over it are open works only
                    // because the method returns at once. An ArrayList iterator that advanced
                    // after this would throw ConcurrentModificationException.
                    Devices.remove(drive);

                    return;
                } // end while

                // Not a plain disk drive: move the IR volumes containing it into the enclosure
                Iterator irit = IRVolumes.iterator();

                // This point is reached when the drive is no longer a plain entry in Devices. That
                // is the case once getIRParsedList has moved it under a RAID volume.
                while (irit.hasNext()) {

                    LSIRaidVolume dev2 = (LSIRaidVolume)irit.next();
                    int swapCount = 0;

                    for (LSIDevice dev3 : (ArrayList<LSIDevice>)dev2.getIRDevices()) {
                        chkKeys = LSIUtil.getKeyValues(theseKeys);

                        if (!chkKeys.containsAll(LSIUtil.getKeyValues(dev3.getDeviceKeys()))) continue;

                        // dev2 is set to null after its first move. Each volume therefore moves
                        // once even when several of its members match, and it is always inserted
                        // at index 0. Example: volumes A then B both built on this drive leave the
                        // enclosure list as [B, A, ...].
                        if (dev2 != null) {

                            Devices.remove(dev2);
                            ((LSIEnclosureCollection)dev).getEnclosureScsiDevices().add(swapCount++, dev2);
                            dev2 = null;
                        } // end if
                    } // end for loop
                } // end while

                // Returns after the first matching enclosure even when nothing was moved. The
                // outer iterators must not resume after Devices was modified above.
                return;
            } // end while
        } // end for
    } // end getEnclosureDiskDrives


    /**
     * This method is called after regular disk drives have been discovered to
     * assist in sorting enclosures and RAID configurations.
     */
    public synchronized void getEnclosureParsedList(LSIHashData si) {

        ArrayList scsiInterfaceList;
        String n;
        CIMProperty s;
        CIMObjectPath sCo;
        Vector sKeys;

        // get SCSIInterface for this host
        // parse the list for current target
        // get the dependent 
        scsiInterfaceList = si.getDeviceCache().getInstSCSIInterface();

        for (CIMInstance cc : (ArrayList<CIMInstance>)scsiInterfaceList) {

            s = cc.getProperty("Antecedent");

            Vector chkKeys = LSIUtil.getKeyValues(SCSIKeys);

            if (!chkKeys.containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(s.getValue().getValue().toString())))) continue;

            sKeys = LSIUtil.getKeyPairs(cc.getProperty("Dependent").getValue().toString());
            n = LSIDevice.getDeviceName(sKeys);

            // A device name that cannot be resolved ends the whole pass. Later interfaces are left
            // unprocessed rather than skipped one by one.
            if (n == null) {
                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println("\nNull device name in getEnclosureParsedList");
                return;
            } // end if

            sCo = new CIMObjectPath(n, sKeys);

            switch (LSIDevice.getDeviceType(sCo.getKeys())) {
            case LSIDevice.LSIDISKDRIVE: // disk drive
            {
                // Only disk drives are regrouped. Every other device stays where discoverDevices
                // put it.
                getEnclosureDiskDrives(si, sCo.getKeys());
                break;
            } // end case
            default: break;
            } // end switch
        } // end for
    } // end getEnclosureParsedList


    /**
     * This method is called after regular disk drives have been discovered to
     * assist in sorting RAID configurations.  This method groups Raid Volumes
     * and their devices together after parsing.
     */
    public synchronized void getIRParsedList(LSIHashData si) {

        // Runs once per adapter. IRVolumes is filled only here, and getEnclosureDiskDrives walks
        // that list to move RAID volumes into enclosures. This pass must therefore come before
        // getEnclosureParsedList for any volume to end up in an enclosure.
        if (!irDevParsed) {

            Iterator i = Devices.iterator();

            while (i.hasNext()) {
                LSIDevice dev = (LSIDevice)i.next();

                if (dev instanceof LSIRaidVolume) IRVolumes.add(dev); // assemble the list of found RaidVolumes
            } // end while

            // Remove entire helper array using list at once
            i = IRVolumes.iterator();

            while (i.hasNext()) Devices.remove(Devices.indexOf((LSIDevice)i.next()));

            Iterator irit	= null;
            int counter		= 0;

            // Each volume is put back at position 0, 1, 2 and so on, in IRVolumes order, ahead of
            // the remaining devices. Example: Devices [d1, rv1, d2, rv2, d3], with rv1 built on d1
            // and rv2 on d3, ends as [rv1, rv2, d2].
            for (LSIRaidVolume rv : (ArrayList<LSIRaidVolume>)IRVolumes) {

                // Volume removal above and member removal below both use remove(indexOf(..)),
                // which calls the int overload. A device absent from Devices gives indexOf -1, and
                // remove(-1) throws IndexOutOfBoundsException. So every member must still be in
                // Devices when it is removed, and a drive listed by two volumes fails on the
                // second.
                rv.discoverIRInfo(si, Devices);

                // Remove entire helper array using list at once
                irit = rv.getIRDevices().iterator();

                while (irit.hasNext()) Devices.remove(Devices.indexOf((LSIDevice)irit.next()));
                Devices.add(counter++, rv);
            } // end for
        } // end if
        irDevParsed = true;
    } // end getIRParsedList


    /**
     * Provides the slot number string associated with this object.
     */
    public String getPCISlotNumber() {
        return PCISlotNum;
    } // end getPCISlotNumber


} // end class LSISCSIAdapter
