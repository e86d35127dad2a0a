/*
 * Formats a millisecond count as a readable duration in one of four styles (SHORT, MEDIUM, LONG or
 * FULL), using unit words read from the default-locale MessageBundle. getString first splits the
 * count into days, hours, minutes and seconds. A switch then picks the layout from the largest
 * nonzero unit. Instances only wrap a raw millisecond value that toString echoes back; all
 * formatting is static.
 */
package com.jalrifen.cimdata;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class IntervalTime {
    /**
     * Loaded once at class initialisation, when the unit-word fields below read from it, so a
     * missing key makes class initialisation fail with MissingResourceException.
     */
    private static ResourceBundle resMessageBundle 	= ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
    public static final int SHORT = 0;
    public static final int MEDIUM = 1;
    public static final int LONG = 2;
    public static final int FULL = 3;
    private long millInt;
    private static String  noSpace = "";
    private static String  comma = ", ";
    private static String  Spacer = " ";
    private static String Colon = ":";
    private static String dot = ".";
    private static String hour = resMessageBundle.getString("Hour");
    private static String hours = resMessageBundle.getString("Hour_In_Plural");
    private static String minute = resMessageBundle.getString("Minute");
    private static String minutes = resMessageBundle.getString("Minute_In_Plural");
    private static String seconds = resMessageBundle.getString("Second_In_Plural");
    private static String day = resMessageBundle.getString("Day");
    private static String days = resMessageBundle.getString("Day_In_Plural");
    
    public IntervalTime(long j) {
        millInt = j;
    }
    
    public static String getFullString(long j) {
        return getString(j, FULL);
    }
    
    public static String getString(double d, int i) {
        // Double.longValue truncates toward zero, so 1999.9 is formatted as 1999 ms.
        return getString((new Double(d)).longValue(), i);
    }
    
    public static String getString(long j, int i) {
        // Stays null when nothing below assigns it: under 1000 ms every unit is zero, and an
        // unknown style code takes the default branch, so both return null.
        String s = null;
        long l = j;
        // l1 to l4 start as total seconds, minutes, hours and days; the branches below reduce the
        // smaller ones to remainders within the next larger unit.
        long l1 = l / 1000L;
        long l2 = l1 / 60L;
        long l3 = l2 / 60L;
        long l4 = l3 / 24L;
        NumberFormat numberformat = new DecimalFormat("00");
        // Worked case: 90061000 ms is 1 day, then hours (90061000 - 86400000) / 3600000 = 1,
        // minutes 61000 / 60000 = 1, seconds 1000 / 1000 = 1; without a day, 3725000 ms reduces to
        // 1 h, 2 min, 5 s.
        if(l4 > 0L) {
            l3 = (l - l4 * 24L * 60L * 60L * 1000L) / 3600000L;
            l2 = (l - l4 * 24L * 60L * 60L * 1000L - l3 * 60L * 60L * 1000L) / 60000L;
            l1 = (l - l2 * 60L * 1000L - l4 * 24L * 60L * 60L * 1000L - l3 * 60L * 60L * 1000L) / 1000L;
        } else if(l3 > 0L) {
            l2 = (l - l3 * 60L * 60L * 1000L) / 60000L;
            l1 = (l - l3 * 60L * 60L * 1000L - l2 * 60L * 1000L) / 1000L;
        } else if(l2 > 0L)
            l1 = (l - l2 * 60L * 1000L) / 1000L;
        
        switch(i) {
        case SHORT:
            // Plain unpadded numbers: 90061000 ms gives "1.1:1:1", 3725000 ms gives "1:2:5", and
            // 5000 ms gives "5".
            if(l4 != 0L)
            	s = new String(noSpace +  l4 + dot + l3 + Colon + l2 + Colon + l1);
            else if(l3 != 0L)
                s = new String(noSpace + l3 + Colon + l2 + Colon + l1);
            else if(l2 != 0L)
                s = new String(noSpace + l2 + Colon + l1);
            else if(l1 != 0L)
                s = new String(noSpace +  l1);
            break;

        case MEDIUM:
            // The singular day word is used only for exactly one day; it follows the number with
            // no space, and the rest stays unpadded.
            if(l4 > 0L) {
                if(l4 == 1L)
                    s = new String(noSpace + l4 + day + comma + l3 + Colon + l2 + Colon + l1);
                else
                    s = new String(noSpace + l4 + days + comma + l3 + Colon + l2 + Colon + l1);
            } else if(l3 != 0L) {
            	// Below a day, "00" pads each part to at least two digits, so 3725000 ms gives
            	// "01:02:05" and 125000 ms gives "02:05"; bare seconds stay unpadded.
            	String s1 = numberformat.format(l3);
            	String s3 = numberformat.format(l2);
            	String s5 = numberformat.format(l1);
            	s = new String(s1.concat(Colon) + s3.concat(Colon) + s5);
            } else if(l2 != 0L) {
                String s2 = numberformat.format(l2);
                String s4 = numberformat.format(l1);
                s = new String(s2.concat(Colon).concat(s4));
            } else if(l1 != 0L)
                s = new String(noSpace +  l1);
            break;

        case LONG:
        	if(l4 > 0L) {
        		if(l4 == 1L)
                    s = new String(noSpace + l4 + day + comma + l3 + Colon + l2 + Colon + l1);
                else
                	s = new String(noSpace + l4 + days + comma + l3 + Colon + l2 + Colon + l1);
        	} else if(l3 != 0L) {
        		String s1 = numberformat.format(l3);
        		String s3 = numberformat.format(l2);
        		String s5 = numberformat.format(l1);
        		// Hours get a spaced singular or plural word, so 3725000 ms gives "01 " + hour +
        		// ", 02:05"; 5000 ms gives "5 " plus the seconds word.
        		if(l3 == 1L)
                    s = new String(s1 + Spacer+hour + comma + s3.concat(Colon) + s5);
                else
                	s = new String(s1 +Spacer +hours + comma+ s3.concat(Colon) + s5);
        	} else if(l2 != 0L) {
                String s2 = numberformat.format(l2);
                String s4 = numberformat.format(l1);
                s = new String(s2.concat(Colon).concat(s4));
            } else if(l1 != 0L)
                s = new String(l1 + Spacer + seconds);
            break;

        case FULL:
        	if(l4 > 0L) {
        		if(l4 == 1L)
                    s = new String(noSpace + l4 + day + comma + l3 + Colon + l2 + Colon + l1);
                else
                	s = new String(noSpace + l4 + days + comma + l3 + Colon + l2 + Colon + l1);
        	} else if(l3 != 0L) {
        		String s1 = numberformat.format(l3);
        		String s3 = numberformat.format(l2);
        		String s5 = numberformat.format(l1);
        		if(l3 == 1L)
                    s = new String(s1 + Spacer +hour + comma + s3.concat(Colon) + s5);
                else
                	s = new String(s1 +Spacer +hours +comma+ s3.concat(Colon) + s5);
        	} else if(l2 != 0L) {
                // Minutes stay unpadded but seconds are padded: 125000 ms gives "2 " + minutes +
                // ", 05 " + seconds, and exactly one minute takes the singular word.
                String s2 = Long.toString(l2);
                String s4 = numberformat.format(l1);
                if(l2 == 1L)
                    s = new String(s2 + Spacer +minute + comma + s4 + Spacer + seconds);
                else
                    s = new String(s2 +Spacer +minutes + comma+ s4 + Spacer + seconds);
            } else if(l1 != 0L)
                s = new String(l1 + Spacer + seconds);
            break;

        default:
            return s;
        }
        // SHORT, MEDIUM and LONG return here; FULL builds its text again from the same unit
        // values, matching what its case above produced.
        if(i != FULL)
            return s;
        if(l4 > 0L) {
    		if(l4 == 1L)
                s = new String(noSpace + l4 + day + comma + l3 + Colon + l2 + Colon + l1);
            else
            	s = new String(noSpace + l4 + days + comma + l3 + Colon + l2 + Colon + l1);
    	} else if(l3 != 0L) {
    		String s1 = numberformat.format(l3);
    		String s3 = numberformat.format(l2);
    		String s5 = numberformat.format(l1);
    		if(l3 == 1L)
                s = new String(s1 + Spacer +hour + comma + s3.concat(Colon) + s5);
            else
            	s = new String(s1 +Spacer +hours +comma+ s3.concat(Colon) + s5);
    	} else if(l2 != 0L) {
            String s2 = Long.toString(l2);
            String s4 = numberformat.format(l1);
            if(l2 == 1L)
                s = new String(s2 + Spacer +minute + comma + s4 + Spacer + seconds);
            else
                s = new String(s2 +Spacer +minutes + comma+ s4 + Spacer + seconds);
        } else if(l1 != 0L)
            s = new String(l1 + Spacer + seconds);
        return s;
    }
    
    
    public static IntervalTime parseIntervalTime(long j) {
        return new IntervalTime(j);
    }
    
    public static IntervalTime parseIntervalTime(String s) {
        // Long.parseLong throws NumberFormatException for text that is not a decimal long, so no
        // IntervalTime is created.
        long l = Long.parseLong(s);
        return new IntervalTime(l);
    }
    
    public String toString()
    {
        // The raw millisecond count, not a formatted duration.
        return String.valueOf(millInt);
    }
}
