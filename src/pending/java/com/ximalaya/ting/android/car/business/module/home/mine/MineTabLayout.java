/*
 * TabLayout that restyles custom tab views on selection and hands the new position to an optional
 * pager and listener. lastSelectedPosition blocks repeated handling of the same tab. Each custom
 * view must contain a TextView with id text.
 */
package com.ximalaya.ting.android.car.business.module.home.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.opensdk.model.R;

public class MineTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {
    private ViewPager viewPager;
    /**
     * The selected background is read from the car mode once, when the view is constructed.
     */
    private int selectedBackgroundRes = CarModeModule.getInstance().getModeIcon();
    private OnIndexSelectListener indexSelectListener;
    /**
     * Starts at -1 so the first selection is always handled.
     */
    private int lastSelectedPosition = -1;

    public MineTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MineTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // No indicator is drawn; the selected tab is marked by its TextView background instead.
        setSelectedTabIndicator(null);
        // Width wraps the tabs and height is fixed by a dimension resource.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.track_list_header_height)));
        setTabIndicatorFullWidth(false);
        setTabGravity(TabLayout.GRAVITY_FILL);
        setTabMode(TabLayout.MODE_SCROLLABLE);
        addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(Tab tab) {
        // Tabs without a custom view are skipped entirely: no styling, no pager move, no callback,
        // and lastSelectedPosition keeps its old value.
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        if (tab.getPosition() == lastSelectedPosition) {
            return;
        }
        // The custom view must hold a TextView with id text, or the calls below fail.
        TextView textView = tab.getCustomView().findViewById(R.id.text);
        textView.setTextColor(getResources().getColor(R.color.sidebar_tab_selected));
        textView.setBackgroundResource(selectedBackgroundRes);
        textView.setAlpha(1f);
        if (viewPager != null) {
            viewPager.setCurrentItem(tab.getPosition(), false);
        }
        // Recorded after the pager moves and before the listener runs, so the listener sees the
        // updated state.
        lastSelectedPosition = tab.getPosition();

        if (indexSelectListener != null) {
            indexSelectListener.onIndexSelect(lastSelectedPosition);
        }
    }

    @Override
    public void onTabUnselected(Tab tab) {
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        TextView textView = tab.getCustomView().findViewById(R.id.text);
        textView.setTextColor(getResources().getColor(R.color.text_color_c3));
        textView.setAlpha(0.6f);
        // Resource 0 clears the background set on selection.
        textView.setBackgroundResource(0);
    }

    @Override
    public void onTabReselected(Tab tab) {
        // Example: a tab first selected before it had a custom view was skipped, so reselecting it
        // now runs the full selection.
        if (tab.getPosition() != lastSelectedPosition) {
            onTabSelected(tab);
        }
    }

    /**
     * Optional; without a pager, selection only restyles and notifies.
     */
    public void bindViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setOnIndexSelectListener(OnIndexSelectListener listener) {
        this.indexSelectListener = listener;
    }

    public interface OnIndexSelectListener {
        void onIndexSelect(int position);
    }

}
