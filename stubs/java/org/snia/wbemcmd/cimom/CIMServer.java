/*
 * Stand-in for the CIM Object Manager, a host program that is not rebuilt here. It lets the
 * project's provider and clients run: it loads the class definitions of the schema files named
 * on its command line, listens on TCP port 51375 of this machine for CIMClient connections (any
 * user and password), and routes each instance or method request to the provider named by the
 * class's "provider" qualifier. One repository serves every namespace; names compare without
 * regard to case.
 */
package org.snia.wbemcmd.cimom;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;

public class CIMServer implements CIMOMHandle {
    public static final int PORT = 51375;

    private static CIMServer server;

    /** The classes by lower-case name, in the order they were defined. */
    private final Map classes = new LinkedHashMap();
    /** The providers loaded so far, one object per provider class name. */
    private final Map providers = new HashMap();

    /**
     * Starts the CIMOM with the classes of the schema files given. It listens on this machine's
     * loopback address and the address of its host name, or, with -Dcimom.address=A, on A alone
     * (e.g. 127.0.0.2, to stand for a second host).
     */
    public static void main(String[] args) throws IOException {
        CIMServer cimom = new CIMServer();
        for (int i = 0; i < args.length; i++)
            MOFReader.read(args[i], cimom);
        Set addresses = new LinkedHashSet();
        String address = System.getProperty("cimom.address");
        if (address != null)
            addresses.add(InetAddress.getByName(address));
        else {
            addresses.add(InetAddress.getLoopbackAddress());
            try {
                addresses.add(InetAddress.getLocalHost());
            }
            catch (IOException e) {
                System.err.println("CIMServer: " + e);      // the host name has no address: loopback only
            }
        }
        server = cimom;
        for (Iterator it = addresses.iterator(); it.hasNext();) {
            final ServerSocket listener = new ServerSocket(PORT, 50, (InetAddress) it.next());
            new Thread("CIMServer") {
                public void run() {
                    while (true) {
                        try {
                            final Socket socket = listener.accept();
                            new Thread("CIMServer connection") {
                                public void run() {
                                    server.serve(socket);
                                }
                            }.start();
                        }
                        catch (IOException e) {
                            System.err.println("CIMServer: " + e);
                        }
                    }
                }
            }.start();
        }
        System.out.println("CIMServer: " + cimom.classes.size() + " classes, listening on " + addresses + " port " + PORT);
    }

    /** The server running in this process, for the providers it has loaded. */
    public static CIMServer CIMServerLocate() {
        return server;
    }

    synchronized CIMClass getClass(String name) throws CIMException {
        CIMClass cc = (CIMClass) classes.get(name.toLowerCase());
        if (cc == null)
            throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
        return cc;
    }

    synchronized void setClass(CIMClass cc) {
        classes.put(cc.getName().toLowerCase(), cc);
    }

    public CIMClass getClass(CIMObjectPath op, boolean localOnly) throws CIMException, RemoteException {
        return getClass(op.getObjectName());
    }

    /** Replaces the definition of the class (e.g. with a qualifier added). */
    public void setClass(CIMObjectPath op, CIMClass cc) throws CIMException {
        getClass(op.getObjectName());
        setClass(cc);
    }

    /** The instances of the class, and with deep those of its subclasses, from their providers. */
    public Enumeration enumInstances(CIMObjectPath op, boolean deep) throws CIMException, RemoteException {
        Vector instances = new Vector();
        enumerate(op, deep, instances, new Vector());
        return instances.elements();
    }

    /** The object paths of the instances, made from their key properties. */
    Vector enumInstanceNames(CIMObjectPath op, boolean deep) throws CIMException {
        Vector paths = new Vector();
        enumerate(op, deep, new Vector(), paths);
        return paths;
    }

    private void enumerate(CIMObjectPath op, boolean deep, Vector instances, Vector paths) throws CIMException {
        Vector enumerated = new Vector();
        enumerated.add(getClass(op.getObjectName()));
        if (deep)
            enumerated.addAll(subclasses(op.getObjectName()));
        for (Iterator it = enumerated.iterator(); it.hasNext();) {
            CIMClass cc = (CIMClass) it.next();
            Object provider = provider(cc);
            if (!(provider instanceof InstanceProvider))
                continue;
            CIMObjectPath cop = new CIMObjectPath(cc.getName(), op.getNameSpace());
            cop.setHost(op.getHost());
            Vector found = ((InstanceProvider) provider).enumInstances(cop, false, cc);
            if (found == null)
                continue;
            Vector keyNames = cc.newInstance().getKeyValuePairs();
            for (int i = 0; i < found.size(); i++) {
                CIMInstance inst = (CIMInstance) found.get(i);
                Vector keys = new Vector();
                for (int k = 0; k < keyNames.size(); k++) {
                    CIMProperty key = inst.getProperty(((CIMProperty) keyNames.get(k)).getName());
                    if (key != null)
                        keys.add(key);
                }
                CIMObjectPath path = new CIMObjectPath(cc.getName(), keys);
                path.setNameSpace(op.getNameSpace());
                path.setHost(op.getHost());
                instances.add(inst);
                paths.add(path);
            }
        }
    }

