/*
 * Calls provider methods through a CIM client against the test CIMOM: RunTest and ClearResults on
 * both diagnostic tests, the enclosure's turnOffAlarm, and calls that must fail or do nothing.
 * Helpers build the in-parameter vectors, find a test's setting through its association, and list
 * association endpoints as "from -> to" strings. A result can then be checked in its class, in
 * both associations and in what ClassReaderAndWriter reads back. Most tests clear results first or
 * in finally, so the result classes start empty whatever the run order.
 */
package com.jalrifen.provider;

import static com.jalrifen.provider.Cimom.instances;
import static com.jalrifen.provider.Cimom.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

import com.jalrifen.provider.cim.ClassReaderAndWriter;

class LsiProviderInvokeMethodTest {
    /**
     * Replacing "Test" with "Result" in a name gives the class of its results, e.g.
     * LSI_DiagnosticResetTest gives LSI_DiagnosticResetResult.
     */
    static final String[] TESTS = { "LSI_MPTConfigVerificationTest", "LSI_DiagnosticResetTest" };

    static CIMObjectPath first(CIMClient client, String className) throws CIMException {
        // The tests assume the class has at least one instance.
        return (CIMObjectPath) client.enumInstances(new CIMObjectPath(className), false).nextElement();
    }

    /** The in parameters of RunTest and ClearResults: the controller, then (for RunTest) the setting. */
    static Vector in(CIMObjectPath... refs) {
        // Names are taken by position: one reference gives SystemElement only, and two add
        // Setting.
        String[] names = { "SystemElement", "Setting" };
        Vector in = new Vector();
        for (int i = 0; i < refs.length; i++)
            in.add(new CIMProperty(names[i], new CIMValue(refs[i], new CIMDataType("CIM_ManagedElement"))));
        return in;
    }

    /** "from -> to" for each instance of the association. */
    static Set<String> links(CIMClient client, String association, String from, String to) throws CIMException {
        // A set, so duplicate links collapse and order is lost; endpoints are compared through
        // their string forms.
        Set<String> links = new HashSet<>();
        Enumeration e = client.enumInstances(new CIMObjectPath(association), false);
        while (e.hasMoreElements()) {
            CIMInstance link = client.getInstance((CIMObjectPath) e.nextElement(), false);
            links.add(value(link, from) + " -> " + value(link, to));
        }
        return links;
    }

    /** The setting of the test, as LSI_DiagnosticSettingForTest gives it. */
    static CIMObjectPath setting(CIMClient client, CIMObjectPath test) throws CIMException {
        Enumeration e = client.enumInstances(new CIMObjectPath("LSI_DiagnosticSettingForTest"), false);
        while (e.hasMoreElements()) {
            CIMInstance link = client.getInstance((CIMObjectPath) e.nextElement(), false);
            // The association's Element value is compared with the test path's string form, so
            // both must print the same way.
            if (value(link, "Element").equals(test.toString()))
                return (CIMObjectPath) link.getProperty("Setting").getValue().getValue();
        }
        // Fails the test instead of returning null when no association names the test.
        throw new AssertionError("no setting for " + test);
    }

    /** Clears the results of both tests on the controller. */
    static void clearResults(CIMClient client) throws CIMException {
        // Clears both tests on the first controller; used before and after tests so results from
        // one do not show up in another.
        for (String test : TESTS)
            client.invokeMethod(first(client, test), "ClearResults", in(first(client, "LSI_WMISCSIController")), new Vector());
    }

    @Test
    void runTestKeepsEachTestsResultAndClearResultsDropsIt() throws Exception {
        Cimom.registerWmiClasses();
        CIMClient client = Cimom.client();
        CIMObjectPath controller = first(client, "LSI_WMISCSIController");
        try {
            for (String name : TESTS) {
                String resultClass = name.replace("Test", "Result");
                CIMObjectPath test = first(client, name);
                Vector out = new Vector();
                // RunTest answers 0 and puts a reference to the new result in out as its first
                // property.
                assertEquals("0", client.invokeMethod(test, "RunTest", in(controller, setting(client, test)), out).toString());

                CIMObjectPath result = (CIMObjectPath) ((CIMProperty) out.get(0)).getValue().getValue();
                CIMInstance inst = client.getInstance(result, false);
                // The ExecutionID joins the test class name and the controller's DeviceID with
                // '|'.
                assertEquals(name + "|2c5e3a01500a0b81-0", value(inst, "ExecutionID"));
                assertEquals("2", value(inst, "TestState"));
                assertTrue(links(client, "LSI_DiagnosticResultForTest", "DiagnosticTest", "DiagnosticResult")
                    .contains(test + " -> " + result), name);
                assertTrue(links(client, "LSI_DiagnosticResultForMSE", "SystemElement", "Result")
                    .contains(controller + " -> " + result), name);
                // The copy read back through ClassReaderAndWriter holds the same ExecutionID as
                // the instance served by the CIMOM.
                assertEquals(value(inst, "ExecutionID"),
                    value((CIMInstance) ClassReaderAndWriter.readInstances(resultClass).get(0), "ExecutionID"));

                assertEquals("0", client.invokeMethod(test, "ClearResults", in(controller), new Vector()).toString());
                // After ClearResults the result is gone both from enumeration and from what
                // ClassReaderAndWriter reads.
                assertFalse(client.enumInstances(new CIMObjectPath(resultClass), false).hasMoreElements(), name);
                assertTrue(ClassReaderAndWriter.readInstances(resultClass).isEmpty(), name);
            }
        } finally {
            clearResults(client);
            client.close();
        }
    }

