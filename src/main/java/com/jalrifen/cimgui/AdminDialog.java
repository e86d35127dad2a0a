/*
 * Shows a fixed-layout administrator login dialog whose only input is a password field; the user
 * name field is read-only and filled from the message bundle. Each widget is built lazily by its
 * getter and cached in a field, the content pane assembles them, and initialize then wires one
 * shared IvjEventHandler to the OK button, the Cancel button and the password field. Clicking OK,
 * or pressing Enter on OK or in the password field, reaches ok_Action, which authenticates through
 * the global CIMLSIBrowser instance, updates that browser's admin state and menus, and closes the
 * dialog on success. Cancel, by click or Enter, only disposes the dialog.
 */
package com.jalrifen.cimgui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class AdminDialog extends JDialog
{

  /**
   * Shared by all instances and supplies every visible string: the title, labels, button texts and
   * the preset user name. If the bundle is missing, getBundle throws while the class initialises,
   * so no dialog can be created.
   */
  private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

  private JButton ivjCancel = null;

  private JButton ivjOK = null;

  private JTextField ivjUserName = null;

  /**
   * One listener instance is registered on every event source; its methods tell sources apart by
   * identity against the cached getters.
   */
  AdminDialog.IvjEventHandler ivjEventHandler = new AdminDialog.IvjEventHandler();

  private JPasswordField ivjJPasswordField = null;

  private JLabel ivjpwdLabel = null;

  private JLabel ivjuserLabel = null;

  private JPanel ivjJDialogContentPane = null;

  public AdminDialog()
  {

    this.initialize();
  }

  public AdminDialog(JFrame parent)
  {
    super(parent);
    // Delivers window events to processWindowEvent even when no WindowListener is registered; the
    // no-argument constructor does not do this.
    this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    this.initialize();
  }

  /**
   * All three cancel overloads just close the dialog and never read the event, so the key, mouse
   * and action paths can share one name.
   */
  public void cancel_ActionPerformed(ActionEvent event)
  {
    this.dispose();
  }

  public void cancel_ActionPerformed(KeyEvent event)
  {

    this.dispose();
  }

  public void cancel_ActionPerformed(MouseEvent event)
  {
    this.dispose();
  }

  /**
   * Only Enter on the focused Cancel button closes the dialog; other keys are ignored.
   */
  public void cancel_KeyPressed(KeyEvent event)
  {
    if (event.getKeyCode() == KeyEvent.VK_ENTER)
    {
      this.cancel_ActionPerformed(event);
    }
  }

  /**
   * Each connEtoC wrapper forwards one event to its handler and passes any Throwable to
   * handleException, so an error in a handler does not reach the event dispatch thread.
   */
  private void connEtoC1(ActionEvent event)
  {
    try
    {

      this.oK_ActionPerformed(event);
    }
    catch (Throwable ivjExc)
    {

      this.handleException(ivjExc);
    }
  }

  private void connEtoC2(ActionEvent event)
  {
    try
    {

      this.cancel_ActionPerformed(event);
    }
    catch (Throwable ivjExc) {
      this.handleException(ivjExc);
    }
  }

  private void connEtoC3(KeyEvent event)
  {
    try
    {

      this.oK_KeyPressed(event);
    }
    catch (Throwable ivjExc) {
      this.handleException(ivjExc);
    }
  }

  private void connEtoC4(KeyEvent event)
  {
    try
    {

      this.cancel_KeyPressed(event);
    }
    catch (Throwable ivjExc) {
      this.handleException(ivjExc);
    }
  }

  private void connEtoC5(KeyEvent event)
  {
    try
    {

      this.jPasswordField_KeyPressed(event);
    }
    catch (Throwable ivjExc) {
      this.handleException(ivjExc);
    }
  }

  /**
   * Creates the button once; later calls return the same instance, which IvjEventHandler relies on
   * when comparing event sources. If construction throws, the field may stay null or partly
   * configured.
   */
  private JButton getCancel()
  {
    if (this.ivjCancel == null)
    {
      try {
        this.ivjCancel = new JButton();
        this.ivjCancel.setName("Cancel");
        this.ivjCancel.setMnemonic('C');
        this.ivjCancel.setText(AdminDialog.resMessageBundle.getString("Cancel"));

        // These bounds take effect only because the content pane has a null layout; Cancel spans x
        // 166 to 256 on the same row as OK, which spans 42 to 133.
        this.ivjCancel.setBounds(166, 111, 90, 25);

      }
      catch (Throwable ivjExc) {
        this.handleException(ivjExc);
      }
    }
    return this.ivjCancel;
  }

  private JPanel getJDialogContentPane()
  {
    if (this.ivjJDialogContentPane == null)
    {
      try {
        this.ivjJDialogContentPane = new JPanel();
        this.ivjJDialogContentPane.setName("JDialogContentPane");
        this.ivjJDialogContentPane.setPreferredSize(new Dimension(300, 200));
        // With a null layout each child keeps the bounds set in its own getter, inside the 300 by
        // 200 area.
        this.ivjJDialogContentPane.setLayout(null);
        this.ivjJDialogContentPane.setMinimumSize(new Dimension(300, 200));
        this.ivjJDialogContentPane.setRequestFocusEnabled(false);
        // The field is already assigned, so these nested getJDialogContentPane calls return it
        // rather than building another panel. The name passed as a constraint is not used by a
        // null layout.
        this.getJDialogContentPane().add(this.getuserLabel(), this.getuserLabel().getName());
        this.getJDialogContentPane().add(this.getpwdLabel(), this.getpwdLabel().getName());
        this.getJDialogContentPane().add(this.getJPasswordField(), this.getJPasswordField().getName());
        this.getJDialogContentPane().add(this.getUserName(), this.getUserName().getName());
        this.getJDialogContentPane().add(this.getOK(), this.getOK().getName());
        this.getJDialogContentPane().add(this.getCancel(), this.getCancel().getName());

      }
      catch (Throwable ivjExc) {
        this.handleException(ivjExc);
      }
    }
    return this.ivjJDialogContentPane;
  }

  public JPasswordField getJPasswordField()
  {
    if (this.ivjJPasswordField == null)
    {
      try {
        this.ivjJPasswordField = new JPasswordField();
        this.ivjJPasswordField.setName("JPasswordField");
        this.ivjJPasswordField.setBounds(156, 67, 100, 20);
      }
      catch (Throwable ivjExc) {
        this.handleException(ivjExc);
      }
    }
    return this.ivjJPasswordField;
  }

  private JButton getOK()
  {
    if (this.ivjOK == null)
    {
      try {
        this.ivjOK = new JButton();
        this.ivjOK.setName("OK");
        this.ivjOK.setMnemonic('O');
        this.ivjOK.setText(AdminDialog.resMessageBundle.getString("OK"));

        this.ivjOK.setBounds(42, 111, 91, 25);
      }
      catch (Throwable ivjExc) {
        this.handleException(ivjExc);
      }
    }
    return this.ivjOK;
  }

  private JLabel getpwdLabel()
  {
    if (this.ivjpwdLabel == null)
    {
      try {
        this.ivjpwdLabel = new JLabel();
        this.ivjpwdLabel.setName("pwdLabel");
        this.ivjpwdLabel.setToolTipText("");
        // Right alignment within x 0 to 131 places the text of bundle key Label102 just left of
        // the password field at x 156.
        this.ivjpwdLabel.setText(AdminDialog.resMessageBundle.getString("Label102"));

        this.ivjpwdLabel.setVisible(true);
        this.ivjpwdLabel.setForeground(Color.black);

        this.ivjpwdLabel.setMaximumSize(new Dimension(100, 14));
        this.ivjpwdLabel.setPreferredSize(new Dimension(100, 14));
        this.ivjpwdLabel.setFont(new Font("dialog", 0, 12));
        this.ivjpwdLabel.setBounds(0, 70, 131, 14);
        this.ivjpwdLabel.setMinimumSize(new Dimension(100, 14));
        this.ivjpwdLabel.setHorizontalAlignment(JLabel.RIGHT);
        this.ivjpwdLabel.setRequestFocusEnabled(false);
      }
      catch (Throwable ivjExc) {
        this.handleException(ivjExc);
      }
    }
    return this.ivjpwdLabel;
  }

  private JLabel getuserLabel()
  {
    if (this.ivjuserLabel == null)
    {
      try {
        this.ivjuserLabel = new JLabel();
        this.ivjuserLabel.setName("userLabel");
        this.ivjuserLabel.setToolTipText("");
        this.ivjuserLabel.setText(AdminDialog.resMessageBundle.getString("Label101"));

        this.ivjuserLabel.setVisible(true);
        this.ivjuserLabel.setForeground(Color.black);
        this.ivjuserLabel.setFont(new Font("dialog", 0, 12));
        // Right-aligned within x 3 to 131, one row above the password row (y 38 versus 70).
        this.ivjuserLabel.setBounds(3, 38, 128, 14);
        this.ivjuserLabel.setHorizontalAlignment(JLabel.RIGHT);
        this.ivjuserLabel.setRequestFocusEnabled(false);
      }
      catch (Throwable ivjExc) {
        this.handleException(ivjExc);
      }
    }
    return this.ivjuserLabel;
  }

  private JTextField getUserName()
  {
    if (this.ivjUserName == null)
    {
      try {
        this.ivjUserName = new JTextField();
        this.ivjUserName.setName("UserName");
        // Preset from bundle key Label103 and never taken from user input: the field is read-only,
        // and ok_Action does not read it.
        this.ivjUserName.setText(AdminDialog.resMessageBundle.getString("Label103"));

        this.ivjUserName.setBackground(new Color(204, 204, 204));
        this.ivjUserName.setVisible(true);
        this.ivjUserName.setFont(new Font("dialog", 1, 12));
        this.ivjUserName.setBounds(156, 34, 100, 20);
        this.ivjUserName.setEditable(false);
        this.ivjUserName.setHorizontalAlignment(JTextField.LEFT);
        this.ivjUserName.setRequestFocusEnabled(false);
      }
      catch (Throwable ivjExc) {
        this.handleException(ivjExc);
      }
    }
    return this.ivjUserName;
  }

  /** Exceptions thrown while building or wiring the UI are ignored. */
  private void handleException(Throwable ivjExc)
  {
  }

  /**
   * Registers the shared handler for actions on both buttons and for key presses on both buttons
   * and the password field. It is called once, from initialize, so each source has one
   * registration.
   */
  private void initConnections()
      throws Exception
  {

    this.getOK().addActionListener(this.ivjEventHandler);
    this.getCancel().addActionListener(this.ivjEventHandler);
    this.getOK().addKeyListener(this.ivjEventHandler);
    this.getCancel().addKeyListener(this.ivjEventHandler);
    this.getJPasswordField().addKeyListener(this.ivjEventHandler);

  }

  /**
   * Sets a fixed 300 by 200 window and installs the lazily built content pane, then wires the
   * listeners. Any failure skips the remaining steps.
   */
  private void initialize()
  {
    try {
      this.setName("AdminDialog");

      this.setResizable(false);
      this.setSize(300, 200);
      this.setTitle(AdminDialog.resMessageBundle.getString("Dialog_Name16"));

      this.setContentPane(this.getJDialogContentPane());
      this.initConnections();

    }
    catch (Throwable ivjExc) {
      this.handleException(ivjExc);
    }
  }

  /**
   * Enter in the password field submits exactly like clicking OK.
   */
  public void jPasswordField_KeyPressed(KeyEvent event)
  {
    if (event.getKeyCode() == KeyEvent.VK_ENTER)
    {
      this.oK_ActionPerformed(event);
    }
  }

  /**
   * Reads the password as a char array and asks the global browser to authenticate it, storing the
   * result in its isAdmin flag. Both outcomes clear the password field at the end, so a failed
   * attempt leaves an empty field for the retry.
   */
  private void ok_Action()
  {
    char[] passwd = this.getJPasswordField().getPassword();
    CIMLSIBrowser.gCIMLSIBrowser.isAdmin =
        CIMLSIBrowser.gCIMLSIBrowser.authenticate(passwd);

    // root on Linux is always granted admin rights
    if ( (CIMLSIBrowser.gCIMLSIBrowser.isAdmin == false) &&
         (System.getProperty("os.name").equalsIgnoreCase("linux")) &&
         new com.sun.security.auth.module.UnixSystem().getUid() == 0)
    {
      // Reached only when authentication failed, the OS name is linux in any letter case, and the
      // process runs as uid 0. Because of the && order, UnixSystem is created only on Linux.
      CIMLSIBrowser.gCIMLSIBrowser.isAdmin = true;
    }

    // On success the admin icon is shown, Change Privilege is disabled, Change Password and Logout
    // Admin are enabled with Logout unselected, and the dialog closes.
    if (CIMLSIBrowser.gCIMLSIBrowser.isAdmin)
    {
      CIMLSIBrowser.gCIMLSIBrowser.getAdminIcon().setVisible(true);
      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
      {
        System.out.println("\nAdmin password matched");
      }
      CIMLSIBrowser.gCIMLSIBrowser.getChange_PrivilegeMenuItem().setEnabled(
          false);
      CIMLSIBrowser.gCIMLSIBrowser.getChange_PasswordMenuItem().setEnabled(true);
      CIMLSIBrowser.gCIMLSIBrowser.getLogout_AdminMenuItem().setSelected(false);
      CIMLSIBrowser.gCIMLSIBrowser.getLogout_AdminMenuItem().setEnabled(true);
      this.dispose();
    }
    else
    {
      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
      {
        System.out.println("\nAdmin password mismatched");
      }
      // On failure the dialog stays open and shows an invalid-password error MsgBox owned by this
      // dialog.
      new MsgBox(this, true, Messages.TYPE_ERROR, Messages.ERR_INVALID_PASSWORD).setVisible(true);
    }
    this.getJPasswordField().setText("");
  }

  public void oK_ActionPerformed(ActionEvent event)
  {
    this.ok_Action();
  }

  public void oK_ActionPerformed(KeyEvent event)
  {
    this.ok_Action();
  }

  public void oK_ActionPerformed(MouseEvent event)
  {
    this.ok_Action();
  }

  public void oK_KeyPressed(KeyEvent event)
  {
    if (event.getKeyCode() == KeyEvent.VK_ENTER)
    {
      this.oK_ActionPerformed(event);
    }
  }

  /**
   * Each method tests the source against the cached getters in turn. Every registered source
   * matches exactly one test, so each event reaches one connEtoC wrapper, and key releases and
   * typed keys are ignored.
   */
  class IvjEventHandler
      implements ActionListener, KeyListener
  {
    public void actionPerformed(ActionEvent e)
    {
      if (e.getSource() == AdminDialog.this.getOK())
      {
        AdminDialog.this.connEtoC1(e);
      }
      if (e.getSource() == AdminDialog.this.getCancel())
      {
        AdminDialog.this.connEtoC2(e);
      }
    }

    public void keyPressed(KeyEvent e)
    {
      if (e.getSource() == AdminDialog.this.getOK())
      {
        AdminDialog.this.connEtoC3(e);
      }
      if (e.getSource() == AdminDialog.this.getCancel())
      {
        AdminDialog.this.connEtoC4(e);
      }
      if (e.getSource() == AdminDialog.this.getJPasswordField())
      {
        AdminDialog.this.connEtoC5(e);
      }
    }

    public void keyReleased(KeyEvent e)
    {}

    public void keyTyped(KeyEvent e)
    {}
  }
}
