/*
 * Holds the shared per-host state that the CIM worker threads coordinate through: connection
 * settings, lazily built CIM clients, the data caches, the timer tasks, and a status code and
 * interrupt flag for each kind of job. Threads record each job's progress with the THREAD_* codes
 * through the synchronized setters. hasPriority reads those codes to decide whether another kind
 * of job may start, and clears that job's interrupt flag when it can. Most synchronized accessors
 * call notifyAll, which wakes any thread waiting on this object's monitor so it can recheck the
 * state. IPAddress and the name path must be set before a client getter is first called, because
 * each client is built from them.
 */
package com.jalrifen.cimthreads;

import com.jalrifen.cimdata.LSISystem;
import com.jalrifen.cimdata.LSIUtil;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.client.CIMClient;

public class LSIHashData
{
	/**
	 * Status codes stored in disconnect, discovery, rediscovery, imResync, timedRescan and
	 * autoDisc. Those fields default to 0, which equals THREAD_NOT_RUNNING, so a new object reads
	 * as having no job active.
	 */
	public static int THREAD_NOT_RUNNING = 0;
	public static int THREAD_PENDING = 1;
	public static int THREAD_RUNNING = 2;
	public static int THREAD_COMPLETE = 3;
	private LSISystem thisSys;
	private String HostName;
	private String IPAddress;
	private String NameSpace;
	private String defNamePath;
	/**
	 * These credentials are passed to each CIMClient built below. Values set later through
	 * setUserName or setPassword do not reach a client that is already cached.
	 */
	private String UserName = "LsiUserName";
	private String Password = "LsiPassword";
	private int refresh;
	private int disconnect;
	private int timedRescan;
	private boolean rescanInt;
	private int discovery;
	private boolean discInt;
	private int rediscovery;
	private boolean rediscInt;
	private int imResync;
	private boolean imResyncInt;
	private int autoDisc;
	private boolean autoDiscInt;
	private CIMException threadException;
	private boolean statusChanged;
	private boolean statusLock;
	/**
	 * Used only when the one-argument constructor runs; the two-argument constructor replaces it.
	 */
	private int rescanTime = 30;
	private int startTime = 0;
	private int finishTime = 0;
	private Object guiHandle;
	private LSITimerTask thisRescanTask;
	private LSITimerTask thisRediscoveryTask;
	private LSITimerTask autoDiscTask;
	private int DiscoveryThreadCount;
	private LSIDeviceCache deviceCache;
	private LSIEventsCache eventsCache;
	private LSIFCCache fcCache;
	private LSIRaidCache imCache;
	private LSISCSICache scsiCache;
	private LSISoftwareCache softwareCache;
	private CIMClient ccGlobal;
	private CIMClient ccDiscovery1;
	private CIMClient ccDiscovery2;
	private boolean connected = false;
	private boolean DatabaseValid = false;
	private boolean discoveryFailed = false;
	/**
	 * The same object is handed to every caller of getTimedRescanLock. Its value is never changed
	 * in this class.
	 */
	private Boolean timedRescanLock = new Boolean(false);

	/**
	 * Leaves NameSpace and defNamePath null, so getNamePath returns null until setNamePath is
	 * called. setHostName also resets the path back to null.
	 */
	public LSIHashData(LSISystem thisSys)
	{
		this.thisSys = thisSys;
		HostName = thisSys.getHost();
	}

	public LSIHashData(LSISystem thisSys, int rescanTime)
	{
		this.thisSys = thisSys;
		HostName = thisSys.getHost();
		this.rescanTime = rescanTime;
		// Both fields get the same default path, so setHostName can later restore NameSpace from
		// defNamePath.
		NameSpace = LSIUtil.getNameSpace();
		defNamePath = LSIUtil.getNameSpace();
	}

	public void addAutoDiscTask(LSITimerTask autoDiscTask)
	{
		this.autoDiscTask = autoDiscTask;
	}

	public void addRediscoveryTask(LSITimerTask thisRediscoveryTask)
	{
		this.thisRediscoveryTask = thisRediscoveryTask;
	}

	public void addRescanTask(LSITimerTask thisRescanTask)
	{
		this.thisRescanTask = thisRescanTask;
	}

