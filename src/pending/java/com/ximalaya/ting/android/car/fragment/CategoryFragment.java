/*
 * Shows the content categories as swipeable tabs, with a pull-down grid for picking a category
 * directly. loadData fetches the category list once and fills the shared mCategoryList, which
 * backs the tab strip, the pager pages and the grid cells at the same indices. Swiping or tapping
 * a tab reaches onPageSelected, and picking a grid cell reaches a delayed call. Both end in
 * doSelectCategory, which keeps the grid highlight, the current category and the pager in step.
 * The grid adapter is rebuilt once, on the first full pull-down after categories have loaded.
 */
package com.ximalaya.ting.android.car.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.activity.SearchResultActivity;
import com.ximalaya.ting.android.car.constants.PhoneConstants;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.view.MultiDirectionSlidingDrawer;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryFragment extends BaseFragment2 implements ViewPager.OnPageChangeListener {
    /**
     * Set to the first category after loading and then to the category of each selection.
     */
    private Category mCurCategory;

    private ViewPager mPager;
    private TabCommonAdapter mTabAdapter;
    private TextView mInfo;
    private MultiDirectionSlidingDrawer mPulldownWidget;
    /**
     * Becomes true only once a pull-down finds a non-empty category list. Until then each full
     * pull-down retries building the grid.
     */
    private boolean mPulldownPanelBuilded;
    private GridView mPulldownGridView;
    private PagerSlidingTabStrip mTabs;
    private CategoryAdapter mCategoryGridAdapter;
    private ImageView mSearchBtn;
    private ImageView mPlay,mMoreBtn,mDzPlay;
    /**
     * Single source of truth for positions: entry i is pager page i, tab i and grid cell i. Only
     * loadData adds to it.
     */
    private ArrayList<Category> mCategoryList = new ArrayList<Category>();

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mSearchBtn = (ImageView) findViewById(R.id.btn_search);
        mMoreBtn = (ImageView) findViewById(R.id.btn_more);
        mPlay = (ImageView) findViewById(R.id.play_btn);
        // The play button is made visible only under the isALI flag. Otherwise it keeps the
        // visibility set in the layout.
        if(PhoneConstants.isALI){
        	mPlay.setVisibility(View.VISIBLE);
        }
        mPulldownWidget = (MultiDirectionSlidingDrawer) findViewById(R.id.pulldown_container);
        mPulldownWidget.disallowInterceptTouchEvent(true);
        mPulldownGridView = (GridView) findViewById(R.id.panel);
        // Placeholder adapter with an empty list, so the grid has an adapter before data arrives.
        // loadData appends categories to it, and buildPulldownPanel later replaces it.
        mCategoryGridAdapter = new CategoryAdapter(getActivity(), new ArrayList<Category>(), true);
        mPulldownGridView.setAdapter(mCategoryGridAdapter);
        mInfo = (TextView) findViewById(R.id.info);
        initTabs();
        initListener();
    }
    private void initTabs(){
    	mTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mTabs.setUnderlineHeight(0);
       
    	// Text size and tab padding depend on the build flags. If neither flag is set, the tab
    	// strip keeps its own defaults.
    	if(PhoneConstants.isDEFAULT){
        	 mTabs.setTextSizeId(R.dimen.text_size_title_big);
        }
        if(PhoneConstants.isALI){
       	 mTabs.setTextSizeId(R.dimen.text_size_title_big);
       }
        
        mPager = (ViewPager) findViewById(R.id.content);
        if(PhoneConstants.isDEFAULT){
        	  mTabs.setTabPaddingLeftRight(getActivity().getResources()
                      .getDimensionPixelSize(R.dimen.size_30px));
          }
          if(PhoneConstants.isALI){
        	  mTabs.setTabPaddingLeftRight(getActivity().getResources()
                      .getDimensionPixelSize(R.dimen.size_space_default_thin));
          }
     
        // Page changes from the strip are forwarded here, so both swipes and tab taps end in
        // onPageSelected.
        mTabs.setOnPageChangeListener(this);
    }
    
    private void initListener() {
        mPulldownWidget.setCallback(new MultiDirectionSlidingDrawer.Callback() {
            @Override
            public void onStartPullDown() {
            }

            @Override
            public void onCompletePullDown() {
                // On the first full open this builds the grid from mCategoryList. It also swaps
                // the tab strip for the info label and switches the more button icon;
                // onCompletePullBack reverses those visual changes.
                if (mCategoryGridAdapter != null) {
                    buildPulldownPanel(mCategoryList);
                    mInfo.setVisibility(View.VISIBLE);
                    mTabs.setVisibility(View.INVISIBLE);
                    mMoreBtn.setImageResource(R.drawable.btn_category_hide);
                }
            }

            @Override
            public void onCompletePullBack() {
            	mInfo.setVisibility(View.INVISIBLE);
                mTabs.setVisibility(View.VISIBLE);
                mMoreBtn.setImageResource(R.drawable.btn_category_show);
            }
        });
        mSearchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "click_search_input_box");
                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                startActivity(intent);
            }
        });
        mMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button and the info label toggle the drawer the same way, closing it if
                // open and opening it otherwise.
                if (mPulldownWidget.isShowing()) {
                	mPulldownWidget.closePullDownPanel();
                } else {
                	mPulldownWidget.openPullDownPanel();
                }

            }
        });
        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A current index of -1 is treated as an empty play list: the user gets a toast
                // instead of the player screen.
                if(XmPlayerManager.getInstance(getActivity()).getCurrentIndex()==-1){
                    Toast.makeText(getActivity(), R.string.no_content_in_list_please_check, Toast.LENGTH_SHORT).show();
                }else{
                    startPlayActivity();
                }
            }
        });
        mInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (mPulldownWidget.isShowing()) {
                    mPulldownWidget.closePullDownPanel();
                } else {
                	mPulldownWidget.openPullDownPanel();
                }
            }
        });
    }

   
	/**
	 * position indexes mCategoryList, the grid and the pager alike. When fromPager is true, the
	 * pager is already on that page, so only the highlight and the current category change. A grid
	 * pick also moves the pager, which then calls back here through onPageSelected with fromPager
	 * true.
	 */
	private void doSelectCategory(int position, boolean fromPager) {
        MobclickAgent.onEvent(getActivity().getApplicationContext(), "find_category");
        Category category = mCategoryList.get(position);
        mCategoryGridAdapter.setSelected(position);
        mCategoryGridAdapter.notifyDataSetChanged();
        setCurrentCategory(category);
        // indexOf returns the first equal entry, so with distinct categories this equals position.
        int index = mCategoryList.indexOf(category);
        if (!fromPager) {
            mPager.setCurrentItem(index);
        }
    }

    private void buildPulldownPanel(List<Category> result) {
        // Builds at most once. With a null or empty list the flag stays false, so a later
        // pull-down tries again.
        if (result != null && result.size() > 0 && !mPulldownPanelBuilded) {
            mPulldownPanelBuilded = true;
            // The new adapter is backed by the passed list (mCategoryList) rather than a copy of
            // the placeholder's data. Its highlight starts at the page the pager is showing.
            mCategoryGridAdapter = new CategoryAdapter(getActivity(), result, true);
            mCategoryGridAdapter.setSelected(mPager.getCurrentItem());
            mPulldownGridView.setAdapter(mCategoryGridAdapter);
            mPulldownGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (position >= 0) {
                    	// The panel closes first and the selection runs 350 ms later. canUpdateUi
                    	// is checked because the fragment may have lost its view in that interval.
                    	mPulldownWidget.closePullDownPanel();
                    	mPulldownWidget.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (canUpdateUi()) {
                                    doSelectCategory(position, false);
                                }
                            }
                        }, 350);
                    }
                }
            });
        }
    }

    private void setCurrentCategory(Category category) {
        mCurCategory = category;
    }

    @Override
    protected void loadData() {
        // Shows the loading state until the request returns.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        CommonRequest.getCategories(new HashMap<String, String>(), new IDataCallBack<CategoryList>() {
            @Override
            public void onSuccess(CategoryList object) {
                // The callback can arrive after the view is gone, so nothing is touched in that
                // case.
                if (!canUpdateUi()) {
                    return;
                }
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                // A null or empty result still ends loading with OK, but no tabs or pages are
                // created.
                if (object != null && object.getCategories() != null && object.getCategories().size() > 0) {
                    mCategoryList.addAll(object.getCategories());
                    setCurrentCategory(mCategoryList.get(0));
                    mCategoryGridAdapter.addListData(object.getCategories());

                    List<TabCommonAdapter.FragmentHolder> fragList = new ArrayList<TabCommonAdapter.FragmentHolder>();
                    Bundle bundle = null;
                    // One CategoryAlbumFragment page per category, in list order. Each gets the
                    // category id under CATEGORY_KEY and the category name as its tab title, which
                    // keeps page index equal to list index.
                    for (Category category : mCategoryList) {
                        bundle = new Bundle();
                        bundle.putLong(CategoryAlbumFragment.CATEGORY_KEY, category.getId());
                        fragList.add(new TabCommonAdapter.FragmentHolder(CategoryAlbumFragment.class, category.getCategoryName(), bundle));
                    }
                    mTabAdapter = new TabCommonAdapter(getChildFragmentManager(), fragList);
                    mPager.setAdapter(mTabAdapter);
                    // The strip is attached after the pager has its adapter, and tab 0 is marked
                    // active to match the first category set above.
                    mTabs.setViewPager(mPager);
                    mTabs.updateActivateTab(0);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (canUpdateUi()) {
                    onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
                }
            }
        });
    }


    /**
     * Text cells with one highlighted position. mSelected starts at 0, matching the first page
     * shown after loading. Both constructions in this class pass isGrid true, so the grid colours
     * are the ones used.
     */
    private static class CategoryAdapter extends HolderAdapter<Category> {
        private int mSelected = 0;
        private boolean mIsGrid = false;

        public CategoryAdapter(Context context, List<Category> listData, boolean isGrid) {
            super(context, listData);
            mIsGrid = isGrid;
        }

        public void setSelected(int position) {
            mSelected = position;
        }

        @Override
        public void onClick(View view, Category t, int position, final BaseViewHolder holder) {
        }

        @Override
        public int getConvertViewId() {
            return R.layout.item_category_text;
        }

        @Override
        public BaseViewHolder buildHolder(View convertView) {
            ViewHolder holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.text);
            return holder;
        }

        @SuppressWarnings("deprecation")
		@Override
        public void bindViewDatas(BaseViewHolder holder, Category t, int position) {
            ViewHolder vh = (ViewHolder) holder;
            vh.tv.setText(t.getCategoryName());
            // The selected cell gets fixed background and text colours, with separate sets for
            // grid and list mode.
            if (position == mSelected) {
            	if(mIsGrid){
            		   vh.tv.setBackgroundColor(Color.parseColor("#66FFFFFF"));
                       vh.tv.setTextColor(Color.parseColor("#333333"));
            	}else{
            		 vh.tv.setBackgroundColor(Color.parseColor("#33000000"));
                     vh.tv.setTextColor(Color.parseColor("#fc5726"));
            	}
               
            } else {
            	
                // Unselected cells use a selector drawable background and the same faded text
                // colour in both modes.
                if(mIsGrid){
                	vh.tv.setBackgroundResource(R.drawable.bg_item_seletor_transparent_dark);
                }else{
                	 vh.tv.setBackgroundResource(R.drawable.bg_item_seletor_transparent);
                }
               
                vh.tv.setTextColor(Color.parseColor("#66FFFFFF"));
            }
        }

        private static class ViewHolder extends BaseViewHolder {
            TextView tv;
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_category;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mTabs is null if the view was never initialised.
        if (mTabs != null) {
            mTabs.showActiveTab();
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean ret = false;
        // While the drawer is open, back only closes it and reports the press as handled.
        // Otherwise the base fragment decides.
        if (mPulldownWidget.isShowing()) {
        	mPulldownWidget.closePullDownPanel();
            ret = true;
        } else {
            ret = super.onBackPressed();
        }
        return ret;
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageSelected(int position) {
        // Selections from the pager pass true, so doSelectCategory does not move the pager again.
        doSelectCategory(position, true);
    }
}
