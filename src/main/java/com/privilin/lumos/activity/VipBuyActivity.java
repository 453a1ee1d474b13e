/*
 * Shows a VIP subscription purchase screen: it asks VipBuyViewModel for subscription products and
 * a cover banner, lists the products horizontally with the first one preselected, and plays the
 * banner's video on a loop. The view model reports back through LiveData observers registered in
 * initViewModel. The buy flow starts in onBuyClick, which creates an order. onWxOrderCreated shows
 * a confirmation dialog, and confirming it hands the WeChat request to sendWeChatPay. The payment
 * outcome comes back through a local broadcast receiver that calls onPayResult. On success, user
 * info is synced, and onUserInfoSynced finishes the screen with RESULT_OK after a one-second
 * delay. selectedProduct, paymentInfo and loadingDialog are the state these steps share.
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.video.VideoSize;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.me.BuyHistoryActivity;
import com.privilin.lumos.adapter.VipBuyAdapter;
import com.privilin.lumos.business.LocalBroadcaster;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.WeChatPayReq;
import com.privilin.lumos.data.entities.product.Product;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.databinding.ActivityVipbuyBinding;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.OrderCreatedDialog;
import com.privilin.lumos.fragment.PackagePaymentFragment;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.HmTimeUtil;
import com.privilin.lumos.util.ToastUtils;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.viewmode.VipBuyViewModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.privilin.lumos.business.PayResultListener;

import com.privilin.lumos.wxapi.WxPayConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PayResultListener so the WeChat payment receiver registered in registerWxReceiver can
 * call onPayResult on this activity.
 */
public class VipBuyActivity extends BaseActivity implements PayResultListener {

    /**
     * Inflated in onCreate before initViews runs; all view access depends on that order.
     */
    private ActivityVipbuyBinding binding;

    private final String logTag = "VipBuyActivity";

    private VipBuyViewModel viewModel;

    private VipBuyAdapter adapter;

    /**
     * Set in onWxOrderCreated and read only for event reporting in onWxOrderCreateFailed and
     * onPayResult; it stays null until the first order is created.
     */
    private PackagePaymentFragment.PendingOrder paymentInfo;

    /**
     * Created with this activity as its callback in registerWxReceiver; unregisterLocalBroadcast
     * detaches and unregisters it.
     */
    private PackagePaymentFragment.WxPaymentBroadcastReceiver wxPaymentReceiver;

