/*
 * Builds a fixed-size Swing panel that shows an adapter's software details as six caption and
 * value rows under an icon header. The constructor runs initialize, which turns off the layout
 * manager and adds thirteen labels. Each label is built once by its own lazy getter and cached in
 * a field. Captions come from the shared message bundle. Value labels show "--" until one of the
 * setPanelProperties overloads copies firmware, driver and BIOS strings from an FC or SCSI adapter
 * into them. Any exception while building labels goes to handleException, which ignores it.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIFCAdapter;
import com.jalrifen.cimdata.LSISCSIAdapter;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SoftwareInfoPanel extends JPanel 
{
	// View locale specific properties.
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle ("MessageBundle", Locale.getDefault ()) ;

    /**
     * Each field caches one label, and null means its getter has not built it yet. Captions and
     * values pair by y position: 87 for JLabel3 with ciManufacturerValue, 137 for JLabel32 with
     * ciFWVersionValue, 167 for JLabel31 with ciFWDescriptionValue, 217 for JLabel321 with
     * ciDriverVersionValue, 247 for JLabel311 with ciDriverDescriptionValue, and 297 for JLabel2
     * with ciBiosVersionValue.
     */
    private JLabel ivjciManufacturerValue = null;
    private JLabel ivjJLabel3 = null;
    private JLabel ivjJLabel31 = null;
    private JLabel ivjJLabel311 = null;
    private JLabel ivjJLabel32 = null;
    private JLabel ivjciDriverDescriptionValue = null;
    private JLabel ivjciDriverVersionValue = null;
    private JLabel ivjciFWDescriptionValue = null;
    private JLabel ivjciFWVersionValue = null;
    private JLabel ivjJLabel321 = null;
    private JLabel ivjJLabel1 = null;
    private JLabel ivjciBiosVersionValue = null;
    private JLabel ivjJLabel2 = null;
	
	/**
	 * Builds every label right away, so the panel is complete before any setPanelProperties call.
	 */
	public SoftwareInfoPanel()
	{	
		super();
		initialize();
	}		

    /**
     * Return the ciBiosVersionValue property value.
     * @return JLabel
     */
    private JLabel getciBiosVersionValue() {
        // The first call creates and configures the label, and later calls return the cached
        // instance. This is why initialize can call each getter twice per add without making
        // duplicates. The field is assigned before it is configured, so if a setter throws, the
        // partly configured label stays cached and is never rebuilt.
        if (ivjciBiosVersionValue == null) {
            try {
                ivjciBiosVersionValue = new javax.swing.JLabel();
                        ivjciBiosVersionValue.setName("ciBiosVersionValue");
                // Placeholder shown until setPanelProperties supplies a real value.
                ivjciBiosVersionValue.setText("--");
                ivjciBiosVersionValue.setBackground(new java.awt.Color(204,204,204));
                ivjciBiosVersionValue.setForeground(java.awt.Color.black);
                ivjciBiosVersionValue.setFont(new Font("dialog", Font.PLAIN, 12));
                        // Value column: x 264 and width 264 put the right edge at 528, inside the
                        // 540-pixel panel. y 297 lines it up with the JLabel2 caption.
                        ivjciBiosVersionValue.setBounds(264, 297, 264, 20);
                        ivjciBiosVersionValue.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjciBiosVersionValue;
    }
    
    /**
     * Return the ciDriverDescriptionValue property value.
     * @return JLabel
     */
    private JLabel getciDriverDescriptionValue() {
        if (ivjciDriverDescriptionValue == null) {
            try {
                ivjciDriverDescriptionValue = new javax.swing.JLabel();
                        ivjciDriverDescriptionValue.setName("ciDriverDescriptionValue");
                // Stays "--" until setPanelProperties puts the driver name here.
                ivjciDriverDescriptionValue.setText("--");
                ivjciDriverDescriptionValue.setBackground(new java.awt.Color(204,204,204));
                ivjciDriverDescriptionValue.setForeground(java.awt.Color.black);
                ivjciDriverDescriptionValue.setFont(new Font("dialog", Font.PLAIN, 12));
                        // y 247 lines it up with the JLabel311 caption.
                        ivjciDriverDescriptionValue.setBounds(264, 247, 264, 20);
                        ivjciDriverDescriptionValue.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjciDriverDescriptionValue;
    }
    
    /**
     * Return the ciDriverVersionValue property value.
     * @return JLabel
     */
    private JLabel getciDriverVersionValue() {
        if (ivjciDriverVersionValue == null) {
            try {
                ivjciDriverVersionValue = new javax.swing.JLabel();
                        ivjciDriverVersionValue.setName("ciDriverVersionValue");
                ivjciDriverVersionValue.setFont(new Font("dialog", Font.PLAIN, 12));
                ivjciDriverVersionValue.setText("--");
                        // y 217 lines it up with the JLabel321 caption, 30 pixels above the driver
                        // description row.
                        ivjciDriverVersionValue.setBounds(264, 217, 264, 20);
                ivjciDriverVersionValue.setForeground(java.awt.Color.black);
                        ivjciDriverVersionValue.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjciDriverVersionValue;
    }

    /**
     * Return the ciFWDescriptionValue property value.
     * @return JLabel
     */
    private JLabel getciFWDescriptionValue() {
        if (ivjciFWDescriptionValue == null) {
            try {
                ivjciFWDescriptionValue = new javax.swing.JLabel();
                        ivjciFWDescriptionValue.setName("ciFWDescriptionValue");
                ivjciFWDescriptionValue.setFont(new Font("dialog", Font.PLAIN, 12));
                ivjciFWDescriptionValue.setText("--");
                        // y 167 lines it up with the JLabel31 caption.
                        ivjciFWDescriptionValue.setBounds(264, 167, 264, 20);
                ivjciFWDescriptionValue.setForeground(java.awt.Color.black);
                        ivjciFWDescriptionValue.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjciFWDescriptionValue;
    }

    /**
     * Return the ciFWVersionValue property value.
     * @return JLabel
     */
    private JLabel getciFWVersionValue() {
        if (ivjciFWVersionValue == null) {
            try {
                ivjciFWVersionValue = new javax.swing.JLabel();
                        ivjciFWVersionValue.setName("ciFWVersionValue");
                ivjciFWVersionValue.setFont(new Font("dialog", Font.PLAIN, 12));
                ivjciFWVersionValue.setText("--");
                        // y 137 lines it up with the JLabel32 caption, directly above the firmware
                        // description row.
                        ivjciFWVersionValue.setBounds(264, 137, 264, 20);
                ivjciFWVersionValue.setForeground(java.awt.Color.black);
                        ivjciFWVersionValue.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjciFWVersionValue;
    }

    /**
     * Return the ciManufacturerValue property value.
     * @return JLabel
     */
    private JLabel getciManufacturerValue() {
        if (ivjciManufacturerValue == null) {
            try {
                ivjciManufacturerValue = new javax.swing.JLabel();
                        ivjciManufacturerValue.setName("ciManufacturerValue");
                ivjciManufacturerValue.setFont(new Font("dialog", Font.PLAIN, 12));
                ivjciManufacturerValue.setText("--");
                        // First row at y 87, lined up with the JLabel3 caption and just below the
                        // header, which ends at y 64.
                        ivjciManufacturerValue.setBounds(264, 87, 264, 20);
                ivjciManufacturerValue.setForeground(java.awt.Color.black);
                        ivjciManufacturerValue.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjciManufacturerValue;
    }

    /**
     * Return the JLabel1 property value.
     * @return JLabel
     */
    private JLabel getJLabel1() {
        if (ivjJLabel1 == null) {
            try {
                ivjJLabel1 = new javax.swing.JLabel();
                        ivjJLabel1.setName("JLabel1");
                // If the key is missing, getString throws before setText runs, and the header
                // keeps only its name.
                ivjJLabel1.setText( resMessageBundle.getString ("Label79") ) ;
                ivjJLabel1.setForeground(new java.awt.Color(64,0,128));
                // Puts the text to the right of the icon.
                ivjJLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
                // The leading "/" makes getResource resolve the image path from the class path
                // root rather than from this class's package. If building the icon throws, the
                // header keeps its text, colour and text position but gets no font or bounds.
                ivjJLabel1.setIcon(new ImageIcon(getClass().getResource("/images/Gsw32.gif")));
                ivjJLabel1.setFont(new Font("dialog", Font.BOLD, 14));
                        // The header spans x 30 to 510 and is 44 pixels tall, above the first row.
                        ivjJLabel1.setBounds(30, 20, 480, 44);
                        ivjJLabel1.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel1;
    }

    /**
     * Return the JLabel2 property value.
     * @return JLabel
     */
    private JLabel getJLabel2() {
        if (ivjJLabel2 == null) {
            try {
                ivjJLabel2 = new javax.swing.JLabel();
                        ivjJLabel2.setName("JLabel2");
                ivjJLabel2.setFont(new Font("dialog", Font.PLAIN, 12));
                ivjJLabel2.setText ( resMessageBundle.getString("Label83") );
                        // Last row at y 297, paired with the BIOS version value.
                        ivjJLabel2.setBounds(11, 297, 228, 20);
                ivjJLabel2.setForeground(java.awt.Color.black);
                        ivjJLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel2;
    }

    /**
     * Return the JLabel3 property value.
     * @return JLabel
     */
    private JLabel getJLabel3() {
        if (ivjJLabel3 == null) {
            try {
                ivjJLabel3 = new javax.swing.JLabel();
                        ivjJLabel3.setName("JLabel3");
                ivjJLabel3.setFont(new Font("dialog", Font.PLAIN, 12));
                ivjJLabel3.setText( resMessageBundle.getString ("Label45") );
                        // Caption column: x 11, width 228, right-aligned, so caption text ends at
                        // x 239. That is 25 pixels left of the value column at 264.
                        ivjJLabel3.setBounds(11, 87, 228, 20);
                ivjJLabel3.setForeground(java.awt.Color.black);
                        ivjJLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel3;
    }

    /**
     * Return the JLabel31 property value.
     * @return JLabel
     */
    private JLabel getJLabel31() {
        if (ivjJLabel31 == null) {
            try {
                ivjJLabel31 = new javax.swing.JLabel();
                        ivjJLabel31.setName("JLabel31");
                ivjJLabel31.setFont(new Font("dialog", Font.PLAIN, 12));
                // Caption for the firmware description row at y 167.
                ivjJLabel31.setText( resMessageBundle.getString ("Label80") );
                        ivjJLabel31.setBounds(11, 167, 228, 20);
                ivjJLabel31.setForeground(java.awt.Color.black);
                        ivjJLabel31.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel31;
    }

    /**
     * Return the JLabel311 property value.
     * @return JLabel
     */
    private JLabel getJLabel311() {
        if (ivjJLabel311 == null) {
            try {
                ivjJLabel311 = new javax.swing.JLabel();
                        ivjJLabel311.setName("JLabel311");
                ivjJLabel311.setFont(new Font("dialog", Font.PLAIN, 12));
                // Caption for the driver description row at y 247.
                ivjJLabel311.setText( resMessageBundle.getString ("Label81") );
                        ivjJLabel311.setBounds(11, 247, 228, 20);
                ivjJLabel311.setForeground(java.awt.Color.black);
                        ivjJLabel311.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel311;
    }

    /**
     * Return the JLabel32 property value.
     * @return JLabel
     */
    private JLabel getJLabel32() {
        if (ivjJLabel32 == null) {
            try {
                ivjJLabel32 = new javax.swing.JLabel();
                        ivjJLabel32.setName("JLabel32");
                ivjJLabel32.setFont(new Font("dialog", Font.PLAIN, 12));
                // Caption for the firmware version row at y 137.
                ivjJLabel32.setText( resMessageBundle.getString ("Label18") );
                        ivjJLabel32.setBounds(11, 137, 228, 20);
                ivjJLabel32.setForeground(java.awt.Color.black);
                        ivjJLabel32.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel32;
    }

    /**
     * Return the JLabel321 property value.
     * @return JLabel
     */
    private JLabel getJLabel321() {
        if (ivjJLabel321 == null) {
            try {
                ivjJLabel321 = new javax.swing.JLabel();
                        ivjJLabel321.setName("JLabel321");
                ivjJLabel321.setFont(new Font("dialog", Font.PLAIN, 12));
                // Caption for the driver version row at y 217.
                ivjJLabel321.setText( resMessageBundle.getString ("Label82") );
                        ivjJLabel321.setBounds(11, 217, 228, 20);
                ivjJLabel321.setForeground(java.awt.Color.black);
                        ivjJLabel321.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel321;
    }

    /**
     * Called whenever the part throws an exception; the exception is ignored.
     * @param exception java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception) {
    }
		
	/**
	 * Lays out all labels of the panel.
	 */
	private void initialize()
	{
		
        // One try covers every add, so a failure stops the remaining adds, and the panel shows
        // only the labels added before it.
        try {
            setName("CiPanel");
            // With no layout manager, each label's own setBounds fixes its place, and nothing
            // moves when the panel is resized.
            setLayout(null);
            // 540 by 470 leaves space below the last row, which ends at y 317.
            setSize(540, 470);
            // With a null layout, the name passed as the constraint does not affect placement. The
            // second getter call returns the label the first call built.
            add(getJLabel1(), getJLabel1().getName());
            add(getJLabel3(), getJLabel3().getName());
            add(getJLabel31(), getJLabel31().getName());
            add(getJLabel32(), getJLabel32().getName());
            add(getJLabel311(), getJLabel311().getName());
            add(getJLabel321(), getJLabel321().getName());
            add(getciManufacturerValue(), getciManufacturerValue().getName());
            add(getciFWVersionValue(), getciFWVersionValue().getName());
            add(getciDriverVersionValue(), getciDriverVersionValue().getName());
            add(getciFWDescriptionValue(), getciFWDescriptionValue().getName());
            add(getciDriverDescriptionValue(), getciDriverDescriptionValue().getName());
            add(getJLabel2(), getJLabel2().getName());
            add(getciBiosVersionValue(), getciBiosVersionValue().getName());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
	}
	
	
	/**
	 * Sets the LSIFCAdapter event fields for the panel's controls.
	 * @param aAdapter The adapter that has
	 *   the Software information that will be displayed in this panel.
     */
    public void setPanelProperties( LSIFCAdapter aAdapter )
    {
        // aAdapter must not be null, since methods are called on it directly. Each setText
        // replaces the "--" placeholder, and every later call overwrites the previous adapter's
        // values.
        getciManufacturerValue().setText    ( aAdapter.getFirmware().getManufacturer() );
        getciFWDescriptionValue().setText   ( aAdapter.getFirmware().getPurposeDescription() );
        getciFWVersionValue().setText       ( aAdapter.getFirmware().getVersion() );
        getciDriverDescriptionValue().setText( aAdapter.getDriver().getName() );
        getciDriverVersionValue().setText   ( aAdapter.getDriver().getVersion() );
        getciBiosVersionValue().setText     ( aAdapter.getBIOS().getVersion() );
	} 	

	/**
     * Sets the LSISCSIAdapter software fields for the panel's controls.
     * @param aAdapter com.jalrifen.cimdata.LSISCSIAdapter
     */
    public void setPanelProperties( LSISCSIAdapter aAdapter )
    {
        // Same mapping as the FC overload. Java picks between the two from the argument's
        // compile-time type, so a caller holding only a common supertype cannot reach either
        // overload.
        getciManufacturerValue().setText    ( aAdapter.getFirmware().getManufacturer() );
        getciFWDescriptionValue().setText   ( aAdapter.getFirmware().getPurposeDescription() );
        getciFWVersionValue().setText       ( aAdapter.getFirmware().getVersion() );
        getciDriverDescriptionValue().setText( aAdapter.getDriver().getName() );
        getciDriverVersionValue().setText   ( aAdapter.getDriver().getVersion() );
        getciBiosVersionValue().setText     ( aAdapter.getBIOS().getVersion() );
    } 	
}
