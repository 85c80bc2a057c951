/*
 * Declares Room access to the goods table: a bulk insert that replaces rows with the same
 * product_id, deletes by entity or by store, and a product-name search within a store.
 */
package com.dorrovel.xkd.lixiankaidan.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface GoodsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)    //这里采用REPLACE策略，有冲突则替换
    public List<Long> insert(List<Goods> objects);

    @Delete
    public int deleteAll(List<Goods> object);

    /**
     * The did argument is compared with store_id, so this empties one store's goods and returns
     * the number of rows removed.
     */
    @Query("DELETE FROM goods WHERE (store_id = :did)")
    public int deleteAll(String did);

    /**
     * Substring search on product_name, limited to rows whose store_id equals did.
     */
    @Query("SELECT * FROM goods WHERE (store_id=:did)and(product_name like  '%' || :content || '%')")
    public List<Goods> getGoodsForKeyWord(String did,String content);





}
