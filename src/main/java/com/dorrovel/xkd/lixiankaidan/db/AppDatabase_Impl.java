/*
 * Builds the Room database that keeps customers, goods and offline orders in the tables `custom`,
 * `goods` and `liXianOrder`. createOpenHelper wraps a RoomOpenHelper delegate that does four jobs:
 * it creates or drops those tables, checks the on-disk schema after a migration, and on open
 * stores the database handle and starts invalidation tracking before notifying registered
 * callbacks. createInvalidationTracker watches the same three table names, so observers of them
 * hear about writes. Each of the three DAO getters builds its implementation at most once and
 * hands every caller that same instance, bound to this database.
 */
package com.dorrovel.xkd.lixiankaidan.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, null until the first getCustomDao call; volatile so that the unlocked null check
   * in the getter sees a fully built object published by another thread.
   */
  private volatile CustomDao _customDao;

  /**
   * Cached GoodsDao, filled lazily by getGoodsDao under the same volatile publication rule.
   */
  private volatile GoodsDao _goodsDao;

  /**
   * Cached LiXianOrderDao, filled lazily by getLiXianOrderDao under the same volatile publication
   * rule.
   */
  private volatile LiXianOrderDao _liXianOrderDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 1, and the two strings passed after it are given to
    // RoomOpenHelper, which checks them against the value stored in room_master_table to decide
    // whether an existing file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // customer_id is the primary key and, with number, integral and store_id, is NOT NULL;
        // every other column accepts null, and img holds raw bytes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `custom` (`customer_id` INTEGER NOT NULL, `uid` TEXT, `did` TEXT, `role` TEXT, `totlemoney` TEXT, `img` BLOB, `city` TEXT, `county` TEXT, `discountmoney` TEXT, `prepayment` TEXT, `number` INTEGER NOT NULL, `province` TEXT, `street` TEXT, `integral` INTEGER NOT NULL, `identity` TEXT, `input_date` TEXT, `store_id` INTEGER NOT NULL, `area` TEXT, `address` TEXT, `level` TEXT, `phone` TEXT, `name` TEXT, `owe` TEXT, `crop` TEXT, `remarks` TEXT, `status` TEXT, PRIMARY KEY(`customer_id`))");
        // product_id is a TEXT primary key; store_id here is TEXT, unlike the INTEGER store_id in
        // custom, and the GoodsDao lookups pass a String for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `goods` (`product_id` TEXT NOT NULL, `date` TEXT, `norms4` TEXT, `type` TEXT, `product_img` BLOB, `norms5` TEXT, `isThreeSales` INTEGER NOT NULL, `threePurchase` TEXT, `kucun` TEXT, `norms1` TEXT, `product_name` TEXT, `product_price` TEXT, `store_id` TEXT, `number` TEXT, `purchase_price` TEXT, `likucun` TEXT, `norms2` TEXT, `norms3` TEXT, `numbers` TEXT, `isli` INTEGER NOT NULL, `isPackage` INTEGER NOT NULL, `num` TEXT, `total` TEXT, PRIMARY KEY(`product_id`))");
        // liXian_id is AUTOINCREMENT, so SQLite hands out rising ids that are not reused after
        // deletes; kaidanTime is a NOT NULL integer, and mapString and did are nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `liXianOrder` (`liXian_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mapString` TEXT, `kaidanTime` INTEGER NOT NULL, `did` TEXT)");
        // Keeps the schema identity in a single row with id 42; INSERT OR REPLACE overwrites that
        // row instead of adding a second one, and it stores the same string passed as the first
        // hash argument below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"76954041be6a98583965fa814ff5d993\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the three entity tables; room_master_table stays and is overwritten when
        // createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `custom`");
        _db.execSQL("DROP TABLE IF EXISTS `goods`");
        _db.execSQL("DROP TABLE IF EXISTS `liXianOrder`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks are optional; each registered one is told of creation in list order, after
        // RoomOpenHelper has created the tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle must be stored and the invalidation tracker initialised before the user
        // callbacks run, so that a callback that issues queries finds the database ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Rebuilds the expected shape of each table (column name, type, NOT NULL flag and
        // primary-key position) and compares it with what TableInfo.read finds on disk; the first
        // table that differs stops the open with an IllegalStateException that prints both shapes.
        // For example, a migration that left `number` in custom nullable would fail the equals
        // check below.
        final HashMap<String, TableInfo.Column> _columnsCustom = new HashMap<String, TableInfo.Column>(26);
        _columnsCustom.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", true, 1));
        _columnsCustom.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsCustom.put("did", new TableInfo.Column("did", "TEXT", false, 0));
        _columnsCustom.put("role", new TableInfo.Column("role", "TEXT", false, 0));
        _columnsCustom.put("totlemoney", new TableInfo.Column("totlemoney", "TEXT", false, 0));
        _columnsCustom.put("img", new TableInfo.Column("img", "BLOB", false, 0));
        _columnsCustom.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsCustom.put("county", new TableInfo.Column("county", "TEXT", false, 0));
        _columnsCustom.put("discountmoney", new TableInfo.Column("discountmoney", "TEXT", false, 0));
        _columnsCustom.put("prepayment", new TableInfo.Column("prepayment", "TEXT", false, 0));
        _columnsCustom.put("number", new TableInfo.Column("number", "INTEGER", true, 0));
        _columnsCustom.put("province", new TableInfo.Column("province", "TEXT", false, 0));
        _columnsCustom.put("street", new TableInfo.Column("street", "TEXT", false, 0));
        _columnsCustom.put("integral", new TableInfo.Column("integral", "INTEGER", true, 0));
        _columnsCustom.put("identity", new TableInfo.Column("identity", "TEXT", false, 0));
        _columnsCustom.put("input_date", new TableInfo.Column("input_date", "TEXT", false, 0));
        _columnsCustom.put("store_id", new TableInfo.Column("store_id", "INTEGER", true, 0));
        _columnsCustom.put("area", new TableInfo.Column("area", "TEXT", false, 0));
        _columnsCustom.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsCustom.put("level", new TableInfo.Column("level", "TEXT", false, 0));
        _columnsCustom.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsCustom.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCustom.put("owe", new TableInfo.Column("owe", "TEXT", false, 0));
        _columnsCustom.put("crop", new TableInfo.Column("crop", "TEXT", false, 0));
        _columnsCustom.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0));
        _columnsCustom.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        // No foreign keys or indices are declared for custom, so the expected set for each is
        // empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustom = new TableInfo("custom", _columnsCustom, _foreignKeysCustom, _indicesCustom);
        final TableInfo _existingCustom = TableInfo.read(_db, "custom");
        if (! _infoCustom.equals(_existingCustom)) {
          throw new IllegalStateException("Migration didn't properly handle custom(com.dorrovel.xkd.lixiankaidan.db.Custom).\n"
                  + " Expected:\n" + _infoCustom + "\n"
                  + " Found:\n" + _existingCustom);
        }
        // The same check for goods: product_id holds primary-key position 1, and isThreeSales,
        // isli and isPackage are the only other non-null columns.
        final HashMap<String, TableInfo.Column> _columnsGoods = new HashMap<String, TableInfo.Column>(23);
        _columnsGoods.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 1));
        _columnsGoods.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsGoods.put("norms4", new TableInfo.Column("norms4", "TEXT", false, 0));
        _columnsGoods.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsGoods.put("product_img", new TableInfo.Column("product_img", "BLOB", false, 0));
        _columnsGoods.put("norms5", new TableInfo.Column("norms5", "TEXT", false, 0));
        _columnsGoods.put("isThreeSales", new TableInfo.Column("isThreeSales", "INTEGER", true, 0));
        _columnsGoods.put("threePurchase", new TableInfo.Column("threePurchase", "TEXT", false, 0));
        _columnsGoods.put("kucun", new TableInfo.Column("kucun", "TEXT", false, 0));
        _columnsGoods.put("norms1", new TableInfo.Column("norms1", "TEXT", false, 0));
        _columnsGoods.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0));
        _columnsGoods.put("product_price", new TableInfo.Column("product_price", "TEXT", false, 0));
        _columnsGoods.put("store_id", new TableInfo.Column("store_id", "TEXT", false, 0));
        _columnsGoods.put("number", new TableInfo.Column("number", "TEXT", false, 0));
        _columnsGoods.put("purchase_price", new TableInfo.Column("purchase_price", "TEXT", false, 0));
        _columnsGoods.put("likucun", new TableInfo.Column("likucun", "TEXT", false, 0));
        _columnsGoods.put("norms2", new TableInfo.Column("norms2", "TEXT", false, 0));
        _columnsGoods.put("norms3", new TableInfo.Column("norms3", "TEXT", false, 0));
        _columnsGoods.put("numbers", new TableInfo.Column("numbers", "TEXT", false, 0));
        _columnsGoods.put("isli", new TableInfo.Column("isli", "INTEGER", true, 0));
        _columnsGoods.put("isPackage", new TableInfo.Column("isPackage", "INTEGER", true, 0));
        _columnsGoods.put("num", new TableInfo.Column("num", "TEXT", false, 0));
        _columnsGoods.put("total", new TableInfo.Column("total", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGoods = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGoods = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGoods = new TableInfo("goods", _columnsGoods, _foreignKeysGoods, _indicesGoods);
        final TableInfo _existingGoods = TableInfo.read(_db, "goods");
        if (! _infoGoods.equals(_existingGoods)) {
          throw new IllegalStateException("Migration didn't properly handle goods(com.dorrovel.xkd.lixiankaidan.db.Goods).\n"
                  + " Expected:\n" + _infoGoods + "\n"
                  + " Found:\n" + _existingGoods);
        }
        // The same check for liXianOrder, where only the liXian_id key and kaidanTime are
        // non-null.
        final HashMap<String, TableInfo.Column> _columnsLiXianOrder = new HashMap<String, TableInfo.Column>(4);
        _columnsLiXianOrder.put("liXian_id", new TableInfo.Column("liXian_id", "INTEGER", true, 1));
        _columnsLiXianOrder.put("mapString", new TableInfo.Column("mapString", "TEXT", false, 0));
        _columnsLiXianOrder.put("kaidanTime", new TableInfo.Column("kaidanTime", "INTEGER", true, 0));
        _columnsLiXianOrder.put("did", new TableInfo.Column("did", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiXianOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiXianOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiXianOrder = new TableInfo("liXianOrder", _columnsLiXianOrder, _foreignKeysLiXianOrder, _indicesLiXianOrder);
        final TableInfo _existingLiXianOrder = TableInfo.read(_db, "liXianOrder");
        if (! _infoLiXianOrder.equals(_existingLiXianOrder)) {
          throw new IllegalStateException("Migration didn't properly handle liXianOrder(com.dorrovel.xkd.lixiankaidan.db.LiXianOrder).\n"
                  + " Expected:\n" + _infoLiXianOrder + "\n"
                  + " Found:\n" + _existingLiXianOrder);
        }
      }
    }, "76954041be6a98583965fa814ff5d993", "9c8bea029ca2acad6027a44ac06dac1a");
    // Passes the callback and the configured file name to whatever SupportSQLiteOpenHelper factory
    // the configuration carries.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables the DAOs read, so that writes to custom, goods or liXianOrder reach
    // observers of those tables.
    return new InvalidationTracker(this, "custom","goods","liXianOrder");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because this deletes every row and may vacuum the
    // whole file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The three deletes share one transaction, so all tables are emptied or, if any delete fails,
    // none are.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `custom`");
      _db.execSQL("DELETE FROM `goods`");
      _db.execSQL("DELETE FROM `liXianOrder`");
      super.setTransactionSuccessful();
    } finally {
      // This runs in finally, so it happens even when a delete throws. A FULL WAL checkpoint
      // copies pending pages into the main file, and VACUUM then rebuilds the file. VACUUM cannot
      // run inside a transaction, so the inTransaction check skips it while an outer transaction
      // is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CustomDao getCustomDao() {
    // Double-checked locking: once the field is set, the fast path skips the lock, and the second
    // null check inside the lock stops two threads from each building a CustomDao_Impl.
    if (_customDao != null) {
      return _customDao;
    } else {
      synchronized(this) {
        if(_customDao == null) {
          _customDao = new CustomDao_Impl(this);
        }
        return _customDao;
      }
    }
  }

  @Override
  public GoodsDao getGoodsDao() {
    // The same double-checked locking as getCustomDao, giving one GoodsDao_Impl per database
    // object.
    if (_goodsDao != null) {
      return _goodsDao;
    } else {
      synchronized(this) {
        if(_goodsDao == null) {
          _goodsDao = new GoodsDao_Impl(this);
        }
        return _goodsDao;
      }
    }
  }

  @Override
  public LiXianOrderDao getLiXianOrderDao() {
    // The same double-checked locking, giving one LiXianOrderDao_Impl per database object.
    if (_liXianOrderDao != null) {
      return _liXianOrderDao;
    } else {
      synchronized(this) {
        if(_liXianOrderDao == null) {
          _liXianOrderDao = new LiXianOrderDao_Impl(this);
        }
        return _liXianOrderDao;
      }
    }
  }
}
