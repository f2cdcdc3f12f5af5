package com.pelvorio.user.databases;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of the search table into Search objects, copying every column as a nullable string.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDAO_Impl implements SearchDAO {
  private final RoomDatabase __db;

  // Returns every stored search, newest tanggal first, as a new list that the caller owns.
  @Override
  public List<Search> allList() {
    // Rows come back in descending order of the stored tanggal value. If that column holds text,
    // the comparison is character by character, so the list is newest first only when the stored
    // format sorts that way.
    final String _sql = "SELECT * FROM search ORDER BY tanggal DESC";
    // The statement comes from a shared pool and takes no bind arguments. The finally block below
    // hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This blocking query must not run inside a suspending transaction; the assertion fails before
    // any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly rather than copied into memory first, and with no cancellation
    // signal the query cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All column positions are resolved once, before the row loop, so each row is read by index.
      // Any column missing from the result set throws here, so renaming a column in the table
      // breaks this read until the name is changed here too.
      final int _cursorIndexOfMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final int _cursorIndexOfTextSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "text_search");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfOpenNow = CursorUtil.getColumnIndexOrThrow(_cursor, "open_now");
      final int _cursorIndexOfPhotoReference = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_reference");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfTimeOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "time_open");
      final int _cursorIndexOfTimeArray = CursorUtil.getColumnIndexOrThrow(_cursor, "time_array");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfBoundingBox = CursorUtil.getColumnIndexOrThrow(_cursor, "bounding_box");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfInternationalPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "international_phone_number");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfStreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "street_number");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfAdministrativeAreaLevel_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_5");
      final int _cursorIndexOfAdministrativeAreaLevel_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_4");
      final int _cursorIndexOfAdministrativeAreaLevel_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_3");
      final int _cursorIndexOfAdministrativeAreaLevel_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_2");
      final int _cursorIndexOfAdministrativeAreaLevel_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_1");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source");
      final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
      // The list is sized to the row count up front. An empty table gives an empty list, never
      // null.
      final List<Search> _result = new ArrayList<Search>(_cursor.getCount());
      // Each row produces a new Search instance, so no object is shared between list entries.
      while(_cursor.moveToNext()) {
        final Search _item;
        _item = new Search();
        // An SQL NULL in any column becomes a Java null on the matching field. Other values are
        // read with getString, so every field holds text.
        if (_cursor.isNull(_cursorIndexOfMapId)) {
          _item.map_id = null;
        } else {
          _item.map_id = _cursor.getString(_cursorIndexOfMapId);
        }
        if (_cursor.isNull(_cursorIndexOfTextSearch)) {
          _item.text_search = null;
        } else {
          _item.text_search = _cursor.getString(_cursorIndexOfTextSearch);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item.address = null;
        } else {
          _item.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfOpenNow)) {
          _item.open_now = null;
        } else {
          _item.open_now = _cursor.getString(_cursorIndexOfOpenNow);
        }
        if (_cursor.isNull(_cursorIndexOfPhotoReference)) {
          _item.photo_reference = null;
        } else {
          _item.photo_reference = _cursor.getString(_cursorIndexOfPhotoReference);
        }
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _item.icon = null;
        } else {
          _item.icon = _cursor.getString(_cursorIndexOfIcon);
        }
        if (_cursor.isNull(_cursorIndexOfTimeOpen)) {
          _item.time_open = null;
        } else {
          _item.time_open = _cursor.getString(_cursorIndexOfTimeOpen);
        }
        if (_cursor.isNull(_cursorIndexOfTimeArray)) {
          _item.time_array = null;
        } else {
          _item.time_array = _cursor.getString(_cursorIndexOfTimeArray);
        }
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _item.distance = null;
        } else {
          _item.distance = _cursor.getString(_cursorIndexOfDistance);
        }
        if (_cursor.isNull(_cursorIndexOfBoundingBox)) {
          _item.bounding_box = null;
        } else {
          _item.bounding_box = _cursor.getString(_cursorIndexOfBoundingBox);
        }
        // Latitude, longitude, distance and rating are read as strings like every other column, so
        // numeric values arrive in their text form and callers parse them.
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.longitude = null;
        } else {
          _item.longitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfInternationalPhoneNumber)) {
          _item.international_phone_number = null;
        } else {
          _item.international_phone_number = _cursor.getString(_cursorIndexOfInternationalPhoneNumber);
        }
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _item.rating = null;
        } else {
          _item.rating = _cursor.getString(_cursorIndexOfRating);
        }
        if (_cursor.isNull(_cursorIndexOfStreetNumber)) {
          _item.street_number = null;
        } else {
          _item.street_number = _cursor.getString(_cursorIndexOfStreetNumber);
        }
        if (_cursor.isNull(_cursorIndexOfRoute)) {
          _item.route = null;
        } else {
          _item.route = _cursor.getString(_cursorIndexOfRoute);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel_5)) {
          _item.administrative_area_level_5 = null;
        } else {
          _item.administrative_area_level_5 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel_5);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel_4)) {
          _item.administrative_area_level_4 = null;
        } else {
          _item.administrative_area_level_4 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel_4);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel_3)) {
          _item.administrative_area_level_3 = null;
        } else {
          _item.administrative_area_level_3 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel_3);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel_2)) {
          _item.administrative_area_level_2 = null;
        } else {
          _item.administrative_area_level_2 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel_2);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel_1)) {
          _item.administrative_area_level_1 = null;
        } else {
          _item.administrative_area_level_1 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel_1);
        }
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _item.country = null;
        } else {
          _item.country = _cursor.getString(_cursorIndexOfCountry);
        }
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _item.postal_code = null;
        } else {
          _item.postal_code = _cursor.getString(_cursorIndexOfPostalCode);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getString(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfDataSource)) {
          _item.data_source = null;
        } else {
          _item.data_source = _cursor.getString(_cursorIndexOfDataSource);
        }
        if (_cursor.isNull(_cursorIndexOfTanggal)) {
          _item.tanggal = null;
        } else {
          _item.tanggal = _cursor.getString(_cursorIndexOfTanggal);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Release returns the statement to the shared pool, so it must not be touched after this
      // line.
      _statement.release();
    }
  }

  // Returns the stored searches for one country, newest tanggal first. The rules for nulls,
  // ordering and cleanup are the same as in allList.
  @Override
  public List<Search> allListArr(final String country) {
    // Only rows whose country equals the argument exactly, under the column's collation, are
    // returned; the newest-first ordering on tanggal matches allList.
    final String _sql = "SELECT * FROM search WHERE country = ? ORDER BY tanggal DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind parameters are numbered from 1, and this query has a single placeholder.
    int _argIndex = 1;
    // A null country binds SQL NULL, and "country = NULL" is never true in SQLite, so passing null
    // returns an empty list rather than the rows whose country is NULL.
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column set and null handling here must stay identical to allList, since both fill the
      // same Search fields.
      final int _cursorIndexOfMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final int _cursorIndexOfTextSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "text_search");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfOpenNow = CursorUtil.getColumnIndexOrThrow(_cursor, "open_now");
      final int _cursorIndexOfPhotoReference = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_reference");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfTimeOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "time_open");
      final int _cursorIndexOfTimeArray = CursorUtil.getColumnIndexOrThrow(_cursor, "time_array");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfBoundingBox = CursorUtil.getColumnIndexOrThrow(_cursor, "bounding_box");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfInternationalPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "international_phone_number");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfStreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "street_number");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfAdministrativeAreaLevel_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_5");
      final int _cursorIndexOfAdministrativeAreaLevel_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_4");
      final int _cursorIndexOfAdministrativeAreaLevel_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_3");
      final int _cursorIndexOfAdministrativeAreaLevel_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_2");
      final int _cursorIndexOfAdministrativeAreaLevel_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_1");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source");
      final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
      final List<Search> _result = new ArrayList<Search>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Search _item;
        _item = new Search();
        if (_cursor.isNull(_cursorIndexOfMapId)) {
          _item.map_id = null;
        } else {
          _item.map_id = _cursor.getString(_cursorIndexOfMapId);
        }
        if (_cursor.isNull(_cursorIndexOfTextSearch)) {
          _item.text_search = null;
        } else {
          _item.text_search = _cursor.getString(_cursorIndexOfTextSearch);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item.address = null;
        } else {
          _item.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfOpenNow)) {
          _item.open_now = null;
        } else {
          _item.open_now = _cursor.getString(_cursorIndexOfOpenNow);
        }
        if (_cursor.isNull(_cursorIndexOfPhotoReference)) {
          _item.photo_reference = null;
        } else {
          _item.photo_reference = _cursor.getString(_cursorIndexOfPhotoReference);
        }
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _item.icon = null;
        } else {
          _item.icon = _cursor.getString(_cursorIndexOfIcon);
        }
        if (_cursor.isNull(_cursorIndexOfTimeOpen)) {
          _item.time_open = null;
        } else {
          _item.time_open = _cursor.getString(_cursorIndexOfTimeOpen);
        }
        if (_cursor.isNull(_cursorIndexOfTimeArray)) {
          _item.time_array = null;
        } else {
          _item.time_array = _cursor.getString(_cursorIndexOfTimeArray);
        }
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _item.distance = null;
        } else {
          _item.distance = _cursor.getString(_cursorIndexOfDistance);
        }
        if (_cursor.isNull(_cursorIndexOfBoundingBox)) {
          _item.bounding_box = null;
        } else {
          _item.bounding_box = _cursor.getString(_cursorIndexOfBoundingBox);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.longitude = null;
        } else {
          _item.longitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfInternationalPhoneNumber)) {
          _item.international_phone_number = null;
        } else {
          _item.international_phone_number = _cursor.getString(_cursorIndexOfInternationalPhoneNumber);
        }
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _item.rating = null;
        } else {
          _item.rating = _cursor.getString(_cursorIndexOfRating);
        }
        if (_cursor.isNull(_cursorIndexOfStreetNumber)) {
          _item.street_number = null;
        } else {
          _item.street_number = _cursor.getString(_cursorIndexOfStreetNumber);
        }
        if (_cursor.isNull(_cursorIndexOfRoute)) {
          _item.route = null;
        } else {
          _item.route = _cursor.getString(_cursorIndexOfRoute);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel_5)) {
          _item.administrative_area_level_5 = null;
        } else {
          _item.administrative_area_level_5 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel_5);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel_4)) {
          _item.administrative_area_level_4 = null;
        } else {
          _item.administrative_area_level_4 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel_4);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel_3)) {
          _item.administrative_area_level_3 = null;
        } else {
          _item.administrative_area_level_3 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel_3);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel_2)) {
          _item.administrative_area_level_2 = null;
        } else {
          _item.administrative_area_level_2 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel_2);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel_1)) {
          _item.administrative_area_level_1 = null;
        } else {
          _item.administrative_area_level_1 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel_1);
        }
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _item.country = null;
        } else {
          _item.country = _cursor.getString(_cursorIndexOfCountry);
        }
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _item.postal_code = null;
        } else {
          _item.postal_code = _cursor.getString(_cursorIndexOfPostalCode);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getString(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfDataSource)) {
          _item.data_source = null;
        } else {
          _item.data_source = _cursor.getString(_cursorIndexOfDataSource);
        }
        if (_cursor.isNull(_cursorIndexOfTanggal)) {
          _item.tanggal = null;
        } else {
          _item.tanggal = _cursor.getString(_cursorIndexOfTanggal);
        }
        _result.add(_item);
      }
      // The list holds one entry per matching row; with no match it is empty, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
