// Stand-in for the Android MQTT service's MqttAndroidClient: hands each call on to Paho's
// MqttAsyncClient (in-memory persistence). Callbacks arrive as Paho gives them, on its threads;
// a call Paho refuses at once is reported to the action listener's onFailure.
package info.mqtt.android.service;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient {
    private final MqttAsyncClient client;

    /**
     * The context and the ack type are not used here, whereas the library's client uses the
     * context to reach its Android service.
     */
    public MqttAndroidClient(Context context, String serverUri, String clientId, Ack ackType) {
        try {
            client = new MqttAsyncClient(serverUri, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setCallback(MqttCallback callback) {
        client.setCallback(callback);
    }

    public void setBufferOpts(DisconnectedBufferOptions options) {
        client.setBufferOpts(options);
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    /**
     * Returns nothing here, whereas the library's connect, subscribe, unsubscribe, publish and
     * disconnect each return a token.
     */
    public void connect(MqttConnectOptions options, Object userContext, IMqttActionListener listener) {
        handOn(listener, () -> client.connect(options, userContext, listener));
    }

    public void subscribe(String topic, int qos, Object userContext, IMqttActionListener listener) {
        handOn(listener, () -> client.subscribe(topic, qos, userContext, listener));
    }

    public void unsubscribe(String topic, Object userContext, IMqttActionListener listener) {
        handOn(listener, () -> client.unsubscribe(topic, userContext, listener));
    }

    public void publish(String topic, MqttMessage message, Object userContext, IMqttActionListener listener) {
        handOn(listener, () -> client.publish(topic, message, userContext, listener));
    }

    public void disconnect(Object userContext, IMqttActionListener listener) {
        handOn(listener, () -> client.disconnect(userContext, listener));
    }

    private interface PahoCall {
        void run() throws MqttException;
    }

    private static void handOn(IMqttActionListener listener, PahoCall call) {
        try {
            call.run();
        } catch (MqttException e) {
            if (listener != null) {
                // The token passed to onFailure is always null here, whereas Paho passes the token
                // of the failed action.
                listener.onFailure(null, e);
            }
        }
    }
}
