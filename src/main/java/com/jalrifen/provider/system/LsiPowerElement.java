/*
 * Holds one power supply's name, which doubles as its ID, and an int status code that getStatus
 * turns into text through the enclosure's shared status map, giving null for an unmapped code.
 */
package com.jalrifen.provider.system;

/**
 * This class provides a means to represent a power supply.
 */

public class LsiPowerElement
{
    private String Wwid;
    private int status;

    public LsiPowerElement(String powerSupplyName)
    {
        this.Wwid = powerSupplyName;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getStatus()
    {
        return (String)LsiEnclosure.dellStatusStrings.get(new Integer(status));
    }

    public String getWwid()
    {
        return Wwid;
    }
}
