/*
 * Carries every value a receipt needs across the Intent to BtService as a Parcelable. Twenty-nine
 * values come through the constructor and five more through setters; writeToParcel writes all
 * thirty-five fields and the Parcel constructor reads them back in one fixed order, so a new field
 * must be appended at the same position in both. CREATOR rebuilds the object on the receiving
 * side, where BtService picks a data maker by its class.
 */
package com.vellarex.rn.printet.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One receipt to print. list holds GoodsEntity rows (a repayment passes Strings), carList
 * GoodsCarEntity rows. name has no constructor argument and stays unset.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class OrderInfoEntity implements Parcelable {
    private String title;
    private String info;
    private String orderNumber;
    // Bitmaps go into the parcel with their pixels, so large images make the Intent to BtService
    // large.
    private Bitmap barcode;
    private String time;
    private String address;
    // Raw lists: writeList stores each element by its own type, so String rows and Parcelable rows
    // both survive the round trip.
    private List list;
    private List carList;
    private String all_pirce;
    private String rewema_string;
    private Bitmap erwema_coder;
    private String end;
    private String orderState;
    private String phone;
    private int printType;
    private String explain;
    private String goumairen;
    private String youhui;
    private String qiankuan;
    private String shishou;
    private String leixing;
    private String kerendh;
    private String zhuangtai;
    private String xiacitime;
    private String dj;
    private String wk;
    private String yf;
    // A primitive double while the other amounts are strings, so it is never null.
    private double pre_price;
    private String order_balance;
    // This field and the four after it are filled only through setters after construction, and
    // must be set before the Intent is sent for them to reach BtService.
    private String bottomOrder;
    private String payMethod;
    private String integral;
    private String collection;
    private String integralTitle;
    private String name;

    // Stores references as given, without copying lists or bitmaps, so later changes made by the
    // caller show up until the object is parcelled.
    public OrderInfoEntity(String title, String info, String orderNumber, Bitmap barcode, String time, String address, List list, List carList, String all_pirce, String rewema_string, Bitmap erwema_coder, String end, String orderState, String phone, int printType, String explain, String goumairen, String youhui, String qiankuan, String shishou, String leixing, String kerendh, String zhuangtai, String xiacitime, String dj, String wk, String yf, double pre_price, String order_balance) {
        this.title = title;
        this.info = info;
        this.orderNumber = orderNumber;
        this.barcode = barcode;
        this.time = time;
        this.address = address;
        this.list = list;
        this.carList = carList;
        this.all_pirce = all_pirce;
        this.rewema_string = rewema_string;
        this.erwema_coder = erwema_coder;
        this.end = end;
        this.orderState = orderState;
        this.phone = phone;
        this.printType = printType;
        this.explain = explain;
        this.goumairen = goumairen;
        this.youhui = youhui;
        this.qiankuan = qiankuan;
        this.shishou = shishou;
        this.leixing = leixing;
        this.kerendh = kerendh;
        this.zhuangtai = zhuangtai;
        this.xiacitime = xiacitime;
        this.dj = dj;
        this.wk = wk;
        this.yf = yf;
        this.pre_price = pre_price;
        this.order_balance = order_balance;
    }

    protected OrderInfoEntity(Parcel in) {
        // This class's loader lets readArrayList find the creators for the entity rows in the
        // lists.
        ClassLoader cl = getClass().getClassLoader();
        title = in.readString();
        info = in.readString();
        orderNumber = in.readString();
        // Returns null when null was written, so a missing barcode comes back as null.
        barcode = in.readParcelable(Bitmap.class.getClassLoader());
        time = in.readString();
        address = in.readString();
        // Null when null was written; otherwise an ArrayList, whatever list type was sent.
        list = in.readArrayList(cl);
        carList = in.readArrayList(cl);
        all_pirce = in.readString();
        rewema_string = in.readString();
        erwema_coder = in.readParcelable(Bitmap.class.getClassLoader());
        end = in.readString();
        orderState = in.readString();
        phone = in.readString();
        printType = in.readInt();
        explain = in.readString();
        goumairen = in.readString();
        youhui = in.readString();
        qiankuan = in.readString();
        shishou = in.readString();
        leixing = in.readString();
        kerendh = in.readString();
        zhuangtai = in.readString();
        xiacitime = in.readString();
        dj = in.readString();
        wk = in.readString();
        yf = in.readString();
        // Reads must follow writeToParcel exactly, because one slot out of place shifts every
        // later value.
        pre_price = in.readDouble();
        order_balance = in.readString();
        // The setter-only fields come after order_balance in both methods.
        bottomOrder = in.readString();
        payMethod = in.readString();
        integral = in.readString();
        collection = in.readString();
        integralTitle = in.readString();
        name = in.readString();
    }

    // This write order is the contract the Parcel constructor reads back, so change both together.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(info);
        dest.writeString(orderNumber);
        dest.writeParcelable(barcode, flags);
        dest.writeString(time);
        dest.writeString(address);
        dest.writeList(list);
        dest.writeList(carList);
        dest.writeString(all_pirce);
        dest.writeString(rewema_string);
        dest.writeParcelable(erwema_coder, flags);
        dest.writeString(end);
        dest.writeString(orderState);
        dest.writeString(phone);
        dest.writeInt(printType);
        dest.writeString(explain);
        dest.writeString(goumairen);
        dest.writeString(youhui);
        dest.writeString(qiankuan);
        dest.writeString(shishou);
        dest.writeString(leixing);
        dest.writeString(kerendh);
        dest.writeString(zhuangtai);
        dest.writeString(xiacitime);
        dest.writeString(dj);
        dest.writeString(wk);
        dest.writeString(yf);
        dest.writeDouble(pre_price);
        dest.writeString(order_balance);
        dest.writeString(bottomOrder);
        dest.writeString(payMethod);
        dest.writeString(integral);
        dest.writeString(collection);
        dest.writeString(integralTitle);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Required by Parcelable; getParcelableExtra in BtService uses it to rebuild the entity.
    public static final Creator<OrderInfoEntity> CREATOR = new Creator<OrderInfoEntity>() {
        @Override
        public OrderInfoEntity createFromParcel(Parcel in) {
            return new OrderInfoEntity(in);
        }

        @Override
        public OrderInfoEntity[] newArray(int size) {
            return new OrderInfoEntity[size];
        }
    };

    public String getTitle() { return title; }
    public String getInfo() { return info; }
    public String getTime() { return time; }
    public String getAddress() { return address; }
    // Unchecked: elements come back as stored, so a list that holds Strings must not be read as
    // GoodsEntity.
    public List<GoodsEntity> getList() { return list; }
    public List<GoodsCarEntity> getCarList() { return carList; }
    public String getAll_pirce() { return all_pirce; }
    public String getRewema_string() { return rewema_string; }
    public Bitmap getErwema_coder() { return erwema_coder; }
    public String getOrderState() { return orderState; }
    public String getPhone() { return phone; }
    public String getExplain() { return explain; }
    public String getGoumairen() { return goumairen; }
    public String getYouhui() { return youhui; }
    public String getQiankuan() { return qiankuan; }
    public String getShishou() { return shishou; }
    public String getLeixing() { return leixing; }
    public String getKerendh() { return kerendh; }
    public String getZhuangtai() { return zhuangtai; }
    public String getXiacitime() { return xiacitime; }
    public String getDj() { return dj; }
    public String getWk() { return wk; }
    public String getYf() { return yf; }
    public double getPre_price() { return pre_price; }
    public String getOrder_balance() { return order_balance; }
    public String getBottomOrder() { return bottomOrder; }
    public String getPayMethod() { return payMethod; }
    public String getIntegral() { return integral; }
    public String getCollection() { return collection; }
    public String getIntegralTitle() { return integralTitle; }
    public String getName() { return name; }
    // Setters for the five fields the constructor does not take.
    public void setBottomOrder(String bottomOrder) { this.bottomOrder = bottomOrder; }
    public void setPayMethod(String payMethod) { this.payMethod = payMethod; }
    public void setIntegral(String integral) { this.integral = integral; }
    public void setCollection(String collection) { this.collection = collection; }
    public void setIntegralTitle(String integralTitle) { this.integralTitle = integralTitle; }
}
