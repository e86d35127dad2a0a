package com.jalrifen.cimdata;

import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;

public abstract class LSIDevice {

  // Resource bundle for localized messages
  private static ResourceBundle resMessageBundle = ResourceBundle
      .getBundle("MessageBundle", Locale.getDefault());

  /* Map object for device types */
  private static HashMap DeviceTypes = new HashMap();

  /* Set of strings used to get the capabilities text description */
  static String[] capStrings;

  /* Set of strings used to get the Security Information text description */
  static String[] secur;

  /* Set of strings used to get the Power Management Capability text description */
  static String[] pwrCapStrings;

  /* Set of strings used to get the availability text description */
  static String[] availStrings;

  /* Set of strings used to get the status information text description */
  static String[] statStrings;

  /* Set of strings used to get the Management Status text description */
  static String[] mStatStrings;

  /* Set of strings used to get the Data Organization text description */
  static String[] datOrg;

  /* Set of strings used to get the Access text description */
  static String[] accList;

  /* Device type values used to identify the kind of device */
  public static final int UNKNOWN = 0;

  public static final int LSICDROMDRIVE = 1;

  public static final int LSIDISKDRIVE = 2;

  public static final int LSIDVDDRIVE = 4;

  public static final int LSIMAGNETOOPTICALDRIVE = 5;

  public static final int LSITAPEDRIVE = 6;

  public static final int LSIWORMDRIVE = 7;

  public static final int LSISAFTEPROCESSORDEVICE = 8;

  public static final int LSIPOWERSUPPLY = 9;

  public static final int LSIFAN = 10;

  public static final int LSINUMERICSENSOR = 11;

  public static final int LSIALARMDEVICE = 12;

  public static final int LSIENCLOSURECOLLECTION = 13;

  /* ArrayList of LSI_Identity network properties */
  ArrayList Network = new ArrayList();

  /* ArrayList of LSI_Ports */
  ArrayList Ports = new ArrayList();

  /* Vector of CIMProperty objects that are the keys for the device */
  Vector DeviceKeys = new Vector();

  /* Flags telling which parts of the device have already been discovered */
  private boolean devDiscovered;

  private boolean medPresDiscovered;

  private boolean scsiIntDiscovered;

  private boolean physCompDiscovered;

  /* Vector of Capability strings */
  private Vector Capabilities;

  /* Maximum size (in bytes) of media supported. */
  private int MaxMediaSize;

  /* Default block size (in bytes) for this device. */
  private int DefaultBlockSize;

  /* IF TRUE, then the media in this device cannot be removed (or ejected) now */
  private boolean MediaIsLocked;

  /* String representing the scoping System's CreationClassName */
  private String SystemCreationClassName;

  /* String representing this Device's CreationClassName */
  private String CreationClassName;

  /* String representing the scoping System's Name */
  private String SystemName;

  /* IF TRUE, the element can support power management */
  private boolean PowerManagementSupported;

  /* Vector of strings with different power managment capabilities */
  private Vector PowerManagementCapabilities;

  /* String with scoping identifier */
  public String DeviceID;

  /* Text description of the availability of the device */
  protected String Availability;

  /* Text description of additional status information */
  private String StatusInfo;

  /* Short text description of the object */
  private String Caption;

  /* Text description of the object */
  private String Description;

  /* Friendly name of the object */
  private String Name;

  /* String indicating the current status of the object */
  protected String Status;

  /* Text description of how the data is organized on the media */
  private String DataOrganization;

  /* Text description of the access by this StorageExtent */
  private String Access;

  /* Size (in bytes) of the data blocks on this device. */
  private long BlockSize;

  /* Number of blocks on this device, where a block is BlockSize bytes. */
  private long NumberOfBlocks;

  /*
   * If true, this StorageExtent is only exposed because its underlying Resource(s) provide
   * some/all redundancy.
   */
  private boolean IsBasedOnUnderlyingRedundancy;

  /*
   * If true, only sequential access to the Storage Extent is allowed. Random access is not allowed.
   * If false, then Random Access supported.
   */
  private boolean SequentialAccess;

  /*
   * If true, the media in this drive cannot be removed from the drive's perspective.
   */
  private boolean FixedMedia;

  /*
   * If TRUE, then this device currently contains media. If FALSE, the device is empty.
   */
  private boolean MediaPresent;

  /* LSI_ProtocolEndpoint Properties */

  /* The protocol endpoint name. */
  private String ProtoName;

  /* The scoping namespace for the Name property. */
  private String ProtoNameFormat;

  /* The type of the protocol used for this entity. */
  private String ProtoProtocolType;

  /* Text protocol with ProtocolType = Other. */
  private String ProtoOtherTypeDescription;

  /* LSI_SCSIInterface Properties */

  /* Initiator SCSI Id for this SCSIInterface. */
  private int SCSIInitiatorId;

  /* SCSI bus number. */
  private int SCSITargetBus;

  /* SCSI target device address. */
  private int SCSITargetId;

  /* SCSI target Logical Unit Number for the end device. */
  private int SCSITargetLun;

  /* Information about the SCSI signal, such as LVD. */
  private String SCSISignal;

