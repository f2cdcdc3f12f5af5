package com.pelvorio.user.service.background;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.pelvorio.user.R;
import com.pelvorio.user.config.MyApplication;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.databases.ChatMessage;
import com.pelvorio.user.databases.Message;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.chat.ChatActivity;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.util.LDate;
import com.pelvorio.user.util.NotificationUtils;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's MQTT holder. Home starts it with ACTION_START_SERVICE and the sign-in screen stops it
 * with ACTION_STOP_SERVICE. It connects MQTTClients to the broker, subscribes to the signed-in
 * customer's topics and turns each message into the local broadcast the screens wait for:
 * "tracking_driver" (driver position), ChatActivity.CHAT_BROADCAST (chat) and "send_message"
 * (order status). Order messages are kept in the database and published again every 5 seconds
 * until the driver confirms them on the confirm-delivered topic.
 */
public class LocationService extends Service implements MqttCallback {

    private static final String TAG = "LocationService";

    public static final String ACTION_START_SERVICE = "ACTION_START_SERVICE";
    public static final String ACTION_STOP_SERVICE = "ACTION_STOP_SERVICE";

    /**
     * The chat or order overlay currently shown over other apps. HomeActivity removes it.
     */
    public static WindowManager mWindowChat;
    public static View mChatView;

