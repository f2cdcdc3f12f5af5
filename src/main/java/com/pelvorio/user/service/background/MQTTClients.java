/*
 * Wraps one Paho Android MQTT client so callers can connect, subscribe, unsubscribe, publish and
 * disconnect without building options or listeners themselves. The constructor builds the client
 * from a broker URI read from shared preferences and installs the caller's MqttCallback, which
 * then receives every incoming message and connection-loss event. The per-request listeners passed
 * later only report whether each request succeeded, and any of them may be null, in which case a
 * matching default listener that only logs is used. Most methods show a toast and return early
 * when the client is missing.
 */
package com.pelvorio.user.service.background;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.pelvorio.user.R;

import info.mqtt.android.service.Ack;
import info.mqtt.android.service.MqttAndroidClient;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MQTTClients {

    /**
     * Default broker URI, kept only when the preferences hold no "mqtt_url" entry.
     */
    public String mqttUri = "tcp://broker.example:1234";
    /**
     * Base client id; the constructor appends the current time in milliseconds, so instances
     * created in different milliseconds register with the broker under different ids.
     */
    private String clientId = "BasicSample";
    private final String TAG = getClass().getName();
    private MqttAndroidClient mqttClient = null;

    private Context context;

    /**
     * One client serves the object's whole life; defaultCbClient becomes its MqttCallback and so
     * receives all arriving messages and connection losses, whichever topic they come from.
     */
    public MQTTClients(Context context, MqttCallback defaultCbClient) {
        clientId += System.currentTimeMillis();
        this.context = context;
        // The broker address is a setting; without one the address above stays.
        mqttUri = context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE).getString("mqtt_url", mqttUri);
        // The field is still null at this point, so a new client is always built; AUTO_ACK has the
        // library acknowledge arriving messages itself, so callers never acknowledge them by hand.
        if(mqttClient == null){
            mqttClient = new MqttAndroidClient(context, mqttUri, clientId, Ack.AUTO_ACK);
        }
        mqttClient.setCallback(defaultCbClient);
    }

    /**
     * Fallback listeners for the request methods below; each of these five only writes a debug log
     * line.
     */
    public final IMqttActionListener defaultCbConnect = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.d(TAG, "(Default) Connection success");
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            Log.d(TAG, "Connection failure: " + exception.toString());
        }
    };

    public final IMqttActionListener defaultCbSubscribe = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.d(TAG, "Subscribed to topic");
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            Log.d(TAG, "Failed to subscribe topic");
        }
    };

    public final IMqttActionListener defaultCbUnsubscribe = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.d(TAG, "Unsubscribed to topic");
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            Log.d(TAG, "Failed to unsubscribe topic");
        }
    };

    public final IMqttActionListener defaultCbPublish = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.d(TAG, "Message published to topic");
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            Log.d(TAG, "Failed to publish message to topic");
        }
    };

    public final IMqttActionListener defaultCbDisconnect = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.d(TAG, "Disconnected");
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            Log.d(TAG, "Failed to disconnect");
        }
    };

    /**
     * Starts an asynchronous connect whose outcome arrives on cbConnect; the context argument here
     * is only the user context the library hands back on the token, not the one the client was
     * built with.
     */
    public void connect(IMqttActionListener cbConnect, Context context){
        if (mqttClient == null){
            showErrorClient();
            return;
        }

        if(cbConnect == null) cbConnect = defaultCbConnect;
        MqttConnectOptions options = new MqttConnectOptions();
        // A 10 second keep-alive notices a dead link quickly and automatic reconnect reopens it
        // without another connect call. Clean session false asks the broker to keep this client
        // id's subscriptions and queued messages across drops, but since the id is unique per
        // instance, that stored session only serves reconnects of this same object.
        options.setKeepAliveInterval(10);
        options.setAutomaticReconnect(true);
        options.setCleanSession(false);
        mqttClient.connect(options, context, cbConnect);
    }

    /**
     * Does nothing when there is no client; the options decide how publishes made while offline
     * are held.
     */
    public void setBufferOptions(DisconnectedBufferOptions disconnectedBufferOptions) {
        if (mqttClient != null) {
            this.mqttClient.setBufferOpts(disconnectedBufferOptions);
        }
    }

    /**
     * Returns false after a toast when no client exists, otherwise the library's live connection
     * state.
     */
    public Boolean isConnected(){
        if (mqttClient == null){
            showErrorClient();
            return false;
        }

        return mqttClient.isConnected();
    }

    /**
     * A null qos becomes 1, at-least-once delivery, so a message may arrive more than once; the
     * messages themselves come through the constructor's MqttCallback, not through cbSubscribe.
     */
    public void subscribe(String topic, Integer qos, IMqttActionListener cbSubscribe) {
        if (mqttClient == null){
            showErrorClient();
            return;
        }

        if (qos == null) qos = 1;
        if (cbSubscribe == null) cbSubscribe = defaultCbSubscribe;

        mqttClient.subscribe(topic, qos, null, cbSubscribe);
    }

    public void unsubscribe(String topic, IMqttActionListener cbUnsubscribe){
        if (mqttClient == null){
            showErrorClient();
            return;
        }

        if(cbUnsubscribe == null) cbUnsubscribe = defaultCbUnsubscribe;
        mqttClient.unsubscribe(topic, null, cbUnsubscribe);
    }

    /**
     * The payload is the string's bytes in the platform default charset, UTF-8 on Android; the
     * message keeps Paho's default QoS of 1 and is not retained.
     */
    public void publish(String topic, String msg, IMqttActionListener cbPublish){
        if (cbPublish == null) cbPublish = defaultCbPublish;

        MqttMessage message = new MqttMessage();
        message.setPayload(msg.getBytes());
        mqttClient.publish(topic, message, null, cbPublish);
    }

    /**
     * Requests an asynchronous disconnect; the client field is kept, so this instance still holds
     * the same client afterwards.
     */
    public void disconnect(IMqttActionListener cbDisconnect){
        if (mqttClient == null){
            showErrorClient();
            return;
        }

        if (cbDisconnect == null) cbDisconnect = defaultCbDisconnect;

        mqttClient.disconnect(null, cbDisconnect);
    }

    /**
     * Reports the missing-client case on screen through the context given to the constructor.
     */
    private void showErrorClient() {
        Toast.makeText(context, "Error: Variable client belum dideskripsikan", Toast.LENGTH_LONG).show();
    }

    private void showErrorNetwork() {
        Toast.makeText(context, context.getString(R.string.error_connect), Toast.LENGTH_LONG).show();
    }

    private void showErrorConnection() {
        Toast.makeText(context, "Gagal menghubungkan ke server, silakan cek kembali jaringan Anda", Toast.LENGTH_LONG).show();
    }

}
