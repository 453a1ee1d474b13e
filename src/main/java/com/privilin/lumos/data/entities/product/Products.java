package com.privilin.lumos.data.entities.product;

import java.util.List;

/**
 * 一组商品
 */
public class Products {
    /**
     * 商品组编号
     */
    public int code;

    /**
     * 商品组名称
     */
    public String name;

    /**
     * 商品
     */
    public List<Product> products;
}
