/*
 * Holds the state of one storage enclosure: element counts, firmware versions, status codes and
 * the per-element objects for power supplies, temperature sensors, cooling fans and buzzers.
 * Callers set the counts first, then call createEnclosedObjects and createIdBuffer, which size the
 * element lists and the SCSI ID array from those counts. The per-element setters and getters then
 * index into those lists by zero-based position. Status values are kept as int codes and turned
 * into display text through the shared static status map, which LsiPowerElement also reads.
 */
package com.jalrifen.provider.system;

import com.jalrifen.provider.discovery.CimInitializer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class provides a means to represent an enclosure.
 */

public class LsiEnclosure
{
    /**
     * Element type codes. They overlap in value with the status codes below (SCSIDevice and OK are
     * both 1), so what a raw int means depends on where it is stored.
     */
    public static final int SCSIDevice   = 1;
    public static final int PowerSupply  = 2;
    public static final int CoolingFan   = 3;
    public static final int TempSensor   = 4;
    public static final int Buzzer       = 6;
    public static final int Electronics  = 7;
    public static final int Unknown    = 8;

    /**
     * Alarm and threshold command codes, numbered 0 to 9, in a separate number space from the
     * element types and the statuses.
     */
    public static final int ENABLEALARM           = 0;
    public static final int DISABLEALARM          = 1;
    public static final int CHANGETHRESHOLDLIMITS = 2;
    public static final int SETCRITSYSTEMBYTE     = 3;
    public static final int SETNONCRITSYSTEMBYTE  = 4;
    public static final int SETUNRECOVSYSTEMBYTE  = 5;
    public static final int SETMUTEALARMBIT       = 6;
    public static final int RESETMUTEALARMBIT     = 7;
    public static final int SETCRITALARMBIT       = 8;
    public static final int RESETCRITALARMBIT     = 9;

    // Variables below belong to enclosure
    // Status for elements in the enclosure
    public static final int UNSUPPORTED   = 0x00;
    /**
     * Each status code from UNSUPPORTED (0x00) through POWERDOWN (0x08) has an entry in the static
     * display map at the end of the class, so each converts to text; any other value makes the
     * status getters return null.
     */
    public static final int OK            = 0x01;
    public static final int CRITICAL      = 0x02;
    public static final int NONCRITICAL   = 0x03;
    public static final int UNRECOVERABLE = 0x04;
    public static final int NOTINSTALLED  = 0x05;
    public static final int UNKNOWN       = 0x06;
    public static final int NOTAVAILABLE  = 0x07;
    public static final int POWERDOWN     = 0x08;

    /**
     * These counts set the list capacities and loop bounds in createEnclosedObjects,
     * createIdBuffer, isEnclosureDiskDrive and setAllControlElementsStatus, so changing one after
     * those calls leaves the count and its list out of step.
     */
    private int numberOfSCSIDevices;
    private int numberOfPowerSupplies;
    private int numberOfCoolingFans;
    private int numberOfTempSensors;
    private int numberOfBuzzers;
    private int numberOfElectronics;

    private String kernelFirmwareVersion;
    private String applnFirmwareVersion;
    /**
     * Left at the int default 0 until set, so getOverAllEnclosureStatus reports "Unsupported"
     * before the first update, while the per-type statuses below start as NOTAVAILABLE and read
     * "Not Available".
     */
    private int overAllEnclosureStatus;
    private int overAllSCSIDeviceStatus = LsiEnclosure.NOTAVAILABLE;
    private int overAllPowerSupplyStatus = LsiEnclosure.NOTAVAILABLE;
    private int overAllCoolingFanStatus = LsiEnclosure.NOTAVAILABLE;
    private int overAllTempSensorStatus = LsiEnclosure.NOTAVAILABLE;
    private int overAllElectronicsStatus = LsiEnclosure.NOTAVAILABLE;
    private int overAllBuzzerStatus = LsiEnclosure.NOTAVAILABLE;

