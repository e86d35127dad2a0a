/*
 * After the provider is registered, runs the DiagnosticTest program in its own JVM and checks what
 * it prints. The output must contain exactly two returned zeros and, for each test, its result
 * line and execution ID, with no line holding two results. The finally block clears the stored
 * results so other tests start without them.
 */
package com.jalrifen.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.snia.wbem.client.CIMClient;

class DiagnosticTestTest {

    @Test
    void diagnosticTestRunsEveryTestOfTheControllerAndPrintsItsResult() throws Exception {
        Cimom.registerWmiClasses();
        CIMClient client = Cimom.client();
        try {
            String out = Cimom.run(DiagnosticTest.class);

            // split with limit -1 keeps trailing empty strings, so the piece count minus one is
            // exactly the number of occurrences, here 2.
            assertEquals(2, out.split("Value returned from test: 0\n", -1).length - 1, out);
            for (String test : LsiProviderInvokeMethodTest.TESTS)
                assertTrue(out.contains("Result = " + test.replace("Test", "Result") + ".")
                    && out.contains("ExecutionID=\"" + test + "|2c5e3a01500a0b81-0\""), out);
            // each test prints its own result only
            for (String line : out.split("\n"))
                assertEquals(line.indexOf("Result = "), line.lastIndexOf("Result = "), line);
        } finally {
            LsiProviderInvokeMethodTest.clearResults(client);
            client.close();
        }
    }
}
