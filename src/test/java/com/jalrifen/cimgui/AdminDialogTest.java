/*
 * GUI tests of administrator login, logout and password change, each on a browser from Gui.start
 * that is closed afterwards, with CIMLSIBrowser.properties deleted after each test. Login starts
 * from the Change Privilege menu item; password changes drive ChangePasswordDialog through its
 * fields and read back the MsgBox it shows.
 */
package com.jalrifen.cimgui;

import static com.jalrifen.cimgui.Gui.button;
import static com.jalrifen.cimgui.Gui.clickLater;
import static com.jalrifen.cimgui.Gui.named;
import static com.jalrifen.cimgui.Gui.on;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JPasswordField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AdminDialogTest {
    private CIMLSIBrowser browser;

    @AfterEach
    void close() throws Exception {
        Gui.close(browser);
        new File("CIMLSIBrowser.properties").delete();
    }

    /**
     * Folds the admin flag and the state of the admin icon and three menu items into one string,
     * so a single assertion checks all of them.
     */
    private String adminState() throws Exception {
        return on(() -> browser.isAdmin + " icon=" + browser.getAdminIcon().isVisible() + " privilege="
            + browser.getChange_PrivilegeMenuItem().isEnabled() + " password=" + browser.getChange_PasswordMenuItem().isEnabled()
            + " logout=" + browser.getLogout_AdminMenuItem().isEnabled());
    }

    @Test
    void theAdministratorLogsInWithThePasswordAndLogsOut() throws Exception {
        browser = Gui.start();
        assertEquals("false icon=false privilege=true password=false logout=false", adminState());

        clickLater(button(browser.getJMenuBar(), "Change Privilege..."));
        AdminDialog dialog = Gui.showing(AdminDialog.class);
        // admin is the password the tests expect at start, as the later authenticate check
        // confirms.
        on(() -> { ((JPasswordField) named(dialog, "JPasswordField")).setText("admin"); return null; });
        clickLater(button(dialog, "OK"));
        Gui.waitFor(() -> !dialog.isShowing(), 10000);
        assertEquals("true icon=true privilege=false password=true logout=true", adminState());

        on(() -> { button(browser.getJMenuBar(), "Log Out Admin").doClick(); return null; });
        assertEquals("false icon=false privilege=true password=false logout=false", adminState());
    }

    /**
     * Each ok_Action outcome shows exactly one MsgBox, so its text tells which branch ran; the
     * dialog is disposed afterwards because failures leave it open.
     */
    private String changePassword(String old, String typed, String confirmed) throws Exception {
        ChangePasswordDialog dialog = on(() -> new ChangePasswordDialog(browser));
        on(() -> {
            dialog.oldPassword.setText(old);
            dialog.newPassword.setText(typed);
            dialog.confirmPassword.setText(confirmed);
            return null;
        });
        // ok_Action blocks in the modal MsgBox's setVisible, so the click goes through clickLater
        // and the box is closed by Gui.closeMessage.
        clickLater(button(dialog, "OK"));
        String message = Gui.closeMessage(Gui.showing(MsgBox.class));
        on(() -> { dialog.dispose(); return null; });
        return message;
    }

    @Test
    void aPasswordChangesOnlyWithTheOldOneAndTheNewOneTypedTwice() throws Exception {
        browser = Gui.start();
        assertEquals(Messages.msg[Messages.ERR_OLD_PASSWORD], changePassword("wrong", "secret", "secret"));
        assertEquals(Messages.msg[Messages.ERR_NEW_PASSWORD], changePassword("admin", "secret", "secrte"));
        // An empty new password is refused even though both entries match.
        assertEquals(Messages.msg[Messages.ERR_NEW_PASSWORD], changePassword("admin", "", ""));
        assertTrue(browser.authenticate("admin".toCharArray()));

        // After the three refusals admin still worked; from here only secret does.
        assertEquals(Messages.msg[Messages.INFO_CHANGED_PASSWORD], changePassword("admin", "secret", "secret"));
        assertTrue(browser.authenticate("secret".toCharArray()));
        assertFalse(browser.authenticate("admin".toCharArray()));
    }
}