  /* Access state of the interface */
  private String AccessState;

  /* Device's most recently negotiated (nominal) transfer rate, regardless of width. */
  private long NegotiatedSpeed;

  /* Most recently negotiated data transfer width of the device. */
  private int NegotiatedDataWidth;

  /* Physical component properties */

  /* Removable property of the physical component */
  private boolean Removable;

  /* Name of the organization responsible for producing the PhysicalElement. */
  public String Manufacturer;

  /* Serial number of the physical component */
  private String SerialNumber;

  /* Version of the physical component */
  private String Version;

  /* Part number of the physical component */
  private String PartNumber;

  /* IP address */
  protected String ip;

  /* Protected variables */

  /* int representing the icon status for the device */
  protected int iconStatus;

  // Get the current values for the property and key objects
  public void checkDeviceProperties(LSIHashData hData, Vector descKeys) {

    CIMProperty Prop1 = null, Prop2 = null;

    CIMValue Value2 = null;

    UnsignedInt64 blocks = null, bytes = null;

    CIMInstance Inst1 = null;

    boolean wasMediaPresent = false;

    long oldBlocks = 0;

    // If the device is not removable, just return
    if (!Removable)
      return;

    // Remember the previous media state
    wasMediaPresent = MediaPresent;
    oldBlocks = NumberOfBlocks;

    // Get current MediaPresent
    MediaPresent = false;

    // Iterate through the media present list to see if media is present
    Iterator iter = hData.getLSISystem().getInstMediaPresent().iterator();
    while (iter.hasNext()) {
      Inst1 = (CIMInstance) iter.next();

      // Get the Antecedent key
      Prop1 = Inst1.getProperty("Antecedent");

      // Compare the antecedent key with the device keys
      if (LSIUtil.getKeyValues(descKeys).containsAll(
                                                     LSIUtil.getKeyValues(LSIUtil.getKeyPairs(
                                                                                              Prop1.getValue().getValue()
                                                                                                  .toString())))) {

        // Set MediaPresent
        MediaPresent = true;

        // Get the extent for the media
        Prop1 = Inst1.getProperty("Dependent");

        // Iterate through the extent list to find the extent for this media
        // and get the block size and number of blocks
        Iterator iter2 = hData.getLSISystem().getInstStorageExtent().iterator();
        CIMInstance storExt = null;
        while (iter2.hasNext()) {
          storExt = (CIMInstance) iter2.next();
          if (LSIUtil.getKeyValues(storExt.getKeyValuePairs()).containsAll(
                                                                           LSIUtil.getKeyValues(LSIUtil.getKeyPairs(
                                                                                                                    Prop1.getValue().getValue()
                                                                                                                        .toString())))) {
            // Get block and number of block values.
            Prop2 = storExt.getProperty("BlockSize");
            Value2 = Prop2.getValue();
            if (Value2 != null && Value2.getValue() != null) {
              bytes = (UnsignedInt64) Prop2.getValue().getValue();

              long byteBS = bytes.longValue();
              // Don't update if the block size has not changed
              if (byteBS != getBlockSize()) {
                setBlockSize(byteBS);
                LSIThreadManager.statusChanged(true, ip);
              }
            }

            Prop2 = storExt.getProperty("NumberOfBlocks");
            Value2 = Prop2.getValue();
            if (Value2 != null && Value2.getValue() != null) {
              blocks = (UnsignedInt64) Prop2.getValue().getValue();

              long byteNOB = blocks.longValue();
              // Don't update if the number of blocks has not changed
              if (byteNOB != getNumberOfBlocks()) {
                setNumberOfBlocks(byteNOB);
                LSIThreadManager.statusChanged(true, ip);
              }
            }
            break;

          } // if (storExt.getKeyList... )
        } // while (iter2.hasNext())
        break;
      } // if (Prop1.getKeyList()... )
    } // while (iter.hasNext())

    // if no media set the block size and number of blocks to zero 
    if (!MediaPresent) {
      NumberOfBlocks = 0;
      BlockSize = 0;
    }

    // If the media state or number of blocks changed, report the wasMediaPresent change
    if (MediaPresent != wasMediaPresent || NumberOfBlocks != oldBlocks) {
      LSIThreadManager.statusChanged(true, ip);
    }
  } 

  /* Check the status of the device to determine whether there are warnings or failures */
  public int checkInitialStatus() {
    String temp2 = null;

    // Default icon status is 2
    int result = 2;

    if (null != (temp2 = ((String) (LSISystem.StatusStrings.get(Status.toUpperCase()))))) {
      result = Integer.parseInt(temp2);
    }

    // Update the iconStatus for this device
    setIconStatus(result);
    return getIconStatus();

  } // checkInitialStatus()

