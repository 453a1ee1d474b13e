/*
 * Continues the home guide from the second dialog to the third. On jump it shows HomeGuideDialog3
 * with the stored context and fragment, and chains a GuideDialog3JumpListener that points back to
 * this listener.
 */
package com.privilin.lumos.fragment;

import com.privilin.lumos.dialog.HomeGuideDialog2;
import com.privilin.lumos.dialog.HomeGuideDialog3;

class GuideDialog2JumpListener implements HomeGuideDialog2.OnJumpListener {
    public final GuideJumpListener parentListener;

    public GuideDialog2JumpListener(GuideJumpListener guideJumpListener) {
        this.parentListener = guideJumpListener;
    }

    @Override
    public void onJump() {
        new HomeGuideDialog3(this.parentListener.context, this.parentListener.fragment).setOnJumpListener(new GuideDialog3JumpListener(this)).show();
    }
}
