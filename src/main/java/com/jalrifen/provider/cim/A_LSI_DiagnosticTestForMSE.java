/*
 * Builds LSI_DiagnosticTestForMSE associations linking every supported diagnostic test to every
 * SCSI controller. enumClass first collects all LSI_WMISCSIController instances. Then, for each
 * name in Lsi_WmiScsiController.SupportedTests, it takes the first instance of that test class and
 * emits one association per controller, with the controller as Dependent and the test as
 * Antecedent. getClassInstance rebuilds an instance from an object path's keys and derives
 * IsExclusiveForMSE and EstimatedTimeOfPerforming from the Antecedent reference.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;

import java.rmi.RemoteException;
import java.util.ArrayList;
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

public class A_LSI_DiagnosticTestForMSE extends A_DiagnosticTestForMSE {
	public A_LSI_DiagnosticTestForMSE() {
		ClassName = "LSI_DiagnosticTestForMSE";
	}

	/**
	 * Links the first instance of each supported test to every SCSI
	 * controller.
	 */
	@Override
	public Vector enumClass(CIMClass clazz, boolean isDeep)
			throws CIMException {
		Vector results = new Vector();

		CIMObjectPath testObjPath;
		CIMServer server = CIMServer.CIMServerLocate();
		Integer time;
		CIMObjectPath controllerObjPath;
		Enumeration controllerEnum;
		ArrayList controllerList = new ArrayList();

		controllerObjPath = new CIMObjectPath("LSI_WMISCSIController",
				CimInitializer.NameSpace);

		// A RemoteException from the controller enumeration is rewrapped as a CIM_ERR_FAILED
		// CIMException.
		try {
			controllerEnum = server.enumInstances(controllerObjPath, true);
		} catch (RemoteException e) {
			throw new CIMException(
					"CIM_ERR_FAILED : " + e);
		}

		// Controllers are gathered into a list once, because an Enumeration can be walked only
		// once and the list is reused for every test.
		while (controllerEnum.hasMoreElements()) {
			controllerList.add(controllerEnum.nextElement());
		}

		Iterator iterator;
		iterator = Lsi_WmiScsiController.SupportedTests.iterator();
		// Output size is tests times controllers: two supported tests and three controllers give
		// six associations.
		while (iterator.hasNext()) {
			String className = (String) iterator.next();

			testObjPath = new CIMObjectPath(className, CimInitializer.NameSpace);
			Enumeration testEnum;

			try {
				testEnum = server.enumInstances(testObjPath, true);
			} catch (RemoteException e) {
				throw new CIMException(
						"CIM_ERR_FAILED : " + e);
			}
			// Only the first instance of each test class is linked, and its path is reused for
			// every controller.
			CIMInstance testInstance = (CIMInstance) testEnum.nextElement();
			Vector keys = testInstance.getKeyValuePairs();
			CIMObjectPath test = new CIMObjectPath(testInstance.getClassName(),
					keys);
			test.setNameSpace(CimInitializer.NameSpace);
			test.setHost(CimInitializer.ThisSystem.getHostName());

			if (testInstance.getClassName()
					.equals("LSI_DiagnosticResetTest")) {
				time = new Integer(10);
			} else {
				time = new Integer(0);
			}
			for (int i = 0; i < controllerList.size(); i++) {
				CIMInstance controllerInstance = (CIMInstance) controllerList
						.get(i);
				Vector controllerKeys = controllerInstance.getKeyValuePairs();
				CIMObjectPath controllerPath = new CIMObjectPath(
						controllerInstance.getClassName(), controllerKeys);
				controllerPath.setNameSpace(CimInitializer.NameSpace);
				controllerPath
						.setHost(CimInitializer.ThisSystem.getHostName());
				CIMInstance newInst = clazz.newInstance();
				newInst.setProperty("Dependent", new CIMValue(controllerPath,
						referenceCdt));
				newInst.setProperty("Antecedent", new CIMValue(test,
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
		for (Enumeration e = op.getKeys().elements(); e.hasMoreElements();) {
			CIMProperty key = (CIMProperty) e.nextElement();
			ci.setProperty(key.getName(), key.getValue());
		}
		setLsiDiagnosticTestForMSEProps(ci);
		return ci;
	}

	/**
	 * The estimated time is chosen from the string form of the Antecedent reference: a value
	 * beginning with LSI_MPTConfigVerificationTest gets 0, and anything else gets 10.
	 */
	protected void setLsiDiagnosticTestForMSEProps(CIMInstance Instance)
			throws CIMException {
		// IsExclusiveForMSE is set to false regardless of which test the instance refers to.
		Instance.setProperty("IsExclusiveForMSE", new CIMValue(new Boolean(
				false), stringCdt));
		if (Instance.getProperty("Antecedent").getValue().toString().startsWith(
				"LSI_MPTConfigVerificationTest")) {
			Instance.setProperty("EstimatedTimeOfPerforming", new CIMValue(
					new Integer(0), stringCdt));
		} else {
			Instance.setProperty("EstimatedTimeOfPerforming", new CIMValue(
					new Integer(10), stringCdt));
		}
	}
}
