/*
 * Builds a fixed-layout Swing panel that shows one RAID volume's properties: a heading, a logo, a
 * status icon, right-aligned captions beside left-aligned values, and a resynchronization progress
 * bar with a time-remaining row. The constructor runs initialize, which adds every child through
 * lazy getters. Each getter creates, stores and configures its widget on the first call and
 * returns that same instance afterwards. A caller then passes a volume to setPanelProperties,
 * which fills the values, picks the status icon, shows or hides the resynch and redundancy rows,
 * and may start a background thread that tracks resynchronization. All positions are absolute
 * pixel bounds, so moving a row means editing both its caption bounds and its value bounds.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.IntervalTime;
import com.jalrifen.cimdata.LSIRaidVolume;
import com.jalrifen.cimthreads.LSIResynch;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Extends JPanel directly, so a caller places it in any container and then calls
 * setPanelProperties with a volume to replace the "--" placeholders.
 */
public class IMPanel extends JPanel {

    /**
     * Loaded once per class from the default locale when the class loads; every caption, tooltip,
     * unit and status word below is looked up here by key, and a missing key throws inside the
     * getter's try block.
     */
    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
    /**
     * Each ivj field caches one child component; it stays null until its getter first runs, and
     * the getter's null test decides whether to build it.
     */
    private JLabel ivjJLabel1 = null;
    private javax.swing.JLabel ivjimAvailSpareValue = null;
    private javax.swing.JLabel ivjimCapacityValue = null;
    private javax.swing.JLabel ivjIMicon = null;
    private javax.swing.JLabel ivjimManufacturerValue = null;
    private javax.swing.JLabel ivjimStatusImage = null;
    private javax.swing.JLabel ivjimStatusValue = null;
    private javax.swing.JLabel ivjimRedunStatValue = null;
    private javax.swing.JLabel ivjimStorageRedunValue = null;

    private javax.swing.JLabel ivjJAvailableSpare = null;
    private javax.swing.JLabel ivjJCapacity = null;
    private javax.swing.JLabel ivjJManufacturer = null;
    private javax.swing.JLabel ivjJRedunStatus = null;
    private javax.swing.JLabel ivjJStatus = null;
    private javax.swing.JLabel ivjJStorRedun = null;
    private javax.swing.JLabel ivjJResyncProg = null;
    /**
     * Its int range is scaled in setPanelProperties so that block counts larger than an int can
     * still be shown.
     */
    private javax.swing.JProgressBar ivjResynchProgressValue = null;
    private javax.swing.JLabel ivjJResynchTime = null;
    private javax.swing.JLabel ivjResynchTimeValue = null;
    /**
     * Joins a formatted capacity to its unit text, as in "1.43" followed by the unit string.
     */
    private String Spacer = " ";
    private boolean positionAltered = false;
    private boolean labelsAdjusted = false;

    /**
     * IMPanel constructor.
     */
    public IMPanel() {
        super();
        // Builds and adds all children before any caller can use the panel, so setPanelProperties
        // finds every component already in place.
        initialize();
    }

