/*
 * Describes one bill row in a list that mixes several row kinds. getItemType, from the
 * BaseRecyclerViewAdapterHelper MultiItemEntity interface, returns the public itemType field, so a
 * multi-type adapter can tell the row kinds apart. Header data such as ids, text money amounts,
 * names, dates and status markers sit behind getters and setters. The product lines sit in
 * order_pro as OrderProBean items, and a package line also carries a list of PackageDetailBean
 * entries. itemType, isDebt and listBean are public fields with no setters, assigned directly.
 */
package com.dorrovel.xkd.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.minenor.baselibrary.bean.PhotoBillBean;

import java.io.Serializable;
import java.util.List;

public class Zhangdan implements Serializable , MultiItemEntity {

    /**
     * order_info_id : 1
     * address :
     * owe_money : 3
     * medication_date : 2017-09-08 08:40:34
     * money : 5.02
     * phone :
     * name :
     * total_money : 8040.00
     * customer_id : 1
     * remarks : 其它
     * status : 已结清
     * order_pro : [{"all_number":30.000,"order_info_id":1,"total":3,"num":3,"norms1":"大盒","product_price":"1000","norms2":"中盒","norms3":"小盒","product_name":"利肝灵颗粒","order_pro_id":1},{"all_number":3.000,"order_info_id":1,"total":18040,"num":6,"norms1":"大盒","product_price":"3000","norms2":"中盒","norms3":"小盒","product_name":"小儿麻痹","order_pro_id":2}]
     * open_bill : 否
     * discount_money : 0
     */

    public int itemType;

    /**
     * order_info_id and customer_id are primitive long, so each reads 0 until set.
     */
    private long order_info_id;
    private String address;
    /**
     * owe_money, money, total_money and discount_money are Strings, so sums or comparisons need
     * them parsed first, for example "8040.00" to 8040.00.
     */
    private String owe_money;
    private String medication_date;
    private String money;
    private String phone;
    private String name;
    private String total_money;
    private long customer_id;
    private String remarks;
    private String status;
    private String open_bill;
    private String discount_money;
    private String date;
    private int store_id;
    private String revokes;
    /**
     * deliverMoney is the only header amount held as a double, and it reads 0.0 when unset.
     */
    private double deliverMoney;
    private String order_number;
    /**
     * order_pro stays null until set. getOrder_pro returns the stored list itself, so changes made
     * through the returned list show up in this object.
     */
    private List<OrderProBean> order_pro;
    private String order_balance;
    private String resalePrice;
    private String shijian; //销售单出库时间
    private String zan;

    // 是否是欠款单
    public double isDebt;

