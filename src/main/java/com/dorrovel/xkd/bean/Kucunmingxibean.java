/*
 * Read-only stock-movement row whose fields, including num and orderInfoId, are all strings;
 * nothing here parses or checks them.
 */
package com.dorrovel.xkd.bean;

/**
 * 库存明细的一条（jia 为 "0" 表示入库）
 */
public class Kucunmingxibean {
    private String date;
    private String fromName;
    private String toName;
    /**
     * Compare with "0".equals(jia) so a null jia does not throw.
     */
    private String jia;
    private String num;
    private String orderInfoId;
    private String status;

    public String getDate() { return date; }
    public String getFromName() { return fromName; }
    public String getToName() { return toName; }
    public String getJia() { return jia; }
    public String getNum() { return num; }
    public String getOrderInfoId() { return orderInfoId; }
    public String getStatus() { return status; }
}
