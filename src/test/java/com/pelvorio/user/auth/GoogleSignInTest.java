/*
 * Drives the sign-in screen's Google and Facebook buttons with an email the server already holds
 * with a complete profile. Each path is expected to end on Home with that profile loaded into
 * Account.
 */
package com.pelvorio.user.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.ui.auth.login.LoginActivity;
import com.pelvorio.user.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Signing in with a Google or Facebook account from the sign-in screen. */
public class GoogleSignInTest extends AuthTestBase {

    @Test
    public void knownAccountWithCompleteProfileGoesHome() throws Exception {
        LoginActivity login = Screens.signInScreen();

        // The account picker returns this email, which the server already knows, so no
        // registration step is expected.
        Screens.signInWithGoogle(login, R.id.google_ll_bt, "andi@contoh.id");

        Screens.started(login, HomeActivity.class);
        assertTrue(Session.hasLoggedIn());
        assertEquals("Andi Wijaya", Account.getInstance().getName());
    }

    @Test
    @Config(shadows = FacebookGraph.class)
    public void knownFacebookAccountGoesHome() throws Exception {
        LoginActivity login = Screens.signInScreen();

        // FacebookGraph answers the SDK's "me" request with this email and name, and the app looks
        // the account up by it.
        Screens.signInWithFacebook(login, "andi@contoh.id", "Andi Wijaya");

        Screens.started(login, HomeActivity.class);
        assertTrue(Session.hasLoggedIn());
        assertEquals("081234567890", Account.getInstance().getPhone());
    }
}
