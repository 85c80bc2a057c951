/*
 * Holds the fields of a supplier prepayment record, read directly through public fields by the
 * receipt builder, and parcels them so the record can be passed between Android components.
 * writeToParcel writes twelve strings, one int and a final string, and the Parcel constructor
 * reads them back in that same order. Reordering either side alone would shift every later value
 * into the wrong field.
 */
package com.vellarex.rn.printet.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SupplierPaymentEntity implements Parcelable {
    public String money;
    public String remark;
    public String creatTime;
    public String backTime;
    public String backName;
    public String openName;
    public String phone;
    public String name;
    public String storeName;
    public String supplierName;
    public String storeAdr;
    public String stroePhone;
    /**
     * The receipt builder compares this with 1 to decide whether the withdrawal name and time
     * lines are printed.
     */
    public int isBack;
    public String type;

    public SupplierPaymentEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.money);
        dest.writeString(this.remark);
        dest.writeString(this.creatTime);
        dest.writeString(this.backTime);
        dest.writeString(this.backName);
        dest.writeString(this.openName);
        dest.writeString(this.phone);
        dest.writeString(this.name);
        dest.writeString(this.storeName);
        dest.writeString(this.supplierName);
        dest.writeString(this.storeAdr);
        dest.writeString(this.stroePhone);
        // The int sits between strings, so readInt must be called at the same position when
        // reading.
        dest.writeInt(this.isBack);
        dest.writeString(this.type);
    }

    /**
     * Strings written as null come back as null, because Parcel's writeString and readString keep
     * null.
     */
    protected SupplierPaymentEntity(Parcel in) {
        this.money = in.readString();
        this.remark = in.readString();
        this.creatTime = in.readString();
        this.backTime = in.readString();
        this.backName = in.readString();
        this.openName = in.readString();
        this.phone = in.readString();
        this.name = in.readString();
        this.storeName = in.readString();
        this.supplierName = in.readString();
        this.storeAdr = in.readString();
        this.stroePhone = in.readString();
        this.isBack = in.readInt();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<SupplierPaymentEntity> CREATOR = new Parcelable.Creator<SupplierPaymentEntity>() {
        @Override
        public SupplierPaymentEntity createFromParcel(Parcel source) {
            return new SupplierPaymentEntity(source);
        }

        @Override
        public SupplierPaymentEntity[] newArray(int size) {
            return new SupplierPaymentEntity[size];
        }
    };
}
