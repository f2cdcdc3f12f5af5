/*
 * Stores, updates and reads the place history kept in the search table. Inserts replace any row
 * with the same latitude and longitude. Updates pick rows either by map_id or by that coordinate
 * pair. Reads filter by country, status, text or coordinates, and most return the newest tanggal
 * first. Methods that return a single Search give the first row of their ordered result, or null
 * when nothing matches.
 */
package com.pelvorio.user.databases;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Place history (table search). Rows are keyed by latitude and longitude; tanggal orders them.
 */
@Dao
public interface SearchDAO {
    /**
     * REPLACE deletes a stored row with the same latitude and longitude and then inserts, so
     * saving a place again overwrites every column, tanggal included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Search... search);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<Search> list);

    /**
     * Matches the stored row by its latitude and longitude; if no row has that pair, nothing
     * changes.
     */
    @Update
    void update(Search search);

    /**
     * Deletes every row with this map_id, which can be more than one because map_id is not the
     * key.
     */
    @Query("DELETE FROM search WHERE map_id = :map_id")
    void deleteOne(String map_id);

    /**
     * Refreshes the detail columns of all rows with this map_id; name, address, coordinates,
     * text_search, data_source and tanggal are left as they were.
     */
    @Query("UPDATE search SET time_array = :time_array, time_open = :time_open, open_now = :open_now, international_phone_number = :international_phone_number, rating = :rating, street_number = :street_number, route = :route, administrative_area_level_5 = :administrative_area_level_5, administrative_area_level_4 = :administrative_area_level_4, administrative_area_level_3 = :administrative_area_level_3, administrative_area_level_2 = :administrative_area_level_2, administrative_area_level_1 = :administrative_area_level_1, country = :country, postal_code = :postal_code, status = :status WHERE map_id = :map_id")
    void updateTimeopen(String map_id, String time_array, String time_open, String open_now,
                        String international_phone_number, String rating, String street_number, String route,
                        String administrative_area_level_5, String administrative_area_level_4,
                        String administrative_area_level_3, String administrative_area_level_2,
                        String administrative_area_level_1, String country, String postal_code, String status);

    @Query("UPDATE search SET status = :status WHERE latitude = :latitude AND longitude = :longitude")
    void updateStatus(String latitude, String longitude, String status);

    /**
     * The argument order puts the new tanggal first, then the coordinate pair.
     */
    @Query("UPDATE search SET tanggal = :tanggal WHERE latitude = :latitude AND longitude = :longitude")
    void updateDateSearch(String tanggal, String latitude, String longitude);

    /**
     * data_source is the last argument, after latitude and longitude, and does not follow the
     * order of the SET clause.
     */
    @Query("UPDATE search SET text_search = :text_search, status = :status, data_source = :data_source WHERE latitude = :latitude AND longitude = :longitude")
    void updateTextSearch(String text_search, String status, String latitude, String longitude, String data_source);

    /**
     * Overwrites the place details of one coordinate pair but keeps its name, address, type, icon,
     * photo reference, distance, bounding box and tanggal.
     */
    @Query("UPDATE search SET map_id = :map_id, time_array = :time_array, time_open = :time_open, open_now = :open_now, international_phone_number = :international_phone_number, rating = :rating, street_number = :street_number, route = :route, administrative_area_level_5 = :administrative_area_level_5, administrative_area_level_4 = :administrative_area_level_4, administrative_area_level_3 = :administrative_area_level_3, administrative_area_level_2 = :administrative_area_level_2, administrative_area_level_1 = :administrative_area_level_1, country = :country, postal_code = :postal_code, text_search = :text_search, status = :status, data_source = :data_source WHERE latitude = :latitude AND longitude = :longitude")
    void updateData(String map_id, String time_array, String time_open, String open_now,
                    String international_phone_number, String rating, String street_number, String route,
                    String administrative_area_level_5, String administrative_area_level_4,
                    String administrative_area_level_3, String administrative_area_level_2,
                    String administrative_area_level_1, String country, String postal_code,
                    String text_search, String status, String data_source, String latitude, String longitude);

    /**
     * Moves the key of every row with this name and address; if the new pair already belongs to
     * another row, or if two rows match, SQLite rejects the update with a constraint error.
     */
    @Query("UPDATE search SET latitude = :latitude, longitude = :longitude WHERE name = :name AND address = :address")
    void updateLatLonFromMapSelector(String name, String address, String latitude, String longitude);

