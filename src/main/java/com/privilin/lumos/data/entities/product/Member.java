package com.privilin.lumos.data.entities.product;

/**
 * 会员套餐
 */
public class Member {
    /**
     * 会员类型
     */
    public int type;

    /**
     * 价格，单位分
     */
    public int price;

    /**
     * 描述
     */
    public String description;
}
