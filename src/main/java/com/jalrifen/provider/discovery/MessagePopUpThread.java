/*
 * Shows a modal Swing warning when the given status equals DiscoveryThread.UNKNOWN or
 * DiscoveryThread.ERROR, both with the same text; any other value shows nothing. Once the dialog
 * is closed, or straight away if there is none, it updates the discovery thread's status flag and
 * marks the pop-up as dismissed.
 */
package com.jalrifen.provider.discovery;

import javax.swing.JOptionPane;

public class MessagePopUpThread extends Thread
{
	private JOptionPane jOptionPane1 = new JOptionPane();
    private int cimValue;

	public MessagePopUpThread(int v)
	{
		cimValue = v;
	}

    public void run()
    {
    	if (cimValue == DiscoveryThread.UNKNOWN)
    	{
	         JOptionPane.showMessageDialog(jOptionPane1,
	     	                              "Warning: Potential error detected in one or more hard drives.\nPlease check the LSI CIMBrowser utility in the Programs folder for additional details.",
	     	                              "CIM Status",
	     	                              JOptionPane.WARNING_MESSAGE);
	    }
	    else
	    if (cimValue == DiscoveryThread.ERROR)
    	{
	         JOptionPane.showMessageDialog(jOptionPane1,
	     	                              "Warning: Potential error detected in one or more hard drives.\nPlease check the LSI CIMBrowser utility in the Programs folder for additional details.",
	     	                              "CIM Status",
	     	                              JOptionPane.WARNING_MESSAGE);
	    }

	    // Reached only after the dialog closes, since showMessageDialog blocks until the user
	    // dismisses it.
	    if (!CimInitializer.DiscThread.getCachedStatus().equalsIgnoreCase("None"))
	    {
	    	CimInitializer.DiscThread.setStatus(true);
	    }
	    // Set on every run, whether or not a dialog was shown.
	    CimInitializer.DiscThread.setPopUpDismissed(true);
	}
}
