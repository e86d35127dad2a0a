/*
 * Builds a fixed-position Swing panel that shows one mirrored volume's details, then fills it from
 * a volume object. The constructor runs initialize, which calls each lazy getter to create, style
 * and place one label or the progress bar and add it to the panel. Later calls to the same getters
 * return those same instances. setPanelProperties reads the volume's redundancy, resync counts,
 * status, stripe size, activity flag and capacity, writes them into the value labels, shows or
 * hides the resync and redundancy rows, and may start a daemon thread that monitors
 * resynchronization. Captions, units and some status texts come from one shared resource bundle.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.IntervalTime;
import com.jalrifen.cimdata.LSIRaidVolume;
import com.jalrifen.cimthreads.LSIResynch;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * With no layout manager, every child keeps the bounds its getter gives it. Most rows pair a
 * right-aligned caption ending at x 334 with a left-aligned value starting at x 359, and the rows
 * step down by 25 pixels from y 147.
 */
public class IMEPanel extends JPanel
{
    /**
     * Either getIMEicon or getIMicon can create this label; whichever runs first builds it, and
     * the other returns the same instance.
     */
    private JLabel ivjIMicon = null;
    /**
     * Shared the same way by getimeStatusImage and getimStatusImage, so an icon set through either
     * getter lands on the one label that initialize adds.
     */
    private JLabel ivjimStatusImage = null;
    private JLabel ivjJCapacity = null;
    private JLabel ivjJLabel1 = null;
    private JLabel ivjJManufacturer = null;
    private JLabel ivjJRedunStatus = null;
    private JLabel ivjJResynchTime = null;
    private JLabel ivjJResyncProg = null;
    private JLabel ivjJStatus = null;
    private JLabel ivjJStorRedun = null;
    private JLabel ivjJStripeSize = null;
    private JProgressBar ivjResynchProgressValue = null;
    private JLabel ivjResynchTimeValue = null;
    private JLabel ivjstripeValue = null;    
    /**
     * Loaded once when the class initializes, so a missing bundle makes class initialization fail.
     * A missing key makes getString throw inside whichever getter or branch asked for it.
     */
    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle");
    private JLabel ivjimeCapacityValue = null;
    private JLabel ivjimeManufacturerValue = null;
    private JLabel ivjimeRedunStatValue = null;
    private JLabel ivjimeStatusValue = null;
    private JLabel ivjimeStorageRedunValue = null;
    /**
     * Single space placed between a number and its unit in the stripe and capacity texts.
     */
    private String Spacer = " ";
    
    /**
     * Every child is built and added before the constructor returns, so setPanelProperties can be
     * called on any new instance.
     */
    public IMEPanel() {
        super();
        initialize();
    }

    /**
     * Value label for the capacity row. Font style 0 is Font.PLAIN. The "--" text stays until
     * setPanelProperties writes a size or the Status1 text.
     */
    private JLabel getimeCapacityValue() {
        if (ivjimeCapacityValue == null) {
        	try {
            	ivjimeCapacityValue = new JLabel();
                ivjimeCapacityValue.setName("imeCapacityValue");
                ivjimeCapacityValue.setFont(new Font("dialog", 0, 12));                
                ivjimeCapacityValue.setText("--");
                ivjimeCapacityValue.setBounds(359, 172, 176, 14);
                ivjimeCapacityValue.setForeground(Color.black);
                ivjimeCapacityValue.setHorizontalAlignment(JLabel.LEFT);                
            } catch (java.lang.Throwable e) {  
                // The field is assigned before any setter runs. If a setter throws, later calls
                // return this label with only the settings made before the throw.
                handleException(e);
            }
        }
        return ivjimeCapacityValue;
    }

    /**
     * Builds the logo label at the left of the panel. Its text is set along with the icon, so both
     * are displayed.
     */
    private JLabel getIMEicon() {
        if (ivjIMicon == null) {
        	try {
        		ivjIMicon = new JLabel();
                ivjIMicon.setName("IMicon");
                // A leading slash makes getResource look the image up from the root of the class
                // path.
                ivjIMicon.setIcon(new ImageIcon(getClass().getResource("/images/IMELogo.gif")));
                ivjIMicon.setText("JLabel6");                   
                ivjIMicon.setBounds(5, 65, 207,192);
            } catch (java.lang.Throwable e) {  
                handleException(e);
            }
        }
        return ivjIMicon;
    }

