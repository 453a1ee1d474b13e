/*
 * Shows scenes in a two-column staggered grid and pages them in from the view model. The fragment
 * observes its own lifecycle: ON_CREATE sets page 1 with 10 items per page, and ON_START asks the
 * view model for the current page. Each page arriving on the scene LiveData is appended and
 * immediately triggers a cache request for the next page, and each non-empty cached page does the
 * same, so pageIndex names the next page not yet shown. Coming to rest at the bottom of the list
 * requests that page through appendScenes.
 */
package com.privilin.lumos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privilin.lumos.activity.me.FullyStaggeredGridLayoutManager;
import com.privilin.lumos.adapter.RVAdapter;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.databinding.FragmentSceneBinding;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.scene.SceneViewMode;
import com.privilin.lumos.viewmode.scene.SceneViewModeImpl;

import java.util.ArrayList;
import java.util.List;

public class SceneFragment extends BaseFragment implements SceneLifecycleObserver {
	private FragmentSceneBinding binding;
	private RVAdapter adapter;
	private FullyStaggeredGridLayoutManager layoutManager;
	private SceneViewMode viewModel;
	/**
	 * Page cursor and page size; pageIndex starts at 1 and only advances when a page's items are
	 * appended.
	 */
	private int pageIndex,pageSize;
	
	private void setupRecyclerView() {
		List<Scene> sceneList = new ArrayList<>();
		adapter = new RVAdapter(getActivity(), sceneList);
		
		binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				//解决布局切换错乱问题
				layoutManager.invalidateSpanAssignments();
			}
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// canScrollVertically(1) is false once no content remains below, so this fires
				// when a scroll comes to rest at the end of the list.
				if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {// 滑动到底部
					HmLog.logI("need load data");
					// Requests the page pageIndex currently names; the cursor is not advanced here
					// but when the results arrive.
					SceneFragment.this.appendScenes(pageIndex,pageSize);
				}
				// Resting at the top is only logged; no reload is issued.
				if(!recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE){
					HmLog.logI("need reload data");
				}
			}
		});
		binding.recyclerView.setAdapter(adapter);
	}
	
	private void onScenesReceived(List<Scene> list){
		HmLog.logI("SceneFragment receive scene data");
		adapter.appendScenes(list);
		// Pre-increment: with pageIndex 1 and size 10, page 1 is appended, pageIndex becomes 2 and
		// page 2 is requested for the cache.
		cacheScenes(++pageIndex,pageSize);
	}
	
	private void onCachedScenesLoaded(List<Scene> list){
		// An empty cached page ends the prefetch chain without moving pageIndex, so a later bottom
		// scroll asks for that same page again.
		if(list.size()>0) {
			adapter.appendScenes(list);
			cacheScenes(++pageIndex,pageSize);
		}
	}
	
	private void appendScenes(int page,int size){
		viewModel.appendScenes(page,size);
	}
	
	private void cacheScenes(int page,int size){
		viewModel.cacheScenes(page,size,-1);
	}
	/**
	 * Runs on ON_CREATE because the fragment registers itself as a lifecycle observer in onCreate.
	 */
	@OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
	@Override
	public void initData(){
		HmLog.logI("to init data");
		pageIndex = 1;
		pageSize = 10;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLifecycle().addObserver(this);
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = FragmentSceneBinding.inflate(inflater,container,false);
		// Two columns; span assignments are invalidated on every scroll in the listener set up in
		// setupRecyclerView.
		layoutManager = new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		binding.recyclerView.setLayoutManager(layoutManager);

		// Change animations are turned off and the change duration set to zero so items updated in
		// place redraw without a cross-fade.
		RecyclerView.ItemAnimator itemAnimator = binding.recyclerView.getItemAnimator();
		if (itemAnimator instanceof SimpleItemAnimator) {
			((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
		}

		if(itemAnimator instanceof DefaultItemAnimator) {
			((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
		}

		binding.recyclerView.getItemAnimator().setChangeDuration(0);
		binding.recyclerView.setHasFixedSize(true);
		return binding.getRoot();
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Resets the cursor when the view is recreated, since initData only runs on ON_CREATE and
		// the adapter is rebuilt empty in setupRecyclerView.
		pageIndex = 1;
		// Factory.create builds a new instance directly instead of retrieving one from the
		// fragment's ViewModelStore.
		viewModel = this.getDefaultViewModelProviderFactory().create(SceneViewModeImpl.class);
		viewModel.getSceneLiveData().observe(getViewLifecycleOwner(),(list)->onScenesReceived(list));
		viewModel.getSceneCacheLiveData().observe(getViewLifecycleOwner(),(list)->onCachedScenesLoaded(list));
		setupRecyclerView();
	}
	
	/**
	 * ON_START follows onViewCreated, so viewModel exists here; each return to the started state
	 * re-requests the current page.
	 */
	@OnLifecycleEvent(value = Lifecycle.Event.ON_START)
	@Override
	public void scenesDataLoad(){
		HmLog.logI("to query scene data");
		viewModel.scenes(pageIndex,pageSize,-1);
	}
	
}
