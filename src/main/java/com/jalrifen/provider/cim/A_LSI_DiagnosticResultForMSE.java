/*
 * Builds LSI_DiagnosticResultForMSE association instances that pair each stored diagnostic result
 * with the SCSI controller it was run on. enumClass fetches every LSI_WMISCSIController,
 * LSI_MPTConfigVerificationResult and LSI_DiagnosticResetResult instance from the located CIM
 * server. It then matches results to controllers by the device ID embedded in each result's
 * ExecutionID. Both ends become object paths carrying the provider namespace and local host name,
 * stored as reference properties. getClassInstance rebuilds a single instance from an object
 * path's keys alone.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcmd.cimom.CIMServer;

public class A_LSI_DiagnosticResultForMSE extends A_DiagnosticResultForMSE {
	public A_LSI_DiagnosticResultForMSE() {
		// Sets the inherited ClassName to the association class this provider serves.
		ClassName = "LSI_DiagnosticResultForMSE";
	}

	/**
	 * Links each diagnostic result to the SCSI controller it was produced
	 * for.
	 */
	@Override
	public Vector enumClass(CIMClass clazz, boolean isDeep)
			throws CIMException {
		Vector subInstances = new Vector();
		Vector results = new Vector();
		Vector candidateList = new Vector();
		CIMServer server = CIMServer.CIMServerLocate();
		CIMObjectPath scsiControllerObjPath;
		CIMObjectPath mptResultObjPath;
		CIMObjectPath resetResultObjPath;
		scsiControllerObjPath = new CIMObjectPath("LSI_WMISCSIController",
				CimInitializer.NameSpace);
		mptResultObjPath = new CIMObjectPath(
				"LSI_MPTConfigVerificationResult", CimInitializer.NameSpace);
		resetResultObjPath = new CIMObjectPath("LSI_DiagnosticResetResult",
				CimInitializer.NameSpace);
		Enumeration resetResultEnum;
		Enumeration mptResultEnum;
		Enumeration scsiControllerEnum;
		try {
			// All three enumerations are requested before any matching starts, and a
			// RemoteException from any of them is rewrapped as a CIM_ERR_FAILED CIMException, so
			// no partial result is returned.
			mptResultEnum = server.enumInstances(mptResultObjPath, true);
			resetResultEnum = server.enumInstances(resetResultObjPath, true);
			scsiControllerEnum = server
					.enumInstances(scsiControllerObjPath, true);
		} catch (RemoteException e) {
			throw new CIMException(
					"CIM_ERR_FAILED : " + e);
		}

		while (scsiControllerEnum.hasMoreElements()) {
			candidateList.add(scsiControllerEnum.nextElement());
		}
		while (mptResultEnum.hasMoreElements()) {
			subInstances.add(mptResultEnum.nextElement());
		}
		while (resetResultEnum.hasMoreElements()) {
			subInstances.add(resetResultEnum.nextElement());
		}
		// Each result is checked against the controllers in list order, and a result whose device
		// ID matches no controller produces no association.
		for (int i = 0; i < subInstances.size(); i++) {
			CIMInstance instance = (CIMInstance) subInstances.get(i);
			Vector keys = instance.getKeyValuePairs();
			CIMObjectPath result = new CIMObjectPath(instance.getClassName(),
					keys);
			result.setNameSpace(CimInitializer.NameSpace);
			result.setHost(CimInitializer.ThisSystem.getHostName());
			// ExecutionID is read as a String; for a value such as "run|2" the substring below
			// yields "2", and with no '|' indexOf gives -1, so the whole ID is compared.
			String id = (String) instance.getProperty("ExecutionID").getValue()
					.getValue();
			// The controller's DeviceID follows the '|' in the ExecutionID
			String deviceID = id.substring(id.indexOf("|") + 1);
			for (int j = 0; j < candidateList.size(); j++) {
				CIMInstance controllerInstance = (CIMInstance) candidateList
						.get(j);
				String didString = (String) controllerInstance.getProperty(
						"DeviceID").getValue().getValue();
				if (deviceID.equals(didString)) {
					Vector controllerKeys = controllerInstance
							.getKeyValuePairs();
					CIMObjectPath controllerPath = new CIMObjectPath(
							controllerInstance.getClassName(), controllerKeys);
					controllerPath
							.setNameSpace(CimInitializer.NameSpace);
					controllerPath.setHost(CimInitializer.ThisSystem
							.getHostName());
					CIMInstance newInst = clazz.newInstance();
					newInst.setProperty("Result", new CIMValue(result,
							referenceCdt));
					newInst.setProperty("SystemElement", new CIMValue(
							controllerPath, referenceCdt));

					results.add(newInst);
					// Only the first controller with a matching DeviceID is linked, so each result
					// yields at most one association.
					break;
				}
			}
		}
		return results;
	}

	@Override
	public CIMInstance getClassInstance(CIMObjectPath op, CIMClass cc)
			throws CIMException {
		// Copies each key property of the path onto a fresh instance; no other property is set.
		CIMInstance ci = cc.newInstance();
		for (Enumeration e = op.getKeys().elements(); e.hasMoreElements();) {
			CIMProperty key = (CIMProperty) e.nextElement();
			ci.setProperty(key.getName(), key.getValue());
		}
		return ci;
	}
}
