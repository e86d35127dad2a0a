package com.jalrifen.cimthreads;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimgui.Messages;
import com.jalrifen.cimgui.MsgBox;

import java.util.Date;
import java.util.Iterator;

import javax.swing.SwingUtilities;

//==============================================================================

/** This thread discovers the information provided by the LSI provider.
 */
public class LSIThreadDiscovery extends LSISystemThread
{
  public LSIThreadDiscovery( LSIHashData aHashData )
  {
    this.aHashData = aHashData;
  } //end constructor

	/**
	 * Discover LSI data
	 */
  public void run()
  {
    int count = 0;
    // Polls once a second until the manager grants discovery priority or discovery is interrupted.
    // Waiting on aHashData lets a notify on it end the pause early.
    while( this.aHashData.hasPriority( LSIThreadManager.DISCOVERY ) != true  &&
     this.aHashData.getDiscoveryInterrupt() != true  )
    {
      this.aHashData.setDiscovery( LSIHashData.THREAD_PENDING );

      try
      {
        synchronized( this.aHashData )
        {
          this.aHashData.wait(1000);
        }
      }
      catch( InterruptedException ie ) { }
    } //end initialization loop

    // Discovery runs only when the database is valid and the host is not yet connected; otherwise
    // only the auto-discovery check below runs.
    if( this.aHashData != null &&
       	this.aHashData.getDatabaseValid() == true &&
     		this.aHashData.getConnected() == false &&
        this.aHashData.getDiscoveryInterrupt() == false )
    {
      this.aHashData.setDiscovery( LSIHashData.THREAD_RUNNING );
      System.out.println ( "LSIThreadDiscovery " + this.aHashData.getHostName() + " " + new Date().toString() );

      //Set flag that we are now connected to this host.
      this.aHashData.setConnected( true );

      LSICache aLsiCache = new LSICache( this.aHashData );
      //The cache counts as a discovery thread until it has started all of its threads
      this.aHashData.incrementDiscoveryThreadCount();
      aLsiCache.start();

      // count counts one-second sleeps, so the reported duration is approximate.
      try { Thread.sleep(1000);count++;}
      catch( InterruptedException ie ) { }
      // Ends only when the thread count reaches zero; there is no timeout.
      while( true )
      {
        if ( this.aHashData.getDiscoveryThreadCount() > 0 )
        {
          //Wait until all cache threads are done
          try { Thread.sleep(1000);count++;}
          catch( InterruptedException ie ) { }
        }
        else
        {
          String msgString = "";
          //Caught an exception.
          if ( aLsiCache.hasCaughtExceptions()== true )
          {
            // This also suppresses the automatic discovery that would follow this pass.
            this.aHashData.setIsDiscoveryFailed( true );

            // Swing work is queued to the event dispatch thread.
            SwingUtilities.invokeLater(new Runnable() {
              public void run()
              {
                CIMLSIBrowser.gCIMLSIBrowser.disconnectHost( aHashData.getIPAddress() );

              }
            } );

            // The message lists every exception text, then every error message, each followed by
            // two spaces.
            Iterator irator = aLsiCache.getExceptionList().iterator();
            String exceptionString;
            while( irator.hasNext() )
            {
              exceptionString = ((Exception)irator.next()).toString();
              msgString = msgString + exceptionString + "  ";
            }

            if( !aLsiCache.getErrorMessageList().isEmpty() )
            {
              irator = aLsiCache.getErrorMessageList().iterator();
              while( irator.hasNext()  )
              {
                msgString = msgString + (String)irator.next() + "  ";
              }
            }
            final String msg2 = "\nDebug Info: " + msgString;

            SwingUtilities.invokeLater( new Runnable() {
              public void run()
              {
                new MsgBox(CIMLSIBrowser.gCIMLSIBrowser, true, Messages.TYPE_ERROR, Messages.ERR_DISCOVERY_INFO,msg2).setVisible ( true );
              }
            } );
          }

          System.out.println( "Discovery took about " + count + " seconds" );

          this.aHashData.setDiscovery( LSIHashData.THREAD_COMPLETE );

          break;
        }
      }

    }

    //Skip the automatic discovery if it is interrupted.
    //If that discovery failed, bypass doing more discovery in this pass.
    if( this.aHashData.getAutoDiscInt() != true )
    {
      if( this.aHashData.getIsDiscoveryFailed() != true )
      {
        LSIThreadManager.doAutoDiscovery( this.aHashData.getIPAddress() );
      }
    }

    // Reset on every path, including after THREAD_COMPLETE.
    this.aHashData.setDiscovery( LSIHashData.THREAD_NOT_RUNNING );
  } //end run

} //end LSIThreadDiscovery
