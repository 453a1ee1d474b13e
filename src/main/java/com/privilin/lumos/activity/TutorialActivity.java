/*
 * Shows one tutorial image, scaled to the full screen width, with a back button that closes the
 * screen. Glide loads the drawable into a custom target. When it is ready, the view's height is
 * set to the image's intrinsic height times screen width over intrinsic width, which keeps the
 * aspect ratio, and then the drawable is shown.
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.privilin.lumos.R;
import com.privilin.lumos.databinding.ActivityTutorialBinding;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.ScreenUtil;

public class TutorialActivity extends AppCompatActivity {

    public static final String TAG = "TutorialActivity";
    private ActivityTutorialBinding binding;

    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, TutorialActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityTutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(v -> onBackClicked(v));
        Glide.with(this)
                .load(R.drawable.ic_tutorial)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // A zero intrinsic width would make the scale a division by zero, so the
                        // view is left empty instead.
                        if (resource.getIntrinsicWidth()==0){
                            HmLog.logV(TAG,"resource width is 0,return");
                            return;
                        }
                        // Example: a 1080 px wide screen and a 540x2000 image give scale 2.0 and
                        // height 4000.0, set as 4000 px.
                        float scale=1f*ScreenUtil.INSTANCE.getScreenWidth()/resource.getIntrinsicWidth();
                        float height=resource.getIntrinsicHeight()*scale;
                        HmLog.logV(TAG,"onResourceReady: height = " + height+" scale = " +scale + " resource = " + resource.getIntrinsicWidth() + " ScreenWidth = " + ScreenUtil.INSTANCE.getScreenWidth());
                        ViewGroup.LayoutParams layoutParams = binding.ivShow.getLayoutParams();
                        // Truncated to whole pixels, so 1234.9 becomes 1234.
                        layoutParams.height= (int) height;
                        binding.ivShow.setLayoutParams(layoutParams);
                        binding.ivShow.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    private void onBackClicked(View view) {
        finish();
    }
}
