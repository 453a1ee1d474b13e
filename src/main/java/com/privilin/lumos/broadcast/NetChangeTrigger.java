package com.privilin.lumos.broadcast;

import com.privilin.lumos.constant.NetType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记网络变化时调用的方法，方法有且只有一个 {@link NetType} 参数，由 NetworkStateReceiver 反射调用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NetChangeTrigger {

    /**
     * 触发该方法的网络类型
     */
    NetType netType();
}
