/*
 * Runs one discovery pass for a single host, walking its adapters through the CIM data objects so
 * that each fetches its details into the host's shared LSIHashData. run checks getAutoDiscInt and
 * the task's priority, marks the pass running and fills adapter-level host info. It then descends
 * by adapter type: FC adapters through ports, networks and loop devices, and SCSI adapters through
 * devices, enclosure parts and RAID volumes. Most loops re-read getAutoDiscInt, so once it turns
 * true the remaining work is skipped. Status text is posted to the Swing event thread, and an
 * exception disconnects the host and shows an error box.
 */
package com.jalrifen.cimthreads;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSIDiskDrive;
import com.jalrifen.cimdata.LSIEnclosureCollection;
import com.jalrifen.cimdata.LSIFCAdapter;
import com.jalrifen.cimdata.LSINetwork;
import com.jalrifen.cimdata.LSIPort;
import com.jalrifen.cimdata.LSIRaidVolume;
import com.jalrifen.cimdata.LSISCSIAdapter;
import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimgui.Messages;
import com.jalrifen.cimgui.MsgBox;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.snia.wbem.cim.CIMException;

public class LSIAutoDiscovery extends LSITimerTask

{
    		// View locale specific properties.

		private static ResourceBundle resMessageBundle = ResourceBundle.getBundle ("MessageBundle", Locale.getDefault ()) ;

	    /**
	     * Per-host data shared through LSIThreadManager. Every populate step passes it to the data
	     * objects, and its flags decide whether the pass goes on.
	     */
	    private LSIHashData aHashData = null;
	    
	    /**
	     * Host address, kept so a failed pass can disconnect this host.
	     */
	    private String ip;

	    
	    /**
     	* Constructor.
		* @param aIpAddress the address of the host to discover
     	*/
    
   		protected LSIAutoDiscovery( String aIpAddress )
    	{
	        ip = aIpAddress;

	        // Looked up once, so the whole run works on this same LSIHashData object.
	        aHashData = LSIThreadManager.getSystemData(ip);
    	}


    	/**
    	 * Nothing happens when the database is not valid or getAutoDiscInt is true. Otherwise each
    	 * port fetches its fibre port and its networks. Each network then fetches its logical
    	 * network and has its loop devices populated, and finally the adapter fetches its drives.
    	 */
    	private void populateFCAdapterInfo( LSIFCAdapter aAdapter  )
    	{
        	AbstractList adapterPorts;

        	if( !aHashData.getDatabaseValid() || aHashData.getAutoDiscInt())

            	return;

        	adapterPorts = aAdapter.getPortsOnAdapter( aHashData );

        	//****************************************************************

        	//Populate all objects in getPortsOnAdapter

        	//****************************************************************

        	if( adapterPorts == null)
        	{
	            // A null port list ends the walk early, so getDrives below is not called either.
	            if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
             	{
    		       System.out.println("\nAutoDiscovery - NO ports on adapter " + aHashData.getHostName());
         		}
    	           return;
        	}
        	else
        	{

                Iterator adapterPortIter = adapterPorts.iterator();

            	int x = 0;

            	// Checked before each port. When it turns true the loop ends, but getDrives after
            	// the loop still runs.
            	while(adapterPortIter.hasNext() && !aHashData.getAutoDiscInt())
                {

                    LSIPort port = (LSIPort)adapterPortIter.next();

                	port.getFibrePort( aHashData );

                    //**********************************************************

                    //Populate all objects in getNetworks

                    //**********************************************************

                	AbstractList allNetworks = port.getNetworks( aHashData );

                	// A port with no networks is skipped, and the walk moves to the next port.
                	if( allNetworks == null)
                	{ 
	                    if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
		               {			    
        	            System.out.println("\nAutoDiscovery - No networks on port PORT " + x);
                    	}
		               continue;
                	}
                	else
                	{
                    	Iterator allNetworkIter = allNetworks.iterator();

                		while(allNetworkIter.hasNext() && !aHashData.getAutoDiscInt())
                    	{
                        	LSINetwork eachNetwork = (LSINetwork)allNetworkIter.next();

							// The logical network is fetched before populateFCLoopInfo asks this
							// network for its ports and devices.
							eachNetwork.getLogicalNetwork( aHashData );

                    		populateFCLoopInfo( eachNetwork );
                    	}
	            	}
    	        //xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx

        	    //End getNetworks for each Port

        	    //xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx
            	}
        	    //********************************************************************

                //Populate all objects in getDrives

                //********************************************************************

            	aAdapter.getDrives();


    	    //*******************************************************************

            //End getDrives

            //*******************************************************************
        	}
    	}


