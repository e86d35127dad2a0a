/*
 * Runs a modal dialog where the user gives hosts either as an IPv4 range or as a subnet with mask,
 * expands that into addresses, probes them and connects to the ones found.
 * advancedConnection_Continue validates the fields and calls getIPList or getIPSubnetList. It then
 * takes all results or lets the user pick in SelectIPDialog, and passes them to
 * connectMultipleHost. Probing pings over one LSIInterface socket, skips addresses
 * LSIThreadManager already holds, and keeps those that accept a socket on LSIUtil.getLSISocket().
 * Widgets come from cached lazy getters wired to one IvjEventHandler, whose connEtoC wrappers send
 * every throwable to handleException.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.IntervalTime;
import com.jalrifen.cimdata.LSIInterface;
import com.jalrifen.cimdata.LSIUtil;
import com.jalrifen.cimthreads.LSIThreadManager;
import com.jalrifen.cimthreads.LSITimedSocket;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.snia.wbem.cim.CIMException;

/**
 * Keeps the dialog's widgets as lazily created fields, plus two pieces of result state, selected
 * and selectAddr. The constructors differ only in the owner, title and modal flag handed to
 * JDialog before initialize runs.
 */
public class AdvancedConnectDialog extends JDialog {

	/**
	 * Loaded once, when the class is initialised, for the default locale. Every label, button text
	 * and message below is looked up here, so a missing key throws MissingResourceException while
	 * the class or an instance is being set up.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle
			.getBundle("MessageBundle", Locale.getDefault());
	private JButton ivjAdvancedConnection = null;
	private JButton ivjExitButton = null;
	private JRadioButton ivjIPRange = null;
	private JRadioButton ivjIPSubnet = null;
	private JPanel ivjJDialogContentPane = null;
	private JLabel ivjJLabel1 = null;

	/**
	 * Replaced by a fresh SelectIPDialog on each selectAddresses call; only the latest one is
	 * kept.
	 */
	private SelectIPDialog MySelectIPDialog = null;

	/**
	 * One listener instance serves every widget and tells them apart by comparing the event source
	 * with the cached getter results.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private ButtonGroup myBG = null;

	private JTextField ivjFromText1 = null;

	private JTextField ivjFromText2 = null;

	private JTextField ivjFromText3 = null;

	private JTextField ivjFromText4 = null;

	private JLabel ivjJLabel2 = null;

	private JLabel ivjJLabel3 = null;

	private JLabel ivjJLabel4 = null;

	private JLabel ivjJLabel5 = null;

	private JLabel ivjJLabel6 = null;

	private JLabel ivjJLabel7 = null;

	private JLabel ivjJLabel8 = null;

	private JLabel ivjJLabel9 = null;

	private JTextField ivjToText1 = null;

	private JTextField ivjToText2 = null;

	private JTextField ivjToText3 = null;

	private JTextField ivjToText4 = null;

	private JRadioButton ivjConnectAll = null;

	private JRadioButton ivjEnableSelection = null;

	private JLabel ivjJLabel10 = null;

	private JLabel ivjJLabel81 = null;

	private JLabel ivjJLabel82 = null;

	private JLabel ivjJLabel83 = null;

	private JTextField ivjSubnetText1 = null;

	private JTextField ivjSubnetText2 = null;

	private JTextField ivjSubnetText3 = null;

	private JTextField ivjSubnetText4 = null;

	/**
	 * Panel holding the EnableSelection and ConnectAll radio buttons, which decide whether found
	 * hosts are all used or offered for picking.
	 */
	private ButtonGroupJPanel ivjAllorNot = null;

	/**
	 * Panel holding both mode radio buttons together with every octet field and dot label of the
	 * range and subnet rows.
	 */
	private ButtonGroupJPanel ivjipButtons = null;

	private JLabel ivjJLabel11 = null;

	private JLabel ivjJLabel811 = null;

	private JLabel ivjJLabel812 = null;

	private JLabel ivjJLabel813 = null;

	private JTextField ivjNetMask1 = null;

	private JTextField ivjNetMask2 = null;

	private JTextField ivjNetMask3 = null;

	private JTextField ivjNetMask4 = null;
	/**
	 * Result of the last connect attempt. It is a list of InetAddress objects, a one-element list
	 * holding Msg3 after a cancel, an empty list after an error, or null after Exit; callers read
	 * it through getSelected.
	 */
	private ArrayList selected = null;
	private JButton ivjResetButton = null;

	/**
	 * Mode codes; each one doubles as the index into selectMsg and is the key passed to
	 * selectAddresses.
	 */
	public final static int IP_SUBNET = 0;
	public final static int IP_RANGE = 1;

	/**
	 * Readable form of what the user entered, built in advancedConnection_Continue and appended to
	 * the picker dialog's title.
	 */
	private String selectAddr = null;
	private String Spacer = " ";

	/**
	 * Message texts are fetched per instance at construction. From Msg4 on, each field reads the
	 * bundle key one number lower, so field numbers and key numbers differ.
	 */
	private String Msg1 = resMessageBundle.getString("Msg101");
	private String Msg2 = resMessageBundle.getString("Msg102");
	/**
	 * A plain literal, not taken from the bundle. It must equal the "Cancelled" marker that
	 * getIPList and getIPSubnetList return, because advancedConnection_Continue detects a cancel
	 * with equals against it.
	 */
	private String Msg3 = "Cancelled";
	private String Msg4 = resMessageBundle.getString("Msg3");
	private String Msg5 = resMessageBundle.getString("Msg4");
	private String Msg6 = resMessageBundle.getString("Msg5");
	private String Msg7 = resMessageBundle.getString("Msg6");
	private String Msg8 = resMessageBundle.getString("Msg7");
	private String Msg9 = resMessageBundle.getString("Msg8");
	private String Msg10 = resMessageBundle.getString("Msg9");

	/**
	 * Title prefixes for the picker, indexed by mode code.
	 */
	private static java.util.ArrayList selectMsg = new java.util.ArrayList();

	static {
		// The adds must run in this order. add(1, ...) on an empty list throws
		// IndexOutOfBoundsException, and adding index 0 first keeps each text at the position of
		// its constant.
		selectMsg.add(IP_SUBNET, resMessageBundle.getString("Msg10"));
		selectMsg.add(IP_RANGE, resMessageBundle.getString("Msg11"));
	}

	/**
	 * Each constructor lets JDialog take the owner, title and modal flag, then builds the widgets
	 * through initialize, which makes the dialog modal whatever flag was passed.
	 */
	public AdvancedConnectDialog() {
		super();
		initialize();
	}

	/**
	 * @param owner
	 *            java.awt.Dialog
	 */
	public AdvancedConnectDialog(java.awt.Dialog owner) {
		super(owner);
		initialize();
	}

	/**
	 * @param owner
	 *            java.awt.Dialog
	 * @param title
	 *            java.lang.String
	 */
	public AdvancedConnectDialog(java.awt.Dialog owner, String title) {
		super(owner, title);
		initialize();
	}

	/**
	 * @param owner
	 *            java.awt.Dialog
	 * @param title
	 *            java.lang.String
	 * @param modal
	 *            boolean
	 */
	public AdvancedConnectDialog(java.awt.Dialog owner, String title,
			boolean modal) {
		super(owner, title, modal);
		initialize();
	}

	/**
	 * @param owner
	 *            java.awt.Dialog
	 * @param modal
	 *            boolean
	 */
	public AdvancedConnectDialog(java.awt.Dialog owner, boolean modal) {
		super(owner, modal);
		initialize();
	}

