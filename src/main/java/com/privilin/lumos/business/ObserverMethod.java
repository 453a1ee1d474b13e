/*
 * Holds one reflected observer method, together with the network type named in its annotation and
 * the parameter type it accepts. NetworkStateReceiver creates these while scanning an object and
 * reads them when dispatching.
 */
package com.privilin.lumos.business;

import com.privilin.lumos.constant.NetType;

import java.lang.reflect.Method;

public class ObserverMethod {
    private Method method;
    private NetType netType;
    /**
     * Checked against the class of the dispatched value before each call.
     */
    private Class<?> paramType;

    public ObserverMethod(Class<?> paramType, NetType netType, Method method) {
        this.paramType = paramType;
        this.netType = netType;
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }

    public NetType getNetType() {
        return netType;
    }

    public Class<?> getParamType() {
        return paramType;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void setNetType(NetType netType) {
        this.netType = netType;
    }

    public void setParamType(Class<?> paramType) {
        this.paramType = paramType;
    }
}
