/*
 * Polls each integrated-RAID SCSI adapter for new firmware event entries and writes log messages
 * about RAID volume and disk state changes. The run loop sleeps CimInitializer.Timer milliseconds,
 * skips the pass while LsiSystem.Discovering is set, and calls handleEvents for each
 * LsiSCSIAdapter whose hasIR is true. handleEvents reads the event page into the shared
 * LsiSystem.DataBufFromMpi buffer, copies out entries newer than that adapter's high-water mark,
 * releases LsiSystem.ILock, sorts them by event context and dispatches on reason code. The loop's
 * only exit is the break taken when SimInitializer.Sim is true.
 */
package com.jalrifen.provider.discovery;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.RealDriverPages;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiRaidPhysDrive;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiSystem;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

public class EventThread extends Thread
{
	/**
	 * Replaced on every handleEvents call with a page reader bound to that call's adapter index.
	 */
	private RealDriverPages dp;

	/**
	 * Single shared instance; the private constructor blocks creating others.
	 */
	public static final EventThread eventThread = new EventThread();

    /**
     * An event passes the filter in handleEvents if it equals 0x0b exactly or has bit 0x800 set,
     * so both 0x0b and 0x80b are handled.
     */
    private static int RAID_STATUS_CHANGE = 0x0b;
    private static int RAID_STATUS_MASK       = 0x800;

    /**
     * Highest event context already handled, one slot per adapter position in the system's adapter
     * list; slots start at 0, so only entries with a positive context are ever taken.
     */
    private int[] LastEventContextArr = new int[32];

	private EventThread()
	{

	}

	public void run()
	{
		while(true)
		{
			// Checked before sleeping, so in simulation mode the thread ends on its first pass
			// without polling.
			if (SimInitializer.Sim)
			{
				break;
			}

			try
			{
				// An interrupt only cuts the sleep short and is logged in debug mode; the pass
				// then goes ahead.
				sleep(CimInitializer.Timer);
			}
		    catch (InterruptedException e)
			{
			    if (CimInitializer.PrintDebug)
			    {
					System.out.println(e + ": In Event loop") ;
				}
			}

            if (!(LsiSystem.Discovering))
            {
            	Iterator adIter = CimInitializer.ThisSystem.getAdapters().iterator();
            	// Counts every position in the adapter list, null entries and non-SCSI adapters
            	// included, so it matches the index RealDriverPages and LastEventContextArr
            	// expect.
            	int adaptCount = 0;

            	while(adIter.hasNext())
            	{
					LsiAdapter thisAdapt = (LsiAdapter) adIter.next();

            		if (thisAdapt == null)
					{
						adaptCount++;
						continue;
					}

				    if (thisAdapt instanceof LsiSCSIAdapter) // SCSI Adapters
				    {
					    LsiSCSIAdapter scsiAdapt = (LsiSCSIAdapter) thisAdapt;
					    if (scsiAdapt.hasIR())
					    {
							handleEvents(thisAdapt, adaptCount);
					    }
				    }
				    adaptCount++;
				}
			}
		}
	}

