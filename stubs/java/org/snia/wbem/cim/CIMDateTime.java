/* Stand-in for the SNIA WBEM API (org.snia.wbem.cim), which cannot be had: only what this project calls. */
package org.snia.wbem.cim;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;

/**
 * A CIM date and time. It keeps the instant and the UTC offset only, so that a saved
 * instance holds java.* and org.snia.wbem.cim.* classes alone.
 */
public class CIMDateTime implements Serializable {
    private final long millis;
    private final int offsetMinutes;

    public CIMDateTime(Calendar calendar) {
        millis = calendar.getTimeInMillis();
        offsetMinutes = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000;
    }

    public Calendar getCalendar() {
        Calendar c = new GregorianCalendar(new SimpleTimeZone(offsetMinutes * 60000, "UTC"));
        c.setTimeInMillis(millis);
        return c;
    }

    /** The CIM form yyyymmddhhmmss.mmmmmmsutc, e.g. 20261210143000.000000+060. */
    public String toString() {
        Calendar c = getCalendar();
        return String.format("%04d%02d%02d%02d%02d%02d.%06d%c%03d", c.get(Calendar.YEAR),
            c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
            c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND) * 1000,
            offsetMinutes < 0 ? '-' : '+', Math.abs(offsetMinutes));
    }
}
