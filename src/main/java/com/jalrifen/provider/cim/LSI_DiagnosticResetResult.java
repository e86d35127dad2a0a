/*
 * Serves reset test results from the static LSI_DiagnosticResetTest.Results list, which both that
 * test and loadPersistentResults fill. Instances are found by their ExecutionID key.
 */
package com.jalrifen.provider.cim;

import java.io.File;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;

public class LSI_DiagnosticResetResult extends LSI_ControllerDiagResult {
	private static String FILE_NAME = "."+File.separator+"diagResetResults"+".txt";
	
	public LSI_DiagnosticResetResult() {
		ClassName = "LSI_DiagnosticResetResult";
	}
	
	public Vector enumClass(CIMClass cc, boolean deep) throws CIMException {
		Vector classVector = new Vector();
		for(int i=0;i < LSI_DiagnosticResetTest.Results.size();i++){
			LSI_TestResult res =(LSI_TestResult)LSI_DiagnosticResetTest.Results.get(i);
			classVector.add(res.getResultInst());
		}
		return classVector;
	}
	
	/**
	 * Only the ExecutionID key is used. Without it instName stays null, and comparing it with a
	 * stored result throws NullPointerException; with no stored results the lookup ends in
	 * CIM_ERR_NOT_FOUND.
	 */
	public CIMInstance getClassInstance(CIMObjectPath objectPath, CIMClass cc)throws CIMException {
		
		Vector keyValVec = new Vector();
		String instName = null;
		CIMInstance inst = null;
		Vector keys = objectPath.getKeys();
		
		for (int i = 0; i < keys.size(); i++) {
			CIMProperty prop = (CIMProperty)keys.get(i);
			if (prop.getName().equals("ExecutionID")){
				instName = (String)prop.getValue().getValue();
				break;
			}
		}
		for(int i=0;i < LSI_DiagnosticResetTest.Results.size();i++){
			LSI_TestResult res =(LSI_TestResult)LSI_DiagnosticResetTest.Results.get(i);
			if (instName.equals((String)res.getResultInst().getProperty("ExecutionID").getValue().getValue()))
				return res.getResultInst();
		}
		throw new CIMException(CIMException.CIM_ERR_NOT_FOUND + ": " + "Instance Not Found");
	}
	
	/**
	 * Any failure reading the stored instances leaves Results unchanged. Each instance read is
	 * appended without checking for an existing entry with the same wwid.
	 */
	public static void loadPersistentResults()
	{
		AbstractList instances = new ArrayList();
		try {
			instances = ClassReaderAndWriter.readInstances("LSI_DiagnosticResetResult");
		}
		catch (Exception e) {
			return;
		}
		
		Iterator it = instances.iterator();
		while (it.hasNext())
		{
			CIMInstance inst = (CIMInstance) it.next();
			String execId = inst.getProperty("ExecutionID").getValue().toString();
			// The wwid is the text after the first "|" in the value's string form; for
			// "LSI_DiagnosticResetTest|ABC" that is "ABC".
			String wwid = execId.substring(execId.indexOf("|")+1); 
			LSI_DiagnosticResetTest.Results.add(new LSI_TestResult(inst, wwid));
		}
	}
}
