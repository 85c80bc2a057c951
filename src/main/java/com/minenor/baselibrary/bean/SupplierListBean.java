/*
 * A supplier list with totals, where every level is Parcelable so the whole tree can travel
 * through an Android Intent or Bundle. Writing goes top-down: SupplierListBean writes its scalars
 * and then the ObjectBean, which writes its data list, which writes each DataBean. Reading mirrors
 * this through each CREATOR and protected Parcel constructor. Each constructor must read values in
 * exactly the order and with the same types its writeToParcel writes them, or every later field
 * comes back misaligned.
 */
package com.minenor.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商列表
 */
public class SupplierListBean implements Parcelable {

    public String code;
    public String pageTotal;
    public int count;
    public double total_money;
    public String message;
    public ObjectBean object;
    public double prepayment_money;

    /**
     * Wrapper around the DataBean list; the list is parceled with writeList and readList rather
     * than as a typed array.
     */
    public static class ObjectBean implements Parcelable {

        public List<DataBean> data;

        /**
         * One supplier row; amounts such as money, owe and prepayment are Strings, while prePrice
         * is a double.
         */
        public static class DataBean implements Parcelable {

            public String date;
            public String count1;
            public String img;
            public String city;
            public String county;
            public long supplier_id;
            public String prepayment;
            public String management_img;
            public String province;
            public String street;
            public String identity;
            public String sale_money;
            public String return_money;
            public long store_id;
            public String address;
            public double prePrice;
            public String count;
            public String billing_date;
            public String gname;
            public String money;
            public String phone;
            public String name;
            public String owe;
            public boolean isSelect;
            public String remarks;
            public String status;

            /**
             * Builds an empty row. It is needed beside the Parcel constructor because declaring
             * that one removes Java's implicit no-arg constructor.
             */
            public DataBean() {
            }

            /**
             * Reads in write order, not field declaration order: for example, supplier_id comes
             * after isSelect both here and in writeToParcel.
             */
            protected DataBean(Parcel in) {
                date = in.readString();
                count1 = in.readString();
                img = in.readString();
                city = in.readString();
                county = in.readString();
                prepayment = in.readString();
                management_img = in.readString();
                province = in.readString();
                street = in.readString();
                identity = in.readString();
                sale_money = in.readString();
                return_money = in.readString();
                store_id = in.readLong();
                address = in.readString();
                prePrice = in.readDouble();
                count = in.readString();
                billing_date = in.readString();
                gname = in.readString();
                money = in.readString();
                phone = in.readString();
                name = in.readString();
                owe = in.readString();
                // One byte stands for the boolean; any non-zero byte reads back as true.
                isSelect = in.readByte() != 0;
                supplier_id = in.readLong();
                remarks = in.readString();
                status = in.readString();
            }


            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(date);
                dest.writeString(count1);
                dest.writeString(img);
                dest.writeString(city);
                dest.writeString(county);
                dest.writeString(prepayment);
                dest.writeString(management_img);
                dest.writeString(province);
                dest.writeString(street);
                dest.writeString(identity);
                dest.writeString(sale_money);
                dest.writeString(return_money);
                dest.writeLong(store_id);
                dest.writeString(address);
                dest.writeDouble(prePrice);
                dest.writeString(count);
                dest.writeString(billing_date);
                dest.writeString(gname);
                dest.writeString(money);
                dest.writeString(phone);
                dest.writeString(name);
                dest.writeString(owe);
                // Writes isSelect as 1 or 0, matching the byte read in the Parcel constructor.
                dest.writeByte((byte) (isSelect ? 1 : 0));
                dest.writeLong(supplier_id);
                dest.writeString(remarks);
                dest.writeString(status);
            }

            /**
             * Returns 0 because no file descriptors are written into the parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Static factory that Android looks up to rebuild DataBean objects, singly or as
             * arrays, from a Parcel.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };

        }

        public ObjectBean() {
        }

        /**
         * Always starts from a new ArrayList and lets readList fill it. DataBean's class loader
         * lets each entry be rebuilt through DataBean.CREATOR.
         */
        protected ObjectBean(Parcel in) {
            data = new ArrayList<>();
            in.readList(data, DataBean.class.getClassLoader());
        }

        public static final Creator<ObjectBean> CREATOR = new Creator<ObjectBean>() {

            @Override
            public ObjectBean createFromParcel(Parcel in) {
                return new ObjectBean(in);
            }

            @Override
            public ObjectBean[] newArray(int size) {
                return new ObjectBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // writeList stores each DataBean as a Parcelable value, which readList in the
            // constructor above reverses.
            parcel.writeList(data);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must stay identical to the Parcel constructor below: String, String,
     * int, double, String, Parcelable, double.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(pageTotal);
        parcel.writeInt(count);
        parcel.writeDouble(total_money);
        parcel.writeString(message);
        // Nests ObjectBean through its own writeToParcel; a null object is written as null and
        // read back as null.
        parcel.writeParcelable(object, i);
        parcel.writeDouble(prepayment_money);
    }

    public SupplierListBean() {
    }

    protected SupplierListBean(Parcel in) {
        code = in.readString();
        pageTotal = in.readString();
        count = in.readInt();
        total_money = in.readDouble();
        message = in.readString();
        // Passes ObjectBean's class loader so its CREATOR can be found while reading.
        object = in.readParcelable(ObjectBean.class.getClassLoader());
        prepayment_money = in.readDouble();
    }

    /**
     * Entry point for rebuilding the top-level bean; newArray only allocates, leaving every slot
     * null.
     */
    public static final Creator<SupplierListBean> CREATOR = new Creator<SupplierListBean>() {

        @Override
        public SupplierListBean createFromParcel(Parcel in) {
            return new SupplierListBean(in);
        }

        @Override
        public SupplierListBean[] newArray(int size) {
            return new SupplierListBean[size];
        }
    };
}
