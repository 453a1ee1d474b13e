/*
 * Hosts an AiLabX5Fragment under a title bar, set up for either a scene or a specific image in a
 * scene. Callers build the launch Intent with one of the static factories; onCreate turns its
 * extras into a RemakeAiLab, shows the scene name as the title and adds the fragment with that
 * object. The back icon only finishes the activity.
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.lab.RemakeAiLab;
import com.privilin.lumos.databinding.LayoutRemakeAiLabBinding;
import com.privilin.lumos.fragment.AiLabX5Fragment;

public class RemakeAiLabActivity extends BaseActivity {

  private static final String EXTRA_SCENE_ID = "sceneId";
  private static final String EXTRA_SCENE_NAME = "sceneName";
  private static final String EXTRA_TYPE = "type";
  private static final String EXTRA_IMAGE_ID = "imageId";
  private static final String EXTRA_BATCH_ID = "batchId";

  private static final int TYPE_NONE = 0;
  private static final int TYPE_SCENE = 1;
  private static final int TYPE_IMAGE = 2;

  private LayoutRemakeAiLabBinding binding;

  /**
   * Scene launches carry no image or batch id, so those fields read back as -1.
   */
  public static Intent createSceneIntent(Context context, long sceneId, String sceneName) {
    Intent intent = new Intent(context, RemakeAiLabActivity.class);
    intent.putExtra(EXTRA_SCENE_ID, sceneId);
    intent.putExtra(EXTRA_SCENE_NAME, sceneName);
    intent.putExtra(EXTRA_TYPE, TYPE_SCENE);
    return intent;
  }


  public static Intent createImageIntent(Context context, long sceneId, String sceneName, long imageId, long batchId) {
    Intent intent = new Intent(context, RemakeAiLabActivity.class);
    intent.putExtra(EXTRA_SCENE_ID, sceneId);
    intent.putExtra(EXTRA_SCENE_NAME, sceneName);
    intent.putExtra(EXTRA_TYPE, TYPE_IMAGE);
    intent.putExtra(EXTRA_IMAGE_ID, imageId);
    intent.putExtra(EXTRA_BATCH_ID, batchId);
    return intent;
  }

  /**
   * Missing extras fall back to -1 for ids and TYPE_NONE for type; with no Intent, only sceneId is
   * set, to -1.
   */
  private RemakeAiLab buildLabFromIntent() {
    RemakeAiLab lab = new RemakeAiLab();

    Intent intent = getIntent();
    if (intent != null) {
      lab.sceneId = intent.getLongExtra(EXTRA_SCENE_ID, -1);
      lab.sceneName = intent.getStringExtra(EXTRA_SCENE_NAME);
      lab.type = intent.getIntExtra(EXTRA_TYPE, TYPE_NONE);
      lab.imageId = intent.getLongExtra(EXTRA_IMAGE_ID, -1);
      lab.batchId = intent.getLongExtra(EXTRA_BATCH_ID, -1);
    } else {
      lab.sceneId = -1;
    }
    return lab;
  }

  @Override
  public void onCreate(@Nullable
                          Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    RemakeAiLab lab = buildLabFromIntent();

    binding =
        LayoutRemakeAiLabBinding.inflate(LayoutInflater.from(mContext));
    setContentView(binding.getRoot());

    binding.ivBack.setOnClickListener(this::onCloseClicked);

    // An empty or missing scene name leaves the layout's default title.
    if (!TextUtils.isEmpty(lab.sceneName)) {
      binding.tvTitle.setText(lab.sceneName);
    }

    if (savedInstanceState == null) {
      // The fragment gets the RemakeAiLab built from the Intent and works out which case applies
      // from its type.
      AiLabX5Fragment aiLabX5Fragment = AiLabX5Fragment.newInstance(lab);
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      // The fragment is added only on a fresh start; after recreation the restored one is kept.
      fragmentTransaction.add(R.id.fragContainer, aiLabX5Fragment);
      fragmentTransaction.commit();
    }

  }


  private void onCloseClicked(View view) {
    finish();
  }
}
