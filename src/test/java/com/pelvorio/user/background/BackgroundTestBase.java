/*
 * Before each test, starts an in-memory Moquette broker on a free local port, writes its address
 * into the app's settings and signs customer 1 in. After each test, it stops the location service,
 * the driver's client and the broker, in that order. Subclasses start LocationService, publish as
 * the driver and read what the broker recorded in subscribed and published. fromDriver builds chat
 * rows tied to ORDER.
 */
package com.pelvorio.user.background;

import android.content.Context;
import android.content.Intent;

import com.pelvorio.user.AppTestBase;
import com.pelvorio.user.databases.ChatMessage;
import com.pelvorio.user.service.background.LocationService;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;

/**
 * Adds the MQTT broker (Moquette on 127.0.0.1) to the stand-ins, points the app's "mqtt_url" at it and signs
 * the seed's customer 1 (Andi) in. The broker records every subscription and every publish; the driver's side
 * is a plain MQTT client.
 */
public abstract class BackgroundTestBase extends AppTestBase {

    /**
     * Customer and driver ids used in topics, client ids and chat rows; they match the seeded
     * order.
     */
    protected static final int CUSTOMER = 1;
    protected static final int DRIVER = 301;
    /** The seed's ride of Andi with driver 301. */
    protected static final String ORDER = "PLV2403030001";

    protected Server broker;
    protected String brokerUrl;
    /**
     * Concurrent collections are used because the broker's callbacks add to them from its own
     * threads while the test thread reads them.
     */
    protected final Set<String> subscribed = ConcurrentHashMap.newKeySet();
    /** topic + " " + payload of every publish the broker received, in order. */
    protected final List<String> published = new CopyOnWriteArrayList<>();
    /**
     * Created by the first driverPublishes call and disconnected in stopBroker.
     */
    private MqttClient driver;
    /**
     * Set by startLocationService. It stays null when a test never starts the service, which
     * stopBroker checks.
     */
    private ServiceController<LocationService> service;

    @Before
    public void startBroker() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port. The socket is closed at once so the
        // broker can bind that port.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        Properties properties = new Properties();
        properties.setProperty(IConfig.HOST_PROPERTY_NAME, "127.0.0.1");
        properties.setProperty(IConfig.PORT_PROPERTY_NAME, String.valueOf(port));
        // With no persistence and anonymous clients allowed, each test gets an empty broker, and
        // the app and driver connect without credentials.
        properties.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        properties.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        properties.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(properties), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "recorder";
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage message) {
                subscribed.add(message.getTopicFilter());
            }

            @Override
            public void onPublish(InterceptPublishMessage message) {
                // The payload is decoded as UTF-8 and joined to the topic with one space, the form
                // publishedOn matches.
                published.add(message.getTopicName() + " " + message.getPayload().toString(StandardCharsets.UTF_8));
            }
        }));
        brokerUrl = "tcp://127.0.0.1:" + port;
        // commit writes synchronously, so the URL is stored before signIn runs and before any
        // service start reads it.
        context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE).edit().putString("mqtt_url", brokerUrl).commit();
        signIn();
    }

    @After
    public void stopBroker() throws Exception {
        // The service is destroyed only if one was started; the driver then disconnects, and the
        // broker stops last.
        if (service != null) {
            service.destroy();
        }
        if (driver != null && driver.isConnected()) {
            driver.disconnect();
        }
        broker.stopServer();
    }

    /** The seed's customer 1, signed in with the stand-in server's token. */
    protected void signIn() {
        // With CUSTOMER 1 the JSON becomes {"id":1,...}, the seed's customer.
        signInAs("{\"id\":" + CUSTOMER + ",\"name\":\"Andi Wijaya\"}");
    }

    /** What Home does (startService with ACTION_START_SERVICE), played by the system; waits for the subscriptions. */
    protected void startLocationService() throws InterruptedException {
        Intent intent = new Intent(context, LocationService.class).setAction(LocationService.ACTION_START_SERVICE);
        // startCommand(0, 1) delivers the start action with flags 0 and start id 1. The wait ends
        // once the broker has seen both pelvorio/tracking/1 and pelvorio/customer/1/chat.
        service = Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1);
        waitFor(() -> subscribed.contains("pelvorio/tracking/" + CUSTOMER) && subscribed.contains("pelvorio/customer/" + CUSTOMER + "/chat"));
    }

    /** The driver's side: publishes on one of the customer's topics. */
    protected void driverPublishes(String topic, String json) throws Exception {
        if (driver == null) {
            // Client id driver-301; MemoryPersistence keeps the client's state in memory, with no
            // files.
            driver = new MqttClient(brokerUrl, "driver-" + DRIVER, new MemoryPersistence());
            driver.connect();
        }
        // QoS 1, not retained.
        driver.publish(topic, json.getBytes(StandardCharsets.UTF_8), 1, false);
    }

    protected long publishedOn(String topic) {
        // Matches by topic plus a trailing space, so counting pelvorio/tracking/1 does not also
        // count pelvorio/tracking/10.
        return published.stream().filter(p -> p.startsWith(topic + " ")).count();
    }

    /** A chat line the driver of ORDER writes to Andi. */
    protected static ChatMessage fromDriver(String text) {
        // user_id is DRIVER and relasi_id is CUSTOMER within ORDER, with a fixed timestamp and its
        // date-only part.
        ChatMessage message = new ChatMessage();
        message.order_id = ORDER;
        message.user_id = DRIVER;
        message.relasi_id = CUSTOMER;
        message.name = "Budi Santoso";
        message.message = text;
        message.date = "2024-03-03 17:25:00";
        message.date_notime = "2024-03-03";
        return message;
    }
}
