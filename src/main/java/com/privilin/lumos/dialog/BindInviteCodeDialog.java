/*
 * Shows a dialog that cannot be cancelled by back or outside taps, where the user enters a
 * six-character invite code. Each edit of the input is mirrored into six cells, each a TextView
 * plus a background view. The OK button rejects empty or wrong-length input, shows a spinning
 * loader and hands the code to InviteCodeViewMode. The ViewModel's success and failure LiveData
 * decide what happens next. On failure it reports, paints every cell with the error color and
 * shows a toast. On success it reports, shows a toast and closes the dialog 1.5 seconds later.
 * binding and the two cell lists are filled in onCreateView, and the later callbacks rely on them.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.databinding.DialogInviteCodeBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.viewmode.InviteCodeViewMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定邀请码Dialog
 */
public class BindInviteCodeDialog extends DialogFragment implements LifecycleObserver {

    /**
     * Background colors for a cell: empty, holding a character, and after a failed bind.
     */
    private static final int DIGIT_BG_EMPTY = R.color.white_transparent_20;
    private static final int DIGIT_BG_FILLED = R.color.white_transparent_50;
    private static final int DIGIT_BG_ERROR = R.color.color_FF6464;

    /**
     * Required code length, and the loop bound for every cell update, so codeViews and
     * codeBackgrounds must hold at least this many entries before any of those loops run.
     */
    private static final int CODE_LENGTH = 6;
    /**
     * 邀请码数字
     */
    private final List<TextView> codeViews = new ArrayList<>();
    /**
     * 邀请码数字背景
     */
    private final List<View> codeBackgrounds = new ArrayList<>();
    /**
     * 视图绑定类
     */
    private DialogInviteCodeBinding binding;
    /**
     * 邀请码ViewModel
     */
    private InviteCodeViewMode viewModel;
    /**
     * 每一位数字输入
     *
     * @param code 邀请码
     */
    private void updateDigits(String code) {
        // Both null and "" empty all cells at once, for example after the last character is
        // deleted.
        if (TextUtils.isEmpty(code)) {
            clearDigits();
            return;
        }
        char[] chars = code.toCharArray();
        // Walks all six cells rather than the string, so characters past the sixth are not drawn
        // and cells past the end are blanked. For example, "ab3" fills cells 0 to 2 with a, b and
        // 3 on the filled color and clears cells 3 to 5 to the empty color.
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView textView = codeViews.get(i);
            View state = codeBackgrounds.get(i);
            if (i < chars.length) {
                setDigit(textView, chars[i]);
                setDigitBackground(state, DIGIT_BG_FILLED);
            } else {
                setDigitText(textView, null);
                setDigitBackground(state, DIGIT_BG_EMPTY);
            }
        }
    }
    /**
     * 隐藏loading
     */
    private void hideLoading() {
        // Hides the overlay and then cancels the rotation so the spinner does not keep animating
        // while gone.
        binding.loadingContainer.setVisibility(View.GONE);
        stopAnimation(binding.loading);
    }

    /**
     * 获取实例
     *
     * @return 绑定邀请码Dialog
     */
    public static BindInviteCodeDialog newInstance() {
        return new BindInviteCodeDialog();
    }
    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        // Built with create() on the application-wide AndroidViewModelFactory, so each call
        // constructs a new InviteCodeViewMode instead of reusing one kept in a ViewModelStore.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getInstance())
                .create(InviteCodeViewMode.class);
        // Observed with the fragment as owner, so results arrive only while it is at least
        // started, which is after onCreateView has set binding; both handlers use binding.
        viewModel.getBindSuccessLiveData().observe(this, this::onBindSuccess);
        viewModel.getBindFailLiveData().observe(this, this::onBindFail);
    }
    /**
     * 显示键盘
     *
     * @param view 视图
     */
    private static void showKeyboard(View view) {
        View focus = view;
        InputMethodManager inputMethodManager = (InputMethodManager) focus.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so a second tap on the container can
        // hide it again.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * 提交绑定邀请码
     *
     * @param view 视图
     */
    private void submitInviteCode(View view) {
        // Checks emptiness first and then length, so only exactly six characters reach the
        // ViewModel; for example, "ab12" stops at the length toast.
        String inviteCode = binding.inviteCodeInput.getText().toString();
        if (TextUtils.isEmpty(inviteCode)) {
            Toast.makeText(view.getContext(),
                    getString(R.string.invite_code_empty),
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (inviteCode.length() != CODE_LENGTH) {
            Toast.makeText(view.getContext(),
                    getString(R.string.invite_code_length_error),
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The loader appears before the request and is hidden only by onBindSuccess or onBindFail.
        showLoading();
        viewModel.bindInviteCode(inviteCode);
    }
    /**
     * 取消按钮点击
     *
     * @param view 视图
     */
    private void onCancelClick(View view) {
        // Reports the cancel event to the ViewModel before closing.
        viewModel.report("F1001-002");
        dismiss();
    }
    /**
     * 绑定邀请码失败
     *
     * @param errorInfo 错误信息
     */
    private void onBindFail(ErrorInfo errorInfo) {
        // Same event id as in onBindSuccess, with "0" here and "1" there as the outcome argument.
        viewModel.report("F1001-001", "0");
        // Paints every cell with the error color; the next keystroke's updateDigits repaints them
        // as filled or empty.
        resetDigitErrors();
        hideLoading();
        Toast.makeText(getContext(),
                getString(R.string.invite_code_bind_fail),
                Toast.LENGTH_SHORT)
                .show();
    }
    /**
     * 绑定邀请码成功
     *
     * @param s 绑定结果
     */
    private void onBindSuccess(String s) {
        viewModel.report("F1001-001", "1");
        hideLoading();
        Toast.makeText(getContext(),
                getString(R.string.invite_code_success),
                Toast.LENGTH_SHORT)
                .show();

        // Closes after 1500 ms through the root view's handler; dismissAllowingStateLoss does not
        // throw if the host's state has already been saved by then.
        binding.getRoot().postDelayed(this::dismissAllowingStateLoss, 1500);
    }
    /**
     * 将所有数字背景设为错误状态
     */
    private void resetDigitErrors() {
        for (int i = 0; i < CODE_LENGTH; i++) {
            View stateView = codeBackgrounds.get(i);
            setDigitBackground(stateView, DIGIT_BG_ERROR);
        }
    }
    /**
     * 清除数字
     */
    private void clearDigits() {
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView codeView = codeViews.get(i);
            View numErrorView = codeBackgrounds.get(i);
            setDigitText(codeView, null);
            setDigitBackground(numErrorView, DIGIT_BG_EMPTY);
        }
    }
    /**
     * 显示loading
     */
    private void showLoading() {
        binding.loadingContainer.setVisibility(View.VISIBLE);
        startRotateAnimation(binding.loading);
    }
    /**
     * 启动旋转动画
     *
     * @param view 需要动画的视图
     */
    private void startRotateAnimation(View view) {
        // Does nothing for a null view, the same as stopAnimation.
        if (view == null) {
            return;
        }
        Animation pre = view.getAnimation();
        // If a rotation is already attached, it is only started when it has not begun, so repeated
        // showLoading calls do not restart the spin. Any other animation is replaced by
        // loading_anim.
        if (pre instanceof RotateAnimation) {
            if (!pre.hasStarted()) {
                pre.start();
            }
            return;
        }
        view.startAnimation(AnimationUtils.loadAnimation(getContext() , R.anim.loading_anim));
    }
    /**
     * 停止动画
     *
     * @param view 需要动画的视图
     */
    private void stopAnimation(View view) {
        if (view == null) {
            return;
        }
        Animation pre = view.getAnimation();
        if (pre == null) {
            return;
        }
        // Cancels the animation and then detaches it, so getAnimation returns null on the next
        // call.
        pre.cancel();
        view.clearAnimation();
    }
    /**
     * 设置数字
     *
     * @param view 文本控件
     * @param code 邀请码
     */
    private void setDigit(TextView view, char code) {
        TextView textView = view;
        // Character.toString never gives an empty string, so the single character is always set.
        String str = Character.toString(code);
        textView.setText(TextUtils.isEmpty(str) ? "" : str);
    }
    /**
     * 设置数字
     *
     * @param view        文本控件
     * @param description 描述
     */
    private void setDigitText(TextView view, String description) {
        TextView textView = view;
        // Both null and "" become "", which blanks the cell.
        textView.setText(TextUtils.isEmpty(description) ? "" : description);
    }
    /**
     * 设置数字背景
     *
     * @param view  视图
     * @param color 颜色
     */
    private void setDigitBackground(View view, int color) {
        View stateView = view;
        stateView.setBackgroundResource(color);
    }

    /**
     * dialog关闭
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void dismiss() {
        // Because of the ON_STOP annotation, a stop event dismisses the dialog whenever this
        // object is registered as a lifecycle observer.
        super.dismiss();
    }

    /****************************
     * 生命周期                  *
     ****************************/

    @Nullable
    @Override
    public Dialog getDialog() {
        // Reapplied on every call; onStart calls this, so the dialog ignores back presses and
        // outside taps from its first display and closes through cancel or a successful bind.
        Dialog dialog = super.getDialog();
        if (dialog != null) {
            // 点击范围外不可取消
            dialog.setCanceledOnTouchOutside(false);
            // 返回键不可取消
            dialog.setCancelable(false);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 准备视图
        prepareViews();
        // 初始化ViewModel
        initViewModel();
        // Inflated without attaching, because the fragment framework adds the returned root
        // itself.
        binding = DialogInviteCodeBinding.inflate(
            inflater,
            container,
            false);
        //  输入框焦点处理
        binding.inviteCodeInput.setFocusable(true);
        binding.inviteCodeInput.setFocusableInTouchMode(true);
        binding.inviteCodeInput.requestFocus();
        binding.inputContainer.setFocusable(true);
        binding.inputContainer.setFocusableInTouchMode(true);
        binding.content.setFocusable(true);
        binding.content.setFocusableInTouchMode(true);
        // Order matters: index i in both lists is the cell for the code's i-th character.
        codeViews.add(binding.code1);
        codeViews.add(binding.code2);
        codeViews.add(binding.code3);
        codeViews.add(binding.code4);
        codeViews.add(binding.code5);
        codeViews.add(binding.code6);
        codeBackgrounds.add(binding.codeState1);
        codeBackgrounds.add(binding.codeState2);
        codeBackgrounds.add(binding.codeState3);
        codeBackgrounds.add(binding.codeState4);
        codeBackgrounds.add(binding.codeState5);
        codeBackgrounds.add(binding.codeState6);
        // 输入框点击事件
        binding.inviteCodeContainer.setOnClickListener(BindInviteCodeDialog::showKeyboard);
        // 输入限制, 只能输入数字和字母
        binding.inviteCodeInput.setKeyListener(new DigitsKeyListener() {
            @NonNull
            @Override
            public char[] getAcceptedChars() {
                // Only ASCII digits and letters are accepted, and any other typed or pasted
                // character is filtered out of the text.
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            }

            @Override
            public int getInputType() {
                // Returns a text input type so a text keyboard is shown, where a plain
                // DigitsKeyListener would request a numeric one.
                return InputType.TYPE_CLASS_TEXT;
            }
        });
        binding.inviteCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws all cells after every change, including pastes and deletions.
                updateDigits(s.toString());
            }
        });
        // 确认按钮点击
        binding.ok.setOnClickListener(this::submitInviteCode);
        // 取消按钮监听
        binding.cancel.setOnClickListener(this::onCancelClick);
        return binding.getRoot();
    }
    /**
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        // 输入框焦点处理
        if (binding != null) {
            // Repeats the focus setup from onCreateView so the input regains focus on resume; it
            // is skipped when no view was created.
            binding.inviteCodeInput.setFocusable(true);
            binding.inviteCodeInput.setFocusableInTouchMode(true);
            binding.inviteCodeInput.requestFocus();
            binding.inputContainer.setFocusable(true);
            binding.inputContainer.setFocusableInTouchMode(true);
            binding.content.setFocusable(true);
            binding.content.setFocusableInTouchMode(true);
        }
    }
    /**
     * onStart
     */
    @Override
    public void onStart() {
        super.onStart();
        // Calling getDialog here also applies the non-cancellable flags.
        Dialog dialog = getDialog();
        // 尺寸设置
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 设置Dialog背景为透明
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // The width is the screen width less dpTopx(76), and the height wraps the content.
                // For example, if dpTopx returns 228 on a 1080-pixel screen, the dialog is 852
                // pixels wide.
                layoutParams.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
        }
    }
    /**
     * 准备视图
     */
    private void prepareViews() {

    }
}