    /**
     * Launches without the package type extra, so onCreate falls back to "NORMAL".
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,VipBuyActivity.class));
    }

    /**
     * Order matters here: itemWidth must be set before initViews passes it to the adapter, and
     * viewModel must exist before initData and the two requests at the end.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        // packageType is read only in finishWithResult, where it picks the key_user_type extra.
        packageType = intent.getStringExtra(PACKAGE_TYPE_KEY);
        if (TextUtils.isEmpty(packageType)) {
            packageType = "NORMAL";
        }

        binding = ActivityVipbuyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Width of each product card in the horizontal list.
        itemWidth = (int) (DisplayUtil.screenWidth(this) * 0.43466666666666665);

        initViewModel();
        initViews();
        initData();
        registerWxReceiver();

        // The single "SUBSCRIBE" entry limits the product request to that one type.
        final List<String> productType = new ArrayList<>();
        productType.add("SUBSCRIBE");
        viewModel.getCover();
        viewModel.products(productType);
    }

    /**
     * Builds the same intent as start without launching it, leaving the caller to decide how to
     * start it.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, VipBuyActivity.class);
        return intent;
    }

    /**
     * Final step of a successful payment, reached after onPayResult triggers syncUserInfo: it
     * clears the loading dialog that has stayed up since the order flow, then finishes with a
     * result.
     */
    private void onUserInfoSynced(UserInfo userInfo) {
        dismissLoading();
        ToastUtils.INSTANCE.showToast(getString(R.string.pay_success));
        finishWithResult();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Reports the tap before opening the purchase history screen.
     */
    private void onOrderHistoryClick(View view) {
        viewModel.report("A1004-300");
        startActivity(BuyHistoryActivity.getStartIntent(mContext));
    }

    /**
     * Uses selectedProduct, which onProductsLoaded sets first and each card tap replaces. The 2
     * passed to createOrder matches the payment type that onWxOrderCreated gives the order dialog.
     */
    private void onBuyClick(View view) {
        showLoading();
        viewModel.report("E1001-001", String.valueOf(selectedProduct.id));
        viewModel.createOrder(2, selectedProduct);
    }

    /**
     * Tapping the dimmed frame hides the purchase overlay; onPayResult hides the same frame.
     */
    private void onCloseBannerClick(View view) {
        binding.dialogBuyFrame.setVisibility(View.GONE);
    }

    /**
     * Shows nothing unless the first banner detail has non-empty content and a video URL. The view
     * starts at screenWidth × 1.333 (1080 px wide gives 1439 px) as a placeholder height until the
     * player reports the real video size.
     */
    private void showCover(final BannerBean bean) {
        if (bean == null || bean.detailList == null || bean.detailList.isEmpty()) {
            return;
        }
       final BannerBean.BannerItemBean detail= bean.detailList.get(0);
        if(detail ==null || TextUtils.isEmpty(detail.content)){
            return;
        }

        final BannerBean.VideoCover video = detail.getVideoCover();
        if(video == null || TextUtils.isEmpty(video.videoUrl)){
            return;
        }
        String videoUrl = video.videoUrl;
        videoView = new LumosExoVideoView(this);
        videoView.setLayoutParams(new FrameLayout.LayoutParams(
                DisplayUtil.screenWidth(this), (int) (DisplayUtil.screenWidth(this)*1.333)));
        videoView.setScaleType(0);
        binding.videoContainer.addView(videoView);
        videoView.prepare(videoUrl);
        // Starts playback right after prepare; onResume and onStop later resume and pause the same
        // view.
        videoView.resume(null);
        HmLog.logI(logTag,"VipVideoAddr = "+videoUrl);
        // The size listener is attached only when the view exposes a player, so without one the
        // placeholder height stays.
        player = videoView.player(null);
        if(player !=null) {
            // Repeat the whole playlist.
            player.setRepeatMode(2);
            player.addListener(new Player.Listener() {
                @Override
                public void onVideoSizeChanged(VideoSize videoSize) {
                    Player.Listener.super.onVideoSizeChanged(videoSize);
                    if(videoSize ==null){
                        return;
                    }
                    HmLog.logI(logTag,"onVideoSizeChanged:"+videoSize.width+";"+videoSize.height
                        +"; view width = "+getVideoView(VipBuyActivity.this).getWidth()+";height = "+getVideoView(VipBuyActivity.this).getHeight());
                    // Edits the view's existing FrameLayout params in place, pinning the video to
                    // the top of the container.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getVideoView(VipBuyActivity.this).getLayoutParams();
                    params.gravity = Gravity.TOP;
                    // screenWidth / width × height. For example, 1080 / 720 × 1280 = 1920 px.
                    params.height = (int) ((DisplayUtil.screenWidth(VipBuyActivity.this) * 1f/videoSize.width) *videoSize.height);

                    getVideoView(VipBuyActivity.this).setLayoutParams(params);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)getBinding(VipBuyActivity.this).shadowView.getLayoutParams();
                    // The shadow's bottom margin is the root height minus the video height minus
                    // 10. For example, a root of 2200 px and a video of 1920 px give a margin of
                    // 270.
                    layoutParams.bottomMargin = getBinding(VipBuyActivity.this).getRoot().getHeight() - params.height - 10;
                    getBinding(VipBuyActivity.this).shadowView.setLayoutParams(layoutParams);
                    HmLog.logI(logTag,"onVideoSizeChanged after = "+getVideoView(VipBuyActivity.this).getWidth()+" ;"+getVideoView(VipBuyActivity.this).getHeight()+";"
                        +params.height+";shadow margin="+layoutParams.bottomMargin);

                }
            });
        }
    }

    /**
     * Created lazily by showLoading and reused for every later load, so only one instance exists
     * per activity.
     */
    private LoadingDialog loadingDialog;

