package com.pelvorio.user.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelvorio.user.R;
import com.pelvorio.user.ui.auth.login.LoginActivity;

import org.junit.Test;

/** The privacy policy and the terms open in a web dialog from the sign-in screen. */
public class PrivacyAndTermsTest extends AuthTestBase {

    @Test
    public void policyAndTermsOpenTheServersPages() throws Exception {
        LoginActivity login = Screens.signInScreen();

        assertEquals(server.url() + "privacy", open(login, R.id.privacy_policy_tv, "Privacy Policy"));
        assertEquals(server.url() + "terms_conditions", open(login, R.id.terms_condition_tv, "Terms and Conditions"));
    }

    /** Taps the link, checks the dialog's title, closes it and returns the page it loaded. */
    private static String open(LoginActivity login, int linkId, String title) {
        login.findViewById(linkId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("webfialog");
        assertEquals(title, ((TextView) dialog.requireView().findViewById(R.id.title_tv)).getText().toString());
        String url = shadowOf((WebView) dialog.requireView().findViewById(R.id.webview)).getLastLoadedUrl();
        dialog.requireView().findViewById(R.id.close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return url;
    }
}
