// Stand-in for the carrier one-click sign-in SDK: the settings of its sign-in page. The page is
// not drawn here, so only what decides the sign-in itself is kept; the look is taken and dropped.
package com.rich.oauth.core;

import android.view.View;

import com.rich.oauth.callback.AuthLoginClickListener;
import com.rich.oauth.callback.AuthPageInListener;
import com.rich.oauth.callback.CheckboxUnCheckedClickListener;
import com.rich.oauth.callback.PressBackListener;
import com.rich.oauth.callback.UnCheckDialogAuthLoginListener;

public class UIConfigBuild {
    final boolean protocolSelected;
    final String unCheckWay;
    final AuthPageInListener authPageInListener;
    final AuthLoginClickListener authLoginClickListener;
    final CheckboxUnCheckedClickListener checkboxUnCheckedClickListener;
    final UnCheckDialogAuthLoginListener uncheckDialogAuthLoginListener;

    private UIConfigBuild(Builder builder) {
        protocolSelected = builder.protocolSelected;
        unCheckWay = builder.unCheckWay;
        authPageInListener = builder.authPageInListener;
        authLoginClickListener = builder.authLoginClickListener;
        checkboxUnCheckedClickListener = builder.checkboxUnCheckedClickListener;
        uncheckDialogAuthLoginListener = builder.uncheckDialogAuthLoginListener;
    }

    public static class Builder {
        private boolean protocolSelected = true;
        private String unCheckWay = "";
        private AuthPageInListener authPageInListener;
        private AuthLoginClickListener authLoginClickListener;
        private CheckboxUnCheckedClickListener checkboxUnCheckedClickListener;
        private UnCheckDialogAuthLoginListener uncheckDialogAuthLoginListener;

        public UIConfigBuild build() {
            return new UIConfigBuild(this);
        }

        /** Whether the agreement box starts checked. */
        public Builder setProtocolSelected(boolean selected) {
            protocolSelected = selected;
            return this;
        }

        public Builder setUnCheckWay(String way) {
            unCheckWay = way;
            return this;
        }

        public Builder setAutoClosAuthPage(boolean autoClose) {
            return this;
        }

        public Builder setAuthLoginPageInListener(AuthPageInListener listener) {
            authPageInListener = listener;
            return this;
        }

        public Builder setAuthLoginClickListener(AuthLoginClickListener listener) {
            authLoginClickListener = listener;
            return this;
        }

        public Builder setCheckboxUnCheckedClickListener(CheckboxUnCheckedClickListener listener) {
            checkboxUnCheckedClickListener = listener;
            return this;
        }

        public Builder setUncheckDialogAuthLoginListener(UnCheckDialogAuthLoginListener listener) {
            uncheckDialogAuthLoginListener = listener;
            return this;
        }

        public Builder setAuthContentView(View view) {
            return this;
        }

        public Builder setStatusBar(int color, boolean lightText) {
            return this;
        }

        public Builder setFitsSystemWindows(boolean fits) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumberSize(int size, boolean bold) {
            return this;
        }

        public Builder setNumberOffsetX(int offsetX) {
            return this;
        }

        public Builder setNumberOffsetY(int offsetY) {
            return this;
        }

        public Builder setLoginBtnBg(int drawableRes) {
            return this;
        }

        public Builder setLoginBtnText(String text) {
            return this;
        }

        public Builder setLoginBtnTextSize(int size) {
            return this;
        }

        public Builder setLoginBtnTextBold(boolean bold) {
            return this;
        }

        public Builder setLoginBtnWidth(int width) {
            return this;
        }

        public Builder setLoginBtnHight(int height) {
            return this;
        }

        public Builder setLoginBtnTextColor(int color) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogBtnMarginLeft(int margin) {
            return this;
        }

        public Builder setLogBtnMarginRight(int margin) {
            return this;
        }

        public Builder setCheckTipText(String text) {
            return this;
        }

        public Builder setProtocol(String name, String url) {
            return this;
        }

        public Builder setSecondProtocol(String name, String url) {
            return this;
        }

        public Builder setPrivacyContentText(String text) {
            return this;
        }

        public Builder setPrivacyBookSymbol(boolean bookSymbol) {
            return this;
        }

        public Builder setPrivacyColor(int baseColor, int clauseColor) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return this;
        }

        public Builder setPrivacyOffsetY_B(int offsetBottom) {
            return this;
        }

        public Builder setPrivacyMarginLeft(int margin) {
            return this;
        }

        public Builder setPrivacyMarginRight(int margin) {
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            return this;
        }

        public Builder setClauseBaseColor(int color) {
            return this;
        }

        public Builder setClauseColor(int color) {
            return this;
        }

        public Builder setIsGravityCenter(boolean center) {
            return this;
        }

        public Builder setCheckBoxLocation(int location) {
            return this;
        }

        public Builder setCheckBoxImageWidth(int width) {
            return this;
        }

        public Builder setCheckBoxImageheight(int height) {
            return this;
        }

        public Builder setPrivacyNavBgColor(int color) {
            return this;
        }

        public Builder setPrivacyNavTextColor(int color) {
            return this;
        }

        public Builder setPrivacyNavTextSize(int size) {
            return this;
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            return this;
        }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) {
            return this;
        }

        public Builder setAppLanguageType(int type) {
            return this;
        }

        /**
         * The listener is not kept, so it is never called in this stub; the SDK's own sign-in page
         * calls it when back is pressed there.
         */
        public Builder setOnPressBackListener(PressBackListener listener) {
            return this;
        }
    }
}
