/*
 * Checks the output of the one-time LsiMain registration, that each listed class carries a
 * provider qualifier naming LsiProvider, and that the controller class enumerates exactly one
 * DeviceID.
 */
package com.jalrifen.provider;

import static com.jalrifen.provider.Cimom.instances;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMClient;

class LsiMainTest {

    @Test
    void lsiMainRegistersTheProviderOnTheWmiClasses() throws Exception {
        CIMClient client = Cimom.client();
        // The output is cached, so if another test registered first, this checks that earlier
        // run's output.
        String out = Cimom.registerWmiClasses();

        assertTrue(out.contains("Process LSI_DiagnosticResultForTest"), out);
        assertTrue(out.endsWith("Finished running LsiMain\n"), out);
        for (String name : new String[] { "LSI_WMIDiskDrive", "LSI_WMISCSIController", "LSI_DiagnosticResetTest",
                "LSI_MPTConfigVerificationResult", "LSI_DiagnosticResultForTest" })
            assertEquals("com.jalrifen.provider.LsiProvider",
                client.getClass(new CIMObjectPath(name), false).getQualifier("provider").getValue().toString(), name);
        // Keyed by DeviceID; the key set's string shows a single controller.
        assertEquals("[2c5e3a01500a0b81-0]", instances(client, "LSI_WMISCSIController", "DeviceID").keySet().toString());
        client.close();
    }
}
