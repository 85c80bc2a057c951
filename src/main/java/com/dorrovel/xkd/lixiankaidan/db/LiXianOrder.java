/*
 * Room entity for the liXianOrder table: each row keeps a string, a long time value and a did
 * string under an integer key that the database assigns. Room builds instances through the empty
 * constructor and the setters, while the three-argument constructor is for callers creating a new
 * row.
 */
package com.dorrovel.xkd.lixiankaidan.db;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "liXianOrder")
public class LiXianOrder implements Serializable, Cloneable {

    /**
     * Left at 0 on a new object; the insert turns 0 into NULL so that SQLite picks the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private int liXian_id;
    @ColumnInfo(name = "mapString")
    private String mapString;
    @ColumnInfo(name = "kaidanTime")
    private long kaidanTime;
    @ColumnInfo(name = "did")
    private String did;


    @Ignore
    public LiXianOrder(String mapString, long kaidanTime, String did) {
        this.mapString = mapString;
        this.kaidanTime = kaidanTime;
        this.did = did;
    }

    public LiXianOrder() {

    }

    public int getLiXian_id() {
        return liXian_id;
    }

    public void setLiXian_id(int liXian_id) {
        this.liXian_id = liXian_id;
    }

    public String getMapString() {
        return mapString;
    }

    public void setMapString(String mapString) {
        this.mapString = mapString;
    }

    public long getKaidanTime() {
        return kaidanTime;
    }

    public void setKaidanTime(long kaidanTime) {
        this.kaidanTime = kaidanTime;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
