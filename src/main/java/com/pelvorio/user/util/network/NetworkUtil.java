package com.pelvorio.user.util.network;

import android.content.Context;

public class NetworkUtil {

    /**
     * Returns the same fixed base URL whatever context is given.
     */
    public static String getUrl(Context mContext) {
        String path = "mitrasetting.conf";
        mContext.getSharedPreferences(path, Context.MODE_PRIVATE);
        return "https://api.service.example/";
    }
}
