/*
 * Maps a list of payment records; each DataBean is Parcelable, so a record can be placed in an
 * Intent or Bundle. writeToParcel and the Parcel constructor write and read the same twelve fields
 * in the same order, and CREATOR is what Android calls to rebuild a record from a Parcel.
 */
package com.minenor.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BillRecordBean {
    /**
     * code : 200
     * msg : success
     * data : [{"date":"2018-04-11","store_id":2,"orderInfoId":56,"money":"1200.0","credentials_img":null,"discount":"0","revoke":1,"total_money":"1200.0","customer_id":20,"userId":1,"remarks":null,"already_id":12},{"date":"2018-04-11","store_id":2,"orderInfoId":55,"money":"100.0","credentials_img":null,"discount":"0","revoke":1,"total_money":"200.0","customer_id":20,"userId":1,"remarks":null,"already_id":11},{"date":"2018-04-11","store_id":2,"orderInfoId":53,"money":"10.0","credentials_img":null,"discount":"0","revoke":1,"total_money":"40.0","customer_id":2,"userId":1,"remarks":null,"already_id":8},{"date":"2018-04-11","store_id":2,"orderInfoId":52,"money":"10.0","credentials_img":null,"discount":"0","revoke":1,"total_money":"20.0","customer_id":20,"userId":1,"remarks":null,"already_id":10},{"date":"2018-04-11","store_id":2,"orderInfoId":51,"money":"10.0","credentials_img":null,"discount":"0","revoke":1,"total_money":"20.0","customer_id":1,"userId":1,"remarks":null,"already_id":9},{"date":"2018-04-09","store_id":2,"orderInfoId":50,"money":"9.0","credentials_img":null,"discount":"1","revoke":1,"total_money":"9.0","customer_id":2,"userId":1,"remarks":null,"already_id":13},{"date":"2018-04-01","store_id":2,"orderInfoId":36,"money":"50.0","credentials_img":null,"discount":"0","revoke":1,"total_money":"2385.0","customer_id":20,"userId":1,"remarks":null,"already_id":5},{"date":"2018-04-01","store_id":2,"orderInfoId":35,"money":"100.0","credentials_img":null,"discount":"0","revoke":1,"total_money":"835.0","customer_id":2,"userId":1,"remarks":null,"already_id":6},{"date":"2018-04-01","store_id":2,"orderInfoId":34,"money":"50.0","credentials_img":null,"discount":"0","revoke":1,"total_money":"2385.0","customer_id":20,"userId":1,"remarks":null,"already_id":4},{"date":"2018-04-01","store_id":2,"orderInfoId":33,"money":"55.0","credentials_img":null,"discount":"0","revoke":1,"total_money":"2385.0","customer_id":20,"userId":1,"remarks":null,"already_id":3}]
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Parcelable {
        /**
         * date : 2018-04-11
         * store_id : 2
         * orderInfoId : 56
         * money : 1200.0
         * credentials_img : null
         * discount : 0
         * revoke : 1
         * total_money : 1200.0
         * customer_id : 20
         * userId : 1
         * remarks : null
         * already_id : 12
         */

        public String date;
        public long store_id;
        public long orderInfoId;
        /**
         * Amount as text; in the sample it can be below total_money, for example 100.0 against
         * 200.0.
         */
        public String money;
        public String credentials_img;
        /**
         * Text "0" or "1" in the sample.
         */
        public String discount;
        public int revoke;
        public String total_money;
        public long customer_id;
        public long userId;
        public String remarks;
        /**
         * Record id; unique across the ten sample records.
         */
        public long already_id;

        /**
         * 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null, as remarks and credentials_img are in the sample, and
            // readString gives it back as null.
            dest.writeString(this.date);
            dest.writeLong(this.store_id);
            dest.writeLong(this.orderInfoId);
            dest.writeString(this.money);
            dest.writeString(this.credentials_img);
            dest.writeString(this.discount);
            dest.writeInt(this.revoke);
            dest.writeString(this.total_money);
            dest.writeLong(this.customer_id);
            dest.writeLong(this.userId);
            dest.writeString(this.remarks);
            dest.writeLong(this.already_id);
        }

        /**
         * Declared explicitly because adding the Parcel constructor removes Java's default
         * no-argument constructor.
         */
        public DataBean() {
        }

        /**
         * Reads the fields back in exactly the order writeToParcel wrote them; a new field must be
         * added at the same point in both methods.
         */
        protected DataBean(Parcel in) {
            this.date = in.readString();
            this.store_id = in.readLong();
            this.orderInfoId = in.readLong();
            this.money = in.readString();
            this.credentials_img = in.readString();
            this.discount = in.readString();
            this.revoke = in.readInt();
            this.total_money = in.readString();
            this.customer_id = in.readLong();
            this.userId = in.readLong();
            this.remarks = in.readString();
            this.already_id = in.readLong();
        }

        /**
         * Parcelable requires a public static field named CREATOR; Android looks it up by that
         * name when it unparcels a record.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an empty array of the requested size for Parcel's typed-array reads.
                return new DataBean[size];
            }
        };
    }
}
