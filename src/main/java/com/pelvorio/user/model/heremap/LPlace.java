/*
 * Models a place result with display text, a distance and a position held in two forms: the app's
 * Position and the HERE SDK GeoCoordinates. Fluent setters return this, so a place can be built in
 * one chain. Either setCoordinate overload fills both coordinate fields from the one it is given.
 * Instances move between Android components as Parcelables, and sortAsc orders a list by distance,
 * nearest first.
 */
package com.pelvorio.user.model.heremap;

import android.os.Parcel;
import android.os.Parcelable;

import com.here.sdk.core.GeoCoordinates;
import com.pelvorio.user.model.Position;

import java.util.Comparator;

public class LPlace implements Parcelable {
    /**
     * Orders places nearest first. Each distance is cast to int before subtracting, so fractions
     * are dropped: 12.9 m and 12.1 m compare equal, while 5.0 m against 30.0 m gives -25 and keeps
     * the 5 m place ahead.
     */
    public static Comparator<LPlace> sortAsc = new Comparator<LPlace>() {

        @Override
        public int compare(LPlace p1, LPlace p2) {
            return (int) p1.getDistanceMeter() - (int) p2.getDistanceMeter();
        }

    };
    /**
     * Most text fields start as empty strings, but vicinity and title start as null until they are
     * set or read from a parcel.
     */
    String
            icon = "",
            type = "",
            vicinity,
            title,
            statusOpen = "",
            photo = "",
            placeId = "",
            timeOpen = "";
    double distanceMeter;
    /**
     * Kept alongside geoCoordinate, and both setCoordinate overloads write both fields so they
     * describe the same point.
     */
    Position coordinate;
    /**
     * Not written to the parcel, so a place restored from a parcel has this null until
     * getGeoCoordinate rebuilds it from coordinate.
     */
    GeoCoordinates geoCoordinate;

    public LPlace() {
    }

    public LPlace setTitle(String title) {
        this.title = title;
        return this;
    }

    public LPlace setVicinity(String vicinity) {
        this.vicinity = vicinity;
        return this;
    }

    public LPlace setDistanceMeter(double distanceMeter) {
        this.distanceMeter = distanceMeter;
        return this;
    }

    public LPlace settype(String type) {
        this.type = type;
        return this;
    }

    public LPlace setStatusOpen(String statusOpen) {
        this.statusOpen = statusOpen;
        return this;
    }

    public LPlace setPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    public LPlace setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public LPlace setPlaceId(String placeId) {
        this.placeId = placeId;
        return this;
    }

    public LPlace setTimeOpen(String timeOpen) {
        this.timeOpen = timeOpen;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getVicinity() {
        return vicinity;
    }

    public double getDistanceMeter() {
        return distanceMeter;
    }

    public Position getCoordinate() {
        return coordinate;
    }

    public String getType() {
        return type;
    }

    public String getStatusOpen() {
        return statusOpen;
    }

    public String getPhoto() {
        return photo;
    }

    public String getIcon() {
        return icon;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getTimeOpen() {
        return timeOpen;
    }

    /**
     * Keeps the given GeoCoordinates object itself and copies its latitude and longitude into a
     * new Position.
     */
    public LPlace setCoordinate(GeoCoordinates coordinate) {
        this.geoCoordinate = coordinate;
        this.coordinate = new Position(coordinate.latitude, coordinate.longitude);
        return this;
    }

    /**
     * Stores the given Position and builds a matching GeoCoordinates from its latitude and
     * longitude.
     */
    public LPlace setCoordinate(Position coordinate) {
        this.coordinate = coordinate;
        this.geoCoordinate = new GeoCoordinates(coordinate.getLatitude(), coordinate.getLongitude());
        return this;
    }

    /**
     * Builds GeoCoordinates lazily from coordinate on first use, which covers places restored from
     * a parcel. In that case it relies on coordinate being set.
     */
    public GeoCoordinates getGeoCoordinate() {
        if (geoCoordinate == null) {
            this.geoCoordinate = new GeoCoordinates(coordinate.getLatitude(), coordinate.getLongitude());
        }

        return geoCoordinate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back in exactly the same
     * order. geoCoordinate is left out and rebuilt on demand.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.vicinity);
        dest.writeString(this.type);
        dest.writeString(this.statusOpen);
        dest.writeString(this.photo);
        dest.writeString(this.icon);
        dest.writeString(this.placeId);
        dest.writeString(this.timeOpen);
        dest.writeDouble(this.distanceMeter);
        dest.writeParcelable(this.coordinate, flags);
    }

    protected LPlace(Parcel in) {
        this.title = in.readString();
        this.vicinity = in.readString();
        this.type = in.readString();
        this.statusOpen = in.readString();
        this.photo = in.readString();
        this.icon = in.readString();
        this.placeId = in.readString();
        this.timeOpen = in.readString();
        this.distanceMeter = in.readDouble();
        this.coordinate = in.readParcelable(Position.class.getClassLoader());
    }

    public static final Parcelable.Creator<LPlace> CREATOR = new Parcelable.Creator<LPlace>() {
        @Override
        public LPlace createFromParcel(Parcel source) {
            return new LPlace(source);
        }

        @Override
        public LPlace[] newArray(int size) {
            return new LPlace[size];
        }
    };
}
