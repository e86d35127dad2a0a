package com.jalrifen.cimthreads;

//==============================================================================
public abstract class LSISystemThread implements Runnable
{
  /**
   * Host data this worker reads and updates; it stays null unless a subclass sets it.
   */
  protected LSIHashData aHashData = null;

  /**
   * Worker thread code goes here
   */
  public abstract void run();

} //end LSISystemThread
