/*
 * Declares the ViewModel-scoped Dagger subcomponent, created under ActivityRetainedComponent
 * through ViewModelModule. Its module list installs one BindsModule per ViewModel, plus one more
 * library module, so a single component instance can supply whichever ViewModel is requested. It
 * implements the ViewModel level interface, HiltViewModelFactory's nested a_2 interface and the
 * marker interface, and declares no members itself.
 */
package app.viewmodel2;

import components.ViewModelLevelComponent;
import dagger.Subcomponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.scopes.ViewModelScoped;
import generated.ComponentMarker;

@ViewModelScoped
@Subcomponent(
    modules = {
      com.ximalaya.ting.app.ui.agreement.viewmodel.AgreementViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.announcer.AnnouncerViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.card.CardDetailViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.category.category.CategoryDetailViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.category.single.CategorySingleViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.category.child.ChildCategoryDetailViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.main.common.CommonViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.demo.viewmodel.DemoListViewModelBindsModule.class,
      dagger.hilt.android.internal.lifecycle.d.class,
      com.ximalaya.ting.app.ui.hotip.album.IPAlbumViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.listenlist.ListenListViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.main.MainViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.category.master.MasterCategoryViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.main.mine.viewmodel.MineViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.mycoupon.viewmodel.MyCouponViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.mylisten.viewmodel.MyListenHistoryViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.mypurchase.viewmodel.MyPurchaseViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.mysubscription.viewmodel.MySubscriptionViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.onekeylisten.viewmodel.OneKeyListenViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.category.panoramic.PanoramicCategoryViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.panoramic.PanoramicViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.main.radio.RadioViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.rank.detail.RankDetailViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.rank.group.RankGroupViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.recently.RecentlyListenViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.scene.SceneViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.search.viewmodel.SearchViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.main.radio.SelectCityViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.settings.SettingsViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.similar.SimilarViewModelBindsModule.class,
      com.ximalaya.ting.app.manager.update.view.UpdateViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.settings.VersionViewModelBindsModule.class,
      com.ximalaya.ting.app.ui.category.top.VipCategoryViewModelBindsModule.class
    }
)
public abstract class ViewModelComponent implements ViewModelLevelComponent, HiltViewModelFactory.a_2,
    ComponentMarker {
}
