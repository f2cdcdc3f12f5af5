/*
 * Registers a new account and goes Home. It opens the profile from the status label and the verify
 * screen from the name label, asks for an SMS code and types it from the outbox. It then checks
 * that Account and the refreshed profile both show the phone verified.
 */
package com.pelvorio.user.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.TextView;

import com.pelvorio.user.R;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.ui.auth.otp.code.VerifyActivity;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.profile.ProfileActivity;

import org.junit.Test;

/** A new user verifies the phone given at registration with the code sent to it; the profile then shows it verified. */
public class PhoneVerificationTest extends AuthTestBase {

    @Test
    public void codeSentToThePhoneVerifiesIt() throws Exception {
        HomeActivity home = open(Screens.register(Screens.signInScreen(), "sari@contoh.id", "Sari", "081377775555"));
        home.findViewById(R.id.user_status_tv).performClick();
        ProfileActivity profile = open(Screens.started(home, ProfileActivity.class));
        profile.findViewById(R.id.user_name_tv).performClick();
        VerifyActivity verify = open(Screens.started(profile, VerifyActivity.class));

        verify.findViewById(R.id.sms_ll_bt).performClick();
        // Waits until the server has sent a code to the number given at registration.
        waitFor(() -> server.outbox().containsKey("081377775555"));
        ((EditText) verify.findViewById(R.id.otp_et)).setText(server.outbox().get("081377775555"));

        // Typing the code, with no button tap, is enough for the screen to verify and close.
        waitFor(verify::isFinishing);
        assertNotNull(Account.getInstance().getPhone_verified_at());
        assertEquals("081377775555", Account.getInstance().getPhone());
        // The profile is found among the resumed screens, so the label is read from the screen now
        // showing rather than from the earlier reference.
        ProfileActivity refreshed = Screens.resumed(ProfileActivity.class);
        assertEquals("Verified", ((TextView) refreshed.findViewById(R.id.user_name_tv)).getText().toString());
    }
}
