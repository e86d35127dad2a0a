/*
 * Serves configuration-verification test results as CIM instances, all drawn from the shared
 * static list LSI_MPTConfigVerificationTest.Results. loadPersistentResults fills that list from
 * stored instances, while enumClass and getClassInstance only read it, so stored results appear
 * only after that load has run. Lookups match on each held instance's ExecutionID property.
 */
package com.jalrifen.provider.cim;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class LSI_MPTConfigVerificationResult extends LSI_ControllerDiagResult {

    public LSI_MPTConfigVerificationResult(){
        ClassName = "LSI_MPTConfigVerificationResult";
    }

   public Vector enumClass(CIMClass classDef, boolean local) throws CIMException {
        Vector instances = new Vector();

        // Returns the held instances in list order; an empty list gives an empty Vector.
        for (int i = 0; i < LSI_MPTConfigVerificationTest.Results.size(); i++) {
            instances.add(((LSI_TestResult) LSI_MPTConfigVerificationTest.Results.get(i)).getResultInst());
        }
        return instances;
    }
    public static void loadPersistentResults() {

        List instances = new ArrayList();
        try {
           instances = ClassReaderAndWriter.readInstances("LSI_MPTConfigVerificationResult");
        } catch (Exception ex) {
           // If reading the stored instances fails, nothing is added and the list keeps what it
           // already held.
           return;
        }
        for (Iterator i = instances.iterator(); i.hasNext();) {
                    CIMInstance instance = (CIMInstance) i.next();
                    String execId = instance.getProperty("ExecutionID").getValue().toString();
                    // Keeps the text after the first "|": "x|42" gives "42". With no "|", indexOf
                    // returns -1, so the whole string is kept.
                    String shortExecId = execId.substring(execId.indexOf("|") + 1);

                    // Entries are appended to the shared list, which is not cleared first.
                    LSI_MPTConfigVerificationTest.Results.add(new LSI_TestResult(instance,shortExecId));
        }

    }

    public CIMInstance getClassInstance(CIMObjectPath op, CIMClass classDef)
            throws CIMException {
        Vector instances = new Vector();
        String execId = null;
        CIMValue settingInst = null;
        CIMValue diagInst = null;

        Vector keyValues = op.getKeys();
        // Only the first ExecutionID key counts; if the path has none, execId stays null and
        // nothing can match.
        for (Iterator it = keyValues.iterator(); it.hasNext();) {
            CIMProperty cp = (CIMProperty) it.next();
            if (cp.getName().equals("ExecutionID")) {
                execId = (String) cp.getValue().getValue();
                break;
            }
        }

        for (int i = 0; i < LSI_MPTConfigVerificationTest.Results.size(); i++) {
            LSI_TestResult res = (LSI_TestResult) LSI_MPTConfigVerificationTest.Results.get(i);
            // Compares against the full ExecutionID stored in the instance, not the shortened id;
            // the first match in list order wins.
            if (execId != null && execId.equals((String) res.getResultInst().getProperty("ExecutionID").getValue().getValue())) {
                return res.getResultInst();
            }
        }


        throw new CIMException("CIM_ERR_NOT_FOUND: Instance Not Found");
    }

}
