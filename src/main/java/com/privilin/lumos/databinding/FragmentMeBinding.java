/*
 * Holds typed references to the views of the fragment_me layout, so callers reach each one through
 * a field instead of looking it up by id. Both inflate methods turn the layout resource into a
 * view tree and pass its root to bind, and callers that already have the tree can call bind
 * directly. bind looks up every required id in a fixed order and takes the root itself as the
 * RefreshLayout. Only when all lookups succeed does it pass the views to the private constructor.
 * The first absent view stops the process with a NullPointerException that names its id, so a
 * partly filled binding is never returned.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.privilin.lumos.R;
import com.talvato.rereshlayout.RefreshLayout;
import com.xiaoniu.pagerindicator.PagerIndicatorView;

/**
 * An instance exists only once bind has found every view, so none of its fields is null and none
 * is reassigned after construction.
 */
public final class FragmentMeBinding implements ViewBinding {
    /**
     * The top of the inflated tree and the same object as refreshLayout below; it stays private,
     * and the ViewBinding contract reaches it through getRoot.
     */
    @NonNull
    private final RefreshLayout root;

    @NonNull
    public final FrameLayout vipFrame;

    @NonNull
    public final ImageView newInviteImage;

    /**
     * Typed with PagerIndicatorView from the imported pager-indicator library, so the view under
     * indicatorBanner must be that class or a subclass.
     */
    @NonNull
    public final PagerIndicatorView bannerIndicator;

    @NonNull
    public final ImageView copyInviteCodeIcon;

    @NonNull
    public final ImageView inviteCodeArrow;

    @NonNull
    public final ImageView shareInviteCodeIcon;

    @NonNull
    public final ImageView userAvatar;

    @NonNull
    public final ImageView userNameArrow;

    @NonNull
    public final LinearLayout allTabLayout;

    @NonNull
    public final LinearLayout avatarLayout;

    @NonNull
    public final LinearLayout cardProfileLayout;

    @NonNull
    public final LinearLayout inviteLogsLayout;

    /**
     * Filled from the root view by cast rather than by an id lookup, so it always equals root.
     */
    @NonNull
    public final RefreshLayout refreshLayout;

    /**
     * hasVipLayout and noVipLayout are both required, so the layout must contain each of them
     * whichever one the caller shows.
     */
    @NonNull
    public final RelativeLayout hasVipLayout;

    @NonNull
    public final RelativeLayout noVipLayout;

    @NonNull
    public final ScrollView rootScrollView;

    @NonNull
    public final TextView producerText;

    @NonNull
    public final TextView inviteCodeText;

    @NonNull
    public final TextView inviteCodeTipText;

    @NonNull
    public final TextView meInviteCodeText;

    @NonNull
    public final TextView platformProtocolText;

    @NonNull
    public final TextView meServiceText;

    @NonNull
    public final TextView userNameText;

    @NonNull
    public final TextView vipTimeText;

    @NonNull
    public final LinearLayout inviteCodeSection;

    @NonNull
    public final RelativeLayout inviteCodePartLayout;

    @NonNull
    public final LinearLayout platformProtocolSection;

    @NonNull
    public final LinearLayout meServiceSection;

    /**
     * Declared as plain View, so bind accepts whatever view class carries viewInviteNew in the
     * layout.
     */
    @NonNull
    public final View inviteNewView;

    @NonNull
    public final ViewPager2 bannerPager;

