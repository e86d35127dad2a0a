/*
 * Checks, for each status string, the number LSIDiskDrive.checkInitialStatus returns and the image
 * getIcon picks; each row holds the status, the expected number and the icon name.
 */
package com.jalrifen.cimdata;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class DeviceStatusTest {

    @Test
    void aDevicesStatusGivesItsIconStatusAndIcon() {
        String[][] cases = { { "Ok", "0", "hardDrive" }, { "OK", "0", "hardDrive" }, { "Degraded", "1", "hardDriveWarn" },
            { "Pred Fail", "1", "hardDriveWarn" }, { "Error", "3", "hardDriveError" }, { "Critical", "3", "hardDriveError" },
            { "Unknown", "2", "hardDriveUnknown" }, { "Lost Comm", "2", "hardDriveUnknown" } };
        for (String[] c : cases) {
            LSIDiskDrive disk = new LSIDiskDrive(new Vector(), "127.0.0.1");
            disk.Status = c[0];
            assertEquals(Integer.parseInt(c[1]), disk.checkInitialStatus(), c[0]);
            // The regex drops everything before /images/ in the icon's URL description, so only
            // the path inside the resources is compared.
            assertEquals("/images/" + c[2] + ".gif", disk.getIcon().getDescription().replaceAll(".*(/images/)", "$1"), c[0]);
        }
    }
}
