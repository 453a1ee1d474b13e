package com.privilin.lumos.data.entities.lab.parameter;

import com.privilin.lumos.data.entities.BaseParameter;

/**
 * 我的实验室列表请求参数实体
 */
public class LabsParameter extends BaseParameter {
}
