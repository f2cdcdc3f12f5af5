/*
 * Launching the splash screen plainly must start the sign-in screen, and that screen must set up
 * from the very intent splash sent.
 */
package com.pelvorio.user.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelvorio.user.AppTestBase;
import com.pelvorio.user.ui.auth.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void signedOutStartOpensSignIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Building LoginActivity from that intent fails the test if the screen cannot start with
        // what splash passed.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
    }
}
