/*
 * Builds and posts the app's status-bar notifications through Android's NotificationManager and
 * the AndroidX compat builder. The public entry points choose a channel id, wrap the caller's
 * Intent (or a splash or home Intent) in a PendingIntent, and pass a builder to private helpers
 * that style and post the Notification; the foreground and sync variants also return it. Channel
 * ids are the numeric notification id as a string, the fixed "pelvorio-apps", or the
 * "bundle_channel_id" and "channel_id" pair used for grouped notifications. The static
 * SYNC_NOTIF_ID is shared state: it is both the channel id and the notification id of every
 * persistent sync or location notification, so those replace one another. The remaining helpers
 * fetch bitmaps, parse timestamps, play a sound, test foreground state and cancel notifications.
 */
package com.pelvorio.user.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvorio.user.R;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.splash.SplashActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class NotificationUtils {

    private String TAG = NotificationUtils.class.getSimpleName();

    /**
     * Shared id for the notifications posted by showPermanenNotification, and also turned into
     * their channel id string. It stays 0 until something assigns it, so by default they post as
     * notification 0 on channel "0".
     */
    public static int SYNC_NOTIF_ID;
    /**
     * Assigned by smsNotification each time it runs; the other methods here fetch their own
     * manager from the context instead of reading this field.
     */
    public static NotificationManager notificationManager;
    public static int LOC_NOTIF_ID = 103;


    /**
     * On Android 12 (S) and later every PendingIntent must declare its mutability, so
     * FLAG_IMMUTABLE is OR-ed in there; older versions get the plain flag. CANCEL_CURRENT drops an
     * existing matching PendingIntent and creates a new one, so earlier holders can no longer fire
     * it.
     */
    public static int PENDING_FLAG_CANCEL = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT;
    /**
     * UPDATE_CURRENT keeps a matching PendingIntent and replaces its extras with the new Intent's,
     * which is how the grouped notifications refresh their notification_id extras.
     */
    public static int PENDING_FLAG_UPDATE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
    /**
     * ONE_SHOT lets the PendingIntent be sent only once.
     */
    public static int PENDING_FLAG_ONESHOOT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT;



    public static void showNotificationMessage(Context mContext, int id, String title, String message, String timeStamp, Intent intent, String imageUrl, Boolean removable) {
        showNotificationMessages(mContext, id, title, message, timeStamp, intent, imageUrl,removable);
    }
    public static void showNotificationLocation(Context mContext, String title, String message) {
       showNotificationLoc(mContext, title, message);

    }

    public static Notification showNotificationSinkron(Context mContext, String title, String message) {

        return showNotificationSync(mContext, title, message);
    }

    public static void showMessageNotification1(Context mContext, int id, String imageUrl, String title, String message, Intent intent) {
        showMessage1(mContext, id, imageUrl,title,message,intent);
    }

    /**
     * Posts under the given id and also returns the Notification; unlike showMessageNotification1,
     * its channel has badges off and its PendingIntent always uses request code 0.
     */
    public static Notification showNotificationForeground(Context mContext, int id, String imageUrl, String title, String message, Intent intent){

        return  showMessageForeground(mContext, id, imageUrl, title, message,intent);
    }

    /**
     * Builds a minimal low-priority notification from the custom_notif layout and hides it on the
     * lock screen. It is only built and returned here, not posted. Below O the id string is passed
     * as the channel id, which the compat builder does not use on those versions.
     */
    public static Notification showForeground(int id, Context mContext) {
        String channelId;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel id is the numeric id as a string, so id 42 gives channel "42" and each
            // distinct id creates its own channel, here with badges off.
            channelId = createNotificationChannel(mContext, String.valueOf(id), "PELVORIO CHANNEL", false);
        }else {
            channelId = String.valueOf(id);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, channelId);
        mBuilder.setContent(new RemoteViews(mContext.getPackageName(), R.layout.custom_notif));
        mBuilder.setPriority(Notification.PRIORITY_LOW);
        mBuilder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        mBuilder.setSmallIcon(R.drawable.ic_logo_foreground);
        Notification mNotification = mBuilder.build();


        return mNotification;
    }


    private static void showMessage1(Context mContext, int id, String imageUrl, String title, String message, Intent intent) {
        // A null or empty message posts nothing.
        if (TextUtils.isEmpty(message))
            return;
        String channelId;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channelId = createNotificationChannel(mContext, String.valueOf(id), "PELVORIO CHANNEL", true);
        }else {
            channelId = String.valueOf(id);
        }
        // PendingIntents are matched by intent target, action and data plus request code, not by
        // extras. The id is the request code, so a later call with another id for the same
        // activity leaves this one in place.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, id, intent, PENDING_FLAG_CANCEL);
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, channelId);
        // Posts under id, so a later message with the same id replaces this one.
        showTemporaryNotification(mContext, id, imageUrl, mBuilder, R.drawable.ic_logo, title, message, resultPendingIntent);
    }
    private static Notification showMessageForeground(Context mContext, int id, String imageUrl, String title, String message, Intent intent) {
        String channelId;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channelId = createNotificationChannel(mContext, String.valueOf(id), "PELVORIO CHANNEL", false);
        }else {
            channelId = String.valueOf(id);
        }
        // With request code 0, every call that targets the same activity, action and data shares
        // one PendingIntent, and CANCEL_CURRENT replaces it each time.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, intent, PENDING_FLAG_CANCEL);
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, channelId);
        // This MIN priority does not last: showTemporaryNotification later sets PRIORITY_LOW on
        // the same builder, and the last setter wins.
        mBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
        Notification notificationTemp = showTemporaryNotification(mContext, id, imageUrl, mBuilder, R.drawable.ic_logo_foreground, title, message,  resultPendingIntent);
        return notificationTemp;
    }

    /**
     * Styles the passed builder, posts it under id and returns the posted Notification. For a
     * non-empty imageUrl it loads the image through Glide and get() blocks the calling thread
     * until the load ends. If the load fails or is interrupted, the text-only notification built
     * first is the one posted.
     */
    private static Notification showTemporaryNotification(Context mContext, int id, String imageUrl, NotificationCompat.Builder mBuilder, int icon, String title, String message,  PendingIntent resultPendingIntent) {

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(message);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // On N and later this sets the service category and a priority, but the PRIORITY_LOW
            // call below replaces that priority; the category stays.
            mBuilder.setPriority(NotificationManager.IMPORTANCE_MAX);
            mBuilder.setCategory(Notification.CATEGORY_SERVICE);
        }
        // The content title is set directly only on N and below; newer versions show the title
        // from the BigTextStyle.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N){
            mBuilder.setContentTitle(title);
        }
        // The custom_notif layout replaces the standard collapsed content view, and
        // VISIBILITY_SECRET keeps the notification off a secure lock screen.
        mBuilder.setContent(new RemoteViews(mContext.getPackageName(), R.layout.custom_notif));
        mBuilder.setPriority(Notification.PRIORITY_LOW);
        mBuilder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        // Auto-cancel removes the notification when it is tapped, and setOngoing(false) lets the
        // user swipe it away. The builder's sound only takes effect below O; on O and later the
        // channel decides the sound.
        mBuilder.setSmallIcon(icon)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentText(message)
                .setContentIntent(resultPendingIntent)
                .setStyle(bigTextStyle)
                .setOngoing(false)
                .setSound(alarmSound)
                .setColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        // Built once without a large icon, so a failed image load still leaves something to post.
        Notification notification = mBuilder.build();
        if (imageUrl != null && !imageUrl.equalsIgnoreCase("")) {
            try {
                // submit() starts the load at the original size and get() waits for it. clear()
                // then hands the request back to Glide once the notification has been rebuilt with
                // the bitmap.
                FutureTarget<Bitmap> futureBitmap = Glide.with(mContext).asBitmap().load(imageUrl).submit();
                mBuilder.setLargeIcon(futureBitmap.get());
                notification = mBuilder.build();
                Glide.with(mContext).clear(futureBitmap);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }
        NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);
        return notification;
    }

    /**
     * Posts the persistent location notification; a tap opens SplashActivity in a fresh task. It
     * uses the same SYNC_NOTIF_ID, channel and request-code-0 PendingIntent as
     * showNotificationSync, so the two replace each other.
     */
    private static void showNotificationLoc(Context mContext, String title, String message) {
        if (TextUtils.isEmpty(message))
            return;
        String channelId;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channelId = createNotificationChannel(mContext, String.valueOf(SYNC_NOTIF_ID), "PELVORIO CHANNEL", true);
        }else {
            channelId = String.valueOf(SYNC_NOTIF_ID);
        }
        Intent intent = new Intent(mContext, SplashActivity.class);
        // CLEAR_TASK only works together with NEW_TASK; it finishes the task's existing activities
        // so the splash screen starts on its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PENDING_FLAG_CANCEL);
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, channelId);
        showPermanenNotification(mContext, mBuilder, R.mipmap.ic_notif_foreground, title, message, pendingIntent);
    }

    /**
     * Same as showNotificationLoc, except that an empty message is still posted and the posted
     * Notification is returned.
     */
    private static Notification showNotificationSync(Context mContext, String title, String message) {
        String channelId;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channelId = createNotificationChannel(mContext, String.valueOf(SYNC_NOTIF_ID), "PELVORIO CHANNEL", true);
        }else {
            channelId = String.valueOf(SYNC_NOTIF_ID);
        }


        Intent intent = new Intent(mContext, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PENDING_FLAG_CANCEL);
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, channelId);
        // On N and later, showPermanenNotification replaces this MIN priority.
        mBuilder.setPriority(Notification.PRIORITY_MIN);
        Notification notificationPerma = showPermanenNotification(mContext, mBuilder, R.mipmap.ic_notif_foreground, title, message, pendingIntent);
        return notificationPerma;
    }

    /**
     * Creates a notification channel (Android O and later) and returns its id.
     */
    private static String createNotificationChannel(Context mContext, String channelId, String channelName, boolean shwoBadge) {
        // Importance is fixed at LOW, which shows the notification without sound on O and later,
        // and PRIVATE visibility hides its contents on a secure lock screen. The id is returned
        // unchanged so callers can assign it in one step.
        NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        chan.setLightColor(Color.BLUE);
        chan.setShowBadge(shwoBadge);
        chan.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);
        return channelId;

    }

    /**
     * Posts a message notification on the "pelvorio-apps" channel. A null or empty message posts
     * nothing. An empty imageUrl gives a big-text notification without a large icon. A web URL
     * longer than 4 characters is loaded by Glide and cropped to a circle: success gives the big
     * notification with the bitmap, failure the inbox-style one. Any other non-empty imageUrl
     * posts nothing. The caller's Intent is modified in place, and removable must be non-null
     * because !removable unboxes it.
     */
    public  static void showNotificationMessages(Context context, int id, String title, String message, String timestamp, Intent intent, String imageUrl, Boolean removable) {
        if (TextUtils.isEmpty(message))
            return;
        final String NOTIFICATION_CHANNEL_ID = "pelvorio-apps";
        String resultTitle = title;
        String resultBody = message;

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Using the id as request code gives each notification id its own PendingIntent;
        // CANCEL_CURRENT replaces an earlier one with the same id and target.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PENDING_FLAG_CANCEL);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);

        final Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (!TextUtils.isEmpty(imageUrl)) {

            if (imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                // DATA caching stores the downloaded original bytes, so a repeated URL is decoded
                // from disk while the circle crop is applied again.
                RequestOptions requestOptions = RequestOptions.circleCropTransform()
                        .error(R.drawable.img_logo_pelvorio)
                        .placeholder(R.drawable.img_logo_pelvorio)
                        .diskCacheStrategy(DiskCacheStrategy.DATA);

                // The load is asynchronous: this method returns before anything is posted, and the
                // notification is built later inside the target's callbacks.
                Glide.with(context)
                        .asBitmap()
                        .apply(requestOptions)
                        .load(imageUrl)
                        .into(new CustomTarget<Bitmap>() {

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                showSmallNotification(context, id, builder, R.drawable.ic_logo, resultTitle, resultBody, timestamp, pendingIntent, defaultSoundUri, removable);
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                showBigNotification(context, id, resource, builder, R.drawable.ic_logo, resultTitle, resultBody, timestamp, pendingIntent, defaultSoundUri, removable);
                            }
                        });

            }

        } else {
            showBigNotification(context, id, null, builder, R.drawable.ic_logo, resultTitle, resultBody, timestamp, pendingIntent, defaultSoundUri, removable);
        }
    }

    /**
     * Fallback used when the image load fails: an inbox style whose only line is the message.
     * setWhen is called twice and the parsed timestamp wins; with removable false,
     * setOngoing(true) keeps the user from swiping it away.
     */
    private static void showSmallNotification(Context context, int id, NotificationCompat.Builder builder, int icon, String title, String message, String timestamp, PendingIntent resultPendingIntent, Uri notificationSound, Boolean removable) {
        NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
        inbox.addLine(message);

        Notification notification;
        notification = builder.setSmallIcon(icon)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setSound(notificationSound)
                .setStyle(inbox)
                .setWhen(getTimeMilliSec(timestamp))
                .setContentText(message)
                .setOngoing(!removable)
                .setColor(ContextCompat.getColor(context,R.color.colorPrimary))
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final String NOTIFICATION_CHANNEL_ID = "pelvorio-apps";
        // On O and later the channel must exist before notify. Re-creating "pelvorio-apps" on every
        // call only updates its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // HIGH importance lets the channel make sound and peek on screen; the channel
            // description becomes the latest title.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "PELVORIO", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(title);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(id, notification);
    }

    /**
     * Main path for message notifications; the large icon is set only when a bitmap arrives, so
     * the imageUrl-empty case passes null and shows just the small icon.
     */
    private static void showBigNotification(Context context, int id, Bitmap bitmap, NotificationCompat.Builder builder, int icon, String title, String message, String timestamp, PendingIntent resultPendingIntent, Uri notificationSound, Boolean removable) {

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(message);

        if (bitmap != null)
            builder.setLargeIcon(bitmap);

        Notification notification = builder.setSmallIcon(icon)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(resultPendingIntent)
                .setSound(notificationSound)
                .setStyle(bigTextStyle)
                .setWhen(getTimeMilliSec(timestamp))
                .setOngoing(!removable)
                .setColor(ContextCompat.getColor(context,R.color.colorPrimary))
                .setDefaults(0)
                .setLights(Color.RED, 1000, 1000)
                .build();
        // These writes to the built Notification replace the red 1000/1000 values from setLights,
        // so pre-O devices blink blue, 2000 ms on and 500 ms off. From O on, the channel's light
        // settings decide instead.
        notification.ledARGB = Color.BLUE;
        notification.ledOnMS=2000;
        notification.ledOffMS=500;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;//this gives blink to the light when notification comes
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        final String NOTIFICATION_CHANNEL_ID = "pelvorio-apps";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "PELVORIO", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(title);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(id, notification);
    }

    /**
     * Posts an ongoing notification under SYNC_NOTIF_ID that the user cannot swipe away but that
     * auto-cancel removes when tapped; it replaces any earlier notification with that id. No sound
     * is set on the builder here.
     */
    private static Notification showPermanenNotification(Context mContext, NotificationCompat.Builder mBuilder, int icon, String title, String message, PendingIntent resultPendingIntent) {

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(message);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // The later builder calls leave priority alone, so on N and later this replaces any
            // priority the caller set, such as showNotificationSync's MIN.
            mBuilder.setPriority(NotificationManager.IMPORTANCE_MAX);
            mBuilder.setCategory(Notification.CATEGORY_SERVICE);
        }
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N){
            mBuilder.setContentTitle(title);
        }
        Notification notification = mBuilder.setSmallIcon(icon)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentText(message)
                .setContentIntent(resultPendingIntent)
                .setStyle(bigTextStyle)
                .setOngoing(true)
                .setColor(ContextCompat.getColor(mContext,R.color.colorPrimary))
                .build();


        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(SYNC_NOTIF_ID, notification);
        return notification;
    }

