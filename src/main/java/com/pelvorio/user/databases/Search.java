package com.pelvorio.user.databases;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * One place from the search history. A place is keyed by its coordinates, so saving it again at the
 * same latitude and longitude replaces the row. Every field starts as "" so that rows saved without
 * opening hours, icon or type still read back as text.
 * status: "0" = not uploaded yet, "1" = uploaded (or taken from the server or the map picker).
 * tanggal: "yyyy-MM-dd HH:mm:ss".
 */
@Entity(tableName = "search", primaryKeys = {"latitude", "longitude"})
public class Search {
    @ColumnInfo(name = "map_id")
    public String map_id = "";

    @ColumnInfo(name = "text_search")
    public String text_search = "";

    @ColumnInfo(name = "name")
    public String name = "";

    @ColumnInfo(name = "address")
    public String address = "";

    @ColumnInfo(name = "type")
    public String type = "";

    @ColumnInfo(name = "open_now")
    public String open_now = "";

    @ColumnInfo(name = "photo_reference")
    public String photo_reference = "";

    @ColumnInfo(name = "icon")
    public String icon = "";

    @ColumnInfo(name = "time_open")
    public String time_open = "";

    @ColumnInfo(name = "time_array")
    public String time_array = "";

    @ColumnInfo(name = "distance")
    public String distance = "";

    @ColumnInfo(name = "bounding_box")
    public String bounding_box = "";

    @NonNull
    @ColumnInfo(name = "latitude")
    public String latitude = "";

    @NonNull
    @ColumnInfo(name = "longitude")
    public String longitude = "";

    @ColumnInfo(name = "international_phone_number")
    public String international_phone_number = "";

    @ColumnInfo(name = "rating")
    public String rating = "";

    @ColumnInfo(name = "street_number")
    public String street_number = "";

    @ColumnInfo(name = "route")
    public String route = "";

    @ColumnInfo(name = "administrative_area_level_5")
    public String administrative_area_level_5 = "";

    @ColumnInfo(name = "administrative_area_level_4")
    public String administrative_area_level_4 = "";

    @ColumnInfo(name = "administrative_area_level_3")
    public String administrative_area_level_3 = "";

    @ColumnInfo(name = "administrative_area_level_2")
    public String administrative_area_level_2 = "";

    @ColumnInfo(name = "administrative_area_level_1")
    public String administrative_area_level_1 = "";

    @ColumnInfo(name = "country")
    public String country = "";

    @ColumnInfo(name = "postal_code")
    public String postal_code = "";

    @ColumnInfo(name = "status")
    public String status = "";

    @ColumnInfo(name = "data_source")
    public String data_source = "";

    @ColumnInfo(name = "tanggal")
    public String tanggal = "";
}
