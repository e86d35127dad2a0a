/*
 * Builds a fixed-size Swing panel of absolutely positioned labels that shows a drive's ASC/ASCQ
 * error codes, SMART codes, their descriptions and a status icon. The constructor calls
 * initialize(), which builds each label through its lazy getter and adds it to the panel. After
 * that, setPanelProperties(LSIDiskDrive) rewrites icons, code texts and description visibility
 * from the given drive, and can be called again for another drive. Each getter caches its label in
 * a field, so every later call changes the same component the panel already holds. Exceptions
 * thrown while building components go to handleException and are discarded.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDiskDrive;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The User Interface panel to show (IR Error) Error Understanding Options for the selected volume.
 * this is a GUI Class
 */ 
public class IRErrorPanel extends JPanel
{

  /**
   * Loaded once per class for the default locale, and every caption, hexaString and the Msg64
   * comparison text come from it; if the bundle cannot be found, getBundle throws
   * MissingResourceException and class initialization fails.
   */
  private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
  private JLabel ivjJASCCode = null;
  private JLabel ivjJASCQCode = null;
  private JLabel ivjJLabel1 = null;
  private JLabel ivjJLabel2 = null;
  private JLabel ivjJLabel3 = null;
  private JLabel ivjErrorDescriptionValue = null;
  private JLabel ivjJErrorDescription = null;
  private JLabel ivjJSmartASCCode = null;
  private JLabel ivjJSmartASCQCode = null;
  private JLabel ivjSmartErrorDescriptionValue = null;
  /**
   * Looked up once per instance, outside any try block, so a missing "Hexadecimal_String" key
   * makes construction throw; setPanelProperties appends it to each of the four code values.
   */
  private String hexaString = resMessageBundle.getString("Hexadecimal_String");
  private JLabel ivjJSmartErrorDescription = null;
  private JLabel ivjirASCQValue = null;
  private JLabel ivjirASCValue = null;
  private JLabel ivjirSmartASCCodeValue = null;
  private JLabel ivjirSmartASCQCodeValue = null;

/**
 * Create a new IRErrorPanel object.
 */ 
public IRErrorPanel() 
{
  super();
  initialize();
}

/**
 * Return the ErrorDescriptionValue JLabel property.
 * @return ErrorDescriptionValue JLabel property
 */ 
private JLabel getErrorDescriptionValue() 
{
  // The label is created only on the first call and later calls return the cached instance; "--"
  // stays as placeholder text until setPanelProperties replaces it.
  if (ivjErrorDescriptionValue == null) {
    try {
      ivjErrorDescriptionValue = new JLabel();
      ivjErrorDescriptionValue.setName("ErrorDescriptionValue");
      ivjErrorDescriptionValue.setFont(new Font("dialog", 0, 12));
      ivjErrorDescriptionValue.setText("--");
      // Spans x 130 to 530, inside the 540-pixel panel width, and the text is centered so
      // descriptions of different lengths sit in the middle of that span.
      ivjErrorDescriptionValue.setBounds(130, 303, 400, 14);
      ivjErrorDescriptionValue.setForeground(Color.black);
      ivjErrorDescriptionValue.setHorizontalAlignment(SwingConstants.CENTER);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjErrorDescriptionValue;
}

/**
 * Return the irASCQValue JLabel property.
 * @return irASCQValue JLabel property
 */ 
private JLabel getirASCQValue() 
{
  if (ivjirASCQValue == null)
  {
    try 
    {
      ivjirASCQValue = new JLabel();
      ivjirASCQValue.setName("irASCQValue");
      ivjirASCQValue.setFont(new Font("dialog", 0, 12));
      ivjirASCQValue.setText("--");
      // Value column starts at x 395 on the same row (y 175) as its caption JASCQCode; the
      // right-aligned captions end at 225 + 160 = 385, which leaves a 10-pixel gap.
      ivjirASCQValue.setBounds(395, 175, 140, 14);
      ivjirASCQValue.setForeground(Color.black);
    }
    catch (Throwable ivjExc) 
    {
      handleException(ivjExc);
    }
  }
  return ivjirASCQValue;
}

/**
 * Return the irASCValue JLabel property.
 * @return irASCValue JLabel property
 */ 
private JLabel getirASCValue() 
{
  if (ivjirASCValue == null) 
  {
    try 
    {
       ivjirASCValue = new JLabel();
       ivjirASCValue.setName("irASCValue");
       ivjirASCValue.setFont(new Font("dialog", 0, 12));
       ivjirASCValue.setText("--");
       // Code rows step 30 pixels apart: ASC at 145, ASCQ at 175, SMART ASC at 205, SMART ASCQ at
       // 235.
       ivjirASCValue.setBounds(395, 145, 140, 14);
       ivjirASCValue.setForeground(Color.black);
    }
    catch (Throwable ivjExc) 
    {
      handleException(ivjExc);
    }
  }
  return ivjirASCValue;
}

/**
 * Return the irSmartASCCodeValue JLabel property.
 * @return irSmartASCCodeValue JLabel property
 */ 
private JLabel getirSmartASCCodeValue() 
{
  if (ivjirSmartASCCodeValue == null)
  {
    try
    {
      ivjirSmartASCCodeValue = new JLabel();
      ivjirSmartASCCodeValue.setName("irSmartASCCodeValue");
      ivjirSmartASCCodeValue.setFont(new Font("dialog", 0, 12));
      ivjirSmartASCCodeValue.setText("--");
      ivjirSmartASCCodeValue.setBounds(395, 205, 140, 14);
      ivjirSmartASCCodeValue.setForeground(Color.black);
    } 
    catch (Throwable ivjExc)
    {
      handleException(ivjExc);
    }
  }
  return ivjirSmartASCCodeValue;
}

/**
 * Return the irSmartASCQCodeValue JLabel property.
 * @return irSmartASCQCodeValue JLabel property
 */ 
private JLabel getirSmartASCQCodeValue()
{
  if (ivjirSmartASCQCodeValue == null)
  {
    try
    {
      ivjirSmartASCQCodeValue = new JLabel();
      ivjirSmartASCQCodeValue.setName("irSmartASCQCodeValue");
      ivjirSmartASCQCodeValue.setFont(new Font("dialog", 0, 12));
      ivjirSmartASCQCodeValue.setText("--");
      ivjirSmartASCQCodeValue.setBounds(395, 235, 140, 14);
      ivjirSmartASCQCodeValue.setForeground(Color.black);
    } 
    catch (Throwable ivjExc)
    {
      handleException(ivjExc);
    }
  }
  return ivjirSmartASCQCodeValue;
}

/**
 * Return the JASCCode JLabel property.
 * @return JASCCode JLabel property
 */ 
private JLabel getJASCCode() 
{
  if (ivjJASCCode == null)
  {
    try 
    {
      ivjJASCCode = new JLabel();
      ivjJASCCode.setName("JASCCode");
      ivjJASCCode.setFont(new Font("dialog", 0, 12));
      ivjJASCCode.setText(resMessageBundle.getString("Label60"));
      // Right alignment makes the caption text end at x 385, just left of the value label on the
      // same row.
      ivjJASCCode.setBounds(225, 145, 160, 14);
      ivjJASCCode.setForeground(Color.black);
      ivjJASCCode.setHorizontalAlignment(SwingConstants.RIGHT);
    } 
    catch (Throwable ivjExc) 
    {
      handleException(ivjExc);
    }
  }
  return ivjJASCCode;
}

/**
 * Return the JASCQCode JLabel property.
 * @return JASCQCode JLabel property
 */ 
private JLabel getJASCQCode() 
{
  if (ivjJASCQCode == null)
  {
    try 
    {
      ivjJASCQCode = new JLabel();
      ivjJASCQCode.setName("JASCQCode");
      ivjJASCQCode.setFont(new Font("dialog", 0, 12));
      ivjJASCQCode.setText(resMessageBundle.getString("Label61"));
      ivjJASCQCode.setBounds(225, 175, 160, 14);
      ivjJASCQCode.setForeground(Color.black);
      ivjJASCQCode.setHorizontalAlignment(SwingConstants.RIGHT);
    } 
    catch (Throwable ivjExc) 
    {
      handleException(ivjExc);
    }
  }
  return ivjJASCQCode;
}

/**
 * Return the JErrorDescription JLabel property.
 * @return JErrorDescription JLabel property
 */ 
private JLabel getJErrorDescription()
{
  if (ivjJErrorDescription == null)
  {
    try
    {
      ivjJErrorDescription = new JLabel();
      ivjJErrorDescription.setName("JErrorDescription");
      ivjJErrorDescription.setFont(new Font("dialog", 0, 12));
      ivjJErrorDescription.setText(resMessageBundle.getString("Label63"));
      // Caption row at y 278 sits directly above its value label at y 303.
      ivjJErrorDescription.setBounds(62, 278, 323, 14);
      ivjJErrorDescription.setForeground(Color.black);
      ivjJErrorDescription.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    catch (Throwable ivjExc) 
    {
      handleException(ivjExc);
    }
  }
  return ivjJErrorDescription;
}

/**
 * Return the JLabel1 JLabel property.
 * @return JLabel1 JLabel property
 */ 
private JLabel getJLabel1()
{
  if (ivjJLabel1 == null)
  {
    try
    {
      ivjJLabel1 = new JLabel();
      ivjJLabel1.setName("JLabel1");
      // Starts with the IM logo; setPanelProperties swaps it according to the drive's device type.
      ivjJLabel1.setIcon(new ImageIcon(getClass().getResource("/images/IMLogo.gif")));
      ivjJLabel1.setText("");
      ivjJLabel1.setBounds(14, 85, 207, 192);
    } 
    catch (Throwable ivjExc)
    {
      handleException(ivjExc);
    }
  }
  return ivjJLabel1;
}

/**
 * Return the JLabel2 JLabel property.
 * @return JLabel2 JLabel property
 */ 
private JLabel getJLabel2()
{
  if (ivjJLabel2 == null)
  {
    try 
    {
      ivjJLabel2 = new JLabel();
      ivjJLabel2.setName("JLabel2");
      ivjJLabel2.setIcon(new ImageIcon(getClass().getResource("/images/IMVolume.gif")));
      // Font style 1 with size 14 gives a bold title, drawn in a dark purple set below.
      ivjJLabel2.setFont(new Font("dialog", 1, 14));
      ivjJLabel2.setText(resMessageBundle.getString("Dialog_Name22"));
      ivjJLabel2.setBounds(23, 20, 491, 44);
      ivjJLabel2.setForeground(new Color(64, 0, 128));
    } 
    catch (Throwable ivjExc)
    {
      handleException(ivjExc);
    }
  }
  return ivjJLabel2;
}

/**
 * Return the JLabel3 JLabel property.
 * @return JLabel3 JLabel property
 */ 
private JLabel getJLabel3()
{
  if (ivjJLabel3 == null)
  {
    try 
    {
      ivjJLabel3 = new JLabel();
      ivjJLabel3.setName("JLabel3");
      // Status icon placeholder; setPanelProperties resets it to this info image and may then
      // replace it with a warning or error image.
      ivjJLabel3.setIcon(new ImageIcon(getClass().getResource("/images/einfo.gif")));
      ivjJLabel3.setText("");
      ivjJLabel3.setBounds(320, 73, 46, 49);
    } 
    catch (Throwable ivjExc)
    {
      handleException(ivjExc);
    }
  }
  return ivjJLabel3;
}

/**
 * Return the JSmartASCCode JLabel property.
 * @return JSmartASCCode JLabel property
 */ 
private JLabel getJSmartASCCode() 
{
  if (ivjJSmartASCCode == null)
  {
    try 
    {
      ivjJSmartASCCode = new JLabel();
      ivjJSmartASCCode.setName("JSmartASCCode");
      ivjJSmartASCCode.setFont(new Font("dialog", 0, 12));
      ivjJSmartASCCode.setText(resMessageBundle.getString("Label62"));
      ivjJSmartASCCode.setBounds(225, 205, 160, 14);
      ivjJSmartASCCode.setForeground(Color.black);
      ivjJSmartASCCode.setHorizontalAlignment(SwingConstants.RIGHT);
    } 
    catch (Throwable ivjExc) 
    {
      handleException(ivjExc);
    }
  }
  return ivjJSmartASCCode;
}

/**
 * Return the JSmartASCQCode JLabel property.
 * @return JSmartASCQCode JLabel property
 */ 
private JLabel getJSmartASCQCode() 
{
  if (ivjJSmartASCQCode == null) 
  {
    try
    {
      ivjJSmartASCQCode = new JLabel();
      ivjJSmartASCQCode.setName("JSmartASCQCode");
      ivjJSmartASCQCode.setFont(new Font("dialog", 0, 12));
      ivjJSmartASCQCode.setText(resMessageBundle.getString("Label64"));
      ivjJSmartASCQCode.setBounds(225, 235, 160, 14);
      ivjJSmartASCQCode.setForeground(Color.black);
      ivjJSmartASCQCode.setHorizontalAlignment(SwingConstants.RIGHT);
    } 
    catch (Throwable ivjExc) 
    {
      handleException(ivjExc);
    }
  }
  return ivjJSmartASCQCode;
}

/**
 * Return the JSmartErrorDescription JLabel property.
 * @return JSmartErrorDescription JLabel property
 */ 
private JLabel getJSmartErrorDescription()
{
  if (ivjJSmartErrorDescription == null)
  {
    try
    {
      ivjJSmartErrorDescription = new JLabel();
      ivjJSmartErrorDescription.setName("JSmartErrorDescription");
      ivjJSmartErrorDescription.setFont(new Font("dialog", 0, 12));
      ivjJSmartErrorDescription.setText(resMessageBundle.getString("Dialog_Name23"));
      // Starts visible here, but setPanelProperties hides it on each call and shows it only when a
      // SMART code is nonzero.
      ivjJSmartErrorDescription.setBounds(7, 328, 378, 14);
      ivjJSmartErrorDescription.setForeground(Color.black);
      ivjJSmartErrorDescription.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    catch (Throwable ivjExc)
    {
      handleException(ivjExc);
    }
  }
  return ivjJSmartErrorDescription;
}

/**
 * Return the SmartErrorDescriptionValue JLabel property.
 * @return SmartErrorDescriptionValue JLabel property
 */ 
private JLabel getSmartErrorDescriptionValue() 
{
  if (ivjSmartErrorDescriptionValue == null)
  {
    try 
    {
      ivjSmartErrorDescriptionValue = new JLabel();
      ivjSmartErrorDescriptionValue.setName("SmartErrorDescriptionValue");
      ivjSmartErrorDescriptionValue.setFont(new Font("dialog", 0, 12));
      ivjSmartErrorDescriptionValue.setText("--");
      // Placed 50 pixels below the main error description value (303) so the SMART description
      // sits under its own caption at y 328.
      ivjSmartErrorDescriptionValue.setBounds(130, 353, 400, 14);
      ivjSmartErrorDescriptionValue.setForeground(Color.black);
      ivjSmartErrorDescriptionValue.setHorizontalAlignment(SwingConstants.CENTER);
    } 
    catch (Throwable ivjExc) 
    {
      handleException(ivjExc);
    }
  }
  return ivjSmartErrorDescriptionValue;
}

/**
 * Ignores exceptions raised while building the components.
 */ 
private void handleException(Throwable exception) 
{
}

/**
 * Lays out the panel and adds all labels.
 */ 
private void initialize()
{
 try
 {
   setName("IRErrorPanel");
   // No layout manager, so the bounds set in each getter decide placement, and the panel is fixed
   // at 540 by 470.
   setLayout(null);
   setSize(540, 470);
   // Each getter is called twice and the second call returns the cached label; with no layout
   // manager the name passed as constraint does not affect placement. An exception here stops the
   // remaining labels from being added and is discarded at 463.
   add(getJLabel1(), getJLabel1().getName());
   add(getJLabel2(), getJLabel2().getName());
   add(getJASCCode(), getJASCCode().getName());
   add(getirASCValue(), getirASCValue().getName());
   add(getJASCQCode(), getJASCQCode().getName());
   add(getirASCQValue(), getirASCQValue().getName());
   add(getJSmartASCCode(), getJSmartASCCode().getName());
   add(getirSmartASCCodeValue(), getirSmartASCCodeValue().getName());
   add(getJLabel3(), getJLabel3().getName());
   add(getJErrorDescription(), getJErrorDescription().getName());
   add(getErrorDescriptionValue(), getErrorDescriptionValue().getName());
   add(getJSmartASCQCode(), getJSmartASCQCode().getName());
   add(getirSmartASCQCodeValue(), getirSmartASCQCodeValue().getName());
   add(getSmartErrorDescriptionValue(), getSmartErrorDescriptionValue().getName());
   add(getJSmartErrorDescription(), getJSmartErrorDescription().getName());
 } 
 catch (Throwable ivjExc)
 {
   handleException(ivjExc);
 }
}

/**
 * Set the panel property based on the selected volume.
 */ 
public void setPanelProperties(LSIDiskDrive drive)
{
  // Device types are tested in order IS, IM, IME and the first true one picks both icons; if none
  // is true, the logo and title icons keep whatever they showed before, either the initial IM
  // images or those from an earlier call. drive must not be null.
  if (drive.getIsISDevice() == true)
  {
   getJLabel1().setIcon(new ImageIcon(getClass().getResource("/images/ISLogo.gif")));
   getJLabel2().setIcon(new ImageIcon(getClass().getResource("/images/ISVolume.gif")));
  }
  else if (drive.getIsIMDevice() == true)
  {
   getJLabel1().setIcon(new ImageIcon(getClass().getResource("/images/IMLogo.gif")));   
   getJLabel2().setIcon(new ImageIcon(getClass().getResource("/images/IMVolume.gif")));  
  }
  else if (drive.getIsIMEDevice() == true)
  {
   getJLabel1().setIcon(new ImageIcon(getClass().getResource("/images/IMELogo.gif")));   
   getJLabel2().setIcon(new ImageIcon(getClass().getResource("/images/IMEVolume.gif")));  
  }

  // The empty-string prefix turns whatever the getter returns into text, so a value of "4" is
  // shown as "4" followed by hexaString.
  getirASCQValue().setText(""+ drive.getErrorASCQ() + hexaString);
  getirASCValue().setText(""+ drive.getErrorASC() + hexaString);
  getirSmartASCCodeValue().setText(""+ drive.getSmartASC() + hexaString);
  getirSmartASCQCodeValue().setText(""+ drive.getSmartASCQ() + hexaString);
  // Resetting the icon and hiding the SMART description rows on every call keeps a warning or
  // error state from an earlier drive from carrying over to this one.
  getJLabel3().setIcon(new ImageIcon(getClass().getResource("/images/einfo.gif")));
  getJSmartErrorDescription().setVisible(false);
  getSmartErrorDescriptionValue().setVisible(false);

  // Values are compared as exact strings with "0", so SMART ASC "0" with SMART ASCQ "1" shows the
  // rows, while both "0" keeps them hidden; a value such as "00" counts as nonzero. Because equals
  // is called on the returned values, both getters must return non-null objects.
  if (!drive.getSmartASC().equals("0") || !drive.getSmartASCQ().equals("0"))
  {
    getSmartErrorDescriptionValue().setText(drive.getSmartErrorCodeDesc() );
    getJSmartErrorDescription().setVisible(true);
    getSmartErrorDescriptionValue().setVisible(true);
    // Warning icon for a nonzero SMART code; the error check below runs afterwards and can replace
    // it.
    getJLabel3().setIcon(new ImageIcon(getClass().getResource("/images/ewarn.gif")));
  }

  String errCodeDesc = drive.getErrCodeDesc();
  // The main description is always shown, whatever the codes are.
  getErrorDescriptionValue().setText(errCodeDesc);
  // The icon becomes the error image whenever the description differs from the bundle's Msg64
  // text, and because this check runs last, error takes precedence over warning. Example: SMART
  // codes nonzero with a description other than Msg64 ends on eerror; both SMART codes "0" with
  // the description equal to Msg64 ends on einfo.
  if (!errCodeDesc.equals(resMessageBundle.getString("Msg64")))
  {
   getJLabel3().setIcon(new ImageIcon(getClass().getResource("/images/eerror.gif")));
  }
}
}
