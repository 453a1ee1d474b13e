/*
 * Option for how many items to generate: num is fixed when built, getNum boxes it to Integer, and
 * isSelected can be changed freely.
 */
package com.privilin.lumos.data.entities.scene;

/**
 * 生成数量选项
 */
public class NumInfo {
    /**
     * 是否选中
     */
    public boolean isSelected;

    private final int num;
    private final String numDes;

    public NumInfo(int num, String numDes) {
        this.num = num;
        this.numDes = numDes;
    }

    public Integer getNum() {
        return num;
    }

    public String getNumDes() {
        return numDes;
    }
}
