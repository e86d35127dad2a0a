/*
 * Shows one enclosure's status and identity values in a Swing panel with fixed pixel positions.
 * The constructor runs initialize, which builds every label through a lazy getter and adds it to
 * the panel; setPanelProperties later replaces the text of the value labels from a device. Labels
 * form two columns that line up by y coordinate: right-aligned captions ending near x 247 and
 * left-aligned values starting at x 275 or 276, with rows at y 146, 176, 201, 226, 251, 278, 303,
 * 328, 350 and 375. The rows at y 278 and below are created hidden, captions and values alike. Any
 * Throwable raised while building goes to handleException, whose body is empty, so construction
 * continues past it.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSIEnclosureCollection;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

class EnclosurePanel extends JPanel {
	/**
	 * Loaded once, when the class is initialized, from the base name "MessageBundle" for the
	 * default locale; every caption's text is looked up here by key, so a missing bundle or key
	 * surfaces as a failure at class load or in the label's getter.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
	/**
	 * Caption and header labels; each starts null and is created on the first call to its getter.
	 */
	private JLabel		jLabel1								= null;
	private JLabel		jLabel2								= null;
	/**
	 * Value labels, shown as "--" until setPanelProperties writes device data into them.
	 */
	private JLabel		emmStatus							= null;
	private JLabel		overallAlarmStatus					= null;
	private JLabel		overallEnclosureStatus				= null;
	private JLabel		overallFanStatus					= null;
	private JLabel		overallPowerSupplyStatus			= null;
	private JLabel		overallSensorStatus					= null;
	private JLabel		overallSCSIDeviceStatus1			= null;
	private JLabel		jLabel3								= null;
	private JLabel		jLabel4								= null;
	private JLabel		productValue						= null;
	private JLabel		serialValue							= null;
	private JLabel		vendorValue							= null;
	private JLabel		jLabel10							= null;
	private JLabel		jLabel11							= null;
	private JLabel		jLabel5								= null;
	private JLabel		jLabel6								= null;
	private JLabel		jLabel7								= null;
	private JLabel		jLabel8								= null;
	private JLabel		jLabel9								= null;
	private boolean		popUpDismissed						= true;

	/**
	 * Builds and adds all labels up front; the getters alone would still create labels on demand,
	 * but only initialize puts them into the panel.
	 */
	public EnclosurePanel() {
		super();
		initialize();
	}

	/**
	 * Creates the label on first call and caches it in the field, so later calls, including the
	 * double call in initialize and the calls in setPanelProperties, all get the same instance.
	 * Value cell for the row at y 176, beside the caption from getJLabel8.
	 */
	private JLabel getemmStatus() {
		if (emmStatus == null) {
			try {
				emmStatus = new JLabel();
				emmStatus.setName("emmStatus");
				emmStatus.setFont(new Font("dialog", Font.PLAIN, 12));
				emmStatus.setText("--");
				emmStatus.setBounds(275, 176, 200, 14);
				emmStatus.setForeground(java.awt.Color.black);
				emmStatus.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return emmStatus;
	}

	/**
	 * Header label across the top (x 14 to 529, y 14 to 114) with an icon and a localized title to
	 * the icon's right, 20 pixels apart.
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			try {
				jLabel1 = new JLabel();
				jLabel1.setName("JLabel1");
				jLabel1.setIconTextGap(20);
				jLabel1.setText( resMessageBundle.getString("Dialog_Name21") );
				jLabel1.setForeground(new Color(64,0,128));
				jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				// The image is looked up on the classpath; the font, bounds and alignment setters
				// below run only if this line completes, since any Throwable here jumps straight
				// to handleException.
				jLabel1.setIcon(new ImageIcon(getClass().getResource("/images/PowerVault.gif")));
				jLabel1.setFont(new Font("dialog", Font.BOLD, 14));
				jLabel1.setBounds(14, 14, 515, 100);
				jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel1;
	}

	/**
	 * Hidden caption for the row at y 278, paired with the hidden value from
	 * getoverallSCSIDeviceStatus1.
	 */
	private JLabel getJLabel10() {
		if (jLabel10 == null) {
			try {
				jLabel10 = new JLabel();
				jLabel10.setName("JLabel10");
				jLabel10.setText(resMessageBundle.getString("Label91"));
				jLabel10.setVisible(false);
				jLabel10.setForeground(java.awt.Color.black);
				jLabel10.setFont(new Font("dialog", Font.PLAIN, 12));
				jLabel10.setBounds(50, 278, 197, 14);
				jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel10;
	}

	/**
	 * Caption for the row at y 201, paired with getvendorValue; x 51 plus width 197 puts its right
	 * edge at 248, one pixel right of the captions placed at x 50.
	 */
	private JLabel getJLabel11() {
		if (jLabel11 == null) {
			try {
				jLabel11 = new JLabel();
				jLabel11.setName("JLabel11");
				jLabel11.setFont(new Font("dialog", Font.PLAIN, 12));
				jLabel11.setText(resMessageBundle.getString("Label92"));
				jLabel11.setBounds(51, 201, 197, 14);
				jLabel11.setForeground(java.awt.Color.black);
				jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel11;
	}

	/**
	 * Bold caption for the top status row at y 146, paired with the bold value from
	 * getoverallEnclosureStatus.
	 */
	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			try {
				jLabel2 = new JLabel();
				jLabel2.setName("JLabel2");
				jLabel2.setFont(new Font("dialog", Font.BOLD, 12));
				jLabel2.setText(resMessageBundle.getString("Label88"));
				jLabel2.setBounds(50, 146, 197, 14);
				jLabel2.setForeground(java.awt.Color.black);
				jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel2;
	}

	/**
	 * Caption for the row at y 226, paired with getproductValue.
	 */
	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			try {
				jLabel3 = new JLabel();
				jLabel3.setName("JLabel3");
				jLabel3.setFont(new Font("dialog", Font.PLAIN, 12));
				jLabel3.setText(resMessageBundle.getString("Label93"));
				jLabel3.setBounds(51, 226, 197, 14);
				jLabel3.setForeground(java.awt.Color.black);
				jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel3;
	}

	/**
	 * Caption for the row at y 251, paired with getserialValue.
	 */
	private JLabel getJLabel4() {
		if (jLabel4 == null) {
			try {
				jLabel4 = new JLabel();
				jLabel4.setName("JLabel4");
				jLabel4.setFont(new Font("dialog", Font.PLAIN, 12));
				jLabel4.setText(resMessageBundle.getString("Label28"));
				jLabel4.setBounds(51, 251, 197, 14);
				jLabel4.setForeground(java.awt.Color.black);
				jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel4;
	}

	/**
	 * Hidden caption for the row at y 350, paired with the hidden value from
	 * getoverallPowerSupplyStatus.
	 */
	private JLabel getJLabel5() {
		if (jLabel5 == null) {
			try {
				jLabel5 = new JLabel();
				jLabel5.setName("JLabel5");
				jLabel5.setText(resMessageBundle.getString("Label85"));
				jLabel5.setVisible(false);
				jLabel5.setForeground(java.awt.Color.black);
				jLabel5.setFont(new Font("dialog", Font.PLAIN, 12));
				jLabel5.setBounds(50, 350, 197, 14);
				jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel5;
	}

	/**
	 * Hidden caption for the row at y 303, paired with the hidden value from getoverallFanStatus.
	 */
	private JLabel getJLabel6() {
		if (jLabel6 == null) {
			try {
				jLabel6 = new JLabel();
				jLabel6.setName("JLabel6");
				jLabel6.setText(resMessageBundle.getString("Label86"));
				jLabel6.setVisible(false);
				jLabel6.setForeground(java.awt.Color.black);
				jLabel6.setFont(new Font("dialog", Font.PLAIN, 12));
				jLabel6.setBounds(50, 303, 197, 14);
				jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel6;
	}

	/**
	 * Hidden caption for the row at y 328, paired with getoverallSensorStatus; it starts at x 8
	 * with width 239, so its right edge is 247, the same as the captions at x 50 with width 197,
	 * which keeps right-aligned text flush.
	 */
	private JLabel getJLabel7() {
		if (jLabel7 == null) {
			try {
				jLabel7 = new JLabel();
				jLabel7.setName("JLabel7");
				jLabel7.setText(resMessageBundle.getString("Label87"));
				jLabel7.setVisible(false);
				jLabel7.setForeground(java.awt.Color.black);
				jLabel7.setFont(new Font("dialog", Font.PLAIN, 12));
				jLabel7.setBounds(8, 328, 239, 14);
				jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel7;
	}

	/**
	 * Caption for the row at y 176, paired with getemmStatus.
	 */
	private JLabel getJLabel8() {
		if (jLabel8 == null) {
			try {
				jLabel8 = new JLabel();
				jLabel8.setName("JLabel8");
				jLabel8.setFont(new Font("dialog", Font.PLAIN, 12));
				jLabel8.setText(resMessageBundle.getString("Label89"));
				jLabel8.setBounds(50, 176, 197, 14);
				jLabel8.setForeground(java.awt.Color.black);
				jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel8;
	}

	/**
	 * Hidden caption for the bottom row at y 375, paired with getoverallAlarmStatus.
	 */
	private JLabel getJLabel9() {
		if (jLabel9 == null) {
			try {
				jLabel9 = new JLabel();
				jLabel9.setName("JLabel9");
				jLabel9.setText(resMessageBundle.getString("Label90"));
				jLabel9.setVisible(false);
				jLabel9.setForeground(java.awt.Color.black);
				jLabel9.setFont(new Font("dialog", Font.PLAIN, 12));
				jLabel9.setBounds(50, 375, 197, 14);
				jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabel9;
	}

	/**
	 * Hidden value for the row at y 375; setPanelProperties still updates its text, so making it
	 * visible later shows the latest value.
	 */
	private JLabel getoverallAlarmStatus() {
		if (overallAlarmStatus == null) {
			try {
				overallAlarmStatus = new JLabel();
				overallAlarmStatus.setName("overallAlarmStatus");
				overallAlarmStatus.setText("--");
				overallAlarmStatus.setVisible(false);
				overallAlarmStatus.setForeground(java.awt.Color.black);
				overallAlarmStatus.setFont(new Font("dialog", Font.PLAIN, 12));
				overallAlarmStatus.setBounds(275, 375, 200, 14);
				overallAlarmStatus.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return overallAlarmStatus;
	}

	/**
	 * Bold value for the top status row at y 146, matching the bold caption from getJLabel2.
	 */
	private JLabel getoverallEnclosureStatus() {
		if (overallEnclosureStatus == null) {
			try {
				overallEnclosureStatus = new JLabel();
				overallEnclosureStatus.setName("overallEnclosureStatus");
				overallEnclosureStatus.setFont(new Font("dialog", Font.BOLD, 12));
				overallEnclosureStatus.setText("--");
				overallEnclosureStatus.setBounds(275, 146, 200, 14);
				overallEnclosureStatus.setForeground(java.awt.Color.black);
				overallEnclosureStatus.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return overallEnclosureStatus;
	}

	/**
	 * Hidden value for the row at y 303.
	 */
	private JLabel getoverallFanStatus() {
		if (overallFanStatus == null) {
			try {
				overallFanStatus = new JLabel();
				overallFanStatus.setName("overallFanStatus");
				overallFanStatus.setText("--");
				overallFanStatus.setVisible(false);
				overallFanStatus.setForeground(java.awt.Color.black);
				overallFanStatus.setFont(new Font("dialog", Font.PLAIN, 12));
				overallFanStatus.setBounds(275, 303, 200, 14);
				overallFanStatus.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return overallFanStatus;
	}

	/**
	 * Hidden value for the row at y 350.
	 */
	private JLabel getoverallPowerSupplyStatus() {
		if (overallPowerSupplyStatus == null) {
			try {
				overallPowerSupplyStatus = new JLabel();
				overallPowerSupplyStatus.setName("overallPowerSupplyStatus");
				overallPowerSupplyStatus.setText("--");
				overallPowerSupplyStatus.setVisible(false);
				overallPowerSupplyStatus.setForeground(java.awt.Color.black);
				overallPowerSupplyStatus.setFont(new Font("dialog", Font.PLAIN, 12));
				overallPowerSupplyStatus.setBounds(275, 350, 200, 14);
				overallPowerSupplyStatus.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return overallPowerSupplyStatus;
	}

	/**
	 * Hidden value for the row at y 278.
	 */
	private JLabel getoverallSCSIDeviceStatus1() {
		if (overallSCSIDeviceStatus1 == null) {
			try {
				overallSCSIDeviceStatus1 = new JLabel();
				overallSCSIDeviceStatus1.setName("overallSCSIDeviceStatus1");
				overallSCSIDeviceStatus1.setText("--");
				overallSCSIDeviceStatus1.setVisible(false);
				overallSCSIDeviceStatus1.setForeground(java.awt.Color.black);
				overallSCSIDeviceStatus1.setFont(new Font("dialog", Font.PLAIN, 12));
				overallSCSIDeviceStatus1.setBounds(275, 278, 200, 14);
				overallSCSIDeviceStatus1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return overallSCSIDeviceStatus1;
	}

	/**
	 * Hidden value for the row at y 328.
	 */
	private JLabel getoverallSensorStatus() {
		if (overallSensorStatus == null) {
			try {
				overallSensorStatus = new JLabel();
				overallSensorStatus.setName("overallSensorStatus");
				overallSensorStatus.setText("--");
				overallSensorStatus.setVisible(false);
				overallSensorStatus.setForeground(java.awt.Color.black);
				overallSensorStatus.setFont(new Font("dialog", Font.PLAIN, 12));
				overallSensorStatus.setBounds(275, 328, 200, 14);
				overallSensorStatus.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return overallSensorStatus;
	}

	/**
	 * Value for the row at y 226; the identity values start at x 276, one pixel right of the
	 * status values at x 275.
	 */
	private JLabel getproductValue() {
		if (productValue == null) {
			try {
				productValue = new JLabel();
				productValue.setName("productValue");
				productValue.setFont(new Font("dialog", Font.PLAIN, 12));
				productValue.setText("--");
				productValue.setBounds(276, 226, 200, 14);
				productValue.setForeground(java.awt.Color.black);
				productValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return productValue;
	}

	/**
	 * Value for the row at y 251.
	 */
	private JLabel getserialValue() {
		if (serialValue == null) {
			try {
				serialValue = new JLabel();
				serialValue.setName("serialValue");
				serialValue.setFont(new Font("dialog", Font.PLAIN, 12));
				serialValue.setText("--");
				serialValue.setBounds(276, 251, 200, 14);
				serialValue.setForeground(java.awt.Color.black);
				serialValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return serialValue;
	}

	/**
	 * Value for the row at y 201.
	 */
	private JLabel getvendorValue() {
		if (vendorValue == null) {
			try {
				vendorValue = new JLabel();
				vendorValue.setName("vendorValue");
				vendorValue.setFont(new Font("dialog", Font.PLAIN, 12));
				vendorValue.setText("--");
				vendorValue.setBounds(276, 201, 200, 14);
				vendorValue.setForeground(java.awt.Color.black);
				vendorValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return vendorValue;
	}

	/**
     * This method does not handle any exception(s).
     */
	private void handleException(java.lang.Throwable exception) {
		
	}

	/**
     * This method initializes this
     * 
     */
	private void initialize() {
		// One try covers every add, so a Throwable from any getter or add skips all the labels
		// after it, and the panel keeps only those already added.
		try {
			this.setName("EnclosurePanel");
			this.setFont(new Font("dialog", Font.PLAIN, 12));
			this.setAlignmentY(0.0F);
			// No layout manager, so the setBounds values in the getters are the only placement; a
			// layout manager would reposition the labels and ignore those coordinates.
			this.setLayout(null);
			// 540 by 470 holds every label: the header reaches x 529 and y 114, and the lowest row
			// ends at y 375 + 14 = 389.
			this.setSize(540, 470);
			this.setForeground(java.awt.Color.black);
			// The second argument is passed as a layout constraint, which has no effect without a
			// layout manager; calling the getter twice is harmless because the first call caches
			// the label.
			this.add(getJLabel1(), getJLabel1().getName());
			this.add(getJLabel5(), getJLabel5().getName());
			this.add(getJLabel6(), getJLabel6().getName());
			this.add(getJLabel7(), getJLabel7().getName());
			this.add(getJLabel2(), getJLabel2().getName());
			this.add(getJLabel8(), getJLabel8().getName());
			this.add(getJLabel9(), getJLabel9().getName());
			this.add(getoverallEnclosureStatus(), getoverallEnclosureStatus().getName());
			this.add(getemmStatus(), getemmStatus().getName());
			this.add(getoverallAlarmStatus(), getoverallAlarmStatus().getName());
			this.add(getoverallFanStatus(), getoverallFanStatus().getName());
			this.add(getoverallSensorStatus(), getoverallSensorStatus().getName());
			this.add(getoverallPowerSupplyStatus(), getoverallPowerSupplyStatus().getName());
			this.add(getJLabel10(), getJLabel10().getName());
			this.add(getoverallSCSIDeviceStatus1(), getoverallSCSIDeviceStatus1().getName());
			this.add(getJLabel11(), getJLabel11().getName());
			this.add(getJLabel3(), getJLabel3().getName());
			this.add(getJLabel4(), getJLabel4().getName());
			this.add(getvendorValue(), getvendorValue().getName());
			this.add(getproductValue(), getproductValue().getName());
			this.add(getserialValue(), getserialValue().getName());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}

	/**
	 * This method takes LSIDevice as parameter and updates the GUI
	 */
	public void setPanelProperties(LSIDevice device){
		// Works on the shared labels through the same getters, so it also works before initialize
		// has added them, but the text only appears once they are in the panel.
		String 	info = "";
		// Only an LSIEnclosureCollection updates the panel; any other device, and null (for which
		// instanceof is false), leaves every label with its previous text or "--".
		if(device instanceof LSIEnclosureCollection){
			// The device object is fetched again for each status line; if it is null, the first
			// dereference throws out of this method before any label changes, and a later failure
			// leaves the earlier labels updated and the rest unchanged.
			getoverallEnclosureStatus().setText(((LSIEnclosureCollection)device).getEnclosureSafteDevice().getOverAllEnclosureStatus());
			getemmStatus().setText(((LSIEnclosureCollection)device).getEnclosureSafteDevice().getEmmStatus());
			getoverallAlarmStatus().setText(((LSIEnclosureCollection)device).getEnclosureSafteDevice().getOverAllBuzzerStatus());
			getoverallFanStatus().setText(((LSIEnclosureCollection)device).getEnclosureSafteDevice().getOverAllCoolingFanStatus());
			getoverallSensorStatus().setText(((LSIEnclosureCollection)device).getEnclosureSafteDevice().getOverAllTempSensorStatus());
			getoverallPowerSupplyStatus().setText(((LSIEnclosureCollection)device).getEnclosureSafteDevice().getOverAllPowerSupplyStatus());
			getoverallSCSIDeviceStatus1().setText(((LSIEnclosureCollection)device).getEnclosureSafteDevice().getOverAllSCSIDeviceStatus());
			// Vendor, product and serial come from the collection itself rather than from the
			// object behind the status lines; the manufacturer fills the vendor row and the part
			// number fills the product row.
			getvendorValue().setText(((LSIEnclosureCollection)device).getManufacturer());
			getproductValue().setText(((LSIEnclosureCollection)device).getPartNumber());
			getserialValue().setText(((LSIEnclosureCollection)device).getSerialNumber());
		}
	}
}
