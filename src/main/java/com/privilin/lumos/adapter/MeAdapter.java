/*
 * Supplies the rows of a profile list screen: four fixed rows at positions 0 to 3 (user and VIP
 * banner, sticky tab-and-cover header, a collapsed spacer, an empty-collection tip), then one row
 * per collection entry from position 4 on. The view type is chosen by position alone, and one
 * holder class carries whichever binding was inflated for that type. Callers push state through
 * setters (user info, profile covers, selected tab, collection list, tip flag); each setter stores
 * the value and asks RecyclerView to rebind rows. Taps are forwarded to a single MeListener. The
 * adapter also owns a VIP countdown timer, which is rebuilt when the user row binds a VIP whose
 * expiry is under a day away.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.photo.CollectionData;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.data.entities.profile.ProfileCover;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.databinding.LayoutMeV2DataBinding;
import com.privilin.lumos.databinding.LayoutMeV2EmptyBinding;
import com.privilin.lumos.databinding.LayoutMeV2HeaderBinding;
import com.privilin.lumos.databinding.LayoutMeV2RefreshBinding;
import com.privilin.lumos.databinding.LayoutMeV2UserBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmTimeUtil;
import com.privilin.lumos.view.CircleBorderTransform;
import com.privilin.lumos.widget.StickHeaderDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.privilin.lumos.util.ImageUrlModel;
import spans.PositionClickableSpan;

/**
 * Implements the sticky-header callback so the decoration can keep the tab header row pinned while
 * the collection scrolls beneath it.
 */
public class MeAdapter extends RecyclerView.Adapter<MeAdapter.VH> implements StickHeaderDecoration.StickyHeaderCallback {

    /**
     * View type ids; the four fixed types equal the positions getItemViewType maps them from, and
     * every position from 4 up is TYPE_DATA.
     */
    public static final int TYPE_USER = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_REFRESH = 2;
    public static final int TYPE_EMPTY = 3;
    public static final int TYPE_DATA = 4;
    /**
     * Tab ids kept in selectedTab and passed unchanged to MeListener.onTabChanged, so the listener
     * receives 1, 2 or 3.
     */
    private static final int TAB_FIRST = 1;
    private static final int TAB_SECOND = 2;
    private static final int TAB_THIRD = 3;
    // Fixed rows shown before the collection items
    private final int[] fixedItemTypes = new int[]{TYPE_USER, TYPE_HEADER, TYPE_REFRESH, TYPE_EMPTY};
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; fits in int before widening. A VIP expiry closer than
     * this switches the banner from a date to a live countdown.
     */
    private final long oneDayMillis = 24 * 60 * 60 * 1000;
    /**
     * Null means no signed-in user; the user row then shows the not-logged-in text and the non-VIP
     * banner.
     */
    private UserInfo userInfo;
    private List<ProfileCover> profileCovers = new ArrayList<>();
    private ArrayList<CollectionData> collectionItems = new ArrayList<>();
    private MeListener listener;
    private int selectedTab = TAB_FIRST;
    /**
     * True keeps the newMessage view in the empty-tip row gone; tapping that view sets it back to
     * true.
     */
    private boolean emptyTipHidden = true;
    /**
     * Corner radius in pixels for 8 dp, taken from the application context when the adapter is
     * built; used to round photo thumbnails.
     */
    public int cornerRadius = DisplayUtil.dpTopx(LumosApplication.a(), 8);
    /**
     * At most one timer is held; bindVipBanner cancels it before starting another so repeated
     * binds don't leave several timers writing to the banner.
     */
    private CountDownTimer vipCountDown;

    /**
     * One holder type for all rows; exactly one binding field is set, matching the layout inflated
     * for its view type, and the bind methods read only that field.
     */
    public class VH extends RecyclerView.ViewHolder {
        public LayoutMeV2UserBinding userBinding;
        public LayoutMeV2HeaderBinding headerBinding;
        public LayoutMeV2RefreshBinding refreshBinding;
        public LayoutMeV2EmptyBinding emptyBinding;
        public LayoutMeV2DataBinding dataBinding;

        /**
         * Sorts the binding into its field by runtime type; anything not matched by the first four
         * checks is cast to the data binding, so only the five layout bindings may be passed.
         */
        public VH(@NonNull ViewBinding itemView) {
            super(itemView.getRoot());
            if (itemView instanceof LayoutMeV2UserBinding) {
                this.userBinding = (LayoutMeV2UserBinding) itemView;
            } else if (itemView instanceof LayoutMeV2HeaderBinding) {
                this.headerBinding = (LayoutMeV2HeaderBinding) itemView;
            } else if (itemView instanceof LayoutMeV2RefreshBinding) {
                this.refreshBinding = (LayoutMeV2RefreshBinding) itemView;
            } else if (itemView instanceof LayoutMeV2EmptyBinding) {
                this.emptyBinding = (LayoutMeV2EmptyBinding) itemView;
            } else {
                this.dataBinding = (LayoutMeV2DataBinding) itemView;
            }
        }
    }

