/*
 * Base support for controller diagnostic tests invoked as CIM methods. It holds shared method
 * return values and test state codes. Its helpers stamp times, build a reference to a result
 * instance, and turn reference parameters into the controller adapter or the stored setting
 * instance through the located CIMServer.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiSCSIAdapter;

import java.rmi.RemoteException;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMDateTime;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcmd.cimom.CIMServer;

public class LSI_ControllerDiagTest extends DiagnosticTest {
	//For Invoke Methods
	protected static CIMValue RET_CV_OK = new CIMValue(new Integer(OK), new CIMDataType(5));
	protected static CIMValue RET_CV_UNSPEC_ERR = new CIMValue(new Integer(UNSPECIFIED_ERROR), new CIMDataType(5));
	protected static CIMValue RET_CV_NOT_IMPLEMTED = new CIMValue(new Integer(NOT_IMPLEMENTED), new CIMDataType(5));
	protected static CIMValue RET_CV_OUT_OF_RESOURCES = new CIMValue(new Integer(OUT_OF_RESOURCES), new CIMDataType(5));
	
	//TestState Results of the Test
	protected static final Short	TESTSTATE_PASSED			= new Short((short) 2);
	protected static final Short	TESTSTATE_FAILED			= new Short((short) 3);
	
	protected CIMDateTime currentTime(){
		return new CIMDateTime(new GregorianCalendar());
	}
	
	/**
	 * The reference is built from the instance's key values plus this system's namespace and host
	 * name, so every key must be set on inst before calling.
	 */
	protected CIMProperty genResultProp(CIMInstance inst) {
		Vector keys = inst.getKeyValuePairs();
		CIMObjectPath cop = new CIMObjectPath(inst.getClassName(), keys);
		cop.setNameSpace(CimInitializer.NameSpace);
		cop.setHost(CimInitializer.ThisSystem.getHostName());
		CIMDataType dt = new CIMDataType("CIM_DiagnosticResult");
		CIMValue cv = new CIMValue(cop, dt);
		return new CIMProperty("Result", cv);
	}
	
		
	//Generates a string time that is acceptable to WMI
	protected String genTestResultsTimeString(){
		String str;
		String str2;
		String str3;
		CIMDateTime cid;
		
		cid = currentTime();
		str = cid.toString();
		// Keeps the text before the first dot and appends the last four characters, dropping the
		// fractional seconds; a string without a dot makes substring throw
		// StringIndexOutOfBoundsException.
		str2= str.substring(0, str.indexOf("."));
		str3 = str.substring(str.length() - 4);	// sign and UTC offset, "+" too
		str = str2+str3;
		return str;
	}

	
	public void setLsiControllerDiagTestProps(CIMInstance inst){
		//Nothing special to do here.
		setDiagnosticTestProps(inst);
	}
	
	/**
	 * The property value must be a CIMObjectPath to an Lsi_WMISCSIController. A RemoteException or
	 * a failed adapter lookup becomes CIM_ERR_FAILED.
	 */
	protected LsiSCSIAdapter controllerFromProperty(CIMProperty prop)
	throws CIMException {
		CIMClass scsiControllerClass;
	
		CIMServer server = CIMServer.CIMServerLocate();
	
		try {
			scsiControllerClass =
				server.getClass(new CIMObjectPath("Lsi_WMISCSIController",
						CimInitializer.NameSpace), false);
		} catch (RemoteException e1) {
			throw new CIMException(CIMException.CIM_ERR_FAILED + " : " + e1);
		}
		// getClassInstance is the runtime class's version, so a subclass decides how the key
		// values reach the instance that getAdapter then matches.
		CIMInstance controllerInst = getClassInstance(
				(CIMObjectPath) prop.getValue().getValue(), scsiControllerClass);
		try {
			return (LsiSCSIAdapter) getAdapter(controllerInst);
		} catch (LsiException e2) {
			throw new CIMException(CIMException.CIM_ERR_FAILED + ": "
					+ e2);
		}
	}
	
	/**
	 * Drops everything up to and including the first colon, so "ns:LSI_Setting" gives
	 * "LSI_Setting"; with no colon, indexOf is -1 and the whole string is kept.
	 */
	private String pathConverter(String path){
		return path.substring(path.indexOf(":")+1);
	}
	
	protected CIMInstance settingFromProperty(CIMProperty prop)
	throws CIMException {
		CIMObjectPath testPath = (CIMObjectPath) prop.getValue().getValue();
	
		String className;
		Vector keys;
		String nameSpace;
		CIMObjectPath path;
		CIMServer server;
		CIMInstance inst = null;
	
		className = pathConverter(testPath.getObjectName());
		keys = testPath.getKeys();
		nameSpace = testPath.getNameSpace();
		path = new CIMObjectPath(className, keys);
		path.setNameSpace(nameSpace);
	
		server = CIMServer.CIMServerLocate();
	
		try {
			inst = server.getInstance(path, true);
		} catch (RemoteException e2) {
			throw new CIMException(CIMException.CIM_ERR_FAILED + " : " + e2);
		}
		return inst;
	}
}
