/*
 * Read-only sales line whose order_info_id, num, total and owe_money are strings, while
 * isThreeSales is the only int and reads 0 when unset.
 */
package com.dorrovel.xkd.bean;

/**
 * 商品分析详情中的一条销售记录
 */
public class Shanpinfxdetailitem {
    private String order_info_id;
    private String name;
    private String product_name;
    private String num;
    private String total;
    private String owe_money;
    /**
     * Only norms3 and norms5 are carried here, not the full set of five norms fields the other
     * product beans have.
     */
    private String norms3;
    private String norms5;
    private int isThreeSales;

    public String getOrder_info_id() { return order_info_id; }
    public String getName() { return name; }
    public String getProduct_name() { return product_name; }
    public String getNum() { return num; }
    public String getTotal() { return total; }
    public String getOwe_money() { return owe_money; }
    public String getNorms3() { return norms3; }
    public String getNorms5() { return norms5; }
    public int getIsThreeSales() { return isThreeSales; }
}