    /**
     * These lists stay null until createEnclosedObjects runs, so any element getter or setter
     * called before that throws NullPointerException.
     */
    private ArrayList powerElementObjects;
    private ArrayList coolingElementObjects;
    private ArrayList tempElementObjects;
    private ArrayList scsiDeviceObjects;
    private int electronicsStatus;
    private ArrayList buzzerObjects;
    /**
     * Six slots, indexed 0 to 5 by setElementTypeOrder and getElementTypeOrder; any other position
     * throws ArrayIndexOutOfBoundsException.
     */
    private int[] elemTypeOrder = new int[6];
    /**
     * One byte per SCSI device, allocated by createIdBuffer, filled by setScsiID and searched by
     * isEnclosureDiskDrive.
     */
    private byte[] scsiID;

    /**
     * Builds the element objects from the current counts, so the setNumberOf calls must come
     * first; calling it again replaces every list and drops earlier element state. Each name joins
     * the enclosure name, a type label and the zero-based position, e.g. enclosure "E1" with two
     * supplies gives "E1: PSU - 0" and "E1: PSU - 1". A null enclosureName is appended as "null",
     * and a negative count makes the ArrayList constructor throw IllegalArgumentException. The
     * SCSI device list is created empty.
     */
    public void createEnclosedObjects(String enclosureName)
    {

        powerElementObjects = new ArrayList(numberOfPowerSupplies);
        tempElementObjects = new ArrayList(numberOfTempSensors);
        coolingElementObjects = new ArrayList(numberOfCoolingFans);
        scsiDeviceObjects = new ArrayList(numberOfSCSIDevices);
        buzzerObjects = new ArrayList(numberOfBuzzers);

        for (int position = 0; position < numberOfPowerSupplies; position++)
        {
            StringBuffer elementString = new StringBuffer();
            elementString.append(enclosureName);
            elementString.append(": PSU - ");
            elementString.append(position);
            LsiPowerElement powerSupply = new LsiPowerElement(elementString.toString());

            // Positions run upward from 0, so adding at index position appends at the end, and the
            // list index equals the element number the setters take.
            powerElementObjects.add(position, powerSupply);
        }

        for (int position = 0; position < numberOfTempSensors; position++)
        {
            StringBuffer sensorString = new StringBuffer();
            sensorString.append(enclosureName);
            sensorString.append(": Sensor - ");
            sensorString.append(position);
            LsiSensorElement sensor = new LsiSensorElement(sensorString.toString());

            tempElementObjects.add(position, sensor);
        }

        for (int position = 0; position < numberOfCoolingFans; position++)
        {
            StringBuffer fanString = new StringBuffer();
            fanString.append(enclosureName);
            fanString.append(": Fan - ");
            fanString.append(position);
            LsiCoolingElement coolingFan = new LsiCoolingElement(fanString.toString());

            coolingElementObjects.add(position, coolingFan);
        }

        for (int position = 0; position < numberOfBuzzers; position++)
        {
            StringBuffer buzzerString = new StringBuffer();
            buzzerString.append(enclosureName);
            buzzerString.append(": Buzzer - ");
            buzzerString.append(position);
            LsiBuzzerElement buzzer = new LsiBuzzerElement(buzzerString.toString());

            buzzerObjects.add(position, buzzer);
        }
    }

    /**
     * Must run after setNumberOfSCSIDevices; a later change of that count does not resize the
     * array, and a count of zero gives an empty array for which isEnclosureDiskDrive returns
     * false.
     */
    public void createIdBuffer()
    {
        scsiID = new byte[getNumberOfSCSIDevices()];

    }


    public String getApplnFirmwareVersion()
    {
        return applnFirmwareVersion;
    }


    /**
     * The position is the zero-based index from createEnclosedObjects; a value outside 0 to count
     * minus 1 throws IndexOutOfBoundsException, and the same holds for the other ID and object
     * getters.
     */
    public String getBuzzerID(int position)
    {
        return ((LsiBuzzerElement)buzzerObjects.get(position)).getWwid();
    }

    public LsiBuzzerElement getBuzzerObject(int index)
    {
        return (LsiBuzzerElement)buzzerObjects.get(index);
    }