    /**
     * Value label for the manufacturer row. setPanelProperties fills it from the volume when the
     * volume is active and with a fixed string otherwise.
     */
    private JLabel getimeManufacturerValue() {
        if (ivjimeManufacturerValue == null) {
        	try {
        		ivjimeManufacturerValue = new JLabel();
                ivjimeManufacturerValue.setName("imeManufacturerValue");
                ivjimeManufacturerValue.setFont(new Font("dialog", 0, 12));                
                ivjimeManufacturerValue.setText("--");
                ivjimeManufacturerValue.setBounds(359, 147, 176, 14);
                ivjimeManufacturerValue.setForeground(Color.black);
                ivjimeManufacturerValue.setHorizontalAlignment(JLabel.LEFT);                
            } catch (java.lang.Throwable e) {  
                handleException(e);
            }
        }
        return ivjimeManufacturerValue;
    }

    /**
     * Value label for the redundancy status row. Unlike its neighbours it sets no horizontal
     * alignment, so it keeps JLabel's default leading alignment.
     */
    private JLabel getimeRedunStatValue() {
        if (ivjimeRedunStatValue == null) {
        	try {
        		ivjimeRedunStatValue = new JLabel();
                ivjimeRedunStatValue.setName("imeRedunStatValue");
                ivjimeRedunStatValue.setFont(new Font("dialog", 0, 12));                
                ivjimeRedunStatValue.setText("--");
                ivjimeRedunStatValue.setBounds(359, 247, 176, 14);
                ivjimeRedunStatValue.setForeground(Color.black);
            } catch (java.lang.Throwable e) {  
                handleException(e);
            }
        }
        return ivjimeRedunStatValue;
    }

    /**
     * Builds the status icon label with the OK image as its starting icon. setPanelProperties
     * reaches this getter only in its inactive-volume branch.
     */
    private JLabel getimeStatusImage() {
        if (ivjimStatusImage == null) {
        	try {
            	ivjimStatusImage = new JLabel();
                ivjimStatusImage.setName("imStatusImage");
                ivjimStatusImage.setToolTipText(resMessageBundle.getString("Label20"));
                ivjimStatusImage.setText("");
                ivjimStatusImage.setHorizontalTextPosition(JLabel.CENTER);
                ivjimStatusImage.setIcon(new ImageIcon(getClass().getResource("/images/SdevOK.gif")));                
                ivjimStatusImage.setBounds(320, 73, 46, 49);
                ivjimStatusImage.setHorizontalAlignment(JLabel.CENTER);  
            } catch (java.lang.Throwable e) { 
                handleException(e);
            }
        }
        return ivjimStatusImage;
    }    

    /**
     * Value label for the status row. setPanelProperties writes either rv's status text or the
     * Status19 bundle text here.
     */
    private JLabel getimeStatusValue() {
        if (ivjimeStatusValue == null) {
        	try {
        		ivjimeStatusValue = new JLabel();
                ivjimeStatusValue.setName("imeStatusValue");
                ivjimeStatusValue.setToolTipText("");
                ivjimeStatusValue.setText("--");
                ivjimeStatusValue.setForeground(Color.black);
                ivjimeStatusValue.setFont(new Font("dialog", 0, 12));                
                ivjimeStatusValue.setBounds(359, 222, 176, 14);               
                ivjimeStatusValue.setHorizontalAlignment(JLabel.LEFT);                 
            } catch (java.lang.Throwable e) {  
                handleException(e);
            }
        }
        return ivjimeStatusValue;
    }  

    /**
     * Value label for the storage redundancy row, also without an explicit alignment. It is hidden
     * along with its caption when the volume is inactive.
     */
    private JLabel getimeStorageRedunValue() {
        if (ivjimeStorageRedunValue == null) {
        	try {
        		ivjimeStorageRedunValue = new JLabel();
                ivjimeStorageRedunValue.setName("imeStorageRedunValue");
                ivjimeStorageRedunValue.setFont(new Font("dialog", 0, 12));                
                ivjimeStorageRedunValue.setText("--");
                ivjimeStorageRedunValue.setBounds(359, 272, 176, 14);
                ivjimeStorageRedunValue.setForeground(Color.black);
            } catch (java.lang.Throwable e) {  
                handleException(e);
            }
        }
        return ivjimeStorageRedunValue;
    }      
    