    /**
     * Receives every user action from the rows; all calls are skipped while no listener is set.
     */
    public interface MeListener {
        void onEmptyTipDismiss();

        void onEmptyTipLink();

        void onPhotoTap(int position, CollectionData collectionData);

        void onTabChanged(int tabIndex);

        void onItemClick(int position, CollectionData collectionData);

        void onUserSectionClick();

        void onVipOpen();

        void onHeaderAction();

        void onCoverTap(View clickView);

        void onSettingsOpen();

        void onVipExpired();
    }

    /**
     * Rebinds from row 3 onward so the empty-tip row picks up the new flag on its next bind.
     */
    public void setEmptyTipHidden(boolean emptyTipHidden) {
        this.emptyTipHidden = emptyTipHidden;
        if (isCollectionEmpty()) {
            notifyItemRangeChanged(3, 3);
        } else {
            notifyItemRangeChanged(3, 1);
        }
    }

    /**
     * Empties the list and asks rows from 3 onward to rebind; getItemCount drops back to the four
     * fixed rows at once.
     */
    public void clearCollection() {
        int size = collectionItems.size();
        collectionItems.clear();
        notifyItemRangeChanged(3, 3 + size);
    }

    /**
     * Rebinds only row 1, where the tab header reads selectedTab.
     */
    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
        notifyItemRangeChanged(1, 1);
    }

    /**
     * Rebinds only row 0, which also rebuilds the VIP banner and may restart the countdown.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        notifyItemRangeChanged(0, 1);
    }

    /**
     * Inflates the layout matching the view type; the default branch serves TYPE_DATA and any
     * other id.
     */
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_USER:
                return new VH(LayoutMeV2UserBinding.inflate(inflater, parent, false));
            case TYPE_HEADER:
                return new VH(LayoutMeV2HeaderBinding.inflate(inflater, parent, false));
            case TYPE_REFRESH:
                return new VH(LayoutMeV2RefreshBinding.inflate(inflater, parent, false));
            case TYPE_EMPTY:
                return new VH(LayoutMeV2EmptyBinding.inflate(inflater, parent, false));
            default:
                return new VH(LayoutMeV2DataBinding.inflate(inflater, parent, false));
        }
    }

    /**
     * Routes each position to its bind method through getItemViewType, so positions 0 to 3 always
     * bind the fixed rows and larger positions bind a collection entry.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_USER:
                bindUserHeader(holder);
                break;
            case TYPE_HEADER:
                bindCoverImages(holder);
                break;
            case TYPE_REFRESH:
                collapseSpacer(holder);
                break;
            case TYPE_EMPTY:
                bindEmptyTip(holder);
                break;
            default:
                bindCollectionItem(holder, position);
                break;
        }
    }

    public void setListener(MeListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given covers into the adapter's own list, so later changes to the caller's list
     * don't show until this is called again; null leaves the list empty. Row 1 is rebound to
     * redraw the avatars.
     */
    public void setProfileCovers(List<ProfileCover> profileCovers) {
        int size = this.profileCovers.size();
        this.profileCovers.clear();
        if (profileCovers != null) {
            this.profileCovers.addAll(profileCovers);
        }
        notifyItemRangeChanged(1, 1 + size);
    }

    /**
     * Four fixed rows always exist; with collection entries the count grows by their number, e.g.
     * 10 entries give 14 rows.
     */
    @Override
    public int getItemCount() {
        return isCollectionEmpty() ? fixedItemTypes.length : collectionItems.size() + fixedItemTypes.length;
    }

    /**
     * Inserts rather than changes rows, starting after the existing entries: with 6 entries and 3
     * new ones the inserted range is position 10, count 3. A null list inserts a range of 0.
     */
    public void appendCollectionItems(List<CollectionData> items) {
        int size = this.collectionItems.size();
        // A null list adds nothing. The items follow the four fixed rows.
        if (items != null) {
            collectionItems.addAll(items);
        }
        notifyItemRangeInserted(fixedItemTypes.length + size, this.collectionItems.size() - size);
    }

    /**
     * Replaces the whole list and asks rows from 3 onward to rebind, which also refreshes the
     * empty tip's collapsed or expanded height.
     */
    public void setData(List<CollectionData> items) {
        this.collectionItems.clear();
        if (items != null) {
            this.collectionItems.addAll(items);
        }
        notifyItemRangeChanged(3, this.collectionItems.size() + 3);
    }

    /**
     * Indexes the collection list directly, not adapter positions; a caller holding an adapter
     * position must subtract the four fixed rows. Out-of-range or empty returns null.
     */
    public CollectionData getCollectionItem(int position) {
        if (collectionItems != null && !collectionItems.isEmpty() && position < collectionItems.size()) {
            return collectionItems.get(position);
        }
        return null;
    }

    public boolean isCollectionEmpty() {
        if (collectionItems == null || collectionItems.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Only position 1, the tab and cover header, is reported as sticky.
     */
    @Override
    public boolean isStickyPosition(int pos) {
        return pos == 1;
    }

    /**
     * The id is the adapter position itself, so an id follows the slot and not the entry shown in
     * it.
     */
    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Positions 0 to 3 map one-to-one to the fixed types; everything after is a collection entry.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return TYPE_USER;
            case 1:
                return TYPE_HEADER;
            case 2:
                return TYPE_REFRESH;
            case 3:
                return TYPE_EMPTY;
            default:
                return TYPE_DATA;
        }
    }

    /**
     * Shows the user name, with the arrow only for signed-out users, then wires the row's taps and
     * builds the VIP banner.
     */
    private void bindUserHeader(@NonNull VH holder) {
        if (userInfo == null) {
            holder.userBinding.tvUserName.setText(R.string.me_not_login);
            holder.userBinding.ivUserNameArrow.setVisibility(View.VISIBLE);
        } else {
            holder.userBinding.tvUserName.setText(userInfo.userName);
            holder.userBinding.ivUserNameArrow.setVisibility(View.GONE);
        }

        // Avatar and name area both report onUserSectionClick; vShare reports onSettingsOpen and
        // the setting view reports onHeaderAction.
        holder.userBinding.avatar.setOnClickListener(this::onAvatarClick);
        holder.userBinding.vUser.setOnClickListener(this::onNameClick);
        holder.userBinding.vShare.setOnClickListener(this::onSettingsClick);
        holder.userBinding.setting.setOnClickListener(this::onHistoryClick);

        bindVipBanner(holder);
    }

    /**
     * Non-VIP or signed-out users get the no-VIP layout; VIP users get either the expiry date or a
     * countdown, depending on how near expiry is.
     */
    private void bindVipBanner(@NonNull VH holder) {
        Context context = holder.userBinding.getRoot().getContext();
        if (userInfo == null || !userInfo.isVip()) {
            holder.userBinding.rlNoVip.setVisibility(View.VISIBLE);
            holder.userBinding.rlHasVip.setVisibility(View.GONE);
        } else {
            holder.userBinding.rlNoVip.setVisibility(View.GONE);
            holder.userBinding.rlHasVip.setVisibility(View.VISIBLE);
            // Stops any timer from an earlier bind before a new one may be created, since the old
            // timer still writes to the holder it captured.
            if (vipCountDown != null) {
                vipCountDown.cancel();
                vipCountDown = null;
            }
            holder.userBinding.rlHasVip.setVisibility(View.VISIBLE);
            // Remaining time under 86,400,000 ms, including an expiry already passed, takes the
            // countdown branch.
            if (userInfo.vipExpireTimeTimestamp - System.currentTimeMillis() < oneDayMillis) {
                // Runs for the remaining time plus 5 seconds, ticking each second; e.g. 2 hours
                // left gives 7,205,000 ms. If the sum is not positive, CountDownTimer finishes
                // straight away and onFinish fires.
                vipCountDown = new CountDownTimer(userInfo.vipExpireTimeTimestamp -
                        System.currentTimeMillis() + 5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // millisUntilFinished is turned into whole seconds before formatting, e.g.
                        // 7,204,400 ms becomes 7204 s.
                        String remainTime = String.format(context.getString(R.string.mefrag_vip_countdown_time), HmTimeUtil.remainTime2String(millisUntilFinished / 1000));
                        holder.userBinding.tvVipTime.setText(remainTime);
                    }

                    @Override
                    public void onFinish() {
                        // Expiry is reported to the listener only; the banner is not rebuilt here,
                        // so a refresh must come from a new setUserInfo.
                        if (listener != null) {
                            listener.onVipExpired();
                        }
                    }
                };
                vipCountDown.start();
            } else {
                // More than a day left: shows the expiry timestamp formatted as year-month-day
                // inside the VIP title string.
                String vipTimeStasrt = String.format(context.getString(R.string.mefrag_vip_has_title), HmTimeUtil.timestamp2String(userInfo.vipExpireTimeTimestamp, "yyyy-MM-dd"));
                holder.userBinding.tvVipTime.setText(vipTimeStasrt);
            }
        }
    }

    private void onHistoryClick(View v) {
        if (listener != null) {
            listener.onHeaderAction();
        }
    }

    private void onSettingsClick(View v) {
        if (listener != null) {
            listener.onSettingsOpen();
        }
    }

    private void onNameClick(View v) {
        if (listener != null) {
            listener.onUserSectionClick();
        }
    }


    private void onAvatarClick(View v) {
        if (listener != null) {
            listener.onUserSectionClick();
        }
    }

    private void onCoverClick(View v) {
        if (listener != null) {
            listener.onCoverTap(v);
        }
    }

    private void onVipClick(View v) {
        if (listener != null) {
            listener.onVipOpen();
        }
    }

    /**
     * Styles the three tabs from selectedTab, wires their clicks, then shows up to three profile
     * cover avatars; covers past the third are ignored.
     */
    private void bindCoverImages(@NonNull VH holder) {
        Context context = holder.headerBinding.getRoot().getContext();
        setTabSelected(holder.headerBinding.allCollection, selectedTab == TAB_FIRST);
        setTabSelected(holder.headerBinding.videoCollection, selectedTab == TAB_SECOND);
        setTabSelected(holder.headerBinding.photoCollection, selectedTab == TAB_THIRD);
        // All three avatars start hidden because a recycled header row may still show covers from
        // an earlier bind; each one is shown again only if its cover has a non-empty URL.
        holder.headerBinding.profile1.setVisibility(View.GONE);
        holder.headerBinding.profile2.setVisibility(View.GONE);
        holder.headerBinding.profile3.setVisibility(View.GONE);
        holder.headerBinding.allCollection.setOnClickListener(view -> onFirstTabClick(holder, view));
        holder.headerBinding.videoCollection.setOnClickListener(view -> onSecondTabClick(holder, view));
        holder.headerBinding.photoCollection.setOnClickListener(view -> onThirdTabClick(holder, view));
        holder.headerBinding.vProfiles.setOnClickListener(this::onVipClick);
        holder.headerBinding.profilePop.setOnClickListener(this::onCoverClick);
        // A null cover or an empty URL at an index leaves that avatar hidden while later indexes
        // are still checked.
        if (!profileCovers.isEmpty()) {
            ProfileCover profileCover = profileCovers.get(0);
            if (profileCover != null && !TextUtils.isEmpty(profileCover.profileCoverUrl)) {
                String profileCoverUrl = profileCover.profileCoverUrl;
                holder.headerBinding.profile1.setVisibility(View.VISIBLE);
                if (profileCoverUrl == null) {
                    Glide.with(context).load(AppCompatResources.getDrawable(holder.headerBinding.profile1.getContext(), R.drawable.img_load_place_holder_48))
                            .into(holder.headerBinding.profile1);
                } else {
                    // Center-crops the image, then applies CircleBorderTransform built with 1 and
                    // opaque white.
                    CircleBorderTransform blurTransformation = new CircleBorderTransform(context,1, 0xFFFFFFFF
                    );
                    Glide.with(context).load(new ImageUrlModel(profileCoverUrl))
                            .apply(RequestOptions.bitmapTransform(blurTransformation).transform(new CenterCrop(), blurTransformation))
                            .into(holder.headerBinding.profile1);
                }
            }
            // The second and third avatars follow the same steps as the first, each guarded by the
            // list size.
            if (profileCovers.size() >= 2) {
                profileCover = profileCovers.get(1);
                if (profileCover != null && !TextUtils.isEmpty(profileCover.profileCoverUrl)) {
                    String profileCoverUrl = profileCover.profileCoverUrl;
                    holder.headerBinding.profile2.setVisibility(View.VISIBLE);
                    if (profileCoverUrl == null) {
                        Glide.with(context).load(AppCompatResources.getDrawable(holder.headerBinding.profile2.getContext(), R.drawable.img_load_place_holder_48))
                                .into(holder.headerBinding.profile2);
                    } else {
                        CircleBorderTransform blurTransformation = new CircleBorderTransform(context,1, 0xFFFFFFFF);
                        Glide.with(context).load(new ImageUrlModel(profileCoverUrl)).apply(RequestOptions.bitmapTransform(blurTransformation).transform(new CenterCrop(), blurTransformation)).into(holder.headerBinding.profile2);
                    }
                }
            }
            if (profileCovers.size() >= 3) {
                profileCover = profileCovers.get(2);
                if (profileCover != null && !TextUtils.isEmpty(profileCover.profileCoverUrl)) {
                    String profileCoverUrl = profileCover.profileCoverUrl;
                    holder.headerBinding.profile3.setVisibility(View.VISIBLE);
                    if (profileCoverUrl == null) {
                        Glide.with(context).load(AppCompatResources.getDrawable(holder.headerBinding.profile3.getContext(), R.drawable.img_load_place_holder_48))
                                .into(holder.headerBinding.profile3);
                    } else {
                        CircleBorderTransform blurTransformation = new CircleBorderTransform(context, 1, 0xFFFFFFFF);
                        Glide.with(context).load(new ImageUrlModel(profileCoverUrl))
                                .apply(RequestOptions.bitmapTransform(blurTransformation).transform(new CenterCrop(), blurTransformation)).into(holder.headerBinding.profile3);
                    }

                }
            }
        }
    }

    /**
     * Selected tabs get black text on the selected background; the others get white text on the
     * unselected one.
     */
    private void setTabSelected(TextView textView, boolean selected) {
        if (selected) {
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundResource(R.drawable.collection_select);
        } else {
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.collection_unselect);
        }
    }

    /**
     * Updates the three tab views directly instead of rebinding row 1, then stores the choice and
     * tells the listener.
     */
    private void onFirstTabClick(VH holder, View view) {
        // Tapping the tab that is already selected does nothing and sends no callback.
        if (selectedTab == TAB_FIRST) return;
        setTabSelected(holder.headerBinding.allCollection, true);
        setTabSelected(holder.headerBinding.videoCollection, false);
        setTabSelected(holder.headerBinding.photoCollection, false);
        selectedTab = TAB_FIRST;
        if (listener != null) {
            listener.onTabChanged(TAB_FIRST);
        }
    }

    private void onSecondTabClick(VH holder, View view) {
        if (selectedTab == TAB_SECOND) return;
        setTabSelected(holder.headerBinding.allCollection, false);
        setTabSelected(holder.headerBinding.videoCollection, true);
        setTabSelected(holder.headerBinding.photoCollection, false);
        selectedTab = TAB_SECOND;
        if (listener != null) {
            listener.onTabChanged(TAB_SECOND);
        }
    }

    private void onThirdTabClick(VH holder, View view) {
        if (selectedTab == TAB_THIRD) return;
        setTabSelected(holder.headerBinding.allCollection, false);
        setTabSelected(holder.headerBinding.videoCollection, false);
        setTabSelected(holder.headerBinding.photoCollection, true);
        selectedTab = TAB_THIRD;
        if (listener != null) {
            listener.onTabChanged(TAB_THIRD);
        }
    }

    /**
     * Shrinks the spacer text view to 1 px height on every bind, so row 2 takes almost no space.
     */
    private void collapseSpacer(@NonNull VH holder) {
        Context context = holder.refreshBinding.getRoot().getContext();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.refreshBinding.tvRefresh.getLayoutParams();
        layoutParams.height = 1;
        holder.refreshBinding.tvRefresh.setLayoutParams(layoutParams);
    }

    /**
     * Shows or hides the new-message view from emptyTipHidden, builds the tip text with a tappable
     * highlighted phrase, and sizes the row by whether the collection is empty.
     */
    private void bindEmptyTip(@NonNull VH holder) {
        // Tapping the new-message view hides it and reports onEmptyTipDismiss.
        holder.emptyBinding.newMessage.setOnClickListener(v -> onEmptyTipClick(holder, v));
        holder.emptyBinding.newMessage.setVisibility(emptyTipHidden ? View.GONE : View.VISIBLE);
        Context context = holder.emptyBinding.getRoot().getContext();
        holder.emptyBinding.tvEmptyTip.setMovementMethod(LinkMovementMethod.getInstance());
        String highLight = context.getString(R.string.collection_empty_tip_high_light);
        String content = String.format(context.getString(R.string.collection_empty_tip), highLight);
        int foregroundColor = context.getResources().getColor(R.color.color_21B4FF, null);
        ForegroundColorSpan foregroundColorSpanBlue = new ForegroundColorSpan(foregroundColor);

        // The span range is where the highlight text sits in the formatted tip, so the tip string
        // must contain it; otherwise indexOf gives -1 and setSpan rejects the range.
        int start = content.indexOf(highLight);
        int end = start + highLight.length();
        Spannable spannable = new SpannableString(content);
        spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(foregroundColorSpanBlue, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The same range gets an underline, the highlight colour and a click handler;
        // LinkMovementMethod set above is what lets the span receive taps.
        spannable.setSpan(new PositionClickableSpan(1, foregroundColor) {
            @Override
            public void onItemClick(int position) {
                // Sets the highlight colour to 0 (transparent) so the tapped phrase shows no
                // selection tint.
                holder.emptyBinding.tvEmptyTip.setHighlightColor(0);
                if (listener != null) {
                    listener.onEmptyTipLink();
                }
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.emptyBinding.tvEmptyTip.setText(spannable);

        // Both branches start from full width and wrapped height; with entries present the height
        // becomes 1 px, so the tip is effectively hidden while it stays in the list.
        ConstraintLayout.LayoutParams layoutParams = null;
        if (isCollectionEmpty()) {
            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = 1;
        }
        holder.emptyBinding.getRoot().setLayoutParams(layoutParams);
    }

    /**
     * Clears the flag first so a later rebind keeps the view hidden, then hides it now without
     * waiting for a rebind.
     */
    private void onEmptyTipClick(VH holder, View v) {
        resetEmptyTipHidden();
        holder.emptyBinding.newMessage.setVisibility(View.GONE);
        if (listener != null) {
            listener.onEmptyTipDismiss();
        }
    }

    private void resetEmptyTipHidden() {
        emptyTipHidden = true;
    }

    /**
     * Picks one of three sub-layouts for the entry, checking in order: day header, empty
     * placeholder, task, then photo, so an entry matching several flags uses the first match.
     */
    private void bindCollectionItem(@NonNull VH holder, int position) {
        // Adapter positions start collection entries at 4, e.g. position 4 is list index 0.
        CollectionData item = collectionItems.get(position - 4);
        // Clears any root click handler left on a recycled row; only the photo branch sets a new
        // one.
        holder.dataBinding.getRoot().setOnClickListener(null);
        if (item.isTime()) {
            holder.dataBinding.vData.setVisibility(View.GONE);
            holder.dataBinding.vTask.setVisibility(View.GONE);
            holder.dataBinding.vTime.setVisibility(View.VISIBLE);
            bindDayHeader(holder, position, item);
        } else if (item.isEmpty()) {
            holder.dataBinding.vData.setVisibility(View.VISIBLE);
            holder.dataBinding.vTask.setVisibility(View.GONE);
            holder.dataBinding.vTime.setVisibility(View.GONE);
            bindPlaceholderItem(holder, position, item);
        } else if (item.isTask()) {
            holder.dataBinding.vData.setVisibility(View.GONE);
            holder.dataBinding.vTask.setVisibility(View.VISIBLE);
            holder.dataBinding.vTime.setVisibility(View.GONE);
            bindTaskItem(holder, position, item);
        } else {
            holder.dataBinding.vData.setVisibility(View.VISIBLE);
            holder.dataBinding.vTask.setVisibility(View.GONE);
            holder.dataBinding.vTime.setVisibility(View.GONE);
            bindPhotoItem(holder, position, item);
        }
    }

    /**
     * Placeholder entries show the photo area filled with the black colour resource and have no
     * click handler.
     */
    private void bindPlaceholderItem(@NonNull VH holder, int position, CollectionData item) {
        holder.dataBinding.ivPhoto.setImageResource(R.color.black);
    }

    /**
     * Shows the task name and id, then either the failure view with covers and retry, or the
     * in-progress view with time estimate and progress bar.
     */
    private void bindTaskItem(@NonNull VH holder, int position, CollectionData item) {
        Context context = holder.dataBinding.getRoot().getContext();
        TaskInfo task = item.taskInfo;
        holder.dataBinding.taskName.setText(task.sceneName);
        holder.dataBinding.taskId.setText(String.format(context.getString(R.string.photo_task_id), task.id));
        // Failed tasks show their cover avatars and a retry button; the button reports onItemClick
        // with the adapter position and entry.
        if (task.isFailed()) {
            holder.dataBinding.taskInProgress.setVisibility(View.GONE);
            holder.dataBinding.taskFail.setVisibility(View.VISIBLE);
            bindTaskCovers(holder, item);
            holder.dataBinding.taskRetry.setOnClickListener(v -> dispatchItemClick(position, item, v));
        } else {
            holder.dataBinding.taskInProgress.setVisibility(View.VISIBLE);
            holder.dataBinding.taskFail.setVisibility(View.GONE);
            Spannable spannable = null;
            // A negative remainSec shows the still-calculating text instead of a time.
            if (task.remainSec < 0) {
                spannable = new SpannableString(context.getString(R.string.photo_task_calculate));
            } else {
                String timeString = String.valueOf(task.getTimeMinute());
                String textTime = String.format(context.getString(R.string.photo_task_time), timeString);
                int foregroundColor = context.getResources().getColor(R.color.color_FFCD63, null);
                ForegroundColorSpan foregroundColorSpanBlue = new ForegroundColorSpan(foregroundColor);

                // Colours only the minute number inside the formatted time string, found by its
                // first occurrence.
                int textTimeStart = textTime.indexOf(timeString);
                int textTimeEnd = textTimeStart + timeString.length();
                spannable = new SpannableString(textTime);
                spannable.setSpan(foregroundColorSpanBlue, textTimeStart, textTimeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.dataBinding.taskTime.setText(spannable);
            // Progress is a fraction scaled to 0 to 100 and truncated, e.g. 0.456 becomes 45 on a
            // bar whose maximum is 100.
            int progress = (int) (task.progress * 100);
            holder.dataBinding.taskProgress.setMax(100);
            holder.dataBinding.taskProgress.setProgress(progress);
        }
    }

    /**
     * Shows one or two circular cover avatars for a failed task, or two black circles when no
     * cover can be taken from the list.
     */
    private void bindTaskCovers(@NonNull VH holder, CollectionData item) {
        Context context = holder.dataBinding.getRoot().getContext();
        holder.dataBinding.taskProfile1.setVisibility(View.GONE);
        holder.dataBinding.taskProfile2.setVisibility(View.GONE);
        // Avatar placeholders are 24 dp square, converted to pixels.
        int coverSize = DisplayUtil.dpTopx(context, 24);
        List<ProfileCoverData> profileCovers = item.taskInfo.profileCovers;
        ProfileCoverData profileCoverData1 = null;
        ProfileCoverData profileCoverData2 = null;
        // Exactly two covers fill both avatars; any other non-empty count uses only the first.
        if (profileCovers != null) {
            if (!profileCovers.isEmpty()) {
                if (profileCovers.size() == 2) {
                    profileCoverData1 = profileCovers.get(0);
                    profileCoverData2 = profileCovers.get(1);
                } else {
                    profileCoverData1 = profileCovers.get(0);
                }
            }
            // If every picked cover is null, e.g. one null entry or two null entries, this falls
            // to the two-placeholder branch below.
            if (profileCoverData1 != null || profileCoverData2 != null) {
                if (profileCoverData1 != null) {
                    holder.dataBinding.taskProfile1.setVisibility(View.VISIBLE);
                    CircleBorderTransform blurTransformation = new CircleBorderTransform(context,1, 0xFFFFFFFF
                    );
                    Glide.with(holder.dataBinding.taskProfile1).load(profileCoverData1.profileCoverUrl).placeholder(createCircleDrawable(context, coverSize, coverSize))
                            .apply(RequestOptions.bitmapTransform(blurTransformation).transform(new CenterCrop(), blurTransformation)).into(holder.dataBinding.taskProfile1);
                }
                if (profileCoverData2 != null) {
                    holder.dataBinding.taskProfile2.setVisibility(View.VISIBLE);
                    CircleBorderTransform blurTransformation = new CircleBorderTransform(context,1, 0xFFFFFFFF
                    );
                    Glide.with(holder.dataBinding.taskProfile2).load(profileCoverData2.profileCoverUrl).placeholder(createCircleDrawable(context, coverSize, coverSize))
                            .apply(RequestOptions.bitmapTransform(blurTransformation).transform(new CenterCrop(), blurTransformation)).into(holder.dataBinding.taskProfile2);
                }
            } else {
                // Loads black circle drawables into both avatars in place of cover images.
                holder.dataBinding.taskProfile1.setVisibility(View.VISIBLE);
                CircleBorderTransform blurTransformation = new CircleBorderTransform(context,1, 0xFFFFFFFF);
                Glide.with(holder.dataBinding.taskProfile1).load(createCircleDrawable(context, coverSize, coverSize))
                        .apply(RequestOptions.bitmapTransform(blurTransformation).transform(new CenterCrop(), blurTransformation)).into(holder.dataBinding.taskProfile1);
                holder.dataBinding.taskProfile2.setVisibility(View.VISIBLE);
                blurTransformation = new CircleBorderTransform(context,1, 0xFFFFFFFF);
                Glide.with(holder.dataBinding.taskProfile2).load(createCircleDrawable(context, coverSize, coverSize))
                        .apply(RequestOptions.bitmapTransform(blurTransformation).transform(new CenterCrop(), blurTransformation)).into(holder.dataBinding.taskProfile2);
            }
        } else {
            // A null cover list gets the same two black circles.
            holder.dataBinding.taskProfile1.setVisibility(View.VISIBLE);
            CircleBorderTransform blurTransformation = new CircleBorderTransform(context,1, 0xFFFFFFFF);
            Glide.with(holder.dataBinding.taskProfile1).load(createCircleDrawable(context, coverSize, coverSize))
                    .apply(RequestOptions.bitmapTransform(blurTransformation).transform(new CenterCrop(), blurTransformation)).into(holder.dataBinding.taskProfile1);
            holder.dataBinding.taskProfile2.setVisibility(View.VISIBLE);
            blurTransformation = new CircleBorderTransform(context,1, 0xFFFFFFFF);
            Glide.with(holder.dataBinding.taskProfile2).load(createCircleDrawable(context, coverSize, coverSize))
                    .apply(RequestOptions.bitmapTransform(blurTransformation).transform(new CenterCrop(), blurTransformation)).into(holder.dataBinding.taskProfile2);
        }


    }

    /**
     * Formats the entry's day as year.month.day with dots, using the Chinese locale.
     */
    private void bindDayHeader(@NonNull VH holder, int position, CollectionData item) {
        String timeStr = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(item.dayOfTime);
        holder.dataBinding.date.setText(timeStr);
    }

    /**
     * Shows the thumbnail with rounded corners, marks non-video entries with the collection tag,
     * and wires the row's tap.
     */
    private void bindPhotoItem(@NonNull VH holder, int position, CollectionData item) {
        Context context = holder.dataBinding.getRoot().getContext();
        // The tag is hidden for videos and shown for every other stream.
        holder.dataBinding.collectionTag.setVisibility(item.photoStream.isVideo() ? View.GONE : View.VISIBLE);
        // Fits three thumbnails across after 44 dp of spacing; e.g. a 1080 px screen at density 3
        // gives (1080 - 132) / 3 = 316 px wide, and the placeholder is 316 / 0.75 = 421 px tall.
        int width = (DisplayUtil.screenWidth(context) - DisplayUtil.dpTopx(context, 44)) / 3;
        // Disk caching keeps the fetched source data; the placeholder stays until the thumbnail
        // loads.
        Glide.with(context).asDrawable()
                .load(new ImageUrlModel(item.photoStream.imageData.thumbnailUrl))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(createPlaceholderDrawable(context, width, (int) (width / 0.75F)))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius))).into(holder.dataBinding.ivPhoto);
        // Reports onPhotoTap with the adapter position captured at bind time, which still includes
        // the four fixed rows.
        holder.dataBinding.getRoot().setOnClickListener(v -> dispatchPhotoClick(position, item, v));
    }

    /**
     * Builds a rounded rectangle of the given intrinsic size filled with translucent white, with
     * the placeholder text image drawn centered above it.
     */
    private Drawable createPlaceholderDrawable(Context context, int width, int height) {
        int roundedRadius = DisplayUtil.dpTopx(context, 8);
        // Eight radii, one x and one y for each of the four corners, all 8 dp, rounding every
        // corner alike.
        RoundRectShape roundedRect = new RoundRectShape(new float[]{roundedRadius, roundedRadius, roundedRadius, roundedRadius, roundedRadius, roundedRadius, roundedRadius, roundedRadius}, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(roundedRect);
        shapeDrawable.setIntrinsicWidth(width);
        shapeDrawable.setIntrinsicHeight(height);
        shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

        Drawable textDrawable = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        textDrawable.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));
        Drawable[] layers = new Drawable[]{
                shapeDrawable,
                textDrawable
        };
        // Layer 1, the text image, is centered over the rectangle instead of stretched to its
        // bounds.
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }


    /**
     * Returns a layer drawable whose base is a black filled oval of the given intrinsic size, used
     * as the task avatar placeholder.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private Drawable createCircleDrawable(Context context, int width, int height) {
        OvalShape ovalShape = new OvalShape();
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(ovalShape);
        shapeDrawable.setIntrinsicWidth(width);
        shapeDrawable.setIntrinsicHeight(height);
        shapeDrawable.getPaint().setColor(0xFF000000);
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

        Drawable textDrawable = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        textDrawable.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));
        Drawable[] layers = new Drawable[]{
                shapeDrawable,
                null
        };
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        return layerDrawable;
    }

    /**
     * Forwards photo taps; the position is an adapter position, so the list index is position
     * minus 4.
     */
    private void dispatchPhotoClick(int position, CollectionData item, View v) {
        if (listener != null) {
            listener.onPhotoTap(position, item);
        }
    }

    /**
     * Forwards task retry taps with the adapter position and the entry captured when the row was
     * bound.
     */
    private void dispatchItemClick(int position, CollectionData item, View v) {
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }


}
