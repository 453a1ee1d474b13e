/*
 * Hosts a two-tab purchase screen whose tab order depends on the package type passed in the launch
 * intent. onCreate reads the intent, builds the member and package fragments in matching order,
 * and binds them to a ViewPager2 through TabPagerAdapter and a TabLayoutMediator. It then creates
 * the view model and reports an event code chosen by package type. The package fragment reports
 * back through the PaymentCallback methods, which set the activity result and finish. Back and
 * help both report a code and end with RESULT_CANCELED.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.databinding.LayoutPaymentBinding;
import com.privilin.lumos.fragment.MemberPaymentFragment;
import com.privilin.lumos.fragment.PackagePaymentFragment;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.PaymentViewMode;

import callback.PaymentCallback;

import java.util.ArrayList;
import java.util.List;

public class PaymentActivity extends BaseActivity implements PaymentCallback {
    private static final String TAG = "PaymentActivity";

    private LayoutPaymentBinding binding;

    private PaymentViewMode viewMode;

    public static final String PAY_RESULT = "pay_result";
    public static final String KEY_PAY_TYPE = "key_pay_type";
    public static final String KEY_PAY_CODE = "key_pay_code";
    public static final String KEY_PAY_MESSAGE = "key_pay_message";
    private static final int TAB_MEMBER = 0;
    private static final int TAB_PACKAGE = 1;
    private static final String PACKAGE_TYPE_KEY = "package_type";
    public static final String ACTION_PAY = "action_pay";
    /**
     * Defaults to "NORMAL" so the comparisons below still work when the intent is missing; any
     * other value selects the package-first layout.
     */
    private String packageType = "NORMAL";

    /**
     * 0 puts the member tab first and 1 puts the package tab first; it stays 0 when there is no
     * intent.
     */
    private int tabIndex;
    private List<Fragment> tabFragments;
    private TabPagerAdapter pagerAdapter;
    private MemberPaymentFragment memberFragment;
    private PackagePaymentFragment packageFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = LayoutPaymentBinding.inflate(LayoutInflater.from(mContext))).getRoot());
        parseIntent();
        initTabs();
        // The view model must exist before the report below and before any back or help press,
        // because both read viewMode.
        initViewModel();
        if (TextUtils.equals(packageType, "NORMAL")) {
            viewMode.report("E1001-101");
        } else {
            viewMode.report("B1002-102");
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A missing or empty extra falls back to "NORMAL" below, so a null packageType given to
        // createIntent still yields the member-first layout.
        packageType = intent.getStringExtra(PACKAGE_TYPE_KEY);
        if (TextUtils.isEmpty(packageType))
            packageType = "NORMAL";
        // For example, "NORMAL" gives TAB_MEMBER, which puts the member tab at position 0; any
        // other non-empty value gives TAB_PACKAGE, which puts the package tab at position 0.
        tabIndex = TextUtils.equals(packageType, "NORMAL") ? TAB_MEMBER : TAB_PACKAGE;
    }

    private void initTabs() {
        binding.actionBar.tvTitle.setText(R.string.me_card_bug);
        binding.actionBar.helpButton.setOnClickListener(this::onHelpClick);
        // createFragments and getTabTitle branch on tabIndex the same way, so position N always
        // shows the title of the fragment placed at N; change one and the other must follow.
        tabFragments = createFragments(tabIndex);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The restyle reads the custom view that onConfigureTab installs on each tab.
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The adapter keeps the pre-built fragment instances, so page positions map directly onto
        // the list order from createFragments.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), getLifecycle(), tabFragments);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(getTabTitle(position, tabIndex));
                View tabView = LayoutInflater.from(mContext).inflate(R.layout.view_payment_tab, null);
                TextView tabTitle = tabView.findViewById(android.R.id.text1);
                tabTitle.setText(tab.getText());
                // Position 0 gets the selected style because the pager opens on its first page;
                // later changes go through updateTabStyle.
                if (position == 0) {
                    tabTitle.setTextColor(getResources().getColor(R.color.white, null));
                    // getDimension returns pixels, dividing by density converts back to dp, and
                    // setTextSize treats the number as sp. For example, 18dp at density 3 is 54px,
                    // and 54 / 3 = 18, truncated to an int.
                    tabTitle.setTextSize((int) (getResources().getDimension(R.dimen.font_size_18) / getResources().getDisplayMetrics().density));
                } else {
                    tabTitle.setTextColor(getResources().getColor(R.color.white_transparent_60, null));
                    tabTitle.setTextSize((int) (getResources().getDimension(R.dimen.font_size_16) / getResources().getDisplayMetrics().density));
                }
                tab.setCustomView(tabView);
            }
        }).attach();
    }

    private void initViewModel() {
        viewMode = createViewMode(PaymentViewMode.class);
    }

    /**
     * Reports its own code, then goes through onBackPressed, which reports its code too and
     * cancels the payment.
     */
    private void onHelpClick(View view) {
        if (TextUtils.equals(packageType, "NORMAL")) {
            viewMode.report("E1001-102");
        } else {
            viewMode.report("B1002-103");
        }
        onBackPressed();
    }

    public static class TabPagerAdapter extends FragmentStateAdapter {
        private List<Fragment> fragments;

        /**
         * The list is held, not copied, so it must not change after the adapter is set.
         */
        public TabPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, @NonNull List<Fragment> fragments) {
            super(fragmentManager, lifecycle);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Hands out the instances created in createFragments instead of building new ones on
            // each call.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }

    private String getTabTitle(int position, int tabIndex) {
        if (tabIndex == TAB_MEMBER) {
            if (position == 0) {
                return getString(R.string.payment_member_tab_title);
            } else {
                return getString(R.string.payment_package_tab_title);
            }
        } else {
            if (position == 0) {
                return getString(R.string.payment_package_tab_title);
            } else {
                return getString(R.string.payment_member_tab_title);
            }
        }

    }

    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        TextView tabTitle = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
        if (selected) {
            tabTitle.setTextColor(getResources().getColor(R.color.white, null));
            tabTitle.setTextSize((int) (getResources().getDimension(R.dimen.font_size_18) / getResources().getDisplayMetrics().density));
            tabTitle.setText(tab.getText());
        } else {
            tabTitle.setTextColor(getResources().getColor(R.color.white_transparent_60, null));
            tabTitle.setTextSize((int) (getResources().getDimension(R.dimen.font_size_16) / getResources().getDisplayMetrics().density));
            tabTitle.setText(tab.getText());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLocalBroadcast();
    }

    private void cancelPayment() {
        HmLog.logI(TAG, "cancelEvent");
        // Finishes with RESULT_CANCELED and no data intent, so the caller sees a plain cancel.
        setResult(RESULT_CANCELED);
        finish();
    }


    /**
     * Both fragments are always created, and only the package fragment gets this activity as its
     * callback here; selectedTab changes only their order.
     */
    private List<Fragment> createFragments(int selectedTab) {
        List<Fragment> fragments = new ArrayList<>();
        packageFragment = new PackagePaymentFragment();
        packageFragment.setPresenter(this);
        memberFragment = new MemberPaymentFragment();
        if (selectedTab == TAB_PACKAGE) {
            fragments.add(packageFragment);
            fragments.add(memberFragment);
        } else {
            fragments.add(memberFragment);
            fragments.add(packageFragment);
        }
        return fragments;
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments restored by the fragment manager are not built by createFragments, so the
        // package fragment gets this activity as its PaymentCallback here as well.
        if (fragment instanceof PackagePaymentFragment) {
            ((PackagePaymentFragment) fragment).setPresenter(this);
        }
    }

    @Override
    public void onPayCancel() {
        HmLog.logI(TAG, "cancelEvent");
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onPaySuccess() {
    }

    public static Intent createIntent(Context context, String packageType) {
        Intent intent = new Intent(context, PaymentActivity.class);
        // The type travels under PACKAGE_TYPE_KEY and is read back in parseIntent.
        intent.putExtra(PACKAGE_TYPE_KEY, packageType);
        return intent;
    }

    @Override
    public void onPackagePurchased(String packageType) {
        // For example, "NEW_USER_PACKAGE" puts 1 under key_user_type, and any other type, null
        // included, puts 2; the result is RESULT_OK either way.
        boolean isNewUser = TextUtils.equals("NEW_USER_PACKAGE", packageType);
        Intent intent = new Intent();
        intent.putExtra("key_user_type", isNewUser ? 1 : 2);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        HmLog.logI(TAG, "onBackPressed");
        // Picks the event code by the same package-type test as onCreate, then cancels through
        // cancelPayment.
        if (TextUtils.equals(packageType, "NORMAL")) {
            viewMode.report("E1001-102");
        } else {
            viewMode.report("B1002-103");
        }
        cancelPayment();
    }
}