    /**
     * Builds the same label as getIMEicon plus an explicit setVisible(true). initialize calls this
     * getter, so it normally creates ivjIMicon.
     */
    private JLabel getIMicon() {
        if (ivjIMicon == null) {
        	try {
        		ivjIMicon = new JLabel();
                ivjIMicon.setName("IMicon");
                ivjIMicon.setIcon(new ImageIcon(getClass().getResource("/images/IMELogo.gif")));
                ivjIMicon.setText("JLabel6");                   
                ivjIMicon.setBounds(5, 65, 207,192);
                ivjIMicon.setVisible(true);
            } catch (java.lang.Throwable e) {  
                handleException(e);
            }
        }
        return ivjIMicon;
    }
    
    /**
     * Called by initialize and by the active branch of setPanelProperties. It returns the label
     * created by whichever of the two status-image getters ran first.
     */
    private JLabel getimStatusImage() {
        if (ivjimStatusImage == null) {
        	try {
            	ivjimStatusImage = new JLabel();
                ivjimStatusImage.setName("imStatusImage");
                ivjimStatusImage.setToolTipText(resMessageBundle.getString("Label20"));
                ivjimStatusImage.setText("");
                ivjimStatusImage.setHorizontalTextPosition(JLabel.CENTER);
                ivjimStatusImage.setIcon(new ImageIcon(getClass().getResource("/images/SdevOK.gif")));                
                ivjimStatusImage.setBounds(320, 73, 46, 49);
                ivjimStatusImage.setHorizontalAlignment(JLabel.CENTER);  
            } catch (java.lang.Throwable e) { 
                handleException(e);
            }
        }
        return ivjimStatusImage;
    }        
      
    /**
     * Caption for the capacity row, taken from bundle key Label23 and right-aligned so that it
     * ends beside its value label.
     */
    private JLabel getJCapacity() {
        if (ivjJCapacity == null) {
            try {
            	ivjJCapacity = new JLabel();
                ivjJCapacity.setName("JCapacity");
                ivjJCapacity.setFont(new Font("dialog", 0, 12));                
                ivjJCapacity.setText(resMessageBundle.getString("Label23"));
                ivjJCapacity.setBounds(174, 172, 160, 14);
                ivjJCapacity.setForeground(Color.black);
                ivjJCapacity.setHorizontalAlignment(JLabel.RIGHT);  
            } catch (java.lang.Throwable e) {  
                handleException(e);
            }
        }
        return ivjJCapacity;
    }
        
    /**
     * Title row: bold 14-point text placed to the right of the volume image, in a purple tone.
     */
    private JLabel getJLabel1() {
        if (ivjJLabel1 == null) {
        	try {
            	ivjJLabel1 = new JLabel();
                ivjJLabel1.setName("JLabel1");
                ivjJLabel1.setText("LSI Logic Integrated Mirroring Enhanced Volume Information");
                ivjJLabel1.setForeground(new Color(64, 0, 128));   
                ivjJLabel1.setHorizontalTextPosition(JLabel.RIGHT);
                ivjJLabel1.setIcon(new ImageIcon(getClass().getResource("/images/IMEVolume.gif")));                
                ivjJLabel1.setFont(new Font("dialog", Font.BOLD, 14));                
                ivjJLabel1.setBounds(23, 20, 612, 44);
                ivjJLabel1.setHorizontalAlignment(JLabel.LEFT);   
            } catch (java.lang.Throwable e) {  
                handleException(e);
            }
        }
        return ivjJLabel1;
    }        
       
