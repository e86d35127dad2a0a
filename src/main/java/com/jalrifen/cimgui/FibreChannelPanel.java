/*
 * Shows the details of one fibre channel adapter as a fixed grid of Swing labels on a panel with
 * no layout manager. Each label is built lazily by its own getter, which stores it in a field so
 * that every later call returns the same instance. The constructor calls initialize, which runs
 * all the getters and adds the results. Captions sit right-aligned in a column ending at x 296,
 * and their values start at x 321 on the same row. setPanelProperties then overwrites the
 * placeholder "--" texts with adapter data, choosing a status icon and scaling bit rates to
 * megabits or gigabits.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIFCAdapter;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 *  The Fibre Channel Panel for Adapter detail view
 */
public class FibreChannelPanel extends JPanel {
	/**
	 * Loaded once, when the class is initialized, for the default locale at that moment; most
	 * caption and unit texts below come from it, and getString throws MissingResourceException for
	 * an absent key.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle
			.getBundle("MessageBundle", Locale.getDefault());

	/**
	 * Every label field starts null and is set by the matching getter on its first call; go
	 * through the getters, not the fields, so a label is never built twice.
	 */
	private JLabel ivjJLabel2 = null;
	private JLabel ivjAvailabilityValue = null;
	private JLabel ivjFCAddrValue = null;
	private JLabel ivjFCCurrentSpeedValue = null;
	private JLabel ivjFCManufacturerValue = null;
	private JLabel ivjFCMaxFrameSizeValue = null;
	private JLabel ivjFCModelValue = null;
	private JLabel ivjFCRevisionValue = null;
	private JLabel ivjFCSpeedValue = null;
	private JLabel ivjFCWidthValue = null;
	private JLabel ivjStatusImage = null;
	private JLabel ivjStatusValue = null;
	private JLabel ivjFibreChannelLabel = null;
	private JLabel ivjJLabel11 = null;
	private JLabel ivjJLabel12 = null;
	/**
	 * Placed between a number and its unit text, e.g. "500" + " " + unit.
	 */
	private String Spacer = " ";

	private JLabel ivjJLabel5 = null;
	private JLabel ivjJLabel1 = null;
	private JLabel ivjJLabel10 = null;
	private JLabel ivjJLabel3 = null;
	private JLabel ivjJLabel4 = null;
	private JLabel ivjJLabel6 = null;
	private JLabel ivjJLabel7 = null;
	private JLabel ivjJLabel8 = null;
	private JLabel ivjJLabel9 = null;
	/**
	 * Value label for the PCI slot row; it is 237 pixels wide against 177 for the other value
	 * labels.
	 */
	private JLabel ivjFCPCISlotNumber = null;

	/**
	 *  FCPanel constructor
	 */
	public FibreChannelPanel() {
		// Running super first gives a constructed JPanel before initialize adds children to it.
		super();
		// Builds and adds every label now, so the fields are already set when setPanelProperties
		// calls the getters, unless setup threw.
		initialize();
	}

