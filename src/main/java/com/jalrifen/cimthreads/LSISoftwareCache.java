/*
 * Connects to one host over CIM and fills five cache sections: physical components, realizes,
 * software elements, device software and products. Each section is a list of object paths plus a
 * matching list of the instances fetched for them. Each section is filled while holding its own
 * Boolean monitor, only if the section is still null, and `notifyAll` runs on that monitor
 * afterwards. `run` registers itself in the host's discovery thread count under the shared
 * threads-outstanding lock, and deregisters either at its end or inside `exitNow`. Failures are
 * appended to the shared cache's exception and message lists.
 */
package com.jalrifen.cimthreads;

import com.jalrifen.cimdata.LSIUtil;
import com.jalrifen.cimgui.CIMLSIBrowser;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMClient;

//==============================================================================

/**
 * LSISoftwareCache: caches the software related CIM instances of a host.
 */
public class LSISoftwareCache implements Runnable
{
  //Set value in this field to match your Locale
  private static ResourceBundle resMessageBundle = ResourceBundle.getBundle ("MessageBundle", Locale.getDefault() );

  /**
   * Shared cache supplying the threads-outstanding lock, the exception and message lists, and the
   * `hasCaughtExceptions` flag that `exitNow` checks.
   */
  private LSICache aLsiCache = null;
  /**
   * Host data supplying the address, name path, credentials, interrupt flag and discovery thread
   * counter.
   */
  private LSIHashData aHashData = null;
  /**
   * Opened in `run`, then closed either by `exitNow` on an early return or at the end of `run`.
   */
  private CIMClient cc = null;
  /**
   * Built in the constructor from the host's IP address and name path, then used both to open the
   * client and to set the object path's namespace.
   */
  private CIMNameSpace ns;

  /**
   * Object paths in the order `enumInstances` returned them; stays null until `run` starts filling
   * this section.
   */
  private ArrayList cache_enum_LSI_Realizes;
  /**
   * Instances fetched with `getInstance` for the paths above, in the same order. Because each path
   * is added before its fetch, this list can be one entry shorter when a fetch throws or `exitNow`
   * fires.
   */
  private ArrayList cache_inst_LSI_Realizes;
  /**
   * `new Boolean` creates a distinct object, so each section has its own monitor; `run` holds it
   * for the whole fetch of that section.
   */
  private Boolean cache_enum_LSI_Realizes_Lock = new Boolean( false );

  private ArrayList cache_enum_LSI_PhysicalComponent;
  private ArrayList cache_inst_LSI_PhysicalComponent;
  private Boolean cache_enum_LSI_PhysicalComponent_Lock = new Boolean( false );

  private ArrayList cache_enum_LSI_DeviceSoftware;
  private ArrayList cache_inst_LSI_DeviceSoftware;
  private Boolean cache_enum_LSI_DeviceSoftware_Lock = new Boolean( false );

  private ArrayList cache_enum_LSI_Product;
  private ArrayList cache_inst_LSI_Product;
  private Boolean cache_enum_LSI_Product_Lock = new Boolean( false );

  private ArrayList cache_enum_LSI_SoftwareElement;
  private ArrayList cache_inst_LSI_SoftwareElement;
  private Boolean cache_enum_LSI_SoftwareElement_Lock = new Boolean( false );

  private ArrayList cache_enum_LSI_SoftwareFeature;
  private ArrayList cache_inst_LSI_SoftwareFeature;
  private Boolean cache_enum_LSI_SoftwareFeature_Lock = new Boolean( false );

//------------------------------------------------------------------------------

  /**
   * LSISoftwareCache: Constructor method
   */
  public LSISoftwareCache()
  {
  }

//------------------------------------------------------------------------------

  /**
   * LSISoftwareCache: Constructor method
   */
  public LSISoftwareCache(LSIHashData aHashData, LSICache aLsiCache)
  {
    // `aHashData` must be non-null here, since the namespace is built from it immediately below.
    this.aHashData = aHashData;
    this.aLsiCache = aLsiCache;
    // The namespace is fixed at construction, so a later change to the host's address or name path
    // is not seen by this object.
    this.ns = new CIMNameSpace(aHashData.getIPAddress(),
                                aHashData.getNamePath() );
  } //end LSISoftwareCache Constructor

//------------------------------------------------------------------------------

