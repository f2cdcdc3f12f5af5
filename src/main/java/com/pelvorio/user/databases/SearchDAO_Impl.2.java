package com.pelvorio.user.databases;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the search table. Each update runs inside its own transaction and reuses one
 * shared compiled statement. Each read opens a fresh pooled query.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDAO_Impl implements SearchDAO {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDateSearch;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTextSearch;

  private final SharedSQLiteStatement __preparedStmtOfUpdateData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLatLonFromMapSelector;

  // Binds the three values in method order. A null argument writes SQL NULL, so passing null
  // clears that column rather than leaving it unchanged.
  @Override
  public void updateDateSearch(final String tanggal, final String latitude, final String longitude) {
    // Room throws here if the caller is inside a suspending transaction on this thread, so this
    // blocking call cannot run in that context.
    __db.assertNotSuspendingTransaction();
    // The shared statement is compiled once and handed out again. It must go back through release,
    // which the finally block below guarantees.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDateSearch.acquire();
    int _argIndex = 1;
    if (tanggal == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tanggal);
    }
    _argIndex = 2;
    if (latitude == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, latitude);
    }
    _argIndex = 3;
    if (longitude == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, longitude);
    }
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the change back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the shared statement is returned even when the
      // update fails.
      __preparedStmtOfUpdateDateSearch.release(_stmt);
    }
  }

  // The bind order is not the parameter order: data_source takes slot 3, and latitude and
  // longitude take slots 4 and 5. Each index must match the position of its ? in the statement's
  // SQL, so reordering the parameters alone changes nothing, but renumbering a slot rebinds a
  // different column.
  @Override
  public void updateTextSearch(final String text_search, final String status, final String latitude,
      final String longitude, final String data_source) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTextSearch.acquire();
    int _argIndex = 1;
    if (text_search == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, text_search);
    }
    _argIndex = 2;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 3;
    // data_source goes to slot 3, ahead of latitude and longitude, even though it is the last
    // parameter.
    if (data_source == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, data_source);
    }
    _argIndex = 4;
    if (latitude == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, latitude);
    }
    _argIndex = 5;
    if (longitude == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, longitude);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTextSearch.release(_stmt);
    }
  }

  // Twenty values are bound as text in slots 1 to 20, with map_id first. Every column is written,
  // so any null argument overwrites the stored value with NULL.
  @Override
  public void updateData(final String map_id, final String time_array, final String time_open,
      final String open_now, final String international_phone_number, final String rating,
      final String street_number, final String route,
      final String administrative_area_level_5, final String administrative_area_level_4,
      final String administrative_area_level_3, final String administrative_area_level_2,
      final String administrative_area_level_1, final String country, final String postal_code,
      final String text_search, final String status, final String data_source,
      final String latitude, final String longitude) {
    // Same guard, acquire, transaction and release pattern as the other updates.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateData.acquire();
    int _argIndex = 1;
    if (map_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, map_id);
    }
    _argIndex = 2;
    if (time_array == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, time_array);
    }
    _argIndex = 3;
    if (time_open == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, time_open);
    }
    _argIndex = 4;
    if (open_now == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, open_now);
    }
    _argIndex = 5;
    if (international_phone_number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, international_phone_number);
    }
    _argIndex = 6;
    if (rating == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, rating);
    }
    _argIndex = 7;
    if (street_number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, street_number);
    }
    _argIndex = 8;
    if (route == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, route);
    }
    _argIndex = 9;
    if (administrative_area_level_5 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, administrative_area_level_5);
    }
    _argIndex = 10;
    if (administrative_area_level_4 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, administrative_area_level_4);
    }
    _argIndex = 11;
    if (administrative_area_level_3 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, administrative_area_level_3);
    }
    _argIndex = 12;
    if (administrative_area_level_2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, administrative_area_level_2);
    }
    _argIndex = 13;
    if (administrative_area_level_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, administrative_area_level_1);
    }
    _argIndex = 14;
    if (country == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, country);
    }
    _argIndex = 15;
    if (postal_code == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, postal_code);
    }
    _argIndex = 16;
    if (text_search == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, text_search);
    }
    _argIndex = 17;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 18;
    if (data_source == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, data_source);
    }
    // latitude and longitude are bound as strings, so any number formatting is kept exactly as the
    // caller passed it.
    _argIndex = 19;
    if (latitude == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, latitude);
    }
    _argIndex = 20;
    if (longitude == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, longitude);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateData.release(_stmt);
    }
  }

  // latitude and longitude are bound before name and address, the reverse of the parameter order.
  // Slots 1 and 2 and slots 3 and 4 must keep matching the ? order in the SQL.
  @Override
  public void updateLatLonFromMapSelector(final String name, final String address,
      final String latitude, final String longitude) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLatLonFromMapSelector.acquire();
    // Slot 1 is latitude, not name, even though name is the first parameter.
    int _argIndex = 1;
    if (latitude == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, latitude);
    }
    _argIndex = 2;
    if (longitude == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, longitude);
    }
    _argIndex = 3;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 4;
    if (address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, address);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLatLonFromMapSelector.release(_stmt);
    }
  }

  // Returns every row whose map_id equals the argument. The result is never null; when nothing
  // matches it is an empty list.
  @Override
  public List<Search> oneList(final String map_id) {
    final String _sql = "SELECT * FROM search  WHERE map_id = ? ORDER BY map_id ASC";
    // The pooled query is sized for one argument and must be released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null map_id binds NULL. In SQL, "map_id = NULL" is never true, so this call returns an
    // empty list rather than the rows with a null map_id.
    if (map_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, map_id);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not wrapped for cancellation, and no cancellation
    // signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop. Each lookup throws if the column is
      // missing, so renaming or dropping any of these columns breaks this query.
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
      // The list is presized to the row count, which is 0 for an empty cursor.
      final List<Search> _result = new ArrayList<Search>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Search _item;
        _item = new Search();
        // Each column is checked for NULL before it is read, so a NULL cell always becomes a null
        // field and never an empty string.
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
        // tanggal is the last column the DAO reads. It can be written only through
        // updateDateSearch.
        if (_cursor.isNull(_cursorIndexOfTanggal)) {
          _item.tanggal = null;
        } else {
          _item.tanggal = _cursor.getString(_cursorIndexOfTanggal);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool. Both steps run even if
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
