/*
 * Shows how much cached data the app holds and lets the user clear it. onViewCreated binds the
 * views and calls loadCacheSize, which reads the cache size on an IO thread and stores it in whole
 * megabytes in cacheSize; the clear button is enabled only above 1 MB. A click on the button
 * clears the cache. For sizes over 20 MB it then runs a progress animation and a count-down on the
 * size text before re-enabling the button, and it records a trace event. cacheSize is the state
 * shared by loading, clearing and tracing, and the views must be bound before any of these run.
 */
package com.ximalaya.ting.android.car.business.module.home.mine;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.utils.DeviceUtils;
import com.ximalaya.ting.android.car.base.utils.ResourceUtils;
import com.ximalaya.ting.android.car.base.utils.ToastUtils;
import com.ximalaya.ting.android.car.carbusiness.task.BackgroundTask;
import com.ximalaya.ting.android.car.carbusiness.task.BackgroundTaskRunner;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.framework.mvp.presenter.BasePresenter;
import com.ximalaya.ting.android.car.helper.CacheManager;
import com.ximalaya.ting.android.car.helper.ProgressAnimator;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import aspect.TraceAspectj;

public class CookieFragment extends CommonCarFragment implements View.OnClickListener {
    /**
     * Static join-point descriptor for onClick, built once in the static initializer and passed to
     * Factory.makeJP on every click.
     */
    private static final JoinPoint.StaticPart clickJoinPoint;
    /**
     * Cache size in whole megabytes, truncated. loadCacheSize sets it, clearCache reads it to pick
     * a path, the click trace reads it, and it is zeroed only when the clear animation ends.
     */
    private int cacheSize;
    private ProgressBar progressBar;
    private TextView sizeText;
    private TextView clearButton;
    private TextView subtitleText;

    /**
     * The cache is cleared before any UI change; everything after this call only updates the
     * display.
     */
    private void clearCache() {
        CacheManager.clear();
        // Example: 15 MB takes this branch and shows 0 at once, while 21 MB falls through to the
        // animation.
        if (cacheSize <= 20) {
            // 清理数据小于等于20M时不显示动画
            sizeText.setText("0");
            setClearButtonState(false);
            ToastUtils.show("清理成功");
            return;
        }

        // Count-down length is 1000 ms for 21 to 99 MB and 2000 ms from 100 MB up, so 150 MB
        // counts down over 2 seconds.
        int duration = 1000;
        if (cacheSize >= 100) {
            duration = 2000;
        }
        ProgressAnimator.startProgress(progressBar, getProgressStartDrawable());
        // Blocks further taps while the animation runs; the end callback makes the button
        // clickable again through setClearButtonState(true).
        clearButton.setClickable(false);
        ProgressAnimator.animateCountDown(sizeText, cacheSize, duration, new ProgressAnimator.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                cacheSize = 0;
                ProgressAnimator.finishProgress(progressBar, getProgressEndDrawable());
                setClearButtonState(true);
                ToastUtils.show("清理成功");
            }
        });

    }

    /**
     * Picks the night or day variant of the start drawable from the car mode;
     * getProgressEndDrawable makes the same choice for the end drawable.
     */
    private Drawable getProgressStartDrawable() {
        if (CarModeModule.getInstance().isNightMode()) {
            return ResourceUtils.getDrawable(2131165657);
        }
        return ResourceUtils.getDrawable(2131165654);
    }

    private Drawable getProgressEndDrawable() {
        if (CarModeModule.getInstance().isNightMode()) {
            return ResourceUtils.getDrawable(2131165656);
        }
        return ResourceUtils.getDrawable(2131165655);
    }

    /**
     * The size query runs in doInIOThread, and its Long result is handed to doInUIThread, which is
     * the only place the views are touched.
     */
    private void loadCacheSize() {
        BackgroundTaskRunner.execute(new BackgroundTask<Long>() {
            @Override
            public void doInUIThread(Long result) {
                // Integer division truncates: 52,428,800 bytes becomes 50, and anything under
                // 1,048,576 bytes becomes 0.
                cacheSize = (int) (result / 1024 / 1024);
                sizeText.setText(String.valueOf(cacheSize));

                // Enabled only for 2 MB or more after truncation, so a 1 MB cache shows 1 but
                // cannot be cleared.
                setClearButtonState(cacheSize > 1);
            }

            @Override
            public Long doInIOThread() {
                return CacheManager.getCacheSize();
            }
        });
    }

    public static CookieFragment newInstance() {

        Bundle args = new Bundle();

        CookieFragment fragment = new CookieFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setClearButtonState(boolean enabled) {
        // The button's state shows only through its text colour, and colour and clickability
        // always change together.
        clearButton.setTextColor(enabled ? ResourceUtils.getColor(2131034357) : ResourceUtils.getColor(2131034360));
        clearButton.setClickable(enabled);
    }

    @Override
    public int getContainerLayoutId() {
        return DeviceUtils.isLandscape() ? 2131427412 : 2131427413;
    }

    @Override
    public void initUiByCarMode(int mode) {
        // Size and subtitle text follow the current mode colour; the mode argument itself is not
        // read.
        sizeText.setTextColor(CarModeModule.getInstance().getModeColor());
        subtitleText.setTextColor(CarModeModule.getInstance().getModeColor());

        // Keeps the old drawable's bounds, so swapping in the mode-specific end drawable does not
        // change where the indicator is drawn.
        Rect bounds = progressBar.getIndeterminateDrawable().getBounds();
        progressBar.setIndeterminateDrawable(getProgressEndDrawable());
        progressBar.getIndeterminateDrawable().setBounds(bounds);
    }

    @Override
    public void onClick(View v) {
        // the click body runs through the woven tracing aspect
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, v);
        // Builds a join point from the static part and passes it to the click aspect before the
        // closure is handed on.
        PluginAgent.aspectOf().onClick(jp);
        TraceAspectj.aspectOf().onClickClosure(new CookieClickClosure(new Object[]{this, v, jp}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        sizeText = (TextView) findViewById(R.id.size);
        subtitleText = (TextView) findViewById(R.id.subtitle);
        clearButton = (TextView) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);

        // Runs after the view lookups, because the UI-thread callback writes to sizeText and
        // clearButton.
        loadCacheSize();
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder traceBuilder = new PageTraceBuilder();
        traceBuilder.setRootTitle("个人中心");
        traceBuilder.appendTitle("清除数据页面");
        return traceBuilder.build();
    }

    static {
        Factory factory = new Factory("CookieFragment.java", CookieFragment.class);
        // Describes onClick as a public void method that takes one View; the join points created
        // in onClick are built from it.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.car.business.module.home.mine.CookieFragment", "android.view.View", "v", "", "void"), 112);
    }

    /**
     * Handles only the clear button. clearCache runs before the trace is built, and on the 20
     * MB-or-less path it leaves cacheSize unchanged, so in that case the traced cacheSize is the
     * size before clearing.
     */
    static final void onClick_aroundBody0(CookieFragment thisFragment, View v, JoinPoint jp) {
        if (v.getId() == R.id.clear_button) {
            thisFragment.clearCache();
            TraceBuilder builder = TraceEventFactory.create();
            builder.setFromPage("minePage");
            builder.setPage("mineClearCachePage");
            builder.setElement("clearCacheIcon");
            builder.putParam("cacheSize", thisFragment.cacheSize);
            builder.build();
        }
    }
}
