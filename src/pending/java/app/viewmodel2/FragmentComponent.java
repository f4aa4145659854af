/*
 * Declares the fragment-scoped Dagger subcomponent created under ActivityComponent through
 * FragmentModule. It implements one injector interface per fragment, so one component instance can
 * inject whichever fragment it was built for, plus level and marker interfaces.
 * FragmentComponentImpl supplies their single method by delegating to the activity component.
 */
package app.viewmodel2;

import components.FragmentLevelComponent;
import dagger.Subcomponent;
import dagger.hilt.android.scopes.FragmentScoped;
import generated.ComponentMarker;

/**
 * ViewWithFragmentModule makes ViewWithFragmentComponent a child of this component; adding a
 * fragment means adding its injector interface to the implements list.
 */
@FragmentScoped
@Subcomponent(
    modules = ViewWithFragmentModule.class
)
public abstract class FragmentComponent implements com.ximalaya.ting.app.ui.album.view.AlbumDetailFragmentInjector, com.ximalaya.ting.app.ui.album.view.AlbumIntroFragmentInjector, com.ximalaya.ting.app.ui.album.view.AlbumRelatedFragmentInjector, com.ximalaya.ting.app.ui.album.view.AlbumTracksFragmentInjector, com.ximalaya.ting.app.ui.category.category.CategoryDetailFragmentInjector, com.ximalaya.ting.app.ui.category.child.ChildCategoryFragmentInjector, com.ximalaya.ting.app.ui.category.master.MasterCategoryFragmentInjector, com.ximalaya.ting.app.ui.category.panoramic.PanoramicCategoryFragmentInjector, com.ximalaya.ting.app.ui.category.single.SingleCategoryFragmentInjector, com.ximalaya.ting.app.ui.category.top.VipCategoryFragmentInjector, com.ximalaya.ting.app.ui.demo.fragment.DemoFragmentInjector, com.ximalaya.ting.app.ui.dialog.DialogFragmentInjector, com.ximalaya.ting.app.ui.login.view.LoginFragmentInjector, com.ximalaya.ting.app.ui.login.view.LoginQrCodeFragmentInjector, com.ximalaya.ting.app.ui.main.common.CommonFragmentInjector, com.ximalaya.ting.app.ui.main.mine.view.MineFragmentInjector, com.ximalaya.ting.app.ui.main.playbar.PlayBarFragmentInjector, com.ximalaya.ting.app.ui.main.radio.RadioFragmentInjector, com.ximalaya.ting.app.ui.rank.detail.RankDetailFragmentInjector, com.ximalaya.ting.app.ui.rank.group.RankGroupFragmentInjector,
    FragmentLevelComponent, dagger.hilt.android.internal.lifecycle.a_2.c, ComponentMarker {
}
