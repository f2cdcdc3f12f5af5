/*
 * Runs reverse geocoding through GeocodeUtil and GoogleGeocodeIntentService against a shadowed
 * platform Geocoder that answers whatever list a test puts in it. The helper starts the lookup,
 * runs the started intent service by hand and drains the main looper, so the callback has written
 * its result array before the assertions run.
 */
package com.pelvorio.user.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import com.pelvorio.user.service.geocode.GeocodeUtil;
import com.pelvorio.user.service.geocode.GoogleGeocodeIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Reverse geocoding through GoogleGeocodeIntentService; the device's geocoder backend is a shadow. */
@Config(shadows = GeocodeTest.GeocoderBackend.class)
public class GeocodeTest extends BackgroundTestBase {

    /** The platform geocoder's backend: answers the addresses a test gives it. */
    @Implements(Geocoder.class)
    public static class GeocoderBackend {
        /**
         * Static because Robolectric creates shadow instances itself; each test assigns its own
         * list before geocoding.
         */
        static List<Address> addresses = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder backend as present to the code under test.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and maxResults are ignored; the test's list is returned as is.
            return addresses;
        }
    }

    /**
     * Filled by the callback: slot 0 is the address, slot 1 the message, slot 2 the latitude
     * passed back.
     */
    private final Object[] result = new Object[3];

    private void reverseGeocode(double latitude, double longitude) {
        // reverseGeocode must return true, meaning it started the service. Robolectric only
        // records started services, so the test builds the service from the recorded intent and
        // handles it synchronously, then idles the main looper so a callback posted there runs.
        assertTrue(GeocodeUtil.reverseGeocode(context, latitude, longitude, (lat, lng, address, message) -> {
            result[0] = address;
            result[1] = message;
            result[2] = lat;
        }));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(GoogleGeocodeIntentService.class, started).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAddressIsFoundForALocation() {
        Address address = new Address(Locale.getDefault());
        address.setThoroughfare("Jalan Merdeka Selatan");
        address.setFeatureName("1");
        address.setLocality("Kota Malang");
        address.setAddressLine(0, "Jl. Merdeka Selatan No. 1, Klojen, Kota Malang");
        GeocoderBackend.addresses = List.of(address);

        reverseGeocode(-7.9826, 112.6308);
        assertEquals("Jalan Merdeka Selatan 1 Kota Malang", GeocodeUtil.getStreetName((Address) result[0]));
        assertEquals("Jl. Merdeka Selatan No. 1, Klojen, Kota Malang", GeocodeUtil.getVicinity((Address) result[0]));
        assertEquals(-7.9826, (double) result[2], 1e-9);
    }

    @Test
    public void aFailedGeocodeIsReported() {
        GeocoderBackend.addresses = new ArrayList<>();
        reverseGeocode(-7.9826, 112.6308);
        assertNull(result[0]);
        assertEquals("No address found", result[1]);
        // A null address yields an empty street name rather than an exception.
        assertEquals("", GeocodeUtil.getStreetName(null));
    }
}
