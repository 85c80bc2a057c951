package com.vellarex.rn.printet.entity;

import android.os.Parcel;

/** One printed goods line; same fields as GoodsCarEntity, kept as its own type for the "list" column. */
public class GoodsEntity extends GoodsCarEntity {
    public GoodsEntity() {
    }

    protected GoodsEntity(Parcel in) {
        super(in);
    }

    public static final Creator<GoodsEntity> CREATOR = new Creator<GoodsEntity>() {
        @Override
        public GoodsEntity createFromParcel(Parcel in) {
            return new GoodsEntity(in);
        }

        @Override
        public GoodsEntity[] newArray(int size) {
            return new GoodsEntity[size];
        }
    };
}
