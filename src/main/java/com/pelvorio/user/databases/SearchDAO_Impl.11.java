package com.pelvorio.user.databases;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Implements SearchDAO over a RoomDatabase. Each method runs one blocking SELECT on the calling
 * thread and maps at most one row of the search table to a Search.
 */
public final class SearchDAO_Impl implements SearchDAO {
  private final RoomDatabase __db;

  @Override
  public Search oneByDateLessForSearch(String tanggal, String text_search, String country) {
    // If tanggal holds text, both < and ORDER BY compare it character by character. For example,
    // "10" sorts before "9", so stored values need a fixed-width format for "earlier" to mean
    // "smaller". LIKE takes the argument as a pattern: the caller adds any % or _, and these
    // characters in user text also act as wildcards. With no wildcard it is a whole-value match.
    // There is no LIMIT, so the cursor may span every matching row, but only the first is read.
    // Rows with equal tanggal come back in no fixed order.
    final String _sql = "SELECT * FROM search WHERE tanggal < ? AND text_search LIKE ? AND country = ? ORDER BY tanggal DESC";
    // The count of 3 must equal the number of ? placeholders in _sql. The statement comes from a
    // shared pool and has to be released exactly once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Bind positions are 1-based and follow the placeholder order in _sql: tanggal, text_search,
    // country.
    if (tanggal == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, tanggal);
    }
    if (text_search == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, text_search);
    }
    if (country == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, country);
    }
    // Room rejects this blocking query when it is called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory. It reads from the database until it is
    // closed, so it must be closed on every path. null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before any row is read. Each name must match a column
      // of the search table, otherwise this throws IllegalArgumentException before any field is
      // filled.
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
      final int _cursorIndexOfAdministrativeAreaLevel5 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_5");
      final int _cursorIndexOfAdministrativeAreaLevel4 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_4");
      final int _cursorIndexOfAdministrativeAreaLevel3 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_3");
      final int _cursorIndexOfAdministrativeAreaLevel2 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_2");
      final int _cursorIndexOfAdministrativeAreaLevel1 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_1");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source");
      final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
      final Search _result;
      // No matching row leaves _result null rather than an empty Search.
      if(_cursor.moveToFirst()) {
        _result = new Search();
        // A NULL column is kept as a null field. Every field is read as a String, so numeric
        // values such as latitude, distance or rating come back in SQLite's text form, e.g. 1.5
        // becomes "1.5".
        if (_cursor.isNull(_cursorIndexOfMapId)) {
          _result.map_id = null;
        } else {
          _result.map_id = _cursor.getString(_cursorIndexOfMapId);
        }
        if (_cursor.isNull(_cursorIndexOfTextSearch)) {
          _result.text_search = null;
        } else {
          _result.text_search = _cursor.getString(_cursorIndexOfTextSearch);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _result.address = null;
        } else {
          _result.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _result.type = null;
        } else {
          _result.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfOpenNow)) {
          _result.open_now = null;
        } else {
          _result.open_now = _cursor.getString(_cursorIndexOfOpenNow);
        }
        if (_cursor.isNull(_cursorIndexOfPhotoReference)) {
          _result.photo_reference = null;
        } else {
          _result.photo_reference = _cursor.getString(_cursorIndexOfPhotoReference);
        }
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _result.icon = null;
        } else {
          _result.icon = _cursor.getString(_cursorIndexOfIcon);
        }
        if (_cursor.isNull(_cursorIndexOfTimeOpen)) {
          _result.time_open = null;
        } else {
          _result.time_open = _cursor.getString(_cursorIndexOfTimeOpen);
        }
        if (_cursor.isNull(_cursorIndexOfTimeArray)) {
          _result.time_array = null;
        } else {
          _result.time_array = _cursor.getString(_cursorIndexOfTimeArray);
        }
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _result.distance = null;
        } else {
          _result.distance = _cursor.getString(_cursorIndexOfDistance);
        }
        if (_cursor.isNull(_cursorIndexOfBoundingBox)) {
          _result.bounding_box = null;
        } else {
          _result.bounding_box = _cursor.getString(_cursorIndexOfBoundingBox);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _result.latitude = null;
        } else {
          _result.latitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _result.longitude = null;
        } else {
          _result.longitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfInternationalPhoneNumber)) {
          _result.international_phone_number = null;
        } else {
          _result.international_phone_number = _cursor.getString(_cursorIndexOfInternationalPhoneNumber);
        }
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _result.rating = null;
        } else {
          _result.rating = _cursor.getString(_cursorIndexOfRating);
        }
        if (_cursor.isNull(_cursorIndexOfStreetNumber)) {
          _result.street_number = null;
        } else {
          _result.street_number = _cursor.getString(_cursorIndexOfStreetNumber);
        }
        if (_cursor.isNull(_cursorIndexOfRoute)) {
          _result.route = null;
        } else {
          _result.route = _cursor.getString(_cursorIndexOfRoute);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel5)) {
          _result.administrative_area_level_5 = null;
        } else {
          _result.administrative_area_level_5 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel5);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel4)) {
          _result.administrative_area_level_4 = null;
        } else {
          _result.administrative_area_level_4 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel4);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel3)) {
          _result.administrative_area_level_3 = null;
        } else {
          _result.administrative_area_level_3 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel3);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel2)) {
          _result.administrative_area_level_2 = null;
        } else {
          _result.administrative_area_level_2 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel2);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel1)) {
          _result.administrative_area_level_1 = null;
        } else {
          _result.administrative_area_level_1 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel1);
        }
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _result.country = null;
        } else {
          _result.country = _cursor.getString(_cursorIndexOfCountry);
        }
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _result.postal_code = null;
        } else {
          _result.postal_code = _cursor.getString(_cursorIndexOfPostalCode);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.status = null;
        } else {
          _result.status = _cursor.getString(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfDataSource)) {
          _result.data_source = null;
        } else {
          _result.data_source = _cursor.getString(_cursorIndexOfDataSource);
        }
        if (_cursor.isNull(_cursorIndexOfTanggal)) {
          _result.tanggal = null;
        } else {
          _result.tanggal = _cursor.getString(_cursorIndexOfTanggal);
        }
      } else {
        _result = null;
      }
      // The Search is fully built before the cursor closes, so the object returned holds no
      // reference to the cursor.
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, even when mapping throws.
      // Neither may be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Search oneByDate(String tanggal, String country) {
    // The same text-ordering rule applies as in oneByDateLessForSearch. Without LIMIT, every
    // earlier row for the country may be selected, and only the first after sorting is mapped.
    final String _sql = "SELECT * FROM search WHERE tanggal < ? AND country = ? ORDER BY tanggal DESC";
    // Two placeholders, so the count is 2. Keep it in step with _sql if the WHERE clause changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Position 1 is tanggal and position 2 is country, matching the placeholder order.
    if (tanggal == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, tanggal);
    }
    if (country == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, country);
    }
    // Blocking query; not allowed from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and stays backed by the database until closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Missing or renamed columns throw here, before anything is mapped.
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
      final int _cursorIndexOfAdministrativeAreaLevel5 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_5");
      final int _cursorIndexOfAdministrativeAreaLevel4 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_4");
      final int _cursorIndexOfAdministrativeAreaLevel3 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_3");
      final int _cursorIndexOfAdministrativeAreaLevel2 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_2");
      final int _cursorIndexOfAdministrativeAreaLevel1 = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area_level_1");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source");
      final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
      final Search _result;
      // Only the first row, which has the latest qualifying tanggal, is mapped. An empty result
      // gives null.
      if(_cursor.moveToFirst()) {
        _result = new Search();
        // A NULL column maps to a null field, and non-text values are converted to their text
        // form.
        if (_cursor.isNull(_cursorIndexOfMapId)) {
          _result.map_id = null;
        } else {
          _result.map_id = _cursor.getString(_cursorIndexOfMapId);
        }
        if (_cursor.isNull(_cursorIndexOfTextSearch)) {
          _result.text_search = null;
        } else {
          _result.text_search = _cursor.getString(_cursorIndexOfTextSearch);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _result.address = null;
        } else {
          _result.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _result.type = null;
        } else {
          _result.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfOpenNow)) {
          _result.open_now = null;
        } else {
          _result.open_now = _cursor.getString(_cursorIndexOfOpenNow);
        }
        if (_cursor.isNull(_cursorIndexOfPhotoReference)) {
          _result.photo_reference = null;
        } else {
          _result.photo_reference = _cursor.getString(_cursorIndexOfPhotoReference);
        }
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _result.icon = null;
        } else {
          _result.icon = _cursor.getString(_cursorIndexOfIcon);
        }
        if (_cursor.isNull(_cursorIndexOfTimeOpen)) {
          _result.time_open = null;
        } else {
          _result.time_open = _cursor.getString(_cursorIndexOfTimeOpen);
        }
        if (_cursor.isNull(_cursorIndexOfTimeArray)) {
          _result.time_array = null;
        } else {
          _result.time_array = _cursor.getString(_cursorIndexOfTimeArray);
        }
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _result.distance = null;
        } else {
          _result.distance = _cursor.getString(_cursorIndexOfDistance);
        }
        if (_cursor.isNull(_cursorIndexOfBoundingBox)) {
          _result.bounding_box = null;
        } else {
          _result.bounding_box = _cursor.getString(_cursorIndexOfBoundingBox);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _result.latitude = null;
        } else {
          _result.latitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _result.longitude = null;
        } else {
          _result.longitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfInternationalPhoneNumber)) {
          _result.international_phone_number = null;
        } else {
          _result.international_phone_number = _cursor.getString(_cursorIndexOfInternationalPhoneNumber);
        }
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _result.rating = null;
        } else {
          _result.rating = _cursor.getString(_cursorIndexOfRating);
        }
        if (_cursor.isNull(_cursorIndexOfStreetNumber)) {
          _result.street_number = null;
        } else {
          _result.street_number = _cursor.getString(_cursorIndexOfStreetNumber);
        }
        if (_cursor.isNull(_cursorIndexOfRoute)) {
          _result.route = null;
        } else {
          _result.route = _cursor.getString(_cursorIndexOfRoute);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel5)) {
          _result.administrative_area_level_5 = null;
        } else {
          _result.administrative_area_level_5 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel5);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel4)) {
          _result.administrative_area_level_4 = null;
        } else {
          _result.administrative_area_level_4 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel4);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel3)) {
          _result.administrative_area_level_3 = null;
        } else {
          _result.administrative_area_level_3 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel3);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel2)) {
          _result.administrative_area_level_2 = null;
        } else {
          _result.administrative_area_level_2 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel2);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel1)) {
          _result.administrative_area_level_1 = null;
        } else {
          _result.administrative_area_level_1 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel1);
        }
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _result.country = null;
        } else {
          _result.country = _cursor.getString(_cursorIndexOfCountry);
        }
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _result.postal_code = null;
        } else {
          _result.postal_code = _cursor.getString(_cursorIndexOfPostalCode);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.status = null;
        } else {
          _result.status = _cursor.getString(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfDataSource)) {
          _result.data_source = null;
        } else {
          _result.data_source = _cursor.getString(_cursorIndexOfDataSource);
        }
        if (_cursor.isNull(_cursorIndexOfTanggal)) {
          _result.tanggal = null;
        } else {
          _result.tanggal = _cursor.getString(_cursorIndexOfTanggal);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This runs even if mapping throws. The statement is released after the cursor is closed and
      // must not be reused.
      _cursor.close();
      _statement.release();
    }
  }
}
