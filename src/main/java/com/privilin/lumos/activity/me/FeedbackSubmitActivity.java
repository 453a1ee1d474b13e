/*
 * Collects a feedback report: one of five types, a text body and at least one picked image, then
 * submits it through FeedbackViewMode. Type toggles, text edits, image deletes and picker results
 * all end in updateSubmitState, which enables the submit button only when a type, some text and an
 * image are all present. Images come from the gallery through ImagePickContract, which hands the
 * picker intent through unchanged and reads the selected list back. Submitting shows a loading
 * dialog. On success the activity returns the id from the view model as its result and finishes;
 * on failure it shows the error message in a toast.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.activity.GallerySelectActivity;
import com.privilin.lumos.adapter.FeedbackSubmitImageAddAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.photo.Image;
import com.privilin.lumos.databinding.LayoutFeedbackSubmitBinding;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.adapter.FeedbackWithReplyAdapter.GridSpacingItemDecoration;
import com.privilin.lumos.viewmode.FeedbackViewMode;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedbackSubmitActivity extends BaseActivity {

    /**
     * Caps the number of attached images; onAddClick asks the picker only for the slots still
     * free.
     */
    public static final int MAX_IMAGE_COUNT = 8;

    private LayoutFeedbackSubmitBinding binding;

    private FeedbackViewMode viewMode;

    private FeedbackSubmitImageAddAdapter imageAdapter;

    private LoadingDialog loadingDialog;

    private ActivityResultLauncher<Intent> pickImageLauncher;

    /**
     * -1 while no type is checked; otherwise it holds the typeCode of the single checked view.
     */
    private int selectedType = -1;

    /**
     * Filled in initTypeViews in a fixed order, and each element's tag must be a FeedbackTypeTag
     * before onTypeSelected or hasSelectedType runs.
     */
    private final TextView[] typeViews = new TextView[5];

    /**
     * Images with an empty file path are skipped; an empty input gives an empty list.
     */
    private List<File> toFiles(List<GalleryImage> images) {
        List<File> files = new ArrayList<>();
        for (GalleryImage image : images) {
            if (TextUtils.isEmpty(image.filePath)) {
                continue;
            }

            files.add(new File(image.filePath));
        }

        return files;
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Toggles the tapped type and unchecks all others, so at most one is checked. Example: tapping
     * an unchecked view sets its tag as checked and selectedType to its code; tapping it again
     * unchecks it and leaves selectedType at -1.
     */
    private void onTypeSelected(View view) {
        // Reset first so that only the tapped view's new state can set the selection.
        selectedType = -1;

        FeedbackTypeTag tag = (FeedbackTypeTag) view.getTag();

        boolean check = !tag.checked;

        for (TextView t : typeViews) {
            if (view.getId() == t.getId()) {
                int background = check ? R.drawable.shape_feedback_type_check : R.drawable.shape_feedback_type_uncheck;
                t.setBackgroundResource(background);

                Resources res = mContext.getResources();
                int textColor = check ? res.getColor(R.color.black)
                        : res.getColor(R.color.white_transparent_40);
                t.setTextColor(textColor);

                tag.checked = check;
                t.setTag(tag);

                selectedType = check ? tag.typeCode : -1;
            } else {
                t.setBackgroundResource(R.drawable.shape_feedback_type_uncheck);

                t.setTextColor(mContext.getResources().getColor(R.color.white_transparent_40));

                FeedbackTypeTag otherTag = (FeedbackTypeTag) t.getTag();
                otherTag.checked = false;
                t.setTag(otherTag);
            }
        }

        updateSubmitState();
    }

    /**
     * Builds one tag per entry of the feedback_types array, with its code mapped by typeCodeOf.
     */
    private List<FeedbackTypeTag> loadFeedbackTypes() {
        String[] feedbackTypeKeys = getResources().getStringArray(R.array.feedback_types);
        List<FeedbackTypeTag> result = new ArrayList<>();
        for (String key : feedbackTypeKeys) {
            FeedbackTypeTag tag = new FeedbackTypeTag();
            tag.typeName = key;
            tag.typeCode = typeCodeOf(key);
            result.add(tag);
        }

        return result;
    }

    /**
     * Matches the name against the localized type strings, giving codes 1 to 4; any name that
     * matches none of them gets 5.
     */
    private int typeCodeOf(String typeName) {
        int code;

        if (getString(R.string.feedback_type_function).equals(typeName)) {
            code = 1;
        } else if (getString(R.string.feedback_type_picture_quality).equals(typeName)) {
            code = 2;
        } else if (getString(R.string.feedback_type_profile_problem).equals(typeName)) {
            code = 3;
        } else if (getString(R.string.feedback_type_payment).equals(typeName)) {
            code = 4;
        } else {
            code = 5;
        }

        return code;
    }

    /**
     * The String tags set first are replaced in the loop below, which is required because the
     * click and check code casts each tag to FeedbackTypeTag.
     */
    private void initTypeViews() {
        binding.typefunction.setTag(String.valueOf(false));
        binding.typefunction.setTextColor(mContext.getResources().getColor(R.color.white_transparent_40));
        binding.typefunction.setBackgroundResource(R.drawable.shape_feedback_type_uncheck);
        binding.typefunction.setOnClickListener(this::onTypeSelected);

        binding.typePictureQuality.setTag(String.valueOf(false));
        binding.typePictureQuality.setTextColor(mContext.getResources().getColor(R.color.white_transparent_40));
        binding.typePictureQuality.setBackgroundResource(R.drawable.shape_feedback_type_uncheck);
        binding.typePictureQuality.setOnClickListener(this::onTypeSelected);

        binding.typeProfileProblem.setTag(String.valueOf(false));
        binding.typeProfileProblem.setTextColor(mContext.getResources().getColor(R.color.white_transparent_40));
        binding.typeProfileProblem.setBackgroundResource(R.drawable.shape_feedback_type_uncheck);
        binding.typeProfileProblem.setOnClickListener(this::onTypeSelected);

        binding.typePayment.setTag(String.valueOf(false));
        binding.typePayment.setTextColor(mContext.getResources().getColor(R.color.white_transparent_40));
        binding.typePayment.setBackgroundResource(R.drawable.shape_feedback_type_uncheck);
        binding.typePayment.setOnClickListener(this::onTypeSelected);

        binding.typeOther.setTag(String.valueOf(false));
        binding.typeOther.setTextColor(mContext.getResources().getColor(R.color.white_transparent_40));
        binding.typeOther.setBackgroundResource(R.drawable.shape_feedback_type_uncheck);
        binding.typeOther.setOnClickListener(this::onTypeSelected);

        typeViews[0] = binding.typefunction;
        typeViews[1] = binding.typePictureQuality;
        typeViews[2] = binding.typeProfileProblem;
        typeViews[3] = binding.typePayment;
        typeViews[4] = binding.typeOther;

        // Array entries are paired with typeViews by position, so the array order must match the
        // order of the five views above.
        String[] categories = getResources().getStringArray(R.array.feedback_types);
        for (int i = 0; i < categories.length; i++) {
            FeedbackTypeTag typeTag = new FeedbackTypeTag();
            typeTag.typeName = categories[i];
            typeTag.typeCode = typeCodeOf(categories[i]);
            typeViews[i].setTag(typeTag);
        }
    }

    private void initViews() {
        binding.actionBar.tvTitle.setText(R.string.me_service);
        binding.actionBar.vBack.setOnClickListener(this::onBackClick);

        // 首字符标红
        SpannableString typeHint = new SpannableString(getString(R.string.feedback_submit_type));
        typeHint.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FF6464)),
                0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.feedbackTypeLabel.setText(typeHint);

        initTypeViews();

        // 首字符标红
        SpannableString contentHint = new SpannableString(getString(R.string.feedback_submit_content));
        contentHint.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FF6464)),
                0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.feedbackContentLabel.setText(contentHint);

        // Each edit re-checks the submit state and refreshes the character counter.
        binding.feedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();

                // Counts UTF-16 chars of the current text.
                int length = s.toString().length();
                binding.feedbackContentCount.setText(String.format(getString(R.string.feedback_submit_content_count), length));
            }
        });
        // Sets the counter before any typing, because the watcher fires only on edits.
        binding.feedbackContentCount.setText(String.format(getString(R.string.feedback_submit_content_count), 0));

        // 关闭条目变化动画
        RecyclerView.ItemAnimator animator = binding.feedbackImages.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // Zero change duration applies whichever animator class is installed.
        if (animator != null) {
            animator.setChangeDuration(0);
        }

        binding.feedbackImages.setHasFixedSize(true);
        // Four-column grid, with 4dp spacing between cells.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        binding.feedbackImages.setLayoutManager(layoutManager);
        GridSpacingItemDecoration decoration =
                new GridSpacingItemDecoration(4, DisplayUtil.dpTopx(mContext, 4),
                        false);
        binding.feedbackImages.addItemDecoration(decoration);

        imageAdapter = new FeedbackSubmitImageAddAdapter(mContext);
        imageAdapter.setListener(new FeedbackSubmitImageAddAdapter.SubmitImageListener() {
            @Override
            public void onDelete(int pos, GalleryImage image) {
                // Removes the entry from the adapter's list first, then notifies, then re-checks
                // whether submit is still allowed.
                imageAdapter.getData().remove(pos);
                imageAdapter.notifyItemRemoved(pos);
                updateSubmitState();
            }

            @Override
            public void onItemClick(View view, int pos, GalleryImage image) {
                // Opens the browser on all entries at the tapped position, using each entry's uri
                // as the image url. A shared-element transition named by the uri is used only on
                // API 22+ when the view and the uri are both present.
                List<GalleryImage> images = imageAdapter.getData();
                ArrayList<Image> browserImages = new ArrayList<>();
                for (GalleryImage gi : images) {
                    String imgUrl = gi.uri;

                    Image i = new Image();
                    i.url = imgUrl;

                    browserImages.add(i);
                }

                Intent intent = SimplePictureBrowseActivity.createIntent(mContext, browserImages, pos);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1
                        && view != null
                        && !TextUtils.isEmpty(image.uri)) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(FeedbackSubmitActivity.this,
                            view, image.uri);
                    startActivity(intent, options.toBundle());
                } else {
                    startActivity(intent);
                }
            }

            @Override
            public void onAddClick() {
                // One adapter entry is not counted as an image. Example: with 3 entries, 2 images
                // are attached, so the picker may add 8 - 2 = 6.
                int selectCount = MAX_IMAGE_COUNT - (imageAdapter.getItemCount() - 1);
                pickImageLauncher.launch(GallerySelectActivity.newIntent(mContext, 1, selectCount));
            }
        });
        imageAdapter.setData(null);
        binding.feedbackImages.setAdapter(imageAdapter);

        // Stays disabled until updateSubmitState finds a type, text and an image.
        binding.submitButton.setEnabled(false);
        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void setupViewModel() {
        viewMode = createViewMode(FeedbackViewMode.class);
        viewMode.getSubmitLiveData().observe(this, this::onSubmitSuccess);
        viewMode.getSubmitFailLiveData().observe(this, this::onSubmitFail);
    }

    /**
     * True when any type view's tag is checked.
     */
    private boolean hasSelectedType() {
        boolean selected = false;

        for (TextView view : typeViews) {
            FeedbackTypeTag tag = (FeedbackTypeTag) view.getTag();
            if (tag.checked) {
                selected = true;
                break;
            }
        }

        return selected;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSubmitClick(View view) {
        submit();
    }

    /**
     * The picker result replaces the adapter's data; it is null when the picker did not return
     * RESULT_OK.
     */
    private void onImagesPicked(List<GalleryImage> images) {
        imageAdapter.setData(images);
        updateSubmitState();
    }

    /**
     * Uses the application context for the toast, so it is not tied to this activity.
     */
    private void onSubmitFail(ErrorInfo errorInfo) {
        dismissLoading();
        Toast.makeText(LumosApplication.getAppContext(), errorInfo.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the id from the view model under "submit_success" with RESULT_OK, then closes.
     */
    private void onSubmitSuccess(String gid) {
        dismissLoading();

        Intent intent = new Intent();
        intent.putExtra("submit_success", gid);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Registered during onCreate, which is before the activity starts, as
     * registerForActivityResult requires.
     */
    private void registerPicker() {
        pickImageLauncher = registerForActivityResult(new ImagePickContract(), this::onImagesPicked);
    }

    /**
     * Builds a new dialog on every call and adds it as a lifecycle observer of this activity.
     */
    private void showLoading() {
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setMessage(getText(R.string.loading_feedback_submit));
        getLifecycle().addObserver(loadingDialog);
        loadingDialog.show();
    }

    /**
     * Re-checks the button state and the selection, so a click that arrives while submission is
     * not allowed does nothing.
     */
    private void submit() {
        if (!binding.submitButton.isEnabled()) {
            return;
        }

        if (selectedType == -1) {
            return;
        }

        showLoading();

        List<File> images = toFiles(imageAdapter.getData());
        String content = binding.feedbackContent.getText().toString();

        // Both ids are sent to the view model as -1.
        long accountId = -1;
        long profileId = -1;

        viewMode.submit(images, accountId, profileId, selectedType, content);
    }

    /**
     * Example: type 2 checked, text "a" and 2 adapter entries give 1 image, so the button is
     * enabled; with 1 entry it counts 0 images and stays disabled.
     */
    private void updateSubmitState() {
        String content = binding.feedbackContent.getText().toString();
        boolean hasContent = !content.isEmpty();
        boolean hasImages = (imageAdapter.getData().size() - 1) > 0;

        binding.submitButton.setEnabled(selectedType != -1 && hasContent && hasImages);
    }

    /**
     * initViews must run before registerPicker only in the sense that pickImageLauncher is read in
     * onAddClick, which needs a user tap after onCreate has finished.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutFeedbackSubmitBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());

        initViews();
        setupViewModel();
        registerPicker();
    }

    /**
     * Closes any open loading dialog when the screen stops; the success and failure handlers also
     * call dismissLoading.
     */
    @Override
    public void onStop() {
        super.onStop();

        dismissLoading();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, FeedbackSubmitActivity.class);
    }


    /**
     * createIntent hands the caller's intent through as is. parseResult returns the
     * "select_images" list when the result is OK and that extra is a List, and returns null
     * otherwise.
     */
    public static class ImagePickContract extends ActivityResultContract<Intent, List<GalleryImage>> {

        @Override
        public List<GalleryImage> parseResult(int resultCode, @Nullable Intent intent) {
            if (resultCode == RESULT_OK) {
                Serializable serializable = intent.getSerializableExtra("select_images");
                if (serializable instanceof List) {
                    return (List<GalleryImage>) serializable;
                }
            }

            return null;
        }

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            return input;
        }
    }

    /**
     * Held as the tag of each type view; checked records that view's toggle state, and typeCode is
     * what submit sends.
     */
    public static class FeedbackTypeTag {
        public String typeName;
        public int typeCode;
        public boolean checked = false;
    }
}
