package com.pelvorio.user.auth;

import static org.junit.Assert.assertTrue;

import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.ui.auth.login.LoginActivity;
import com.pelvorio.user.ui.auth.option.OptionActivity;
import com.pelvorio.user.ui.home.HomeActivity;

import org.junit.Test;

/** A7: a new user picks a sign-in method on the screen the sign-in screen opens over itself. */
public class SignInOptionsTest extends AuthTestBase {

    @Test
    public void googleChosenOnTheOptionsScreenSignsIn() throws Exception {
        LoginActivity login = Screens.signInScreen();
        OptionActivity option = Screens.open(Screens.started(login, OptionActivity.class));

        Screens.signInWithGoogle(option, R.id.google_ll_bt, "andi@contoh.id");

        waitFor(option::isFinishing);
        Screens.started(login, HomeActivity.class);
        assertTrue(Session.hasLoggedIn());
    }
}
