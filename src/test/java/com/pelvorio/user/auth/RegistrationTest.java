/*
 * The first test runs a full registration after a Google sign-in with an unknown email, checked
 * through the request body the server recorded. The second checks the form's email field: it is
 * filled and locked when sign-in supplied an email, and left editable when it did not.
 */
package com.pelvorio.user.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.ui.auth.login.LoginActivity;
import com.pelvorio.user.ui.auth.register.RegistrationActivity;

import org.junit.Test;

/** A new account signs in with Google, completes its name and phone, and reaches Home. */
public class RegistrationTest extends AuthTestBase {

    @Test
    public void newAccountCompletesRegistrationAndGoesHome() throws Exception {
        LoginActivity login = Screens.signInScreen();

        Screens.register(login, "budi@contoh.id", "Budi Santoso", "081298765432");

        assertTrue(Session.hasLoggedIn());
        // The first body recorded for the account endpoint is the one the registration form sent.
        String saved = server.recorded("api/v1/account").get(0);
        assertTrue(saved, saved.contains("\"name\":\"Budi Santoso\"") && saved.contains("\"phone\":\"081298765432\""));
        assertTrue(saved, saved.contains("\"email\":\"budi@contoh.id\""));
    }

    @Test
    public void theSignInEmailIsKeptAndAMissingOneCanBeTyped() throws Exception {
        // As the two calls show, newInstance takes a phone as its second argument and an email as
        // its third. An empty string means that value is absent.
        RegistrationActivity fromGoogle = open(RegistrationActivity.newInstance(context, "", "budi@contoh.id"));
        EditText email = fromGoogle.findViewById(R.id.user_email_et);
        assertEquals("budi@contoh.id", email.getText().toString());
        assertFalse(email.isEnabled());

        RegistrationActivity fromPhoneCode = open(RegistrationActivity.newInstance(context, "081298765432", ""));
        assertTrue(fromPhoneCode.findViewById(R.id.user_email_et).isEnabled());
    }
}
