/*
 * Shows the SCSI interconnect details of an LSISCSIAdapter in a Swing panel with fixed pixel
 * positions. Each child component is built on the first call to its getter, kept in a field and
 * returned on every later call. The constructor's initialize call runs every getter once and adds
 * the results to a panel with no layout manager. Caption labels take their text from the
 * MessageBundle resource bundle. Value labels show "--" and the list starts empty until
 * setPanelProperties fills them from an adapter.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSISCSIAdapter;

import java.awt.Color;
import java.awt.Font;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This is a Panel Object derived from JPanel.  It is used to display detailed information about an SCSI Controller's SCSI InterConnect.
 */


public class SCSIInterConnectionPanel extends JPanel

    {
    /**
     * Loaded once when the class is initialized, using the default locale. A key missing from the
     * bundle makes getString throw, and inside a getter that exception goes to handleException and
     * is dropped.
     */
    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

    // Labels used in Panel. The trailing comments give the bundle key of each label's text.
    private JLabel ivjStorageControllerLabel = null;        //Dialog_Name9

    /**
     * Captions sit at x=105 with width 225, and their values sit at x=335 with width 199. Rows are
     * at y=115 (data width), 145 (transfer rate) and 175 (number controlled), so each caption
     * lines up with its value.
     */
    private JLabel ivjJMaxDataWidth = null;                 //Label73
    private JLabel ivjJMaxNumberControlled = null;          //Label75
    private JLabel ivjJMaxNumControlledVal = null;
    private JLabel ivjJMaxTransferRate = null;              //Label74
    private JLabel ivjJMaxTransferRateVal = null;
    private JLabel ivjJMaxWidthVal = null;
    private JLabel ivjSignalCapabilities = null;            //Label72
    /**
     * Holds one row per signal capability. Its model is a DefaultListModel, which
     * setPanelProperties relies on when it casts the model.
     */
    private JList ivjSignalCapabilitiesList = null;

    /**
     * Goes between a number and its unit text in the value labels.
     */
    private String Spacer = " ";


/**
 * Creates the panel and lays out its components.
 */


public SCSIInterConnectionPanel()
    {
	    super();
	    // Every component exists and has been added before the constructor returns, so
	    // setPanelProperties can be called right after construction.
	    initialize();
    }


/**
 * Return the JMaxDataWidth property value.
 * @return javax.swing.JLabel
 */

private JLabel getJMaxDataWidth()
 {
	  // Only the first call builds the label. Calls from initialize and setPanelProperties then
	  // get the same instance.
	  if (ivjJMaxDataWidth == null)
        {
		      try
            {
       			  ivjJMaxDataWidth = new JLabel();
			        ivjJMaxDataWidth.setName("JMaxDataWidth");
			        // A style of 0 is Font.PLAIN.
			        ivjJMaxDataWidth.setFont(new java.awt.Font("dialog", 0, 12));
			        ivjJMaxDataWidth.setText(resMessageBundle.getString("Label73"));
			        ivjJMaxDataWidth.setBackground(new java.awt.Color(204,204,204));
			        // These absolute bounds take effect only because initialize gives the panel a
			        // null layout.
			        ivjJMaxDataWidth.setBounds(105, 115, 225, 25);
			        ivjJMaxDataWidth.setForeground(java.awt.Color.black);
            }

		      catch (java.lang.Throwable ivjExc)
            {
			         // The exception is discarded. The field then holds either null or a label
			         // that was only partly set up, depending on where the failure happened.
			         handleException(ivjExc);
            }
        }

	 return ivjJMaxDataWidth;
 }


/**
 * Return the JMaxNumberControlled property value.
 * @return javax.swing.JLabel
 */

private JLabel getJMaxNumberControlled()
 {
	  if (ivjJMaxNumberControlled == null)
        {
		      try
            {
			        ivjJMaxNumberControlled = new JLabel();
			        ivjJMaxNumberControlled.setName("JMaxNumberControlled");
			        ivjJMaxNumberControlled.setFont(new java.awt.Font("dialog", 0, 12));
			        ivjJMaxNumberControlled.setText(resMessageBundle.getString("Label75"));
			        ivjJMaxNumberControlled.setBackground(new java.awt.Color(204,204,204));
			        ivjJMaxNumberControlled.setBounds(105, 175, 225, 25);
			        ivjJMaxNumberControlled.setForeground(java.awt.Color.black);
            }
		      catch (java.lang.Throwable ivjExc)
            {
			         handleException(ivjExc);
            }
        }

	  return ivjJMaxNumberControlled;
 }


/**
 * Return the JMaxNumControlledVal property value.
 * @return javax.swing.JLabel
 */

private JLabel getJMaxNumControlledVal()
 {
	  if (ivjJMaxNumControlledVal == null)
        {
		      try
            {
			        ivjJMaxNumControlledVal = new JLabel();
			        ivjJMaxNumControlledVal.setName("JMaxNumControlledVal");
			        ivjJMaxNumControlledVal.setFont(new java.awt.Font("dialog", 0, 12));
			        // This placeholder stays until setPanelProperties replaces it with the
			        // adapter's value.
			        ivjJMaxNumControlledVal.setText("--");
			        ivjJMaxNumControlledVal.setBackground(new java.awt.Color(204,204,204));
			        ivjJMaxNumControlledVal.setBounds(335, 175, 199, 25);
			        ivjJMaxNumControlledVal.setForeground(java.awt.Color.black);
            }
		      catch (java.lang.Throwable ivjExc)
            {
			         handleException(ivjExc);
            }
     }

	   return ivjJMaxNumControlledVal;
 }


/**
 * Return the JMaxTransferRate property value.
 * @return javax.swing.JLabel
 */

private JLabel getJMaxTransferRate()
 {
	  if (ivjJMaxTransferRate == null)
        {
		      try
            {
			        ivjJMaxTransferRate = new JLabel();
			        ivjJMaxTransferRate.setName("JMaxTransferRate");
			        ivjJMaxTransferRate.setFont(new java.awt.Font("dialog", 0, 12));
			        ivjJMaxTransferRate.setText(resMessageBundle.getString("Label74"));
			        ivjJMaxTransferRate.setBackground(new java.awt.Color(204,204,204));
			        ivjJMaxTransferRate.setBounds(105, 145, 225, 25);
			        ivjJMaxTransferRate.setForeground(new java.awt.Color(0,0,0));
           }
		      catch (java.lang.Throwable ivjExc)
            {
			         handleException(ivjExc);
            }
    }

	   return ivjJMaxTransferRate;
 }


/**
 * Return the JMaxTransferRateVal property value.
 * @return javax.swing.JLabel
 */

private JLabel getJMaxTransferRateVal()
 {
	  if (ivjJMaxTransferRateVal == null)
        {
		      try
            {
			        ivjJMaxTransferRateVal = new JLabel();
			        ivjJMaxTransferRateVal.setName("JMaxTransferRateVal");
			        ivjJMaxTransferRateVal.setFont(new java.awt.Font("dialog", 0, 12));
			        ivjJMaxTransferRateVal.setText("--");
			        ivjJMaxTransferRateVal.setBackground(new java.awt.Color(204,204,204));
			        ivjJMaxTransferRateVal.setBounds(335, 145, 199, 25);
			        ivjJMaxTransferRateVal.setForeground(java.awt.Color.black);
            }
		      catch (java.lang.Throwable ivjExc)
            {
			         handleException(ivjExc);
            }
     }

	   return ivjJMaxTransferRateVal;
 }


/**
 * Return the JMaxWidthVal property value.
 * @return javax.swing.JLabel
 */

private JLabel getJMaxWidthVal()
 {
	  if (ivjJMaxWidthVal == null)
        {
		      try
             {
			        ivjJMaxWidthVal = new JLabel();
			        ivjJMaxWidthVal.setName("JMaxWidthVal");
			        ivjJMaxWidthVal.setFont(new java.awt.Font("dialog", 0, 12));
			        // Shows "--" until setPanelProperties writes the adapter's maximum data width
			        // here.
			        ivjJMaxWidthVal.setText("--");
			        ivjJMaxWidthVal.setBackground(new java.awt.Color(205,205,205));
			        ivjJMaxWidthVal.setBounds(335, 115, 199, 25);
			        ivjJMaxWidthVal.setForeground(java.awt.Color.black);
             }

		      catch (java.lang.Throwable ivjExc)
            {
			         handleException(ivjExc);
            }
        }

	   return ivjJMaxWidthVal;
 }


/**
 * Return the SignalCapabilities label/property value.
 * @return javax.swing.JLabel
 */

private JLabel getSignalCapabilities()
  {
	   if (ivjSignalCapabilities == null)
	     {
		      try
            {
			        ivjSignalCapabilities = new JLabel();
			        ivjSignalCapabilities.setName("SignalCapabilities");
			        ivjSignalCapabilities.setText(resMessageBundle.getString("Label72"));
			        ivjSignalCapabilities.setForeground(java.awt.Color.black);
			        ivjSignalCapabilities.setFont(new java.awt.Font("dialog", 0, 12));
			        // The label has the same x=105 and width 259 as the list below it, so
			        // centering the text places the caption over the middle of the list.
			        ivjSignalCapabilities.setAlignmentX(0.5F);
			        ivjSignalCapabilities.setBounds(105, 235, 259, 20);
			        ivjSignalCapabilities.setHorizontalAlignment(SwingConstants.CENTER);
	         }
		      catch (java.lang.Throwable ivjExc)
        {
			         handleException(ivjExc);
        }
    }

	   return ivjSignalCapabilities;
  }


/**
 * Return the SignalCapabilitiesList property value.
 * @return javax.swing.JList
 */
private JList getSignalCapabilitiesList()
      {
	  if (ivjSignalCapabilitiesList == null)
     {
		   try
        {
			     ivjSignalCapabilitiesList = new JList();
			     ivjSignalCapabilitiesList.setName("SignalCapabilitiesList");
			     // A DefaultListModel is installed so rows can be added and removed later.
			     // setPanelProperties casts to this type, so replacing the model with another type
			     // would make those casts fail.
			     ivjSignalCapabilitiesList.setModel(new javax.swing.DefaultListModel());
			     ivjSignalCapabilitiesList.setOpaque(true);
			     // The list is added straight to the panel without a scroll pane, so the 80-pixel
			     // height set by setBounds decides how much of it shows.
			     ivjSignalCapabilitiesList.setVisibleRowCount(5);
			     ivjSignalCapabilitiesList.setBounds(105, 255, 259, 80);
			     // Focus is not taken by mouse clicks, and at most one row can be selected. The
			     // list serves as a read-only display.
			     ivjSignalCapabilitiesList.setRequestFocusEnabled(false);
			     ivjSignalCapabilitiesList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        }

		   catch (java.lang.Throwable ivjExc)
        {
			    handleException(ivjExc);
        }
    }

	    return ivjSignalCapabilitiesList;
     }


/**
 * Return the StorageControllerLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getStorageControllerLabel()
 {
   if (ivjStorageControllerLabel == null)
     {
	    try
         {
		       ivjStorageControllerLabel = new JLabel();
		       ivjStorageControllerLabel.setName("StorageControllerLabel");
		       ivjStorageControllerLabel.setText(resMessageBundle.getString("Dialog_Name9"));
		       ivjStorageControllerLabel.setForeground(new java.awt.Color(64,0,128));
		       ivjStorageControllerLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		       // The icon is loaded from the classpath. Setting the horizontal text position to
		       // RIGHT places the text to the right of the icon.
		       ivjStorageControllerLabel.setIcon(new ImageIcon(getClass().getResource("/images/Ghba32.gif")));
		       // A style of 1 is Font.BOLD, which makes this heading stand out from the plain
		       // 12-point labels.
		       ivjStorageControllerLabel.setFont(new java.awt.Font("dialog", 1, 14));
		       ivjStorageControllerLabel.setBounds(29, 23, 331, 44);
		       ivjStorageControllerLabel.setHorizontalAlignment(SwingConstants.LEFT);
         }

	    catch (java.lang.Throwable ivjExc)
         {
		      handleException(ivjExc);
         }
      }

	 // Returns the cached heading label, or null if creating it failed.
	 return ivjStorageControllerLabel;


}


/**
 * Called whenever the part throws an exception; the exception is ignored.
 * @param exception java.lang.Throwable
 */


private
 void handleException(java.lang.Throwable exception)
 {
 }


/**
 * Initializes the panel and adds its components.
 */


private
 void initialize()
        {
         // Each getter is called twice per line: once to add the component and once for its name.
         // The second call returns the cached instance, so no duplicate component is made.
         try
            {
		        setName("SCSIIntPanel");
		        // With no layout manager, each component's setBounds fixes its place. The
		        // 540-pixel width holds the value labels, which end at x=335+199=534.
		        setLayout(null);
		        setSize(540, 470);
		        // The name is passed as the constraints argument, and with a null layout nothing
		        // uses it.
		        add(getStorageControllerLabel(), getStorageControllerLabel().getName());
		        add(getSignalCapabilities(), getSignalCapabilities().getName());
               add(getSignalCapabilitiesList(), getSignalCapabilitiesList().getName());
               add(getJMaxDataWidth(), getJMaxDataWidth().getName());
               add(getJMaxTransferRate(), getJMaxTransferRate().getName());
		        add(getJMaxNumberControlled(), getJMaxNumberControlled().getName());
		        add(getJMaxWidthVal(), getJMaxWidthVal().getName());
               add(getJMaxTransferRateVal(), getJMaxTransferRateVal().getName());
		        add(getJMaxNumControlledVal(), getJMaxNumControlledVal().getName());
           }
		catch (java.lang.Throwable ivjExc)
   {
			 // Failures during layout are dropped like those in the getters, so the panel may end
			 // up with only some of its components.
			 handleException(ivjExc);
   }
    }

     /**
     * Sets up the properties on the panel
     *@param SCSIAdapter LSISCSIAdapter
     */


   public void setPanelProperties(LSISCSIAdapter SCSIAdapter)
   {
      ((DefaultListModel) getSignalCapabilitiesList().getModel()).removeAllElements();

      // The list was cleared just above, so calling this again for another adapter replaces the
      // rows instead of adding to them. The adapter must be non-null, and its
      // getSignalCapabilities result must support iterator().
      Iterator iterator = SCSIAdapter.getSignalCapabilities().iterator();
      while (iterator.hasNext())
         {
          // The text of each row is the element's toString. A null element would throw here, after
          // the earlier rows have already been added.
          String rowData = iterator.next().toString();
          ((DefaultListModel)getSignalCapabilitiesList().getModel()).addElement(rowData);
         }

         // Concatenating with an empty string turns the width value into its text form.
         getJMaxWidthVal().setText(SCSIAdapter.getMaxDataWidth() + "");
         // The raw rate is divided by 1,000,000 before the bundle's unit text is appended. For an
         // integer rate of 160000000, the label reads 160, a space, then the text for the key
         // "MBytes/Second".
         getJMaxTransferRateVal().setText((SCSIAdapter.getMaxTransferRate() / 1000000) + Spacer + resMessageBundle.getString("MBytes/Second"));
         // The count is followed by a space and the unit text stored under Label71.
         getJMaxNumControlledVal().setText(SCSIAdapter.getMaxNumberControlled() + Spacer + resMessageBundle.getString("Label71"));
   }
}
