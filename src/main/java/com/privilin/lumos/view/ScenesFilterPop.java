/*
 * Shows a popup listing scenes with a check on each row and a header toggle, and collects the ids
 * of the checked scenes in selectIds. setSceneList fills the list and starts with every scene
 * checked. Row clicks add or remove one id and recompute the header state, while the header toggle
 * checks or clears every row through the allSelected LiveData that each row item observes.
 * Dismissing the popup, by tapping its background or when the owner is destroyed, hands selectIds
 * to the selection listener.
 */
package com.privilin.lumos.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.scene.SceneCount;
import com.privilin.lumos.databinding.ViewSceneFilterBinding;
import com.privilin.lumos.databinding.ViewSceneFilterItemBinding;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ScenesFilterPop extends PopupWindow implements LifecycleObserver {
    private static final String TAG = ScenesFilterPop.class.getSimpleName();
    /**
     * Header state: all rows checked, some checked, or none; each one maps to its own header icon.
     */
    private static final int STATE_ALL = 1;
    private static final int STATE_PARTIAL = 2;
    private static final int STATE_NONE = 3;

    private Context context;
    private LifecycleOwner lifecycleOwner;
    private ViewSceneFilterBinding binding;
    private MutableLiveData<Boolean> allSelected = new MutableLiveData<>();
    private ArrayList<SceneCount> sceneCounts;
    private ArrayList<Long> selectIds = new ArrayList<>();
    private int selectState = STATE_ALL;
    private SceneFilterAdapter adapter;
    private List<SceneCount> scenes = new ArrayList<>();
    private OnSelectionChangedListener listener;

    public ScenesFilterPop(@NotNull Context context, @NotNull LifecycleOwner owner) {
        super(context);

        this.context = context;
        this.lifecycleOwner = owner;

        // Registering lets the ON_DESTROY-annotated dismiss run when the owner is destroyed.
        this.lifecycleOwner.getLifecycle().addObserver(this);

        sceneCounts = new ArrayList<>();

        binding = ViewSceneFilterBinding.inflate(LayoutInflater.from(context));
        // Taps that reach the root view close the popup, which in turn reports the selection.
        binding.getRoot().setOnClickListener(this::onRootClick);

        setContentView(binding.getRoot());

        setupListeners();
    }

    public ArrayList<SceneCount> getSceneCounts() {
        return sceneCounts;
    }

    public ArrayList<Long> getSelectedIds() {
        return selectIds;
    }

    public void setSceneList(List<SceneCount> list) {

        // A null list is ignored and leaves the current rows and selection unchanged.
        if (list == null) {
            return;
        }

        HmLog.logI(TAG, list.size() + "");

        scenes.clear();
        scenes.addAll(list);

        sceneCounts.clear();
        sceneCounts.addAll(list);


        // Cleared here because createItems adds every scene's id again, so after this call
        // selectIds holds all ids, matching STATE_ALL.
        selectIds.clear();

        selectState = STATE_ALL;
        binding.ivSelectCheck.setImageResource(R.mipmap.icon_filter_checked);
        // Items start selected by default, so this value agrees with the rows about to be created.
        allSelected.setValue(true);

        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            binding.rvScenes.setLayoutManager(layoutManager);
            adapter = new SceneFilterAdapter(createItems(list));
            adapter.setOnItemClickListener((position, data) -> {
                // Flips only this row: its id is added or removed, its item updated, the row
                // redrawn, and refreshState recomputes the header from the id count.
                boolean newSelected = !data.selected;
                if (newSelected) {
                    getSelectedIds().add(data.sceneCount.sceneId);
                } else {
                    getSelectedIds().remove(data.sceneCount.sceneId);
                }

                data.setSelected(newSelected);
                adapter.notifyItemChanged(position);
                refreshState();
            });
            binding.rvScenes.setAdapter(adapter);
        } else {
            adapter.setData(createItems(list));
        }
    }

    private void selectAll() {
        selectState = STATE_ALL;
        binding.ivSelectCheck.setImageResource(R.mipmap.icon_filter_checked);
        allSelected.setValue(true);
        // Setting allSelected to true marks every observing item selected, while syncSelectedIds
        // rebuilds the ids from sceneCounts; notifyDataSetChanged then redraws the checks.
        syncSelectedIds();

        adapter.notifyDataSetChanged();
    }

    private void clearAll() {
        selectState = STATE_NONE;
        binding.ivSelectCheck.setImageResource(R.mipmap.icon_filter_uncheck);
        allSelected.setValue(false);
        // The reverse of selectAll: items are unchecked through allSelected and the id list is
        // emptied.
        selectIds.clear();

        adapter.notifyDataSetChanged();
    }

    private void syncSelectedIds() {
        selectIds.clear();
        for (SceneCount scene : sceneCounts) {
            selectIds.add(scene.sceneId);
        }
    }

    private List<SelectableItem> createItems(List<SceneCount> list) {

        List<SelectableItem> items = new ArrayList<>();

        for (SceneCount scene : list) {
            SelectableItem item = new SelectableItem();
            item.sceneCount = scene;
            selectIds.add(scene.sceneId);
            // Each item observes allSelected for the owner's lifecycle, so the header toggle can
            // set selected on every row without walking the adapter.
            allSelected.observe(lifecycleOwner, item);
            items.add(item);
        }

        return items;
    }

    private void setupListeners() {
        binding.ivSelectCheck.setImageResource(R.mipmap.icon_filter_checked);
        binding.vSelect.setOnClickListener(this::onToggleClick);

        setOnDismissListener(this::onDismissed);
    }

    private void onToggleClick(View view) {
        // From none, the toggle checks everything; from all or partial, it clears everything.
        if (selectState == STATE_NONE) {
            selectAll();
        } else {
            clearAll();
        }
    }

    private void onDismissed() {
        if (listener != null) {
            // The listener receives the selectIds list itself, not a copy, so later changes to the
            // popup's selection show up in it.
            listener.onSelectionChanged(selectIds);
        }
    }

    private void onRootClick(View view) {
        dismiss();
    }

    private void refreshState() {
        // Compares the number of selected ids with the row count; e.g. 5 rows with 0 ids is none,
        // 5 ids is all, and 3 ids is partial, shown with the clean icon.
        int count = adapter.getItemCount();
        int selectCount = getSelectedIds().size();
        if (selectCount == 0) {
            selectState = STATE_NONE;
            binding.ivSelectCheck.setImageResource(R.mipmap.icon_filter_uncheck);
        } else if (count == selectCount) {
            selectState = STATE_ALL;
            binding.ivSelectCheck.setImageResource(R.mipmap.icon_filter_checked);
        } else {
            selectState = STATE_PARTIAL;
            binding.ivSelectCheck.setImageResource(R.mipmap.icon_filter_clean);
        }
    }

    /**
     * The lifecycle annotation makes the owner's ON_DESTROY close the popup, which also fires the
     * dismiss listener.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void dismiss() {
        super.dismiss();
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Binds SelectableItem rows to item views and forwards each row tap, with its position and
     * item, to a single click listener.
     */
    public static class SceneFilterAdapter extends RecyclerView.Adapter<SceneFilterAdapter.VH> {

        private List<SelectableItem> items;
        private OnItemClickListener listener;

        public SceneFilterAdapter(List<SelectableItem> items) {
            this.items = items;
        }

        public class VH extends RecyclerView.ViewHolder {
            public ViewSceneFilterItemBinding binding;

            public VH(@NonNull ViewSceneFilterItemBinding itemBinding) {
                super(itemBinding.getRoot());
                binding = itemBinding;
            }
        }

        private void onItemClicked(int position, SelectableItem item, View view) {
            if (listener != null) {
                listener.onItemClick(position, item);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so a holder is never
            // reused for another position.
            return position;
        }

        @Override
        @NonNull
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            ViewSceneFilterItemBinding binding = ViewSceneFilterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            return new VH(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            SelectableItem item = this.items.get(position);

            holder.binding.ivSceneCheck.setImageResource(item.selected ? R.mipmap.icon_filter_checked : R.mipmap.icon_filter_uncheck);
            holder.binding.tvSceneName.setText(item.sceneCount.sceneName);
            holder.binding.tvSceneCount.setText(String.valueOf(item.sceneCount.photoNum));

            // The lambda captures the position and item at bind time; with per-position view
            // types, each holder stays tied to one row.
            holder.binding.getRoot().setOnClickListener(view -> {
                onItemClicked(position, item, view);
            });

        }

        @Override
        public int getItemCount() {
            // A null item list counts as empty.
            return items != null ? items.size() : 0;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * Clears the existing list in place and then adds the new items, so the list given to the
         * constructor stays the one shown.
         */
        public void setData(List<SelectableItem> data) {
            this.items.clear();
            notifyDataSetChanged();
            this.items.addAll(data);
            notifyItemChanged(0, this.items.size());
        }

        public SelectableItem getItem(int position) {
            return items.get(position);
        }

        /**
         * Returns a new list of the items whose selected flag equals the argument; the adapter's
         * own list is unchanged.
         */
        public List<SelectableItem> filterBySelected(boolean selected) {
            List<SelectableItem> selectedItems = new ArrayList<>();
            for (SelectableItem item : this.items) {
                if (item.selected == selected) {
                    selectedItems.add(item);
                }
            }

            return selectedItems;
        }

        public interface OnItemClickListener {
            void onItemClick(int position, SelectableItem data);
        }
    }

    /**
     * The state of one row: the scene plus a selected flag that starts true and is overwritten
     * both by each allSelected change it observes and by row clicks.
     */
    public static class SelectableItem implements Observer<Boolean> {
        public SceneCount sceneCount;
        public boolean selected = true;

        @Override
        public void onChanged(Boolean value) {
            selected = value;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<Long> selectIds);
    }
}