    /**
     * Does nothing if showLoading has never run.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void onOrderCreated(PackagePaymentFragment.PendingOrder order) {

    }

    private void onOrderCreateFailed(ErrorInfo errorInfo) {
        dismissLoading();
        showError(errorInfo);
    }

    /**
     * Only the first product group is used. An empty response returns early and leaves the list as
     * it was.
     */
    private void onProductsLoaded(List<Products> products) {
        if (products == null || products.isEmpty()) {
            return;
        }

        if (products.get(0).products == null || products.get(0).products.isEmpty()){
            HmLog.logI(logTag,"server return  pay data is empty");
            return;
        }

        // Preselects the group's first product so onBuyClick has a product even if the user never
        // taps a card.
        selectedProduct = products.get(0).products.get(0);
        adapter.setData(products.get(0).products);
        // The adapter marks the selected card by id, so products with duplicate ids would all show
        // as selected.
        adapter.setSelectedProductId(selectedProduct.id);
        adapter.notifyDataSetChanged();
    }

    private void onProductsFailed(ErrorInfo errorInfo) {
        dismissLoading();
        showError(errorInfo);
    }

    /**
     * Keeps the order so later reports can include its order number and product id. The dialog
     * observes this lifecycle, and cancelling it does nothing further.
     */
    private void onWxOrderCreated(PackagePaymentFragment.PendingOrder paymentInfo) {
        this.paymentInfo = paymentInfo;
        viewModel.report("E1001-002",paymentInfo.order.orderNo, String.valueOf(paymentInfo.product.id));

        dismissLoading();
        OrderCreatedDialog orderCreatedDialog = new OrderCreatedDialog(mContext);
        getLifecycle().addObserver(orderCreatedDialog);
        orderCreatedDialog.setPaymentType(2);
        orderCreatedDialog.setAmount(paymentInfo.product.price);
        orderCreatedDialog.setData(paymentInfo.order);
        orderCreatedDialog.setListener(new OrderCreatedDialog.OrderCreatedListener<CreatedOrder>() {

            @Override
            public void onConfirm(CreatedOrder data) {
                // Confirming the dialog passes the order's wxRequest to sendWeChatPay through the
                // static helper.
                startWeChatPay(VipBuyActivity.this, data.wxRequest);
            }

            @Override
            public void onCancel() {
            }
        });
        orderCreatedDialog.show();
    }

    /**
     * Reports the failure with the product id from the last stored order, or an empty string if no
     * order has been stored yet.
     */
    private void onWxOrderCreateFailed(ErrorInfo errorInfo) {

        String productId = "";

        if(paymentInfo !=null && paymentInfo.product !=null){
            productId = String.valueOf(paymentInfo.product.id);
        }
        viewModel.report("E1001-003",productId);
        dismissLoading();
        showError(errorInfo);
    }

