package com.privilin.lumos.data.entities.cos.parameter;

import com.privilin.lumos.data.entities.BaseParameter;

/**
 * 专题列表参数
 */
public class SpecialTopicParameter extends BaseParameter {

}
