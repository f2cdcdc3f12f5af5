package com.pelvorio.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.auth.Auth;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.time.Duration;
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

    /** The address of a local port that nothing listens on: a server that can't be reached. */
    public static String unreachable() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** The LinkAja app on the phone, which the app asks for before it offers LinkAja. */
    protected void installLinkAja() {
        PackageInfo linkAja = new PackageInfo();
        linkAja.packageName = "com.telkom.mwallet";
        shadowOf(context.getPackageManager()).installPackage(linkAja);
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

    /** The text a screen's view shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Builds and shows the screen an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen as the system builds it again after a rotation, its fragments restored from the saved state. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreated(T screen) throws ReflectiveOperationException {
        Field controller = ShadowActivity.class.getDeclaredField("controller");
        controller.setAccessible(true);
        return ((ActivityController<T>) controller.get(shadowOf(screen))).recreate().get();
    }

    /** Lays a list's rows out on a phone-sized screen. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** A tap (or, held, a long press) on a row of a list, as a finger gives it. */
    public static void touch(RecyclerView list, View row, boolean hold) {
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the app's latest toast (its own view, as ToastComposer makes them), or null. */
    public static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }

    /** The sheet of the given type that the screen shows, once it is shown. */
    public static <T extends DialogFragment> T sheet(FragmentActivity screen, Class<T> type) throws InterruptedException {
        waitFor(() -> find(screen, type) != null && find(screen, type).getDialog() != null);
        return find(screen, type);
    }

    private static <T extends DialogFragment> T find(FragmentActivity screen, Class<T> type) {
        screen.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }
}
