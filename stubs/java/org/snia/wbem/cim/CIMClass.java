/* Stand-in for the SNIA WBEM API (org.snia.wbem.cim), which cannot be had: only what this project calls. */
package org.snia.wbem.cim;

import java.util.Vector;

/** A CIM class: its superclass, its properties (inherited ones included) and its qualifiers. */
public class CIMClass extends CIMElement {
    private final String superClass;
    private final Vector properties = new Vector();
    private final Vector qualifiers = new Vector();

    /** A class with the properties of its superclass (or none), before its own are added. */
    public CIMClass(String name, CIMClass superClass) {
        super(name);
        this.superClass = superClass == null ? null : superClass.getName();
        if (superClass != null)
            properties.addAll(superClass.properties);
    }

    public String getSuperClass() {
        return superClass;
    }

    /** Declares a property; one of the same name (an inherited one) is overridden. */
    public void addProperty(CIMProperty property) {
        for (int i = 0; i < properties.size(); i++)
            if (((CIMProperty) properties.get(i)).getName().equalsIgnoreCase(property.getName())) {
                properties.set(i, property);
                return;
            }
        properties.add(property);
    }

    public CIMQualifier getQualifier(String name) {
        return CIMQualifier.find(qualifiers, name);
    }

    /** Adds the qualifier, or replaces the one of the same name. */
    public void addQualifier(CIMQualifier qualifier) {
        CIMQualifier old = getQualifier(qualifier.getName());
        if (old != null)
            qualifiers.remove(old);
        qualifiers.add(qualifier);
    }

    /** A new instance of this class, with its properties (no values yet) and qualifiers. */
    public CIMInstance newInstance() {
        return new CIMInstance(name, properties, qualifiers);
    }
}
