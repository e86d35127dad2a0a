package com.jalrifen.provider.system;

import com.jalrifen.provider.misc.LsiException;

/**
 * Lock around the interface buffers shared with the native code: one user at a time.
 * Unlocking an unlocked interface does nothing.
 */
public class InterfaceLock
{
    private boolean locked = false;

    public InterfaceLock() throws LsiException
    {
    }

    // Waits until the interface is free, then takes it; returns 1 when taken
    public static int lockInterface(InterfaceLock lock)
    {
        synchronized (lock)
        {
            while (lock.locked)
            {
                try
                {
                    lock.wait();
                }
                catch (InterruptedException e)
                {
                }
            }
            lock.locked = true;
            return 1;
        }
    }

    public static void unlockInterface(InterfaceLock lock)
    {
        synchronized (lock)
        {
            lock.locked = false;
            lock.notifyAll();
        }
    }
}
