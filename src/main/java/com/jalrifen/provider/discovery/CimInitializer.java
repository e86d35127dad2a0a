/*
 * Starts the provider. The constructor creates the shared LsiSystem and DiscoveryThread, and
 * initializeDiscovery then reads the optional LsiDebug.txt and UserProperties.txt into static
 * flags, chooses simulation mode, initialises system data and starts the discovery and event
 * threads. Other classes read these static fields, for example PrintDebug and Timer in
 * DiscoveryThread. initializeDiscovery must run after the constructor, since it uses ThisSystem
 * and DiscThread.
 */
package com.jalrifen.provider.discovery;

import com.jalrifen.provider.system.LsiSystem;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * This class is responsible for performing all the discovery through
 * an instance of the DiscoveryThread class.
 * It also creates the LsiSystem instance that holds all the system 
 * and system device data that is supplied to the CIM Model clients 
 * through the CIM Provider
 */
public class CimInitializer 
	{	
	public static LsiSystem ThisSystem;	
	public static boolean PrintDebug = false;
	public static boolean LogErrors = true;
	public static boolean Intel_Linux = false;  /* property updated in LsiDebug.txt */
	public static boolean WMI = false;
	public static boolean Enable_Smart; // property updated in UserProperties.txt

	public static DiscoveryThread DiscThread = null;
	public static String NameSpace;

	/**
	 * Default rediscovery period of 8 minutes in milliseconds: 8 * 60 * 1000 = 480000.
	 */
	private final static int TIMER_DEFAULT = 8 * 60 * 1000;
	private final static String DEFAULT_NAMESPACE = "root/LSI_HBA/LARA";
	public static int Timer = TIMER_DEFAULT;

	public CimInitializer()
		{
		ThisSystem = new LsiSystem();		
		DiscThread = new DiscoveryThread();
		}
	public void initializeDiscovery()
		{		
		// The settings files are read before systemDataInit and the thread starts, so the flags
		// and Timer are set by the time discovery runs. A non-simulated run sets
		// SimInitializer.Sim to false, which keeps DiscoveryThread looping instead of stopping
		// after its first pass.
		if (isSimulated() == true)
			{	
			SimInitializer.initProvider();
			}
		else
			{
			SimInitializer.Sim = false;
			}
			
		ThisSystem.systemDataInit();			
		DiscThread.start();
		EventThread.eventThread.start();
		}
		
	private boolean isSimulated()
		{
		boolean temp = false;
		Properties props = null;
		FileInputStream fis = null;

		try
			{
			fis = new FileInputStream("." + File.separator + "LsiDebug.txt");
			props = new Properties();
			props.load(fis);
			}
		catch(Exception ex)
			{
			// Without a readable LsiDebug.txt, the debug flags keep their initial values
			// (PrintDebug false, LogErrors true), the namespace falls back to the default and user
			// properties are still read.
			NameSpace = DEFAULT_NAMESPACE;
			readUserProperties();
			return false;
			}

		String printProp = props.getProperty("LSI.PRINT");
		if ( (printProp != null) && (printProp.equals("1")) )
			PrintDebug = true;
		else
			PrintDebug = false;

		String timerProp = props.getProperty("LSI.TIMER");
		if ( (timerProp == null) || (timerProp.equals("0")) )
			{
			Timer = TIMER_DEFAULT;
			}
			else
			{				
			// LSI.TIMER is given in minutes; for example, 5 becomes 5 * 60 * 1000 = 300000 ms.
			Timer = (Integer.parseInt(timerProp)) * 60 * 1000; 
			}

		String logProp = props.getProperty("LSI.LOG");
		if ( (logProp != null) && (logProp.equals("1")) )
			LogErrors = true;
		else
			LogErrors = false;

		if ( (props.getProperty("LSI.NAME_SPACE")) != null)
			{
			NameSpace = props.getProperty("LSI.NAME_SPACE");
			}
		else
			{
			NameSpace = DEFAULT_NAMESPACE;
			}

		String wmiProp = props.getProperty("LSI.WMI");
		if ( (wmiProp != null) && (wmiProp.equals("1")) )
			WMI = true;
		else
			WMI = false;

		String intelLinuxProp = props.getProperty("LSI.INTEL_LINUX");
		if ( (intelLinuxProp != null) && (intelLinuxProp.equals("1")) )
			Intel_Linux = true;
		else
			Intel_Linux = false;

		// Only the value "1" selects simulation mode; a missing key or any other value leaves it
		// off.
		String simProp = props.getProperty("LSI.SIM");
		if ( (simProp != null) && (simProp.equals("1")) )
			temp = true;
			
   		readUserProperties();
		return temp;
		}


        private void readUserProperties()
                {
		Properties props = null;
		FileInputStream fis = null;       
                try
                        {
                        fis = new FileInputStream("." + File.separator + "UserProperties.txt");
                        props = new Properties();
                        props.load(fis);
                        }
                catch(Exception ex)
                        {
                        if (PrintDebug == true)
                                System.out.println("Error in reading UserProperties.txt");
                        return;
                        }
		String EnableSmart = props.getProperty("LSI.ENABLE_SMART");
		// A missing value or "0" disables SMART, and any other value, such as "yes", enables it.
		// If the file cannot be read, Enable_Smart keeps its earlier value.
		if ( (EnableSmart == null) || (EnableSmart.equals("0")) )
			Enable_Smart = false;
		else
			Enable_Smart = true;

		return;
		}
	}
