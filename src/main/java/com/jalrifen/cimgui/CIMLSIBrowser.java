/*
 * Builds the browser's main window: a JTree with one network root and one child per connected host
 * on the left, and a tabbed pane on the right whose tabs are rebuilt from whichever node is
 * selected. Menu actions drive connecting, disconnecting and refreshing hosts. The work goes to
 * LSIThreadManager, on background threads where a call may block, and comes back through
 * invokeLater to replace host nodes. Each host node's unique ID is its IP address, and
 * findHostNode matches it among the root's children. exploreNode keeps a host from expanding until
 * its automatic discovery reports THREAD_COMPLETE. Administrator state is kept in isAdmin together
 * with the admin icon and the three admin menu items.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSIDiskDrive;
import com.jalrifen.cimdata.LSIFCAdapter;
import com.jalrifen.cimdata.LSIRaidVolume;
import com.jalrifen.cimdata.LSISafteProcessor;
import com.jalrifen.cimdata.LSIUtil;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * The main window of the browser: the hardware tree of the connected hosts on the
 * left, the panels of the selected node on the right hand side, and the status bar.
 */
public class CIMLSIBrowser extends JFrame {
	/**
	 * The constructor sets this to the newest window, and main reaches the window through it. It
	 * stays null until a CIMLSIBrowser has been constructed.
	 */
	public static CIMLSIBrowser gCIMLSIBrowser;

	// Status bar texts by menu tip
	static final int menutip19 = 19;
	static final int menutip21 = 21;
	static final int menutip22 = 22;
	/**
	 * Maps the menu tip numbers above, boxed as Integer keys, to their status texts. The
	 * constructor fills it, and because the map is static, each new window puts the same three
	 * keys again and replaces their values.
	 */
	static HashMap menuStatus = new HashMap();

	/**
	 * Starts false, matching the admin menu state set up in getBrowserMenuBar. logoutAdmin puts it
	 * back to false.
	 */
	boolean isAdmin = false;

	/**
	 * Loaded once for the default locale and shared by every window. getString throws
	 * MissingResourceException for any key the bundle lacks, so each key used below must exist.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
	/**
	 * The path is relative, so the settings are read and written in the process's current working
	 * directory.
	 */
	private static final String SETTINGS_FILE = "." + File.separator + "CIMLSIBrowser.properties";

	private HardwareTreeNode rootNode;
	private DefaultTreeModel treeModel;
	private JTree hardwareTree;
	private JTabbedPane nodePanels = new JTabbedPane();
	private JLabel statusLabel = new JLabel();
	private JLabel adminIcon = new JLabel();
	private JMenuItem change_PrivilegeMenuItem;
	private JMenuItem change_PasswordMenuItem;
	private JMenuItem logout_AdminMenuItem;
	private CIMHelpLauncher helpLauncher = null;

	/**
	 * Creates the main window; it is the browser's window from here on.
	 */
	public CIMLSIBrowser() {
		super(resMessageBundle.getString("Dialog_Name1"));
		// Set before initialize() runs, so the static reference is in place while the menus, tree
		// and status bar are still being built.
		gCIMLSIBrowser = this;
		menuStatus.put(new Integer(menutip19), resMessageBundle.getString("Message_Status3"));
		menuStatus.put(new Integer(menutip21), resMessageBundle.getString("Message_Status5"));
		menuStatus.put(new Integer(menutip22), resMessageBundle.getString("Message_Status4"));
		initialize();
	}

