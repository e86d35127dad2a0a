package com.jalrifen.cimgui;

import static com.jalrifen.cimgui.Gui.button;
import static com.jalrifen.cimgui.Gui.clickLater;
import static com.jalrifen.cimgui.Gui.find;
import static com.jalrifen.cimgui.Gui.on;
import static com.jalrifen.cimgui.Gui.status;
import static com.jalrifen.cimgui.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;
import com.jalrifen.cimthreads.LSITimedRescan;
import com.jalrifen.provider.Cimom;
import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiAdapter;

class CIMLSIBrowserTest {
    /**
     * Tests poll the status label until it reads this, instead of sleeping for a fixed time.
     */
    private static final String DISCOVERED = "Device discovery complete";

    private CIMLSIBrowser browser;

    @AfterEach
    void close() throws Exception {
        Gui.close(browser);
    }

    /**
     * Returns the unique IDs of the root's direct children, one per connected host, as a list
     * string, e.g. "[]" when nothing is connected. The model is read inside on(...) so Swing
     * cannot change it mid-read.
     */
    private String hostNodes() throws Exception {
        return on(() -> {
            JTree tree = find(browser, JTree.class);
            List<String> ids = new ArrayList<>();
            Object root = tree.getModel().getRoot();
            for (int i = 0; i < tree.getModel().getChildCount(root); i++)
                ids.add(((HardwareTreeNode) tree.getModel().getChild(root, i)).getTreeNode().getUniqueID());
            return ids.toString();
        });
    }

    @Test
    void startsWithoutAHostOrConnectsToTheOneGivenWithItsRefreshTime() throws Exception {
        browser = Gui.start();
        assertEquals("[]", hostNodes());
        assertEquals("Ready", status(browser));
        // Closed here because the field is about to be overwritten and @AfterEach would close only
        // the second browser.
        Gui.close(browser);

        browser = Gui.start("127.0.0.1", "2");
        // The "2" argument is minutes: 2 * 60 * 1000 = 120000 ms.
        assertEquals(2 * 60 * 1000, CommandLineParameters.getRefreshTime());
        waitFor(() -> DISCOVERED.equals(browser.getstatusLabel().getText()), 60000);
        assertEquals("[" + Gui.localAddress() + "]", hostNodes());
    }

    @Test
    void theConnectDialogRefusesAnUnknownOrSilentHostThenConnectsThisMachine() throws Exception {
        browser = Gui.start();
        clickLater(button(browser.getJMenuBar(), "Connect..."));
        ConnectDialog dialog = Gui.showing(ConnectDialog.class);

        // Setting the editor item stands in for typing; a name under .invalid cannot resolve, so
        // the invalid-hostname message is expected.
        on(() -> { dialog.hostComboBox.getEditor().setItem("no-such-host.invalid"); return null; });
        clickLater(button(dialog, "Connect"));
        // closeMessage dismisses the box and returns its text, so only the message prefix is
        // compared.
        assertTrue(Gui.closeMessage(Gui.showing(MsgBox.class)).startsWith(Messages.msg[Messages.ERR_INVALID_HOSTNAME]));
        waitFor(() -> "Connection to host failed".equals(browser.getstatusLabel().getText()), 10000);
        assertEquals("[]", hostNodes());

        // an address that does not answer the ping (the ping is IPv4)
        on(() -> { dialog.hostComboBox.getEditor().setItem("::1"); return null; });
        clickLater(button(dialog, "Connect"));
        assertTrue(Gui.closeMessage(Gui.showing(MsgBox.class)).startsWith(Messages.msg[Messages.ERR_HOST_UNAVAILABLE]));
        assertEquals("[]", hostNodes());

        on(() -> { dialog.hostComboBox.getEditor().setItem("127.0.0.1"); return null; });
        clickLater(button(dialog, "Connect"));
        // The dialog stays open after each refused host, so its closing marks the one accepted
        // connection.
        waitFor(() -> !dialog.isShowing(), 30000);
        assertEquals("[" + Gui.localAddress() + "]", hostNodes());
        waitFor(() -> DISCOVERED.equals(browser.getstatusLabel().getText()), 60000);
    }

