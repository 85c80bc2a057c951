/*
 * Room database holding the Custom, Goods and LiXianOrder tables; Room generates this class's body
 * and the three DAO getters.
 */
package com.dorrovel.xkd.lixiankaidan.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {Custom.class, Goods.class, LiXianOrder.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract CustomDao getCustomDao();

    public abstract GoodsDao getGoodsDao();

    public abstract LiXianOrderDao getLiXianOrderDao();
}
