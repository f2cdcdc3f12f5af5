/*
 * Opens the profile and settings screens from Home's menus and checks what they show, save and
 * send. openProfile waits until the refresh spinner stops and the account name is filled, because
 * the profile loads from the server. Sign-out paths confirm through the custom dialog's positive
 * button and then wait for the next screen, since the logout request runs asynchronously. The
 * assertions read the requests the server recorded, the Session state and the Account singleton to
 * see what each action changed.
 */
package com.pelvorio.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.ui.auth.login.LoginActivity;
import com.pelvorio.user.ui.auth.otp.sms.SmsActivity;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.profile.ProfileActivity;
import com.pelvorio.user.ui.settings.SettingsActivity;
import com.pelvorio.user.util.LocaleHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ProfileSettingsTest extends HomeTestBase {

    private ProfileActivity openProfile() throws InterruptedException {
        HomeActivity home = startApp(null);
        home.findViewById(R.id.menu_account).performClick();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, nextScreen(home, ProfileActivity.class)).setup().get();
        // Both conditions are needed: the spinner can stop before the name is filled in.
        waitFor(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) profile.findViewById(R.id.refresh)).isRefreshing()
                && "Andi Wijaya".equals(text(profile, R.id.user_name_et)));
        return profile;
    }

    /**
     * No wait is needed here; the checks below only use clicks and resources.
     */
    private SettingsActivity openSettings() {
        HomeActivity home = startApp(null);
        home.findViewById(R.id.menu_settings).performClick();
        return Robolectric.buildActivity(SettingsActivity.class, nextScreen(home, SettingsActivity.class)).setup().get();
    }

    @Test
    public void profileShowsTheAccountAndSavesAnEdit() throws Exception {
        ProfileActivity profile = openProfile();
        assertEquals("andi@contoh.id", text(profile, R.id.user_email_et));
        // The view with id user_name_tv holds the verification status text, not the name.
        assertEquals("Verified", ((TextView) profile.findViewById(R.id.user_name_tv)).getText().toString());

        ((EditText) profile.findViewById(R.id.user_name_et)).setText("Andi W");
        profile.findViewById(R.id.save_btn).performClick();
        // The test waits for exactly one account request and for the save button to be enabled
        // again, which marks the save as finished.
        waitFor(() -> server.recorded("api/v1/account").size() == 1 && profile.findViewById(R.id.save_btn).isEnabled());
        // The request body is JSON, so the new name is found as a quoted name field.
        assertTrue(server.recorded("api/v1/account").get(0).contains("\"name\":\"Andi W\""));
        assertEquals("Andi W", text(profile, R.id.user_name_et));
    }

    @Test
    public void aChangedPhoneIsVerifiedBeforeItIsSaved() throws Exception {
        ProfileActivity profile = openProfile();
        ((EditText) profile.findViewById(R.id.user_phone_et)).setText("081299998888");
        profile.findViewById(R.id.save_btn).performClick();
        // A changed phone number brings up a confirm dialog before anything is saved.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive_btn).performClick();

        Intent sms = nextScreen(profile, SmsActivity.class);
        assertEquals("081299998888", sms.getStringExtra("phone"));
        // No account request has been sent yet: the save waits for the SMS check on the new
        // number.
        assertTrue(server.recorded("api/v1/account").isEmpty());
    }

    @Test
    public void signingOutFromProfileReturnsToSignIn() throws Exception {
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.logout_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive_btn).performClick();

        // Sign-out waits on the network, so the login screen is started only later.
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        nextScreen(profile, LoginActivity.class);
        assertFalse(Session.hasLoggedIn());
        // Signing out empties the Account singleton as well as the session.
        assertNull(Account.getInstance().getName());
    }

    @Test
    public void aFailedSignOutClosesTheLoadingDialog() throws Exception {
        ProfileActivity profile = openProfile();
        // With the app pointed at an address it cannot reach, the logout request fails.
        pointAt(context, unreachable());
        profile.findViewById(R.id.logout_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive_btn).performClick();

        // The newest dialog after confirming is the loading dialog; it is captured now so the wait
        // below watches that same dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // A failed logout leaves the user signed in.
        assertTrue(Session.hasLoggedIn());
    }

    @Test
    public void aRotatedProfileKeepsWhatWasTyped() throws Exception {
        HomeActivity home = startApp(null);
        home.findViewById(R.id.menu_account).performClick();
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class, nextScreen(home, ProfileActivity.class)).setup();
        ((EditText) controller.get().findViewById(R.id.user_name_et)).setText("Andi W");

        // recreate runs the save and restore of instance state, as a rotation does.
        controller.recreate();
        ProfileActivity profile = controller.get();
        waitFor(() -> "Verified".equals(text(profile, R.id.user_name_tv)));
        // The typed name survives even though the profile loads again after recreation.
        assertEquals("Andi W", text(profile, R.id.user_name_et));
    }

    @Test
    public void settingsOpenTheStoreShareContactAndSignOut() throws Exception {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.settings_rate_app_tv).performClick();
        // Each getNextStartedActivity call takes one intent off the queue, so every check below
        // sees only its own tap's intent.
        assertEquals("market://details?id=com.pelvorio.user", shadowOf(settings).getNextStartedActivity().getDataString());

        settings.findViewById(R.id.settings_share_tv).performClick();
        // The share tap starts a chooser; the shared intent sits inside it under EXTRA_INTENT.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.pelvorio.user"));

        settings.findViewById(R.id.settings_email_tv).performClick();
        assertEquals("mailto:info@provider.example", shadowOf(settings).getNextStartedActivity().getDataString());

        settings.findViewById(R.id.logout_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive_btn).performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        nextScreen(settings, LoginActivity.class);
        // Exactly one logout request is expected, so one confirm sends the request only once.
        assertEquals(1, server.recorded("api/v1/logout").size());
        assertFalse(Session.hasLoggedIn());
    }

    @Test
    public void choosingALanguageStoresItAndRestartsTheApp() throws Exception {
        // The language is set before opening so that values[0] is expected to match it as the
        // current choice.
        LocaleHelper.setLocale(context, "in");
        SettingsActivity settings = openSettings();
        String[] values = settings.getResources().getStringArray(R.array.language_options_values);
        assertEquals(values[0], LocaleHelper.getLanguage(settings));
        settings.findViewById(R.id.settings_language_tv).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Choosing item 1 stores values[1], finishes the settings screen for the restart and sends
        // the new locale to the server.
        shadowOf(items).performItemClick(1);

        assertEquals(values[1], LocaleHelper.getLanguage(settings));
        assertTrue(settings.isFinishing());
        waitFor(() -> values[1].equals(server.locale("andi@contoh.id")));
    }

    @Test
    public void tenTapsOnTheVersionShowTheInfoPanel() {
        SettingsActivity settings = openSettings();
        // Nine taps do nothing; the tenth opens the info panel.
        for (int i = 0; i < 10; i++) settings.findViewById(R.id.version_tv).performClick();
        // The panel is shown from posted work, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(server.url(), ((TextView) info.findViewById(R.id.baseurl_tv)).getText().toString());
        assertEquals("standin-token-andi", ((EditText) info.findViewById(R.id.token_ed)).getText().toString());
        // Both sync counters read zero because nothing has been queued for syncing in this test.
        assertEquals("Synced :0, Unsynced :0", ((TextView) info.findViewById(R.id.synctext_tv)).getText().toString());
    }
}
