package com.pelvorio.user.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.pelvorio.user.AppTestBase;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.splash.SplashActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The signed-in user of the stand-in's seed (Andi, in Malang) and a device standing in Malang.
 */
@Config(shadows = HomeTestBase.CityGeocoder.class)
public abstract class HomeTestBase extends AppTestBase {

    /** The device's geocoder: every position lies in the address set here. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        static Address address;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return address == null ? Collections.emptyList() : Collections.singletonList(address);
        }
    }

    static final double LAT = -7.9666, LNG = 112.6326;

    @Before
    public void signedInInMalang() {
        signInAs("{\"id\":1,\"name\":\"Andi Wijaya\",\"email\":\"andi@contoh.id\","
                + "\"phone\":\"081234567890\",\"phone_verified_at\":\"2024-01-10 09:00:00\"}");

        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Address address = new Address(Locale.getDefault());
        address.setSubAdminArea("Malang City");
        address.setLocality("Klojen");
        address.setCountryName("Indonesia");
        address.setLatitude(LAT);
        address.setLongitude(LNG);
        CityGeocoder.address = address;
    }

    /** The device reports its position (a fresh fix). */
    static void placeDevice(Context context) {
        placeDevice(context, LAT, LNG);
    }

    static void placeDevice(Context context, double lat, double lng) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Starts the app at its launcher, as a user does, and opens the screen it leads to (Home). */
    static HomeActivity startApp(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /** The app started in Malang, once Home has its city settings from the server. */
    HomeActivity openHome() throws InterruptedException {
        placeDevice(context);
        HomeActivity home = startApp(null);
        waitFor(() -> home.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE).getString("wallet", null) != null);
        return home;
    }

    /** The screen the app opened last, checked to be of the given class. */
    static Intent nextScreen(android.app.Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no screen opened", next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
