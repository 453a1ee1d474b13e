/*
 * Shows the signed-in user's profiles in a two-column staggered grid with pull-to-refresh and
 * load-more, and handles starring, deleting, pinning to top, upgrading, retraining and creating
 * profiles. Adapter callbacks and dialog listeners call MyProfileViewMode methods. Results come
 * back through the LiveData observers registered in observeViewModel, which either patch single
 * adapter items in place or reload the whole list through viewMode.profiles(). Most requests first
 * show the shared loading dialog, and a later observer dismisses it. Opening a profile goes
 * through DataChangeContract so a reported change triggers a reload, and leaving the screen
 * returns ACTION_REFRESH when the adapter still holds a training profile.
 */
package com.privilin.lumos.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.adapter.MyProfileAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.profile.CreateProfileExtra;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfileBrowseExtra;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.profile.ProfileUpgrade;
import com.privilin.lumos.data.entities.user.LoginResult;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.databinding.LayoutMyProfileBinding;
import com.privilin.lumos.dialog.DeleteProfileDialog;
import com.privilin.lumos.dialog.EditProfileNameDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.ProfileStarDialog;
import com.privilin.lumos.dialog.ScoreTransVipDialog;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.MyProfileViewMode;
import com.talvato.rereshlayout.RefreshLayout;

import java.util.List;

import com.privilin.lumos.widget.refresh.RefreshFooterAdapter;
import com.privilin.lumos.widget.refresh.RefreshHeaderAdapter;

/**
 * Also a LifecycleObserver, while the view model and each dialog it creates are registered on this
 * activity's lifecycle as they are built.
 */
public class MyProfileActivity extends BaseActivity implements LifecycleObserver {

    private static final String TAG = "MyProfileActivity";

    private LayoutMyProfileBinding binding;