    /**
     * Populates the ports and devices of an FC network.
     */

    private void populateFCLoopInfo( LSINetwork aLSINetwork )
    {
        // Unlike the adapter-level check, this early exit still calls checkInitialStatus.
        if( !aHashData.getDatabaseValid() || aHashData.getAutoDiscInt())
        {
            aHashData.getLSISystem().checkInitialStatus();

            return;
        }

        AbstractList Devices = null;

    //--------------------------------------------------------------------

        //Populate all objects in ControlledBy

        //--------------------------------------------------------------------

        aLSINetwork.getPorts( aHashData );


    //--------------------------------------------------------------------

        //End ControlledBy

        //--------------------------------------------------------------------

        //******************************************************************

        //Populate all objects in getDevices

        //******************************************************************

        try
        {
         	// A CIMException here returns without calling checkInitialStatus, and so does a null
         	// device list below.
         	Devices = aLSINetwork.getDevices( aHashData );
        }
        catch( CIMException aException)
        {
    	    if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
            {
		       System.out.println("\nAutoDiscovery - Error in getDevices " + aHashData.getHostName());
	        }
            return;
        }

		if( Devices == null)
     	{
	        if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
        	{
	    	    System.out.println("AutoDiscovery: No devices on port " + aHashData.getHostName());
    	    }
            return;
        }
	        else
    	    {
      	        Iterator eachDeviceIter = Devices.iterator();

        	    // This loop does not re-read getAutoDiscInt, so every device of the network is
        	    // visited once started.
        	    while(eachDeviceIter.hasNext())
           	    {
                    LSIDevice logicalDevice = (LSIDevice)eachDeviceIter.next();

                    try
                    {
				            logicalDevice.getDevice( aHashData );
                    }
                    catch( CIMException aException)
                    {
    				   if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
                        {
      				    System.out.println("AutoDiscovery: Error getDevice()");
	                    }
                        // A device whose getDevice fails is skipped, so its SCSI interface, media
                        // and physical component are not fetched.
                        continue;
                    }

                    //-----------------------------------------------------

                    //Populate all objects in getSCSIInterface

					//-----------------------------------------------------

					logicalDevice.getSCSIInterface( aHashData );

					//-----------------------------------------------------

                    //End getSCSIInterface

                    //-----------------------------------------------------

                    //----------------------------------------------------------

                    //Populate all objects in getMediaPresent

                    //----------------------------------------------------------

					logicalDevice.getMediaPresent( aHashData );

                    //----------------------------------------------------------

                    //End getMediaPresent

                    //----------------------------------------------------------

                    //----------------------------------------------------------

                    //Populate all objects in getPhysicalComponent

                    //----------------------------------------------------------

					  logicalDevice.getPhysicalComponent( aHashData );

                    //----------------------------------------------------------

                    //End  getPhysicalComponent

                    //----------------------------------------------------------

                }
            }

			// Reached only after the device loop finishes.
			aHashData.getLSISystem().checkInitialStatus();
    }


    /**
     * Populates the controller and software information of every adapter.
     */
    private void populateHostInfo()
    {
        // This method does not check getDatabaseValid, unlike the adapter walks.
        if( aHashData.getAutoDiscInt())

            return;

        // Starts empty so that, if getAdapterList throws, the assignment never happens and the
        // isEmpty check returns without populating anything.
        ArrayList vAllAdapters = new ArrayList ();

        try
        {
    	    vAllAdapters = aHashData.getLSISystem().getAdapterList( aHashData );
        }
        catch( Exception e)
        {

    	// ignored; the list stays empty and nothing is populated
        }

    	if( vAllAdapters.isEmpty() )
        	return;

        Iterator allAdapters = vAllAdapters.iterator();

    	while( allAdapters.hasNext() && !aHashData.getAutoDiscInt())
        {
        	Object eachAdapter = allAdapters.next();

            // FC adapters fetch only their adapter record here, and their ports and devices come
            // later from run. SCSI adapters fetch controller, physical component and device
            // software here. They then fetch the driver, BIOS and firmware software elements that
            // SoftwareInfoPanel reads.
            if( eachAdapter instanceof LSIFCAdapter )
            {
                ((LSIFCAdapter)eachAdapter).getFibreChannelAdapter( aHashData );
            }
            else if( eachAdapter instanceof LSISCSIAdapter )
            {
                ((LSISCSIAdapter)eachAdapter).getSCSIController( aHashData );

                ((LSISCSIAdapter)eachAdapter).getPhysicalComponent( aHashData );

                ((LSISCSIAdapter)eachAdapter).getDeviceSoftware( aHashData );

                ((LSISCSIAdapter)eachAdapter).getDriver().getSoftwareElement( aHashData );

                ((LSISCSIAdapter)eachAdapter).getBIOS().getSoftwareElement( aHashData );

                ((LSISCSIAdapter)eachAdapter).getFirmware().getSoftwareElement( aHashData );

                //----------------------------------------------------------------

                //End getSCSIController and PhysicalElement Info for each controller

                //----------------------------------------------------------------
        	}

    	//xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx

        //End getAdapters(...)

    	//xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx
    	}
    }


