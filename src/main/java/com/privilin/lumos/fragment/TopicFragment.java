/*
 * Shows a titled page of topic tags as a tab strip above a ViewPager of child fragments, with a
 * network error panel and retry. onViewCreated builds the views, starts observing the view model
 * and requests all tags; the loaded list goes to both the tab adapter and the pager adapter so tab
 * and page positions line up. Pager scroll events are forwarded to the indicator so the highlight
 * follows swipes, and tapping a tab moves the pager. Depending on the error code, a failure either
 * reveals the retry panel or shows a toast.
 */
package com.privilin.lumos.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.privilin.lumos.R;
import com.privilin.lumos.adapter.TopicViewPagerAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.ErrorMsg;
import com.privilin.lumos.data.entities.scene.Tag;
import com.privilin.lumos.databinding.FragmentTopicBinding;
import com.privilin.lumos.util.ScreenUtil;
import com.privilin.lumos.viewmode.TopicViewModel;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TopicFragment extends BaseFragment {
	public static final String TAG = "TopicFragment";
	private FragmentTopicBinding binding;
	private TagNavigatorAdapter navigatorAdapter;
	private TopicViewPagerAdapter pagerAdapter;
	private TopicViewModel viewModel;
	
	private void setupViews(){
		//设置标题栏
		binding.titleText.setText(R.string.theme_square);
		binding.titleText.setTypeface(Typeface.DEFAULT_BOLD);
		//创建导航栏
		CommonNavigator commonNavigator = new CommonNavigator(binding.tabIndicator.getContext());
		// 18dp left inset on the tab strip, converted to pixels with the indicator's context.
		commonNavigator.setLeftPadding(UIUtil.dip2px(binding.tabIndicator.getContext(),
				18d));
		commonNavigator.setAdapter(navigatorAdapter=new TagNavigatorAdapter());
		binding.tabIndicator.setNavigator(commonNavigator);
		//设置ViewPager
		pagerAdapter = new TopicViewPagerAdapter(getChildFragmentManager(),null);
		binding.viewPager.setAdapter(pagerAdapter);
		// The indicator is not bound to the pager, so each pager callback is forwarded by hand to
		// keep the highlighted tab in sync.
		binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				binding.tabIndicator.onPageScrollStateChanged(state);
			}
	
			@Override
			public void onPageScrolled(int position, float positionOffset,
			                           int positionOffsetPixels) {
				binding.tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
	
			@Override
			public void onPageSelected(int position) {
				// Reports the selected tag's id; position indexes the navigator adapter's list,
				// which matches the pager because both receive the same list in onTagsLoaded.
				viewModel.report("A1002-100",String.valueOf(navigatorAdapter.getTag(position).id));
				binding.tabIndicator.onPageSelected(position);
				
			}
		});
		
		//网络异常处理
		binding.netErrorBinding.retryText.setOnClickListener((view)->onRetryClick(view));
	}
	
	private void onRetryClick(View view){
		loadData();
	}
	
	private void loadData(){
		viewModel.getAllTopicTags();
	}
	
	private void onTagsLoaded(List<Tag> tagList){
		// A successful load hides the error panel a previous failure may have shown.
		binding.netErrorBinding.getRoot().setVisibility(View.GONE);
		// The cast requires the LiveData to deliver an ArrayList; the same list object is handed
		// to both adapters.
		navigatorAdapter.setTags((ArrayList<Tag>) tagList);
		pagerAdapter.setTags(tagList);
	}
	
	private void onError(ErrorMsg msg){
		// Codes 1000 through 1006 inclusive reveal the panel whose retry text calls loadData
		// again; for example 1003 shows the panel, while 1007 is wrapped in an ErrorInfo and
		// toasted.
		if(msg.getCode()>=1000&&msg.getCode()<=1006){//网络问题已处理 else 其他异常弹Toast
			binding.netErrorBinding.getRoot().setVisibility(View.VISIBLE);
		}else{
			ErrorInfo errorInfo = new ErrorInfo();
			errorInfo.message=msg.getMsg();
			showErrorToast(errorInfo);
		}
	}
	
	private void observeViewModel(){
		viewModel.getAllTags().observe(getViewLifecycleOwner(),(tags)->onTagsLoaded(tags));
		viewModel.getErrorMsg().observe(getViewLifecycleOwner(),(msg)->onError(msg));
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Scoped to the fragment, so the same view model outlives view destruction; only the
		// binding is dropped in onDestroyView.
		viewModel = new ViewModelProvider(this).get(TopicViewModel.class);
		binding = FragmentTopicBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding=null;
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupViews();
		observeViewModel();
		loadData();
	}
	
	/**
	 * Inner class because it reads the outer binding for pixel conversion and to drive the
	 * ViewPager.
	 */
	public class TagNavigatorAdapter extends CommonNavigatorAdapter{
		private ArrayList<Tag> tags;
		
		public Tag getTag(int position) {
			return tags.get(position);
		}
		public void setTags(ArrayList<Tag> tags) {
			this.tags = tags;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// Zero tabs until setTags runs, so the navigator can be built before any data arrives.
			return tags==null?0:tags.size();
		}
		
		@Override
		public IPagerIndicator getIndicator(Context context) {
			// A white fill drawn behind the selected title, padded 12dp sideways and 6dp
			// vertically.
			WrapPagerIndicator indicator = new WrapPagerIndicator(context);
			indicator.setFillColor(Color.WHITE);
			int hPadding = UIUtil.dip2px(binding.tabIndicator.getContext(), 12d);
			int vPadding = UIUtil.dip2px(binding.tabIndicator.getContext(), 6d);
			indicator.setHorizontalPadding(hPadding);// 自定义上下左右padding
			indicator.setVerticalPadding(vPadding);
			return indicator;
		}
		
		@Override
		public IPagerTitleView getTitleView(Context context, final int position) {
			SimplePagerTitleView titleView = new SimplePagerTitleView(context);
			int padding = (int) ScreenUtil.INSTANCE.dp2px(12);
			titleView.setPadding(padding,0,padding,0);
			titleView.setText(tags.get(position).tag);
			titleView.setNormalColor(Color.WHITE);
			// Titles are white when idle and dark when selected, so the selected text stays
			// readable on the white indicator.
			titleView.setSelectedColor(Color.parseColor("#1F1F1F"));
			titleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Changing the page fires onPageSelected, which reports the tag and moves the
					// indicator.
					binding.viewPager.setCurrentItem(position);
				}
			});
			
			return titleView;
		}
	}
}
