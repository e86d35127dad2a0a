/*
 * Builds a fixed-size Swing panel that shows the speed and health of up to four cooling fans, with
 * one row of labels per fan under a title label. The constructor calls initialize, which creates
 * every label through a lazy getter and places it at absolute coordinates. Later,
 * setPanelProperties reads the fans of an enclosure collection and picks a row from the last
 * character of each fan's device ID. It then fills that row's value labels through getSpeedText
 * and getStatusText. All visible text other than the fan numbers and the "--" placeholders comes
 * from the shared MessageBundle resource bundle.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIFan;

import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;

public class CoolingFanPanel extends javax.swing.JPanel {
	/**
	 * Each label field stays null until its getter first runs, and the getter then stores the
	 * label and reuses it on every later call.
	 */
	private JLabel ivjfan1 = null;
	private JLabel ivjfan2 = null;
	private JLabel ivjfan3 = null;
	private JLabel ivjfan4 = null;
	private JLabel ivjJLabel1 = null;
	private JLabel ivjJLabel2 = null;
	private JLabel ivjJLabel21 = null;
	private JLabel ivjJLabel211 = null;
	private JLabel ivjJLabel212 = null;
	private JLabel ivjJLabel213 = null;
	private JLabel ivjJLabel22 = null;
	private JLabel ivjJLabel23 = null;
	private JLabel ivjJLabel24 = null;
	private JLabel ivjspeedOfFan1 = null;
	private JLabel ivjspeedOfFan2 = null;
	private JLabel ivjspeedOfFan3 = null;
	private JLabel ivjspeedOfFan4 = null;
	private JLabel ivjstatusOfFan1 = null;
	private JLabel ivjstatusOfFan2 = null;
	private JLabel ivjstatusOfFan3 = null;
	private JLabel ivjstatusOfFan4 = null;
	/**
	 * The bundle is loaded once, when the class is initialized, with the default locale. If it
	 * cannot be found, class loading fails and no panel can be built.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",Locale.getDefault());
/**
 * After construction every value label shows "--" until setPanelProperties supplies data.
 */
public CoolingFanPanel() {
	super();
	initialize();
}
/**
 * Lazy getter: the first call builds and configures the label, and later calls return the same
 * object. This is why initialize can call each getter twice in one add statement. The field is
 * assigned before the setters run, so if a setter throws, the partly configured label is still
 * kept and returned.
 */
