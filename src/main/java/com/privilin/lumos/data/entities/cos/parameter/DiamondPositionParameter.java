package com.privilin.lumos.data.entities.cos.parameter;

/**
 * 金刚位参数，不带字段
 */
public class DiamondPositionParameter {

}
