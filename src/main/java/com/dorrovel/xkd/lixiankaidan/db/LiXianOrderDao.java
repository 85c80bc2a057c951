/*
 * Declares the operations on liXianOrder rows: insert or replace, delete one or all, and two
 * lookups, a list by did and a single row by its id.
 */
package com.dorrovel.xkd.lixiankaidan.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface LiXianOrderDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(LiXianOrder liXianOrder);

    @Delete
    int delete(LiXianOrder liXianOrder);

    @Query("DELETE FROM liXianOrder")
    int deleteAll();

    /**
     * SQLite table names ignore case, so lixianorder here is the liXianOrder table.
     */
    @Query("SELECT * FROM lixianorder WHERE did = :did")
    List<LiXianOrder> getLiXianOrder(String did);

    @Query("SELECT * FROM lixianorder WHERE liXian_id=:liXian_id")
    LiXianOrder getLiXianOrder(int liXian_id);
}
