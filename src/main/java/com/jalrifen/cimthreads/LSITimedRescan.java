package com.jalrifen.cimthreads;

import com.jalrifen.cimdata.LSISystem;
import com.jalrifen.cimgui.CIMLSIBrowser;

import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.snia.wbem.cim.CIMException;

/**
 *  LSITimedRescan: This class manages polling of the system status. 
 */
public class LSITimedRescan  extends LSITimerTask 
{
    private static ResourceBundle resMessageBundle = 
            ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
	/**
	 * Key used to look up this system's entry in LSIThreadManager.
	 */
	private String ip;
	// set while a rescan is in progress
	private boolean isActive;

	public LSITimedRescan (String ipAddress) {
		ip = ipAddress;
		isActive = false;
	}
	
	/**
	 * One timer fire. With no entry only a status message is shown. Otherwise all work runs under
	 * the system's timed rescan lock, and isActive rejects a fire that overlaps an earlier one.
	 */
	public void run()
	{
		boolean hostNodeNeedsUpdate = false;
		LSIHashData systemData;

		// System name = ip address
		systemData = LSIThreadManager.getSystemData(ip);
		if (systemData == null)
			SwingUtilities.invokeLater(new Runnable() {
 				public void run() {CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText(resMessageBundle.getString("Action_Msg10"));}
 			});
		else {
			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
				System.out.println("\nLSITimedRescan " + systemData.getHostName() +
														" starting at: " + new Date().toString());

			
			// Use a lock for synchronizing access to rediscovery check
			synchronized(systemData.getTimedRescanLock()) {
				// Check the active flag to determine if the rescan has fired
				// while the previous activity is still in progress.  Only
				// proceed with the rescan if this is not the case
				if (!isActive) {
					isActive = true;
					
					final String refreshLabel = resMessageBundle.getString("Action_Msg9") + " (" +
							systemData.getLSISystem().getName() + ") ...";

					// Each pass either waits for priority, or rescans once and sets COMPLETE, or
					// breaks when the system is not alive.
					while (!systemData.getRescanInterrupt() && 
							(systemData.getTimedRescan() != LSIHashData.THREAD_COMPLETE)) {
	
						// Wait until the timed status rescan has priority
				        if (!systemData.hasPriority(LSIThreadManager.TIMED_STATUS)) {
					        	// The timed rescan lock stays held through this 5 second wait.
					        	systemData.setTimedRescanStatus(LSIHashData.THREAD_PENDING);
				        	
				        	try {
				        		Thread.sleep(5000);
							} catch (Exception e) {}
				        	continue;
				        }

						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText(refreshLabel);
							}
						});
				        
				        // OK to rescan the status
					    systemData.setTimedRescanStatus(LSIHashData.THREAD_RUNNING);
				
						if (systemData.getLSISystem().checkSystemAlive(systemData).equals(LSISystem.SystemConnectionOK)) {
				
							// Alive again, so a later outage truncates the host node once more.
							systemData.getLSISystem().setTruncated(false);
					
							try {
								// Stop if a valid rediscovery count exists and the status check
								// fails, or if the rescan is no longer active
								if ((systemData.getLSISystem().getRediscoveryCount() != -1 &&
										!systemData.getLSISystem().checkStatus()) || !isActive)
									break;
				
								// Get the new rediscovery count if the data is not accurate or
								// a valid rediscovery count already exists
			    				int newDiscCount = 0;
				            	// A rediscovery count of -1 means no valid count. newDiscCount
				            	// stays 0 when not fetched, but then the old count is -1 and
				            	// rediscovery runs anyway. Old 5, new 5: no rediscovery; old 5,
				            	// new 6: rediscovery.
				            	if (!systemData.getLSISystem().isDataAccurate() ||
				            			systemData.getLSISystem().getRediscoveryCount() != -1) {
									newDiscCount = systemData.getLSISystem().checkRediscoveryCount(systemData);
									if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
										System.out.println("\nNew rediscovery count = " + newDiscCount);
				            	}									
								if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
									System.out.println("\nOld rediscovery count = " + systemData.getLSISystem().getRediscoveryCount());
									System.out.println("\nisDataAccurate: " + systemData.getLSISystem().isDataAccurate());
								}
			
				            	// Trigger a rediscovery if there is no valid old count or
								// the count has changed
				            	if (systemData.getLSISystem().getRediscoveryCount() == -1 ||
				            			systemData.getLSISystem().getRediscoveryCount() != newDiscCount) {
									// Terminate this thread and start a rediscovery refresh
									systemData.setTimedRescanStatus(LSIHashData.THREAD_NOT_RUNNING);
									
									// The status was set to NOT_RUNNING just above so the wait
									// loop in doRediscRefresh does not wait on this thread. That
									// call cancels this task and replaces the entry, so this
									// method returns straight after.
									LSIThreadManager.doRediscRefresh(systemData.getIPAddress());
									
									// Remove this system from the system tree
									SwingUtilities.invokeLater(new Runnable() {
                										public void run() {
                												CIMLSIBrowser.gCIMLSIBrowser.removeHostNode(ip);    	    
                										}
            										}
            						);

									// Allow next rescan fire to occur
									isActive = false;
									
									hostNodeNeedsUpdate = true;
									if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
											System.out.println("\nLSITimedRescan " + systemData.getHostName() +
																					" ending at: " + new Date().toString());
									SwingUtilities.invokeLater(new Runnable() {
				            			public void run() {
				            				CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText(resMessageBundle.getString("Action_Msg11"));
				            			}
				            		});
									// Notify interested parties that rescan is stopping - if no waiting parties will be ignored
									synchronized (systemData.getTimedRescanLock()) {
										// The lock is already held here; Java monitors are
										// reentrant.
										systemData.getTimedRescanLock().notifyAll();
									}
		
									return;
								}
							} catch (CIMException e) {
								if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
									System.out.println(e);
							}
				
			            	// The flag is consumed: it is cleared once the tree update is queued.
			            	if (systemData.getStatusChanged()) {
								SwingUtilities.invokeLater(new Runnable() {
			            			public void run() {
			            				CIMLSIBrowser.gCIMLSIBrowser.updateTreeNode(ip);	            				    
			            			}
			            		});
								systemData.setStatusChanged(false);
								hostNodeNeedsUpdate = true;
			            	}
							// COMPLETE ends the while loop after one successful rescan.
							systemData.setTimedRescanStatus(LSIHashData.THREAD_COMPLETE);
						}
				
						else {
							if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
								System.out.println(systemData.getHostName() + " - System not alive");


							// Truncates the node only once per outage; the flag is cleared when
							// the system answers again.
							if (!systemData.getLSISystem().isTruncated()) {
								
								if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
										System.out.println("\nHost: " + systemData.getHostName() +  
																				" already truncated = " + 
																				systemData.getLSISystem().isTruncated());
	
								SwingUtilities.invokeLater( new Runnable() {
									public void run() {
										CIMLSIBrowser.gCIMLSIBrowser.truncateHostNode(ip);    
									}
								}
								);
								
								systemData.getLSISystem().setTruncated(true);
								hostNodeNeedsUpdate = true;
							}
							break;
						}
				
					}
					
