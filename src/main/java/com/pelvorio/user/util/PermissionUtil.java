package com.pelvorio.user.util;

import android.Manifest;
import android.content.pm.PackageManager;

/**
 * Permission groups the app asks for, and the check of a request's result.
 */
public class PermissionUtil {

    public static final String[] PERMISSIONS_CONTACT = {Manifest.permission.READ_CONTACTS};

    /** True when every permission of the request was granted. */
    public static boolean isPermissionsGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
