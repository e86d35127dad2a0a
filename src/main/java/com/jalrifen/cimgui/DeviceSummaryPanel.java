/*
 * Builds a fixed-layout Swing panel that summarises one storage device: a header, a device-type
 * picture, status and media icons, and rows of right-aligned captions beside left-aligned values.
 * The constructor calls initialize, which creates every label through its lazy getter and adds it
 * to the panel. setPanelProperties later fills the values from an LSIDevice by calling the same
 * getters, so it works on the instances already on screen. Three disk-only rows (disk state,
 * volume status, disk mapping) are hidden at the start of each setPanelProperties call and shown
 * again only for certain LSIDiskDrive kinds. All visible text comes from the "MessageBundle"
 * resource bundle for the default locale.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSIDiskDrive;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DeviceSummaryPanel extends JPanel {
	/**
	 * Loaded once when the class initialises; if the bundle cannot be found, getBundle throws
	 * MissingResourceException and the class cannot be used.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",Locale.getDefault());
	/**
	 * Each label field stays null until its getter first runs, and the getter then caches it, so
	 * every later call returns the same component.
	 */
	private JLabel dsAddrValue = null;
	private JLabel dsCapacityValue = null;
	private JLabel dsImageViewer = null;
	private JLabel dsMediaLoadedImage = null;
	private JLabel dsSpeedValue = null;
	private JLabel dsStatusImage = null;
	private JLabel dsWidthValue = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JLabel dsAvailabilityValue = null;
	private JLabel dsDeviceField = null;
	private JLabel dsStatusValue = null;
	private JLabel jLabel6 = null;
	private JLabel dsDiskMappingValue = null;
	private JLabel jLabel7 = null;
	private JLabel volumeStatusValue = null;
	private JLabel diskState = null;
	private JLabel diskStateValue = null;
	/**
	 * Placed between a number and its unit text, as in "320" + " " + the MBytes/Second string.
	 */
	private String Spacer = " ";
	/**
	 * Looked up once per panel and reused as the text for a speed or capacity of zero or less, and
	 * for an IM disk mapping when the status is "Unknown".
	 */
	private String Status1 = resMessageBundle.getString("Status1");
	private JLabel jLabel10 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel8 = null;
	private JLabel jLabel9 = null;

	/**
	 * This is the default constructor
	 */
	public DeviceSummaryPanel() {
		super();
		// Creates and adds every label; without this call setPanelProperties would still create
		// labels through the getters, but none would be added to the panel, so nothing would show.
		initialize();
	}

	/**
	 * This method initializes diskState
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getDiskState() {
		// Same lazy pattern as every getter here: build and configure once, and pass any Throwable
		// to handleException, whose body is empty, so a label is returned as far as it got
		// configured.
		if (diskState == null) {
			try {
				diskState = new JLabel();
				diskState.setName("DiskState");
			diskState.setText(resMessageBundle.getString("Label31"));
			diskState.setMaximumSize(new java.awt.Dimension(78,16));
				diskState.setForeground(Color.black);
			diskState.setVisible(true);
			diskState.setPreferredSize(new java.awt.Dimension(78,16));
			diskState.setFont(new java.awt.Font("dialog",0,12));
			// Rows are spaced 25 pixels apart, from y=174 to y=399; captions sit at x of about 10
			// with width 217, values at x=255 on the same y, so this caption pairs with
			// diskStateValue.
			diskState.setBounds(12, 349, 217, 14);
			diskState.setMinimumSize(new java.awt.Dimension(78,16));
			diskState.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return diskState;
	}

	/**
	 * This method initializes diskStateValue
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getdiskStateValue() {
		if (diskStateValue == null) {
			try {
				diskStateValue = new JLabel();
				diskStateValue.setName("diskStateValue");
			diskStateValue.setFont(new java.awt.Font("dialog",0,12));
				// "--" stays shown until setPanelProperties writes a real value.
				diskStateValue.setText("--");
				diskStateValue.setBounds(255, 349, 500, 14);
				diskStateValue.setForeground(Color.black);
				diskStateValue.setVisible(true);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return diskStateValue;
	}

	/**
	 * This method initializes dsAddrValue
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getdsAddrValue() {
		if (dsAddrValue == null) {
			try {
				dsAddrValue = new JLabel();
				dsAddrValue.setName("dsAddrValue");
			dsAddrValue.setToolTipText(resMessageBundle.getString("Tool_Tip10"));
				dsAddrValue.setText("--");
			dsAddrValue.setForeground(Color.black);
			dsAddrValue.setFont(new java.awt.Font("dialog",0,12));
				// This is the value for the caption row at y=299, which is jLabel9; it shows
				// bus:target:lun.
				dsAddrValue.setBounds(255, 299, 500, 14);
				dsAddrValue.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return dsAddrValue;
	}

	/**
	 * This method initializes dsAvailabilityValue
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getdsAvailabilityValue() {
		if (dsAvailabilityValue == null) {
			try {
				dsAvailabilityValue = new JLabel();
				dsAvailabilityValue.setName("dsAvailabilityValue");
			dsAvailabilityValue.setFont(new java.awt.Font("dialog",0,12));
				dsAvailabilityValue.setText("--");
				// Pairs with jLabel8 on the y=174 row and receives the device's availability text
				// unchanged.
				dsAvailabilityValue.setBounds(255, 174, 500, 14);
				dsAvailabilityValue.setForeground(Color.black);
				dsAvailabilityValue.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return dsAvailabilityValue;
	}

	/**
	 * This method initializes dsCapacityValue
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getdsCapacityValue() {
		if (dsCapacityValue == null) {
			try {
				dsCapacityValue = new JLabel();
				dsCapacityValue.setName("dsCapacityValue");
			dsCapacityValue.setFont(new java.awt.Font("dialog",0,12));
				dsCapacityValue.setText("--");
				// Pairs with jLabel4 at y=274; setPanelProperties fills it with a formatted size,
				// Status1 or Status4.
				dsCapacityValue.setBounds(255, 274, 500, 14);
				dsCapacityValue.setForeground(Color.black);
				dsCapacityValue.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return dsCapacityValue;
	}

	/**
	 * This method initializes dsDeviceField
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getdsDeviceField() {
		if (dsDeviceField == null) {
			try {
				dsDeviceField = new JLabel();
				dsDeviceField.setName("dsDeviceField");
			dsDeviceField.setFont(new java.awt.Font("dialog",0,12));
				dsDeviceField.setText("--");
				dsDeviceField.setBounds(255, 324, 500, 14);
				dsDeviceField.setForeground(Color.black);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return dsDeviceField;
	}

	/**
	 * This method initializes dsDiskMappingValue
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getdsDiskMappingValue() {
		if (dsDiskMappingValue == null) {
			try {
				dsDiskMappingValue = new JLabel();
				dsDiskMappingValue.setName("dsDiskMappingValue");
			dsDiskMappingValue.setFont(new java.awt.Font("dialog",0,12));
				dsDiskMappingValue.setText("--");
				dsDiskMappingValue.setBounds(255, 399, 500, 14);
				dsDiskMappingValue.setForeground(Color.black);
				dsDiskMappingValue.setVisible(true);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return dsDiskMappingValue;
	}

	/**
	 * This method initializes dsImageViewer
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getdsImageViewer() {
		if (dsImageViewer == null) {
			try {
				dsImageViewer = new JLabel();
				dsImageViewer.setName("dsImageViewer");
			// The disk picture is only the starting icon; setPanelProperties replaces it according
			// to the device type.
			dsImageViewer.setIcon(new ImageIcon(getClass().getResource("/images/disk.gif")));
			dsImageViewer.setText("");
			dsImageViewer.setBounds(75, 57, 180, 124);
			dsImageViewer.setHorizontalAlignment(SwingConstants.CENTER);
			dsImageViewer.setHorizontalTextPosition(SwingConstants.CENTER);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return dsImageViewer;
	}

	/**
	 * This method initializes dsMediaLoadedImage
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getdsMediaLoadedImage() {
		if (dsMediaLoadedImage == null) {
			try {
				dsMediaLoadedImage = new JLabel();
				dsMediaLoadedImage.setName("dsMediaLoadedImage");
			dsMediaLoadedImage.setToolTipText(resMessageBundle.getString("Label21"));
			dsMediaLoadedImage.setDoubleBuffered(false);
			dsMediaLoadedImage.setHorizontalTextPosition(SwingConstants.CENTER);
			// Sits to the right of the status icon at x=316 and shows whether media is present.
			dsMediaLoadedImage.setBounds(367, 79, 39, 38);
			dsMediaLoadedImage.setMinimumSize(new java.awt.Dimension(16,16));
			dsMediaLoadedImage.setRequestFocusEnabled(true);
			dsMediaLoadedImage.setOpaque(false);
				dsMediaLoadedImage.setText("");
			dsMediaLoadedImage.setMaximumSize(new java.awt.Dimension(16,16));
			dsMediaLoadedImage.setVisible(true);
			
				// Starts with the media-out icon; setPanelProperties switches it to the media-in
				// icon when media is present.
				dsMediaLoadedImage.setIcon(new ImageIcon(getClass().getResource("/images/Smedout.gif")));
			
			dsMediaLoadedImage.setPreferredSize(new java.awt.Dimension(16,16));
			dsMediaLoadedImage.setEnabled(true);
			dsMediaLoadedImage.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return dsMediaLoadedImage;
	}

	/**
	 * This method initializes dsSpeedValue
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getdsSpeedValue() {
		if (dsSpeedValue == null) {
			try {
				dsSpeedValue = new JLabel();
				dsSpeedValue.setName("dsSpeedValue");
			dsSpeedValue.setFont(new java.awt.Font("dialog",0,12));
				dsSpeedValue.setText("--");
				dsSpeedValue.setBounds(255, 224, 500, 14);
				dsSpeedValue.setForeground(Color.black);
				dsSpeedValue.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return dsSpeedValue;
	}

	/**
	 * This method initializes dsStatusImage
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getdsStatusImage() {
		if (dsStatusImage == null) {
			try {
				dsStatusImage = new JLabel();
				dsStatusImage.setName("dsStatusImage");
			dsStatusImage.setToolTipText(resMessageBundle.getString("Label20"));
				dsStatusImage.setText("");
			dsStatusImage.setHorizontalTextPosition(SwingConstants.CENTER);
				// Starts with the OK icon until setPanelProperties picks an icon from the status
				// string.
				dsStatusImage.setIcon(new ImageIcon(getClass().getResource("/images/SdevOK.gif")));
			dsStatusImage.setBounds(316, 80, 39, 38);
			dsStatusImage.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return dsStatusImage;
	}

	/**
	 * This method initializes dsStatusValue
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getdsStatusValue() {
		if (dsStatusValue == null) {
			try {
				dsStatusValue = new JLabel();
				dsStatusValue.setName("dsStatusValue");
			dsStatusValue.setFont(new java.awt.Font("dialog",0,12));
				dsStatusValue.setText("--");
				dsStatusValue.setBounds(255, 199, 500, 14);
				dsStatusValue.setForeground(Color.black);
				dsStatusValue.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return dsStatusValue;
	}

	/**
	 * This method initializes dsWidthValue
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getdsWidthValue() {
		if (dsWidthValue == null) {
			try {
				dsWidthValue = new JLabel();
				dsWidthValue.setName("dsWidthValue");
			dsWidthValue.setFont(new java.awt.Font("dialog",0,12));
				dsWidthValue.setText("--");
				dsWidthValue.setBounds(255, 249, 500, 14);
				dsWidthValue.setForeground(Color.black);
				dsWidthValue.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return dsWidthValue;
	}

	/**
	 * This method initializes jLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			try {
				jLabel1 = new JLabel();
				jLabel1.setName("JLabel1");
			jLabel1.setText(resMessageBundle.getString("Label19"));
			// The header uses bold 14-point text (style 1 is Font.BOLD) with an icon on its left,
			// unlike the plain 12-point rows.
			jLabel1.setForeground(new java.awt.Color(64,0,128));
			jLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
				jLabel1.setIcon(new ImageIcon(getClass().getResource("/images/disk32.gif")));
			jLabel1.setFont(new java.awt.Font("dialog",1,14));
			jLabel1.setBounds(23, 20, 500, 44);
			jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel1;
	}

	/**
	 * This method initializes jLabel10
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel10() {
		if (jLabel10 == null) {
			try {
				jLabel10 = new JLabel();
				jLabel10.setName("JLabel10");
			jLabel10.setFont(new java.awt.Font("dialog",0,12));
				jLabel10.setText(resMessageBundle.getString("Label28"));
				jLabel10.setBounds(9, 324, 217, 14);
				jLabel10.setForeground(Color.black);
				jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel10;
	}

	/**
	 * This method initializes jLabel2
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			try {
				jLabel2 = new JLabel();
				jLabel2.setName("JLabel2");
			jLabel2.setFont(new java.awt.Font("dialog",0,12));
				jLabel2.setText(resMessageBundle.getString("Label25"));
				jLabel2.setBounds(10, 224, 217, 14);
				jLabel2.setForeground(Color.black);
				jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel2;
	}

	/**
	 * This method initializes jLabel3
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			try {
				jLabel3 = new JLabel();
				jLabel3.setName("JLabel3");
			jLabel3.setFont(new java.awt.Font("dialog",0,12));
				jLabel3.setText(resMessageBundle.getString("Label24"));
				jLabel3.setBounds(10, 249, 217, 14);
				jLabel3.setForeground(Color.black);
				jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel3;
	}

	/**
	 * This method initializes jLabel4
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel4() {
		if (jLabel4 == null) {
			try {
				jLabel4 = new JLabel();
				jLabel4.setName("JLabel4");
			jLabel4.setFont(new java.awt.Font("dialog",0,12));
				jLabel4.setText(resMessageBundle.getString("Label23"));
				jLabel4.setBounds(9, 274, 217, 14);
				jLabel4.setForeground(Color.black);
				jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel4;
	}

	/**
	 * This method initializes jLabel5
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel5() {
		if (jLabel5 == null) {
			try {
				jLabel5 = new JLabel();
				jLabel5.setName("JLabel5");
			jLabel5.setFont(new java.awt.Font("dialog",0,12));
				jLabel5.setText(resMessageBundle.getString("Label26"));
				jLabel5.setBounds(10, 199, 217, 14);
				jLabel5.setForeground(Color.black);
				jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel5;
	}

	/**
	 * This method initializes jLabel6
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel6() {
		if (jLabel6 == null) {
			try {
				jLabel6 = new JLabel();
				jLabel6.setName("JLabel6");
			jLabel6.setText(resMessageBundle.getString("Label29"));
			jLabel6.setVisible(true);
				jLabel6.setForeground(Color.black);
			jLabel6.setFont(new java.awt.Font("dialog",0,12));
			jLabel6.setBounds(12, 399, 217, 14);
			jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel6;
	}

	/**
	 * This method initializes jLabel7
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel7() {
		if (jLabel7 == null) {
			try {
				jLabel7 = new JLabel();
				jLabel7.setName("JLabel7");
			jLabel7.setText(resMessageBundle.getString("Label30"));
			jLabel7.setMaximumSize(new java.awt.Dimension(78,16));
				jLabel7.setForeground(Color.black);
			jLabel7.setVisible(true);
			jLabel7.setPreferredSize(new java.awt.Dimension(78,16));
			jLabel7.setFont(new java.awt.Font("dialog",0,12));
				jLabel7.setBounds(12, 374, 217, 14);
			jLabel7.setMinimumSize(new java.awt.Dimension(78,16));
			jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel7;
	}

	/**
	 * This method initializes jLabel8
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel8() {
		if (jLabel8 == null) {
			try {
				jLabel8 = new JLabel();
				jLabel8.setName("JLabel8");
			jLabel8.setFont(new java.awt.Font("dialog",0,12));
				jLabel8.setText(resMessageBundle.getString("Label27"));
				jLabel8.setBounds(10, 174, 217, 14);
				jLabel8.setForeground(Color.black);
				jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel8;
	}

	/**
	 * This method initializes jLabel9
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel9() {
		if (jLabel9 == null) {
			try {
				jLabel9 = new JLabel();
				jLabel9.setName("JLabel9");
			jLabel9.setFont(new java.awt.Font("dialog",0,12));
				jLabel9.setText(resMessageBundle.getString("Label22"));
				jLabel9.setBounds(9, 299, 217, 14);
				jLabel9.setForeground(Color.black);
				jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel9;
	}

	/**
	 * This method initializes volumeStatusValue
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getvolumeStatusValue() {
		if (volumeStatusValue == null) {
			try {
				volumeStatusValue = new JLabel();
				volumeStatusValue.setName("volumeStatusValue");
				volumeStatusValue.setText("--");
			volumeStatusValue.setMaximumSize(new java.awt.Dimension(8,16));
			volumeStatusValue.setForeground(Color.black);
			volumeStatusValue.setVisible(true);
			volumeStatusValue.setPreferredSize(new java.awt.Dimension(8,16));
			volumeStatusValue.setFont(new java.awt.Font("dialog",0,12));
				volumeStatusValue.setBounds(255, 374, 500, 14);
			volumeStatusValue.setMinimumSize(new java.awt.Dimension(8,16));
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return volumeStatusValue;
	}

	/**
	 * Method handleException.
	 * 
	 * @param e
	 */
	private void handleException(Throwable e) {
		
	}
	
	/**
	 * Hides both the caption and the value of the disk-state (y=349), volume-status (y=374) and
	 * disk-mapping (y=399) rows, so rows shown for a previous device do not remain for the next.
	 */
	private void hideUnnecessaryFields(){
		this.getJLabel6().setVisible(false);
		this.getdsDiskMappingValue().setVisible(false);
		this.getJLabel7().setVisible(false);
		this.getvolumeStatusValue().setVisible(false);
		this.getDiskState().setVisible(false);
		this.getdiskStateValue().setVisible(false);
	
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		try {
			this.setName("DsPanel");
			// With a null layout each child's setBounds alone decides where it appears; the
			// preferred, minimum and maximum sizes set on some labels do not move them.
			this.setLayout(null);
			this.setSize(540, 470);
			// The component's name is passed as the add constraint, which the null layout ignores.
			this.add(getJLabel1(), getJLabel1().getName());
			this.add(getdsImageViewer(), getdsImageViewer().getName());
			this.add(getdsStatusImage(), getdsStatusImage().getName());
			this.add(getdsMediaLoadedImage(), getdsMediaLoadedImage().getName());
			this.add(getdsAddrValue(), getdsAddrValue().getName());
			this.add(getJLabel4(), getJLabel4().getName());
			this.add(getdsCapacityValue(), getdsCapacityValue().getName());
			this.add(getdsWidthValue(), getdsWidthValue().getName());
			this.add(getJLabel3(), getJLabel3().getName());
			this.add(getJLabel2(), getJLabel2().getName());
			this.add(getdsSpeedValue(), getdsSpeedValue().getName());
			this.add(getJLabel5(), getJLabel5().getName());
			this.add(getdsStatusValue(), getdsStatusValue().getName());
			this.add(getJLabel8(), getJLabel8().getName());
			this.add(getdsAvailabilityValue(), getdsAvailabilityValue().getName());
			this.add(getJLabel10(), getJLabel10().getName());
			this.add(getdsDeviceField(), getdsDeviceField().getName());
			this.add(getJLabel6(), getJLabel6().getName());
			this.add(getdsDiskMappingValue(), getdsDiskMappingValue().getName());
			this.add(getJLabel7(), getJLabel7().getName());
			this.add(getvolumeStatusValue(), getvolumeStatusValue().getName());
			this.add(getDiskState(), getDiskState().getName());
			this.add(getdiskStateValue(), getdiskStateValue().getName());
			this.add(getJLabel9(), getJLabel9().getName());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	
	/**
	 * Needs a non-null device whose getStatus is non-null, because equalsIgnoreCase is called on
	 * it. Fields are filled in order: icon, availability, status, speed, width, address, serial,
	 * capacity, then the extra disk rows.
	 */
	public void setPanelProperties(LSIDevice arg) {
		// CD-ROM and DVD drives share one icon; a type that matches no case keeps whatever icon
		// the picture already had.
		switch (LSIDevice.getDeviceType(arg.getDeviceKeys())) {
			case LSIDevice.UNKNOWN:
				this.getdsImageViewer().setIcon(new ImageIcon (this.getClass().getResource("/images/unkn16.gif")));
				break;
			case LSIDevice.LSIDISKDRIVE:
				this.getdsImageViewer().setIcon(new ImageIcon(this.getClass().getResource("/images/disk.gif")));
				break;
			case LSIDevice.LSIWORMDRIVE:
				this.getdsImageViewer().setIcon(new ImageIcon(this.getClass().getResource("/images/worm.gif")));
				break;
			case LSIDevice.LSICDROMDRIVE:
			case LSIDevice.LSIDVDDRIVE:
				this.getdsImageViewer().setIcon(new ImageIcon(this.getClass().getResource("/images/cd.gif")));
				break;
			case LSIDevice.LSIMAGNETOOPTICALDRIVE:
				this.getdsImageViewer().setIcon(new ImageIcon(this.getClass().getResource("/images/mo.gif")));
				break;
			case LSIDevice.LSITAPEDRIVE:
				this.getdsImageViewer().setIcon(new ImageIcon(this.getClass().getResource("/images/tape.gif")));
				break;
			default:
				break;
		}
		
		this.getdsAvailabilityValue().setText(arg.getAvailability());
		String status = arg.getStatus();
		
		
		// Compared without regard to case: "OK" gets the OK icon, "Error" the error icon, and any
		// other text, including "Unknown", the warning icon.
		if (status.equalsIgnoreCase("OK")) {
			this.getdsStatusImage().setIcon(new ImageIcon(this.getClass().getResource("/images/SdevOK.gif")));
		}
		else if (status.equalsIgnoreCase("Error")) {
			this.getdsStatusImage().setIcon(new ImageIcon(this.getClass().getResource("/images/SdevErr.gif")));
		}
		else {
			this.getdsStatusImage().setIcon(new ImageIcon(this.getClass().getResource("/images/SdevWarn.gif")));
		}
		// The raw status string is shown as it is, beside the icon chosen above.
		this.getdsStatusValue().setText(status);
		
		
		// A negotiated speed of exactly 999999999 gets the fixed Status6 text instead of a number.
		if (arg.getNegotiatedSpeed() == 999999999) {
			this.getdsSpeedValue().setText(resMessageBundle.getString("Status6"));
		}
		else {
			// Integer division by 1,000,000 drops the remainder, so 320,000,000 becomes 320 and
			// anything under 1,000,000 becomes 0.
			long speed = arg.getNegotiatedSpeed() / 1000000;
			// A zero speed with a data width of 8 gets Status7; any other speed of zero or less
			// gets Status1.
			if ((arg.getNegotiatedDataWidth() == 8) && (speed == 0)) {
				this.getdsSpeedValue().setText(resMessageBundle.getString("Status7"));
			}
			else {
				if (speed <= 0) {
					this.getdsSpeedValue().setText(Status1);
				}
				else {
					// For example, 2,000,000,000 gives speed 2000, which is shown as "2.0" with
					// the GBits/Second text; 320 stays "320" with the MBytes/Second text.
					if (speed >= 1000) {
						this.getdsSpeedValue().setText(String.valueOf(speed/1000.0) + Spacer + resMessageBundle.getString("GBits/Second"));
					}
					else {
						this.getdsSpeedValue().setText(String.valueOf(speed) + Spacer + resMessageBundle.getString("MBytes/Second"));
					}
				}
			}
		}
		
		
		// A data width of 1 is shown as the Status8 text; every other width is shown as its
		// number.
		if (arg.getNegotiatedDataWidth() == 1) {
			this.getdsWidthValue().setText(resMessageBundle.getString("Status8"));
		}
		else {
			this.getdsWidthValue().setText(String.valueOf(arg.getNegotiatedDataWidth()));
		}
		
		// The leading "" makes the whole expression string concatenation, giving for example
		// "0:3:0" for bus 0, target 3, LUN 0.
		this.getdsAddrValue().setText("" + arg.getSCSITargetBus() + ":" + arg.getSCSITargetId() + ":" + arg.getSCSITargetLun());
		// The serial number goes into the row whose caption is jLabel10.
		this.getdsDeviceField().setText(arg.getSerialNumber());
		
		// Declared outside the media branch so the disk branches below can test it; it stays 0
		// when no media is present.
		long capacity = 0;
		// With media, capacity is blocks times block size, divided by 1,048,576, in whole MiB:
		// 976,773,168 blocks of 512 bytes gives 476,940.
		if (arg.getMediaPresent() == true)
		{
		    //get block size and number of blocks		
			capacity = (arg.getNumberOfBlocks() * arg.getBlockSize())/(1024*1024);
			
			if (capacity <= 0) {
				this.getdsCapacityValue().setText(Status1);
			}
			else
			{
				String temp = null;
				// "###.##" keeps at most two decimals and drops trailing zeros, so 476,940/1024
				// shows as "465.76" and 2048/1024 as "2".
				NumberFormat myFormatter = new DecimalFormat ("###.##");
					// 1024 MiB and above is shown divided by 1024 with the Unit2 text; smaller
					// sizes are shown as whole MiB with the Unit3 text.
					if (capacity >= 1024) { 
						temp = myFormatter.format ((double)capacity/1024);
						this.getdsCapacityValue().setText(temp + Spacer + resMessageBundle.getString("Unit2"));
					}
					else
					{
						temp = myFormatter.format (capacity);
						this.getdsCapacityValue().setText(temp + Spacer + resMessageBundle.getString("Unit3"));
					}
			}
			this.getdsMediaLoadedImage().setIcon(new ImageIcon(this.getClass().getResource("/images/Smedin.gif")));	
		}
		else
		{
			// No media means the Status4 text and the media-out icon, and capacity stays 0 for the
			// checks below.
			this.getdsCapacityValue().setText(resMessageBundle.getString("Status4"));
			this.getdsMediaLoadedImage().setIcon(new ImageIcon(this.getClass().getResource("/images/Smedout.gif")));
		}
		
		// Hide first so that only the LSIDiskDrive branches below can bring the extra rows back;
		// any other device, or a disk that matches none of them, keeps them hidden.
		this.hideUnnecessaryFields();
		// if it's a disk drive lets do more display than standard
		if (arg instanceof LSIDiskDrive) {
	// The checks run in order IS, then IM or IME, then hot spare, so a drive that reports more
	// than one kind takes the first match. An IS device shows only the disk-state row.
	if (((LSIDiskDrive)arg).getIsISDevice()) {
		
		
		
		
		this.getDiskState().setVisible(true);
		
		this.getdiskStateValue().setText(((LSIDiskDrive)arg).getPhysicalDiskState());
		this.getdiskStateValue().setVisible(true);
		
		// With no manufacturer and a capacity of zero or less, the capacity text becomes Status1;
		// this also replaces the Status4 text set when no media is present.
		if (((LSIDiskDrive)arg).getManufacturer() == null && capacity <= 0) {
									    this.getdsCapacityValue().setText(Status1);
									}
		
      } else if (((LSIDiskDrive)arg).getIsIMDevice() || ((LSIDiskDrive)arg).getIsIMEDevice()) {
			  // Shows all three extra rows; an IME device then hides the mapping row again below.
			  this.showAllNecessaryFields();
			  
			  
			  if (((LSIDiskDrive)arg).getIsIMDevice()) {
				  // Order index 1 maps to Status9 and 2 to Status10, or to Status1 when the status
				  // is "Unknown"; any other index leaves the mapping text as it was.
				  if (((LSIDiskDrive)arg).getOrderIndex() == 1) {
					if (status.equalsIgnoreCase("Unknown")) {
												this.getdsDiskMappingValue().setText(Status1);
											 }
					else {
											  this.getdsDiskMappingValue().setText(resMessageBundle.getString("Status9"));
							}
			       }
			   	  else if (((LSIDiskDrive)arg).getOrderIndex() == 2) {
			   		  if (status.equalsIgnoreCase("Unknown")) {
			  	    this.getdsDiskMappingValue().setText(Status1);
				  }
			else {
									this.getdsDiskMappingValue().setText(resMessageBundle.getString("Status10"));
								}
			    }
				
			      }
			      else if (((LSIDiskDrive)arg).getIsIMEDevice()) {
				    // Runs after showAllNecessaryFields, so for an IME device only the disk-state
				    // and volume-status rows stay visible.
				    this.getJLabel6().setVisible(false);
				    this.getdsDiskMappingValue().setVisible(false);
			      }
			      
			      // Shared by IM and IME devices: the physical disk state goes into the y=349 row.
			      this.getdiskStateValue().setText(((LSIDiskDrive)arg).getPhysicalDiskState());
			
			
			    // Volume status is Status11 when the drive reports itself synchronized, Status12
			    // otherwise.
			    if (((LSIDiskDrive)arg).isSynchronized()) {
				    this.getvolumeStatusValue().setText(resMessageBundle.getString("Status11"));
			    }
			   	else {
				     this.getvolumeStatusValue().setText(resMessageBundle.getString("Status12"));
		          }
			
			
		} else if (((LSIDiskDrive)arg).getIsHotSpare()) {
			// A hot spare shows all three rows, with Status13 as its mapping.
			this.showAllNecessaryFields();
				this.getdsDiskMappingValue().setText(resMessageBundle.getString("Status13"));
				this.getdiskStateValue().setText(((LSIDiskDrive)arg).getPhysicalDiskState());
				// Unlike the other rows, this text is a fixed English string and is not taken from
				// the bundle.
				this.getvolumeStatusValue().setText("Not Applicable");
			
				
				
			  // Same rule as for IS devices: no manufacturer and a capacity of zero or less shows
			  // Status1.
			  if (((LSIDiskDrive)arg).getManufacturer() == null && capacity <= 0) {
							this.getdsCapacityValue().setText(Status1);
				  }     
		}
	}
	}

	/**
	 * Method showAllNecessaryFields.
	 */
	private void showAllNecessaryFields() {
		// Makes visible exactly the six labels that hideUnnecessaryFields hides, caption and value
		// for each extra row.
		this.getJLabel6().setVisible(true);
		this.getdsDiskMappingValue().setVisible(true);
		this.getJLabel7().setVisible(true);
		this.getvolumeStatusValue().setVisible(true);
		this.getDiskState().setVisible(true);
		this.getdiskStateValue().setVisible(true);
	}

}
