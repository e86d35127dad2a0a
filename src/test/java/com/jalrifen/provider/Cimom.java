package com.jalrifen.provider;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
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

    /**
     * This is set only after the server's main returns. The synchronized start keeps concurrent
     * callers from starting it twice in one JVM.
     */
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
        // Every client talks to the loopback CIMOM in NAMESPACE with the same credentials.
        return new CIMClient(new CIMNameSpace("127.0.0.1", NAMESPACE), "LsiUserName", "LsiPassword", 2);
    }

    /**
     * Starts a CIMOM that stands for another host: a process listening on the loopback address
     * given, with its own copy of the simulated adapters.
     */
    public static Process startHost(String address) throws Exception {
        start();
        // The folder sits beside the working directory and is named after the address, e.g.
        // ../sim-127.0.0.2. An existing folder is reused.
        File dir = new File("..", "sim-" + address);
        dir.mkdirs();
        // The simulation files are copied over any earlier copies, so each host starts from the
        // current files.
        for (String name : new String[] { "LsiDebug.txt", "Page.txt" })
            Files.copy(Path.of(name), dir.toPath().resolve(name), StandardCopyOption.REPLACE_EXISTING);
        // The child uses this JVM's class path and the same schema. Its output and errors both go
        // to cimom.log in its folder.
        Process p = new ProcessBuilder(java(), "-Dcimom.address=" + address, "-cp", System.getProperty("java.class.path"),
            CIMServer.class.getName(), System.getProperty("lsi.schema")).directory(dir).redirectErrorStream(true)
            .redirectOutput(new File(dir, "cimom.log")).start();
        // Polls every 100 ms for up to 20 s. The socket only checks that the port accepts and is
        // closed at once.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(100))
            try (Socket s = new Socket(address, CIMServer.PORT)) {
                return p;
            } catch (IOException e) {
                // not listening yet
            }
        // Gives up after 20 s without a connection.
        throw new AssertionError("no CIMOM on " + address);
    }

    private static String java() {
        // Uses the same Java installation that runs the tests.
        return System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    }

    /** Runs a program's main in its own JVM, as a user runs it; returns what it printed. */
    public static String run(Class program) throws Exception {
        start();
        Process p = new ProcessBuilder(java(), "-cp", System.getProperty("java.class.path"), program.getName()).redirectErrorStream(true).start();
        // Reads all output before waitFor, so the child cannot block on a full output pipe.
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0)
            throw new AssertionError(program.getName() + " failed:\n" + out);
        return out;
    }

    /** Runs LsiMain once, which registers the provider on the WMI classes; returns what it printed. */
    public static synchronized String registerWmiClasses() throws Exception {
        // LsiMain runs at most once per test JVM. Later callers get the first run's output.
        if (lsiMainOutput == null)
            lsiMainOutput = run(LsiMain.class);
        return lsiMainOutput;
    }

    /** The instances of the class by the value of one of their properties, each read back through its path. */
    public static Map<String, CIMInstance> instances(CIMClient client, String className, String by) throws CIMException {
        // If two instances have the same value of the property, the later one replaces the
        // earlier.
        Map<String, CIMInstance> found = new HashMap<>();
        Enumeration e = client.enumInstances(new CIMObjectPath(className), false);
        while (e.hasMoreElements()) {
            // Each enumerated path is read back with getInstance, so the paths must resolve as
            // well as enumerate.
            CIMInstance inst = client.getInstance((CIMObjectPath) e.nextElement(), false);
            found.put(inst.getProperty(by).getValue().toString(), inst);
        }
        return found;
    }

    public static String value(CIMInstance inst, String property) {
        return inst.getProperty(property).getValue().toString();
    }
}
