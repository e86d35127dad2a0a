/*
 * Builds a fixed-position Swing panel of caption and value labels for one IS RAID volume and fills
 * the values from an LSIRaidVolume. The constructor runs initialize, which gets each label through
 * its lazy getter and adds it to a null-layout panel, so every position comes from the getter's
 * setBounds call. setPanelProperties later reaches the same cached labels through those getters
 * and rewrites their text and the status icon, so it can be called again for another volume.
 * Captions, status words and units come from the shared MessageBundle resource bundle.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIRaidVolume;

import java.awt.Color;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel shown on the right hand side of the CIMGUI that displays the
 * properties of an IS RAID volume.
 */
public class ISPanel extends JPanel {
	/**
	 * Each label field starts null and is assigned only by its getter, which builds the label on
	 * first use and returns the cached instance after that.
	 */
	private JLabel ivjJLabel1 = null;
	private JLabel ivjJCapacity = null;
	private JLabel ivjJLabel3 = null;
	private JLabel ivjJManufacturer = null;
	private JLabel ivjJRedunStatus = null;
	private JLabel ivjisCapacityValue = null;
	private JLabel ivjisManufacturerValue = null;
	private JLabel ivjisRedunStatValue = null;
	private JLabel ivjisStatusImage = null;
	/**
	 * Separator between a number and its unit text, for example "64" + " " + the Unit4 text.
	 */
	private String Spacer = " ";
	private JLabel ivjJStripeSize = null;
	private JLabel ivjstripeValue = null;

