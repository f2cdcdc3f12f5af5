// Stand-in for the HERE SDK's AddressQuery: a text to look for around a centre.
package com.here.sdk.search;

import com.here.sdk.core.GeoCoordinates;

public final class AddressQuery {
    final String query;
    final GeoCoordinates areaCenter;

    public AddressQuery(String query, GeoCoordinates areaCenter) {
        this.query = query;
        this.areaCenter = areaCenter;
    }
}
