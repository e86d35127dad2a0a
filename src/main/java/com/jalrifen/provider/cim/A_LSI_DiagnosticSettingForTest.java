/*
 * Builds LSI_DiagnosticSettingForTest associations linking each diagnostic test class listed in
 * Lsi_WmiScsiController.SupportedTests to its setting class. For every listed test name, enumClass
 * picks the matching setting class and enumerates both classes on the CIM server. It pairs the
 * first test instance with the first setting instance as Element and Setting references, both
 * qualified with the provider namespace and host. getClassInstance rebuilds an instance from an
 * object path's keys and then fills the remaining properties through the inherited setter.
 */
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

public class A_LSI_DiagnosticSettingForTest extends A_DiagnosticSettingForTest {

	/**
	 * Class names of the two supported tests and their setting classes; enumClass maps
	 * MPT_CONFIG_TEST to MPT_CONFIGURATION_SETTING and RESET_TEST to RESET_SETTING.
	 */
	protected final static String MPT_CONFIG_TEST = "LSI_MPTConfigVerificationTest";
	protected final static String RESET_TEST = "LSI_DiagnosticResetTest";
	protected final static String MPT_CONFIGURATION_SETTING = "LSI_MPTConfigVerificationSetting";
	protected final static String RESET_SETTING = "LSI_DiagnosticResetSetting";

	public A_LSI_DiagnosticSettingForTest() {
		ClassName = "LSI_DiagnosticSettingForTest";
	}

	/**
	 * Links the first instance of each supported test to the first instance
	 * of its setting class.
	 */
	@Override
	public Vector enumClass(CIMClass clazz, boolean isDeep)
			throws CIMException {
		Vector results = new Vector();

		Iterator it = Lsi_WmiScsiController.SupportedTests.iterator();
		CIMObjectPath testObjPath;
		CIMObjectPath settingClassObjPath;
		CIMServer server = CIMServer.CIMServerLocate();

		while (it.hasNext()) {
			String name = (String) it.next();
			String settingName;

			// Any other name in SupportedTests throws CIM_ERR_NOT_FOUND, discarding the
			// associations already built for earlier tests.
			if (name.equals(MPT_CONFIG_TEST)) {
				settingName = MPT_CONFIGURATION_SETTING;
			} else if (name.equals(RESET_TEST)) {
				settingName = RESET_SETTING;
			} else {
				throw new CIMException("CIM_ERR_NOT_FOUND: Test not supported");
			}

			testObjPath = new CIMObjectPath(name, CimInitializer.NameSpace);
			settingClassObjPath = new CIMObjectPath(settingName,
					CimInitializer.NameSpace);
			Enumeration testEnum;
			Enumeration settingEnum;
			try {
				testEnum = server.enumInstances(testObjPath, true);
				settingEnum = server.enumInstances(settingClassObjPath, true);
			} catch (RemoteException e) {
				throw new CIMException(
						"CIM_ERR_FAILED : " + e);
			}
			// Only the first test instance and the first setting instance are used, giving one
			// association per supported test.
			CIMInstance testInstance = (CIMInstance) testEnum.nextElement();
			Vector keys = testInstance.getKeyValuePairs();
			CIMObjectPath elementPath = new CIMObjectPath(testInstance
					.getClassName(), keys);

			elementPath.setNameSpace(CimInitializer.NameSpace);
			elementPath.setHost(CimInitializer.ThisSystem.getHostName());

			CIMInstance settingInstance = (CIMInstance) settingEnum
					.nextElement();
			Vector resultKeys = settingInstance.getKeyValuePairs();
			CIMObjectPath settingPath = new CIMObjectPath(settingInstance
					.getClassName(), resultKeys);
			settingPath.setNameSpace(CimInitializer.NameSpace);
			settingPath.setHost(CimInitializer.ThisSystem.getHostName());
			CIMInstance newInst = clazz.newInstance();

			newInst.setProperty("Element", new CIMValue(elementPath,
					referenceCdt));
			newInst.setProperty("Setting", new CIMValue(settingPath,
					referenceCdt));

			results.add(newInst);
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
		// Keys are copied before the inherited diagnostic properties are applied.
		setLsiDiagnosticSettingForTestProps(ci);
		return ci;
	}

	/**
	 * Delegates only to setDiagnosticSettingForTestProps; overriding it lets a subclass add
	 * LSI-specific properties while getClassInstance stays unchanged.
	 */
	protected void setLsiDiagnosticSettingForTestProps(CIMInstance Instance)
			throws CIMException {
		setDiagnosticSettingForTestProps(Instance);
	}
}
