/*
 * Shows a fixed-position summary of a disk drive that belongs to an inactive RAID volume: a title,
 * a disk image, captions on the left, values on the right and a fixed remark line. Only the
 * no-argument constructor runs initialize, which builds each label through its lazy getter and
 * adds it to a null-layout panel, so setBounds fixes every position. setPanelProperties then fills
 * the SCSI address, removable-media, media-loaded, part-number and version values from an
 * LSIDiskDrive, reusing the cached labels on each call.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDiskDrive;

import java.awt.Color;
import java.awt.LayoutManager;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel shown on the right hand side of the CIMGUI that displays the
 * information of an inactive device.
 */
public class InactiveDevicePanel extends JPanel {
	/**
	 * Label fields start null and are assigned only by their getters, which build each label on
	 * first use and return the cached instance afterwards.
	 */
	private JLabel ivjdsAddrValue = null;
	private JLabel ivjdsImageViewer = null;
	private JLabel ivjJLabel1 = null;

	/**
	 * Shared bundle loaded once at class initialization for the default locale; the captions, the
	 * address tooltip and the status words come from it, while the title, the remark caption and
	 * the remark text are fixed English strings.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle");
	private JLabel ivjddMediaLoadedValue = null;
	private JLabel ivjddPartNumberValue = null;
	private JLabel ivjddRemovableMediaValue = null;
	private JLabel ivjddVersionValue = null;
	private JLabel ivjJLabel4 = null;
	private JLabel ivjJLabel5 = null;
	private JLabel ivjJLabel6 = null;
	private JLabel ivjJLabel7 = null;
	private JLabel ivjJLabel2 = null;
	private JLabel ivjJLabel8 = null;
	private JLabel ivjJLabel3 = null;

	public InactiveDevicePanel() {
		super();
		initialize();
	}

	/**
	 * Unlike the no-argument constructor, the three constructors that take a layout or a buffering
	 * flag do not call initialize, so the panel starts with no labels and keeps the given layout.
	 */
	public InactiveDevicePanel(LayoutManager layout) {
		super(layout);
	}

