package com.pelvorio.user.service;

import android.content.Context;

import com.pelvorio.user.util.NotificationUtils;

/**
 * Background-state check for the services: the same test NotificationUtils makes.
 */
public class HandleService {

    public static boolean isAppIsInBackground(Context context) {
        return NotificationUtils.isAppIsInBackground(context);
    }
}
