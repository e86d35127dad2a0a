/*
 * Checks that test results stored through ClassReaderAndWriter come back from their .dat file
 * alone, for both result classes. Writes, an update and a removal go to the file, and the class's
 * loader then refills the static Results list. The CIMOM must afterwards find a result by its
 * ExecutionID path. The finally block restores the file and the list so that later tests see them
 * unchanged.
 */
package com.jalrifen.provider.cim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;
import org.snia.wbemcmd.cimom.CIMServer;

import com.jalrifen.provider.Cimom;

class ClassReaderAndWriterTest {

    /**
     * Makes a new result of the class that holds only ExecutionID and TestState, the two fields
     * the writer and the loader are checked on.
     */
    private static CIMInstance result(CIMClass cc, String executionID, int testState) {
        CIMInstance inst = cc.newInstance();
        inst.setProperty("ExecutionID", new CIMValue(executionID));
        inst.setProperty("TestState", new CIMValue(Integer.valueOf(testState)));
        return inst;
    }

    /** What a restart of the CIMOM does: the results are read back from ./<ResultClass>.dat alone. */
    @Test
    void savedResultsAreReadBackAfterAReloadAndFoundByTheirPath() throws Exception {
        Cimom.registerWmiClasses();
        CIMClient client = Cimom.client();
        // Each row pairs a test class name with its static Results list and the loader that
        // refills that list from disk.
        Object[][] kinds = {
            { "LSI_MPTConfigVerificationTest", LSI_MPTConfigVerificationTest.Results, (Runnable) LSI_MPTConfigVerificationResult::loadPersistentResults },
            { "LSI_DiagnosticResetTest", LSI_DiagnosticResetTest.Results, (Runnable) LSI_DiagnosticResetResult::loadPersistentResults } };
        for (Object[] kind : kinds) {
            // The result class name swaps Test for Result, so LSI_DiagnosticResetTest gives
            // LSI_DiagnosticResetResult, and the file becomes LSI_DiagnosticResetResult.dat.
            String test = (String) kind[0], resultClass = test.replace("Test", "Result");
            ArrayList results = (ArrayList) kind[1];
            client.enumInstances(new CIMObjectPath(resultClass), false);    // discovery has loaded the saved results
            File file = new File(resultClass + ".dat");
            byte[] saved = file.exists() ? Files.readAllBytes(file.toPath()) : null;
            // The file bytes and the list are copied after discovery has loaded them, and the
            // finally block puts these copies back.
            ArrayList kept = new ArrayList(results);
            try {
                // With the file gone, a reload must leave the list empty, which shows the loader
                // reads nothing but that file.
                file.delete();
                results.clear();
                ((Runnable) kind[2]).run();
                assertTrue(results.isEmpty(), resultClass);

                CIMClass cc = CIMServer.CIMServerLocate().getClass(new CIMObjectPath(resultClass), false);
                for (String wwid : new String[] { "a-0", "b-0", "c-0" })
                    ClassReaderAndWriter.writeInstance(result(cc, test + "|" + wwid, 2), "ExecutionID");
                // a-0, b-0 and c-0 are written with state 2. b-0 is then rewritten with 3 and a-0
                // is removed, so the reload must give b-0=3 and then c-0=2.
                ClassReaderAndWriter.updateInstance(result(cc, test + "|b-0", 3), "ExecutionID");
                ClassReaderAndWriter.removeInstance(result(cc, test + "|a-0", 2), "ExecutionID");
                results.clear();
                ((Runnable) kind[2]).run();

                List<String> loaded = new ArrayList<>();
                for (Object r : results)
                    loaded.add(((LSI_TestResult) r).getWwid() + "=" + Cimom.value(((LSI_TestResult) r).getResultInst(), "TestState"));
                assertEquals(List.of("b-0=3", "c-0=2"), loaded, resultClass);
                Vector keys = new Vector();
                keys.add(new CIMProperty("ExecutionID", new CIMValue(test + "|c-0")));
                // The path's only key is ExecutionID, and the instance found must carry the state
                // written for c-0.
                assertEquals("2", Cimom.value(client.getInstance(new CIMObjectPath(resultClass, keys), false), "TestState"));
            } finally {
                results.clear();
                results.addAll(kept);
                // If there was no file before the test, it is deleted again rather than left
                // behind.
                if (saved == null)
                    file.delete();
                else
                    Files.write(file.toPath(), saved);
            }
        }
        client.close();
    }
}