    /**
     * Populates each device of one RAID volume. There is no database or getAutoDiscInt check here
     * or in its loop; run checks getAutoDiscInt before each call.
     */
    private void populateIRVolumeInfo( LSIRaidVolume aIRVolume )
    {
        AbstractList Devices = null;

        //*******************************************************************

        //Populate all objects in getDevices

        //*******************************************************************

        Devices = aIRVolume.getIRDevices();

        // A null list returns before checkInitialStatus.
        if( Devices == null)
    	{
	       if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
        	{
 		       System.out.println("\nAutoDiscovery - No devices attached to " + aHashData.getHostName());
            }
            return;
        }
        else
        {
            Iterator DeviceIter = Devices.iterator();

            while( DeviceIter.hasNext())
            {
                LSIDevice eachDevice = (LSIDevice)(DeviceIter.next());

                    try
                    {
                    	if( eachDevice instanceof LSIDiskDrive)
                        {
							((LSIDiskDrive)eachDevice).getDevice( aHashData );
                        }
                        else
                        	eachDevice.getDevice( aHashData );
                    }
                    catch( CIMException e)
                    {
     					if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
                        {
	       			       System.out.println("\nAutoDiscovery - Error in getDevice: " + e);
                    	}
                        // A failed getDevice skips that device's SCSI interface, media and
                        // physical component, and the loop moves on.
                        continue;
                    }

                    //-----------------------------------------------------------------

                    //Populate all objects in getSCSIInterface

                    //-----------------------------------------------------------------

					eachDevice.getSCSIInterface( aHashData );

					//-----------------------------------------------------------------

                    //End getSCSIInterface

                    //------------------------------------------------------------------

                    //------------------------------------------------------------------

                    //Populate all objects in getMediaPresent

                    //------------------------------------------------------------------

					eachDevice.getMediaPresent( aHashData );

                    //------------------------------------------------------------------

                    //End getMediaPresent

                    //------------------------------------------------------------------

                    //------------------------------------------------------------------

                    //Populate all objects in getPhysicalComponent

                    //------------------------------------------------------------------

					eachDevice.getPhysicalComponent( aHashData );
					
					//------------------------------------------------------------------

                    //End getPhysicalComponent

                    //------------------------------------------------------------------

    	            //******************************************************************

                    //End getDevices(...)

                    //******************************************************************
            }
        }

        // Called only when the device list was not null.
        aHashData.getLSISystem().checkInitialStatus();
    }

    /**
     * Populates the devices, IR volumes and enclosures of a SCSI adapter.
     */

