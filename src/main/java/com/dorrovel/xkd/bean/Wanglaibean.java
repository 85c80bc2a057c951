/*
 * Read-only record of one supplier order: its id, its date, its money as text, and the nested
 * Zhangdanxiangqing item lines in order_pro.
 */
package com.dorrovel.xkd.bean;

import java.util.List;

/**
 * 供应商往来记录（进货单）
 */
public class Wanglaibean {
    private String supplier_order_info_id;
    private String date;
    private String money;
    private List<Zhangdanxiangqing> order_pro;

    public String getSupplier_order_info_id() { return supplier_order_info_id; }
    public String getDate() { return date; }
    public String getMoney() { return money; }
    public List<Zhangdanxiangqing> getOrder_pro() { return order_pro; }
}
