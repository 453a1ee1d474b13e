/*
 * Receives system connectivity broadcasts and passes the current network type to registered
 * objects by reflection. registerObserver scans an object once for methods annotated with
 * NetChangeTrigger that take a single NetType, and stores them in the observers map. onReceive
 * reads the type from NetworkUtils, and dispatchNetType then calls each stored method whose
 * annotation names that same type. Registration and dispatch share the map, so an object keeps
 * receiving calls until unregisterObserver removes it.
 */
package com.privilin.lumos.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.privilin.lumos.business.ObserverMethod;
import com.privilin.lumos.constant.NetType;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.NetworkUtils;

import netstate.NetStateListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkStateReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkStateReceiver.class.getSimpleName();
    /**
     * Keys are the observer objects themselves, matched by equals and hashCode. Each value is the
     * method list found at registration and may be empty. The map holds strong references, so an
     * observer stays reachable from here until it is unregistered.
     */
    private final Map<Object, List<ObserverMethod>> observers = new HashMap<>();
    private NetStateListener listener;

    /**
     * Scans only one level up. If the direct superclass declares any qualifying method, those are
     * used and the object's own class is not scanned. Only when the superclass yields none are the
     * class's own declared methods used. For example, a subclass whose base declares an annotated
     * method gets only the base's methods, while one with a plain base gets its own.
     */
    private List<ObserverMethod> findObserverMethods(Object obj) {
        List<ObserverMethod> methods = new ArrayList<>();
        Class<?> clz = obj.getClass();
        Class<?> superClz = clz.getSuperclass();
        if (superClz != null) {
            methods = parseAnnotatedMethods(superClz.getDeclaredMethods());
        }
        return methods.isEmpty() ? parseAnnotatedMethods(clz.getDeclaredMethods()) : methods;
    }

    private List<ObserverMethod> parseAnnotatedMethods(Method[] methods) {
        List<ObserverMethod> observerMethods = new ArrayList<>();
        if (methods == null) return observerMethods;
        for (Method method : methods) {
            NetChangeTrigger observeNet = method.getAnnotation(NetChangeTrigger.class);
            if (observeNet != null) {
                Class<?>[] paramTypeClz = method.getParameterTypes();
                // An annotated method with zero parameters, or with two or more, aborts
                // registration with an exception. One with a single parameter of another type is
                // skipped silently by the next check.
                if (paramTypeClz.length != 1) {
                    throw new RuntimeException(method.getName() + "方法有且只有一个参数");
                }
                if (paramTypeClz[0].getName().equals(NetType.class.getName())) {
                    observerMethods.add(new ObserverMethod(paramTypeClz[0], observeNet.netType(), method));
                }
            }
        }
        return observerMethods;
    }

    /**
     * Reflection failures are printed and swallowed, so one failing observer does not stop
     * dispatch to the rest. The method is invoked as declared, without being made accessible, so a
     * method this class may not access fails here with IllegalAccessException.
     */
    private void invokeObserverMethod(ObserverMethod observerMethod, Object obj, NetType netType) {
        try {
            Method method = observerMethod.getMethod();
            method.invoke(obj, netType);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs inside onReceive. A method fires only when its annotation type equals the received
     * type: a WIFI-annotated method gets WIFI and a MOBILE one gets MOBILE. Methods annotated with
     * any other value fall to the default branch and are never invoked.
     */
    private void dispatchNetType(NetType netType) {
        for (Object obj : observers.keySet()) {
            List<ObserverMethod> methods = observers.get(obj);
            if (methods != null) {
                for (ObserverMethod method : methods) {
                    if (method.getParamType().isAssignableFrom(netType.getClass())) {

                        switch (method.getNetType()) {
                            case WIFI:
                                if (netType == NetType.WIFI) {
                                    invokeObserverMethod(method, obj, netType);
                                }
                                break;
                            case MOBILE:
                                if (netType == NetType.MOBILE) {
                                    invokeObserverMethod(method, obj, netType);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans only on the first call for an object; later calls with the same object find the stored
     * list and do nothing. An object with no qualifying methods is still stored, with an empty
     * list.
     */
    public void registerObserver(Object obj) {
        List<ObserverMethod> methods = observers.get(obj);
        if (methods == null) {
            methods = findObserverMethods(obj);
            observers.put(obj, methods);
            HmLog.logI(TAG, "unregisterObserver:" + obj.getClass().getName() + "注册成功");
        }
    }

    public void setListener(NetStateListener listener) {
        this.listener = listener;
    }

    /**
     * Removing an object that was never registered changes nothing, and the log line is written
     * either way.
     */
    public void unregisterObserver(Object obj) {
        if (!observers.isEmpty()) {
            observers.remove(obj);
        }
        HmLog.logI(TAG, "unRegisterObserver:" + obj.getClass().getName() + "注销成功");

    }

    /**
     * Only CONNECTIVITY_ACTION is handled. The type is read before the connection check and is
     * dispatched in both branches, so observers are also called on disconnect, with whatever type
     * NetworkUtils reports at that moment.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                HmLog.logI(TAG, "onReceive: network change");
                NetType netType = NetworkUtils.getNetType();
                if (NetworkUtils.isNetworkAvailable()) {
                    HmLog.logI(TAG, "onReceive: network connect");
                } else {
                    HmLog.logI(TAG, "onReceive: network disconnect");
                }
                dispatchNetType(netType);
            }
        } else {
            HmLog.logI(TAG, "onReceive: exception null");
        }
    }
}