	/**
	 * Loaded once when the class initializes, using the default locale at that moment; every
	 * caption, tooltip, status word and unit in this panel is read from it.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

	public ISPanel() {
		super();
		initialize();
	}

	/**
	 * Return the isCapacityValue property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getisCapacityValue() {
		// Lazy creation: the first call builds and configures the label and later calls return the
		// same instance, which is why initialize can call each getter twice.
		if (ivjisCapacityValue == null) {
			try {
				// The field is assigned before the setters run, so if a later step throws, the
				// catch still returns this partly configured label instead of null.
				ivjisCapacityValue = new JLabel();
				ivjisCapacityValue.setName("isCapacityValue");
				ivjisCapacityValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjisCapacityValue.setText("--");
				// Value column: x 357, width 178, left aligned, paired with right-aligned captions
				// at x 172, width 160; rows are 25 pixels apart (manufacturer 135, capacity 160,
				// stripe 185, redundancy 210).
				ivjisCapacityValue.setBounds(357, 160, 178, 14);
				ivjisCapacityValue.setForeground(Color.black);
				ivjisCapacityValue.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjisCapacityValue;
	}
	/**
	 * Return the isManufacturerValue property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getisManufacturerValue() {
		if (ivjisManufacturerValue == null) {
			try {
				ivjisManufacturerValue = new JLabel();
				ivjisManufacturerValue.setName("isManufacturerValue");
				ivjisManufacturerValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjisManufacturerValue.setText("--");
				ivjisManufacturerValue.setBounds(357, 135, 178, 14);
				ivjisManufacturerValue.setForeground(Color.black);
				ivjisManufacturerValue.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjisManufacturerValue;
	}
	/**
	 * Return the isRedunStatValue property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getisRedunStatValue() {
		if (ivjisRedunStatValue == null) {
			try {
				ivjisRedunStatValue = new JLabel();
				ivjisRedunStatValue.setName("isRedunStatValue");
				ivjisRedunStatValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjisRedunStatValue.setText("--");
				ivjisRedunStatValue.setBounds(357, 210, 178, 14);
				ivjisRedunStatValue.setForeground(Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjisRedunStatValue;
	}
	/**
	 * Return the isStatusImage property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getisStatusImage() {
		if (ivjisStatusImage == null) {
			try {
				ivjisStatusImage = new JLabel();
				ivjisStatusImage.setName("isStatusImage");
				// Starts with the OK icon; setPanelProperties replaces it based on whether the
				// volume is active and on its status.
				ivjisStatusImage.setIcon(new ImageIcon(getClass().getResource("/images/SdevOK.gif")));
				ivjisStatusImage.setToolTipText(resMessageBundle.getString("Label20"));
				ivjisStatusImage.setText("");
				ivjisStatusImage.setBounds(320, 73, 46, 49);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjisStatusImage;
	}
	/**
	 * Return the JCapacity property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJCapacity() {
		if (ivjJCapacity == null) {
			try {
				ivjJCapacity = new JLabel();
				ivjJCapacity.setName("JCapacity");
				ivjJCapacity.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJCapacity.setText(resMessageBundle.getString("Label23"));
				ivjJCapacity.setBounds(172, 160, 160, 14);
				ivjJCapacity.setForeground(Color.black);
				ivjJCapacity.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJCapacity;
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
				ivjJLabel1.setText(resMessageBundle.getString("Dialog_Name24"));
				ivjJLabel1.setMaximumSize(new java.awt.Dimension(370, 16));
				ivjJLabel1.setForeground(new Color(64, 0, 128));
				ivjJLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
				ivjJLabel1.setIcon(new ImageIcon(getClass().getResource("/images/ISVolume.gif")));
				ivjJLabel1.setPreferredSize(new java.awt.Dimension(370, 16));
				ivjJLabel1.setFont(new java.awt.Font("dialog", 1, 14));
				ivjJLabel1.setBounds(5, 20, 700, 44);
				ivjJLabel1.setMinimumSize(new java.awt.Dimension(370, 16));
				ivjJLabel1.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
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
				ivjJLabel3.setIcon(new ImageIcon(getClass().getResource("/images/ISLogo.gif")));
				ivjJLabel3.setText("");
				ivjJLabel3.setBounds(5, 85, 207, 192);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel3;
	}
	/**
	 * Return the JManufacturer property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJManufacturer() {
		if (ivjJManufacturer == null) {
			try {
				ivjJManufacturer = new JLabel();
				ivjJManufacturer.setName("JManufacturer");
				ivjJManufacturer.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJManufacturer.setText(resMessageBundle.getString("Label45"));
				ivjJManufacturer.setBounds(172, 135, 160, 14);
				ivjJManufacturer.setForeground(Color.black);
				ivjJManufacturer.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJManufacturer;
	}
	/**
	 * Return the JRedunStatus property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJRedunStatus() {
		if (ivjJRedunStatus == null) {
			try {
				ivjJRedunStatus = new JLabel();
				ivjJRedunStatus.setName("JRedunStatus");
				ivjJRedunStatus.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJRedunStatus.setText(resMessageBundle.getString("Label107"));
				ivjJRedunStatus.setBounds(172, 210, 160, 14);
				ivjJRedunStatus.setForeground(Color.black);
				ivjJRedunStatus.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJRedunStatus;
	}
	/**
	 * Return the JStripeSize property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJStripeSize() {
		if (ivjJStripeSize == null) {
			try {
				ivjJStripeSize = new JLabel();
				ivjJStripeSize.setName("JStripeSize");
				ivjJStripeSize.setToolTipText("");
				ivjJStripeSize.setText(resMessageBundle.getString("Label108"));
				ivjJStripeSize.setForeground(Color.black);
				ivjJStripeSize.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJStripeSize.setBounds(172, 185, 160, 14);
				ivjJStripeSize.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJStripeSize;
	}
	/**
	 * Return the stripeValue property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getstripeValue() {
		if (ivjstripeValue == null) {
			try {
				ivjstripeValue = new JLabel();
				ivjstripeValue.setName("stripeValue");
				ivjstripeValue.setToolTipText("");
				ivjstripeValue.setText("--");
				ivjstripeValue.setForeground(Color.black);
				ivjstripeValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjstripeValue.setBounds(357, 185, 178, 14);
				ivjstripeValue.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjstripeValue;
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
			setName("ISPanel");
			// With no layout manager, only each child's setBounds decides where it appears; the
			// name passed to add serves only as the constraint object.
			setLayout(null);
			setSize(540, 470);
			setVisible(true);
			// Each getter is called twice here; the second call returns the cached label, so the
			// component and its name come from the same object.
			add(getJLabel1(), getJLabel1().getName());
			add(getisStatusImage(), getisStatusImage().getName());
			add(getJLabel3(), getJLabel3().getName());
			add(getJManufacturer(), getJManufacturer().getName());
			add(getisManufacturerValue(), getisManufacturerValue().getName());
			add(getJCapacity(), getJCapacity().getName());
			add(getisCapacityValue(), getisCapacityValue().getName());
			add(getJRedunStatus(), getJRedunStatus().getName());
			add(getisRedunStatValue(), getisRedunStatValue().getName());
			add(getJStripeSize(), getJStripeSize().getName());
			add(getstripeValue(), getstripeValue().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Sets the property values in the components of this Panel.
	 *
	 * @param raidVol com.jalrifen.cimdata.LSIRaidVolume
	 */
	public void setPanelProperties(LSIRaidVolume raidVol) {
		// Manufacturer is written first, then overwritten below with the fixed vendor text when
		// the volume is inactive.
		getisManufacturerValue().setText(raidVol.getManufacturer());

		// The raw stripe size is halved with integer division before the unit is appended: 128
		// shows as "64" plus Unit4, and 129 also shows 64.
		getstripeValue().setText(new StringBuffer().append(new Long(raidVol.getStripeSize() / 2L).toString()).append(Spacer).append(resMessageBundle.getString("Unit4")).toString());

		String stat = raidVol.getStatus();

		// Only an active volume takes its icon and redundancy text from its status strings; an
		// inactive one always gets the warning icon and the raw status text.
		if (raidVol.isActive()) {
			// Status is matched case-insensitively: "Ok" or "OK" gives the OK icon, "Unknown" the
			// error icon, and any other string the warning icon.
			if (stat.equalsIgnoreCase("Ok")) {
				getisStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevOK.gif")));
			} else if (stat.equalsIgnoreCase("Unknown")) {
				getisStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevErr.gif")));
			} else {
				getisStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevWarn.gif")));
			}
			// Redundancy is mapped case-insensitively to localized text: "Fully Redundant" to
			// Status18, "Redundancy Lost" to Status19, and any other value to Status1.
			if (raidVol.getRedundancyStatus().equalsIgnoreCase("Fully Redundant")) {
				getisRedunStatValue().setText(resMessageBundle.getString("Status18"));
			} else if (raidVol.getRedundancyStatus().equalsIgnoreCase("Redundancy Lost")) {
				getisRedunStatValue().setText(resMessageBundle.getString("Status19"));
			} else {
				getisRedunStatValue().setText(resMessageBundle.getString("Status1"));
			}
		} else {
			getisManufacturerValue().setText("EXAMPLEVENDOR");
			getisStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevWarn.gif")));
			// For an inactive volume the redundancy label shows the unlocalized status string
			// itself.
			getisRedunStatValue().setText(stat);
		}
		// Capacity in whole MiB: bytes = blocks × block size, then integer division by 1,048,576,
		// which drops any remainder under 1 MiB.
		long size = raidVol.getNumberOfBlocks() * raidVol.getBlockSize();
		size = size / (1024 * 1024);

		// Zero blocks, a zero block size or a total under 1 MiB all truncate to 0 and show Status1
		// instead of a number.
		if (size <= 0) {
			getisCapacityValue().setText(resMessageBundle.getString("Status1"));
		} else {
			java.text.NumberFormat nf;
			// The pattern prints at most two decimals and no trailing zeros, so 1.5 prints "1.5"
			// and 2.0 prints "2".
			nf = new java.text.DecimalFormat("###.##");

			// At 1024 MiB or more the value is divided by 1024.0: 4,194,304 blocks × 512 bytes =
			// 2048 MiB, and 2048 / 1024.0 = 2.0 prints "2" plus Unit2.
			if (size >= 1024) {
				String sizeInGB = nf.format(size / 1024.0);
				getisCapacityValue().setText(new StringBuffer().append(sizeInGB).append(Spacer).append(resMessageBundle.getString("Unit2")).toString());
			} else {
				// Below 1024 the whole MiB count prints unchanged: 2,000,000 × 512 = 1,024,000,000
				// bytes, which becomes 976 and prints "976" plus Unit3.
				String sizeInMB = nf.format(size);
				getisCapacityValue().setText(new StringBuffer().append(sizeInMB).append(Spacer).append(resMessageBundle.getString("Unit3")).toString());
			}
		}
	}
}
