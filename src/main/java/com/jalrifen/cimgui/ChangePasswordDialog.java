/*
 * Modal dialog that lets the administrator replace the admin password. The old password is checked
 * with CIMLSIBrowser.gCIMLSIBrowser.authenticate, then the new one must be non-empty and typed
 * identically twice before setAdminPassword stores it. Any failure shows an error MsgBox, clears
 * all three fields and leaves the dialog open; success shows an information box and disposes the
 * dialog.
 */
package com.jalrifen.cimgui;

import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.WindowConstants;

/**
 * This dialog lets the administrator change the administrator password:
 * the old password must match, and the new one must be typed twice.
 */
public class ChangePasswordDialog extends JDialog
{
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

	/**
	 * Package-private so AdminDialogTest can fill the fields directly.
	 */
	JPasswordField oldPassword = new JPasswordField(12);
	JPasswordField newPassword = new JPasswordField(12);
	JPasswordField confirmPassword = new JPasswordField(12);

	public ChangePasswordDialog(JFrame owner)
	{
		// The true argument makes the dialog modal, so setVisible(true) blocks its caller until
		// the dialog is disposed.
		super(owner, resMessageBundle.getString("Dialog_Name2"), true);
		JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
		fields.add(new JLabel(resMessageBundle.getString("Label125")));
		fields.add(oldPassword);
		fields.add(new JLabel(resMessageBundle.getString("Label126")));
		fields.add(newPassword);
		fields.add(new JLabel(resMessageBundle.getString("Label127")));
		fields.add(confirmPassword);

		JButton ok = new JButton(resMessageBundle.getString("OK"));
		ok.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e){ ok_Action(); }
		});
		JButton cancel = new JButton(resMessageBundle.getString("Cancel"));
		cancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e){ dispose(); }
		});

		// The OK and Cancel buttons are passed as the pane's options, so their own listeners act;
		// the pane's selected value is never read.
		setContentPane(new JOptionPane(fields, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null, new Object[] {ok, cancel}));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		getRootPane().setDefaultButton(ok);
		pack();
	}

	/**
	 * Checks the old password and the new one typed twice, then keeps the new one.
	 */
	void ok_Action()
	{
		char[] newText = newPassword.getPassword();
		// The old password is checked first, so a wrong one is reported even when the two new
		// entries match.
		if (!CIMLSIBrowser.gCIMLSIBrowser.authenticate(oldPassword.getPassword()))
		{
			new MsgBox(this, true, Messages.TYPE_ERROR, Messages.ERR_OLD_PASSWORD).setVisible(true);
		}
		else if (newText.length == 0 || !Arrays.equals(newText, confirmPassword.getPassword()))
		{
			// One message covers both an empty new password and a confirmation that differs, e.g.
			// secret against secrte.
			new MsgBox(this, true, Messages.TYPE_ERROR, Messages.ERR_NEW_PASSWORD).setVisible(true);
		}
		else
		{
			try
			{
				CIMLSIBrowser.gCIMLSIBrowser.setAdminPassword(newText);
				new MsgBox(this, true, Messages.TYPE_INFO, Messages.INFO_CHANGED_PASSWORD).setVisible(true);
				// Returning here skips the clearing below, which runs after every failure,
				// including an IOException from storing the password.
				dispose();
				return;
			}
			catch (java.io.IOException ioe)
			{
				new MsgBox(this, true, Messages.TYPE_ERROR, Messages.ERR_GENERAL, ioe.toString()).setVisible(true);
			}
		}
		oldPassword.setText("");
		newPassword.setText("");
		confirmPassword.setText("");
	}
}
