/*
 * Names the DVD drive handler LSI_DVDDrive and otherwise keeps the DVDDrive behaviour.
 */
package com.jalrifen.provider.cim;

public class LsiDVDDrive extends DVDDrive
{
	public LsiDVDDrive()
	{
		ClassName = "LSI_DVDDrive";
	}
}
