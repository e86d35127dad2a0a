/* Part of the CIM Object Manager stand-in (see CIMServer): reads class definitions from a MOF file. */
package org.snia.wbemcmd.cimom;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;

/**
 * Reads the plain MOF subset of the schema: qualified class declarations with an optional
 * superclass (defined before) and qualified property declarations ("[key] string DeviceID;",
 * "[key] LSI_StorageExtent REF Antecedent;"); comments are skipped.
 */
class MOFReader {
    private final String file;
    private final StreamTokenizer t;

    private MOFReader(String file, Reader reader) {
        this.file = file;
        t = new StreamTokenizer(reader);
        t.resetSyntax();
        t.wordChars('a', 'z');
        t.wordChars('A', 'Z');
        t.wordChars('0', '9');
        t.wordChars('_', '_');
        t.wordChars('.', '.');
        t.whitespaceChars(0, ' ');
        t.quoteChar('"');
        t.slashSlashComments(true);
        t.slashStarComments(true);
    }

    /** Adds the classes of the file to the server's repository. */
    static void read(String file, CIMServer server) throws IOException {
        try (Reader reader = new FileReader(file)) {
            new MOFReader(file, reader).readClasses(server);
        }
    }

    private void readClasses(CIMServer server) throws IOException {
        while (t.nextToken() != StreamTokenizer.TT_EOF) {
            Vector qualifiers = qualifiers();
            if (!"class".equalsIgnoreCase(word()))
                throw error("class expected");
            t.nextToken();
            String name = word();
            CIMClass superClass = null;
            if (t.nextToken() == ':') {
                t.nextToken();
                try {
                    superClass = server.getClass(word());
                }
                catch (CIMException e) {
                    throw error("superclass " + t.sval + " is not defined");
                }
                t.nextToken();
            }
            expect('{');
            CIMClass cc = new CIMClass(name, superClass);
            for (int i = 0; i < qualifiers.size(); i++)
                cc.addQualifier((CIMQualifier) qualifiers.get(i));
            t.nextToken();
            while (t.ttype != '}')
                cc.addProperty(property());
            t.nextToken();
            expect(';');
            server.setClass(cc);
        }
    }

    /** A property declaration: its qualifiers, its type words and its name, up to the ';'. */
    private CIMProperty property() throws IOException {
        Vector qualifiers = qualifiers();
        String name = null;
        for (; t.ttype != ';'; t.nextToken()) {
            if (t.ttype == StreamTokenizer.TT_EOF)
                throw error("';' expected");
            if (t.ttype == StreamTokenizer.TT_WORD)
                name = t.sval;
        }
        t.nextToken();
        CIMProperty p = new CIMProperty(name, null);
        try {
            for (int i = 0; i < qualifiers.size(); i++)
                p.addQualifier((CIMQualifier) qualifiers.get(i));
        }
        catch (CIMException e) {
            throw error("qualifier given twice on " + name);
        }
        return p;
    }

    /** The qualifier list "[name, name(value), ...]" if one starts here; a qualifier without value is true. */
    private Vector qualifiers() throws IOException {
        Vector qualifiers = new Vector();
        if (t.ttype != '[')
            return qualifiers;
        do {
            t.nextToken();
            CIMQualifier q = new CIMQualifier(word());
            Object value = Boolean.TRUE;
            if (t.nextToken() == '(') {
                t.nextToken();
                value = t.sval;
                t.nextToken();
                expect(')');
                t.nextToken();
            }
            q.setValue(new CIMValue(value));
            qualifiers.add(q);
        } while (t.ttype == ',');
        expect(']');
        t.nextToken();
        return qualifiers;
    }

    private String word() throws IOException {
        if (t.ttype != StreamTokenizer.TT_WORD)
            throw error("name expected");
        return t.sval;
    }

    private void expect(char c) throws IOException {
        if (t.ttype != c)
            throw error("'" + c + "' expected");
    }

    private IOException error(String message) {
        return new IOException(file + ":" + t.lineno() + ": " + message);
    }
}
