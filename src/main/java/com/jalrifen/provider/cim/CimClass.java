/*
 * Turns the adapters and targets held by CimInitializer.ThisSystem into CIM instances and object
 * paths, and finds them again from such instances. Enumeration walks ThisSystem.getAdapters(),
 * skips null slots, and filters each adapter or target by a selector constant. Depending on the
 * selector, it returns either the raw LsiAdapter/LsiTarget objects or new CIMInstances whose keys
 * come from setInstanceKeys. Lookups go the other way: they read a key property chosen by the
 * request's class name and search linearly by wwid, throwing LsiException when nothing matches.
 * Subclasses implement enumClass and getClassInstance and assign ClassName.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiEnclosure;
import com.jalrifen.provider.system.LsiFCAdapter;
import com.jalrifen.provider.system.LsiRealFCAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiTarget;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;

public abstract class CimClass {
    /**
     * Returned by getClassName; it is never assigned in this class, so each subclass must set it
     * or callers get null.
     */
    protected String ClassName;

    /**
     * Shared CIMDataType objects that subclasses reuse when building typed property values; of
     * these, only boolCdt is used in this class, for the key qualifier in setProviderQualifier.
     */
    protected CIMDataType uInt8Cdt  = new CIMDataType(1);
    protected CIMDataType uInt16Cdt = new CIMDataType(3);
    protected CIMDataType uInt32Cdt = new CIMDataType(5);
    protected CIMDataType sInt32Cdt = new CIMDataType(6);
    protected CIMDataType boolCdt   = new CIMDataType(10);
    protected CIMDataType stringCdt = new CIMDataType(9);
    protected CIMDataType stringArrCdt = new CIMDataType(29);
    protected CIMDataType uInt64Cdt = new CIMDataType(7);
    protected CIMDataType uInt16ArrCdt = new CIMDataType(23);
    protected CIMDataType referenceCdt = new CIMDataType(41);
    protected CIMDataType dateTimeCdt = new CIMDataType(13);

    /**
     * Selectors for enumAdapters. Some selectors yield raw LsiAdapter objects and others yield
     * CIMInstances, so each caller must know which kind its selector returns.
     * INTEL_SCSI_CONTROLLER and ALL_SCSI_CONTROLLERS apply the same non-FC filter.
     */
    protected static final int SCSI_PORTS_ON_FC = 0;
    protected static final int REAL_FC_PORTS = 1;
    protected static final int ALL_TOP_LEVEL_PORTS = 2;
    protected static final int ALL_LSIADAPTERS = 3;
    protected static final int ALL_FC_PORTS = 4;
    protected static final int VIRTUAL_FC_PORTS = 5;
    protected static final int ALL_REAL_LSIADAPTERS = 6;
    protected static final int VIRTUAL_FC_ADAPTERS = 7;
    protected static final int REAL_FC_ADAPTERS = 8;
    protected static final int ALL_REAL_PORTS = 9;
    protected static final int REAL_UNDER_VIRTUAL_ADAPTERS = 10;
    protected static final int ALL_TOP_LEVEL_FCADAPTERS = 11;
    protected static final int ALL_FC_ADAPTERS = 12;
    protected static final int INTEL_SCSI_CONTROLLER = 13;
    protected static final int ALL_SCSI_CONTROLLERS = 14;

    /**
     * Selectors for enumTargets; getTargetBasedInstance also uses them to choose the key property
     * and its value. TARGET_FC and TARGET_AA yield raw LsiTarget objects, and every other selector
     * yields CIMInstances.
     */
    protected static final int TARGET_CD = 0;
    protected static final int TARGET_WORM = 1;
    protected static final int TARGET_DISK = 2;
    protected static final int TARGET_TAPE = 3;
    protected static final int TARGET_DVD = 4;
    protected static final int TARGET_MAGOPT = 5;
    protected static final int TARGET_CHANGER = 6;
    protected static final int TARGET_PORTS = 7;
    protected static final int TARGET_FC = 8;
    protected static final int TARGET_MEDIA = 9;
    protected static final int TARGET_ALL_INST = 10;
    protected static final int TARGET_AA = 11;
    protected static final int TARGET_INTELDISKDRIVE = 12;
    protected static final int TARGET_PROCDEV = 13;

    /**
     * Filters the system's adapters by type. Cases that add ad return adapter objects; cases that
     * build cci return instances of cc keyed by the adapter wwid. A type with no matching case,
     * for example an unknown number, falls through the switch and yields an empty Vector.
     */
    protected Vector enumAdapters(CIMClass cc, int type) {
        String pk;

        // The key property depends on the requested class: Tag for physical components, Name for
        // protocol endpoints, and DeviceID for everything else. getAdapter(CIMInstance) reads the
        // same names back.
        if (cc.getName().equals("LSI_PhysicalComponent"))
            pk = "Tag";
        else if (cc.getName().equals("LSI_ProtocolEndpoint"))
            pk = "Name";
        else
            pk = "DeviceID";

        Vector ins = new Vector();

        ArrayList adArr = CimInitializer.ThisSystem.getAdapters();
        for (int i = 0; i < adArr.size(); i++) {
            LsiAdapter ad = (LsiAdapter)adArr.get(i);
            // The adapter list can hold null slots, which are skipped here before any getWwid
            // call.
            if (ad == null)
                continue;

            String wwid = ad.getWwid();
            if (ad != null) {
                switch (type) {
                // Despite the name, this returns LsiVirtualFCAdapter objects rather than
                // instances, which is the same result as VIRTUAL_FC_ADAPTERS.
                case SCSI_PORTS_ON_FC:
                    if ((ad instanceof LsiVirtualFCAdapter))
                        ins.add(ad);
                    break;

                case REAL_FC_PORTS:
                    if (ad instanceof LsiRealFCAdapter) {
                        CIMInstance cci = cc.newInstance();
                        setInstanceKeys(cc, cci, pk, wwid);
                        ins.add(cci);
                    }
                    break;

                case ALL_TOP_LEVEL_PORTS:
                    // Keeps every adapter except SCSI adapters and real FC adapters that are in a
                    // dual-path configuration. Virtual FC adapters and stand-alone real FC
                    // adapters pass.
                    if (!((ad instanceof LsiRealFCAdapter) &&
                            ((LsiRealFCAdapter)ad).inDualPathConfig()) &&
                          !((ad instanceof LsiSCSIAdapter))) {
                        CIMInstance cci = cc.newInstance();
                        setInstanceKeys(cc, cci, pk, wwid);
                        ins.add(cci);
                    }
                    break;

                case ALL_LSIADAPTERS:
                    ins.add(ad);
                    break;

                case ALL_FC_PORTS:
                    if (ad instanceof LsiFCAdapter) {
                        CIMInstance cci = cc.newInstance();
                        setInstanceKeys(cc, cci, pk, wwid);
                        ins.add(cci);
                    }
                    break;

                case VIRTUAL_FC_PORTS:
                    if (ad instanceof LsiVirtualFCAdapter) {
                        CIMInstance cci = cc.newInstance();
                        setInstanceKeys(cc, cci, pk, wwid);
                        ins.add(cci);
                    }
                    break;

                 case ALL_REAL_LSIADAPTERS:
                    if (!(ad instanceof LsiVirtualFCAdapter))
                        ins.add(ad);
                    break;

                case VIRTUAL_FC_ADAPTERS:
                    if (ad instanceof LsiVirtualFCAdapter) {
                        ins.add(ad);
                    }
                    break;

                case REAL_FC_ADAPTERS:
                    if (ad instanceof LsiRealFCAdapter) {
                        ins.add(ad);
                    }
                    break;

                case ALL_REAL_PORTS:
                    if (!(ad instanceof LsiVirtualFCAdapter)) {
                        CIMInstance cci = cc.newInstance();
                        setInstanceKeys(cc, cci, pk, wwid);
                        ins.add(cci);
                    }
                    break;

                case REAL_UNDER_VIRTUAL_ADAPTERS:
                    // This is the complement of the dual-path exclusion above: only real FC
                    // adapters in a dual-path configuration produce an instance.
                    if ((ad instanceof LsiRealFCAdapter) &&
                        ((LsiRealFCAdapter)ad).inDualPathConfig()) {
                        CIMInstance cci = cc.newInstance();
                        setInstanceKeys(cc, cci, pk, wwid);
                        ins.add(cci);
                    }
                    break;

                case ALL_TOP_LEVEL_FCADAPTERS:
                    // Real FC adapters in a dual-path configuration are deliberately dropped. All
                    // other FC adapters are added as adapter objects.
                    if ((ad instanceof LsiRealFCAdapter) &&
                        ((LsiRealFCAdapter)ad).inDualPathConfig()) {
                        // do nothing
                    }
                    else if (ad instanceof LsiFCAdapter) {
                        ins.add(ad);
                    }
                    break;

                case ALL_FC_ADAPTERS:
                    if (ad instanceof LsiFCAdapter) {
                        ins.add(ad);
                    }
                    break;

                case ALL_SCSI_CONTROLLERS:
                    if (!(ad instanceof LsiFCAdapter)) {
                        CIMInstance cci = cc.newInstance();
                        setInstanceKeys(cc, cci, pk, wwid);
                        ins.add(cci);
                    }
                    break;

                case INTEL_SCSI_CONTROLLER:
                    if (!(ad instanceof LsiFCAdapter)) {
                        CIMInstance cci = cc.newInstance();
                        setInstanceKeys(cc, cci, pk, wwid);
                        ins.add(cci);
                    }
                    break;
                }
            }
        }

        return ins;
    }


    public abstract Vector enumClass(CIMClass req, boolean getKeysOnly) throws CIMException;


    /**
     * Returns the LsiTarget objects on any adapter whose isProcessorDevice() is true. Unlike
     * enumTargets, it does not look at RAID physical targets.
     */
    protected Vector enumEnclosureTargets() {
        Vector ins = new Vector();

        ArrayList tl = new ArrayList();

        ArrayList adArr = CimInitializer.ThisSystem.getAdapters();
        for (int i = 0; i < adArr.size(); i++) {
            LsiAdapter ad = (LsiAdapter)adArr.get(i);
            if (ad == null)
                continue;

            // Iterates over a shallow copy of the adapter's target list, so the adapter's own list
            // is never read through a live iterator here.
            ArrayList ft = (ArrayList)ad.getTargets().clone();
            Iterator it = ft.iterator();
            while (it.hasNext()) {
                LsiTarget t = (LsiTarget)it.next();
                if (t.isProcessorDevice()) {
                    ins.add(t);
                }
            }
        }

        return ins;
    }


    /**
     * Gathers targets from every adapter, including the active and inactive RAID physicals of SCSI
     * adapters. It then maps each match to an instance of cc through getTargetBasedInstance, or
     * adds the raw target for TARGET_FC and TARGET_AA.
     */
    protected Vector enumTargets(CIMClass cc, int type) {
        Vector ins = new Vector();

        ArrayList tl = new ArrayList();

        ArrayList adArr = CimInitializer.ThisSystem.getAdapters();
        for (int i = 0; i < adArr.size(); i++) {
            LsiAdapter ad = (LsiAdapter)adArr.get(i);
            if (ad == null)
                continue;

            // The RAID physicals are appended to this clone, not to the list returned by
            // getTargets(), so the adapter's own target list is left unchanged.
            ArrayList ft = (ArrayList)ad.getTargets().clone();

            // Add Raid phys
            if (ad instanceof LsiSCSIAdapter) {
                ft.addAll(((LsiSCSIAdapter)ad).getRaidPhysTargets());
                ft.addAll(((LsiSCSIAdapter)ad).getInactiveRaidPhysTargets());
            }

            Iterator it = ft.iterator();
            while (it.hasNext()) {
                LsiTarget t = (LsiTarget)it.next();
                int devType = t.getDeviceType();
                switch (type) {
                case TARGET_CD:
                    // Include CD/DVD devices.
                    if (devType == LsiTarget.CDROM ||
                        devType == LsiTarget.CD) {
                        // Both CDROM and CD device types are reported under TARGET_CD, so they
                        // share the DeviceID key scheme.
                        ins.add(getTargetBasedInstance(cc, t, TARGET_CD));
                    }
                    break;

                case TARGET_WORM:
                    // Only requires a device of appropriate type.
                    if (devType == LsiTarget.WORM)
                        ins.add(getTargetBasedInstance(cc, t, type));
                    break;

                case TARGET_DISK:
                    // Requires a device of appropriate type.
                    if (devType == LsiTarget.DISKDRIVE)
                        ins.add(getTargetBasedInstance(cc, t, type));
                    break;

                case TARGET_TAPE:
                    // Requires a device of appropriate type.
                    if (devType == LsiTarget.TAPEDRIVE)
                        ins.add(getTargetBasedInstance(cc, t, type));
                    break;

                case TARGET_DVD:
                    // Requires a device of appropriate type.
                    if (devType == LsiTarget.DVD)
                        ins.add(getTargetBasedInstance(cc, t, type));
                    break;

                case TARGET_MAGOPT:
                    // Requires a device of appropriate type.
                    if (devType == LsiTarget.MAGOPTICAL)
                        ins.add(getTargetBasedInstance(cc, t, type));
                    break;

                case TARGET_CHANGER:
                    // Requires a device of appropriate type
                    if (devType == LsiTarget.CHANGERDEVICE)
                        ins.add(getTargetBasedInstance(cc, t, type));
                    break;

                case TARGET_PORTS:
                    // Target has ports.
                    if (t.getInitType() == LsiTarget.FC_INITIATOR)
                        ins.add(getTargetBasedInstance(cc, t, type));
                    break;

                case TARGET_FC:
                    // Target/LUN is exported over FC.
                    if (t.getInitType() == LsiTarget.FC_INITIATOR)
                        ins.add(t);
                    break;

                case TARGET_MEDIA:
                    // Requires media loaded in drive.
                    if (t.hasMediaPresent())
                        ins.add(getTargetBasedInstance(cc, t, type));
                    break;

                case TARGET_AA:
                    ins.add(t);
                    break;

                case TARGET_INTELDISKDRIVE:
                    // Requires a device of appropriate type.
                    if (devType == LsiTarget.DISKDRIVE)
                        ins.add(getTargetBasedInstance(cc, t, type));
                    break;

                case TARGET_PROCDEV:
                    // Requires a device of appropriate type.
                    if (devType == LsiTarget.PROCDEV)
                        ins.add(getTargetBasedInstance(cc, t, type));
                    break;

                case TARGET_ALL_INST:	/* Make instances on all CPs regardless of devicetype/mediapresence */
                    ins.add(getTargetBasedInstance(cc, t, type));
                    break;

                default:
                    break;
                }
            }

        }

        return ins;
    }

    /**
     * Linear search by exact wwid match over the non-null adapters; the first match wins. A null
     * wwid throws NullPointerException on the first non-null adapter, and no match throws
     * LsiException.
     */
    protected LsiAdapter getAdapter(String wwid) throws LsiException {
        ArrayList adArr = CimInitializer.ThisSystem.getAdapters();
        for (int i = 0; i < adArr.size(); i++) {
            LsiAdapter ad = (LsiAdapter)adArr.get(i);
            if (ad != null) {
                String tmpwwid = ad.getWwid();
                if ((wwid.equals(tmpwwid)))
                    return ad;
            }
        }

        throw new LsiException("Adapter " + wwid + " not found");
    }


    /**
     * Picks the key property from the request's class name, then searches like getAdapter(String).
     * Name is used for protocol endpoints, redundancy groups and extra-capacity groups, Tag for
     * physical components, and DeviceID otherwise.
     */
    protected LsiAdapter getAdapter(CIMInstance req) throws LsiException {
        CIMProperty cp;
        if (req.getClassName().equals("LSI_PhysicalComponent"))
            cp = req.getProperty("Tag");
        else if (req.getClassName().equals("LSI_ProtocolEndpoint") ||
                 req.getClassName().equals("LSI_StorageRedundancyGroup")  ||
                 req.getClassName().equals("LSI_ExtraCapacityGroup"))
            cp = req.getProperty("Name");
        else
             cp = req.getProperty("DeviceID");

        // The key value must be a String; the cast fails for any other value type.
        String wwid = (String)cp.getValue().getValue();
        ArrayList adArr = CimInitializer.ThisSystem.getAdapters();
        for (int i = 0; i < adArr.size(); i++) {
            LsiAdapter ad = (LsiAdapter)adArr.get(i);
            if (ad != null) {
                String tmpwwid = ad.getWwid();
                if ((wwid.equals(tmpwwid)))
                    return ad;
            }
        }

        throw new LsiException("Adapter " + wwid + " not found");
    }

    public  abstract CIMInstance getClassInstance(CIMObjectPath req,
        CIMClass cc) throws CIMException;

    public String getClassName() {
        return ClassName;
    }


    /**
     * Every enclosure-based instance is keyed by DeviceID, whatever class cc names.
     */
    protected CIMInstance getEnclosureBasedInstance(CIMClass cc, String kid) {
        CIMInstance cci = cc.newInstance();
        String keyName = "DeviceID";
        setInstanceKeys(cc, cci, keyName, kid);
        return cci;
    }

    // Parses key properties of the form Class.key1="v1",key2="v2"
    protected Vector getKeyProperties(String kp) {
        // Trace for kp = LSI_X.DeviceID="a1",SystemName="h": i1 first points past the dot, '='
        // ends the name DeviceID, and the quotes around a1 bound the value. The next comma search
        // starts at the closing quote, so a comma inside a value is not taken as a separator. When
        // no comma remains, indexOf returns -1 and the loop ends. A string without a dot, or with
        // the dot at index 0, yields no properties.
        CIMInstance ci = new CIMInstance();
        int i1 = kp.indexOf('.');

        while (i1 > 0) {
            i1++;
            int i2 = kp.indexOf('=', i1);

            String name = kp.substring(i1, i2);
            i2 = kp.indexOf('\"', i2);
            i2++;
            int i3 = kp.indexOf('\"', i2);

            String value = kp.substring(i2, i3);

            ci.setProperty(name, new CIMValue(value));
            i1 = kp.indexOf(',', i3);
        }

        // Marks every parsed property as a key before the property Vector is returned, so callers
        // get key-qualified properties.
        setProviderQualifier(ci);
        return ci.getProperties();
    }

    /**
     * Returns the String value of the first property named requestedKey, or null when none
     * matches. The value must be a String.
     */
    protected String getKeyValue(Vector p, String requestedKey)
        throws CIMException {
        for (int i = 0; i < p.size(); i++) {
            CIMProperty cp = (CIMProperty)p.get(i);
            if (requestedKey.equals(cp.getName())) {
                return (String)cp.getValue().getValue();
            }
        }

        return null;
    }

    /**
     * Builds the same four key properties that setInstanceKeys sets, but from a class name and key
     * instead of a CIMClass. It also places the path in the system namespace.
     */
    protected CIMObjectPath getObjectPath(String clsName, String kn, String kv) {
        CIMInstance ci = new CIMInstance();
        ci.setProperty("CreationClassName", new CIMValue(clsName));
        ci.setProperty("SystemCreationClassName",
            new CIMValue("CIM_UnitaryComputerSystem"));
        ci.setProperty("SystemName",
            new CIMValue(CimInitializer.ThisSystem.getHostName()));
        ci.setProperty(kn, new CIMValue(kv));

        CIMObjectPath co = new CIMObjectPath(clsName, ci.getProperties());
        co.setNameSpace(CimInitializer.ThisSystem.getNameSpace());

        return co;

    }

    /**
     * For each adapter, the ordinary targets are checked first. For a SCSI adapter, the clone is
     * then extended with active and inactive RAID physicals and walked again from the start, so
     * the ordinary targets are compared twice. All of one adapter's targets are checked before the
     * next adapter's.
     */
    protected LsiTarget getTarget(String wwid) throws LsiException {
        ArrayList adArr = CimInitializer.ThisSystem.getAdapters();
        for (int i = 0; i < adArr.size(); i++) {
            LsiAdapter ad = (LsiAdapter)adArr.get(i);
            if (ad == null)
                continue;

            ArrayList ft = (ArrayList)ad.getTargets().clone();
            Iterator it = ft.iterator();
            while (it.hasNext()) {
                LsiTarget t = (LsiTarget)it.next();
						  if (wwid.equals(t.getWwid())) {
							  return t;
						  }
            }

            if (ad instanceof LsiSCSIAdapter) {
              ft.addAll(((LsiSCSIAdapter)ad).getRaidPhysTargets());
              ft.addAll(((LsiSCSIAdapter)ad).getInactiveRaidPhysTargets());

              it = ft.iterator();
              while (it.hasNext()) {
                 LsiTarget t = (LsiTarget)it.next();
                 if (wwid.equals(t.getWwid())) {
                  return t;
                }
              }
            }
        }

        // Reached only when no ordinary or RAID physical target on any adapter has this wwid.
        throw new LsiException("Device " + wwid + " not found");
    }

    /**
     * Derives the target wwid from the request's key property, then searches exactly like
     * getTarget(String).
     */
    protected LsiTarget getTarget(CIMInstance req) throws LsiException {
        String wwid;

        if (req.getClassName().equals("LSI_PhysicalComponent"))
            wwid = (String)req.getProperty("Tag").getValue().getValue();
        else if (req.getClassName().equals("LSI_ProtocolEndpoint")) {
            String s = (String)req.getProperty("Name").getValue().getValue();
            // Protocol-endpoint and fibre-port keys have the form adapterWwid.targetWwid, as built
            // for TARGET_PORTS in getTargetBasedInstance. Splitting at the first dot turns A1.T9
            // into T9. Without a dot, indexOf gives -1, and the whole string is used.
            wwid = s.substring(s.indexOf(".") + 1);
        }
        else if (req.getClassName().equals("LSI_FibrePort")) {
            String s = (String)req.getProperty("DeviceID").getValue().getValue();
            wwid = s.substring(s.indexOf(".") + 1);
        }
        else if (req.getClassName().equals("LSI_StorageRedundancyGroup") ||
					 req.getClassName().equals("LSI_SpareGroup"))
            wwid = (String)req.getProperty("Name").getValue().getValue();
        else if (req.getClassName().equals("LSI_CollectionOfEnclosureComponents"))
            wwid = (String)req.getProperty("CollectionID").getValue().getValue();
        else
            wwid = (String)req.getProperty("DeviceID").getValue().getValue();

        ArrayList adArr = CimInitializer.ThisSystem.getAdapters();
        for (int i = 0; i < adArr.size(); i++) {
            LsiAdapter ad = (LsiAdapter)adArr.get(i);
            if (ad == null)
                continue;

            ArrayList ft = (ArrayList)ad.getTargets().clone();
            Iterator it = ft.iterator();
            while (it.hasNext()) {
                LsiTarget t = (LsiTarget)it.next();

                if (wwid.equals(t.getWwid())) {
					  return t;
					}
            }

            if (ad instanceof LsiSCSIAdapter) {
              ft.addAll(((LsiSCSIAdapter)ad).getRaidPhysTargets());
              ft.addAll(((LsiSCSIAdapter)ad).getInactiveRaidPhysTargets());

              it = ft.iterator();
              while (it.hasNext()) {
                 LsiTarget t = (LsiTarget)it.next();
                 if (wwid.equals(t.getWwid())) {
                  return t;
                }
              }
            }
       }

        throw new LsiException("Device " + wwid + " not found");
    }

    /**
     * Creates an instance of cc and fills its keys from the target and the selector type. For
     * physical components, the Tag key is always the target wwid, whatever the type.
     */
    protected CIMInstance getTargetBasedInstance(CIMClass cc,
        LsiTarget t, int type) {

        CIMInstance cci = cc.newInstance();
        String keyName = null;
        String keyValue = null;
        if (cc.getName().equals("LSI_PhysicalComponent")) {
            keyName = "Tag";
            keyValue = t.getWwid();
        }
        else {
            switch (type) {
            case TARGET_CD:
            case TARGET_WORM:
            case TARGET_DISK:
            case TARGET_TAPE:
            case TARGET_DVD:
            case TARGET_MAGOPT:
            case TARGET_CHANGER:
            case TARGET_MEDIA:
            case TARGET_ALL_INST:
						case TARGET_INTELDISKDRIVE:
                keyName = "DeviceID";
                keyValue = t.getWwid();
                break;

            case TARGET_PORTS:
            {
                // The adapter is fetched by the target's adapter index into the system adapter
                // list, so that index must be valid for the current list.
                LsiAdapter ad =
                    (LsiAdapter)CimInitializer.ThisSystem.getAdapters().get(
                    t.getAdapterIndex());

                // Only protocol endpoints (Name) and fibre ports (DeviceID) get a key name here.
                // For any other class, keyName stays null while the value is still built.
                if (cc.getName().equals("LSI_ProtocolEndpoint"))
                    keyName = "Name";
                else if (cc.getName().equals("LSI_FibrePort"))
                    keyName = "DeviceID";

                // The adapter wwid is joined to the target wwid with a dot; adapter A1 with target
                // T9 gives A1.T9, which getTarget later splits back.
                keyValue = ad.getWwid() + "." + t.getWwid();
                break;
            }

            case TARGET_PROCDEV:
                keyName = "CollectionID";
                keyValue = t.getWwid();
                break;

	    // For TARGET_FC and unlisted types, keyName and keyValue stay null and are passed to
	    // setInstanceKeys as they are.
	    case TARGET_FC:
            default:
                break;

            }
        }

        setInstanceKeys(cc, cci, keyName, keyValue);
        return cci;
    }

    /**
     * Maps an LsiTarget device type to a new provider class object for that kind of device. A
     * processor device maps to the enclosure-component collection class. Any type not listed
     * throws CIMException with CIM_ERR_NOT_FOUND.
     */
    protected CimClass getTargetClass(int type) throws CIMException {
        switch (type) {
		    	case LsiTarget.DISKDRIVE:
		    		return new LsiDiskDrive();
		    	case LsiTarget.TAPEDRIVE:
		    		return new LsiTapeDrive();
			    case LsiTarget.CDROM:
					return new LsiCDROMDrive();
	    		case LsiTarget.WORM:
    				return new LsiWORMDrive();
    			case LsiTarget.DVD:
    				return new LsiDVDDrive();
					case LsiTarget.MAGOPTICAL:
							return new LsiMagnetoOpticalDrive();
					case LsiTarget.CHANGERDEVICE:
							return new LsiChangerDevice();
					case LsiTarget.PROCDEV:
							return new LsiCollectionOfEnclosureComponents();
		    	default:
		    		throw new CIMException("CIM_ERR_NOT_FOUND");
        }
    }



    /**
     * Sets the four key properties that every instance built here carries: the class name, the
     * fixed system class name, the host name from ThisSystem, and one class-specific key.
     */
    protected void setInstanceKeys(CIMClass cc, CIMInstance ci,
        String keyName, String keyValue) {

        ci.setProperty("CreationClassName", new CIMValue(cc.getName()));
        ci.setProperty("SystemCreationClassName",
            new CIMValue("CIM_UnitaryComputerSystem"));
        ci.setProperty("SystemName",
            new CIMValue(CimInitializer.ThisSystem.getHostName()));
        ci.setProperty(keyName, new CIMValue(keyValue));
    }

    /**
     * Gives the instance a qualifier Vector holding only the provider qualifier. It then adds a
     * key qualifier set to true on every property present at call time. A CIMException from
     * addQualifier is ignored, so the remaining properties still get their qualifier.
     */
    protected void setProviderQualifier(CIMInstance ci) {
        Vector v = new Vector();
        CIMQualifier cq = new CIMQualifier("provider");

        cq.setValue(new CIMValue("LSIProvider"));
        v.add(cq);
        ci.setQualifiers(v);

        Vector p = ci.getProperties();
        for (int i = 0; i < p.size(); i++) {
            CIMProperty cp = (CIMProperty)p.get(i);
            CIMQualifier cq2 = new CIMQualifier("key");
            cq2.setValue(new CIMValue(new Boolean(true), boolCdt));

            try {
                cp.addQualifier(cq2);
            }
            catch (CIMException ce) {
                // do nothing
            }
        }
    }

    /**
     * Looks up the request's DeviceID among the target's enclosure parts. It checks power
     * supplies, then cooling fans, then temperature sensors, then buzzers, and returns the first
     * object whose ID matches. An ID found in an earlier group wins, and null means no part
     * matched.
     */
    protected Object getEnclosedElement(CIMInstance req, LsiTarget t) {
        String enclosedDeviceId = (String)req.getProperty(
            "DeviceID").getValue().getValue();

        LsiEnclosure le = t.getLsiEnclosure();

        for (int i = 0; i < le.getNumberOfPowerSupplies(); i++) {
            if (enclosedDeviceId.equals(le.getPowerSupplyID(i))) {
                return le.getPowerSupplyObject(i);
            }
        }

        for (int i = 0; i < le.getNumberOfCoolingFans(); i++) {
            if (enclosedDeviceId.equals(le.getCoolingFanID(i))) {
                return le.getCoolingFanObject(i);
            }
        }

        for (int i = 0; i < le.getNumberOfTempSensors(); i++) {
            if (enclosedDeviceId.equals(le.getTempSensorID(i))) {
                return le.getTempSensorObject(i);
            }
        }

        for (int i = 0; i < le.getNumberOfBuzzers(); i++) {
            if (enclosedDeviceId.equals(le.getBuzzerID(i))) {
                return le.getBuzzerObject(i);
            }
        }

        return null;
    }


    /**
     * Searches only the active and inactive RAID physical targets. It uses the same wwid
     * derivation as getTarget(CIMInstance) but without the redundancy-group, spare-group and
     * enclosure-collection cases.
     */
    protected LsiTarget getPhysRaidTarget(CIMInstance req)
        throws LsiException {

        ArrayList tl = new ArrayList();

        String wwid;

        if (req.getClassName().equals("LSI_PhysicalComponent"))
            wwid = (String)req.getProperty("Tag").getValue().getValue();
        else if (req.getClassName().equals("LSI_ProtocolEndpoint")) {
            String s = (String)req.getProperty("Name").getValue().getValue();
            wwid = s.substring(s.indexOf(".") + 1);
        }
        else if (req.getClassName().equals("LSI_FibrePort")) {
            String s = (String)req.getProperty("DeviceID").getValue().getValue();
            wwid = s.substring(s.indexOf(".") + 1);
        }
        else
            wwid = (String)req.getProperty("DeviceID").getValue().getValue();

        ArrayList adArr = CimInitializer.ThisSystem.getAdapters();
        for (int i = 0; i < adArr.size(); i++) {
            LsiAdapter ad = (LsiAdapter)adArr.get(i);
            if (ad == null)
                continue;

            // Only process adapter if has <Active/Inactive> IR
            if (!(ad instanceof LsiSCSIAdapter) ||
                !(ad.hasIR() || ((LsiSCSIAdapter)ad).hasInactiveIR()))
                continue;

            // is target one of the physicals?
            tl.addAll(((LsiSCSIAdapter)ad).getRaidPhysTargets());

            tl.addAll(((LsiSCSIAdapter)ad).getInactiveRaidPhysTargets());

            // tl is declared outside the adapter loop, so each qualifying adapter's physicals are
            // appended to those of earlier adapters, and every scan starts again from the first
            // one collected.
            Iterator it = tl.iterator();
            while (it.hasNext()) {
                LsiTarget t = (LsiTarget)it.next();
                if (wwid.equals(t.getWwid()))
                    return t;
            }
        }

       // Reached only when no qualifying adapter has a RAID physical target with this wwid;
       // ordinary targets are never consulted here.
       throw new LsiException("Device " + wwid + " not found");
    }
}
