/*
 * Reads a label's English text on the sign-in screen and picks the first entry of the language
 * dialog. It then follows the restart through Splash back to sign-in and reads the same label
 * again, now in Indonesian.
 */
package com.pelvorio.user.auth;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelvorio.user.R;
import com.pelvorio.user.ui.auth.login.LoginActivity;
import com.pelvorio.user.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The language picked on the sign-in screen restarts the app in that language. */
public class LanguageTest extends AuthTestBase {

    @Test
    public void pickingIndonesianRestartsTheAppInIndonesian() throws Exception {
        LoginActivity login = Screens.signInScreen();
        assertEquals("Privacy Policy", ((TextView) login.findViewById(R.id.privacy_policy_tv)).getText().toString());

        login.findViewById(R.id.language_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the language list is the choice this test expects to switch the app to
        // Indonesian.
        dialog.getListView().performItemClick(null, 0, 0);

        // The pick restarts the app at Splash, which, still signed out, opens sign-in again.
        SplashActivity restarted = open(Screens.started(login, SplashActivity.class));
        LoginActivity again = open(Screens.started(restarted, LoginActivity.class));
        assertEquals("Kebijakan Privasi", ((TextView) again.findViewById(R.id.privacy_policy_tv)).getText().toString());
    }
}
