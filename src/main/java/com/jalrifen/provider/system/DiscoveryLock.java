package com.jalrifen.provider.system;

import com.jalrifen.provider.misc.LsiException;

/**
 * Readers/writer lock between discovery (the writer) and the provider's requests (the readers).
 * Readers share the lock and may nest in one thread, as the CIMOM calls back into the
 * provider; a waiting writer does not hold them up.
 */
public class DiscoveryLock
{
    private int readers = 0;
    private boolean writer = false;

    public DiscoveryLock() throws LsiException
    {
    }

    // Waits while discovery writes, then adds a reader; returns 1 when taken
    public static int readLock(DiscoveryLock lock)
    {
        synchronized (lock)
        {
            while (lock.writer)
                waitOn(lock);
            lock.readers++;
            return 1;
        }
    }

    // Waits until there is neither reader nor writer, then takes the lock; returns 1 when taken
    public static int writeLock(DiscoveryLock lock)
    {
        synchronized (lock)
        {
            while (lock.writer || lock.readers > 0)
                waitOn(lock);
            lock.writer = true;
            return 1;
        }
    }

    // Releases the writer, or else one reader
    public static void unLock(DiscoveryLock lock)
    {
        synchronized (lock)
        {
            if (lock.writer)
                lock.writer = false;
            else if (lock.readers > 0)
                lock.readers--;
            lock.notifyAll();
        }
    }

    private static void waitOn(DiscoveryLock lock)
    {
        try
        {
            lock.wait();
        }
        catch (InterruptedException e)
        {
        }
    }
}
