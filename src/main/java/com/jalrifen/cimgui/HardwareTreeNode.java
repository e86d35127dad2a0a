/*
 * Tree node for the hardware browser whose children are built lazily from the model. Each node
 * wraps a HardwareTreeNodeInfo, and its type code decides whether the node is a branch and, in
 * explore, which model objects become its children. A host node lists its FC and SCSI adapters. An
 * FC adapter lists its real adapters and the loops on its ports. Loops, SCSI adapters, RAID
 * volumes and enclosures list their devices. The explored flag makes a node that has been filled
 * ignore later explore calls, while early exits leave it false so a later call tries again.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSIDiskDrive;
import com.jalrifen.cimdata.LSIEnclosureCollection;
import com.jalrifen.cimdata.LSIFCAdapter;
import com.jalrifen.cimdata.LSINetwork;
import com.jalrifen.cimdata.LSIPort;
import com.jalrifen.cimdata.LSIRaidVolume;
import com.jalrifen.cimdata.LSISCSIAdapter;
import com.jalrifen.cimdata.LSISafteProcessor;
import com.jalrifen.cimdata.LSISystem;
import com.jalrifen.cimthreads.LSIHashData;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

public class HardwareTreeNode extends DefaultMutableTreeNode {
	/**
	 * Loaded once for the default locale; label text for child nodes is read from it by key.
	 */
	private static ResourceBundle resMessageBundle=
		ResourceBundle.getBundle("MessageBundle",
										 Locale.getDefault());
	/**
	 * Set to true only when a case in explore reaches its end, or when a virtual FC adapter has
	 * added its real adapters.
	 */
	private boolean explored = false;

	/**
	 * HardwareTreeNode constructor comment.
	 */
	public HardwareTreeNode() {
		super();
	}
	/**
	 * HardwareTreeNode constructor comment.
	 */
	public HardwareTreeNode(HardwareTreeNodeInfo userObject) {
		super();
		// getTreeNode casts the user object back to HardwareTreeNodeInfo, so nodes built with the
		// other constructors must also be given one.
		this.setUserObject(userObject);
	}
	/**
	 * HardwareTreeNode constructor comment.
	 */
	public HardwareTreeNode(Object ob) {
		super(ob);
	}
	/**
	 * HardwareTreeNode constructor comment.
	 */
	public HardwareTreeNode(Object ob, boolean child) {
		super(ob, child);
	}

	/**
	 * Wraps the info in a new node and appends it as the last child, returning the child so it can
	 * be used further.
	 */
	public HardwareTreeNode addChild(HardwareTreeNodeInfo userObject) {

		HardwareTreeNode child = new HardwareTreeNode(userObject);

		this.add(child);

		return child;
	}

	public void explore() {

		// DEVICE and REALFCADAPTER nodes are leaves and never get children.
		if (!isBranch()) {
			return;
		}
		if (isExplored()) {
			return;
		}

		AbstractList arrlst = null;

		HardwareTreeNodeInfo userObject = this.getTreeNode();

		switch (userObject.getType()) {
		case HardwareTreeNodeInfo.LOOP:
			{
				// populate devices.
				LSINetwork loop = ((HardwareTreeNodeNetworkInfo) userObject).getLSINetwork();
				// Devices are added only when the network's name equals the unique ID stored for
				// this node, which the FC adapter case sets to the loop name. If they differ,
				// nothing is added, but the node is still marked explored.
				if (loop.getName().equals(userObject.getUniqueID())) {
					arrlst = loop.getNetworkDevices();
					if (arrlst == null) {
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
							System.out.println("\nNo devices on port " + userObject.getName());
						}
						return;
					}
					LSIDevice dev = null;

					String tmp = null;

					Iterator currIter = arrlst.iterator();
					while (currIter.hasNext()) {
						dev = (LSIDevice) currIter.next();
						// For example, manufacturer "M" on bus 0, target 5, LUN 0 gives the label
						// "M - (0,5,0)".
						tmp = dev.getManufacturer() + " - (" + dev.getSCSITargetBus()
								+ "," + dev.getSCSITargetId() + "," + dev.getSCSITargetLun() + ")";

						this.addChild(new HardwareTreeNodeDeviceInfo(userObject.getHashData(), tmp, dev.getDeviceID(), HardwareTreeNodeInfo.DEVICE, dev));
					}
				}
				// Called after the device children exist; the SCSI adapter and RAID volume cases
				// do the same.
				userObject.getHashData().getLSISystem().checkInitialStatus();

				explored = true;
			}
			break;
		case HardwareTreeNodeInfo.FCADAPTER:
			{
				// Network numbering runs on across all ports
				int loopno = 0;
				LSIFCAdapter lsiFC = ((HardwareTreeNodeFCAdapterInfo) userObject).getLSIFCAdapter();
				// A virtual adapter first gets its real adapters as leaf children, then still goes
				// on to the port check below.
				if (lsiFC.isVirtual()) {
					// Add all the real adapters as child nodes of this virtual adapter
					ArrayList realFCArrList = lsiFC.getRealFibreChannelAdapters();
					Iterator currIter = realFCArrList.iterator();
					while (currIter.hasNext()) {
						LSIFCAdapter tempFC = (LSIFCAdapter) currIter.next();

						this.addChild(new HardwareTreeNodeFCAdapterInfo(userObject.getHashData(), tempFC.getName(),
							tempFC.getDeviceID(), HardwareTreeNodeInfo.REALFCADAPTER, tempFC));
					}
					explored = true;
				}

				// Ports are read only when the adapter's device ID matches this node's unique ID,
				// ignoring case.
				if (lsiFC.getDeviceID().equalsIgnoreCase(userObject.getUniqueID())) {
					AbstractList arrlstPort = lsiFC.getPorts();
					if (arrlstPort == null) {
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
							System.out.println("\nNo ports on adapter " + userObject.getName());
						}
						// If a virtual adapter has already added its real adapters, this early
						// return leaves the node marked explored.
						return;
					}

					LSIPort port = null;

					AbstractList arrlstLoop = null;
					Iterator portIter = arrlstPort.iterator();
					while (portIter.hasNext()) {
						port = (LSIPort) portIter.next();
						arrlstLoop = port.getPortNetworks();
						if (arrlstLoop == null) {
							if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
								System.out.println("\nNo networks on port " + loopno);
							}
							continue;
						}
						Iterator currIter = arrlstLoop.iterator();
						LSINetwork loop = null;
						while (currIter.hasNext()) {
							loop = (LSINetwork) currIter.next();
							// Loops with a null name are skipped and do not use up a number.
							if (loop.getName() != null) {

								this.addChild(new HardwareTreeNodeNetworkInfo(userObject.getHashData(), resMessageBundle.getString("Tab_Name8") + loopno++, loop.getName(), HardwareTreeNodeInfo.LOOP, loop));
							}
						}
					}
				}

				explored = true;
			}
			break;
		case HardwareTreeNodeInfo.HOST:
			{

				LSIFCAdapter fc = null;
				LSISCSIAdapter scsi = null;

				boolean discoveryFailed = false;

				// A host is explored only when its data is accurate and its connection equals the
				// OK constant. Otherwise a debug line is printed and explored stays false, so a
				// later expand tries again.
				if ((userObject.getHashData().getLSISystem().isDataAccurate()) && (
						(userObject.getHashData().getLSISystem().getSystemConnection()).equals(LSISystem.SystemConnectionOK))) {

					// Polls every 500 ms, blocking the calling thread, until auto discovery
					// reports THREAD_COMPLETE or reports failure. An interrupt only ends the
					// current sleep.
					while (userObject.getHashData().getAutoDiscovery() != LSIHashData.THREAD_COMPLETE) {
						// If discovery fails, stop adding the nodes
						if (userObject.getHashData().getIsDiscoveryFailed()) {
							discoveryFailed = true;
							break;
						}
						try {
							Thread.sleep(500L);
						} catch (InterruptedException intEx) {
						}
					}
					// After a failed discovery the host gets no children and stays unexplored.
					if (discoveryFailed) {
						return;
					}

					arrlst = userObject.getHashData().getLSISystem().getAdapters();

					// With no adapters, a modal info box is shown and explored stays false, so the
					// next explore repeats the check and shows the box again.
					if (arrlst.isEmpty()) {
						new MsgBox(CIMLSIBrowser.gCIMLSIBrowser, true, Messages.TYPE_INFO, Messages.ERR_NO_ADAPTERS).setVisible(true);
						return;
					}

					Iterator arrlstIter = arrlst.iterator();
					while (arrlstIter.hasNext()) {
						Object temp = arrlstIter.next();
						// Entries that are neither FC nor SCSI adapters are skipped.
						if (temp instanceof LSIFCAdapter) {
							fc = (LSIFCAdapter) temp;
							this.addChild(new HardwareTreeNodeFCAdapterInfo(userObject.getHashData(), fc.getName(),
								fc.getDeviceID(), HardwareTreeNodeInfo.FCADAPTER, fc));
						} else if (temp instanceof LSISCSIAdapter) {
							scsi = (LSISCSIAdapter) temp;
							this.addChild(new HardwareTreeNodeSCSIAdapterInfo(userObject.getHashData(), scsi.getName(),
								scsi.getDeviceID(), HardwareTreeNodeInfo.SCSIADAPTER, scsi));
						}
					}
					explored = true;
				} else {
					if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
						System.out.print("\nTraversing the hardware tree is restricted due to system status being:");
						System.out.println((userObject.getHashData().getLSISystem().getSystemConnection()));
					}
				}
			}
			break;
		case HardwareTreeNodeInfo.SCSIADAPTER:
			{

				AbstractList alScsi = ((HardwareTreeNodeSCSIAdapterInfo) userObject).getLSISCSIAdapter().getDevices();

				if (alScsi == null) {
					if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
						System.out.println("\nNo devices attached to  " + userObject.getName());
					}
					return;
				}
				LSIDevice dev;
				Iterator currIter = alScsi.iterator();
				while (currIter.hasNext()) {
					dev = (LSIDevice) currIter.next();

					if (dev instanceof LSIRaidVolume) {
						String tmp = null;
						// The IS check comes before the IME check, so a volume for which both are
						// true is labeled as IS.
						if (((LSIRaidVolume) dev).isIsVolume()) {
							tmp = resMessageBundle.getString("ISVolume") + " - " + "(" + dev.getSCSITargetBus() + "," + dev.getSCSITargetId() + "," + dev.getSCSITargetLun() + ")";

						} else if (((LSIRaidVolume) dev).isImeVolume()) {
							tmp = resMessageBundle.getString("IMEVolume") + " - " + "(" + dev.getSCSITargetBus() + "," + dev.getSCSITargetId() + "," + dev.getSCSITargetLun() + ")";
						} else {
							tmp = resMessageBundle.getString("TreeNode_Name1") + " - " + "(" + dev.getSCSITargetBus() + "," + dev.getSCSITargetId() + "," + dev.getSCSITargetLun() + ")";
						}
						this.addChild(new HardwareTreeNodeIRInfo(userObject.getHashData(), tmp, dev.getDeviceID(), HardwareTreeNodeInfo.IRVOLUME, (LSIRaidVolume) dev));
					} else if (dev instanceof LSIEnclosureCollection) {

						// Enclosure labels have no bus, target and LUN part, only the manufacturer
						// and the bundle text.
						String tmp = dev.getManufacturer() + " - " + resMessageBundle.getString("Tab_Name12");
						this.addChild(new HardwareTreeNodeDeviceInfo(userObject.getHashData(), tmp, dev.getDeviceID(), HardwareTreeNodeInfo.ENCLOSUREDEVICE, dev));
					} else {
						String tmp = dev.getManufacturer() + " - " + "(" + dev.getSCSITargetBus() + "," + dev.getSCSITargetId() + "," + dev.getSCSITargetLun() + ")";
						this.addChild(new HardwareTreeNodeDeviceInfo(userObject.getHashData(), tmp, dev.getDeviceID(), HardwareTreeNodeInfo.DEVICE, dev));
					}
				}

				userObject.getHashData().getLSISystem().checkInitialStatus();
				explored = true;
			}
			break;
		case HardwareTreeNodeInfo.IRVOLUME:
			{
				// populate RAID devices
				LSIRaidVolume irvol = ((HardwareTreeNodeIRInfo) userObject).getLSIRaidVolume();
				arrlst = irvol.getIRDevices();
				if (arrlst == null) {
					if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
						System.out.println("\nNo devices attached to  " + userObject.getName());
					}
					return;
				}

				LSIDevice dev = null;
				Iterator currIter = arrlst.iterator();
				while (currIter.hasNext()) {
					dev = (LSIDevice) currIter.next();
					String tmp = dev.getManufacturer();
					// Label hot spare disks without a manufacturer on non-striped volumes
					if (!irvol.isStriped() && tmp == null && dev instanceof LSIDiskDrive) {
						LSIDiskDrive Dev = (LSIDiskDrive) dev;
						if (Dev.getIsHotSpare()) {
							tmp = "(" + resMessageBundle.getString("TreeNode_Name2") + ")";
						}
					}
					tmp += " - (" + dev.getSCSITargetId() + ")";

					this.addChild(new HardwareTreeNodeDeviceInfo(userObject.getHashData(), tmp, dev.getDeviceID(), HardwareTreeNodeInfo.DEVICE, dev));
				}
				userObject.getHashData().getLSISystem().checkInitialStatus();
				explored = true;
			}
			break;
		case HardwareTreeNodeInfo.ENCLOSUREDEVICE:
			{

				//Populate Enclosure Device
				LSIDevice dev = ((HardwareTreeNodeDeviceInfo) userObject).getLSIDevice();
				// The first child is the enclosure's SAFTE processor, shown as a DEVICE leaf. Its
				// label uses the processor's bus, target and LUN, but its unique ID is the
				// enclosure's device ID.
				String tmp = resMessageBundle.getString("Tab_Name20") + " " + "(" + ((LSIEnclosureCollection) dev).getEnclosureSafteDevice().getSCSITargetBus() + "," + ((LSIEnclosureCollection) dev).getEnclosureSafteDevice().getSCSITargetId() + "," + ((LSIEnclosureCollection) dev).getEnclosureSafteDevice().getSCSITargetLun() + ")";
				LSISafteProcessor safteDev = ((LSIEnclosureCollection) dev).getEnclosureSafteDevice();
				this.addChild(new HardwareTreeNodeDeviceInfo(userObject.getHashData(), tmp, dev.getDeviceID(), HardwareTreeNodeInfo.DEVICE, safteDev));

				// The remaining SCSI devices follow: RAID volumes are labeled as in the SCSI
				// adapter case, and everything else becomes a DEVICE leaf.
				ArrayList enclDevArrLst = ((LSIEnclosureCollection) dev).getEnclosureScsiDevices();
				Iterator scsiDevIter = enclDevArrLst.iterator();

				while (scsiDevIter.hasNext()) {
					dev = (LSIDevice) scsiDevIter.next();

					if (dev instanceof LSIRaidVolume) {
						String tempTmp = null;
						if (((LSIRaidVolume) dev).isIsVolume()) {
							tempTmp = resMessageBundle.getString("ISVolume") + " - " + "(" + dev.getSCSITargetBus() + "," + dev.getSCSITargetId() + "," + dev.getSCSITargetLun() + ")";

						} else if (((LSIRaidVolume) dev).isImeVolume()) {
							tempTmp = resMessageBundle.getString("IMEVolume") + " - " + "(" + dev.getSCSITargetBus() + "," + dev.getSCSITargetId() + "," + dev.getSCSITargetLun() + ")";
						} else {
							tempTmp = resMessageBundle.getString("TreeNode_Name1") + " - " + "(" + dev.getSCSITargetBus() + "," + dev.getSCSITargetId() + "," + dev.getSCSITargetLun() + ")";
						}
						this.addChild(new HardwareTreeNodeIRInfo(userObject.getHashData(), tempTmp, dev.getDeviceID(), HardwareTreeNodeInfo.IRVOLUME, (LSIRaidVolume) dev));

					} else {
						String temp = dev.getManufacturer() + " - " + "(" + dev.getSCSITargetBus() + "," + dev.getSCSITargetId() + "," + dev.getSCSITargetLun() + ")";
						this.addChild(new HardwareTreeNodeDeviceInfo(userObject.getHashData(), temp, dev.getDeviceID(), HardwareTreeNodeInfo.DEVICE, dev));
					}
				}
				explored = true;
			}
			break;
		default:
			break;
		}
		return;
	}

	/**
	 * Ties whether the node may have children to its type code rather than to its current child
	 * count.
	 */
	public boolean getAllowsChildren() {
		return this.isBranch();
	}

	public HardwareTreeNodeInfo getTreeNode() {
		return (HardwareTreeNodeInfo) this.getUserObject();
	}

	/**
	 * Only DEVICE and REALFCADAPTER are leaves. Every other type counts as a branch even before
	 * explore adds children, so the tree shows it as expandable.
	 */
	public boolean isBranch() {
		HardwareTreeNodeInfo info = this.getTreeNode();
		if (info.getType() == HardwareTreeNodeInfo.DEVICE) {
			return false;
		} else if (info.getType() == HardwareTreeNodeInfo.REALFCADAPTER) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isExplored() {
		return explored;
	}

	public boolean isLeaf() {
		return !this.isBranch();
	}

	/**
	 * The tree label is the info's name.
	 */
	public String toString() {
		return this.getTreeNode().toString();
	}
}
