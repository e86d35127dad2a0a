/*
 * Stores buzzer flags and a status code for the element with the given wwid. The integer setters
 * take raw codes, and the getters turn them into booleans or a status text.
 */
package com.jalrifen.provider.system;

public class LsiBuzzerElement {
    private int Critical;
    private int Muted;
    private int status;
    private String Wwid;

    public LsiBuzzerElement(String wwid) {
        Wwid = wwid;
    }

    /**
     * True only when the stored value is exactly 1. Any other value, including the default 0,
     * gives false.
     */
    public boolean getCritical() {
        if (Critical == 1) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getMuted() {
        if (Muted == 1) {
            return true;
        } else {
            return false;
        }
    }

    public String getStatus() {
        // Looks the status text up in LsiEnclosure's static status-string map, keyed by the boxed
        // status code.
        return (String) LsiEnclosure.dellStatusStrings.get(new Integer(status));
    }

    public String getWwid() {
        return Wwid;
    }

    public void setCritical(int bCritical) {
        Critical = bCritical;
    }

    public void setMuted(int bMuted) {
        Muted = bMuted;
    }

    public void setStatus(int bStatus) {
        status = bStatus;
    }
}