	/**
	 * @param owner
	 *            java.awt.Frame
	 */
	public AdvancedConnectDialog(java.awt.Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * @param owner
	 *            java.awt.Frame
	 * @param title
	 *            java.lang.String
	 */
	public AdvancedConnectDialog(java.awt.Frame owner, String title) {
		super(owner, title);
		initialize();
	}

	/**
	 * @param owner
	 *            java.awt.Frame
	 * @param title
	 *            java.lang.String
	 * @param modal
	 *            boolean
	 */
	public AdvancedConnectDialog(java.awt.Frame owner, String title,
			boolean modal) {
		super(owner, title, modal);
		initialize();
	}

	/**
	 * @param owner
	 *            java.awt.Frame
	 * @param modal
	 *            boolean
	 */
	public AdvancedConnectDialog(java.awt.Frame owner, boolean modal) {
		super(owner, modal);
		initialize();
	}

	/**
	 * 
	 * Invoked when an action occurs.
	 */
	public void advancedConnection_ActionPerformed(ActionEvent event) {
		// The three overloads ignore the event and run the same connect path. Only the ActionEvent
		// and KeyEvent forms are reached from this class's handlers.
		advancedConnection_Continue();
	}

	/**
	 * 
	 * Invoked when an action occurs.
	 */
	public void advancedConnection_ActionPerformed(KeyEvent event) {
		advancedConnection_Continue();
	}

	/**
	 * 
	 * Invoked when an action occurs.
	 */
	public void advancedConnection_ActionPerformed(MouseEvent event) {
		advancedConnection_Continue();
	}

	/**
	 * 
	 * Invoked when an action occurs.
	 */
	public void advancedConnection_Continue() {
		// Starts as IP_RANGE; only the subnet branch changes it, and it chooses the picker's title
		// prefix.
		int dialogNum = IP_RANGE;
		// All eight octet fields of the active mode must parse and pass validAddresses before any
		// probing starts. Otherwise the Msg1 error is shown and the dialog stays open for
		// correction.
		if (!validAddresses()) {
			new MsgBox(this, true, Messages.TYPE_ERROR, Messages.ERR_INVALID_IPADDRESS, Msg1).setVisible(true);
			return;
		}

		// Fresh result state for each attempt, so the previous run's selection or title text does
		// not carry into this one.
		selected = new ArrayList();
		selectAddr = new String();
		ArrayList list = null;
		if (getIPSubnet().isSelected()) {
			// Subnet mode: the expanded and probed host list comes back from getIPSubnetList,
			// which may first ask the user to confirm a large scan.
			list = getIPSubnetList(getSubnetText1().getText(),
					getSubnetText2().getText(), getSubnetText3().getText(),
					getSubnetText4().getText(), getNetMask1().getText(),
					getNetMask2().getText(), getNetMask3().getText(),
					getNetMask4().getText());
			dialogNum = IP_SUBNET;
			selectAddr = getSubnetText1().getText().concat(".");
			selectAddr = selectAddr.concat(getSubnetText2().getText()
					.concat("."));
			selectAddr = selectAddr.concat(getSubnetText3().getText()
					.concat("."));
			selectAddr = selectAddr.concat(getSubnetText4().getText());
		} else if (getIPRange().isSelected()) {
			// Get IP address data from user input
			//

			String from1 = getFromText1().getText();
			// Range mode: the title text is the from-address, the word "to", then the to-address,
			// for example "a.b.1.250 to a.b.3.5".
			selectAddr = from1.concat(".");
			String from2 = getFromText2().getText();
			selectAddr = selectAddr.concat(from2.concat("."));
			String from3 = getFromText3().getText();
			selectAddr = selectAddr.concat(from3.concat("."));
			String from4 = getFromText4().getText();
			selectAddr = selectAddr.concat(from4.concat(" to "));
			String to1 = getToText1().getText();
			selectAddr = selectAddr.concat(to1.concat("."));
			String to2 = getToText2().getText();
			selectAddr = selectAddr.concat(to2.concat("."));
			String to3 = getToText3().getText();
			selectAddr = selectAddr.concat(to3.concat("."));
			String to4 = getToText4().getText();
			selectAddr = selectAddr.concat(to4);

			// The raw field texts are passed rather than parsed numbers, because getIPList
			// compares the leading octets as strings.
			list = getIPList(from1, from2, from3, from4, to1, to2, to3, to4);
			dialogNum = IP_RANGE;

			// getIPList returns a list on every path, possibly empty or holding only the cancel
			// marker, so its size can be printed here.
			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
				System.out.println("\nThe returned list of systems contains "
						+ list.size() + " values.");
			}
		} else {
			// Reached only when neither mode button is selected; the Msg2 error is shown.
			new MsgBox(this, true, Messages.TYPE_ERROR, Messages.ERR_INVALID_IPADDRESS, Msg2).setVisible(true);
		}

		// Take what was returned and see what was selected
		//

		if (list.isEmpty() || list.get(0).equals(Msg3)) {
			// The scan has three outcomes. An empty list means nothing answered and ends with the
			// Msg4 error. A lone cancel marker is copied into selected so the check below ends the
			// attempt quietly. Anything else is a list of InetAddress objects, handled by the
			// selection mode.
			if (list.isEmpty()) {
				new MsgBox(this, true, Messages.TYPE_ERROR, Messages.ERR_INVALID_IPADDRESS, Msg4).setVisible(true);
				return;
			} else {
				selected.clear();
				selected.add(Msg3);
			}
		} else if (getConnectAll().isSelected()
				&& !getEnableSelection().isSelected())
			selected = list;
		else if (!getConnectAll().isSelected()
				&& getEnableSelection().isSelected()) {
			// With ConnectAll chosen, the whole list becomes the result as it is; with
			// EnableSelection chosen, SelectIPDialog lets the user choose a subset. If neither
			// combination holds, selected stays empty and leads to the Msg5 error below.
			selected = selectAddresses(list, dialogNum);
		}

		// A picker that returns an empty list gives the Msg5 error. A cancel marker does nothing
		// and leaves this dialog open for another try.
		if (selected.isEmpty() || selected.get(0).equals(Msg3)) {
			if (selected.isEmpty()) {
				new MsgBox(this, true, Messages.TYPE_ERROR, Messages.ERR_INVALID_IPADDRESS, Msg5).setVisible(true);
				return;
			}
		} else {

			// The dialog is disposed before connecting, so connectMultipleHost runs after it has
			// closed, and any error box it shows still names this dialog as owner.
			dispose();
			connectMultipleHost(selected);
		}

	}

