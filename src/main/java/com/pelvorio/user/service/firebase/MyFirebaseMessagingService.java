/*
 * Receives push messages for the signed-in user and turns each into a notification plus an
 * in-process broadcast. A message with a data payload goes to handleDataMessage, which picks the
 * screen a tap opens from the click action or the event field, parses any order JSON to read its
 * status, removes the stored order for some status ids and sends a "send_message" local broadcast.
 * A message without data only triggers a broadcast when its body contains one of two words. No
 * message is handled while no user is logged in, and onNewToken reports a refreshed token to the
 * server.
 */
package com.pelvorio.user.service.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.service.background.LocationService;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.chat.ChatActivity;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.order.progress.OrderProgressActivity;
import com.pelvorio.user.ui.splash.SplashActivity;
import com.pelvorio.user.util.NotificationUtils;
import com.pelvorio.user.util.PelvorioUtil;
import com.pelvorio.user.util.PushNotificationUtil;
import com.pelvorio.user.util.network.Connectivity;

import java.io.IOException;
import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Sum of two draws from 0 to 9999, so it lies in 0 to 19998; picked once per service instance
     * and used as the id of every data-message notification it shows.
     */
    private Integer id_notif = new Random().nextInt(10000) + new Random().nextInt(10000);

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Only a logged-in user's data messages are handled, and the return then skips the branch
        // below; if anything here throws, the exception is logged and the message falls through to
        // that branch.
        if (remoteMessage.getData().size() > 0) {
            Log.d("cek", "Message data payload: " + remoteMessage.getData());
            try {
                if (Session.hasLoggedIn()) {
                    handleDataMessage(remoteMessage);
                    return;
                }
            } catch (Exception e) {
                Log.e("TAGAS1", "Exception: " + e.getMessage());
            }
        }
        // A body containing either listed word sends a "reject" broadcast with status 0 through
        // setUpBroadcast; other notification-only messages cause nothing here.
        if (Session.hasLoggedIn()) {
            if (remoteMessage.getNotification() != null) {
                Log.d("cek", "Message Notification Body: " + remoteMessage.getNotification().getBody());

                if (remoteMessage.getNotification().getBody() != null) {
                    if (remoteMessage.getNotification().getBody().contains("dibatalkan") || remoteMessage.getNotification().getBody().contains("reject")) {
                        setUpBroadcast("reject");
                    }
                }

            }
        }

    }


    /**
     * Title and body come from the notification block when there is one, otherwise from the data
     * map's title and body keys; the click action picks the activity and every data entry is
     * copied onto the tap intent as a string extra.
     */
    private void sendNotification(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String notificationTitle = notification != null ? notification.getTitle() : data.get(FirebaseConstant.PARAM_TITLE);

        String notificationBody = notification != null ? notification.getBody() : data.get(FirebaseConstant.PARAM_BODY);

        Intent intent;
        Class<?> targetActivityClass = HomeActivity.class;
        if (notification != null) {
            String notificationClickAction = notification.getClickAction();
            if (notificationClickAction != null) {
                switch (notificationClickAction){
                    case FirebaseConstant.CLICK_ACTION_ORDER: targetActivityClass = OrderProgressActivity.class; break;
                    case FirebaseConstant.CLICK_ACTION_NOTIFICATION: targetActivityClass = HomeActivity.class; break;
                }
            }
        }
        intent = new Intent(this, targetActivityClass);
        // Starting an activity from a service needs NEW_TASK; CLEAR_TASK also removes the app's
        // existing task, so the tap starts from the chosen screen alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, NotificationUtils.PENDING_FLAG_UPDATE);
        Uri defaultSoundUri= RingtoneManager. getDefaultUri(RingtoneManager. TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "order_id")
                        .setContentTitle(notificationTitle)
                        .setContentText(notificationBody)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationBody))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);

        // The channel is registered before notify, because on Android 8 and later a notification
        // posted to an unregistered channel is not shown.
        PushNotificationUtil.createDefaultNotificationChannel(this, "order_id", getString(R.string.notification_channel_order_title), getString(R.string.notification_channel_order_description), NotificationManager.IMPORTANCE_HIGH);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // The fixed id 0 makes each new notification from here replace the previous one in the
        // tray.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * The token is sent only while the device is online and a user is logged in, otherwise it is
     * not reported here; execute() runs the request synchronously on the service's thread and an
     * I/O failure is only printed.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("cek", "Refreshed token received");

        if (Connectivity.isConnected(this)) {
            if (Session.hasLoggedIn()) {
                try {
                    ApiService.getInstance(this).updateFirebaseToken(s).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Method untuk melakukan handle data message di firebase
     * @param remoteMessage Object data RemoteMessage dari firebase
     */
    private void handleDataMessage(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Log.d("TAGASjson", data.toString());
        try {
            // Get message dari data remoteMessage
            String message = data.get("body");
            // Order JSON further down may still replace this text with the order's status message.
            if (message == null) message = data.get("message");

            /**
             * Get click action dari data remoteMessage
             */
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            // Same click-action mapping as sendNotification: an unknown or missing action keeps
            // HomeActivity, and the event field below may replace this intent entirely.
            Class<?> targetActivityClass = HomeActivity.class;
            if (notification != null) {
                String notificationClickAction = notification.getClickAction();
                if (notificationClickAction != null) {
                    switch (notificationClickAction){
                        case FirebaseConstant.CLICK_ACTION_ORDER: targetActivityClass = OrderProgressActivity.class; break;
                        case FirebaseConstant.CLICK_ACTION_NOTIFICATION: targetActivityClass = HomeActivity.class; break;
                    }
                }
            }

            /**
             * Set up intent untuk redirect ke halaman yang dinginkan
             */
            Intent intent = new Intent(this, targetActivityClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Event names compare case-insensitively; any other event, or none, keeps the
            // click-action intent.
            String event = data.get(FirebaseConstant.PARAM_EVENT);
            if (event != null) {
                if (FirebaseConstant.EVENT_CHAT.equalsIgnoreCase(event)){

                    Log.d("event_chat","yes");
                    String tittle = data.get("title");
                    // A chat push names its order in the title; the tap opens that order's chat.
                    intent = ChatActivity.newInstance(getApplication(), tittle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("chat",message);
                    intent.putExtra("phoneNumber",tittle);
                    // Besides the notification built at the end, showAllertWindow is called with
                    // type 1, the message text and the title.
                    LocationService.showAllertWindow(getApplication(), message, tittle, 1);
                }else if (FirebaseConstant.EVENT_PROMO.equalsIgnoreCase(event)){
                    Log.d("event_promo","yes");
                    String url = data.get("url");

                    // A promo opens the splash screen with the promo URL as its view data; without
                    // a url entry Uri.parse(null) throws, and the catch at the end drops the whole
                    // message, notification included.
                    intent  = new Intent(getApplication(), SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                }else if (FirebaseConstant.EVENT_INFO.equalsIgnoreCase(event)){
                    Log.d("event_info","yes");
                    String url = data.get("url");
                    // An info message opens the home screen with the URL in the "info" extra; a
                    // missing url only leaves that extra null.
                    intent = new Intent(getApplication(), HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("info",url);
                }
            }

            // Stays 0 when the payload has no order JSON.
            Integer status_id = 0;
            // Mendapatkan data JSON order
            String jsonData = data.get("data");
            if (jsonData != null) {
                // With order JSON present, the order's status message and id replace the text and
                // status found so far; a missing status object throws and the catch drops the
                // message.
                Order order = ApiService.getGsonInstance().fromJson(jsonData, Order.class);

                message = order.getStatus().getMessage(); //message
                status_id = order.getStatus().getId();  //status

                // Status 1 or 4, or a status message equal to "accept", removes the stored order
                // and, only while the app is in the background, also calls showAllertWindow with
                // type 2 and the raw JSON; e.g. status 4 with the app hidden gets both that call
                // and the broadcast.
                if (status_id == 1 || status_id == 4 || message.equals("accept")) {
                    PelvorioUtil.removeOrder(getApplicationContext(), order);

                    /**
                     * Set up untuk menampilkan broadcast saat aplikasi dalam keadaan background
                     */
                    if (NotificationUtils.isAppIsInBackground(getApplicationContext())) {

                        LocationService.showAllertWindow(this, message, jsonData, 2);
                    }
                    setUpBroadcastV2(status_id, message, jsonData);

                } else if (status_id == 3 || status_id == 8 || status_id == 11 || status_id == 5) {
                    PelvorioUtil.removeOrder(getApplicationContext(), order);
                    setUpBroadcastV2(status_id, message, jsonData);
                } else {
                    setUpBroadcastV2(status_id, message, jsonData);
                }
            } else {

                /**
                 * Set up untuk menampilkan broadcast ketika aplikasi sedang membuka chat atau informasi lainnya
                 */
                setUpBroadcast(message);
            }

            // The tap hands the push's data (type, event, order JSON) to the screen it opens.
            for (Map.Entry<String, String> entry : data.entrySet()) {
                // Runs after the event branches, so whichever intent was picked gets the entries;
                // a data key equal to an extra set above, such as chat or info, replaces that
                // extra's value.
                intent.putExtra(entry.getKey(), entry.getValue());
            }

            String imageUrl = data.get("image");
            // An empty image value is treated like a missing one, so no picture is passed on.
            imageUrl = imageUrl == null || imageUrl.equalsIgnoreCase("") ? null : imageUrl;

            // The title comes from the notification block, then the title data key, then the
            // tittle key; when all three are absent it stays null.
            String tittle = notification != null ? notification.getTitle() : data.get("title");
            tittle =  tittle == null ? data.get("tittle") : tittle;

            /**
             * Menampilkan Notifikasi
             */

            NotificationUtils.showNotificationMessage(getApplicationContext(), id_notif, tittle, message, "", intent, imageUrl, true);

        } catch (Exception e) {
            // Any failure while parsing or routing ends here with only a log line, so no
            // notification is shown for that message, though a broadcast may already have gone
            // out.
            Log.e("TAGAS3", "Exception: " + e.getMessage());
        }
    }

    /**
     * Method untuk mengirim broadcast lokal berisi pesan
     *
     * @param message Pesan yang akan ditampilkan
     */
    private void setUpBroadcast(String message) {
        // Receivers of "send_message" get status 0 and no data extra; LocalBroadcastManager keeps
        // the broadcast inside this process.
        Log.e("Broadcst", "Exception: ");
        Intent broadcast = new Intent("send_message");
        broadcast.putExtra("status_id", 0);
        broadcast.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    /**
     * Method untuk mengirim broadcast lokal berisi status order
     *
     * @param status_id Id dari status order
     * @param message   Pesan yang akan ditampilkan
     * @param data      Data JSON order
     */
    private void setUpBroadcastV2(int status_id, String message, String data) {
        // Uses the same action as setUpBroadcast, so a receiver registered for it gets both kinds;
        // here the data extra carries the order JSON exactly as received.
        Log.e("Broadcst", "Exception: ");
        Intent broadcast = new Intent("send_message");
        broadcast.putExtra("data", data);
        broadcast.putExtra("status_id", status_id);
        broadcast.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }
}
