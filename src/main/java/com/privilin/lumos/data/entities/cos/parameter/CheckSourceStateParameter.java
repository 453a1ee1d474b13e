package com.privilin.lumos.data.entities.cos.parameter;

/**
 * 检测状态查询参数，不带字段
 */
public class CheckSourceStateParameter {

}
