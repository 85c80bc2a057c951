/*
 * Subclass whose clone override narrows the return type, so copies need no cast.
 */
package com.dorrovel.xkd.bean;

/**
 * 赠品购物车中的一行商品，字段同 ProductListBean
 */
public class ProductGiftListBean extends ProductListBean {
    @Override
    public ProductGiftListBean clone() throws CloneNotSupportedException { return (ProductGiftListBean) super.clone(); }
}
