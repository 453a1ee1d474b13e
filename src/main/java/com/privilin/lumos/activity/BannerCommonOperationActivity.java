/*
 * Full-screen operation page that shows an optional title and one remote image loaded with Glide,
 * and closes from its close area. Its intent is built by BannerOperationActivity's factory and
 * only retargeted here, so both screens share the same extras.
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.privilin.lumos.databinding.LayoutCommonOperationBinding;

/**
 * Operation page of a home banner whose jump params name their own image: shows the title and
 * that image, with no save.
 */
public class BannerCommonOperationActivity extends BaseActivity {

    private LayoutCommonOperationBinding binding;

    /**
     * Same extras as BannerOperationActivity: the mode under "source", the image under "url".
     */
    public static Intent newIntent(Context context, int mode, String title, String image) {
        // setClass swaps the target component but keeps every extra that the other factory put in.
        return BannerOperationActivity.newIntent(context, mode, title, image)
                .setClass(context, BannerCommonOperationActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutCommonOperationBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            binding.titleText.setText(title);
        } else {
            // INVISIBLE rather than GONE keeps the title's space, so the rest of the layout stays
            // where it is when there is no title.
            binding.titleText.setVisibility(View.INVISIBLE);
        }
        binding.closeLayout.setOnClickListener(v -> finish());
        // Glide.with(view) ties the load to the image view's lifecycle.
        Glide.with(binding.operationImage).load(getIntent().getStringExtra("url")).into(binding.operationImage);
    }
}
