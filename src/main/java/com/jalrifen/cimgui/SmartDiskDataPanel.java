/*
 * Builds a fixed-position Swing panel of caption and value labels that shows the SMART data of one
 * disk drive, and fills the values from an LSIDiskDrive. Each label is created by its getter on
 * the first call and cached in a field, so initialize (run from the constructor) and
 * setPanelProperties work on the same instances. Captions and mode names come from the
 * MessageBundle resource bundle; getSmartModeText turns a mode number into one of those texts.
 * setPanelProperties also swaps the icon beside the header between an info image and an error
 * image, depending on the error description.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDiskDrive;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel showing the SMART data of a disk drive.
 *
 */
public class SmartDiskDataPanel extends JPanel {
    // Value labels
    private JLabel ascqValue = null;
    /**
     * Value labels sit at x near 196, to the right of their right-aligned captions, one row every
     * 25 pixels from y 162 to 262.
     */
    private JLabel ascValue = null;
    private JLabel errorDescriptionValue = null;

    // JLabels
    private JLabel ascCodeLabel = null;
    private JLabel ascqCodeLabel = null;
    private JLabel errorDescriptionLabel = null;

    /**
     * The header carries the dialog title and an image; infoIconLabel is the icon that
     * setPanelProperties switches.
     */
    private JLabel headerLabel = null;
    private JLabel infoIconLabel = null;

    // Resource bundle and constants
    private static ResourceBundle resMessageBundle =
            ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
    /**
     * Read once per panel from the static bundle. It is appended after hex or numeric codes in the
     * value labels and in getSmartModeText.
     */
    private String hexaString = resMessageBundle.getString("Hexadecimal_String");

    private JLabel initMrieValue = null;
    private JLabel initialMrieLabel = null;
    private JLabel noteLabel = null;
    private JLabel currentMrieValue = null;
    private JLabel currentMrieLabel = null;

    /**
     * The JPanel is set up first; initialize then builds and adds every label, so all labels exist
     * before setPanelProperties is called.
     */
    public SmartDiskDataPanel() {
        super();
        initialize();
    }

