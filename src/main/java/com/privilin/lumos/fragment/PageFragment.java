/*
 * Shows a two-column staggered grid of scenes for one tag, fetched page by page through
 * TopicPageViewModel. Pull-to-refresh resets the counter to page 1, while footer load-more and
 * coming to rest at the bottom of the list advance it, and every fetch goes through requestPage,
 * which does nothing without a tag. The list LiveData replaces the adapter data for page 1 and
 * passes later pages to setScenes, while the error LiveData steps the counter back. Clicking a
 * scene sends a report and opens GeneratePhotoActivity with values read from
 * GeneratePhotoParam.INSTANCE.
 */
package com.privilin.lumos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.GeneratePhotoActivity;
import com.privilin.lumos.adapter.GeneratePhotoParam;
import com.privilin.lumos.adapter.TopicPageAdapter;
import com.privilin.lumos.data.entities.ErrorMsg;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.Tag;
import com.privilin.lumos.databinding.FragmentPageBinding;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.TopicPageViewModel;
import com.talvato.rereshlayout.RefreshLayout;

import com.privilin.lumos.widget.refresh.RefreshFooterAdapter;
import com.privilin.lumos.widget.refresh.RefreshHeaderAdapter;

public class PageFragment extends BaseFragment {

    private final static String TAG = "PageFragment";

    private FragmentPageBinding binding;
    private TopicPageViewModel viewModel;
    private TopicPageAdapter adapter;
    /**
     * Number of the last page requested; it is incremented before each further request and stepped
     * back by the error observer when above 1.
     */
    private int page = 1;
    /**
     * Set when a downward scroll reaches the end of the scroll range, and cleared when a page
     * after the first is delivered.
     */
    private boolean isLoadingMore = false;
    private Tag tag;

    /**
     * The system rebuilds the fragment through this constructor, and onCreateView reads the tag
     * back from its arguments. Without arguments tag stays null, so requestPage never loads
     * anything and the refresh header is keyed by hashCode().
     */
    public PageFragment() {
    }

    /**
     * Keeps the tag directly and also copies its id and name into the arguments, so a recreated
     * fragment can rebuild it in onCreateView.
     */
    public PageFragment(@NonNull Tag tag) {
        HmLog.logI(TAG, "tag = " + tag);
        this.tag = tag;
        Bundle args = new Bundle();
        args.putLong("tag_id", tag.id);
        args.putString("tag_name", tag.tag);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPageBinding.inflate(inflater, container, false);
        // Rebuilds the tag from the arguments only when the constructor did not set it, as after
        // the system recreated the fragment.
        if (tag == null && getArguments() != null) {
            tag = new Tag();
            tag.id = getArguments().getLong("tag_id");
            tag.tag = getArguments().getString("tag_name");
        }
        // A new view model comes with each view, so a recreated view starts from empty LiveData.
        viewModel = new TopicPageViewModel();
        setupRecyclerView();
        // observeViewModel also sends the first request, so it must run after setupRecyclerView
        // has created the adapter the observers write to.
        observeViewModel();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observers are bound to the view lifecycle, so they stop before the binding they use
        // is cleared here.
        this.binding = null;
    }

    private void setupRecyclerView() {
        binding.refreshLayout.setBaseHeaderAdapter(
                new RefreshHeaderAdapter(LumosApplication.getAppContext(), tag == null ? String.valueOf(hashCode()) : tag.tag));
        binding.refreshLayout.setBaseFooterAdapter(new RefreshFooterAdapter(LumosApplication.getAppContext()));
        binding.refreshLayout.setOnHeaderRefreshListener(this::refreshData);
        binding.refreshLayout.setOnFooterLoadMoreListener(this::loadMoreData);
        binding.recyclerView.setLayoutManager(
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new TopicPageAdapter(null);
        adapter.setItemClickListener(this::onSceneClick);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The end is reached when the visible window covers the rest of the content:
                // extent 800 plus offset 1200 is at least range 2000.
                if (dy > 0
                        && (recyclerView.computeVerticalScrollExtent()
                        + recyclerView.computeVerticalScrollOffset())
                        >= recyclerView.computeVerticalScrollRange()
                        && !isLoadingMore) {
                    isLoadingMore = true;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false at the bottom; the request waits until scrolling
                // has stopped.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Pre-increment means that from page 1 this asks for page 2.
                    requestPage(++page);
                }
            }
        });
    }

    private void refreshData(RefreshLayout refreshLayout) {
        // Resets the counter so the list observer treats the result as a replacement.
        page = 1;
        requestPage(page);
    }

    private void loadMoreData(RefreshLayout refreshLayout) {
        requestPage(++page);
    }

    private void onSceneClick(int pos, Scene scene) {
        viewModel.report("A1002-101", String.valueOf(scene.id),
                Scene.getReportTag(mContext, scene.activitiesType));
        GeneratePhotoActivity.startGeneratePhotoActivity(mContext, scene.name, scene.id,
                GeneratePhotoParam.INSTANCE.getProfileId(),
                GeneratePhotoParam.INSTANCE.getProfileIdSecond(),
                GeneratePhotoParam.INSTANCE.getSimilarity(),
			GeneratePhotoParam.INSTANCE.getGenerateNum());
    }

    private void requestPage(int page) {
        if (tag == null) {
            return;
        }
        viewModel.loadPageList(page, tag.id);
    }

    private void observeViewModel() {
        viewModel.getErrorMsg().observe(getViewLifecycleOwner(), new Observer<ErrorMsg>() {
            @Override
            public void onChanged(ErrorMsg errorMsg) {
                // Rolls back the failed page so the next attempt asks for it again: a failed page
                // 3 leaves 2, and the next ++page gives 3 again.
                if (page > 1) {
                    page--;
                }
                binding.refreshLayout.l();
                binding.refreshLayout.m(false);
            }
        });
        viewModel.getListData().observe(getViewLifecycleOwner(), new Observer<Page<Scene>>() {
            @Override
            public void onChanged(Page<Scene> scenePage) {
                // Page 1 goes to setData with the same refreshLayout calls as an error; later
                // pages go to setScenes.
                if (page == 1) {
                    adapter.setData(scenePage.recordList);
                    binding.refreshLayout.l();
                    binding.refreshLayout.m(false);
                } else {
                    adapter.setScenes(scenePage.recordList);
                    // Passes true only when the page reports more as 0.
                    binding.refreshLayout.m(scenePage.more == 0);
                    isLoadingMore = false;
                }
            }
        });
        // Starts from page 1 and sends the initial request once the observers are in place.
        page = 1;
        requestPage(page);
    }

}
