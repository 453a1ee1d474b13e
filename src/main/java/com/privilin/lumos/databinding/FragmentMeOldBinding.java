/*
 * Keeps typed references to the views of the fragment_me_old layout so callers read them as fields
 * rather than finding them by id each time. Either inflate method builds the view tree from that
 * resource and hands its root to bind, while a caller holding an existing tree may call bind
 * itself. bind resolves each required id in a set sequence and uses the root view, cast to
 * RefreshLayout, for both the root and the refreshLayout field. It constructs the binding only
 * after every lookup has succeeded. On the first id with no matching view it throws
 * NullPointerException carrying that id's resource name, so a caller never receives a binding with
 * gaps.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.talvato.rereshlayout.RefreshLayout;

/**
 * Every field is final and assigned once from a non-null view, so an instance returned by bind has
 * no null members.
 */
public final class FragmentMeOldBinding implements ViewBinding {
    /**
     * The root of the inflated tree, shared with refreshLayout; it is private and exposed through
     * getRoot as ViewBinding requires.
     */
    @NonNull
    private final RefreshLayout root;

    @NonNull
    public final ImageView copyInviteCodeIcon;

    @NonNull
    public final ImageView inviteCodeArrow;

    @NonNull
    public final ImageView meBuyIcon;

    @NonNull
    public final ImageView meProfileIcon;

    @NonNull
    public final ImageView shareInviteCodeIcon;

    @NonNull
    public final ImageView userAvatar;

    @NonNull
    public final ImageView userNameArrow;

    @NonNull
    public final LinearLayout avatarLayout;

    @NonNull
    public final LinearLayout cardLayout;

    @NonNull
    public final LinearLayout numLayout;

    /**
     * Not looked up by id: bind fills it by casting the root, so it always refers to the same view
     * as root.
     */
    @NonNull
    public final RefreshLayout refreshLayout;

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
    public final TextView meVersionText;

    /**
     * photoNumText and profileNumText are declared as TextView, so the layout must declare
     * tv_photo_num and tv_profile_num as TextView or a subclass.
     */
    @NonNull
    public final TextView photoNumText;

    @NonNull
    public final TextView profileNumText;

    @NonNull
    public final TextView userNameText;

    /**
     * The three card sections, v_card_buy, v_card_buy_history and v_card_profile, are separate
     * required lookups, so each id must be present in fragment_me_old.
     */
    @NonNull
    public final LinearLayout cardBuySection;

    @NonNull
    public final LinearLayout cardBuyHistorySection;

    @NonNull
    public final LinearLayout cardProfileSection;

    /**
     * Held as a plain View, so bind accepts any view class under v_invite_advert.
     */
    @NonNull
    public final View inviteAdvertView;

    @NonNull
    public final LinearLayout inviteCodeSection;

    @NonNull
    public final RelativeLayout inviteCodePartLayout;

    @NonNull
    public final LinearLayout platformProtocolSection;

    @NonNull
    public final LinearLayout meServiceSection;

    /**
     * photoNumSection and profileNumSection are each required; a layout lacking either one fails
     * bind even if the matching text views exist.
     */
    @NonNull
    public final LinearLayout photoNumSection;

    @NonNull
    public final LinearLayout profileNumSection;