    @Test
    void theTreeShowsTheHostsHardwareAndEachNodeItsPanels() throws Exception {
        browser = Gui.start("127.0.0.1");
        waitFor(() -> DISCOVERED.equals(browser.getstatusLabel().getText()), 60000);
        JTree tree = on(() -> find(browser, JTree.class));
        JTabbedPane tabs = on(() -> find(browser, JTabbedPane.class));
        // Each pass expands every row visible at that moment, so nodes revealed by an earlier
        // expansion are opened as well, up to five passes.
        for (int pass = 0; pass < 5; pass++)
            on(() -> {
                for (int i = 0; i < tree.getRowCount(); i++)
                    tree.expandRow(i);
                return null;
            });

        List<String> shown = new ArrayList<>();
        StringBuilder values = new StringBuilder();
        String enclosure = "";
        int rows = on(() -> tree.getRowCount());
        // Rows 0 and 1 are the root and the host node; the host is checked separately below, so
        // the walk starts at the first hardware node.
        for (int i = 2; i < rows; i++) {
            // A final copy of i, which the lambda needs.
            int row = i;
            shown.add(on(() -> {
                tree.setSelectionRow(row);
                // Each entry reads "node label: tab tab ..." with tab titles trimmed, e.g. "Loop
                // 0: Loop".
                StringBuilder s = new StringBuilder(tree.getPathForRow(row).getLastPathComponent() + ":");
                for (int t = 0; t < tabs.getTabCount(); t++)
                    s.append(' ').append(tabs.getTitleAt(t).trim());
                return s.toString();
            }));
            // Values are later matched as "|value|", so this relies on shownText bounding each
            // field with bars.
            String panels = Gui.shownText(browser);
            values.append(panels);
            // Only the enclosure node's panels are kept apart, so its vendor, model and serial are
            // proven to show on that node and not elsewhere.
            if (shown.get(shown.size() - 1).startsWith("DELL - Enclosure:"))
                enclosure = panels;
        }
        // The expected list is in row order, so a change in tree order or in any node's tabs fails
        // here.
        assertEquals("[LSI FC929F0 - 1: Adapter Interconnect Software, Loop 0: Loop, "
            + "SEAGATE - (0,1,0): Summary Device SMART Data, LSI SCSI1030 - 0: Adapter Interconnect Software, "
            + "SEAGATE - (0,2,0): Summary Device SMART Data, SEAGATE - (0,3,0): Summary Device SMART Data, "
            + "DELL - Enclosure: Enclosure Cooling Fans Power Supplies Sensors, SAF-TE Processor (0,6,0): SAF-TE Processor, "
            + "IM Volume - (0,0,0): Volume, SEAGATE - (0): Summary Device SMART Data IR Errors, "
            + "SEAGATE - (1): Summary Device SMART Data IR Errors]", shown.toString());
        for (String value : new String[] { "LSI FC-929", "2.0 Gbit/s", "3KSIM005", "3JSIM003", "Resync in Progress", "E.17" })
            assertTrue(values.toString().contains("|" + value + "|"), value);
        for (String value : new String[] { "DELL", "PV22XS", "SIM22X01" })
            assertTrue(enclosure.contains("|" + value + "|"), value);

        on(() -> { tree.setSelectionRow(1); return null; });
        assertTrue(Gui.shownText(browser).contains("|" + Gui.localAddress() + "|"));

        // the FC port that the provider reports running (CIM Availability 3)
        com.jalrifen.cimdata.LSIFCAdapter fc = on(() -> ((HardwareTreeNodeFCAdapterInfo) ((HardwareTreeNode) tree.getPathForRow(2).getLastPathComponent()).getTreeNode()).getLSIFCAdapter());
        assertEquals("Running/Full Power", ((com.jalrifen.cimdata.LSIPort) fc.getPorts().get(0)).getAvailablity());
    }

