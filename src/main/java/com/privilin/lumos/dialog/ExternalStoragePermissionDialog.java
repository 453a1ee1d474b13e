/*
 * Explains a storage permission request with a message that holds two tappable link phrases, plus
 * agree and refuse buttons, and reports each choice to an AgreementListener. onCreate inflates the
 * layout, builds the message through setupAgreementText and wires the buttons. Each button
 * dismisses the dialog first and then notifies the listener. Link taps go through
 * PositionClickableSpan subclasses that forward the position they receive to onLinkClicked. The
 * dialog keeps Dialog's default cancelable setting, so a back press closes it without calling
 * onAgree or onRefuse.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.privilin.lumos.R;
import com.privilin.lumos.databinding.DialogExternalStoragePermissionBinding;
import com.privilin.lumos.util.DisplayUtil;

import spans.PositionClickableSpan;

public class ExternalStoragePermissionDialog extends Dialog implements LifecycleObserver {
    
    private DialogExternalStoragePermissionBinding binding;

    private AgreementListener listener;
    
    public ExternalStoragePermissionDialog(@NonNull Context context) {
        super(context, R.style.BuyDialog);
    }

    private String getString2(int msgId){
        return getContext().getString(msgId);
    }

    /**
     * Each phrase is the login_agreement_on_book format applied to one document title, and the
     * full message embeds both phrases, so indexOf can find them. The message format must contain
     * both phrases: otherwise indexOf returns -1 and setSpan rejects the range.
     */
    private void setupAgreementText() {
        // LinkMovementMethod routes taps on the text to the clickable spans; without it the links
        // would not respond.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 is fully transparent, so a tapped link shows no highlight
        // background.
        binding.tvContent.setHighlightColor(0);
        int linkColor = getContext().getResources().getColor(R.color.color_21B4FF);
        ForegroundColorSpan cpsAgreement = new ForegroundColorSpan(linkColor);
        String agreement = String.format(getString2(R.string.login_agreement_on_book), getString2(R.string.agreement_service));
        String privacy = String.format(getString2(R.string.login_agreement_on_book), getString2(R.string.agreement_private));
        String infoContent = String.format(getString2(R.string.external_storage_permission_dialog_text), agreement,privacy);
        SpannableString spString = new SpannableString(infoContent);
        int start1 = infoContent.indexOf(agreement);
        // Spans cover [start, start + length): a phrase found at 10 with length 6 covers
        // characters 10 to 15.
        int end1 = start1 + agreement.length();
        spString.setSpan(cpsAgreement, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each span type needs its own instance, since setting the same span object again on a
        // Spannable moves it instead of adding a second one.
        spString.setSpan(new UnderlineSpan(), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Constructed with 1 here and with 2 for the privacy phrase; whatever position onItemClick
        // receives is passed to onLinkClicked unchanged.
        PositionClickableSpan pcl = new PositionClickableSpan(1, linkColor) {
            @Override
            public void onItemClick(int position) {
                if (ExternalStoragePermissionDialog.this.listener != null) {
                    listener.onLinkClicked(position);
                }
            }
        };
        spString.setSpan(pcl, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan cpsPrivacy = new ForegroundColorSpan(linkColor);
        int start2 = infoContent.indexOf(privacy);
        int end2 = start2 + privacy.length();
        spString.setSpan(cpsPrivacy, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new UnderlineSpan(), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        PositionClickableSpan pcl1 = new PositionClickableSpan(2, linkColor) {
            @Override
            public void onItemClick(int position) {
                if (ExternalStoragePermissionDialog.this.listener != null) {
                    listener.onLinkClicked(position);
                }
            }
        };
        spString.setSpan(pcl1, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvContent.setText(spString);
    }

    /**
     * Dismisses before notifying, the same order as onRefuseClicked.
     */
    private  void onAgreeClicked(View v){
        dismiss();
        if (listener != null){
            listener.onAgree();
        }
    }

    private void onRefuseClicked(View v){
        dismiss();
        if (listener != null){
            listener.onRefuse();
        }
    }

    /**
     * The annotation lets a lifecycle that this dialog is added to as an observer close it on
     * ON_STOP.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DialogExternalStoragePermissionBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());
        setupAgreementText();

        binding.tvDialogOk.setOnClickListener(v -> onAgreeClicked(v));
        binding.tvDialogCancel.setOnClickListener(v -> onRefuseClicked(v));
    }

    public interface AgreementListener{
        /**
         * Receives the position reported by the tapped link span.
         */
        void onLinkClicked(int type);

        void onRefuse();

        void onAgree();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
        p.height = -2;
        window.setAttributes(p);
    }
}
