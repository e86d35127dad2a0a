package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIInterface;
import com.jalrifen.cimdata.LSIUtil;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.snia.wbem.cim.CIMException;

/**
 * This is the dialog's main class that is derived 
 * from JDialog. This dialog allows a user to 
 * specify a new host connection.
 */
public class ConnectDialog extends JDialog
{
	/**
	 * This is the default constructor.
	 */
	public ConnectDialog()
	{
		initialize();
	}

	/**
	 * This is also a type of constructor that takes a frame. 
	 */
	public ConnectDialog(JFrame f)
	{
		super(f);
		// Window events are enabled only when a parent frame is given.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		initialize();
  	}

	/**
	 * This is the action performed when the 'Connect' button is pressed. 
	*/
	public void connectButton_ActionPerformed(java.awt.event.ActionEvent e)
	{
		// Reads the editor text rather than the selected item, so a typed but uncommitted host
		// name is used.
		String sHostname = (String)hostComboBox.getEditor().getItem();

		CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText((String)CIMLSIBrowser.menuStatus.get(new Integer(CIMLSIBrowser.menutip19)));
		// Painted at once because the lookup and ping below run on this thread and would otherwise
		// hide the message until they finish.
		CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().paintImmediately(0,0,CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().getWidth(),CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().getHeight());

		if(hostConnection(sHostname))
		{
			CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText((String)CIMLSIBrowser.menuStatus.get(new Integer(CIMLSIBrowser.menutip22)));
			// The dialog closes only on success; on failure it stays open so the user can edit the
			// name and retry.
			dispose();
		}
		else
		{
			CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText((String)CIMLSIBrowser.menuStatus.get(new Integer(CIMLSIBrowser.menutip21)));                
		}

	}

	/**
	 * This is the action performed when 'Enter key' is pressed on 'Connect' button. 
	 */
	public void connectButton_ActionPerformed(java.awt.event.KeyEvent e)
	{

		String sHostname = (String)hostComboBox.getEditor().getItem();

		CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText((String)CIMLSIBrowser.menuStatus.get(new Integer(CIMLSIBrowser.menutip19)));
		CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().paintImmediately(0,0,CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().getWidth(),CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().getHeight());

		if(hostConnection(sHostname))
		{
			CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText((String)CIMLSIBrowser.menuStatus.get(new Integer(CIMLSIBrowser.menutip22)));
			dispose();
		}
		else
		{
			CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText((String)CIMLSIBrowser.menuStatus.get(new Integer(CIMLSIBrowser.menutip21)));                
		}
	}

	/**
	* This is the action performed when the 'Connect' button 
	* is clicked with the mouse. 
	*/
	public void connectButton_ActionPerformed(java.awt.event.MouseEvent e)
	{
		String sHostname = (String)hostComboBox.getEditor().getItem();

		CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText((String)CIMLSIBrowser.menuStatus.get(new Integer(CIMLSIBrowser.menutip19)));
		CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().paintImmediately(0,0,CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().getWidth(),CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().getHeight());

		if(hostConnection(sHostname))
		{
			CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText((String)CIMLSIBrowser.menuStatus.get(new Integer(CIMLSIBrowser.menutip22)));
			dispose();
		}
		else
		{
			CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText((String)CIMLSIBrowser.menuStatus.get(new Integer(CIMLSIBrowser.menutip21)));                
		}
	}

	/**
	* This is the action performed when the 'Exit' button 
	* is pressed. 
	*/
	public void exitButton_ActionPerformed(java.awt.event.ActionEvent e)
	{
		dispose();
	}

	/**
	* This is the action performed when the 'Exit' button is 
	* pressed using enter key.
	*/
	public void exitButton_ActionPerformed(java.awt.event.KeyEvent e)
	{
		dispose();
	}

	/**
	* This is the action performed when the 'Exit' button is 
	* pressed. 
	*/
	public void exitButton_ActionPerformed(java.awt.event.MouseEvent e)
	{
		dispose();
	}

