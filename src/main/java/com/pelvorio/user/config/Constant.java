package com.pelvorio.user.config;

import com.here.sdk.core.GeoCoordinates;

public class Constant {
    /** Where screens centre when the user's location is not known yet (Jakarta). */
    public static final GeoCoordinates DEFAULT_COORDINATE = new GeoCoordinates(-6.200000, 106.816666);
}
