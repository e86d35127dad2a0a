/*
 * Builds a Swing panel that shows details of one host system: a picture at the top, then six rows,
 * each a right-aligned localized caption beside a left-aligned value that starts as "--". Each
 * label is made on first request by its getter, cached in a field and placed at fixed pixel
 * bounds, because the panel has no layout manager. The default constructor runs initialize, which
 * adds all labels. setPanelProperties then copies a system's name, IP, version, OS type, local
 * date-time and connection into the value labels, turning some OS types into localized text.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSISystem;

import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class HostPanel extends JPanel {

	 /**
	  * Loaded once per class for the default locale. getBundle throws MissingResourceException if
	  * no "MessageBundle" resource exists, which would make class initialization fail.
	  */
	 private static ResourceBundle resMessageBundle;
	 static {
	        // Initialise ResourceBundle for localisation support
	        resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
	    }


	/**
	 * Value labels filled by setPanelProperties; each sits at x=250 on the same row (y) as its
	 * caption.
	 */
	private JLabel hPanelNameValue = null;
    private JLabel hPanelTypeValue = null;
    private JLabel hPanelVersionValue = null;
    /**
     * jLabel1-4, 6 and 7 are captions at x=6, right-aligned so their text ends next to the values;
     * jLabel5 holds the picture. The numbers do not follow the row order.
     */
    private JLabel jLabel2 = null;
    private JLabel hPanelDateTimeValue = null;
    private JLabel jLabel3 = null;
    private JLabel hPanelSystemConnectionValue = null;
    private JLabel jLabel1 = null;
    private JLabel hPanelIPAddressValue = null;
    private JLabel jLabel4 = null;
    private JLabel jLabel5 = null;
    private JLabel jLabel6 = null;
    private JLabel jLabel7 = null;
	
	
	/**
     * This is the default constructor
     */
    public HostPanel() {
        super();
        // Creates and adds every label; without this call the panel stays empty.
        initialize();
    }
    
    /**
     * Creates the panel with the given buffering strategy, without adding its components
     */
    public HostPanel(boolean isDoubleBuffered) {
        // No labels are added here. A later setPanelProperties call still works, but its getters
        // create labels that are never added to this panel, so nothing is shown.
        super(isDoubleBuffered);
    }
    
    /**
	 * This method initializes hPanelDateTimeValue
	 *
	 * @return JLabel
	 */
	private JLabel getHPanelDateTimeValue() {
		// Lazy getter: the first call builds and configures the label, and later calls return the
		// cached instance, so initialize and setPanelProperties share one object.
		try {
		    if (hPanelDateTimeValue == null) {
		        // The field is set before it is configured, so if a later setter throws, the field
		        // keeps the partly configured label and later calls do not retry.
		        hPanelDateTimeValue = new JLabel();
		        hPanelDateTimeValue.setName("HPanelDateTimeValue");
		        hPanelDateTimeValue.setFont(new Font("dialog", Font.PLAIN, 12));
		        hPanelDateTimeValue.setText("--");
		        // Row y=315, paired with the jLabel3 caption.
		        hPanelDateTimeValue.setBounds(250, 315, 330, 14);
		        hPanelDateTimeValue.setForeground(java.awt.Color.black);
		        hPanelDateTimeValue.setHorizontalAlignment(SwingConstants.LEFT);
		    }
		} catch (java.lang.Throwable e) {
		    handleException(e);
		}
		return hPanelDateTimeValue;
	}
	
	/**
	 * This method initializes hPanelIPAddressValue
	 *
	 * @return JLabel
	 */
	private JLabel getHPanelIPAddressValue() {
		try {
		    if (hPanelIPAddressValue == null) {
		        hPanelIPAddressValue = new JLabel();
		        hPanelIPAddressValue.setName("HPanelIPAddressValue");
		        hPanelIPAddressValue.setFont(new Font("dialog", Font.PLAIN, 12));
		        hPanelIPAddressValue.setText("--");
		        // Row y=240, paired with the jLabel1 caption.
		        hPanelIPAddressValue.setBounds(250, 240, 330, 14);
		        hPanelIPAddressValue.setForeground(java.awt.Color.black);
		        hPanelIPAddressValue.setHorizontalAlignment(SwingConstants.LEFT);
		    }
		} catch (java.lang.Throwable e) {
		    handleException(e);
		}
		return hPanelIPAddressValue;
	}
	
	/**
	 * This method initializes hPanelNameValue
	 *
	 * @return JLabel
	 */
	private JLabel getHPanelNameValue() {
		try {
		    if (hPanelNameValue == null) {
		        hPanelNameValue = new JLabel();
		        hPanelNameValue.setName("HPanelNameValue");
		        hPanelNameValue.setFont(new Font("dialog", Font.PLAIN, 12));
		        hPanelNameValue.setText("--");
		        // First row, y=215, paired with the jLabel6 caption.
		        hPanelNameValue.setBounds(250, 215, 330, 14);
		        hPanelNameValue.setForeground(java.awt.Color.black);
		        hPanelNameValue.setHorizontalAlignment(SwingConstants.LEFT);
		    }
		} catch (java.lang.Throwable e) {
		    handleException(e);
		}
		return hPanelNameValue;
	}
	
	/**
	 * This method initializes hPanelSystemConnectionValue
	 *
	 * @return JLabel
	 */
	private JLabel getHPanelSystemConnectionValue() {
		try {
		    if (hPanelSystemConnectionValue == null) {
		        hPanelSystemConnectionValue = new JLabel();
		        hPanelSystemConnectionValue.setName("HPanelSystemConnectionValue");
		        hPanelSystemConnectionValue.setFont(new Font("dialog", Font.PLAIN, 12));
		        hPanelSystemConnectionValue.setText("--");
		        // Last row, y=340, paired with the jLabel4 caption.
		        hPanelSystemConnectionValue.setBounds(250, 340, 330, 14);
		        hPanelSystemConnectionValue.setForeground(java.awt.Color.black);
		        hPanelSystemConnectionValue.setHorizontalAlignment(SwingConstants.LEFT);
		    }
		} catch (java.lang.Throwable e) {
		    handleException(e);
		}
		return hPanelSystemConnectionValue;
	}
	
	/**
	 * This method initializes hPanelTypeValue
	 *
	 * @return JLabel
	 */
	private JLabel getHPanelTypeValue() {
		try {
		    if (hPanelTypeValue == null) {
		        hPanelTypeValue = new JLabel();
		        hPanelTypeValue.setName("HPanelTypeValue");
		        hPanelTypeValue.setFont(new Font("dialog", Font.PLAIN, 12));
		        hPanelTypeValue.setText("--");
		        // Row y=265, paired with the jLabel7 caption.
		        hPanelTypeValue.setBounds(250, 265, 330, 14);
		        hPanelTypeValue.setForeground(java.awt.Color.black);
		        hPanelTypeValue.setHorizontalAlignment(SwingConstants.LEFT);
		    }
		} catch (java.lang.Throwable e) {
		    handleException(e);
		}
		return hPanelTypeValue;
	}
	
	/**
	 * This method initializes hPanelVersionValue
	 *
	 * @return JLabel
	 */
	private JLabel getHPanelVersionValue() {
		try {
		    if (hPanelVersionValue == null) {
		        hPanelVersionValue = new JLabel();
		        hPanelVersionValue.setName("HPanelVersionValue");
		        hPanelVersionValue.setFont(new Font("dialog", Font.PLAIN, 12));
		        hPanelVersionValue.setText("--");
		        // Row y=290, paired with the jLabel2 caption.
		        hPanelVersionValue.setBounds(250, 290, 330, 14);
		        hPanelVersionValue.setForeground(java.awt.Color.black);
		        hPanelVersionValue.setHorizontalAlignment(SwingConstants.LEFT);
		    }
		} catch (java.lang.Throwable e) {
		    handleException(e);
		}
		return hPanelVersionValue;
	}
	
	/**
	 * This method initializes jLabel1
	 *
	 * @return JLabel
	 */
	private JLabel getJLabel1() {
		try {
		    if (jLabel1 == null) {
		        jLabel1 = new JLabel();
		        jLabel1.setName("JLabel1");
		        jLabel1.setFont(new Font("dialog", Font.PLAIN, 12));
		        // getString throws MissingResourceException for an absent key. That is caught, so
		        // the label keeps no text and, since setBounds comes after, zero size.
		        jLabel1.setText(resMessageBundle.getString("Label59"));
		        jLabel1.setBounds(6, 240, 219, 14);
		        jLabel1.setForeground(java.awt.Color.black);
		        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		    }
		} catch (java.lang.Throwable e) {
		    handleException(e);
		}
		return jLabel1;
	}
	
	/**
	 * This method initializes jLabel2
	 *
	 * @return JLabel
	 */
	private JLabel getJLabel2() {
		try {
		    if (jLabel2 == null) {
		        jLabel2 = new JLabel();
		        jLabel2.setName("JLabel2");
		        jLabel2.setFont(new Font("dialog", Font.PLAIN, 12));
		        jLabel2.setText(resMessageBundle.getString("Label56"));
		        jLabel2.setBounds(6, 290, 219, 14);
		        jLabel2.setForeground(java.awt.Color.black);
		        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		    }
		} catch (java.lang.Throwable e) {
		    handleException(e);
		}
		return jLabel2;
	}
	
	/**
	 * This method initializes jLabel3
	 *
	 * @return JLabel
	 */
	private JLabel getJLabel3() {
		try {
		    if (jLabel3 == null) {
		        jLabel3 = new JLabel();
		        jLabel3.setName("JLabel3");
		        jLabel3.setFont(new Font("dialog", Font.PLAIN, 12));
		        jLabel3.setText(resMessageBundle.getString("Label57"));
		        jLabel3.setBounds(6, 315, 219, 14);
		        jLabel3.setForeground(java.awt.Color.black);
		        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		    }
		} catch (java.lang.Throwable e) {
		    handleException(e);
		}
		return jLabel3;
	}

	/**
	 * This method initializes jLabel4
	 *
	 * @return JLabel
	 */
	private JLabel getJLabel4() {
		try {
		    if (jLabel4 == null) {
		        jLabel4 = new JLabel();
		        jLabel4.setName("JLabel4");
		        jLabel4.setFont(new Font("dialog", Font.PLAIN, 12));
		        jLabel4.setText(resMessageBundle.getString("Label58"));
		        jLabel4.setBounds(6, 340, 219, 14);
		        jLabel4.setForeground(java.awt.Color.black);
		        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
		    }
		} catch (java.lang.Throwable e) {
		    handleException(e);
		}
		return jLabel4;
	}
	
	/**
	 * This method initializes jLabel5
	 *
	 * @return JLabel
	 */
	private JLabel getJLabel5() {
		try {
		    if (jLabel5 == null) {
		        jLabel5 = new JLabel();
		        jLabel5.setName("JLabel5");
		        jLabel5.setOpaque(true);
		        jLabel5.setText("");
		        jLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
		        // The image is loaded from the classpath. If building the icon throws, setBounds
		        // below is skipped and the label is added with zero size.
		        jLabel5.setIcon(new ImageIcon(getClass().getResource("/images/bigsystem.gif")));
		        jLabel5.setBounds(135, 31, 209, 158);
		        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		    }
		} catch (java.lang.Throwable e) {
		    handleException(e);
		}
		return jLabel5;
	}
	
	/**
	 * This method initializes jLabel6
	 *
	 * @return JLabel
	 */
	private JLabel getJLabel6() {
		try {
		    if (jLabel6 == null) {
		        jLabel6 = new JLabel();
		        jLabel6.setName("JLabel6");
		        jLabel6.setFont(new Font("dialog", Font.PLAIN, 12));
		        // Caption for the first row (y=215), beside hPanelNameValue.
		        jLabel6.setText(resMessageBundle.getString("Label54"));
		        jLabel6.setBounds(6, 215, 219, 14);
		        jLabel6.setForeground(java.awt.Color.black);
		        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
		    }
		} catch (java.lang.Throwable e) {
		    handleException(e);
		}
		return jLabel6;
	}
	
	/**
	 * This method initializes jLabel7
	 *
	 * @return JLabel
	 */
	private JLabel getJLabel7() {
		try {
		    if (jLabel7 == null) {
		        jLabel7 = new JLabel();
		        jLabel7.setName("JLabel7");
		        jLabel7.setFont(new Font("dialog", Font.PLAIN, 12));
		        jLabel7.setText(resMessageBundle.getString("Label55"));
		        jLabel7.setBounds(6, 265, 219, 14);
		        jLabel7.setForeground(java.awt.Color.black);
		        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
		    }
		} catch (java.lang.Throwable e) {
		    handleException(e);
		}
		return jLabel7;
	}
	
	/**
	 * Used by every getter and by initialize. Because it does nothing, a getter returns whatever
	 * its field holds after a failure, including null if the JLabel constructor itself failed.
	 */
	private void handleException(java.lang.Throwable e) {
		// Exceptions during component setup are ignored
	}
	
    /**
     * This method initializes this
     */
    private void initialize() {
        try {
            this.setName("HostPanel");
            // With no layout manager, the setBounds values in the getters are the final positions
            // and sizes.
            this.setLayout(null);
            this.setSize(544, 470);
            // Each getter is called twice here. The second call returns the cached label, so the
            // same instance is added, with its name passed as the constraint.
            this.add(getJLabel5(), getJLabel5().getName());
            this.add(getJLabel6(), getJLabel6().getName());
            this.add(getHPanelNameValue(), getHPanelNameValue().getName());
            this.add(getJLabel7(), getJLabel7().getName());
            this.add(getHPanelTypeValue(), getHPanelTypeValue().getName());
            this.add(getJLabel2(), getJLabel2().getName());
            this.add(getHPanelVersionValue(), getHPanelVersionValue().getName());
            this.add(getJLabel3(), getJLabel3().getName());
            this.add(getHPanelDateTimeValue(), getHPanelDateTimeValue().getName());
            this.add(getJLabel4(), getJLabel4().getName());
            this.add(getHPanelSystemConnectionValue(), getHPanelSystemConnectionValue().getName());
            this.add(getJLabel1(), getJLabel1().getName());
            this.add(getHPanelIPAddressValue(), getHPanelIPAddressValue().getName());

        } catch (java.lang.Throwable e) {
            handleException(e);
        }
    }
    
    /**
     * Fills the value labels from s. It has no try/catch, so s, its local date-time and its OS
     * type must be non-null, or a NullPointerException reaches the caller. The getters create
     * labels on demand if initialize has not run.
     */
    public void setPanelProperties (LSISystem s) {
        SimpleDateFormat dateFormat = null;
        String  dateStr = "";
        // Full weekday and month names, day, four-digit year, two spaces, then 12-hour time with
        // seconds, AM/PM marker and time-zone name. SimpleDateFormat uses the default locale for
        // these names.
        dateFormat = new SimpleDateFormat("EEEEEEEEE, MMMMMMMM d, yyyy  hh:mm:ss a zzz");

        dateStr = dateFormat.format(s.getLocalDateTime().getTime());

        this.getHPanelNameValue().setText(s.getName() );
        this.getHPanelIPAddressValue().setText(s.getIP() );
        this.getHPanelVersionValue().setText(s.getVersion() );
        // The raw OS type is shown first; the branches below replace it only for the cases they
        // match.
        this.getHPanelTypeValue().setText(s.getOSType() );
        
        // "Windows XP" becomes Operating_System2 text for version "5.1" and Operating_System3 text
        // for "5.2"; any other version keeps the raw type.
        if  (s.getOSType().equals("Windows XP")) {
           if (s.getVersion ().equals("5.1"))
 	          this.getHPanelTypeValue().setText(resMessageBundle.getString("Operating_System2") );
           else if  (s.getVersion ().equals("5.2"))
        	   this.getHPanelTypeValue().setText(resMessageBundle.getString("Operating_System3") );
        } else if (s.getOSType().equals("Windows .Net")) {
       	   // "Windows .Net" is shown as the bundle's Windows.Net text.
       	   this.getHPanelTypeValue().setText(resMessageBundle.getString("Windows.Net") );
        } else if (s.getOSType().equals(resMessageBundle.getString("Operating_System1") )) {
       	   // This is compared with localized bundle text, not a fixed string, and sets the same
       	   // text again, so the display does not change.
       	   this.getHPanelTypeValue().setText(resMessageBundle.getString("Operating_System1") );
        } else if (s.getOSType().equals(resMessageBundle.getString("Operating_System2") )
        		&& (! s.getVersion ().equals("5.1")) && (! s.getVersion ().equals("5.2"))) {
      	   // A type equal to the Operating_System2 text with a version other than "5.1" or "5.2"
      	   // is shown as the generic "Windows" text.
      	   this.getHPanelTypeValue().setText(resMessageBundle.getString("Windows"));
        }
               
        // dateStr was formatted at the top so the date appears with the other values.
        this.getHPanelDateTimeValue().setText(dateStr);

        // Replaces the initial "--" placeholder with the system's connection text.
        this.getHPanelSystemConnectionValue().setText(s.getSystemConnection());

    }

}