  // Check Negotiated Speed and Data Width
  public void checkNegotiatedParameters(LSIHashData hData, Vector descKeys) {

    CIMProperty Prop = null;

    UnsignedInt64 speed = null;

    UnsignedInt32 width = null;

    /* Check Negotiated Speed and Width */
    Iterator iter = hData.getLSISystem().getInstSCSIInterface().iterator();
    CIMInstance SCSIInst = null;
    while (iter.hasNext()) {
      SCSIInst = (CIMInstance) iter.next();
      Prop = SCSIInst.getProperty("Dependent");
      if (LSIUtil.getKeyValues(descKeys).containsAll(
                                                     LSIUtil.getKeyValues(LSIUtil.getKeyPairs(
                                                                                              Prop.getValue().getValue()
                                                                                                  .toString())))) {
        Prop = SCSIInst.getProperty("NegotiatedSpeed");
        if (Prop.getValue() != null && Prop.getValue().getValue() != null) {
          speed = (UnsignedInt64) Prop.getValue().getValue();
          NegotiatedSpeed = speed.longValue();
        }

        Prop = SCSIInst.getProperty("NegotiatedDataWidth");
        if (null != (Prop.getValue()) && Prop.getValue().getValue() != null) {
          width = (UnsignedInt32) Prop.getValue().getValue();
          NegotiatedDataWidth = width.intValue();
        }
        break;
      } // if (SCSIInst.getKeyList...)
    } // while (iter.hasNext())
  } // checkNegotiatedParameters()

  /* Check the status of the device to determine whether there are warnings or failures */
  public int checkStatus() {

    return 0;
  }

  public String getAccess() {
    return Access;
  }

  /* Get accessor methods from LSI_Device */
  /*
   * Get method Availability <p> The availability and status of the device.
   */
  public String getAvailability() {
    return Availability;
  }

  // Return the BlockSize
  public long getBlockSize() {
    return BlockSize;
  }

  public Vector getCapabilities() {
    return Capabilities;
  }

  public String getCaption() {
    return Caption;
  }

  public String getCreationClassName() {
    return CreationClassName;
  }

  public String getDataOrganization() {
    return DataOrganization;
  }

  public int getDefaultBlockSize() {
    return DefaultBlockSize;
  }

  public String getDescription() {
    return Description;
  }

