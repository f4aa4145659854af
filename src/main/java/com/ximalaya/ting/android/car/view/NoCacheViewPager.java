/*
 * A ViewPager whose offscreen page limit can go down to 0, so pages beside the current one need
 * not be kept. Both constructors write 0 into ViewPager's private limit field.
 * setOffscreenPageLimit writes that field and then runs the private populate step, so the adapter
 * adds or drops pages at once. Touch handling catches IllegalArgumentException from the base class
 * and reports the event as not handled. performDispatchOnPageSelected lets callers send the
 * selected-page event again for the current item.
 */
package com.ximalaya.ting.android.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * ViewPager that allows an offscreen page limit of 0 by writing ViewPager's private state via reflection.
 */
public class NoCacheViewPager extends ViewPager {
    private static final String TAG="NoCacheViewPager";
    private static final int DEFAULT_OFFSCREEN_PAGES = 0;

    public NoCacheViewPager(Context context) {
        super(context);
        // Set before any adapter can be attached, so the first populate already uses a limit of 0
        // and not the base default.
        setOffscreenPageLimitByReflect(DEFAULT_OFFSCREEN_PAGES);
    }

    public NoCacheViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
        setOffscreenPageLimitByReflect(DEFAULT_OFFSCREEN_PAGES);
    }

    /**
     * Calls ViewPager's private no-argument populate so the page set is rebuilt for the new limit;
     * any reflection failure is printed and ignored, and the pages stay as they were.
     */
    private void performPopulateByReflect() {
        try {
            Class paras[] = {};
            Method method = ViewPager.class.getDeclaredMethod("populate",paras);
            method.setAccessible(true);
            method.invoke(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the private limit field directly, which skips the floor that the base setter puts on
     * the value; on failure the field keeps its old value.
     */
    private void setOffscreenPageLimitByReflect(int limit) {
        try {
            Field field = ViewPager.class.getDeclaredField("mOffscreenPageLimit");
            field.setAccessible(true);
            field.set(this,limit);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Invokes the private dispatchOnPageSelected with getCurrentItem(), telling listeners again
     * which page is selected without changing it; errors are only printed.
     */
    public void performDispatchOnPageSelected() {
        try {
            Class paras[] = {int.class};
            Method method = ViewPager.class.getDeclaredMethod("dispatchOnPageSelected",paras);
            method.setAccessible(true);
            method.invoke(this,getCurrentItem());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        // Negative requests are raised to 0; for example, -2 logs a warning and becomes 0.
        if (limit < DEFAULT_OFFSCREEN_PAGES) {
            Log.w(TAG,"Requested offscreen page limit "+ limit
            +" too small; defaulting to "+ DEFAULT_OFFSCREEN_PAGES);
            limit = DEFAULT_OFFSCREEN_PAGES;
        }
        // Only a real change triggers the field write and the populate pass, so asking for the
        // current limit again does nothing.
        if (limit != getOffscreenPageLimit()) {
            setOffscreenPageLimitByReflect(limit);
            performPopulateByReflect();
        }
    }
}
