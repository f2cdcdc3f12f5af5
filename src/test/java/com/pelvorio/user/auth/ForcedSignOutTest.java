/*
 * Saves a session whose token the server is expected to refuse, then launches from Splash into
 * Home, and checks that the session ends and that the unauthorized message appears as a toast.
 */
package com.pelvorio.user.auth;

import static org.junit.Assert.assertEquals;

import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.model.auth.Auth;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A user whose token the server no longer accepts is signed out when the app next asks it. */
public class ForcedSignOutTest extends AuthTestBase {

    @Test
    public void unauthorizedAnswerSignsTheUserOut() throws Exception {
        Auth expired = new Auth();
        expired.setAccessToken("token-the-server-revoked");
        expired.setTokenType("Bearer");
        Session.saveAuth(expired);
        Session.setLoggedIn();

        // Splash sees the saved login and opens Home, whose request carries the refused token.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        open(Screens.started(splash, HomeActivity.class));

        waitFor(() -> !Session.hasLoggedIn());
        assertEquals(context.getString(R.string.error_unauthorized), toast());
    }
}
