/*
 * Carries one cart line's name, package product names, count, unit price, total price and a
 * nullable price-visibility flag, and passes them between Android components as a Parcelable. The
 * protected Parcel constructor, reached through CREATOR, must read the fields in exactly the order
 * writeToParcel writes them: name, package names, a presence byte with count, unit price, price,
 * then the flag byte. Getters and setters expose every field.
 */
package com.vellarex.rn.printet.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsCarEntity implements Parcelable {
    private String name;
    private String count;
    private String signlePrice;
    private String price;
    private String strPackageProductNames;
    /**
     * Three-state value of null, true or false, which is why it is a boxed Boolean and gets a byte
     * code when parcelled.
     */
    private Boolean price_show;

    public GoodsCarEntity() {
    }

    protected GoodsCarEntity(Parcel in) {
        name = in.readString();
        strPackageProductNames = in.readString();
        // A zero marker byte means count was null when written, so no string follows it in the
        // parcel.
        if (in.readByte() == 0) {
            count = null;
        } else {
            count = in.readString();
        }
        signlePrice = in.readString();
        price = in.readString();
        byte tmpPrice_show = in.readByte();
        // Decodes the byte written by writeToParcel: 0 gives null, 1 gives true, and 2 gives
        // false.
        price_show = tmpPrice_show == 0 ? null : tmpPrice_show == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(strPackageProductNames);
        // The presence byte must come before the optional string so the reader knows whether to
        // call readString.
        if (count == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(count);
        }
        dest.writeString(signlePrice);
        dest.writeString(price);
        // Example: a price_show of false writes 2, which the reading constructor turns back into
        // false because 2 is neither 0 nor 1.
        dest.writeByte((byte) (price_show == null ? 0 : price_show ? 1 : 2));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsCarEntity> CREATOR = new Creator<GoodsCarEntity>() {
        @Override
        public GoodsCarEntity createFromParcel(Parcel in) {
            return new GoodsCarEntity(in);
        }

        @Override
        public GoodsCarEntity[] newArray(int size) {
            return new GoodsCarEntity[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStrPackageProductNames() {
        return strPackageProductNames;
    }

    public void setStrPackageProductNames(String strPackageProductNames) {
        this.strPackageProductNames = strPackageProductNames;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPrice() {
        return price;
    }

    public String getSinglePrice() {
        return signlePrice;
    }

    public void setSinglePrice(String signlePrice) {
        this.signlePrice = signlePrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Boolean getPrice_show() {
        return price_show;
    }

    public void setPrice_show(Boolean price_show) {
        this.price_show = price_show;
    }

}
