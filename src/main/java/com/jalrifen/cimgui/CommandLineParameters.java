package com.jalrifen.cimgui;

/**
 * This class processes the passed in parameters. If the parameter is invalid
 * for instance if it does not match the required type it is initialized to
 * a default value.
 */
public class CommandLineParameters
{
	/**
	 * Private constructor to prevent creation of an object.
	 */
	private CommandLineParameters()
	{
		
	}

	/**
	 * This method retrieves the host name string and returns 
	 * the same.
	 */
	public static String getHostName()
	{
		// Empty until setHostName is called.
		return hostname;
	}

	/**
	 * This method retrieves the refresh time and returns the 
	 * same.
	 */
	public static int getRefreshTime()
	{
		// Value is in milliseconds; defaults to 240000 (4 minutes) until setRefreshTime succeeds.
		return refreshTime;
	}

	/**
	 * This method sets the passed in host name.
	 */
	public static void setHostName(String sHostname)
	{
		hostname = sHostname;

		// CIMLSIBrowser.gCIMLSIBrowser must already be set, since both setters dereference it.
		if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
		{
			System.out.println("\nCommand-line parameters entered.");
			System.out.println("\nHostname set to: " + hostname);
		}
		
	}

	/**
	 * This method sets the passed in refresh time.
	 */
	public static void setRefreshTime(String refreshVal)
	{
		// The input is taken as minutes: "5" gives 5 * 60 * 1000 = 300000 ms. Input above 35791
		// wraps in int arithmetic, and negative values are kept as given.
		try
		{
			// Convert passed in value to an integer.
			int iVal = new Integer(refreshVal).intValue();

			// Convert the minutes to seconds and then to milliseconds.
			String sMils = String.valueOf((iVal * 60) * 1000);
			
			// Convert the milliseconds back to an integer.
			refreshTime = new Integer(sMils).intValue();

			if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("\nRefresh time set to: " + refreshTime + " milliseconds");
			
		}
		catch(NumberFormatException nfe)
		{
			// If a NumberFormatException is thrown. Keep the refresh time as
			// a default one.
			
			if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
			{
				System.out.println("\nNumberFormatException: " + refreshVal);
				System.out.println("\nRefresh time is set to default value of 4 mins.");
			}
			// Null, blank or padded input such as " 5" lands here and resets to 240000 ms, not to
			// the previous value.
			refreshTime = (4 * 60) * 1000;
		}
	
	}

	// Host name.
	static String hostname = "";

	// Refresh time.
	static int refreshTime = (4 * 60) * 1000;

} // End of class CommandLineParameters.
