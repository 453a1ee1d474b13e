/*
 * Lists purchasable products grouped under headers and pays for the selected one through WeChat.
 * onViewCreated reads the package type argument, creates the view model with its observers and
 * registers a local broadcast receiver; onStart then requests that package's products. The buy
 * button creates an order. When the WeChat order arrives, a confirm dialog launches the SDK
 * request. The result returns as an "action_pay" local broadcast to onPayResult, which toasts,
 * reports and, on success, informs the PaymentCallback set through setPresenter. Selection state
 * lives in CheckedProduct objects that the fragment's list and the adapter share.
 */
package com.privilin.lumos.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.me.PaymentActivity;
import com.privilin.lumos.business.LocalBroadcaster;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.WeChatPayReq;
import com.privilin.lumos.data.entities.product.Product;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.databinding.LayoutPaymentPackageBinding;
import com.privilin.lumos.databinding.ViewProductItemBinding;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.OrderCreatedDialog;
import com.privilin.lumos.viewmode.PaymentPackageViewMode;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import callback.PaymentCallback;
import com.privilin.lumos.business.PayResultListener;

import app.constants.StateFlags;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PackagePaymentFragment extends BaseFragment implements PayResultListener {
    private static final String TAG = PaymentActivity.class.getSimpleName();
    private static final String KEY_PACKAGE_TYPE = "package_type";

    private LayoutPaymentPackageBinding binding;
    /**
     * onProductsLoaded rebuilds this list. The adapter copies the references into its own list, so
     * both lists hold the same CheckedProduct objects, and a change to checked is seen through
     * either.
     */
    private List<CheckedProduct> checkedProducts = new ArrayList<>();
    private ProductAdapter productAdapter;
    private PaymentCallback payPresenter;
    private WxPaymentBroadcastReceiver wxReceiver;
    private PaymentPackageViewMode viewModel;
    private LoadingDialog loadingDialog;
    private PendingOrder currentOrder;
    /**
     * Broadcast channel for selection. Every product entry observes it, so setting false clears
     * checked on each active observer at once.
     */
    private MutableLiveData<Boolean> selectionChanges = new MutableLiveData<>();
    /**
     * Falls back to "NORMAL" when the argument is absent or empty. onStart sends it as the only
     * group code, and buildCheckedList, onPayFinished and onViewCreated compare against it.
     */
    private String packageType = "NORMAL";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutPaymentPackageBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterWxReceiver();
    }

    private void stopPresenter() {
        if (null != payPresenter) {
            payPresenter.onPayCancel();
        }
    }

    private void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        packageType = bundle.getString(KEY_PACKAGE_TYPE);
        if (TextUtils.isEmpty(packageType)) {
            packageType = "NORMAL";
        }
    }

    /**
     * The dialog is created once and reused. Adding it as a lifecycle observer lets it follow the
     * fragment's lifecycle, and the cancel settings are reapplied on every show.
     */
    private void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setMessage(getString(R.string.loading_payment));
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    private void bindClicks() {
        binding.tvToBuy.setOnClickListener(this::onPayClick);
    }

    // observe view model results
    private void observeViewModel() {
        // This creates viewModel, so it has to run in onViewCreated before onStart requests
        // products. All observers are bound to the view lifecycle.
        viewModel = createViewModel(PaymentPackageViewMode.class);
        viewModel.getProductLiveData().observe(getViewLifecycleOwner(), this::onProductsLoaded);
        viewModel.getProductFailLiveData().observe(getViewLifecycleOwner(), this::onProductFailed);
        viewModel.getOrderCreatedLiveData().observe(getViewLifecycleOwner(), this::onOrderCreated);
        viewModel.getWxOrderCreatedLiveData().observe(getViewLifecycleOwner(), this::onWxOrderCreated);
        viewModel.getOrderCreateFailLiveData().observe(getViewLifecycleOwner(), this::onOrderFailed);
        viewModel.getWxOrderCreateFailLiveData().observe(getViewLifecycleOwner(), this::onWxOrderFailed);
    }

    // order is created , we need to pay for order
    private void onWxOrderCreated(PendingOrder order) {
        // Keeps the order so that onPayResult and onWxOrderFailed can report its order number and
        // product id.
        this.currentOrder = order;
        viewModel.report("E1001-002", order.order.orderNo, String.valueOf(order.product.id));
        dismissLoading();
        OrderCreatedDialog dialog = new OrderCreatedDialog(mContext);
        getLifecycle().addObserver(dialog);
        // The dialog shows the product price and, on confirm, hands the order's WeChat request to
        // handleWxOrder. Type 2 is the same value onPayClick passes to createOrder.
        dialog.setPaymentType(2);
        dialog.setAmount(order.product.price);
        dialog.setData(order.order);
        dialog.setListener(new OrderCreatedDialog.OrderCreatedListener<CreatedOrder>() {
            @Override
            public void onConfirm(CreatedOrder data) {
                handleWxOrder(PackagePaymentFragment.this, data.wxRequest);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    public static void handleWxOrder(PackagePaymentFragment fragment, WeChatPayReq request) {

        // A static entry point that forwards to the given fragment's private launchWeChatPay.
        fragment.launchWeChatPay(request);
    }

    // error occurs when creating a wx pay order

    private void onWxOrderFailed(ErrorInfo errorInfo) {
        // The reported value is the product id of the last created order, or an empty string when
        // no order exists yet.
        String orderId = "";
        if (null != currentOrder && null != currentOrder.product) {
            orderId = String.valueOf(currentOrder.product.id);
        }
        viewModel.report("E1001-003", orderId);
        dismissLoading();
        showErrorToast(errorInfo);
    }

    // after pay success, tell the host which package was bought (the new user package after a delay)
    private void onPayFinished() {
        // Both branches report through payPresenter, so nothing is reported unless setPresenter
        // was called. The new user package waits 1000 ms first.
        if (TextUtils.equals("NEW_USER_PACKAGE", packageType)) {
            binding.getRoot().postDelayed(this::refreshPackages, 1000L);
        } else {
            if (null != payPresenter) {
                payPresenter.onPackagePurchased(packageType);
            }
        }
    }

    private void launchWeChatPay(WeChatPayReq weChatCreateOrderReq) {
        // Returns without sending for a null request, or after a toast when WeChat is not
        // installed. Otherwise it copies the request into the SDK's PayReq, turning the timestamp
        // into a string, and sends it. The result arrives through the "action_pay" broadcast, not
        // here.
        if (null == weChatCreateOrderReq) return;
        IWXAPI api = WXAPIFactory.createWXAPI(this.getContext(), weChatCreateOrderReq.appId);
        api.registerApp(weChatCreateOrderReq.appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(LumosApplication.getAppContext(), getString(R.string.not_install_wechat), Toast.LENGTH_SHORT).show();
            return;
        }

        PayReq parts = new PayReq();
        // The chained assignment also stores the app id in StateFlags.pendingMessage.
        parts.appId = StateFlags.pendingMessage = weChatCreateOrderReq.appId;
        parts.partnerId = weChatCreateOrderReq.partnerId;
        parts.prepayId = weChatCreateOrderReq.prepayId;
        parts.nonceStr = weChatCreateOrderReq.nonceStr;
        parts.timeStamp = String.valueOf(weChatCreateOrderReq.timeStamp);
        parts.packageValue = weChatCreateOrderReq.getPackage();
        parts.sign = weChatCreateOrderReq.paySign;
        api.sendReq(parts);
    }

    private void onOrderCreated(PendingOrder order) {
    }

    private void onProductFailed(ErrorInfo errorInfo) {
        dismissLoading();
        showErrorToast(errorInfo);
    }

    public void unregisterWxReceiver() {
        // The field stays set after unregistering; only registerWxReceiver replaces it.
        if (null != wxReceiver) {
            wxReceiver.setCallback(null);
            LocalBroadcaster.getInstance().unregisterReceiver(wxReceiver);
        }
    }

    public void setPresenter(PaymentCallback presenter) {
        this.payPresenter = presenter;
    }

    public void registerWxReceiver() {
        // Replaces any earlier receiver: the old one is unregistered and cut off from this
        // fragment before a new one is registered for "action_pay" with this fragment as callback.
        if (null != wxReceiver) {
            unregisterWxReceiver();
            wxReceiver.setCallback(null);
            wxReceiver = null;
        }
        wxReceiver = new WxPaymentBroadcastReceiver();
        wxReceiver.setCallback(this);
        String[] actions = {"action_pay"};
        LocalBroadcaster.getInstance().registerReceiver(wxReceiver, actions);
    }

    // after pay order for weixin . we need to listen pay result .

    @Override
    public void onPayResult(int code, String msg) {
        // Maps the result code: 0 shows pay_success, -2 shows pay_fail and anything else shows
        // pay_cancel. Each outcome reports its own event with the current order number and product
        // id, which are empty when no order exists. Only code 0 goes on to onPayFinished, after
        // the toast.
        dismissLoading();
        String order = "";
        String product = "";
        if (null != currentOrder) {
            order = currentOrder.order.orderNo;
        }
        if (null != currentOrder) {
            product = String.valueOf(currentOrder.product.id);
        }
        int resId = R.string.pay_success;
        if (code == 0) {
            viewModel.report("E1001-005", order, product);
            resId = R.string.pay_success;
        } else if (code == -2) {
            viewModel.report("E1001-006", order, product);
            resId = R.string.pay_fail;
        } else {
            viewModel.report("E1001-007", order, product);
            resId = R.string.pay_cancel;
        }
        Toast.makeText(LumosApplication.getAppContext(), getString(resId), Toast.LENGTH_SHORT).show();
        if (code == 0) {
            onPayFinished();
        }
    }

    private void onOrderFailed(ErrorInfo errorInfo) {
        dismissLoading();
        showErrorToast(errorInfo);
    }

    private void onProductsLoaded(List<Products> productsList) {
        // A null or empty result leaves the current list and adapter in place. Otherwise the list
        // is rebuilt and a new adapter is made, which also restarts its automatic first selection.
        if (null == productsList || productsList.isEmpty()) {
            return;
        }
        checkedProducts.clear();
        checkedProducts.addAll(buildCheckedList(productsList));
        LinearLayoutManager manager = new LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL, false);
        productAdapter = new ProductAdapter(mContext, checkedProducts);
        productAdapter.setOnProductClickListener(this::onProductChecked);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(productAdapter);
    }

    private void onProductChecked(int position, CheckedProduct checkedProduct) {
        // The new state is computed before the broadcast clears every product. Tapping the
        // selected row therefore leaves nothing checked, while tapping another row moves the
        // selection. notifyDataSetChanged then redraws every row's background.
        boolean check = !checkedProduct.checked;
        // reset all products to unchecked
        selectionChanges.setValue(false);
        checkedProduct.checked = check;
        productAdapter.notifyDataSetChanged();
    }

    /**
     * Produces a flat list with one header entry per group followed by its products, e.g. group A
     * with two products and group B with one give header A, p1, p2, header B, p3. Each product
     * entry observes selectionChanges through getViewLifecycleOwner, so this must run while the
     * view exists.
     */
    private List<CheckedProduct> buildCheckedList(List<Products> productsList) {
        List<CheckedProduct> checkedProducts = new ArrayList<>();
        for (Products products : productsList) {
            CheckedProduct accessCheckedProduct = new CheckedProduct();
            accessCheckedProduct.itemType = CheckedProduct.TYPE_HEADER;
            accessCheckedProduct.groupName = products.name;
            accessCheckedProduct.groupCode = products.code;
            checkedProducts.add(accessCheckedProduct);

            for (Product product : products.products) {
                CheckedProduct checkedProduct = new CheckedProduct();
                checkedProduct.itemType = CheckedProduct.TYPE_PRODUCT;
                checkedProduct.product = product;
                checkedProduct.checked = false;
                selectionChanges.observe(getViewLifecycleOwner(), checkedProduct);
                checkedProducts.add(checkedProduct);
            }

            // For the NORMAL package the list stops after the group with code 4, and any later
            // groups are left out.
            if (products.code == 4 && TextUtils.equals(packageType, "NORMAL")) {
                break;
            }
        }
        return checkedProducts;
    }

    @Override
    public void onStart() {
        // Runs after onViewCreated has created viewModel, and again on every restart, so products
        // are requested each time the fragment starts.
        super.onStart();
        List<String> groupCodeNames = Arrays.asList(packageType);
        viewModel.products(groupCodeNames);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        bindClicks();
        observeViewModel();
        registerWxReceiver();

        // Reports a different event depending on whether the package type is NORMAL.
        if (TextUtils.equals(packageType, "NORMAL")) {
            viewModel.report("E1001-101");
        } else {
            viewModel.report("B1002-102");
        }
    }

    private void onPayClick(View v) {
        // Needs both an adapter and a checked product; otherwise only a toast is shown. The order
        // is created with payment type 2.
        CheckedProduct product = null == productAdapter ? null : productAdapter.getSelectedProduct();
        if (null == product) {
            Toast.makeText(LumosApplication.getAppContext(), getString(R.string.payment_select_null), Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        viewModel.report("E1001-001", String.valueOf(product.product.id));
        viewModel.createOrder(2, product.product);
    }

    private void refreshPackages() {
        // Runs 1000 ms after a successful new-user-package payment. Without a presenter it does
        // nothing.
        if (null != payPresenter) {
            payPresenter.onPackagePurchased(packageType);
        }
    }

    /**
     * A static class, so it holds no fragment reference except the callback, which
     * unregisterWxReceiver clears.
     */
    public static class WxPaymentBroadcastReceiver extends BroadcastReceiver {
        private PayResultListener callback;

        public void setCallback(PayResultListener callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_pay":
                    // A missing extra ends handling: -1 and -1949 are the defaults returned when
                    // key_pay_type or key_pay_code is absent.
                    int payType = intent.getIntExtra("key_pay_type", -1);
                    if (payType == -1) {
                        return;
                    }
                    int payCode = intent.getIntExtra("key_pay_code", -1949);
                    if (payCode == -1949) {
                        return;
                    }
                    String payMessage = intent.getStringExtra("key_pay_message");
                    if (null != callback) {
                        callback.onPayResult(payCode, payMessage);
                    }
                    break;
            }
        }
    }

    // the product and the order created for it
    public static class PendingOrder {
        public CreatedOrder order;
        public Product product;
    }

    /**
     * Used for both header and product rows, which itemType tells apart. Only product rows are
     * registered as observers, and onChanged overwrites checked with the broadcast value.
     */
    public static class CheckedProduct implements Observer<Boolean> {
        public static final int TYPE_HEADER = 1;
        public static final int TYPE_PRODUCT = 2;

        public int itemType;
        public String groupName;
        public int groupCode;
        public boolean checked = false;
        public Product product;

        @Override
        public void onChanged(Boolean aBoolean) {
            checked = aBoolean;
        }
    }

    public static class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
        public interface OnProductClickListener {
            void onProductClick(int position, CheckedProduct product);
        }

        private Context context;
        private List<CheckedProduct> products = new ArrayList<>();
        private OnProductClickListener listener;
        private DecimalFormat priceFormat;
        /**
         * Stays true until the first product row is bound. That row is then marked checked and
         * drawn selected, so the default choice is whichever product row binds first.
         */
        private boolean autoSelectPending = true;

        public ProductAdapter(Context context, List<CheckedProduct> products) {
            this.context = context;
            this.products.addAll(products);
            this.priceFormat = new DecimalFormat("0.00");
        }


        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type, so the RecyclerView reuses
            // a holder only for the same position.
            return position;
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        public CheckedProduct getSelectedProduct() {
            // Returns the first checked entry in list order, or null when none is checked. Header
            // entries keep checked false because they never observe selectionChanges.
            for (CheckedProduct checkedProduct : products) {
                if (checkedProduct.checked) {
                    return checkedProduct;
                }
            }
            return null;
        }

        @NonNull
        @Override
        public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewProductItemBinding binding = ViewProductItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ProductViewHolder(binding);
        }

        private void onItemClick(int position, CheckedProduct product, View view) {
            if (null != listener) {
                listener.onProductClick(position, product);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
            CheckedProduct product = products.get(position);
            if (product.itemType == CheckedProduct.TYPE_HEADER) {
                // Group code 3 gets the payment_profile_tip text appended after its name.
                if (product.groupCode == 3) {
                    holder.binding.tvPackageName.setText(product.groupName);
                    holder.binding.tvPackageName.append(context.getString(R.string.payment_profile_tip));
                } else {
                    holder.binding.tvPackageName.setText(product.groupName);
                }
                holder.binding.vPackage.setVisibility(View.VISIBLE);
                holder.binding.vProduct.setVisibility(View.GONE);
            } else {
                holder.binding.vPackage.setVisibility(View.GONE);
                holder.binding.vProduct.setVisibility(View.VISIBLE);
                // The click lambda captures this bind's position and entry.
                holder.binding.vProduct.setOnClickListener((view -> onItemClick(position, product, view)));
                if (autoSelectPending) {
                    autoSelectPending = false;
                    product.checked = true;
                    holder.binding.vProduct.setBackgroundResource(R.drawable.product_item_select);
                } else if (product.checked) {
                    holder.binding.vProduct.setBackgroundResource(R.drawable.product_item_select);
                } else {
                    holder.binding.vProduct.setBackgroundResource(R.drawable.product_item_normal);
                }
                holder.binding.tvProductName.setText(product.product.name);
                // Prices are in hundredths and shown with two decimals, e.g. 2990 appears as
                // 29.90.
                holder.binding.tvProductPrice.setText(priceFormat.format(product.product.price / 100.0F));
            }
        }

        public void setOnProductClickListener(OnProductClickListener listener) {
            this.listener = listener;
        }

        public class ProductViewHolder extends RecyclerView.ViewHolder {
            public ViewProductItemBinding binding;

            public ProductViewHolder(@NonNull ViewProductItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
