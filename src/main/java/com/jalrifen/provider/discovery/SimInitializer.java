/*
 * Reads debug settings from LsiDebug.txt in the current working directory and sets static flags. A
 * missing or unreadable file, or an LSI.SIM value other than "1", leaves every flag false. Once
 * Sim is set, at most one of MultiLunFC, Scsi and MultiLunSCSI becomes true, checked in that order
 * with the first "1" winning.
 */
package com.jalrifen.provider.discovery;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class SimInitializer
{
  /**
   * When true, EventThread's loop ends on its first pass.
   */
  public static boolean Sim = false;
  public static boolean Scsi = false;
  public static boolean MultiLunFC = false;
  public static boolean MultiLunSCSI = false;

  private SimInitializer()
  { }

  public static void initProvider()
  {
    Properties p = null;

    try
    {
      FileInputStream propStream = new FileInputStream("." + File.separator + "LsiDebug.txt");
      p = new Properties();
      p.load(propStream);
    }
    catch (Exception e)
    {
      return;
    }

    String tmpProp = p.getProperty("LSI.SIM");
    if (tmpProp == null)
    {
      return;
    }
    else if (tmpProp.equals("1"))
    {
      Sim = true;
    }
	else
	{
      return;
	}

    tmpProp = p.getProperty("LSI.FC.LUN");
    // Returns on a match, so the later keys are not read.
    if (tmpProp != null && tmpProp.equals("1"))
    {
      MultiLunFC = true;
      return;
    }

    tmpProp = p.getProperty("LSI.SCSI");
    if (tmpProp != null && tmpProp.equals("1"))
    {
      Scsi = true;
      return;
    }

    tmpProp = p.getProperty("LSI.SCSI.LUN");
    if (tmpProp != null && tmpProp.equals("1"))
    {
      MultiLunSCSI = true;
    }
  }
}
