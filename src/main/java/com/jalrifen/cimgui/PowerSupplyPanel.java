/*
 * Shows the state of an enclosure's two power supplies and its alarm buzzer on a fixed-layout
 * panel. Labels are built lazily by getters and cached in fields, and the no-argument constructor
 * runs initialize to place them at absolute positions. setPanelProperties reads an enclosure
 * collection: it routes each supply's status to a row by the last digit of its device ID, tracks
 * the highest status code to pick the header icon through chooseIcon and the shared icon field,
 * and copies the alarm state into the buzzer row. A device of any other type leaves every label as
 * it was.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSIEnclosureCollection;
import com.jalrifen.cimdata.LSIPowerSupply;
import com.jalrifen.cimdata.LSISystem;

import java.awt.LayoutManager;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The Power supply panel displays the status of the power supplies.
 */
public class PowerSupplyPanel extends javax.swing.JPanel
{
	// Resource Bundle
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

    /**
     * Cached labels, null until their getter first runs; the getters reuse the stored instance
     * afterwards.
     */
    private JLabel ivjJLabel1 = null;
    private JLabel ivjJLabel11 = null;
    private JLabel ivjJLabel2 = null;
    private JLabel ivjJLabel21 = null;
    private JLabel ivjJLabel211 = null;
    private JLabel ivjpsu1 = null;
    private JLabel ivjpsu2 = null;
    private JLabel ivjstatusOfPSU1 = null;
    private JLabel ivjstatusOfBuzzer = null;
    private JLabel ivjstatusOfPSU2 = null;
    /**
     * Header image last chosen by chooseIcon; starts as the normal image and reaches the header
     * label only through setPanelProperties.
     */
    private ImageIcon icon = new ImageIcon(getClass().getResource("/images/power.gif"));

    /**
     * Constructs and initializes the panel.
     */
    public PowerSupplyPanel() 
    {
        // initialize builds and adds all ten labels; only this constructor calls it.
        super();
        initialize();
    }

    /**
     * This constructor and the two below skip initialize, so no labels are added;
     * setPanelProperties would still create the cached labels and set their text without placing
     * them on the panel.
     */
    public PowerSupplyPanel(LayoutManager layout) {
        super(layout);
    }

    public PowerSupplyPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    public PowerSupplyPanel(boolean isDoubleBuffered)
    {
        super(isDoubleBuffered);
    }

    /**
     * Sets the icon matching the given error level.
     * @param option Error level.
     */
    private void chooseIcon(int option)
    {
        // Only the value equal to LSISystem.FAILURE selects the error image; OK and any other
        // value fall back to the normal image.
        switch(option)
        {
            case LSISystem.OK :
                // Each call builds a new ImageIcon from the class-path image and replaces the icon
                // field with it.
                icon = new ImageIcon(getClass().getResource("/images/power.gif"));
                break;
                
            case LSISystem.FAILURE :
                icon = new ImageIcon(getClass().getResource("/images/powerError.gif"));
                break;
                            
            default:
                icon = new ImageIcon(getClass().getResource("/images/power.gif"));
        }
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
                // Leaves 20 pixels between the header icon and its text.
                ivjJLabel1.setIconTextGap(20);
                ivjJLabel1.setText(resMessageBundle.getString("Dialog_Name14"));
                ivjJLabel1.setForeground(new java.awt.Color(64,0,128));
                ivjJLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                // Initial header image; setPanelProperties later replaces it with the icon chosen
                // by chooseIcon.
                ivjJLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/power.gif")));
                ivjJLabel1.setFont(new java.awt.Font("dialog", 1, 14));
                // Absolute bounds, effective because initialize sets a null layout.
                ivjJLabel1.setBounds(22, 25, 506, 44);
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
     * Return the JLabel11
     * @return the JLabel11
     */
    private JLabel getJLabel11() 
    {
        if (ivjJLabel11 == null) 
        {
            try 
            {
                ivjJLabel11 = new JLabel();
                ivjJLabel11.setName("JLabel11");
                ivjJLabel11.setIconTextGap(20);
                ivjJLabel11.setText(resMessageBundle.getString("Label96"));
                ivjJLabel11.setForeground(new java.awt.Color(64,0,128));
                ivjJLabel11.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                ivjJLabel11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/buzzer.gif")));
                ivjJLabel11.setFont(new java.awt.Font("dialog", 1, 14));
                // Buzzer section header at y 235, below the two supply rows, with its own buzzer
                // image.
                ivjJLabel11.setBounds(32, 235, 506, 44);
                ivjJLabel11.setHorizontalAlignment(SwingConstants.LEFT);
            }
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            };
        }
        return ivjJLabel11;
    }

