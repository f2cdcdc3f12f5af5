package com.pelvorio.user.databases;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;

/**
 * Room implementation of SearchDAO over the `search` table. Every write runs in its own
 * transaction, which is rolled back if the statement throws.
 */
public final class SearchDAO_Impl implements SearchDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Search> __insertionAdapterOfSearch;

  private final EntityDeletionOrUpdateAdapter<Search> __updateAdapterOfSearch;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOne;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTimeopen;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDateSearch;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTextSearch;

  private final SharedSQLiteStatement __preparedStmtOfUpdateData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLatLonFromMapSelector;

  public SearchDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a row that clashes with an existing one on a unique constraint is
    // deleted and replaced by the new row. It is not merged, so all 28 columns come from the new
    // object.
    this.__insertionAdapterOfSearch = new EntityInsertionAdapter<Search>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `search` (`map_id`,`text_search`,`name`,`address`,`type`,`open_now`,`photo_reference`,`icon`,`time_open`,`time_array`,`distance`,`bounding_box`,`latitude`,`longitude`,`international_phone_number`,`rating`,`street_number`,`route`,`administrative_area_level_5`,`administrative_area_level_4`,`administrative_area_level_3`,`administrative_area_level_2`,`administrative_area_level_1`,`country`,`postal_code`,`status`,`data_source`,`tanggal`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Search value) {
        if (value.map_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.map_id);
        }
        if (value.text_search == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.text_search);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.address == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.address);
        }
        if (value.type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.type);
        }
        if (value.open_now == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.open_now);
        }
        if (value.photo_reference == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.photo_reference);
        }
        if (value.icon == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.icon);
        }
        if (value.time_open == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.time_open);
        }
        if (value.time_array == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.time_array);
        }
        if (value.distance == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.distance);
        }
        if (value.bounding_box == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.bounding_box);
        }
        if (value.latitude == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.latitude);
        }
        if (value.longitude == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.longitude);
        }
        if (value.international_phone_number == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.international_phone_number);
        }
        if (value.rating == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.rating);
        }
        if (value.street_number == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.street_number);
        }
        if (value.route == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.route);
        }
        if (value.administrative_area_level_5 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.administrative_area_level_5);
        }
        if (value.administrative_area_level_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.administrative_area_level_4);
        }
        if (value.administrative_area_level_3 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.administrative_area_level_3);
        }
        if (value.administrative_area_level_2 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.administrative_area_level_2);
        }
        if (value.administrative_area_level_1 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.administrative_area_level_1);
        }
        if (value.country == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.country);
        }
        if (value.postal_code == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.postal_code);
        }
        if (value.status == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.status);
        }
        if (value.data_source == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.data_source);
        }
        if (value.tanggal == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.tanggal);
        }
      }
    };
    // Rows are matched by latitude and longitude. With UPDATE OR ABORT, a constraint violation
    // stops the statement and throws, so update() rolls back.
    this.__updateAdapterOfSearch = new EntityDeletionOrUpdateAdapter<Search>(__db) {
      @Override
      public String createQuery() {
        // Latitude and longitude appear both in SET and in WHERE and are bound from the same
        // object. An update therefore rewrites the row already at those coordinates and never
        // moves it to new ones.
        return "UPDATE OR ABORT `search` SET `map_id` = ?,`text_search` = ?,`name` = ?,`address` = ?,`type` = ?,`open_now` = ?,`photo_reference` = ?,`icon` = ?,`time_open` = ?,`time_array` = ?,`distance` = ?,`bounding_box` = ?,`latitude` = ?,`longitude` = ?,`international_phone_number` = ?,`rating` = ?,`street_number` = ?,`route` = ?,`administrative_area_level_5` = ?,`administrative_area_level_4` = ?,`administrative_area_level_3` = ?,`administrative_area_level_2` = ?,`administrative_area_level_1` = ?,`country` = ?,`postal_code` = ?,`status` = ?,`data_source` = ?,`tanggal` = ? WHERE `latitude` = ? AND `longitude` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Search value) {
        if (value.map_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.map_id);
        }
        if (value.text_search == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.text_search);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.address == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.address);
        }
        if (value.type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.type);
        }
        if (value.open_now == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.open_now);
        }
        if (value.photo_reference == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.photo_reference);
        }
        if (value.icon == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.icon);
        }
        if (value.time_open == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.time_open);
        }
        if (value.time_array == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.time_array);
        }
        if (value.distance == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.distance);
        }
        if (value.bounding_box == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.bounding_box);
        }
        if (value.latitude == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.latitude);
        }
        if (value.longitude == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.longitude);
        }
        if (value.international_phone_number == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.international_phone_number);
        }
        if (value.rating == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.rating);
        }
        if (value.street_number == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.street_number);
        }
        if (value.route == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.route);
        }
        if (value.administrative_area_level_5 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.administrative_area_level_5);
        }
        if (value.administrative_area_level_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.administrative_area_level_4);
        }
        if (value.administrative_area_level_3 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.administrative_area_level_3);
        }
        if (value.administrative_area_level_2 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.administrative_area_level_2);
        }
        if (value.administrative_area_level_1 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.administrative_area_level_1);
        }
        if (value.country == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.country);
        }
        if (value.postal_code == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.postal_code);
        }
        if (value.status == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.status);
        }
        if (value.data_source == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.data_source);
        }
        if (value.tanggal == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.tanggal);
        }
        // Indexes 29 and 30 feed the WHERE clause. If either field is null, `= NULL` is never true
        // in SQL, so nothing is updated and no error is raised.
        if (value.latitude == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.latitude);
        }
        if (value.longitude == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.longitude);
        }
      }
    };
    this.__preparedStmtOfDeleteOne = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null map_id matches no row, so deleteOne(null) deletes nothing.
        final String _query = "DELETE FROM search WHERE map_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTimeopen = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement is keyed on map_id and leaves text_search, data_source, tanggal and the
        // coordinates untouched. The 15 SET placeholders come first, so map_id binds last, at
        // index 16.
        final String _query = "UPDATE search SET time_array = ?, time_open = ?, open_now = ?, international_phone_number = ?, rating = ?, street_number = ?, route = ?, administrative_area_level_5 = ?, administrative_area_level_4 = ?, administrative_area_level_3 = ?, administrative_area_level_2 = ?, administrative_area_level_1 = ?, country = ?, postal_code = ?, status = ? WHERE map_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The status placeholder precedes the coordinates, so the bind order differs from the
        // parameter order of updateStatus.
        final String _query = "UPDATE search SET status = ? WHERE latitude = ? AND longitude = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDateSearch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE search SET tanggal = ? WHERE latitude = ? AND longitude = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTextSearch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement changes text_search, status and data_source together for the row at the
        // given coordinates. The other columns keep their values.
        final String _query = "UPDATE search SET text_search = ?, status = ?, data_source = ? WHERE latitude = ? AND longitude = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement can overwrite map_id. Later lookups keyed on map_id then see the new
        // value, while the row is still found by its latitude and longitude.
        final String _query = "UPDATE search SET map_id = ?, time_array = ?, time_open = ?, open_now = ?, international_phone_number = ?, rating = ?, street_number = ?, route = ?, administrative_area_level_5 = ?, administrative_area_level_4 = ?, administrative_area_level_3 = ?, administrative_area_level_2 = ?, administrative_area_level_1 = ?, country = ?, postal_code = ?, text_search = ?, status = ?, data_source = ? WHERE latitude = ? AND longitude = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLatLonFromMapSelector = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on both name and address. If either value is null, nothing matches, and
        // every row sharing that pair gets the same coordinates.
        final String _query = "UPDATE search SET latitude = ?, longitude = ? WHERE name = ? AND address = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Search... search) {
    // Rejects calls made inside a suspending transaction before any database work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearch.insert(search);
      // Reached only if insert did not throw. Otherwise endTransaction in the finally block rolls
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<Search> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearch.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Search search) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSearch.handle(search);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOne(final String map_id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused between calls. It must be released in the finally block below
    // so the next call can take it back, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOne.acquire();
    int _argIndex = 1;
    if (map_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, map_id);
    }
    // The bindings are made before the transaction starts. Only the execute step runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction so that it is never handed out again while
      // still in use here.
      __preparedStmtOfDeleteOne.release(_stmt);
    }
  }

  /**
   * Only the listed columns are rewritten, and a null argument stores NULL rather than keeping the
   * old value. Callers must therefore pass every column they want to preserve.
   */
  @Override
  public void updateTimeopen(final String map_id, final String time_array, final String time_open,
      final String open_now, final String international_phone_number, final String rating,
      final String street_number, final String route, final String administrative_area_level_5,
      final String administrative_area_level_4, final String administrative_area_level_3,
      final String administrative_area_level_2, final String administrative_area_level_1,
      final String country, final String postal_code, final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimeopen.acquire();
    int _argIndex = 1;
    if (time_array == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, time_array);
    }
    _argIndex = 2;
    if (time_open == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, time_open);
    }
    _argIndex = 3;
    if (open_now == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, open_now);
    }
    _argIndex = 4;
    if (international_phone_number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, international_phone_number);
    }
    _argIndex = 5;
    if (rating == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, rating);
    }
    _argIndex = 6;
    if (street_number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, street_number);
    }
    _argIndex = 7;
    if (route == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, route);
    }
    _argIndex = 8;
    if (administrative_area_level_5 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, administrative_area_level_5);
    }
    _argIndex = 9;
    if (administrative_area_level_4 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, administrative_area_level_4);
    }
    _argIndex = 10;
    if (administrative_area_level_3 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, administrative_area_level_3);
    }
    _argIndex = 11;
    if (administrative_area_level_2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, administrative_area_level_2);
    }
    _argIndex = 12;
    if (administrative_area_level_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, administrative_area_level_1);
    }
    _argIndex = 13;
    if (country == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, country);
    }
    _argIndex = 14;
    if (postal_code == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, postal_code);
    }
    _argIndex = 15;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    // map_id is bound last because its placeholder sits in the WHERE clause after the 15 SET
    // placeholders.
    _argIndex = 16;
    if (map_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, map_id);
    }
    // If no row has this map_id, the update affects zero rows, commits, and reports nothing.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTimeopen.release(_stmt);
    }
  }

  @Override
  public void updateStatus(final String latitude, final String longitude, final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    // A null latitude or longitude makes the WHERE clause false for every row, so the status is
    // not written anywhere.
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
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release happens in the finally block so that a failed update still returns the shared
      // statement.
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

}
