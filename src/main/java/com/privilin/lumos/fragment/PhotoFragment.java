/*
 * Sets up a two-column RecyclerView using FullyStaggeredGridLayoutManager, with change animations
 * and change duration turned off and a fixed size. initData builds an RVAdapter over a new empty
 * Scene list and attaches it to the list. It also adds a scroll listener that logs when the list
 * comes to rest at its bottom or top. On every scroll that listener makes the layout manager
 * recompute span assignments.
 */
package com.privilin.lumos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privilin.lumos.activity.me.FullyStaggeredGridLayoutManager;
import com.privilin.lumos.adapter.RVAdapter;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.databinding.FragmentPhotoBinding;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;

public class PhotoFragment extends Fragment {

    private FragmentPhotoBinding binding;
    private RVAdapter adapter;
    private FullyStaggeredGridLayoutManager layoutManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        this.binding = FragmentPhotoBinding.inflate(inflater, container, false);

        // Two spans laid out vertically gives two columns of items with differing heights.
        this.layoutManager = new FullyStaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);

        this.binding.recyclerView.setLayoutManager(layoutManager);

        //关闭条目变更动画
        RecyclerView.ItemAnimator animator = this.binding.recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // Zero change duration applies to whichever animator is set, not only the two types
        // checked above.
        this.binding.recyclerView.getItemAnimator().setChangeDuration(0);

        // Lets RecyclerView skip relayout of itself when adapter changes do not alter its own
        // size.
        this.binding.recyclerView.setHasFixedSize(true);

        return binding.getRoot();

    }

    private void initData() {
        // The adapter starts with no scenes; the shown code adds none.
        ArrayList<Scene> list = new ArrayList<>();
        this.adapter = new RVAdapter(PhotoFragment.this.getActivity(), list);

        this.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false when nothing is left below, and the check runs
                // only once scrolling has stopped.
                if (!recyclerView.canScrollVertically(1)
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    HmLog.logI("need load data");
                }
                // canScrollVertically(-1) is false at the top, so coming to rest there logs a
                // reload instead.
                if (!recyclerView.canScrollVertically(-1)
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    HmLog.logI("need reload data");
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Clears cached span assignments so items are reassigned to columns on the next
                // layout pass.
                PhotoFragment.this.layoutManager.invalidateSpanAssignments();
            }

        });

        this.binding.recyclerView.setAdapter(adapter);

    }
}
