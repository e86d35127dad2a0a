package com.jalrifen.cimgui;

import static com.jalrifen.cimgui.Gui.button;
import static com.jalrifen.cimgui.Gui.clickLater;
import static com.jalrifen.cimgui.Gui.named;
import static com.jalrifen.cimgui.Gui.on;
import static com.jalrifen.cimgui.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;
import com.jalrifen.provider.Cimom;

class AdvancedConnectDialogTest {
    private CIMLSIBrowser browser;
    private Process otherHost;

    @AfterEach
    void close() throws Exception {
        Gui.close(browser);
        otherHost.destroy();
    }

    /**
     * Turns found entries into strings, an InetAddress as its dotted address and anything else by
     * toString, such as the Cancelled entry of a refused scan.
     */
    private static List<String> addresses(List found) {
        List<String> list = new ArrayList<>();
        for (Object a : found)
            list.add(a instanceof java.net.InetAddress ? ((java.net.InetAddress) a).getHostAddress() : a.toString());
        return list;
    }

    @Test
    void aScannedRangeListsTheHostsWithACimomToChooseFromAndConnectsTheChosenOne() throws Exception {
        otherHost = Cimom.startHost("127.0.0.2");
        browser = Gui.start();
        clickLater(button(browser.getJMenuBar(), "Advanced Connect..."));
        AdvancedConnectDialog dialog = Gui.showing(AdvancedConnectDialog.class);
        on(() -> {
            String[] from = { "127", "0", "0", "1" }, to = { "127", "0", "0", "3" };
            for (int i = 0; i < 4; i++) {
                ((JTextField) named(dialog, "FromText" + (i + 1))).setText(from[i]);
                ((JTextField) named(dialog, "ToText" + (i + 1))).setText(to[i]);
            }
            ((AbstractButton) named(dialog, "IPRange")).doClick();
            ((AbstractButton) named(dialog, "EnableSelection")).doClick();
            return null;
        });
        clickLater((AbstractButton) named(dialog, "AdvancedConnection"));

        SelectIPDialog select = Gui.showing(SelectIPDialog.class);
        JList hosts = on(() -> Gui.find(select, JList.class));
        List<String> listed = on(() -> {
            List<String> l = new ArrayList<>();
            for (int i = 0; i < hosts.getModel().getSize(); i++)
                l.add(((java.net.InetAddress) hosts.getModel().getElementAt(i)).getHostAddress());
            return l;
        });
        assertTrue(listed.contains("127.0.0.2") && !listed.contains("127.0.0.3"), listed.toString());
        on(() -> { hosts.setSelectedIndex(listed.indexOf("127.0.0.2")); return null; });
        clickLater(button(select, "Connect"));

        // Each wait allows 60000 ms: first for the dialog to close, then for the new host's
        // auto-discovery to reach THREAD_COMPLETE.
        waitFor(() -> !dialog.isShowing(), 60000);
        waitFor(() -> {
            LSIHashData data = LSIThreadManager.getSystemData("127.0.0.2");
            return data != null && data.getAutoDiscovery() == LSIHashData.THREAD_COMPLETE;
        }, 60000);
        // The connected host must be the first child of the hardware tree's root.
        assertEquals("127.0.0.2", on(() -> ((HardwareTreeNode) Gui.find(browser, javax.swing.JTree.class).getModel()
            .getChild(Gui.find(browser, javax.swing.JTree.class).getModel().getRoot(), 0)).getTreeNode().getUniqueID()));
    }

    @Test
    void rangesInEitherOrderAndSubnetsListOnlyTheAddressesWithACimom() throws Exception {
        otherHost = Cimom.startHost("127.0.0.2");
        browser = Gui.start();
        AdvancedConnectDialog dialog = on(() -> new AdvancedConnectDialog(browser));
        String local = Gui.localAddress().startsWith("127.0.0.") ? Gui.localAddress() : null;
        List<String> expected = new ArrayList<>(List.of("127.0.0.1", "127.0.0.2"));
        if (local != null && !expected.contains(local) && local.compareTo("127.0.0.4") < 0)
            expected.add(local);

        // The range is given from .3 down to .0, and the result must still equal the expected
        // list.
        assertEquals(expected, addresses(dialog.getIPList("127", "0", "0", "3", "127", "0", "0", "0")));
        assertEquals(expected, addresses(dialog.getIPSubnetList("127", "0", "0", "1", "255", "255", "255", "252")));
        assertEquals(List.of("127.0.0.1"), addresses(dialog.getIPList("127", "0", "0", "1", "127", "0", "0", "1")));

        // a mask that is not one of a subnet's is refused
        CompletableFuture<List> refused = CompletableFuture.supplyAsync(
            () -> dialog.getIPSubnetList("127", "0", "0", "1", "255", "255", "255", "100"));
        // A last octet of 100 is binary 01100100, not a run of leading ones; the scan runs on
        // another thread so the test can close the MsgBox it shows, after which the scan returns
        // only Cancelled.
        Gui.closeMessage(Gui.showing(MsgBox.class));
        assertEquals(List.of("Cancelled"), refused.get());

        // an octet field takes a digit only where the whole field stays at most 255
        JTextField octet = named(dialog, "FromText1");
        // With 25 in the field, a leading 3 would make 325 and is dropped, while a leading 1 makes
        // 125 and is kept.
        assertEquals("125", on(() -> {
            octet.setText("25");
            octet.getDocument().insertString(0, "3", null);
            octet.getDocument().insertString(0, "1", null);
            return octet.getText();
        }));
    }
}
