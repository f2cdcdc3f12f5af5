package com.pelvorio.user.auth;

import static com.pelvorio.user.AppTestBase.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.EditText;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.textfield.TextInputLayout;
import com.pelvorio.user.AppTestBase;
import com.pelvorio.user.R;
import com.pelvorio.user.ui.auth.login.LoginActivity;
import com.pelvorio.user.ui.auth.option.OptionActivity;
import com.pelvorio.user.ui.auth.otp.code.CodeActivity;
import com.pelvorio.user.ui.auth.otp.sms.SmsActivity;
import com.pelvorio.user.ui.auth.register.RegistrationActivity;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.splash.SplashActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.function.Predicate;

import standin.StandInServer;

/**
 * Following the screens the app opens, as a user moves through them.
 */
final class Screens {

    /** Waits until the screen has started the given screen (skipping others it started) and returns its intent. */
    static Intent started(Activity from, Class<? extends Activity> to) throws InterruptedException {
        return startedIntent(from, i -> i.getComponent() != null && to.getName().equals(i.getComponent().getClassName()));
    }

    /** Waits until the screen has started an activity whose intent passes the test, and returns that intent. */
    static Intent startedIntent(Activity from, Predicate<Intent> test) throws InterruptedException {
        Intent[] found = new Intent[1];
        AppTestBase.waitFor(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null) {
                if (test.test(next)) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The screen of this class the app shows now (the newest, when it was rebuilt). */
    static <T extends Activity> T resumed(Class<T> cls) {
        T found = null;
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (cls.isInstance(a)) found = cls.cast(a);
        }
        assertNotNull(found);
        return found;
    }

    /** The app's start for a signed-out user: the sign-in screen the launcher opens. */
    static LoginActivity signInScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        return open(next);
    }

    /** From the sign-in screen, the email way in: the screen asking where to send a one-time code. */
    static SmsActivity codeRequest(LoginActivity login) throws Exception {
        OptionActivity option = open(started(login, OptionActivity.class));
        option.findViewById(R.id.email_ll_bt).performClick();
        return open(started(option, SmsActivity.class));
    }

    /** Asks for a code to the email and returns the screen where it is typed. */
    static CodeActivity sendCode(SmsActivity sms, String email) throws Exception {
        ((TextInputLayout) sms.findViewById(R.id.email_til)).getEditText().setText(email);
        sms.findViewById(R.id.send_btn).performClick();
        return open(started(sms, CodeActivity.class));
    }

    static void typeCode(CodeActivity code, String digits) {
        ((EditText) code.findViewById(R.id.otp_et)).setText(digits);
        code.findViewById(R.id.continue_btn).performClick();
    }

    /** From the sign-in screen: a code sent to the email and typed back; ends at Home. */
    static void signInWithCode(LoginActivity login, String email, StandInServer server) throws Exception {
        CodeActivity code = sendCode(codeRequest(login), email);
        typeCode(code, server.outbox().get(email));
        started(login, HomeActivity.class);
    }

    /** A new account: Google sign-in with a new email, then the registration form; returns the Home it opens. */
    static Intent register(LoginActivity login, String email, String name, String phone) throws Exception {
        signInWithGoogle(login, R.id.google_ll_bt, email);
        RegistrationActivity registration = open(started(login, RegistrationActivity.class));
        ((EditText) registration.findViewById(R.id.user_name_et)).setText(name);
        ((EditText) registration.findViewById(R.id.user_phone_et)).setText(phone);
        registration.findViewById(R.id.register_btn).performClick();
        return started(registration, HomeActivity.class);
    }

    /** Taps the screen's Google button and plays Google Sign-In: the user picks the account with this email. */
    static void signInWithGoogle(Activity screen, int buttonId, String email) {
        screen.findViewById(buttonId).performClick();
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent picked = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account(email, "com.google")));
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, picked);
    }

    /**
     * Taps the screen's Facebook button, which starts Facebook's login screen, and plays that screen: this person
     * signs in on Facebook granting what the app asked, and the screen hands back its result with their token.
     */
    @SuppressWarnings("unchecked")
    static void signInWithFacebook(Activity screen, String email, String name) throws Exception {
        screen.findViewById(R.id.facebook_bt).performClick();
        Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        Object request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Method asked = request.getClass().getDeclaredMethod("getPermissions");
        Method result = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        asked.setAccessible(true);
        result.setAccessible(true);
        AccessToken token = FacebookGraph.signIn(email, name, (Set<String>) asked.invoke(request));
        Intent answer = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token));
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, answer);
    }

    private Screens() {
    }
}
