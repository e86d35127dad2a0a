/*
 * Runs discovery in a background loop and keeps the provider-wide status string. Each pass raises
 * LsiSystem.Discovering so that CimomInterface holds client requests, holds the write side of
 * LsiSystem.DLock during discovery, then clears Discovering and sleeps for CimInitializer.Timer;
 * in simulation mode it stops after the first pass. setCIMStatus publishes or caches status
 * depending on whether a popup is pending, and setStatus later moves the cached value across.
 */
package com.jalrifen.provider.discovery;

import com.jalrifen.provider.cim.LSI_DiagnosticResetResult;
import com.jalrifen.provider.cim.LSI_MPTConfigVerificationResult;
import com.jalrifen.provider.cim.LsiOperatingSystem;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.DiscoveryLock;
import com.jalrifen.provider.system.LsiSystem;

import java.util.HashMap;

public class DiscoveryThread extends Thread
	{
	/* if forceRediscovery is set to true, does not care about the
	 * TimeStamps while doing rediscovery
	 */
	private boolean forceRediscovery = false;	
	
	public static final int OK		= 0;
	public static final int UNKNOWN = 1;
	public static final int ERROR	= 2;
        /**
         * Extended names fold into the three codes: CRITICAL, UNRECOVERABLE and POWERDOWN IN
         * PROGRESS map to ERROR (2), and NON-CRITICAL and NOT AVAILABLE map to UNKNOWN (1).
         */
        public static HashMap cimStatusStrings = new HashMap();
        static
                {
                cimStatusStrings.put("OK", new Integer(OK));
                cimStatusStrings.put("UNKNOWN", new Integer(UNKNOWN));
                cimStatusStrings.put("ERROR", new Integer(ERROR));
		
		/* extended status */
                cimStatusStrings.put("CRITICAL", new Integer(ERROR));
                cimStatusStrings.put("NON-CRITICAL", new Integer(UNKNOWN));
                cimStatusStrings.put("UNRECOVERABLE", new Integer(ERROR));
                cimStatusStrings.put("POWERDOWN IN PROGRESS", new Integer(ERROR));
                cimStatusStrings.put("NOT AVAILABLE", new Integer(UNKNOWN));
                }

	private static String cimStatus = "OK";

	/**
	 * "None" means no status was held back while a popup was pending; setStatus resets the field
	 * to it.
	 */
	private static String cacheLatestStatus = "None";
	private static boolean popupDismissed = true;
	private static MessagePopUpThread msgThread;

	public String getCachedStatus()
		{
		return DiscoveryThread.cacheLatestStatus;
		} 
	public String getCIMStatus()
		{
		return DiscoveryThread.cimStatus;
		}
	public synchronized boolean getPopUpDismissed()
		{
		return DiscoveryThread.popupDismissed;
		}

	public void run()
		{		
		boolean firstTime = true;
		boolean discover = true;
		SystemDiscoverer SysUtils = new SystemDiscoverer();		
		
		while(true)
			{	
			/* Discovering boolean is used to signal the CIM_Provider
			 * so that it waits while discovery / rediscovery 
			 * is in progress
			 */
			LsiSystem.Discovering = true;
			
			if (firstTime == false)
				{
				discover = SysUtils.rediscover();
				}
				
			// DATA_IS_ACCURATE false forces a pass even when rediscover reports no change. The
			// first pass always runs, because discover starts true.
			if (	(discover == true) ||
				(forceRediscovery == true) ||
				(LsiOperatingSystem.DATA_IS_ACCURATE == false))
				{
				LsiOperatingSystem.DATA_IS_ACCURATE = true;
				
				if (firstTime == false)
					{
					LsiOperatingSystem.REDISCOVERY_COUNT++;
					if (CimInitializer.PrintDebug == true)
						System.out.println("Number of users = " + LsiOperatingSystem.REDISCOVERY_COUNT);
					CimInitializer.ThisSystem.configurationReset();
					}
				
				// writeLock returns 1 once it is granted. Until then the thread waits on the DLock
				// monitor with no timeout, so the lock holder must notify it on release.
				while (DiscoveryLock.writeLock(LsiSystem.DLock) != 1) 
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
				try
					{
					SysUtils.discover();
					// forceRediscovery is cleared only after a discovery that does not throw, so a
					// failed forced pass runs again on the next cycle.
					forceRediscovery = false;
					} 
				catch (LsiException ex)
					{
					DiscoveryLock.unLock(LsiSystem.DLock);
					}
				DiscoveryLock.unLock(LsiSystem.DLock);
				}	
			if (firstTime)
				{
				LSI_DiagnosticResetResult.loadPersistentResults();
				LSI_MPTConfigVerificationResult.loadPersistentResults();
				firstTime = false;
				}
			/* Let the CIM Provider serve client requests */
			LsiSystem.Discovering = false;
				
			try
				{
				synchronized(this)
					{
					// A notify on this thread object, or an interrupt, ends the wait early and
					// starts the next pass.
					this.wait(CimInitializer.Timer);
					if (CimInitializer.PrintDebug == true)
						System.out.println("I'm awake");
					}
				}
			catch (InterruptedException i)
				{
				if (CimInitializer.PrintDebug == true)
					System.out.println(i + ": In rediscovery loop (wait)"); 
				}
			 /* if it is the simulation mode, stop the thread */
			if (SimInitializer.Sim == true) 
				break;
			}
		}
		
	/**
	 * While the popup is dismissed, the status goes to cimStatus; otherwise only cacheLatestStatus
	 * changes. With setIt true, UNKNOWN or ERROR also marks a popup pending and starts a
	 * MessagePopUpThread. Example: ERROR with setIt gives cimStatus "ERROR" and a popup, and a
	 * later OK only caches "OK" until setPopUpDismissed(true).
	 */
	public void setCIMStatus(int status, boolean setIt)
		{
		if (popupDismissed == true)
			{
			// Clearing the reference once the popup is dismissed lets the next alert start a new
			// popup thread.
			msgThread = null;
			}

		switch(status)
			{
			case OK:
				if (popupDismissed == true)
					{
					cimStatus = "OK";
					}
				else
					{
					cacheLatestStatus = "OK";
					}
				break;

			case UNKNOWN:
				if (popupDismissed == true)
					{
					cimStatus = "UNKNOWN";
				
					if (setIt == true)
						{
						popupDismissed = false;
	
						if (msgThread == null)
							{
							msgThread = new MessagePopUpThread(status);
							msgThread.start();
							}
						}
					}
				else
					{
					cacheLatestStatus = "UNKNOWN";
					}
				break;
					
			case ERROR:
				if (popupDismissed == true)
					{
					cimStatus = "ERROR";
					if (setIt == true)
						{
						popupDismissed = false;
	
						if (msgThread == null)
							{
							msgThread = new MessagePopUpThread(status);
							msgThread.start();
							}
						}
					}
				else
					{
					cacheLatestStatus = "ERROR";
					}
				break;

			default:
				if (CimInitializer.PrintDebug == true)
					{
					System.out.println("Error in setting CIMStatus");
					}
			}
		}	
	

	public void setForceRediscovery(boolean b)
		{
		forceRediscovery = b;
		}
	
	synchronized public void setPopUpDismissed(boolean b)
		{
		popupDismissed = b;
		}
		
	/**
	 * A cached OK, UNKNOWN or ERROR, ignoring case, becomes cimStatus; "None" leaves cimStatus as
	 * it is. The cache is reset to "None" in both cases.
	 */
	public void setStatus(boolean getLatestStatus)
		{
		if (getLatestStatus == false)
			return;

		if (CimInitializer.DiscThread.getCachedStatus().equalsIgnoreCase("OK"))
			{
			cimStatus = cacheLatestStatus;
			}
		else if (CimInitializer.DiscThread.getCachedStatus().equalsIgnoreCase("UNKNOWN"))
			{
			cimStatus = cacheLatestStatus;
			}
		else if (CimInitializer.DiscThread.getCachedStatus().equalsIgnoreCase("ERROR"))
			{
			cimStatus = cacheLatestStatus;
			}

		cacheLatestStatus = "None";
		}
	}