    /**
     * Private, so bind is the only place that builds a binding; it passes arguments in exactly
     * this order, and both root and refreshLayout receive the same RefreshLayout.
     */
    private FragmentMeBinding(
            @NonNull RefreshLayout root,
            @NonNull FrameLayout vipFrame,
            @NonNull ImageView newInviteImage,
            @NonNull PagerIndicatorView bannerIndicator,
            @NonNull ImageView copyInviteCodeIcon,
            @NonNull ImageView inviteCodeArrow,
            @NonNull ImageView shareInviteCodeIcon,
            @NonNull ImageView userAvatar,
            @NonNull ImageView userNameArrow,
            @NonNull LinearLayout allTabLayout,
            @NonNull LinearLayout avatarLayout,
            @NonNull LinearLayout cardProfileLayout,
            @NonNull LinearLayout inviteLogsLayout,
            @NonNull RefreshLayout refreshLayout,
            @NonNull RelativeLayout hasVipLayout,
            @NonNull RelativeLayout noVipLayout,
            @NonNull ScrollView rootScrollView,
            @NonNull TextView producerText,
            @NonNull TextView inviteCodeText,
            @NonNull TextView inviteCodeTipText,
            @NonNull TextView meInviteCodeText,
            @NonNull TextView platformProtocolText,
            @NonNull TextView meServiceText,
            @NonNull TextView userNameText,
            @NonNull TextView vipTimeText,
            @NonNull LinearLayout inviteCodeSection,
            @NonNull RelativeLayout inviteCodePartLayout,
            @NonNull LinearLayout platformProtocolSection,
            @NonNull LinearLayout meServiceSection,
            @NonNull View inviteNewView,
            @NonNull ViewPager2 bannerPager
    ) {
        // Each parameter is stored as given; the constructor checks nothing itself and relies on
        // bind having rejected nulls.
        this.root = root;
        this.vipFrame = vipFrame;
        this.newInviteImage = newInviteImage;
        this.bannerIndicator = bannerIndicator;
        this.copyInviteCodeIcon = copyInviteCodeIcon;
        this.inviteCodeArrow = inviteCodeArrow;
        this.shareInviteCodeIcon = shareInviteCodeIcon;
        this.userAvatar = userAvatar;
        this.userNameArrow = userNameArrow;
        this.allTabLayout = allTabLayout;
        this.avatarLayout = avatarLayout;
        this.cardProfileLayout = cardProfileLayout;
        this.inviteLogsLayout = inviteLogsLayout;
        this.refreshLayout = refreshLayout;
        this.hasVipLayout = hasVipLayout;
        this.noVipLayout = noVipLayout;
        this.rootScrollView = rootScrollView;
        this.producerText = producerText;
        this.inviteCodeText = inviteCodeText;
        this.inviteCodeTipText = inviteCodeTipText;
        this.meInviteCodeText = meInviteCodeText;
        this.platformProtocolText = platformProtocolText;
        this.meServiceText = meServiceText;
        this.userNameText = userNameText;
        this.vipTimeText = vipTimeText;
        this.inviteCodeSection = inviteCodeSection;
        this.inviteCodePartLayout = inviteCodePartLayout;
        this.platformProtocolSection = platformProtocolSection;
        this.meServiceSection = meServiceSection;
        this.inviteNewView = inviteNewView;
        this.bannerPager = bannerPager;
    }

    /**
     * Narrows the ViewBinding return type to RefreshLayout, so callers get the root without a
     * cast.
     */
    @NonNull
    @Override
    public RefreshLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching; without a parent the inflater has no
        // container from which to build layout parameters for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create fitting layout parameters.
        // Attaching is always false here because inflating with attach set to true would return
        // the parent, and bind needs the layout's own root.
        View root = inflater.inflate(R.layout.fragment_me, parent, false);
        if (attachToParent) {
            // attachToParent may be true only with a non-null parent; a null parent makes this
            // call throw NullPointerException before any view is bound.
            parent.addView(root);
        }

