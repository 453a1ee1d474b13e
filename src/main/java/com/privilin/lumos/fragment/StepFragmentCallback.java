/*
 * Has one method with no arguments, so a lambda can implement it.
 */
package com.privilin.lumos.fragment;

/**
 * 宿主页面通知步骤页面：提示已确认，页面可以开始工作
 */
public interface StepFragmentCallback {

    void onFragmentReady();
}
