/*
 * Only shijian and zan can be set; every other field, including the order_pro line list, is
 * read-only once loaded.
 */
package com.dorrovel.xkd.bean;

import java.util.List;

/**
 * 进货单列表的一行；shijian/zan 为列表按日分组用
 */
public class Jinhuobean {
    private String supplier_order_info_id;
    private String gname;
    private String date;
    private String total_money;
    private String revokes;
    /**
     * order_pro reuses Zhangdanxiangqing for each line, the same element type as Jinhuoce.pro, and
     * stays null if never filled.
     */
    private List<Zhangdanxiangqing> order_pro;
    private String shijian;
    private String zan;

    public String getSupplier_order_info_id() { return supplier_order_info_id; }
    public String getGname() { return gname; }
    public String getDate() { return date; }
    public String getTotal_money() { return total_money; }
    public String getRevokes() { return revokes; }
    public List<Zhangdanxiangqing> getOrder_pro() { return order_pro; }
    public String getShijian() { return shijian; }
    public void setShijian(String shijian) { this.shijian = shijian; }
    public String getZan() { return zan; }
    public void setZan(String zan) { this.zan = zan; }
}
