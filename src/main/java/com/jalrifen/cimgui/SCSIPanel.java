/*
 * Shows the details of one storage controller in a Swing panel built from labels at fixed
 * positions. The constructor runs initialize, which turns off the layout manager and adds every
 * label. Each label comes from a lazy getter that builds and configures it on the first call and
 * returns the cached instance after that. The value labels show "--" and a default status icon
 * until setPanelProperties copies fields from an LSISCSIAdapter into them, picks the status icon
 * from the status text and formats the transfer rate. Caption texts come from the shared
 * MessageBundle resource bundle.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSISCSIAdapter;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Captions are right-aligned in a column whose right edge is x 348 (347 for the last row). Values
 * are left-aligned from x 360 or 362, one row every 25 pixels from y 100 to y 300. A new row must
 * keep its y value and both column edges in step with its neighbours.
 */
public  class SCSIPanel extends javax.swing.JPanel {
        /**
         * Loaded once, when the class is initialized, for the default locale at that moment, and
         * never reloaded after that. If the bundle cannot be found, getBundle throws and the class
         * cannot be initialized, so no panel can be created.
         */
        private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
        private JLabel csSCSIAddrValue = null;
        private JLabel csSCSIManufacturerValue = null;
        private JLabel csSCSIModelValue = null;
        private JLabel csSCSIRevisionValue = null;
        private JLabel csSCSISpeedValue = null;
        private JLabel csSCSIWidthValue = null;
        private JLabel JLabel151 = null;
        private JLabel StorageControllerLabel = null;
        private JLabel csStatusValue = null;
        private JLabel csAvailabilityValue = null;
        private JLabel csStatusImage = null;
        /**
         * Placed between the number and its unit text in the speed label, for example "320" + " "
         * + unit.
         */
        private String Spacer =" ";
        private JLabel JLabel1 = null;
        private JLabel JLabel2 = null;
        private JLabel JLabel3 = null;
        private JLabel JLabel4 = null;
        private JLabel JLabel5 = null;
        private JLabel JLabel6 = null;
        private JLabel csPCISlotNumber = null;
        private JLabel JLabel7 = null;
        private JLabel JLabel8 = null;
        private JLabel JLabel9 = null;

