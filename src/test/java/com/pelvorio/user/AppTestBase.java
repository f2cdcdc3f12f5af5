package com.pelvorio.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.auth.Auth;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the stand-in server for each test and points every base URL of the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;
    protected Context context;

    @Before
    public void startStandIns() throws Exception {
        // The app's singletons outlive a test's application: each test starts with none.
        for (Class<?> holder : new Class<?>[]{LocalBroadcastManager.class, AppDataBases.class, Account.class}) {
            for (Field field : holder.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == holder) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        server = StandInServer.start();
        context = RuntimeEnvironment.getApplication();
        pointAt(context, server.url());
    }

    @After
    public void stopStandIns() {
        server.stop();
    }

    /** Signs in as the seed's customer 1 (Andi, the stand-in's token), with the account as the app keeps it. */
    public static void signInAs(String accountJson) {
        signInAs(accountJson, "standin-token-andi");
    }

    /** Signs in with a seeded account's token. */
    public static void signInAs(String accountJson, String token) {
        Auth auth = new Auth();
        auth.setAccessToken(token);
        auth.setTokenType("Bearer");
        Session.saveAuth(auth);
        Session.setLoggedIn();
        Account.getInstance().save(new Gson().fromJson(accountJson, Account.class));
    }

    /** Every server setting of the app, at the given base URL. */
    public static void pointAt(Context context, String url) {
        SharedPreferences.Editor editor = context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE).edit();
        for (String key : new String[]{"base_url", "linkaja", "mitra_url", "prayer_url", "weather_url", "places_url"}) {
            editor.putString(key, url);
        }
        editor.putString("fcm_url", url + "fcm/send").commit();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