  /**
   * Function to discover the device information for this device
   * 
   */
  public void getDevice(LSIHashData hData) throws CIMException {

    CIMProperty Prop = null;

    CIMValue Value1 = null;

    UnsignedInt16 oneObj = null;

    UnsignedInt64 bytes = null;

    // do we already know the item?
    if (devDiscovered)
      return;

    CIMInstance deviceInst = null;
    AbstractList enumData = null;

    int devType = LSIDevice.getDeviceType(DeviceKeys);
    boolean parallel = false;
    boolean enclosure = false;

    // Get the device type
    if (devType == UNKNOWN)
      throw new CIMException();

    // Synchronize access to the device cache
    synchronized (hData.getDeviceCache().getDeviceLock()) {
      // Get list of all instances for this device, again after each wait
      while (true) {
      switch (devType) {
        case LSICDROMDRIVE:
          enumData = hData.getDeviceCache().getInstCDROMDrive();
          break;
          
        case LSIDISKDRIVE:
          enumData = hData.getDeviceCache().getInstDiskDrive();
          break;
          
        case LSIDVDDRIVE:
          enumData = hData.getDeviceCache().getInstDVDDrive();
          break;
          
        case LSIMAGNETOOPTICALDRIVE:
          enumData = hData.getDeviceCache().getInstMagnetoOpticalDrive();
          break;
          
        case LSITAPEDRIVE:
          enumData = hData.getDeviceCache().getInstTapeDrive();
          break;
          
        case LSIWORMDRIVE:
          enumData = hData.getDeviceCache().getInstWormDrive();
          break;
          
        case LSISAFTEPROCESSORDEVICE:
          enumData = hData.getDeviceCache().getInstSafteProcessorDevice();
          parallel = true;
          break;
          
        case LSIPOWERSUPPLY:
          enumData = hData.getDeviceCache().getInstPowerSupply();
          parallel = true;
          break;
          
        case LSIFAN:
          enumData = hData.getDeviceCache().getInstFan();
          parallel = true;
          break;
          
        case LSINUMERICSENSOR:
          enumData = hData.getDeviceCache().getInstNumericSensor();
          parallel = true;
          break;
          
        case LSIALARMDEVICE:
          enumData = hData.getDeviceCache().getInstAlarmDevice();
          parallel = true;
          break;
        
        case LSIENCLOSURECOLLECTION:
          enumData = hData.getDeviceCache().getInstEnclosureCollection();
          enclosure = true;
          break;

        default:
          throw new CIMException();
      } // switch

      // Wait until all the device data is retrieved
      // The instances will be null if any of them are still being retrieved.
      if (enumData != null)
        break;
        try {
          hData.getDeviceCache().getDeviceLock().wait();
        } catch (InterruptedException e) {
          // ignore
        }
      }
    } // synchronized

    Iterator iter = enumData.iterator();
    CIMInstance tempInst = null;

    // Find the instance of the device that corresponds to our device key
    while (iter.hasNext()) {
      tempInst = (CIMInstance) iter.next();
      if (LSIUtil.getKeyValues(DeviceKeys).containsAll(LSIUtil.getKeyValues(tempInst.getKeyValuePairs()))) {

        // Found the instance
        deviceInst = tempInst;
        break;
      }
    }

    if (deviceInst != null) {
      // Get the DeviceID property
      if (enclosure) {
        Prop = deviceInst.getProperty("CollectionID");
        if (Prop.getValue() != null && Prop.getValue().getValue() != null)
          DeviceID = Prop.getValue().getValue().toString();
      } else {
        Prop = deviceInst.getProperty("SystemCreationClassName");
        if (Prop.getValue() != null && Prop.getValue().getValue() != null)
          SystemCreationClassName = Prop.getValue().getValue().toString();

        // Get the creation class name
        Prop = deviceInst.getProperty("CreationClassName");
        if (Prop.getValue() != null && Prop.getValue().getValue() != null)
          CreationClassName = Prop.getValue().getValue().toString();

        // Get the SystemName
        Prop = deviceInst.getProperty("SystemName");
        if (Prop.getValue() != null && Prop.getValue().getValue() != null)
          SystemName = Prop.getValue().getValue().toString();

        // Get the Device ID
        Prop = deviceInst.getProperty("DeviceID");
        if (Prop.getValue() != null && Prop.getValue().getValue() != null)
          DeviceID = Prop.getValue().getValue().toString();

        // Get the availability strings
        Prop = deviceInst.getProperty("Availability");
        if (Prop.getValue() != null && Prop.getValue().getValue() != null) {
          oneObj = (UnsignedInt16) Prop.getValue().getValue();
          Availability = availStrings[oneObj.intValue()];
        }

        // Get the Status Information 
        Prop = deviceInst.getProperty("StatusInfo");
        if (Prop.getValue() != null && Prop.getValue().getValue() != null) {
          oneObj = (UnsignedInt16) Prop.getValue().getValue();
          StatusInfo = statStrings[oneObj.intValue() - 1];
        }

        // Get the Caption
        Prop = deviceInst.getProperty("Caption");
        if (Prop.getValue() != null && Prop.getValue().getValue() != null)
          Caption = Prop.getValue().getValue().toString();

        // Get the Description
        Prop = deviceInst.getProperty("Description");
        if (Prop.getValue() != null && Prop.getValue().getValue() != null)
          Description = Prop.getValue().getValue().toString();

        // Get the Name
        Prop = deviceInst.getProperty("Name");
        if (Prop.getValue() != null && Prop.getValue().getValue() != null)
          Name = Prop.getValue().getValue().toString();

        // Get the Status
        Prop = deviceInst.getProperty("Status");
        if (Prop.getValue() != null && Prop.getValue().getValue() != null)
          Status = Prop.getValue().getValue().toString();

        // If not a parallel instance get the other properties
        if (!parallel) {
          // Get the Capabilities
          Prop = deviceInst.getProperty("Capabilities");
          Value1 = Prop.getValue();
          if (Value1 != null) {
            if (Value1.isArrayValue()) {
              Vector arrayList = (Vector) Value1.getValue();
              Iterator iter2 = arrayList.iterator();
              while (iter2.hasNext()) {
                oneObj = (UnsignedInt16) iter2.next();
                Capabilities.add(capStrings[oneObj.intValue()]);
              }
            }
          }

          // Get the Max Media Size
          Prop = deviceInst.getProperty("MaxMediaSize");
          if (Prop.getValue() != null && Prop.getValue().getValue() != null) {
            bytes = (UnsignedInt64) Prop.getValue().getValue();
            MaxMediaSize = bytes.intValue();
          }

          // Get the default block size
          Prop = deviceInst.getProperty("DefaultBlockSize");
          if (Prop.getValue() != null && Prop.getValue().getValue() != null) {
            bytes = (UnsignedInt64) Prop.getValue().getValue();
            DefaultBlockSize = bytes.intValue();
          }

          // Get the Media is Locked property
          Prop = deviceInst.getProperty("MediaIsLocked");
          if (Prop.getValue() != null && Prop.getValue().getValue() != null)
            MediaIsLocked = (Boolean) Prop.getValue().getValue();

          // Get PowerManagementSupported
          Prop = deviceInst.getProperty("PowerManagementSupported");
          if (Prop.getValue() != null && Prop.getValue().getValue() != null)
            PowerManagementSupported = (Boolean) Prop.getValue().getValue();
        } // if (!parallel)
      } // if (enclosure)
    } // (deviceInst != null)
    
    devDiscovered = true;
    return;
  }

  public String getDeviceID() {
    return DeviceID;
  }

  public Vector getDeviceKeys() {
    return DeviceKeys;
  }

  /**
   * Helper function to get the name of a CIM device
   * 
   * @param eKeys
   *          Vector of keys
   * @return the name of the device
   */
  public static String getDeviceName(Vector eKeys) {
    String deviceName = null;
    CIMProperty tempProp = null;
    Iterator iter = eKeys.iterator();
    while (iter.hasNext()) {
      tempProp = (CIMProperty) iter.next();
      
      if (tempProp.getName().equalsIgnoreCase("creationclassname")) {
        deviceName = tempProp.getValue().toString();
        break;
      }
    } // while (iter.hasNext())
    return (deviceName);
  } // getDeviceName (Vector descKeys)