    /**
     * This is a getter for Ascq Value
     */
    private JLabel getAscqValue() {
        // The null check makes each getter build its label only once. Later calls, such as the
        // second call inside each add in initialize, return the cached label.
        if (ascqValue == null) {
            try {
                ascqValue = new JLabel();
                ascqValue.setName("ASCQValue");
                // Style 0 is Font.PLAIN; "--" marks a value not yet filled by setPanelProperties.
                ascqValue.setFont(new Font("dialog", 0, 12));
                ascqValue.setText("--");
                // Absolute bounds are used because initialize removes the layout manager. The y of
                // 237 matches the ASCQ caption row.
                ascqValue.setBounds(196, 237, 140, 14);
                ascqValue.setForeground(Color.black);
                ascqValue.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ascqValue;
    }

    /**
     * This is a getter for asc value
     */
    private JLabel getAscValue() {
        if (ascValue == null) {
            try {
                ascValue = new JLabel();
                ascValue.setName("ASCValue");
                ascValue.setFont(new Font("dialog", 0, 12));
                ascValue.setText("--");
                ascValue.setBounds(196, 212, 140, 14);
                ascValue.setForeground(Color.black);
                ascValue.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ascValue;
    }

    /**
     * This is a getter for current mrie value.
     */
    private JLabel getCurrentMrieValue() {
        if (currentMrieValue == null) {
            try {
                currentMrieValue = new JLabel();
                currentMrieValue.setName("currentMRIEValue");
                currentMrieValue.setFont(new Font("dialog", 0, 12));
                // Unlike the other value labels, this starts with a bundle text instead of "--";
                // setPanelProperties overwrites it.
                currentMrieValue.setText(resMessageBundle.getString("Label112"));
                currentMrieValue.setBounds(197, 187, 340, 14);
                currentMrieValue.setForeground(Color.black);
                currentMrieValue.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return currentMrieValue;
    }

    /**
     * This is a getter for error description value which shows it in the GUI
     */
    private JLabel getErrorDescriptionValue() {
        if (errorDescriptionValue == null) {
            try {
                errorDescriptionValue = new JLabel();
                errorDescriptionValue.setName("ErrorDescriptionValue");
                errorDescriptionValue.setFont(new Font("dialog", 0, 12));
                errorDescriptionValue.setText("--");
                // Wider than the other values (600 pixels) so a long error description has room
                // before it is cut off.
                errorDescriptionValue.setBounds(196, 262, 600, 14);
                errorDescriptionValue.setForeground(Color.black);
                errorDescriptionValue.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return errorDescriptionValue;
    }

    /**
     * This is a getter for initial mrie value.
     */
    private JLabel getInitMrieValue() {
        if (initMrieValue == null) {
            try {
                initMrieValue = new JLabel();
                initMrieValue.setName("initMRIEValue");
                initMrieValue.setFont(new Font("dialog", 0, 12));
                initMrieValue.setText("--");
                // Row y 162 is shared with the initial MRIE caption.
                initMrieValue.setBounds(198, 162, 340, 14);
                initMrieValue.setForeground(Color.black);
                initMrieValue.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return initMrieValue;
    }

    /**
     * This is a getter for asc code
     */
    private JLabel getAscCodeLabel() {
        if (ascCodeLabel == null) {
            try {
                ascCodeLabel = new JLabel();
                ascCodeLabel.setName("JASCCode");
                ascCodeLabel.setFont(new Font("dialog", 0, 12));
                // Caption for the ASC row at y 212, right-aligned so its text ends next to the
                // value column.
                ascCodeLabel.setText(resMessageBundle.getString("Label60"));
                ascCodeLabel.setBounds(11, 212, 160, 14);
                ascCodeLabel.setForeground(Color.black);
                ascCodeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ascCodeLabel;
    }

    /**
     * This is a getter to know ascq code
     */
    private JLabel getAscqCodeLabel() {
        if (ascqCodeLabel == null) {
            try {
                ascqCodeLabel = new JLabel();
                ascqCodeLabel.setName("JASCQCode");
                ascqCodeLabel.setFont(new Font("dialog", 0, 12));
                ascqCodeLabel.setText(resMessageBundle.getString("Label61"));
                ascqCodeLabel.setBounds(11, 237, 160, 14);
                ascqCodeLabel.setForeground(Color.black);
                ascqCodeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ascqCodeLabel;
    }

    /**
     * This is a getter for current mrie label
     */
    private JLabel getCurrentMrieLabel() {
        if (currentMrieLabel == null) {
            try {
                currentMrieLabel = new JLabel();
                currentMrieLabel.setName("JCurrentMRIE");
                currentMrieLabel.setFont(new Font("dialog", 0, 12));
                currentMrieLabel.setText(resMessageBundle.getString("Label113"));
                currentMrieLabel.setBounds(12, 187, 160, 14);
                currentMrieLabel.setForeground(Color.black);
                currentMrieLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return currentMrieLabel;
    }

    /**
     * This is a getter for error description field
     */
    private JLabel getErrorDescriptionLabel() {
        if (errorDescriptionLabel == null) {
            try {
                errorDescriptionLabel = new JLabel();
                errorDescriptionLabel.setName("JErrorDescription");
                errorDescriptionLabel.setFont(new Font("dialog", 0, 12));
                errorDescriptionLabel.setText(resMessageBundle.getString("Label115"));
                errorDescriptionLabel.setBounds(8, 262, 163, 14);
                errorDescriptionLabel.setForeground(Color.black);
                errorDescriptionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return errorDescriptionLabel;
    }

    /**
     * This is a getter for initial mrie label
     */
    private JLabel getInitialMrieLabel() {
        if (initialMrieLabel == null) {
            try {
                initialMrieLabel = new JLabel();
                initialMrieLabel.setName("JInitialMRIE");
                initialMrieLabel.setFont(new Font("dialog", 0, 12));
                initialMrieLabel.setText(resMessageBundle.getString("Label114"));
                initialMrieLabel.setBounds(13, 162, 160, 14);
                initialMrieLabel.setForeground(Color.black);
                initialMrieLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return initialMrieLabel;
    }

    /**
     * This is a getter for note label on the main GUI
     */
    private JLabel getNoteLabel() {
        if (noteLabel == null) {
            try {
                noteLabel = new JLabel();
                noteLabel.setName("JLabel1");
                noteLabel.setFont(new Font("dialog", 0, 12));
                noteLabel.setText(resMessageBundle.getString("Label111"));
                // The note is the lowest row, under all caption and value pairs.
                noteLabel.setBounds(16, 404, 800, 14);
                noteLabel.setForeground(Color.black);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return noteLabel;
    }

    /**
     * This is a getter for a header label on the main GUI
     */
    private JLabel getHeaderLabel() {
        if (headerLabel == null) {
            try {
                headerLabel = new JLabel();
                headerLabel.setName("JLabel2");
                // Leaves 20 pixels between the header image and the title text.
                headerLabel.setIconTextGap(20);
                headerLabel.setText(resMessageBundle.getString("Dialog_Name30"));
                // Dark purple RGB (64, 0, 128) sets the header apart from the black body text.
                headerLabel.setForeground(new java.awt.Color(64, 0, 128));
                headerLabel.setIcon(new ImageIcon(getClass().getResource("/images/smartDisk.gif")));
                // Style 1 is Font.BOLD, at 14 points, larger than the 12-point body labels.
                headerLabel.setFont(new java.awt.Font("dialog", 1, 14));
                headerLabel.setBounds(23, 20, 491, 44);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return headerLabel;
    }

    /**
     * This is a getter for an icon label on the main GUI
     */
    private JLabel getInfoIconLabel() {
        if (infoIconLabel == null) {
            try {
                infoIconLabel = new JLabel();
                infoIconLabel.setName("JLabel3");
                // Starts with the info image; setPanelProperties may replace it with the error
                // image.
                infoIconLabel.setIcon(new ImageIcon(getClass().getResource("/images/einfo.gif")));
                // Empty text makes the label show only its icon.
                infoIconLabel.setText("");
                infoIconLabel.setBounds(320, 73, 46, 49);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return infoIconLabel;
    }

    /**
     * Returns the display text for a SMART mode value.
     */
    private String getSmartModeText(int mode) {
        // Stays empty if no branch assigns it. A negative mode passes the first test and matches
        // no case, so it returns empty text.
        String text = "";

        // Values 0 to 6 each map to their own bundle text, Label116 to Label122 in order; for
        // example mode 3 gives Label119.
        if (mode < 7) {
            switch (mode) {
                case 0:
                    text = resMessageBundle.getString("Label116");
                    break;
                case 1:
                    text = resMessageBundle.getString("Label117");
                    break;
                case 2:
                    text = resMessageBundle.getString("Label118");
                    break;
                case 3:
                    text = resMessageBundle.getString("Label119");
                    break;
                case 4:
                    text = resMessageBundle.getString("Label120");
                    break;
                case 5:
                    text = resMessageBundle.getString("Label121");
                    break;
                case 6:
                    text = resMessageBundle.getString("Label122");
                    break;
            }
        } else if ((mode >= 7) && (mode < 12)) {
            // Modes 7 to 11 share one text with the hex form of the mode appended; mode 10 gives
            // Label123 followed by " (a" plus hexaString and ")".
            text = resMessageBundle.getString("Label123")
                    + " " + "(" + Integer.toHexString(mode) + hexaString + ")";
        } else if (mode >= 12) {
            text = resMessageBundle.getString("Label124")
                    + " " + "(" + Integer.toHexString(mode) + hexaString + ")";
        }
        return text;
    }

    /**
     * Exceptions are ignored.
     */
    private void handleException(Throwable exception) {
    }

    /**
     * This will initialise the GUI
     */
    private void initialize() {
        // A failure while adding stops the later adds, and the catch hides it.
        try {


            this.setName("SmartDiskDataPanel");


            // With no layout manager, each label's setBounds decides its place. A layout manager
            // would rearrange them and ignore those bounds.
            this.setLayout(null);


            // Sets a fixed 540 by 470 size, because a panel without a layout manager computes no
            // preferred size from its children.
            this.setSize(540, 470);
            // The name passed as the constraint is not used for placement, since there is no
            // layout manager.
            this.add(getHeaderLabel(), getHeaderLabel().getName());
            this.add(getInfoIconLabel(), getInfoIconLabel().getName());
            this.add(getAscCodeLabel(), getAscCodeLabel().getName());
            this.add(getAscqCodeLabel(), getAscqCodeLabel().getName());
            this.add(getErrorDescriptionLabel(), getErrorDescriptionLabel().getName());
            this.add(getErrorDescriptionValue(), getErrorDescriptionValue().getName());
            this.add(getAscValue(), getAscValue().getName());
            this.add(getAscqValue(), getAscqValue().getName());
            this.add(getInitialMrieLabel(), getInitialMrieLabel().getName());
            this.add(getInitMrieValue(), getInitMrieValue().getName());
            this.add(getCurrentMrieLabel(), getCurrentMrieLabel().getName());
            this.add(getCurrentMrieValue(), getCurrentMrieValue().getName());
            // The note is added last, after the header, the icon and the five caption and value
            // pairs.
            this.add(getNoteLabel(), getNoteLabel().getName());


        } catch (Throwable e) {
            handleException(e);
        }
    }

    /**
     * This will set all the properties of panel and set all the label values
     *
     * @param diskdriveInfo the disk drive whose data is shown
     */
    public void setPanelProperties(LSIDiskDrive diskdriveInfo) {
        // Needs a non-null diskdriveInfo whose error description is not null, because the
        // description is compared with equals at the end.
        String errorDescription;
        String smartModeText;

        // Set the label values
        getAscValue().setText(String.valueOf(diskdriveInfo.getASC()) + hexaString);

        // The ASCQ row shows the drive's code followed by the hexaString suffix, like the ASC row.
        getAscqValue().setText(String.valueOf(diskdriveInfo.getASCQ()) + hexaString);

        // Kept in a local because it is both shown and compared below.
        errorDescription = diskdriveInfo.getErrorDescription();
        getErrorDescriptionValue().setText(errorDescription);

        // The cast keeps only the low 8 bits. A mode of 130 becomes -126, which getSmartModeText
        // turns into empty text.
        smartModeText = getSmartModeText((byte) diskdriveInfo.getInitialMode());
        getInitMrieValue().setText(smartModeText);

        // The current mode goes through the same mapping as the initial mode, so both rows share
        // the same texts.
        smartModeText = getSmartModeText((byte) diskdriveInfo.getCurrentMode());
        getCurrentMrieValue().setText(smartModeText);

        // Set the information icon for error description
        getInfoIconLabel().setIcon(new ImageIcon(getClass().getResource("/images/einfo.gif")));

        // If the error description differs from the Msg64 text, display the error icon.
        if (!errorDescription.equals(resMessageBundle.getString("Msg64"))) {
            // The icon was reset to the info image just above, so a drive without an error clears
            // an error icon left by an earlier call. Any description other than the Msg64 text
            // shows the error image.
            getInfoIconLabel().setIcon(new ImageIcon(getClass().getResource("/images/eerror.gif")));
        }
    }
}
