package com.jalrifen.provider.discovery;

import com.jalrifen.provider.cim.CimClass;
import com.jalrifen.provider.cim.CimClassVector;
import com.jalrifen.provider.cim.LsiClassVector;
import com.jalrifen.provider.cim.WmiClassVector;
import com.jalrifen.provider.system.DiscoveryLock;
import com.jalrifen.provider.system.LsiSystem;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * This class is the interface between the Cim CIMOM layer and the provider
 *
 */
public class CimomInterface 
	{
	/**
	 * These tables are static and shared; each constructor call replaces all three.
	 */
	public static CimClassVector CimClasses;
	public static WmiClassVector WmiCimClasses;
	public static LsiClassVector LsiCimClasses;
	
	public CimomInterface()
		{
		CimClasses = new CimClassVector();
		WmiCimClasses = new WmiClassVector();
		LsiCimClasses = new LsiClassVector();
		}

	/** Enumerates the classes from the LSI provider
	 * @param op the objectpath of the CIM class
	 * @param b the type of enumeration, deep or shallow
	 * @param ci the CIM class object
	 * @return a vector containing the enumerated classes
	*/
	public Vector enumLsiCimClass(CIMObjectPath op, boolean b, CIMClass ci) throws CIMException
		{
		boolean enumLevel = false;
                Vector cv = null;                                     
                // preProviderAccess returns holding the read lock, so postProviderAccess must run
                // on every path out of this method.
                CimClass cc = preProviderAccess(op, ((CIMElement) ci).getName());
		try
                	{ 
			cv = cc.enumClass(ci, enumLevel);
                	} 
		catch (Exception e) 
			{ 
			if (CimInitializer.PrintDebug == true)
				{
				e.printStackTrace(); 
				System.out.println("Exception - enumLsiCimClass() " + e + ((CIMElement) ci).getName() );
				}
		        } 
                postProviderAccess();
		return cv;
		}
	
	/** Retrieves the class instance from the LSI provider
	 * @param op the objectpath of the CIM class
	 * @param ci the CIM class object
	 * @return a CIMInstance holding the class data
	*/
	public CIMInstance getInstance(CIMObjectPath op, CIMClass ci) throws CIMException
		{
		CIMInstance inst = null;
                CimClass cc = preProviderAccess(op, ((CIMElement) ci).getName());

		// Exceptions other than CIMException are swallowed, and null is returned once the lock has
		// been released below.
		try
                	{
			inst = cc.getClassInstance(op, ci);
                	}
		catch (CIMException e)
			{
			postProviderAccess();		/* release the read lock before rethrowing */
			throw e;
			}
		catch (Exception e) 
			{ 
			if (CimInitializer.PrintDebug == true)
				{
				e.printStackTrace(); 	 
				System.out.println("Exception getInstance() " + e);
				}	          
                	} 
                postProviderAccess();
		return inst;
		}
		
	protected void postProviderAccess()
		{
		DiscoveryLock.unLock(LsiSystem.DLock);
		}
		
	/**
	 * Polls every 500 ms while discovery is running, then waits on DLock until readLock returns 1.
	 * On a normal return the caller holds the read lock. If no table knows the class, the lock is
	 * released here and CIM_ERR_INVALID_CLASS is thrown.
	 */
	protected CimClass preProviderAccess(CIMObjectPath op, String className)
		throws CIMException
		{
		while (LsiSystem.Discovering == true)
            		{
                	try
                    		{
		    		Thread.sleep(500);
        	        	}        
                	catch (Exception ie) { }
            		}
		while (DiscoveryLock.readLock(LsiSystem.DLock) != 1)
			{
			synchronized(LsiSystem.DLock)
				{
				try
					{
					LsiSystem.DLock.wait();
					}
				catch (InterruptedException ie)
					{
					}
				}
			}

		CimClass cc = null;

		// Lookup order is the CIM classes, then the WMI classes, then the LSI classes; the first
		// table with a matching name wins.
		try
			{
			cc = CimClasses.findClass(className);
			}
		catch (CIMException e) 
			{
			try
				{
				cc = WmiCimClasses.findWmiClass(className);
				}
			catch (CIMException ce) 
				{
				try
					{
					cc = LsiCimClasses.findClass(className);
					}
				catch (CIMException ex)
					{
					postProviderAccess();
					if (CimInitializer.PrintDebug == true)
						{
						System.out.println("ClassName "+className+" not supported");
						}
					throw new CIMException("CIM_ERR_INVALID_CLASS");
					}
				}
			}

		return cc;
		}
	}
