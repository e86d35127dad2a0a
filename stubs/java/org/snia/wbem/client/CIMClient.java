/* Stand-in for the SNIA WBEM API (org.snia.wbem.client), which cannot be had: only what this project calls. */
package org.snia.wbem.client;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcmd.cimom.CIMServer;

/**
 * A connection to the CIM Object Manager of a host (the CIMServer stand-in, TCP port 51375);
 * requests and answers travel as serialized objects. Paths without a namespace get the client's.
 */
public class CIMClient {
    private final CIMNameSpace nameSpace;
    private final Socket socket;
    private final ObjectOutputStream out;
    private final ObjectInputStream in;

    public CIMClient(CIMNameSpace nameSpace, String userName, String password, int type) throws CIMException {
        this.nameSpace = nameSpace;
        try {
            socket = new Socket(nameSpace.getHost(), CIMServer.PORT);
            socket.setTcpNoDelay(true);
            out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            in = new ObjectInputStream(socket.getInputStream());
        }
        catch (IOException e) {
            throw new CIMException(CIMException.CIM_ERR_FAILED + "(" + e + ")");
        }
    }

    private synchronized Object call(Object[] request) throws CIMException {
        CIMObjectPath op = (CIMObjectPath) request[1];
        if (op.getNameSpace() == null)
            op.setNameSpace(nameSpace.getNameSpace());
        Object reply;
        try {
            out.writeObject(request);
            out.reset();
            out.flush();
            reply = in.readObject();
        }
        catch (IOException | ClassNotFoundException e) {
            throw new CIMException(CIMException.CIM_ERR_FAILED + "(" + e + ")");
        }
        if (reply instanceof CIMException)
            throw (CIMException) reply;
        return reply;
    }

    public CIMClass getClass(CIMObjectPath op, boolean localOnly) throws CIMException {
        return (CIMClass) call(new Object[] { "getClass", op });
    }

    public void setClass(CIMObjectPath op, CIMClass cc) throws CIMException {
        call(new Object[] { "setClass", op, cc });
    }

    /** The object paths of the instances of the class (and with deep, of its subclasses). */
    public Enumeration enumInstances(CIMObjectPath op, boolean deep) throws CIMException {
        return ((Vector) call(new Object[] { "enumInstances", op, Boolean.valueOf(deep) })).elements();
    }

    public CIMInstance getInstance(CIMObjectPath op, boolean localOnly) throws CIMException {
        return (CIMInstance) call(new Object[] { "getInstance", op, Boolean.valueOf(localOnly) });
    }

    /** Runs the method; its out parameters are added to out. */
    public Object invokeMethod(CIMObjectPath op, String method, Vector in, Vector out) throws CIMException {
        Object[] reply = (Object[]) call(new Object[] { "invokeMethod", op, method, in });
        out.addAll((Vector) reply[1]);
        return (CIMValue) reply[0];
    }

    public void close() throws CIMException {
        try {
            socket.close();
        }
        catch (IOException e) {
            throw new CIMException(CIMException.CIM_ERR_FAILED + "(" + e + ")");
        }
    }
}
