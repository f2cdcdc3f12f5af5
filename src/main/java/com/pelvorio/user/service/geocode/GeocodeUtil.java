package com.pelvorio.user.service.geocode;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.text.TextUtils;

import com.pelvorio.user.service.HandleService;

public class GeocodeUtil {

    public static final String PARAM_ADDRESS = "geocode_address";
    public static final String PARAM_MESSAGE = "geocode_message";

    public static final String PARAM_LAT = "latitude";
    public static final String PARAM_LNG = "longitude";

    public static final String PARAM_RESULT_RECEIVER = "result_receiver";

    /**
     * Returns false and starts nothing when no Geocoder backend exists or when HandleService
     * reports the app in the background. startService from the background can throw
     * IllegalStateException on Android 8 and later.
     */
    public static boolean reverseGeocode(Context context, double latitude, double longitude, AddressResultReceiver.AddressResultReceiverListener listener) {
        if (!Geocoder.isPresent()) {
            return false;
        }

        if (HandleService.isAppIsInBackground(context)) {
            return false;
        }

        Intent geocodeIntent = new Intent(context, GoogleGeocodeIntentService.class);
        geocodeIntent.putExtra(PARAM_LAT, latitude);
        geocodeIntent.putExtra(PARAM_LNG, longitude);
        // The no-arg Handler binds to the calling thread's Looper, so the caller must run on a
        // Looper thread such as main. The listener runs on that thread.
        geocodeIntent.putExtra(PARAM_RESULT_RECEIVER, new AddressResultReceiver(new Handler(), listener));
        context.startService(geocodeIntent);
        return true;
    }

    /**
     * Parts are joined with single spaces, e.g. "Jalan Merdeka", "12", "Bandung" gives
     * "Jalan Merdeka 12 Bandung". All empty, or no address (a failed geocode), gives "".
     */
    public static String getStreetName(Address address) {
        String street = "";
        if (address == null) return street;
        if (!TextUtils.isEmpty(address.getThoroughfare())) {
            street = address.getThoroughfare();
        }
        if (!TextUtils.isEmpty(address.getFeatureName())) {
            street += (street.isEmpty() ? "" : " ") + address.getFeatureName();
        }
        if (!TextUtils.isEmpty(address.getLocality())) {
            street += (street.isEmpty() ? "" : " ") + address.getLocality();
        }
        return street;
    }

    public static String getVicinity(Address address) {
        // getMaxAddressLineIndex is -1 when there are no address lines. The locality is returned
        // instead, and it may be null. A failed geocode has no address and no vicinity.
        if (address == null) return null;
        return (address.getMaxAddressLineIndex() > -1) ? address.getAddressLine(0) : address.getLocality();
    }

}