	/**
	 * Calls notifyAll after every change to the count, so threads waiting on the monitor see the
	 * new value.
	 */
	public synchronized void decrementDiscoveryThreadCount()
	{
		DiscoveryThreadCount--;
		notifyAll();
	}

	public synchronized boolean getAutoDiscInt()
	{
		notifyAll();
		return autoDiscInt;
	}

	public synchronized int getAutoDiscovery()
	{
		notifyAll();
		return autoDisc;
	}

	public synchronized LSITimerTask getAutoDiscTask()
	{
		return autoDiscTask;
	}

	/**
	 * Builds the client on the first call from the IP address and the current name path, then
	 * returns that cached instance even if the address, path or credentials change later. Any
	 * exception during construction becomes a new CIMException without the original cause.
	 * ccGlobal then stays null, so the next call tries again.
	 */
	public CIMClient getCIMClient() throws CIMException
	{
		if (ccGlobal != null){
			return ccGlobal;
		}
		else {
			CIMNameSpace space = new CIMNameSpace(IPAddress, getNamePath());
			try {
				ccGlobal = new CIMClient(space, getUserName(), getPassword(), LSIUtil.getType());
			}
			catch (Exception e){
				throw new CIMException();
			}
			return ccGlobal;
		}
	}

	public boolean getConnected()
	{
		return connected;
	}

	public boolean getDatabaseValid()
	{
		return DatabaseValid;
	}

	public synchronized LSIDeviceCache getDeviceCache()
	{
		return deviceCache;
	}

	public synchronized int getDisconnect()
	{
		notifyAll();
		return disconnect;
	}

	public synchronized int getDiscovery()
	{
		notifyAll();
		return discovery;
	}

	/**
	 * Same lazy pattern as getCIMClient, but it fills its own field. This gives a connection
	 * separate from ccGlobal and ccDiscovery2, each built and cached independently.
	 */
	public CIMClient getDiscovery1CC() throws CIMException
	{
		if (ccDiscovery1 != null)
			return ccDiscovery1;
		else {
			CIMNameSpace space = new CIMNameSpace(IPAddress, getNamePath());
			try {
			ccDiscovery1 = new CIMClient(space, getUserName(), getPassword(), LSIUtil.getType());
		} catch (Exception e) {
			throw new CIMException();
		}
			return ccDiscovery1;
		}
	}

	/**
	 * Third independent client, created and cached the same way as the discovery-one client.
	 */
	public CIMClient getDiscovery2CC() throws CIMException
	{
		if (ccDiscovery2 != null)
			return ccDiscovery2;
		else {
			CIMNameSpace space = new CIMNameSpace(IPAddress, getNamePath());
			try {
			ccDiscovery2 = new CIMClient(space, getUserName(), getPassword(), LSIUtil.getType());
		} catch (Exception e) {
			throw new CIMException();
		}
		return ccDiscovery2;
		}
	}

	public synchronized boolean getDiscoveryInterrupt()
	{
		notifyAll();
		return discInt;
	}

	public synchronized int getDiscoveryThreadCount()
	{
		notifyAll();
		return DiscoveryThreadCount;
	}

	public synchronized LSIEventsCache getEventsCache()
	{
		return eventsCache;
	}

	public synchronized LSIFCCache getFCCache()
	{
		return fcCache;
	}

	public String getHostName()
	{
		return HostName;
	}

	public synchronized int getIMResync()
	{
		notifyAll();
		return imResync;
	}

	public synchronized boolean getIMResyncInterrupt()
	{
		notifyAll();
		return imResyncInt;
	}

	public String getIPAddress()
	{
		return IPAddress;
	}

	public synchronized boolean getIsDiscoveryFailed()
	{
		return discoveryFailed;
	}

	public LSISystem getLSISystem()
	{
		return thisSys;
	}

	public String getNamePath()
	{
		return NameSpace;
	}

	/**
	 * Builds a fresh CIMNameSpace on every call from the current IP and path, unlike the cached
	 * clients.
	 */
	public CIMNameSpace getNameSpace()
	{
		return new CIMNameSpace(IPAddress, NameSpace);
	}

	public String getPassword()
	{
		return Password;
	}

