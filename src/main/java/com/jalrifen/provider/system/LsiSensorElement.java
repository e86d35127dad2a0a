/*
 * Stores one sensor's identifier, last reported status code and temperature; the setters keep raw
 * integers, and getStatus turns the stored code into text through the enclosure class's static
 * status table.
 */
package com.jalrifen.provider.system;

public class LsiSensorElement
{
    private int status;
    private String Wwid;
    private int currentTemperature;
    
    public LsiSensorElement(String uWwid)
    {
        Wwid = uWwid;
    }

    public int getTemperature()
    {
    	return currentTemperature;
    }

    public void setStatus(int dellStatusValue)
    {
    	status = dellStatusValue;
    }

    public void setTemperature(int dellTemperatureValue)
    {
    	currentTemperature = dellTemperatureValue;
    }

    public String getStatus()
    {
        return (String) LsiEnclosure.dellStatusStrings.get(new Integer(status));
    }

    public String getWwid()
    {
        return Wwid;
    }
}