    /**
     * Values stored under ACTION_KEY in the result intent; finishWithResult only ever sets
     * ACTION_REFRESH.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_REFRESH = 1;

    public static final String ACTION_KEY = "key_action";

    private static final int DEFAULT_ACTION = ACTION_REFRESH;

    private MyProfileViewMode viewMode;

    private LoadingDialog loadingDialog;
    private ProfileStarDialog starDialog;
    private EditProfileNameDialog editNameDialog;
    private DeleteProfileDialog deleteDialog;

    private MyProfileAdapter adapter;

    // Debounces item clicks: re-enabled shortly after a browse screen is launched
    private boolean clickable = true;
    /**
     * Bound to the main looper, so clickable is only flipped on the UI thread; message 1 is posted
     * 400 ms after onItemClick launches the browse screen.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what == 1){
                clickable = true;
            }
        }
    };
    /**
     * Kept as a field so onItemClick can hand it the transition options just before each launch.
     */
    private DataChangeContract resultContract;
    private ActivityResultLauncher<Intent> resultLauncher;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutMyProfileBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        initViews();
        observeViewModel();
        addLifecycleObservers();
        registerResultLauncher();
    }

    private void registerResultLauncher(){
        resultContract = new DataChangeContract();
        // isChange comes from DataChangeContract.parseResult, so a reload happens only when the
        // browse screen returned RESULT_OK with data_change set to 1.
        resultLauncher = registerForActivityResult(resultContract, isChange -> {
            if(isChange){
                showLoading(getString(R.string.refreshing));
                viewMode.profiles();
            }
        });
    }

    private void addLifecycleObservers(){
        getLifecycle().addObserver(createStarDialog());
    }

    private ProfileStarDialog createStarDialog() {
        starDialog = new ProfileStarDialog(mContext);
        // Reports the rating event and then sends the rating; the reply arrives in applyStarUpdate
        // or onStarFailed.
        starDialog.setListener((profileId, rating) -> {
            viewMode.report("B1001-201", String.valueOf(profileId), String.valueOf(rating));
            viewMode.profileStar(profileId, rating);
        });
        return starDialog;
    }

    private void initViews(){
        binding.backContainer.setOnClickListener(this::onBackClick);
        binding.emptyContainer.setVisibility(View.GONE);
        binding.bottom.setVisibility(View.GONE);

        binding.refreshLayout.setBaseHeaderAdapter(
                new RefreshHeaderAdapter(LumosApplication.a(),
                        MyProfileActivity.class.getSimpleName()));
        binding.refreshLayout.setBaseFooterAdapter(
                new RefreshFooterAdapter(
                        LumosApplication.a()));
        binding.refreshLayout.setOnHeaderRefreshListener(this::onHeaderRefresh);
        binding.refreshLayout.setOnFooterLoadMoreListener(this::onFooterLoadMore);

        // With GAP_HANDLING_NONE the manager does not move items on its own to close gaps between
        // columns of uneven height.
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        binding.rv.setLayoutManager(layoutManager);
        binding.rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Recomputing span assignments on every scroll state change lets the manager lay
                // items out again and close those gaps.
                layoutManager.invalidateSpanAssignments();
            }
        });

        adapter = new MyProfileAdapter(mContext);
        adapter.setActionListener(new MyProfileAdapter.ProfileActionListener() {

            @Override
            public void onUpgradeClick(int position, Profile profile) {
                // The two report codes separate a retry after a failed upgrade from a first
                // attempt; the reply goes to onProfileUpgraded, which reloads, or to
                // onProfileUpgradeFailed.
                if(profile.isUpgradeFail()){
                    viewMode.report("B1001-312");
                }
                else{
                    viewMode.report("B1001-311");
                }
                showLoading(getString(R.string.profile_upgrade_loading));
                viewMode.profileUpgrade(profile.id);
            }

            @Override
            public void onPreviewClick(int position, Profile profile) {
                viewMode.report("A1001-103");
                showDeleteDialog(position, profile);
            }

            @Override
            public void onTopClick(int position, Profile profile) {
                viewMode.report("B1001-204");
                showLoading(getString(R.string.refreshing));
                // Of the two possible replies, only failure is observed here, in onTopFailed.
                viewMode.topProfile(profile.id);
            }

            @Override
            public void onItemClick(Profile profile, int position, int coverIndex, View sharedView) {
                // Taps arriving within 400 ms of a launch are ignored until the handler sets
                // clickable back to true.
                if(!clickable){
                    return;
                }
                clickable = false;
                // coverIndex must be a valid index into coverUris; that cover's URL doubles as the
                // shared-element transition name.
                String coverUrl = profile.coverUris.get(coverIndex).url;
                ProfileBrowseExtra extra = new ProfileBrowseExtra();
                extra.id = profile.id ;
                Intent intent = ProfileBrowseActivity.createIntent(mContext, profile, extra);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,sharedView,coverUrl);
                // The options must be set before launch because DataChangeContract.createIntent
                // copies them into the intent while launching.
                resultContract.setOptions(options.toBundle());
                resultLauncher.launch(intent);
                handler.sendEmptyMessageDelayed(1, 400);
            }

            @Override
            public void onFailedClick(int position, Profile profile) {
                viewMode.report("A1001-104");
                // The position travels with the request so the RetrainResult can patch the same
                // adapter slot.
                viewMode.retrain(position, profile);
            }
        });
        binding.rv.setAdapter(adapter);

        binding.createProfile.setOnClickListener(this::onCreateProfileClick);
        binding.createFirstNormal.setOnClickListener(this::onEmptyCreateClick);
    }

    private void onBackClick(View view){
        finishWithResult();
    }

    private void onHeaderRefresh(RefreshLayout layout) {
        viewMode.profiles();
    }

    private void onFooterLoadMore(RefreshLayout layout) {
        viewMode.moreProfiles();
    }

    private void onCreateProfileClick(View view){
        checkLoginAndCreate();
    }

    private void onEmptyCreateClick(View view){
        checkLoginAndCreate();
    }

    private void openVipBuy(){
        getPayLauncher(null).launch(VipBuyActivity.getStartIntent(mContext));
    }

    /**
     * Callback given to getPayLauncher by onPaymentRequested; it only unboxes the result.
     */
    private static void consumePaymentResult(Integer result){
        result.intValue();
    }

    private void finishWithResult(){
        // Without a training profile no result is set, so the caller receives the Activity default
        // of RESULT_CANCELED with no data.
        if(adapter != null && adapter.hasTrainingProfile()){
            Intent intent = new Intent();
            intent.putExtra(ACTION_KEY, ACTION_REFRESH);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    private void observeViewModel() {
        // Observers are bound to this activity, so LiveData delivers updates only while it is at
        // least started.
        viewMode = createViewMode(MyProfileViewMode.class);
        getLifecycle().addObserver(viewMode);
        viewMode.getMyProfileLiveData().observe(this, this::onMyProfilesLoaded);
        viewMode.getMyProfileFailLiveData().observe(this, this::onMyProfilesFailed);
        viewMode.getMoreProfileLiveData().observe(this, this::onMoreProfilesLoaded);
        viewMode.getUpdateNameLiveData().observe(this, this::applyNameUpdate);
        viewMode.getUpdateNameFailLiveData().observe(this, this::onUpdateNameFailed);
        viewMode.getDeleteProfileLiveData().observe(this, this::onProfileDeleted);
        viewMode.getDeleteProfileFailLiveData().observe(this, this::handleDeleteProfileFailure);
        viewMode.getCreateProfileLiveData().observe(this, this::onCreateProfileResult);
        viewMode.getCreateProfileFailLiveData().observe(this, this::onCreateProfileFailed);
        viewMode.getStarLiveData().observe(this, this::applyStarUpdate);
        viewMode.getStarFailLiveData().observe(this, this::onStarFailed);
        viewMode.getRetrainLiveData().observe(this, this::applyRetrainResult);
        viewMode.getRetrainFailLiveData().observe(this, this::onRetrainFailed);
        viewMode.getProfileConfigLiveData().observe(this, this::applyProfileConfig);
        viewMode.getTopFailLiveData().observe(this, this::onTopFailed);
        viewMode.getProfileUpgradeLiveData().observe(this, this::onProfileUpgraded);
        viewMode.getProfileUpgradeErrorLiveData().observe(this, this::onProfileUpgradeFailed);
        viewMode.getPaymentLiveData().observe(this, this::onPaymentRequested);
    }

    private ProfileConfig profileConfig;

    private void applyProfileConfig(ProfileConfig profileConfig) {
        // A null config is replaced by a default instance, so showEditNameDialog can read
        // profileNameMaxLength once a config has been delivered.
        if(profileConfig == null){
            this.profileConfig = new ProfileConfig();
            return;
        }
        this.profileConfig = profileConfig;
    }

    private void onProfileDeleted(Integer position) {
        dismissLoading();
        // removeItem reports whether the position was removed, and notifications are sent only in
        // that case; the range change rebinds the items that shifted up so the positions they pass
        // to listeners stay current.
        if (adapter.removeItem(position)) {
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getData().size());
        }
    }

    private void onCreateProfileFailed(ErrorInfo info){
        dismissLoading();
        Toast.makeText(LumosApplication.a(), info.message, Toast.LENGTH_SHORT).show();
    }

    private void onCreateProfileResult(ProfilePreCreate newProfile) {
        dismissLoading();
        if (newProfile == null) {
            Toast.makeText(LumosApplication.a(),
                    R.string.normal_network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        HmLog.logI(TAG, "create profile id: " + newProfile.id);
        // Any id of zero or more counts as a successful pre-create and opens the create screen; a
        // negative id reports the event and opens the VIP purchase screen.
        boolean success = newProfile.id > -1;
        if (success) {
            CreateProfileExtra extra = new CreateProfileExtra();
            extra.proFree = newProfile.isFree();
            extra.isPro = newProfile.isPro();
            startActivity(CreateProfileActivity.newIntentWithExtra(mContext, newProfile.id, 2, extra));
        } else {
            viewMode.report("B1001-101");
            openVipBuy();
        }
    }

    private void onLoginResult(LoginResult result) {
        if(result == null){
            return;
        }
        // Scene 1 shows the score conversion dialog and scene 2 opens VIP purchase; any other
        // scene does nothing.
        switch(result.scene){
            case 1:
                showScoreTransDialog(result.scoreTransData);
                break;
            case 2:
                openVipBuy();
                break;
        }
    }

    private void handleDeleteProfileFailure(ErrorInfo errorInfo){
        dismissLoading();
    }

    private void onMyProfilesLoaded(List<Profile> profiles) {
        dismissLoading();
        binding.refreshLayout.l();
        // Clearing the adapter on an empty result also makes hasTrainingProfile see no items when
        // finishWithResult runs later.
        if (profiles == null || profiles.isEmpty()) {
            if(adapter != null){
                adapter.clearData();
            }
            binding.emptyContainer.setVisibility(View.VISIBLE);
            binding.bottom.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.GONE);
        } else {
            binding.emptyContainer.setVisibility(View.GONE);
            binding.bottom.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.VISIBLE);

            binding.refreshLayout.m(false);
            // A full load replaces the data and scrolls back to the top of the grid.
            binding.rv.smoothScrollToPosition(0);
            adapter.setData(profiles);
        }
    }

    private void onMoreProfilesLoaded(List<Profile> profiles) {
        // An empty or null page leaves the list as it is; a non-empty page is appended after the
        // current items.
        if (profiles == null || profiles.isEmpty()) {
            binding.refreshLayout.m(true);
            return;
        }
        binding.refreshLayout.m(false);
        adapter.appendData(profiles);
    }

    private void applyStarUpdate(Profile profile) {
        // The item is found by id rather than by position, because the list may have changed since
        // the rating was sent; an id that is no longer present (-1) is ignored.
        int position = adapter.indexOfId(profile.id);
        if (position > -1) {
            Profile temp = adapter.getItem(position);
            temp.stars = profile.stars;
            // The mutated item is passed as the change payload so the adapter can do a partial
            // rebind.
            adapter.notifyItemChanged(position, temp);
        }
    }

    private void onStarFailed(ErrorInfo info) {
        showErrorInfoToast(info);
    }

    private void applyNameUpdate(NameUpdate nameUpdate) {
        // A null update falls back to reloading the whole list; otherwise the name at the stored
        // position is replaced in place.
        if (nameUpdate == null) {
            viewMode.profiles();
        } else {
            Profile temp = adapter.getItem(nameUpdate.position);
            temp.name = nameUpdate.name;
            adapter.notifyItemChanged(nameUpdate.position, temp);
        }
    }

    private void onUpdateNameFailed(ErrorInfo info) {
        Toast.makeText(LumosApplication.a(), info.message, Toast.LENGTH_SHORT).show();
    }

    private void onMyProfilesFailed(ErrorInfo info) {
        dismissLoading();
        binding.refreshLayout.l();
        binding.refreshLayout.m(false);
        showErrorInfoToast(info);
    }

    private void applyRetrainResult(RetrainResult result) {
        // The fields are copied into the existing item so the adapter keeps the same object; the
        // id is copied too, so later id lookups such as applyStarUpdate use the retrained
        // profile's id.
        Profile temp = adapter.getItem(result.position);
        Profile newProfile = result.profile;
        temp.id = newProfile.id;
        temp.name = newProfile.name;
        temp.state = newProfile.state;
        temp.stars = newProfile.stars;
        temp.coverUris = newProfile.coverUris;
        temp.createTime = newProfile.createTime;
        temp.remainSec = newProfile.remainSec;
        temp.progress = newProfile.progress;
        temp.fitResult = newProfile.fitResult;
        adapter.notifyItemChanged(result.position, newProfile);
    }

    private void onRetrainFailed(ErrorInfo info) {
        showErrorInfoToast(info);
    }

    /**
     * The profile id is not used; the purchase result goes to consumePaymentResult.
     */
    private void onPaymentRequested(long profileId){
        getPayLauncher(MyProfileActivity::consumePaymentResult).launch(VipBuyActivity.getStartIntent(mContext));
    }


    private void onTopFailed(ErrorInfo info) {
        dismissLoading();
        Toast.makeText(LumosApplication.a(), R.string.top_profile_error, Toast.LENGTH_SHORT).show();
    }

    private void onProfileUpgraded(ProfileUpgrade result) {
        viewMode.profiles();
    }

    private void onProfileUpgradeFailed(ErrorInfo info) {
        dismissLoading();
        showErrorInfoToast(info);
    }

    @Override
    public void onNetConnect() {
        viewMode.profiles();
    }

    @Override
    public void onStart() {
        super.onStart();
        viewMode.profiles();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyProfileActivity.class);
    }

    private void showDeleteDialog(final int position, final Profile profile) {
        // The dialog is built once and reused; the positive button is set again on each show so it
        // captures the current position and profile.
        if (deleteDialog == null) {
            deleteDialog = new DeleteProfileDialog(mContext);
            getLifecycle().addObserver(deleteDialog);
        }
        deleteDialog.setTitleRes(R.string.delete_profile_tips);
        deleteDialog.setPositiveButtonRes(R.string.delete_profile_ok,
                (dialog, which) -> {
                    showLoading(getString(R.string.deleting));
                    viewMode.delete(position, profile.id);
                });
        deleteDialog.show();
    }

    private void showEditNameDialog(int position, Profile profile) {
        // The max length is read from profileConfig only when the dialog is first built.
        if (editNameDialog == null) {
            editNameDialog = new EditProfileNameDialog(mContext);
            editNameDialog.setMaxLength(profileConfig.profileNameMaxLength);
            getLifecycle().addObserver(editNameDialog);
        }
        editNameDialog.setName(profile.name);
        editNameDialog.setOnNameUpdateListener(newName -> {
            viewMode.updateName(position, profile.id, newName);
        });
        editNameDialog.show();
    }

    private void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setMessage(msg);
        // The user can dismiss the loader by back press or an outside touch.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    /**
     * Shows the score-to-VIP conversion dialog, replacing any previous instance.
     */
    private void showScoreTransDialog(ScoreTransData data) {
        if (data == null) {
            return;
        }
        // Any earlier dialog with the tag "score_trans" is removed in the same transaction, so
        // only one stays shown; addToBackStack lets back pop it.
        ScoreTransVipDialog scoreTransVipDialog = new ScoreTransVipDialog();
        scoreTransVipDialog.setScoreInfo(data.convertDays, data.rechargeMoney);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("score_trans");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        scoreTransVipDialog.show(transaction, "score_trans");
    }

    private void checkLoginAndCreate() {
        // A logged-in user gets a loader with no message and a pre-create request answered in
        // onCreateProfileResult; otherwise login opens and its result goes to onLoginResult.
        if (viewMode.isUserLogin()) {
            showLoading(null);
            viewMode.createNormal();
        } else {
            getLoginLauncher(this::onLoginResult).launch(LoginActivity.createIntent(mContext));
        }
    }

    @Override
    public void onBackPressed(){
        finishWithResult();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Payload of the name LiveData; position is the adapter index captured when the rename was
     * requested.
     */
    public static class NameUpdate
    {
        public int position;
        public String name;
    }

    /**
     * Payload of the retrain LiveData, pairing the adapter position sent with the request with the
     * profile returned for it.
     */
    public static class RetrainResult {
        public int position;
        public Profile profile;
    }

    /**
     * Passes the given intent through unchanged apart from optional launch options, and turns the
     * reply into a single changed-or-not flag.
     */
    public static class DataChangeContract extends ActivityResultContract<Intent, Boolean>
    {

        private Bundle options;

        public void setOptions(Bundle options){
            this.options = options;
        }

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            if(options != null){
                // This is the extra key that the androidx result registry reads to start the
                // activity with these ActivityOptions, which carries the shared-element
                // transition.
                input.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE", options);
            }
            // The options are not cleared after use, so a later launch reuses the last bundle;
            // onItemClick sets a fresh one before every launch.
            return input;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            HmLog.logI(TAG, "parse result...");
            // A reply with no data intent counts as unchanged, whatever its result code.
            if(intent == null){
                return false;
            }
            // True only for RESULT_OK with data_change equal to 1; a missing extra reads as 0, so
            // it yields false.
            boolean isChange = resultCode == RESULT_OK && intent.getIntExtra("data_change", 0) == 1;
            HmLog.logI(TAG, "complete parse result...");
            return isChange;
        }
    }
}