    public String getCoolingFanID(int position)
    {
        return ((LsiCoolingElement)coolingElementObjects.get(position)).getWwid();
    }

    public LsiCoolingElement getCoolingFanObject(int index)
    {
        return (LsiCoolingElement)coolingElementObjects.get(index);
    }

    /**
     * Looks the int code up in the static map; electronicsStatus starts at 0, so this returns
     * "Unsupported" before any set, and a code with no entry returns null.
     */
    public String getElectronicsStatus()
    {
        return (String)dellStatusStrings.get(new Integer(electronicsStatus));
    }

    public int getElementTypeOrder(int position)
    {
        return elemTypeOrder[position];
    }

    public String getKernelFirmwareVersion()
    {
        return kernelFirmwareVersion;
    }

    public int getNumberOfBuzzers()
    {
        return numberOfBuzzers;
    }

    public int getNumberOfCoolingFans()
    {
        return numberOfCoolingFans;
    }

    public int getNumberOfElectronics()
    {
        return numberOfElectronics;
    }

    public int getNumberOfPowerSupplies()
    {
        return numberOfPowerSupplies;
    }

    public int getNumberOfSCSIDevices()
    {
        return numberOfSCSIDevices;
    }

    public int getNumberOfTempSensors()
    {
        return numberOfTempSensors;
    }

    /**
     * Each overall-status getter maps its code through the static display map; a code with no
     * entry yields null rather than an exception.
     */
    public String getOverAllBuzzerStatus()
    {
        return (String)dellStatusStrings.get(new Integer(overAllBuzzerStatus));
    }

    public String getOverAllCoolingFanStatus()
    {
        return (String)dellStatusStrings.get(new Integer(overAllCoolingFanStatus));
    }

    public String getOverAllElectronicsStatus()
    {
        return (String)dellStatusStrings.get(new Integer(overAllElectronicsStatus));
    }

    public String getOverAllEnclosureStatus()
    {
        return (String)dellStatusStrings.get(new Integer(overAllEnclosureStatus));
    }

    public String getOverAllPowerSupplyStatus()
    {
        return (String)dellStatusStrings.get(new Integer(overAllPowerSupplyStatus));
    }

    public String getOverAllSCSIDeviceStatus()
    {
        return (String)dellStatusStrings.get(new Integer(overAllSCSIDeviceStatus));
    }

    public String getOverAllTempSensorStatus()
    {
        return (String)dellStatusStrings.get(new Integer(overAllTempSensorStatus));
    }

    public String getPowerSupplyID(int position)
    {
        return ((LsiPowerElement)powerElementObjects.get(position)).getWwid();
    }

    public LsiPowerElement getPowerSupplyObject(int index)
    {
        return ((LsiPowerElement)powerElementObjects.get(index));
    }

    /**
     * Returns the field itself, so writes made through the returned array change what
     * isEnclosureDiskDrive sees.
     */
    public byte[] getScsiIDs()
    {
        return scsiID;
    }

    public String getTempSensorID(int position)
    {
        return ((LsiSensorElement)tempElementObjects.get(position)).getWwid();
    }

    public LsiSensorElement getTempSensorObject(int index)
    {
        return (LsiSensorElement)tempElementObjects.get(index);
    }

    /**
     * Scans the first numberOfSCSIDevices entries of the ID buffer in order and stops at the first
     * match. It needs createIdBuffer to have run with the same count. Each byte is widened to int
     * for the comparison, e.g. a stored byte 5 matches scsiId 5.
     */
    public boolean isEnclosureDiskDrive(int scsiId)
    {
        boolean IsEnclosureDiskDrive = false;
        for (int indexSCSIDevice = 0; indexSCSIDevice < getNumberOfSCSIDevices(); indexSCSIDevice++)
        {
            if (scsiID[indexSCSIDevice] == scsiId)
            {
                IsEnclosureDiskDrive = true;
                break;
                //exit for loop
            }
        }

        return IsEnclosureDiskDrive;
    }

