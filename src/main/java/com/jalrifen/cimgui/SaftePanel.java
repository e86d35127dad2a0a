/*
 * Builds a fixed-layout Swing panel for an LSISafteProcessor device: a large header, two
 * right-aligned captions and two value labels for the kernel and application firmware versions.
 * The constructor runs initialize, which adds each label through a lazy getter that creates it
 * only once. setPanelProperties later writes the two version strings into those same value labels.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSISafteProcessor;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 a panel to display the safte card information.
*/

public class SaftePanel extends javax.swing.JPanel{

       /**
        * The value labels show "--" until setPanelProperties fills them, and each stays null until
        * its getter first runs.
        */
       private JLabel appFirmwareValue = null;
        private JLabel JLabel1 = null;
        private JLabel JLabel5 = null;
        private JLabel JLabel6 = null;
        private JLabel kernelFirmwareValue = null;
        /**
         * Loaded once per class for the JVM default locale and shared by all instances; it
         * supplies the header and caption texts.
         */
        private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
/*Constructs the SaftePanel and lays out the swing resources*/
        public SaftePanel() {
	        super();
	        initialize();
        }
/**
 * This method initializes appFirmwareValue
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getappFirmwareValue() {
            // Lazy creation: later calls return the label already on the panel. It sits at y 166,
            // level with the JLabel6 caption at y 165.
            if (appFirmwareValue == null) {
                try {
                    appFirmwareValue = new JLabel();
                    appFirmwareValue.setName("appFirmwareValue");
                    appFirmwareValue.setFont(new java.awt.Font("dialog", 0, 12));
                    appFirmwareValue.setText("--");
                    appFirmwareValue.setBounds(366, 166, 111, 14);
                    appFirmwareValue.setForeground(java.awt.Color.black);
                    appFirmwareValue.setHorizontalAlignment(2);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return appFirmwareValue;
        }
/**
 * This method initializes JLabel1
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getJLabel1() {
            if (JLabel1 == null) {
                try {
                    JLabel1 = new JLabel();
                    JLabel1.setName("JLabel1");
                    // A 5-pixel gap separates the icon from the text, which is bold 14-point dark
                    // purple placed to the right of the icon (text position 4).
                    JLabel1.setIconTextGap(5);
                    JLabel1.setText(resMessageBundle.getString("Dialog_Name29"));
                    JLabel1.setForeground(new java.awt.Color(64, 0, 128));
                    JLabel1.setHorizontalTextPosition(4);
                    JLabel1.setIcon(new
                        ImageIcon(getClass().getResource("/images/safte.gif")));
                    JLabel1.setFont(new java.awt.Font("dialog", 1, 14));
                    JLabel1.setBounds(9, 14, 700, 100);
                    JLabel1.setHorizontalAlignment(2);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return JLabel1;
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
                    JLabel5.setText(resMessageBundle.getString("Label94"));
                    // Right-aligned (constant 4) in a 333-wide box that ends at x 341, so the
                    // caption sits just left of the kernel value at x 366.
                    JLabel5.setBounds(8, 142, 333, 14);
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
                    JLabel6.setText(resMessageBundle.getString("Label95"));
                    JLabel6.setBounds(8, 165, 333, 14);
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
 * This method initializes kernelFirmwareValue
 * 
 * @return javax.swing.JLabel
 */
        private JLabel getkernelFirmwareValue() {
            if (kernelFirmwareValue == null) {
                try {
                    kernelFirmwareValue = new JLabel();
                    kernelFirmwareValue.setName("kernelFirmwareValue");
                    kernelFirmwareValue.setFont(new java.awt.Font("dialog", 0, 12));
                    kernelFirmwareValue.setText("--");
                    // Row at y 141, one pixel above the JLabel5 caption. Both value labels share x
                    // 366 and width 111.
                    kernelFirmwareValue.setBounds(366, 141, 111, 14);
                    kernelFirmwareValue.setForeground(java.awt.Color.black);
                    kernelFirmwareValue.setHorizontalAlignment(2);
                }
                catch (java.lang.Throwable e) {
                    handleException(e);
                }
            }
            return kernelFirmwareValue;
        }

       /**
        * Receives each Throwable caught during construction; the body is empty, so those errors go
        * no further.
        */
       private void handleException(java.lang.Throwable exception) {
        } 
/**draw the panel*/
        private void initialize() {
	        try {
	                setName("SaftePanel");
	                // With no layout manager, positions come only from each getter's setBounds,
	                // and the name passed to add plays no part in placement.
	                setLayout(null);
	                setSize(540, 470);
	                add(getJLabel1(), getJLabel1().getName());
	                add(getJLabel5(), getJLabel5().getName());
	                add(getJLabel6(), getJLabel6().getName());
	                add(getkernelFirmwareValue(), getkernelFirmwareValue().getName());
	                add(getappFirmwareValue(), getappFirmwareValue().getName());
	        }
	        catch (java.lang.Throwable e) {
	                handleException(e);
	        }
        }

/*sets the Safte properties from the given device*/
        public void setPanelProperties(LSIDevice card){
            
            // card must be an LSISafteProcessor, or the cast throws ClassCastException. A null
            // card passes the cast and then fails on the method call with NullPointerException,
            // and nothing here catches either exception.
            this.getkernelFirmwareValue().setText(((LSISafteProcessor)card).getKernelVersion());
            this.getappFirmwareValue().setText(((LSISafteProcessor)card).getApplnVersion());
        } 
}
