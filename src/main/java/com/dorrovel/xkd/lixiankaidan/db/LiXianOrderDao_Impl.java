/*
 * Implements LiXianOrderDao on a RoomDatabase. The insert, single delete and delete-all run
 * prepared statements inside their own transaction. The two lookups bind a pooled query, copy each
 * cursor row into a new LiXianOrder, then close the cursor and release the query. The write
 * statements are built once in the constructor and reused by every call. The delete-all statement
 * is shared, so it is acquired and released around each use.
 */
package com.dorrovel.xkd.lixiankaidan.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class LiXianOrderDao_Impl implements LiXianOrderDao {
  private final RoomDatabase __db;

  /**
   * Inserts with REPLACE, so a row with an existing liXian_id is overwritten rather than rejected.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLiXianOrder;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLiXianOrder;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LiXianOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiXianOrder = new EntityInsertionAdapter<LiXianOrder>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, which lets SQLite assign a fresh id; e.g. a new
        // LiXianOrder with id 0 gets the next free id, while one with id 5 replaces row 5.
        return "INSERT OR REPLACE INTO `liXianOrder`(`liXian_id`,`mapString`,`kaidanTime`,`did`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiXianOrder value) {
        stmt.bindLong(1, value.getLiXian_id());
        if (value.getMapString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMapString());
        }
        stmt.bindLong(3, value.getKaidanTime());
        if (value.getDid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDid());
        }
      }
    };
    this.__deletionAdapterOfLiXianOrder = new EntityDeletionOrUpdateAdapter<LiXianOrder>(__db) {
      @Override
      public String createQuery() {
        // Matches only liXian_id; id 0 is never stored by the insert, since nullif maps it to
        // NULL, so an object that was never inserted deletes nothing.
        return "DELETE FROM `liXianOrder` WHERE `liXian_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiXianOrder value) {
        stmt.bindLong(1, value.getLiXian_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM liXianOrder";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final LiXianOrder liXianOrder) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfLiXianOrder.insertAndReturnId(liXianOrder);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final LiXianOrder liXianOrder) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfLiXianOrder.handle(liXianOrder);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LiXianOrder> getLiXianOrder(final String did) {
    final String _sql = "SELECT * FROM lixianorder WHERE did = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (did == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, did);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLiXianId = _cursor.getColumnIndexOrThrow("liXian_id");
      final int _cursorIndexOfMapString = _cursor.getColumnIndexOrThrow("mapString");
      final int _cursorIndexOfKaidanTime = _cursor.getColumnIndexOrThrow("kaidanTime");
      final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
      // Presized to the row count; no match gives an empty list, not null.
      final List<LiXianOrder> _result = new ArrayList<LiXianOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiXianOrder _item;
        _item = new LiXianOrder();
        final int _tmpLiXian_id;
        _tmpLiXian_id = _cursor.getInt(_cursorIndexOfLiXianId);
        _item.setLiXian_id(_tmpLiXian_id);
        final String _tmpMapString;
        _tmpMapString = _cursor.getString(_cursorIndexOfMapString);
        _item.setMapString(_tmpMapString);
        final long _tmpKaidanTime;
        _tmpKaidanTime = _cursor.getLong(_cursorIndexOfKaidanTime);
        _item.setKaidanTime(_tmpKaidanTime);
        final String _tmpDid;
        _tmpDid = _cursor.getString(_cursorIndexOfDid);
        _item.setDid(_tmpDid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiXianOrder getLiXianOrder(final int liXian_id) {
    final String _sql = "SELECT * FROM lixianorder WHERE liXian_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, liXian_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLiXianId = _cursor.getColumnIndexOrThrow("liXian_id");
      final int _cursorIndexOfMapString = _cursor.getColumnIndexOrThrow("mapString");
      final int _cursorIndexOfKaidanTime = _cursor.getColumnIndexOrThrow("kaidanTime");
      final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
      final LiXianOrder _result;
      if(_cursor.moveToFirst()) {
        _result = new LiXianOrder();
        final int _tmpLiXian_id;
        _tmpLiXian_id = _cursor.getInt(_cursorIndexOfLiXianId);
        _result.setLiXian_id(_tmpLiXian_id);
        final String _tmpMapString;
        _tmpMapString = _cursor.getString(_cursorIndexOfMapString);
        _result.setMapString(_tmpMapString);
        final long _tmpKaidanTime;
        _tmpKaidanTime = _cursor.getLong(_cursorIndexOfKaidanTime);
        _result.setKaidanTime(_tmpKaidanTime);
        final String _tmpDid;
        _tmpDid = _cursor.getString(_cursorIndexOfDid);
        _result.setDid(_tmpDid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
