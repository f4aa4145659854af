/*
 * Runs a search screen built around one text box. An empty box shows the history and hot-word
 * child fragment; typed text fetches suggestions into a list. Running a search hides the keyboard
 * and keeps the keyword in a five-entry history, saved as JSON in shared preferences. It then
 * passes the keyword to the visible page of a two-tab pager of SearchDataFragment pages. Two flags
 * are shared by the text watcher, the click handlers and loadSearch: mHasUserSearchAction keeps
 * one programmatic setText from reopening suggestions, and mHasSearched keeps repeated loadSearch
 * calls from re-running a search whose keyword has not changed.
 */
package com.ximalaya.ting.android.car.fragment.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.adapter.SuggestWordAdapter;
import com.ximalaya.ting.android.car.fragment.BaseFragment2;
import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.word.AlbumResult;
import com.ximalaya.ting.android.opensdk.model.word.QueryResult;
import com.ximalaya.ting.android.opensdk.model.word.SuggestWords;
import com.ximalaya.ting.android.opensdk.util.Logger;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultFragment extends BaseFragment2 implements View.OnClickListener, ViewPager.OnPageChangeListener {
	
	/**
	 * Argument key for a starting history list; it replaces mHistoryList in initUi.
	 */
	public static final String BUNDLE_HISTORY_LIST = "history_list";

	public static final String BUNDLE_KEYWORD = "keyword";
	
	/**
	 * Upper bound applied by buildHistory after each new keyword is put at the head.
	 */
	public static final int HISTORY_COUNT = 5;//保存5条历史记录
	// 顶部搜索框
	private EditText mSearchText;
	
	private Button mSearchBtn;
	
	private ImageButton mClearBtn;
	
	private ListView mListView;
	
	private ViewPager mPager;
	
	private PagerSlidingTabStrip mTabs;

	private SearchHistoryHotFragment mSearchWordFra; //历史搜索及热搜词页面

	private boolean mHasUserSearchAction = false;//是否用户操作过搜索,避免点选推荐词列表中的某一词时又重新出现推荐词列表

	private List<String> mHistoryList = new ArrayList<String>(); //历史记录列表 5 个
	
	private TabCommonAdapter mTabAdaper;

	private SuggestWordAdapter mSuggestAdapter;
	
	private boolean mHasSearched = false; //表示是否已经进行过搜索操作，防止来回切换搜索tab的时候重复搜索

	@Override
	protected void initUi(Bundle savedInstanceState) {
		String kw = null;
		Bundle bundle = getArguments();
		
		if(bundle != null) {
			// getStringArrayList gives null when the key is absent, so the list can be null here;
			// buildHistory and onLoadedHistoryData create a new list in that case.
			mHistoryList = bundle.getStringArrayList(BUNDLE_HISTORY_LIST);
			kw = bundle.getString(BUNDLE_KEYWORD);
		}
		
		mSearchText = (EditText) findViewById(R.id.search_bar);
		mTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mListView = (ListView) findViewById(R.id.suggest_listview);
		mSuggestAdapter = new SuggestWordAdapter(getActivity(), new ArrayList<Object>());
		mListView.setAdapter(mSuggestAdapter);
		
		// initTabs assigns mPager, so it has to run before the visibility calls on mPager below.
		initTabs(kw);

		mSearchBtn = (Button) findViewById(R.id.btn_search);
		mClearBtn = (ImageButton) findViewById(R.id.btn_clear);

        //有关键词时直接打开搜索结果页，并隐藏软键盘
		boolean showFra = true;
		if(!TextUtils.isEmpty(kw)) {
			// The text watcher is only registered later in regListener, so this setText neither
			// hides the tabs nor requests suggestions.
			mSearchText.setText(kw);
			mSearchText.setSelection(mSearchText.getText().length());
			mSearchBtn.setText("搜索"); //显示搜索
			mClearBtn.setVisibility(View.VISIBLE);
			showFra = false; //无需再做处理
			// initTabs has already built the pager adapter for this keyword, so loadSearch reuses
			// it and searches the first page.
			loadSearch();
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}else {
			mClearBtn.setVisibility(View.INVISIBLE);
		}

		if(showFra) {
			mTabs.setVisibility(View.GONE);
			mPager.setVisibility(View.GONE);
			openSoftInput();
			// Adds the history and hot-word fragment only if no instance is held; see
			// addSearchWordFragment.
			addSearchWordFragment();
		}
		
		regListener();
	}
    private void regListener() {

        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        mSearchText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap while the box is unfocused moves the cursor to the end of the existing
				// text.
				if(!mSearchText.isFocused()){
					if(mSearchText.getText() != null) {
						mSearchText.setSelection(mSearchText.getText().length()); //光标放到文本尾部
					}
				}
			}
		});
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            	// header
            	position = position - mListView.getHeaderViewsCount();
                if (position < 0 ||position >= mSuggestAdapter.getCount()) {
                    return;
                }
                Object model = mSuggestAdapter.getItem(position);
                if (model == null) {
                    return;
                }
				// Set before setText so that the afterTextChanged call it causes hides the list
				// and clears the flag instead of fetching suggestions for the chosen word.
				mHasUserSearchAction = true;
                if (model != null && model instanceof AlbumResult) {
                	mSearchText.setText(((AlbumResult) model).getAlbumTitle());
                } else if(model != null && model instanceof QueryResult) {
					mSearchText.setText(((QueryResult) model).getKeyword());
                }
				loadSearch();
            }
        });

        mSearchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            	// Any edit, including a programmatic one, clears this flag, so the next loadSearch
            	// searches even if the keyword matches the page's current keyword.
            	mHasSearched = false ;
            	
            	mTabs.setVisibility(View.GONE);
    			mPager.setVisibility(View.GONE);
    			
                // Empty text switches the button into cancel mode, brings back the history and
                // hot-word fragment, and empties and hides the suggestions.
                if (s.length() == 0) {
                    mClearBtn.setVisibility(View.INVISIBLE);
                    mSearchBtn.setText("取消"); //显示取消
                    addSearchWordFragment();
                    mSuggestAdapter.clear();
                    mListView.setVisibility(View.GONE);
                } else {
                    mClearBtn.setVisibility(View.VISIBLE);
                    mSearchBtn.setText("搜索"); //显示搜索
                    
                    //输入框中有字符，不显示搜索记录和热搜词内容
                    removeSearchWordFragment();
					// A change made by setText after picking a suggestion or history item hides the
					// list instead of requesting new suggestions.
					if (!mHasUserSearchAction) {
						loadSuggestWord(s.toString());
					} else {
						mListView.setVisibility(View.GONE);
						mHasUserSearchAction = false;
					}
                }
            }

        });
    }

	/**
	 * The list is made visible at once and filled later by the callback; blank keys send no
	 * request.
	 */
	protected void loadSuggestWord(String key) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		mListView.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("q", key);
        CommonRequest.getSuggestWord(params, new IDataCallBack<SuggestWords>() {
            @Override
            public void onSuccess(SuggestWords object) {
                // Callbacks can arrive after the view is gone, so each one checks canUpdateUi
                // before touching views.
                if (!canUpdateUi()) {
                    return;
                }
                if (object != null) {
                	// Album results go first and keyword results after them, in one list of mixed
                	// types that the item click handler tells apart with instanceof.
                	List<Object> mResultList = new ArrayList<Object>();
                    if (object.getAlbumList() != null) {
                        mResultList.addAll(object.getAlbumList());
                    }
                    if (object.getKeyWordList() != null) {
                        mResultList.addAll(object.getKeyWordList());
                    }
                    mSuggestAdapter.clear();
                    mSuggestAdapter.addListData(mResultList);
                }
            }
            @Override
            public void onError(int code, String message) {
                if (!canUpdateUi()) {
                    return;
                }
                // On a failed request the suggestion list is hidden rather than left empty or
                // stale.
                mListView.setVisibility(View.GONE);
            }
        });
    }

	/**
	 * Only styles the strip and binds mPager; the adapter is built here just when a starting
	 * keyword exists, otherwise the first loadSearch builds it.
	 */
	private void initTabs(String kw) {
		mTabs.setDividerColor(0);
		mTabs.setIndicatorColorResource(R.color.white);
		mTabs.setIndicatorHeight(BaseUtil.dp2px(getActivity(),3));

		mTabs.setUnderlineColorResource(R.color.white_forty);
		mTabs.setUnderlineHeight(BaseUtil.dp2px(getActivity(),1));
		
		mTabs.setDividerPadding(0);
		mTabs.setDeactivateTextColor(Color.parseColor("#66ffffff"));
		mTabs.setActivateTextColor(Color.parseColor("#ffffff"));
        mTabs.setTabSwitch(true);
        mTabs.setTextSizeId(R.dimen.text_size_title);
        mTabs.setIndicatorHeight(BaseUtil.dp2px(getActivity(),3));
		mTabs.setTabPaddingLeftRight(0);
		
		mPager = (ViewPager)findViewById(R.id.content);
		
		if(!TextUtils.isEmpty(kw)) {
			setViewPagerAdapter(kw);
		}

		mTabs.setOnPageChangeListener(this);
	}
	
	/**
	 * Two SearchDataFragment pages share the keyword and differ in content_type: 0 is albums and 1
	 * is sounds, as the tab titles show.
	 */
	private void setViewPagerAdapter(String kw){
		List<TabCommonAdapter.FragmentHolder> fragments = new ArrayList<TabCommonAdapter.FragmentHolder>();
		// 0: 专辑, 1: 声音
		Bundle bundle = new Bundle();
		bundle.putInt("content_type", 0);
		bundle.putString("keyword", kw);
		fragments.add(new TabCommonAdapter.FragmentHolder(SearchDataFragment.class, "专辑", bundle));

		bundle = new Bundle();
		bundle.putInt("content_type", 1);
		bundle.putString("keyword", kw);
		fragments.add(new TabCommonAdapter.FragmentHolder(SearchDataFragment.class, "声音", bundle));

		mTabAdaper = new TabCommonAdapter(getChildFragmentManager(), fragments);
		mPager.setAdapter(mTabAdaper);
		mTabs.setViewPager(mPager);
		mTabs.updateActivateTab(0);
	}

	@Override
	protected void loadData() {
	    // Reports success straight away, because the actual searching is done by the pager pages
	    // when loadSearch runs.
	    onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
	}
	 
	/**
	 * Example: text "  news " gives keyword "news", which moves to the head of the history, is
	 * saved, and is passed to the current page. An empty keyword adds nothing to the history, but
	 * the pager is still shown.
	 */
	private void loadSearch() {
		String keyword ;
		// get KeyWord
		if(mSearchText.getText() == null) {
			keyword = "";
		}else {
			keyword = mSearchText.getText().toString().trim();
		}
		//隐藏键盘
		hideSoftInput();
		//积累历史记录
		buildHistory(keyword);
		saveHistory();
		mListView.setVisibility(View.GONE);
		//移除搜索历史 、热搜词
		removeSearchWordFragment();
		// The adapter is created only once, with the first keyword; later keywords reach the pages
		// through setKeyword.
		if(mPager.getAdapter() == null) {
			setViewPagerAdapter(keyword);
		}
		mTabs.setVisibility(View.VISIBLE);
		mPager.setVisibility(View.VISIBLE);
		SearchDataFragment fra = (SearchDataFragment) mTabAdaper.getFragmentAtPosition(mPager.getCurrentItem());
		// After an album search, selecting the sound tab calls loadSearch again; mHasSearched is
		// then true, so the sound page searches only if its own keyword differs. A null page skips
		// the search.
		if(fra != null && (!mHasSearched || !TextUtils.equals(fra.getKeyword(), keyword))) {
			mHasSearched = true ;
			fra.setKeyword(keyword);
			fra.doSearch();
		}
	}
	
	private void hideSoftInput(){
		//不管是否弹出软键盘都强制关闭一次
		if(mSearchText != null) {
			mSearchText.clearFocus();
		}
		if(getActivity() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);  
		}
	}
	
	private void openSoftInput(){
		// Focus and the keyboard request run 250 ms later on the view's queue, so getActivity is
		// checked again at that point.
		mSearchText.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mSearchText.requestFocus();
				
				if(getActivity() != null) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(mSearchText, 0); 
				}
			}
		}, 250);
	}

	@Override
	public int getContainerLayoutId() {
		return R.layout.fra_search_result;
	}
	
	private void addSearchWordFragment() {
		if(getFragmentManager() != null) {
			// The child manager is used so the fragment lives in this fragment's
			// fragment_container.
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			if(mSearchWordFra == null) {
				mSearchWordFra = SearchHistoryHotFragment.getInstance();
	    		mSearchWordFra.setOnItemClickListener(new SearchHistoryHotFragment.OnItemClickListener() {

					@Override
					public void onItemClick(View v, String model) {
						
						// Set before setText for the same reason as in the suggestion click
						// handler.
						mHasUserSearchAction = true;
						mSearchText.setText(model);
						mSearchText.setSelection(mSearchText.getText().length());
						mSearchText.requestFocus();
						loadSearch();
					}

					@Override
					public void onLoadedHistoryData(List<String> data) {
						// The history this child loads replaces the in-memory list, so later
						// buildHistory calls build on it.
						if(mHistoryList == null) {
							mHistoryList = new ArrayList<String>();
						}
						if(data != null) {
							mHistoryList.clear();
							mHistoryList.addAll(data);
						}
					}
				});
	            // The tag is what removeSearchWordFragment looks up to remove this fragment.
	            ft.add(R.id.fragment_container, mSearchWordFra, "search_word");
	            // Allowing state loss keeps the commit from throwing if it runs after the state
	            // has been saved.
	            ft.commitAllowingStateLoss();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// 避免快速点击
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        
        int id = v.getId();
        switch (id) {
		case R.id.btn_search:
			// The button's label carries the mode: the watcher sets "取消" for empty text and "搜索"
			// otherwise, so the label decides between leaving the screen and searching.
			if("取消".equals(mSearchBtn.getText())) {
				MobclickAgent.onEvent(getActivity().getApplicationContext(), "click_search_cancel"); //取消搜索
		    	getActivity().onBackPressed();
			} else {
				MobclickAgent.onEvent(getActivity().getApplicationContext(), "click_search_start"); 
				loadSearch();
			}
			
			break;
		case R.id.btn_clear:
			MobclickAgent.onEvent(getActivity().getApplicationContext(), "click_search_delete_word"); //清空输入框
			// Clearing the text fires afterTextChanged with empty text, which restores the history
			// and hot-word view.
			mSearchText.setText("");
			break;
		}
	}

    private void removeSearchWordFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
    	if (fragmentManager != null && fragmentManager.findFragmentByTag("search_word") != null) {
    		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(fragmentManager.findFragmentByTag("search_word")); 
            ft.commitAllowingStateLoss();
            // Clearing the field lets addSearchWordFragment create and add a new instance the next
            // time the text is empty.
            mSearchWordFra = null ;
    	}
    }
    
	@Override
	public void onDestroyView() {
		mTabs.realseRes();
		mTabs.setOnPageChangeListener(null);
		super.onDestroyView();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Every tab change runs a search so the newly shown page gets the current keyword.
		loadSearch();
	}

    @Override
	public void onPause() {
		hideSoftInput();
		
    	//保存最新搜索记录
		saveHistory();
    	super.onPause();
    }
    
    /**
     * Example: ["a","b","c","d","e"] with "f" gives ["f","a","b","c","d"]; the same list with "c"
     * gives ["c","a","b","d","e"].
     */
    private void buildHistory(String kw) {
    	if(mHistoryList == null) {
    		mHistoryList = new ArrayList<String>();
    	}
    	//先删除已有记录
    	for(String item : mHistoryList) {
    		if(TextUtils.equals(item, kw)) {
    			// The loop breaks right after removing, so only the first match is removed and the
    			// iterator is not used after the list changes.
    			mHistoryList.remove(item);
    			break;
    		}
    	}
    	if(!TextUtils.isEmpty(kw)) {
	    	//将keyword放到头部
	    	mHistoryList.add(0, kw);
    	}
		
    	//超过最大限制，去掉最后一条
		if(mHistoryList.size() > HISTORY_COUNT) {
			// Keeps the first five entries, which drops the oldest.
			mHistoryList = mHistoryList.subList(0, HISTORY_COUNT);
		}
    }
    
    //保存搜索历史记录
    private void saveHistory() {
    	SharedPreferencesUtil spu = SharedPreferencesUtil.getInstance(getActivity());
    	if(mHistoryList != null) {
	    	try {
	    		// The list is stored as a JSON string under "search_history_word"; a serialization
	    		// error is only logged, and a null list is not saved.
	    		spu.saveString("search_history_word", new Gson().toJson(mHistoryList));
	    	}catch(Exception e) {
	    		Logger.e(e);
	    	}
    	}
    }
}