  /**
   * If flag is set to exit the thread, update threads variable and return true
   * so we can return from this thread.
   */
  private boolean exitNow( CIMClient client )
  {
    // Either condition stops the work: a discovery interrupt on the host, or any exception already
    // recorded by another thread sharing the same cache.
    if (  aHashData.getDiscoveryInterrupt() == true || aLsiCache.hasCaughtExceptions() == true  )
    {

      synchronized( aLsiCache.getThreadsOutstandingLock() )
      {
        //Update thread counter and delete reference to this thread
        //Also inform others that one thread is done.
        //We do this rather than waiting for the last thread in a set of threads
        //to finish
        aHashData.decrementDiscoveryThreadCount();
        // Wakes any thread waiting on the shared lock so it can re-read the thread count.
        aLsiCache.getThreadsOutstandingLock().notifyAll();
      }

	    // The early return in the caller also skips the close at the end of `run`, so the client
	    // is closed here instead.
	    if( client != null )
	   	{
	   		try {
	   		  // A failure while closing is ignored; the thread is leaving anyway.
	   		  client.close();
	   		} catch(CIMException ce) {}
	    }
	    // True tells the caller to notify its section monitor and return at once.
	    return true;
    }

    return false;

  } //end exit

//------------------------------------------------------------------------------

  public synchronized Boolean getDeviceSoftwareLock() { return cache_enum_LSI_DeviceSoftware_Lock; }
  /**
   * The getters return the live lists, not copies, and each is null until `run` has started that
   * section.
   */
  public synchronized ArrayList getEnumDeviceSoftware() { return cache_enum_LSI_DeviceSoftware; }

//------------------------------------------------------------------------------

  public synchronized ArrayList getEnumPhysicalComponent() { return cache_enum_LSI_PhysicalComponent; }
  /**
   * Returns the same list as `getProduct`.
   */
  public synchronized ArrayList getEnumProduct() { return cache_enum_LSI_Product; }

  public synchronized ArrayList getEnumRealizes() { return cache_enum_LSI_Realizes; }

  public synchronized ArrayList getEnumSoftwareElement() { return cache_enum_LSI_SoftwareElement; }

//------------------------------------------------------------------------------

  public synchronized ArrayList getInstDeviceSoftware() { return cache_inst_LSI_DeviceSoftware; }

  public synchronized ArrayList getInstPhysicalComponent() { return cache_inst_LSI_PhysicalComponent; }

  public synchronized ArrayList getInstProduct() { return cache_inst_LSI_Product; }

  public synchronized ArrayList getInstRealizes() { return cache_inst_LSI_Realizes; }

  public synchronized ArrayList getInstSoftwareElement() { return cache_inst_LSI_SoftwareElement; }

//------------------------------------------------------------------------------

  public synchronized Boolean getPhysicalComponentLock() { return cache_enum_LSI_PhysicalComponent_Lock; }
  /**
   * Identical in result to `getEnumProduct`.
   */
  public synchronized ArrayList getProduct() { return cache_enum_LSI_Product; }

  public synchronized Boolean getProductLock() { return cache_enum_LSI_Product_Lock; }

  /**
   * The lock getters hand out the monitor that `run` holds while filling a section and notifies on
   * when the section is done.
   */
  public synchronized Boolean getRealizesLock() { return cache_enum_LSI_Realizes_Lock; }

  public synchronized Boolean getSoftwareElementLock() { return cache_enum_LSI_SoftwareElement_Lock; }
//------------------------------------------------------------------------------

