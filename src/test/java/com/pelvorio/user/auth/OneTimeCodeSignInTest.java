/*
 * Runs the email-code sign-in from the sign-in screen to Home. It then checks the session and that
 * the account was saved to the local user log database, whose first row carries the account's
 * name.
 */
package com.pelvorio.user.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvorio.user.config.Session;
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.databases.UserLog;

import org.junit.Test;

import java.util.List;

/** Signing in with a one-time code sent to the user's email. */
public class OneTimeCodeSignInTest extends AuthTestBase {

    @Test
    public void codeSentByEmailSignsInAndRemembersTheAccount() throws Exception {
        Screens.signInWithCode(Screens.signInScreen(), "andi@contoh.id", server);

        assertTrue(Session.hasLoggedIn());
        List<UserLog> saved = AppDataBases.getDatabase(context).userLogDAO().allList();
        assertEquals("Andi Wijaya", saved.get(0).name);
    }
}
