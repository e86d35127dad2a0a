package com.jalrifen.provider;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMClient;
import org.snia.wbemcmd.cimom.CIMServer;

/**
 * The CIMOM of the tests, started once per test run as the README starts it: with the schema,
 * from the folder of the simulated adapters (the tests' working directory).
 */
public class Cimom {
    public static final String NAMESPACE = "root/LSI_HBA/LARA";

    private static boolean started;
    private static String lsiMainOutput;

    public static synchronized void start() throws Exception {
        if (!started) {
            CIMServer.main(new String[] { System.getProperty("lsi.schema") });
            started = true;
        }
    }

    public static CIMClient client() throws Exception {
        start();
        return new CIMClient(new CIMNameSpace("127.0.0.1", NAMESPACE), "LsiUserName", "LsiPassword", 2);
    }

    /** Runs a program's main in its own JVM, as a user runs it; returns what it printed. */
    public static String run(Class program) throws Exception {
        start();
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-cp", System.getProperty("java.class.path"), program.getName()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0)
            throw new AssertionError(program.getName() + " failed:\n" + out);
        return out;
    }

    /** Runs LsiMain once, which registers the provider on the WMI classes; returns what it printed. */
    public static synchronized String registerWmiClasses() throws Exception {
        if (lsiMainOutput == null)
            lsiMainOutput = run(LsiMain.class);
        return lsiMainOutput;
    }

    /** The instances of the class by the value of one of their properties, each read back through its path. */
    public static Map<String, CIMInstance> instances(CIMClient client, String className, String by) throws CIMException {
        Map<String, CIMInstance> found = new HashMap<>();
        Enumeration e = client.enumInstances(new CIMObjectPath(className), false);
        while (e.hasMoreElements()) {
            CIMInstance inst = client.getInstance((CIMObjectPath) e.nextElement(), false);
            found.put(inst.getProperty(by).getValue().toString(), inst);
        }
        return found;
    }

    public static String value(CIMInstance inst, String property) {
        return inst.getProperty(property).getValue().toString();
    }
}