  public void run()
  {
    // Incremented once per caught `CIMException`, across all sections.
    int count = 0;
    //Set once an instance of the current section is being read.
    boolean lastEnum = false;

    // The thread is counted as outstanding before any network work, so a waiter never sees a zero
    // count while this thread is still starting.
    synchronized( aLsiCache.getThreadsOutstandingLock() )
    {
      aHashData.incrementDiscoveryThreadCount();
      aLsiCache.getThreadsOutstandingLock().notifyAll();
    }
    try
    {
      //Connect just to lock onto specified host name.
      cc = new CIMClient( ns, aHashData.getUserName(), aHashData.getPassword(), LSIUtil.getType() );
      // One path object is reused for every section; only its object name is changed before each
      // enumeration.
      CIMObjectPath cop = new CIMObjectPath();
      cop.setNameSpace( ns.getNameSpace() );

      // Holding this monitor during the network calls blocks any other thread synchronizing on it
      // until the section is complete or abandoned.
      synchronized( cache_enum_LSI_PhysicalComponent_Lock )
      {
        //Only retrieve the data if this cache section is still empty.
        if (cache_enum_LSI_PhysicalComponent == null )
        {
          cop.setObjectName("LSI_PhysicalComponent");
          CIMInstance ci;
          try
          {
            // Checked before the lists are created, so an early exit here leaves the section null.
            if(  exitNow( cc ) == true  )
            {
              cache_enum_LSI_PhysicalComponent_Lock.notifyAll();
              return;
            }

            // The lists exist before enumeration starts, so the section counts as filled even if
            // `enumInstances` throws, and a later `run` on this object skips it.
            cache_enum_LSI_PhysicalComponent = new ArrayList();
            cache_inst_LSI_PhysicalComponent = new ArrayList();

            Enumeration eta = cc.enumInstances( cop, false );
            lastEnum = false;
            CIMObjectPath p;
            while( eta.hasMoreElements() ) {
              p = (CIMObjectPath) eta.nextElement();
              // The path is stored before the exit check. If `exitNow` fires, the enum list holds
              // one more entry than the instance list.
              cache_enum_LSI_PhysicalComponent.add(p);
              if(  exitNow( cc ) == true  )
              {
                cache_enum_LSI_PhysicalComponent_Lock.notifyAll();
                return;
              }
              // Set just before the per-instance fetch, so the catch can tell a `getInstance`
              // failure from an `enumInstances` failure, which leaves it false.
              lastEnum = true;
              ci =  cc.getInstance( p, false );
              cache_inst_LSI_PhysicalComponent.add(ci);
            } //end of while(eta.hasMoreElements() )
          } //end of try
          catch ( CIMException ce )
          {
            count++;
            // A timeout is recognised only by an exact match on the exception's text. Any other
            // wording falls to the else branch.
            if( ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
            {
              aLsiCache.getExceptionList().add( ce );
              aLsiCache.getErrorMessageList().add( resMessageBundle.getString("Msg27") );
            }
            else
            {
              // Records a non-timeout error only if the very first `getInstance` failed. Example:
              // three paths are returned. A failure on the first fetch leaves the instance list
              // empty, so the error is recorded. A failure on the second leaves one instance, so
              // nothing is recorded and the section keeps its partial data. An `enumInstances`
              // failure is never recorded here.
              if( lastEnum == true )
              {
                if( cache_inst_LSI_PhysicalComponent.isEmpty() == true )
                {
                  aLsiCache.getExceptionList().add( ce );
                  aLsiCache.getErrorMessageList().add ( "An instance of PhysicalComponent of Software Cache is not found" );
                  lastEnum = false;
                }
              }
            }
          } //end of catch
        }
        // Runs whether the section was filled, already present or ended by an exception, so
        // waiters on this monitor are always woken once the block ends.
        cache_enum_LSI_PhysicalComponent_Lock.notifyAll();
      }

      // Same steps as the physical component section. It still runs after an exception there,
      // because each section catches its own `CIMException`.
      synchronized( cache_enum_LSI_Realizes_Lock )
      {
        //Only retrieve the data if this cache section is still empty.
        if (cache_enum_LSI_Realizes == null )
        {
          cop.setObjectName("LSI_Realizes");
          CIMInstance ci;
          try
          {
            // An exit here leaves the realizes section null while the physical component section
            // stays filled.
            if(  exitNow( cc ) == true  )
            {
              cache_enum_LSI_Realizes_Lock.notifyAll();
              return;
            }

            cache_enum_LSI_Realizes = new ArrayList();
            cache_inst_LSI_Realizes = new ArrayList();

            Enumeration eta = cc.enumInstances( cop, false );
            lastEnum = false;
            CIMObjectPath p;
            while( eta.hasMoreElements() ) {
              p = (CIMObjectPath) eta.nextElement();
              // The path is stored before the exit check, as in the first section.
              cache_enum_LSI_Realizes.add(p);
              if(  exitNow( cc ) == true  )
              {
                cache_enum_LSI_Realizes_Lock.notifyAll();
                return;
              }
              lastEnum = true;
              ci =  cc.getInstance( p, false );
              cache_inst_LSI_Realizes.add(ci);
            } //end of while(eta.hasMoreElements() )
          } //end of try
          catch ( CIMException ce )
          {
            count++;
            // Same exact-text timeout test as the first section.
            if( ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
            {
              aLsiCache.getExceptionList().add( ce );
              aLsiCache.getErrorMessageList().add( resMessageBundle.getString("Msg27") );
            }
            else
            {
              if( lastEnum == true )
              {
                if( cache_inst_LSI_Realizes.isEmpty() == true )
                {
                  aLsiCache.getExceptionList().add( ce );
                  aLsiCache.getErrorMessageList().add ( "An instance of Realizes of Software Cache is not found" );
                  lastEnum = false;
                }
              }
            }
          } //end of catch
        }
        // Wakes waiters on the realizes monitor on every path out of the block.
        cache_enum_LSI_Realizes_Lock.notifyAll();
      }


      // Software elements follow the same fill-once, notify-after pattern.
      synchronized( cache_enum_LSI_SoftwareElement_Lock )
      {
        //Only retrieve the data if this cache section is still empty.
        if (cache_enum_LSI_SoftwareElement == null )
        {
          cop.setObjectName("LSI_SoftwareElement");
          CIMInstance ci;
          try
          {
            if(  exitNow( cc ) == true  )
            {
              cache_enum_LSI_SoftwareElement_Lock.notifyAll();
              return;
            }

            cache_enum_LSI_SoftwareElement = new ArrayList();
            cache_inst_LSI_SoftwareElement = new ArrayList();

            Enumeration eta = cc.enumInstances( cop, false );
            lastEnum = false;
            CIMObjectPath p;
            while( eta.hasMoreElements() ) {
              p = (CIMObjectPath) eta.nextElement();
              // The path is stored before the exit check, as in the first section.
              cache_enum_LSI_SoftwareElement.add(p);
              if(  exitNow( cc ) == true  )
              {
                cache_enum_LSI_SoftwareElement_Lock.notifyAll();
                return;
              }
              lastEnum = true;
              ci =  cc.getInstance( p, false );
              cache_inst_LSI_SoftwareElement.add(ci);
            } //end of while(eta.hasMoreElements() )
          } //end of try
          catch ( CIMException ce )
          {
            count++;
            if( ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
            {
              aLsiCache.getExceptionList().add( ce );
              aLsiCache.getErrorMessageList().add( resMessageBundle.getString("Msg27") );
            }
            else
            {
              if( lastEnum == true )
              {
                if( cache_inst_LSI_SoftwareElement.isEmpty() == true )
                {
                  aLsiCache.getExceptionList().add( ce );
                  aLsiCache.getErrorMessageList().add ( "An instance of SoftwareElement of Software Cache is not found" );
                  lastEnum = false;
                }
              }
            }
          } //end of catch
        }
        // Wakes waiters on the software element monitor on every path out of the block.
        cache_enum_LSI_SoftwareElement_Lock.notifyAll();
      }


      // Device software follows the same pattern. Its data is reached through
      // `getEnumDeviceSoftware` and `getInstDeviceSoftware`.
      synchronized( cache_enum_LSI_DeviceSoftware_Lock )
      {
        //Only retrieve the data if this cache section is still empty.
        if (cache_enum_LSI_DeviceSoftware == null )
        {
          cop.setObjectName("LSI_DeviceSoftware");
          CIMInstance ci;
          try
          {
            if(  exitNow( cc ) == true  )
            {
              cache_enum_LSI_DeviceSoftware_Lock.notifyAll();
              return;
            }

            cache_enum_LSI_DeviceSoftware = new ArrayList();
            cache_inst_LSI_DeviceSoftware = new ArrayList();

            Enumeration eta = cc.enumInstances( cop, false );
            lastEnum = false;
            CIMObjectPath p;
            while( eta.hasMoreElements() ) {
              p = (CIMObjectPath) eta.nextElement();
              cache_enum_LSI_DeviceSoftware.add(p);
              // An exit here leaves the device software lists partly filled but not null.
              if(  exitNow( cc ) == true  )
              {
                cache_enum_LSI_DeviceSoftware_Lock.notifyAll();
                return;
              }
              lastEnum = true;
              ci =  cc.getInstance( p, false );
              cache_inst_LSI_DeviceSoftware.add(ci);
            } //end of while(eta.hasMoreElements() )
          } //end of try
          catch ( CIMException ce )
          {
            count++;
            if( ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
            {
              aLsiCache.getExceptionList().add( ce );
              aLsiCache.getErrorMessageList().add( resMessageBundle.getString("Msg27") );
            }
            else
            {
              if( lastEnum == true )
              {
                if( cache_inst_LSI_DeviceSoftware.isEmpty() == true )
                {
                  aLsiCache.getExceptionList().add( ce );
                  aLsiCache.getErrorMessageList().add ( "An instance of DeviceSoftware of Software Cache is not found" );
                  lastEnum = false;
                }
              }
            }
          } //end of catch
        }
        // Wakes waiters on the device software monitor on every path out of the block.
        cache_enum_LSI_DeviceSoftware_Lock.notifyAll();
      }


      // Products are the last section filled.
      synchronized( cache_enum_LSI_Product_Lock )
      {
        //Only retrieve the data if this cache section is still empty.
        if (cache_enum_LSI_Product == null )
        {
          cop.setObjectName("LSI_Product");
          CIMInstance ci;
          try
          {
            if(  exitNow( cc ) == true  )
            {
              cache_enum_LSI_Product_Lock.notifyAll();
              return;
            }

            cache_enum_LSI_Product = new ArrayList();
            cache_inst_LSI_Product = new ArrayList();

            Enumeration eta = cc.enumInstances( cop, false );
            lastEnum = false;
            CIMObjectPath p;
            while( eta.hasMoreElements() ) {
              p = (CIMObjectPath) eta.nextElement();
              // The path is stored before the exit check, as in the first section.
              cache_enum_LSI_Product.add(p);
              if(  exitNow( cc ) == true  )
              {
                cache_enum_LSI_Product_Lock.notifyAll();
                return;
              }
              lastEnum = true;
              ci =  cc.getInstance( p, false );
              cache_inst_LSI_Product.add(ci);
            } //end of while(eta.hasMoreElements() )
          } //end of try
          catch ( CIMException ce )
          {
            count++;
            if( ce.toString().equals("CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out)"))
            {
              aLsiCache.getExceptionList().add( ce );
              aLsiCache.getErrorMessageList().add( resMessageBundle.getString("Msg27") );
            }
            else
            {
              if( lastEnum == true )
              {
                if( cache_inst_LSI_Product.isEmpty() == true )
                {
                  aLsiCache.getExceptionList().add( ce );
                  aLsiCache.getErrorMessageList().add ( "An instance of Product of Software Cache is not found" );
                  lastEnum = false;
                }
              }
            }
          } //end of catch
        }
        // Wakes waiters on the product monitor on every path out of the block.
        cache_enum_LSI_Product_Lock.notifyAll();
      }


    } //end of try
    catch ( Exception e )
    {
      // Reached by exceptions not caught inside a section, such as a failure while opening the
      // client. Any sections not yet reached stay null.
      aLsiCache.getExceptionList().add( e );
      // The debug print depends on the browser's global instance existing.
      if ( CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug() )
        System.out.println ( "\nLSISoftwareCache - Error in run: " + e );
    }

    // Matches the increment at the start of `run`. It is reached only when no `exitNow` return
    // happened.
    synchronized( aLsiCache.getThreadsOutstandingLock() )
    {
      //Update thread counter and delete reference to this thread
      //Also inform others that one thread is done.
      //We do this rather than waiting for the last thread in a set of threads
      //to finish
      aHashData.decrementDiscoveryThreadCount();
      aLsiCache.getThreadsOutstandingLock().notifyAll();
    }

    // `cc` is null here only if the client constructor threw.
    try {
      if( cc != null )
        cc.close();
    } catch ( CIMException ce ) {}
  } //end run method

} //end of LSISoftwareCache
