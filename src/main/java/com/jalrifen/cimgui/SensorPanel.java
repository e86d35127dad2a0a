/*
 * Builds a fixed-layout Swing panel that shows up to four enclosure numeric sensors, each with an
 * icon label "#n", a temperature value beside a unit caption, and a localized status line. All the
 * labels are captions and values from a resource bundle. The constructor runs initialize, which
 * creates each label through a lazy getter and places it at absolute pixel coordinates.
 * setPanelProperties then fills the rows from a device's sensor list. The shared icon field
 * carries state between calls: getStatusText sets it as a side effect just before each row copies
 * it. After the loop, chooseIcon sets it from the highest numeric status level for the header
 * label.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSIEnclosureCollection;
import com.jalrifen.cimdata.LSINumericSensor;
import com.jalrifen.cimdata.LSISystem;

import java.awt.Color;
import java.awt.Font;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class SensorPanel extends JPanel {

    /**
     * Loaded once, when the class loads, for the JVM default locale. A key missing from the bundle
     * makes getString throw MissingResourceException. Inside the getters that exception lands in
     * handleException.
     */
    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",Locale.getDefault());
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel21 = null;
	private JLabel jLabel211 = null;
	private JLabel jLabel212 = null;
	private JLabel jLabel213 = null;
	private JLabel jLabel22 = null;
	private JLabel jLabel23 = null;
	private JLabel jLabel24 = null;
	private JLabel sensor1 = null;
	private JLabel sensor2 = null;
	private JLabel sensor3 = null;
	private JLabel sensor4 = null;
	private JLabel statusOfSensor1 = null;
	private JLabel statusOfSensor2 = null;
	private JLabel statusOfSensor3 = null;
	private JLabel statusOfSensor4 = null;
	private JLabel tempOfSensor1 = null;
	private JLabel tempOfSensor2 = null;
	private JLabel tempOfSensor3 = null;
	private JLabel tempOfSensor4 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel31 = null;
	private JLabel jLabel32 = null;
	private JLabel jLabel33 = null;
	/**
	 * Shared scratch value rather than a fixed icon. chooseIcon and getStatusText overwrite it,
	 * and setPanelProperties assigns whatever it holds at that moment to a label. It starts as the
	 * green sensor image, so a row whose status matches no known text can still get this default.
	 */
	private ImageIcon icon = new ImageIcon(getClass().getResource("/images/sensorG.gif"));

    
	public SensorPanel() {
		super();
		initialize();
	}
	
	/**
	 * Sets the icon field from a numeric level; both UNKNOWN and FAILURE share the error image. A
	 * level outside the four cases falls to the default green image. The case labels must stay
	 * compile-time constants in LSISystem for this switch to compile.
	 */
	private void chooseIcon(int statusLevel){
		
		switch (statusLevel){
			case LSISystem.OK: 
				icon = new ImageIcon(getClass().getResource("/images/sensorG.gif"));
				break;
				
			case LSISystem.WARNING:
				icon = new ImageIcon(getClass().getResource("/images/sensorWarn.gif"));
				break;
					
			case LSISystem.UNKNOWN:
				icon = new ImageIcon(getClass().getResource("/images/sensorError.gif"));
				break;
				
			case LSISystem.FAILURE:
				icon = new ImageIcon(getClass().getResource("/images/sensorError.gif"));
				break;
				
			default:
				icon = new ImageIcon(getClass().getResource("/images/sensorG.gif"));
				break;
			
		}
	}

	/**
	 * Header label, created once and then returned from the cache. Its text sits 20 pixels right
	 * of its icon, and setPanelProperties replaces that icon after each refresh.
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			try {
				jLabel1 = new JLabel();
				jLabel1.setName("JLabel1");
				jLabel1.setIconTextGap(20);
				jLabel1.setText(resMessageBundle.getString("Dialog_Name15"));
				jLabel1.setForeground(new Color(64,0,128));
				jLabel1.setHorizontalTextPosition(JLabel.RIGHT);
				jLabel1.setIcon(new ImageIcon(getClass().getResource("/images/sensorG.gif")));
				jLabel1.setFont(new Font("dialog",Font.BOLD ,14));
				jLabel1.setBounds(22, 25, 506, 44);
				jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return jLabel1;
	}

	
	
	/**
	 * Caption for the first row's temperature line at y 117. It is right-aligned and ends at x
	 * 168, left of the value column at x 193. Only this caption uses key Label98; the temperature
	 * captions of rows 2 to 4 use Label100.
	 */
	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			try {
				jLabel2 = new JLabel();
				jLabel2.setName("JLabel2");
				jLabel2.setFont(new Font("dialog",Font.PLAIN ,12));
				jLabel2.setText(resMessageBundle.getString("Label98"));
				jLabel2.setBounds(5, 117, 163, 14);
				jLabel2.setForeground(Color.black);
				jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return jLabel2;
	}

	
	/**
	 * Status caption for row 1 at y 142, 25 pixels below that row's temperature line. The status
	 * captions of all four rows read key Label53.
	 */
	private JLabel getJLabel21() {
		if (jLabel21 == null) {
			try {
				jLabel21 = new JLabel();
				jLabel21.setName("JLabel21");
				jLabel21.setFont(new Font("dialog",Font.PLAIN ,12));
				jLabel21.setText(resMessageBundle.getString("Label53"));
				jLabel21.setBounds(5, 142, 163, 14);
				jLabel21.setForeground(Color.black);
				jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return jLabel21;
	}

	
	/**
	 * Status caption for row 2 at y 217. The status rows sit at y 142, 217, 292 and 367, a
	 * 75-pixel row pitch apart from the first step.
	 */
	private JLabel getJLabel211() {
		if (jLabel211 == null) {
			try {
				jLabel211 = new JLabel();
				jLabel211.setName("JLabel211");
				jLabel211.setFont(new Font("dialog",Font.PLAIN ,12));
				jLabel211.setText(resMessageBundle.getString("Label53"));
				jLabel211.setBounds(5, 217, 163, 14);
				jLabel211.setForeground(Color.black);
				jLabel211.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return jLabel211;
	}

	
	private JLabel getJLabel212() {
		if (jLabel212 == null) {
			try {
				jLabel212 = new JLabel();
				jLabel212.setName("JLabel212");
				jLabel212.setFont(new Font("dialog",Font.PLAIN ,12));
				jLabel212.setText(resMessageBundle.getString("Label53"));
				jLabel212.setBounds(5, 292, 163, 14);
				jLabel212.setForeground(Color.black);
				jLabel212.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return jLabel212;
	}

	
	private JLabel getJLabel213() {
		if (jLabel213 == null) {
			try {
				jLabel213 = new JLabel();
				jLabel213.setName("JLabel213");
				jLabel213.setFont(new Font("dialog",Font.PLAIN ,12));
				jLabel213.setText(resMessageBundle.getString("Label53"));
				jLabel213.setBounds(5, 367, 163, 14);
				jLabel213.setForeground(Color.black);
				jLabel213.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return jLabel213;
	}

	
	/**
	 * Temperature caption for row 2 at y 197. The temperature lines of rows 2 to 4 sit at 197, 267
	 * and 342.
	 */
	private JLabel getJLabel22() {
		if (jLabel22 == null) {
			try {
				jLabel22 = new JLabel();
				jLabel22.setName("JLabel22");
				jLabel22.setFont(new Font("dialog",Font.PLAIN ,12));
				jLabel22.setText(resMessageBundle.getString("Label100"));
				jLabel22.setBounds(5, 197, 163, 14);
				jLabel22.setForeground(Color.black);
				jLabel22.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return jLabel22;
	}

	
	private JLabel getJLabel23() {
		if (jLabel23 == null) {
			try {
				jLabel23 = new JLabel();
				jLabel23.setName("JLabel23");
				jLabel23.setFont(new Font("dialog",Font.PLAIN ,12));
				jLabel23.setText(resMessageBundle.getString("Label100"));
				jLabel23.setBounds(5, 267, 163, 14);
				jLabel23.setForeground(Color.black);
				jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return jLabel23;
	}

	
	private JLabel getJLabel24() {
		if (jLabel24 == null) {
			try {
				jLabel24 = new JLabel();
				jLabel24.setName("JLabel24");
				jLabel24.setFont(new Font("dialog",Font.PLAIN ,12));
				jLabel24.setText(resMessageBundle.getString("Label100"));
				jLabel24.setBounds(5, 342, 163, 14);
				jLabel24.setForeground(Color.black);
				jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return jLabel24;
	}

	
	/**
	 * Unit caption for row 1, placed at x 214. The temperature value label spans x 193 to 212, so
	 * the unit follows the number directly.
	 */
	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			try {
				jLabel3 = new JLabel();
				jLabel3.setName("JLabel3");
				jLabel3.setFont(new Font("dialog",Font.PLAIN ,12));
				jLabel3.setText(resMessageBundle.getString("Unit5"));
				jLabel3.setBounds(214, 117, 212, 14);
				jLabel3.setForeground(Color.black);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return jLabel3;
	}

	
	private JLabel getJLabel31() {
		if (jLabel31 == null) {
			try {
				jLabel31 = new JLabel();
				jLabel31.setName("JLabel31");
				jLabel31.setFont(new Font("dialog",Font.PLAIN ,12));
				jLabel31.setText(resMessageBundle.getString("Unit5"));
				jLabel31.setBounds(214, 197, 212, 14);
				jLabel31.setForeground(Color.black);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return jLabel31;
	}

	
	private JLabel getJLabel32() {
		if (jLabel32 == null) {
			try {
				jLabel32 = new JLabel();
				jLabel32.setName("JLabel32");
				jLabel32.setFont(new Font("dialog",Font.PLAIN ,12));
				jLabel32.setText(resMessageBundle.getString("Unit5"));
				jLabel32.setBounds(214, 267, 212, 14);
				jLabel32.setForeground(Color.black);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return jLabel32;
	}

	
	private JLabel getJLabel33() {
		if (jLabel33 == null) {
			try {
				jLabel33 = new JLabel();
				jLabel33.setName("JLabel33");
				jLabel33.setFont(new Font("dialog",Font.PLAIN ,12));
				jLabel33.setText(resMessageBundle.getString("Unit5"));
				jLabel33.setBounds(214, 342, 212, 14);
				jLabel33.setForeground(Color.black);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return jLabel33;
	}

	/**
	 * Row 1 icon label; setPanelProperties replaces its green icon. Its bounds are 56 pixels wide
	 * where rows 2 to 4 use 85. Icon rows sit at y 85, 160, 235 and 310, each above its
	 * temperature line.
	 */
	private JLabel getsensor1() {
		if (sensor1 == null) {
			try {
				sensor1 = new JLabel();
				sensor1.setName("sensor1");
				sensor1.setIcon(new ImageIcon(getClass().getResource("/images/sensorG.gif")));
				sensor1.setFont(new Font("dialog",Font.PLAIN ,12));
				sensor1.setText("#1");
				sensor1.setBounds(22, 85, 56, 30);
				sensor1.setForeground(Color.black);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return sensor1;
	}

	
	private JLabel getsensor2() {
		if (sensor2 == null) {
			try {
				sensor2 = new JLabel();
				sensor2.setName("sensor2");
				sensor2.setIcon(new ImageIcon(getClass().getResource("/images/sensorG.gif")));
				sensor2.setFont(new Font("dialog",Font.PLAIN ,12));
				sensor2.setText("#2");
				sensor2.setBounds(22, 160, 85, 30);
				sensor2.setForeground(Color.black);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return sensor2;
	}

	
	private JLabel getsensor3() {
		if (sensor3 == null) {
			try {
				sensor3 = new JLabel();
				sensor3.setName("sensor3");
				sensor3.setIcon(new ImageIcon(getClass().getResource("/images/sensorG.gif")));
				sensor3.setFont(new Font("dialog",Font.PLAIN ,12));
				sensor3.setText("#3");
				sensor3.setBounds(22, 235, 85, 30);
				sensor3.setForeground(Color.black);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return sensor3;
	}

	
	private JLabel getsensor4() {
		if (sensor4 == null) {
			try {
				sensor4 = new JLabel();
				sensor4.setName("sensor4");
				sensor4.setIcon(new ImageIcon(getClass().getResource("/images/sensorG.gif")));
				sensor4.setFont(new Font("dialog",Font.PLAIN ,12));
				sensor4.setText("#4");
				sensor4.setBounds(22, 310, 85, 30);
				sensor4.setForeground(Color.black);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return sensor4;
	}

	
	/**
	 * Status value for row 1. It starts as "--" until a sensor with ID digit 0 is seen, and is 500
	 * pixels wide so long localized texts fit.
	 */
	private JLabel getstatusOfSensor1() {
		if (statusOfSensor1 == null) {
			try {
				statusOfSensor1 = new JLabel();
				statusOfSensor1.setName("statusOfSensor1");
				statusOfSensor1.setFont(new Font("dialog",Font.PLAIN ,12));
				statusOfSensor1.setText("--");
				statusOfSensor1.setBounds(193, 142, 500, 14);
				statusOfSensor1.setForeground(Color.black);
				statusOfSensor1.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return statusOfSensor1;
	}

	
	private JLabel getstatusOfSensor2() {
		if (statusOfSensor2 == null) {
			try {
				statusOfSensor2 = new JLabel();
				statusOfSensor2.setName("statusOfSensor2");
				statusOfSensor2.setFont(new Font("dialog",Font.PLAIN ,12));
				statusOfSensor2.setText("--");
				statusOfSensor2.setBounds(193, 217, 500, 14);
				statusOfSensor2.setForeground(Color.black);
				statusOfSensor2.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return statusOfSensor2;
	}

	
	private JLabel getstatusOfSensor3() {
		if (statusOfSensor3 == null) {
			try {
				statusOfSensor3 = new JLabel();
				statusOfSensor3.setName("statusOfSensor3");
				statusOfSensor3.setFont(new Font("dialog",Font.PLAIN ,12));
				statusOfSensor3.setText("--");
				statusOfSensor3.setBounds(193, 292, 500, 14);
				statusOfSensor3.setForeground(Color.black);
				statusOfSensor3.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return statusOfSensor3;
	}

	
	private JLabel getstatusOfSensor4() {
		if (statusOfSensor4 == null) {
			try {
				statusOfSensor4 = new JLabel();
				statusOfSensor4.setName("statusOfSensor4");
				statusOfSensor4.setFont(new Font("dialog",Font.PLAIN ,12));
				statusOfSensor4.setText("--");
				statusOfSensor4.setBounds(193, 367, 500, 14);
				statusOfSensor4.setForeground(Color.black);
				statusOfSensor4.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return statusOfSensor4;
	}
	
	/**
	 * Turns a status string into display text and sets the icon field as a side effect. Matching
	 * ignores case, so "CRITICAL" and "critical" both give Msg115 and the error image. Any other
	 * string is returned unchanged and leaves the icon as the last caller left it. That can be a
	 * previous row's image or the green default.
	 */
	private String getStatusText(String status){
		
		String text = status;

		if (status.equalsIgnoreCase("Ok")){
			text = resMessageBundle.getString("Msg113");
			icon = new ImageIcon(getClass().getResource("/images/sensorG.gif"));
			
		}
		
		if (status.equalsIgnoreCase("Non-Critical")){
			text = resMessageBundle.getString("Msg114");
			icon = new ImageIcon(getClass().getResource("/images/sensorWarn.gif"));
			
		}
		
		if (status.equalsIgnoreCase("Critical")){
			text = resMessageBundle.getString("Msg115");
			icon = new ImageIcon(getClass().getResource("/images/sensorError.gif"));
			
		}
		
		if (status.equalsIgnoreCase("Unknown")){
			text = resMessageBundle.getString("Msg116");
			icon = new ImageIcon(getClass().getResource("/images/sensorError.gif"));
			
		}
				
		return(text);
	}


	/**
	 * Temperature value for row 1 at (193, 117), 20 pixels wide, starting as "--".
	 */
	private JLabel gettempOfSensor1() {
		if (tempOfSensor1 == null) {
			try {
				tempOfSensor1 = new JLabel();
				tempOfSensor1.setName("tempOfSensor1");
				tempOfSensor1.setFont(new Font("dialog",Font.PLAIN ,12));
				tempOfSensor1.setText("--");
				tempOfSensor1.setBounds(193, 117, 20, 14);
				tempOfSensor1.setForeground(Color.black);
				tempOfSensor1.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return tempOfSensor1;
	}

	
	private JLabel gettempOfSensor2() {
		if (tempOfSensor2 == null) {
			try {
				tempOfSensor2 = new JLabel();
				tempOfSensor2.setName("tempOfSensor2");
				tempOfSensor2.setFont(new Font("dialog",Font.PLAIN ,12));
				tempOfSensor2.setText("--");
				tempOfSensor2.setBounds(193, 197, 20, 14);
				tempOfSensor2.setForeground(Color.black);
				tempOfSensor2.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return tempOfSensor2;
	}

	
	private JLabel gettempOfSensor3() {
		if (tempOfSensor3 == null) {
			try {
				tempOfSensor3 = new JLabel();
				tempOfSensor3.setName("tempOfSensor3");
				tempOfSensor3.setFont(new Font("dialog",Font.PLAIN ,12));
				tempOfSensor3.setText("--");
				tempOfSensor3.setBounds(193, 267, 20, 14);
				tempOfSensor3.setForeground(Color.black);
				tempOfSensor3.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return tempOfSensor3;
	}

	
	private JLabel gettempOfSensor4() {
		if (tempOfSensor4 == null) {
			try {
				tempOfSensor4 = new JLabel();
				tempOfSensor4.setName("tempOfSensor4");
				tempOfSensor4.setFont(new Font("dialog",Font.PLAIN ,12));
				tempOfSensor4.setText("--");
				tempOfSensor4.setBounds(193, 342, 20, 14);
				tempOfSensor4.setForeground(Color.black);
				tempOfSensor4.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
			
				handleException(e);
			}
		}
		return tempOfSensor4;
	}


	
	/**
	 * Empty body, so every Throwable caught in the getters and in initialize is dropped. A label
	 * whose setup failed part way keeps only the properties set before the failure.
	 */
	private void handleException(Throwable e) {
	}


	/**
	 * A null layout makes every setBounds call in the getters the final position. The name passed
	 * with add is then only a constraint that no layout manager reads. Each getter is called twice
	 * per line, and the second call returns the cached label. If any step throws, the labels after
	 * it are never added.
	 */
	private void initialize() {
		try {
			setName("SensorPanel");
			setFont(new Font("dialog",Font.PLAIN ,12));
			setAlignmentY(0.0F);
			setLayout(null);
			setSize(540, 470);
			setForeground(Color.black);
			add(getJLabel1(), getJLabel1().getName());
			add(getJLabel2(), getJLabel2().getName());
			add(getJLabel21(), getJLabel21().getName());
			add(gettempOfSensor1(), gettempOfSensor1().getName());
			add(getstatusOfSensor1(), getstatusOfSensor1().getName());
			add(gettempOfSensor2(), gettempOfSensor2().getName());
			add(getstatusOfSensor2(), getstatusOfSensor2().getName());
			add(gettempOfSensor3(), gettempOfSensor3().getName());
			add(getstatusOfSensor3(), getstatusOfSensor3().getName());
			add(getJLabel22(), getJLabel22().getName());
			add(getJLabel211(), getJLabel211().getName());
			add(getJLabel23(), getJLabel23().getName());
			add(getJLabel212(), getJLabel212().getName());
			add(getJLabel24(), getJLabel24().getName());
			add(getJLabel213(), getJLabel213().getName());
			add(gettempOfSensor4(), gettempOfSensor4().getName());
			add(getstatusOfSensor4(), getstatusOfSensor4().getName());
			add(getsensor1(), getsensor1().getName());
			add(getsensor2(), getsensor2().getName());
			add(getsensor3(), getsensor3().getName());
			add(getsensor4(), getsensor4().getName());
			add(getJLabel3(), getJLabel3().getName());
			add(getJLabel31(), getJLabel31().getName());
			add(getJLabel32(), getJLabel32().getName());
			add(getJLabel33(), getJLabel33().getName());
		} catch (java.lang.Throwable e) {
		
			handleException(e);
		}
	}



	/**
	 * Only an LSIEnclosureCollection is handled; any other device leaves all labels showing their
	 * previous values. The header icon comes from numeric levels. Row icons come from status text,
	 * so the two can differ for the same sensor.
	 */
	public void setPanelProperties(LSIDevice device){
		
		if (device instanceof LSIEnclosureCollection){
			
			int sensorNum,statusLevel;
			// Starts at 0, so the header icon is chosen from level 0 when the collection has no
			// sensors or no status maps to a level.
			int maxLevel = 0;
			
		
			Iterator enumSensors = ((LSIEnclosureCollection)device).getEnclosureNumericSensors().iterator();

			while (enumSensors.hasNext()){
				LSINumericSensor sensor = (LSINumericSensor)enumSensors.next();
				
				//Get the last character in the Device Id field
				String sensorID = sensor.getDeviceID();
				// Row selection uses only the last character of the device ID. For example, an ID
				// ending in "2" gives sensorNum 2, which fills the third row. An empty ID makes
				// substring throw, and a non-digit last character makes the Integer conversion
				// throw NumberFormatException. Neither is caught here.
				sensorID = sensorID.substring(sensorID.length()-1, sensorID.length());
				sensorNum = new Integer(sensorID).intValue();
				
				String status = sensor.getStatus();
				// StatusStrings is looked up with the upper-cased status and holds levels as
				// strings. A status absent from it counts as level 0.
				String levelText = (String)(LSISystem.StatusStrings.get(status.toUpperCase()));
				if ( null != levelText )
					statusLevel = Integer.parseInt(levelText);
				else
					statusLevel = 0;
				
				// Every sensor counts toward maxLevel, including one whose ID later falls to the
				// default case. For example, levels 1 and 3 from two sensors leave maxLevel at 3.
				maxLevel = Math.max(maxLevel, statusLevel);
				
				
				// Fill in the row for this sensor number
				switch (sensorNum){
				
					// Within each case, getStatusText runs before setIcon so that the icon field
					// already holds this sensor's image. Swapping those two lines would give each
					// row the previous sensor's icon. Two sensors whose IDs end in the same digit
					// write the same row, and the later one in iteration order wins.
					case 0:
						gettempOfSensor1().setText((new Integer(sensor.getTemperature()).toString()));
						getstatusOfSensor1().setText(getStatusText(status));
						getsensor1().setIcon(icon);
						break;
					case 1:
						gettempOfSensor2().setText((new Integer(sensor.getTemperature()).toString()));
						getstatusOfSensor2().setText(getStatusText(status));
						getsensor2().setIcon(icon);
						break;
					case 2:
						gettempOfSensor3().setText((new Integer(sensor.getTemperature()).toString()));
						getstatusOfSensor3().setText(getStatusText(status));
						getsensor3().setIcon(icon);
						break;
					case 3:
						gettempOfSensor4().setText((new Integer(sensor.getTemperature()).toString()));
						getstatusOfSensor4().setText(getStatusText(status));
						getsensor4().setIcon(icon);
						break;
					default:
						// IDs ending in 4 to 9 have no row and are only reported when debug
						// printing is on. Their level was already added to maxLevel above.
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println("\nError in sensor deviceID");
					
				}	
						
						
			}
			
			// Runs after the loop so that overwriting the shared icon cannot reach the rows, which
			// already hold their own image references. The header then shows the image for the
			// worst level seen.
			chooseIcon(maxLevel);
			getJLabel1().setIcon(icon);
			
		}

	}

}
