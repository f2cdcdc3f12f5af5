/*
 * Setup signs the seeded account in with an email code on a phone with a readable SIM, signs out,
 * and opens the saved-accounts list from the sign-in screen. The tests then tap, long-press or
 * bypass the saved row. The rows come from the local user log database that the code sign-in
 * fills.
 */
package com.pelvorio.user.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.ui.auth.login.LoginActivity;
import com.pelvorio.user.ui.auth.otp.sms.SmsActivity;
import com.pelvorio.user.ui.auth.userlog.UserLogActivity;
import com.pelvorio.user.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

/** After signing out, the accounts used on this phone are offered to sign back in. */
public class SavedAccountTest extends AuthTestBase {

    /**
     * Screens and the list the setup opens, shared by each test.
     */
    private LoginActivity login;
    private UserLogActivity saved;
    private RecyclerView list;

    /** A phone with one SIM on which Andi signed in with a code, then signed out. */
    @Before
    public void signedInOnceThenOut() throws Exception {
        // The phone permission, a ready SIM and one active subscription give the app a readable
        // SIM. The third test denies the permission again to take the path that asks for a code.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(context.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setIccId("8962100000000000001").buildSubscriptionInfo());
        Screens.signInWithCode(Screens.signInScreen(), "andi@contoh.id", server);
        // Signing out keeps the saved row, which the list then shows.
        Session.logout();

        login = Screens.signInScreen();
        saved = open(Screens.started(login, UserLogActivity.class));
        list = saved.findViewById(R.id.history_rv);
    }

    @Test
    public void tappingTheSavedAccountSignsBackIn() throws Exception {
        assertEquals("Andi Wijaya", ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());

        // touch comes from the base class: false is a tap and true a long press, as the removal
        // test shows.
        touch(list, list.getChildAt(0), false);

        // The sign-in screen, not the list, is the one that starts Home.
        Screens.started(login, HomeActivity.class);
        assertTrue(Session.hasLoggedIn());
    }

    @Test
    public void longPressRemovesTheSavedAccount() {
        touch(list, list.getChildAt(0), true);
        // Confirms the removal in the dialog the long press opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.positif_btn).performClick();

        assertEquals(0, list.getAdapter().getItemCount());
        // Removal empties both the shown list and the database table.
        assertTrue(AppDataBases.getDatabase(context).userLogDAO().allList().isEmpty());
    }

    @Test
    public void withoutPhonePermissionTheSavedAccountAsksForACode() throws Exception {
        shadowOf((Application) context).denyPermissions(Manifest.permission.READ_PHONE_STATE);

        touch(list, list.getChildAt(0), false);

        Screens.started(saved, SmsActivity.class);
    }

    @Test
    public void anotherAccountAsksForACode() throws Exception {
        saved.findViewById(R.id.anther_akun_btn).performClick();

        Screens.started(saved, SmsActivity.class);
    }
}