private JLabel getfan1() {
	if (ivjfan1 == null) {
		try {
			ivjfan1 = new javax.swing.JLabel();
			ivjfan1.setName("fan1");
			ivjfan1.setIconTextGap(20);
			ivjfan1.setText("#1");
			ivjfan1.setForeground(java.awt.Color.black);
			// The leading slash resolves the image from the root of the classpath rather than
			// relative to this class's package.
			ivjfan1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/fan16.gif")));
			// Font style 0 is plain, and the title label below uses style 1, which is bold.
			ivjfan1.setFont(new java.awt.Font("dialog", 0, 12));
			// Fan number labels are 30 pixels tall, and the matching speed and status lines start
			// 33 and 58 pixels below them.
			ivjfan1.setBounds(22, 85, 100, 30);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjfan1;
}
private JLabel getfan2() {
	if (ivjfan2 == null) {
		try {
			ivjfan2 = new javax.swing.JLabel();
			ivjfan2.setName("fan2");
			ivjfan2.setIconTextGap(20);
			ivjfan2.setText("#2");
			ivjfan2.setForeground(java.awt.Color.black);
			ivjfan2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/fan16.gif")));
			ivjfan2.setFont(new java.awt.Font("dialog", 0, 12));
			ivjfan2.setBounds(22, 168, 100, 30);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjfan2;
}
private JLabel getfan3() {
	if (ivjfan3 == null) {
		try {
			ivjfan3 = new javax.swing.JLabel();
			ivjfan3.setName("fan3");
			ivjfan3.setIconTextGap(20);
			ivjfan3.setText("#3");
			ivjfan3.setForeground(java.awt.Color.black);
			ivjfan3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/fan16.gif")));
			ivjfan3.setFont(new java.awt.Font("dialog", 0, 12));
			ivjfan3.setBounds(22, 251, 100, 30);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjfan3;
}
private JLabel getfan4() {
	if (ivjfan4 == null) {
		try {
			ivjfan4 = new javax.swing.JLabel();
			ivjfan4.setName("fan4");
			ivjfan4.setIconTextGap(20);
			ivjfan4.setText("#4");
			ivjfan4.setForeground(java.awt.Color.black);
			ivjfan4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/fan16.gif")));
			ivjfan4.setFont(new java.awt.Font("dialog", 0, 12));
			ivjfan4.setBounds(22, 334, 100, 30);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjfan4;
}
/**
 * The title row spans 506 of the panel's 540 pixels and uses the text under key Dialog_Name12
 * beside a fan image.
 */
private JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new javax.swing.JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setIconTextGap(20);
			ivjJLabel1.setText(resMessageBundle.getString("Dialog_Name12"));
			ivjJLabel1.setForeground(new java.awt.Color(64,0,128));
			// Places the text to the right of the icon, and the left alignment keeps the pair
			// against the left edge.
			ivjJLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
			ivjJLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/fanANI.gif")));
			ivjJLabel1.setFont(new java.awt.Font("dialog", 1, 14));
			ivjJLabel1.setBounds(22, 25, 506, 44);
			ivjJLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1;
}
/**
 * Caption for fan 1's speed line, drawn at y 118 to line up with speedOfFan1. Right alignment
 * makes the caption end just before the value column.
 */
private JLabel getJLabel2() {
	if (ivjJLabel2 == null) {
		try {
			ivjJLabel2 = new javax.swing.JLabel();
			ivjJLabel2.setName("JLabel2");
			ivjJLabel2.setFont(new java.awt.Font("dialog", 0, 12));
			ivjJLabel2.setText(resMessageBundle.getString("Label84"));
			ivjJLabel2.setBounds(21, 118, 115, 14);
			ivjJLabel2.setForeground(java.awt.Color.black);
			ivjJLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel2;
}
/**
 * Caption for fan 1's status line at y 143, paired with statusOfFan1, using key Label53.
 * JLabel211, JLabel212 and JLabel213 repeat it at y 226, 309 and 392 for fans 2 to 4.
 */
private JLabel getJLabel21() {
	if (ivjJLabel21 == null) {
		try {
			ivjJLabel21 = new javax.swing.JLabel();
			ivjJLabel21.setName("JLabel21");
			ivjJLabel21.setFont(new java.awt.Font("dialog", 0, 12));
			ivjJLabel21.setText(resMessageBundle.getString("Label53"));
			ivjJLabel21.setBounds(21, 143, 115, 14);
			ivjJLabel21.setForeground(java.awt.Color.black);
			ivjJLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel21;
}
private JLabel getJLabel211() {
	if (ivjJLabel211 == null) {
		try {
			ivjJLabel211 = new javax.swing.JLabel();
			ivjJLabel211.setName("JLabel211");
			ivjJLabel211.setFont(new java.awt.Font("dialog", 0, 12));
			ivjJLabel211.setText(resMessageBundle.getString("Label53"));
			ivjJLabel211.setBounds(21, 226, 115, 14);
			ivjJLabel211.setForeground(java.awt.Color.black);
			ivjJLabel211.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel211;
}
private JLabel getJLabel212() {
	if (ivjJLabel212 == null) {
		try {
			ivjJLabel212 = new javax.swing.JLabel();
			ivjJLabel212.setName("JLabel212");
			ivjJLabel212.setFont(new java.awt.Font("dialog", 0, 12));
			ivjJLabel212.setText(resMessageBundle.getString("Label53"));
			ivjJLabel212.setBounds(21, 309, 115, 14);
			ivjJLabel212.setForeground(java.awt.Color.black);
			ivjJLabel212.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel212;
}
private JLabel getJLabel213() {
	if (ivjJLabel213 == null) {
		try {
			ivjJLabel213 = new javax.swing.JLabel();
			ivjJLabel213.setName("JLabel213");
			ivjJLabel213.setFont(new java.awt.Font("dialog", 0, 12));
			ivjJLabel213.setText(resMessageBundle.getString("Label53"));
			ivjJLabel213.setBounds(21, 392, 115, 14);
			ivjJLabel213.setForeground(java.awt.Color.black);
			ivjJLabel213.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel213;
}
/**
 * Speed caption for fan 2 at y 201. JLabel23 and JLabel24 repeat it at y 284 and 367 for fans 3
 * and 4.
 */
private JLabel getJLabel22() {
	if (ivjJLabel22 == null) {
		try {
			ivjJLabel22 = new javax.swing.JLabel();
			ivjJLabel22.setName("JLabel22");
			ivjJLabel22.setFont(new java.awt.Font("dialog", 0, 12));
			ivjJLabel22.setText(resMessageBundle.getString("Label84"));
			ivjJLabel22.setBounds(21, 201, 115, 14);
			ivjJLabel22.setForeground(java.awt.Color.black);
			ivjJLabel22.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel22;
}
private JLabel getJLabel23() {
	if (ivjJLabel23 == null) {
		try {
			ivjJLabel23 = new javax.swing.JLabel();
			ivjJLabel23.setName("JLabel23");
			ivjJLabel23.setFont(new java.awt.Font("dialog", 0, 12));
			ivjJLabel23.setText(resMessageBundle.getString("Label84"));
			ivjJLabel23.setBounds(21, 284, 115, 14);
			ivjJLabel23.setForeground(java.awt.Color.black);
			ivjJLabel23.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel23;
}
private JLabel getJLabel24() {
	if (ivjJLabel24 == null) {
		try {
			ivjJLabel24 = new javax.swing.JLabel();
			ivjJLabel24.setName("JLabel24");
			ivjJLabel24.setFont(new java.awt.Font("dialog", 0, 12));
			ivjJLabel24.setText(resMessageBundle.getString("Label84"));
			ivjJLabel24.setBounds(21, 367, 115, 14);
			ivjJLabel24.setForeground(java.awt.Color.black);
			ivjJLabel24.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel24;
}
/**
 * Value label for fan 1's speed. setPanelProperties overwrites its "--" placeholder when a fan
 * whose index is 0 is reported.
 */
private JLabel getspeedOfFan1() {
	if (ivjspeedOfFan1 == null) {
		try {
			ivjspeedOfFan1 = new javax.swing.JLabel();
			ivjspeedOfFan1.setName("speedOfFan1");
			ivjspeedOfFan1.setFont(new java.awt.Font("dialog", 0, 12));
			ivjspeedOfFan1.setText("--");
			ivjspeedOfFan1.setBounds(164, 118, 374, 14);
			ivjspeedOfFan1.setForeground(java.awt.Color.black);
			ivjspeedOfFan1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjspeedOfFan1;
}
private JLabel getspeedOfFan2() {
	if (ivjspeedOfFan2 == null) {
		try {
			ivjspeedOfFan2 = new javax.swing.JLabel();
			ivjspeedOfFan2.setName("speedOfFan2");
			ivjspeedOfFan2.setFont(new java.awt.Font("dialog", 0, 12));
			ivjspeedOfFan2.setText("--");
			ivjspeedOfFan2.setBounds(164, 201, 374, 14);
			ivjspeedOfFan2.setForeground(java.awt.Color.black);
			ivjspeedOfFan2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjspeedOfFan2;
}
private JLabel getspeedOfFan3() {
	if (ivjspeedOfFan3 == null) {
		try {
			ivjspeedOfFan3 = new javax.swing.JLabel();
			ivjspeedOfFan3.setName("speedOfFan3");
			ivjspeedOfFan3.setFont(new java.awt.Font("dialog", 0, 12));
			ivjspeedOfFan3.setText("--");
			ivjspeedOfFan3.setBounds(164, 284, 374, 14);
			ivjspeedOfFan3.setForeground(java.awt.Color.black);
			ivjspeedOfFan3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjspeedOfFan3;
}
private JLabel getspeedOfFan4() {
	if (ivjspeedOfFan4 == null) {
		try {
			ivjspeedOfFan4 = new javax.swing.JLabel();
			ivjspeedOfFan4.setName("speedOfFan4");
			ivjspeedOfFan4.setText("--");
			// Labels are visible by default, so this call leaves fan 4's speed label in the same
			// state as the other value labels, which omit it.
			ivjspeedOfFan4.setVisible(true);
			ivjspeedOfFan4.setForeground(java.awt.Color.black);
			ivjspeedOfFan4.setFont(new java.awt.Font("dialog", 0, 12));
			ivjspeedOfFan4.setBounds(164, 367, 374, 14);
			ivjspeedOfFan4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjspeedOfFan4;
}
/**
 * Turns a numeric speed code into display text. Codes 1 to 3 append a fixed rpm range in
 * parentheses to the bundle text. For example, code 2 gives the Fan_Status3 text, then "
 * (5000-5500 ", then the rpm text, then ")". Code 0 gives only the Fan_Status1 text, and any other
 * code, negative ones included, gives the Status1 text.
 */
private String getSpeedText(int speedCode) {
	String SpeedText = "";
	// The rpm key is looked up on every call, even for code 0 or unknown codes that never use it.
	// A missing key therefore fails every speed update.
	String rpmString = resMessageBundle.getString("rpm");
	String textString = "";
	String openBrace  = "(";
	String closeBrace = ")";
	String space = " ";

	switch (speedCode) {
		case 0:
			SpeedText = resMessageBundle.getString("Fan_Status1");
			break;
		case 1:
			SpeedText =resMessageBundle.getString("Fan_Status2");
			textString = "4500-5000";
			SpeedText = SpeedText + space + openBrace + textString + space + rpmString + closeBrace;
			break;
		case 2:
			SpeedText =resMessageBundle.getString("Fan_Status3");
			textString = "5000-5500";
			SpeedText = SpeedText + space + openBrace + textString + space + rpmString + closeBrace;
			break;
		case 3:
			SpeedText =resMessageBundle.getString("Fan_Status4");
			textString = "5500+";
			SpeedText = SpeedText + space + openBrace + textString + space + rpmString + closeBrace;
			break;
		default:
			SpeedText = resMessageBundle.getString("Status1");
			// The debug message goes to standard output only when the shared browser instance
			// reports debug printing. The panel still receives the Status1 text either way.
			if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("\nError in fan speed code");
	}
	return SpeedText;

}
/**
 * Value label for fan 1's status, drawn at y 143 and filled from getStatusText.
 */
private JLabel getstatusOfFan1() {
	if (ivjstatusOfFan1 == null) {
		try {
			ivjstatusOfFan1 = new javax.swing.JLabel();
			ivjstatusOfFan1.setName("statusOfFan1");
			ivjstatusOfFan1.setFont(new java.awt.Font("dialog", 0, 12));
			ivjstatusOfFan1.setText("--");
			ivjstatusOfFan1.setBounds(164, 143, 369, 14);
			ivjstatusOfFan1.setForeground(java.awt.Color.black);
			ivjstatusOfFan1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjstatusOfFan1;
}
private JLabel getstatusOfFan2() {
	if (ivjstatusOfFan2 == null) {
		try {
			ivjstatusOfFan2 = new javax.swing.JLabel();
			ivjstatusOfFan2.setName("statusOfFan2");
			ivjstatusOfFan2.setFont(new java.awt.Font("dialog", 0, 12));
			ivjstatusOfFan2.setText("--");
			ivjstatusOfFan2.setBounds(164, 226, 369, 14);
			ivjstatusOfFan2.setForeground(java.awt.Color.black);
			ivjstatusOfFan2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjstatusOfFan2;
}
private JLabel getstatusOfFan3() {
	if (ivjstatusOfFan3 == null) {
		try {
			ivjstatusOfFan3 = new javax.swing.JLabel();
			ivjstatusOfFan3.setName("statusOfFan3");
			ivjstatusOfFan3.setFont(new java.awt.Font("dialog", 0, 12));
			ivjstatusOfFan3.setText("--");
			ivjstatusOfFan3.setBounds(164, 309, 369, 14);
			ivjstatusOfFan3.setForeground(java.awt.Color.black);
			ivjstatusOfFan3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjstatusOfFan3;
}
private JLabel getstatusOfFan4() {
	if (ivjstatusOfFan4 == null) {
		try {
			ivjstatusOfFan4 = new javax.swing.JLabel();
			ivjstatusOfFan4.setName("statusOfFan4");
			ivjstatusOfFan4.setFont(new java.awt.Font("dialog", 0, 12));
			ivjstatusOfFan4.setText("--");
			ivjstatusOfFan4.setBounds(164, 392, 369, 14);
			ivjstatusOfFan4.setForeground(java.awt.Color.black);
			ivjstatusOfFan4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjstatusOfFan4;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
}
/**
 * Adds the title, then each fan's icon, speed and status labels with their captions. Each
 * component passes its own name as the add constraint.
 */
private void initialize() {
	try {
		setName("CoolingFanPanel");
		// Without a layout manager the setBounds coordinates given in each getter are the final
		// positions. Setting any layout manager would move or resize every label.
		setLayout(null);
		// The 540 by 470 size leaves room below the last status line, which sits at y 392.
		setSize(540, 470);
		add(getJLabel1(), getJLabel1().getName());
		add(getfan1(), getfan1().getName());
		add(getspeedOfFan1(), getspeedOfFan1().getName());
		add(getstatusOfFan1(), getstatusOfFan1().getName());
		add(getJLabel21(), getJLabel21().getName());
		add(getJLabel2(), getJLabel2().getName());
		add(getfan2(), getfan2().getName());
		add(getJLabel22(), getJLabel22().getName());
		add(getspeedOfFan2(), getspeedOfFan2().getName());
		add(getJLabel211(), getJLabel211().getName());
		add(getstatusOfFan2(), getstatusOfFan2().getName());
		add(getfan3(), getfan3().getName());
		add(getJLabel23(), getJLabel23().getName());
		add(getspeedOfFan3(), getspeedOfFan3().getName());
		add(getJLabel212(), getJLabel212().getName());
		add(getstatusOfFan3(), getstatusOfFan3().getName());
		add(getfan4(), getfan4().getName());
		add(getJLabel24(), getJLabel24().getName());
		add(getspeedOfFan4(), getspeedOfFan4().getName());
		add(getJLabel213(), getJLabel213().getName());
		add(getstatusOfFan4(), getstatusOfFan4().getName());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Only an LSIEnclosureCollection is handled, and any other device leaves every label unchanged.
 * Rows are never reset first. A fan missing from this call keeps its earlier text, and when two
 * fans map to the same index, the later one in iteration order wins.
 */
public void setPanelProperties(com.jalrifen.cimdata.LSIDevice theDevice) {
	if (theDevice instanceof com.jalrifen.cimdata.LSIEnclosureCollection)
	{
		Iterator iter = ((com.jalrifen.cimdata.LSIEnclosureCollection)theDevice).getEnclosureFans().iterator();
		while (iter.hasNext()) {
			LSIFan fan = (LSIFan)iter.next();
			// A fan ID ending in "2" fills the third row. An empty ID makes the substring call
			// throw StringIndexOutOfBoundsException.
			String deviceId = fan.getDeviceID();
			// The last character of the device ID is the fan index
			deviceId = deviceId.substring(deviceId.length() - 1,deviceId.length());
			// Parses the single character as a decimal integer. A non-digit throws
			// NumberFormatException to the caller, and fans not yet reached are left unprocessed.
			// Digits 4 to 9 reach the default branch and change no label.
			switch (new Integer(deviceId).intValue()) {
				case 0:
					getspeedOfFan1().setText(getSpeedText(fan.getSpeed()));
					getstatusOfFan1().setText(getStatusText(fan.getStatus()));
					break;
				case 1:
					getspeedOfFan2().setText(getSpeedText(fan.getSpeed()));
					getstatusOfFan2().setText(getStatusText(fan.getStatus()));
					break;
				case 2:
					getspeedOfFan3().setText(getSpeedText(fan.getSpeed()));
					getstatusOfFan3().setText(getStatusText(fan.getStatus()));
					break;
				case 3:
					getspeedOfFan4().setText(getSpeedText(fan.getSpeed()));
					getstatusOfFan4().setText(getStatusText(fan.getStatus()));
					break;
				default:
					if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
						System.out.println("\nError in fan deviceID");
			}
		}
	}
}
/**
 * Replaces "Ok" and "Critical", compared without regard to case, with bundle text under keys
 * Fan_Status5 and Fan_Status6. Any other status is shown exactly as received, so "Degraded"
 * appears unchanged. A null status throws NullPointerException at the first comparison.
 */
private String getStatusText(String statusCode) {
	    String StatusText = statusCode;
		if(statusCode.equalsIgnoreCase("Ok"))
			StatusText = resMessageBundle.getString("Fan_Status5");
		else if(statusCode.equalsIgnoreCase("Critical"))
			StatusText = resMessageBundle.getString("Fan_Status6");
		return StatusText;
}
}
