/*
 * Holds a latitude and longitude and formats them as text, so 1.5 and 2.0 give "1.5,2.0".
 */
package com.pelvorio.user.model.heremap;

public class PlaceCoordinate {
    public double latitude;
    public double longitude;

    public String getCoordinateString() {
        return this.latitude + "," + this.longitude;
    }
}
