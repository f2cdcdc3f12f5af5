/*
 * Feeds FCM pushes straight into MyFirebaseMessagingService and checks three outputs:
 * "send_message" local broadcasts, posted notifications, and the intents those notifications open.
 * Every test gets a fresh receiver and a service that is only created, and each push idles the
 * main looper so that work posted there has finished before assertions. Order, chat, promo and
 * info pushes are routed to different screens; a push while the app is in the background can show
 * an overlay, and a signed-out session drops pushes.
 */
package com.pelvorio.user.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.service.background.LocationService;
import com.pelvorio.user.service.firebase.MyFirebaseMessagingService;
import com.pelvorio.user.ui.chat.ChatActivity;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Pushes delivered to MyFirebaseMessagingService as the server sends them. */
public class PushMessageTest extends BackgroundTestBase {

    /**
     * JUnit builds a new test instance per test, so the list holds only the broadcasts of the
     * current test.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    private MyFirebaseMessagingService fcm;

    @Before
    public void setUp() {
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("send_message"));
        // Only created, not started; the tests call its callbacks directly.
        fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    private void push(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments are read as key, value pairs, so an odd count would throw an index error.
        for (int i = 0; i < keyValues.length; i += 2) data.put(keyValues[i], keyValues[i + 1]);
        fcm.onMessageReceived(new RemoteMessage.Builder("server@fcm.googleapis.com").setData(data).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Newest notification, the one the last push posted.
     */
    private Notification lastNotification() {
        List<Notification> all = notifications();
        return all.get(all.size() - 1);
    }

    private Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void orderAcceptedAndFinishedAreBroadcastAndNotifiedWithTheOrder() {
        String accepted = server.setOrderStatus(ORDER, 1);
        // The broadcast carries status 1 from the order JSON, and the notification text is
        // expected to read "accept" rather than the push body.
        push("type", "order", "event", "order-accepted", "title", ORDER, "body", "Driver menuju lokasi", "data", accepted);
        assertEquals(1, broadcasts.get(0).getIntExtra("status_id", -1));
        assertEquals(accepted, broadcasts.get(0).getStringExtra("data"));
        Notification notification = lastNotification();
        assertEquals(ORDER, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("accept", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(accepted, tap(notification).getStringExtra("data"));

        String finished = server.setOrderStatus(ORDER, 5);
        push("type", "order", "event", "order-finished", "title", ORDER, "body", "Pesanan selesai", "data", finished);
        assertEquals(5, broadcasts.get(1).getIntExtra("status_id", -1));
        Intent tap = tap(lastNotification());
        // A finished order opens HomeActivity with the event and order JSON as extras.
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("order-finished", tap.getStringExtra("event"));
        assertEquals(finished, tap.getStringExtra("data"));
    }

    @Test
    public void chatPromoAndInfoPushesOpenTheirScreens() {
        // The chat push carries no driver id or name, yet the tap intent is expected to carry
        // both, so a chat line for the order is stored first.
        AppDataBases.getDatabase(context).chatMessageDAO().insert(fromDriver("Halo"));

        push("event", "chat", "title", ORDER, "body", "Saya sudah di depan");
        assertEquals("Saya sudah di depan", broadcasts.get(0).getStringExtra("message"));
        Intent chat = tap(lastNotification());
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ORDER, chat.getStringExtra(ChatActivity.ORDER_ID));
        assertEquals(DRIVER, chat.getIntExtra(ChatActivity.USER_ID, 0));
        assertEquals("Budi Santoso", chat.getStringExtra(ChatActivity.NAME));

        push("event", "promo", "url", "https://share-link.example/promo/food", "title", "Promo", "body", "Diskon ongkir 50%");
        Intent promo = tap(lastNotification());
        assertEquals(SplashActivity.class.getName(), promo.getComponent().getClassName());
        assertEquals("https://share-link.example/promo/food", promo.getDataString());
        assertEquals("Diskon ongkir 50%", lastNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        push("event", "info", "url", "https://share-link.example/info", "title", "Info", "body", "Layanan baru");
        Intent info = tap(lastNotification());
        assertEquals(HomeActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("https://share-link.example/info", info.getStringExtra("info"));
        // Promo and info pushes are broadcast too, giving one broadcast for each of the three
        // pushes.
        assertEquals(3, broadcasts.size());
    }

    @Test
    public void anOrderAcceptedWhileAwayShowsAnOverlayThatOpensTheOrder() {
        // Overlay permission plus a cached-importance process makes the app look backgrounded,
        // which leads to the overlay rather than a screen.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, new String[]{context.getPackageName()});
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(away));

        String accepted = server.setOrderStatus(ORDER, 1);
        push("type", "order", "title", ORDER, "body", "Driver menuju lokasi", "data", accepted);
        // The overlay is held in LocationService's static mChatView.
        assertEquals("accept", ((TextView) LocationService.mChatView.findViewById(R.id.custom_dialog_message)).getText().toString());
        LocationService.mChatView.findViewById(R.id.custom_dialog_positive_btn).performClick();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(accepted, home.getStringExtra("progres_order"));
        // Pressing the positive button opens the order and clears the static overlay reference.
        assertNull(LocationService.mChatView);
    }

    @Test
    public void newTokenIsSentToTheServer() {
        // A new token is posted to the account's fcm_token endpoint.
        fcm.onNewToken("fcm-token-andi-2");
        assertTrue(server.recorded("api/v1/account/fcm_token").get(0).contains("fcm-token-andi-2"));
    }

    @Test
    public void signedOutPushesAreDropped() {
        Session.logout();
        // After logout, neither a broadcast nor a notification is expected.
        push("type", "order", "title", ORDER, "body", "Driver menuju lokasi", "data", server.setOrderStatus(ORDER, 1));
        assertTrue(broadcasts.isEmpty());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aNotificationSayingCanceledBroadcastsReject() {
        // A notification message (RemoteMessage.Builder makes data messages only), as FCM hands it over.
        android.os.Bundle bundle = new android.os.Bundle();
        // The gcm.n keys are how FCM delivers notification-message fields, which the builder
        // cannot produce.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", "Pesanan anda telah dibatalkan");
        bundle.putString("gcm.n.title", ORDER);
        fcm.onMessageReceived(new RemoteMessage(bundle));
        shadowOf(Looper.getMainLooper()).idle();
        // A cancellation text is broadcast as "reject" and posts no notification of its own.
        assertEquals("reject", broadcasts.get(0).getStringExtra("message"));
        assertTrue(notifications().isEmpty());
    }
}