        /**
         * Builds the whole label tree at once, so every getter has already returned a configured
         * label by the time setPanelProperties runs.
         */
        public SCSIPanel() {
	        super();
	        initialize();
        }

/**
 * This method initializes csAvailabilityValue
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getcsAvailabilityValue() {
            // The first call builds the label and later calls return the same instance, which is
            // how initialize and setPanelProperties reach one shared label. The null check guards
            // the whole block, so a label whose set-up stopped partway is not rebuilt on a later
            // call.
            if (csAvailabilityValue == null) {
                try {
                    csAvailabilityValue = new JLabel();
                    csAvailabilityValue.setName("csAvailabilityValue");
                    csAvailabilityValue.setFont(new java.awt.Font("dialog", 0, 12));
                    // Placeholder until setPanelProperties replaces it with the adapter's
                    // availability text.
                    csAvailabilityValue.setText("--");
                    // Last value row at y 300, beside the caption from getJLabel9. Its x of 362
                    // matches the status, speed and width values, two pixels right of the rows
                    // above.
                    csAvailabilityValue.setBounds(362, 300, 250, 20);
                    csAvailabilityValue.setForeground(java.awt.Color.black);
                    // 2 is SwingConstants.LEFT, so the value starts at the left edge of its
                    // 250-pixel box, next to the right-aligned caption.
                    csAvailabilityValue.setHorizontalAlignment(2);
                }
                catch (java.lang.Throwable e) {
                    // Any Throwable raised while configuring goes to handleException, and the
                    // getter still returns the field, which may then have only some of its
                    // properties set.
                    handleException(e);
                }
            }
            return csAvailabilityValue;
        }
/**
 * This method initializes csPCISlotNumber
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getcsPCISlotNumber() {
            // PCI slot value at y 200, beside the literal caption built in getJLabel5;
            // setPanelProperties fills it from getPCISlotNumber.
            if (csPCISlotNumber == null) {
                try {
                    csPCISlotNumber = new JLabel();
                    csPCISlotNumber.setName("csPCISlotNumber");
                    csPCISlotNumber.setFont(new java.awt.Font("dialog", 0, 12));
                    csPCISlotNumber.setText("--");
                    csPCISlotNumber.setBounds(360, 200, 250, 20);
                    csPCISlotNumber.setForeground(java.awt.Color.black);
                    csPCISlotNumber.setHorizontalAlignment(2);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return csPCISlotNumber;
        }
/**
 * This method initializes csSCSIAddrValue
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getcsSCSIAddrValue() {
            // Address row at y 175, beside the Label48 caption from getJLabel4; setPanelProperties
            // writes the adapter's SCSI id here as text.
            if (csSCSIAddrValue == null) {
                try {
                    csSCSIAddrValue = new JLabel();
                    csSCSIAddrValue.setName("csSCSIAddrValue");
                    csSCSIAddrValue.setFont(new java.awt.Font("dialog", 0, 12));
                    csSCSIAddrValue.setText("--");
                    csSCSIAddrValue.setBounds(360, 175, 250, 20);
                    csSCSIAddrValue.setForeground(java.awt.Color.black);
                    csSCSIAddrValue.setHorizontalAlignment(2);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return csSCSIAddrValue;
        }
/**
 * This method initializes csSCSIManufacturerValue
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getcsSCSIManufacturerValue() {
            // Top value row at y 100, beside the Label45 caption; it receives the manufacturer
            // from the adapter's firmware object.
            if (csSCSIManufacturerValue == null) {
                try {
                    csSCSIManufacturerValue = new JLabel();
                    csSCSIManufacturerValue.setName("csSCSIManufacturerValue");
                    csSCSIManufacturerValue.setFont(new java.awt.Font("dialog", 0, 12));
                    csSCSIManufacturerValue.setText("--");
                    csSCSIManufacturerValue.setBounds(360, 100, 250, 20);
                    csSCSIManufacturerValue.setForeground(java.awt.Color.black);
                    csSCSIManufacturerValue.setHorizontalAlignment(2);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return csSCSIManufacturerValue;
        }
/**
 * This method initializes csSCSIModelValue
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getcsSCSIModelValue() {
            // Row at y 125, beside the Label46 caption; setPanelProperties fills it from the
            // adapter's part number.
            if (csSCSIModelValue == null) {
                try {
                    csSCSIModelValue = new JLabel();
                    csSCSIModelValue.setName("csSCSIModelValue");
                    csSCSIModelValue.setFont(new java.awt.Font("dialog", 0, 12));
                    csSCSIModelValue.setText("--");
                    csSCSIModelValue.setBounds(360, 125, 250, 20);
                    csSCSIModelValue.setForeground(java.awt.Color.black);
                    csSCSIModelValue.setHorizontalAlignment(2);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return csSCSIModelValue;
        }
/**
 * This method initializes csSCSIRevisionValue
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getcsSCSIRevisionValue() {
            // Row at y 150, beside the Label47 caption; it receives the firmware version.
            if (csSCSIRevisionValue == null) {
                try {
                    csSCSIRevisionValue = new JLabel();
                    csSCSIRevisionValue.setName("csSCSIRevisionValue");
                    csSCSIRevisionValue.setFont(new java.awt.Font("dialog", 0, 12));
                    csSCSIRevisionValue.setText("--");
                    csSCSIRevisionValue.setBounds(360, 150, 250, 20);
                    csSCSIRevisionValue.setForeground(java.awt.Color.black);
                    csSCSIRevisionValue.setHorizontalAlignment(2);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return csSCSIRevisionValue;
        }
/**
 * This method initializes csSCSISpeedValue
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getcsSCSISpeedValue() {
            // Row at y 250, beside the Label49 caption; its text is the transfer rate as formatted
            // at the end of setPanelProperties.
            if (csSCSISpeedValue == null) {
                try {
                    csSCSISpeedValue = new JLabel();
                    csSCSISpeedValue.setName("csSCSISpeedValue");
                    csSCSISpeedValue.setFont(new java.awt.Font("dialog", 0, 12));
                    csSCSISpeedValue.setText("--");
                    csSCSISpeedValue.setBounds(362, 250, 250, 20);
                    csSCSISpeedValue.setForeground(java.awt.Color.black);
                    csSCSISpeedValue.setHorizontalAlignment(2);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return csSCSISpeedValue;
        }
/**
 * This method initializes csSCSIWidthValue
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getcsSCSIWidthValue() {
            // Row at y 275, beside the Label76 caption; it receives the maximum data width as a
            // decimal string.
            if (csSCSIWidthValue == null) {
                try {
                    csSCSIWidthValue = new JLabel();
                    csSCSIWidthValue.setName("csSCSIWidthValue");
                    csSCSIWidthValue.setFont(new java.awt.Font("dialog", 0, 12));
                    csSCSIWidthValue.setText("--");
                    csSCSIWidthValue.setBounds(362, 275, 250, 20);
                    csSCSIWidthValue.setForeground(java.awt.Color.black);
                    csSCSIWidthValue.setHorizontalAlignment(2);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return csSCSIWidthValue;
        }
/**
 * This method initializes csStatusImage
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getcsStatusImage() {
            if (csStatusImage == null) {
                try {
                    csStatusImage = new JLabel();
                    csStatusImage.setName("csStatusImage");
                    // getString throws if the key is missing. The catch below then leaves this
                    // label with no icon and zero bounds, so it is added to the panel but takes no
                    // space.
                    csStatusImage.setToolTipText(resMessageBundle.getString("Tool_Tip12"));
                    csStatusImage.setText("");
                    csStatusImage.setHorizontalTextPosition(0);
                    // Starts with the OK icon, which setPanelProperties replaces according to the
                    // status. getResource returns null when the image is not on the classpath.
                    csStatusImage.setIcon(new
                        ImageIcon(getClass().getResource("/images/SdevOK.gif")));
                    // Small box to the right of the heading row. 0 is SwingConstants.CENTER, so
                    // the icon is centred in it.
                    csStatusImage.setBounds(356, 34, 39, 21);
                    csStatusImage.setHorizontalAlignment(0);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return csStatusImage;
        }
/**
 * This method initializes csStatusValue
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getcsStatusValue() {
            // Row at y 225, beside the Label53 caption; it shows the status string exactly as the
            // adapter returns it, while the icon reflects the same string.
            if (csStatusValue == null) {
                try {
                    csStatusValue = new JLabel();
                    csStatusValue.setName("csStatusValue");
                    csStatusValue.setFont(new java.awt.Font("dialog", 0, 12));
                    csStatusValue.setText("--");
                    csStatusValue.setBounds(362, 225, 250, 20);
                    csStatusValue.setForeground(java.awt.Color.black);
                    csStatusValue.setHorizontalAlignment(2);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return csStatusValue;
        }
/**
 * This method initializes JLabel1
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getJLabel1() {
            // Caption for the manufacturer row. Each caption from getJLabel1 to getJLabel9 pairs
            // with the value label that has the same y.
            if (JLabel1 == null) {
                try {
                    JLabel1 = new JLabel();
                    JLabel1.setName("JLabel1");
                    JLabel1.setFont(new java.awt.Font("dialog", 0, 12));
                    JLabel1.setText(resMessageBundle.getString("Label45"));
                    JLabel1.setBounds(220, 100, 128, 20);
                    JLabel1.setForeground(java.awt.Color.black);
                    // 4 is SwingConstants.RIGHT, so the caption text ends at the value column.
                    JLabel1.setHorizontalAlignment(4);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return JLabel1;
        }
/**
 * This method initializes JLabel151
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getJLabel151() {
            // Icon-only label that serves as a picture beside the rows.
            if (JLabel151 == null) {
                try {
                    JLabel151 = new JLabel();
                    JLabel151.setName("JLabel151");
                    JLabel151.setIcon(new
                        ImageIcon(getClass().getResource("/images/Unlisted.gif")));
                    JLabel151.setText("");
                    // Covers x 5 to 185 and y 91 to 323, which spans the height of all nine
                    // caption rows.
                    JLabel151.setBounds(5, 91, 180, 232);
                    JLabel151.setHorizontalAlignment(0);
                    JLabel151.setHorizontalTextPosition(0);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return JLabel151;
        }
/**
 * This method initializes JLabel2
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getJLabel2() {
            if (JLabel2 == null) {
                try {
                    JLabel2 = new JLabel();
                    JLabel2.setName("JLabel2");
                    JLabel2.setFont(new java.awt.Font("dialog", 0, 12));
                    JLabel2.setText(resMessageBundle.getString("Label46"));
                    JLabel2.setBounds(220, 125, 128, 20);
                    JLabel2.setForeground(java.awt.Color.black);
                    JLabel2.setHorizontalAlignment(4);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return JLabel2;
        }
/**
 * This method initializes JLabel3
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getJLabel3() {
            if (JLabel3 == null) {
                try {
                    JLabel3 = new JLabel();
                    JLabel3.setName("JLabel3");
                    JLabel3.setFont(new java.awt.Font("dialog", 0, 12));
                    JLabel3.setText(resMessageBundle.getString("Label47"));
                    JLabel3.setBounds(220, 150, 128, 20);
                    JLabel3.setForeground(java.awt.Color.black);
                    JLabel3.setHorizontalAlignment(4);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return JLabel3;
        }
/**
 * This method initializes JLabel4
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getJLabel4() {
            if (JLabel4 == null) {
                try {
                    JLabel4 = new JLabel();
                    JLabel4.setName("JLabel4");
                    JLabel4.setFont(new java.awt.Font("dialog", 0, 12));
                    JLabel4.setText(resMessageBundle.getString("Label48"));
                    JLabel4.setBounds(220, 175, 128, 20);
                    JLabel4.setForeground(java.awt.Color.black);
                    JLabel4.setHorizontalAlignment(4);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return JLabel4;
        }
/**
 * This method initializes JLabel5
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getJLabel5() {
            if (JLabel5 == null) {
                try {
                    JLabel5 = new JLabel();
                    JLabel5.setName("JLabel5");
                    JLabel5.setFont(new java.awt.Font("dialog", 0, 12));
                    // A literal instead of a bundle lookup, so this caption reads the same in
                    // every locale.
                    JLabel5.setText("PCI Slot Number:");
                    // Starts further left with a wider box, so its right edge still lands at 348
                    // like the 220 + 128 captions; getJLabel7 and getJLabel8 use the same trick
                    // with 184 + 164 and 179 + 169.
                    JLabel5.setBounds(195, 200, 153, 20);
                    JLabel5.setForeground(java.awt.Color.black);
                    JLabel5.setHorizontalAlignment(4);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return JLabel5;
        }
/**
 * This method initializes JLabel6
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getJLabel6() {
            if (JLabel6 == null) {
                try {
                    JLabel6 = new JLabel();
                    JLabel6.setName("JLabel6");
                    JLabel6.setFont(new java.awt.Font("dialog", 0, 12));
                    JLabel6.setText(resMessageBundle.getString("Label53"));
                    JLabel6.setBounds(220, 225, 128, 20);
                    JLabel6.setForeground(java.awt.Color.black);
                    JLabel6.setHorizontalAlignment(4);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return JLabel6;
        }
/**
 * This method initializes JLabel7
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getJLabel7() {
            if (JLabel7 == null) {
                try {
                    JLabel7 = new JLabel();
                    JLabel7.setName("JLabel7");
                    JLabel7.setFont(new java.awt.Font("dialog", 0, 12));
                    JLabel7.setText(resMessageBundle.getString("Label49"));
                    JLabel7.setBounds(184, 250, 164, 20);
                    JLabel7.setForeground(java.awt.Color.black);
                    JLabel7.setHorizontalAlignment(4);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return JLabel7;
        }
/**
 * This method initializes JLabel8
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getJLabel8() {
            if (JLabel8 == null) {
                try {
                    JLabel8 = new JLabel();
                    JLabel8.setName("JLabel8");
                    JLabel8.setFont(new java.awt.Font("dialog", 0, 12));
                    JLabel8.setText(resMessageBundle.getString("Label76"));
                    JLabel8.setBounds(179, 275, 169, 20);
                    JLabel8.setForeground(java.awt.Color.black);
                    JLabel8.setHorizontalAlignment(4);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return JLabel8;
        }
/**
 * This method initializes JLabel9
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getJLabel9() {
            if (JLabel9 == null) {
                try {
                    JLabel9 = new JLabel();
                    JLabel9.setName("JLabel9");
                    JLabel9.setFont(new java.awt.Font("dialog", 0, 12));
                    JLabel9.setText(resMessageBundle.getString("Label27"));
                    // 220 + 127 ends at 347, one pixel short of the other captions.
                    JLabel9.setBounds(220, 300, 127, 20);
                    JLabel9.setForeground(java.awt.Color.black);
                    JLabel9.setHorizontalAlignment(4);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return JLabel9;
        }
/**
 * This method initializes StorageControllerLabel
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getStorageControllerLabel() {
            if (StorageControllerLabel == null) {
                try {
                    StorageControllerLabel = new JLabel();
                    StorageControllerLabel.setName("StorageControllerLabel");
                    // Heading text from the Dialog_Name10 key, drawn in dark purple (RGB 64, 0,
                    // 128).
                    StorageControllerLabel.setText(resMessageBundle.getString("Dialog_Name10"));
                    StorageControllerLabel.setForeground(new java.awt.Color(64, 0, 128));
                    // 4 is SwingConstants.RIGHT, so the text sits to the right of the controller
                    // icon.
                    StorageControllerLabel.setHorizontalTextPosition(4);
                    StorageControllerLabel.setIcon(new
                        ImageIcon(getClass().getResource("/images/Ghba32.gif")));
                    // Style 1 is Font.BOLD at 14 points, larger than the plain 12-point rows,
                    // which use style 0.
                    StorageControllerLabel.setFont(new java.awt.Font("dialog", 1, 14));
                    StorageControllerLabel.setBounds(40, 30, 280, 31);
                    StorageControllerLabel.setHorizontalAlignment(2);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return StorageControllerLabel;
        }

        /**
         * Receives every Throwable caught in this class. Its body is empty, so the caller carries
         * on with whatever it had built.
         */
        private void handleException(java.lang.Throwable exception) {
        } 

