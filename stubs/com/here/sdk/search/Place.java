// Stand-in for the HERE SDK's search Place: a named place with an address and coordinates, and its
// distance from the centre of the search that found it.
package com.here.sdk.search;

import com.here.sdk.core.GeoBox;
import com.here.sdk.core.GeoCoordinates;

import java.util.Collections;
import java.util.List;

public final class Place {
    private final String title;
    private final Address address;
    private final GeoCoordinates coordinates;
    private final Integer distanceInMeters;

    public Place(String title, Address address, GeoCoordinates coordinates) {
        this(title, address, coordinates, null);
    }

    private Place(String title, Address address, GeoCoordinates coordinates, Integer distanceInMeters) {
        this.title = title;
        this.address = address;
        this.coordinates = coordinates;
        this.distanceInMeters = distanceInMeters;
    }

    /** This place as a result of a search centred on the given point. */
    Place seenFrom(GeoCoordinates centre) {
        return new Place(title, address, coordinates, (int) Math.round(centre.distanceTo(coordinates)));
    }

    public String getTitle() {
        return title;
    }

    public Address getAddress() {
        return address;
    }

    public GeoCoordinates getGeoCoordinates() {
        return coordinates;
    }

    /** A place here is a point: it has no area. */
    public GeoBox getBoundingBox() {
        return null;
    }

    public Integer getDistanceInMeters() {
        return distanceInMeters;
    }

    public PlaceType getPlaceType() {
        return PlaceType.POI;
    }

    /** Only the coordinates are known; no separate access points. */
    public List<GeoCoordinates> getAccessPoints() {
        return Collections.emptyList();
    }

    /** No details (images) are known for the places given. */
    public Details getDetails() {
        return new Details();
    }
}
