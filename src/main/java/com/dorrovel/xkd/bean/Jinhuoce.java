/*
 * Mirrors Jinhuobean for return orders, with return_supplier_order_info_id as the id, an extra
 * return_date next to date, and pro instead of order_pro for the lines; only shijian and zan are
 * settable.
 */
package com.dorrovel.xkd.bean;

import java.util.List;

/**
 * 进货退货单列表的一行；shijian/zan 为列表按日分组用
 */
public class Jinhuoce {
    private String return_supplier_order_info_id;
    private String gname;
    private String date;
    /**
     * date and return_date are separate strings; nothing here checks or relates them.
     */
    private String return_date;
    private String total_money;
    private String revokes;
    private List<Zhangdanxiangqing> pro;
    private String shijian;
    private String zan;

    public String getReturn_supplier_order_info_id() { return return_supplier_order_info_id; }
    public String getGname() { return gname; }
    public String getDate() { return date; }
    public String getReturn_date() { return return_date; }
    public String getTotal_money() { return total_money; }
    public String getRevokes() { return revokes; }
    public List<Zhangdanxiangqing> getPro() { return pro; }
    public String getShijian() { return shijian; }
    public void setShijian(String shijian) { this.shijian = shijian; }
    public String getZan() { return zan; }
    public void setZan(String zan) { this.zan = zan; }
}
