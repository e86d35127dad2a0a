/*
 * Shows details of one storage device in a Swing panel with fixed positions: part number, version,
 * whether media is loaded or removable, block size and capacity. Each label is built lazily by its
 * own getter and cached in a field. The constructor's initialize call places every label with
 * absolute bounds under a null layout. A caller then passes a device to setPanelProperties. That
 * method first moves the labels into a narrower layout when the default locale's language is
 * English. It then replaces each value label's placeholder dash with text taken from the device
 * and from strings in the shared message bundle.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSIDiskDrive;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** 
 * Allows the user to see a panel containing 
 * specific details about individual disk drives 
 * 
 */ 
public class DevicePanel extends JPanel {
	//Resource bundle for the locale
	private static ResourceBundle resMessageBundle;

	static {	
		// Loaded once, when the class is initialized, using the default locale at that moment. All
		// caption, status and unit text in every instance comes from this one bundle, so a later
		// change of default locale only changes the layout chosen by englishLocaleSpecific, not
		// the text.
		resMessageBundle = ResourceBundle.getBundle("MessageBundle",Locale.getDefault()); 	
	}
		
    // Labels that show the data 
    private JLabel ivjddBlockSizeValue = null;
    private JLabel ivjddCapacityValue = null;
    private JLabel ivjddMediaLoadedValue = null;
    private JLabel ivjddRemovableMediaValue = null;
    private JLabel ivjJLabel1 = null;
    
    // specifies spacing between values & units
    private String Spacer = " "; 
    
    // status text
    private String Status1 = resMessageBundle.getString("Status1");
    /**
     * These bundle lookups run as field initializers, before the constructor body, so a key
     * missing from the bundle makes creating a panel throw MissingResourceException.
     */
    private String Status2 = resMessageBundle.getString("Status2");
    private String Status3 = resMessageBundle.getString("Status3");
    private String Status4 = resMessageBundle.getString("Status4");
    
    // unit text
    private String Unit1 = resMessageBundle.getString("Unit1");
    private String Unit2 = resMessageBundle.getString("Unit2");
    private String Unit3 = resMessageBundle.getString("Unit3");
    
    /**
     * Caption labels for the value rows. Each caption sits one pixel above the value label of its
     * row, e.g. JLabel2 at y 103 pairs with the block size value at y 104.
     */
    private JLabel ivjJLabel2 = null;
    private JLabel ivjJLabel3 = null;
    private JLabel ivjJLabel4 = null;
    private JLabel ivjJLabel5 = null;
    
    // part number label
    private JLabel ivjddPartNumberValue = null;
    private JLabel ivjJLabel6 = null;
    
    // version label
    private JLabel ivjddVersionValue = null;
    private JLabel ivjJLabel7 = null;
    
    /**
     * Creates the panel and lays out its labels.
     */
    public DevicePanel() {
        super();
        // Once this returns, every label exists and is placed, and each value label shows a dash
        // until setPanelProperties fills it.
        initialize();
    }
    