	/**
	 *  Return the AvailabilityValue property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getAvailabilityValue() {
		// Only the first call builds the label; later calls skip straight to the return.
		if (ivjAvailabilityValue == null) {
			try {
				ivjAvailabilityValue = new javax.swing.JLabel();
				ivjAvailabilityValue.setName("AvailabilityValue");
				// Style 0 is Font.PLAIN; this font, black text and left alignment are shared by
				// all value labels.
				ivjAvailabilityValue.setFont(new java.awt.Font("dialog", 0, 12));
				// Placeholder text until setPanelProperties writes the adapter's availability.
				ivjAvailabilityValue.setText("--");
				// Last value row: y 349 is the first row's y 99 plus ten steps of 25, level with
				// the caption from getJLabel11.
				ivjAvailabilityValue.setBounds(321, 349, 177, 20);
				ivjAvailabilityValue.setForeground(java.awt.Color.black);
				ivjAvailabilityValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				// Any Throwable from the setup goes to handleException, so a label can come back
				// with only the settings applied before the throw.
				handleException(ivjExc);
			}
		}
		return ivjAvailabilityValue;
	}

	/**
	 *  Return the FCAddrValue property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getFCAddrValue() {
		if (ivjFCAddrValue == null) {
			try {
				ivjFCAddrValue = new javax.swing.JLabel();
				ivjFCAddrValue.setName("FCAddrValue");
				ivjFCAddrValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjFCAddrValue.setText("--");
				// Row at y 174, level with the caption from getJLabel4.
				ivjFCAddrValue.setBounds(321, 174, 177, 20);
				ivjFCAddrValue.setForeground(java.awt.Color.black);
				ivjFCAddrValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFCAddrValue;
	}

	/**
	 *  Return the FCCurrentSpeedValue property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getFCCurrentSpeedValue() {
		if (ivjFCCurrentSpeedValue == null) {
			try {
				ivjFCCurrentSpeedValue = new javax.swing.JLabel();
				ivjFCCurrentSpeedValue.setName("FCCurrentSpeedValue");
				ivjFCCurrentSpeedValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjFCCurrentSpeedValue.setText("--");
				// Row at y 249, level with getJLabel7; setPanelProperties fills it from
				// adapter.getSpeed after scaling.
				ivjFCCurrentSpeedValue.setBounds(321, 249, 177, 20);
				ivjFCCurrentSpeedValue.setForeground(java.awt.Color.black);
				ivjFCCurrentSpeedValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFCCurrentSpeedValue;
	}

	/**
	 *  Return the FCManufacturerValue property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getFCManufacturerValue() {
		if (ivjFCManufacturerValue == null) {
			try {
				ivjFCManufacturerValue = new javax.swing.JLabel();
				ivjFCManufacturerValue.setName("FCManufacturerValue");
				ivjFCManufacturerValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjFCManufacturerValue.setText("--");
				// First value row, y 99, level with the caption from getJLabel1.
				ivjFCManufacturerValue.setBounds(321, 99, 177, 20);
				ivjFCManufacturerValue.setForeground(java.awt.Color.black);
				ivjFCManufacturerValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFCManufacturerValue;
	}

	/**
	 *  Return the FCMaxFrameSizeValue property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getFCMaxFrameSizeValue() {
		if (ivjFCMaxFrameSizeValue == null) {
			try {
				ivjFCMaxFrameSizeValue = new javax.swing.JLabel();
				ivjFCMaxFrameSizeValue.setName("FCMaxFrameSizeValue");
				ivjFCMaxFrameSizeValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjFCMaxFrameSizeValue.setText("--");
				// Row at y 324, level with getJLabel10.
				ivjFCMaxFrameSizeValue.setBounds(321, 324, 177, 20);
				ivjFCMaxFrameSizeValue.setForeground(java.awt.Color.black);
				ivjFCMaxFrameSizeValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFCMaxFrameSizeValue;
	}

	/**
	 *  Return the FCModelValue property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getFCModelValue() {
		if (ivjFCModelValue == null) {
			try {
				ivjFCModelValue = new javax.swing.JLabel();
				ivjFCModelValue.setName("FCModelValue");
				ivjFCModelValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjFCModelValue.setText("--");
				// Row at y 124, level with getJLabel2.
				ivjFCModelValue.setBounds(321, 124, 177, 20);
				ivjFCModelValue.setForeground(java.awt.Color.black);
				ivjFCModelValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFCModelValue;
	}

	/**
	 *  Return the FCPCISlotNumber property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getFCPCISlotNumber() {
		if (ivjFCPCISlotNumber == null) {
			try {
				ivjFCPCISlotNumber = new javax.swing.JLabel();
				ivjFCPCISlotNumber.setName("FCPCISlotNumber");
				ivjFCPCISlotNumber.setFont(new java.awt.Font("dialog", 0, 12));
				ivjFCPCISlotNumber.setText("--");
				// Row at y 199, level with the caption from getJLabel5.
				ivjFCPCISlotNumber.setBounds(321, 199, 237, 20);
				ivjFCPCISlotNumber.setForeground(java.awt.Color.black);
				ivjFCPCISlotNumber.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFCPCISlotNumber;
	}

	/**
	 *  Return the FCRevisionValue property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getFCRevisionValue() {
		if (ivjFCRevisionValue == null) {
			try {
				ivjFCRevisionValue = new javax.swing.JLabel();
				ivjFCRevisionValue.setName("FCRevisionValue");
				ivjFCRevisionValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjFCRevisionValue.setText("--");
				// Row at y 149, level with getJLabel3.
				ivjFCRevisionValue.setBounds(321, 149, 177, 20);
				ivjFCRevisionValue.setForeground(java.awt.Color.black);
				ivjFCRevisionValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFCRevisionValue;
	}

	/**
	 *  Return the FCSpeedValue property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getFCSpeedValue() {
		if (ivjFCSpeedValue == null) {
			try {
				ivjFCSpeedValue = new javax.swing.JLabel();
				ivjFCSpeedValue.setName("FCSpeedValue");
				ivjFCSpeedValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjFCSpeedValue.setText("--");
				// Row at y 274, level with getJLabel8; filled from adapter.getMaxSpeed.
				ivjFCSpeedValue.setBounds(321, 274, 177, 20);
				ivjFCSpeedValue.setForeground(java.awt.Color.black);
				ivjFCSpeedValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFCSpeedValue;
	}

	/**
	 *  Return the FCWidthValue property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getFCWidthValue() {
		if (ivjFCWidthValue == null) {
			try {
				ivjFCWidthValue = new javax.swing.JLabel();
				ivjFCWidthValue.setName("FCWidthValue");
				ivjFCWidthValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjFCWidthValue.setText("--");
				// Row at y 299, level with getJLabel9.
				ivjFCWidthValue.setBounds(321, 299, 177, 20);
				ivjFCWidthValue.setForeground(java.awt.Color.black);
				ivjFCWidthValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFCWidthValue;
	}

	/**
	 *  Return the FibreChannelLabel property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getFibreChannelLabel() {
		if (ivjFibreChannelLabel == null) {
			try {
				ivjFibreChannelLabel = new javax.swing.JLabel();
				ivjFibreChannelLabel.setName("FibreChannelLabel");
				// Heading text comes from the bundle key Dialog_Name6; if the lookup throws, this
				// and every later setting in the block, bounds included, stays unapplied.
				ivjFibreChannelLabel.setText(resMessageBundle.getString("Dialog_Name6"));
				ivjFibreChannelLabel.setForeground(new java.awt.Color(64, 0, 128));
				ivjFibreChannelLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				// The icon is loaded from the images folder at the classpath root; with text
				// position RIGHT the heading text is drawn to the right of the icon.
				ivjFibreChannelLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Ghba32.gif")));
				// Style 1 is Font.BOLD, so the heading is bold 14 point against the plain 12 point
				// body labels.
				ivjFibreChannelLabel.setFont(new java.awt.Font("dialog", 1, 14));
				// Top band, y 29 to 60, above the first data row at y 99.
				ivjFibreChannelLabel.setBounds(34, 29, 321, 31);
				ivjFibreChannelLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFibreChannelLabel;
	}

	/**
	 *  Return the JLabel1 property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getJLabel1() {
		if (ivjJLabel1 == null) {
			try {
				ivjJLabel1 = new javax.swing.JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel1.setText(resMessageBundle.getString("Label45"));
				// Captions right-align so their text ends at x 296: here 164 + 132 = 296, as 190 +
				// 106 does for most other captions, leaving a 25 pixel gap before the values at x
				// 321.
				ivjJLabel1.setBounds(164, 99, 132, 20);
				ivjJLabel1.setForeground(java.awt.Color.black);
				ivjJLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}

	/**
	 *  Return the JLabel10 property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getJLabel10() {
		if (ivjJLabel10 == null) {
			try {
				ivjJLabel10 = new javax.swing.JLabel();
				ivjJLabel10.setName("JLabel10");
				ivjJLabel10.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel10.setText(resMessageBundle.getString("Label52"));
				// Key Label52 captions the frame size row at y 324.
				ivjJLabel10.setBounds(190, 324, 106, 20);
				ivjJLabel10.setForeground(java.awt.Color.black);
				ivjJLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel10;
	}

	/**
	 *  Return the JLabel11 property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getJLabel11() {
		if (ivjJLabel11 == null) {
			try {
				ivjJLabel11 = new javax.swing.JLabel();
				ivjJLabel11.setName("JLabel11");
				ivjJLabel11.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel11.setText(resMessageBundle.getString("Label27"));
				// Label27 captions availability, the last row.
				ivjJLabel11.setBounds(190, 349, 106, 20);
				ivjJLabel11.setForeground(java.awt.Color.black);
				ivjJLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel11;
	}

	/**
	 *  Return the JLabel12 property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getJLabel12() {
		if (ivjJLabel12 == null) {
			try {
				ivjJLabel12 = new javax.swing.JLabel();
				ivjJLabel12.setName("JLabel12");
				// Image-only label: empty text and a centred icon in a 180 by 232 box at the left
				// of the panel, covering y 85 to 317.
				ivjJLabel12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/Unlisted.gif")));
				ivjJLabel12.setText("");
				ivjJLabel12.setBounds(23, 85, 180, 232);
				ivjJLabel12.setHorizontalAlignment(SwingConstants.CENTER);
				ivjJLabel12.setHorizontalTextPosition(SwingConstants.CENTER);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel12;
	}

	/**
	 *  Return the JLabel2 property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getJLabel2() {
		if (ivjJLabel2 == null) {
			try {
				ivjJLabel2 = new javax.swing.JLabel();
				ivjJLabel2.setName("JLabel2");
				ivjJLabel2.setFont(new java.awt.Font("dialog", 0, 12));
				// Label46 captions the model row at y 124.
				ivjJLabel2.setText(resMessageBundle.getString("Label46"));
				ivjJLabel2.setBounds(190, 124, 106, 20);
				ivjJLabel2.setForeground(java.awt.Color.black);
				ivjJLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel2;
	}

	/**
	 *  Return the JLabel3 property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getJLabel3() {
		if (ivjJLabel3 == null) {
			try {
				ivjJLabel3 = new javax.swing.JLabel();
				ivjJLabel3.setName("JLabel3");
				ivjJLabel3.setFont(new java.awt.Font("dialog", 0, 12));
				// Label47 captions the revision row at y 149.
				ivjJLabel3.setText(resMessageBundle.getString("Label47"));
				ivjJLabel3.setBounds(190, 149, 106, 20);
				ivjJLabel3.setForeground(java.awt.Color.black);
				ivjJLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel3;
	}

	/**
	 *  Return the JLabel4 property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getJLabel4() {
		if (ivjJLabel4 == null) {
			try {
				ivjJLabel4 = new javax.swing.JLabel();
				ivjJLabel4.setName("JLabel4");
				ivjJLabel4.setFont(new java.awt.Font("dialog", 0, 12));
				// Label48 captions the address row at y 174.
				ivjJLabel4.setText(resMessageBundle.getString("Label48"));
				ivjJLabel4.setBounds(190, 174, 106, 20);
				ivjJLabel4.setForeground(java.awt.Color.black);
				ivjJLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel4;
	}

	/**
	 *  Return the JLabel5 property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getJLabel5() {
		if (ivjJLabel5 == null) {
			try {
				ivjJLabel5 = new javax.swing.JLabel();
				ivjJLabel5.setName("JLabel5");
				ivjJLabel5.setFont(new java.awt.Font("dialog", 0, 12));
				// Unlike the other captions, this text is a literal rather than a bundle lookup,
				// so it does not change with the locale.
				ivjJLabel5.setText("PCI Slot Number:");
				// 156 + 140 = 296, so this wider caption still ends on the shared right edge.
				ivjJLabel5.setBounds(156, 199, 140, 20);
				ivjJLabel5.setForeground(java.awt.Color.black);
				ivjJLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel5;
	}

	/**
	 *  Return the JLabel6 property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getJLabel6() {
		if (ivjJLabel6 == null) {
			try {
				ivjJLabel6 = new javax.swing.JLabel();
				ivjJLabel6.setName("JLabel6");
				ivjJLabel6.setFont(new java.awt.Font("dialog", 0, 12));
				// Label53 captions the status row at y 224.
				ivjJLabel6.setText(resMessageBundle.getString("Label53"));
				ivjJLabel6.setBounds(190, 224, 106, 20);
				ivjJLabel6.setForeground(java.awt.Color.black);
				ivjJLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel6;
	}

	/**
	 *  Return the JLabel7 property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getJLabel7() {
		if (ivjJLabel7 == null) {
			try {
				ivjJLabel7 = new javax.swing.JLabel();
				ivjJLabel7.setName("JLabel7");
				ivjJLabel7.setFont(new java.awt.Font("dialog", 0, 12));
				// Label51 captions the current speed row at y 249.
				ivjJLabel7.setText(resMessageBundle.getString("Label51"));
				ivjJLabel7.setBounds(190, 249, 106, 20);
				ivjJLabel7.setForeground(java.awt.Color.black);
				ivjJLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel7;
	}

	/**
	 *  Return the JLabel8 property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getJLabel8() {
		if (ivjJLabel8 == null) {
			try {
				ivjJLabel8 = new javax.swing.JLabel();
				ivjJLabel8.setName("JLabel8");
				ivjJLabel8.setFont(new java.awt.Font("dialog", 0, 12));
				// Label49 captions the maximum speed row at y 274.
				ivjJLabel8.setText(resMessageBundle.getString("Label49"));
				ivjJLabel8.setBounds(190, 274, 106, 20);
				ivjJLabel8.setForeground(java.awt.Color.black);
				ivjJLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel8;
	}

	/**
	 *  Return the JLabel9 property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getJLabel9() {
		if (ivjJLabel9 == null) {
			try {
				ivjJLabel9 = new javax.swing.JLabel();
				ivjJLabel9.setName("JLabel9");
				ivjJLabel9.setFont(new java.awt.Font("dialog", 0, 12));
				// Label50 captions the width row at y 299.
				ivjJLabel9.setText(resMessageBundle.getString("Label50"));
				ivjJLabel9.setBounds(190, 299, 106, 20);
				ivjJLabel9.setForeground(java.awt.Color.black);
				ivjJLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel9;
	}

	/**
	 *  Return the StatusImage property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getStatusImage() {
		if (ivjStatusImage == null) {
			try {
				ivjStatusImage = new javax.swing.JLabel();
				ivjStatusImage.setName("StatusImage");
				// The tooltip is the label's only text; it shows just an icon.
				ivjStatusImage.setToolTipText(resMessageBundle.getString("Tool_Tip12"));
				ivjStatusImage.setText("");
				ivjStatusImage.setHorizontalTextPosition(SwingConstants.CENTER);
				// Starts with the OK icon, so until setPanelProperties runs the panel shows the OK
				// image whatever the adapter's state.
				ivjStatusImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/SdevOK.gif")));
				// Sits at x 350 beside the heading, inside its band.
				ivjStatusImage.setBounds(350, 33, 39, 21);
				ivjStatusImage.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStatusImage;
	}

	/**
	 *  Return the StatusValue property value.
	 *
	 *@return    JLabel
	 */
	private JLabel getStatusValue() {
		if (ivjStatusValue == null) {
			try {
				ivjStatusValue = new javax.swing.JLabel();
				ivjStatusValue.setName("StatusValue");
				ivjStatusValue.setFont(new java.awt.Font("dialog", 0, 12));
				// Row at y 224, level with getJLabel6; shows adapter.getStatus text, which
				// setPanelProperties also uses to pick the icon in getStatusImage.
				ivjStatusValue.setText("--");
				ivjStatusValue.setBounds(321, 224, 177, 20);
				ivjStatusValue.setForeground(java.awt.Color.black);
				ivjStatusValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStatusValue;
	}

	/**
	 *  Called when building a component fails; the error is ignored.
	 *
	 *@param  exception the error that occurred
	 */
	private void handleException(Throwable exception) {
	}

	/**
	 *  Sets up the panel layout and adds its labels.
	 */
	private void initialize() {
		try {
			setName("FCPanel");
			// With no layout manager, each child's setBounds decides its place and size, and the
			// name passed as the add constraint has no layout effect.
			setLayout(null);
			setSize(540, 470);
			// Each getter is called twice per line; the second call returns the cached label,
			// which is why the null check in every getter matters. Add order sets each child's
			// index, and where bounds overlap Swing paints the lower index on top.
			add(getFibreChannelLabel(), getFibreChannelLabel().getName());
			add(getJLabel12(), getJLabel12().getName());
			add(getStatusImage(), getStatusImage().getName());
			add(getJLabel1(), getJLabel1().getName());
			add(getJLabel2(), getJLabel2().getName());
			add(getJLabel3(), getJLabel3().getName());
			add(getJLabel4(), getJLabel4().getName());
			add(getJLabel8(), getJLabel8().getName());
			add(getJLabel9(), getJLabel9().getName());
			add(getFCManufacturerValue(), getFCManufacturerValue().getName());
			add(getFCModelValue(), getFCModelValue().getName());
			add(getFCRevisionValue(), getFCRevisionValue().getName());
			add(getFCAddrValue(), getFCAddrValue().getName());
			add(getFCSpeedValue(), getFCSpeedValue().getName());
			add(getFCWidthValue(), getFCWidthValue().getName());
			add(getJLabel7(), getJLabel7().getName());
			add(getFCCurrentSpeedValue(), getFCCurrentSpeedValue().getName());
			add(getJLabel10(), getJLabel10().getName());
			add(getFCMaxFrameSizeValue(), getFCMaxFrameSizeValue().getName());
			add(getJLabel6(), getJLabel6().getName());
			add(getStatusValue(), getStatusValue().getName());
			add(getJLabel11(), getJLabel11().getName());
			add(getAvailabilityValue(), getAvailabilityValue().getName());
			add(getJLabel5(), getJLabel5().getName());
			add(getFCPCISlotNumber(), getFCPCISlotNumber().getName());
		} catch (Throwable ivjExc) {
			// A failure stops the adds at that point, so the panel keeps only the labels added
			// before it.
			handleException(ivjExc);
		}
	}

	/**
	 *  Populates the panel with information from the LSIFCAdapter
	 *  adapter object.
	 *
	 *@param  adapter The LSIFCAdapter to populate this panel from.
	 */
	public void setPanelProperties(LSIFCAdapter adapter) {
		// Address and width get fixed text here, not values read from the adapter.
		getFCAddrValue().setText("15");
		getFCWidthValue().setText(resMessageBundle.getString("Status8"));
		// Manufacturer and revision come through the adapter's firmware object rather than from
		// the adapter itself.
		getFCManufacturerValue().setText(adapter.getFirmware().getManufacturer());
		getFCRevisionValue().setText(adapter.getFirmware().getVersion());
		// These values are passed through as text without conversion, unlike the speeds below.
		getStatusValue().setText(adapter.getStatus());
		getFCModelValue().setText(adapter.getPartNumber());
		getFCPCISlotNumber().setText(adapter.getPCISlotNumber());
		// Status is matched ignoring case: "ok" or "OK" gives SdevOK, "error" gives SdevErr, and
		// any other text, such as "Degraded", gives SdevWarn.
		if (adapter.getStatus().equalsIgnoreCase("OK"))
			getStatusImage().setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/SdevOK.gif")));
		else if (adapter.getStatus().equalsIgnoreCase("Error"))
			getStatusImage().setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/SdevErr.gif")));
		else
			getStatusImage().setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/SdevWarn.gif")));
		getAvailabilityValue().setText(adapter.getAvailability());
		long _FCMaxSpeed = adapter.getMaxSpeed();
		// Long division truncates to whole megabits: 2125000000 becomes 2125, and 999999 becomes
		// 0.
		_FCMaxSpeed = _FCMaxSpeed / 1000000;
		// Zero or negative after scaling, e.g. any raw value below 1000000, shows the Status1 text
		// instead of a rate.
		if (_FCMaxSpeed <= 0) {
			getFCSpeedValue().setText(resMessageBundle.getString("Status1"));
		} else if (_FCMaxSpeed >= 1000) {
			// Dividing by 1000.0 keeps the fraction: 2125 gives "2.125" and 2000 gives "2.0",
			// followed by Spacer and the GBits/Second text.
			getFCSpeedValue().setText((String.valueOf(_FCMaxSpeed / 1000.0) + Spacer
					+ resMessageBundle.getString("GBits/Second")));
		} else {
			// Below 1000 the whole megabit count is shown, e.g. 400000000 gives "400" followed by
			// the MBits/Second text.
			getFCSpeedValue().setText((String.valueOf(_FCMaxSpeed) + Spacer +
					resMessageBundle.getString("MBits/Second")));
		}
		// 999999999 marks an unknown current speed
		if (adapter.getSpeed() == 999999999) {
			// The sentinel is tested before scaling, since 999999999 / 1000000 would otherwise
			// give 999 and display as a megabit rate.
			getFCCurrentSpeedValue().setText(resMessageBundle.getString("Status6"));
		} else {
			long _FCSpeed = adapter.getSpeed();
			// From here the current speed follows the same scaling and thresholds as the maximum
			// speed above, e.g. 1062500000 becomes 1062 and is shown as "1.062" with the gigabit
			// text.
			_FCSpeed = _FCSpeed / 1000000;
			if (_FCSpeed <= 0) {
				getFCCurrentSpeedValue().setText(resMessageBundle.getString("Status1"));
			} else if (_FCSpeed >= 1000) {
				getFCCurrentSpeedValue().setText((String.valueOf(_FCSpeed / 1000.0) + Spacer +
						resMessageBundle.getString("GBits/Second")));
			} else {
				getFCCurrentSpeedValue().setText((String.valueOf(_FCSpeed) + Spacer +
						resMessageBundle.getString("MBits/Second")));
			}
		}

		// Concatenating with "" turns the frame size into text whatever its numeric type; with
		// 2048 the label reads "2048" plus Spacer plus the Unit1 text.
		getFCMaxFrameSizeValue().setText(("" + adapter.getMaxFrameSize()) + Spacer + resMessageBundle
				.getString("Unit1"));
	}
}