        private void initialize() {
	        try {
	                setName("IntroSCSIPanel");
	                // With no layout manager, positions come only from each label's setBounds.
	                // This must happen before the adds; otherwise the JPanel's default FlowLayout
	                // would rearrange the labels.
	                setLayout(null);
	                // Sets the panel size directly, because a null layout gives the container no
	                // preferred size derived from its children.
	                setSize(540, 470);
	                // Each getter is called twice: the first call creates the label and the second
	                // returns the same one for its name. With a null layout the name constraint
	                // does not affect placement. Earlier-added components paint above later ones
	                // where their bounds overlap.
	                add(getStorageControllerLabel(), getStorageControllerLabel().getName());
	                add(getJLabel151(), getJLabel151().getName());
	                add(getcsStatusImage(), getcsStatusImage().getName());
	                add(getJLabel1(), getJLabel1().getName());
	                add(getJLabel2(), getJLabel2().getName());
	                add(getJLabel3(), getJLabel3().getName());
	                add(getJLabel4(), getJLabel4().getName());
                        add(getJLabel7(),getJLabel7().getName());
                        add(getJLabel8(),getJLabel8().getName());
	                add(getcsSCSIManufacturerValue(), getcsSCSIManufacturerValue().getName());
	                add(getcsSCSIModelValue(), getcsSCSIModelValue().getName());
	                add(getcsSCSIRevisionValue(), getcsSCSIRevisionValue().getName());
	                add(getcsSCSIAddrValue(), getcsSCSIAddrValue().getName());
	                add(getcsSCSISpeedValue(), getcsSCSISpeedValue().getName());
	                add(getcsSCSIWidthValue(), getcsSCSIWidthValue().getName());
	                add(getJLabel6(), getJLabel6().getName());
	                add(getcsStatusValue(), getcsStatusValue().getName());
                        add(getJLabel9(),getJLabel9().getName());
                        add(getcsAvailabilityValue(),getcsAvailabilityValue().getName());
                       add(getJLabel5(),getJLabel5().getName());
                     add(getcsPCISlotNumber(),getcsPCISlotNumber().getName());
	        }
	        catch (java.lang.Throwable e) {
	                // The getters catch their own failures, so this catch only sees errors from
	                // add itself. Any labels after the failing one are then not added.
	                handleException(e);
	        }
        }
        
