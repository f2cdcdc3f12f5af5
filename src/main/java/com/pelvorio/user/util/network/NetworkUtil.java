package com.pelvorio.user.util.network;

import android.content.Context;

public class NetworkUtil {

    /**
     * The app's API base URL: the setting "base_url", by default the app's server.
     */
    public static String getUrl(Context mContext) {
        String path = "mitrasetting.conf";
        return mContext.getSharedPreferences(path, Context.MODE_PRIVATE).getString("base_url", "https://api.service.example/");
    }
}
