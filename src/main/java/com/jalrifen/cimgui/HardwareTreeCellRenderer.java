/*
 * Draws each row of the hardware tree. It casts the row value to HardwareTreeNode and lets
 * DefaultTreeCellRenderer set up the usual label, selection colors and default icon. It then
 * replaces the icon according to the node info's type code, mostly with the icon held by the
 * wrapped model object. Disk drives and RAID volumes that report themselves inactive are drawn in
 * light gray italic. getPreferredSize makes every cell a little wider than the base size.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSIDiskDrive;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class HardwareTreeCellRenderer extends DefaultTreeCellRenderer {

	public HardwareTreeCellRenderer() {
		super();
		try {
			setName("HardwareTreeCellRenderer");
			this.setBounds(new java.awt.Rectangle(-47, -18, 0, 0));
			this.setMinimumSize(new java.awt.Dimension(44, 18));
			this.setLocation(new java.awt.Point(-47, -18));
			this.setBackground(new java.awt.Color(255, 255, 255));
			this.setMaximumSize(new java.awt.Dimension(54, 18));
			this.setForeground(new java.awt.Color(0, 0, 0));
			this.setFont(new java.awt.Font("Dialog", 0, 12));
		} catch (java.lang.Throwable ivjExc) {
		}
	}

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// Adds 10 pixels to the width the base renderer computes, so a base width of 80 becomes
		// 90; the height is left unchanged.
		d.width += 10;
		return d;
	}
	/**
	 * Gets the treeCellRendererComponent attribute of the HardwareTreeCellRenderer object.
	 *
	 * @return The treeCellRendererComponent value
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// Every node in the tree must be a HardwareTreeNode holding a HardwareTreeNodeInfo, or
		// this cast throws ClassCastException.
		HardwareTreeNode node = (HardwareTreeNode) value;
		HardwareTreeNodeInfo userObject = node.getTreeNode();
		// The base call comes before the switch so that the icon, font and foreground set below
		// replace the defaults it applies for this row.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

		switch (userObject.getType()) {
		case HardwareTreeNodeInfo.NETWORK:
			// A network node with no children yet gets the plain network image; once explore has
			// added children, it gets the live image.
			if (node.getChildCount() == 0) {
				this.setIcon(new ImageIcon(this.getClass().getResource("/images/Network.gif")));
			} else {
				this.setIcon(new ImageIcon(this.getClass().getResource("/images/NetworkLive.gif")));
			}
			this.setFont(new java.awt.Font("Dialog", 0, 12));
			break;
		case HardwareTreeNodeInfo.LOOP:

			// Assign icon to network in tree
			this.setIcon(((HardwareTreeNodeNetworkInfo) userObject).getLSINetwork().getIcon());
			this.setFont(new java.awt.Font("Dialog", 0, 12));
			break;
		case HardwareTreeNodeInfo.FCADAPTER:

			// Assign icon to adapter in tree
			this.setIcon(((HardwareTreeNodeFCAdapterInfo) userObject).getLSIFCAdapter().getIcon());
			this.setFont(new java.awt.Font("Dialog", 0, 12));
			break;
		case HardwareTreeNodeInfo.HOST:
			// Assign icon to host in tree
			this.setIcon(userObject.getHashData().getLSISystem().getIcon());
			this.setFont(new java.awt.Font("Dialog", 0, 12));
			break;

		// A real adapter is wrapped in the same info class as a virtual one, so the icon comes
		// from its LSIFCAdapter in the same way.
		case HardwareTreeNodeInfo.REALFCADAPTER:

			// Assign icon to adapter in tree
			this.setIcon(((HardwareTreeNodeFCAdapterInfo) userObject).getLSIFCAdapter().getIcon());
			this.setFont(new java.awt.Font("Dialog", 0, 12));
			break;

		case HardwareTreeNodeInfo.SCSIADAPTER:

			// Assign icon to adapter in tree
			this.setIcon(((HardwareTreeNodeSCSIAdapterInfo) userObject).getLSISCSIAdapter().getIcon());
			this.setFont(new java.awt.Font("Dialog", 0, 12));
			break;
		// Enclosure nodes and device nodes both hold a HardwareTreeNodeDeviceInfo, so both casts
		// read the icon from the LSIDevice.
		case HardwareTreeNodeInfo.ENCLOSUREDEVICE:

			// Assign icon to device in tree
			this.setIcon(((HardwareTreeNodeDeviceInfo) userObject).getLSIDevice().getIcon());
			this.setFont(new java.awt.Font("Dialog", 0, 12));
			break;
		case HardwareTreeNodeInfo.DEVICE:

			// Assign icon to device in tree
			this.setIcon(((HardwareTreeNodeDeviceInfo) userObject).getLSIDevice().getIcon());
			LSIDevice lsiDevice = ((HardwareTreeNodeDeviceInfo) userObject).getLSIDevice();

			// Only a disk drive whose isActive is false is dimmed; other device kinds and active
			// drives keep the plain 12-point font.
			if (lsiDevice instanceof LSIDiskDrive && !((LSIDiskDrive) lsiDevice).isActive()) {
				this.setForeground(java.awt.Color.lightGray);
				this.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));
			} else {
				this.setFont(new java.awt.Font("Dialog", 0, 12));
			}
			break;
		case HardwareTreeNodeInfo.IRVOLUME:

			// Assign icon to volume in tree
			this.setIcon(((HardwareTreeNodeIRInfo) userObject).getLSIRaidVolume().getIcon());
			// RAID volumes follow the same rule as disk drives: an inactive volume is light gray
			// italic, an active one is plain.
			if (!((HardwareTreeNodeIRInfo) userObject).getLSIRaidVolume().isActive()) {
				this.setForeground(java.awt.Color.lightGray);
				this.setFont(new java.awt.Font("Dialog", Font.ITALIC, 12));
			} else {
				this.setFont(new java.awt.Font("Dialog", 0, 12));
			}
			break;

		// Other type codes, such as PORT, get no icon or font change here and keep what the base
		// call applied.
		default:

			break;
		}

		// The single renderer instance is reconfigured and returned for every row, so each case
		// must set all of its own styling.
		return this;
	}
}
