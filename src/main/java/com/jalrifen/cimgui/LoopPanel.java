/*
 * Shows a fixed-size panel with a header label and a caption and value row that displays a loop's
 * name. Each label is built lazily by its getter and kept in a field, so repeated getter calls
 * return one instance. initialize adds the three labels at absolute positions. The name is filled
 * either by the one-argument constructor or later by setPanelProperties, which can be called again
 * to show another loop.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSINetwork;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The panel that shows the properties of a loop.
 */
public class LoopPanel extends javax.swing.JPanel
{
    /**
     * The Resource Bundle
     */
    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",  Locale.getDefault());

    /**
     * Cached labels, null until their getter first runs, after which the getter reuses the stored
     * instance.
     */
    private JLabel ivjJLabel1 = null;
    private JLabel ivjJLabel3 = null;
    private JLabel ivjloopIdValue = null;
    
    /**
     * Constructor of an empty LoopPanel.
     */
    public LoopPanel() 
    {
        super();
        initialize();
    }

    /**
     * Constructor of a LoopPanel.
     * @param newLoop New loop to show properties for.
     */
    public LoopPanel(LSINetwork newLoop)
    {
        super();
        // initialize has to run before the name is set so the value label already exists; newLoop
        // must be non-null, as its getName is called right away.
        initialize();
        
        // Set Components
        getloopIdValue().setText(newLoop.getName()); 
    }

    /**
     * Return the JLabel1
     * @return the JLabel1
     */
    private JLabel getJLabel1() 
    {
        if (ivjJLabel1 == null) 
        {
            try 
            {
                ivjJLabel1 = new JLabel();
                ivjJLabel1.setName("JLabel1");
                // A missing bundle key throws MissingResourceException, which the catch below
                // passes to handleException, and the remaining setters of this label are then
                // skipped.
                ivjJLabel1.setText(resMessageBundle.getString("Dialog_Name8"));
                ivjJLabel1.setForeground(new java.awt.Color(64,0,128));
                ivjJLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                ivjJLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/loop.gif")));
                ivjJLabel1.setFont(new java.awt.Font("dialog", 1, 14));
                // Absolute pixel bounds, which only position the label because initialize sets a
                // null layout.
                ivjJLabel1.setBounds(28, 45, 198, 44);
                ivjJLabel1.setHorizontalAlignment(SwingConstants.LEFT);
            }
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            };
        }
        return ivjJLabel1;
    }

    /**
     * Return the JLabel3
     * @return the JLabel3
     */
    private JLabel getJLabel3() 
    {
        if (ivjJLabel3 == null) 
        {
            try 
            {
                ivjJLabel3 = new JLabel();
                ivjJLabel3.setName("JLabel3");
                ivjJLabel3.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel3.setText(resMessageBundle.getString("Label70"));
                ivjJLabel3.setBounds(25, 120, 130, 20);
                ivjJLabel3.setForeground(java.awt.Color.black);
            }
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            };
        }
        return ivjJLabel3;
    }
    
    /**
     * Return the loopIdValue
     * @return the loopIdValue
     */
    private JLabel getloopIdValue() 
    {
        if (ivjloopIdValue == null) 
        {
            try 
            {
                ivjloopIdValue = new JLabel();
                ivjloopIdValue.setName("loopIdValue");
                ivjloopIdValue.setFont(new java.awt.Font("dialog", 0, 12));
                // Placeholder text until a loop name is set.
                ivjloopIdValue.setText("--");
                ivjloopIdValue.setBounds(180, 120, 347, 20);
                ivjloopIdValue.setForeground(java.awt.Color.black);
            }
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            };
        }
        return ivjloopIdValue;
    }
    
    /**
     * Handle exception.
     * @param exception java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception) {    }

    /**
     * Initialize the class.
     */
    private void initialize() 
    {
        try 
        {
            setName("LoopPanel");
            // With no layout manager, the setBounds values in the getters decide placement within
            // the 540 by 470 size below.
            setLayout(null);
            setSize(540, 470);
            // The getter is called twice but returns the same cached label, whose name serves as
            // the add constraint.
            add(getJLabel1(), getJLabel1().getName());
            add(getJLabel3(), getJLabel3().getName());
            add(getloopIdValue(), getloopIdValue().getName());
        } 
        catch (Throwable ivjExc) 
        {
            handleException(ivjExc);
        }
    }

     
    /**
     * Set the properties for the LoopPanel.     
     * @param newLoop Loop for which the property is shown.
     */
    public void setPanelProperties(LSINetwork newLoop)
    {
        // Only the name text changes; the other labels stay as initialize built them.
        getloopIdValue().setText(newLoop.getName());
    }
}
