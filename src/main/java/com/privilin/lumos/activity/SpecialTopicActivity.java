/*
 * Shows SpecialTopicFragment in a screen whose only other control is a back button that finishes
 * the activity. getStartIntent builds the explicit intent callers use to open it.
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.privilin.lumos.R;
import com.privilin.lumos.databinding.LayoutSpecialTopicBinding;
import com.privilin.lumos.fragment.SpecialTopicFragment;

public class  SpecialTopicActivity  extends BaseActivity {
    private LayoutSpecialTopicBinding binding;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SpecialTopicActivity.class);
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates with mContext, which comes from BaseActivity; the binding's ivBack and
        // fragContainer are used below.
        binding = LayoutSpecialTopicBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(this::onBackClicked);

        // The fragment is added into fragContainer on the first onCreate only. commit only
        // schedules the transaction, so the fragment attaches after this method returns.
        if (savedInstanceState == null) {
            SpecialTopicFragment topicFragment = new SpecialTopicFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragContainer, topicFragment);
            transaction.commit();
        }
    }
}