    /**
     * Return the JLabel2
     * @return the JLabel2
     */
    private JLabel getJLabel2() 
    {
        if (ivjJLabel2 == null) 
        {
            try 
            {
                ivjJLabel2 = new JLabel();
                ivjJLabel2.setName("JLabel2");
                ivjJLabel2.setFont(new java.awt.Font("dialog", 0, 12));
                // Both supply rows use the Label53 caption; the rows differ only in their y
                // position, 125 here and 190 in getJLabel21.
                ivjJLabel2.setText(resMessageBundle.getString("Label53"));
                ivjJLabel2.setBounds(9, 125, 137, 14);
                ivjJLabel2.setForeground(java.awt.Color.black);
                ivjJLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            };
        }
        return ivjJLabel2;
    }

    /**
     * Return the JLabel21
     * @return the JLabel21
     */
    private JLabel getJLabel21() 
    {
        if (ivjJLabel21 == null) 
        {
            try 
            {
                ivjJLabel21 = new JLabel();
                ivjJLabel21.setName("JLabel21");
                ivjJLabel21.setFont(new java.awt.Font("dialog", 0, 12));
                ivjJLabel21.setText(resMessageBundle.getString("Label53"));
                ivjJLabel21.setBounds(9, 190, 137, 14);
                ivjJLabel21.setForeground(java.awt.Color.black);
                ivjJLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            };
        }
        return ivjJLabel21;
    }

    /**
     * Return the JLabel211
     * @return the JLabel211
     */
    private JLabel getJLabel211() {
        if (ivjJLabel211 == null) {
            try {
                ivjJLabel211 = new JLabel();
                ivjJLabel211.setName("JLabel211");
                ivjJLabel211.setFont(new java.awt.Font("dialog", 0, 12));
                // Caption for the buzzer row, paired with statusOfBuzzer at the same y of 292.
                ivjJLabel211.setText(resMessageBundle.getString("Label97"));
                ivjJLabel211.setBounds(9, 292, 137, 14);
                ivjJLabel211.setForeground(java.awt.Color.black);
                ivjJLabel211.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            };
        }
        return ivjJLabel211;
    }

