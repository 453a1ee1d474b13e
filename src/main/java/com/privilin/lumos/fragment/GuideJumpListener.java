/*
 * Starts the home guide chain. It holds the HomeFragment and Context, and when the first guide
 * dialog's jump fires it shows HomeGuideDialog2 with a GuideDialog2JumpListener that later reads
 * both fields.
 */
package com.privilin.lumos.fragment;

import android.content.Context;

import com.privilin.lumos.dialog.HomeGuideDialog;
import com.privilin.lumos.dialog.HomeGuideDialog2;

class GuideJumpListener implements HomeGuideDialog.OnJumpListener {
    public final HomeFragment fragment;
    public final Context context;

    public GuideJumpListener(HomeFragment homeFragment, Context context) {
        this.fragment = homeFragment;
        this.context = context;
    }

    @Override // com.privilin.lumos.dialog.HomeGuideDialog.OnJumpListener
    public void onJump() {
        new HomeGuideDialog2(this.context, this.fragment).setOnJumpListener(new GuideDialog2JumpListener(this)).show();
    }
}
