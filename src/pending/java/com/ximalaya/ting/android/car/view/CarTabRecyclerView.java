/*
 * Horizontal RecyclerView that acts as a tab strip for BoutiqueTabItem names and stays in step
 * with either a ViewPager or a ViewPager2, both held in one ViewGroup field. After the chained
 * setters, build() installs the adapter and a centering layout manager, then posts the initial
 * selection and the pager listener; tapping a row moves the pager and notifies the callback. The
 * selected index lives only in the adapter, whose convert step styles each row by comparing its
 * position with that index, and selection changes from the posted setup and from page changes end
 * with a smooth scroll that centers the chosen tab.
 */
package com.ximalaya.ting.android.car.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ThreadUtils;
import com.ximalaya.ting.android.car.data.model.BoutiqueTabItem;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;
import com.ximalaya.ting.android.opensdk.model.R;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarTabRecyclerView extends RecyclerView {
    /**
     * Typed as ViewGroup so either pager kind fits; each use branches with instanceof.
     */
    ViewGroup mViewPager;
    private List<BoutiqueTabItem> mDatas;
    private Context mContext;
    private CenterLayoutManager mLayoutManager;
    /**
     * Background of the highlighted row, taken from the mode icon once when the view is created.
     */
    private int mSelectedBgId = CarModeModule.getInstance().getModeIcon();
    private int selectPosition = -1;
    private int vpSelectPosition = -1;
    //默认、初始 选择的位置
    private int originSelectPosition = 0;

    OnTabSelect mOnTabSelect;

    private int backgroundRes = R.drawable.car_ic_background;

    Adapter mAdapter = new Adapter();
    /**
     * Prefix added to every tab name in the trace data bound in convert.
     */
    private String mTraceFrom = "";

    public CarTabRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public CarTabRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarTabRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    public CarTabRecyclerView bindViewPager(ViewPager2 viewPager) {
        this.mViewPager = viewPager;
        return this;
    }

    /**
     * Must follow setData and the other setters: the data list is handed to the adapter here, and
     * the pager binding and origin position are read inside the posted task.
     */
    public void build() {
        setAdapter(mAdapter);
        mLayoutManager = new CenterLayoutManager(this.mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(mLayoutManager);

        mAdapter.setNewData(mDatas);
        setBackgroundResource(DeviceUtils.isLandscape() ? backgroundRes
            : 0);
        // Runs later on the UI thread, after build has returned, so the initial highlight, scroll
        // and pager move are applied in one deferred step.
        post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null && mLayoutManager != null) {
                    mAdapter.setSelectposition(originSelectPosition);
                    mLayoutManager.smoothScrollToPosition(CarTabRecyclerView.this,
                        new RecyclerView.State(),
                        originSelectPosition);
                }

                if (mViewPager != null) {
                    // The two checks are independent; at most one matches, because ViewPager2 and
                    // ViewPager are separate classes.
                    if (mViewPager instanceof ViewPager2) {
                        ((ViewPager2) mViewPager).a(originSelectPosition, false);
                    }
                    if (mViewPager instanceof ViewPager) {
                        ((ViewPager) mViewPager).setCurrentItem(originSelectPosition, false);
                    }
                }

                // Registered after the initial move, so that move does not reach it; from then on
                // each page change highlights and centers the matching tab but does not call
                // mOnTabSelect.
                if (mViewPager != null) {
                    if (mViewPager instanceof ViewPager2) {
                        ((ViewPager2) mViewPager).a(new ViewPager2.OnPageChangeCallback() {
                            @Override
                            public void onPageSelected(int position) {
                                super.onPageSelected(position);
                                mAdapter.setSelectposition(position);
                                mLayoutManager.smoothScrollToPosition(CarTabRecyclerView.this,
                                    new RecyclerView.State(),
                                    position);
                            }
                        });
                    }
                    if (mViewPager instanceof ViewPager) {
                        ((ViewPager) mViewPager).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {

                            }

                            @Override
                            public void onPageSelected(int i) {
                                mAdapter.setSelectposition(i);
                                mLayoutManager.smoothScrollToPosition(CarTabRecyclerView.this,
                                    new RecyclerView.State(),
                                    i);
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        });
                    }
                }
            }
        });
        // A tap highlights the row and moves the pager without animation; the tap itself starts no
        // scroll, so centering relies on the page listener registered in the posted task.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter,
                                    View view, int i) {
                mAdapter.setSelectposition(i);

                if (mViewPager != null) {
                    if (mViewPager instanceof ViewPager2) {
                        ((ViewPager2) mViewPager).a(i, false);
                    }
                    if (mViewPager instanceof ViewPager) {
                        ((ViewPager) mViewPager).setCurrentItem(i, false);
                    }
                }
                // Unlike page swipes, taps report their index to the callback, including taps on
                // the row that is already selected.
                if (mOnTabSelect != null) {
                    mOnTabSelect.onIndexSelect(i);
                }
            }
        });
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Scroll back to the selected tab after a configuration change
        setBackgroundResource(DeviceUtils.isLandscape() ? backgroundRes : 0);
        // Checked before scheduling because build may not have run yet; the task checks again when
        // it fires after the delay argument of 200.
        if (mLayoutManager != null) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mLayoutManager!=null&&mAdapter!=null){
                        mLayoutManager.smoothScrollToPosition(CarTabRecyclerView.this,
                                new RecyclerView.State(),
                                mAdapter.selectposition);
                    }
                }
            }, 200);
        }
    }

    /**
     * Only stored here; build hands it to the adapter.
     */
    public CarTabRecyclerView setData(List<BoutiqueTabItem> datas) {
        this.mDatas = datas;
        return this;
    }

    public CarTabRecyclerView setOnIndexSelectCallBack(OnTabSelect onTabSelect) {
        this.mOnTabSelect = onTabSelect;
        return this;
    }

    public CarTabRecyclerView setOriginSelectPosition(int position) {
        this.originSelectPosition = position;
        return this;
    }

    public CarTabRecyclerView setTraceFrom(String traceFrom) {
        this.mTraceFrom = traceFrom;
        return this;
    }

    /**
     * Overload for the older ViewPager; whichever bind call runs last wins, since both write
     * mViewPager.
     */
    public CarTabRecyclerView bindViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        return this;
    }

    /**
     * Holds the only selection state the strip has; convert reads it for every row it binds.
     */
    class Adapter extends XmCarBaseAdapter<BoutiqueTabItem, BaseViewHolder> {

        /**
         * -1 means no row is highlighted; the value is not range-checked, so an index beyond the
         * data leaves every row unhighlighted.
         */
        private int selectposition = -1;

        public Adapter() {
            super(2131427664);
        }

        /**
         * notifyDataSetChanged rebinds every row, which clears the old highlight and draws the new
         * one in the same pass.
         */
        public void setSelectposition(int position) {
            this.selectposition = position;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, BoutiqueTabItem carTabItem) {
            baseViewHolder.setText(R.id.text, carTabItem.getName());
            // Selected row: mode background, on-main-color text and full alpha; every other row:
            // no background, secondary color and 60% alpha.
            if (selectposition == baseViewHolder.getAdapterPosition()) {
                baseViewHolder
                    .setBackgroundRes(R.id.text, mSelectedBgId);
                baseViewHolder.setTextColor(R.id.text, getResources().getColor(R.color
                    .car_text_color_on_main_color));
                baseViewHolder.setAlpha(R.id.text, 1);
            } else {
                baseViewHolder
                    .setBackgroundRes(R.id.text, 0);
                baseViewHolder
                    .setTextColor(R.id.text, getResources().getColor(R.color.car_text_color_secondary));
                baseViewHolder.setAlpha(R.id.text, 0.6f);
            }
            // Trace data is rebuilt on every bind. For example, mTraceFrom "home_" and the name
            // "News" give the name "home_News", and an id of -1 is sent as the fixed placeholder
            // text instead of "-1".
            Map<String, String> map = new HashMap<>();
            map.put("name",mTraceFrom + carTabItem.getName());
            map.put("id",carTabItem.getId()==-1?"无":String.valueOf(carTabItem.getId()));
            AutoTraceHelper.bindTraceData(baseViewHolder.itemView, "tabs", "tabs", map);
        }
    }


    public interface OnTabSelect {
        void onIndexSelect(int position);

        /**
         * 重新选择
         */
        void onIndexReselect(int position);
    }

    /**
     * Linear layout manager whose smooth scrolls end with the target item centered instead of just
     * brought into view.
     */
    private class CenterLayoutManager extends LinearLayoutManager {
        public CenterLayoutManager(Context context) {
            super(context);
        }

        public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // The super call starts the stock scroller; startSmoothScroll then stops it and runs
            // the centering scroller in its place.
            super.smoothScrollToPosition(recyclerView, state, position);

            CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            centerSmoothScroller.setTargetPosition(position);
            startSmoothScroll(centerSmoothScroller);
        }

        private class CenterSmoothScroller extends LinearSmoothScroller {

            public CenterSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Distance between the box center and the view center. For example, a box of
                // 0..1000 and a view at 100..300 give 500 - 200 = 300, so the view moves by 300
                // px; snapPreference is ignored.
                return (boxStart + (boxEnd - boxStart) / 2) -
                    (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, scaled by screen density: at 160 dpi this is 0.625 ms,
                // so a 400 px scroll takes about 250 ms.
                return 100f / displayMetrics.densityDpi;
            }
        }
    }
}