        // Binding runs after attaching, so when a view is missing the exception is thrown while
        // root already sits inside parent.
        return bind(root);
    }

    /**
     * Accepts any view tree holding the fragment_me ids; the view passed in must itself be a
     * RefreshLayout, as the cast inside shows.
     */
    @NonNull
    public static FragmentMeBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id for the error message.
        int id;
        // Lookups run top to bottom and stop at the first failure, so when several views are
        // absent only the earliest in this order is named.
        missingId:
        {
            id = R.id.flVip;
            // findChildViewById searches the descendants of rootView, and its generic result is
            // assigned to the declared type with no check. A view of another class under this id
            // therefore throws ClassCastException instead of reaching the missing-view message.
            FrameLayout vipFrame = ViewBindings.findChildViewById(rootView, id);
            if (vipFrame == null) {
                break missingId;
            }

            id = R.id.imgNewInvite;
            ImageView newInviteImage = ViewBindings.findChildViewById(rootView, id);
            if (newInviteImage == null) {
                // For example, with flVip present but imgNewInvite absent, id was just set to
                // R.id.imgNewInvite, so that name is the one reported below.
                break missingId;
            }

            id = R.id.indicatorBanner;
            PagerIndicatorView bannerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (bannerIndicator == null) {
                break missingId;
            }

            id = R.id.iv_copy_invite_code;
            ImageView copyInviteCodeIcon = ViewBindings.findChildViewById(rootView, id);
            if (copyInviteCodeIcon == null) {
                break missingId;
            }

            id = R.id.iv_invite_code_arrow;
            ImageView inviteCodeArrow = ViewBindings.findChildViewById(rootView, id);
            if (inviteCodeArrow == null) {
                break missingId;
            }

            id = R.id.iv_share_invite_code;
            ImageView shareInviteCodeIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareInviteCodeIcon == null) {
                break missingId;
            }

            id = R.id.iv_user_avatar;
            ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }

            id = R.id.iv_user_name_arrow;
            ImageView userNameArrow = ViewBindings.findChildViewById(rootView, id);
            if (userNameArrow == null) {
                break missingId;
            }

            id = R.id.llAllTab;
            LinearLayout allTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (allTabLayout == null) {
                break missingId;
            }

            id = R.id.ll_avatar;
            LinearLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (avatarLayout == null) {
                break missingId;
            }

            id = R.id.llCardProfile;
            LinearLayout cardProfileLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardProfileLayout == null) {
                break missingId;
            }

            id = R.id.llInviteLogs;
            LinearLayout inviteLogsLayout = ViewBindings.findChildViewById(rootView, id);
            if (inviteLogsLayout == null) {
                break missingId;
            }

            // The root is taken by cast rather than searched for, and id is not updated first, so
            // a root of another class throws ClassCastException rather than the missing-view
            // error.
            RefreshLayout refreshLayout = (RefreshLayout) rootView;

            id = R.id.rlHasVip;
            RelativeLayout hasVipLayout = ViewBindings.findChildViewById(rootView, id);
            if (hasVipLayout == null) {
                break missingId;
            }

            id = R.id.rlNoVip;
            RelativeLayout noVipLayout = ViewBindings.findChildViewById(rootView, id);
            if (noVipLayout == null) {
                break missingId;
            }

            id = R.id.sv_root;
            // sv_root is found among the descendants of the root, so the ScrollView sits inside
            // the RefreshLayout rather than being the root itself.
            ScrollView rootScrollView = ViewBindings.findChildViewById(rootView, id);
            if (rootScrollView == null) {
                break missingId;
            }

            id = R.id.tv_privilin_produce;
            TextView producerText = ViewBindings.findChildViewById(rootView, id);
            if (producerText == null) {
                break missingId;
            }

            id = R.id.tv_invite_code;
            TextView inviteCodeText = ViewBindings.findChildViewById(rootView, id);
            if (inviteCodeText == null) {
                break missingId;
            }

            id = R.id.tv_invite_code_tip;
            TextView inviteCodeTipText = ViewBindings.findChildViewById(rootView, id);
            if (inviteCodeTipText == null) {
                break missingId;
            }

            id = R.id.tv_me_invite_code;
            TextView meInviteCodeText = ViewBindings.findChildViewById(rootView, id);
            if (meInviteCodeText == null) {
                break missingId;
            }

            id = R.id.tv_me_platform_protocol;
            TextView platformProtocolText = ViewBindings.findChildViewById(rootView, id);
            if (platformProtocolText == null) {
                break missingId;
            }

            id = R.id.tv_me_service;
            TextView meServiceText = ViewBindings.findChildViewById(rootView, id);
            if (meServiceText == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView userNameText = ViewBindings.findChildViewById(rootView, id);
            if (userNameText == null) {
                break missingId;
            }

            id = R.id.tvVipTime;
            TextView vipTimeText = ViewBindings.findChildViewById(rootView, id);
            if (vipTimeText == null) {
                break missingId;
            }

            id = R.id.v_invite_code;
            LinearLayout inviteCodeSection = ViewBindings.findChildViewById(rootView, id);
            if (inviteCodeSection == null) {
                break missingId;
            }

            id = R.id.v_invite_code_part;
            RelativeLayout inviteCodePartLayout = ViewBindings.findChildViewById(rootView, id);
            if (inviteCodePartLayout == null) {
                break missingId;
            }

            id = R.id.v_me_platform_protocol;
            LinearLayout platformProtocolSection = ViewBindings.findChildViewById(rootView, id);
            if (platformProtocolSection == null) {
                break missingId;
            }

            id = R.id.v_me_service;
            LinearLayout meServiceSection = ViewBindings.findChildViewById(rootView, id);
            if (meServiceSection == null) {
                break missingId;
            }

            id = R.id.viewInviteNew;
            View inviteNewView = ViewBindings.findChildViewById(rootView, id);
            if (inviteNewView == null) {
                break missingId;
            }

            id = R.id.vpBanner;
            // The last lookup; passing this check means every required view was found and the
            // return below runs.
            ViewPager2 bannerPager = ViewBindings.findChildViewById(rootView, id);
            if (bannerPager == null) {
                break missingId;
            }

            // refreshLayout is passed twice, once as the private root and once as the public
            // field, which keeps both references pointing at the same view.
            return new FragmentMeBinding(refreshLayout, vipFrame, newInviteImage, bannerIndicator, copyInviteCodeIcon, inviteCodeArrow, shareInviteCodeIcon, userAvatar, userNameArrow, allTabLayout, avatarLayout, cardProfileLayout, inviteLogsLayout, refreshLayout, hasVipLayout, noVipLayout, rootScrollView, producerText, inviteCodeText, inviteCodeTipText, meInviteCodeText, platformProtocolText, meServiceText, userNameText, vipTimeText, inviteCodeSection, inviteCodePartLayout, platformProtocolSection, meServiceSection, inviteNewView, bannerPager);
        }
        // Reports the full resource name, for example "com.privilin.lumos:id/flVip" when that first
        // lookup failed. An id unknown to these resources would throw Resources.NotFoundException
        // here instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here rather than returning null keeps bind's @NonNull result true for every
        // call that returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