	public synchronized int getRediscovery()
	{
		notifyAll();
		return rediscovery;
	}

	public synchronized boolean getRediscoveryInterrupt()
	{
		notifyAll();
		return rediscInt;
	}

	public LSITimerTask getRediscoveryTask()
	{
		return thisRediscoveryTask;
	}

	public synchronized boolean getRescanInterrupt()
	{
		notifyAll();
		return rescanInt;
	}

	public LSITimerTask getRescanTask()
	{
		return thisRescanTask;
	}

	public synchronized int getRescanTime()
	{
		notifyAll();
		return rescanTime;
	}

	public synchronized LSISCSICache getSCSICache()
	{
		return scsiCache;
	}

	public synchronized LSISoftwareCache getSoftwareCache()
	{
		return softwareCache;
	}

	public synchronized boolean getStatusChanged()
	{
		notifyAll();
		return statusChanged;
	}

	public String getSystemName()
	{
		return thisSys.getHost();
	}

	public synchronized int getTimedRescan()
	{
		notifyAll();
		return timedRescan;
	}

	public synchronized Boolean getTimedRescanLock()
	{
		return timedRescanLock;
	}

	public String getUserName()
	{
		return UserName;
	}

	/**
	 * Returns whether a thread of the given type may run now, judged by the
	 * current disconnect, discovery and rediscovery states. When it may, the
	 * matching interrupt flag is cleared. Unknown types never run.
	 * 
	 * @param priority
	 *            int
	 * @return boolean
	 */
	public synchronized boolean hasPriority(int priority)
	{
		boolean retValue;
		switch (priority)
		{
		// Both discovery kinds clear discInt when allowed; autoDiscInt is never touched here.
		case LSIThreadManager.DISCOVERY:
		case LSIThreadManager.AUTODISCOVERY:
			// nothing may run while a disconnect is pending or running
			if (disconnect == THREAD_PENDING
					|| disconnect == THREAD_RUNNING)
			{
				retValue = false;
			}
			else
			{
				discInt = false;
				retValue = true;
			}
			break;
		// A pending disconnect, a pending or running discovery, or a pending rediscovery blocks
		// this. A running disconnect or rediscovery does not. For example, with disconnect RUNNING
		// and discovery COMPLETE, it returns true and clears rescanInt.
		case LSIThreadManager.TIMED_STATUS:
			if (disconnect == THREAD_PENDING
					|| discovery == THREAD_PENDING
					|| discovery == THREAD_RUNNING
					|| rediscovery == THREAD_PENDING)
			{
				retValue = false;
			}
			else
			{
				rescanInt = false;
				retValue = true;
			}
			break;
		// Only disconnect and discovery states matter here. The rediscovery field's own state does
		// not stop a new rediscovery from getting priority.
		case LSIThreadManager.REDISCOVERY:
			if (disconnect == THREAD_PENDING
					|| disconnect == THREAD_RUNNING
					|| discovery == THREAD_PENDING
					|| discovery == THREAD_RUNNING)
			{
				retValue = false;
			}
			else
			{
				rediscInt = false;
				retValue = true;
			}
			break;
		// Blocked under the same four conditions as TIMED_STATUS, but clears imResyncInt instead.
		case LSIThreadManager.IMRESYNC:
			if (disconnect == THREAD_PENDING
					|| discovery == THREAD_PENDING
					|| discovery == THREAD_RUNNING
					|| rediscovery == THREAD_PENDING)
			{
				retValue = false;
			}
			else
			{
				imResyncInt = false;
				retValue = true;
			}
			break;
		// Any other priority code returns false and leaves every flag unchanged.
		default:
			retValue = false;
			break;
		}
		return retValue;
	}

	public synchronized void incrementDiscoveryThreadCount()
	{
		DiscoveryThreadCount++;
		notifyAll();
	}

	public synchronized void setAutoDiscovery(int autoDisc)
	{
		this.autoDisc = autoDisc;
		notifyAll();
	}

	/**
	 * notifyAll comes before the assignment. Woken threads still need the monitor, which is held
	 * until this method returns, so they read the new value.
	 */
	public synchronized void setAutoDiscoveryInterrupt(boolean autoDiscInt)
	{
		notifyAll();
		this.autoDiscInt = autoDiscInt;
	}

