/* Stand-in for the SNIA WBEM API (org.snia.wbem.cim), which cannot be had: only what this project calls. */
package org.snia.wbem.cim;

import java.io.Serializable;
import java.util.Vector;

/**
 * The name of a class, or of an instance by its key properties, in a namespace on a host.
 * Its text is Class.key="value",... (the form the provider and the browser parse back).
 */
public class CIMObjectPath implements Serializable {
    private String objectName;
    private String nameSpace;
    private String host;
    private Vector keys = new Vector();

    public CIMObjectPath() {
    }

    public CIMObjectPath(String objectName) {
        this.objectName = objectName;
    }

    public CIMObjectPath(String objectName, String nameSpace) {
        this.objectName = objectName;
        this.nameSpace = nameSpace;
    }

    public CIMObjectPath(String objectName, Vector keys) {
        this.objectName = objectName;
        this.keys = new Vector(keys);
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Vector getKeys() {
        return keys;
    }

    public String toString() {
        StringBuilder s = new StringBuilder(String.valueOf(objectName));
        for (int i = 0; i < keys.size(); i++) {
            CIMProperty key = (CIMProperty) keys.get(i);
            String value = String.valueOf(key.getValue()).replace("\\", "\\\\").replace("\"", "\\\"");
            s.append(i == 0 ? '.' : ',').append(key.getName()).append("=\"").append(value).append('"');
        }
        return s.toString();
    }
}
