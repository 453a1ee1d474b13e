/*
 * Shows circular profile thumbnails that can be picked in single, pair or multi mode, chosen by
 * setMaxSelectCount: above 2 is multi, exactly 2 is pair, anything else is single. Clicks go
 * through onItemClicked to selectSingle, toggleImage or selectImage. Each of these updates the
 * SelectProfile wrappers' isSelect, selectIndex and enable flags and then rebinds every row. Pair
 * mode keeps ids in slotIds and mirrors them into the GeneratePhotoViewModel's imageSelect and
 * imageSelectSecond LiveData and id fields, while multi mode keeps ids only in selectedSlots.
 * onBindViewHolder draws the select mark, order label and disabled cover from those flags, and
 * also writes selected profiles back into the view model.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.photo.Image;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.SelectProfile;
import com.privilin.lumos.databinding.AdapterSelectImageBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.viewmode.GeneratePhotoViewModel;

import java.util.ArrayList;
import java.util.List;

import com.privilin.lumos.util.ImageUrlModel;

public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.VH> {

    /*
     * maxSelectCount=1：单选
     * maxSelectCount=2：双选
     * */
    private static final int SLOT_MODE_SINGLE = 1;
    private static final int REQUEST_CODE_PICK = 9527;

    /**
     * Pair-mode slot markers start at 1: SLOT_FIRST maps to slotIds[0] and SLOT_SECOND to
     * slotIds[1]. Rows store the marker itself in selectIndex.
     */
    private static final int SLOT_FIRST = 1;

    private static final int SLOT_SECOND = 2;

    /**
     * toggleImage returns this when the clicked image holds no slot and both slots are taken. Its
     * value 3 equals STATE_BOTH, so callers receive 3 in both cases.
     */
    public static final int SLOT_NONE = 3;

    /**
     * STATE_EMPTY through STATE_BOTH equal the sums countSelectedSlots produces (first slot adds
     * 1, second adds 2), so that sum can be returned directly as a state.
     */
    private static final int STATE_EMPTY = 0;

    private static final int STATE_FIRST_ONLY = 1;

    private static final int STATE_SECOND_ONLY = 2;

    private static final int STATE_BOTH = 3;

    /**
     * selectImage returns STATE_LIMIT_REACHED when every multi-mode slot is filled and
     * STATE_EXTRA_B otherwise.
     */
    private static final int STATE_LIMIT_REACHED = 4;
    private static final int STATE_EXTRA_A = 5;
    private static final int STATE_EXTRA_B = 6;

    /**
     * One wrapper per Profile, in display order; indexes here are the adapter positions.
     */
    private List<SelectProfile> profiles;

    // 双选时两个位置对应的图片id，-1表示未选中
    private final long[] slotIds;

    /**
     * Stays 0 until setMaxSelectCount is called, which leaves the adapter in single mode.
     */
    private int maxSelectCount;

    /**
     * Multi-mode slots, one per allowed pick, each holding a profile id or -1. Only
     * setMaxSelectCount with a count above 2 allocates it, so every method that reads it needs
     * that call first.
     */
    private long[] selectedSlots;
    /**
     * Called only after pair-mode clicks, with toggleImage's result.
     */
    private OnSelectListener listener;
    /**
     * The adapter position last returned by selectSingle, or -1 for none. setData resets it
     * because positions change with the list.
     */
    private int cachedIndex = -1;
    /**
     * Receives single and pair selections through imageSelect, imageSelectSecond and the matching
     * id fields.
     */
    private GeneratePhotoViewModel viewModel;


    /**
     * Both pair slots start empty (-1); selectedSlots stays unallocated until setMaxSelectCount
     * runs.
     */
    public SelectImageAdapter(GeneratePhotoViewModel viewModel) {
        this.profiles = new ArrayList<>();
        this.viewModel = viewModel;
        slotIds = new long[2];
        slotIds[0] = -1;
        slotIds[1] = -1;
    }

    /**
     * 根据图片id更新选择状态和选择计数。
     * 根据当前选择计数更新UI，允许额外的选择或限制额外的选择。
     *
     * @return 两个位置都选中时为3，否则为选中位置的标记之和(第一个为1，第二个为2)
     */
    public int toggleImage(long imageId) {
        int state;
        int targetSlot;
        // An image already in a slot keeps that slot, so the toggle below clears it. Otherwise it
        // takes the first free slot. If both slots are full and the image is in neither, slotOf
        // also gives SLOT_NONE and nothing changes.
        if (isPairSelected(imageId)) {
            targetSlot = slotOf(imageId);
        } else {
            targetSlot = firstFreeSlot(imageId);
            if (targetSlot == SLOT_NONE) {
                targetSlot = slotOf(imageId);
                if (targetSlot == SLOT_NONE) {
                    return SLOT_NONE;
                }
            }
        }

        // Only the clicked row is flipped; every other row is rebuilt from slotIds, so the row
        // flags always follow the slot array.
        for (SelectProfile selectProfile : profiles) {
            if (selectProfile.profile.id == imageId) {
                selectProfile.isSelect = !selectProfile.isSelect;
                if (selectProfile.isSelect) {
                    selectProfile.selectIndex = targetSlot;
                    setSlotId(targetSlot, imageId);
                    // The slot decides which LiveData gets the profile: the first slot feeds
                    // imageSelect, the second imageSelectSecond.
                    if (targetSlot == SLOT_FIRST) {
                        viewModel.imageSelect.setValue(selectProfile.profile);
                        viewModel.imageSelectId = selectProfile.profile.id;
                    } else {
                        viewModel.imageSelectSecond.setValue(selectProfile.profile);
                        viewModel.imageSelectIdSecond = selectProfile.profile.id;
                    }
                } else {
                    selectProfile.selectIndex = -1;
                    // Clearing frees the slot for the next new pick. For example, with slots [A,
                    // B], clicking A leaves [-1, B], and the next pick C becomes SLOT_FIRST.
                    remove(targetSlot);
                    if (targetSlot == SLOT_FIRST) {
                        viewModel.imageSelect.setValue(null);
                        viewModel.imageSelectId = -1;
                    } else {
                        viewModel.imageSelectSecond.setValue(null);
                        viewModel.imageSelectIdSecond = -1;
                    }
                }
            } else {
                if (slotOf(selectProfile.profile.id) == SLOT_FIRST) {
                    selectProfile.selectIndex = SLOT_FIRST;
                    selectProfile.isSelect = true;
                } else if (slotOf(selectProfile.profile.id) == SLOT_SECOND) {
                    selectProfile.selectIndex = SLOT_SECOND;
                    selectProfile.isSelect = true;
                } else {
                    selectProfile.selectIndex = -1;
                    selectProfile.isSelect = false;
                }
            }
        }
        // With both slots taken, unselected rows are disabled, so onBindViewHolder covers them and
        // onItemClicked ignores them. Otherwise all rows are re-enabled and the result is the slot
        // sum; for example, only the second slot filled gives 2.
        if (isPairFull()) {
            for (SelectProfile profile : profiles) {
                if (profile.isSelect) {
                    profile.enable = true;
                } else {
                    profile.enable = false;
                }
            }
            state = STATE_BOTH;
        } else {
            for (SelectProfile profile : profiles) {
                profile.enable = true;
            }
            state = countSelectedSlots();
        }
        notifyItemRangeChanged(0, profiles.size());
        return state;
    }

    /**
     * Replaces the rows with new wrappers; clearing and notifying before adding drops the old rows
     * first. slotIds and selectedSlots are not touched, so ids picked from the previous list stay
     * in them.
     */
    public void setData(@Nullable List<Profile> profile) {
        profiles.clear();
        this.notifyDataSetChanged();
        profiles.addAll(toSelectProfiles(profile));
        this.notifyItemRangeChanged(0, profiles.size());
        cachedIndex = -1;
    }

    /**
     * Null gives an empty list; each Profile gets a new SelectProfile with only its profile set.
     */
    private List<SelectProfile> toSelectProfiles(List<Profile> data) {
        List<SelectProfile> items = new ArrayList<>();
        if (data != null) {
            for (Profile profile : data) {
                SelectProfile selectProfile = new SelectProfile();
                selectProfile.profile = profile;
                items.add(selectProfile);
            }
        }
        return items;
    }

    private List<Profile> toProfiles(List<SelectProfile> profiles) {
        List<Profile> items = new ArrayList<>();
        for (SelectProfile selectProfile : profiles) {
            items.add(selectProfile.profile);
        }
        return items;
    }

    /**
     * Fills the first slot before the second, so while the first slot is free a new pick always
     * becomes SLOT_FIRST.
     */
    private int firstFreeSlot(long profileId) {
        if (slotIds[0] == -1) {
            return SLOT_FIRST;
        } else if (slotIds[1] == -1) {
            return SLOT_SECOND;
        } else {
            return SLOT_NONE;
        }
    }

    /**
     * An empty slot never matches, because the -1 check comes first.
     */
    private int slotOf(long profileId) {
        if (slotIds[0] != -1 && slotIds[0] == profileId) {
            return SLOT_FIRST;
        } else if (slotIds[1] != -1 && slotIds[1] == profileId) {
            return SLOT_SECOND;
        } else {
            return SLOT_NONE;
        }
    }

    /**
     * Compares raw slot values, without the -1 check that slotOf uses.
     */
    private boolean isPairSelected(long profileId) {
        return slotIds[0] == profileId || slotIds[1] == profileId;
    }

    private boolean isSlotSelected(long profileId) {
        return slotIds[0] != -1 && slotIds[0] == profileId || slotIds[1] != -1 && slotIds[1] == profileId;
    }

    private boolean isPairFull() {
        return slotIds[0] != -1 && slotIds[1] != -1;
    }

    /**
     * Any other value, such as SLOT_NONE, leaves both slots unchanged; setSlotId below follows the
     * same rule.
     */
    private void remove(int targetSlot) {
        if (targetSlot == SLOT_FIRST) {
            slotIds[0] = -1;
        } else if (targetSlot == SLOT_SECOND) {
            slotIds[1] = -1;
        }
    }

    private void setSlotId(int targetSlot, long profileId) {
        if (targetSlot == SLOT_FIRST) {
            slotIds[0] = profileId;
        } else if (targetSlot == SLOT_SECOND) {
            slotIds[1] = profileId;
        }
    }

    /**
     * Weights the slots 1 and 2 so the sum tells which are filled: 0 none, 1 first only, 2 second
     * only, 3 both.
     */
    private int countSelectedSlots() {
        int count = 0;
        if (slotIds[0] != -1) {
            count++;
        }
        if (slotIds[1] != -1) {
            count += 2;
        }
        return count;
    }

    private int updateSlotIds(long profileId) {
        int result = 0;
        if (slotIds[0] == -1) {
            slotIds[0] = 0;
            result = 1;
        } else if (slotIds[0] == profileId) {
            slotIds[0] = -1;
        }
        if (slotIds[1] == -1) {
            slotIds[1] = result;
            result += 2;
        } else if (slotIds[1] == profileId) {
            slotIds[1] = -1;
        }
        return result;
    }

    /**
     * Draws a circle of the given size in translucent white and centres the 21 by 8dp text
     * drawable over it as layer 1; setLayerGravity needs API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private Drawable createOvalPlaceholder(Context context, int width, int height) {
        OvalShape ovalShape = new OvalShape();
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(ovalShape);
        shapeDrawable.setIntrinsicWidth(width);
        shapeDrawable.setIntrinsicHeight(height);
        shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

        Drawable vector = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        vector.setBounds(0, 0, DisplayUtil.dpTopx(context, 21), DisplayUtil.dpTopx(context, 8));

        Drawable[] drawables = new Drawable[]{shapeDrawable, vector};

// 创建LayerDrawable
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    /**
     * Picking the image already held in imageSelect returns the cached position without touching
     * rows. Otherwise only the matching row is marked and pushed to the view model, all rows
     * rebind, and the first selected position is returned and cached. An id not in the list
     * deselects every row and returns -1.
     */
    public int selectSingle(long profileId) {
        if (profileId == (viewModel.imageSelect.getValue() == null ? -1 : viewModel.imageSelect.getValue().id)) {
            if (cachedIndex != -1) {
                return cachedIndex;
            }
        }
        for (SelectProfile selectProfile : profiles) {
            if (selectProfile.profile.id == profileId) {
                selectProfile.isSelect = true;
                viewModel.imageSelect.setValue(selectProfile.profile);
                viewModel.imageSelectId = selectProfile.profile.id;
            } else {
                selectProfile.isSelect = false;
            }
        }
        notifyItemRangeChanged(0, profiles.size());
        int selectIndex = -1;
        for (int i = 0; i < profiles.size(); i++) {
            if (profiles.get(i).isSelect) {
                selectIndex = i;
                cachedIndex = selectIndex;
                break;
            }
        }
        return selectIndex;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Linear search by profile id; returns -1 for an empty list or an id that is not present.
     */
    public int indexOfProfile(long profileId) {
        int result;
        if (profiles == null || profiles.isEmpty()) {
            result = -1;
        } else {
            result = -1;
            for (int i = 0; i < profiles.size(); i++) {
                SelectProfile item = profiles.get(i);
                if (item.profile.id == profileId) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Unwraps the rows into a new list in display order.
     */
    public List<Profile> getData() {
        return toProfiles(profiles);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterSelectImageBinding selectImageBinding = AdapterSelectImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VH(selectImageBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        SelectProfile item = profiles.get(position);
        Profile itemData = item.profile;
        // These views are reset on every bind because holders are recycled and the branches below
        // change their visibility.
        holder.binding.vProfile.setVisibility(View.VISIBLE);
        holder.binding.ivImageDisableCover.setVisibility(View.GONE);
        //设置标签：
        if (itemData.getGenerateStrategy() == 2) {
            holder.binding.tvProTag.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvProTag.setVisibility(View.GONE);
        }
        // 52dp sizes the oval placeholder. CenterCrop then CircleCrop turns the first cover's
        // thumbnail into a round image.
        int imageSize = DisplayUtil.dpTopx(holder.binding.getRoot().getContext(), 52);
        String url = getThumbnailUrl(itemData);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(holder.binding.ivImageShow.getContext()).asDrawable().load(new ImageUrlModel(url))
                    .placeholder(createOvalPlaceholder(holder.binding.getRoot().getContext(), imageSize, imageSize))
                    .apply(
                            RequestOptions.bitmapTransform(new CircleCrop())
                                    .transform(new CenterCrop(), new CircleCrop()))
                    .into(holder.binding.ivImageShow);
        } else {
            Glide.with(holder.binding.ivImageShow.getContext()).asDrawable()
                    .load(createOvalPlaceholder(holder.binding.getRoot().getContext(), imageSize, imageSize)).into(holder.binding.ivImageShow);
        }
        if (item.isSelect) {
            holder.binding.vSelect.setVisibility(View.VISIBLE);
            //按钮位置，如果为单选，那么不显示
            if (maxSelectCount != 2 && !isMultiMode()) {
                holder.binding.tvName.setVisibility(View.INVISIBLE);
            } else {
                String getString = holder.binding.tvName.getContext().getString(R.string.generate_photo_double_select);
                // Multi-mode selectIndex is a 0-based array index, so 1 is added; pair-mode
                // selectIndex is already 1 or 2. For example, multi slot 0 and pair SLOT_FIRST
                // both show 1.
                String txtInfo = String.format(getString, isMultiMode() ? (item.selectIndex + 1) : item.selectIndex);
                holder.binding.tvName.setText(txtInfo);
                holder.binding.tvName.setVisibility(View.VISIBLE);
            }
        } else {
            holder.binding.vSelect.setVisibility(View.INVISIBLE);
            //不隐藏不能再进入选择状态
            if (maxSelectCount == 2 || isMultiMode()) {
                // The disabled cover appears only in pair or multi mode, the two modes in which
                // toggleImage and selectImage clear enable.
                holder.binding.ivImageDisableCover.setVisibility(item.enable ? View.GONE : View.VISIBLE);
            }
        }
        // Binding also writes the selection to the view model. In single mode a selected row sets
        // imageSelect; otherwise selectIndex 1 sets imageSelect and 2 sets imageSelectSecond. In
        // multi mode selectIndex is the 0-based slot, so the rows in slots 1 and 2 are the ones
        // written.
        if (maxSelectCount != 2 && !isMultiMode()) {
            if (item.isSelect) {
                viewModel.imageSelect.setValue(itemData);
            }
        } else {
            int selectIndex = item.selectIndex;
            if (selectIndex == 1) {
                viewModel.imageSelect.setValue(itemData);
            } else if (selectIndex == 2) {
                viewModel.imageSelectSecond.setValue(itemData);
            }
        }
        // The listener captures this bind's item, so a click acts on the row currently shown.
        holder.binding.vProfile.setOnClickListener(v -> {
            onItemClicked(item, itemData, v);
        });
    }

    /**
     * Multi mode is checked before pair mode, and disabled rows are ignored in both. Only pair
     * mode reports to the listener, and single mode has no enable check.
     */
    private void onItemClicked(SelectProfile item, Profile itemData, View v) {
        if (isMultiMode()) {
            if (!item.enable) {
                return;
            } else {
                selectImage(itemData.id);
            }
        } else if (maxSelectCount == 2) {
            if (!item.enable) {
                return;
            } else {
                int selectIndex = toggleImage(itemData.id);
                if (null != listener) {
                    listener.onSelectChanged(selectIndex);
                }
            }
        } else {
            selectSingle(itemData.id);
        }
    }

    private boolean isMultiMode() {
        return maxSelectCount > 2;
    }

    /**
     * Returns null for a null profile, no covers or a null first cover; only the first cover's
     * thumbnail is used.
     */
    private String getThumbnailUrl(Profile itemData) {
        if (itemData == null) {
            return null;
        }
        ArrayList<Image> coverUris = itemData.coverUris;
        if (coverUris == null || coverUris.isEmpty()) {
            return null;
        }
        Image image = itemData.coverUris.get(0);
        if (image == null) {
            return null;
        }
        return image.thumbnailUrl;
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    /**
     * A count above 2 allocates selectedSlots with every entry -1, which discards earlier
     * multi-mode picks. A count of 2 or less leaves selectedSlots as it is.
     */
    public void setMaxSelectCount(int maxCount) {
        this.maxSelectCount = maxCount;
        if (maxCount > 2) {
            selectedSlots = new long[maxCount];
            for (int i = 0; i < selectedSlots.length; i++) {
                selectedSlots[i] = -1;
            }
        }
    }

    private boolean isSlotsFull() {
        for (long selectedSlot : selectedSlots) {
            if (selectedSlot == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the same flow as toggleImage, but over selectedSlots with 0-based indexes and
     * without view model updates. It returns -1 when every slot is full and the id is in none of
     * them. It returns STATE_LIMIT_REACHED when every slot is filled afterwards, and STATE_EXTRA_B
     * otherwise, since computeState only runs while a slot is still empty.
     */
    public int selectImage(long profileId) {
        int targetSlot;
        if (isInSlots(profileId)) {
            targetSlot = indexOfId(profileId);
        } else {
            targetSlot = findEmptyIndex();
            if (targetSlot == -1) {
                targetSlot = indexOfId(profileId);
                if (targetSlot == -1) {
                    return -1;
                }
            }
        }
        for (SelectProfile selectProfile : profiles) {
            if (selectProfile.profile.id == profileId) {
                selectProfile.isSelect = !selectProfile.isSelect;
                if (selectProfile.isSelect) {
                    selectProfile.selectIndex = targetSlot;
                    setSlotAt(targetSlot, profileId);
                } else {
                    selectProfile.selectIndex = -1;
                    clearSlot(targetSlot);
                }
            } else {
                int slot = indexOfId(selectProfile.profile.id);
                if (slot != -1) {
                    selectProfile.selectIndex = slot;
                    selectProfile.isSelect = true;
                } else {
                    selectProfile.selectIndex = -1;
                    selectProfile.isSelect = false;
                }
            }
        }
        int targetState;
        if (isSlotsFull()) {
            for (SelectProfile profile : profiles) {
                if (profile.isSelect) {
                    profile.enable = true;
                } else {
                    profile.enable = false;
                }
            }
            targetState = STATE_LIMIT_REACHED;
        } else {
            for (SelectProfile profile : profiles) {
                profile.enable = true;
            }
            targetState = computeState();
        }
        notifyItemRangeChanged(0, profiles.size());
        return targetState;
    }

    /**
     * Returns the first slot holding the id, or -1.
     */
    private int indexOfId(long profileId) {
        for (int i = 0; i < selectedSlots.length; i++) {
            if (profileId == selectedSlots[i]) {
                return i;
            }
        }
        return -1;
    }

    private boolean isInSlots(long profileId) {
        for (long selectedSlot : selectedSlots) {
            if (selectedSlot == profileId) {
                return true;
            }
        }
        return false;
    }

    private int findEmptyIndex() {
        for (int i = 0; i < selectedSlots.length; i++) {
            if (-1 == selectedSlots[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns STATE_EXTRA_B as soon as any slot is empty, and STATE_LIMIT_REACHED otherwise.
     */
    private int computeState() {
        for (int i = 0; i < selectedSlots.length; i++) {
            if (selectedSlots[i] == -1) {
                return STATE_EXTRA_B;
            }
        }
        return STATE_LIMIT_REACHED;
    }

    /**
     * Writes only when slot is a valid index; any other value leaves the array unchanged, and
     * clearSlot below behaves the same way.
     */
    private void setSlotAt(int slot, long profileId) {
        for (int i = 0; i < selectedSlots.length; i++) {
            if (slot == i) {
                selectedSlots[i] = profileId;
                break;
            }
        }
    }

    private void clearSlot(int slot) {
        for (int i = 0; i < selectedSlots.length; i++) {
            if (slot == i) {
                selectedSlots[i] = -1;
                return;
            }
        }
    }

    /**
     * Returns the multi-mode ids in slot order, skipping empty slots; needs selectedSlots to be
     * allocated.
     */
    public List<Long> getSelectedIds() {
        List<Long> ids = new ArrayList<>();
        for (long id : selectedSlots) {
            if (id != -1) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Returns the single or pair picks held by the view model, first before second, skipping -1.
     */
    public List<Long> getViewModelSelectedIds() {
        List<Long> ids = new ArrayList<>();
        if (viewModel.imageSelectId != -1) {
            ids.add(viewModel.imageSelectId);
        }
        if (viewModel.imageSelectIdSecond != -1) {
            ids.add(viewModel.imageSelectIdSecond);
        }
        return ids;
    }

    /**
     * Writes id1 and id2 straight into the pair slots, so passing -1 leaves a slot empty, then
     * marks and publishes the matching rows. Rows matching neither id end up deselected, because
     * slotOf can now only match id1 or id2. The result is STATE_BOTH, with unselected rows
     * disabled, when both slots hold ids. Otherwise it is countSelectedSlots, and enable flags
     * stay as they were.
     */
    public int restoreSelection(long id1, long id2) {
        setSlotId(SLOT_FIRST, id1);
        setSlotId(SLOT_SECOND, id2);
        for (SelectProfile selectProfile : profiles) {
            if (selectProfile.profile.id == id1) {
                selectProfile.isSelect = true;
                selectProfile.selectIndex = SLOT_FIRST;
                viewModel.imageSelect.setValue(selectProfile.profile);
                viewModel.imageSelectId = selectProfile.profile.id;
            } else if (selectProfile.profile.id == id2) {
                selectProfile.isSelect = true;
                selectProfile.selectIndex = SLOT_SECOND;
                viewModel.imageSelectSecond.setValue(selectProfile.profile);
                viewModel.imageSelectIdSecond = selectProfile.profile.id;
            } else {
                if (slotOf(selectProfile.profile.id) == SLOT_FIRST) {
                    selectProfile.selectIndex = SLOT_FIRST;
                    selectProfile.isSelect = true;
                } else if (slotOf(selectProfile.profile.id) == SLOT_SECOND) {
                    selectProfile.selectIndex = SLOT_SECOND;
                    selectProfile.isSelect = true;
                } else {
                    selectProfile.selectIndex = -1;
                    selectProfile.isSelect = false;
                }
            }
        }
        int targetState;
        if (isPairFull()) {
            for (SelectProfile profile : profiles) {
                if (profile.isSelect) {
                    profile.enable = true;
                } else {
                    profile.enable = false;
                }
            }
            targetState = STATE_BOTH;
        } else {
            targetState = countSelectedSlots();
        }
        notifyItemRangeChanged(0, profiles.size());
        return targetState;
    }


    public class VH extends RecyclerView.ViewHolder {

        public AdapterSelectImageBinding binding;

        public VH(@NonNull AdapterSelectImageBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    /**
     * Receives toggleImage's result after each pair-mode click on an enabled row.
     */
    public interface OnSelectListener {
        public void onSelectChanged(int index);
    }

}