	/**
	 * Reads and processes one adapter's event page; adaptCount selects both the driver page target
	 * and the high-water slot.
	 */
	private void handleEvents(LsiAdapter adapt, int adaptCount)
	{
		// Logged as the disk ID when no drive has matched; it is set once per call, so a value
		// found for an earlier event in this call carries into later ones.
		String physDisk = "* INVALID DISK ID SUPPLIED *";
		LsiRaidPhysDrive thisPhys = null;

		dp = new RealDriverPages(adaptCount);

		// The interface lock is released on both paths below: straight away when the page read
		// fails, otherwise only after every entry has been copied out of the shared buffer.
		LsiSystem.checkLockAndClearBuffers();

		try
		{
			dp.drvGetEventsPage();
		}
        catch (LsiException e)
		{
			if (CimInitializer.PrintDebug)
			{
                 System.out.println(e.toString());
			}
			
			InterfaceLock.unlockInterface(LsiSystem.ILock);
            return;
		}

		int     numEvents = adapt.getDriverInfo().getEventEntries();
		int     Event;
		int     EventContext;
		int     VolumeID;
		int     VolumeBus;
		int     ReasonCode;
		int     physDiskNum;
		int     ASC;
		int     ASCQ;
		int i = 0;
		int numNewEvents = 0;

		// Sized for every entry on the page, although only entries newer than the high-water mark
		// are added.
		Vector events = new Vector(numEvents);

		for (i = 0; i < numEvents; i++)
		{
			// Each entry takes four ints; the third packs four byte fields from low to high, so a
			// word 0x05030201 gives VolumeID 1, VolumeBus 2, ReasonCode 3 and physDiskNum 5, and
			// the fourth holds ASC in its low byte and ASCQ in the next.
			Event        = LsiSystem.DataBufFromMpi[4*i + 0];
			EventContext = LsiSystem.DataBufFromMpi[4*i + 1];
			VolumeID     = ((LsiSystem.DataBufFromMpi[4*i + 2]) & 0x000000ff);
			VolumeBus    = ((LsiSystem.DataBufFromMpi[4*i + 2]) & 0x0000ff00) >> 0x08;
			ReasonCode   = ((LsiSystem.DataBufFromMpi[4*i + 2]) & 0x00ff0000) >> 0x10;
			physDiskNum  = ((LsiSystem.DataBufFromMpi[4*i + 2]) & 0xff000000) >> 0x18;
			ASC          = ((LsiSystem.DataBufFromMpi[4*i + 3]) & 0x000000ff);
			ASCQ         = ((LsiSystem.DataBufFromMpi[4*i + 3]) & 0x0000ff00) >> 0x08;

			// Skips entries already handled in an earlier pass; with the mark at 7, contexts 5 and
			// 7 are dropped and 8 is kept.
			if (EventContext > LastEventContextArr[adaptCount])
			{
				MpiEvent newEvent = new MpiEvent(Event, EventContext, VolumeID, VolumeBus,
										         ReasonCode, physDiskNum, ASC, ASCQ);

				numNewEvents++;
                events.add(newEvent);
			}
		}

        // From here on the shared buffer is no longer read, so other users of the interface may
        // proceed while the events are processed.
        InterfaceLock.unlockInterface(LsiSystem.ILock);

        if (numNewEvents == 0)
        {
        	return;

        }
        // After the ascending sort the last entry holds the largest context, which becomes the new
        // mark; with new contexts 9, 8 and 10, the mark becomes 10.
        events = sortEventQueue(events, numNewEvents);
        MpiEvent tempEvent = (MpiEvent) events.get(numNewEvents - 1);
        LastEventContextArr[adaptCount] = tempEvent.getEventContext();

		for(Iterator evtIt = events.iterator(); evtIt.hasNext();)
		{
			MpiEvent event = (MpiEvent) evtIt.next();

			if (CimInitializer.PrintDebug)
			{
				System.out.println("RAID_STATUS_MASK = " + RAID_STATUS_MASK);
                System.out.println("EVENT = " + event.getEvent());
            }

			if (event.getEvent() == RAID_STATUS_CHANGE ||
				(event.getEvent() & RAID_STATUS_MASK) == RAID_STATUS_MASK)
			{
				// Only three reason codes lead to logging; the others are matched and ignored.
				switch(event.getReasonCode())
				{
					case MpiEvent.MPI_EVENT_RAID_RC_VOLUME_CREATED:
						break;

					case MpiEvent.MPI_EVENT_RAID_RC_VOLUME_DELETED:
						break;

					case MpiEvent.MPI_EVENT_RAID_RC_VOLUME_SETTINGS_CHANGED:
						break;

					case MpiEvent.MPI_EVENT_RAID_RC_VOLUME_PHYSDISK_CHANGED:
						break;

					case MpiEvent.MPI_EVENT_RAID_RC_PHYSDISK_CREATED:
						break;

					case MpiEvent.MPI_EVENT_RAID_RC_PHYSDISK_DELETED:
						break;

					case MpiEvent.MPI_EVENT_RAID_RC_PHYSDISK_SETTINGS_CHANGED:
						break;

					case MpiEvent.MPI_EVENT_RAID_RC_REPLACE_ACTION_STARTED:
						break;

					case MpiEvent.MPI_EVENT_RAID_RC_DOMAIN_VAL_NEEDED:
						break;

					case MpiEvent.MPI_EVENT_RAID_RC_VOLUME_STATUS_CHANGED:
					{
						// Takes the first IM or IME virtual drive; if none exists the loop leaves
						// the last target in tgtTmp and the check below skips the event.
						Iterator physTgtIt = adapt.getTargets().iterator();
						LsiTarget tgtTmp = null;

						while(physTgtIt.hasNext())
						{
							tgtTmp = (LsiTarget) physTgtIt.next();
							if (tgtTmp.isImVirtualDrive() || tgtTmp.isImeVirtualDrive())
							{
								break;
							}
						}

                        if (tgtTmp.isImVirtualDrive() || tgtTmp.isImeVirtualDrive())
                        {
							// The statuses recorded at the last logged transition, compared with
							// freshly parsed values to detect a change.
							short tmpStatus  = tgtTmp.getEventRedundancyStatus();
							short tmpStorage = tgtTmp.getEventStorageRedundancy();
							try
							{
								// If the volume page cannot be read, continue leaves the switch
								// and moves to the next event in the queue.
								tgtTmp.parseRaidVolume0();
							}
						    catch (LsiException e)
							{
            					continue;
							}

							// redundancy status 2 -> 3: volume reduced
							if (tmpStatus == LsiTarget.FULLY_REDUNDANT &&
                                tgtTmp.getRedundancyStatus() == LsiTarget.DEGRADED_REDUNDANCY)
                            {
								// The event's volume ID is logged with the target ID of the first
								// physical drive whose disk status has bit 0 set.
								String Volume = Integer.toString(event.getVolumeID());
								Iterator physTgtIter = ((LsiSCSIAdapter) adapt).getRaidPhysTargets().iterator();

								while(physTgtIter.hasNext())
								{
									LsiRaidPhysDrive thisTgt = (LsiRaidPhysDrive) physTgtIter.next();
									try
									{
										thisTgt.parsePhysDiskPage0();
									}
							        catch (LsiException e)
									{
            							continue;
									}
									int diskStatus = thisTgt.getDiskStatus();

									if ((diskStatus & 0x01) == 0x01)
									{
										physDisk = Integer.toString(thisTgt.getScsiAddress() & 0xff);
										break;
									}
								}
							    if (CimInitializer.LogErrors)
							    {
					                String[] Strings = new String[2];
	     						    Strings[0] = Volume;
					        	    Strings[1] = physDisk;
							        LsiSystem.Interface.writeEvent(MpiEvent.SEVERITY_ERR, MpiEvent.LOG_RAID_VOL_REDUCED, 2, Strings);
							    }
							    // Records the new state so the same transition is not logged again
							    // by a later event.
							    tgtTmp.setEventRedundancyStatus(tgtTmp.getRedundancyStatus());
							    tgtTmp.setEventStorageRedundancy(tgtTmp.getStorageRedundancy());
							}
							// storage redundancy 0 -> 4: resynch started
						    else if (tmpStorage == LsiTarget.NO_ADDITIONAL_STATUS &&
				                     tgtTmp.getStorageRedundancy() == LsiTarget.PROTECTED_REBUILD)
							{
								((LsiSCSIAdapter) adapt).setResynchStartTime(System.currentTimeMillis());
				                String Volume     = Integer.toString(event.getVolumeID());

					            if (CimInitializer.LogErrors)
					            {
				                    String[] Strings = new String[1];
						    	    Strings[0] = Volume;
				                    LsiSystem.Interface.writeEvent(MpiEvent.SEVERITY_INFO, MpiEvent.LOG_RAID_RESYNCH_STARTED, 1, Strings);
								}

								tgtTmp.setEventRedundancyStatus(tgtTmp.getRedundancyStatus());
							    tgtTmp.setEventStorageRedundancy(tgtTmp.getStorageRedundancy());
							}
							// redundancy status 3 -> 2: resynch completed
						    else if (tmpStatus == LsiTarget.DEGRADED_REDUNDANCY &&
                                tgtTmp.getRedundancyStatus() == LsiTarget.FULLY_REDUNDANT)
                            {
								long resynchStopTime = System.currentTimeMillis();
								// Whole minutes since the rebuild start stored on the adapter,
								// truncated; 150000 ms gives 2 and "2 Minutes", 59999 ms gives 0
								// and "less than 1 Minute".
								long Diff            = (resynchStopTime - ((LsiSCSIAdapter) adapt).getResynchStartTime()) / 60000;
								String Volume        = Integer.toString(event.getVolumeID());
								String resynchTime   = null;

								if (Diff < 1)
								{
									resynchTime = "less than 1 Minute";
								}
								else if (Diff == 1)
								{
									resynchTime = (Long.toString(Diff) + " Minute");
								}
								else
								{
									resynchTime = (Long.toString(Diff) + " Minutes");
								}

                                if (CimInitializer.LogErrors)
                                {
            						String[] Strings = new String[2];
		   						    Strings[0] = Volume;
            				        Strings[1] = resynchTime;
            				        LsiSystem.Interface.writeEvent(MpiEvent.SEVERITY_INFO, MpiEvent.LOG_RAID_RESYNC_COMPLETED, 2, Strings);
								}
							    tgtTmp.setEventRedundancyStatus(tgtTmp.getRedundancyStatus());
							    tgtTmp.setEventStorageRedundancy(tgtTmp.getStorageRedundancy());
							}
						}
						break;
					}
					case MpiEvent.MPI_EVENT_RAID_RC_PHYSDISK_STATUS_CHANGED:
					{
						// The loop stops at the first matching drive whose status reads Unknown or
						// Error; a match in any other state lets the scan continue.
						physDiskNum = event.getPhysDiskNum();
			        	Iterator PI = ( (LsiSCSIAdapter) adapt).getRaidPhysTargets().iterator();

			        	while(PI.hasNext())
			        	{
							thisPhys = (LsiRaidPhysDrive) PI.next();

							if (thisPhys.getPhysDiskNum() == physDiskNum)
							{
								int scsiAddress = thisPhys.getScsiAddress();
								int targetId = scsiAddress & 0xff;
								physDisk = Integer.toString(targetId);

		                        try
		                        {
		    		               // A failed test is ignored; the drive's SCSI status string,
		    		               // checked next, decides whether an error is logged.
		    		               thisPhys.raidTestUnitReady();
		                        }
		            		    catch (LsiException e)
		            		    {
									// nothing to do
		                        }

				                if (thisPhys.getScsiStatus().equalsIgnoreCase("Unknown") ||
							        thisPhys.getScsiStatus().equalsIgnoreCase("Error"))
		                        {
					    	        if (CimInitializer.LogErrors)
					    	        {
						    	        scsiAddress = thisPhys.getScsiAddress();
							            targetId = scsiAddress & 0xff;
							            physDisk = Integer.toString(targetId);

						    	        String[] Strings = new String[1];
				       			        Strings[0] = "IR Physical Disk " + physDisk;
		                                LsiSystem.Interface.writeEvent(MpiEvent.SEVERITY_ERR, MpiEvent.LOG_DEVICE_ERROR, 1, Strings);
					    	        }
									break;
			                    }
							}
						}
						break;
					}
					case MpiEvent.MPI_EVENT_RAID_RC_SMART_DATA:
					{
						Iterator physTgtIt = adapt.getTargets().iterator();
						LsiTarget tgtTmp = null;

						while(physTgtIt.hasNext())
						{
							tgtTmp = (LsiTarget) physTgtIt.next();
							if (tgtTmp.isIrVirtualDrive())
							{
								break;
							}
						}
				        // The volume is named by the low byte of the SCSI address of the first IR
				        // virtual drive found, or of the last target if none is one.
				        int scsiAddress = tgtTmp.getScsiAddress();
		                int targetId = scsiAddress & 0xff;
				        String Volume = Integer.toString(targetId);

						int Disk = event.getPhysDiskNum();
			        	Iterator PI = ( (LsiSCSIAdapter) adapt).getRaidPhysTargets().iterator();

			        	while(PI.hasNext())
			        	{
							thisPhys = (LsiRaidPhysDrive) PI.next();

							// No break here, so when several drives share the number the last
							// match supplies the ID.
							if (thisPhys.getPhysDiskNum() == Disk)
							{
								int physAddress = thisPhys.getScsiAddress();
								int physId = physAddress & 0xff;
								physDisk = Integer.toString(physId);
							}
						}

                        // Lowercase hex without padding, so ASC 0x5D and ASCQ 0x0 read " ASC: 0x5d
                        // ASCQ: 0x0".
                        String ascText  = " ASC: 0x" + Integer.toHexString(event.getASC());
                        String ascqText = " ASCQ: 0x" + Integer.toHexString(event.getASCQ());

		                if (CimInitializer.LogErrors)
		                {
    	                    String[] Strings = new String[3];
        			        Strings[0] = Volume;
				            Strings[1] = physDisk;
				            Strings[2] = ascText + ascqText;
                            LsiSystem.Interface.writeEvent(MpiEvent.SEVERITY_ERR, MpiEvent.LOG_RAID_SMART_ERROR, 3, Strings);
		                }
						break;
					}
				}
			}
		}
	}

	/**
	 * Bubble-sorts the first numEvents elements in place by ascending event context and returns
	 * the same Vector.
	 */
	public Vector sortEventQueue(Vector events, int numEvents)
	{
		 for (int i = 0; i < numEvents - 1; i++)
		 {
		     for (int j = 0; j < numEvents - 1 - i; j++)
		     {
				 MpiEvent evt1 = (MpiEvent) events.get(j);
				 MpiEvent evt2 = (MpiEvent) events.get(j+1);

				 // Only a strictly greater context causes a swap, so entries with equal contexts
				 // keep their order.
				 if (evt1.compareTo(evt2) > 0) // bubble sort
				 {
					events.setElementAt(evt2, j);
					events.setElementAt(evt1, j+1);
				 }
		     }
		 }
		 return(events);
	}
}