    /**
     * Caption for the manufacturer row, the top data row at y 147.
     */
    private JLabel getJManufacturer() {
        if (ivjJManufacturer == null) {
        	try {
        		ivjJManufacturer = new JLabel();
                ivjJManufacturer.setName("JManufacturer");
                ivjJManufacturer.setFont(new Font("dialog", 0, 12));                
                ivjJManufacturer.setText(resMessageBundle.getString("Label45"));
                ivjJManufacturer.setBounds(174, 147, 160, 14);
                ivjJManufacturer.setForeground(Color.black);
                ivjJManufacturer.setHorizontalAlignment(JLabel.RIGHT);                 
            } catch (java.lang.Throwable e) {  
                handleException(e);
            }
        }
        return ivjJManufacturer;
    }

    /**
     * Caption for the redundancy status row. It is hidden when the volume is inactive.
     */
    private JLabel getJRedunStatus() {
        if (ivjJRedunStatus == null) {
        	try {
        		ivjJRedunStatus = new JLabel();
                ivjJRedunStatus.setName("JRedunStatus");
                ivjJRedunStatus.setFont(new Font("dialog", 0, 12));
                ivjJRedunStatus.setText(resMessageBundle.getString("Label66"));                
                ivjJRedunStatus.setBounds(174, 247, 160, 14);
                ivjJRedunStatus.setForeground(Color.black);
                ivjJRedunStatus.setHorizontalAlignment(JLabel.RIGHT);                 
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return ivjJRedunStatus;
    }

    /**
     * Caption for the resync time row. It is wider and starts further left than the 160-pixel
     * captions, but it still ends at x 334.
     */
    private JLabel getJResynchTime() {
        if (ivjJResynchTime == null) {
        	try {
        		ivjJResynchTime = new JLabel();
                ivjJResynchTime.setName("JResynchTime");
                ivjJResynchTime.setFont(new Font("dialog", 0, 12));
                ivjJResynchTime.setText(resMessageBundle.getString("Label69"));
                ivjJResynchTime.setBounds(137, 297, 197, 14);
                ivjJResynchTime.setForeground(Color.black);
                ivjJResynchTime.setHorizontalAlignment(JLabel.RIGHT);                 
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return ivjJResynchTime;
    }

    /**
     * Unlike the other captions, its text is a fixed English string rather than a bundle entry.
     * setPanelProperties shows it only while a resync with a nonzero block total is being tracked.
     */
    private JLabel getJResyncProg() {
        if (ivjJResyncProg == null) {
        	try {
        		ivjJResyncProg = new JLabel();
                ivjJResyncProg.setName("JResyncProg");
                ivjJResyncProg.setFont(new Font("dialog", 0, 12));
                ivjJResyncProg.setText("Resynchronization/Rebuilding Completion Progress:");
                ivjJResyncProg.setBounds(79, 322, 305, 14);
                ivjJResyncProg.setForeground(Color.black);
                ivjJResyncProg.setHorizontalAlignment(JLabel.RIGHT);                 
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return ivjJResyncProg;
    }
  
    /**
     * Caption for the status row, bundle key Label53.
     */
    private JLabel getJStatus() {
        if (ivjJStatus == null) {
            try {
            	ivjJStatus = new JLabel();
                ivjJStatus.setName("JStatus");
                ivjJStatus.setToolTipText("");
                ivjJStatus.setText(resMessageBundle.getString("Label53"));
                ivjJStatus.setForeground(Color.black);
                ivjJStatus.setFont(new Font("dialog", 0, 12)); 		
           		ivjJStatus.setBounds(174, 222, 160, 14);
                ivjJStatus.setHorizontalAlignment(JLabel.RIGHT);                 
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return ivjJStatus;
    }
    
    /**
     * Caption for the storage redundancy row. It has the same wider bounds as the resync time
     * caption.
     */
    private JLabel getJStorRedun() {
        if (ivjJStorRedun == null) {
        	try {
        		ivjJStorRedun = new JLabel();
                ivjJStorRedun.setName("JStorRedun");
                ivjJStorRedun.setFont(new Font("dialog", 0, 12));
                ivjJStorRedun.setText(resMessageBundle.getString("Label67"));
                ivjJStorRedun.setBounds(137, 272, 197, 14);
                ivjJStorRedun.setForeground(Color.black);
                ivjJStorRedun.setHorizontalAlignment(JLabel.RIGHT);                 
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return ivjJStorRedun;
    }   
    
    /**
     * Caption for the stripe size row, bundle key Label108.
     */
    private JLabel getJStripeSize() {
        if (ivjJStripeSize == null) {
        	try {
        		ivjJStripeSize = new JLabel();
                ivjJStripeSize.setName("JStripeSize");
                ivjJStripeSize.setToolTipText("");
                ivjJStripeSize.setText(resMessageBundle.getString("Label108"));
                ivjJStripeSize.setForeground(Color.black);
                ivjJStripeSize.setFont(new Font("dialog", 0, 12));
                ivjJStripeSize.setBounds(174, 197, 160, 14);
                ivjJStripeSize.setHorizontalAlignment(JLabel.RIGHT);                 
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return ivjJStripeSize;
    }

    /**
     * Starts with JProgressBar's default 0 to 100 range. setPanelProperties replaces this range
     * with scaled block counts before showing the bar.
     */
    private JProgressBar getResynchProgressValue() {
        if (ivjResynchProgressValue == null) {
        	try {
            	ivjResynchProgressValue = new JProgressBar();
                ivjResynchProgressValue.setName("ResynchProgressValue");
                ivjResynchProgressValue.setBounds(90, 347, 350, 27);
                ivjResynchProgressValue.setForeground(new Color(15, 200, 62));
            } catch (java.lang.Throwable e) {  
                handleException(e);
            }
        }
        return ivjResynchProgressValue;
    }
    
   /**
    * The placeholder text is seen only until setPanelProperties writes the remaining time or hides
    * the row.
    */
   private JLabel getResynchTimeValue() {
        if (ivjResynchTimeValue == null) {
        	try {
            	ivjResynchTimeValue = new JLabel();
                ivjResynchTimeValue.setName("ResynchTimeValue");
                ivjResynchTimeValue.setFont(new Font("dialog", 0, 12));                
                ivjResynchTimeValue.setText("xx days, 99:99:99");
                ivjResynchTimeValue.setBounds(359, 297, 176, 14);
                ivjResynchTimeValue.setForeground(Color.black);
                ivjResynchTimeValue.setHorizontalAlignment(JLabel.LEFT);                 
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return ivjResynchTimeValue;
    }
    
    /**
     * Value label for the stripe size row. setPanelProperties sets it to half the volume's stripe
     * size followed by the Unit4 text.
     */
    private JLabel getstripeValue() {
        if (ivjstripeValue == null) {
        	try {
        		ivjstripeValue = new JLabel();
                ivjstripeValue.setName("stripeValue");                
                ivjstripeValue.setToolTipText("");
                ivjstripeValue.setText("--");
                ivjstripeValue.setForeground(Color.black);
                ivjstripeValue.setFont(new Font("dialog", 0, 12));                
                ivjstripeValue.setBounds(359, 197, 176, 14);
                ivjstripeValue.setHorizontalAlignment(JLabel.LEFT);                 
            } catch (java.lang.Throwable e) {  
                handleException(e);
            }
        }
        return ivjstripeValue;
    }

    /**
     * Receives the Throwable from every getter's catch and from initialize. With an empty body, an
     * exception ends only the rest of the try block that raised it.
     */
    private void handleException(Throwable e)
    {
    }

    /**
     * Each add line calls its getter twice, once for the component and once for its name. The
     * second call returns the cached instance, so no duplicate is created.
     */
    private void initialize() {
        try {            
            this.setName("IMEPanel");
            this.setLayout(null);
            // A fixed 540 by 470 size covers the lowest child, the progress bar, which ends at y
            // 374.
            this.setSize(540, 470);
            
            // The name passed as the second argument becomes a layout constraint, which a null
            // layout does not use.
            add(getJLabel1(), getJLabel1().getName());
            add(getIMicon(), getIMicon().getName());
            add(getimStatusImage(), getimStatusImage().getName());            
            add(getJManufacturer(), getJManufacturer().getName());
            add(getimeManufacturerValue(), getimeManufacturerValue().getName());   
            add(getJCapacity(), getJCapacity().getName());
            add(getimeCapacityValue(), getimeCapacityValue().getName());            
            add(getJStripeSize(), getJStripeSize().getName());       
            add(getstripeValue(), getstripeValue().getName());
            add(getJStatus(), getJStatus().getName());       
            add(getimeStatusValue(), getimeStatusValue().getName());
            add(getJRedunStatus(), getJRedunStatus().getName());    
            add(getimeRedunStatValue(), getimeRedunStatValue().getName());
            add(getJStorRedun(), getJStorRedun().getName());    
            add(getimeStorageRedunValue(), getimeStorageRedunValue().getName());
            
            add(getJResynchTime(), getJResynchTime().getName());
            add(getResynchTimeValue(), getResynchTimeValue().getName());
            add(getJResyncProg(), getJResyncProg().getName());
            add(getResynchProgressValue(), getResynchProgressValue().getName());
            
        } catch (java.lang.Throwable e) {
        	handleException(e);
        }
    }

    /**
     * Refreshes every value label from rv. rv and the redundancy, storage redundancy and status
     * strings it returns are used without null checks, so all must be non-null. The stripe text is
     * getStripeSize()/2 by integer division plus a space and Unit4: a stripe size of 128 gives "64
     * " followed by the unit, and 129 also gives 64.
     */
    public void setPanelProperties(LSIRaidVolume rv) {

    	// Show redundancy status and storage redundancy
    	getimeRedunStatValue().setText(rv.getRedundancyStatus());
    	// Held in a local because it is used twice: for display and to decide whether the resync
    	// rows apply.
    	String storageRedundancy= rv.getStorageRedundancy();
    	getimeStorageRedunValue().setText(storageRedundancy);

    	// Show resynch/rebuild progress
    	if (storageRedundancy.equals(LSIRaidVolume.srStrings[4])) {

    		// only start the monitor thread once
    		if (!rv.getResynchThread()){
    			// This block runs only when the storage redundancy equals entry 4 of srStrings and
    			// getResynchThread is false. The panel itself sets no flag, so a second monitor is
    			// avoided only if rv reports true once a monitor exists. checkDiskMappingStatus
    			// runs on rv before the monitor is built from it.
    			rv.checkDiskMappingStatus();
    			LSIResynch rt= new LSIResynch(rv); 
    			Thread resynchMonitor= new Thread(rt); 
    			// As a daemon, the monitor thread does not keep the JVM alive after the other
    			// threads end.
    			resynchMonitor.setDaemon(true);
    			resynchMonitor.start();
    		}

    		// A zero block total hides the resync rows even in the resync state, which also keeps
    		// the bar from getting a zero maximum.
    		if (rv.getTotalBlocks() != 0) {
    			getResynchProgressValue().setMinimum(0);       	    		   
    			long totalBlocks = rv.getTotalBlocks();
    			// Completed blocks are the total minus the remaining count. For example, a total
    			// of 1000 with 250 remaining gives 750, and the bar shows 75%.
    			long doneBlocks = totalBlocks - rv.getBlocksRemaining();
    			// The shift halves both counts until the total fits in an int, which keeps their
    			// ratio. For example, 5,000,000,000 needs shift 2, giving a maximum of
    			// 1,250,000,000.
    			int shift = 0;
    			while ((totalBlocks >> shift) > Integer.MAX_VALUE) shift++;
    			getResynchProgressValue().setMaximum((int)(totalBlocks >> shift));       
    			getResynchProgressValue().setValue((int)(doneBlocks >> shift));
    			// The painted string is the percentage that JProgressBar derives from its value,
    			// minimum and maximum.
    			getResynchProgressValue().setStringPainted(true);
    			getResynchProgressValue().setVisible(true);
    			getJResyncProg().setVisible(true);
    			// IntervalTime.getString formats rv's remaining time with a second argument of 1,
    			// replacing the placeholder text.
    			getResynchTimeValue().setText(IntervalTime.getString(rv.getTimeRemaining(), 1));
    			getResynchTimeValue().setVisible(true);
    			getJResynchTime().setVisible(true);
    		} else {
    			// With no block total, all four resync components are hidden.
    			getResynchTimeValue().setVisible(false);
    			getResynchProgressValue().setVisible(false);
    			getJResynchTime().setVisible(false);
    			getJResyncProg().setVisible(false);        	    			
    		}
    	} else {
    		// Outside the resync state, the same four components are hidden.
    		getResynchTimeValue().setVisible(false);
    		getResynchProgressValue().setVisible(false);
    		getJResynchTime().setVisible(false);
    		getJResyncProg().setVisible(false);
    	}     	
      	
      	// show status
  		String status= rv.getStatus();
  		// status keeps rv's own text. The label may be overwritten with Status19 just below, but
  		// the icon choice later still tests the original value.
  		getimeStatusValue().setText(status);
  		// Status19 replaces the shown status only for an active volume whose redundancy status
  		// matches "Redundancy Lost", ignoring case.
  		if (rv.getRedundancyStatus().equalsIgnoreCase("Redundancy Lost") && 
  				rv.isActive()) getimeStatusValue().setText(resMessageBundle.getString("Status19"));	
    	
    	// show stripe
    	getstripeValue().setText(new StringBuffer().append(new Long(rv.getStripeSize()/2)
    			.toString()).append(Spacer).append(resMessageBundle.getString("Unit4")).toString());
    	
       	// The active flag decides the manufacturer text, the status icon, and whether the two
       	// redundancy rows are visible.
       	if (rv.isActive()) {
            getimeManufacturerValue().setText(rv.getManufacturer());
            // The OK icon needs both status "OK" and redundancy status "Fully Redundant", with
            // case ignored in both tests.
            if (status.equalsIgnoreCase("OK") && rv.getRedundancyStatus().equalsIgnoreCase("Fully Redundant")) {           	
            	getimStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevOK.gif")));	            	
            } else if (status.equalsIgnoreCase("Unknown")) {           	
            	// A status of "Unknown" gets the error icon.
            	getimStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevErr.gif")));	            	
            } else {
            	// Any other combination gets the warning icon, including status "OK" without full
            	// redundancy.
            	getimStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevWarn.gif")));	            	 
            }     
            // These rows are shown again here because the inactive branch hides them on an earlier
            // call.
            getJRedunStatus().setVisible(true);
            getimeRedunStatValue().setVisible(true);
            getJStorRedun().setVisible(true);
            getimeStorageRedunValue().setVisible(true);
        } else {  
	        // For an inactive volume, the manufacturer becomes a fixed string, the icon becomes
	        // the warning image, and the redundancy rows are hidden even though their texts were
	        // already written above.
	        getimeManufacturerValue().setText("JALRIFEN");	        
	        getimeStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevWarn.gif")));	
	        getJRedunStatus().setVisible(false);
	        getimeRedunStatValue().setVisible(false);
	        getJStorRedun().setVisible(false);
	        getimeStorageRedunValue().setVisible(false);
        }      	
        // Bytes are converted to whole megabytes by long division. For example, 2,097,152 blocks
        // of 512 bytes is 1,073,741,824 bytes, which gives 1024.
        long mb = (rv.getNumberOfBlocks() * rv.getBlockSize()) / (1024*1024);
	    // A result of zero or less shows the Status1 text instead of a size.
	    if (mb <= 0L) {
	    	getimeCapacityValue().setText(resMessageBundle.getString("Status1"));
	    } else {
	    	// The pattern prints at most two decimal places and drops trailing zeros.
	    	NumberFormat nf = new DecimalFormat("###.##");
	    	// From 1024 MB upward the size is shown in the Unit2 unit. For example, 1536 MB gives
	    	// 1536 / 1024.0 = 1.5, shown as "1.5".
	    	if (mb >= 1024L) {	
	    		String gb = nf.format(mb / 1024.0);	            	 
	    		getimeCapacityValue().setText(new StringBuffer().append(gb).append(Spacer).append(resMessageBundle.getString("Unit2")).toString());	 
	    	} else {	            		
	    		// Below 1024 the value is a whole megabyte count, so it prints without decimals.
	    		// For example, 500 is shown as "500" followed by the Unit3 text.
	    		String sz = nf.format(mb);	            	
	    		getimeCapacityValue().setText(new StringBuffer().append(sz).append(Spacer).append(resMessageBundle.getString("Unit3")).toString());	 
	    	}
	    }
    }
}
