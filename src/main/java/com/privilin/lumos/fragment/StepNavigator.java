package com.privilin.lumos.fragment;

/**
 * 创建画像各步骤页面通知宿主页面切换步骤
 */
public interface StepNavigator {

    /**
     * 进入下一步
     */
    void onNextStep();

    /**
     * 返回上一步
     */
    void onPreviousStep();

    /**
     * 显示提示
     */
    void showTip();

    /**
     * 关闭创建流程，宿主不处理时什么也不做
     */
    default void onClose() {
    }
}
