package com.pelvorio.user.databases;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of SearchDAO. Each query reads every column of the search table into a
 * Search and returns only the first row, or null when nothing matches.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDAO_Impl implements SearchDAO {
  // Database that both queries run against. The queries are blocking, so callers must keep them
  // off the main thread if Room's main-thread check is on.
  private final RoomDatabase __db;

  // Returns the row with the greatest tanggal that is strictly below the given tanggal and whose
  // status equals the given status, or null if there is none.
  @Override
  public Search oneByDateForSend(String tanggal, String status) {
    // There is no LIMIT, so SQLite selects every match and only the first row is read. ORDER BY
    // DESC is what makes that first row the latest one. Both values are bound as text, so if the
    // column holds text the comparison and order are by characters: "10" sorts before "9". Rows
    // with equal tanggal come back in no fixed order.
    final String _sql = "SELECT * FROM search WHERE tanggal < ? AND status = ? ORDER BY tanggal DESC";
    // The 2 must equal the number of ? placeholders. The statement comes from Room's shared pool
    // and has to be released exactly once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Bind indexes start at 1, not 0.
    int _argIndex = 1;
    // A null argument binds SQL NULL. "= NULL" and "< NULL" are never true, so a null tanggal or
    // status always gives no rows and the method returns null.
    if (tanggal == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tanggal);
    }
    _argIndex = 2;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    // Throws if this blocking call is made inside a suspending Room transaction, where it could
    // deadlock.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal. The cursor therefore stays tied to the database until it is closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before any row is read. A missing column throws
      // IllegalArgumentException even when the result is empty.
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
      // moveToFirst is false for an empty result. Only that first row is used, and any later rows
      // are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Search();
        // A SQL NULL in any column leaves the matching field null rather than an empty string.
        // Callers must null-check every field.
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
        // No match yields null, not an empty Search.
        _result = null;
      }
      return _result;
    } finally {
      // This runs on every path, including a throwing column lookup. Closing the cursor comes
      // first, then release returns the statement to the pool. After release, _statement must not
      // be touched, because another query may reuse it.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the most recent row, by tanggal, whose latitude and longitude equal the given strings,
  // or null if there is none.
  @Override
  public Search getOneSameLatLon(String latitude, String longitude) {
    // Matching is exact on the bound text, so "1.5" and "1.50" count as different coordinates when
    // the columns store text. Several rows at the same point are allowed, and ORDER BY picks the
    // one with the greatest tanggal.
    final String _sql = "SELECT * FROM search WHERE latitude = ? AND longitude = ? ORDER BY tanggal DESC";
    // Two placeholders, two bound arguments. The statement is pooled and released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null latitude or longitude binds NULL, which "=" never matches, so the result is then
    // always null.
    if (latitude == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, latitude);
    }
    _argIndex = 2;
    if (longitude == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, longitude);
    }
    // Same guard as above: blocking reads are refused inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and cannot be cancelled, so it must be closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The lookup fails fast with IllegalArgumentException if the table lacks any of these
      // columns, even when no row matches.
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
      // Only the first row under ORDER BY tanggal DESC is mapped.
      if(_cursor.moveToFirst()) {
        _result = new Search();
        // NULL columns map to null fields. Every field is read as a String, including latitude,
        // longitude, rating and distance.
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
        // An empty result returns null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping throws. Reusing _statement
      // after this line would interfere with other queries drawing from the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty list: every column is read directly as a String, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