  /**
   * Helper function to determine the type of a device
   * 
   * @param eKeys
   *          Vector of keys
   * @return the device type
   */
  public static int getDeviceType(Vector eKeys) {
    int devType = UNKNOWN;
    CIMProperty tempProp = null;
    String deviceName = null;

    // From the keys determine the device type
    Iterator iter = eKeys.iterator();
    while (iter.hasNext()) {
      tempProp = (CIMProperty) iter.next();
      
      if (tempProp.getName().equalsIgnoreCase("creationclassname") == false) {
        continue;
      }
      deviceName = tempProp.getValue().toString();

      // If name is null break out
      if (deviceName == null)
        break;

      // Get the device from the device type map
      String temp = null;
      if (null != (temp = (String) DeviceTypes.get(deviceName))) {
        devType = Integer.parseInt(temp);
      }
      break;

    } // while (iter.hasNext())

    return devType;
  }

  public boolean getFixedMedia() {
    return FixedMedia;
  }

  /**
   * Function to get the status icon for the device
   * 
   * @return Generic device icon
   * 
   */
  public abstract ImageIcon getIcon();

  /* Returns the current iconStatus */
  public int getIconStatus() {
    return iconStatus;
  }

  public boolean getIsBasedOnUnderlyingRedundancy() {
    return IsBasedOnUnderlyingRedundancy;
  }

  public String getManufacturer() {
    return Manufacturer;
  }

  public int getMaxMediaSize() {
    return MaxMediaSize;
  }

  public boolean getMediaIsLocked() {
    return MediaIsLocked;
  }

  /*
   * Boolean indicating whether the media is pressent in the device
   */
  public boolean getMediaPresent() {
    return MediaPresent;
  }

  public void getMediaPresent(LSIHashData hData) {
    CIMInstance mediaInst = null, storageInst = null;
    Iterator iter = null;
    CIMProperty Prop1 = null, Prop2 = null;
    UnsignedInt64 bytes, blocks;
    UnsignedInt16 temp;

    // Wait for the media present list to finish downloading
    synchronized (hData.getDeviceCache().getMediaPresentLock()) {
      while (hData.getDeviceCache().getEnumMediaPresent() == null) {
        try {
          hData.getDeviceCache().getMediaPresentLock().wait();
        } catch (InterruptedException e) {
          // ignore
        }
      }
    } // synchronized (MediaPresentLock)
    
    // Wait for the storage extent instances to finish downloading
    synchronized (hData.getDeviceCache().getStorageExtentLock()) {
      while (hData.getDeviceCache().getInstStorageExtent() == null) {
        try {
          hData.getDeviceCache().getStorageExtentLock().wait();
        } catch (InterruptedException e) {
          // ignore
        }
      }
    } // synchronized (StorageExtentLock)
    
    // Do we know this item?
    if (!medPresDiscovered) {
      iter = hData.getDeviceCache().getInstMediaPresent().iterator();
      MediaPresent = false;
      
      while (iter.hasNext()) {
        mediaInst = (CIMInstance) iter.next();

        /* Get the Antecedent key from the MediaPresent instance 
         * and compare it with the device keys */
        Prop1 = mediaInst.getProperty("Antecedent");

        if (LSIUtil.getKeyValues(DeviceKeys).containsAll(
                                                         LSIUtil.getKeyValues(LSIUtil.getKeyPairs(
                                                                                                  Prop1.getValue().getValue()
                                                                                                      .toString())))) {

          MediaPresent = true;

          Prop1 = mediaInst.getProperty("FixedMedia");
          if (Prop1.getValue() != null && Prop1.getValue().getValue() != null)
            FixedMedia = (Boolean) Prop1.getValue().getValue();

          // Get the Dependent property of the MediaPresent instance to obtain
          // the StorageExtent that corresponds to the media present
          Prop1 = mediaInst.getProperty("Dependent");
          
          // Iterate through the list to obtain the corresponding StorageExtent
          Iterator iter2 = hData.getDeviceCache().getInstStorageExtent().iterator();
          storageInst = null;
          while (iter2.hasNext()) {
            storageInst = (CIMInstance) iter2.next();

            // Compare the key of the storage extent to the dependent key of the MediaPresent instance
            if (LSIUtil.getKeyValues(storageInst.getKeyValuePairs()).containsAll(
                                                                                 LSIUtil.getKeyValues(LSIUtil.getKeyPairs(
                                                                                                                          Prop1.getValue().getValue()
                                                                                                                              .toString())))) {

              // Get the data organization
              Prop2 = storageInst.getProperty("DataOrganization");
              if (Prop2.getValue() != null && Prop2.getValue().getValue() != null) {
                temp = (UnsignedInt16) Prop2.getValue().getValue();
                DataOrganization = datOrg[temp.intValue()];
              }

              // Get the access type
              Prop2 = storageInst.getProperty("Access");
              if (Prop2.getValue() != null && Prop2.getValue().getValue() != null) {
                temp = (UnsignedInt16) Prop2.getValue().getValue();
                Access = accList[temp.intValue()];
              }

              // Get the BlockSize property
              Prop2 = storageInst.getProperty("BlockSize");
              if (Prop2.getValue() != null && Prop2.getValue().getValue() != null) {
                bytes = (UnsignedInt64) Prop2.getValue().getValue();
                BlockSize = bytes.longValue();
              }

              // Get the NumberOfBlocks property
              Prop2 = storageInst.getProperty("NumberOfBlocks");
              if (Prop2.getValue() != null && Prop2.getValue().getValue() != null) {
                blocks = (UnsignedInt64) Prop2.getValue().getValue();
                NumberOfBlocks = blocks.longValue();
              }

              // Get IsBasedOnUnderlyingRedundancy
              Prop2 = storageInst.getProperty("IsBasedOnUnderlyingRedundancy");
              if (Prop2.getValue() != null && Prop2.getValue().getValue() != null) {
                IsBasedOnUnderlyingRedundancy = (Boolean) Prop2.getValue().getValue();
              }

              // Get SequentialAccess
              Prop2 = storageInst.getProperty("SequentialAccess");
              if (Prop2.getValue() != null && Prop2.getValue().getValue() != null) {
                SequentialAccess = (Boolean) Prop2.getValue().getValue();
              }
              break;

            } //if (storageInst.getKeyList())
          } // (while (iter2.hasNext() != null))
        } // (if (mediaInst.getKeyList()))
      } // while (iter.hasNext())
    } // if (!medPresDiscovered)
    
    medPresDiscovered = true;
    return;
  }