    @Test
    void anAdapterPanelShowsTheWarningIconWhenTheAdapterIsNoLongerOk() throws Exception {
        browser = Gui.start("127.0.0.1");
        waitFor(() -> DISCOVERED.equals(browser.getstatusLabel().getText()), 60000);
        JTree tree = on(() -> find(browser, JTree.class));
        on(() -> { tree.expandRow(1); return null; });
        try {
            // the provider can no longer read the adapters' IO unit: it reports them "Unknown"
            for (Object adapter : CimInitializer.ThisSystem.getAdapters())
                ((LsiAdapter) adapter).getIoUnit().setMpiStatus(false);
            // run() is called on the test thread, so the rescan happens now rather than at the
            // next refresh interval.
            new LSITimedRescan(Gui.localAddress()).run();
            waitFor(() -> "Status refresh complete".equals(browser.getstatusLabel().getText()), 10000);
            // Each entry holds a row, the status label name and the image label name. With only
            // the host expanded, rows 2 and 3 are the host's first two children.
            for (String[] panel : new String[][] { { "2", "StatusValue", "StatusImage" }, { "3", "csStatusValue", "csStatusImage" } }) {
                String shown = on(() -> {
                    int row = Integer.parseInt(panel[0]);
                    tree.setSelectionRow(row);
                    JTabbedPane tabs = find(browser, JTabbedPane.class);
                    JLabel status = Gui.named(tabs, panel[1]);
                    JLabel image = Gui.named(tabs, panel[2]);
                    // The renderer is asked for this row as selected, expanded and focused, so the
                    // icon the tree itself draws is checked.
                    JLabel node = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree,
                        tree.getPathForRow(row).getLastPathComponent(), true, true, false, row, false);
                    return status.getText() + " " + ((javax.swing.ImageIcon) image.getIcon()).getDescription().replaceAll(".*/", "")
                        + " " + ((javax.swing.ImageIcon) node.getIcon()).getDescription().replaceAll(".*/", "");
                });
                // panel[2] is the failure message, naming the panel that did not match.
                assertEquals("Unknown SdevWarn.gif AdapterUnknown.gif", shown, panel[2]);
            }
        } finally {
            // The status is reset even if an assertion failed, so later tests see adapters that
            // still report normally.
            for (Object adapter : CimInitializer.ThisSystem.getAdapters())
                ((LsiAdapter) adapter).getIoUnit().setMpiStatus(true);
        }
    }

    private HardwareTreeNode hostNode() throws Exception {
        // The root's first child is the first connected host.
        return on(() -> (HardwareTreeNode) find(browser, JTree.class).getModel().getChild(find(browser, JTree.class).getModel().getRoot(), 0));
    }

    /**
     * False both while discovery is still running and when no data is held for the address.
     */
    private static boolean discovered(String ip) {
        LSIHashData data = LSIThreadManager.getSystemData(ip);
        return data != null && data.getAutoDiscovery() == LSIHashData.THREAD_COMPLETE;
    }

    @Test
    void aRescanTruncatesADeadHostAndRefreshAndDisconnectRebuildAndDropIt() throws Exception {
        // A separate CIMOM on a second loopback address can be killed without touching the one at
        // 127.0.0.1.
        Process host = Cimom.startHost("127.0.0.2");
        try {
            browser = Gui.start("127.0.0.2");
            waitFor(() -> discovered("127.0.0.2"), 60000);
            JTree tree = on(() -> find(browser, JTree.class));
            on(() -> { tree.expandRow(1); return null; });
            assertEquals(2, hostNode().getChildCount());

            // the host's CIMOM stops: the next timed rescan finds it dead
            host.destroy();
            // Waits for the process to exit, so the rescan cannot still reach it.
            host.waitFor();
            new LSITimedRescan("127.0.0.2").run();
            waitFor(() -> "Status refresh complete".equals(browser.getstatusLabel().getText()), 10000);
            // The host node stays in the tree but loses both children, and its system is marked
            // truncated.
            assertEquals(0, hostNode().getChildCount());
            assertTrue(LSIThreadManager.getSystemData("127.0.0.2").getLSISystem().isTruncated());

            // it runs again: Refresh connects anew and rebuilds the host
            host = Cimom.startHost("127.0.0.2");
            // Kept so the wait below can tell freshly built data from the old object by identity;
            // the old data alone may already report discovery complete.
            LSIHashData before = LSIThreadManager.getSystemData("127.0.0.2");
            on(() -> { tree.setSelectionRow(1); return null; });
            clickLater(button(browser.getJMenuBar(), "Refresh"));
            waitFor(() -> LSIThreadManager.getSystemData("127.0.0.2") != before && discovered("127.0.0.2"), 60000);
            // The tree catches up after the thread data does. Exceptions while the tree is being
            // rebuilt count as not yet updated.
            waitFor(() -> { try { return hostNode().getTreeNode().getHashData() != before; } catch (Exception e) { return false; } }, 10000);
            on(() -> { tree.expandRow(1); return null; });
            assertEquals(2, hostNode().getChildCount());

            // Disconnect acts on the selected host, so the host row is reselected first.
            on(() -> { tree.setSelectionRow(1); return null; });
            clickLater(button(browser.getJMenuBar(), "Disconnect"));
            waitFor(() -> LSIThreadManager.getSystemData("127.0.0.2") == null, 60000);
            assertEquals("[]", hostNodes());
        } finally {
            // host may have been replaced by the restarted process; whichever process it holds now
            // is the one destroyed.
            host.destroy();
        }
    }

    @Test
    void helpShowsHowToConnectFromTheMenuAndTheConnectDialog() throws Exception {
        browser = Gui.start();
        clickLater(button(browser.getJMenuBar(), "Help Contents"));
        CIMHelpLauncher help = Gui.showing(CIMHelpLauncher.class);
        // The help page for connecting to a host is expected from Help Contents.
        assertTrue(on(() -> find(help, JEditorPane.class).getPage().toString()).endsWith("/html/ConnectSpecificHost.html"));
        on(() -> { help.dispose(); return null; });

        clickLater(button(browser.getJMenuBar(), "Connect..."));
        ConnectDialog dialog = Gui.showing(ConnectDialog.class);
        AbstractButton helpButton = button(dialog, "Help");
        // The Help button gets a MOUSE_CLICKED event at (5,5) with one click, dispatched directly
        // instead of through clickLater.
        on(() -> { helpButton.dispatchEvent(new MouseEvent(helpButton, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)); return null; });
        CIMHelpLauncher shown = Gui.showing(CIMHelpLauncher.class);
        assertTrue(on(() -> find(shown, JEditorPane.class).getPage().toString()).endsWith("/html/ConnectSpecificHost.html"));
    }
}
