/*
 * Helpers that let the tests use the browser as a user would: actions run on the event dispatch
 * thread, and results are polled from the test thread. start and close bracket every test: start
 * runs the browser's main and returns the newly shown instance, and close disconnects each host
 * node and disposes all windows. on runs a callable synchronously on the event thread and rethrows
 * its exception. clickLater queues a click without waiting, for clicks that open modal dialogs,
 * which showing then polls for. find, named and button search a component tree depth first, and
 * shownText collects the label texts of all tabs.
 */
package com.jalrifen.cimgui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import com.jalrifen.cimthreads.LSIThreadManager;
import com.jalrifen.provider.Cimom;

/** Drives the browser as a user does, on the event dispatch thread. */
class Gui {

    /** Starts the browser from its main with the arguments, against the tests' CIMOM. */
    static CIMLSIBrowser start(String... args) throws Exception {
        // Safe to call from every test because the CIMOM is started only once per run.
        Cimom.start();
        // The previous instance is remembered so the wait cannot return the window of an earlier
        // test.
        CIMLSIBrowser old = CIMLSIBrowser.gCIMLSIBrowser;
        CIMLSIBrowser.main(args);
        // Up to 10 seconds for main to replace the static instance and show it; otherwise waitFor
        // fails the test.
        waitFor(() -> CIMLSIBrowser.gCIMLSIBrowser != old && CIMLSIBrowser.gCIMLSIBrowser.isShowing(), 10000);
        return CIMLSIBrowser.gCIMLSIBrowser;
    }

    /** The address the browser gives this machine when connecting to 127.0.0.1. */
    static String localAddress() throws Exception {
        return InetAddress.getLocalHost().getHostAddress();
    }

    /** Disconnects every host and closes the windows. */
    static void close(CIMLSIBrowser browser) throws Exception {
        // Host IDs are gathered in one event-thread call, and each disconnect is awaited outside
        // it, because waitFor sleeps and would block the event thread.
        for (String ip : on(() -> {
            List<String> ips = new ArrayList<>();
            JTree tree = find(browser, JTree.class);
            Object root = tree.getModel().getRoot();
            for (int i = 0; i < tree.getModel().getChildCount(root); i++)
                ips.add(((HardwareTreeNode) tree.getModel().getChild(root, i)).getTreeNode().getUniqueID());
            return ips;
        })) {
            on(() -> { browser.disconnectHost(ip); return null; });
            // Waits up to a minute per host for the thread manager to drop its data.
            waitFor(() -> LSIThreadManager.getSystemData(ip) == null, 60000);
        }
        on(() -> {
            // Window.getWindows covers every window not yet collected, so dialogs and help windows
            // opened during the test are disposed too.
            for (Window w : Window.getWindows())
                w.dispose();
            return null;
        });
    }

    /**
     * Runs action on the event dispatch thread and blocks until it finishes. Its result comes back
     * through a one-element array, and any Exception it throws is rethrown here on the caller's
     * thread. It must not be called from the event thread itself, where invokeAndWait throws.
     */
    static <T> T on(Callable<T> action) throws Exception {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = action.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null)
            throw failure[0];
        // Unchecked cast; the caller's T decides the type.
        return (T) result[0];
    }

    /** Clicks later, for a button that opens a modal dialog. */
    static void clickLater(AbstractButton button) {
        // The click is queued and this returns at once, so a modal dialog opened by it blocks only
        // the event thread and not the test.
        SwingUtilities.invokeLater(() -> button.doClick());
    }

    /**
     * Polls every 100 ms on the calling thread and throws AssertionError "timed out" once more
     * than millis have passed; 60000 allows about 600 polls.
     */
    static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(100);
        }
    }

    /**
     * Depth first in component order, checking each child before its descendants; returns null if
     * nothing matches.
     */
    static <T> T find(Container c, Class<T> type) {
        for (Component x : c.getComponents()) {
            if (type.isInstance(x))
                return type.cast(x);
            if (x instanceof Container) {
                T found = find((Container) x, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** The component of that name in the container. */
    static <T extends Component> T named(Container c, String name) {
        // Same search order as find; the cast is unchecked, so a wrong T fails in the caller.
        for (Component x : c.getComponents()) {
            if (name.equals(x.getName()))
                return (T) x;
            if (x instanceof Container) {
                T found = named((Container) x, name);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** The button (or menu item) with that text in the container, menus included. */
    static AbstractButton button(Container c, String text) {
        // A JMenu keeps its items in a popup rather than as child components, so its menu
        // components are searched instead, which lets a search from the menu bar reach menu items.
        for (Component x : c instanceof javax.swing.JMenu ? ((javax.swing.JMenu) c).getMenuComponents() : c.getComponents()) {
            if (x instanceof AbstractButton && text.equals(((AbstractButton) x).getText()))
                return (AbstractButton) x;
            if (x instanceof Container) {
                AbstractButton found = button((Container) x, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Waits for a showing window of that type, e.g. a dialog the browser opened. */
    static <T extends Window> T showing(Class<T> type) throws InterruptedException {
        // Keeps the last showing match in Window.getWindows order and waits up to 60 seconds for
        // one to appear.
        Window[] found = new Window[1];
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    found[0] = w;
            return found[0] != null;
        }, 60000);
        return type.cast(found[0]);
    }

    /** The text a message box shows; closes it. */
    static String closeMessage(MsgBox box) throws Exception {
        return on(() -> {
            // The option pane's message is turned into text, and the box is disposed in the same
            // event-thread call.
            String text = find(box, JOptionPane.class).getMessage().toString();
            box.dispose();
            return text;
        });
    }

    static String status(CIMLSIBrowser browser) throws Exception {
        return on(() -> browser.getstatusLabel().getText());
    }

    /** The texts of all labels shown on the tabs of the right hand side. */
    static String shownText(CIMLSIBrowser browser) throws Exception {
        return on(() -> {
            StringBuilder s = new StringBuilder();
            JTabbedPane tabs = find(browser, JTabbedPane.class);
            for (int i = 0; i < tabs.getTabCount(); i++)
                labels((Container) tabs.getComponentAt(i), s);
            return s.toString();
        });
    }

    /**
     * Appends each non-null label text followed by '|' in depth-first order, giving text such as
     * "a|b|c|".
     */
    private static void labels(Container c, StringBuilder s) {
        for (Component x : c.getComponents()) {
            if (x instanceof JLabel && ((JLabel) x).getText() != null)
                s.append(((JLabel) x).getText()).append('|');
            if (x instanceof Container)
                labels((Container) x, s);
        }
    }
}
