/*
 * Opens the options screen from the sign-in screen and signs in from it. Google with a known email
 * reaches Home, while Facebook with a new email goes to registration without a session. In both
 * cases the options screen closes and the sign-in screen beneath it starts the next screen.
 */
package com.pelvorio.user.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.ui.auth.login.LoginActivity;
import com.pelvorio.user.ui.auth.option.OptionActivity;
import com.pelvorio.user.ui.auth.register.RegistrationActivity;
import com.pelvorio.user.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A new user picks a sign-in method on the screen the sign-in screen opens over itself. */
public class SignInOptionsTest extends AuthTestBase {

    @Test
    public void googleChosenOnTheOptionsScreenSignsIn() throws Exception {
        LoginActivity login = Screens.signInScreen();
        OptionActivity option = open(Screens.started(login, OptionActivity.class));

        Screens.signInWithGoogle(option, R.id.google_ll_bt, "andi@contoh.id");

        // The options screen closes first; the sign-in screen under it then starts Home.
        waitFor(option::isFinishing);
        Screens.started(login, HomeActivity.class);
        assertTrue(Session.hasLoggedIn());
    }

    @Test
    @Config(shadows = FacebookGraph.class)
    public void facebookChosenOnTheOptionsScreenRegistersANewAccount() throws Exception {
        LoginActivity login = Screens.signInScreen();
        OptionActivity option = open(Screens.started(login, OptionActivity.class));

        // FacebookGraph hands back this email, which the server does not know, so registration
        // follows.
        Screens.signInWithFacebook(option, "sari@contoh.id", "Sari Dewi");

        waitFor(option::isFinishing);
        Intent registration = Screens.started(login, RegistrationActivity.class);
        assertEquals("sari@contoh.id", registration.getStringExtra("email"));
        // Registration opens before any session is saved.
        assertFalse(Session.hasLoggedIn());
    }
}