	public InactiveDevicePanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public InactiveDevicePanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	/**
	 * Return the ddMediaLoadedValue property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getddMediaLoadedValue() {
		if (ivjddMediaLoadedValue == null) {
			try {
				// The field is set before configuration, so a throw from a later setter is caught
				// and the partly configured label is still cached and returned.
				ivjddMediaLoadedValue = new JLabel();
				ivjddMediaLoadedValue.setName("ddMediaLoadedValue");
				ivjddMediaLoadedValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjddMediaLoadedValue.setText("--");
				// Value column starts at x 197, and value rows step down about 25 pixels, from the
				// address at 221 to the remark at 346.
				ivjddMediaLoadedValue.setBounds(197, 272, 550, 14);
				ivjddMediaLoadedValue.setForeground(Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjddMediaLoadedValue;
	}
	/**
	 * Return the ddPartNumberValue property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getddPartNumberValue() {
		if (ivjddPartNumberValue == null) {
			try {
				ivjddPartNumberValue = new JLabel();
				ivjddPartNumberValue.setName("ddPartNumberValue");
				ivjddPartNumberValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjddPartNumberValue.setText("--");
				ivjddPartNumberValue.setBounds(197, 297, 550, 14);
				ivjddPartNumberValue.setForeground(Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjddPartNumberValue;
	}
	/**
	 * Return the ddRemovableMediaValue property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getddRemovableMediaValue() {
		if (ivjddRemovableMediaValue == null) {
			try {
				ivjddRemovableMediaValue = new JLabel();
				ivjddRemovableMediaValue.setName("ddRemovableMediaValue");
				ivjddRemovableMediaValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjddRemovableMediaValue.setText("--");
				ivjddRemovableMediaValue.setBounds(197, 247, 550, 14);
				ivjddRemovableMediaValue.setForeground(Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjddRemovableMediaValue;
	}
	/**
	 * Return the ddVersionValue property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getddVersionValue() {
		if (ivjddVersionValue == null) {
			try {
				ivjddVersionValue = new JLabel();
				ivjddVersionValue.setName("ddVersionValue");
				ivjddVersionValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjddVersionValue.setText("--");
				ivjddVersionValue.setBounds(197, 322, 550, 14);
				ivjddVersionValue.setForeground(Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjddVersionValue;
	}
	/**
	 * Return the dsAddrValue property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getdsAddrValue() {
		if (ivjdsAddrValue == null) {
			try {
				ivjdsAddrValue = new JLabel();
				ivjdsAddrValue.setName("dsAddrValue");
				// The address value has the Tool_Tip10 tooltip; setPanelProperties fills it as
				// bus:id:lun, so bus 0, id 3, lun 0 shows "0:3:0".
				ivjdsAddrValue.setToolTipText(resMessageBundle.getString("Tool_Tip10"));
				ivjdsAddrValue.setText("--");
				ivjdsAddrValue.setForeground(Color.black);
				ivjdsAddrValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjdsAddrValue.setBounds(197, 221, 287, 14);
				ivjdsAddrValue.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdsAddrValue;
	}
	/**
	 * Return the dsImageViewer property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getdsImageViewer() {
		if (ivjdsImageViewer == null) {
			try {
				ivjdsImageViewer = new JLabel();
				ivjdsImageViewer.setName("dsImageViewer");
				// The disk image is centred in its 180 × 124 box; setPanelProperties sets the same
				// image again on every call.
				ivjdsImageViewer.setIcon(new ImageIcon(getClass().getResource("/images/disk.gif")));
				ivjdsImageViewer.setText("");
				ivjdsImageViewer.setBounds(75, 81, 180, 124);
				ivjdsImageViewer.setHorizontalAlignment(SwingConstants.CENTER);
				ivjdsImageViewer.setHorizontalTextPosition(SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdsImageViewer;
	}
	/**
	 * Return the JLabel1 property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel1() {
		if (ivjJLabel1 == null) {
			try {
				ivjJLabel1 = new JLabel();
				ivjJLabel1.setName("JLabel1");
				// Title text is fixed here rather than read from the resource bundle.
				ivjJLabel1.setText("Inactive Storage Device Summary");
				ivjJLabel1.setForeground(new Color(64, 0, 128));
				ivjJLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
				ivjJLabel1.setIcon(new ImageIcon(getClass().getResource("/images/disk32.gif")));
				ivjJLabel1.setFont(new java.awt.Font("dialog", 1, 14));
				ivjJLabel1.setBounds(23, 20, 500, 44);
				ivjJLabel1.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}
	/**
	 * Return the JLabel2 property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel2() {
		if (ivjJLabel2 == null) {
			try {
				ivjJLabel2 = new JLabel();
				ivjJLabel2.setName("JLabel2");
				ivjJLabel2.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel2.setText(resMessageBundle.getString("Label22"));
				// Captions sit at x -56 with width 225 and right alignment, so their text ends at
				// x 169, just left of the values at 197; the remark caption at -54 ends at 171.
				ivjJLabel2.setBounds(-56, 221, 225, 14);
				ivjJLabel2.setForeground(Color.black);
				ivjJLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel2;
	}
	/**
	 * Return the JLabel3 property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel3() {
		if (ivjJLabel3 == null) {
			try {
				ivjJLabel3 = new JLabel();
				ivjJLabel3.setName("JLabel3");
				ivjJLabel3.setToolTipText("");
				ivjJLabel3.setFont(new java.awt.Font("dialog", 0, 12));
				// Fixed remark text in the value column next to the "Remark:" caption;
				// setPanelProperties never changes it.
				ivjJLabel3.setText("This physical disk is a part of an inactive RAID volume");
				ivjJLabel3.setBounds(197, 346, 550, 14);
				ivjJLabel3.setForeground(Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel3;
	}
	/**
	 * Return the JLabel4 property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel4() {
		if (ivjJLabel4 == null) {
			try {
				ivjJLabel4 = new JLabel();
				ivjJLabel4.setName("JLabel4");
				ivjJLabel4.setText(resMessageBundle.getString("Label14"));
				ivjJLabel4.setForeground(Color.black);
				ivjJLabel4.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjJLabel4.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel4.setBounds(-56, 246, 225, 14);
				ivjJLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel4;
	}
	/**
	 * Return the JLabel5 property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel5() {
		if (ivjJLabel5 == null) {
			try {
				ivjJLabel5 = new JLabel();
				ivjJLabel5.setName("JLabel5");
				ivjJLabel5.setText(resMessageBundle.getString("Label15"));
				ivjJLabel5.setForeground(Color.black);
				ivjJLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjJLabel5.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel5.setBounds(-56, 271, 225, 14);
				ivjJLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel5;
	}
	/**
	 * Return the JLabel6 property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel6() {
		if (ivjJLabel6 == null) {
			try {
				ivjJLabel6 = new JLabel();
				ivjJLabel6.setName("JLabel6");
				ivjJLabel6.setText(resMessageBundle.getString("Label17"));
				ivjJLabel6.setForeground(Color.black);
				ivjJLabel6.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjJLabel6.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel6.setBounds(-56, 296, 225, 14);
				ivjJLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel6;
	}
	/**
	 * Return the JLabel7 property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel7() {
		if (ivjJLabel7 == null) {
			try {
				ivjJLabel7 = new JLabel();
				ivjJLabel7.setName("JLabel7");
				ivjJLabel7.setText(resMessageBundle.getString("Label18"));
				ivjJLabel7.setForeground(Color.black);
				ivjJLabel7.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjJLabel7.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel7.setBounds(-56, 321, 225, 14);
				ivjJLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel7;
	}
	/**
	 * Return the JLabel8 property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel8() {
		if (ivjJLabel8 == null) {
			try {
				ivjJLabel8 = new JLabel();
				ivjJLabel8.setName("JLabel8");
				ivjJLabel8.setText("Remark:");
				ivjJLabel8.setForeground(Color.black);
				ivjJLabel8.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjJLabel8.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel8.setBounds(-54, 346, 225, 14);
				ivjJLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel8;
	}
	/**
	 * Called whenever the part throws an exception.
	 *
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {}
	/**
	 * Sets up the panel and adds its components.
	 */
	private void initialize() {
		try {
			setName("InactiveDevicePanel");
			// No layout manager: positions come only from each label's setBounds, and the name
			// passed to add is just the constraint object.
			setLayout(null);
			setSize(540, 470);
			// Each getter is called twice; the second call returns the cached label, so component
			// and name match. Captions and values are added in row pairs from top to bottom.
			add(getJLabel1(), getJLabel1().getName());
			add(getdsImageViewer(), getdsImageViewer().getName());
			add(getJLabel2(), getJLabel2().getName());
			add(getdsAddrValue(), getdsAddrValue().getName());
			add(getJLabel4(), getJLabel4().getName());
			add(getddRemovableMediaValue(), getddRemovableMediaValue().getName());
			add(getJLabel5(), getJLabel5().getName());
			add(getddMediaLoadedValue(), getddMediaLoadedValue().getName());
			add(getJLabel6(), getJLabel6().getName());
			add(getddPartNumberValue(), getddPartNumberValue().getName());
			add(getJLabel7(), getJLabel7().getName());
			add(getddVersionValue(), getddVersionValue().getName());
			add(getJLabel8(), getJLabel8().getName());
			add(getJLabel3(), getJLabel3().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Sets the property values in the contained components of this object.
	 *
	 * @param disk com.jalrifen.cimdata.LSIDiskDrive
	 */
	public void setPanelProperties(LSIDiskDrive disk) {
		// set image

		getdsImageViewer().setIcon(new ImageIcon(getClass().getResource("/images/disk.gif")));

		// set target bus,id/lun

		getdsAddrValue().setText(new StringBuffer().append("").append(disk.getSCSITargetBus()).append(":").append(disk.getSCSITargetId()).append(":").append(disk.getSCSITargetLun()).toString());

		// set removable

		if (disk.getFixedMedia() == false) {
			// A disk that does not report fixed media gets Status2, and a fixed one gets Status3;
			// the same Status2 key is reused for media loaded below.
			getddRemovableMediaValue().setText(resMessageBundle.getString("Status2"));
		} else {
			getddRemovableMediaValue().setText(resMessageBundle.getString("Status3"));
		}

		// set media loaded

		if (disk.getMediaPresent()) {
			// Written only when media is present; otherwise the label keeps its current text,
			// which is "--" on a fresh panel or the value left by an earlier call.
			getddMediaLoadedValue().setText(resMessageBundle.getString("Status2"));
		}

		// set part number

		if (disk.getPartNumber() != null) {
			// A null part number shows Status1; any non-null string, even an empty one, is shown
			// as is.
			getddPartNumberValue().setText(disk.getPartNumber());
		} else {
			getddPartNumberValue().setText(resMessageBundle.getString("Status1"));
		}

		// set version

		if (disk.getVersion() != null) {
			// Same rule as the part number: the disk's version text when non-null, and Status1
			// when null.
			getddVersionValue().setText(disk.getVersion());
		} else {
			getddVersionValue().setText(resMessageBundle.getString("Status1"));
		}
	}
}
