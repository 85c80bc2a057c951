/*
 * Declares Room access to the custom table: inserts that replace any row with the same
 * customer_id, updates and deletes matched by primary key, and lookups by did, by uid or by
 * keyword.
 */
package com.dorrovel.xkd.lixiankaidan.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface CustomDao {

    /**
     * Returns the new row id; under REPLACE, an existing row with the same customer_id is removed
     * and the new one inserted instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)    //这里采用REPLACE策略，有冲突则替换
    public Long insert(Custom object);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public List<Long> insert(Custom... objects);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public List<Long> insert(List<Custom> objects);


    /**
     * Returns how many rows matched a primary key; an object with no matching row changes nothing.
     */
    @Update
    public int update(Custom... object);			//默认根据主键来进行更新

    @Update
    public int updateAll(List<Custom> object);

    @Delete
    public int delete(List<Custom> object);

    /**
     * Deletes every customer whose did equals the argument and returns how many were removed.
     */
    @Query("DELETE FROM custom WHERE (did=:did)")
    public int deleteAll(String did);

    @Query("SELECT * FROM custom")
    public List<Custom> getAllUsers();

    @Query("SELECT * FROM custom WHERE uid=:userId")
    public Custom getUser(long userId);

    /**
     * Within one did, matches rows whose phone, remarks or name contains content; the || operators
     * build '%content%' inside SQLite, so content stays a bound parameter.
     */
    @Query("SELECT * FROM custom WHERE (did=:did) and (phone like  '%' || :content || '%' or remarks like  '%' || :content || '%' or name like  '%' || :content || '%') ")
    public List<Custom> getCustomForKeyWord(String did, String content);


}