        /**
         * Copies adapter fields into the value labels and refreshes the icon and the speed text.
         * Both the adapter and its getFirmware result must be non-null, and getStatus must not
         * return null, because equalsIgnoreCase is called on it.
         */
        public void setPanelProperties( LSISCSIAdapter adapter){
            // The maximum data width becomes plain decimal text, for example 16 becomes "16".
            this.getcsSCSIWidthValue().setText(String.valueOf(adapter.getMaxDataWidth()));
            // getFirmware is called once for the manufacturer and again for the version; each call
            // must return non-null.
            this.getcsSCSIManufacturerValue().setText(adapter.getFirmware().getManufacturer());
            this.getcsSCSIRevisionValue().setText(adapter.getFirmware().getVersion());
            this.getcsStatusValue().setText(adapter.getStatus());
            this.getcsSCSIModelValue().setText(adapter.getPartNumber());
            this.getcsPCISlotNumber().setText(adapter.getPCISlotNumber());
            // Appending empty strings around the id only converts it to text, for example an id of
            // 7 becomes "7".
            this.getcsSCSIAddrValue().setText((new StringBuffer().append("").append(adapter.getSCSIId()).
                append("")).toString());
            // The match ignores case: "OK" or "ok" gives SdevOK.gif, "error" gives SdevErr.gif,
            // and any other text, including an empty string, gives SdevWarn.gif. getStatus is read
            // again here, so the icon follows whatever this later call returns.
            if (adapter.getStatus().equalsIgnoreCase("OK"))
                this.getcsStatusImage().setIcon(new
                        ImageIcon(getClass().getResource("/images/SdevOK.gif")));
            else if (adapter.getStatus().equalsIgnoreCase("Error"))
                this.getcsStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevErr.gif")));
            else
                this.getcsStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevWarn.gif")));
            // Availability text is shown as returned, with no mapping or default.
            this.getcsAvailabilityValue().setText(adapter.getAvailability());
            // Integer division truncates to whole units of one million: 320,000,000 gives 320, and
            // 999,999 gives 0.
            long transferRate = adapter.getMaxTransferRate()/(1000000);
            // Zero or negative rates show the Status1 bundle text instead of a number, so a rate
            // below one million never appears as "0".
            if(transferRate<=0)
                this.getcsSCSISpeedValue().setText(resMessageBundle.getString("Status1"));
            else if (transferRate >=1000)
                 this.getcsSCSISpeedValue().setText((new StringBuffer()).append(String.valueOf((double)transferRate/(double)1000)).append(Spacer).append(resMessageBundle.getString("GBits/Second")).toString());  
            else
                 this.getcsSCSISpeedValue().setText((new StringBuffer()).append(String.valueOf(transferRate)).append(Spacer).append(resMessageBundle.getString("MBytes/Second")).toString());
            
        } 
}
