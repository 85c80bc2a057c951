/*
 * Stores `Custom` objects as rows of the `custom` SQLite table through Android Room, and reads
 * them back. The constructor builds four reusable statement holders on the shared RoomDatabase: a
 * replace-style insert, a delete keyed on customer_id, an update keyed on customer_id, and a
 * delete by did. Each write method runs its statement inside a transaction that commits only when
 * no exception is thrown before setTransactionSuccessful. The three read methods bind a pooled
 * query, walk the Cursor, and copy all 26 columns into new Custom objects by column name. The
 * insert and update SQL, the bind indexes and the readers all follow the same 26-column order, so
 * a schema change must touch all of them together.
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

@SuppressWarnings("unchecked")
public class CustomDao_Impl implements CustomDao {
  /**
   * The one database that every adapter, shared statement and query in this class runs against.
   * Its transaction calls wrap each write method.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and the code that binds a Custom to it. It is reused by all three insert
   * overloads.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCustom;

  /**
   * Deletes by customer_id alone. Every other field of the passed Custom is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCustom;

  /**
   * Rewrites every column of the row whose customer_id matches the passed object.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCustom;

  /**
   * Single-parameter statement shared across calls to deleteAll. It is acquired and released
   * around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the statement holders here; no SQL runs until one of the DAO methods is called.
   */
  public CustomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustom = new EntityInsertionAdapter<Custom>(__db) {
      @Override
      public String createQuery() {
        // REPLACE conflict handling means a new row that clashes with an existing row on a unique
        // constraint removes the old row instead of failing. The 26 placeholders line up
        // one-to-one with the bind indexes below.
        return "INSERT OR REPLACE INTO `custom`(`customer_id`,`uid`,`did`,`role`,`totlemoney`,`img`,`city`,`county`,`discountmoney`,`prepayment`,`number`,`province`,`street`,`integral`,`identity`,`input_date`,`store_id`,`area`,`address`,`level`,`phone`,`name`,`owe`,`crop`,`remarks`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Custom value) {
        // Each column's position in the INSERT list is its bind index, so customer_id is 1 and
        // status is 26. A null text or blob field is written as SQL NULL instead of being skipped.
        stmt.bindLong(1, value.getCustomer_id());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getDid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDid());
        }
        if (value.getRole() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRole());
        }
        if (value.getTotlemoney() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTotlemoney());
        }
        if (value.getImg() == null) {
          stmt.bindNull(6);
        } else {
          // img is the only column bound as a blob; the rest of the nullable columns are bound as
          // text.
          stmt.bindBlob(6, value.getImg());
        }
        if (value.getCity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCity());
        }
        if (value.getCounty() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCounty());
        }
        if (value.getDiscountmoney() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDiscountmoney());
        }
        if (value.getPrepayment() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPrepayment());
        }
        // number, integral and store_id, like customer_id, are bound through bindLong with no null
        // branch, so they always go in as integers.
        stmt.bindLong(11, value.getNumber());
        if (value.getProvince() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProvince());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStreet());
        }
        stmt.bindLong(14, value.getIntegral());
        if (value.getIdentity() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIdentity());
        }
        if (value.getInput_date() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getInput_date());
        }
        stmt.bindLong(17, value.getStore_id());
        if (value.getArea() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getArea());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAddress());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLevel());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPhone());
        }
        if (value.getName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getName());
        }
        if (value.getOwe() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getOwe());
        }
        if (value.getCrop() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCrop());
        }
        if (value.getRemarks() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getRemarks());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getStatus());
        }
      }
    };
    this.__deletionAdapterOfCustom = new EntityDeletionOrUpdateAdapter<Custom>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the rows whose customer_id equals the object's id. An object whose id
        // matches no row deletes nothing.
        return "DELETE FROM `custom` WHERE `customer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Custom value) {
        // Only the id is bound; the single placeholder in the WHERE clause is index 1.
        stmt.bindLong(1, value.getCustomer_id());
      }
    };
    this.__updateAdapterOfCustom = new EntityDeletionOrUpdateAdapter<Custom>(__db) {
      @Override
      public String createQuery() {
        // There are 27 placeholders: 26 for SET in INSERT order, plus one for the WHERE key. ABORT
        // makes a constraint violation throw, and the surrounding transaction is then rolled back.
        return "UPDATE OR ABORT `custom` SET `customer_id` = ?,`uid` = ?,`did` = ?,`role` = ?,`totlemoney` = ?,`img` = ?,`city` = ?,`county` = ?,`discountmoney` = ?,`prepayment` = ?,`number` = ?,`province` = ?,`street` = ?,`integral` = ?,`identity` = ?,`input_date` = ?,`store_id` = ?,`area` = ?,`address` = ?,`level` = ?,`phone` = ?,`name` = ?,`owe` = ?,`crop` = ?,`remarks` = ?,`status` = ? WHERE `customer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Custom value) {
        // SET customer_id receives the same value as the WHERE key, so this update cannot change a
        // row's id. Giving the object a different id targets a different row instead.
        stmt.bindLong(1, value.getCustomer_id());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getDid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDid());
        }
        if (value.getRole() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRole());
        }
        if (value.getTotlemoney() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTotlemoney());
        }
        if (value.getImg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, value.getImg());
        }
        if (value.getCity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCity());
        }
        if (value.getCounty() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCounty());
        }
        if (value.getDiscountmoney() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDiscountmoney());
        }
        if (value.getPrepayment() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPrepayment());
        }
        stmt.bindLong(11, value.getNumber());
        if (value.getProvince() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProvince());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStreet());
        }
        stmt.bindLong(14, value.getIntegral());
        if (value.getIdentity() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIdentity());
        }
        if (value.getInput_date() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getInput_date());
        }
        stmt.bindLong(17, value.getStore_id());
        if (value.getArea() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getArea());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAddress());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLevel());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPhone());
        }
        if (value.getName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getName());
        }
        if (value.getOwe() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getOwe());
        }
        if (value.getCrop() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCrop());
        }
        if (value.getRemarks() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getRemarks());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getStatus());
        }
        // Index 27 feeds the WHERE clause. Example: a Custom with customer_id 7 binds 7 at both
        // index 1 and index 27, so only the row with id 7 is rewritten.
        stmt.bindLong(27, value.getCustomer_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Despite the method name, this removes only the rows whose did equals the bound argument,
        // not the whole table.
        String _query = "DELETE FROM custom WHERE (did=?)";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(Custom... products) {
    // All elements are inserted in one transaction, so an exception part-way rolls back the
    // earlier ones too. The returned row ids follow the input order, and an empty array returns an
    // empty list.
    __db.beginTransaction();
    try {
      // Each element is bound with the insertion adapter's bind method and executed, and each
      // resulting row id is collected.
      List<Long> _result = __insertionAdapterOfCustom.insertAndReturnIdsList(products);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long insert(Custom custom) {
    __db.beginTransaction();
    try {
      // The primitive row id is boxed into the Long return value.
      long _result = __insertionAdapterOfCustom.insertAndReturnId(custom);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(List<Custom> customList) {
    __db.beginTransaction();
    try {
      // Behaves like the varargs overload, but takes a List.
      List<Long> _result = __insertionAdapterOfCustom.insertAndReturnIdsList(customList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(List<Custom> customs) {
    // handleMultiple returns the summed count of rows changed, so objects with no matching row add
    // 0. Example: deleting three objects when one row is already gone returns 2.
    int _total = 0;
    __db.beginTransaction();
    try {
      // If any delete throws, setTransactionSuccessful is never reached, and endTransaction rolls
      // back every delete in the batch.
      _total += __deletionAdapterOfCustom.handleMultiple(customs);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Custom... param) {
    // Returns how many rows were actually updated. An object whose customer_id has no row counts 0
    // and inserts nothing.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfCustom.handleMultiple(param);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(List<Custom> customList) {
    // Same as update, but takes a List. All updates commit together or none do.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfCustom.handleMultiple(customList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(String did) {
    // The statement is borrowed before the transaction opens and handed back in the finally block,
    // so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null did binds SQL NULL. Because did = NULL is never true in SQL, nothing is deleted and
      // 0 is returned.
      if (did == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, did);
      }
      // executeUpdateDelete reports the number of rows removed by this call.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the shared statement is returned on both success and
      // failure.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Custom> getAllUsers() {
    // There is no WHERE or ORDER BY, so every row is returned in whatever order SQLite yields.
    final String _sql = "SELECT * FROM custom";
    // A pooled query with zero arguments. It is released in the finally block after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping survives a
      // change in column order. A missing column throws IllegalArgumentException before any row is
      // read.
      final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfTotlemoney = _cursor.getColumnIndexOrThrow("totlemoney");
      final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfCounty = _cursor.getColumnIndexOrThrow("county");
      final int _cursorIndexOfDiscountmoney = _cursor.getColumnIndexOrThrow("discountmoney");
      final int _cursorIndexOfPrepayment = _cursor.getColumnIndexOrThrow("prepayment");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfIntegral = _cursor.getColumnIndexOrThrow("integral");
      final int _cursorIndexOfIdentity = _cursor.getColumnIndexOrThrow("identity");
      final int _cursorIndexOfInputDate = _cursor.getColumnIndexOrThrow("input_date");
      final int _cursorIndexOfStoreId = _cursor.getColumnIndexOrThrow("store_id");
      final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfOwe = _cursor.getColumnIndexOrThrow("owe");
      final int _cursorIndexOfCrop = _cursor.getColumnIndexOrThrow("crop");
      final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      // The list is presized to the cursor's row count. An empty table gives an empty list, not
      // null.
      final List<Custom> _result = new ArrayList<Custom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Custom _item;
        _item = new Custom();
        // Integer columns come back through getInt, and img through getBlob. The text columns use
        // getString, which yields null for a SQL NULL.
        _item.setCustomer_id(_cursor.getInt(_cursorIndexOfCustomerId));
        _item.setUid(_cursor.getString(_cursorIndexOfUid));
        _item.setDid(_cursor.getString(_cursorIndexOfDid));
        _item.setRole(_cursor.getString(_cursorIndexOfRole));
        _item.setTotlemoney(_cursor.getString(_cursorIndexOfTotlemoney));
        _item.setImg(_cursor.getBlob(_cursorIndexOfImg));
        _item.setCity(_cursor.getString(_cursorIndexOfCity));
        _item.setCounty(_cursor.getString(_cursorIndexOfCounty));
        _item.setDiscountmoney(_cursor.getString(_cursorIndexOfDiscountmoney));
        _item.setPrepayment(_cursor.getString(_cursorIndexOfPrepayment));
        _item.setNumber(_cursor.getInt(_cursorIndexOfNumber));
        _item.setProvince(_cursor.getString(_cursorIndexOfProvince));
        _item.setStreet(_cursor.getString(_cursorIndexOfStreet));
        _item.setIntegral(_cursor.getInt(_cursorIndexOfIntegral));
        _item.setIdentity(_cursor.getString(_cursorIndexOfIdentity));
        _item.setInput_date(_cursor.getString(_cursorIndexOfInputDate));
        _item.setStore_id(_cursor.getInt(_cursorIndexOfStoreId));
        _item.setArea(_cursor.getString(_cursorIndexOfArea));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _item.setLevel(_cursor.getString(_cursorIndexOfLevel));
        _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setOwe(_cursor.getString(_cursorIndexOfOwe));
        _item.setCrop(_cursor.getString(_cursorIndexOfCrop));
        _item.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both happen even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Custom getUser(long uid) {
    // The uid argument is bound as an integer, while the insert adapter writes uid as text.
    final String _sql = "SELECT * FROM custom WHERE uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A single placeholder is filled at index 1.
    _statement.bindLong(_argIndex, uid);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfTotlemoney = _cursor.getColumnIndexOrThrow("totlemoney");
      final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfCounty = _cursor.getColumnIndexOrThrow("county");
      final int _cursorIndexOfDiscountmoney = _cursor.getColumnIndexOrThrow("discountmoney");
      final int _cursorIndexOfPrepayment = _cursor.getColumnIndexOrThrow("prepayment");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfIntegral = _cursor.getColumnIndexOrThrow("integral");
      final int _cursorIndexOfIdentity = _cursor.getColumnIndexOrThrow("identity");
      final int _cursorIndexOfInputDate = _cursor.getColumnIndexOrThrow("input_date");
      final int _cursorIndexOfStoreId = _cursor.getColumnIndexOrThrow("store_id");
      final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfOwe = _cursor.getColumnIndexOrThrow("owe");
      final int _cursorIndexOfCrop = _cursor.getColumnIndexOrThrow("crop");
      final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final Custom _result;
      // Only the first row is read. If several rows share the uid, the others are ignored, and an
      // empty result returns null.
      if(_cursor.moveToFirst()) {
        _result = new Custom();
        _result.setCustomer_id(_cursor.getInt(_cursorIndexOfCustomerId));
        _result.setUid(_cursor.getString(_cursorIndexOfUid));
        _result.setDid(_cursor.getString(_cursorIndexOfDid));
        _result.setRole(_cursor.getString(_cursorIndexOfRole));
        _result.setTotlemoney(_cursor.getString(_cursorIndexOfTotlemoney));
        _result.setImg(_cursor.getBlob(_cursorIndexOfImg));
        _result.setCity(_cursor.getString(_cursorIndexOfCity));
        _result.setCounty(_cursor.getString(_cursorIndexOfCounty));
        _result.setDiscountmoney(_cursor.getString(_cursorIndexOfDiscountmoney));
        _result.setPrepayment(_cursor.getString(_cursorIndexOfPrepayment));
        _result.setNumber(_cursor.getInt(_cursorIndexOfNumber));
        _result.setProvince(_cursor.getString(_cursorIndexOfProvince));
        _result.setStreet(_cursor.getString(_cursorIndexOfStreet));
        _result.setIntegral(_cursor.getInt(_cursorIndexOfIntegral));
        _result.setIdentity(_cursor.getString(_cursorIndexOfIdentity));
        _result.setInput_date(_cursor.getString(_cursorIndexOfInputDate));
        _result.setStore_id(_cursor.getInt(_cursorIndexOfStoreId));
        _result.setArea(_cursor.getString(_cursorIndexOfArea));
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _result.setLevel(_cursor.getString(_cursorIndexOfLevel));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setOwe(_cursor.getString(_cursorIndexOfOwe));
        _result.setCrop(_cursor.getString(_cursorIndexOfCrop));
        _result.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Custom> getCustomForKeyWord(String did, String keyWord) {
    // Keeps rows with the given did whose phone, remarks or name contains the keyword anywhere.
    // Example: did "d1" and keyWord "138" builds the pattern '%138%', which matches a phone
    // "13800001111". The keyword is not escaped, so % or _ inside it act as LIKE wildcards, and
    // SQLite's LIKE ignores ASCII case by default.
    final String _sql = "SELECT * FROM custom WHERE (did=?) and (phone like  '%' || ? || '%' or remarks like  '%' || ? || '%' or name like  '%' || ? || '%') ";
    // The keyword is bound three times because each LIKE has its own placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null did never equals any row, so the list comes back empty.
    if (did == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, did);
    }
    _argIndex = 2;
    // With a null keyword, '%' || NULL || '%' is NULL and LIKE NULL is never true, so no row
    // matches.
    if (keyWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyWord);
    }
    _argIndex = 3;
    if (keyWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyWord);
    }
    _argIndex = 4;
    if (keyWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyWord);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfTotlemoney = _cursor.getColumnIndexOrThrow("totlemoney");
      final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfCounty = _cursor.getColumnIndexOrThrow("county");
      final int _cursorIndexOfDiscountmoney = _cursor.getColumnIndexOrThrow("discountmoney");
      final int _cursorIndexOfPrepayment = _cursor.getColumnIndexOrThrow("prepayment");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfIntegral = _cursor.getColumnIndexOrThrow("integral");
      final int _cursorIndexOfIdentity = _cursor.getColumnIndexOrThrow("identity");
      final int _cursorIndexOfInputDate = _cursor.getColumnIndexOrThrow("input_date");
      final int _cursorIndexOfStoreId = _cursor.getColumnIndexOrThrow("store_id");
      final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfOwe = _cursor.getColumnIndexOrThrow("owe");
      final int _cursorIndexOfCrop = _cursor.getColumnIndexOrThrow("crop");
      final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      // Every matching row becomes a new Custom in cursor order. With no match, an empty list is
      // returned rather than null.
      final List<Custom> _result = new ArrayList<Custom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Custom _item;
        _item = new Custom();
        _item.setCustomer_id(_cursor.getInt(_cursorIndexOfCustomerId));
        _item.setUid(_cursor.getString(_cursorIndexOfUid));
        _item.setDid(_cursor.getString(_cursorIndexOfDid));
        _item.setRole(_cursor.getString(_cursorIndexOfRole));
        _item.setTotlemoney(_cursor.getString(_cursorIndexOfTotlemoney));
        _item.setImg(_cursor.getBlob(_cursorIndexOfImg));
        _item.setCity(_cursor.getString(_cursorIndexOfCity));
        _item.setCounty(_cursor.getString(_cursorIndexOfCounty));
        _item.setDiscountmoney(_cursor.getString(_cursorIndexOfDiscountmoney));
        _item.setPrepayment(_cursor.getString(_cursorIndexOfPrepayment));
        _item.setNumber(_cursor.getInt(_cursorIndexOfNumber));
        _item.setProvince(_cursor.getString(_cursorIndexOfProvince));
        _item.setStreet(_cursor.getString(_cursorIndexOfStreet));
        _item.setIntegral(_cursor.getInt(_cursorIndexOfIntegral));
        _item.setIdentity(_cursor.getString(_cursorIndexOfIdentity));
        _item.setInput_date(_cursor.getString(_cursorIndexOfInputDate));
        _item.setStore_id(_cursor.getInt(_cursorIndexOfStoreId));
        _item.setArea(_cursor.getString(_cursorIndexOfArea));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _item.setLevel(_cursor.getString(_cursorIndexOfLevel));
        _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setOwe(_cursor.getString(_cursorIndexOfOwe));
        _item.setCrop(_cursor.getString(_cursorIndexOfCrop));
        _item.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      // As in the other readers, the cursor is closed and the pooled query released even when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
