package com.privilin.lumos.data.entities.profile;

/**
 * 训练进度，客户端不读取其中的字段
 */
public class TrainProgress {

}
