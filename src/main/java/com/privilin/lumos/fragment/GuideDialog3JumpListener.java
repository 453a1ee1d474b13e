/*
 * Ends the home guide chain. When the third guide dialog's jump fires, it reaches the HomeFragment
 * through the two parent listeners. For a user who is not VIP it reports the event and opens VIP
 * purchase; for a VIP user nothing happens.
 */
package com.privilin.lumos.fragment;

import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.dialog.HomeGuideDialog3;

class GuideDialog3JumpListener implements HomeGuideDialog3.OnJumpListener {
    public final GuideDialog2JumpListener parentListener;

    public GuideDialog3JumpListener(GuideDialog2JumpListener guideDialog2JumpListener) {
        this.parentListener = guideDialog2JumpListener;
    }

    @Override // com.privilin.lumos.dialog.HomeGuideDialog3.OnJumpListener
    public void onJump() {
        if (!HomeFragment.getViewModel(this.parentListener.parentListener.fragment).getUserInfo().isVip()) {
            HomeFragment.getViewModel(this.parentListener.parentListener.fragment).report("A1001-009");
            VipBuyActivity.start(this.parentListener.parentListener.fragment.mContext);
        }
    }
}
