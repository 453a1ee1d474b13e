package com.privilin.lumos.data.entities.pay;

/**
 * 下单的商品
 */
public class CreateProductOrder {
    /**
     * 商品 id
     */
    public long id;

    /**
     * 商品数量
     */
    public int productNum;
}