    private static MQTTClients mqttClients;
    private Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_STOP_SERVICE.equals(intent.getAction())) {
            disconnect();
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!Session.hasLoggedIn()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (mqttClients == null) {
            final MQTTClients client = new MQTTClients(this, this);
            mqttClients = client;
            client.connect(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    subscribeTopics();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.d(TAG, "Connection failure: " + exception);
                    if (mqttClients == client) mqttClients = null;
                }
            }, this);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        disconnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static void disconnect() {
        if (mqttClients != null) {
            if (mqttClients.isConnected()) mqttClients.disconnect(null);
            mqttClients = null;
        }
    }

    private void subscribeTopics() {
        int userId = Account.getInstance().getId();
        ArrayList<String> topics = new MqttTopic.Customer(userId).topicArr();
        topics.add(new MqttTopic.Location().trackingUpdate(String.valueOf(userId)));
        for (String topic : topics) {
            mqttClients.subscribe(topic, 1, null);
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        Log.d(TAG, "Connection lost: " + cause);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    /**
     * Paho calls this on its own thread; the message is handled on the main thread, where the
     * database, the notifications and Glide are used.
     */
    @Override
    public void messageArrived(final String topic, MqttMessage message) {
        final String payload = new String(message.getPayload());
        mHandler.post(() -> {
            try {
                handleMessage(topic, payload);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        });
    }

    private void handleMessage(String topic, String payload) {
        Gson gson = ApiService.getGsonInstance();
        int userId = Account.getInstance().getId();
        MqttTopic.Customer customer = new MqttTopic.Customer(userId);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);

        if (topic.equals(new MqttTopic.Location().trackingUpdate(String.valueOf(userId)))) {
            Intent broadcast = new Intent("tracking_driver");
            broadcast.putExtra("message", payload);
            broadcastManager.sendBroadcast(broadcast);
        } else if (topic.equals(customer.chat())) {
            ChatMessage chatMessage = gson.fromJson(payload, ChatMessage.class);
            // The sender's row id means nothing in this database.
            chatMessage.id = 0;
            AppDataBases.getDatabase(this).chatMessageDAO().insert(chatMessage);
            Intent broadcast = new Intent(ChatActivity.CHAT_BROADCAST);
            broadcast.putExtra(ChatActivity.DATA, payload);
            // No chat screen is listening: the message becomes a notification that opens it.
            if (!broadcastManager.sendBroadcast(broadcast)) {
                Intent chatIntent = ChatActivity.newInstance(this, chatMessage.order_id, chatMessage.user_id, chatMessage.name, chatMessage.avatar);
                NotificationUtils.showNotificationMessage(this, chatMessage.user_id, chatMessage.name, chatMessage.message, chatMessage.date, chatIntent, chatMessage.avatar, true);
            }
        } else if (topic.equals(customer.confirmDelivered()) || topic.equals(customer.messageConfirmDelivered())) {
            Message delivered = gson.fromJson(payload, Message.class);
            AppDataBases.getDatabase(this).messageDAO().updateIsDelivered(delivered.id);
        } else {
            // Order messages: the driver sends a Message whose data holds the order JSON.
            Message received = gson.fromJson(payload, Message.class);
            Intent broadcast = new Intent("send_message");
            if (received.data != null) {
                Order order = gson.fromJson(received.data, Order.class);
                broadcast.putExtra("data", received.data);
                broadcast.putExtra("status_id", order.getStatus().getId());
                broadcast.putExtra("message", order.getStatus().getMessage());
            } else {
                broadcast.putExtra("status_id", 0);
                broadcast.putExtra("message", received.message);
            }
            broadcastManager.sendBroadcast(broadcast);
        }
    }

    /**
     * Publishes when connected; otherwise the message waits in the database for the next resend.
     */
    public static void publishMessage(String topic, String json) {
        if (mqttClients != null && mqttClients.isConnected()) {
            mqttClients.publish(topic, json, null);
        }
    }

    /**
     * Stores the order message and publishes it at once, then every 5 seconds while the driver has
     * not confirmed it, for at most countdown seconds.
     */
    public static void sendMqttMessage(String topic, String title, String message, String data, boolean isDelivered, int countdown) {
        Message item = new Message();
        item.tanggal = LDate.currentDate("yyyy-MM-dd HH:mm:ss");
        item.tittle = title;
        item.message = message;
        item.topic = topic;
        item.data = data;
        item.user_id = Account.getInstance().getId() + "";
        item.is_delivered = isDelivered;
        final AppDataBases db = AppDataBases.getDatabase(MyApplication.getInstance());
        db.messageDAO().insert(item);

        final Handler handler = new Handler(Looper.getMainLooper());
        final int[] count = {0};
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<Message> messages = db.messageDAO().allNotSendWithTopic(topic);
                for (Message msg : messages) {
                    publishMessage(msg.topic, new Gson().toJson(msg));
                }
                if (!messages.isEmpty() && ++count[0] < countdown / 5) {
                    handler.postDelayed(this, 5000);
                }
            }
        });
    }

    /**
     * Keeps the sent chat line for the chat history and publishes it on the driver's chat topic.
     */
    public static void publishChatMessage(ChatMessage chatMessage) {
        AppDataBases.getDatabase(MyApplication.getInstance()).chatMessageDAO().insert(chatMessage);
        publishMessage(new MqttTopic.Driver(chatMessage.relasi_id).chat(), ApiService.getGsonInstance().toJson(chatMessage));
    }

    /**
     * Shows a message over other apps, when the user allowed it. type 1 is a chat line for the
     * order whose id is in title; type 2 is an order status whose order JSON is in title. Open
     * goes to the chat, or through Home to the order's progress.
     */
    public static void showAllertWindow(final Context context, final String message, final String title, final int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllertWindow();
            final Intent intent;
            if (type == 1) {
                intent = ChatActivity.newInstance(context, title);
            } else {
                intent = new Intent(context, HomeActivity.class);
                intent.putExtra("progres_order", title);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            ((TextView) view.findViewById(R.id.custom_dialog_title)).setText(R.string.app_name);
            ((TextView) view.findViewById(R.id.custom_dialog_message)).setText(message);
            TextView open = view.findViewById(R.id.custom_dialog_positive_btn);
            open.setText(R.string.open);
            open.setOnClickListener(v -> {
                removeAllertWindow();
                context.startActivity(intent);
            });
            TextView close = view.findViewById(R.id.custom_dialog_negative_btn);
            close.setText(R.string.close);
            close.setOnClickListener(v -> removeAllertWindow());

            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP;
            mWindowChat = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            mChatView = view;
            mWindowChat.addView(mChatView, params);
        });
    }

    private static void removeAllertWindow() {
        if (mWindowChat != null && mChatView != null) {
            mWindowChat.removeViewImmediate(mChatView);
        }
        mWindowChat = null;
        mChatView = null;
    }
}
