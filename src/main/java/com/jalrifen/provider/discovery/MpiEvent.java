/*
 * One decoded event entry, plus the reason codes, severities and log message IDs that EventThread
 * passes to its switch and to writeEvent. Ordering and equality depend only on EventContext, which
 * lets EventThread sort a queue by context and treat the largest one as its high-water mark.
 */
package com.jalrifen.provider.discovery;

public class MpiEvent implements Comparable
{
    /**
     * Values of the ReasonCode byte decoded from the third int of each event entry.
     */
    public static final int MPI_EVENT_RAID_RC_VOLUME_CREATED           = 0x00;
    public static final int MPI_EVENT_RAID_RC_VOLUME_DELETED           = 0x01;
    public static final int MPI_EVENT_RAID_RC_VOLUME_SETTINGS_CHANGED  = 0x02;
    public static final int MPI_EVENT_RAID_RC_VOLUME_STATUS_CHANGED    = 0x03;
    public static final int MPI_EVENT_RAID_RC_VOLUME_PHYSDISK_CHANGED  = 0x04;
    public static final int MPI_EVENT_RAID_RC_PHYSDISK_CREATED         = 0x05;
    public static final int MPI_EVENT_RAID_RC_PHYSDISK_DELETED         = 0x06;
    public static final int MPI_EVENT_RAID_RC_PHYSDISK_SETTINGS_CHANGED= 0x07;
    public static final int MPI_EVENT_RAID_RC_PHYSDISK_STATUS_CHANGED  = 0x08;
    public static final int MPI_EVENT_RAID_RC_DOMAIN_VAL_NEEDED        = 0x09;
    public static final int MPI_EVENT_RAID_RC_SMART_DATA               = 0x0A;
    public static final int MPI_EVENT_RAID_RC_REPLACE_ACTION_STARTED   = 0x0B;

    /**
     * Severity levels passed as the first argument of writeEvent.
     */
    public static final int SEVERITY_SUCC =  0;
    public static final int SEVERITY_INFO =  1;
    public static final int SEVERITY_WARN =  2;
    public static final int SEVERITY_ERR  =  3;

    /**
     * Message IDs passed to writeEvent; each call supplies the matching number of insertion
     * strings.
     */
    public static final int LOG_DEVICE_ERROR		      =  6;
    public static final int LOG_RAID_VOL_FOUND            = 21;
    public static final int LOG_RAID_RESYNCH_STARTED      = 22;
    public static final int LOG_RAID_RESYNC_COMPLETED     = 23;
    public static final int LOG_RAID_SMART_EN             = 24;
    public static final int LOG_RAID_CACHE_EN             = 25;
    public static final int LOG_RAID_VOL_DISABLED         = 26;
    public static final int LOG_RAID_VOL_REDUCED          = 27;
    public static final int LOG_RAID_SMART_ERROR          = 28;

    int     Event;
    int     EventContext;
    int     VolumeID;
    int     VolumeBus;
    int     ReasonCode;
    int     PhysDiskNum;
    int     ASC;
    int     ASCQ;

    public MpiEvent(int Event, int EventContext, int VolumeID, int VolumeBus,
                    int ReasonCode, int PhysDiskNum, int ASC, int ASCQ)
    {
    	this.Event        = Event;
		this.EventContext = EventContext;
		this.VolumeID     = VolumeID;
		this.VolumeBus    = VolumeBus;
		this.ReasonCode   = ReasonCode;
		this.PhysDiskNum  = PhysDiskNum;
		this.ASC          = ASC;
		this.ASCQ         = ASCQ;
    }

    public int getASC()
    {
		return(ASC);
	}

	public int getASCQ()
    {
		return(ASCQ);
	}


	public int getEvent()
    {
		return(Event);
	}



	public int getEventContext()
    {
		return(EventContext);
	}


	public int getPhysDiskNum()
    {
		return(PhysDiskNum);
	}


	public int getReasonCode()
    {
		return(ReasonCode);
	}


	public int getVolumeBus()
    {
		return(VolumeBus);
	}


	public int getVolumeID()
    {
		return(VolumeID);
	}

	/**
	 * Returns 0 for equal contexts, -1 when this context is smaller and 1 otherwise, so a sort
	 * puts the lowest context first.
	 */
	public int compareTo(Object o)
	{
	    MpiEvent c = (MpiEvent) o;

	    if (this.equals(c))
	    {
			return 0;
		}
	    else if (this.EventContext < c.EventContext)
	    {
			return -1;
		}

		return 1;
	}

	/**
	 * Two events are equal whenever their contexts match, even if every other field differs.
	 */
	public boolean equals(Object o)
	{
		MpiEvent c = (MpiEvent) o;

		if (this.EventContext == c.EventContext)
		{
			return true;
		}
		return false;
	}
}
