/*
 * Checks the rules of DiscoveryLock and InterfaceLock with a second thread that is started, seen
 * to block, and then released. Readers nest while a writer waits, and a writer runs alone. The
 * interface has one holder at a time, and an extra unlock does no harm.
 */
package com.jalrifen.provider.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class DiscoveryLockTest {

    /**
     * Polls every 10 ms until the thread sits in WAITING, taken here to mean it is blocked inside
     * the lock; the loop does not end otherwise.
     */
    private static void waitUntilBlocked(Thread t) throws InterruptedException {
        while (t.getState() != Thread.State.WAITING)
            Thread.sleep(10);
    }

    @Test
    void aReaderNestsWhileDiscoveryWaitsAndDiscoveryRunsAlone() throws Exception {
        DiscoveryLock lock = new DiscoveryLock();
        assertEquals(1, DiscoveryLock.readLock(lock));
        Thread discovery = new Thread(() -> {
            DiscoveryLock.writeLock(lock);
            DiscoveryLock.unLock(lock);
        });
        discovery.start();
        waitUntilBlocked(discovery);

        // the CIMOM calls back into the provider from inside a request
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> assertEquals(1, DiscoveryLock.readLock(lock)));
        DiscoveryLock.unLock(lock);
        // One read hold is still out, so after 50 ms the writer must still be waiting, and only
        // the second unlock lets it in.
        Thread.sleep(50);
        assertTrue(discovery.isAlive());
        DiscoveryLock.unLock(lock);
        discovery.join(5000);
        assertFalse(discovery.isAlive());

        // while discovery writes, a request waits
        DiscoveryLock.writeLock(lock);
        Thread request = new Thread(() -> {
            DiscoveryLock.readLock(lock);
            DiscoveryLock.unLock(lock);
        });
        request.start();
        waitUntilBlocked(request);
        DiscoveryLock.unLock(lock);
        request.join(5000);
        assertFalse(request.isAlive());
    }

    @Test
    void theInterfaceHasOneUserAndASecondUnlockIsHarmless() throws Exception {
        InterfaceLock lock = new InterfaceLock();
        assertEquals(1, InterfaceLock.lockInterface(lock));
        Thread other = new Thread(() -> {
            InterfaceLock.lockInterface(lock);
            InterfaceLock.unlockInterface(lock);
        });
        other.start();
        waitUntilBlocked(other);
        // The first unlock passes the interface to the waiting thread, and the second must neither
        // throw nor disturb it. The final lock must then get the interface with count 1.
        InterfaceLock.unlockInterface(lock);
        InterfaceLock.unlockInterface(lock);
        other.join(5000);
        assertFalse(other.isAlive());
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> assertEquals(1, InterfaceLock.lockInterface(lock)));
    }
}
