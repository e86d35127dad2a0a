/*
 * Keeps one cooling element's identifier, numeric status and speed as callers set them, and
 * reports the status as text through LsiEnclosure's status table.
 */
package com.jalrifen.provider.system;

public class LsiCoolingElement
{
    /**
     * Stays 0 until setStatus is called, so getStatus then looks up code 0.
     */
    private int status;
    private String Wwid;
    private int currentSpeed;
    
    public LsiCoolingElement(String uWwid)
    {
        Wwid = uWwid;
    }

    public int getSpeed()
    {
    	return currentSpeed;
    }

    public void setStatus(int dellStatusValue)
    {
    	status = dellStatusValue;
    }

    public void setSpeed(int dellSpeedValue)
    {
    	currentSpeed = dellSpeedValue;
    }

    public String getStatus()
    {
        // The int status is boxed to an Integer as the lookup key.
        return (String) LsiEnclosure.dellStatusStrings.get(new Integer(status));
    }

    public String getWwid()
    {
        return Wwid;
    }
}
