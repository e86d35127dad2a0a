package com.jalrifen.cimdata;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The IM panels show the resync time remaining in the medium style. */
class IntervalTimeTest {

    @Test
    void anIntervalReadsInTheStyleThatIsAskedFor() {
        // 125000 ms is 2 min 5 s, shown padded as "02:05".
        assertEquals("02:05", IntervalTime.getString(125000L, IntervalTime.MEDIUM));
        // Once days appear, the hours, minutes and seconds are not padded.
        assertEquals("2 days, 3:4:5", IntervalTime.getString(((2 * 24 + 3) * 60 + 4) * 60000L + 5000L, IntervalTime.MEDIUM));
        assertEquals("2 minutes, 05 seconds", IntervalTime.getString(125000L, IntervalTime.FULL));
    }
}
