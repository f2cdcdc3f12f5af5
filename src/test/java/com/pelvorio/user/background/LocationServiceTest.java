/*
 * Exercises LocationService over a real MQTT broker, with the test publishing as the driver and
 * reading what the app publishes. It covers location tracking, the resend loop for undelivered
 * order messages, order status broadcasts and the stop action. Every test calls
 * startLocationService first, so the service's client is connected and subscribed before anything
 * is published.
 */
package com.pelvorio.user.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.model.Position;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.ride.CityGeocoder;
import com.pelvorio.user.ride.RideTestBase;
import com.pelvorio.user.service.background.LocationService;
import com.pelvorio.user.service.background.MqttTopic;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.order.progress.OrderProgressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** LocationService over MQTT, with the driver's side played on the broker. */
public class LocationServiceTest extends BackgroundTestBase {

    /** In Surabaya, whose seeded settings track drivers over MQTT, nothing is polled: the driver moves as he publishes. */
    @Test
    @Config(shadows = CityGeocoder.class)
    public void aTrackingMessageMovesTheDriverOnTheProgressScreen() throws Exception {
        // The CityGeocoder shadow resolves home to this Surabaya address, so the seeded settings
        // for that city apply.
        Address surabaya = new Address(new Locale("id", "ID"));
        surabaya.setSubAdminArea("Kota Surabaya");
        surabaya.setCountryName("Indonesia");
        surabaya.setLatitude(-7.2575);
        surabaya.setLongitude(112.7521);
        RideTestBase.openHomeAt(surabaya);
        startLocationService();
        // The fake server returns the order JSON at status 1, which is parsed with the app's own
        // Gson.
        Order order = ApiService.getGsonInstance().fromJson(server.setOrderStatus(ORDER, 1), Order.class);
        OrderProgressActivity screen = Robolectric.buildActivity(OrderProgressActivity.class,
                OrderProgressActivity.newInstance(context, order)).setup().get();
        // Real time must pass, because a poll would run on wall-clock time and would already have
        // moved the marker.
        long polled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > polled);   // by now a poll would have moved him 150 m on
        // The position still equals the partner position in the order, so nothing was polled.
        assertEquals(order.getDriver().getPartner().getPosition().getLatitude(), driverPosition(screen).getLatitude(), 1e-9);

        driverPublishes(new MqttTopic.Location().trackingUpdate(String.valueOf(CUSTOMER)), "{\"latitude\":-7.9751,\"longitude\":112.6333}");
        // An exact == is used, since the latitude is expected to come from the same literal that
        // was published.
        waitFor(() -> driverPosition(screen) != null && driverPosition(screen).getLatitude() == -7.9751);
        assertEquals(112.6333, driverPosition(screen).getLongitude(), 1e-9);
    }

    private static Position driverPosition(OrderProgressActivity screen) {
        // mLastDriverPosition is private, so it is read by reflection and can be null before any
        // update.
        return ReflectionHelpers.getField(screen, "mLastDriverPosition");
    }

    @Test
    public void anUndeliveredOrderMessageIsResentUntilTheDriverConfirmsIt() throws Exception {
        startLocationService();
        String topic = new MqttTopic.Driver(DRIVER).orderParam();
        String order = server.setOrderStatus(ORDER, 3);
        // The message is stored for resending and published once; the test then expects a second
        // publish on the same topic.
        LocationService.sendMqttMessage(topic, ORDER, "Pesanan anda telah dibatalkan customer 'Andi Wijaya'", order, false, 60);
        waitFor(() -> publishedOn(topic) == 1);

        // Advancing the main looper 5 seconds fires the resend timer, and the resent copy is
        // published off that thread, hence the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> publishedOn(topic) == 2);
        String sent = published.get(published.size() - 1).substring(topic.length() + 1);
        JsonObject message = JsonParser.parseString(sent).getAsJsonObject();
        // The order id travels under the "tittle" key and the order JSON under "data".
        assertEquals(ORDER, message.get("tittle").getAsString());
        assertEquals(order, message.get("data").getAsString());

        // The driver confirms with the message it got back on the customer's confirm-delivered topic.
        driverPublishes(new MqttTopic.Customer(CUSTOMER).confirmDelivered(), sent);
        // Confirmation marks the stored row delivered, which leaves no pending rows for the topic.
        waitFor(() -> AppDataBases.getDatabase(context).messageDAO().allNotSendWithTopic(topic).isEmpty());
        // After 15 more seconds of looper time plus a short real sleep for any late publish, the
        // count stays at 2, so resending stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Thread.sleep(300);
        assertEquals(2, publishedOn(topic));
    }

    @Test
    public void anOrderStatusFromTheDriverIsBroadcast() throws Exception {
        List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("send_message"));
        startLocationService();
        String order = server.setOrderStatus(ORDER, 4);
        JsonObject message = new JsonObject();
        message.addProperty("tittle", ORDER);
        message.addProperty("message", "Driver sudah menjemput");
        message.addProperty("data", order);
        driverPublishes(new MqttTopic.Customer(CUSTOMER).orderParam(), message.toString());
        waitFor(() -> !broadcasts.isEmpty());
        // Status 4 from the driver is broadcast with the message "pickup" and the order JSON
        // unchanged.
        assertEquals(4, broadcasts.get(0).getIntExtra("status_id", -1));
        assertEquals("pickup", broadcasts.get(0).getStringExtra("message"));
        assertEquals(order, broadcasts.get(0).getStringExtra("data"));
    }

    @Test
    public void theStopActionDisconnects() throws Exception {
        startLocationService();
        // The service's MQTT client is the only one connected to the broker.
        assertEquals(1, broker.listConnectedClients().size());
        Robolectric.buildService(LocationService.class,
                new Intent(context, LocationService.class).setAction(LocationService.ACTION_STOP_SERVICE)).create().startCommand(0, 2);
        waitFor(() -> broker.listConnectedClients().isEmpty());
    }
}
