/*
 * Shows an order confirmation as a full-width sheet at the bottom of the screen, with the payment
 * method, the price and a tappable agreement link, and reports the outcome through
 * OrderCreatedListener. The payload, payment type and amount can be set before or after the first
 * show. Each setter stores its value and draws it if the views already exist, and onCreate draws
 * any stored value once they do. The pay button dismisses the dialog and hands the stored payload
 * to onConfirm, while cancelling the dialog reaches onCancel.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.privilin.lumos.R;
import com.privilin.lumos.activity.AgreementActivity;
import com.privilin.lumos.databinding.DialogOrderCreatedBinding;
import com.privilin.lumos.util.DisplayUtil;

import java.text.DecimalFormat;

import spans.PositionClickableSpan;

public class OrderCreatedDialog<T> extends Dialog implements LifecycleObserver {

    private DialogOrderCreatedBinding binding;
    private T payload;
    /**
     * -1 means the value is not set yet, so onCreate skips drawing a field that still holds it. As
     * a result, -1 itself can never be displayed.
     */
    private int paymentType = -1;
    private int amount = -1;
    private OrderCreatedListener<T> listener;

    public OrderCreatedDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    /**
     * If the dialog is added as a lifecycle observer, the owner's ON_STOP event calls this method
     * and closes the dialog.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(OrderCreatedListener<T> listener) {
        this.listener = listener;
    }

    public void setData(T object) {
        payload = object;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
        // Before onCreate the binding is null and showPaymentMethod returns at once, so onCreate
        // draws the stored value later.
        showPaymentMethod(paymentType);
    }

    public void setAmount(int amount) {
        this.amount = amount;
        showAmount(amount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogOrderCreatedBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());

        binding.vClose.setOnClickListener(this::onCloseClick);
        if (paymentType != -1) {
            showPaymentMethod(paymentType);
        }
        if (amount != -1) {
            showAmount(amount);
        }
        // LinkMovementMethod makes the TextView pass taps to clickable spans. The transparent
        // highlight removes the coloured background that would otherwise show while the link is
        // pressed.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgreement.setHighlightColor(Color.TRANSPARENT);
        String string1 = getResString(R.string.order_create_pay_agreement);
        String string2 = String.format(getResString(R.string.login_agreement_on_book), string1);
        // string1 is formatted into string2, and string2 into string3. Only the string2 part of
        // the final text, found with indexOf, is coloured, underlined and made clickable.
        String string3 = String.format(getResString(R.string.order_create_pay_agreement_tip), string2);
        SpannableString spannableString = new SpannableString(string3);
        int index = string3.indexOf(string2);
        int end = index + string2.length();
        int selectColor = getContext().getResources().getColor(R.color.color_21B4FF, null);
        spannableString.setSpan(new ForegroundColorSpan(selectColor), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A tap starts AgreementActivity with the position the span passes to onItemClick; the
        // span is built with 1 as its first argument.
        spannableString.setSpan(new PositionClickableSpan(1, selectColor) {
            @Override
            public void onItemClick(int position) {
                OrderCreatedDialog.this.getContext()
                        .startActivity(AgreementActivity.newIntent(OrderCreatedDialog.this.getContext(), position));
            }
        }, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvAgreement.setText(spannableString);
        binding.tvPayNow.setOnClickListener(this::onConfirmClick);
        // This fires only when the dialog is cancelled. The close and pay buttons call dismiss,
        // which does not reach onCancel.
        setOnCancelListener(this::onDialogCancel);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    private String getResString(int resId) {
        return getContext().getString(resId);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // The dialog closes before the callback runs. The payload is whatever setData last stored,
        // or null if setData was never called.
        dismiss();
        if (listener != null) {
            listener.onConfirm(payload);
        }
    }

    private void onDialogCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void showAmount(int amount) {
        if (binding == null) {
            return;
        }
        // amount is in cents
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Float division keeps the fraction and the pattern forces two decimals, so 1999 shows as
        // 19.99 and 5 shows as 0.05.
        binding.tvPayPrice.setText(decimalFormat.format(amount / 100f));
    }

    private void showPaymentMethod(int type) {
        String payStr;
        if (binding == null) {
            return;
        }
        // Type 2 selects order_create_we_chat_pay, and every other value, including an unknown
        // one, selects order_create_ali_pay.
        if (type == 2) {
            payStr = getContext().getString(R.string.order_create_we_chat_pay);
        } else {
            payStr = getContext().getString(R.string.order_create_ali_pay);
        }
        Drawable drawable = AppCompatResources.getDrawable(getContext(), R.mipmap.img_we_chat);
        if (drawable != null) {
            // setCompoundDrawables needs a drawable with bounds, so the intrinsic size is set
            // first. The icon sits left of the text with 8 dp of padding.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            binding.tvPayType.setCompoundDrawables(drawable, null, null, null);
            binding.tvPayType.setCompoundDrawablePadding(DisplayUtil.dpTopx(getContext(), 8));
        }
        binding.tvPayType.setText(payStr);
    }

    public interface OrderCreatedListener<T> {
        void onConfirm(T data);

        void onCancel();
    }
}
