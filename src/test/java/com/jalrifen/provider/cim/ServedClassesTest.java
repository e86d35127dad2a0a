package com.jalrifen.provider.cim;

import static com.jalrifen.provider.Cimom.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

import com.jalrifen.provider.Cimom;

/** Every class of LsiClassVector and WmiClassVector enumerates and gets, and every reference but the enclosure's LSI_Realizes leads to its instance. */
class ServedClassesTest {

    /** The classes with instances in the simulated data set (stubs/sim), and how many. */
    private static final String INSTANCES = "{LSI_AlarmDevice=1, LSI_BasedOn=2, LSI_CollectedMSEs=10, "
        + "LSI_CollectionOfEnclosureComponents=1, LSI_DeviceIdentity=1, LSI_DeviceSAPImplementation=2, "
        + "LSI_DeviceSoftware=6, LSI_DiskDrive=6, LSI_ExtentRedundancyComponent=2, LSI_ExtraCapacityGroup=1, "
        + "LSI_Fan=2, LSI_FibreChannelAdapter=1, LSI_FibrePort=1, LSI_FibrePortOnFCAdapter=1, LSI_InLogicalNetwork=2, "
        + "LSI_LogicalNetwork=1, LSI_MediaPresent=6, LSI_NumericSensor=2, LSI_OperatingSystem=1, "
        + "LSI_PhysicalComponent=9, LSI_PortOnDevice=1, LSI_PowerSupply=2, LSI_Product=1, "
        + "LSI_ProductSoftwareFeatures=2, LSI_ProtocolEndpoint=1, LSI_Realizes=9, LSI_RunningOS=1, "
        + "LSI_SCSIController=1, LSI_SCSIInterface=7, LSI_SafteProcessorDevice=1, LSI_SoftwareElement=8, "
        + "LSI_SoftwareFeature=2, LSI_SoftwareFeatureSoftwareElements=10, LSI_StorageExtent=6, "
        + "LSI_StorageRedundancyGroup=1, LSI_UnitaryComputerSystem=1, LSI_WMIDiskDrive=6, LSI_WMISCSIController=1}";
    /** The diagnostic classes that must have instances too (their number is the diagnostics' own matter). */
    private static final String[] DIAGNOSTICS = { "LSI_MPTConfigVerificationTest", "LSI_MPTConfigVerificationSetting",
        "LSI_DiagnosticResetTest", "LSI_DiagnosticResetSetting", "LSI_DiagnosticTestForMSE", "LSI_DiagnosticSettingForTest" };