    /**
     * Puts the enclosure into a no-data state. The enclosure and electronics codes become
     * NOTAVAILABLE; each sensor gets NOTAVAILABLE and temperature 0, each fan NOTAVAILABLE and
     * speed 0, each power supply NOTAVAILABLE, and each buzzer has its critical flag set to 0. The
     * per-type overall statuses and the buzzer status and mute flags keep their values. When any
     * count is above zero, createEnclosedObjects must have run first.
     */
    public void setAllControlElementsStatus()
    {
        // Debug trace only, gated by the global flag in CimInitializer.
        if (CimInitializer.PrintDebug == true)
        {
            System.out.println("Setting control elements' status to NotAvailable");
        }

        setOverAllEnclosureStatus(LsiEnclosure.NOTAVAILABLE);
        setElectronicsStatus(LsiEnclosure.NOTAVAILABLE);

        for(int sensor = 0; sensor < getNumberOfTempSensors(); sensor++)
        {
            setTempSensorStatus(sensor, LsiEnclosure.NOTAVAILABLE);
            setSensorTemperature(sensor, 0);
        }

        for(int fan = 0; fan < getNumberOfCoolingFans(); fan++)
        {
            setCoolingFanStatus(fan,LsiEnclosure.NOTAVAILABLE);
            setCoolingFanSpeed(fan, 0);
        }

        for(int supply = 0; supply < getNumberOfPowerSupplies(); supply++)
        {
            setPowerSupplyStatus(supply, LsiEnclosure.NOTAVAILABLE);
        }

        for(int buzzer = 0; buzzer < getNumberOfBuzzers(); buzzer++)
        {
            setBuzzerCritical(buzzer, 0);
        }
    }

    public void setApplnFirmwareVersion(String newApplnFirmwareVersion)
    {
        applnFirmwareVersion = newApplnFirmwareVersion;
    }

    /**
     * Fan numbers index the list built by createEnclosedObjects. This and each sensor, power and
     * buzzer setter below forwards to the element object and throws IndexOutOfBoundsException for
     * a number outside 0 to count minus 1.
     */
    public void setCoolingFanSpeed(int coolingFanNum, int coolingFanSpeed)
    {
        ((LsiCoolingElement)coolingElementObjects.get(coolingFanNum)).setSpeed(coolingFanSpeed);
    }

    public void setCoolingFanStatus(int coolingFanNum, int fanStatus)
    {
        ((LsiCoolingElement)coolingElementObjects.get(coolingFanNum)).setStatus(fanStatus);
    }

    public void setElectronicsStatus(int newElectronicsStatus)
    {
        electronicsStatus = newElectronicsStatus;
    }

    /**
     * The position must be 0 to 5, the size of elemTypeOrder.
     */
    public void setElementTypeOrder(int position, int elementTypeOrder)
    {
        elemTypeOrder[position] = elementTypeOrder;
    }

    public void setKernelFirmwareVersion(String newKernelFirmwareVersion)
    {
        kernelFirmwareVersion = newKernelFirmwareVersion;
    }

    /**
     * The count setters only store the value; the lists and the ID buffer take the new size only
     * when createEnclosedObjects and createIdBuffer next run.
     */
    public void setNumberOfBuzzers(int newNumberOfBuzzers)
    {
        numberOfBuzzers = newNumberOfBuzzers;
    }

    public void setNumberOfCoolingFans(int newNumberOfCoolingFans)
    {
        numberOfCoolingFans =  newNumberOfCoolingFans;
    }

    public void setNumberOfElectronics(int newNumberOfElectronics)
    {
        numberOfElectronics = newNumberOfElectronics;
    }

    public void setNumberOfPowerSupplies(int newNumberOfPowerSupplies)
    {
        numberOfPowerSupplies = newNumberOfPowerSupplies;
    }

    public void setNumberOfSCSIDevices(int newNumberOfSCSIDevices)
    {
        numberOfSCSIDevices =  newNumberOfSCSIDevices;
    }

    public void setNumberOfTempSensors(int newNumberOfTempSensors)
    {
        numberOfTempSensors = newNumberOfTempSensors;
    }

