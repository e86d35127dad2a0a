/*
 * Command-line client that connects to the local CIM object manager, enumerates the
 * LSI_DiagnosticTestForMSE association instances and, for each one, invokes RunTest on the test
 * named by its Antecedent. main resolves the host, opens the shared static Client and
 * CimNameSpace, then calls runAllTests, which depends on both being set. For each association the
 * matching setting class is enumerated and its first instance is wrapped as the Setting parameter.
 * The Dependent value becomes SystemElement, and the method's return value and out parameters are
 * printed.
 */
package com.jalrifen.provider;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

public class DiagnosticTest
{
    public static final String NameSpace = "root/cimv2";

    /**
     * Filled by main with the upper-cased local host name; it stays empty until then.
     */
    public static String HostName = "";
    /**
     * Shared connection opened in main and used by runAllTests; it stays null until main succeeds.
     */
    public static CIMClient Client = null;
    public static InetAddress INetAddr;
    public static CIMNameSpace CimNameSpace = null;

    public static final int GET_PROP = 1;

    static CIMDataType uInt32Cdt = new CIMDataType(5);
    static CIMDataType stringCdt = new CIMDataType(9);

    public static void main(String[] args)
    {
        try
        {
            // If the local host cannot be resolved, the exception is printed and the program ends
            // before any connection is tried.
            INetAddr = InetAddress.getLocalHost();
            HostName = INetAddr.getHostName();
            HostName = HostName.toUpperCase();
        }
        catch (UnknownHostException e)
        {
            System.out.println(e);
            return;
        }

        try
        {
            // The namespace and client are kept in static fields because runAllTests reads them
            // instead of taking parameters; if either constructor throws, the program stops here.
            CimNameSpace = new CIMNameSpace(HostName, NameSpace);
            Client = new CIMClient(CimNameSpace, "LsiUserName",
                                   "LsiPassword", 2);
        }
        catch (Exception e)
        {
            System.out.println("MAIN caught on exception" + e);
            return;
        }

        try
        {
            // A CIMException from any test ends the run quietly; only failures from invokeMethod
            // are printed first, inside runAllTests.
            runAllTests();
        }
        catch (CIMException cimException)
        {
            return;
        }
    }

    /**
     * Run all instances of the LSI_DiagnosticTestForMSE class.
     */
    private static void runAllTests() throws CIMException
    {
        // Both vectors are reused across loop passes and cleared at the top of each, so parameters
        // and results from one test never carry into the next.
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        CIMValue systemElementValue;
        CIMValue settingValue;
        CIMProperty testSettingParm = null;

        String nameSpace = CimNameSpace.getNameSpace();
        CIMObjectPath objPath = new CIMObjectPath("LSI_DiagnosticTestForMSE",
                                                  nameSpace);

        Enumeration instances;
        try
        {
            // An enumeration failure is rethrown as a new CIMException whose message starts with
            // CIM_ERR_FAILED.
            instances = Client.enumInstances(objPath, true);
        }
        catch (CIMException cimException)
        {
            throw new CIMException("CIM_ERR_FAILED : " + cimException);
        }


        while (instances.hasMoreElements())
        {
            CIMObjectPath instanceOfDiagServ = null;
            CIMObjectPath getTesterBasePath = null;
            CIMObjectPath instancePath = null;
            CIMValue returnValue = null;
            // Reset on each pass so that an association whose test name matches neither branch
            // reaches the null check below instead of reusing the previous test's setting.
            testSettingParm = null;


            // Clear in vector
            inParams.clear();
            outParams.clear();

            instanceOfDiagServ = (CIMObjectPath) instances.nextElement();
            CIMInstance okayToRunDiagService =
                          Client.getInstance(instanceOfDiagServ,
                                                          true);


            // Now determine the type of test from the Antecedent,
            // then branch based on its name.

            CIMProperty getAntecedent = okayToRunDiagService.getProperty("Antecedent");
            CIMValue myValue = getAntecedent.getValue();
            // The Antecedent holds the object path of the test class itself; its object name picks
            // the branch, and the same path is later the target of RunTest.
            getTesterBasePath = (CIMObjectPath) myValue.getValue();


            // Get the dependent value, since it is used by all tests!
            CIMProperty getDependent = okayToRunDiagService.getProperty("Dependent");

            // Switch based on test name
            if (getTesterBasePath.getObjectName().equals(
                   "LSI_MPTConfigVerificationTest"))
            {
                // First need setting
                CIMObjectPath testSetPath =
                              new CIMObjectPath("LSI_MPTConfigVerificationSetting",
                                                nameSpace);

                Enumeration newEnum;
                try
                {
                    newEnum = Client.enumInstances(testSetPath, true);
                }
                catch (CIMException cimException)
                {
                    throw new CIMException("CIM_ERR_FAILED : " + cimException);
                }

                // Grab the first value.
                instancePath = (CIMObjectPath) newEnum.nextElement();
                // Only the first setting instance is used; it is wrapped with the
                // CIM_DiagnosticSetting type and passed as Setting.
                settingValue = new CIMValue(instancePath,
                                            new CIMDataType("CIM_DiagnosticSetting"));

                 testSettingParm = new CIMProperty("Setting", settingValue);

            }
            else if (getTesterBasePath.getObjectName().equals(
                     "LSI_DiagnosticResetTest"))
            {
                // First need setting
                 CIMObjectPath testSetPath  =
                              new CIMObjectPath("LSI_DiagnosticResetSetting", nameSpace);

                Enumeration newEnum;
                try
                {
                    newEnum = Client.enumInstances(testSetPath, true);
                }
                catch (CIMException cimException)
                {
                    throw new CIMException("CIM_ERR_FAILED : " + cimException);
                }

                // Grab the first value.
                instancePath = (CIMObjectPath) newEnum.nextElement();

                // The reset setting is wrapped the same way as in the configuration test branch.
                settingValue = new CIMValue(instancePath,
                                            new CIMDataType("CIM_DiagnosticSetting"));
                testSettingParm = new CIMProperty("Setting", settingValue);
            }

            if (testSettingParm == null)
            {
                // An unrecognised test name aborts the whole run, so any associations still left
                // are not tested.
                throw new CIMException("CIM_ERR_INVALID_PARAMETER: No " +
                                       "test setting found for RunTest method.");
            }
            // Now run the test (as long as setting was found).
            systemElementValue = getDependent.getValue();
            // SystemElement is added before Setting, so RunTest receives its inputs in that order.
            CIMProperty myProp  = new CIMProperty("SystemElement", systemElementValue);
            inParams.add(myProp);

            inParams.add(testSettingParm);

            try
            {
                // invokeMethod fills outParams in place, and its result is cast to CIMValue for
                // printing.
                returnValue =
                (CIMValue) Client.invokeMethod(getTesterBasePath,
                                                    "RunTest",
                                                    inParams,
                                                    outParams);
            }
            catch (CIMException cimException)
            {
                System.out.println(cimException);
                throw cimException;
            }

            // For example, an association pointing at LSI_DiagnosticResetTest prints the RunTest
            // return value and the out vector's string form, then the loop moves on to the next
            // association.
            System.out.println("Value returned from test: " +
                               returnValue.getValue());
            System.out.println("Out Parameter: " + outParams.toString());
        }
    }
}
