/*
 * Checks the adapters, disks and volumes that the CIMOM reports through a client connection. It
 * then fetches each adapter again by an object path built from its DeviceID alone. Each test opens
 * its own client from Cimom and closes it at the end, and property values are compared as text
 * through Cimom.value.
 */
package com.jalrifen.provider;

import static com.jalrifen.provider.Cimom.instances;
import static com.jalrifen.provider.Cimom.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

class LsiProviderTest {

    @Test
    void theCimomServesTheSimulatedAdapters() throws Exception {
        CIMClient client = Cimom.client();

        Map<String, CIMInstance> scsi = instances(client, "LSI_SCSIController", "DeviceID");
        // Comparing the printed key set checks two things at once: there is exactly one SCSI
        // controller, and it has this DeviceID.
        assertEquals("[2c5e3a01500a0b81-0]", scsi.keySet().toString());
        assertEquals("LSI 1030 SCSI Controller", value(scsi.get("2c5e3a01500a0b81-0"), "Caption"));
        // Cimom.value returns text, so numeric properties are compared as their decimal form.
        assertEquals("320000000", value(scsi.get("2c5e3a01500a0b81-0"), "MaxTransferRate"));

        Map<String, CIMInstance> fc = instances(client, "LSI_FibreChannelAdapter", "DeviceID");
        assertEquals("[200000a0b81c5e01100000a0b81c5e01]", fc.keySet().toString());
        assertEquals("2000000000", value(fc.get("200000a0b81c5e01100000a0b81c5e01"), "Speed"));

        // the IM volume, its two members, the two plain disks and the FC disk
        Map<String, CIMInstance> disks = instances(client, "LSI_DiskDrive", "DeviceID");
        assertEquals(6, disks.size());
        assertEquals("SEAGATE Disk Drive", value(disks.get("1 : 1"), "Description"));
        assertEquals("LSILOGIC Disk Drive", value(disks.get("0 : 0"), "Description"));
        assertEquals("false", value(disks.get("1:0- p"), "IsSynchronized"));

        // Volumes are keyed by Name rather than DeviceID, so 0 : 0 here is a volume and not the
        // disk with that DeviceID.
        Map<String, CIMInstance> volumes = instances(client, "LSI_StorageRedundancyGroup", "Name");
        assertEquals("LSI Logic, Inc. Integrated Mirror", value(volumes.get("0 : 0"), "Description"));
        assertEquals("false", value(volumes.get("0 : 0"), "IsStriped"));
        client.close();
    }

    @Test
    void aPathLeadsBackToItsOwnAdapterAndAnUnknownOneIsNotFound() throws Exception {
        CIMClient client = Cimom.client();
        for (String id : new String[] { "200000a0b81c5e01100000a0b81c5e01", "2c5e3a01500a0b81-0" }) {
            // Each known DeviceID must come back as the instance it names, with a non-empty
            // Caption, whichever adapter class holds it.
            CIMInstance inst = client.getInstance(adapterPath(id), false);
            assertEquals(id, value(inst, "DeviceID"));
            assertTrue(value(inst, "Caption").length() > 0);
        }
        // The ID 0000000000000000-9 does not end in -0, so adapterPath places it under
        // LSI_FibreChannelAdapter, and the lookup must fail with a CIMException.
        assertThrows(CIMException.class, () -> client.getInstance(adapterPath("0000000000000000-9"), false));
        client.close();
    }

    /**
     * Builds an instance path from the keys CreationClassName and DeviceID, and picks the class
     * from the ID's form. For example, 2c5e3a01500a0b81-0 ends in -0 and becomes an
     * LSI_SCSIController, while the 32-digit name becomes an LSI_FibreChannelAdapter.
     */
    private static CIMObjectPath adapterPath(String deviceID) {
        String className = deviceID.endsWith("-0") ? "LSI_SCSIController" : "LSI_FibreChannelAdapter";
        Vector keys = new Vector();
        keys.add(new CIMProperty("CreationClassName", new CIMValue(className)));
        keys.add(new CIMProperty("DeviceID", new CIMValue(deviceID)));
        return new CIMObjectPath(className, keys);
    }
}
