package com.privilin.lumos.data.entities.product;

/**
 * Plain data holder; numeric fields stay 0, booleans false and Strings null when not set.
 */
public class Product {

    /**
     * 商品id
     */
    public long id;

    /**
     * 图片批次
     */
    public int imageBatchNum;

    /**
     * 画像个数
     */
    public int profileNum;

    /**
     * the product name.
     */
    public String name;

    /**
     * the category of this product.
     */
    public String category;

    /**
     * the description of this product.
     */
    public String description;

    /**
     * 价格
     */
    public int price;

    /**
     * the state of this product.
     */
    public String state;
    /**
     * 服务次数
     */
    public int serviceTimes;
    /**
     * 是否支持循环
     */
    public boolean loop;

}