    /**
     * Return the getimAvailSpareValue property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getimAvailSpareValue() {
        javax.swing.JLabel ivjLocalRef;
        ivjLocalRef = ivjimAvailSpareValue;
        // Builds only on the first call; later calls, including the second call in each add(...,
        // get...().getName()) pair in initialize, return the cached label.
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JLabel();
                // Stored before it is configured, so if a setter below throws, the partly
                // configured label is still cached and is returned by every later call.
                ivjimAvailSpareValue = ivjLocalRef;
                ivjLocalRef.setName("imAvailSpareValue");
                ivjLocalRef.setText("--");
                // Hidden here and never made visible in this class, though setPanelProperties
                // still writes the hot-standby text into it.
                ivjLocalRef.setVisible(false);
                ivjLocalRef.setForeground(java.awt.Color.black);
                ivjLocalRef.setFont(new java.awt.Font("dialog", 0, 12));
                // With a null layout these bounds are final; x 395 sits just right of the spare
                // caption, which spans x 225 to 385.
                ivjLocalRef.setBounds(395, 295, 140, 14);
                ivjLocalRef.setEnabled(true);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Return the getimCapacityValue property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getimCapacityValue() {
        javax.swing.JLabel ivjLocalRef;
        ivjLocalRef = ivjimCapacityValue;
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JLabel();
                ivjimCapacityValue = ivjLocalRef;
                ivjLocalRef.setName("imCapacityValue");
                ivjLocalRef.setFont(new java.awt.Font("dialog", 0, 12));
                ivjLocalRef.setText("--");
                // The value column starts at x 336, 25 pixels right of the captions' right edge at
                // x 311 (151 + 160).
                ivjLocalRef.setBounds(336, 170, 194, 14);
                ivjLocalRef.setForeground(java.awt.Color.black);
                ivjLocalRef.setHorizontalAlignment(javax.swing.JLabel.LEFT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Return the getIMicon property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getIMicon() {
        javax.swing.JLabel ivjLocalRef;
        ivjLocalRef = ivjIMicon;
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JLabel();
                ivjIMicon = ivjLocalRef;
                ivjLocalRef.setName("IMicon");
                // The leading slash makes getResource look the image up from the classpath root
                // rather than from this class's package.
                ivjLocalRef.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/IMLogo.gif")));
                ivjLocalRef.setText("JLabel6");
                ivjLocalRef.setBounds(5, 65, 207, 192);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Return the getimManufacturerValue property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getimManufacturerValue() {
        javax.swing.JLabel ivjLocalRef;
        ivjLocalRef = ivjimManufacturerValue;
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JLabel();
                ivjimManufacturerValue = ivjLocalRef;
                ivjLocalRef.setName("imManufacturerValue");
                ivjLocalRef.setFont(new java.awt.Font("dialog", 0, 12));
                ivjLocalRef.setText("--");
                ivjLocalRef.setBounds(336, 145, 194, 14);
                ivjLocalRef.setForeground(java.awt.Color.black);
                ivjLocalRef.setHorizontalAlignment(javax.swing.JLabel.LEFT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Return the getimRedunStatValue property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getimRedunStatValue() {
        javax.swing.JLabel ivjLocalRef;
        ivjLocalRef = ivjimRedunStatValue;
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JLabel();
                ivjimRedunStatValue = ivjLocalRef;
                ivjLocalRef.setName("imRedunStatValue");
                ivjLocalRef.setFont(new java.awt.Font("dialog", 0, 12));
                ivjLocalRef.setText("--");
                ivjLocalRef.setBounds(336, 220, 194, 14);
                ivjLocalRef.setForeground(java.awt.Color.black);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Return the getimStatusImage property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getimStatusImage() {
        javax.swing.JLabel ivjLocalRef;
        ivjLocalRef = ivjimStatusImage;
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JLabel();
                ivjimStatusImage = ivjLocalRef;
                ivjLocalRef.setName("imStatusImage");
                ivjLocalRef.setToolTipText(resMessageBundle.getString("Label20"));
                ivjLocalRef.setText("");
                ivjLocalRef.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
                // Starts with the OK icon; setPanelProperties replaces it according to the
                // volume's status and activity.
                ivjLocalRef.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/SdevOK.gif")));
                ivjLocalRef.setBounds(320, 73, 46, 49);
                ivjLocalRef.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Return the getimStatusValue property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getimStatusValue() {
        javax.swing.JLabel ivjLocalRef;
        ivjLocalRef = ivjimStatusValue;
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JLabel();
                ivjimStatusValue = ivjLocalRef;
                ivjLocalRef.setName("imStatusValue");
                ivjLocalRef.setToolTipText("");
                ivjLocalRef.setText("--");
                ivjLocalRef.setForeground(java.awt.Color.black);
                ivjLocalRef.setFont(new java.awt.Font("dialog", 0, 12));
                ivjLocalRef.setBounds(336, 195, 194, 14);
                ivjLocalRef.setHorizontalAlignment(javax.swing.JLabel.LEFT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Return the getimStorageRedunValue property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getimStorageRedunValue() {
        javax.swing.JLabel ivjLocalRef;
        ivjLocalRef = ivjimStorageRedunValue;
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JLabel();
                ivjimStorageRedunValue = ivjLocalRef;
                ivjLocalRef.setName("imStorageRedunValue");
                ivjLocalRef.setFont(new java.awt.Font("dialog", 0, 12));
                ivjLocalRef.setText("--");
                ivjLocalRef.setBounds(336, 245, 194, 14);
                ivjLocalRef.setForeground(java.awt.Color.black);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Return the getJAvailableSpare property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJAvailableSpare() {
        javax.swing.JLabel ivjLocalRef;
        ivjLocalRef = ivjJAvailableSpare;
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JLabel();
                ivjJAvailableSpare = ivjLocalRef;
                ivjLocalRef.setName("JAvailableSpare");
                ivjLocalRef.setText(resMessageBundle.getString("Label65"));
                // Hidden with its value label, so nothing shows in the spare row at y 295; the
                // resync progress caption shares that y position.
                ivjLocalRef.setVisible(false);
                ivjLocalRef.setForeground(java.awt.Color.black);
                ivjLocalRef.setFont(new java.awt.Font("dialog", 0, 12));
                ivjLocalRef.setBounds(225, 295, 160, 14);
                ivjLocalRef.setEnabled(true);
                ivjLocalRef.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Return the getJCapacity property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJCapacity() {
        javax.swing.JLabel ivjLocalRef;
        ivjLocalRef = ivjJCapacity;
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JLabel();
                ivjJCapacity = ivjLocalRef;
                ivjLocalRef.setName("JCapacity");
                ivjLocalRef.setFont(new java.awt.Font("dialog", 0, 12));
                ivjLocalRef.setText(resMessageBundle.getString("Label23"));
                ivjLocalRef.setBounds(151, 170, 160, 14);
                ivjLocalRef.setForeground(java.awt.Color.black);
                ivjLocalRef.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Return the getJLabel1 property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabel1() {
        javax.swing.JLabel ivjLocalRef;
        ivjLocalRef = ivjJLabel1;
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JLabel();
                ivjJLabel1 = ivjLocalRef;
                ivjLocalRef.setName("JLabel1");
                ivjLocalRef.setText(resMessageBundle.getString("Dialog_Name7"));
                ivjLocalRef.setForeground(new Color(64, 0, 128));
                ivjLocalRef.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                ivjLocalRef.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/IMVolume.gif")));
                // Font style 1 is bold at size 14, unlike the plain (style 0) size-12 font used by
                // the other labels.
                ivjLocalRef.setFont(new java.awt.Font("dialog", 1, 14));
                ivjLocalRef.setBounds(23, 20, 612, 44);
                ivjLocalRef.setHorizontalAlignment(javax.swing.JLabel.LEFT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Return the getJManufacturer property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJManufacturer() {
        javax.swing.JLabel ivjLocalRef;
        ivjLocalRef = ivjJManufacturer;
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JLabel();
                ivjJManufacturer = ivjLocalRef;
                ivjLocalRef.setName("JManufacturer");
                ivjLocalRef.setFont(new java.awt.Font("dialog", 0, 12));
                ivjLocalRef.setText(resMessageBundle.getString("Label45"));
                ivjLocalRef.setBounds(151, 145, 160, 14);
                ivjLocalRef.setForeground(java.awt.Color.black);
                ivjLocalRef.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Return the getJRedunStatus property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJRedunStatus() {
        javax.swing.JLabel ivjLocalRef;
        ivjLocalRef = ivjJRedunStatus;
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JLabel();
                ivjJRedunStatus = ivjLocalRef;
                ivjLocalRef.setName("JRedunStatus");
                ivjLocalRef.setFont(new java.awt.Font("dialog", 0, 12));
                ivjLocalRef.setText(resMessageBundle.getString("Label66"));
                ivjLocalRef.setBounds(151, 220, 160, 14);
                ivjLocalRef.setForeground(java.awt.Color.black);
                ivjLocalRef.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Return the getJResynchTime property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJResynchTime() {
        javax.swing.JLabel ivjLocalRef;
        ivjLocalRef = ivjJResynchTime;
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JLabel();
                ivjJResynchTime = ivjLocalRef;
                ivjLocalRef.setName("JResynchTime");
                ivjLocalRef.setFont(new java.awt.Font("dialog", 0, 12));
                ivjLocalRef.setText(resMessageBundle.getString("Label69"));
                // This caption and the storage-redundancy caption start at x 114 with width 197,
                // so they also end at x 311 and stay right-aligned with the narrower captions.
                ivjLocalRef.setBounds(114, 270, 197, 14);
                ivjLocalRef.setForeground(java.awt.Color.black);
                ivjLocalRef.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Return the JResyncProg property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJResyncProg() {
        javax.swing.JLabel ivjLocalRef;
        ivjLocalRef = ivjJResyncProg;
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JLabel();
                ivjJResyncProg = ivjLocalRef;
                ivjLocalRef.setName("JResyncProg");
                ivjLocalRef.setFont(new java.awt.Font("dialog", 0, 12));
                ivjLocalRef.setText(resMessageBundle.getString("Label68"));
                // 56 + 255 also ends at x 311, keeping the right edge aligned with the other
                // captions.
                ivjLocalRef.setBounds(56, 295, 255, 14);
                ivjLocalRef.setForeground(java.awt.Color.black);
                ivjLocalRef.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Return the getJStatus property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJStatus() {
        javax.swing.JLabel ivjLocalRef;
        ivjLocalRef = ivjJStatus;
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JLabel();
                ivjJStatus = ivjLocalRef;
                ivjLocalRef.setName("JStatus");
                ivjLocalRef.setToolTipText("");
                ivjLocalRef.setText(resMessageBundle.getString("Label53"));
                ivjLocalRef.setForeground(java.awt.Color.black);
                ivjLocalRef.setFont(new java.awt.Font("dialog", 0, 12));
                ivjLocalRef.setBounds(151, 195, 160, 14);
                ivjLocalRef.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Return the getJStorRedun property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJStorRedun() {
        javax.swing.JLabel ivjLocalRef;
        ivjLocalRef = ivjJStorRedun;
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JLabel();
                ivjJStorRedun = ivjLocalRef;
                ivjLocalRef.setName("JStorRedun");
                ivjLocalRef.setFont(new java.awt.Font("dialog", 0, 12));
                ivjLocalRef.setText(resMessageBundle.getString("Label67"));
                ivjLocalRef.setBounds(114, 245, 197, 14);
                ivjLocalRef.setForeground(java.awt.Color.black);
                ivjLocalRef.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Return the ResynchProgressValue property value.
     * 
     * @return javax.swing.JProgressBar
     */
    private javax.swing.JProgressBar getResynchProgressValue() {
        javax.swing.JProgressBar ivjLocalRef;
        ivjLocalRef = ivjResynchProgressValue;
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JProgressBar();
                ivjResynchProgressValue = ivjLocalRef;
                ivjLocalRef.setName("ResynchProgressValue");
                // Sits below all caption rows at y 320, spanning x 67 to 417.
                ivjLocalRef.setBounds(67, 320, 350, 27);
                ivjLocalRef.setForeground(new Color(15, 200, 62));
                // UIManager.put changes look-and-feel defaults for the whole application, not just
                // this bar; these keys set the colour of the percentage text painted over the
                // filled and unfilled parts.
                UIManager.put("ProgressBar.selectionForeground", Color.blue);
                UIManager.put("ProgressBar.selectionBackground", Color.blue);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Return the getResynchTimeValue property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getResynchTimeValue() {
        javax.swing.JLabel ivjLocalRef;
        ivjLocalRef = ivjResynchTimeValue;
        if (ivjLocalRef == null) {
            try {
                ivjLocalRef = new javax.swing.JLabel();
                ivjResynchTimeValue = ivjLocalRef;
                ivjLocalRef.setName("ResynchTimeValue");
                ivjLocalRef.setFont(new java.awt.Font("dialog", 0, 12));
                // Placeholder shown until setPanelProperties writes a real remaining time.
                ivjLocalRef.setText("xx days, 99:99:99");
                ivjLocalRef.setBounds(336, 270, 194, 14);
                ivjLocalRef.setForeground(java.awt.Color.black);
                ivjLocalRef.setHorizontalAlignment(javax.swing.JLabel.LEFT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjLocalRef;
    }

    /**
     * Ignores exceptions raised while building the panel.
     * 
     * @param exception java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception) {
    }

    /**
     * Initializes the panel and adds its components.
     */
    private void initialize() {
        try {
            setName("IMPanel");
            // With no layout manager, each child is positioned only by its own setBounds, and the
            // 540 by 470 size must hold them all.
            setLayout(null);
            setSize(540, 470);
            // In Swing, children added earlier are painted above those added later, so the
            // captions and values added before the logo draw over it where their bounds overlap.
            add(getJLabel1(), getJLabel1().getName());
            add(getimStatusImage(), getimStatusImage().getName());
            add(getimStatusValue(), getimStatusValue().getName());
            add(getJStatus(), getJStatus().getName());
            add(getJCapacity(), getJCapacity().getName());
            add(getimCapacityValue(), getimCapacityValue().getName());
            add(getJManufacturer(), getJManufacturer().getName());
            add(getimManufacturerValue(), getimManufacturerValue().getName());
            add(getJAvailableSpare(), getJAvailableSpare().getName());
            add(getimAvailSpareValue(), getimAvailSpareValue().getName());
            // The logo spans x 5 to 212 and y 65 to 257, which overlaps the captions starting at x
            // 151; because it is added after them, it is painted beneath them.
            add(getIMicon(), getIMicon().getName());
            add(getJRedunStatus(), getJRedunStatus().getName());
            add(getJStorRedun(), getJStorRedun().getName());
            add(getimRedunStatValue(), getimRedunStatValue().getName());
            add(getimStorageRedunValue(), getimStorageRedunValue().getName());
            add(getResynchProgressValue(), getResynchProgressValue().getName());
            add(getJResyncProg(), getJResyncProg().getName());
            add(getJResynchTime(), getJResynchTime().getName());
            add(getResynchTimeValue(), getResynchTimeValue().getName());
        } catch (java.lang.Throwable exception) {
            handleException(exception);
        }
    }

    /**
     * Fills the panel from the given volume. The total capacity is computed as
     * volume.getNumberOfBlocks() * volume.getBlockSize().
     */
    public void setPanelProperties(LSIRaidVolume volume) {

        long totalCapacity;

        // "###.##" prints at most two decimals and drops trailing zeros, so 1.5 shows as "1.5" and
        // a whole 500 as "500".
        NumberFormat totalCapFormatter = new DecimalFormat("###.##");

        // Retrieve and set the redundancy status
        String redundancyStatus = volume.getRedundancyStatus();
        getimRedunStatValue().setText(redundancyStatus);

        String storageRedundancy = volume.getStorageRedundancy();
        getimStorageRedunValue().setText(storageRedundancy);

        // Retrieve and set the resynchronization properties
        if (storageRedundancy.equals(LSIRaidVolume.srStrings[4])) {
            // Check the disk mapping status and start the resynch monitor thread
            if (!volume.getResynchThread()) {
                // The disk mapping check runs on the calling thread and finishes before the
                // monitor thread is created.
                volume.checkDiskMappingStatus();
                LSIResynch rsync = new LSIResynch(volume);
                Thread rwork = new Thread(rsync);
                // As a daemon, the thread does not keep the JVM running once all non-daemon
                // threads have ended.
                rwork.setDaemon(true);
                rwork.start();
            }

            // If there is a resynchronization in progress, set the sync properties
            if (volume.getTotalBlocks() != 0) {
                getResynchProgressValue().setMinimum(0);
                long totalBlocks = volume.getTotalBlocks();
                // Done blocks are the total minus the remaining blocks; for example, 1000 total
                // with 250 remaining gives 750 done, so the bar is 75% full.
                long doneBlocks = totalBlocks - volume.getBlocksRemaining();
                int shift = 0;
                while ((totalBlocks >> shift) > Integer.MAX_VALUE) shift++;
                getResynchProgressValue().setMaximum((int) (totalBlocks >> shift));
                getResynchProgressValue().setValue((int) (doneBlocks >> shift));
                // With string painting on, the bar shows its percentage, computed from value and
                // range.
                getResynchProgressValue().setStringPainted(true);
                getResynchProgressValue().setVisible(true);
                getJResyncProg().setVisible(true);
                // Replaces the placeholder text set in the getter with the volume's formatted
                // remaining time.
                getResynchTimeValue().setText(IntervalTime.getString(volume.getTimeRemaining(), 1));
                getResynchTimeValue().setVisible(true);
                getJResynchTime().setVisible(true);
            } else {
                getResynchTimeValue().setVisible(false);
                getResynchProgressValue().setVisible(false);
                getJResynchTime().setVisible(false);
                getJResyncProg().setVisible(false);
            }
        } else {
            // Make the sync elements invisible
            getResynchTimeValue().setVisible(false);
            getResynchProgressValue().setVisible(false);
            getJResynchTime().setVisible(false);
            getJResyncProg().setVisible(false);
        }

        String status;

        // Retrieve and set the available spares
        getimAvailSpareValue().setText(volume.getHotStandby());

        // Retrieve and set the status
        status = volume.getStatus();

        // Shows the raw status first; the next check may overwrite the text, but the local status
        // keeps the original value, which is used to choose the icon below.
        getimStatusValue().setText(status);

        // Matches the redundancy text case-insensitively; inactive volumes always keep the raw
        // status text.
        if (volume.getRedundancyStatus().equalsIgnoreCase("Redundancy Lost") && volume.isActive())
            getimStatusValue().setText(resMessageBundle.getString("Status19"));
        
        // Active volumes show the real manufacturer, a status-dependent icon and both redundancy
        // rows. Inactive ones get a fixed manufacturer string, the warning icon and hidden
        // redundancy rows, even though the redundancy texts were set above.
        if (volume.isActive()) {

            // Retrieve and set the manufacturer
            getimManufacturerValue().setText(volume.getManufacturer());

            // Retrieve and set the status icon
            if (status.equalsIgnoreCase("OK")
                    && volume.getRedundancyStatus().equalsIgnoreCase("Fully Redundant")) {
                getimStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevOK.gif")));
            }
            // Set the error icon for an unknown status, otherwise the warning icon
            else if (status.equalsIgnoreCase("Unknown"))
                getimStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevErr.gif")));
            else {
                getimStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevWarn.gif")));
            }
            // These rows are shown again here because an earlier call with an inactive volume may
            // have hidden them.
            getJRedunStatus().setVisible(true);
            getimRedunStatValue().setVisible(true);
            getJStorRedun().setVisible(true);
            getimStorageRedunValue().setVisible(true);
        } else {

            getimManufacturerValue().setText("VENDORCORP");
            getimStatusImage().setIcon(
                    new ImageIcon(getClass().getResource("/images/SdevWarn.gif")));
            getJRedunStatus().setVisible(false);
            getimRedunStatValue().setVisible(false);
            getJStorRedun().setVisible(false);
            getimStorageRedunValue().setVisible(false);
        }
       
        // Block count times block size gives bytes, and integer division by 1048576 (2^20) turns
        // them into whole MB. For example, 3,000,000 blocks of 512 bytes is 1,536,000,000 bytes,
        // which becomes 1464 with the .84 dropped.
        totalCapacity = (volume.getNumberOfBlocks() * volume.getBlockSize()) / 1048576;

        // Total capacity must be greater than zero to be valid
        if (totalCapacity <= 0)
            getimCapacityValue().setText(resMessageBundle.getString("Status1"));
        else {
            // Set the correct formatting and display the total capacity in MB
            // or GB as appropriate
            if (totalCapacity >= 1024) {
                String totalCapacityStr = totalCapFormatter.format(totalCapacity / 1024.0);
                getimCapacityValue().setText(
                        totalCapacityStr + Spacer + resMessageBundle.getString("Unit2"));
            } else {
                // Below 1024, the whole count is formatted directly, so 500 prints "500" followed
                // by the Unit3 text.
                String totalCapacityStr = totalCapFormatter.format(totalCapacity);
                getimCapacityValue().setText(
                        totalCapacityStr + Spacer + resMessageBundle.getString("Unit3"));
            }
        }
    }
}
