/*
 * Holds shared numeric codes for message severity and message kinds, plus a table of localized
 * texts loaded from the MessageBundle resource when the class is first used. A message code is
 * used directly as an index into msg, so msg[ERR_INVALID_PASSWORD], that is msg[13], yields the
 * text under key Msg108. The bundle field must stay declared above msg, since static fields
 * initialize in textual order.
 */
package com.jalrifen.cimgui;

import java.util.Locale;
import java.util.ResourceBundle;

public class Messages 
{
	// Resource Bundle
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
	
	// Severity Types
	public static final int TYPE_INFO = 0;
	/**
	 * A separate scale from the message codes below; equal numbers in the two sets carry no link
	 * between them.
	 */
	public static final int TYPE_WARNING = 1;
	public static final int TYPE_ERROR = 2;
	
	/**Error Codes used when displaying messages either as information 
	 * or warning or error messages.
	 */
    public static final int ERR_CONNECT              = 0;
    /**
     * Each code must equal the position of its text in msg, which has 19 entries for codes 0 to
     * 18; a new code needs its key appended at the matching position.
     */
    public static final int ERR_GENERAL              = 1;
    public static final int ERR_UNKNOWN              = 2;
    public static final int ERR_DISCONNECT           = 3;
    public static final int ERR_NO_ADAPTERS          = 4;
    public static final int ERR_ALREADY_CONNECTED    = 5;
    public static final int ERR_INVALID_HOSTNAME     = 6;
    public static final int ERR_HOST_UNAVAILABLE     = 7;
    public static final int ERR_INVALID_IPADDRESS    = 8;
    public static final int ERR_DISCOVERY_ERROR      = 9;
    public static final int INFO_IP_ADDRESS          = 10;
    public static final int ERR_DISCOVERY_INFO       = 11;
    public static final int ERR_PROVIDER_OLD         = 12;
    public static final int ERR_INVALID_PASSWORD     = 13;
	public static final int ERR_NEW_PASSWORD		 = 14;
	public static final int ERR_OLD_PASSWORD		 = 15;
	/**
	 * Declared out of numeric order, but 18 still indexes the last entry, key Msg180.
	 */
	public static final int INFO_CHANGED_PASSWORD	 = 18;
    public static final int ERROR_IN_ENCLOSURE  	 = 16;
    public static final int WARNING_IN_ENCLOSURE     = 17;

    /**Messages indexed displayed either as information 
     * or warning or error messages.
     */
    public static final String msg[] = 
    {
        resMessageBundle.getString("Msg14"),
        resMessageBundle.getString("Msg15"),
        resMessageBundle.getString("Msg16"),
        resMessageBundle.getString("Msg17"),
        resMessageBundle.getString("Msg18"),
        resMessageBundle.getString("Msg19"),
        resMessageBundle.getString("Msg20"),
        resMessageBundle.getString("Msg21"),
        resMessageBundle.getString("Msg22"),
        resMessageBundle.getString("Msg23"),
        resMessageBundle.getString("Msg24"),
        resMessageBundle.getString("Msg25"),
        resMessageBundle.getString("Msg26"),
        resMessageBundle.getString("Msg108"),
        resMessageBundle.getString("Msg109"),
        resMessageBundle.getString("Msg110"),
        resMessageBundle.getString("Msg111"),
        resMessageBundle.getString("Msg112"),
        resMessageBundle.getString("Msg180")
    };
}
