/*
 * Runs the controller reset diagnostic and keeps its results. RunTest resolves the controller and
 * setting from its two reference parameters and fills a new LSI_DiagnosticResetResult instance. It
 * performs the reset through LsiSystem.Interface unless SimInitializer.Sim is set, and records
 * pass or fail in that instance. Results go into the static Results list by controller wwid and
 * are mirrored through ClassReaderAndWriter. ClearResults removes them, and
 * LSI_DiagnosticResetResult reads the same list.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiSystem;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcmd.cimom.CIMServer;

public class LSI_DiagnosticResetTest extends LSI_ControllerDiagTest {
	private static final String FILE_NAME = "."+File.separator+"diagResetResults" +".txt";
	/**
	 * Created on the first getDiagResetTest call and reused after that.
	 */
	private static LSI_DiagnosticResetTest DiagResetTest = null;
	
	//Characteristics of the Test
	private static final Short	IS_EXCLUSIVE				= new Short((short) 2);
	/**
	 * Holds LSI_TestResult entries; addTestResult replaces an entry with the same wwid instead of
	 * adding a second one.
	 */
	public static ArrayList Results = new ArrayList();
	
	public LSI_DiagnosticResetTest() {
			ClassName = "LSI_DiagnosticResetTest";
			
	}
	
	/**
	 * The first entry with a matching wwid is replaced and its stored copy updated; otherwise the
	 * result is appended and written. Both calls name ExecutionID as the key property.
	 */
	private void addTestResult(CIMInstance resultInst, String wwid){
		//First make sure this is not a redo for the wwid.
		for(int i=0;i < Results.size();i++){
			LSI_TestResult res =(LSI_TestResult)Results.get(i);
			if(res.getWwid().equals(wwid)){
				Results.set(i, new LSI_TestResult(resultInst,wwid));
				ClassReaderAndWriter.updateInstance(resultInst,"ExecutionID");
				return;
			}
		}
		Results.add(new LSI_TestResult(resultInst,wwid));
		ClassReaderAndWriter.writeInstance(resultInst,"ExecutionID");
	}

	/**
	 * inParams[0] must be a reference to the controller. Only the first stored result for its wwid
	 * is removed, from both the list and storage, and the return is OK; with none found it is
	 * UNSPEC_ERR. ResultsNotCleared is an empty array on both paths.
	 */
	public CIMValue ClearResults(Vector inParams, Vector outParams)
	throws CIMException {
		LSI_TestResult myResult = null;
		CIMProperty cp = null;
		CIMInstance inst = null;
		LsiAdapter controller = null;
		String wwid = null;
		CIMClass scsiCont2;
		CIMInstance scsiController2;

		// get instance of the SCSIController
		CIMServer server = CIMServer.CIMServerLocate();
		try {
			scsiCont2 = server.getClass(new CIMObjectPath("Lsi_WMISCSIController", CimInitializer.NameSpace), false);
		} catch (RemoteException e) {
			throw new CIMException(CIMException.CIM_ERR_FAILED + " : " + e);
		}
		
		cp = (CIMProperty) inParams.get(0);
		CIMObjectPath op = (CIMObjectPath)cp.getValue().getValue();
		// This class's getClassInstance copies the path keys into the controller class instance
		// that getAdapter then matches.
		scsiController2 = getClassInstance(op,scsiCont2);
		
		try {
			controller = (LsiSCSIAdapter) getAdapter(scsiController2);
		} catch (LsiException e) {
			throw new CIMException(CIMException.CIM_ERR_FAILED + ": "
					+ e);
		}

		wwid = controller.getWwid();
		Vector notCleared = new Vector();
		
		for (int i=0; i<Results.size(); i++){
			myResult = (LSI_TestResult) Results.get(i);
			
			if (myResult.getWwid().equals(wwid)) {
				ClassReaderAndWriter.removeInstance(myResult.getResultInst(),"ExecutionID");
				// Returning right after the removal keeps the loop from going on over shifted
				// indexes.
				Results.remove(i);
				CIMValue cv = new CIMValue(notCleared, stringArrCdt);
				CIMProperty cprop = new CIMProperty("ResultsNotCleared", cv);
				outParams.add(cprop);
				return RET_CV_OK;
			}
		}
		// No stored result for this controller.
		CIMValue cv = new CIMValue(notCleared, stringArrCdt);
		CIMProperty cprop = new CIMProperty("ResultsNotCleared", cv);
		outParams.add(cprop);
		return RET_CV_UNSPEC_ERR;
	}
	
	/**
	 * Always one instance with fixed key values; the deep flag is ignored.
	 */
	public Vector enumClass(CIMClass cimc, boolean deep) throws CIMException {
		Vector vec = new Vector(1);
		CIMInstance inst = cimc.newInstance();

		inst.setProperty("SystemCreationClassName", new CIMValue("LSI_UnitaryComputerSystem"));
		inst.setProperty("SystemName", new CIMValue(CimInitializer.ThisSystem.getHostName()));
		inst.setProperty("CreationClassName", new CIMValue(cimc.getName()));
		inst.setProperty("Name", new CIMValue("LSI_DiagnosticResetTest"));

		vec.add(inst);

		return vec;
	}

	/**
	 * Nothing is looked up, so any path yields an instance built from its own keys plus the fixed
	 * test properties.
	 */
	public CIMInstance getClassInstance(CIMObjectPath objectPath, CIMClass cimc)
	throws CIMException {
		CIMInstance ci = cimc.newInstance();

		Vector keys = objectPath.getKeys();
		for (int i = 0; i < keys.size(); i++) {
			CIMProperty p = (CIMProperty) keys.get(i);
			ci.setProperty(p.getName(), p.getValue());
		}

		setLSI_DiagnosticResetTestProps(ci);
		return ci;
	}
	
	public static LSI_DiagnosticResetTest getDiagResetTest(){
		if (DiagResetTest==null)
			DiagResetTest = new LSI_DiagnosticResetTest();
		return DiagResetTest;
	}
	
	
	/**
	 * Fetches the result class definition from the CIM server and returns an empty instance of it;
	 * a RemoteException becomes CIM_ERR_FAILED.
	 */
	private CIMInstance initResult() throws CIMException{
		CIMClass scsiResultClass;
		CIMServer server = CIMServer.CIMServerLocate();
		
		try {
			scsiResultClass = server.getClass(new CIMObjectPath("LSI_DiagnosticResetResult", CimInitializer.NameSpace), false);
		} catch (RemoteException e1) {
			throw new CIMException(CIMException.CIM_ERR_FAILED + " : " + e1);
		}
		return scsiResultClass.newInstance();
	}
	
	/**
	 * inParams[0] is the controller reference and inParams[1] the setting reference, in that
	 * order.
	 */
	public CIMValue RunTest(Vector inParams, Vector outParams)
	throws CIMException {
		CIMProperty controllerProp;
		CIMProperty settingProp;
		LsiAdapter controller = null;
		CIMInstance settingInst = null;
		CIMInstance resultInst = null;
		String TestResultsTimeString;
		int result = 0;
		String wwid;
		Short TestResultVal = null;
		Vector testResultsVec = new Vector();
		
		controllerProp = (CIMProperty) inParams.get(0);
		controller = controllerFromProperty(controllerProp);
		
		settingProp = (CIMProperty) inParams.get(1);
		settingInst = settingFromProperty(settingProp);
		resultInst = initResult();
		
		wwid = controller.getWwid();
		
		resultInst.setProperty("DiagnosticName", new CIMValue(ClassName, stringCdt)); 
		resultInst.setProperty("DiagnosticCreationClassName", new CIMValue(ClassName, stringCdt));
		// ExecutionID depends only on the class name and wwid, so wwid "ABC" gives
		// "LSI_DiagnosticResetTest|ABC" on every run, and addTestResult replaces the earlier
		// result for that controller.
		resultInst.setProperty("ExecutionID", new CIMValue(ClassName + "|" + wwid , stringCdt)); 
		
		resultInst.setProperty("DiagSystemCreationClassName", new CIMValue("LSI_UnitaryComputerSystem", stringCdt));		
		resultInst.setProperty("DiagSystemName", new CIMValue(CimInitializer.ThisSystem.getHostName()));
		
		resultInst.setProperty("Caption", new CIMValue(ClassName + "|" + wwid , stringCdt));
		resultInst.setProperty("Description", new CIMValue("LSI_DiagnosticResetTest result: " + wwid , stringCdt));
		resultInst.setProperty("IsPackage", new CIMValue(new Boolean(false), boolCdt));
		
		//Fill Out rest of result from corresponding setting
		resultInst.updatePropertyValue(settingInst.getProperty("TestWarningLevel"));
		resultInst.updatePropertyValue(settingInst.getProperty("ReportSoftErrors"));
		resultInst.updatePropertyValue(settingInst.getProperty("ReportStatusMessages"));
		resultInst.updatePropertyValue(settingInst.getProperty("HaltOnError"));
		resultInst.updatePropertyValue(settingInst.getProperty("QuickMode"));
		
		// The reference is built here, before the test runs, from the key values set so far.
		outParams.add(genResultProp(resultInst));
		
		//Launch Test
		resultInst.setProperty("TestStartTime", new CIMValue(currentTime(), dateTimeCdt));
		
		// In simulation mode result stays 0, so the test is reported as passed without calling
		// diagnosticReset.
		if(!SimInitializer.Sim)
			result = LsiSystem.Interface.diagnosticReset(controller.getAdapterIndex());
		
		// Any nonzero return counts as failure; each branch adds one TestResults entry of the form
		// time|LSI_DiagnosticResetTest|message.
		if(result !=0){   //Test Failed
			TestResultVal = TESTSTATE_FAILED;
			TestResultsTimeString = genTestResultsTimeString();
			testResultsVec.add(TestResultsTimeString + "|" + ClassName + "|" + "Test Failed - Unspecified Error");
		}
		else{
			TestResultVal = TESTSTATE_PASSED;
			TestResultsTimeString = genTestResultsTimeString();
			testResultsVec.add(TestResultsTimeString + "|" + ClassName + "|" + "Test Passed");
		}
			
		resultInst.setProperty("TestState", new CIMValue(TestResultVal, uInt16Cdt));
		resultInst.setProperty("TestCompletionTime", new CIMValue(currentTime(), dateTimeCdt));
		resultInst.setProperty("TimeStamp", new CIMValue(currentTime(), dateTimeCdt));
		// The reset call has already returned by this point, so the test is marked fully complete.
		resultInst.setProperty("PercentComplete", new CIMValue(new Short((short)100), uInt8Cdt));
		
		resultInst.setProperty("TestResults", new CIMValue(testResultsVec, stringArrCdt));
		
		//Save result in local priv persistent results
		addTestResult(resultInst, wwid);
		// OK means the method ran; a failed reset is reported through TestState, not through the
		// return value.
		return RET_CV_OK;
	}
	
	public void setLSI_DiagnosticResetTestProps(CIMInstance inst) {
		Vector charist = new Vector();
		// Characteristics always holds the single value IS_EXCLUSIVE before the inherited test
		// properties are set.
		charist.add(IS_EXCLUSIVE);
		inst.setProperty("Characteristics", new CIMValue(charist, uInt16ArrCdt));
		setLsiControllerDiagTestProps(inst);
	}
}