	/**
	 * 
	 * Invoked when a key has been pressed.
	 */
	public void advancedConnection_KeyPressed(KeyEvent event) {
		// Enter on the focused connect button behaves like a click; other keys are ignored.
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			advancedConnection_ActionPerformed(event);
		}
	}

	/**
	 * Registers each chosen host with LSIThreadManager.checkValidHashData, passing an upper-case
	 * short name, the numeric address, the namespace from LSIUtil and the refresh time from
	 * CommandLineParameters. An exception for one host is recorded and the loop moves on, so one
	 * failing host does not stop the rest. Each element must be an InetAddress because of the
	 * cast.
	 */
	public void connectMultipleHost(ArrayList selected) {
		String errorString = " ";
		String delimiter = ",";
		String spacer = " ";
		boolean anyFailed = false;

		// The error text starts as "; Error connecting to hosts: " and each failed host later
		// appends its name followed by ", ".
		errorString = new StringBuffer().append(";").append(spacer)
				.append("Error connecting to hosts:").append(spacer).toString();
		for (Iterator i = selected.iterator(); i.hasNext();) {
			InetAddress modAddress = (InetAddress) i.next();

			// Search for periods

			String rmvModName = modAddress.getHostName();
			// A name such as srv1.lab.corp is cut to srv1. A name starting with a digit is kept
			// whole, because getHostName returns the dotted numeric form when no name is found,
			// and cutting that at the first dot would leave only one octet.
			int periodIndex = rmvModName.indexOf(".");

			if ((periodIndex != -1)
					&& !(Character.isDigit(rmvModName.charAt(0))))
				rmvModName = rmvModName.substring(0, periodIndex);

			// Trimmed and upper-cased, so srv1 is registered and reported as SRV1.
			String tempName = rmvModName.trim();
			tempName = tempName.toUpperCase();

			try {
				LSIThreadManager.checkValidHashData(tempName, modAddress
						.getHostAddress(), LSIUtil.getNameSpace(),
						CommandLineParameters.getRefreshTime());
			} catch (CIMException exc) {
				// CIMException and any other Exception are handled the same way: mark a failure,
				// append "NAME, " to the message, and print the exception when debug output is on.
				anyFailed = true;
				errorString = errorString.concat(tempName.concat(delimiter));
				errorString = errorString.concat(spacer);
				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out.println("\nError connecting to: " + tempName
							+ " - " + exc);
			} catch (Exception exc) {
				anyFailed = true;
				errorString = errorString.concat(tempName.concat(delimiter));
				errorString = errorString.concat(spacer);
				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out.println("\nError connecting to: " + tempName
							+ " - " + exc);
			}
		}

		if (anyFailed) {
			// Drops the trailing comma and space left by the last failure; "; Error connecting to
			// hosts: SRV1, SRV2, " becomes "; Error connecting to hosts: SRV1, SRV2".
			errorString = errorString.substring(0, errorString.length() - 2);
			new MsgBox(this, true, Messages.TYPE_ERROR, Messages.ERR_CONNECT, errorString).setVisible(true);
		}
	}

	/**
	 * Return the AdvancedConnection property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getAdvancedConnection() {
		// Builds the connect button on the first call and caches it, so later calls return the
		// same instance, which the event handler's identity checks rely on. The other widget
		// getters follow this pattern. A throwable during setup goes to handleException, whose
		// body is empty, and the field is returned in whatever state it reached.
		if (ivjAdvancedConnection == null) {
			try {
				ivjAdvancedConnection = new javax.swing.JButton();
				ivjAdvancedConnection.setName("AdvancedConnection");
				// The icon is loaded from the classpath root under /images.
				ivjAdvancedConnection.setIcon(new ImageIcon(getClass()
						.getResource("/images/greenball.gif")));
				ivjAdvancedConnection.setFont(new java.awt.Font("dialog", 0,
						12));
				ivjAdvancedConnection.setMnemonic('c');
				ivjAdvancedConnection.setText(resMessageBundle
						.getString("Msg7"));
				// Absolute position and size in pixels. The content pane has no layout manager, so
				// every widget is placed by setBounds.
				ivjAdvancedConnection.setBounds(98, 251, 110, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAdvancedConnection;
	}

	/**
	 * Return the AllorNot property value.
	 * 
	 * @return ButtonGroupJPanel
	 */
	private ButtonGroupJPanel getAllorNot() {
		// Panel for the two selection-mode radio buttons, laid out by absolute bounds.
		if (ivjAllorNot == null) {
			try {
				ivjAllorNot = new ButtonGroupJPanel();
				ivjAllorNot.setName("AllorNot");
				ivjAllorNot.setLayout(null);
				ivjAllorNot.setBounds(249, 49, 199, 80);
				// Calling getAllorNot() again here returns the field assigned just above, so it
				// does not recurse.
				getAllorNot().add(getEnableSelection(),
						getEnableSelection().getName());
				getAllorNot().add(getConnectAll(), getConnectAll().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAllorNot;
	}

	private static void getBuilderData() {
	}

	/**
	 * Return the ConnectAll property value.
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getConnectAll() {
		if (ivjConnectAll == null) {
			try {
				ivjConnectAll = new javax.swing.JRadioButton();
				ivjConnectAll.setName("ConnectAll");
				// ConnectAll starts unselected and EnableSelection selected, so found hosts go to
				// the picker by default.
				ivjConnectAll.setSelected(false);
				ivjConnectAll.setMnemonic('o');
				ivjConnectAll.setText(resMessageBundle.getString("Label9"));
				ivjConnectAll.setBounds(0, 42, 188, 22);
				ivjConnectAll.setEnabled(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjConnectAll;
	}

	/**
	 * Return the EnableSelection property value.
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getEnableSelection() {
		if (ivjEnableSelection == null) {
			try {
				ivjEnableSelection = new javax.swing.JRadioButton();
				ivjEnableSelection.setName("EnableSelection");
				ivjEnableSelection.setSelected(true);
				ivjEnableSelection.setMnemonic('l');
				ivjEnableSelection.setText(resMessageBundle.getString("Label3"));
				ivjEnableSelection.setBounds(0, 4, 194, 33);
				ivjEnableSelection.setEnabled(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEnableSelection;
	}

	/**
	 * Return the ExitButton property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getExitButton() {
		if (ivjExitButton == null) {
			try {
				ivjExitButton = new javax.swing.JButton();
				ivjExitButton.setName("ExitButton");
				ivjExitButton.setMnemonic('e');
				ivjExitButton.setText(resMessageBundle.getString("Menu_Item6"));
				ivjExitButton.setActionCommand(resMessageBundle
						.getString("Menu_Item6"));
				ivjExitButton.setIcon(new ImageIcon(getClass().getResource(
						"/images/redball.gif")));
				ivjExitButton.setFont(new java.awt.Font("dialog", 0, 12));
				ivjExitButton.setBounds(250, 251, 110, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjExitButton;
	}

	/**
	 * Return the FromText1 property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getFromText1() {
		// First octet of the from-row. It starts disabled; iPRange_Selected, run while ipButtons
		// is built, enables the range row.
		if (ivjFromText1 == null) {
			try {
				ivjFromText1 = new javax.swing.JTextField();
				ivjFromText1.setName("FromText1");
				ivjFromText1.setText("");
				ivjFromText1.setColumns(3);
				// IntegerIPDocument is installed as the text model, and what characters it accepts
				// is decided in that class. The focus-lost handlers check the value range
				// separately.
				ivjFromText1.setDocument(new IntegerIPDocument());
				ivjFromText1.setBounds(55, 30, 30, 20);
				ivjFromText1.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFromText1;
	}

	/**
	 * Return the FromText2 property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getFromText2() {
		if (ivjFromText2 == null) {
			try {
				ivjFromText2 = new javax.swing.JTextField();
				ivjFromText2.setName("FromText2");
				ivjFromText2.setDocument(new IntegerIPDocument());
				ivjFromText2.setBounds(95, 30, 30, 20);
				ivjFromText2.setEnabled(false);
				ivjFromText2.setColumns(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFromText2;
	}

	/**
	 * Return the FromText3 property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getFromText3() {
		if (ivjFromText3 == null) {
			try {
				ivjFromText3 = new javax.swing.JTextField();
				ivjFromText3.setName("FromText3");
				ivjFromText3.setDocument(new IntegerIPDocument());
				ivjFromText3.setBounds(135, 30, 30, 20);
				ivjFromText3.setEnabled(false);
				ivjFromText3.setColumns(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFromText3;
	}

	/**
	 * Return the FromText4 property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getFromText4() {
		if (ivjFromText4 == null) {
			try {
				ivjFromText4 = new javax.swing.JTextField();
				ivjFromText4.setName("FromText4");
				ivjFromText4.setDocument(new IntegerIPDocument());
				ivjFromText4.setBounds(175, 30, 30, 20);
				ivjFromText4.setEnabled(false);
				// Tab from the last from-octet skips ToText1 and ToText2, which
				// fromText4_FocusLost fills from the from-row and locks.
				ivjFromText4.setNextFocusableComponent(getToText3());
				ivjFromText4.setColumns(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFromText4;
	}

	/**
	 * Return the ipButtons property value.
	 * 
	 * @return ButtonGroupJPanel
	 */
	private ButtonGroupJPanel getipButtons() {
		// Builds the panel with both mode buttons, every octet field and every dot label, then
		// puts the fields into range mode to match IPRange being selected by default.
		if (ivjipButtons == null) {
			try {
				ivjipButtons = new ButtonGroupJPanel();
				ivjipButtons.setName("ipButtons");
				ivjipButtons.setLayout(null);
				ivjipButtons.setBounds(21, 48, 227, 188);
				getipButtons().add(getIPRange(), getIPRange().getName());
				getipButtons().add(getIPSubnet(), getIPSubnet().getName());
				getipButtons().add(getJLabel2(), getJLabel2().getName());
				getipButtons().add(getFromText1(), getFromText1().getName());
				getipButtons().add(getJLabel3(), getJLabel3().getName());
				getipButtons().add(getFromText2(), getFromText2().getName());
				getipButtons().add(getJLabel4(), getJLabel4().getName());
				getipButtons().add(getJLabel5(), getJLabel5().getName());
				getipButtons().add(getFromText3(), getFromText3().getName());
				getipButtons().add(getFromText4(), getFromText4().getName());
				getipButtons().add(getJLabel6(), getJLabel6().getName());
				getipButtons().add(getToText1(), getToText1().getName());
				getipButtons().add(getToText2(), getToText2().getName());
				getipButtons().add(getToText3(), getToText3().getName());
				getipButtons().add(getToText4(), getToText4().getName());
				getipButtons().add(getJLabel7(), getJLabel7().getName());
				getipButtons().add(getJLabel8(), getJLabel8().getName());
				getipButtons().add(getJLabel9(), getJLabel9().getName());
				getipButtons().add(getSubnetText1(),
						getSubnetText1().getName());
				getipButtons().add(getSubnetText2(),
						getSubnetText2().getName());
				getipButtons().add(getSubnetText3(),
						getSubnetText3().getName());
				getipButtons().add(getSubnetText4(),
						getSubnetText4().getName());
				getipButtons().add(getJLabel10(), getJLabel10().getName());
				getipButtons().add(getJLabel81(), getJLabel81().getName());
				getipButtons().add(getJLabel82(), getJLabel82().getName());
				getipButtons().add(getJLabel83(), getJLabel83().getName());
				getipButtons().add(getJLabel11(), getJLabel11().getName());
				getipButtons().add(getNetMask1(), getNetMask1().getName());
				getipButtons().add(getNetMask2(), getNetMask2().getName());
				getipButtons().add(getNetMask3(), getNetMask3().getName());
				getipButtons().add(getNetMask4(), getNetMask4().getName());
				getipButtons().add(getJLabel811(), getJLabel811().getName());
				getipButtons().add(getJLabel812(), getJLabel812().getName());
				getipButtons().add(getJLabel813(), getJLabel813().getName());
				// Runs after the field getters so the range row starts enabled and the subnet row
				// disabled; the getters it calls return the instances just added.
				iPRange_Selected();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjipButtons;

	}

	/**
	 * Expands a from/to range into dotted addresses, asks before scanning many, then probes them.
	 * Only ranges whose first two octets match as text are expanded; otherwise no addresses are
	 * produced and the result is an empty list. It returns the InetAddress objects that answered a
	 * ping, are not already known to LSIThreadManager and accept a socket, or a one-element list
	 * holding "Cancelled" if the user declines the scan.
	 */
	public ArrayList getIPList(String from1, String from2, String from3,
			String from4, String to1, String to2, String to3, String to4) {
		String ipToPing = new String();
		ArrayList list = new ArrayList();
		ArrayList addressesToPing = new ArrayList();

		int answer = JOptionPane.YES_OPTION;

		// Octets are compared as strings, so 10 and 010 count as different and produce no
		// addresses.
		if (from1.equalsIgnoreCase(to1)) {
			ipToPing = ipToPing.concat(from1).concat(".");
			if (from2.equalsIgnoreCase(to2)) {
				ipToPing = ipToPing.concat(from2).concat(".");
				// Third octets differ, so the range spans several third-octet blocks plus every
				// fourth octet between them.
				if (!(from3.equalsIgnoreCase(to3))) {
					// These parses would throw NumberFormatException on non-numeric text.
					// validAddresses has already parsed all eight fields, so they hold integers
					// here.
					int From3 = Integer.parseInt(from3);
					int From4 = Integer.parseInt(from4);
					int To3 = Integer.parseInt(to3);
					int To4 = Integer.parseInt(to4);

					// The following covers the case when from3 > to3
					if (From3 > To3) {
						// A reversed range is swapped as whole endpoints, third and fourth octets
						// together, so x.y.3.5 to x.y.1.250 scans the same addresses as the
						// forward order.
						int ch1 = To3;
						int ch2 = To4;
						To3 = From3;
						To4 = From4;
						From3 = ch1;
						From4 = ch2;
					}

					String ipStart = ipToPing.concat(Integer.toString(From3))
							.concat(".");

					// Worked example, x.y.1.250 to x.y.3.5. This loop adds x.y.1.250 to x.y.1.255
					// (6 addresses), the middle loop adds x.y.2.0 to x.y.2.255 (256), and the last
					// loop adds x.y.3.0 to x.y.3.5 (6), 268 in total. Host numbers 0 and 255 are
					// included.
					for (int i = From4; i <= 255; i++)
						addressesToPing.add(ipStart.concat(Integer.toString(i)));

					// Every third octet strictly between the endpoints contributes all 256
					// fourth-octet values. When the third octets differ by one, this loop adds
					// nothing.
					for (int i = From3 + 1; i < To3; i++) {
						ipStart = ipToPing.concat(Integer.toString(i)).concat(
								".");
						for (int j = 0; j <= 255; j++)
							addressesToPing.add(ipStart.concat(Integer.toString(j)));
					}

					ipStart = ipToPing.concat(Integer.toString(To3)).concat(".");

					for (int i = 0; i <= To4; i++)
						addressesToPing.add(ipStart.concat(Integer.toString(i)));
				} else {
					// Here only the fourth octet may differ.
					ipToPing = ipToPing.concat(from3).concat(".");
					if (!(from4.equalsIgnoreCase(to4))) {
						int From4 = Integer.parseInt(from4);
						int To4 = Integer.parseInt(to4);

						// The following covers the case when from4 > to4
						if (From4 > To4) {
							// A reversed fourth octet is swapped, so x.y.z.20 to x.y.z.10 gives 11
							// addresses, .10 through .20.
							int ch1 = To4;
							To4 = From4;
							From4 = ch1;
						}

						for (int i = From4; i <= To4; i++)
							addressesToPing.add(ipToPing.concat(Integer.toString(i)));

					} else {
						// Equal endpoints give exactly one address.
						addressesToPing.add(ipToPing.concat(from4));
					}
				}
			}
		}

		// Check number of systems to quickly ping.
		if (System.getProperty("os.name").compareToIgnoreCase("Linux") == 0) {
			// The confirm threshold and time estimate depend on the platform. When os.name equals
			// Linux, ignoring case, the user is asked only above 500 addresses and the estimate is
			// count*1000*0.01. For the 268-address example there is no prompt on Linux.
			if (addressesToPing.size() > 500) {
				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
					System.out.println("\nChecking against > 500 systems...");
				}

				// answer stays YES_OPTION when no prompt is shown, so small scans start at once.
				answer = JOptionPane
						.showConfirmDialog(
								this,
								""
										+ addressesToPing.size()
										+ resMessageBundle
												.getString("Msg105")
										+ IntervalTime
												.getString(
														addressesToPing.size() * 1000
																* 0.01, 3)
										+ ". "
										+ resMessageBundle
												.getString("Msg104") + "?",
								resMessageBundle.getString("Msg8"),
								JOptionPane.YES_NO_OPTION,
								JOptionPane.INFORMATION_MESSAGE);

			}
		} else {
			// Elsewhere the prompt appears above 50 addresses with count*1000*0.55; the
			// 268-address example passes about 147400 to IntervalTime.getString with 3 as its
			// second argument.
			if (addressesToPing.size() > 50) {
				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
					System.out.println("\nChecking against > 50 systems...");
				}

				answer = JOptionPane
						.showConfirmDialog(
								this,
								""
										+ addressesToPing.size()
										+ resMessageBundle
												.getString("Msg105")
										+ IntervalTime
												.getString(
														addressesToPing.size() * 1000
																* 0.55, 3)
										+ ". "
										+ resMessageBundle
												.getString("Msg104") + "?",
								resMessageBundle.getString("Msg8"),
								JOptionPane.YES_NO_OPTION,
								JOptionPane.INFORMATION_MESSAGE);

			}
		}

		// Anything other than Yes cancels the scan, including closing the prompt, which
		// JOptionPane reports as CLOSED_OPTION.
		if (answer == JOptionPane.YES_OPTION) {

			// The previous cursor is saved and put back after probing, which blocks the calling
			// thread for the whole scan.
			Cursor tempCursor = this.getCursor();
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			ArrayList activeAddress = new ArrayList();
			ArrayList liveAddress = new ArrayList();
			int pingReturn = -10;

			// Create new iterator
			//

			Iterator addressIter = addressesToPing.iterator();
			LSIInterface util = new LSIInterface();

			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
				System.out.println("\nOpening socket...at " + new java.util.Date());
			}

			// One socket is opened before the loop and closed after it; every ping in between uses
			// it.
			util.openSocket();

			while (addressIter.hasNext()) {
				ipToPing = addressIter.next().toString();
				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
					System.out.println("\nNow pinging... " + ipToPing);
				}

				// Only a return value of 0 counts as a reply; any other value skips the address.
				pingReturn = util.ping(ipToPing);
				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
					System.out.println("\nPing of " + ipToPing.toString()
							+ " returned " + pingReturn);
				}

				if (pingReturn == 0) {
					// An address for which checkDuplicateHashData returns true goes no further, so
					// hosts LSIThreadManager already holds are not offered again.
					boolean found = LSIThreadManager
							.checkDuplicateHashData(ipToPing);
					if (!found) {
						liveAddress.add(ipToPing);
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
							System.out
									.println("\nSystem found.  Address of : "
											+ ipToPing.toString());
						}
					}
				}
			}

			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
				System.out.println("\nPinging completed...at " + new java.util.Date());
			}

			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
				System.out.println("\nSocket closed...at " + new java.util.Date());
			}

			// Closed only after all pings; the debug line above prints before the close actually
			// happens.
			util.closeSocket();

			// proceed to checking for valid CIM connection
			InetAddress addressToStore = null;

			// Converts each replying address text to an InetAddress. A failed conversion drops
			// that address, resets the cursor, and the loop carries on with the next one.
			Iterator liveIter = liveAddress.iterator();
			while (liveIter.hasNext()) {
				try {
					addressToStore = InetAddress.getByName(liveIter.next()
							.toString());
					activeAddress.add(addressToStore);
				} catch (Exception exc) {
					this.setCursor(tempCursor);
				}
			}

			// A resolved address is kept only if validCIMConn can open a socket to it, so on this
			// path the returned list holds only InetAddress objects.
			if (activeAddress.size() != 0) {
				for (Iterator i = activeAddress.iterator(); i.hasNext();) {
					InetAddress temp = (InetAddress) i.next();
					if (validCIMConn(temp)) {
						list.add(temp);
					}
				}
			}

			this.setCursor(tempCursor);

			return list;
		} else {
			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
				System.out
						.println("\nSelection cancelled in numeric confirmation.");
			}

			// The list is reduced to the single marker "Cancelled", which callers compare against
			// Msg3.
			list.clear();
			list.add("Cancelled");
			return list;
		}
	}

	/**
	 * Return the IPRange property value.
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getIPRange() {
		if (ivjIPRange == null) {
			try {
				ivjIPRange = new javax.swing.JRadioButton();
				ivjIPRange.setName("IPRange");
				ivjIPRange.setSelected(true);
				ivjIPRange.setMnemonic('a');
				ivjIPRange.setText(resMessageBundle
						.getString("IP_Address_Range"));
				ivjIPRange.setBounds(5, 5, 210, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjIPRange;
	}

	/**
	 * Return the IPSubnet property value.
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getIPSubnet() {
		if (ivjIPSubnet == null) {
			try {
				ivjIPSubnet = new javax.swing.JRadioButton();
				ivjIPSubnet.setName("IPSubnet");
				ivjIPSubnet.setMnemonic('s');
				ivjIPSubnet.setText(resMessageBundle.getString("Label4"));
				ivjIPSubnet.setBounds(9, 92, 204, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjIPSubnet;
	}

	/**
	 * Expands a subnet address and mask into host addresses, then confirms, probes and filters
	 * them as getIPList does. The first two mask octets must be 255, which fillNetmask sets. Only
	 * one mask octet may be partial, and only from the listed values; the octets after it must be
	 * 0 or blank. A mask whose first two octets are not 255 yields no addresses and an empty
	 * result.
	 */
	public ArrayList getIPSubnetList(String subnet1, String subnet2,
			String subnet3, String subnet4, String netMask1, String netMask2,
			String netMask3, String netMask4) {
		String ipToPing = new String();
		ArrayList list = new ArrayList();
		ArrayList addressesToPing = new ArrayList();

		int answer = JOptionPane.YES_OPTION;

		// Mask octets are compared as text, so the value 255 must be typed exactly. The subnet
		// octets are copied into the address prefix as typed.
		if ((netMask1.equals("255"))) {
			ipToPing = subnet1.concat(".");
			if (netMask2.equals("255")) {
				ipToPing = ipToPing.concat(subnet2).concat(".");
				if (netMask3.equals("255")) {
					ipToPing = ipToPing.concat(subnet3).concat(".");
					if (netMask4.equals("0") || netMask4.equals("")) {
						// The following fills addressesToPing with all the IP
						// addresses
						// within the subnet
						//
						for (int i = 0; i < 256; i++)
							addressesToPing.add(ipToPing.concat(Integer.toString(i)));
					} else if (netMask4.equals("128")
							|| netMask4.equals("192") || netMask4.equals("224")
							|| netMask4.equals("240") || netMask4.equals("248")
							|| netMask4.equals("252")) {
						// Partial fourth mask octet: the start is the subnet octet ANDed with the
						// mask, and the block size is 256 divided by 2 to the number of mask bits.
						// Subnet octet 77 with mask 224 gives start 64 and block 32, so .64
						// through .95 are scanned.
						int startingAddn = Integer.parseInt(subnet4)
								& Integer.parseInt(netMask4);
						int tempMask = Integer.parseInt(netMask4);

						// Count the set bits of the mask octet
						//
						String tempString = Integer.toBinaryString(tempMask);

						// Counts the 1 bits by repeatedly cutting the binary text after its next
						// 1; 224 is 11100000, so three passes give i = 3. Every accepted mask has
						// contiguous high bits, so this count is the mask's prefix length within
						// the octet.
						int i = 0;
						while (tempString.indexOf("1") != -1) {
							tempString = tempString.substring(tempString
									.indexOf("1") + 1);
							i++;
						}

						// 256 / 2^i is exact for the accepted masks, so intValue loses nothing:
						// 256 / 8 = 32.
						int blockSize = (new Double(256 / Math.pow(2, i)))
								.intValue();

						for (int j = startingAddn; j < (startingAddn + blockSize); j++)
							addressesToPing.add(ipToPing.concat(Integer.toString(j)));
					} else { // Incorrect mask
						// A fourth mask octet outside the list, such as 100, shows an error box
						// and turns the list into the cancel marker. With no addresses generated,
						// nothing is pinged or added later, so the marker is what gets returned
						// and the caller ends the attempt quietly.
						new MsgBox(this, true, Messages.TYPE_ERROR, Messages.ERR_INVALID_IPADDRESS,
								resMessageBundle.getString("Msg106")).setVisible(true);
						list.clear();
						list.add("Cancelled");
					}
				} else {
					if (netMask3.equals("0")
							&& (netMask4.equals("0") || netMask4.equals("")))
						// Like a class B connection "255.255.0.0"
						for (int i = 0; i < 256; i++) {
							String ipTemp = ipToPing.concat(Integer.toString(i))
									.concat(".");
							for (int j = 0; j < 256; j++)
								addressesToPing.add(ipTemp.concat(Integer.toString(j)));
						}
					else if (((netMask4.equals("0") || netMask4.equals("")) && (netMask3
							.equals("128")
							|| netMask3.equals("192") || netMask3.equals("224")
							|| netMask3.equals("240") || netMask3.equals("248")
							|| netMask3.equals("252") || netMask3
							.equals("254"))))
					{
						// Partial third mask octet with a zero or blank fourth scans whole
						// third-octet blocks. Subnet octet 37 with mask 252 has six 1 bits, so the
						// start is 36 and the block is 4; third octets 36 to 39 each get all 256
						// fourth octets, 1024 addresses.
						int startingAddn = Integer.parseInt(subnet3)
								& Integer.parseInt(netMask3);
						int tempMask = Integer.parseInt(netMask3);

						// Count the set bits of the mask octet
						//
						String tempString = Integer.toBinaryString(tempMask);

						int i = 0;
						while (tempString.indexOf("1") != -1) {
							tempString = tempString.substring(tempString
									.indexOf("1") + 1);
							i++;
						}

						int blockSize = (new Double(256 / Math.pow(2, i)))
								.intValue();

						// Each third-octet value in the block expands to 256 addresses.
						for (int j = startingAddn; j < (startingAddn + blockSize); j++) {
							String ipTemp = ipToPing.concat(Integer.toString(j))
									.concat(".");
							for (int k = 0; k < 256; k++)
								addressesToPing.add(ipTemp.concat(Integer.toString(k)));
						}
					} else { // Invalid masks
						// Any other mask combination is reported and turned into the cancel
						// marker, as for the fourth octet.
						new MsgBox(this, true, Messages.TYPE_ERROR, Messages.ERR_INVALID_IPADDRESS,
								resMessageBundle.getString("Msg106")).setVisible(true);
						list.clear();
						list.add("Cancelled");
					}
				}
			}

		}

		// Check number of systems to quickly ping.
		if (System.getProperty("os.name").compareToIgnoreCase("Linux") == 0) {
			// Same thresholds as getIPList. A 65536-address scan prompts on every platform, with
			// 655360 as the Linux estimate argument.
			if (addressesToPing.size() > 500) {
				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
					System.out.println("\nChecking against > 500 systems...");
				}

				answer = JOptionPane
						.showConfirmDialog(
								this,
								""
										+ addressesToPing.size()
										+ resMessageBundle
												.getString("Msg105")
										+ IntervalTime
												.getString(
														addressesToPing.size() * 1000
																* 0.01, 3)
										+ ". "
										+ resMessageBundle
												.getString("Msg104") + "?",
								resMessageBundle.getString("Msg8"),
								JOptionPane.YES_NO_OPTION,
								JOptionPane.INFORMATION_MESSAGE);

			}
		} else {
			if (addressesToPing.size() > 50) {
				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
					System.out.println("\nChecking against > 50 systems...");
				}

				answer = JOptionPane
						.showConfirmDialog(
								this,
								""
										+ addressesToPing.size()
										+ resMessageBundle
												.getString("Msg105")
										+ IntervalTime
												.getString(
														addressesToPing.size() * 1000
																* 0.55, 3)
										+ ". "
										+ resMessageBundle
												.getString("Msg104") + "?",
								resMessageBundle.getString("Msg8"),
								JOptionPane.YES_NO_OPTION,
								JOptionPane.INFORMATION_MESSAGE);

			}
		}

		// Probing follows getIPList: one socket, replies of 0 kept, known hosts skipped, then
		// address resolution and the socket check in validCIMConn.
		if (answer == JOptionPane.YES_OPTION) {
			Cursor tempCursor = this.getCursor();
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			ArrayList activeAddress = new ArrayList();
			ArrayList liveAddress = new ArrayList();
			int pingReturn = -10;

			// Create new iterator
			//

			Iterator addressIter = addressesToPing.iterator();
			LSIInterface util = new LSIInterface();

			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
				System.out.println("\nOpening socket...at " + new java.util.Date());
			}

			util.openSocket();

			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
				System.out.println("\nPinging...at " + new java.util.Date());
			}

			while (addressIter.hasNext()) {
				ipToPing = addressIter.next().toString();

				pingReturn = util.ping(ipToPing);

				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
					System.out.println("\nPing of " + ipToPing.toString()
							+ " returned " + pingReturn);
				}

				if (pingReturn == 0) {
					boolean found = LSIThreadManager
							.checkDuplicateHashData(ipToPing);
					if (!found) {
						liveAddress.add(ipToPing);
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
							System.out
									.println("\nSystem found.  Address of : "
											+ ipToPing.toString());
						}
					}
				}

			}

			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
				System.out.println("\nPinging completed...at " + new java.util.Date());
			}

			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
				System.out.println("\nSocket closed...at " + new java.util.Date());
			}

			util.closeSocket();

			InetAddress addressToStore = null;

			Iterator liveIter = liveAddress.iterator();
			while (liveIter.hasNext()) {
				try {
					addressToStore = InetAddress.getByName(liveIter.next()
							.toString());
					activeAddress.add(addressToStore);
				} catch (Exception exc) {
					this.setCursor(tempCursor);
				}
			}

			if (activeAddress.size() != 0) {
				for (Iterator i = activeAddress.iterator(); i.hasNext();) {
					InetAddress temp = (InetAddress) i.next();
					if (validCIMConn(temp)) {
						list.add(temp);
					}
				}
			}

			this.setCursor(tempCursor);

			return list;
		} else {
			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
				System.out
						.println("\nSelection cancelled in numeric confirmation.");
			}

			// Declining replaces any earlier content, including an invalid-mask marker, with the
			// single cancel marker.
			list.clear();
			list.add("Cancelled");
			return list;
		}
	}

	/**
	 * Return the JDialogContentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJDialogContentPane() {
		// Content pane with no layout manager and a preferred size of 453 by 300. Adding its
		// children builds the whole widget tree, including both sub-panels.
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new javax.swing.JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setPreferredSize(new java.awt.Dimension(
						453, 300));
				ivjJDialogContentPane
						.setAlignmentX(0.0F);
				ivjJDialogContentPane.setLayout(null);
				ivjJDialogContentPane
						.setAlignmentY(0.0F);
				getJDialogContentPane()
						.add(getAdvancedConnection(),
								getAdvancedConnection().getName());
				getJDialogContentPane().add(getExitButton(),
						getExitButton().getName());
				getJDialogContentPane().add(getJLabel1(), getJLabel1().getName());
				getJDialogContentPane().add(getipButtons(),
						getipButtons().getName());
				getJDialogContentPane().add(getAllorNot(),
						getAllorNot().getName());
				getJDialogContentPane().add(getResetButton(),
						getResetButton().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	/**
	 * Return the JLabel1 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel1() {
		// Heading label across the top of the dialog.
		if (ivjJLabel1 == null) {
			try {
				ivjJLabel1 = new javax.swing.JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel1.setText(resMessageBundle.getString("Label5"));
				ivjJLabel1.setBounds(30, 18, 294, 14);
				ivjJLabel1.setForeground(java.awt.Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}

	/**
	 * Return the JLabel10 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel10() {
		// Row caption beside the subnet fields; enabled only in subnet mode.
		if (ivjJLabel10 == null) {
			try {
				ivjJLabel10 = new javax.swing.JLabel();
				ivjJLabel10.setName("JLabel10");
				ivjJLabel10.setText(resMessageBundle.getString("Label2"));
				ivjJLabel10.setForeground(java.awt.Color.black);
				ivjJLabel10.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel10.setBounds(17, 118, 37, 14);
				ivjJLabel10.setEnabled(false);
				ivjJLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel10;
	}

	/**
	 * Return the JLabel11 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel11() {
		// Row caption beside the mask fields; enabled only in subnet mode.
		if (ivjJLabel11 == null) {
			try {
				ivjJLabel11 = new javax.swing.JLabel();
				ivjJLabel11.setName("JLabel11");
				ivjJLabel11.setText(resMessageBundle.getString("Label1"));
				ivjJLabel11.setForeground(java.awt.Color.black);
				ivjJLabel11.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel11.setBounds(17, 148, 37, 14);
				ivjJLabel11.setEnabled(false);
				ivjJLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel11;
	}

	/**
	 * Return the JLabel2 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel2() {
		// Row caption beside the from fields; enabled only in range mode.
		if (ivjJLabel2 == null) {
			try {
				ivjJLabel2 = new javax.swing.JLabel();
				ivjJLabel2.setName("JLabel2");
				ivjJLabel2.setText(resMessageBundle.getString("Label7"));
				ivjJLabel2.setForeground(java.awt.Color.black);
				ivjJLabel2.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel2.setBounds(17, 33, 37, 14);
				ivjJLabel2.setEnabled(false);
				ivjJLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel2;
	}

	/**
	 * Return the JLabel3 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel3() {
		// Dot labels sit between the octet fields, at x 88, 128 and 168, with fields at 55, 95,
		// 135 and 175; the y value places them on their row.
		if (ivjJLabel3 == null) {
			try {
				ivjJLabel3 = new javax.swing.JLabel();
				ivjJLabel3.setName("JLabel3");
				ivjJLabel3.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel3.setText(".");
				ivjJLabel3.setBounds(88, 35, 10, 14);
				ivjJLabel3.setForeground(java.awt.Color.black);
				ivjJLabel3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel3;
	}

	/**
	 * Return the JLabel4 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel4() {
		if (ivjJLabel4 == null) {
			try {
				ivjJLabel4 = new javax.swing.JLabel();
				ivjJLabel4.setName("JLabel4");
				ivjJLabel4.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel4.setText(".");
				ivjJLabel4.setBounds(128, 35, 10, 14);
				ivjJLabel4.setForeground(java.awt.Color.black);
				ivjJLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel4;
	}

	/**
	 * Return the JLabel5 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel5() {
		if (ivjJLabel5 == null) {
			try {
				ivjJLabel5 = new javax.swing.JLabel();
				ivjJLabel5.setName("JLabel5");
				ivjJLabel5.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel5.setText(".");
				ivjJLabel5.setBounds(168, 35, 10, 14);
				ivjJLabel5.setForeground(java.awt.Color.black);
				ivjJLabel5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel5;
	}

	/**
	 * Return the JLabel6 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel6() {
		// Row caption beside the to fields; enabled only in range mode.
		if (ivjJLabel6 == null) {
			try {
				ivjJLabel6 = new javax.swing.JLabel();
				ivjJLabel6.setName("JLabel6");
				ivjJLabel6.setText(resMessageBundle.getString("Label8"));
				ivjJLabel6.setForeground(java.awt.Color.black);
				ivjJLabel6.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel6.setBounds(17, 63, 37, 14);
				ivjJLabel6.setEnabled(false);
				ivjJLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel6;
	}

	/**
	 * Return the JLabel7 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel7() {
		if (ivjJLabel7 == null) {
			try {
				ivjJLabel7 = new javax.swing.JLabel();
				ivjJLabel7.setName("JLabel7");
				ivjJLabel7.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel7.setText(".");
				ivjJLabel7.setBounds(88, 65, 10, 14);
				ivjJLabel7.setForeground(java.awt.Color.black);
				ivjJLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel7;
	}

	/**
	 * Return the JLabel8 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel8() {
		if (ivjJLabel8 == null) {
			try {
				ivjJLabel8 = new javax.swing.JLabel();
				ivjJLabel8.setName("JLabel8");
				ivjJLabel8.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel8.setText(".");
				ivjJLabel8.setBounds(128, 65, 10, 14);
				ivjJLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel8;
	}

	/**
	 * Return the JLabel81 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel81() {
		if (ivjJLabel81 == null) {
			try {
				ivjJLabel81 = new javax.swing.JLabel();
				ivjJLabel81.setName("JLabel81");
				ivjJLabel81.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel81.setText(".");
				ivjJLabel81.setBounds(88, 120, 10, 14);
				ivjJLabel81.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel81;
	}

	/**
	 * Return the JLabel811 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel811() {
		if (ivjJLabel811 == null) {
			try {
				ivjJLabel811 = new javax.swing.JLabel();
				ivjJLabel811.setName("JLabel811");
				ivjJLabel811.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel811.setText(".");
				ivjJLabel811.setBounds(88, 150, 10, 14);
				ivjJLabel811.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel811;
	}

	/**
	 * Return the JLabel812 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel812() {
		if (ivjJLabel812 == null) {
			try {
				ivjJLabel812 = new javax.swing.JLabel();
				ivjJLabel812.setName("JLabel812");
				ivjJLabel812.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel812.setText(".");
				ivjJLabel812.setBounds(128, 150, 10, 14);
				ivjJLabel812.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel812;
	}

	/**
	 * Return the JLabel813 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel813() {
		if (ivjJLabel813 == null) {
			try {
				ivjJLabel813 = new javax.swing.JLabel();
				ivjJLabel813.setName("JLabel813");
				ivjJLabel813.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel813.setText(".");
				ivjJLabel813.setBounds(168, 150, 10, 14);
				ivjJLabel813.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel813;
	}

	/**
	 * Return the JLabel82 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel82() {
		if (ivjJLabel82 == null) {
			try {
				ivjJLabel82 = new javax.swing.JLabel();
				ivjJLabel82.setName("JLabel82");
				ivjJLabel82.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel82.setText(".");
				ivjJLabel82.setBounds(128, 120, 10, 14);
				ivjJLabel82.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel82;
	}

	/**
	 * Return the JLabel83 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel83() {
		if (ivjJLabel83 == null) {
			try {
				ivjJLabel83 = new javax.swing.JLabel();
				ivjJLabel83.setName("JLabel83");
				ivjJLabel83.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel83.setText(".");
				ivjJLabel83.setBounds(168, 120, 10, 14);
				ivjJLabel83.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel83;
	}

	/**
	 * Return the JLabel9 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel9() {
		if (ivjJLabel9 == null) {
			try {
				ivjJLabel9 = new javax.swing.JLabel();
				ivjJLabel9.setName("JLabel9");
				ivjJLabel9.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel9.setText(".");
				ivjJLabel9.setBounds(168, 65, 10, 14);
				ivjJLabel9.setForeground(java.awt.Color.black);
				ivjJLabel9.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel9;
	}

	/**
	 * Return the NetMask1 property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getNetMask1() {
		// Mask fields start disabled and are enabled by iPSubnet_Selected. NetMask1 and NetMask2
		// are later filled and locked by fillNetmask.
		if (ivjNetMask1 == null) {
			try {
				ivjNetMask1 = new javax.swing.JTextField();
				ivjNetMask1.setName("NetMask1");
				ivjNetMask1.setDocument(new IntegerIPDocument());
				ivjNetMask1.setBounds(55, 145, 30, 20);
				ivjNetMask1.setEnabled(false);
				ivjNetMask1.setColumns(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjNetMask1;
	}

	/**
	 * Return the NetMask2 property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getNetMask2() {
		if (ivjNetMask2 == null) {
			try {
				ivjNetMask2 = new javax.swing.JTextField();
				ivjNetMask2.setName("NetMask2");
				ivjNetMask2.setDocument(new IntegerIPDocument());
				ivjNetMask2.setBounds(95, 145, 30, 20);
				ivjNetMask2.setEnabled(false);
				ivjNetMask2.setColumns(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjNetMask2;
	}

	/**
	 * Return the NetMask3 property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getNetMask3() {
		if (ivjNetMask3 == null) {
			try {
				ivjNetMask3 = new javax.swing.JTextField();
				ivjNetMask3.setName("NetMask3");
				ivjNetMask3.setDocument(new IntegerIPDocument());
				ivjNetMask3.setBounds(135, 145, 30, 20);
				ivjNetMask3.setEnabled(false);
				ivjNetMask3.setColumns(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjNetMask3;
	}

	/**
	 * Return the NetMask4 property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getNetMask4() {
		if (ivjNetMask4 == null) {
			try {
				ivjNetMask4 = new javax.swing.JTextField();
				ivjNetMask4.setName("NetMask4");
				ivjNetMask4.setDocument(new IntegerIPDocument());
				ivjNetMask4.setBounds(175, 145, 30, 20);
				ivjNetMask4.setEnabled(false);
				// Tab from the last mask octet goes straight to the connect button.
				ivjNetMask4.setNextFocusableComponent(getAdvancedConnection());
				ivjNetMask4.setColumns(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjNetMask4;
	}

	/**
	 * Return the ResetButton property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getResetButton() {
		// Reset button; its handler clears only the rows of the active mode.
		if (ivjResetButton == null) {
			try {
				ivjResetButton = new javax.swing.JButton();
				ivjResetButton.setName("ResetButton");
				ivjResetButton.setIcon(new ImageIcon(getClass().getResource(
						"/images/yellowball.gif")));
				ivjResetButton.setFont(new java.awt.Font("dialog", 0, 12));
				ivjResetButton.setMnemonic('r');
				ivjResetButton.setText(resMessageBundle.getString("Label10"));
				ivjResetButton.setBounds(279, 153, 142, 35);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjResetButton;
	}

	/**
	 * Callers can read this once the modal dialog has returned; null means Exit was used.
	 */
	public ArrayList getSelected() {
		return selected;
	}

	/**
	 * Return the SubnetText1 property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getSubnetText1() {
		// Subnet fields follow the from-field pattern on the row at y 115 and stay disabled until
		// subnet mode is chosen.
		if (ivjSubnetText1 == null) {
			try {
				ivjSubnetText1 = new javax.swing.JTextField();
				ivjSubnetText1.setName("SubnetText1");
				ivjSubnetText1.setDocument(new IntegerIPDocument());
				ivjSubnetText1.setBounds(55, 115, 30, 20);
				ivjSubnetText1.setEnabled(false);
				ivjSubnetText1.setColumns(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSubnetText1;
	}

	/**
	 * Return the SubnetText2 property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getSubnetText2() {
		if (ivjSubnetText2 == null) {
			try {
				ivjSubnetText2 = new javax.swing.JTextField();
				ivjSubnetText2.setName("SubnetText2");
				ivjSubnetText2.setDocument(new IntegerIPDocument());
				ivjSubnetText2.setBounds(95, 115, 30, 20);
				ivjSubnetText2.setEnabled(false);
				ivjSubnetText2.setColumns(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSubnetText2;
	}

	/**
	 * Return the SubnetText3 property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getSubnetText3() {
		if (ivjSubnetText3 == null) {
			try {
				ivjSubnetText3 = new javax.swing.JTextField();
				ivjSubnetText3.setName("SubnetText3");
				ivjSubnetText3.setDocument(new IntegerIPDocument());
				ivjSubnetText3.setBounds(135, 115, 30, 20);
				ivjSubnetText3.setEnabled(false);
				ivjSubnetText3.setColumns(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSubnetText3;
	}

	/**
	 * Return the SubnetText4 property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getSubnetText4() {
		if (ivjSubnetText4 == null) {
			try {
				ivjSubnetText4 = new javax.swing.JTextField();
				ivjSubnetText4.setName("SubnetText4");
				ivjSubnetText4.setDocument(new IntegerIPDocument());
				ivjSubnetText4.setBounds(175, 115, 30, 20);
				ivjSubnetText4.setEnabled(false);
				// Tab from the last subnet octet goes to NetMask3, skipping the two mask octets
				// that fillNetmask sets.
				ivjSubnetText4.setNextFocusableComponent(getNetMask3());
				ivjSubnetText4.setColumns(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSubnetText4;
	}

	/**
	 * Return the ToText1 property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getToText1() {
		if (ivjToText1 == null) {
			try {
				ivjToText1 = new javax.swing.JTextField();
				ivjToText1.setName("ToText1");
				ivjToText1.setDocument(new IntegerIPDocument());
				ivjToText1.setBounds(55, 60, 30, 20);
				ivjToText1.setColumns(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjToText1;
	}

	/**
	 * Return the ToText2 property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getToText2() {
		if (ivjToText2 == null) {
			try {
				ivjToText2 = new javax.swing.JTextField();
				ivjToText2.setName("ToText2");
				ivjToText2.setDocument(new IntegerIPDocument());
				ivjToText2.setBounds(95, 60, 30, 20);
				ivjToText2.setEnabled(false);
				ivjToText2.setColumns(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjToText2;
	}

	/**
	 * Return the ToText3 property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getToText3() {
		if (ivjToText3 == null) {
			try {
				ivjToText3 = new javax.swing.JTextField();
				ivjToText3.setName("ToText3");
				ivjToText3.setDocument(new IntegerIPDocument());
				ivjToText3.setBounds(135, 60, 30, 20);
				ivjToText3.setEnabled(false);
				ivjToText3.setColumns(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjToText3;
	}

	/**
	 * Return the ToText4 property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getToText4() {
		if (ivjToText4 == null) {
			try {
				ivjToText4 = new javax.swing.JTextField();
				ivjToText4.setName("ToText4");
				ivjToText4.setDocument(new IntegerIPDocument());
				ivjToText4.setBounds(176, 60, 30, 20);
				ivjToText4.setEnabled(false);
				// Tab from the last to-octet goes to the connect button.
				ivjToText4.setNextFocusableComponent(getAdvancedConnection());
				ivjToText4.setColumns(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjToText4;
	}

	/**
	 * Called whenever the part throws an exception.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		// Wires the single handler. Action listeners go on the mode buttons, reset, connect and
		// exit; focus listeners go on all sixteen octet fields; key listeners go on connect and
		// exit so Enter works.
		getIPRange().addActionListener(ivjEventHandler);
		getIPSubnet().addActionListener(ivjEventHandler);
		getResetButton().addActionListener(ivjEventHandler);
		getFromText1().addFocusListener(ivjEventHandler);
		getFromText2().addFocusListener(ivjEventHandler);
		getFromText3().addFocusListener(ivjEventHandler);
		getToText1().addFocusListener(ivjEventHandler);
		getToText2().addFocusListener(ivjEventHandler);
		getToText3().addFocusListener(ivjEventHandler);
		getSubnetText1().addFocusListener(ivjEventHandler);
		getSubnetText2().addFocusListener(ivjEventHandler);
		getSubnetText3().addFocusListener(ivjEventHandler);
		getNetMask1().addFocusListener(ivjEventHandler);
		getNetMask2().addFocusListener(ivjEventHandler);
		getNetMask3().addFocusListener(ivjEventHandler);
		getNetMask4().addFocusListener(ivjEventHandler);
		getToText4().addFocusListener(ivjEventHandler);
		getFromText4().addFocusListener(ivjEventHandler);
		getSubnetText4().addFocusListener(ivjEventHandler);
		getAdvancedConnection().addActionListener(ivjEventHandler);
		getAdvancedConnection().addKeyListener(ivjEventHandler);
		getExitButton().addActionListener(ivjEventHandler);
		getExitButton().addKeyListener(ivjEventHandler);
	}

	/**
	 * Initializes the class.
	 */
	private void initialize() {
		// The content pane is set first, so every widget exists before initConnections attaches
		// listeners. A throwable here goes to handleException and leaves a partly built dialog.
		try {
			setName("AdvancedConnectDialog");
			// Closing the window disposes it without touching selected, unlike Exit, which clears
			// it first.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setResizable(true);
			setSize(453, 320);
			// Modal regardless of the flag given to the constructor, so setVisible blocks the
			// caller until the dialog closes.
			setModal(true);
			setTitle(resMessageBundle.getString("Dialog_Name17"));
			setContentPane(getJDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void iPRange_Selected() {

		// Range mode enables the range fields and their captions and makes them editable; the
		// subnet fields and captions become disabled and read-only. Setting ToText1 and ToText2
		// editable also undoes the lock fromText4_FocusLost puts on them.
		getFromText1().setEnabled(true);
		getFromText2().setEnabled(true);
		getFromText3().setEnabled(true);
		getFromText4().setEnabled(true);
		getToText1().setEnabled(true);
		getToText2().setEnabled(true);
		getToText3().setEnabled(true);
		getToText4().setEnabled(true);

		getFromText1().setEditable(true);
		getFromText2().setEditable(true);
		getFromText3().setEditable(true);
		getFromText4().setEditable(true);
		getToText1().setEditable(true);
		getToText2().setEditable(true);
		getToText3().setEditable(true);
		getToText4().setEditable(true);

		getJLabel2().setEnabled(true);
		getJLabel6().setEnabled(true);

		getSubnetText1().setEnabled(false);
		getSubnetText2().setEnabled(false);
		getSubnetText3().setEnabled(false);
		getSubnetText4().setEnabled(false);
		getNetMask1().setEnabled(false);
		getNetMask2().setEnabled(false);
		getNetMask3().setEnabled(false);
		getNetMask4().setEnabled(false);
		getJLabel11().setEnabled(false);
		getJLabel10().setEnabled(false);

		getSubnetText1().setEditable(false);
		getSubnetText2().setEditable(false);
		getSubnetText3().setEditable(false);
		getSubnetText4().setEditable(false);
		getNetMask1().setEditable(false);
		getNetMask2().setEditable(false);
		getNetMask3().setEditable(false);
		getNetMask4().setEditable(false);

	}

	public void iPSubnet_Selected() {

		// Subnet mode is the mirror of iPRange_Selected. Making NetMask1 and NetMask2 editable
		// undoes the lock fillNetmask puts on them until the last subnet octet loses focus again.
		getJLabel2().setEnabled(false);
		getJLabel6().setEnabled(false);

		getFromText1().setEnabled(false);
		getFromText2().setEnabled(false);
		getFromText3().setEnabled(false);
		getFromText4().setEnabled(false);
		getToText1().setEnabled(false);
		getToText2().setEnabled(false);
		getToText3().setEnabled(false);
		getToText4().setEnabled(false);

		getFromText1().setEditable(false);
		getFromText2().setEditable(false);
		getFromText3().setEditable(false);
		getFromText4().setEditable(false);
		getToText1().setEditable(false);
		getToText2().setEditable(false);
		getToText3().setEditable(false);
		getToText4().setEditable(false);

		getSubnetText1().setEnabled(true);
		getSubnetText2().setEnabled(true);
		getSubnetText3().setEnabled(true);
		getSubnetText4().setEnabled(true);
		getJLabel10().setEnabled(true);
		getNetMask1().setEnabled(true);
		getNetMask2().setEnabled(true);
		getNetMask3().setEnabled(true);
		getNetMask4().setEnabled(true);
		getJLabel11().setEnabled(true);

		getSubnetText1().setEditable(true);
		getSubnetText2().setEditable(true);
		getSubnetText3().setEditable(true);
		getSubnetText4().setEditable(true);
		getNetMask1().setEditable(true);
		getNetMask2().setEditable(true);
		getNetMask3().setEditable(true);
		getNetMask4().setEditable(true);

	}

	/**
	 * 
	 * Invoked when an action occurs.
	 */
	public void resetButton_ActionEvents() {
		// Clears only the active mode's fields and unlocks the two to-octets or two mask octets
		// that the focus handlers lock; the other mode's text is kept.
		if (getIPRange().isSelected()) {
			getFromText1().setText("");
			getFromText2().setText("");
			getFromText3().setText("");
			getFromText4().setText("");

			getToText1().setText("");
			getToText1().setEditable(true);
			getToText2().setText("");
			getToText2().setEditable(true);
			getToText3().setText("");
			getToText4().setText("");
		} else if (getIPSubnet().isSelected()) {
			getSubnetText1().setText("");
			getSubnetText2().setText("");
			getSubnetText3().setText("");
			getSubnetText4().setText("");

			getNetMask1().setText("");
			getNetMask2().setText("");
			getNetMask3().setText("");
			getNetMask4().setText("");
			getNetMask1().setEditable(true);
			getNetMask2().setEditable(true);
		}
		// Reset also returns the result choice to the picker.
		getEnableSelection().setSelected(true);
	}

	public ArrayList selectAddresses(ArrayList addresses, int key) {
		// The picker title is a space, the mode text from selectMsg, a space, then selectAddr.
		String title = Spacer + (String) selectMsg.get(key) + Spacer;

		title = title.concat(selectAddr);

		// A new SelectIPDialog receives the found addresses; its size is read right after
		// construction to centre it.
		MySelectIPDialog = new SelectIPDialog(this, addresses, title);

		// Centred on the screen: a 400 by 300 dialog on a 1280 by 1024 screen goes to 440, 362.
		Dimension Scrsize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension Dialogsize = MySelectIPDialog.getSize();
		// These two calls discard their results and change nothing.
		getSize();
		getLocation();
		MySelectIPDialog.setLocation((Scrsize.width - Dialogsize.width) / 2,
				(Scrsize.height - Dialogsize.height) / 2);
		MySelectIPDialog.setModal(true);
		// show() on a modal dialog blocks until the picker closes, so getSelectedList is read
		// after the user has chosen.
		MySelectIPDialog.show();

		return MySelectIPDialog.getSelectedList();
	}

	/**
	 * 
	 * Invoked when the last subnet field loses focus.
	 * 
	 * @param arg1
	 *            java.awt.event.FocusEvent
	 */
	public void subnetText4_FocusLost(java.awt.event.FocusEvent arg1) {
		// A temporary focus loss, such as switching to another window, skips validation. Text that
		// does not parse becomes 300 and fails the 255 check like any larger number: an error box
		// appears and the field is cleared. Blank text becomes 0. Negative numbers pass here and
		// are rejected later by validAddresses.
		if (arg1.isTemporary() == false) {
			String selectedField = ((JTextField) arg1.getSource()).getText();
			int intField = 300;
			if (!selectedField.trim().equals("")) {
				try {
					intField = (Integer.parseInt(selectedField));
				} catch (Exception exc) {
					intField = 300;
				}

				if (intField > 255) {
					new MsgBox(this, true, Messages.TYPE_ERROR, Messages.ERR_INVALID_IPADDRESS, Msg6).setVisible(true);
					((JTextField) arg1.getSource()).setText("");
				}
			} else {
				((JTextField) arg1.getSource()).setText("0");
			}
		}
		// Runs even after a temporary focus loss, so leaving the last subnet octet fills and locks
		// the first two mask octets.
		fillNetmask();
		return;
	}

	/**
	 * 
	 * Invoked when an address field loses focus.
	 * 
	 * @param arg1
	 *            java.awt.event.FocusEvent
	 */
	public void textField_FocusLost(java.awt.event.FocusEvent arg1) {
		// Same checks as subnetText4_FocusLost without a follow-up step; shared by the other
		// fourteen octet fields.
		if (arg1.isTemporary() == false) {
			String selectedField = ((JTextField) arg1.getSource()).getText();
			int intField = 300;
			if (!selectedField.trim().equals("")) {
				try {
					intField = (Integer.parseInt(selectedField));
				} catch (Exception exc) {
					intField = 300;
				}

				if (intField > 255) {
					new MsgBox(this, true, Messages.TYPE_ERROR, Messages.ERR_INVALID_IPADDRESS, Msg6).setVisible(true);
					((JTextField) arg1.getSource()).setText("");
				}
			} else {
				((JTextField) arg1.getSource()).setText("0");
			}
		}
	}

	/**
	 * Method to validate the entered IP Addresses
	 */

	public boolean validAddresses() {
		// All eight start at -1, so with neither mode selected the range check fails.
		int int1 = -1, int2 = -1, int3 = -1, int4 = -1, int5 = -1, int6 = -1, int7 = -1, int8 = -1;

		boolean valid = true;
		try {
			// Parses the active mode's eight fields; a blank or non-numeric field throws
			// NumberFormatException, which the catch below treats as invalid.
			if (getIPRange().isSelected()) {
				int1 = Integer.parseInt(getFromText1().getText());
				int2 = Integer.parseInt(getFromText2().getText());
				int3 = Integer.parseInt(getFromText3().getText());
				int4 = Integer.parseInt(getFromText4().getText());

				int5 = Integer.parseInt(getToText1().getText()); // end ip
				int6 = Integer.parseInt(getToText2().getText());
				int7 = Integer.parseInt(getToText3().getText());
				int8 = Integer.parseInt(getToText4().getText());
			} else if (getIPSubnet().isSelected()) {
				int1 = Integer.parseInt(getSubnetText1().getText());
				int2 = Integer.parseInt(getSubnetText2().getText());
				int3 = Integer.parseInt(getSubnetText3().getText());
				int4 = Integer.parseInt(getSubnetText4().getText());

				int5 = Integer.parseInt(getNetMask1().getText()); // netmask
				int6 = Integer.parseInt(getNetMask2().getText());
				int7 = Integer.parseInt(getNetMask3().getText());
				int8 = Integer.parseInt(getNetMask4().getText());
			}

			if ((int1 < 0) || (int1 > 255) || (int2 < 0) || (int2 > 255)
					|| (int3 < 0) || (int3 > 255) || (int4 < 0) || (int4 > 255)
					|| (int5 < 0) || (int5 > 255) || (int6 < 0) || (int6 > 255)
					|| (int7 < 0) || (int7 > 255) || (int8 < 0) || (int8 > 255)) {
				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out
							.println("\nThe given IP address octet is either less than 0 or greater than 255");

				valid = false;
			} else if ((int1 == 0) && (int2 == 0) && (int3 == 0) && (int4 == 0)) {
				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out.println("\nThe given IP address: " + int1 + "."
							+ int2 + "." + int3 + "." + int4 + " is invalid");

				valid = false;
			} else if ((int5 == 0) && (int6 == 0) && (int7 == 0) && (int8 == 0)) {
				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out.println("\nThe given IP address: " + int5 + "."
							+ int6 + "." + int7 + "." + int8 + " is invalid");

				valid = false;
			}
		} catch (Exception exc) {
			valid = false;
		}

		return valid;
	}

	/**
	 * Opens one socket to the address, using the value from LSIUtil.getLSISocket() and 500 as the
	 * time argument, and closes it at once; only success or failure matters. Only IOException is
	 * caught, and if close throws one, validConn is already true and stays true.
	 */
	public boolean validCIMConn(InetAddress address) {
		Socket conn;
		boolean validConn = false;
		int counter = 0;
		// The loop runs exactly once, because counter starts at 0 and the limit is 1.
		while ((counter < 1) && (validConn == false)) {
			try {
				conn = LSITimedSocket.getSocket(address,
						LSIUtil.getLSISocket(), 500);
				validConn = true;
				conn.close();
				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out
							.println("\nSocket connection has been successfully made to: "
									+ address.getHostName());
			} catch (IOException e) {
				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
					System.out
							.println("\nThe attempt to make a socket connection to: "
									+ address.getHostName() + " failed/timed out. " + e);
				}
			}
			counter++;
		}
		return validConn;
	}

	private void exitAction() {
		// Clearing selected lets a caller tell Exit apart from a finished or cancelled attempt
		// through getSelected.
		selected = null;
		dispose();
	}

	public void fillNetmask() {
		// Sets the first two mask octets to 255 and locks them, matching getIPSubnetList, which
		// expands nothing unless both are 255.
		getNetMask1().setText("255");
		getNetMask1().setEditable(false);
		getNetMask2().setText("255");
		getNetMask2().setEditable(false);
	}

	/**
	 * 
	 * Invoked when the last "from" field loses focus.
	 * 
	 * @param arg1
	 *            java.awt.event.FocusEvent
	 */
	public void fromText4_FocusLost(java.awt.event.FocusEvent arg1) {
		// Validates the field the same way textField_FocusLost does.
		if (arg1.isTemporary() == false) {
			String selectedField = ((JTextField) arg1.getSource()).getText();
			int intField = 300;
			if (!selectedField.trim().equals("")) {
				try {
					intField = (Integer.parseInt(selectedField));
				} catch (Exception e) {
					intField = 300;
				}

				if (intField > 255) {
					new MsgBox(this, true, Messages.TYPE_ERROR, Messages.ERR_INVALID_IPADDRESS, Msg6).setVisible(true);
					((JTextField) arg1.getSource()).setText("");
				}
			} else {
				((JTextField) arg1.getSource()).setText("0");
			}
		}
		// Copies the first two from-octets into the to-row and locks them, because getIPList only
		// expands ranges whose first two octets match. This runs even after a temporary focus
		// loss.
		getToText1().setText(getFromText1().getText());
		getToText1().setEditable(false);
		getToText2().setText(getFromText2().getText());
		getToText2().setEditable(false);
	}

	/**
	 * Dispatches by comparing the event source with each cached widget. The checks are independent
	 * ifs, and since every widget is a distinct instance, at most one of them matches.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener,
			java.awt.event.FocusListener, java.awt.event.KeyListener {
		/**
		 * Mode buttons switch the active field set, reset clears it, connect starts the scan and
		 * exit closes the dialog.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == AdvancedConnectDialog.this.getIPRange())
				connEtoC3();
			if (e.getSource() == AdvancedConnectDialog.this.getIPSubnet())
				connEtoC2();
			if (e.getSource() == AdvancedConnectDialog.this.getResetButton()) {
				connEtoC22();
			}
			if (e.getSource() == AdvancedConnectDialog.this
					.getAdvancedConnection())
				connEtoC1(e);
			if (e.getSource() == AdvancedConnectDialog.this.getExitButton())
				connEtoC17(e);
		}

		/**
		 * These empty methods satisfy the listener interfaces; nothing happens on focus gain, key
		 * release or key typed.
		 */
		public void focusGained(java.awt.event.FocusEvent e) {
		}

		/**
		 * FromText4 and SubnetText4 get their own handlers that also fill linked fields; the other
		 * fourteen octet fields share textField_FocusLost.
		 */
		public void focusLost(java.awt.event.FocusEvent e) {
			if (e.getSource() == AdvancedConnectDialog.this.getFromText1())
				connEtoC4(e);
			if (e.getSource() == AdvancedConnectDialog.this.getFromText2())
				connEtoC5(e);
			if (e.getSource() == AdvancedConnectDialog.this.getFromText3())
				connEtoC6(e);
			if (e.getSource() == AdvancedConnectDialog.this.getToText1())
				connEtoC8(e);
			if (e.getSource() == AdvancedConnectDialog.this.getToText2())
				connEtoC9(e);
			if (e.getSource() == AdvancedConnectDialog.this.getToText3())
				connEtoC10(e);
			if (e.getSource() == AdvancedConnectDialog.this.getSubnetText1())
				connEtoC12(e);
			if (e.getSource() == AdvancedConnectDialog.this.getSubnetText2())
				connEtoC13(e);
			if (e.getSource() == AdvancedConnectDialog.this.getSubnetText3())
				connEtoC14(e);
			if (e.getSource() == AdvancedConnectDialog.this.getNetMask1())
				connEtoC18(e);
			if (e.getSource() == AdvancedConnectDialog.this.getNetMask2())
				connEtoC19(e);
			if (e.getSource() == AdvancedConnectDialog.this.getNetMask3())
				connEtoC20(e);
			if (e.getSource() == AdvancedConnectDialog.this.getNetMask4())
				connEtoC21(e);
			if (e.getSource() == AdvancedConnectDialog.this.getToText4())
				connEtoC7(e);
			if (e.getSource() == AdvancedConnectDialog.this.getFromText4())
				connEtoC11(e);
			if (e.getSource() == AdvancedConnectDialog.this.getSubnetText4())
				connEtoC15(e);
		}

		/**
		 * Key events are handled only for the connect and exit buttons, and their handlers act on
		 * Enter alone.
		 */
		public void keyPressed(java.awt.event.KeyEvent e) {
			if (e.getSource() == AdvancedConnectDialog.this
					.getAdvancedConnection())
				connEtoC16(e);
			if (e.getSource() == AdvancedConnectDialog.this.getExitButton())
				connEtoC23(e);
		}

		public void keyReleased(java.awt.event.KeyEvent e) {
		}

		public void keyTyped(java.awt.event.KeyEvent e) {
		}

	}

	/**
	 * Each connEtoC method forwards one event to its handler inside a catch of Throwable. Any
	 * failure in that action, including one deep in scanning or connecting, therefore ends in
	 * handleException instead of propagating.
	 */
	private void connEtoC1(ActionEvent arg1) {
		try {
			this.advancedConnection_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC10(java.awt.event.FocusEvent arg1) {
		try {
			this.textField_FocusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC11(java.awt.event.FocusEvent arg1) {
		try {
			this.fromText4_FocusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC12(java.awt.event.FocusEvent arg1) {
		try {
			this.textField_FocusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC13(java.awt.event.FocusEvent arg1) {
		try {
			this.textField_FocusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC14(java.awt.event.FocusEvent arg1) {
		try {
			this.textField_FocusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC15(java.awt.event.FocusEvent arg1) {
		try {
			this.subnetText4_FocusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC16(java.awt.event.KeyEvent arg1) {
		try {
			this.advancedConnection_KeyPressed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC17(ActionEvent arg1) {
		// Exit forwards through exitButton_ActionPerformed to exitAction.
		try {
			this.exitButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC18(java.awt.event.FocusEvent arg1) {
		try {
			this.textField_FocusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC19(java.awt.event.FocusEvent arg1) {
		try {
			this.textField_FocusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2() {
		try {
			this.iPSubnet_Selected();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC20(java.awt.event.FocusEvent arg1) {
		try {
			this.textField_FocusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC21(java.awt.event.FocusEvent arg1) {
		try {
			this.textField_FocusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC22() {
		try {
			this.resetButton_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC23(java.awt.event.KeyEvent arg1) {
		try {
			this.exitButton_KeyPressed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3() {
		try {
			this.iPRange_Selected();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(java.awt.event.FocusEvent arg1) {
		try {
			this.textField_FocusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC5(java.awt.event.FocusEvent arg1) {
		try {
			this.textField_FocusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC6(java.awt.event.FocusEvent arg1) {
		try {
			this.textField_FocusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC7(java.awt.event.FocusEvent arg1) {
		try {
			this.textField_FocusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC8(java.awt.event.FocusEvent arg1) {
		try {
			this.textField_FocusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC9(java.awt.event.FocusEvent arg1) {
		try {
			this.textField_FocusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Method exitButton_ActionPerformed for button actions.
	 */
	public void exitButton_ActionPerformed(ActionEvent actionEvent) {
		// All three overloads ignore the event and clear the result before closing.
		exitAction();
	}

	/**
	 * Method exitButton_ActionPerformed for keyboard actions.
	 */
	public void exitButton_ActionPerformed(KeyEvent actionEvent) {
		exitAction();
	}

	/**
	 * Method exitButton_ActionPerformed for mouse actions.
	 */
	public void exitButton_ActionPerformed(MouseEvent actionEvent) {
		exitAction();
	}

	/**
	 * Invoked when a key has been pressed on the exit button.
	 */
	public void exitButton_KeyPressed(KeyEvent actionEvent) {
		// Enter on the focused exit button acts like a click.
		if (actionEvent.getKeyCode() == KeyEvent.VK_ENTER)
			exitButton_ActionPerformed(actionEvent);
	}
}