	public void setCIMClient()
	{
		if (ccGlobal == null)
		{
		}
	}

	public void setConnected(boolean connected)
	{
		this.connected = connected;
	}

	public void setDatabaseValid(boolean DatabaseValid)
	{
		this.DatabaseValid = DatabaseValid;
	}

	public synchronized void setDeviceCache(LSIDeviceCache deviceCache)
	{
		this.deviceCache = deviceCache;
	}

	public synchronized void setDisconnect(int disconnect)
	{
		this.disconnect = disconnect;
		notifyAll();
	}

	public synchronized void setDiscovery(int discovery)
	{
		this.discovery = discovery;
		notifyAll();
	}

	public synchronized void setDiscoveryInterrupt(boolean discInt)
	{
		notifyAll();
		this.discInt = discInt;
	}

	public synchronized void setDiscoveryThreadCount(int count)
	{
		DiscoveryThreadCount = count;
		notifyAll();
	}

	public synchronized void setEventsCache(LSIEventsCache eventsCache)
	{
		this.eventsCache = eventsCache;
	}

	public synchronized void setFCCache(LSIFCCache fcCache)
	{
		this.fcCache = fcCache;
	}

	/**
	 * Resets the path to the default and discards any value from setNamePath. The IP address and
	 * already cached clients keep their old values.
	 */
	public void setHostName(String HostName)
	{
		this.HostName = HostName;
		NameSpace = defNamePath;
	}

	public synchronized void setIMResync(int imResync)
	{
		this.imResync = imResync;
		notifyAll();
	}

	public synchronized void setIMResyncInterrupt(boolean imResyncInt)
	{
		notifyAll();
		this.imResyncInt = imResyncInt;
	}

	public void setIPAddress(String IPAddress)
	{
		this.IPAddress = IPAddress;
	}

	public synchronized void setIsDiscoveryFailed(boolean discoveryFailed)
	{
		this.discoveryFailed = discoveryFailed;
	}

	public void setLSISystem(LSISystem thisSys)
	{
		this.thisSys = thisSys;
	}

	/**
	 * Affects only clients built after this call and later getNameSpace results.
	 */
	public void setNamePath(String NameSpace)
	{
		this.NameSpace = NameSpace;
	}

	public void setPassword(String password)
	{
		this.Password = password;
	}

	public synchronized void setRediscovery(int rediscovery)
	{
		this.rediscovery = rediscovery;
		notifyAll();
	}

	public synchronized void setRediscoveryInterrupt(boolean rediscInt)
	{
		notifyAll();
		this.rediscInt = rediscInt;
	}

	public synchronized void setRescanInterrupt(boolean rescanInt)
	{
		notifyAll();
		this.rescanInt = rescanInt;
	}

	public synchronized void setRescanTime(int rescanTime)
	{
		this.rescanTime = rescanTime;
		notifyAll();
	}

	public synchronized void setSCSICache(LSISCSICache scsiCache)
	{
		this.scsiCache = scsiCache;
	}

	public synchronized void setSoftwareCache(LSISoftwareCache softwareCache)
	{
		this.softwareCache = softwareCache;
	}

	public synchronized void setStatusChanged(boolean statusChanged)
	{
		this.statusChanged = statusChanged;
		notifyAll();
	}

	/**
	 * Writes the field that getTimedRescan reads.
	 */
	public synchronized void setTimedRescanStatus(int timedRescan)
	{
		this.timedRescan = timedRescan;
		notifyAll();
	}

	public void setUserName(String userName)
	{
		this.UserName = userName;
	}

	/**
	 * Writes the same field as setStatusChanged, but without the monitor and without notifyAll, so
	 * threads waiting on this object are not woken by it.
	 */
	public void statusChanged(boolean statusChanged)
	{
		this.statusChanged = statusChanged;
	}

	public synchronized LSIRaidCache getRaidCache()
	{
		return imCache;
	}
	/**
	 * The raid cache is kept in the imCache field and guarded by the same monitor as the other
	 * caches.
	 */
	public synchronized void setRaidCache(LSIRaidCache imCache)
	{
		this.imCache = imCache;
	}


}
