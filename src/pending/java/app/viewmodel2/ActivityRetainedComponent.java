/*
 * Declares the retained-scope Dagger subcomponent created from SingletonComponent through
 * ActivityRetainedModule, one level above ActivityComponent. Its module list pulls in one
 * KeyModule per ViewModel, plus ActivityModule and ViewModelModule, which make ActivityComponent
 * and ViewModelComponent its children. ActivityRetainedComponentImpl extends it and supplies the
 * two interface methods.
 */
package app.viewmodel2;

import components.RetainedLevelComponent;
import dagger.Subcomponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import generated.ComponentMarker;

@ActivityRetainedScoped
@Subcomponent(
    modules = {
      com.ximalaya.ting.app.ui.agreement.viewmodel.AgreementViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.announcer.AnnouncerViewModelKeyModule.class,
      ActivityModule.class,
      ViewModelModule.class,
      com.ximalaya.ting.app.ui.card.CardDetailViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.category.category.CategoryDetailViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.category.single.CategorySingleViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.category.child.ChildCategoryDetailViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.main.common.CommonViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.demo.viewmodel.DemoListViewModelKeyModule.class,
      dagger.hilt.android.internal.managers.f.class,
      com.ximalaya.ting.app.ui.hotip.album.IPAlbumViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.listenlist.ListenListViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.main.MainViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.category.master.MasterCategoryViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.main.mine.viewmodel.MineViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.mycoupon.viewmodel.MyCouponViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.mylisten.viewmodel.MyListenHistoryViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.mypurchase.viewmodel.MyPurchaseViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.mysubscription.viewmodel.MySubscriptionViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.onekeylisten.viewmodel.OneKeyListenViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.category.panoramic.PanoramicCategoryViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.panoramic.PanoramicViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.main.radio.RadioViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.rank.detail.RankDetailViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.rank.group.RankGroupViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.recently.RecentlyListenViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.scene.SceneViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.search.viewmodel.SearchViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.main.radio.SelectCityViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.settings.SettingsViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.similar.SimilarViewModelKeyModule.class,
      com.ximalaya.ting.app.manager.update.view.UpdateViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.settings.VersionViewModelKeyModule.class,
      com.ximalaya.ting.app.ui.category.top.VipCategoryViewModelKeyModule.class
    }
)
public abstract class ActivityRetainedComponent implements RetainedLevelComponent, dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.c.c_2, ComponentMarker {
}