	private void initialize() {
		// Closing the window ends the process, the same as the exit item in the File menu.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setIconImage(new ImageIcon(getClass().getResource("/images/LSILogo.gif")).getImage());
		setSize(820, 600);
		setJMenuBar(getBrowserMenuBar());

		// The root node carries no hash data and has the unique ID "NETWORK". Selection paths of
		// length 1 stop at it, which is why getSelectedHost needs at least two components.
		rootNode = new HardwareTreeNode(new HardwareTreeNodeInfo(null, resMessageBundle.getString("TreeNode_Name3"), "NETWORK", HardwareTreeNodeInfo.NETWORK));
		treeModel = new DefaultTreeModel(rootNode);
		hardwareTree = new JTree(treeModel);
		hardwareTree.setCellRenderer(new HardwareTreeCellRenderer());
		// Shows expand handles on the host nodes directly under the root.
		hardwareTree.setShowsRootHandles(true);
		// exploreNode may throw ExpandVetoException, which makes the JTree cancel the expansion.
		hardwareTree.addTreeWillExpandListener(new TreeWillExpandListener() {
			public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
				exploreNode(e);
			}

			public void treeWillCollapse(TreeExpansionEvent e) {
			}
		});
		// Every selection change, including losing the selection when a node is removed, rebuilds
		// the right-hand tabs.
		hardwareTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				showNodePanels();
			}
		});

		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(hardwareTree), nodePanels);
		// Gives the tree a left pane 250 pixels wide.
		split.setDividerLocation(250);

		statusLabel.setText(resMessageBundle.getString("Message_Status1"));
		adminIcon.setIcon(new ImageIcon(getClass().getResource("/images/admin.gif")));
		// Hidden until an administrator logs in; logoutAdmin hides it again.
		adminIcon.setVisible(false);
		JPanel statusBar = new JPanel(new BorderLayout());
		statusBar.add(statusLabel, BorderLayout.CENTER);
		statusBar.add(adminIcon, BorderLayout.EAST);

		getContentPane().add(split, BorderLayout.CENTER);
		getContentPane().add(statusBar, BorderLayout.SOUTH);
	}

	/**
	 * The three admin items are kept in fields so the getters and logoutAdmin can switch them on
	 * and off after the bar is built.
	 */
	private JMenuBar getBrowserMenuBar() {
		JMenuBar bar = new JMenuBar();

		JMenu file = new JMenu(resMessageBundle.getString("Menu_Name1"));
		file.add(menuItem("Menu_Item1", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ConnectDialog dialog = new ConnectDialog(CIMLSIBrowser.this);
				dialog.setLocationRelativeTo(CIMLSIBrowser.this);
				dialog.setVisible(true);
			}
		}));
		file.add(menuItem("Menu_Item2", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				advancedConnect();
			}
		}));
		file.add(menuItem("Menu_Item3", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Acts on the host that owns the selected node, whatever its depth.
				// getSelectedHost returns null when nothing or only the root is selected, and then
				// the item does nothing.
				String ip = getSelectedHost();
				if (ip != null)
					disconnectHost(ip);
			}
		}));
		file.add(menuItem("Menu_Item4", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Refreshes the host of the selected node. As with disconnect, the item does
				// nothing without a host selection.
				String ip = getSelectedHost();
				if (ip != null)
					refreshHost(ip);
			}
		}));
		file.addSeparator();
		file.add(menuItem("Menu_Item6", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		}));
		bar.add(file);

		JMenu admin = new JMenu(resMessageBundle.getString("Menu_Name4"));
		change_PrivilegeMenuItem = menuItem("Menu_Item5", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AdminDialog dialog = new AdminDialog(CIMLSIBrowser.this);
				dialog.setLocationRelativeTo(CIMLSIBrowser.this);
				dialog.setVisible(true);
			}
		});
		change_PasswordMenuItem = menuItem("Menu_Item7", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ChangePasswordDialog dialog = new ChangePasswordDialog(CIMLSIBrowser.this);
				dialog.setLocationRelativeTo(CIMLSIBrowser.this);
				dialog.setVisible(true);
			}
		});
		logout_AdminMenuItem = menuItem("Menu_Item8", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				logoutAdmin();
			}
		});
		// At start only the privilege item is enabled, the same state logoutAdmin restores.
		change_PasswordMenuItem.setEnabled(false);
		logout_AdminMenuItem.setEnabled(false);
		admin.add(change_PrivilegeMenuItem);
		admin.add(change_PasswordMenuItem);
		admin.add(logout_AdminMenuItem);
		bar.add(admin);

		JMenu help = new JMenu(resMessageBundle.getString("Menu_Name3"));
		help.add(menuItem("Menu_Item9", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// createHelpLauncher must run first: it makes sure helpLauncher is non-null and
				// displayable before the page is passed to it.
				createHelpLauncher();
				passURLToEditor(getClass().getResource("/html/ConnectSpecificHost.html"));
			}
		}));
		bar.add(help);
		return bar;
	}

	private JMenuItem menuItem(String key, ActionListener action) {
		JMenuItem item = new JMenuItem(resMessageBundle.getString(key));
		item.addActionListener(action);
		return item;
	}

	/**
	 * Scans for hosts with the advanced connect dialog and adds each host it connected.
	 */
	void advancedConnect() {
		// With setModal(true), setVisible blocks until the dialog closes, so getSelected below
		// reads the finished choice.
		AdvancedConnectDialog dialog = new AdvancedConnectDialog(this);
		dialog.setModal(true);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		ArrayList selected = dialog.getSelected();
		// A null list means there is nothing to add.
		if (selected == null)
			return;
		for (Iterator i = selected.iterator(); i.hasNext();) {
			Object host = i.next();
			if (!(host instanceof InetAddress))
				continue;	// "Cancelled"
			String ip = ((InetAddress) host).getHostAddress();
			// An address is added only when checkDuplicateHashData returns true for it and no host
			// node has it as ID yet. Choosing an already shown host therefore adds no second node.
			if (LSIThreadManager.checkDuplicateHashData(ip) && findHostNode(ip) == null)
				addNodeToTree(ip);
		}
	}

	public boolean isPrintDebug() {
		return LSIUtil.DebugSwitch;
	}

	public JLabel getstatusLabel() {
		return statusLabel;
	}

	JLabel getAdminIcon() {
		return adminIcon;
	}

	JMenuItem getChange_PrivilegeMenuItem() {
		return change_PrivilegeMenuItem;
	}

	JMenuItem getChange_PasswordMenuItem() {
		return change_PasswordMenuItem;
	}

	JMenuItem getLogout_AdminMenuItem() {
		return logout_AdminMenuItem;
	}

	/**
	 * Checks the administrator password against the one in the browser's settings
	 * (AdminPassword in ./CIMLSIBrowser.properties; "admin" until it is changed).
	 */
	boolean authenticate(char[] password) {
		// A fresh Properties object is used on each call, so a settings file changed on disk is
		// seen at the next check.
		Properties settings = new Properties();
		try (FileInputStream in = new FileInputStream(SETTINGS_FILE)) {
			settings.load(in);
		} catch (IOException e) {
			// no settings yet: the password is the initial one
		}
		// The char array becomes a String and is compared with equals, so the match is exact and
		// case-sensitive. For example, a file holding AdminPassword=Secret rejects "secret".
		return settings.getProperty("AdminPassword", "admin").equals(new String(password));
	}

	/**
	 * Keeps the new administrator password in the browser's settings.
	 */
	void setAdminPassword(char[] password) throws IOException {
		// The file is written with this one key only, so any other properties it held are lost.
		// Write errors reach the caller as IOException.
		Properties settings = new Properties();
		settings.setProperty("AdminPassword", new String(password));
		try (FileOutputStream out = new FileOutputStream(SETTINGS_FILE)) {
			settings.store(out, null);
		}
	}

	/**
	 * Returns the admin icon and menu items to the state they have at start.
	 */
	void logoutAdmin() {
		isAdmin = false;
		adminIcon.setVisible(false);
		change_PrivilegeMenuItem.setEnabled(true);
		change_PasswordMenuItem.setEnabled(false);
		logout_AdminMenuItem.setEnabled(false);
	}

	void createHelpLauncher() {
		// A new launcher is made when none exists yet or the old one has been disposed, since
		// isDisplayable is false after dispose. Otherwise the open one is reused and brought to
		// the front.
		if (helpLauncher == null || !helpLauncher.isDisplayable())
			helpLauncher = new CIMHelpLauncher();
		helpLauncher.setVisible(true);
		helpLauncher.toFront();
	}

	void passURLToEditor(URL url) {
		try {
			// A failure to load the page is printed only when LSIUtil.DebugSwitch is on; otherwise
			// it passes silently.
			helpLauncher.loadURL(url);
		} catch (Exception e) {
			if (isPrintDebug())
				System.out.println("\nUnable to show help page " + url + ": " + e);
		}
	}

	/**
	 * Adds the node of a connected host under the network and starts its discovery.
	 */
	void addNodeToTree(String ip) {
		// newHostNode dereferences LSIThreadManager.getSystemData(ip), so the host's data must
		// already exist before this is called.
		HardwareTreeNode hostNode = newHostNode(ip);
		treeModel.insertNodeInto(hostNode, rootNode, rootNode.getChildCount());
		// Expands the root so the new host is visible without a click.
		hardwareTree.expandPath(new TreePath(rootNode));
		// The node is inserted before discovery starts. exploreNode then vetoes expanding it until
		// discovery reports complete.
		LSIThreadManager.doDiscovery(ip);
	}

	private HardwareTreeNode newHostNode(String ip) {
		LSIHashData hashData = LSIThreadManager.getSystemData(ip);
		// The host name is the label, and the IP address is the unique ID that findHostNode and
		// getSelectedHost compare against.
		return new HardwareTreeNode(new HardwareTreeNodeInfo(hashData, hashData.getHostName(), ip, HardwareTreeNodeInfo.HOST));
	}

	private HardwareTreeNode findHostNode(String ip) {
		// A linear scan of the root's direct children that returns the first node whose ID equals
		// the address.
		for (int i = 0; i < rootNode.getChildCount(); i++) {
			HardwareTreeNode hostNode = (HardwareTreeNode) rootNode.getChildAt(i);
			if (hostNode.getTreeNode().getUniqueID().equals(ip))
				return hostNode;
		}
		return null;
	}

	/**
	 * The address of the host that the selected node belongs to, or null.
	 */
	private String getSelectedHost() {
		TreePath path = hardwareTree.getSelectionPath();
		if (path == null || path.getPathCount() < 2)
			return null;
		// Path component 1 is the root's child, which is the host node for any deeper selection.
		return ((HardwareTreeNode) path.getPathComponent(1)).getTreeNode().getUniqueID();
	}

	/**
	 * Disconnects the host and removes its node; the threads stop in the background.
	 */
	public void disconnectHost(final String ip) {
		HardwareTreeNode hostNode = findHostNode(ip);
		if (hostNode != null) {
			// The node is removed on the calling thread so the tree changes at once.
			// showNodePanels then clears the tabs if the selection went with the node.
			treeModel.removeNodeFromParent(hostNode);
			showNodePanels();
		}
		// Without system data there is nothing to disconnect, so no thread is started.
		if (LSIThreadManager.getSystemData(ip) == null)
			return;
		// doDisconnect runs off the event thread so the window stays responsive while the host's
		// threads stop.
		new Thread(new Runnable() {
			public void run() {
				LSIThreadManager.doDisconnect(ip);
			}
		}).start();
	}

	/**
	 * Connects the host anew and rebuilds its node; the threads restart in the background.
	 */
	void refreshHost(final String ip) {
		// A host with no system data is left alone.
		if (LSIThreadManager.getSystemData(ip) == null)
			return;
		new Thread(new Runnable() {
			public void run() {
				// The refresh runs on a worker thread. The tree change is posted back with
				// invokeLater because the Swing model is changed on the event thread.
				LSIThreadManager.doRefresh(ip);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						removeHostNode(ip);
					}
				});
			}
		}).start();
	}

	/**
	 * Replaces the node of a host with a new unexplored one, bound to the host's current data.
	 */
	public void removeHostNode(String ip) {
		HardwareTreeNode hostNode = findHostNode(ip);
		// Does nothing if the host's node is gone or its data has been dropped meanwhile, for
		// example after a disconnect during a refresh.
		if (hostNode == null || LSIThreadManager.getSystemData(ip) == null)
			return;
		int index = rootNode.getIndex(hostNode);
		treeModel.removeNodeFromParent(hostNode);
		// The old index is reused so the host keeps its place. For example, the second of three
		// hosts is removed from index 1 and re-inserted at index 1. The new node is unexplored, so
		// the next expansion explores it again.
		treeModel.insertNodeInto(newHostNode(ip), rootNode, index);
		showNodePanels();
	}

	/**
	 * The host no longer answers: its node loses its children until it is explored again.
	 */
	public void truncateHostNode(String ip) {
		// Delegates to removeHostNode, whose fresh unexplored node has no children.
		removeHostNode(ip);
	}

	/**
	 * Repaints the nodes of a host, whose status may have changed, and the panels shown.
	 */
	public void updateTreeNode(String ip) {
		HardwareTreeNode hostNode = findHostNode(ip);
		if (hostNode == null)
			return;
		// depthFirstEnumeration visits the host node itself last, so the host and all its
		// descendants are repainted.
		for (java.util.Enumeration e = hostNode.depthFirstEnumeration(); e.hasMoreElements();)
			treeModel.nodeChanged((HardwareTreeNode) e.nextElement());
		showNodePanels();
	}

	/**
	 * Shows the new resynchronization progress in the volume panel shown.
	 */
	public void updateResyncInfo() {
		TreePath path = hardwareTree.getSelectionPath();
		if (path == null)
			return;
		HardwareTreeNodeInfo info = ((HardwareTreeNode) path.getLastPathComponent()).getTreeNode();
		// Works only while an IR volume node is selected.
		if (info.getType() != HardwareTreeNodeInfo.IRVOLUME)
			return;
		LSIRaidVolume volume = ((HardwareTreeNodeIRInfo) info).getLSIRaidVolume();
		// IMPanel and IMEPanel tabs get the new volume values; other tabs are left as they are.
		for (int i = 0; i < nodePanels.getTabCount(); i++) {
			Component panel = nodePanels.getComponentAt(i);
			if (panel instanceof IMPanel)
				((IMPanel) panel).setPanelProperties(volume);
			else if (panel instanceof IMEPanel)
				((IMEPanel) panel).setPanelProperties(volume);
		}
	}

	/**
	 * Explores a node before it expands. A host is explored once its automatic
	 * discovery is complete; until then it does not expand.
	 */
	private void exploreNode(TreeExpansionEvent e) throws ExpandVetoException {
		HardwareTreeNode node = (HardwareTreeNode) e.getPath().getLastPathComponent();
		HardwareTreeNodeInfo info = node.getTreeNode();
		// This veto applies only to unexplored hosts; explored hosts and every other node type are
		// never refused.
		if (info.getType() == HardwareTreeNodeInfo.HOST && !node.isExplored()
				&& info.getHashData().getAutoDiscovery() != LSIHashData.THREAD_COMPLETE) {
			statusLabel.setText(resMessageBundle.getString("Action_Msg5"));
			throw new ExpandVetoException(e);
		}
		if (!node.isExplored()) {
			// isExplored makes exploring happen once per node. nodeStructureChanged tells the
			// JTree about the children explore() added so they can be shown.
			node.explore();
			treeModel.nodeStructureChanged(node);
		}
	}

	/**
	 * Shows the panels of the selected node on the right hand side.
	 */
	private void showNodePanels() {
		// Remembers the open tab so a similar node keeps it. For example, with tab 2 open,
		// selecting a device that has four tabs reopens tab 2, while a host with one tab falls
		// back to tab 0, the first tab added.
		int shownTab = nodePanels.getSelectedIndex();
		nodePanels.removeAll();
		TreePath path = hardwareTree.getSelectionPath();
		if (path != null)
			addNodePanels(((HardwareTreeNode) path.getLastPathComponent()).getTreeNode());
		if (shownTab >= 0 && shownTab < nodePanels.getTabCount())
			nodePanels.setSelectedIndex(shownTab);
		nodePanels.revalidate();
		nodePanels.repaint();
	}

	/**
	 * Each node type gets its own set of tabs. The network root and any other unmatched type fall
	 * to default, which adds none and leaves the pane empty.
	 */
	private void addNodePanels(HardwareTreeNodeInfo info) {
		switch (info.getType()) {
		case HardwareTreeNodeInfo.HOST:
			HostPanel host = new HostPanel();
			host.setPanelProperties(info.getHashData().getLSISystem());
			addTab("Tab_Name1", host);
			break;
		case HardwareTreeNodeInfo.FCADAPTER:
		case HardwareTreeNodeInfo.REALFCADAPTER:
			LSIFCAdapter fc = ((HardwareTreeNodeFCAdapterInfo) info).getLSIFCAdapter();
			FibreChannelPanel fcPanel = new FibreChannelPanel();
			fcPanel.setPanelProperties(fc);
			addTab("Tab_Name2", fcPanel);
			FCInterConnectionPanel fcInterconnect = new FCInterConnectionPanel();
			fcInterconnect.setPanelProperties(fc);
			addTab("Tab_Name3", fcInterconnect);
			SoftwareInfoPanel fcSoftware = new SoftwareInfoPanel();
			fcSoftware.setPanelProperties(fc);
			addTab("Tab_Name4", fcSoftware);
			// Both adapter types get the same three tabs; the dual path tab is added only for a
			// FCADAPTER node whose adapter reports isVirtual.
			if (info.getType() == HardwareTreeNodeInfo.FCADAPTER && fc.isVirtual()) {
				FCDualPathPanel dualPath = new FCDualPathPanel();
				dualPath.setPanelProperties(fc);
				addTab("Tab_Name5", dualPath);
			}
			break;
		case HardwareTreeNodeInfo.SCSIADAPTER:
			com.jalrifen.cimdata.LSISCSIAdapter scsi = ((HardwareTreeNodeSCSIAdapterInfo) info).getLSISCSIAdapter();
			SCSIPanel scsiPanel = new SCSIPanel();
			scsiPanel.setPanelProperties(scsi);
			addTab("Tab_Name2", scsiPanel);
			SCSIInterConnectionPanel scsiInterconnect = new SCSIInterConnectionPanel();
			scsiInterconnect.setPanelProperties(scsi);
			addTab("Tab_Name3", scsiInterconnect);
			SoftwareInfoPanel scsiSoftware = new SoftwareInfoPanel();
			scsiSoftware.setPanelProperties(scsi);
			addTab("Tab_Name4", scsiSoftware);
			break;
		case HardwareTreeNodeInfo.LOOP:
			LoopPanel loop = new LoopPanel();
			loop.setPanelProperties(((HardwareTreeNodeNetworkInfo) info).getLSINetwork());
			addTab("Tab_Name8", loop);
			break;
		case HardwareTreeNodeInfo.IRVOLUME:
			LSIRaidVolume volume = ((HardwareTreeNodeIRInfo) info).getLSIRaidVolume();
			// isImeVolume is tested before isIsVolume, and a volume that is neither gets the
			// IMPanel. All three use the same tab title key.
			if (volume.isImeVolume()) {
				IMEPanel ime = new IMEPanel();
				ime.setPanelProperties(volume);
				addTab("Tab_Name13", ime);
			} else if (volume.isIsVolume()) {
				ISPanel is = new ISPanel();
				is.setPanelProperties(volume);
				addTab("Tab_Name13", is);
			} else {
				IMPanel im = new IMPanel();
				im.setPanelProperties(volume);
				addTab("Tab_Name13", im);
			}
			break;
		case HardwareTreeNodeInfo.ENCLOSUREDEVICE:
			LSIDevice enclosure = ((HardwareTreeNodeDeviceInfo) info).getLSIDevice();
			EnclosurePanel enclosurePanel = new EnclosurePanel();
			enclosurePanel.setPanelProperties(enclosure);
			addTab("Tab_Name12", enclosurePanel);
			CoolingFanPanel fans = new CoolingFanPanel();
			fans.setPanelProperties(enclosure);
			addTab("Tab_Name14", fans);
			PowerSupplyPanel power = new PowerSupplyPanel();
			power.setPanelProperties(enclosure);
			addTab("Tab_Name15", power);
			SensorPanel sensors = new SensorPanel();
			sensors.setPanelProperties(enclosure);
			addTab("Tab_Name16", sensors);
			break;
		case HardwareTreeNodeInfo.DEVICE:
			LSIDevice device = ((HardwareTreeNodeDeviceInfo) info).getLSIDevice();
			// The cases are checked in order: SAFTE processors get one tab, inactive disks get one
			// tab, and everything else gets the summary and device tabs. Disks also get the SMART
			// tab, plus the IR error tab when they belong to an IM, IME or IS volume, so an active
			// IME member disk ends with four tabs.
			if (device instanceof LSISafteProcessor) {
				SaftePanel safte = new SaftePanel();
				safte.setPanelProperties(device);
				addTab("Tab_Name20", safte);
			} else if (device instanceof LSIDiskDrive && !((LSIDiskDrive) device).isActive()) {
				InactiveDevicePanel inactive = new InactiveDevicePanel();
				inactive.setPanelProperties((LSIDiskDrive) device);
				addTab("Tab_Name11", inactive);
			} else {
				DeviceSummaryPanel summary = new DeviceSummaryPanel();
				summary.setPanelProperties(device);
				addTab("Tab_Name6", summary);
				DevicePanel devicePanel = new DevicePanel();
				devicePanel.setPanelProperties(device);
				addTab("Tab_Name7", devicePanel);
				if (device instanceof LSIDiskDrive) {
					LSIDiskDrive disk = (LSIDiskDrive) device;
					SmartDiskDataPanel smart = new SmartDiskDataPanel();
					smart.setPanelProperties(disk);
					addTab("Tab_Name9", smart);
					if (disk.getIsIMDevice() || disk.getIsIMEDevice() || disk.getIsISDevice()) {
						IRErrorPanel irErrors = new IRErrorPanel();
						irErrors.setPanelProperties(disk);
						addTab("Tab_Name10", irErrors);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	private void addTab(String key, Component panel) {
		// The tab title comes from the resource bundle.
		nodePanels.addTab(resMessageBundle.getString(key), panel);
	}

	/**
	 * Connects to the host as the Connect dialog does, without showing the dialog.
	 */
	void connect(String host) {
		ConnectDialog dialog = new ConnectDialog(this);
		// Fills in the dialog's host field and runs its connect action directly. The dialog is
		// never shown and is disposed afterwards.
		dialog.hostComboBox.getEditor().setItem(host);
		dialog.connectButton_ActionPerformed((ActionEvent) null);
		dialog.dispose();
	}

	/**
	 * Starts the browser: CIMLSIBrowser [host [refresh-minutes]]. With a host, it connects to it.
	 */
	public static void main(final String[] args) {
		// Everything runs on the event dispatching thread, where the window is built and shown.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The constructor sets gCIMLSIBrowser, which the following lines rely on.
				new CIMLSIBrowser();
				if (args.length > 0)
					CommandLineParameters.setHostName(args[0]);
				if (args.length > 1)
					CommandLineParameters.setRefreshTime(args[1]);
				// A null reference component centers the window on the screen.
				gCIMLSIBrowser.setLocationRelativeTo(null);
				gCIMLSIBrowser.setVisible(true);
				// The connection is started only once the window is visible, so its progress can
				// appear in the window.
				if (args.length > 0)
					gCIMLSIBrowser.connect(args[0]);
			}
		});
	}
}
