/*
 * Maps Goods objects to and from the goods table through a RoomDatabase. Write statements are
 * built once in the constructor and reused by every call. The single query binds a pooled
 * statement, walks a Cursor and copies each column into a new Goods. The insert and both deletes
 * run inside their own transaction, so each call commits as a whole or not at all. Shared
 * statements and the query are released in finally blocks once each call is done.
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

public class GoodsDao_Impl implements GoodsDao {
  /**
   * Database that every statement, transaction and query here runs against; it is supplied by the
   * caller and also handed to each adapter.
   */
  private final RoomDatabase __db;

  /**
   * Writes one Goods per INSERT OR REPLACE, so a row that hits a uniqueness constraint replaces
   * the old row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGoods;

  /**
   * Deletes rows matched only by product_id, so the other fields of a passed Goods play no part.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGoods;

  /**
   * One reusable statement for deleteAll(String); it must be acquired before use and released
   * after, as that method does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GoodsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGoods = new EntityInsertionAdapter<Goods>(__db) {
      @Override
      public String createQuery() {
        // The 23 column names here fix the placeholder positions that bind uses, so adding or
        // reordering a column means changing both in step.
        return "INSERT OR REPLACE INTO `goods`(`product_id`,`date`,`norms4`,`type`,`product_img`,`norms5`,`isThreeSales`,`threePurchase`,`kucun`,`norms1`,`product_name`,`product_price`,`store_id`,`number`,`purchase_price`,`likucun`,`norms2`,`norms3`,`numbers`,`isli`,`isPackage`,`num`,`total`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Goods value) {
        if (value.getProduct_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProduct_id());
        }
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getNorms4() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNorms4());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getProduct_img() == null) {
          stmt.bindNull(5);
        } else {
          // The image is stored as raw bytes, the only blob column, and it reads back through
          // getBlob.
          stmt.bindBlob(5, value.getProduct_img());
        }
        if (value.getNorms5() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNorms5());
        }
        // isThreeSales, isli and isPackage are bound as integers with no null branch, and they are
        // read back with getInt in getGoodsForKeyWord.
        stmt.bindLong(7, value.getIsThreeSales());
        if (value.getThreePurchase() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThreePurchase());
        }
        if (value.getKucun() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getKucun());
        }
        if (value.getNorms1() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNorms1());
        }
        if (value.getProduct_name() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProduct_name());
        }
        if (value.getProduct_price() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProduct_price());
        }
        if (value.getStore_id() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStore_id());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNumber());
        }
        if (value.getPurchase_price() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPurchase_price());
        }
        if (value.getLikucun() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLikucun());
        }
        if (value.getNorms2() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getNorms2());
        }
        if (value.getNorms3() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getNorms3());
        }
        if (value.getNumbers() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getNumbers());
        }
        stmt.bindLong(20, value.getIsli());
        stmt.bindLong(21, value.getIsPackage());
        if (value.getNum() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getNum());
        }
        if (value.getTotal() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTotal());
        }
      }
    };
    this.__deletionAdapterOfGoods = new EntityDeletionOrUpdateAdapter<Goods>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `goods` WHERE `product_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Goods value) {
        // A null product_id binds NULL, and `= NULL` is never true in SQL, so such a Goods deletes
        // nothing.
        if (value.getProduct_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProduct_id());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of one store; the store id is bound on each call in deleteAll(String).
        final String _query = "DELETE FROM goods WHERE (store_id = ?)";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final List<Goods> goods) {
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfGoods.insertAndReturnIdsList(goods);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final List<Goods> goods) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfGoods.handleMultiple(goods);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final String storeId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (storeId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, storeId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing in finally, after the transaction ends, hands the shared statement back even
      // when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Goods> getGoodsForKeyWord(final String store_id, final String product_name) {
    // The keyword is wrapped in % on both sides, so 'ab' matches 'xaby'. SQLite LIKE ignores case
    // for ASCII letters, and % or _ inside the keyword act as wildcards. An empty keyword matches
    // every non-null name, and a null keyword makes the pattern NULL, so nothing matches.
    final String _sql = "SELECT * FROM goods WHERE (store_id=?)and(product_name like  '%' || ? || '%')";
    // Pooled query sized for two arguments; it must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (store_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, store_id);
    }
    _argIndex = 2;
    if (product_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, product_name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop; a missing column throws instead of
      // reading the wrong one.
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfNorms4 = _cursor.getColumnIndexOrThrow("norms4");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfProductImg = _cursor.getColumnIndexOrThrow("product_img");
      final int _cursorIndexOfNorms5 = _cursor.getColumnIndexOrThrow("norms5");
      final int _cursorIndexOfIsThreeSales = _cursor.getColumnIndexOrThrow("isThreeSales");
      final int _cursorIndexOfThreePurchase = _cursor.getColumnIndexOrThrow("threePurchase");
      final int _cursorIndexOfKucun = _cursor.getColumnIndexOrThrow("kucun");
      final int _cursorIndexOfNorms1 = _cursor.getColumnIndexOrThrow("norms1");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("product_name");
      final int _cursorIndexOfProductPrice = _cursor.getColumnIndexOrThrow("product_price");
      final int _cursorIndexOfStoreId = _cursor.getColumnIndexOrThrow("store_id");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfPurchasePrice = _cursor.getColumnIndexOrThrow("purchase_price");
      final int _cursorIndexOfLikucun = _cursor.getColumnIndexOrThrow("likucun");
      final int _cursorIndexOfNorms2 = _cursor.getColumnIndexOrThrow("norms2");
      final int _cursorIndexOfNorms3 = _cursor.getColumnIndexOrThrow("norms3");
      final int _cursorIndexOfNumbers = _cursor.getColumnIndexOrThrow("numbers");
      final int _cursorIndexOfIsli = _cursor.getColumnIndexOrThrow("isli");
      final int _cursorIndexOfIsPackage = _cursor.getColumnIndexOrThrow("isPackage");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      // Sized to the row count; no match gives an empty list, not null.
      final List<Goods> _result = new ArrayList<Goods>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Goods _item;
        _item = new Goods();
        final String _tmpProduct_id;
        _tmpProduct_id = _cursor.getString(_cursorIndexOfProductId);
        _item.setProduct_id(_tmpProduct_id);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final String _tmpNorms4;
        _tmpNorms4 = _cursor.getString(_cursorIndexOfNorms4);
        _item.setNorms4(_tmpNorms4);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final byte[] _tmpProduct_img;
        _tmpProduct_img = _cursor.getBlob(_cursorIndexOfProductImg);
        _item.setProduct_img(_tmpProduct_img);
        final String _tmpNorms5;
        _tmpNorms5 = _cursor.getString(_cursorIndexOfNorms5);
        _item.setNorms5(_tmpNorms5);
        final int _tmpIsThreeSales;
        // A NULL stored in an integer column reads back as 0 here.
        _tmpIsThreeSales = _cursor.getInt(_cursorIndexOfIsThreeSales);
        _item.setIsThreeSales(_tmpIsThreeSales);
        final String _tmpThreePurchase;
        _tmpThreePurchase = _cursor.getString(_cursorIndexOfThreePurchase);
        _item.setThreePurchase(_tmpThreePurchase);
        final String _tmpKucun;
        _tmpKucun = _cursor.getString(_cursorIndexOfKucun);
        _item.setKucun(_tmpKucun);
        final String _tmpNorms1;
        _tmpNorms1 = _cursor.getString(_cursorIndexOfNorms1);
        _item.setNorms1(_tmpNorms1);
        final String _tmpProduct_name;
        _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
        _item.setProduct_name(_tmpProduct_name);
        final String _tmpProduct_price;
        _tmpProduct_price = _cursor.getString(_cursorIndexOfProductPrice);
        _item.setProduct_price(_tmpProduct_price);
        final String _tmpStore_id;
        _tmpStore_id = _cursor.getString(_cursorIndexOfStoreId);
        _item.setStore_id(_tmpStore_id);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final String _tmpPurchase_price;
        _tmpPurchase_price = _cursor.getString(_cursorIndexOfPurchasePrice);
        _item.setPurchase_price(_tmpPurchase_price);
        final String _tmpLikucun;
        _tmpLikucun = _cursor.getString(_cursorIndexOfLikucun);
        _item.setLikucun(_tmpLikucun);
        final String _tmpNorms2;
        _tmpNorms2 = _cursor.getString(_cursorIndexOfNorms2);
        _item.setNorms2(_tmpNorms2);
        final String _tmpNorms3;
        _tmpNorms3 = _cursor.getString(_cursorIndexOfNorms3);
        _item.setNorms3(_tmpNorms3);
        final String _tmpNumbers;
        _tmpNumbers = _cursor.getString(_cursorIndexOfNumbers);
        _item.setNumbers(_tmpNumbers);
        final int _tmpIsli;
        _tmpIsli = _cursor.getInt(_cursorIndexOfIsli);
        _item.setIsli(_tmpIsli);
        final int _tmpIsPackage;
        _tmpIsPackage = _cursor.getInt(_cursorIndexOfIsPackage);
        _item.setIsPackage(_tmpIsPackage);
        final String _tmpNum;
        _tmpNum = _cursor.getString(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpTotal;
        _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released here even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
