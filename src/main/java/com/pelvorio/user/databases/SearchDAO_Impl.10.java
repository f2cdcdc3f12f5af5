package com.pelvorio.user.databases;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of the search data access object. The query methods read Search rows
 * from the database, filtered by search text and country, with an optional date bound, and
 * copy each column into a Search.
 */
public final class SearchDAO_Impl implements SearchDAO {
  private final RoomDatabase __db;

  /**
   * Returns every search row whose text_search matches the pattern and whose country equals the
   * given value, newest tanggal first. The list is never null; with no match it is empty. No LIMIT
   * is applied, so all matching rows are loaded at once.
   */
  @Override
  public List<Search> oneByDateForSearchList(String text_search, String country) {
    // LIKE treats the argument as a pattern, so the caller supplies any % or _ wildcards. Without
    // them it matches the whole value only, ignoring ASCII case, so "cafe" matches "Cafe" but not
    // "Cafe Luna". tanggal is ordered as text, character by character, so "10" sorts before "9".
    // Rows with a NULL tanggal come last.
    final String _sql = "SELECT * FROM search WHERE text_search LIKE ? AND country = ? ORDER BY tanggal DESC";
    // The count passed here must equal the number of ? placeholders in the SQL, and bind indexes
    // start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds SQL NULL. Both "LIKE NULL" and "= NULL" are never true, so a null
    // text_search or country yields an empty list rather than matching everything.
    if (text_search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text_search);
    }
    _argIndex = 2;
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    // Room rejects this blocking query if the calling thread is inside a suspending transaction on
    // this database, so the call fails at once instead of blocking there.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once, before the row loop. A column missing from the table
      // makes this throw rather than read the wrong column. Each name must stay in step with the
      // table, since the query selects *.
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
      // The capacity is set to the row count so the list does not grow while rows are added.
      final List<Search> _result = new ArrayList<Search>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Search _item;
        _item = new Search();
        // Checking isNull first keeps SQL NULL as a Java null. Every column is read with
        // getString, so numeric values such as latitude or rating arrive as their text form.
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
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel5)) {
          _item.administrative_area_level_5 = null;
        } else {
          _item.administrative_area_level_5 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel5);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel4)) {
          _item.administrative_area_level_4 = null;
        } else {
          _item.administrative_area_level_4 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel4);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel3)) {
          _item.administrative_area_level_3 = null;
        } else {
          _item.administrative_area_level_3 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel3);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel2)) {
          _item.administrative_area_level_2 = null;
        } else {
          _item.administrative_area_level_2 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel2);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel1)) {
          _item.administrative_area_level_1 = null;
        } else {
          _item.administrative_area_level_1 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel1);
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
      // A row is added only after all its fields are filled, so no partly read Search is returned.
      return _result;
    } finally {
      // The cursor is closed on both the normal and the exception path. Without this, a column
      // lookup that throws would leave it open.
      _cursor.close();
      // The statement is released after the cursor is closed and must not be used afterwards,
      // since release hands it back to Room for reuse.
      _statement.release();
    }
  }

  /**
   * Same filter and order as oneByDateForSearchList, limited to rows whose tanggal is strictly
   * below the given bound. The list is empty, never null, when nothing matches.
   */
  @Override
  public List<Search> oneByDateListLessForSearch(String tanggal, String text_search,
      String country) {
    // The bound is strict, so rows whose tanggal equals it are left out. The comparison is on
    // text, so it follows the same character-by-character order as the ORDER BY. Rows with a NULL
    // tanggal never pass it.
    final String _sql = "SELECT * FROM search WHERE tanggal < ? AND text_search LIKE ? AND country = ? ORDER BY tanggal DESC";
    // Three placeholders, bound in SQL order: tanggal, then text_search, then country. Moving a
    // condition in the SQL requires moving its binding too.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null bound makes "tanggal < NULL" never true, so the result is empty rather than
    // unbounded.
    if (tanggal == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tanggal);
    }
    _argIndex = 2;
    if (text_search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text_search);
    }
    _argIndex = 3;
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    // As in the other query, this call fails at once when made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // Presized to the row count, as in oneByDateForSearchList.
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
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel5)) {
          _item.administrative_area_level_5 = null;
        } else {
          _item.administrative_area_level_5 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel5);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel4)) {
          _item.administrative_area_level_4 = null;
        } else {
          _item.administrative_area_level_4 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel4);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel3)) {
          _item.administrative_area_level_3 = null;
        } else {
          _item.administrative_area_level_3 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel3);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel2)) {
          _item.administrative_area_level_2 = null;
        } else {
          _item.administrative_area_level_2 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel2);
        }
        if (_cursor.isNull(_cursorIndexOfAdministrativeAreaLevel1)) {
          _item.administrative_area_level_1 = null;
        } else {
          _item.administrative_area_level_1 = _cursor.getString(_cursorIndexOfAdministrativeAreaLevel1);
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
      // Close the cursor before releasing the statement, on every path, as in
      // oneByDateForSearchList.
      _cursor.close();
      _statement.release();
    }
  }
}