    /**
     * Return the psu1
     * @return the psu1
     */
    private JLabel getpsu1() 
    {
        if (ivjpsu1 == null) 
        {
            try 
            {
                ivjpsu1 = new JLabel();
                ivjpsu1.setName("psu1");
                // Text-only row heading with no icon.
                ivjpsu1.setIcon(null);
                ivjpsu1.setFont(new java.awt.Font("dialog", 0, 12));
                ivjpsu1.setText(resMessageBundle.getString("PowerSupplyUnit1"));
                ivjpsu1.setBounds(22, 82, 99, 30);
                ivjpsu1.setForeground(java.awt.Color.black);
            }
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            };
        }
        return ivjpsu1;
    }

    /**
     * Return the psu2
     * @return the psu2
     */
    private JLabel getpsu2() 
    {
        if (ivjpsu2 == null) 
        {
            try 
            {
                ivjpsu2 = new JLabel();
                ivjpsu2.setName("psu2");
                ivjpsu2.setIcon(null);
                ivjpsu2.setFont(new java.awt.Font("dialog", 0, 12));
                ivjpsu2.setText(resMessageBundle.getString("PowerSupplyUnit2"));
                ivjpsu2.setBounds(22, 150, 100, 30);
                ivjpsu2.setForeground(java.awt.Color.black);
            }
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            };
        }
        return ivjpsu2;
    }

    /**
     * Return the statusOfBuzzer
     * @return the statusOfBuzzer
     */
    private JLabel getstatusOfBuzzer() 
    {
        if (ivjstatusOfBuzzer == null) 
        {
            try 
            {
                ivjstatusOfBuzzer = new JLabel();
                ivjstatusOfBuzzer.setName("statusOfBuzzer");
                ivjstatusOfBuzzer.setFont(new java.awt.Font("dialog", 0, 12));
                // Placeholder shown until setPanelProperties supplies the alarm state.
                ivjstatusOfBuzzer.setText("--");
                ivjstatusOfBuzzer.setBounds(174, 292, 200, 14);
                ivjstatusOfBuzzer.setForeground(java.awt.Color.black);
                ivjstatusOfBuzzer.setHorizontalAlignment(SwingConstants.LEFT);    
            }
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            };
        }
        return ivjstatusOfBuzzer;
    }

    /**
     * Return the statusOfPSU1
     * @return the statusOfPSU1
     */
    private JLabel getstatusOfPSU1() 
    {
        if (ivjstatusOfPSU1 == null) 
        {
            try 
            {
                ivjstatusOfPSU1 = new JLabel();
                ivjstatusOfPSU1.setName("statusOfPSU1");
                ivjstatusOfPSU1.setFont(new java.awt.Font("dialog", 0, 12));
                ivjstatusOfPSU1.setText("--");
                // Same y as the getJLabel2 caption, so both form one row: the caption is
                // right-aligned ending at x 146, the value left-aligned from x 174.
                ivjstatusOfPSU1.setBounds(174, 125, 200, 14);
                ivjstatusOfPSU1.setForeground(java.awt.Color.black);
                ivjstatusOfPSU1.setHorizontalAlignment(SwingConstants.LEFT);
            }
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            };
        }
        return ivjstatusOfPSU1;
    }
    
    /**
     * Return the statusOfPSU2
     * @return the statusOfPSU2
     */
    private JLabel getstatusOfPSU2() 
    {
        if (ivjstatusOfPSU2 == null) 
        {
            try 
            {
                ivjstatusOfPSU2 = new JLabel();
                ivjstatusOfPSU2.setName("statusOfPSU2");
                ivjstatusOfPSU2.setFont(new java.awt.Font("dialog", 0, 12));
                ivjstatusOfPSU2.setText("--");
                // Paired with the getJLabel21 caption at y 190.
                ivjstatusOfPSU2.setBounds(174, 190, 200, 14);
                ivjstatusOfPSU2.setForeground(java.awt.Color.black);
                ivjstatusOfPSU2.setHorizontalAlignment(SwingConstants.LEFT);    
            }
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            };
        }
        return ivjstatusOfPSU2;
    }
    
    /**
     * The method returns the correct string equivalent of the status
     *value.
     */
    private String getStatusText(String statusValue)
    {
        String statusResource = statusValue;
            
        // Matching ignores case, so "OK", "ok" and "Ok" all map to the Fan_Status5 text; any other
        // value, for example "Degraded", is returned unchanged, and a null value throws
        // NullPointerException.
        if(statusValue.equalsIgnoreCase("Ok")) 
        {
            statusResource = resMessageBundle.getString("Fan_Status5");
        }
        else if (statusValue.equalsIgnoreCase("Critical")) 
        {
            statusResource = resMessageBundle.getString("Fan_Status6");
        }
        else if (statusValue.equalsIgnoreCase("Not Installed")) 
        {
            statusResource = resMessageBundle.getString("Availability_String9");
        }
        return statusResource;        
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
            setName("PowerSupplyPanel");
            // A null layout lets the setBounds values in each getter decide placement.
            setLayout(null);
            setSize(540, 470);
            // Each getter is called twice here but returns the same cached label, whose name
            // serves as the add constraint.
            add(getJLabel1(), getJLabel1().getName());
            add(getpsu1(), getpsu1().getName());
            add(getJLabel2(), getJLabel2().getName());
            add(getstatusOfPSU1(), getstatusOfPSU1().getName());
            add(getpsu2(), getpsu2().getName());
            add(getJLabel21(), getJLabel21().getName());
            add(getstatusOfPSU2(), getstatusOfPSU2().getName());
            add(getJLabel11(), getJLabel11().getName());
            add(getJLabel211(), getJLabel211().getName());
            add(getstatusOfBuzzer(), getstatusOfBuzzer().getName());
        }
        catch (Throwable ivjExc) 
        {
            handleException(ivjExc);
        }
    }

    /**
     * This method will set the properties of the different components 
     *of the panel. The device for which the properties are shown has to
     *be passed to the method as input parameter.
     */
    public void setPanelProperties(LSIDevice newDevice)
    {
        // Only enclosure collections carry power supply information
        if (newDevice instanceof LSIEnclosureCollection) 
        {
            // Settings for PSUs        
            Iterator pwrSupplyIterator = 
            ((LSIEnclosureCollection)newDevice).getEnclosurePowerSupplies().iterator();
            
            // index is reassigned from each supply's device ID; maxStatus starts at 0, which is
            // also the code given to statuses not found in LSISystem.StatusStrings.
            int index=0;
            int maxStatus = 0;

            while(pwrSupplyIterator.hasNext()) 
            {
                LSIPowerSupply pwrSupply = (LSIPowerSupply)pwrSupplyIterator.next();

                String devID = pwrSupply.getDeviceID();        
                // Takes only the last character of the device ID, so an ID ending in "1" fills the
                // second row; an empty ID or a non-digit last character throws, and the exception
                // leaves setPanelProperties before the icon and buzzer are updated.
                String index_str = devID.substring(devID.length()-1, devID.length());
                index = (new Integer(index_str)).intValue();
                
                String status = pwrSupply.getStatus();
                int currentStatus = 0;
                String s;
                // Looks up the upper-cased status in LSISystem.StatusStrings, whose values are
                // parsed as integers; a status missing from the map keeps code 0.
                if ((s = (String)LSISystem.StatusStrings.get(status.toUpperCase())) != null)
                {
                        currentStatus = Integer.parseInt(s);
                }
                
                // Keeps the highest code seen; with codes 1 and 0 for the two supplies, maxStatus
                // ends at 1.
                maxStatus = Math.max(maxStatus, currentStatus);
                
                // Index 0 fills the first status row and 1 the second; any other index only prints
                // a message when the browser's debug printing is on.
                switch(index)
                {
                    case 0 :
                        // The raw status text goes through getStatusText, while the numeric code
                        // above only affects the icon.
                        getstatusOfPSU1().setText(getStatusText(status));
                        break;
                    
                    case 1 :
                        getstatusOfPSU2().setText(getStatusText(status));
                        break;
                    
                    default :
                        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                        {
                            System.out.println("\nError in PSU deviceID"); 
                        }
                }
            }
            
            // Runs after the loop so the icon reflects every supply; with no supplies maxStatus
            // stays 0.
            chooseIcon(maxStatus); 
            // chooseIcon only stores the image in the icon field; this line puts it on the header
            // label.
            getJLabel1().setIcon(this.icon);
            
            
            // The alarm state is shown as returned, without passing through getStatusText.
            String alarmState =(((LSIEnclosureCollection)newDevice).getEnclosureAlarmDevice().getAlarmState());
            getstatusOfBuzzer().setText(alarmState);
        }
    }
}
