/*
 * Hosts the kids' category page. A MetaAttributeCard passed in the arguments supplies the page
 * title, and each of its child metadata entries becomes one tab in a ViewPager2 linked to a
 * CarTabRecyclerView. With no card or no children, the pager and strip get no adapter or data, and
 * the trace title falls back to the page title. The page has no presenter.
 */
package com.ximalaya.ting.android.car.business.module.home.category;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.business.model.MetaAttributeCard;
import com.ximalaya.ting.android.car.common.tab.BoutiqueTabItem;
import com.ximalaya.ting.android.car.common.tab.util.ViewPager2Helper;
import com.ximalaya.ting.android.car.core.mvp.base.BasePresenter;
import com.ximalaya.ting.android.car.framework.base.AbsCommonFragment;
import com.ximalaya.ting.android.car.view.CarTabRecyclerView;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.List;

public class CategoryKidHostFragmentH extends CommonCarFragment {
    private ViewPager2 viewPager;
    private CarTabRecyclerView tabRecyclerView;

    public static CategoryKidHostFragmentH newInstance(MetaAttributeCard card) {
        Bundle bundle = new Bundle();
        CategoryKidHostFragmentH fragment = new CategoryKidHostFragmentH();
        bundle.putSerializable("bundle_key_album_meta_attribute", card);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; the page reads all its data from the card in its arguments.
        return null;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.car_category_kid_fragment_host;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        // Stored in a field because the adapter and returnLogicPageTitle read it after initUi
        // returns.
        metaCard = (MetaAttributeCard) getArgsSerializable("bundle_key_album_meta_attribute");
        if (!isEmptyCard(metaCard)) {
            setPageTitle(metaCard.getTitle());
        }
        viewPager = (ViewPager2) findViewById(R.id.car_vp_boutique_host);
        tabRecyclerView = (CarTabRecyclerView) findViewById(R.id.car_tab_layout);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        ViewPager2Helper.setup(viewPager);
        // Returns only after the pager orientation and helper are set, so an empty card still
        // leaves a configured, adapter-less pager.
        if (isEmptyCard(metaCard)) {
            return;
        }

        // One tab per child metadata entry, so tab positions line up with getChildMetadatas()
        // indices used in createFragment.
        final List<BoutiqueTabItem> tabItems = CategoryDataHelper.getKidTabs(metaCard.getChildMetadatas());
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Each child gets a fresh bundle holding its own title and metadata, the card's
                // category id and a fixed model type.
                Bundle bundle = new Bundle();
                bundle.putString("channel_name", metaCard.getChildMetadatas().get(position).getTitle());
                bundle.putLong("channel_id", metaCard.getCategoryId());
                bundle.putInt("bundle_key_category_model_type", 4103);
                bundle.putSerializable("bundle_key_album_meta_attribute", metaCard.getChildMetadatas().get(position));

                // Child trace title is the host's logic page title plus "_" and the child title.
                String logicPageTitle = getLogicPageTitle() + "_" + metaCard.getChildMetadatas().get(position).getTitle();

                Fragment fragment = tabItems.get(position).createFragment(bundle);
                if (fragment instanceof AbsCommonFragment) {
                    ((AbsCommonFragment) fragment).setLogicPageTitle(logicPageTitle);
                }
                return fragment;
            }

            @Override
            public int getItemCount() {
                return tabItems.size();
            }
        });

        // 联动设置
        tabRecyclerView.bindViewPager(viewPager).setTraceFrom("分类儿童模式页").setData(tabItems).build();
    }

    private MetaAttributeCard metaCard;

    /**
     * A null card and a card with no children count the same, and both skip adapter setup.
     */
    private boolean isEmptyCard(MetaAttributeCard card) {
        return card == null || CollectionUtils.isEmpty(card.getChildMetadatas());
    }

    @Override
    public void initUiByCarMode(int carMode) {
    }

    @Override
    public String returnLogicPageTitle() {
        // Empty card: the panel is followed by whatever page title is current, since initUi set
        // none from the card.
        if (isEmptyCard(metaCard)) {
            PageTraceBuilder
                    pageTraceBuilder = new PageTraceBuilder();
            pageTraceBuilder.setPanelName("儿童专辑分类");
            pageTraceBuilder.append(getPageTitle());
            return pageTraceBuilder.build();
        }

        PageTraceBuilder
                pageTraceBuilder = new PageTraceBuilder();
        pageTraceBuilder.setPanelName("儿童专辑分类");
        pageTraceBuilder.append(metaCard.getTitle());
        return pageTraceBuilder.build();
    }
}
