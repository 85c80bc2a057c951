/*
 * Flat order-placing reply: status, order id and number, customer id, and amount owed.
 */
package com.minenor.baselibrary.bean;

public class OrderSuccessBean {

    public String code;
    public String status;
    public String message;
    public int order_info_id;
    public String order_number;
    public String customer_id;
    public String owe;
}