  public String getName() {
    return Name;
  }

  public int getNegotiatedDataWidth() {
    return NegotiatedDataWidth;
  }

  public long getNegotiatedSpeed() {
    return NegotiatedSpeed;
  }

  public long getNumberOfBlocks() {
    return NumberOfBlocks;
  }

  public String getPartNumber() {
    return PartNumber;
  }

  public void getPhysicalComponent(LSIHashData hData) {
    CIMInstance realizesInst = null,
         physInst = null;
    Iterator iter = null;
    CIMProperty Prop1 = null, Prop2 = null;

    // Wait for the PhysicalComponent instances to finish downloading
    synchronized (hData.getSoftwareCache().getPhysicalComponentLock()) {
      while (hData.getSoftwareCache().getInstPhysicalComponent() == null) {
        try {
          hData.getSoftwareCache().getPhysicalComponentLock().wait();
        } catch (InterruptedException e) {
          // ignore
        }
      }
    } // synchronized (PhysicalComponentLock)

    // Wait for the Realizes instances to finish downloading
    synchronized (hData.getSoftwareCache().getRealizesLock()) {
      while (hData.getSoftwareCache().getInstRealizes() == null) {
        try {
          hData.getSoftwareCache().getRealizesLock().wait();
        } catch (InterruptedException e) {
          // ignore
        }
      }
    } // synchronized (RealizesLock)

    // Do we know this item?
    if (!physCompDiscovered) {
      iter = hData.getSoftwareCache().getInstRealizes().iterator();

      while (iter.hasNext()) {
        realizesInst = (CIMInstance) iter.next();
        Prop1 = realizesInst.getProperty("Dependent");

        if (LSIUtil.getKeyValues(DeviceKeys).containsAll(
                                                         LSIUtil.getKeyValues(LSIUtil.getKeyPairs(
                                                                                                  Prop1.getValue().getValue()
                                                                                                      .toString())))) {

          Iterator iter2 = hData.getSoftwareCache().getInstPhysicalComponent().iterator();

          // Get the physical package Antecedent
          Prop1 = realizesInst.getProperty("Antecedent");

          // Iterate through the physical components to find the one this instance refers to
          physInst = null;
          while (iter2.hasNext()) {
            physInst = (CIMInstance) iter2.next();
            if (LSIUtil.getKeyValues(LSIUtil.getKeyPairs(Prop1.getValue().toString())).containsAll(
                                                                                                   LSIUtil.getKeyValues(physInst.getKeyValuePairs()))) {

              // Get Manufacturer
              Prop2 = physInst.getProperty("Manufacturer");
              if (Prop2.getValue() != null && Prop2.getValue().getValue() != null)
                Manufacturer = Prop2.getValue().getValue().toString();

              // Get SerialNumber
              Prop2 = physInst.getProperty("SerialNumber");
              if (Prop2.getValue() != null && Prop2.getValue().getValue() != null) {
                // strip out leading and trailing spaces
                SerialNumber = Prop2.getValue().getValue().toString();
                SerialNumber = SerialNumber.trim();
              }

              // Get Version
              Prop2 = physInst.getProperty("Version");
              if (Prop2.getValue() != null && Prop2.getValue().getValue() != null)
                Version = Prop2.getValue().getValue().toString();

              // Get PartNumber
              Prop2 = physInst.getProperty("PartNumber");
              if (Prop2.getValue() != null && Prop2.getValue().getValue() != null)
                PartNumber = Prop2.getValue().getValue().toString();

              // Get Removable
              Prop2 = physInst.getProperty("Removable");
              if (Prop2.getValue() != null && Prop2.getValue().getValue() != null)
                Removable = (Boolean) Prop2.getValue().getValue();
              break;
            }
          } // while (iter2.hasNext())
        }
      } // while (iter.hasNext())
    } // if (!physCompDiscovered)

    physCompDiscovered = true;
    return;
  }

