/*
 * Lists special topics vertically with pull-to-refresh and keeps their videos in step with
 * scrolling and visibility. onViewCreated wires the view model first, then the views, then
 * requests topics; the success and failure observers both call l() on the refresh layout before
 * showing data or an error toast. Pull-to-refresh and the network-connect hook repeat the same
 * request. Videos are paused while the user drags and resumed when scrolling stops, and released
 * or resumed as the fragment is hidden, shown, stopped or resumed.
 */
package com.privilin.lumos.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.SpecialTopicDetailActivity;
import com.privilin.lumos.adapter.SpecialTopicAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.cos.SpecialTopic;
import com.privilin.lumos.data.entities.cos.TopicJump;
import com.privilin.lumos.databinding.FragSpecialTopicBinding;
import com.privilin.lumos.viewmode.SpecialTopicViewMode;
import com.talvato.rereshlayout.RefreshLayout;

import java.util.List;

import com.privilin.lumos.widget.refresh.RefreshHeaderAdapter;

public class SpecialTopicFragment extends BaseFragment {
	private static final String TAG = SpecialTopicFragment.class.getSimpleName();
	private FragSpecialTopicBinding binding;
	private SpecialTopicViewMode viewModel;
	private SpecialTopicAdapter adapter;
	/**
	 * True while no drag is in progress; it makes pauseVideos run once per drag rather than on
	 * every DRAGGING event.
	 */
	private boolean idleFlag = true;


	private void openTopicDetail(long topicId, String topicName,long jumpId) {
		Intent intent = SpecialTopicDetailActivity.buildIntent(mContext,topicId,topicName);
		startActivity(intent);
	}

	private void onRefresh(RefreshLayout layoutId) {
		loadData();
	}

	private void onTopicsLoaded(List<SpecialTopic> topics) {
		binding.refreshLayout.l();
		// A null or empty result leaves the adapter's current items on screen.
		if (topics == null || topics.isEmpty()) {
		} else {
			adapter.setData(topics);
		}
	}

	private void onTopicsFailed(ErrorInfo errorInfo) {
		binding.refreshLayout.l();
		showErrorToast(errorInfo);
	}

	private void setupViews() {
		binding.refreshLayout.setBaseHeaderAdapter(new RefreshHeaderAdapter(LumosApplication.getInstance(), PhotographFragment.class.getSimpleName()));
		binding.refreshLayout.setOnHeaderRefreshListener(this::onRefresh);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.mContext, RecyclerView.VERTICAL, false);
		binding.topics.setLayoutManager(linearLayoutManager);
		adapter = new SpecialTopicAdapter();
		adapter.setOnItemClickListener(new SpecialTopicAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, SpecialTopic data) {

				TopicJump topicJump = data.getJumpParams();

				// Only topics carrying jump parameters open the detail screen, which is built from
				// the topic id and title.
				if (topicJump != null) {

					SpecialTopicFragment.this.openTopicDetail(data.id, data.title,topicJump.id);
				}
			}
		});

		binding.topics.setAdapter(adapter);
		binding.topics.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				//滑动状态改变后的回调方法
				//newState:当前的状态，三种状态：静止、滑动、拖拽进行中
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Only the first DRAGGING after an idle state pauses; clearing the flag makes
                    // repeated drag events do nothing.
                    if (idleFlag) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter instanceof SpecialTopicAdapter) {
                            ((SpecialTopicAdapter) adapter).pauseVideos();
                        }
                        idleFlag = false;
                    }
				} else if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Coming to rest resumes the videos and re-arms the pause; SETTLING is not
                    // handled, so a fling stays paused until it stops.
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter instanceof SpecialTopicAdapter) {
                        idleFlag = true;
                        ((SpecialTopicAdapter) adapter).resumeVideos();
                    }
                }
			}
		});
	}

	private void setupViewModel() {
		viewModel = createViewModel(SpecialTopicViewMode.class);
		viewModel.getTopicLiveData().observe(getViewLifecycleOwner(), this::onTopicsLoaded);
		viewModel.getTopicFailLiveData().observe(getViewLifecycleOwner(), this::onTopicsFailed);
	}

	private void loadData() {
		viewModel.topics();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = FragSpecialTopicBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			// The adapter checks cover calls made before setupViews has created it and skip the
			// video calls when no topics are loaded.
			if (adapter != null && adapter.getItemCount() > 0) {
				adapter.releaseVideos();
			}
		} else {
			if (adapter != null && adapter.getItemCount() > 0) {
				adapter.resumeVideos();
			}
		}
	}

	@Override
	public void onNetConnect(){
		loadData();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Hidden fragments are skipped: their videos were released in onHiddenChanged and must not
		// resume behind another screen.
		if (adapter != null && adapter.getItemCount() > 0 && !isHidden()) {
			adapter.resumeVideos();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// A hidden fragment already released its videos when it was hidden, so only a visible one
		// releases on stop.
		if (adapter != null && adapter.getItemCount() > 0 && !isHidden()) {
			adapter.releaseVideos();
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: the view model must exist before loadData calls topics(), and its
		// observers attach to the view lifecycle that now exists.
		setupViewModel();
		setupViews();
		loadData();
	}
}