    /**
     * Private constructor reached only from bind, which supplies every argument in parameter
     * order; root and refreshLayout arrive as the same object.
     */
    private FragmentMeOldBinding(
            @NonNull RefreshLayout root,
            @NonNull ImageView copyInviteCodeIcon,
            @NonNull ImageView inviteCodeArrow,
            @NonNull ImageView meBuyIcon,
            @NonNull ImageView meProfileIcon,
            @NonNull ImageView shareInviteCodeIcon,
            @NonNull ImageView userAvatar,
            @NonNull ImageView userNameArrow,
            @NonNull LinearLayout avatarLayout,
            @NonNull LinearLayout cardLayout,
            @NonNull LinearLayout numLayout,
            @NonNull RefreshLayout refreshLayout,
            @NonNull ScrollView rootScrollView,
            @NonNull TextView producerText,
            @NonNull TextView inviteCodeText,
            @NonNull TextView inviteCodeTipText,
            @NonNull TextView meInviteCodeText,
            @NonNull TextView platformProtocolText,
            @NonNull TextView meServiceText,
            @NonNull TextView meVersionText,
            @NonNull TextView photoNumText,
            @NonNull TextView profileNumText,
            @NonNull TextView userNameText,
            @NonNull LinearLayout cardBuySection,
            @NonNull LinearLayout cardBuyHistorySection,
            @NonNull LinearLayout cardProfileSection,
            @NonNull View inviteAdvertView,
            @NonNull LinearLayout inviteCodeSection,
            @NonNull RelativeLayout inviteCodePartLayout,
            @NonNull LinearLayout platformProtocolSection,
            @NonNull LinearLayout meServiceSection,
            @NonNull LinearLayout photoNumSection,
            @NonNull LinearLayout profileNumSection
    ) {
        // Stores each argument without checks; the values are non-null only because bind tests
        // each lookup first.
        this.root = root;
        this.copyInviteCodeIcon = copyInviteCodeIcon;
        this.inviteCodeArrow = inviteCodeArrow;
        this.meBuyIcon = meBuyIcon;
        this.meProfileIcon = meProfileIcon;
        this.shareInviteCodeIcon = shareInviteCodeIcon;
        this.userAvatar = userAvatar;
        this.userNameArrow = userNameArrow;
        this.avatarLayout = avatarLayout;
        this.cardLayout = cardLayout;
        this.numLayout = numLayout;
        this.refreshLayout = refreshLayout;
        this.rootScrollView = rootScrollView;
        this.producerText = producerText;
        this.inviteCodeText = inviteCodeText;
        this.inviteCodeTipText = inviteCodeTipText;
        this.meInviteCodeText = meInviteCodeText;
        this.platformProtocolText = platformProtocolText;
        this.meServiceText = meServiceText;
        this.meVersionText = meVersionText;
        this.photoNumText = photoNumText;
        this.profileNumText = profileNumText;
        this.userNameText = userNameText;
        this.cardBuySection = cardBuySection;
        this.cardBuyHistorySection = cardBuyHistorySection;
        this.cardProfileSection = cardProfileSection;
        this.inviteAdvertView = inviteAdvertView;
        this.inviteCodeSection = inviteCodeSection;
        this.inviteCodePartLayout = inviteCodePartLayout;
        this.platformProtocolSection = platformProtocolSection;
        this.meServiceSection = meServiceSection;
        this.photoNumSection = photoNumSection;
        this.profileNumSection = profileNumSection;
    }

