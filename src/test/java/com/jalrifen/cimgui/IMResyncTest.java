/*
 * Selects the volume node in a fully expanded tree and checks the progress bar of its panel:
 * visible, with the expected maximum and value. The test then resets the bar by hand and waits for
 * the panel to write the value back. That proves a later update reaches the bar, not just the
 * value set when the panel was first shown.
 */
package com.jalrifen.cimgui;

import static com.jalrifen.cimgui.Gui.find;
import static com.jalrifen.cimgui.Gui.on;
import static com.jalrifen.cimgui.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JProgressBar;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The IM panel shows the simulated resync progress (stubs/sim RaidProgress0) and LSIResynch updates it. */
class IMResyncTest {
    private CIMLSIBrowser browser;

    @AfterEach
    void close() throws Exception {
        Gui.close(browser);
    }

    @Test
    void theIMPanelShowsTheResyncProgressAndEachResynchPassUpdatesIt() throws Exception {
        browser = Gui.start("127.0.0.1");
        waitFor(() -> "Device discovery complete".equals(browser.getstatusLabel().getText()), 60000);
        // Expansion, selection and the bar lookup run in one event-thread call, so the panel found
        // is the one the selection just installed; if several rows matched, the last one would
        // stay selected.
        JProgressBar bar = on(() -> {
            JTree tree = find(browser, JTree.class);
            for (int pass = 0; pass < 5; pass++)
                for (int i = 0; i < tree.getRowCount(); i++)
                    tree.expandRow(i);
            for (int i = 0; i < tree.getRowCount(); i++)
                if (tree.getPathForRow(i).getLastPathComponent().toString().startsWith("IM Volume"))
                    tree.setSelectionRow(i);
            return find(find(browser, IMPanel.class), JProgressBar.class);
        });
        assertTrue(on(() -> bar.isVisible()));
        assertEquals(71556299, (int) on(() -> bar.getMaximum()));
        // Expected value: 71556299 - 23852100 = 47704199.
        assertEquals(71556299 - 23852100, (int) on(() -> bar.getValue()));

        // the volume's LSIResynch, started by the panel, reads the progress again and re-sets the panel
        on(() -> { bar.setValue(0); return null; });
        // After the manual reset to 0, the wait succeeds only when a new update writes the value
        // back.
        waitFor(() -> bar.getValue() == 71556299 - 23852100, 60000);
    }
}
