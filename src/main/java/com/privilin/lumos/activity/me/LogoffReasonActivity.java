/*
 * Collects the reason a user gives for closing their account and hands it to the view model.
 * Reasons come from a string-array resource and are shown as single-choice rows in a RecyclerView.
 * A separate "other" row swaps the static label for a text field. Picking a list row and picking
 * the other row each clear the other's selection through the shared selectedIndex and checked
 * fields. The logoff button is enabled only when a list row is checked or the text field is not
 * empty. On success the page sends the ACTION_LOGOFF local broadcast and closes; on failure it
 * shows a toast and restores the button.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.adapter.LogoffReasonAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.databinding.LayoutLogoffReasonBinding;
import com.privilin.lumos.viewmode.LogoffReasonViewMode;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LogoffReasonActivity extends BaseActivity {

    /**
     * Local broadcast action sent after a successful logoff; MeInfoActivity listens for it and
     * closes itself with a logged-off result.
     */
    public static final String ACTION_LOGOFF = "logoff";

    /**
     * One row of the reason list; the click handlers change checked in place and then redraw the
     * row through notifyItemChanged.
     */
    public static class ReasonItem {
        public String reason;
        public boolean checked = false;
    }

    private LayoutLogoffReasonBinding binding;
    private LogoffReasonAdapter adapter;
    private LogoffReasonViewMode viewModel;

    /**
     * Builds a fresh, unchecked item for each entry of R.array.logoff_reasons in resource order,
     * so list positions match array indexes.
     */
    private List<ReasonItem> getReasons() {
        List<ReasonItem> reasons = new ArrayList<>();
        String[] stringArray = getResources().getStringArray(R.array.logoff_reasons);
        for (String reason : stringArray) {
            ReasonItem item = new ReasonItem();
            item.reason = reason;
            reasons.add(item);
        }
        return reasons;
    }

    private void initViews() {
        binding.includeActionBar.tvTitle.setText(R.string.logoff_reason_title);
        binding.includeActionBar.vBack.setOnClickListener(this::onBackClicked);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        binding.rvLogoffReason.setLayoutManager(manager);
        adapter = new LogoffReasonAdapter(getReasons());
        adapter.setItemClickListener(this::onReasonSelected);
        binding.rvLogoffReason.setAdapter(adapter);
        binding.etLogoffReasonOtherContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                binding.tvLogoffBt.setEnabled(text.length() > 0);
            }
        });
        binding.vLogoffReasonOther.setOnClickListener(this::onSubmitClicked);
        // Starts disabled because nothing is selected yet and the text watcher has not fired.
        binding.tvLogoffBt.setEnabled(false);
        binding.tvLogoffBt.setOnClickListener(this::onLogoffClicked);
    }

    private void observeViewModel() {
        viewModel = getViewModelProvider().get(LogoffReasonViewMode.class);
        viewModel.getLogoffLiveData().observe(this, this::onLogoffSuccess);
        viewModel.getLogoffFailLiveData().observe(this, this::onLogoffError);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Position of the list row last tapped, or -1 when none has been tapped or the other row took
     * over. It can point at a row that was tapped again and so unchecked, which is why
     * onLogoffError reads that item's checked flag instead of relying on the index alone.
     */
    private int selectedIndex = -1;
    /**
     * True while the other row is selected; it is cleared whenever a list row is tapped.
     */
    private boolean checked = false;

    /**
     * Tapping toggles the row. Tapping row 2 twice leaves it unchecked, with selectedIndex still 2
     * and the button disabled. Tapping row 2 after row 0 unchecks row 0 first, so at most one list
     * row is checked.
     */
    private void onReasonSelected(View view, int position, ReasonItem item) {
        boolean isChecked = !item.checked;
        item.checked = isChecked;
        if (selectedIndex != -1 && selectedIndex != position) {
            ReasonItem tmp = adapter.getItem(selectedIndex);
            tmp.checked = false;
            adapter.notifyItemChanged(selectedIndex, tmp);
        }
        binding.tvLogoffBt.setEnabled(isChecked);
        adapter.notifyItemChanged(position, item);
        selectedIndex = position;
        // Choosing from the list always leaves the other option: its icon is reset and the text
        // field is hidden, though the typed text is kept.
        checked = false;
        binding.ivLogoffReasonCheck.setImageResource(R.mipmap.icon_login_uncheck);
        binding.tvLogoffReasonContent.setVisibility(View.VISIBLE);
        binding.etLogoffReasonOtherContent.setVisibility(View.GONE);
    }

    private void onSubmitClicked(View view) {
        // Repeat taps on an already selected other row are ignored, so focus and state are not
        // reset.
        if (checked) return;
        checked = true;
        if (selectedIndex != -1) {
            ReasonItem reasonItem = adapter.getItem(selectedIndex);
            reasonItem.checked = false;
            adapter.notifyItemChanged(selectedIndex, reasonItem);
            selectedIndex = -1;
        }
        // The button follows any text already typed, so text kept from an earlier visit to this
        // option enables it at once.
        binding.tvLogoffBt
                .setEnabled(binding.etLogoffReasonOtherContent.getText().toString().length() > 0);
        binding.ivLogoffReasonCheck
                .setImageResource(checked ? R.mipmap.icon_login_checked : R.mipmap.icon_login_uncheck);
        binding.tvLogoffReasonContent.setVisibility(View.INVISIBLE);
        binding.etLogoffReasonOtherContent.setVisibility(View.VISIBLE);
        binding.etLogoffReasonOtherContent.requestFocus();
    }

    private void onLogoffClicked(View view) {
        boolean enabled = view.isEnabled();
        if (!enabled) return;
        // Disabling before the request blocks a second submit while the first is in flight;
        // onLogoffError turns it back on after a failure.
        binding.tvLogoffBt.setEnabled(false);
        // 当展示自定义理由输入框时，输入的内容就是自定义理由，否则从理由列表中取得选中的理由。
        String reason;
        if (selectedIndex != -1) {
            ReasonItem reasonItem = adapter.getItem(selectedIndex);
            reason = reasonItem.reason;
        } else {
            reason = binding.etLogoffReasonOtherContent.getText().toString();
        }
        viewModel.logoff(reason);
    }

    private void onLogoffSuccess(String result) {
        sendLocalBroadcast(ACTION_LOGOFF);
        finish();
    }

    private void onLogoffError(ErrorInfo info) {
        Toast.makeText(LumosApplication.getAppContext(), info.message, Toast.LENGTH_SHORT).show();
        // Let the user send again with the current selection.
        boolean canRetry = selectedIndex != -1
                ? adapter.getItem(selectedIndex).checked
                : checked && binding.etLogoffReasonOtherContent.getText().toString().length() > 0;
        // With the other row selected and "abc" typed, canRetry is true; with list row 1 tapped
        // twice, its item is unchecked and canRetry is false.
        binding.tvLogoffBt.setEnabled(canRetry);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutLogoffReasonBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        // observeViewModel runs before initViews so viewModel is already set before any click
        // handler can call logoff.
        observeViewModel();
        initViews();
        Intent intent = getIntent();
        mobile = getMobileExtra(intent);
    }

    private static final String EXTRA_MOBILE = "mobile";

    /**
     * Callers pass the mobile number under EXTRA_MOBILE, and getMobileExtra reads it back in
     * onCreate.
     */
    public static Intent createIntent(@NotNull Context context, String mobile) {
        Intent intent = new Intent(context, LogoffReasonActivity.class);
        intent.putExtra(EXTRA_MOBILE, mobile);
        return intent;
    }

    private String getMobileExtra(Intent intent) {
        // Returns an empty string when there is no intent, and null when the intent lacks the
        // extra.
        if (intent != null) {
            return intent.getStringExtra(EXTRA_MOBILE);
        }
        return "";
    }

    private String mobile;
}
