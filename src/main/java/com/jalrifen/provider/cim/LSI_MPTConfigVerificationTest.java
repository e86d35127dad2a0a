/*
 * Runs the MPT configuration verification diagnostic on a SCSI controller and keeps the latest
 * result for each controller. RunTest builds an LSI_MPTConfigVerificationResult instance and calls
 * verifyMpt unless simulation is on. It then stores the finished instance through addTestResult,
 * which keeps the static Results list and the persisted copy, keyed by ExecutionID, in step.
 * verifyMpt sends an IOCFacts request; when the port reports an IOC exception, it walks the
 * manufacturing, IO unit and IOC page groups, reading each page header, testing it with
 * pageIsPersistent and reading back only persistent pages. ClearResults drops the stored result
 * for the controller named by its input path.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.RealMpiPages;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;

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

public class LSI_MPTConfigVerificationTest extends LSI_ControllerDiagTest
{

    /**
     * Created lazily and handed out by getMptConfigVerTest.
     */
    private static LSI_MPTConfigVerificationTest mptConfigVerTest = null;
    private static final Short IS_EXCLUSIVE = new Short((short) 2); // Exclusive test

    /**
     * ClassName is reused as DiagnosticName, as the prefix of ExecutionID and Caption, and as the
     * middle field of every result line.
     */
    public LSI_MPTConfigVerificationTest()
    {
        super();
        ClassName = "LSI_MPTConfigVerificationTest";
    }

    /**
     * Shared by all instances; addTestResult keeps at most one entry per controller WWID, and
     * ClearResults removes it.
     */
    public static ArrayList Results = new ArrayList();
    
    /**
     * Replaces the entry whose WWID matches and updates its persisted instance, or appends a new
     * entry and writes the instance when none matches, so repeated runs on one controller
     * overwrite rather than accumulate. Both persistence calls key the instance on its ExecutionID
     * property.
     */
    private void addTestResult(CIMInstance result, String wwid) {
    	LSI_TestResult currentResult;
    	for (int i=0;i<Results.size();i++) {
    		currentResult = (LSI_TestResult)Results.get(i);
    		if (currentResult.getWwid().equals(wwid)) {
    			Results.set(i, new LSI_TestResult(result, wwid));
    			ClassReaderAndWriter.updateInstance(result, "ExecutionID");
    			return;
    		}
    	}
		Results.add(new LSI_TestResult(result, wwid));
		ClassReaderAndWriter.writeInstance(result, "ExecutionID");
    }
    
    /**
     * Removes the stored result of the controller named by the object path in inParms[0], and
     * deletes its persisted instance too. Returns RET_CV_OK when an entry was removed and
     * RET_CV_UNSPEC_ERR when the controller had none. In both cases ResultsNotCleared comes back
     * as an empty string array.
     */
    public CIMValue ClearResults(Vector inParms, Vector outParms)
    throws CIMException {
    	LSI_TestResult currentResult;
    	CIMInstance cimInst=null;
    	CIMClass theCimClass=null;
    	CIMServer server = CIMServer.CIMServerLocate();
        try {
			// The controller class is fetched so the input path's keys can become an instance that
			// getAdapter can resolve; a RemoteException from the CIMOM is rethrown as
			// CIM_ERR_FAILED.
			theCimClass=server.getClass(new CIMObjectPath(
					"Lsi_WMISCSIController",
                    CimInitializer.NameSpace),false);
		} catch (RemoteException e1) {
			throw new CIMException("CIM_ERR_FAILED : "+e1);
		}
		cimInst=getClassInstance((CIMObjectPath)((CIMProperty)inParms.get(0)).getValue().getValue(), theCimClass);
    	
        LsiAdapter adapter = null;
    	try {
			adapter = getAdapter(cimInst);
		} catch (LsiException e1) {
			throw new CIMException("CIM_ERR_FAILED: "+e1);
		}
		// The WWID is the key matched against the entries in Results.
		String wwid = ((LsiSCSIAdapter)adapter).getWwid();
		
		Vector ResultsNotCleared = new Vector();
		
		for (int i=0;i<Results.size();i++) {
    		currentResult = (LSI_TestResult)Results.get(i);
    		if (currentResult.getWwid().equals(wwid)) {
    			ClassReaderAndWriter.removeInstance(currentResult.getResultInst(), "ExecutionID");
    			// The method returns right after the removal, so the indices that shift past i are
    			// never visited.
    			Results.remove(i);
    			CIMValue cimValue = new CIMValue(ResultsNotCleared,stringArrCdt);
    			outParms.add(new CIMProperty("ResultsNotCleared",cimValue));
    			return RET_CV_OK;
    		}
    	}
		
		CIMValue cimValue = new CIMValue(ResultsNotCleared,stringArrCdt);
		outParms.add(new CIMProperty("ResultsNotCleared",cimValue));	
		
        return RET_CV_UNSPEC_ERR;

    }

    /**
     * Returns exactly one instance describing this test on the local host; the test is not
     * enumerated per controller.
     */
    public Vector enumClass(CIMClass cc, boolean deep) throws CIMException
    {
        Vector v = new Vector(1);
        CIMInstance inst1=cc.newInstance();
        inst1.setProperty("SystemCreationClassName", new CIMValue("LSI_UnitaryComputerSystem"));
        inst1.setProperty("SystemName", new CIMValue(CimInitializer.ThisSystem.getHostName()));
        inst1.setProperty("CreationClassName", new CIMValue(cc.getName()));
        inst1.setProperty("Name", new CIMValue("LSI_MPTConfigVerificationTest"));
        v.add(inst1);
        return v;
    }

    /**
     * Builds an instance from the key properties carried in objPath, then adds the test's fixed
     * Characteristics and the inherited diagnostic properties. No lookup is done, so any key
     * values are accepted as given.
     */
    public CIMInstance getClassInstance(CIMObjectPath objPath, CIMClass cc)
    throws CIMException
	{
	    CIMProperty nextKey;
		CIMInstance result = cc.newInstance();
		Vector keysV = objPath.getKeys();
		for (int i = 0; i<keysV.size();i++) {
			nextKey=(CIMProperty)keysV.get(i);
			result.setProperty(nextKey.getName(), nextKey.getValue());
		}
		setLSI_MPTConfigVerificationTestProps(result);
	    return result;
	}
    
    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public static LSI_MPTConfigVerificationTest getMptConfigVerTest() {
    	if (mptConfigVerTest == null)
    		mptConfigVerTest = new LSI_MPTConfigVerificationTest();
    	return mptConfigVerTest;
    }
    
    /**
     * Returns a blank instance from the CIMOM's class definition; RunTest fills every property it
     * reports, and a RemoteException becomes CIM_ERR_FAILED.
     */
    private CIMInstance initResult() throws CIMException {

        CIMServer server = CIMServer.CIMServerLocate();
        CIMClass theCimClass=null;
        try {
			theCimClass=server.getClass(new CIMObjectPath("LSI_MPTConfigVerificationResult",
					CimInitializer.NameSpace),false);
		} catch (RemoteException e) {
			throw new CIMException("CIM_ERR_FAILED : "+e);
		}
        return theCimClass.newInstance();
    }
    
    /**
     * This function tests the persistence bits on the page header.
     * 
     * @param pageHeader the page header as an integer
     * @return true if the page attribute nibble in the top byte is 2 or 3, otherwise false
     */
    public boolean pageIsPersistent(int pageHeader)
    {
        int piece;
        // For header 0x23000004 the top byte is 0x23 and its high nibble is 2, so the page is
        // persistent; 0x13000004 gives nibble 1 and false. The shift sign-extends headers whose
        // top bit is set, but the 0x00f0 mask keeps only bits 4 to 7, so 0xA3000000 still yields
        // nibble 10 and false.
        piece = (pageHeader & 0xFF000000) >> 24;
        if (((piece & 0x00f0)>>4 == 2) || ((piece & 0x00f0)>>4) == 3)
            return true;
        return false;
    }


    /**
     * inputs[0] holds the controller and inputs[1] the diagnostic setting. The result gets
     * identity properties, copied setting flags, time stamps, the pass or fail state and the
     * collected message lines, and is then stored. RET_CV_OK is returned whether the test passed
     * or failed; the outcome is carried only by TestState.
     */
    public CIMValue RunTest(Vector inputs, Vector outputs) throws CIMException
    {
    	Vector testResults = new Vector();
    	LsiSCSIAdapter controller = controllerFromProperty((CIMProperty)inputs.get(0));
    	CIMInstance setting = settingFromProperty((CIMProperty)inputs.get(1));
    	Short test_state;

    	// The result instance is created before verifyMpt runs, so a missing result class stops
    	// the run with CIMException before any page is checked.
    	CIMInstance testResult = initResult();
    	String wwid = controller.getWwid();
    	testResult.setProperty("DiagnosticName",
   	                new CIMValue(ClassName,stringCdt));
   	    testResult.setProperty("DiagnosticCreationClassName",
   	                new CIMValue(ClassName,stringCdt));
   	    // ExecutionID joins ClassName and the WWID with '|', so it is the same on every run for
   	    // one controller; this lets addTestResult update the persisted copy instead of writing a
   	    // second one.
   	    testResult.setProperty("ExecutionID",
                  new CIMValue(ClassName+"|"+wwid,stringCdt));
   	    testResult.setProperty("DiagSystemCreationClassName",
   	    		new CIMValue("LSI_UnitaryComputerSystem",stringCdt));
   	    testResult.setProperty("DiagSystemName",
   	                new CIMValue(CimInitializer.ThisSystem.getHostName()));
   	    testResult.setProperty("Caption",
                  new CIMValue(ClassName+"|"+wwid,stringCdt));
   	    testResult.setProperty("Description",
   	                new CIMValue("LSI_MPTConfigVerificationTest result: "+wwid,stringCdt));
   	    testResult.setProperty("IsPackage",
   	                new CIMValue(new Boolean(false),boolCdt));
   	    // These five option values are copied from the caller's setting onto the result unchanged.
   	    testResult.updatePropertyValue(setting.getProperty("TestWarningLevel"));
   	    testResult.updatePropertyValue(setting.getProperty("ReportSoftErrors"));
   	    testResult.updatePropertyValue(setting.getProperty("ReportStatusMessages"));
   	    testResult.updatePropertyValue(setting.getProperty("HaltOnError"));
   	    testResult.updatePropertyValue(setting.getProperty("QuickMode"));
   	  	
		// The output entry is produced here, before the start time, state and result lines below
		// are set on the instance.
		outputs.add(genResultProp(testResult));
		testResult.setProperty("TestStartTime",
                new CIMValue(currentTime(),dateTimeCdt));
    
    // In simulation mode the controller is never queried; one fixed success line is recorded and
    // the test always passes.
    if (!SimInitializer.Sim) {
    	// verifyMpt returns 0 for a verified configuration and 1 for any failure.
    	int ControllerResult = verifyMpt(controller,testResults);
	    if (ControllerResult == 0 )
		    test_state = TESTSTATE_PASSED;
	    else
		    test_state = TESTSTATE_FAILED;
    }
    else {
    	String timeString = genTestResultsTimeString();
	   	// Result lines take the form time|ClassName|message, the same as in the verify methods.
	   	testResults.add(timeString+"|"+ClassName+"|"+"MPT Configuration Verified");
	   	test_state = TESTSTATE_PASSED;
    }
    
    testResult.setProperty("TestState",
            new CIMValue(test_state,uInt16Cdt));

   testResult.setProperty("TestCompletionTime",
          new CIMValue(currentTime(),dateTimeCdt));
   testResult.setProperty("TimeStamp",
		   new CIMValue(currentTime(),dateTimeCdt));

   // The whole test runs inside this call, so completion is always reported as 100.
   testResult.setProperty("PercentComplete",
		   new CIMValue(new Short((short)100),uInt8Cdt));

   testResult.setProperty("TestResults",
		   new CIMValue(testResults,stringArrCdt));

   // Stored last, after every property is set, so the kept and persisted copy holds the final
   // state.
   addTestResult(testResult,wwid);		
	
   return RET_CV_OK;
    }
    
 
     
    /**
     * Sets Characteristics to the single value IS_EXCLUSIVE, then applies the inherited controller
     * diagnostic properties.
     */
    public void setLSI_MPTConfigVerificationTestProps (CIMInstance newInstance) {
    	Vector tmpV = new Vector();
    	tmpV.add(IS_EXCLUSIVE);
    	newInstance.setProperty("Characteristics",new CIMValue(tmpV,uInt16ArrCdt));
        setLsiControllerDiagTestProps(newInstance);
    }
    
    /**
     * Checks IOC pages 0 to 4 in order, adds one message per problem to testResults and never
     * throws. A header that cannot be read records "MPT PageHeader invalid" and skips that page. A
     * persistent header leads to a page read, and an LsiException there is recorded as a checksum
     * failure for that page; non-persistent pages add nothing.
     */
    private void verifyIOCPages(LsiSCSIAdapter controller, Vector testResults) {
        int result;
        // Page reads go through this helper, bound to the controller's adapter index.
        RealMpiPages pages = new RealMpiPages(controller.getAdapterIndex());
        String timeString;

        try {
            result = controller.getIocPage0PageHeader();
        }
        catch (LsiException e) {
           	timeString = genTestResultsTimeString();
        	testResults.add(timeString+"|"+ClassName+"|"+"MPT PageHeader invalid");
        	// -1 marks a failed header read so the page read below is skipped; a real header of -1
        	// would be skipped too, though its nibble 15 fails pageIsPersistent anyway.
        	result = -1;
        }
        
        if ((result != -1) && (pageIsPersistent(result))) {
            try {
                pages.mpiReadIocPage(0, controller);
            }
            catch (LsiException e) {
            	timeString = genTestResultsTimeString();
            	testResults.add(timeString+"|"+ClassName+"|"+"IOCPage0 Checksum Failure");
            }
        }
        
        try {
            result = controller.getIocPage1PageHeader();
        }
        catch (LsiException e) {
        	timeString = genTestResultsTimeString();
        	testResults.add(timeString+"|"+ClassName+"|"+"MPT PageHeader invalid");
        	result = -1;
        }
        
        if ((result != -1) && (pageIsPersistent(result))) {
            try {
                pages.mpiReadIocPage(1, controller);
            }
            catch (LsiException e) {
            	timeString = genTestResultsTimeString();
            	testResults.add(timeString+"|"+ClassName+"|"+"IOCPage1 Checksum Failure");
            }
        }
        
        try {
            result = controller.getIocPage2PageHeader();
        }
        catch (LsiException e) {
        	timeString = genTestResultsTimeString();
        	testResults.add(timeString+"|"+ClassName+"|"+"MPT PageHeader invalid");
        	result = -1;
        }
        
        if ((result != -1) && (pageIsPersistent(result))) {
            try {
                pages.mpiReadIocPage(2, controller);
            }
            catch (LsiException e) {
            	timeString = genTestResultsTimeString();
            	testResults.add(timeString+"|"+ClassName+"|"+"IOCPage2 Checksum Failure");
            }
       }
        
       try {
            result = controller.getIocPage3PageHeader();
        }
        catch (LsiException e) {
        	timeString = genTestResultsTimeString();
        	testResults.add(timeString+"|"+ClassName+"|"+"MPT PageHeader invalid");
        	result = -1;
        }
        
        if ((result != -1) && (pageIsPersistent(result))) {
            try {
                pages.mpiReadIocPage(3, controller);
            }
            catch (LsiException e) {
            	timeString = genTestResultsTimeString();
            	testResults.add(timeString+"|"+ClassName+"|"+"IOCPage3 Checksum Failure");
            }
        }
       
        try {
            result = controller.getIocPage4PageHeader();
        }
        catch (LsiException e) {
        	timeString = genTestResultsTimeString();
        	testResults.add(timeString+"|"+ClassName+"|"+"MPT PageHeader invalid");
        	result = -1;
        }
        
        if ((result != -1) && (pageIsPersistent(result))) {
            try {
                pages.mpiReadIocPage(4, controller);
            }
            catch (LsiException e) {
            	timeString = genTestResultsTimeString();
            	testResults.add(timeString+"|"+ClassName+"|"+"IOCPage4 Checksum Failure");
            }
        }
    }
    
    /**
     * Same per-page pattern as verifyIOCPages, applied to IO unit pages 0 to 3.
     */
    private void verifyIOUnitPages(LsiSCSIAdapter controller, Vector testResults) {
        int result;
        RealMpiPages pages = new RealMpiPages(controller.getAdapterIndex());
        String timeString;

        try {
            result = controller.getIoUnitPage0PageHeader();
        }
        catch (LsiException e) {
            timeString = genTestResultsTimeString();
        	testResults.add(timeString+"|"+ClassName+"|"+"MPT PageHeader invalid");
        	result = -1;
        }
        if ((result != -1) && (pageIsPersistent(result))) {
            try {
                pages.mpiReadIoUnitPage(0, controller);
            }
            catch (LsiException e) {
            	timeString = genTestResultsTimeString();
            	testResults.add(timeString+"|"+ClassName+"|"+"IOUnitPage0 Checksum Failure");
            }
        }
        
        try {
            result = controller.getIoUnitPage1PageHeader();
        }
        catch (LsiException e) {
        	timeString = genTestResultsTimeString();
        	testResults.add(timeString+"|"+ClassName+"|"+"MPT PageHeader invalid");
        	result = -1;
        }
        
        if ((result != -1) && (pageIsPersistent(result))) {
            try {
                pages.mpiReadIoUnitPage(1, controller);
            }
            catch (LsiException e) {
            	timeString = genTestResultsTimeString();
            	testResults.add(timeString+"|"+ClassName+"|"+"IOUnitPage1 Checksum Failure");
            }
        }
        
        try {
            result = controller.getIoUnitPage2PageHeader();
        }
        catch (LsiException e) {
        	timeString = genTestResultsTimeString();
        	testResults.add(timeString+"|"+ClassName+"|"+"MPT PageHeader invalid");
        	result = -1;
        }
        
        if ((result != -1) && (pageIsPersistent(result))) {
            try {
                pages.mpiReadIoUnitPage(2, controller);
            }
            catch (LsiException e) {
            	timeString = genTestResultsTimeString();
            	testResults.add(timeString+"|"+ClassName+"|"+"IOUnitPage2 Checksum Failure");
            }
       }
        
       try {
            result = controller.getIoUnitPage3PageHeader();
        }
        catch (LsiException e) {
        	timeString = genTestResultsTimeString();
        	testResults.add(timeString+"|"+ClassName+"|"+"MPT PageHeader invalid");
        	result = -1;
        }
        
        if ((result != -1) && (pageIsPersistent(result))) {
            try {
                pages.mpiReadIoUnitPage(3, controller);
            }
            catch (LsiException e) {
            	timeString = genTestResultsTimeString();
            	testResults.add(timeString+"|"+ClassName+"|"+"IOUnitPage3 Checksum Failure");
            }
        }
    }
        
    /**
     * Same per-page pattern as verifyIOCPages, applied to manufacturing pages 0 to 4.
     */
    private void verifyManufacturingPages(LsiSCSIAdapter controller, Vector testResults) {
    	int result;
    	RealMpiPages pages = new RealMpiPages(controller.getAdapterIndex());
        String timeString;

        try {
            result = controller.getManufacturingPage0PageHeader();
        }
        catch (LsiException e) {
        	timeString = genTestResultsTimeString();
        	testResults.add(timeString+"|"+ClassName+"|"+"MPT PageHeader invalid");
        	result = -1;
        }
        if ((result != -1) && (pageIsPersistent(result))) {
            try {
                pages.mpiReadManufacturingPage(0, controller);
            }
            catch (LsiException e) {
            	timeString = genTestResultsTimeString();
            	testResults.add(timeString+"|"+ClassName+"|"+"ManufacturingPage0 Checksum Failure");
            }
        }
        
        try {
            result = controller.getManufacturingPage1PageHeader();
        }
        catch (LsiException e) {
        	timeString = genTestResultsTimeString();
        	testResults.add(timeString+"|"+ClassName+"|"+"MPT PageHeader invalid");
        	result = -1;
        }
        
        if ((result != -1) && (pageIsPersistent(result))) {
            try {
                pages.mpiReadManufacturingPage(1, controller);
            }
            catch (LsiException e) {
            	timeString = genTestResultsTimeString();
            	testResults.add(timeString+"|"+ClassName+"|"+"ManufacturingPage1 Checksum Failure");
            }
        }
        
        try {
            result = controller.getManufacturingPage2PageHeader();
        }
        catch (LsiException e) {
        	timeString = genTestResultsTimeString();
        	testResults.add(timeString+"|"+ClassName+"|"+"MPT PageHeader invalid");
        	result = -1;
        }
        
        if ((result != -1) && (pageIsPersistent(result))) {
            try {
                pages.mpiReadManufacturingPage(2, controller);
            }
            catch (LsiException e) {
            	timeString = genTestResultsTimeString();
            	testResults.add(timeString+"|"+ClassName+"|"+"ManufacturingPage2 Checksum Failure");
            }
       }
        
       try {
            result = controller.getManufacturingPage3PageHeader();
        }
        catch (LsiException e) {
        	timeString = genTestResultsTimeString();
        	testResults.add(timeString+"|"+ClassName+"|"+"MPT PageHeader invalid");
        	result = -1;
        }
        
        if ((result != -1) && (pageIsPersistent(result))) {
            try {
                pages.mpiReadManufacturingPage(3, controller);
            }
            catch (LsiException e) {
            	timeString = genTestResultsTimeString();
            	testResults.add(timeString+"|"+ClassName+"|"+"ManufacturingPage3 Checksum Failure");
            }
        }
       
        try {
            result = controller.getManufacturingPage4PageHeader();
        }
        catch (LsiException e) {
        	timeString = genTestResultsTimeString();
        	testResults.add(timeString+"|"+ClassName+"|"+"MPT PageHeader invalid");
        	result = -1;
        }
        
        if ((result != -1) && (pageIsPersistent(result))) {
            try {
                pages.mpiReadManufacturingPage(4, controller);
            }
            catch (LsiException e) {
            	timeString = genTestResultsTimeString();
            	testResults.add(timeString+"|"+ClassName+"|"+"ManufacturingPage4 Checksum Failure");
            }
        }
    }
    
    /**
     * Returns 1 if the IOCFacts request throws or the port reports an IOC exception value of
     * exactly 1, and 0 otherwise. In each case it adds one summary line to testResults.
     */
    private int verifyMpt(LsiSCSIAdapter controller, Vector testResults) {
    	String timeString;
    	
    	try {
    		// getIOCExceptions is read only after this request succeeds; a failure ends the test
    		// at once with no page checks.
    		controller.getScsiPort().parseSCSIIocFacts();
    	}
    	catch (LsiException e) {
    		timeString = genTestResultsTimeString();
        	testResults.add(timeString+"|"+ClassName+"|"+"MPT Configuration verification failed - IOCFacts request failed");
        	return 1;
    	}
    	
    	// Only exactly 1 counts as failure, so any other value, including larger counts, is
    	// treated as verified. On failure every page group is checked, so the page problems follow
    	// the summary line: manufacturing first, then IO unit, then IOC.
    	if (controller.getScsiPort().getIOCExceptions() == 1) {
    		timeString = genTestResultsTimeString();
        	testResults.add(timeString+"|"+ClassName+"|"+"MPT Configuration verification failed");
        	
        	verifyManufacturingPages(controller,testResults);
    		verifyIOUnitPages(controller,testResults);
    		verifyIOCPages(controller,testResults);
        	
    		return 1;
    	}
    	else {
    		timeString = genTestResultsTimeString();
        	testResults.add(timeString+"|"+ClassName+"|"+"MPT Configuration Verified");
        	return 0;
    	}
    	
    }
}