						// Refreshes the node only when no earlier step already updated it.
						if (!hostNodeNeedsUpdate)
							SwingUtilities.invokeLater(new Runnable() {
	    		            	public void run() {
	    		            			CIMLSIBrowser.gCIMLSIBrowser.updateTreeNode(ip);	            				    
	    		            	}
	    		            });
					
						// Cleared so the next fire is not stopped by a leftover interrupt.
						systemData.setRescanInterrupt(false);
						systemData.setTimedRescanStatus(LSIHashData.THREAD_NOT_RUNNING);
						
						// Allow next rescan fire to occur
						isActive = false;
						
						SwingUtilities.invokeLater(new Runnable() {
	    		            	public void run() {
	    		            			CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText(resMessageBundle.getString("Action_Msg11"));
	    		            	}
	    		            });
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
								System.out.println("\nLSITimedRescan " + systemData.getHostName() +
														" ending at: " + new Date().toString());
						
						// Notify interested parties that rescan is stopping - if no waiting parties will be ignored
						synchronized (systemData.getTimedRescanLock()) {
							systemData.getTimedRescanLock().notifyAll();
						}
				}
				else {
					// Instance of run method is already running so notify those waiting for
					// timed rescan to end.
					systemData.setTimedRescanStatus(LSIHashData.THREAD_PENDING);
					
					synchronized (systemData.getTimedRescanLock()) {
						systemData.getTimedRescanLock().notifyAll();
					}
					
					if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
							System.out.println("\nLSITimedRescan " + systemData.getHostName() +
													" ending at: " + new Date().toString());

				}
				
			}  // synchronized (systemData.getTimedRescanLock())
			
		}
	}

	/**
	 * Lets callers reset the overlap guard from outside run.
	 */
	public void setTimedRescanActive (boolean active) {
		isActive = active;
	}
	

}