    /**
     * Points at a PhotoBillBean.DataBean.ListBean and stays null unless assigned directly.
     */
    public PhotoBillBean.DataBean.ListBean listBean;

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }

    public String getResalePrice() {
        return resalePrice;
    }

    public void setResalePrice(String resalePrice) {
        this.resalePrice = resalePrice;
    }

    public String getOrder_balance() {
        return order_balance;
    }

    public void setOrder_balance(String order_balance) {
        this.order_balance = order_balance;
    }

    public String getOpen_bill() {
        return open_bill;
    }

    public void setOpen_bill(String open_bill) {
        this.open_bill = open_bill;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public double getDeliverMoney() {
        return deliverMoney;
    }

    public void setDeliverMoney(double deliverMoney) {
        this.deliverMoney = deliverMoney;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public long getOrder_info_id() {
        return order_info_id;
    }

    public void setOrder_info_id(long order_info_id) {
        this.order_info_id = order_info_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOwe_money() {
        return owe_money;
    }

    public void setOwe_money(String owe_money) {
        this.owe_money = owe_money;
    }

    public String getMedication_date() {
        return medication_date;
    }

    public void setMedication_date(String medication_date) {
        this.medication_date = medication_date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    /**
     * Takes an int and widens it into the long customer_id, so setCustomer_id(7) makes
     * getCustomer_id() return 7L. Ids above Integer.MAX_VALUE cannot be passed here.
     */
    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<OrderProBean> getOrder_pro() {
        return order_pro;
    }

    public void setOrder_pro(List<OrderProBean> order_pro) {
        this.order_pro = order_pro;
    }

    /**
     * Has no matching setter, so itemType must be assigned directly, and a row that never had it
     * assigned reports type 0.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getRevokes() {
        return revokes;
    }

    public void setRevokes(String revokes) {
        this.revokes = revokes;
    }

    /**
     * One product line of the bill. packageDetail and isPackage are public and used directly,
     * while the other values go through getters and setters.
     */
    public static class OrderProBean implements Serializable {
        /**
         * all_number : 30.000
         * order_info_id : 1
         * total : 3
         * num : 3
         * norms1 : 大盒
         * product_price : 1000
         * norms2 : 中盒
         * norms3 : 小盒
         * product_name : 利肝灵颗粒
         * order_pro_id : 1
         */

        /**
         * 礼包详情
         */
        public List<PackageDetailBean> packageDetail;

        /**
         * all_number, num and now_number are doubles, so fractional quantities such as 30.000 are
         * kept. total and product_price are Strings.
         */
        private double all_number;
        private long order_info_id;
        private String total;
        private double num;
        private String norms1;
        private String product_price;
        private String norms2;
        private String norms3;
        private String product_name;
        private long order_pro_id;
        private String order_kuncun;//订货时库存;
        private double now_number;//现在库存

        /**
         * A public field with no accessor, read and written directly, which reads 0 when unset.
         */
        public int isPackage;//0为商品，1为礼包原数据

        public double getNow_number() {
            return now_number;
        }

        public void setNow_number(double now_number) {
            this.now_number = now_number;
        }


        public double getAll_number() {
            return all_number;
        }

        public void setAll_number(double all_number) {
            this.all_number = all_number;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * Returns the long id widened to double, so an id of 2 comes back as 2.0. The conversion
         * is exact for ids up to 2^53.
         */
        public double getOrder_pro_id() {
            return order_pro_id;
        }

        /**
         * Takes an int and widens it into the long order_pro_id.
         */
        public void setOrder_pro_id(int order_pro_id) {
            this.order_pro_id = order_pro_id;
        }

        public long getOrder_info_id() {
            return order_info_id;
        }

        /**
         * Takes an int and widens it into the long order_info_id.
         */
        public void setOrder_info_id(int order_info_id) {
            this.order_info_id = order_info_id;
        }

        public double getNum() {
            return num;
        }

        public void setNum(double num) {
            this.num = num;
        }

        public String getNorms3() {
            return norms3;
        }

        public void setNorms3(String norms3) {
            this.norms3 = norms3;
        }

        public String getProduct_price() {
            return product_price;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        public String getNorms1() {
            return norms1;
        }

        public void setNorms1(String norms1) {
            this.norms1 = norms1;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getNorms2() {
            return norms2;
        }

        public void setNorms2(String norms2) {
            this.norms2 = norms2;
        }


        public String getOrder_kuncun() {
            return order_kuncun;
        }

        public void setOrder_kuncun(String order_kuncun) {
            this.order_kuncun = order_kuncun;
        }

        /**
         * Describes one item inside a package: ids, four prices as doubles, a name, stock text,
         * five norms labels and sales fields. All of them are public, with no methods.
         */
        public static class PackageDetailBean implements Serializable {


            /**
             * id
             * productPrice 商品售价
             * retailSale  零售价
             * wholeSale  贵宾价
             * purchasePrice   进货价
             * productName   商品名称
             * norms1  大盒
             * norms2  中盒
             * norms3  小盒
             * norms4  商盒
             * norms5  小箱
             * isThreeSales  是否是优三销品
             * threePurchase  优三销后的进货
             */

            public long id;
            /**
             * All five ids are primitive long, so a missing id reads 0 rather than null.
             */
            public long packageId;
            public long productId;
            public long userId;
            public long storeId;

            public double productPrice;
            public String kucun;
            public double wholeSale; // 贵宾价
            public double retailSale; // 零售价
            public double purchasePrice;

            public String productName;
            public String norms1;
            public String norms2;
            public String norms3;
            public String norms4;
            public String norms5;
            public int isThreeSales;
            /**
             * threePurchase is text while the other prices are doubles, so it must be parsed
             * before it can be compared with them.
             */
            public String threePurchase;


        }
    }
}