    private void populateSCSIAdapterInfo( LSISCSIAdapter aAdapter  )
    {
        AbstractList Devices = null;

        // Skips the adapter entirely, including the IR and enclosure parsing below.
        if( !aHashData.getDatabaseValid() || aHashData.getAutoDiscInt())

            return;

    //**************************************************************************

    //Populate all objects in getDevices

    //**************************************************************************

        try
    	{
        	// A CIMException from discovery returns at once, so the IR and enclosure lists are not
        	// parsed and checkInitialStatus is not called.
        	Devices = aAdapter.discoverDevices( aHashData );
        }
        catch( CIMException e)
        {
       	    if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
       		{
		        System.out.println("\nAutoDiscovery - Error in getDevices " + aHashData.getHostName());
            }
            return;
        }
    	if( Devices == null)
    	{
	       if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
        {
         	System.out.println("\nAutoDiscovery - No devices attached to " + aHashData.getHostName());
        }
        return;
    	}
    	else
    	{
    	    Iterator DeviceIter = Devices.iterator();

        	// One try covers each device's whole block, so a CIMException at any step skips that
        	// device's later steps. The loop then continues with the next device and does not
        	// re-read getAutoDiscInt.
        	while( DeviceIter.hasNext())
        	{
            	LSIDevice eachDevice = (LSIDevice)(DeviceIter.next());

            	try
            	{
	                if( eachDevice instanceof LSIDiskDrive)
                    {
						((LSIDiskDrive)eachDevice).getDevice( aHashData );

                        //------------------------------------------------------------

                        //Populate all objects in getSCSIInterface

                        //------------------------------------------------------------

 						eachDevice.getSCSIInterface( aHashData );

                        //------------------------------------------------------------

                        //End getSCSIInterface

                        //--------------------------------------------------------


                        //-------------------------------------------------------------

                        //Populate all objects in getMediaPresent

                        //-------------------------------------------------------------

						eachDevice.getMediaPresent( aHashData );

                        //------------------------------------------------------------

                        //End getMediaPresent

                        //-------------------------------------------------------------


                        //------------------------------------------------------------

                        //Populate all objects in getPhysicalComponent

                        //------------------------------------------------------------

						eachDevice.getPhysicalComponent( aHashData );

                        //---------------------------------------------------------

                        //End getPhysicalComponent

                        //----------------------------------------------------------
                	}
                    else if( eachDevice instanceof LSIEnclosureCollection )
                    {
				        // Gathers the enclosure's parts into one list: all fans, power supplies
				        // and numeric sensors from the three collections, plus one alarm device
				        // and one getEnclosureSafteDevice entry added singly.
				        ArrayList vSubDevices = new ArrayList ();

                        vSubDevices.addAll(((LSIEnclosureCollection)eachDevice).getEnclosureFans());

                        vSubDevices.addAll(((LSIEnclosureCollection)eachDevice).getEnclosurePowerSupplies());

                        vSubDevices.addAll(((LSIEnclosureCollection)eachDevice).getEnclosureNumericSensors());

                        vSubDevices.add(((LSIEnclosureCollection)eachDevice).getEnclosureAlarmDevice());
                        
                        vSubDevices.add(((LSIEnclosureCollection)eachDevice).getEnclosureSafteDevice());

                        Iterator SubDevice = vSubDevices.iterator();

                        while( SubDevice.hasNext())
                        {                        
                            LSIDevice eachSubDevice = (LSIDevice)(SubDevice.next());
    						// Parts fetch only device data and SCSI interface, not media or
    						// physical component.
    						eachSubDevice.getDevice( aHashData );

                            //------------------------------------------------------------

                            // Populate all subdevice SCSI info.

                            //------------------------------------------------------------

                            eachSubDevice.getSCSIInterface( aHashData );

                        }
                        
						// The collection's own device and physical component are fetched after all
						// its parts, and it gets no SCSI interface or media call.
						eachDevice.getDevice( aHashData );

                        //------------------------------------------------------------

                        // Populate all objects in getPhysicalComponent

                        //------------------------------------------------------------

                        eachDevice.getPhysicalComponent( aHashData );
                    }
					else
					{
					    //----------------------------------------------------

                        //Populate all objects in getDevice not a
                        //LSIDiskDrive.

                        //----------------------------------------------------

						eachDevice.getDevice( aHashData );

                        //----------------------------------------------------

                        //End getDevice

                        //----------------------------------------------------


                        //------------------------------------------------------------

                        //Populate all objects in getSCSIInterface

                        //------------------------------------------------------------

						eachDevice.getSCSIInterface( aHashData );

						//------------------------------------------------------------

                        //End getSCSIInterface

 						//------------------------------------------------------------

                        //Populate all objects in getMediaPresent

                        //------------------------------------------------------------

						eachDevice.getMediaPresent( aHashData );

                        //------------------------------------------------------------

                        //End getMediaPresent

                        //------------------------------------------------------------

                        //------------------------------------------------------------

                        //Populate all objects in getPhysicalComponent

                        //------------------------------------------------------------

						eachDevice.getPhysicalComponent( aHashData );

                        //------------------------------------------------------------

                        //End  getPhysicalComponent

                        //---------------------------------------------------------
            		}
            	}
            	catch( CIMException e)
            	{
       				if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
            		{
	       	 		System.out.println("\nAutoDiscovery - Error in getDevice: " + e); 	
            		}
            	}
        	}
    	}

        //********************************************************************

        //Populate all objects in getIRParsedList

        //********************************************************************

        aAdapter.getIRParsedList( aHashData );
        // Runs after getIRParsedList, whether or not any device in the loop failed.
        aAdapter.getEnclosureParsedList( aHashData );

		// Reached only when discovery returned a non-null list.
		aHashData.getLSISystem().checkInitialStatus();
    }

