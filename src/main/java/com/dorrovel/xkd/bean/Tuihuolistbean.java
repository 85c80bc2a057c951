/*
 * Carries one return-order row. The server fields are read-only, while shijian and zan have
 * setters so list code can stamp grouping values onto the row after loading. order_pro nests the
 * row's item lines as Zhangdanxiangqing entries.
 */
package com.dorrovel.xkd.bean;

import java.util.List;

/**
 * 销售退货单列表的一行；shijian/zan 为列表按日分组用
 */
public class Tuihuolistbean {
    private String return_order_info_id;
    private String name;
    private String money;
    private String return_date;
    private String revokes;
    private List<Zhangdanxiangqing> order_pro;
    /**
     * Both grouping fields stay null until a setter fills them.
     */
    private String shijian;
    private String zan;

    public String getReturn_order_info_id() { return return_order_info_id; }
    public String getName() { return name; }
    public String getMoney() { return money; }
    public String getReturn_date() { return return_date; }
    public String getRevokes() { return revokes; }
    public List<Zhangdanxiangqing> getOrder_pro() { return order_pro; }
    public String getShijian() { return shijian; }
    public void setShijian(String shijian) { this.shijian = shijian; }
    public String getZan() { return zan; }
    public void setZan(String zan) { this.zan = zan; }
}
