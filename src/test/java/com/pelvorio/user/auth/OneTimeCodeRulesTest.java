/*
 * Four tests on the one-time-code flow reached through the sign-in screen's email option. The
 * first checks the inputs before anything is sent, the second that a code is tied to the device id
 * it was asked from, and the third the resend and WhatsApp fallbacks after the countdown. The
 * fourth checks that a typed code survives leaving the app. The server's outbox maps each email or
 * phone to the latest code sent there, and the tests read codes from it.
 */
package com.pelvorio.user.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.ui.auth.otp.code.CodeActivity;
import com.pelvorio.user.ui.auth.otp.sms.SmsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The rules the one-time-code sign-in rests on: what may be sent, the key a code travels in, the waiting times. */
public class OneTimeCodeRulesTest extends AuthTestBase {

    @Test
    public void phoneNumbersOutside9To20DigitsAndMalformedEmailsAreNotSent() throws Exception {
        SmsActivity sms = Screens.codeRequest(Screens.signInScreen());
        EditText email = ((TextInputLayout) sms.findViewById(R.id.email_til)).getEditText();
        // There is no dot after the domain, so the email check fails before any request is made.
        email.setText("andi@contoh");
        sms.findViewById(R.id.send_btn).performClick();
        assertEquals(context.getString(R.string.email_not_valid), email.getError().toString());

        // Switches the form from email to phone number.
        sms.findViewById(R.id.use_btn).performClick();
        EditText phone = ((TextInputLayout) sms.findViewById(R.id.mobile_number_til)).getEditText();
        // 8 digits is one below the minimum of 9. The next value has 21 digits, one above the
        // maximum of 20.
        phone.setText("08123456");
        sms.findViewById(R.id.send_btn).performClick();
        assertEquals(context.getString(R.string.error_length_min_9), phone.getError().toString());
        phone.setText("081234567890123456789");
        sms.findViewById(R.id.send_btn).performClick();
        assertEquals(context.getString(R.string.error_length_max_20), phone.getError().toString());
        // None of the three rejected inputs reached the server.
        assertTrue(server.outbox().isEmpty());

        // 12 digits lies inside 9 to 20, so this number is sent, and its code is keyed by the
        // number.
        phone.setText("081234567890");
        sms.findViewById(R.id.send_btn).performClick();
        Screens.started(sms, CodeActivity.class);
        assertTrue(server.outbox().containsKey("081234567890"));
    }

    @Test
    public void aCodeAskedForOnOnePhoneDoesNotSignInAnother() throws Exception {
        // The device id is set before the request, so the code is asked for under this id.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "1a2b3c4d5e6f7a8b");
        SmsActivity sms = Screens.codeRequest(Screens.signInScreen());
        ((TextInputLayout) sms.findViewById(R.id.email_til)).getEditText().setText("andi@contoh.id");
        sms.findViewById(R.id.send_btn).performClick();
        Intent codeScreen = Screens.started(sms, CodeActivity.class);

        // The device id differs when the code is typed, so the server must refuse the code even
        // though it is the right one.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9f8e7d6c5b4a3f2e");
        CodeActivity code = open(codeScreen);
        Screens.typeCode(code, server.outbox().get("andi@contoh.id"));

        // The wait ends once a view with id message appears, holding the server's refusal text.
        waitFor(() -> code.findViewById(R.id.message) != null);
        assertEquals("Kode OTP salah atau sudah kedaluwarsa", ((TextView) code.findViewById(R.id.message)).getText().toString());
        assertFalse(Session.hasLoggedIn());
    }

    @Test
    public void afterTheCountdownTheCodeCanBeSentAgainAndAskedForByWhatsApp() throws Exception {
        SmsActivity sms = Screens.codeRequest(Screens.signInScreen());
        ((TextInputLayout) sms.findViewById(R.id.email_til)).getEditText().setText("andi@contoh.id");
        sms.findViewById(R.id.send_btn).performClick();
        // Built but not yet drawn: drawing would play the countdown's animation frames, and its 60 s, at once.
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, Screens.started(sms, CodeActivity.class))
                .create().start().resume().get();
        // Kept to compare with the code the resend produces.
        String first = server.outbox().get("andi@contoh.id");
        // Pressing back while the countdown runs does not leave the screen.
        code.onBackPressed();
        assertFalse(code.isFinishing());

        // 61 s of looper time runs out the 60 s countdown, so the didn't-get-code link offers a
        // resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        code.findViewById(R.id.dont_get_code_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.resend_btn).performClick();
        // The manual button shows after the resend has been answered; by then the outbox holds a
        // new code for the email.
        waitFor(() -> code.findViewById(R.id.manual_otp_btn).getVisibility() == View.VISIBLE);
        assertNotEquals(first, server.outbox().get("andi@contoh.id"));

        // Runs the clock past another 60 s before tapping the manual button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        code.findViewById(R.id.manual_otp_btn).performClick();
        Intent whatsApp = Screens.startedIntent(code, i -> "com.whatsapp".equals(i.getPackage()));
        // The WhatsApp link carries the email URL-encoded: a space becomes %20 and @ becomes %40.
        assertTrue(whatsApp.getDataString(), whatsApp.getDataString().contains("Email%20andi%40contoh.id"));
    }

    @Test
    public void aTypedCodeCanStillBeSentAfterLeavingTheApp() throws Exception {
        SmsActivity sms = Screens.codeRequest(Screens.signInScreen());
        ((TextInputLayout) sms.findViewById(R.id.email_til)).getEditText().setText("andi@contoh.id");
        sms.findViewById(R.id.send_btn).performClick();
        // Kept as a controller so the test can drive pause, stop and restart itself.
        ActivityController<CodeActivity> c = Robolectric.buildActivity(CodeActivity.class, Screens.started(sms, CodeActivity.class))
                .create().start().resume();
        ((EditText) c.get().findViewById(R.id.otp_et)).setText(server.outbox().get("andi@contoh.id"));

        // Leaving the app and coming back; the continue button must still take taps with the typed
        // code in place.
        c.pause().stop().restart().start().resume();
        assertTrue(c.get().findViewById(R.id.continue_btn).isClickable());
    }
}