    @Test
    void turnOffAlarmSilencesTheEnclosureWithThatSerialNumber() throws Exception {
        CIMClient client = Cimom.client();
        CIMObjectPath enclosure = first(client, "LSI_CollectionOfEnclosureComponents");
        // The collection's CollectionID is looked up as a Tag among physical components, and that
        // component's SerialNumber is what turnOffAlarm matches.
        String serial = value(instances(client, "LSI_PhysicalComponent", "Tag").get(value(client.getInstance(enclosure, false),
            "CollectionID")), "SerialNumber");
        assertEquals("On", alarmState(client));

        Vector in = new Vector();
        // A serial number that cannot match: the call still answers 0 but the alarm stays On, so
        // the return value alone does not show whether an enclosure matched.
        in.add(new CIMProperty("SerialNumber", new CIMValue("NO" + serial)));
        assertEquals("0", client.invokeMethod(enclosure, "turnOffAlarm", in, new Vector()).toString());
        assertEquals("On", alarmState(client));

        // Replaces the only in parameter with the real serial number.
        in.set(0, new CIMProperty("SerialNumber", new CIMValue(serial)));
        assertEquals("0", client.invokeMethod(enclosure, "turnOffAlarm", in, new Vector()).toString());
        assertEquals("Off", alarmState(client));
        client.close();
    }

    /** The enclosure alarm's state, after the provider has read the SAF-TE status again (as reading its processor does). */
    private static String alarmState(CIMClient client) throws CIMException {
        client.getInstance(first(client, "LSI_SafteProcessorDevice"), false);
        return value(client.getInstance(first(client, "LSI_AlarmDevice"), false), "AlarmState");
    }

    @Test
    void anUnknownMethodOfATestRunsNothingAndAClassWithoutMethodsIsRefused() throws Exception {
        Cimom.registerWmiClasses();
        CIMClient client = Cimom.client();
        CIMObjectPath controller = first(client, "LSI_WMISCSIController");
        clearResults(client);
        for (String name : TESTS) {
            CIMObjectPath test = first(client, name);
            Vector out = new Vector();
            // An unknown method name on a test class returns null and adds nothing to out or to
            // the result class.
            assertNull(client.invokeMethod(test, "RunTests", in(controller, setting(client, test)), out), name);
            assertTrue(out.isEmpty(), name);
            assertFalse(client.enumInstances(new CIMObjectPath(name.replace("Test", "Result")), false).hasMoreElements(), name);
        }
        // On the controller, whose class defines no methods, the CIMOM answers
        // CIM_ERR_METHOD_NOT_FOUND.
        CIMException e = assertThrows(CIMException.class,
            () -> client.invokeMethod(controller, "RunTest", in(controller), new Vector()));
        assertEquals("CIM_ERR_METHOD_NOT_FOUND", e.getID());
        client.close();
    }

    @Test
    void runTestWithoutASettingFailsAndKeepsNoResult() throws Exception {
        Cimom.registerWmiClasses();
        CIMClient client = Cimom.client();
        CIMObjectPath controller = first(client, "LSI_WMISCSIController");
        clearResults(client);
        for (String name : TESTS) {
            // Only the controller is passed, without a Setting, so RunTest throws and creates no
            // result instance.
            assertThrows(CIMException.class, () -> client.invokeMethod(first(client, name), "RunTest", in(controller), new Vector()), name);
            assertFalse(client.enumInstances(new CIMObjectPath(name.replace("Test", "Result")), false).hasMoreElements(), name);
        }
        client.close();
    }

    @Test
    void aClearedResultIsGoneEverywhereAndClearingAgainAnswersOne() throws Exception {
        Cimom.registerWmiClasses();
        CIMClient client = Cimom.client();
        CIMObjectPath controller = first(client, "LSI_WMISCSIController");
        CIMObjectPath test = first(client, "LSI_DiagnosticResetTest");
        Vector out = new Vector();
        // The answer is not checked here; only the path of the new result in out is used.
        client.invokeMethod(test, "RunTest", in(controller, setting(client, test)), out);
        CIMObjectPath result = (CIMObjectPath) ((CIMProperty) out.get(0)).getValue().getValue();

        assertEquals("0", client.invokeMethod(test, "ClearResults", in(controller), new Vector()).toString());
        // Reading the cleared result by its old path fails with an ID starting CIM_ERR_NOT_FOUND,
        // and neither association links it any more.
        CIMException e = assertThrows(CIMException.class, () -> client.getInstance(result, false));
        assertTrue(e.getID().startsWith("CIM_ERR_NOT_FOUND"), e.getID());
        assertFalse(links(client, "LSI_DiagnosticResultForTest", "DiagnosticTest", "DiagnosticResult").contains(test + " -> " + result));
        assertFalse(links(client, "LSI_DiagnosticResultForMSE", "SystemElement", "Result").contains(controller + " -> " + result));

        // out is reused, so it is emptied before the second call.
        out.clear();
        // A second ClearResults with nothing left answers 1 and reports an empty ResultsNotCleared
        // list.
        assertEquals("1", client.invokeMethod(test, "ClearResults", in(controller), out).toString());
        assertEquals("ResultsNotCleared = []", out.get(0).toString());
        client.close();
    }
}
