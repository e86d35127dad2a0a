/* Stand-in for the SNIA WBEM tools (org.snia.wbemcmd.mof), which cannot be had: only what this project implements. */
package org.snia.wbemcmd.mof;

/** What a MOF compiler reports to while it reads schema files. */
public interface MOFStatus {
    void setMessage(String message);

    int errorHandler(String filename);

    void fileOpened(String filename);

    void filePercent(int percent);
}