    @Query("SELECT * FROM search  WHERE map_id = :map_id ORDER BY map_id ASC")
    List<Search> oneList(String map_id);

    /**
     * Text order works as time order because tanggal is zero-padded with the largest unit first.
     */
    @Query("SELECT * FROM search ORDER BY tanggal DESC")
    List<Search> allList();

    @Query("SELECT * FROM search WHERE country = :country ORDER BY tanggal DESC")
    List<Search> allListArr(String country);

    /**
     * Passing "0" lists the places that have not been uploaded yet, following the status codes on
     * Search.
     */
    @Query("SELECT * FROM search WHERE status = :status ORDER BY tanggal DESC")
    List<Search> allListArrForSend(String status);

    @Query("SELECT * FROM search WHERE latitude = :latitude AND longitude = :longitude ORDER BY tanggal DESC")
    List<Search> allListSameLatLon(String latitude, String longitude);

    @Query("SELECT * FROM search WHERE name = :name AND address = :address ORDER BY tanggal DESC")
    List<Search> allListSameNameAddr(String name, String address);

    @Query("SELECT * FROM search WHERE status = :status ORDER BY tanggal DESC")
    List<Search> allListWasSync(String status);

    /**
     * At most five rows, or fewer when the table holds fewer.
     */
    @Query("SELECT * FROM search ORDER BY tanggal DESC LIMIT 5")
    List<Search> limaList();

    /**
     * LIKE matches exactly unless the caller adds wildcards such as % around the text, and SQLite
     * compares ASCII letters without regard to case. Unlike the other lists, this one returns the
     * oldest rows first.
     */
    @Query("SELECT * FROM search WHERE text_search LIKE :text_search ORDER BY tanggal ASC")
    List<Search> searchList(String text_search);

    @Query("SELECT * FROM search WHERE text_search LIKE :text_search ORDER BY tanggal ASC")
    List<Search> searchListTextArr(String text_search);

    /**
     * Returns the newest row for that country, or null if the country has none.
     */
    @Query("SELECT * FROM search WHERE country = :country ORDER BY tanggal DESC")
    Search oneDesc(String country);

    @Query("SELECT * FROM search WHERE status = :status ORDER BY tanggal DESC")
    Search oneForSendDesc(String status);

    /**
     * The comparison is strict, so rows whose tanggal equals the given value are left out.
     */
    @Query("SELECT * FROM search WHERE tanggal < :tanggal AND country = :country ORDER BY tanggal DESC")
    List<Search> oneByDateList(String tanggal, String country);

    @Query("SELECT * FROM search WHERE tanggal < :tanggal AND status = :status ORDER BY tanggal DESC")
    List<Search> oneByDateListForSend(String tanggal, String status);

    @Query("SELECT * FROM search WHERE text_search LIKE :text_search AND country = :country ORDER BY tanggal DESC")
    Search oneByDateForSearch(String text_search, String country);

    @Query("SELECT * FROM search WHERE text_search LIKE :text_search AND country = :country ORDER BY tanggal DESC")
    List<Search> oneByDateForSearchList(String text_search, String country);

    @Query("SELECT * FROM search WHERE tanggal < :tanggal AND text_search LIKE :text_search AND country = :country ORDER BY tanggal DESC")
    List<Search> oneByDateListLessForSearch(String tanggal, String text_search, String country);

    /**
     * Returns the newest row older than tanggal whose text matches the pattern, or null.
     */
    @Query("SELECT * FROM search WHERE tanggal < :tanggal AND text_search LIKE :text_search AND country = :country ORDER BY tanggal DESC")
    Search oneByDateLessForSearch(String tanggal, String text_search, String country);

    @Query("SELECT * FROM search WHERE tanggal < :tanggal AND country = :country ORDER BY tanggal DESC")
    Search oneByDate(String tanggal, String country);

    @Query("SELECT * FROM search WHERE tanggal < :tanggal AND status = :status ORDER BY tanggal DESC")
    Search oneByDateForSend(String tanggal, String status);

    /**
     * At most one row can match, because latitude and longitude form the primary key.
     */
    @Query("SELECT * FROM search WHERE latitude = :latitude AND longitude = :longitude ORDER BY tanggal DESC")
    Search getOneSameLatLon(String latitude, String longitude);
}
