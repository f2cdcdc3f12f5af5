package com.pelvorio.user.ride;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.here.sdk.search.SearchPlaces;
import com.pelvorio.user.AppTestBase;
import com.pelvorio.user.R;
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.ride.RideMapActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Locale;

/**
 * Andi, signed in and standing in Kota Malang, on Home once the city's settings are loaded; and
 * the user's gestures the ride tests share.
 */
@Config(shadows = CityGeocoder.class)
public abstract class RideTestBase extends AppTestBase {

    static final double LAT = -7.9666, LNG = 112.6326;

    protected HomeActivity openHome() throws Exception {
        signInAs("{\"id\":1,\"name\":\"Andi Wijaya\",\"email\":\"andi@contoh.id\",\"phone\":\"081234567890\"}");
        return openHomeAt(malang());
    }

    /** Jalan Ijen in Kota Malang, as the device's geocoder gives it. */
    public static Address malang() {
        Address address = new Address(new Locale("id", "ID"));
        address.setSubAdminArea("Kota Malang");
        address.setLocality("Malang");
        address.setCountryName("Indonesia");
        address.setThoroughfare("Jalan Ijen");
        address.setAddressLine(0, "Jalan Ijen, Klojen, Kota Malang");
        address.setLatitude(LAT);
        address.setLongitude(LNG);
        return address;
    }

    /** The device standing at the address its geocoder gives: Home, once it has the city's settings from the server. */
    public static HomeActivity openHomeAt(Address address) throws InterruptedException {
        CityGeocoder.addresses.clear();
        CityGeocoder.addresses.add(address);

        Context context = RuntimeEnvironment.getApplication();
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(address.getLatitude());
        location.setLongitude(address.getLongitude());
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE).contains("starting_price"));
        return home;
    }

    /** The app's database outlives a test; each test starts with no place history. */
    @Before
    public void emptyDatabase() {
        AppDataBases.getDatabase(context).clearAllTables();
    }

    @After
    public void forgetPlaces() {
        SearchPlaces.setPlaces(Collections.emptyList());
        CityGeocoder.addresses.clear();
    }

    /** From Home's menu to a service's order screen, once its vehicle type has loaded. */
    protected <T extends RideMapActivity> T openService(int menu, Class<T> screen, String assetType) throws Exception {
        HomeActivity home = openHome();
        T ride = tapAndOpen(home, home.findViewById(menu), screen);
        waitFor(() -> text(ride, R.id.asset_type_name_tv).equals(assetType));
        return ride;
    }

    /** Pickup at Alun-Alun and a destination found by keyword; waits until the route is priced. */
    protected static void route(RideMapActivity ride, String destination) throws Exception {
        choosePlace(ride, R.id.order_pickup_layout, "Alun-Alun");
        waitFor(() -> text(ride, R.id.order_pickup_tv).equals("Alun-Alun Kota Malang"));
        choosePlace(ride, R.id.order_destination_layout, destination);
        waitFor(() -> ride.findViewById(R.id.order_payment_details_layout).isShown());
    }

    /** Taps a view and opens the screen it starts. */
    protected static <T extends Activity> T tapAndOpen(Activity from, View view, Class<T> screen) {
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Types into a search field and lets the debounce pass. */
    protected static void type(EditText field, String text) throws InterruptedException {
        field.setText(text);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    /** Taps the row at a position of a list. */
    protected static void tapRow(RecyclerView list, int position) {
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The ride's total price, digits only. */
    protected static String total(RideMapActivity ride) {
        return text(ride, R.id.order_total_price_tv).replaceAll("\\D", "");
    }

    /** The text of the snackbar the screen shows, or null. */
    static String snackText(Activity a) {
        android.widget.TextView message = a.findViewById(R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Opens the place sheet from a route row, searches and takes the first place found. */
    protected static void choosePlace(RideMapActivity ride, int row, String keyword) throws Exception {
        ride.findViewById(row).performClick();
        RecyclerView places = ride.findViewById(R.id.place_list);
        type(ride.findViewById(R.id.place_search_et), keyword);
        waitFor(() -> places.isShown() && places.getAdapter().getItemCount() > 0);
        tapRow(places, 0);
    }
}
