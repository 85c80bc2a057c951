/*
 * Product search results arrive in two shapes. ObjectBean.data lists DataBean items that also
 * carry app-side selection state. PageInfoBean gives paging flags and numbers along with its own
 * ListBean items. ObjectBean and DataBean override clone to copy items, and both copies are
 * shallow.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

/**
 * 商品搜索
 */
public class SearchProductBean implements Cloneable {

    public String code;
    public String message;
    public ObjectBean object;
    public PageInfoBean pageInfo;
    public int pageTotal;
    public double money;
    /**
     * Paging metadata plus the page's items; total is a double while the other counters are ints.
     */
    public static class PageInfoBean{
        public int endRow;
        public int firstPage;
        public boolean hasNextPage;
        public boolean hasPreviousPage;
        public boolean isFirstPage;
        public boolean isLastPage;
        public int lastPage;
        public int navigateFirstPage;
        public int navigateLastPage;
        public int navigatePages;
        public List<Integer> navigatepageNums;
        public int nextPage;
        public int pageNum;
        public int pageSize;
        public int pages;
        public int prePage;
        public int size;
        public int startRow;
        public double total;
        public List<ListBean> list;
        /**
         * A search hit on the paged path; it has no selection fields, so selection state lives
         * only on ObjectBean.DataBean.
         */
        public static class ListBean{
            public long store_id;//店铺编号
            public String product_price;//零售价
            public String status;
            public String purchase_price;//采购价格
            public String date;
            public String type;//1级目录
            public String type2;//2级目录
            public String product_img;//照片名称
            public String product_name;
            public String production_enterprise;//生产企业
            public String url;//照片地址
            public String norms1;
            public String norms2;
            public String norms3;
            public String norms4;
            public String norms5;
            public List<?> img;//图片列表
            public long product_id;
            public String numbers;//单号
            public String bar_code;//商品条码
            public String bar_code_number;
            public int isThreeSales;//0:否，1：是
            public int supplier_id;//关联供应商id
            public double kucun;//库存
        }
    }
    public static class ObjectBean implements Cloneable {
        public List<DataBean> data;
        /**
         * Item type for the ObjectBean path. Besides the product record, it carries the app-set
         * fields isDel, isSelect, select_num and select_price_new, which clone copies along with
         * everything else.
         */
        public static class DataBean implements Cloneable{
            public String label;//标签
            public String date;//日期
            public String url;//照片地址
            public int isLi;
            public int isThreeSales;
            public String product_price;//零售价
            public String purchase_price;//采购价格
            public String numbers;//单号
            public String type;//1级目录
            public String type2;//2级目录
            public List<?> img;//图片列表
            public boolean isDel; //自定义根据库存判断是否可选择数量
            public boolean isSelect; //自定义记录商品是否选中
            public String gname;//商品名称
            public String status;
            public String bar_code;//商品条码
            public String bar_code_number;
            public String product_img;//照片名称
            public long product_id;
            public long supplier_id;
            public long store_id;
            public String threePurchase;//批量指定拿货数
            public String norms1;
            public String norms2;
            public String norms3;
            public String norms4;
            public String norms5;
            public double kucun;//库存
            public String production_enterprise;
            public String product_name;
            public double select_num;//自定义记录商品数量
            public String select_price_new;//自定义后续调整使用 销售价格

            /**
             * Object.clone makes a field-by-field copy. Primitives and String references are
             * copied, but the img list is shared, so changing its contents affects both objects.
             */
            @Override
            public DataBean clone() throws CloneNotSupportedException {
                return (DataBean) super.clone();
            }
        }

        /**
         * Also shallow: the copy shares the same data list and the same DataBean elements. Adding,
         * removing or editing items through one ObjectBean therefore shows in the other. For an
         * independent copy, clone each DataBean into a new list.
         */
        @Override
        public ObjectBean clone() throws CloneNotSupportedException {
            return (ObjectBean) super.clone();
        }
    }
}