    public void setOverAllBuzzerStatus(int newOverAllBuzzerStatus)
    {
        overAllBuzzerStatus = newOverAllBuzzerStatus;
    }

    public void setOverAllCoolingFanStatus(int newOverAllCoolingFanStatus)
    {
        overAllCoolingFanStatus = newOverAllCoolingFanStatus;
    }

    public void setOverAllElectronicsStatus(int newOverAllElectronicsStatus)
    {
        overAllElectronicsStatus = newOverAllElectronicsStatus;
    }

    public void setOverAllEnclosureStatus(int newOverAllEnclosureStatus)
    {
        overAllEnclosureStatus = newOverAllEnclosureStatus;
    }

    public void setOverAllPowerSupplyStatus(int newOverAllPowerSupplyStatus)
    {
        overAllPowerSupplyStatus = newOverAllPowerSupplyStatus;
    }

    public void setOverAllSCSIDeviceStatus(int newOverAllSCSIDeviceStatus)
    {
        overAllSCSIDeviceStatus = newOverAllSCSIDeviceStatus;
    }

    public void setOverAllTempSensorStatus(int newOverAllTempSensorStatus)
    {
        overAllTempSensorStatus = newOverAllTempSensorStatus;
    }

    public void setPowerSupplyStatus(int powerElementNum, int newPowerSupplyStatus)
    {
        ((LsiPowerElement)powerElementObjects.get(powerElementNum)).setStatus(newPowerSupplyStatus);
    }

    public void setSCSIDeviceStatus(int drive, int newSCSIDeviceStatus)
    {

    }

    /**
     * The index must be below the device count used when createIdBuffer last ran.
     */
    public void setScsiID(int index, byte newscsiID)
    {
        scsiID[index] = newscsiID;
    }

    public void setSensorTemperature(int temperatureSensorNum, int newSensorTemperature)
    {
        ((LsiSensorElement)tempElementObjects.get(temperatureSensorNum)).setTemperature(newSensorTemperature);
    }

    public void setTempSensorStatus(int temperatureSensorNum, int newTempSensorStatus)
    {
        ((LsiSensorElement)tempElementObjects.get(temperatureSensorNum)).setStatus(newTempSensorStatus);
    }


    /**
     * The int flag is passed through unchanged; setAllControlElementsStatus uses 0 to clear it.
     */
    public void setBuzzerCritical(int buzzerNum, int buzzerIsCritical)
    {
        ((LsiBuzzerElement)buzzerObjects.get(buzzerNum)).setCritical(buzzerIsCritical);
    }

    public void setBuzzerMuted(int buzzerNum, int buzzerIsMuted)
    {
        ((LsiBuzzerElement)buzzerObjects.get(buzzerNum)).setMuted(buzzerIsMuted);
    }

    public void setBuzzerStatus(int buzzerNum, int newBuzzerStatus)
    {
        ((LsiBuzzerElement)buzzerObjects.get(buzzerNum)).setStatus(newBuzzerStatus);
    }

    /**
     * Display strings for the element status codes
     */
    public static HashMap dellStatusStrings = new HashMap();

    static {
        // Filled once when the class loads, before any getter can run. LsiPowerElement reads the
        // same map, so changing an entry here changes the text for both classes.
        dellStatusStrings.put(new Integer(UNSUPPORTED), "Unsupported");
        dellStatusStrings.put(new Integer(OK), "Ok");
        dellStatusStrings.put(new Integer(CRITICAL), "Critical");
        dellStatusStrings.put(new Integer(NONCRITICAL), "Non-Critical");
        dellStatusStrings.put(new Integer(UNRECOVERABLE), "Unrecoverable");
        dellStatusStrings.put(new Integer(NOTINSTALLED), "Not Installed");
        dellStatusStrings.put(new Integer(UNKNOWN), "Unknown");
        dellStatusStrings.put(new Integer(NOTAVAILABLE), "Not Available");
        dellStatusStrings.put(new Integer(POWERDOWN), "Powerdown in progress ");
    }
}
