/*
 * Serves as a ViewPager page that hosts a fragment inside itself. The view takes a generated id,
 * and the first time the page is shown the fragment is built by the creator callback and added
 * into that id. Later page-selection events show or hide that same single fragment. While the view
 * is attached to a window, it is registered for application component callbacks, whose handlers
 * are empty.
 */
package com.ximalaya.ting.android.car.business.module.home;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.car.base.CommonCarFragment;

public class FragmentWrapper extends FrameLayout implements ViewPager.OnPageChangeListener, ComponentCallbacks {

    private Fragment fragment;
    private CommonCarFragment.FragmentCreator callback = null;
    private FragmentManager fragmentManager;
    private int containerId;
    private int pageIndex;

    public FragmentWrapper(Context context, FragmentManager fragmentManager, CommonCarFragment.FragmentCreator callback, int index) {
        super(context);
        this.callback = callback;
        this.fragmentManager = fragmentManager;
        this.pageIndex = index;
        // The fragment manager finds its container by this id, so the id must be unique, and this
        // view must be in the host's view hierarchy when the add transaction runs.
        containerId = ViewCompat.generateViewId();
        setId(containerId);
    }

    private void hideFragment() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(fragment);
        ft.commit();
        Log.v(FragmentWrapper.class.getSimpleName(), "hideFragment: " + fragment.getClass().getSimpleName());
    }

    /**
     * Does nothing until the fragment has been created; after that it always issues a hide
     * transaction, even if the fragment is already hidden.
     */
    public void hideFragmentIfShown() {
        if (fragment == null) {
            return;
        }
        hideFragment();
    }

    public void showFragment() {
        if (fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.show(fragment);
            // commit schedules the transaction instead of running it immediately.
            ft.commit();
        } else {
            // Created lazily, only once, and then kept for every later show or hide; it is tagged
            // with its class name.
            fragment = callback.create(null);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(containerId, fragment, fragment.getClass().getName());
            ft.commit();
            Log.v(FragmentWrapper.class.getSimpleName(), "showFragment: " + fragment.getClass().getSimpleName());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on the application context, so the matching unregister in
        // onDetachedFromWindow stops the application from keeping a reference to this view.
        getContext().getApplicationContext().registerComponentCallbacks(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().getApplicationContext().unregisterComponentCallbacks(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each wrapper has to be added as a page change listener; it shows its fragment only when
        // the selected position equals its own pageIndex.
        if (position == pageIndex) {
            showFragment();
        } else {
            hideFragmentIfShown();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
