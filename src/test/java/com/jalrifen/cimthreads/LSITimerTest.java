/*
 * Checks LSITimer with real sleeps. Three one-shot tasks scheduled out of order must run by due
 * time, a periodic task must repeat until cancelled and never after, and a fresh timer created
 * after cancel must still run its tasks.
 */
package com.jalrifen.cimthreads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class LSITimerTest {

    /**
     * A task that records its name; the list is a Vector because the timer thread appends while
     * the test thread reads.
     */
    private static LSITimerTask task(List<String> runs, String name) {
        return new LSITimerTask() {
            public void run() {
                runs.add(name);
            }
        };
    }

    @Test
    void tasksRunInTheOrderTheyAreDueAndAPeriodicOneUntilCancelled() throws Exception {
        List<String> runs = new Vector<>();
        LSITimer timer = new LSITimer(true);
        timer.schedule(task(runs, "third"), 300);
        timer.schedule(task(runs, "first"), 50);
        timer.schedule(task(runs, "second"), 150);
        LSITimerTask rescan = task(runs, "rescan");
        // First run at 500 ms, then every 100 ms; within the 900 ms sleep that leaves room for
        // runs near 500, 600, 700 and 800 ms, and at least three are required.
        timer.schedule(rescan, 500, 100);
        Thread.sleep(900);
        rescan.cancel();
        // Counted right after cancel; the next 300 ms would hold about three more periods in which
        // a stray run would show.
        int rescans = runs.size() - 3;
        Thread.sleep(300);

        assertEquals(List.of("first", "second", "third"), runs.subList(0, 3));
        assertTrue(rescans >= 3, runs.toString());
        assertEquals(runs.size() - 3, rescans, "a cancelled task ran again");

        timer.cancel();
        // A new timer is made because the cancelled one is not reused.
        timer = new LSITimer(true);
        timer.schedule(task(runs, "after"), 0);
        Thread.sleep(200);
        assertEquals("after", runs.get(runs.size() - 1));
        timer.cancel();
    }
}
