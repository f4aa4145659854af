/*
 * Lists coupons for one tab of the coupon page, either the usable or the expired ones, as chosen
 * by a boolean argument. initUi reads that flag, sets up the RecyclerView, adapter and empty-state
 * views, and wires the item, item-child and load-more listeners. The CouponPresenter fetches pages
 * and calls back showCoupons, showNoContent or showLoginRequired to switch between the list and
 * the placeholder. Pages are appended to the adapter until an empty page ends loading more, and
 * each return to the tab after the first clears the list and reloads.
 */
package com.ximalaya.ting.android.car.business.module.home.mine;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.utils.ResourceUtils;
import com.ximalaya.ting.android.car.business.module.home.mine.contract.CouponPresenter;
import com.ximalaya.ting.android.car.business.module.home.mine.contract.CouponView;
import com.ximalaya.ting.android.car.business.module.home.mine.presenter.CouponPresenterImpl;
import com.ximalaya.ting.android.car.business.module.home.purchase.adapter.PayCouponChooseAdapter;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPage;
import com.ximalaya.ting.android.car.opensdk.model.pay.coupon.IOTCouponInfo;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

import aspect.TraceAspectj;

/**
 * Implements CouponView so that the presenter decides whether the list, the empty state or the
 * login placeholder is visible.
 */
public class CouponChildFragment extends CommonCarFragment<CouponPresenter> implements View.OnClickListener, CouponView {
    private RecyclerView recyclerView;
    private PayCouponChooseAdapter couponAdapter;
    private View emptyView;
    private TextView emptyText;
    private Button loginButton;
    /**
     * Package-private so that ItemClickListener can read it; it is true for the usable-coupons
     * tab.
     */
    boolean isUsable;
    /**
     * Cleared on the first onSupportVisible, so that only later visits trigger a reload.
     */
    private boolean firstResume = true;

    /**
     * The flag is stored under "bundle_key_type" and read back in initUi.
     */
    public static CouponChildFragment newInstance(boolean isUsable) {
        CouponChildFragment fragment = new CouponChildFragment();

        Bundle args = new Bundle();
        args.putBoolean("bundle_key_type", isUsable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showCouponPage() {
        FragmentUtils.showCouponPage(getChildFragmentManager());
    }

    @Override
    public Drawable getPlaceViewBackgroundDrawable() {
        // Night and day modes use different placeholder backgrounds.
        if (CarModeModule.getInstance().isNightMode()) {
            return ResourceUtils.getDrawable(2131034154);
        }
        return ResourceUtils.getDrawable(2131034193);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);

        // With no arguments, or without the key, the fragment falls back to the usable list.
        if (getArguments() != null && getArguments().containsKey("bundle_key_type")) {
            isUsable = getArgsBoolean("bundle_key_type");
        } else {
            isUsable = true;
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        couponAdapter = new PayCouponChooseAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setAdapter(couponAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds the same bottom gap below every item, read from a dimension resource each
                // time offsets are computed.
                outRect.bottom = (int) getContext().getResources().getDimension(2131099918);
            }
        });
        couponAdapter.setOnItemClickListener(new ItemClickListener(this));

        couponAdapter.setOnItemChildClickListener(new ItemChildClickListener(this));

        // Passes false here, while the reload in onSupportVisible passes true.
        couponAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getPresenter().loadCoupons(false);
            }
        }, recyclerView);

        emptyView = findViewById(R.id.error_place_holder);
        emptyText = (TextView) findViewById(R.id.state_text);
        loginButton = (Button) findViewById(R.id.confirm_button);
        // The button starts out visible; showNoContent hides it and showLoginRequired shows it
        // again with a login label.
        loginButton.setVisibility(View.VISIBLE);
        loginButton.setOnClickListener(this);
    }

    @Override
    public int getContainerLayoutId() {
        return 2131427414;
    }

    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenterImpl();
    }

    @Override
    public String returnLogicPageTitle() {
        if (isUsable) {
            PageTraceBuilder traceBuilder = new PageTraceBuilder();
            traceBuilder.setRootTitle("个人中心");
            traceBuilder.appendTitle("优惠券");
            traceBuilder.appendTitle("可用");
            return traceBuilder.build();
        } else {
            PageTraceBuilder traceBuilder = new PageTraceBuilder();
            traceBuilder.setRootTitle("个人中心");
            traceBuilder.appendTitle("优惠券");
            traceBuilder.appendTitle("失效");
            return traceBuilder.build();
        }
    }

    @Override
    public void showNoContent() {
        // Switches to the normal content state first and then shows the placeholder over the
        // hidden list. The button is hidden because there is nothing to act on.
        showNormalContent();
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(isUsable ? "暂无可用优惠券" : "暂无不可用优惠券");
        loginButton.setVisibility(View.GONE);
    }

    @Override
    public void showLoginRequired() {
        showNormalContent();
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText("请先登录以查看优惠券");
        loginButton.setText("前往登录");
        loginButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCoupons(IOTPage<IOTCouponInfo> pageInfo) {

        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // Expired coupons are shown in editable mode and usable ones are not.
        couponAdapter.setEditable(!isUsable);

        // Both lists are empty only when nothing has been shown yet and the page brought no items,
        // for example a fresh list with a 0-item page; in that case the placeholder appears.
        if (couponAdapter.getData().isEmpty() && pageInfo.getItems().isEmpty()) {
            showNoContent();
            return;
        }

        // The first non-empty page replaces the adapter data; later pages are appended to the same
        // list.
        if (couponAdapter.getData().isEmpty()) {
            couponAdapter.setNewData(pageInfo.getItems());
        } else {
            couponAdapter.getData().addAll(pageInfo.getItems());
        }
        couponAdapter.notifyDataSetChanged();
        // An empty page after earlier items marks the end: pages of 10, 10 and then 0 stop further
        // load-more requests.
        if (pageInfo.getItems().size() == 0) {
            couponAdapter.loadMoreEnd();
        } else {
            couponAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        if (firstResume) {
            firstResume = false;
            return;
        }

        // Later visits clear the shown items and reload from the first page.
        couponAdapter.setNewData(new ArrayList<>());
        getPresenter().loadCoupons(true);
    }

    @Override
    public void onClick(View v) {
        // the click body runs through the woven tracing aspect
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, v);
        PluginAgent.aspectOf().onClick(jp);
        // Passes this, the view and the join point to the tracing aspect as a closure; the button
        // branch is handleLoginClick.
        TraceAspectj.aspectOf().onClickClosure(new CouponClickClosure(new Object[]{this, v, jp}).linkClosureAndJoinPoint(69648));
    }

    private static final JoinPoint.StaticPart clickJoinPoint;

    static {
        Factory factory = new Factory("CouponChildFragment.java", CouponChildFragment.class);
        // Signature of onClick(View) as a public void method; each click's join point is built
        // from it.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.car.business.module.home.mine.CouponChildFragment", "android.view.View", "v", "", "void"), 196);
    }

    /**
     * Handles only the confirm button, which serves as the login button here, and asks the
     * presenter to start login.
     */
    static final void handleLoginClick(CouponChildFragment thisFragment, View v, JoinPoint jp) {
        if (v.getId() == R.id.confirm_button) {
            thisFragment.getPresenter().goToLogin();
        }
    }
}
