/* Stand-in for the SNIA WBEM API (org.snia.wbem.cim), which cannot be had: only what this project calls. */
package org.snia.wbem.cim;

import java.io.Serializable;
import java.util.Vector;

/** An instance of a CIM class: its properties (names compare without regard to case) and qualifiers. */
public class CIMInstance implements Serializable {
    private String className;
    private final Vector properties = new Vector();
    private Vector qualifiers = new Vector();

    public CIMInstance() {
    }

    CIMInstance(String className, Vector properties, Vector qualifiers) {
        this.className = className;
        for (int i = 0; i < properties.size(); i++)
            this.properties.add(((CIMProperty) properties.get(i)).copyWithoutValue());
        this.qualifiers.addAll(qualifiers);
    }

    public String getClassName() {
        return className;
    }

    public Vector getProperties() {
        return properties;
    }

    public CIMProperty getProperty(String name) {
        for (int i = 0; i < properties.size(); i++) {
            CIMProperty p = (CIMProperty) properties.get(i);
            if (p.getName().equalsIgnoreCase(name))
                return p;
        }
        return null;
    }

    /** Sets the value of the property, adding the property if the instance has none of that name. */
    public void setProperty(String name, CIMValue value) {
        CIMProperty p = getProperty(name);
        if (p == null)
            properties.add(new CIMProperty(name, value));
        else
            p.setValue(value);
    }

    public void updatePropertyValue(CIMProperty property) throws CIMException {
        setProperty(property.getName(), property.getValue());
    }

    /** The key properties, with their values, in the order of the class. */
    public Vector getKeyValuePairs() {
        Vector keys = new Vector();
        for (int i = 0; i < properties.size(); i++) {
            CIMProperty p = (CIMProperty) properties.get(i);
            if (p.isKey())
                keys.add(p);
        }
        return keys;
    }

    public void setQualifiers(Vector qualifiers) {
        this.qualifiers = qualifiers;
    }
}