    /**
     * Return the ddBlockSizeValue property value.
     * @return JLabel
     */
    private JLabel getddBlockSizeValue() {
        // The label is built only on the first call. Later calls, such as the second call
        // initialize makes to read its name, return the same instance. If a step throws,
        // handleException discards the error, and the label is returned as far as it was set up.
        if (ivjddBlockSizeValue == null) {
            try {
                ivjddBlockSizeValue = new JLabel();
                ivjddBlockSizeValue.setName("ddBlockSizeValue");
                ivjddBlockSizeValue.setFont(new Font("dialog", 0, 12));
                ivjddBlockSizeValue.setText("-");
                // The value column starts at x 343, just right of the captions, which end at x
                // 339. Rows are 25 pixels apart, from 104 for block size to 229 for version.
                ivjddBlockSizeValue.setBounds(343, 104, 550,14);
				ivjddBlockSizeValue.setForeground(Color.black);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjddBlockSizeValue;
    }

    /**
     * Return the ddCapacityValue property value.
     * @return JLabel
     */
    private JLabel getddCapacityValue() {
        if (ivjddCapacityValue == null) {
            try {
                ivjddCapacityValue = new JLabel();
                ivjddCapacityValue.setName("ddCapacityValue");
                ivjddCapacityValue.setFont(new Font("dialog", 0, 12));
                ivjddCapacityValue.setText("-");
                ivjddCapacityValue.setBounds(343, 129, 550, 14);
				ivjddCapacityValue.setForeground(Color.black);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjddCapacityValue;
    }
    
    /**
     * Return the ddMediaLoadedValue property value.
     * @return JLabel
     */
    private JLabel getddMediaLoadedValue() {
        if (ivjddMediaLoadedValue == null) {
            try {
                ivjddMediaLoadedValue = new JLabel();
                ivjddMediaLoadedValue.setName("ddMediaLoadedValue");
				ivjddMediaLoadedValue.setFont(new Font("dialog", 0, 12));
                ivjddMediaLoadedValue.setText("-");
                ivjddMediaLoadedValue.setBounds(343, 179, 550,14);
				ivjddMediaLoadedValue.setForeground(Color.black);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjddMediaLoadedValue;
    }

	/**
     * Return the ddPartNumberValue property value.
     * @return JLabel
     */
    private JLabel getddPartNumberValue() {
        if (ivjddPartNumberValue == null) {
            try {
                ivjddPartNumberValue = new JLabel();
                ivjddPartNumberValue.setName("ddPartNumberValue");
                ivjddPartNumberValue.setFont(new Font("dialog", 0, 12));
                ivjddPartNumberValue.setText("-");
                ivjddPartNumberValue.setBounds(343, 204, 550, 14);
				ivjddPartNumberValue.setForeground(Color.black);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjddPartNumberValue;
    }
    
    /**
     * Return the ddRemovableMediaValue property value.
     * @return JLabel
     */
    private JLabel getddRemovableMediaValue() {
        if (ivjddRemovableMediaValue == null) {
            try {
                ivjddRemovableMediaValue = new JLabel();
                ivjddRemovableMediaValue.setName("ddRemovableMediaValue");
                ivjddRemovableMediaValue.setFont(new Font("dialog", 0, 12));
                ivjddRemovableMediaValue.setText("-");
                // The removable media row sits at y 154, between capacity and media loaded, so the
                // order on screen follows the y values and not the order of the getters.
                ivjddRemovableMediaValue.setBounds(343, 154, 550, 14);
				ivjddRemovableMediaValue.setForeground(Color.black);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjddRemovableMediaValue;
    }
    
    /**
     * Return the ddVersionValue property value.
     * @return JLabel
     */
    private JLabel getddVersionValue() {
        if (ivjddVersionValue == null) {
            try {
                ivjddVersionValue = new JLabel();
                ivjddVersionValue.setName("ddVersionValue");
                ivjddVersionValue.setFont(new Font("dialog", 0, 12));
                ivjddVersionValue.setText("-");
                ivjddVersionValue.setBounds(343, 229, 550,14);
				ivjddVersionValue.setForeground(Color.black);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjddVersionValue;
    }

    /**
     * Return the JLabel1 property value (panel title with icon).
     * @return JLabel
     */
    private JLabel getJLabel1() {
        if (ivjJLabel1 == null) {
            try {
                ivjJLabel1 = new JLabel();
                ivjJLabel1.setName("JLabel1");
                ivjJLabel1.setText(resMessageBundle.getString("Label16"));
                ivjJLabel1.setForeground(new Color(64, 0, 128));
                // 4 is SwingConstants.RIGHT, so the text is drawn to the right of the icon.
                ivjJLabel1.setHorizontalTextPosition(4);
                // The icon is looked up from the classpath root. If it is absent, getResource
                // returns null and the ImageIcon constructor throws. handleException swallows
                // that, and the label keeps no font, bounds or alignment.
                ivjJLabel1.setIcon(new ImageIcon(getClass().getResource("/images/disk32.gif")));
                ivjJLabel1.setFont(new Font("dialog", 1, 14));
                ivjJLabel1.setBounds(46, 46, 500, 26);
				ivjJLabel1.setHorizontalAlignment(2);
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
                ivjJLabel2 = new JLabel();
                ivjJLabel2.setName("JLabel2");
                ivjJLabel2.setText(resMessageBundle.getString("Label12"));
	            ivjJLabel2.setForeground(Color.black);
                ivjJLabel2.setHorizontalTextPosition(0);
				ivjJLabel2.setFont(new Font("dialog", 0, 12));
                ivjJLabel2.setBounds(2, 103, 337, 14);
				// Captions are right-aligned (4 is SwingConstants.RIGHT) in a 337-pixel box
				// starting at x 2, so their right edges line up just left of the value column.
				ivjJLabel2.setHorizontalAlignment(4);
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
                ivjJLabel3 = new JLabel();
                ivjJLabel3.setName("JLabel3");
                ivjJLabel3.setText(resMessageBundle.getString("Label13"));
				ivjJLabel3.setForeground(Color.black);
                ivjJLabel3.setHorizontalTextPosition(0);
                ivjJLabel3.setFont(new Font("dialog", 0, 12));
                ivjJLabel3.setBounds(2, 128, 337,14);
				ivjJLabel3.setHorizontalAlignment(4);
             } catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
        }
        return ivjJLabel3;
    }
    
    /**
     * Return the JLabel4 property value.
     * @return JLabel
     */
    private JLabel getJLabel4() {
        if (ivjJLabel4 == null) {
            try {
                ivjJLabel4 = new JLabel();
                ivjJLabel4.setName("JLabel4");
                ivjJLabel4.setText(resMessageBundle.getString("Label14"));
	            ivjJLabel4.setForeground(Color.black);
                ivjJLabel4.setHorizontalTextPosition(0);
                ivjJLabel4.setFont(new Font("dialog", 0, 12));
                ivjJLabel4.setBounds(2, 153, 337,14);
				ivjJLabel4.setHorizontalAlignment(4);
            } catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
        }
        return ivjJLabel4;
    }
    
    /**
     * Return the JLabel5 property value.
     * @return JLabel
     */
    private JLabel getJLabel5() {
        if (ivjJLabel5 == null) {
            try {
                ivjJLabel5 = new JLabel();
                ivjJLabel5.setName("JLabel5");
                ivjJLabel5.setText(resMessageBundle.getString("Label15"));
	            ivjJLabel5.setForeground(Color.black);
                ivjJLabel5.setHorizontalTextPosition(0);
                ivjJLabel5.setFont(new Font("dialog", 0, 12));
                ivjJLabel5.setBounds(2, 178, 337,14);
				ivjJLabel5.setHorizontalAlignment(4);
            } catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
        }
        return ivjJLabel5;
    }

    /**
     * Return the JLabel6 property value.
     * @return JLabel
     */
    private JLabel getJLabel6() {
        if (ivjJLabel6 == null) {
            try {
                ivjJLabel6 = new JLabel();
                ivjJLabel6.setName("JLabel6");
                ivjJLabel6.setText(resMessageBundle.getString("Label17"));
	            ivjJLabel6.setForeground(Color.black);
                ivjJLabel6.setHorizontalTextPosition(0);
                ivjJLabel6.setFont(new Font("dialog", 0, 12));
                ivjJLabel6.setBounds(2, 203, 337,14);
				ivjJLabel6.setHorizontalAlignment(4);
            } catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
        }
        return ivjJLabel6;
    }

    /**
     * Return the JLabel7 property value.
     * @return JLabel
     */
    private JLabel getJLabel7() {
        if (ivjJLabel7 == null) {
            try {
                ivjJLabel7 = new JLabel();
                ivjJLabel7.setName("JLabel7");
                ivjJLabel7.setText(resMessageBundle.getString("Label18"));
                ivjJLabel7.setForeground(Color.black);
                ivjJLabel7.setHorizontalTextPosition(0);
                ivjJLabel7.setFont(new Font("dialog", 0, 12));
                ivjJLabel7.setBounds(2, 228, 337,14);
				ivjJLabel7.setHorizontalAlignment(4);
            } catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
        }
        return ivjJLabel7;
    }

    /**
     * Called whenever the part throws an exception; the exception is ignored.
     * @param exception java.lang.Throwable
     */
    private void handleException(Throwable exception) {
    }
    
    /**
     * Sets up the panel and adds its labels
     */
    private void initialize() {
        try {
            setName("DdPanel");
            // With a null layout, each child appears only where its own setBounds puts it, which
            // is why every getter sets bounds.
            setLayout(null);
            setSize(544, 470);
            // Each getter is called twice here; the second call returns the cached label. With no
            // layout manager, the name passed as the constraint plays no part in placement.
            add(getJLabel2(), getJLabel2().getName());
            add(getJLabel3(), getJLabel3().getName());
            add(getJLabel4(), getJLabel4().getName());
            add(getJLabel5(), getJLabel5().getName());
            add(getddBlockSizeValue(), getddBlockSizeValue().getName());
            add(getddCapacityValue(), getddCapacityValue().getName());
            add(getddRemovableMediaValue(), getddRemovableMediaValue().getName());
            add(getddMediaLoadedValue(), getddMediaLoadedValue().getName());
            add(getJLabel1(), getJLabel1().getName());
            add(getJLabel6(), getJLabel6().getName());
            add(getddPartNumberValue(), getddPartNumberValue().getName());
            add(getJLabel7(), getJLabel7().getName());
            add(getddVersionValue(), getddVersionValue().getName());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * Sets the properties for the panel
	 * @param newDevice LSIDevice about which user wants the data
     */
    public void setPanelProperties(LSIDevice newDevice) {
        	
		// Runs on every call, before any text is set. It only moves labels, so repeating it gives
		// the same layout each time.
		englishLocaleSpecific ();
		 	
    	// newDevice must not be null, because its getters are called without a check. A null part
    	// number or version shows Status1 instead.
    	if (newDevice.getPartNumber ()!= null) {
    		getddPartNumberValue().setText(newDevice.getPartNumber());
    	} else {
    		getddPartNumberValue().setText(Status1);
    	}
    	
    	if (newDevice.getVersion ()!= null) {
    		getddVersionValue().setText(newDevice.getVersion());
    	} else {
    		getddVersionValue().setText(Status1);
    	}
    	
        // Block size and capacity are read from the device only when media is present. Otherwise
        // the final else branch fills the four media rows with fixed status strings.
        if (newDevice.getMediaPresent()) {
            getddMediaLoadedValue().setText(Status2);
            
            // Removable shows Status2 when the media is not fixed and Status3 when it is. The
            // media loaded row uses the same pair of strings.
            if(!newDevice.getFixedMedia()) {
                getddRemovableMediaValue().setText(Status2);
            }
            else{
                getddRemovableMediaValue().setText(Status3);
            }
   
                
            if(newDevice.getBlockSize() > 0) {
                // Builds the number, a space and Unit1, e.g. a block size of 512 gives "512 "
                // followed by Unit1. A size of zero or less shows Status1.
                getddBlockSizeValue().setText((new StringBuffer().append("").append(newDevice.getBlockSize()).append(Spacer).append(Unit1)).toString());
            }
            else {
                getddBlockSizeValue().setText(Status1);    
            }

            // capacity in megabytes
            long capacity = (newDevice.getNumberOfBlocks()*newDevice.getBlockSize())/(1024*1024) ;

            // capacity holds whole megabytes, truncated by the long division. For example,
            // 2,000,000 blocks of 512 bytes are 1,024,000,000 bytes, which gives 976 rather than
            // 976.56. A device under one megabyte, such as 1,000 blocks of 512 bytes, gives 0 and
            // so shows Status1.
            if(capacity <= 0) {
                getddCapacityValue().setText(Status1);        
            }
            else {
                // capacity is a long, so this pattern's decimals only appear in the gigabyte
                // branch, where the value is divided by 1024.0.
                NumberFormat formatter = new DecimalFormat("###.##");
                // Below 1024 megabytes, the whole megabyte count is shown with Unit3, e.g. "976 "
                // followed by Unit3.
                if(capacity < 1024) {
                    String cap_str = formatter.format(capacity);
                    getddCapacityValue().setText((new StringBuffer().append(cap_str).append(Spacer).append(Unit3)).toString());           
                }
                else {
                    // From 1024 megabytes up, the value is divided by 1024.0 and shown with at
                    // most two decimals. For example, 1500 gives 1.46484375, shown as "1.46"
                    // followed by Unit2. 2048 gives "2", because the pattern's digits are
                    // optional.
                    String cap_str = formatter.format(capacity/1024.0);
                    getddCapacityValue().setText((new StringBuffer().append(cap_str).append(Spacer).append(Unit2)).toString());          
                }
            }

			/** A disk drive without a reported manufacturer and without a
			capacity shows block size and capacity as not reported */
			if(newDevice instanceof LSIDiskDrive) {
				// This check runs after both values are set, so it overrides them. A capacity of
				// zero or less already shows Status1, so the visible change is that a positive
				// block size also becomes Status1.
				if( ((LSIDiskDrive)newDevice).getManufacturer()==null && capacity <= 0) {
						getddBlockSizeValue().setText(Status1);
						getddCapacityValue().setText(Status1);
					}
				}     
            }

         else {
            // With no media present, block size and capacity are not read from the device, and
            // both show Status4. Removable shows Status2 here, whatever the device reports as
            // fixed.
            getddRemovableMediaValue().setText(Status2);
            getddMediaLoadedValue().setText(Status3);
            getddBlockSizeValue().setText(Status4);
            getddCapacityValue().setText(Status4);
         }
    }
    
    /**
     * This method takes care of locale specific layout issues for English.
     * It will:
     * 		1. Make settings for English
     * 		2. Do nothing for other languages
     * 
     */
     private void englishLocaleSpecific (){
     		// English locale & just want English layout
     		if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
		        // Set the bounds for Jlabels and value labels
		        getJLabel2().setBounds (25, 100, 164, 14);
		        // The language is compared to "en" ignoring case, so any English country variant
		        // takes this layout; other languages keep the getters' bounds. Captions move to x
		        // 25 with width 164 and stay right-aligned. All rows move up three pixels, to 100
		        // for the first caption, while keeping the 25-pixel spacing.
		        getJLabel3().setBounds (25, 125, 164, 14);
		        getJLabel4().setBounds (25, 150, 164, 14);
		        getJLabel5().setBounds (25, 175, 164, 14);
		        getJLabel6().setBounds (25, 200, 164, 14);
		        getJLabel7().setBounds (25, 225, 164, 14);
		        // Value labels move to x 220 and narrow to 299 pixels, on the same y as their
		        // captions instead of one pixel lower.
		        getddBlockSizeValue().setBounds (220, 100, 299, 14);
		        getddCapacityValue().setBounds (220, 125, 299, 14);
		        getddRemovableMediaValue().setBounds (220, 150, 299, 14);
		        getddMediaLoadedValue().setBounds (220, 175, 299, 14);
		        getddPartNumberValue().setBounds (220, 200, 299, 14);
		        getddVersionValue().setBounds (220, 225, 299, 14);
			} // end if
     } //end englishLocaleSpecific
}
