package com.jalrifen.provider;

import com.jalrifen.provider.cim.LSI_DiagnosticResetTest;
import com.jalrifen.provider.cim.LSI_MPTConfigVerificationTest;
import com.jalrifen.provider.cim.LsiCollectionOfEnclosureComponents;
import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.CimomInterface;
import com.jalrifen.provider.misc.LsiException;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;

/**
Instance and method provider for the LSI CIM classes.
Instance requests are routed to the CimomInterface; method calls are
dispatched to the diagnostic tests and the enclosure components.
*/
public class LsiProvider
implements InstanceProvider, MethodProvider
{
    /**
     * Filled lazily by getLsiProvider(). The public constructor still allows other instances
     * besides this one.
     */
    private static LsiProvider onlyProvider = null;
    private static CimomInterface CimInterface;

    /**
     * Discovery runs once when the class loads, before any instance exists. Every instance shares
     * the one CimInterface.
     */
    static
    {
        (new CimInitializer()).
            initializeDiscovery();
        CimInterface = new CimomInterface();
    }

    public LsiProvider()
    {
    }

   /**
   Cleanup the provider; nothing to do here.
   @exception CIMException if the provider cannot be cleaned up.
   */
   public void cleanup() throws CIMException
   {
   }

  /**
   Instance creation is not supported.
   @param name The name of the instance to create.
   @param cc The instance to create.
   @return Always null.
   */
    public CIMObjectPath createInstance(CIMObjectPath name, CIMInstance cc)
        throws CIMException
    {
        // Creation is not supported, so the caller always gets null rather than an error.
        return null;
    }

    /**
     * Instance deletion is not supported; does nothing.
     * @param objname The name of the instance to delete.
     */
    public void deleteInstance(CIMObjectPath objname) throws CIMException
    {
    }

    /**
     * Enumerate over the instances of the specified class.
     * The class "LsiProvider" lists the known CIM class names.
     * @exception CIMException if the instances cannot be enumerated.
     */
    public Vector enumInstances(CIMObjectPath name, boolean localOnly, CIMClass qualcc) throws CIMException
    {
        try
        {
            // The pseudo class "LsiProvider" is answered locally with the known class names. Every
            // other class goes to CimInterface.
            if (((CIMElement)qualcc).getName().equals("LsiProvider"))
                return enumProvider();

            return CimInterface.enumLsiCimClass(name, localOnly, qualcc);
        }
        catch (Exception e)
        {
            // Any failure, including a null qualcc, ends up as a CIMException with no message
            // after the stack trace is printed.
            e.printStackTrace();
            throw new CIMException();
        }

    }

    /**
     * Enumerate over the instances of the specified class.
     * @param name The class/namespace to enumerate.
     * @param localOnly The local-only flag -- only return local properties.
     * @param qualcc The class to enumerate.
     * @param includeQualifiers ignored.
     * @exception CIMException if the instances cannot be enumerated.
     */
    public Vector enumInstances(CIMObjectPath name, boolean localOnly,
        CIMClass qualcc, boolean includeQualifiers) throws CIMException
    {
        // includeQualifiers has no effect.
        return enumInstances(name,localOnly,qualcc);
    }

   private Vector enumProvider()
   {
      Vector ins = new Vector();

      //One instance per known class name, until the list runs out
      int index = 0;
      try
      {
         String className;
         // The loop ends only when getClassName throws LsiException, and the names gathered up to
         // then are returned. Each instance carries only a Name property.
         for(index=0;;index++)
         {
            className = CimomInterface.CimClasses.getClassName(index);
            CIMInstance inst = new CIMInstance();
            inst.setProperty("Name",new CIMValue(className));
            ins.add(inst);
         }
      }
      catch (LsiException e)
      {
      }

      return ins;
   }

   public Vector execQuery(CIMObjectPath name,String query,int ql,CIMClass qualcc)
   {
      // Queries are not supported; the result is always null.
      return null;
   }

   public static CimomInterface getCimInterface()
   {
      return CimInterface;
   }

  /**Returns the current data of the specified instance.
  @exception CIMException if the instance cannot be obtained.
  @return CIMInstance The instance with the updated data.
  @param name the instance of interest.
  */
    public CIMInstance getInstance(CIMObjectPath name, CIMClass qualcc, boolean localOnly) throws CIMException
    {
        // localOnly is not passed on to CimInterface.
        return CimInterface.getInstance(name,qualcc);
    }

   //Get and return an instance of the enumerating provider
   public static LsiProvider getLsiProvider()
   {
      if (onlyProvider == null)
          onlyProvider = new LsiProvider();

      return onlyProvider;
   }

  /**Called by the CIMOM upon loading the provider; nothing to do here.
  @param handle This is the CIMOMHandle of interest
  */
    public void  initialize(CIMOMHandle handle) throws CIMException
    {

    }

    /**
     * Instance modification is not supported; does nothing.
     * @param name The name of the instance to modify.
     * @param cc The instance to modify.
     */
    public void setInstance(CIMObjectPath name, CIMInstance cc) throws CIMException
    {
    }

    /**
     * Invoke the method on the instance with the input parameters. 
     * The out parameters should be added to the output vector.
     * @param name The name of the instance.
     * @param method The name of the method to invoke.
     * @param in the in parameters.
     * @param out the out parameters.
     * @return the return value of the method;
     * @exception CIMException.
     */
     public CIMValue invokeMethod(CIMObjectPath name, String method, Vector in, Vector out) throws CIMException {
       CIMValue rv = null;
	// Dispatch is by class object name. On the two test classes, a method other than RunTest or
	// ClearResults returns null instead of throwing.
	String className = name.getObjectName();	
       if (className.equals("LSI_MPTConfigVerificationTest")) {
			LSI_MPTConfigVerificationTest LsiTest= LSI_MPTConfigVerificationTest.getMptConfigVerTest();
			if (method.equals("RunTest"))
				rv = LsiTest.RunTest(in,out);
			else
				if (method.equals("ClearResults"))
					rv = LsiTest.ClearResults(in,out);
		} else if (className.equals("LSI_DiagnosticResetTest")) {
			LSI_DiagnosticResetTest LsiTest = LSI_DiagnosticResetTest.getDiagResetTest();
			if (method.equals("RunTest"))
				rv = LsiTest.RunTest(in,out);
			else
				if (method.equals("ClearResults"))
					rv = LsiTest.ClearResults(in,out);
		} else if (className.equals("LSI_CollectionOfEnclosureComponents")) {
      	// Any method name on this class turns the alarm off; the method argument is not checked.
      	rv = LsiCollectionOfEnclosureComponents.getEnclosureObject().turnOffAlarm(in);			
		} else 
			throw new CIMException("CIM_ERR_METHOD_NOT_FOUND");

		return rv;
     }
}