    /**
     * Sets key_user_type to 1 for "NEW_USER_PACKAGE" and 2 otherwise, with key_payment always 1.
     * The result is set and the activity finished 1000 ms later, posted on the root view.
     */
    private void finishWithResult() {
        final boolean isNewUser = TextUtils.equals("NEW_USER_PACKAGE", packageType);
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("key_user_type", isNewUser ? 1 : 2);
                intent.putExtra("key_payment", 1);
                setResult(RESULT_OK, intent);
                VipBuyActivity.this.finish();
            }
        }, 1000);
    }

    /**
     * The dialog is built once with the payment loading message. It is made cancelable by tap or
     * back on every call, so the user can dismiss it while an order is pending.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setMessage(getString(R.string.loading_payment));
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    /**
     * A null request is ignored. A new API instance is created and registered with the request's
     * app id on each call.
     */
    private void sendWeChatPay(WeChatPayReq req) {
        if (req == null) {
            return;
        }
        showLoading();
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(this, req.appId);
        wxapi.registerApp(req.appId);
        // Without WeChat installed the flow stops here and the loading dialog is cleared;
        // otherwise it stays up until onPayResult or onUserInfoSynced hides it.
        if (!wxapi.isWXAppInstalled()) {
            dismissLoading();
            Toast.makeText(LumosApplication.a(), getString(R.string.not_install_wechat), Toast
                    .LENGTH_SHORT).show();
            return;
        }
        final PayReq payReq = new PayReq();
        // Also stores the app id in the static WxPayConfig.appId.
        payReq.appId = WxPayConfig.appId = req.appId;
        payReq.partnerId = req.partnerId;
        payReq.prepayId = req.prepayId;
        payReq.nonceStr = req.nonceStr;
        // The SDK expects the timestamp as a string, so the numeric field is converted.
        payReq.timeStamp = String.valueOf(req.timeStamp);
        payReq.packageValue = req.getPackage();
        payReq.sign = req.paySign;
        wxapi.sendReq(payReq);
    }

    /**
     * VIP users see their expiry time as yyyy-MM-dd HH:mm:ss, and non-VIP users have the line
     * hidden. With no local user info, the text is left as the layout defines it.
     */
    private void initData() {
        final UserInfo userInfo = viewModel.getLocalUserInfo();
        if(userInfo !=null){
            if(userInfo.isVip()){
                binding.vipTimeText.setText(String.format(getString(R.string.vipbuy_viptime),
                        HmTimeUtil.timestamp2String(userInfo.vipExpireTimeTimestamp, "yyyy-MM-dd HH:mm:ss")));
            }else{
                binding.vipTimeText.setVisibility(View.GONE);
            }
        }
    }

    private void initViewModel() {
        // Creates the view model directly from the application factory. Each observer below is
        // bound to this activity's lifecycle.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.a()).create(VipBuyViewModel.class);
        viewModel.getProductLiveData().observe(this, (Observer<List<Products>>) this::onProductsLoaded);
        viewModel.getProductFailLiveData().observe(this, (Observer<ErrorInfo>) this::onProductsFailed);
        viewModel.getOrderCreatedLiveData().observe(this, (Observer<PackagePaymentFragment.PendingOrder>) this::onOrderCreated);
        viewModel.getWxOrderCreatedLiveData().observe(this, (Observer<PackagePaymentFragment.PendingOrder>) this::onWxOrderCreated);
        viewModel.getOrderCreateFailLiveData().observe(this, (Observer<ErrorInfo>) this::onOrderCreateFailed);
        viewModel.getWxOrderCreateFailLiveData().observe(this, (Observer<ErrorInfo>) this::onWxOrderCreateFailed);
        viewModel.getSyncUserInfoLiveData().observe(this, (Observer<UserInfo>) this::onUserInfoSynced);
        viewModel.getCoverLiveData().observe(this, (Observer<BannerBean>) this::showCover);
        // Reports screen entry; onDestroy reports the matching exit event.
        viewModel.report("E1001-204");
    }

    private LumosExoVideoView videoView;

    private ExoPlayer player;
    /**
     * Sets up the horizontal product list, the click handlers, and the agreement link in the
     * purchase overlay.
     */
    private void initViews() {

        binding.vipList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A card tap updates both the adapter's selection and selectedProduct, then redraws the
        // whole list so the old card is unmarked.
        adapter = new VipBuyAdapter(new VipBuyAdapter.ProductClickListener() {
            @Override
            public void onProductClick(Product product) {
                adapter.setSelectedProductId(product.id);
                setSelectedProduct(VipBuyActivity.this, product);
                getAdapter(VipBuyActivity.this).notifyDataSetChanged();
            }
        });
        // itemWidth must already be computed in onCreate, or every card gets a width of 0.
        adapter.setItemWidth(itemWidth);
        binding.vipList.setAdapter(adapter);

        binding.backImage.setOnClickListener(this::onBackClick);
        binding.orderImage.setOnClickListener(this::onOrderHistoryClick);
        binding.buyText.setOnClickListener(this::onBuyClick);

        binding.dialogBuyFrame.setOnClickListener(this::onCloseBannerClick);

        binding.dialogBuyLayout.setOnClickListener(VipBuyActivity::onDialogBuyLayoutClick);
        binding.dialogAgreementText.setOnClickListener(VipBuyActivity::onAgreementTextClick);

        final int color = getResources().getColor(R.color.color_21B4FF);
        final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);

        final String intro = getString(R.string.vipbuy_purchase_dialog_intro);
        final String agreementName = getString(R.string.vipbuy_purchase_dialog_intro_agreement);
        SpannableString spannableString = new SpannableString(intro);
        // agreementName must appear inside intro. Otherwise indexOf returns -1 and setSpan throws
        // for the negative start.
        final int st = intro.indexOf(agreementName);
        final int ed = st + agreementName.length();
        spannableString.setSpan(foregroundColorSpan, st, ed, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The clickable span covers the same range as the color span, so only the colored
        // agreement name opens AgreementActivity.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(AgreementActivity.getStartIntent(mContext, 2));
            }
        }, st, ed, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the ClickableSpan would never receive taps.
        binding.dialogAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.dialogAgreementText.setText(spannableString);
        binding.dialogBuyText.setOnClickListener(VipBuyActivity::onDialogBuyTextClick);
    }

    // Intentionally empty; the view only consumes the click.
    private static void onDialogBuyLayoutClick(View view) {
    }

    // Intentionally empty; the view only consumes the click.
    private static void onAgreementTextClick(View view) {
    }

    // Intentionally empty; the view only consumes the click.
    private static void onDialogBuyTextClick(View view) {
    }

    /**
     * The static helpers below let the anonymous listeners in this class reach the activity's
     * fields through an explicit activity reference.
     */
    public static VipBuyAdapter getAdapter(VipBuyActivity activity) {
        return activity.adapter;
    }

    public static Product setSelectedProduct(VipBuyActivity activity, Product product) {
        activity.selectedProduct = product;
        return product;
    }

    public static LumosExoVideoView getVideoView(VipBuyActivity activity) {
        return activity.videoView;
    }

    public static ActivityVipbuyBinding getBinding(VipBuyActivity activity) {
        return activity.binding;
    }

    public static void startWeChatPay(VipBuyActivity activity, WeChatPayReq wxRequest) {
        activity.sendWeChatPay(wxRequest);
    }

    private static final String PACKAGE_TYPE_KEY = "package_type";

    private String packageType;

    private int itemWidth;

    private Product selectedProduct;

    /**
     * If a receiver already exists, it is detached and unregistered before a new one is created,
     * so only one receiver listens for "action_pay" at a time.
     */
    public void registerWxReceiver() {
        if (wxPaymentReceiver != null) {
            unregisterLocalBroadcast();
            wxPaymentReceiver.setCallback(null);
            wxPaymentReceiver = null;
        }
        wxPaymentReceiver = new PackagePaymentFragment.WxPaymentBroadcastReceiver();
        wxPaymentReceiver.setCallback(this);
        final String[] actions = new String[]{"action_pay"};
        LocalBroadcaster.getInstance().registerReceiver(wxPaymentReceiver, actions);
    }

    /**
     * Shows a toast only when the error is non-null and carries a non-empty message; otherwise the
     * failure is silent.
     */
    public void showError(ErrorInfo errorInfo) {
        if (errorInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(errorInfo.message)) {
            return;
        }
        Toast.makeText(LumosApplication.a(), errorInfo.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each result code sends its own report event with the stored order number and product id.
     * Only code 0 continues to syncUserInfo, leaving the loading dialog up until onUserInfoSynced.
     * Any other code dismisses it and shows a toast.
     */
    @Override
    public void onPayResult(int code, String msg) {

        binding.dialogBuyFrame.setVisibility(View.GONE);

        String orderNo = "";
        String productId = "";
        // Both lookups dereference order and product, so a stored paymentInfo is expected to carry
        // both.
        if(paymentInfo !=null){
            orderNo = paymentInfo.order.orderNo;
        }

        if(paymentInfo !=null){
            productId = String.valueOf(paymentInfo.product.id);
        }
        String tip;
        if (code == 0) {
            viewModel.report("E1001-005",orderNo,productId);
            tip = getString(R.string.pay_success);
        } else if (code == -2) {
            viewModel.report("E1001-006",orderNo,productId);
            tip = getString(R.string.pay_fail);
        } else {
            viewModel.report("E1001-007",orderNo,productId);
            tip = getString(R.string.pay_cancel);
        }
        if (code != 0) {
            dismissLoading();
            ToastUtils.INSTANCE.showToast(tip);
            return;
        }
        viewModel.syncUserInfo();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Marks the exit as cancelled before the activity finishes.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroy() {
        // Reports the exit before super.onDestroy, then releases the video player if a cover was
        // shown.
        viewModel.report("E1001-205");
        super.onDestroy();
        if(videoView !=null){
            videoView.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the cover video only if it exists and is not already playing, undoing the pause
        // from onStop.
        if(videoView !=null && !videoView.isPlaying()){
            videoView.resume(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(videoView !=null){
            videoView.pause();
        }
    }

    @Override
    public void unregisterLocalBroadcast() {
        super.unregisterLocalBroadcast();
        if (wxPaymentReceiver != null) {
            wxPaymentReceiver.setCallback(null);
            LocalBroadcaster.getInstance().unregisterReceiver(wxPaymentReceiver);
        }
    }

}
