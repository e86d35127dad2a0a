package com.jalrifen.cimthreads;

import com.jalrifen.cimgui.CIMLSIBrowser;

import java.util.Date;

/**
 * This class is a subthread of the LSITimedRescan class.
 * It stops the timed rescan once the given interval has passed since it was started.
 */
public class LSIRefreshTimer extends Thread {

    Date d = new Date();
    long timer;
    int interval;
    LSIHashData aHashData;
    LSITimedRescan timedRescanThread;


    /**
     * This method is used to check whether the timer has passed the interval or not.
     *
     * @return                                boolean true if the subthread has passed the interval
     */
    private boolean isTimeOut() {
        // True once more than interval ms have passed since construction; e.g. timer 1000 and
        // interval 30000 give true from time 31001 on.
        return (timer<(new Date().getTime() - interval));
    }

    public void run() {
        // Polls twice a second while the timed rescan is running or pending; a status already
        // outside those ends the thread at once.
        while (aHashData.getTimedRescan() == LSIHashData.THREAD_RUNNING ||
            aHashData.getTimedRescan() == LSIHashData.THREAD_PENDING) {

            if (isTimeOut()) {
                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {

                    System.out.println("\nTimed out... No data from LSIProvider. Try refreshing once more.");
                    System.out.println("\nIf it times out again, check your Provider console for any activity.");

                }
                // On timeout the rescan is marked not running and inactive; this branch does not
                // sleep.
                aHashData.setTimedRescanStatus(LSIHashData.THREAD_NOT_RUNNING);
                timedRescanThread.setTimedRescanActive(false);
            } else {
                try {
                    Thread.sleep(500);
                }
                catch (InterruptedException e) {}
            }

        }
    }


    /**
     * LSIRefreshTimer Constructor
     *
     * @param                                aHashData LSIHashData
     *
     * @param                                timedRescan LSITimedRescan
     *
     * @param                                interval int             Numer of ms to wait
     */
    public LSIRefreshTimer(LSIHashData aHashData, LSITimedRescan timedRescan, int interval) {

        this.interval = interval;
        this.aHashData = aHashData;
        this.timedRescanThread = timedRescan;
        timer = (new Date()).getTime();
        // start() comes last so the new thread sees every field assigned.
        start();

    }
}