	/**
	* This method returns the option pane used as the dialog's content.
	*/
	private JOptionPane getJOptionPane1()
	{
		// Created lazily on first use. If construction throws, the error is printed, the field may
		// stay null, and the next call tries again.
		if (jOptionPane1 == null)
		{
			try	
			{
				jOptionPane1 = new JOptionPane();
				jOptionPane1.setName("JOptionPane1");
				jOptionPane1.setMessage(new Object());
				jOptionPane1.setWantsInput(false);
				jOptionPane1.setAutoscrolls(false);
				jOptionPane1.setMessageType(JOptionPane.PLAIN_MESSAGE);
				jOptionPane1.setOptionType(JOptionPane.DEFAULT_OPTION);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return jOptionPane1;
	}

	/**
	* This method returns a host name specified by the user.
	*/
	public String getSavedHostName()
	{
		return SavedHostName;
	}

	/**
	* This method returns the IP address corresponding to 
	* the host name specified by the user.
	*/
	public String getSavedIP()
	{
		return SavedIP;
	}

	/**
	* This method handles an exception that occurs 
	* during the execution.
	*/
	private void handleException(java.lang.Throwable exception)
	{
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	* This method is responsible to process the HELP event.
	*/
	private void helpButton_ActionPerformed(java.awt.event.KeyEvent e)                                        
	{                                    
		CIMLSIBrowser.gCIMLSIBrowser.createHelpLauncher();
		// The same help page serves both the click and the key path.
		URL helpURL = this.getClass().getResource("/html/ConnectSpecificHost.html");
		CIMLSIBrowser.gCIMLSIBrowser.passURLToEditor(helpURL);
	}                                   

	public void helpButton_ActionPerformed(MouseEvent e)          
	{
		CIMLSIBrowser.gCIMLSIBrowser.createHelpLauncher();
		URL helpURL = this.getClass().getResource("/html/ConnectSpecificHost.html");
		CIMLSIBrowser.gCIMLSIBrowser.passURLToEditor(helpURL);                    
	}                                   

	/**
	* This method passes the hostname to the browser to establish
	* the connection with the specified machine.
	*/
	private boolean hostConnection(String sHostname)
	{
		boolean bLocalHost = false;
		InetAddress hostIP;
		String hostAddress;
		String hostName;
		String hostKey;
		boolean bPingReplied = false;

		// Get rid of leading and trailing blank spaces.
		hostKey = sHostname.trim().toUpperCase();
		hostName = hostKey;
		hostAddress = "0.0.0.0";
		// Cleared so that after any failed attempt getSavedHostName returns null.
		SavedHostName = null;
		// Remember the current cursor and show the wait cursor.
		Cursor previousCursor = getCursor();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// The bundle's machine name or the loopback address counts as local. It resolves through
		// getLocalHost and skips the ping.
		if (hostKey.equalsIgnoreCase(machineName) ||
			hostKey.equals("127.0.0.1"))
		{
			bLocalHost = true;
			try
			{
				hostIP = InetAddress.getLocalHost();
				hostName = hostIP.getHostName();
				hostAddress = hostIP.getHostAddress();
			}
			catch(UnknownHostException uhe)
			{
				setCursor(previousCursor);
				new MsgBox( this, true, Messages.TYPE_ERROR, Messages.ERR_INVALID_HOSTNAME ).setVisible(true);
				return false;
			}
		}
   		try
   		{
			// Resolves again to get the canonical name and address, also for the local case.
			InetAddress addr = InetAddress.getByName(hostName);
			hostName = addr.getHostName();
			if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("\nGetbyname: hostname is found to be: " + hostName);
			
			hostAddress = addr.getHostAddress();
			if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("\nGetbyname: hostIP is found to be: " + hostAddress);
			if (hostAddress.equals("0.0.0.0"))
			{
				setCursor(previousCursor);
				if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out.println("\nLocalHost resolved to : Hostname = " + hostName + " IP = " + hostAddress);
				new MsgBox( this, true, Messages.TYPE_ERROR, Messages.ERR_INVALID_IPADDRESS ).setVisible(true);
				return false;
			}
		}
		catch(UnknownHostException uhe)
		{
			setCursor(previousCursor);
			if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("\nSpecified : Hostname = " + hostName + " IP = " + hostAddress);
			new MsgBox( this, true, Messages.TYPE_ERROR, Messages.ERR_INVALID_HOSTNAME, uhe.toString() ).setVisible(true);
			return false;
		}
		int ping_ret = 0;
		bPingReplied = false;
		// Checked by IP before pinging, so a host already connected under another name is refused
		// without network traffic.
		if (LSIThreadManager.checkDuplicateHashData (hostAddress))
		{
			// Generate a duplicate host message with the IP address
			// as an argument and exit.
			if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("\nA connection based on this IP address = " + hostAddress + " already exists.");
			setCursor(previousCursor);
			new MsgBox( this, true, Messages.TYPE_INFO, Messages.ERR_ALREADY_CONNECTED, hostAddress ).setVisible(true);
			return false;
		}
		if(bLocalHost == false)
		{
			LSIInterface pinger = new LSIInterface();
			// Codes seen here: 0 reply, 1 no reply packets, 2 reply error, -1 unreachable. Only 0
			// lets the connection go ahead.
			ping_ret = pinger.ping(hostAddress);
			// A return value of 0 means the host replied.
			if(ping_ret == 0)
			{
				if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out.println("\nPing returned with a value 0");
				bPingReplied = true;
			}
			else if(ping_ret == 1)
			{
				if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out.println("\nPing did not receive any reply packets");
			}
			else if(ping_ret == 2)
			{
				if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out.println("\nError in Ping reply");
			}
			else if(ping_ret == -1)
			{
				if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out.println("\nDestination Unreachable");
			}
			if(!bLocalHost && !bPingReplied)
			{
				// The host name exists but ping FAILED for this host name.
				// Generate a ping failure message and exit.
				if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out.println("\nValid Hostname: " + hostName + " but ping would have timed out.");
				setCursor(previousCursor);
				new MsgBox( this, true, Messages.TYPE_ERROR, Messages.ERR_HOST_UNAVAILABLE ).setVisible(true);
				return false;
			}
		}


		int dotIndex = hostName.indexOf(".");
		if((dotIndex != -1) && !(Character.isDigit(hostName.charAt(0))))
		{
			hostName = hostName.substring(0,dotIndex);
        }
		hostKey = hostName.trim().toUpperCase();

		try
		{
			// This second check uses the short upper-case name together with the namespace and
			// refresh time. A true result is reported as an existing connection.
			if (true == LSIThreadManager.checkValidHashData (hostKey, hostAddress, LSIUtil.getNameSpace(), CommandLineParameters.getRefreshTime()))
			{
				// Generate a duplicate host message with the IP address
				// as an argument and exit.
				if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out.println("\nA connection based on this IP address = " + hostAddress + " already exists.");
				setCursor(previousCursor);
				new MsgBox( this, true, Messages.TYPE_ERROR, Messages.ERR_ALREADY_CONNECTED, hostAddress ).setVisible(true);
				return false;
			}
		}
		catch(CIMException ce)
		{
			setCursor(previousCursor);
			// CIM_ERR_INVALID_CLASS gets its own provider message; every other CIM error shows its
			// text.
			if(ce.getID().equalsIgnoreCase("CIM_ERR_INVALID_CLASS"))
				new MsgBox( this, true, Messages.TYPE_ERROR, Messages.ERR_PROVIDER_OLD ).setVisible(true);
			else
				new MsgBox( this, true, Messages.TYPE_ERROR, Messages.ERR_CONNECT, ce.toString() ).setVisible(true);
			return false;
		}
		catch(Exception ex)
		{
			setCursor(previousCursor);
			new MsgBox( this, true, Messages.TYPE_ERROR, Messages.ERR_CONNECT, ex.toString() ).setVisible(true);
			return false;
		}
   		// Saved only after every check has passed, so getSavedHostName and getSavedIP describe a
   		// successful connection.
   		SavedHostName = hostKey;
   		SavedIP = hostAddress;
   		setCursor(previousCursor);
		
		int noOfItems = 0;
		boolean bAlreadyListed = false;
		noOfItems = hostComboBox.getItemCount();
		// Compares the raw untrimmed input, case-sensitively, so " host" and "HOST" become
		// separate entries.
		for(int i=0; i<noOfItems; i++)
		{
			if(sHostname.equals(hostComboBox.getItemAt(i)))
			{
				bAlreadyListed = true;
				break;
			}
		}
		if(bAlreadyListed == false)
			hostComboBox.addItem(sHostname);
		
		// The tree node is added by IP address, not by the shortened name.
		CIMLSIBrowser.gCIMLSIBrowser.addNodeToTree(hostAddress);
		return true;
	}

	/**
	* This method initializes this class.
	*/
	private void initialize()
	{
		try
		{
			hostName.setIcon(new ImageIcon(this.getClass().getResource("/images/Host16.gif")));
			hostName.setText(resMessageBundle.getString("Label11"));
			connectButton.setIcon(new ImageIcon(this.getClass().getResource("/images/greenball.gif")));
			connectButton.setMnemonic(KeyEvent.VK_C);
			
			// Allow a user to connect to the specified host name.
			connectButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e){ connectButton_ActionPerformed(e); }
			});

			//
			// Allow a user to connect to the entered host name
			// with a press of return on the 'Connect' button.
			//
			connectButton.addKeyListener(new java.awt.event.KeyAdapter()
			{
				public void keyPressed(java.awt.event.KeyEvent e)
				{
					if(e.getKeyCode() == KeyEvent.VK_ENTER)
					{
						connectButton_ActionPerformed(e);
					}
				}
			});

			System.out.println("ConButMneIndx: " + connectButton.getMnemonic());
			hostComboBox.setName("InputCombo");
			hostComboBox.setEditable(true);
			hostComboBox.setRequestFocusEnabled(true);
			
			initializeChoices(hostComboBox);

			//
			// Allow the user to type in the host name and
			// connect to it with a press of return.
			//
			hostComboBox.getEditor().getEditorComponent().addKeyListener(new java.awt.event.KeyAdapter()
			{
				public void keyPressed(java.awt.event.KeyEvent e)
				{
					// Only Enter typed in the combo's own editor triggers a connect.
					if( (e.getKeyCode() == KeyEvent.VK_ENTER) && (e.getComponent().equals(hostComboBox.getEditor().getEditorComponent())) )
					{
						connectButton_ActionPerformed(e);
					}
				}
			});

			messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.X_AXIS));
			messagePanel.add(Box.createHorizontalStrut(20));
			messagePanel.add(hostName);
			messagePanel.add(Box.createHorizontalStrut(20));
			messagePanel.add(hostComboBox);
			messagePanel.add(Box.createHorizontalStrut(20));
			// Caps the combo at its preferred size so BoxLayout does not stretch it across the
			// panel.
			hostComboBox.setMaximumSize(hostComboBox.getPreferredSize());
			exitButton.setIcon(new ImageIcon(this.getClass().getResource("/images/redball.gif")));
			exitButton.setMnemonic(KeyEvent.VK_E);
			exitButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e){ exitButton_ActionPerformed(e); }
			});
			//
			// Allow a user to exit the dialog using return key. 
			//
			exitButton.addKeyListener(new java.awt.event.KeyAdapter()
			{
				public void keyPressed(java.awt.event.KeyEvent e)
				{
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						exitButton_ActionPerformed(e);
				}
			});

			// Show this help page with a click or a press of return on the 'Help' button.
			helpButton.addMouseListener(new java.awt.event.MouseAdapter()
			{
				public void mouseClicked(java.awt.event.MouseEvent e){ helpButton_ActionPerformed(e); }
			});
			helpButton.addKeyListener(new java.awt.event.KeyAdapter()
			{
				public void keyPressed(java.awt.event.KeyEvent e)
				{
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						helpButton_ActionPerformed(e);
				}
			});

			setName("ConnectDialog");
			setTitle(resMessageBundle.getString("Dialog_Name3"));
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setSize(300, 200);
			setModal(true);
			// The three buttons become the option pane's options, replacing its default OK button;
			// array order sets their order.
			getJOptionPane1().setOptions(buttons);
			getJOptionPane1().setMessage(messagePanel);
	  		setContentPane(getJOptionPane1());

			// These calls repeat the settings above, leaving "MsgBox" as the dialog's final name.
			setName("MsgBox");
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setSize(300, 200);
			setModal(true);
			setContentPane(getJOptionPane1());
			
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	void initializeChoices(JComboBox jcb)
	{
		// Seeded with the machine name, which hostConnection treats as the local host.
		jcb.addItem(resMessageBundle.getString("Machine_Name"));
	}

	private JOptionPane jOptionPane1 = null;
	private String SavedHostName = null;
	private String SavedIP = null;
	private Cursor initialCursor = null;

	// Resource bundle to be used.
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
	/**
	 * Must match the first combo entry so the default choice is recognised as local.
	 */
	private String machineName = resMessageBundle.getString("Machine_Name");

	private JButton connectButton = new JButton(resMessageBundle.getString("Menu_Name2"));
	private JButton exitButton = new JButton(resMessageBundle.getString("Menu_Item6"));
	private JButton helpButton = new JButton(resMessageBundle.getString("Menu_Name3"));

	private Object buttons[] = {connectButton, exitButton, helpButton};
	public JComboBox hostComboBox = new JComboBox();
	private JLabel hostName = new JLabel();
	private JPanel messagePanel = new JPanel();
		
}