    @Test
    void everyClassEnumeratesAndGetsAndEveryReferenceLeadsToItsInstance() throws Exception {
        // Registration is needed so the WMI classes enumerate too.
        Cimom.registerWmiClasses();
        CIMClient client = Cimom.client();
        List<String> names = new ArrayList<>();
        LsiClassVector lsi = new LsiClassVector();
        for (int i = 0; i < lsi.getSize(); i++)
            names.add(lsi.getClassName(i));
        WmiClassVector wmi = new WmiClassVector();
        for (int i = 0; i < wmi.getSize(); i++)
            names.add(wmi.getWmiClassName(i));

        Map<String, List<CIMInstance>> served = new HashMap<>();
        Map<String, List<CIMObjectPath>> references = new HashMap<>();
        Set<String> enumerated = new HashSet<>();
        // Every listed class gets an entry even with no instances, so the lookups below do not
        // return null for it.
        for (String name : names) {
            served.put(name, new ArrayList<>());
            references.put(name, new ArrayList<>());
            Enumeration e = client.enumInstances(new CIMObjectPath(name), false);
            while (e.hasMoreElements()) {
                CIMObjectPath path = (CIMObjectPath) e.nextElement();
                // Records the class and keys of each enumerated path, compared below against the
                // references of the software and product classes.
                enumerated.add(named(path));
                // Also checks that the instance carries the class and key values its path names.
                CIMInstance inst = get(client, path);
                for (Object p : inst.getProperties()) {
                    CIMValue v = ((CIMProperty) p).getValue();
                    // Only reference-valued properties are followed. Null values are skipped.
                    if (v != null && v.getValue() instanceof CIMObjectPath) {
                        // the enclosure's LSI_Realizes names its collection with the SAF-TE target's device keys,
                        // which the browser matches by value (LSIDevice.getPhysicalComponent)
                        if (name.equals("LSI_Realizes") && ((CIMObjectPath) v.getValue()).getObjectName().equals("LSI_CollectionOfEnclosureComponents"))
                            continue;
                        get(client, (CIMObjectPath) v.getValue());
                        references.get(name).add((CIMObjectPath) v.getValue());
                    }
                }
                served.get(name).add(inst);
            }
        }
        Map<String, Integer> counts = new TreeMap<>();
        // Strips the braces and "=n" from INSTANCES, e.g. "{LSI_AlarmDevice=1, LSI_BasedOn=2"
        // gives LSI_AlarmDevice and LSI_BasedOn. Every name there must be a listed class.
        for (String name : INSTANCES.replaceAll("[{}]|=\\d+", "").split(", "))
            counts.put(name, served.get(name).size());
        // The TreeMap prints names in sorted order, so INSTANCES must stay sorted for this to
        // match. Classes not named there are not counted.
        assertEquals(INSTANCES, counts.toString());
        for (String name : DIAGNOSTICS)
            assertTrue(served.get(name).size() > 0, name);

        // adapters and the FC port: WWNN and WWPN
        CIMInstance fc = served.get("LSI_FibreChannelAdapter").get(0);
        assertEquals("200000a0b81c5e01", value(fc, "PermanentAddress"));
        assertEquals("[100000a0b81c5e01]", value(fc, "NetworkAddresses"));
        // The port's DeviceID is the WWNN followed by the WWPN, the same as the adapter's
        // DeviceID.
        assertEquals("200000a0b81c5e01100000a0b81c5e01", value(served.get("LSI_FibrePort").get(0), "DeviceID"));
        // disks and the IM volume
        assertEquals("3JSIM003", value(by(served, "LSI_PhysicalComponent", "Tag").get("2 : 0"), "SerialNumber"));
        assertEquals("143374743", value(by(served, "LSI_StorageExtent", "DeviceID").get("3 : 0"), "NumberOfBlocks"));
        // by keeps one instance per value, so keys 1 and 2 show the two LSI_BasedOn instances have
        // distinct OrderIndex values.
        assertEquals("[1, 2]", by(served, "LSI_BasedOn", "OrderIndex").keySet().toString());
        // the SAF-TE enclosure
        assertEquals("3", value(by(served, "LSI_Fan", "DeviceID").get("6 : 0: Fan - 1"), "SpeedCode"));
        // Keys are sorted as strings, which puts 28 before 33.
        assertEquals("[28, 33]", by(served, "LSI_NumericSensor", "CurrentReading").keySet().toString());
        assertEquals("E.17", value(served.get("LSI_SafteProcessorDevice").get(0), "ApplicationVersion"));
        // software, product, operating system and system; the software and product are named as they are served
        for (String name : new String[] { "LSI_DeviceSoftware", "LSI_ProductSoftwareFeatures", "LSI_SoftwareFeatureSoftwareElements" })
            for (CIMObjectPath reference : references.get(name))
                assertTrue(enumerated.contains(named(reference)), name + ": " + reference);
        Map<String, CIMInstance> software = by(served, "LSI_SoftwareElement", "SoftwareElementID");
        assertEquals("3.01.16", value(software.get("LSI Logic MPT driver"), "Version"));
        assertEquals("No Bios Installed", value(software.get("Lsi Active Bios"), "Version"));
        assertEquals("0.1", value(software.get("LSI CIM Provider"), "Version"));
        assertEquals("LSI Logic, Inc. CIM Solution", value(served.get("LSI_Product").get(0), "Name"));
        assertEquals("[Manage FibreChannel, Manage SCSI]", by(served, "LSI_SoftwareFeature", "Name").keySet().toString());
        // The operating system's CSName must equal the system's Name.
        assertEquals(value(served.get("LSI_UnitaryComputerSystem").get(0), "Name"),
            value(served.get("LSI_OperatingSystem").get(0), "CSName"));
        client.close();
    }

    @Test
    void aDiskThatIsNotThereIsNotFound() throws Exception {
        CIMClient client = Cimom.client();
        Vector keys = new Vector();
        keys.add(new CIMProperty("CreationClassName", new CIMValue("LSI_DiskDrive")));
        keys.add(new CIMProperty("DeviceID", new CIMValue("5 : 0")));
        // "5 : 0" is not in the simulated data.
        assertThrows(CIMException.class, () -> client.getInstance(new CIMObjectPath("LSI_DiskDrive", keys), false));
        client.close();
    }

    /** The instance the path names, checked to carry the path's class and key values. */
    private static CIMInstance get(CIMClient client, CIMObjectPath path) throws CIMException {
        CIMInstance inst = client.getInstance(path, false);
        // Class names are compared ignoring case, as CIM names are case-insensitive.
        assertTrue(inst.getClassName().equalsIgnoreCase(path.getObjectName()), path.toString());
        for (Object k : path.getKeys())
            assertEquals(((CIMProperty) k).getValue().toString(), value(inst, ((CIMProperty) k).getName()), path.toString());
        return inst;
    }

    /** The class and key values the path names, whatever the order of its keys. */
    private static String named(CIMObjectPath path) {
        Map<String, String> keys = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Object k : path.getKeys())
            keys.put(((CIMProperty) k).getName(), ((CIMProperty) k).getValue().toString());
        // For example lsi_diskdrive{CreationClassName=LSI_DiskDrive, DeviceID=1 : 1}, whatever
        // order or case the path gave its keys in.
        return path.getObjectName().toLowerCase() + keys;
    }

    private static Map<String, CIMInstance> by(Map<String, List<CIMInstance>> served, String className, String property) {
        // Keys are sorted as strings, and a later instance with the same value replaces an earlier
        // one.
        Map<String, CIMInstance> found = new TreeMap<>();
        for (CIMInstance inst : served.get(className))
            found.put(value(inst, property), inst);
        return found;
    }
}