    /**
     * Checks whether this pass may run, then drives the populate methods in order. It always ends
     * by posting the finished status and marking the pass complete when it returns normally.
     */
    public void run()

    {

	    try

        {
 	        // Work happens only while getAutoDiscInt is false and this task holds AUTODISCOVERY
 	        // priority. Otherwise it falls straight to the completion steps at the end.
 	        if( !aHashData.getAutoDiscInt() && aHashData.hasPriority( LSIThreadManager.AUTODISCOVERY ) )
            {
                // Posts the start message for the event thread and returns without waiting, so
                // discovery may begin before the label changes.
                SwingUtilities.invokeLater( new Runnable()
                {
	 				public void run()                
                    {
			            CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel()
                            .setText(resMessageBundle.getString ("Action_Msg5") );
                    }
                });

    	        // Marked running only after the checks pass, so a skipped pass goes straight to
    	        // THREAD_COMPLETE.
    	        aHashData.setAutoDiscovery(LSIHashData.THREAD_RUNNING);

         	    // Host info comes first, so each adapter fetches its own record before the
         	    // per-type walks below.
         	    populateHostInfo();

         	    // Walks getAdapters on the system object, a different call from the getAdapterList
         	    // used in populateHostInfo.
         	    Iterator adapterIter = aHashData.getLSISystem().getAdapters().iterator();

          	    while( adapterIter.hasNext())
            	{
                	Object eachAdapter = adapterIter.next();

            	    // The loop itself does not stop when getAutoDiscInt turns true. The remaining
            	    // adapters are still iterated, but each one is skipped.
            	    if( (eachAdapter instanceof LSIFCAdapter) && !aHashData.getAutoDiscInt())
                	{
                    	populateFCAdapterInfo( (LSIFCAdapter)eachAdapter );
                	}
                	else if( (eachAdapter instanceof LSISCSIAdapter) && !aHashData.getAutoDiscInt())
                	{
                    	populateSCSIAdapterInfo( (LSISCSIAdapter)eachAdapter );

                        AbstractList devices;
                        // RAID volumes are looked for among the adapter's devices only after
                        // populateSCSIAdapterInfo has run, and every other device type is ignored
                        // here.
                        devices = ((LSISCSIAdapter)eachAdapter).getDevices();

                        Iterator deviceIter = devices.iterator();

                        while( deviceIter.hasNext() && !aHashData.getAutoDiscInt())
                        {
                            Object device = deviceIter.next();

                            if( (device instanceof LSIRaidVolume)&& !aHashData.getAutoDiscInt() )
                                populateIRVolumeInfo( (LSIRaidVolume)device );
                        }
                    }
            	}
        	}
    	}
	    catch(Exception e)

    	{

 			if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) 
            {
        	   System.out.println("\nException caught in AutoDiscovery: " + e);
            }
        	// Any Exception in the pass queues a disconnect of this host, then an error box, run
        	// on the event thread in that order.
        	SwingUtilities.invokeLater(new Runnable ()
        	{

        		 public void run ()
	         	{
			         CIMLSIBrowser.gCIMLSIBrowser.disconnectHost(ip) ;
        		}

            })  ;                  

            SwingUtilities.invokeLater( new Runnable()
            {
	 			public void run()
                {
				    new MsgBox(CIMLSIBrowser.gCIMLSIBrowser, true, Messages.TYPE_ERROR, Messages.ERR_DISCOVERY_ERROR).setVisible(true) ;
 		    	}
            });
    	}

    // Reached after success, failure or a skipped pass alike, as long as no Error escaped the
    // catch above.
    SwingUtilities.invokeLater( new Runnable()
    {
       	public void run ()
        {
			        CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel()
                                  .setText(resMessageBundle.getString ("Action_Msg6")) ;           
        }
    });
    // Set from this worker thread while the status update is only queued, so the flag can change
    // before the label does.
    aHashData.setAutoDiscovery(LSIHashData.THREAD_COMPLETE);
    }
}
