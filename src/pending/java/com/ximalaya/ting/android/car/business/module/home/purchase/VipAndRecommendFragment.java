/*
 * Shows the paid-content area as one scrolling list of album and track modules. It has two
 * flavours, picked by the "is_vip" flag that newInstance stores: a VIP flavour with a membership
 * header card, and a recommended flavour without one. The presenter feeds pages through
 * onPageLoaded, onLoadFinished and clearData. The adapter's listener sends clicks to playback or
 * navigation, logs them, and passes its own page requests to the presenter's model. updateVipState
 * stores login and membership in fields that refreshHeadText and onClick read later, which needs
 * the header built in the VIP flavour.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.utils.DeviceUtil;
import com.ximalaya.ting.android.car.base.utils.ResourceUtils;
import com.ximalaya.ting.android.car.business.model.PurchaseAlbumBean;
import com.ximalaya.ting.android.car.business.module.home.purchase.adapter.PurchaseAlbumAdapter;
import com.ximalaya.ting.android.car.business.module.home.purchase.adapter.VipHeadAdapter;
import com.ximalaya.ting.android.car.business.module.home.purchase.contract.VipAndRecommendContract;
import com.ximalaya.ting.android.car.business.module.home.purchase.presenter.VipAndRecommendPresenter;
import com.ximalaya.ting.android.car.carbusiness.utils.HighlightUtils;
import com.ximalaya.ting.android.car.image.ImageUtils;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumPay;
import com.ximalaya.ting.android.car.opensdk.model.book.IOTBusinessBook;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPage;
import com.ximalaya.ting.android.car.tools.FragmentUtils;

/**
 * description 付费或推荐
 */
