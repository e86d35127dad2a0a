package com.jalrifen.cimthreads;

import com.jalrifen.cimdata.LSIRaidVolume;
import com.jalrifen.cimgui.CIMLSIBrowser;

import javax.swing.SwingUtilities;

import org.snia.wbem.cim.CIMException;

/**
 * This class polls the resynchronization progress of one IM volume.
 */
public class LSIResynch extends LSITimerTask {
    private String ip;
    private LSIRaidVolume aIMVolume;


    /**
     * Constructor for LSIResynch
     *
     * @param                                aIMVolume LSIRaidVolume
     */
    public LSIResynch(LSIRaidVolume aIMVolume) {
        this.aIMVolume = aIMVolume;
        ip = aIMVolume.getIP();
        aIMVolume.setResynchThread(true);
    }


    /**
     * This routine updates the resynchronization data of the volume every ten seconds
     * while its storage redundancy value is 4, waiting whenever it does not have priority.
     *
     * The thread exits when the storage redundancy value changes, the resync is
     * interrupted or the data can not be read. If it was not interrupted, a timed
     * rescan is then started unless one is already active.
     */
    public void run() {

        LSIHashData systemData = LSIThreadManager.getSystemData(ip);

        while (!systemData.getIMResyncInterrupt() && systemData.getIMResync() !=
                LSIHashData.THREAD_COMPLETE && aIMVolume.getStorageRedundancyValue() == 4) {

            // Without priority the thread stays PENDING and checks again every 500 ms without
            // reading any data.
            if (!systemData.hasPriority(LSIThreadManager.IMRESYNC)) {
                systemData.setIMResync(LSIHashData.THREAD_PENDING);
                try {
                    Thread.sleep(500);
                }
                catch (Exception e) {}
            } else {
                systemData.setIMResync(LSIHashData.THREAD_RUNNING);
                // Reduce rate of poll.
                try {
                    // Polls at most every 10 seconds; an interrupted sleep only shortens the wait.
                    Thread.sleep(10000);
                }
                catch (Exception e) {};

                try {
                    aIMVolume.updateResynchData();
                } catch (CIMException err) {
                    if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                        System.out.println("\nLSIResync - Error in run: " + err);
                    // A read failure ends the loop without an interrupt, so the volume is still
                    // marked complete and a timed rescan may be started below.
                    break;
                }

                // The display is updated on the Swing event thread, as Swing components require.
                SwingUtilities.invokeLater(new Runnable() {                            // in the Swing thread, do the work

                        public void run() {
                            // should only be in this method when inside a resync.
                            CIMLSIBrowser.gCIMLSIBrowser.updateResyncInfo();
                        }
                    });
                // Back to PENDING so priority is checked again before the next poll.
                systemData.setIMResync(LSIHashData.THREAD_PENDING);

            }
        }//while
        if (!systemData.getIMResyncInterrupt()) {

            // COMPLETE lasts only until the NOT_RUNNING set at the end of run().
            systemData.setIMResync(LSIHashData.THREAD_COMPLETE);

            // A new timed rescan starts only when no rescan interrupt is set and none is running
            // or pending.
            if (!systemData.getRescanInterrupt() && !(systemData.getTimedRescan() == LSIHashData.THREAD_RUNNING ||
                    systemData.getTimedRescan() ==
                    LSIHashData.THREAD_PENDING)) {
                (new Thread(new LSITimedRescan(ip))).start();
            }
        } else {
            SwingUtilities.invokeLater(new Runnable() { // in the Swing thread, do the work

                    public void run() {
                        CIMLSIBrowser.gCIMLSIBrowser.updateTreeNode(ip);
                    }
                });
        }
        // Reached on every exit, so the status always ends as NOT_RUNNING and the volume mark set
        // in the constructor is cleared.
        systemData.setIMResync(LSIHashData.THREAD_NOT_RUNNING);
        aIMVolume.setResynchThread(false);
    } //run

} //LSIResynch
