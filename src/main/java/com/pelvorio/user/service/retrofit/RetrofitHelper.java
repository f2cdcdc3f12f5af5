package com.pelvorio.user.service.retrofit;

import android.content.Context;

import com.pelvorio.user.config.MyApplication;

/**
 * Base URLs of the servers besides the app's own API. Each is a setting in "mitrasetting.conf" whose
 * default is the server's address.
 */
public class RetrofitHelper {

    public static final String TYPE_DEVAULT = "default";
    public static final String TYPE_PAYMENT = "payment";

    public static String url(String key, String defaultUrl) {
        return MyApplication.getInstance().getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE).getString(key, defaultUrl);
    }

    public static String apiMitraApp() {
        return url("mitra_url", "https://mitra.service.example/api/");
    }

    public static String apiPrayer() {
        return url("prayer_url", "https://api.aladhan.com/");
    }

    public static String apiWeatherHere() {
        return url("weather_url", "https://weather.api.here.com/");
    }

    public static String urlSearchTextQuery() {
        return url("places_url", "https://maps.googleapis.com/maps/api/place/");
    }

    /** Where the app posts its pushes to a driver or merchant. */
    public static String fcmSendUrl() {
        return url("fcm_url", "https://fcm.googleapis.com/fcm/send");
    }
}