    /**
     * Returns the root already typed as RefreshLayout, so code using this binding needs no cast.
     */
    @Override
    @NonNull
    public RefreshLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentMeOldBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and attachToParent false, so the root gets no
        // layout parameters from a container.
        return inflate(inflater, null, false);
    }

    /**
     * parent is used for layout parameters and, when attachToParent is true, as the container the
     * root is added to.
     */
    @NonNull
    public static FragmentMeOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout parameters suited to it, while false
        // keeps the call returning the layout's own root. Attaching through the inflater would
        // return the parent, which bind could not use.
        View root = inflater.inflate(R.layout.fragment_me_old, parent, false);
        if (attachToParent) {
            // This branch needs a non-null parent; with attachToParent true and parent null,
            // addView is called on null and throws NullPointerException.
            parent.addView(root);
        }

        // bind runs only after the optional attach, so if a view is missing the throw happens with
        // root already added to parent.
        return bind(root);
    }

    /**
     * rootView must be a RefreshLayout whose descendants carry all the fragment_me_old ids; bind
     * does not inflate anything itself.
     */
    @NonNull
    public static FragmentMeOldBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id for the error message.
        int id;
        // The block is left at the first failed lookup, so the order of the steps below decides
        // which id is reported when more than one view is missing.
        missingId:
        {
            id = R.id.iv_copy_invite_code;
            // findChildViewById walks the descendants of rootView, and its generic result is
            // assigned here without a type check. A different view class under this id therefore
            // raises ClassCastException rather than the missing-view message.
            ImageView copyInviteCodeIcon = ViewBindings.findChildViewById(rootView, id);
            if (copyInviteCodeIcon == null) {
                break missingId;
            }

            id = R.id.iv_invite_code_arrow;
            ImageView inviteCodeArrow = ViewBindings.findChildViewById(rootView, id);
            if (inviteCodeArrow == null) {
                // Worked case: if iv_copy_invite_code is found but iv_invite_code_arrow is not, id
                // already holds R.id.iv_invite_code_arrow when the break leaves the block, and
                // that name goes into the message.
                break missingId;
            }

            id = R.id.iv_me_buy;
            ImageView meBuyIcon = ViewBindings.findChildViewById(rootView, id);
            if (meBuyIcon == null) {
                break missingId;
            }

            id = R.id.iv_me_profile;
            ImageView meProfileIcon = ViewBindings.findChildViewById(rootView, id);
            if (meProfileIcon == null) {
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

            id = R.id.ll_avatar;
            LinearLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (avatarLayout == null) {
                break missingId;
            }

            id = R.id.ll_card;
            LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.ll_num;
            LinearLayout numLayout = ViewBindings.findChildViewById(rootView, id);
            if (numLayout == null) {
                break missingId;
            }

            // The root is cast, not looked up, and id keeps the value of the previous step, so a
            // root of the wrong class throws ClassCastException and never reaches the missing-view
            // message.
            RefreshLayout refreshLayout = (RefreshLayout) rootView;

            id = R.id.sv_root;
            // sv_root is found among the descendants, so the ScrollView lies inside the
            // RefreshLayout rather than replacing it as root.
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

            id = R.id.tv_me_version;
            TextView meVersionText = ViewBindings.findChildViewById(rootView, id);
            if (meVersionText == null) {
                break missingId;
            }

            id = R.id.tv_photo_num;
            TextView photoNumText = ViewBindings.findChildViewById(rootView, id);
            if (photoNumText == null) {
                break missingId;
            }

            id = R.id.tv_profile_num;
            TextView profileNumText = ViewBindings.findChildViewById(rootView, id);
            if (profileNumText == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView userNameText = ViewBindings.findChildViewById(rootView, id);
            if (userNameText == null) {
                break missingId;
            }

            id = R.id.v_card_buy;
            LinearLayout cardBuySection = ViewBindings.findChildViewById(rootView, id);
            if (cardBuySection == null) {
                break missingId;
            }

            id = R.id.v_card_buy_history;
            LinearLayout cardBuyHistorySection = ViewBindings.findChildViewById(rootView, id);
            if (cardBuyHistorySection == null) {
                break missingId;
            }

            id = R.id.v_card_profile;
            LinearLayout cardProfileSection = ViewBindings.findChildViewById(rootView, id);
            if (cardProfileSection == null) {
                break missingId;
            }

            id = R.id.v_invite_advert;
            View inviteAdvertView = ViewBindings.findChildViewById(rootView, id);
            if (inviteAdvertView == null) {
                // Typed as View, so this check only proves that something carries v_invite_advert,
                // not what class it is.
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

            id = R.id.v_photo_num;
            LinearLayout photoNumSection = ViewBindings.findChildViewById(rootView, id);
            if (photoNumSection == null) {
                break missingId;
            }

            // Final lookup; if it succeeds, every required view has been found and the constructor
            // call below runs.
            id = R.id.v_profile_num;
            LinearLayout profileNumSection = ViewBindings.findChildViewById(rootView, id);
            if (profileNumSection == null) {
                break missingId;
            }

            // refreshLayout appears twice, first as the private root and again as the public
            // field, so both names hold the same view.
            return new FragmentMeOldBinding(refreshLayout, copyInviteCodeIcon, inviteCodeArrow, meBuyIcon, meProfileIcon, shareInviteCodeIcon, userAvatar, userNameArrow, avatarLayout, cardLayout, numLayout, refreshLayout, rootScrollView, producerText, inviteCodeText, inviteCodeTipText, meInviteCodeText, platformProtocolText, meServiceText, meVersionText, photoNumText, profileNumText, userNameText, cardBuySection, cardBuyHistorySection, cardProfileSection, inviteAdvertView, inviteCodeSection, inviteCodePartLayout, platformProtocolSection, meServiceSection, photoNumSection, profileNumSection);
        }
        // Turns the numeric id into its full resource name, for example
        // "com.privilin.lumos:id/iv_copy_invite_code" when that first lookup failed. An id the
        // resources do not know would throw Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null is what lets bind promise a @NonNull result to every
        // caller that gets a return value.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
