package com.jalrifen.cimgui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * This is a modal message box derived from JDialog. It shows one
 * of the texts in Messages.msg, with an optional extra text below
 * it, as information, warning or error, and closes with its OK button.
 */
public class MsgBox extends JDialog
{
	/**
	 * This constructor shows the message over a dialog.
	 * @param owner the dialog the box belongs to
	 * @param modal true if the box blocks its owner
	 * @param type Messages.TYPE_INFO, TYPE_WARNING or TYPE_ERROR
	 * @param msgCode index of the text in Messages.msg
	 */
	public MsgBox(Dialog owner, boolean modal, int type, int msgCode)
	{
		this(owner, modal, type, msgCode, null);
	}

	/**
	 * This constructor shows the message and an extra text over a dialog.
	 */
	public MsgBox(Dialog owner, boolean modal, int type, int msgCode, String extra)
	{
		super(owner, modal);
		initialize(type, msgCode, extra);
	}

	/**
	 * This constructor shows the message over a frame.
	 */
	public MsgBox(Frame owner, boolean modal, int type, int msgCode)
	{
		this(owner, modal, type, msgCode, null);
	}

	/**
	 * This constructor shows the message and an extra text over a frame.
	 */
	public MsgBox(Frame owner, boolean modal, int type, int msgCode, String extra)
	{
		super(owner, modal);
		initialize(type, msgCode, extra);
	}

	/**
	* This is the action performed when the 'OK' button is pressed.
	*/
	public void okButton_ActionPerformed(java.awt.event.ActionEvent e)
	{
		dispose();
	}

	/**
	* This method returns the option pane used as the dialog's content.
	*/
	private JOptionPane getJOptionPane1()
	{
		if (jOptionPane1 == null)
		{
			try
			{
				jOptionPane1 = new JOptionPane()
				{
					// wrap long texts (e.g. exception details) at word boundaries
					public int getMaxCharactersPerLineCount()
					{
						return 80;
					}
				};
				jOptionPane1.setName("JOptionPane1");
				jOptionPane1.setWantsInput(false);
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
	* This method handles an exception that occurs
	* during the execution.
	*/
	private void handleException(java.lang.Throwable exception)
	{
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	* This method initializes this class.
	*/
	private void initialize(int type, int msgCode, String extra)
	{
		try
		{
			String message = Messages.msg[msgCode];
			if (extra != null)
				message = message + "\n" + extra;

			String title;
			int messageType;
			switch (type)
			{
				case Messages.TYPE_WARNING:
					title = "Warning";
					messageType = JOptionPane.WARNING_MESSAGE;
					break;
				case Messages.TYPE_ERROR:
					title = "Error";
					messageType = JOptionPane.ERROR_MESSAGE;
					break;
				default:
					title = "Information";
					messageType = JOptionPane.INFORMATION_MESSAGE;
			}

			okButton.setMnemonic(KeyEvent.VK_O);
			okButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e){ okButton_ActionPerformed(e); }
			});

			setName("MsgBox");
			setTitle(title);
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			getJOptionPane1().setMessageType(messageType);
			getJOptionPane1().setMessage(message);
			getJOptionPane1().setOptions(buttons);
			setContentPane(getJOptionPane1());
			getRootPane().setDefaultButton(okButton);
			setResizable(false);
			pack();
			setLocationRelativeTo(getOwner());
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private JOptionPane jOptionPane1 = null;

	// Resource bundle to be used.
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

	private JButton okButton = new JButton(resMessageBundle.getString("OK"));

	private Object buttons[] = {okButton};
}