  public Vector getPowerManagementCapabilities() {
    return PowerManagementCapabilities;
  }

  public boolean getPowerManagementSupported() {
    return PowerManagementSupported;
  }

  public String getProtoName() {
    return ProtoName;
  }

  public String getProtoNameFormat() {
    return ProtoNameFormat;
  }

  public String getProtoOtherTypeDescription() {
    return ProtoOtherTypeDescription;
  }

  public String getProtoProtocolType() {
    return ProtoProtocolType;
  }

  public boolean getRemovable() {
    return Removable;
  }

  public int getSCSIInitiatorId() {
    return SCSIInitiatorId;
  }

  public void getSCSIInterface(LSIHashData hData) {
    /* LSI_SCSIInterface properties */
    CIMProperty Prop = null;

    UnsignedInt32 scsiId = null;

    UnsignedInt64 speed = null, temp64 = null;

    UnsignedInt32 temp32 = null;

    // retrieve the SCSI interface information
    CIMInstance SCSIInst = null;
    Iterator iter = null;

    // Wait for the SCSI interface instances to finish downloading
    synchronized (hData.getDeviceCache().getSCSIInterfaceLock()) {
      while (hData.getDeviceCache().getEnumSCSIInterface() == null) {
        try {
          hData.getDeviceCache().getSCSIInterfaceLock().wait();
        } catch (InterruptedException e) {
          // ignore
        }
      }
    } // synchronized (SCSIInterfaceLock)

    // Do we know this item?
    if (!scsiIntDiscovered) {
      iter = hData.getDeviceCache().getInstSCSIInterface().iterator();
      while (iter.hasNext()) {
        SCSIInst = (CIMInstance) iter.next();

        // Get the Dependent key for the SCSI
        Prop = SCSIInst.getProperty("Dependent");

        // Compare the dependent key with the device key
        if (LSIUtil.getKeyValues(DeviceKeys).containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(Prop.getValue().getValue().toString())))) {

          // Get the InitiatorId property
          Prop = SCSIInst.getProperty("InitiatorId");
          if (Prop.getValue() != null && Prop.getValue().getValue() != null) {
            scsiId = (UnsignedInt32) Prop.getValue().getValue();
            SCSIInitiatorId = scsiId.intValue();
          }

          // Get the BusId property
          Prop = SCSIInst.getProperty("BusId");
          if (Prop.getValue() != null && Prop.getValue().getValue() != null) {
            scsiId = (UnsignedInt32) Prop.getValue().getValue();
            SCSITargetBus = scsiId.intValue();
          }

          // Get the TargetId property
          Prop = SCSIInst.getProperty("TargetId");
          if (Prop.getValue() != null && Prop.getValue().getValue() != null) {
            scsiId = (UnsignedInt32) Prop.getValue().getValue();
            SCSITargetId = scsiId.intValue();
          }

          // Get the Target LUN
          Prop = SCSIInst.getProperty("TargetLun");
          if (Prop.getValue() != null && Prop.getValue().getValue() != null) {
            temp64 = (UnsignedInt64) Prop.getValue().getValue();
            SCSITargetLun = temp64.intValue();
          }

          // Get the SCSI signal information
          Prop = SCSIInst.getProperty("SCSISignal");
          if (Prop.getValue() != null && Prop.getValue().getValue() != null)
            SCSISignal = Prop.getValue().getValue().toString();

          // Get the Negotiated Speed
          Prop = SCSIInst.getProperty("NegotiatedSpeed");
          if (Prop.getValue() != null && Prop.getValue().getValue() != null) {
            speed = (UnsignedInt64) Prop.getValue().getValue();
            NegotiatedSpeed = speed.longValue();
          }

          // Get NegotiatedDatawidth
          Prop = SCSIInst.getProperty("NegotiatedDataWidth");
          if (Prop.getValue() != null && Prop.getValue().getValue() != null) {
            temp32 = (UnsignedInt32) Prop.getValue().getValue();
            NegotiatedDataWidth = temp32.intValue();
          }

          // Get AccessState
          Prop = SCSIInst.getProperty("AccessState");
          if (Prop.getValue() != null && Prop.getValue().getValue() != null)
            AccessState = Prop.getValue().getValue().toString();
          break;
        }
      } // while (iter.hasNext())
    } // if (!scsiIntDiscovered)

    scsiIntDiscovered = true;
    return;
  }

  public String getSCSISignal() {
    return SCSISignal;
  }

  public int getSCSITargetBus() {
    return SCSITargetBus;
  }

  public int getSCSITargetId() {
    return SCSITargetId;
  }

  public int getSCSITargetLun() {
    return SCSITargetLun;
  }

  public boolean getSequentialAccess() {
    return SequentialAccess;
  }

  public String getSerialNumber() {
    return SerialNumber;
  }

  /**
   * Get method Status <p> String indicating the current status of the object 
   */
  public String getStatus() {
    return Status;
  }

  public String getStatusInfo() {
    return StatusInfo;
  }

  public String getSystemCreationClassName() {
    return SystemCreationClassName;
  }

  public String getSystemName() {
    return SystemName;
  }

  public String getVersion() {
    return Version;
  }

  // Set the BlockSize 
  public void setBlockSize(long size) {
    BlockSize = size;
  }

  /* Sets method for the device iconStatus */
  public void setIconStatus(int status) {
    this.iconStatus = status;
  }

  /* Sets method for MediaPresent */
  public void setMediaPresent(boolean mPres) {
    MediaPresent = mPres;
  }

  // Set the Number of Blocks
  public void setNumberOfBlocks(long blocks) {
    NumberOfBlocks = blocks;
  }

  // Set the Status
  public void setStatus(String stat) {
    Status = stat;
  }
  
  /**
   * Default constructor
   */
  public LSIDevice() {

    Network = new ArrayList();

    Ports = new ArrayList();

    DeviceKeys = new Vector();

    Capabilities = new Vector();

    PowerManagementCapabilities = new Vector();    

    devDiscovered = false;

    medPresDiscovered = false;

    scsiIntDiscovered = false;

    physCompDiscovered = false;
  }

  static {
    DeviceTypes.put("LSI_AlarmDevice", String.valueOf(LSIALARMDEVICE));
    DeviceTypes.put("LSI_CDROMDrive", String.valueOf(LSICDROMDRIVE));
    DeviceTypes.put("LSI_CollectionOfEnclosureComponents", String.valueOf(LSIENCLOSURECOLLECTION));
    DeviceTypes.put("LSI_DiskDrive", String.valueOf(LSIDISKDRIVE));
    DeviceTypes.put("LSI_DVDDrive", String.valueOf(LSIDVDDRIVE));
    DeviceTypes.put("LSI_Fan", String.valueOf(LSIFAN));
    DeviceTypes.put("LSI_MagnetoOpticalDrive", String.valueOf(LSIMAGNETOOPTICALDRIVE));
    DeviceTypes.put("LSI_NumericSensor", String.valueOf(LSINUMERICSENSOR));
    DeviceTypes.put("LSI_PowerSupply", String.valueOf(LSIPOWERSUPPLY));
    DeviceTypes.put("LSI_SafteProcessorDevice", String.valueOf(LSISAFTEPROCESSORDEVICE));
    DeviceTypes.put("LSI_TapeDrive", String.valueOf(LSITAPEDRIVE));
    DeviceTypes.put("LSI_WORMDrive", String.valueOf(LSIWORMDRIVE));
  }
  
  static {
    // Strings for the Capabilities property
    capStrings = new String[] { resMessageBundle.getString("Status1"),
        resMessageBundle.getString("Capability_String1"),
        resMessageBundle.getString("Capability_String2"),
        resMessageBundle.getString("Capability_String3"),
        resMessageBundle.getString("Capability_String4"),
        resMessageBundle.getString("Capability_String5"),
        resMessageBundle.getString("Capability_String6"),
        resMessageBundle.getString("Capability_String7"),
        resMessageBundle.getString("Capability_String8"),
        resMessageBundle.getString("Capability_String9"),
        resMessageBundle.getString("Capability_String10"),
        resMessageBundle.getString("Capability_String11"),
        resMessageBundle.getString("Capability_String12")
    };
    secur = new String[] { "Not Used", "Other", "Unknown", "None", "Read Only", "Locked Out",
        "Boot Bypass", "Boot Bypass and Read Only" };

    /* Power Managment Capabilities strings setting */
    pwrCapStrings = new String[] { "Unknown", // 0
        "Not Supported", // 1
        "Disabled", // 2
        "Enabled", // 3
        "Power Saving Modes Entered Automatically", // 4
        "Power State Settable", // 5
        "Power Cycling Supported", // 6
        "Timed Power On Supported" // 7
    };

    /* Availability strings setting */
    availStrings = new String[] { resMessageBundle.getString("Availability_String1"),
        resMessageBundle.getString("Capability_String1"),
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
        resMessageBundle.getString("Availability_String17")
    };

    /* Status Information strings setting */
    statStrings = new String[] { resMessageBundle.getString("Capability_String1"),
        resMessageBundle.getString("Status1"),
        resMessageBundle.getString("Status15"),
        resMessageBundle.getString("Status16"),
        resMessageBundle.getString("Availability_String4")
    };

    /* Managment Status strings setting */
    mStatStrings = new String[] { "OK", // 0
        "Error", // 1
        "Degraded", // 2
        "Unknown", // 3
        "Pred Fail", // 4
        "Starting", // 5
        "Stopping", // 6
        "Service", // 7
        "Stressed", // 8
        "NonRecover" // 9
    };

    /* Data Organization strings setting */
    datOrg = new String[] { resMessageBundle.getString("Capability_String1"),
        resMessageBundle.getString("Status1"),
        resMessageBundle.getString("DataOrganization_String1"),
        resMessageBundle.getString("DataOrganization_String2"),
        resMessageBundle.getString("DataOrganization_String3")
    };

    /* Access strings setting */
    accList = new String[] { resMessageBundle.getString("Status1"),
        resMessageBundle.getString("AccessList_String1"),
        resMessageBundle.getString("AccessList_String2"),
        resMessageBundle.getString("AccessList_String3"),
        resMessageBundle.getString("AccessList_String4")
    };
  }
}
