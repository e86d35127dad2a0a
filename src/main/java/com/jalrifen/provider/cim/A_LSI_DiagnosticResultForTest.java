package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcmd.cimom.CIMServer;

/**
 * Association provider linking LSI diagnostic tests to their result instances, one test class at a
 * time.
 */
public class A_LSI_DiagnosticResultForTest extends A_DiagnosticResultForTest {

	protected final static String MPT_CONFIG_TEST = "LSI_MPTConfigVerificationTest";
	protected final static String RESET_TEST = "LSI_DiagnosticResetTest";
	protected final static String MPT_CONFIG_RESULT = "LSI_MPTConfigVerificationResult";
	protected final static String RESET_RESULT = "LSI_DiagnosticResetResult";

	public A_LSI_DiagnosticResultForTest() {
		ClassName = "LSI_DiagnosticResultForTest";
	}

	/**
	 * Links the first instance of each supported test to every result of
	 * that test.
	 */
	@Override
	public Vector enumClass(CIMClass clazz, boolean isDeep)
			throws CIMException {
		Vector results = new Vector();
		Iterator it = Lsi_WmiScsiController.SupportedTests.iterator();
		CIMObjectPath testObjPath;
		CIMObjectPath resultObjPath;
		CIMServer server = CIMServer.CIMServerLocate();

		while (it.hasNext()) {
			String className = (String) it.next();
			String testName;
			String resultName;

			// Each supported test maps to its own result class. Any other name aborts the whole
			// enumeration, discarding associations already built.
			if (className.equals(MPT_CONFIG_TEST)) {
				testName = MPT_CONFIG_TEST;
				resultName = MPT_CONFIG_RESULT;
			} else if (className.equals(RESET_TEST)) {
				testName = RESET_TEST;
				resultName = RESET_RESULT;
			} else {
				throw new CIMException("CIM_ERR_NOT_FOUND: Test not supported");
			}

			testObjPath = new CIMObjectPath(testName, CimInitializer.NameSpace);
			resultObjPath = new CIMObjectPath(resultName,
					CimInitializer.NameSpace);
			Enumeration testEnum;
			Enumeration resultEnum;

			try {
				// A RemoteException from either call ends enumeration for all tests, not just this
				// one.
				testEnum = server.enumInstances(testObjPath, true);
				resultEnum = server.enumInstances(resultObjPath, true);
			} catch (RemoteException e) {
				throw new CIMException(
						"CIM_ERR_FAILED : " + e);
			}
			// Only the first test instance is used, and at least one must exist. An empty
			// enumeration throws NoSuchElementException here.
			CIMInstance testInstance = (CIMInstance) testEnum.nextElement();
			Vector keys = testInstance.getKeyValuePairs();
			CIMObjectPath test = new CIMObjectPath(
					testInstance.getClassName(), keys);
			test.setNameSpace(CimInitializer.NameSpace);
			test.setHost(CimInitializer.ThisSystem.getHostName());
			// Every result of the class is tied to that single test. A test with no results adds
			// nothing.
			while (resultEnum.hasMoreElements()) {
				CIMInstance newInst = clazz.newInstance();
				CIMInstance resultInstance = (CIMInstance) resultEnum
						.nextElement();
				Vector resultKeys = resultInstance.getKeyValuePairs();
				CIMObjectPath result = new CIMObjectPath(resultInstance
						.getClassName(), resultKeys);
				result.setNameSpace(CimInitializer.NameSpace);
				result.setHost(CimInitializer.ThisSystem.getHostName());

				newInst
						.setProperty("DiagnosticTest", new CIMValue(test,
								referenceCdt));
				newInst.setProperty("DiagnosticResult", new CIMValue(result,
						referenceCdt));
				results.add(newInst);
			}
		}

		return results;
	}

	@Override
	public CIMInstance getClassInstance(CIMObjectPath op, CIMClass cc)
			throws CIMException {
		CIMInstance ci = cc.newInstance();
		// Copies only the key properties from the path.
		for (Enumeration e = op.getKeys().elements(); e.hasMoreElements();) {
			CIMProperty key = (CIMProperty) e.nextElement();
			ci.setProperty(key.getName(), key.getValue());
		}
		return ci;
	}
}