    private synchronized Vector subclasses(String name) {
        Vector found = new Vector();
        for (Iterator it = classes.values().iterator(); it.hasNext();) {
            CIMClass cc = (CIMClass) it.next();
            for (String s = cc.getSuperClass(); s != null; s = ((CIMClass) classes.get(s.toLowerCase())).getSuperClass())
                if (s.equalsIgnoreCase(name)) {
                    found.add(cc);
                    break;
                }
        }
        return found;
    }

    public CIMInstance getInstance(CIMObjectPath op, boolean localOnly) throws CIMException, RemoteException {
        return instance(op, localOnly);
    }

    private CIMInstance instance(CIMObjectPath op, boolean localOnly) throws CIMException {
        CIMClass cc = getClass(op.getObjectName());
        Object provider = provider(cc);
        CIMInstance inst = null;
        if (provider instanceof InstanceProvider)
            inst = ((InstanceProvider) provider).getInstance(op, cc, localOnly);
        if (inst == null)
            throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
        return inst;
    }

    public CIMValue invokeMethod(CIMObjectPath op, String method, Vector in, Vector out) throws CIMException {
        Object provider = provider(getClass(op.getObjectName()));
        if (!(provider instanceof MethodProvider))
            throw new CIMException(CIMException.CIM_ERR_METHOD_NOT_AVAILABLE);
        return ((MethodProvider) provider).invokeMethod(op, method, in, out);
    }

    /** The provider named by the class's "provider" qualifier, loaded on first use, or null. */
    private Object provider(CIMClass cc) throws CIMException {
        CIMQualifier q = cc.getQualifier("provider");
        if (q == null || q.getValue() == null)
            return null;
        String name = q.getValue().toString();
        synchronized (providers) {
            Object provider = providers.get(name);
            if (provider == null) {
                try {
                    provider = Class.forName(name).getDeclaredConstructor().newInstance();
                }
                catch (ReflectiveOperationException | LinkageError e) {
                    System.err.println("CIMServer: cannot load provider " + name + ": " + e);
                    throw new CIMException(CIMException.CIM_ERR_FAILED + "(" + e + ")");
                }
                if (provider instanceof InstanceProvider)
                    ((InstanceProvider) provider).initialize(this);
                providers.put(name, provider);
            }
            return provider;
        }
    }

    /** Answers the requests of one CIMClient connection until it closes. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setTcpNoDelay(true);
            ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
            out.flush();
            ObjectInputStream in = new ObjectInputStream(s.getInputStream());
            in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.**;org.snia.wbem.cim.*;!*"));
            while (true) {
                Object reply;
                try {
                    reply = answer((Object[]) in.readObject());
                }
                catch (CIMException e) {
                    reply = e;
                }
                catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = new CIMException(CIMException.CIM_ERR_FAILED + "(" + e + ")");
                }
                out.writeObject(reply);
                out.reset();
                out.flush();
            }
        }
        catch (EOFException e) {
            // the client closed the connection
        }
        catch (IOException | ClassNotFoundException e) {
            System.err.println("CIMServer: connection ended: " + e);
        }
    }

    private Object answer(Object[] request) throws CIMException {
        String operation = (String) request[0];
        CIMObjectPath op = (CIMObjectPath) request[1];
        if (operation.equals("getClass"))
            return getClass(op.getObjectName());
        if (operation.equals("setClass")) {
            setClass(op, (CIMClass) request[2]);
            return null;
        }
        if (operation.equals("enumInstances"))
            return enumInstanceNames(op, ((Boolean) request[2]).booleanValue());
        if (operation.equals("getInstance"))
            return instance(op, ((Boolean) request[2]).booleanValue());
        if (operation.equals("invokeMethod")) {
            Vector out = new Vector();
            CIMValue rv = invokeMethod(op, (String) request[2], (Vector) request[3], out);
            return new Object[] { rv, out };
        }
        throw new CIMException("CIM_ERR_NOT_SUPPORTED");
    }
}