/**
 * Downloads and decodes an image on the calling thread and returns null on any I/O failure;
 * decodeStream also yields null for data it cannot decode as an image.
 */
public static Bitmap getBitmapFromURL(String strURL) {
    // permitAll lifts StrictMode's checks for the calling thread, including the
    // network-on-main-thread check, and the relaxed policy stays in force after this method
    // returns.
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    StrictMode.setThreadPolicy(policy);
    try {
        URL url = new URL(strURL);
        URLConnection connection = url.openConnection();
        connection.setDoInput(true);
        connection.connect();
        InputStream input = connection.getInputStream();
        try {
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } finally {
            // The finally block closes the stream whether decoding returns or throws.
            input.close();
        }
    } catch (IOException e) {
        e.printStackTrace();
        return null;
    }
}

    /**
     * Plays the raw resource named notification through an android.resource URI built from the
     * package name. A null ringtone or any other failure is caught and printed, not thrown.
     */
    public static void playNotificationSound(Context con) {
        try {
            Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + con.getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(con, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method to check whether the application is in background or foreground
    public static boolean isAppIsInBackground(final Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // Starts as background and turns false only when some process at IMPORTANCE_FOREGROUND
        // lists this package in its pkgList; every other state counts as background.
        boolean isInBackground = true;
        for ( final ActivityManager.RunningAppProcessInfo runningProcess : runningAppProcesses ) {
            if ( runningProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ) {
                for ( final String activeProcess : runningProcess.pkgList ) {
                    if ( activeProcess.equals( context.getPackageName() ) ) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    /**
     * cancelAll removes every notification this app has posted, including the ongoing sync and
     * location ones.
     */
    public static void clearNotifications(Context mContext) {
        NotificationManager notificationManager =  (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Parses the pattern in the US locale and the device's default time zone into epoch
     * milliseconds. Null, empty or unparsable input, and a null parse result, all fall back to the
     * current time, so the caller always gets a value for setWhen. Parsing stops at the end of the
     * pattern, so any text after the seconds is ignored.
     */
    public static Long getTimeMilliSec(String timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            if (timeStamp != null && !timeStamp.equalsIgnoreCase("")) {
                Date date = format.parse(timeStamp);
                if (date != null)
                    return date.getTime();
                else
                    return System.currentTimeMillis();
            } else {
                return System.currentTimeMillis();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    /**
     * Posts a group summary under the fixed notification id 1, then a second notification under
     * notification2; a tap on either opens HomeActivity. The PendingIntent request codes are
     * summaryId and notification2, so each keeps its own extras under UPDATE_CURRENT.
     */
    public static void notificationGroup(String title, String message,Context con, int summaryId, int notification2)
    {
        Bitmap icon = BitmapFactory.decodeResource(con.getResources(),R.drawable.ic_launcher_background);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final NotificationManager notificationManager  = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
        // Derived from summaryId: for example, summaryId 7 gives "bundle_notification_7".
        // Notifications with the same key collapse under one summary.
        String GROUP_KEY_NOTIFY = "bundle_notification_" + String.valueOf(summaryId);

        /*Buat Notification Summary yang berada dibagian parent/belakang.
        Jika hilang, maka semua notification digrouping akan hilang*/
        Intent intent = new Intent(con, HomeActivity.class);
        intent.putExtra("notification", "Summary Notification");
        // notification_id is stored as a String here but as an int for the single notification
        // below, so whoever reads the extra must use the getter for the matching type.
        intent.putExtra("notification_id", String.valueOf(summaryId));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(con, summaryId, intent, PENDING_FLAG_UPDATE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Only on O and later, where channels exist; both channels are created when either one
            // is missing, which keeps the pair in step.
            if (notificationManager.getNotificationChannel("bundle_channel_id") == null || notificationManager.getNotificationChannel("channel_id") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("bundle_channel_id", "bundle_channel_name", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription(title);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationManager.createNotificationChannel(notificationChannel);

                NotificationChannel notificationChannel2 = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel2.setDescription(title);
                notificationChannel2.enableLights(true);
                notificationChannel2.setLightColor(Color.RED);
                notificationManager.createNotificationChannel(notificationChannel2);
            }
        }
        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(
                con, "bundle_channel_id")
                .setGroup(GROUP_KEY_NOTIFY)
                .setGroupSummary(true)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_notif_foreground)
                .setLargeIcon(icon)
                .setAutoCancel(true)
                .setColor(Color.RED)
                .setColor(Color.RED)
                .setDefaults(0)
                .setLights(Color.RED, 100, 100)
                .setContentIntent(resultPendingIntent);

        Intent intent2 = new Intent(con, HomeActivity.class);
        intent2.putExtra("notification", "Single Notification");
        intent2.putExtra("notification_id", notification2);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent resultPendingIntent2 = PendingIntent.getActivity(con, notification2, intent2, PENDING_FLAG_UPDATE);

        /*Buat Notification pertama pada list*/
        NotificationCompat.Builder notificationApprove = new NotificationCompat.Builder(
                con, "channel_id")
                .setGroup(GROUP_KEY_NOTIFY)
                .setContentTitle("newgroup" + " (2 new messages):" + title)
                .setSmallIcon(R.mipmap.ic_notif_foreground)
                .setLargeIcon(icon)
                .setSound(alarmSound)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.InboxStyle()
                        .addLine("Dana Ortiz  Check this out")
                        .addLine("Milo Brandt    Launch Party")
                        .setBigContentTitle("newgroup" + " (2 new messages)" + "from " + title)
                        .setSummaryText("2 message from 2 chats"))
                .setGroup(message)
                .setColor(Color.RED)
                .setDefaults(0)
                .setLights(Color.RED, 100, 100)
                .setGroupSummary(true)
                .setContentIntent(resultPendingIntent2);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(con);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // "pelvorio-apps" is also created here, although neither notification below posts to
            // it, so later message notifications find the channel already present.
            NotificationChannel notificationChannel = new NotificationChannel("pelvorio-apps", "PELVORIO", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(title);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationManagerCompat.createNotificationChannel(notificationChannel);
        }
        // The summary always uses id 1, so each call replaces the previous summary whatever
        // summaryId is.
        notificationManager.notify(1, notificationCompatBuilder.build());
        notificationManager.notify(notification2, notificationApprove.build());
    }

    /**
     * Posts one child notification and one group summary that share the key built from summaryId;
     * tapping either opens HomeActivity with a different notification_id extra.
     */
    public static void smsNotification(Context con, int summaryId, int notification2, String userid, String locnew )
    {
        notificationManager = (NotificationManager) con.getSystemService(con.NOTIFICATION_SERVICE);
        String GROUP_KEY_NOTIFY = "bundle_notification_" + summaryId;

        /*Buat Notification Summary yang berada dibagian parent/belakang.
        Jika hilang, maka semua notification digrouping akan hilang*/
        Intent intent = new Intent(con, HomeActivity.class);
        intent.putExtra("notification", "Summary Notification Clicked");
        intent.putExtra("notification_id", summaryId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(con, summaryId, intent, PENDING_FLAG_UPDATE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Both channels are created while either of them is missing. Other channels created in
            // this class, such as "pelvorio-apps" and the per-id ones, do not affect this.
            if (notificationManager.getNotificationChannel("bundle_channel_id") == null || notificationManager.getNotificationChannel("channel_id") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("bundle_channel_id", "bundle_channel_name", NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(notificationChannel);

                NotificationChannel notificationChannel2 = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel2);
            }
        }
        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(
                con, "bundle_channel_id")
                .setGroup(GROUP_KEY_NOTIFY)
                .setGroupSummary(true)
                .setSmallIcon(R.mipmap.ic_notif_foreground)
                .setColor(ContextCompat.getColor(con, R.color.dark_red))
                .setContentIntent(resultPendingIntent);

        int notification2baru;
        // Both branches give notification2 + 1, since the first branch only runs when
        // notification2 equals summaryId; for example, notification2 5 gives child id 6.
        if (notification2 == summaryId)
            notification2baru = summaryId + 1;
        else
            notification2baru = notification2 +1;
        Intent intent2 = new Intent(con, HomeActivity.class);
        intent2.putExtra("notification", "Single notification clicked");
        intent2.putExtra("notification_id", notification2baru);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent resultPendingIntent2 = PendingIntent.getActivity(con, notification2baru, intent2, PENDING_FLAG_UPDATE );

        /*Buat Notification list dengan ID yang berbeda dan satu GROUP_KEY_NOTIFY*/
        NotificationCompat.Builder notificationApprove = new NotificationCompat.Builder(
                con, "channel_id" )
                .setGroup(GROUP_KEY_NOTIFY)
                .setContentTitle(userid + notification2baru)
                .setContentText(locnew)
                .setSmallIcon(R.drawable.ic_logo)
                .setGroupSummary(false)
                .setColor(ContextCompat.getColor(con, R.color.dark_red))
                .setContentIntent(resultPendingIntent2);

        // The child is posted first and the summary second, both under this group key; the summary
        // goes on the bundle channel created with LOW importance.
        notificationManager.notify(notification2baru, notificationApprove.build());

        notificationManager.notify(summaryId, notificationCompatBuilder.build());
    }

}