public class VipAndRecommendFragment extends CommonCarFragment
        implements View.OnClickListener, VipAndRecommendContract.IView {

    private PurchaseAlbumAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Page flavour, fixed at creation: true builds the header and VIP titles. Unlike isVipStatus,
     * it says nothing about the user's membership.
     */
    private boolean isVip;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvLogin;
    private RecyclerView rvRights;
    private ConstraintLayout lyHead;
    private ImageView ivVip;
    private TextView tvContent;
    /**
     * These three fields hold the last state pushed by updateVipState, so refreshHeadText can
     * redraw the header text after an orientation change without a new update.
     */
    private String expireText;
    private boolean loginStatus;
    private boolean isVipStatus;
    /**
     * Statistics sub-page name derived from isVip and attached to every click event.
     */
    private String pageName;
    /**
     * Written only by updateVipState and read by onClick; it stays 0 until the first update, so a
     * tap before then opens login.
     */
    private int headState = 0;//0未登录 1已登录 2vip


    /**
     * Delegates to createListPresenter. Every call site casts the result to
     * VipAndRecommendContract.IPresenter, so an override must return a presenter that implements
     * it.
     */
    @Override
    protected com.ximalaya.ting.android.car.framework.mvp.presenter.BasePresenter createPresenter() {
        return createListPresenter();
    }

    public static VipAndRecommendFragment newInstance(boolean isVip) {
        Bundle bundle = new Bundle();
        VipAndRecommendFragment vipAndRecommendFragment = new VipAndRecommendFragment();
        // This key must match the one read back in o, which picks the page flavour.
        bundle.putBoolean("is_vip", isVip);
        vipAndRecommendFragment.g(bundle);
        return vipAndRecommendFragment;
    }

    @Override
    public void o(Bundle savedInstanceState) {
        super.o(savedInstanceState);
        isVip = savedInstanceState.getBoolean("is_vip");
        // Example: true gives "purchaseVipPage" and false gives "purchaseRecommondPage"; the value
        // only labels statistics events.
        pageName = isVip ? "purchaseVipPage" : "purchaseRecommondPage";
    }

    protected VipAndRecommendPresenter createListPresenter() {
        return new VipAndRecommendPresenter();
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the adapter must exist before setLoadMoreListener attaches to it.
        initRecyclerView();
        setLoadMoreListener();
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(n()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 2000 extra pixels beyond the visible area, so rows just off screen are
                // already bound when scrolling starts.
                return 2000;
            }
        });
        // The listener is the adapter's only route to the presenter. Clicks trigger playback or
        // navigation, then a statistics event tagged with pageName. The four load methods pass
        // their page index, size and type or order unchanged to the presenter's model, together
        // with the adapter's callback.
        mAdapter = new PurchaseAlbumAdapter(new PurchaseAlbumAdapter.ItemListener() {
            @Override
            public void onTrackClick(IOTBusinessBook item, int firstPostion, int secondPostion) {
                ((VipAndRecommendContract.IPresenter) getPresenter()).playTrack(item.getTrackId());

                com.ximalaya.ting.android.car.statistics.StatisticsTracker.create()
                        .page("purchasePage")
                        .subPage(pageName)
                        .item("trackIcon")
                        .put("trackId", item.getTrackId())
                        .put("position", firstPostion)
                        .put("secondPosition", secondPostion)
                        .send();
            }

            @Override
            public void onAlbumClick(IOTAlbumPay item, int firstPosition, int secondPosition) {
                FragmentUtils.startAlbumDetail(item.getId());

                com.ximalaya.ting.android.car.statistics.StatisticsTracker.create()
                        .page("purchasePage")
                        .subPage(pageName)
                        .item("albumIcon")
                        .put("albumId", item.getId())
                        .put("position", firstPosition)
                        .put("secondPosition", secondPosition)
                        .send();
            }

            @Override
            public void loadModuleAlbumPage(int pageIndex, int pageSize, int type, com.ximalaya.ting.android.car.base.DataCallback<IOTPage<IOTAlbumPay>> callback) {
                ((VipAndRecommendContract.IModel) ((VipAndRecommendContract.IPresenter) getPresenter()).getModel()).loadModuleAlbumPage(pageIndex, pageSize, type, callback);
            }

            @Override
            public void loadCategoryAlbumPage(int pageIndex, int pageSize, int type, com.ximalaya.ting.android.car.base.DataCallback<IOTPage<IOTAlbumPay>> callback) {
                ((VipAndRecommendContract.IModel) ((VipAndRecommendContract.IPresenter) getPresenter()).getModel()).loadCategoryAlbumPage(pageIndex, pageSize, type, callback);
            }

            @Override
            public void loadTrackPage(int pageIndex, int pageSize, int type, com.ximalaya.ting.android.car.base.DataCallback<IOTPage<IOTBusinessBook>> callback) {
                ((VipAndRecommendContract.IModel) ((VipAndRecommendContract.IPresenter) getPresenter()).getModel()).loadTrackPage(pageIndex, pageSize, type, callback);
            }

            @Override
            public void loadSortedAlbumPage(int pageIndex, int pageSize, String order, com.ximalaya.ting.android.car.base.DataCallback<IOTPage<IOTAlbumPay>> callback) {
                ((VipAndRecommendContract.IModel) ((VipAndRecommendContract.IPresenter) getPresenter()).getModel()).loadSortedAlbumPage(pageIndex, pageSize, order, callback);
            }

            // The three overloads open the detail page with the module alone, with a tag name, or
            // with a tag id. All log the same moreIcon event, carrying only the first position.
            @Override
            public void onMoreClick(int moduleId, String moduleName, int firstPosition) {
                FragmentUtils.startFragment(PurchaseDetailFragment.newInstance(moduleId, moduleName));

                com.ximalaya.ting.android.car.statistics.StatisticsTracker.create()
                        .page("purchasePage")
                        .subPage(pageName)
                        .item("moreIcon")
                        .put("position", firstPosition)
                        .send();
            }

            @Override
            public void onMoreClick(int moduleId, String moduleName, String tagName, int firstPosition) {
                FragmentUtils.startFragment(PurchaseDetailFragment.newInstance(moduleId, moduleName, tagName));

                com.ximalaya.ting.android.car.statistics.StatisticsTracker.create()
                        .page("purchasePage")
                        .subPage(pageName)
                        .item("moreIcon")
                        .put("position", firstPosition)
                        .send();
            }

            @Override
            public void onMoreClick(int moduleId, String moduleName, int tagId, int firstPosition) {
                FragmentUtils.startFragment(PurchaseDetailFragment.newInstance(moduleId, moduleName, tagId));

                com.ximalaya.ting.android.car.statistics.StatisticsTracker.create()
                        .page("purchasePage")
                        .subPage(pageName)
                        .item("moreIcon")
                        .put("position", firstPosition)
                        .send();
            }
        });

        // The header exists only in the VIP flavour, so lyHead and the other header views stay
        // null otherwise.
        if (isVip) {
            mAdapter.addHeaderView(createHeadView());
        }

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        // Returns at once when no header was created. Otherwise it sets the card's bottom margin
        // and draws signed-out text, since loginStatus is still false before updateVipState runs.
        adjustHeadMargin();
    }

    private void setLoadMoreListener() {
        mAdapter.setOnLoadMoreListener(() -> loadMoreData(), mRecyclerView);
    }

    private void loadMoreData() {
        // A false result means no further page can be requested, so the footer is closed and
        // load-more is ended. On true, completion is left to the onPageLoaded or onLoadFinished
        // callbacks.
        boolean loadSuccess = ((VipAndRecommendContract.IPresenter) getPresenter()).loadMore();
        if (!loadSuccess) {
            mAdapter.loadMoreComplete();
            mAdapter.loadMoreEnd();
        }
    }

    private void adjustHeadMargin() {
        if (lyHead == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = lyHead.getLayoutParams();
        // Only margin-capable params can take the 16px bottom margin; other types are left
        // untouched.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.size_16px));
        }
        refreshHeadText();
    }

    /**
     * Inflates the header card and caches its views in fields for updateVipState and
     * refreshHeadText. It also fills the horizontal rights list from VipHeadAdapter.loadItems.
     */
    private View createHeadView() {
        View headView = View.inflate(n(), R.layout.head_vip_state, null);
        ivAvatar = headView.findViewById(R.id.iv_avatar);
        ivVip = headView.findViewById(R.id.iv_vip);
        tvName = headView.findViewById(R.id.tv_name);
        tvLogin = headView.findViewById(R.id.tv_login);
        lyHead = headView.findViewById(R.id.ly_head);
        rvRights = headView.findViewById(R.id.rv_rights);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvRights.setLayoutManager(layoutManager);
        VipHeadAdapter mRightsAdapter = new VipHeadAdapter();
        rvRights.setAdapter(mRightsAdapter);
        mRightsAdapter.setNewData(mRightsAdapter.loadItems());

        // The button and the whole card share onClick, which dispatches on headState.
        tvLogin.setOnClickListener(this);
        lyHead.setOnClickListener(this);
        tvContent = headView.findViewById(R.id.tv_content);
        // Hidden until updateVipState has content for it.
        lyHead.setVisibility(View.GONE);
        return headView;
    }

    @Override
    public void onPageLoaded(PurchaseAlbumBean data, boolean isLastPage) {
        showContent();

        // Appends rather than replaces; clearData is the only path here that empties the list.
        mAdapter.addData(data);
        mAdapter.loadMoreComplete();
        // Example: a final page is appended, the spinner is closed, then load-more is ended, so
        // reaching the bottom requests nothing more.
        if (isLastPage) {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void clearData() {
        // Guards against a call arriving before initRecyclerView has created the adapter.
        if (mAdapter != null) {
            mAdapter.setNewData(null);
        }
    }

    /**
     * Precondition: the header views must exist, which holds only when isVip was true as the list
     * was built.
     */
    @Override
    public void updateVipState(boolean isLogin, boolean isVip, String name, String avatar, String expireTime) {
        loginStatus = isLogin;
        isVipStatus = isVip;
        expireText = expireTime;
        // There are three cases. Signed out gives the default card, rights list shown, 登录 and
        // state 0. A signed-in member gets the member card with badge, rights hidden, 续费 and state
        // 2. A signed-in non-member gets the default card, rights shown, 开通 and state 1.
        if (!isLogin) {
            ivVip.setVisibility(View.GONE);
            lyHead.setBackgroundResource(R.drawable.bg_vip_state_card_default);
            rvRights.setVisibility(View.VISIBLE);
            tvLogin.setText("登录");
            headState = 0;
            ivAvatar.setImageResource(R.drawable.home_ic_user_default);
        } else {
            if (isVip) {
                rvRights.setVisibility(View.GONE);
                lyHead.setBackgroundResource(R.drawable.bg_vip_state_card);
                tvLogin.setText("续费");
                headState = 2;
                ivVip.setVisibility(View.VISIBLE);
                tvName.setText(name);
                ImageUtils.displayImage(this, ivAvatar, avatar, R.drawable.home_ic_user_default);
            } else {
                ivVip.setVisibility(View.GONE);
                lyHead.setBackgroundResource(R.drawable.bg_vip_state_card_default);
                rvRights.setVisibility(View.VISIBLE);
                tvLogin.setText("开通");
                tvName.setText(name);
                headState = 1;
                ImageUtils.displayImage(this, ivAvatar, avatar, R.drawable.home_ic_user_default);
            }
        }
        // Text is refreshed before the card is made visible, so it never appears with stale
        // wording.
        refreshHeadText();
        lyHead.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Header wording differs between landscape and portrait, so it is redrawn from the stored
        // fields.
        refreshHeadText();
    }

    private void refreshHeadText() {
        // The recommended flavour has no header views to write to.
        if (!isVip) {
            return;
        }
        if (loginStatus) {// 已经登录
            if (isVipStatus) {
                // Example with expireText E: landscape shows "会员到期时间：E" and portrait shows "E到期".
                tvContent.setText(DeviceUtil.isLandscape() ? "会员到期时间：" + expireText : expireText + "到期");
            } else {
                // Non-members see the same promotion text as signed-out users, with the "6元"
                // substring coloured.
                HighlightUtils.highlight(ResourceUtils.getString(
                        DeviceUtil.isLandscape() ? R.string.content_un_login : R.string.content_un_login_v),
                        "6元", tvContent, R.color.color_ea5c4a);
            }
        } else {
            // Signed-out users have no name to show, so the title is replaced with the sign-in
            // prompt for the current orientation.
            tvName.setText(DeviceUtil.isLandscape() ? R.string.title_un_login : R.string.title_un_login_v);
            HighlightUtils.highlight(ResourceUtils.getString(
                    DeviceUtil.isLandscape() ? R.string.content_un_login : R.string.content_un_login_v),
                    "6元", tvContent, R.color.color_ea5c4a);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // States 1 and 2 both lead to the purchase page; only state 0 opens login.
        if (i == R.id.ly_head || i == R.id.tv_login) {
            if (headState == 0) {
                FragmentUtils.startLogin(v());
            } else if (headState == 1) {
                FragmentUtils.startVipPurchase();
            } else {
                FragmentUtils.startVipPurchase();
            }
        }
    }


    @Override
    public String getPageTitle() {
        // Both flavours share the title and differ only in subtitle.
        if (isVip) {
            return new com.ximalaya.ting.android.car.xmtrace.PageTitleBuilder()
                    .title("付费专区")
                    .subTitle("Vip")
                    .build();
        }
        return new com.ximalaya.ting.android.car.xmtrace.PageTitleBuilder()
                .title("付费专区")
                .subTitle("精品")
                .build();
    }

    @Override
    public void onLoadFinished() {
        if (null != mAdapter) {
            // Ends load-more without a completion call, so the list stops requesting pages.
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public boolean canLoadMore() {
        // Loading more is permitted only while isPageActive() reports true.
        return isPageActive();
    }

    @Override
    public int getLayoutId() {
        // This layout must supply rv_list, which initRecyclerView looks up.
        return R.layout.fra_vip;
    }
}
