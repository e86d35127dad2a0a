/*
 * Holds what the tree needs for one node: a display name, a unique ID that explore compares with
 * model names or IDs, a type code, the shared LSIHashData and a status number. Subclasses add the
 * model object the node stands for. The type constants are the case keys used by
 * HardwareTreeNode.explore and the cell renderer.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimthreads.LSIHashData;

class HardwareTreeNodeInfo {
	private String Name;
	private String UniqueID;
	private int Type;
	private LSIHashData hashData;
	/**
	 * Stays 0 until setStatus is called.
	 */
	private int Status;

	/**
	 * Each code picks a case in explore and in the renderer, and DEVICE and REALFCADAPTER also
	 * mark a node as a leaf.
	 */
	public final static int NETWORK = 1;
	public final static int HOST = 2;
	public final static int FCADAPTER = 3;
	public final static int REALFCADAPTER = 4;
	public final static int SCSIADAPTER = 5;
	public final static int PORT = 6;
	public final static int LOOP = 7;
	public final static int DEVICE = 8;
	public final static int IRVOLUME = 9;
	public final static int ENCLOSUREDEVICE = 10;

	/**
	 * HardwareTreeNodeInfo constructor comment.
	 */
	public HardwareTreeNodeInfo(LSIHashData hashData, String name, String Id, int type) {
		super();
		this.hashData = hashData;
		this.Name = name;
		this.UniqueID = Id;
		this.Type = type;
	}

	public LSIHashData getHashData() {
		return this.hashData;
	}

	public String getName() {
		return this.Name;
	}

	public int getStatus() {
		return this.Status;
	}

	public int getType() {
		return this.Type;
	}

	public String getUniqueID() {
		return this.UniqueID;
	}

	public void setStatus(int status) {
		this.Status = status;
	}

	/**
	 * JTree shows this value as the node's label.
	 */
	public String toString() {
		return this.Name;
	}
}
