/*
 * Reads which AI lab to show from intent extras into a RemakeAiLab. createSceneIntent writes a
 * scene id, name and scene type; createBatchIntent adds an image id and batch id and the image
 * type. onCreate parses the extras into lab, then creates the config model that resolveTitle reads
 * from.
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.privilin.lumos.data.entities.lab.RemakeAiLab;
import com.privilin.lumos.data.model.config.ConfigModel;
import com.privilin.lumos.data.model.config.ConfigModelImpl;
import com.privilin.lumos.databinding.LayoutAiLabCrosssWalkBinding;
import com.privilin.lumos.viewmode.AiLabViewMode;

/**
 * AI实验
 */
public class CrossWalkAiLabActivity extends BaseActivity {
    private LayoutAiLabCrosssWalkBinding binding;
    private AiLabViewMode viewModel;
    private ConfigModel config;
    // 当前实验数据
    private RemakeAiLab lab;

    //  sceneId
    private static final String EXTRA_SCENE_ID = "sceneId";
    // scene name
    private static final String EXTRA_SCENE_NAME = "sceneName";
    // AI实验类型
    private static final String EXTRA_TYPE = "type";
    // image Id
    private static final String EXTRA_IMAGE_ID = "imageId";
    // batch Id
    private static final String EXTRA_BATCH_ID = "batchId";

    /**
     * Stored as the type extra; TYPE_DEFAULT is what parseIntent falls back to when the extra is
     * absent.
     */
    private static final int TYPE_DEFAULT = 0;

    private static final int TYPE_SCENE = 1;

    private static final int TYPE_IMAGE = 2;

    /**
     * Parse Intent.
     *
     * @return the lab read from the intent extras.
     */
    private RemakeAiLab parseIntent() {
        // Ids fall back to -1 when their extras are missing.
        RemakeAiLab item = new RemakeAiLab();
        Intent intent = getIntent();
        if (intent == null) {
            // With no intent only sceneId is set; the other fields keep RemakeAiLab's defaults.
            item.sceneId = -1;
        } else {
            item.sceneId = intent.getLongExtra(EXTRA_SCENE_ID,-1);
            item.sceneName = intent.getStringExtra(EXTRA_SCENE_NAME);
            item.type = intent.getIntExtra(EXTRA_TYPE,TYPE_DEFAULT);
            item.imageId = intent.getLongExtra(EXTRA_IMAGE_ID,-1);
            item.batchId = intent.getLongExtra(EXTRA_BATCH_ID,-1);
        }
        return item;
    }

    /**
     * Writes no image or batch id, so parseIntent reads -1 for both.
     */
    public static Intent createSceneIntent(Context context,long sceneId,String sceneName){
        Intent intent = new Intent(context,CrossWalkAiLabActivity.class);
        intent.putExtra(EXTRA_SCENE_ID,sceneId);
        intent.putExtra(EXTRA_SCENE_NAME,sceneName);
        intent.putExtra(EXTRA_TYPE,TYPE_SCENE);
        return intent;
    }

    /**
     * Writes every extra, so parseIntent gets real values for every field.
     */
    public static Intent createBatchIntent(Context context,long sceneId,String sceneName,long imageId,long batchId){
        Intent intent = new Intent(context,CrossWalkAiLabActivity.class);
        intent.putExtra(EXTRA_SCENE_ID,sceneId);
        intent.putExtra(EXTRA_SCENE_NAME,sceneName);
        intent.putExtra(EXTRA_TYPE,TYPE_IMAGE);
        intent.putExtra(EXTRA_IMAGE_ID,imageId);
        intent.putExtra(EXTRA_BATCH_ID,batchId);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = LayoutAiLabCrosssWalkBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        lab = parseIntent();
        // Must exist before resolveTitle is called, since that method reads from it.
        config = new ConfigModelImpl();
        initViews();
    }

    /**
     * Returns the configured lab URL when it is non-empty; TextUtils.isEmpty treats null and ""
     * alike, so the result is never null.
     */
    public String resolveTitle(RemakeAiLab lab){
        String title = config.getLabUrl();
        if(!TextUtils.isEmpty(title)){
            return title;
        }
        return "";
    }


    private void initViews(){

    }
}
