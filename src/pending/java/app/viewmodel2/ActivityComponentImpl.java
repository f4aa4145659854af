/*
 * Concrete activity-level component that keeps references to its two ancestor components and hands
 * them down to the builders it creates. a() supplies the ViewModel class-name set together with a
 * builder for ViewModelComponent, and b() starts a FragmentComponent under this activity;
 * FragmentComponentImpl reuses a(), so fragments see the same set.
 */
package app.viewmodel2;

import com.google.common.collect.ImmutableSet;

import builders.ViewModelComponentBuilder;
import fragment.FragmentComponentBuilder;

public final class ActivityComponentImpl extends ActivityComponent {
  public final SingletonComponentImpl singletonComponent;

  public final ActivityRetainedComponentImpl activityRetainedComponent;

  /**
   * Holds this so b() can pass the exact activity component as the fragment parent; field
   * initializers run before the constructor body, so it is already set whenever b() runs.
   */
  public final ActivityComponentImpl selfComponent = this;

  public ActivityComponentImpl(SingletonComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  /**
   * Builds a new set and a new builder on every call; nothing is cached here. The 35 names match,
   * one for one and in order, the BindsModule entries of ViewModelComponent and the KeyModule
   * entries of ActivityRetainedComponent. The first six are separate arguments and the rest go
   * through the varargs array, the shape ImmutableSet.of takes beyond six elements; the set keeps
   * insertion order and would drop a duplicate.
   */
  @Override
  public final dagger.hilt.android.internal.lifecycle.a_2.d a() {
    // Class names of the ViewModels that can be created through the ViewModel component
    ImmutableSet set = ImmutableSet.of("com.ximalaya.ting.app.ui.agreement.viewmodel.AgreementViewModel",
        "com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel",
        "com.ximalaya.ting.app.ui.announcer.AnnouncerViewModel",
        "com.ximalaya.ting.app.ui.card.CardDetailViewModel",
        "com.ximalaya.ting.app.ui.category.category.CategoryDetailViewModel",
        "com.ximalaya.ting.app.ui.category.single.CategorySingleViewModel",
        new String[]{"com.ximalaya.ting.app.ui.category.child.ChildCategoryDetailViewModel",
        "com.ximalaya.ting.app.ui.main.common.CommonViewModel",
        "com.ximalaya.ting.app.ui.demo.viewmodel.DemoListViewModel",
        "com.ximalaya.ting.app.ui.hotip.album.IPAlbumViewModel",
        "com.ximalaya.ting.app.ui.listenlist.ListenListViewModel",
        "com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModel",
        "com.ximalaya.ting.app.ui.main.MainViewModel",
        "com.ximalaya.ting.app.ui.category.master.MasterCategoryViewModel",
        "com.ximalaya.ting.app.ui.main.mine.viewmodel.MineViewModel",
        "com.ximalaya.ting.app.ui.mycoupon.viewmodel.MyCouponViewModel",
        "com.ximalaya.ting.app.ui.mylisten.viewmodel.MyListenHistoryViewModel",
        "com.ximalaya.ting.app.ui.mypurchase.viewmodel.MyPurchaseViewModel",
        "com.ximalaya.ting.app.ui.mysubscription.viewmodel.MySubscriptionViewModel",
        "com.ximalaya.ting.app.ui.onekeylisten.viewmodel.OneKeyListenViewModel",
        "com.ximalaya.ting.app.ui.category.panoramic.PanoramicCategoryViewModel",
        "com.ximalaya.ting.app.ui.panoramic.PanoramicViewModel",
        "com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel",
        "com.ximalaya.ting.app.ui.main.radio.RadioViewModel",
        "com.ximalaya.ting.app.ui.rank.detail.RankDetailViewModel",
        "com.ximalaya.ting.app.ui.rank.group.RankGroupViewModel",
        "com.ximalaya.ting.app.ui.recently.RecentlyListenViewModel",
        "com.ximalaya.ting.app.ui.scene.SceneViewModel",
        "com.ximalaya.ting.app.ui.search.viewmodel.SearchViewModel",
        "com.ximalaya.ting.app.ui.main.radio.SelectCityViewModel",
        "com.ximalaya.ting.app.ui.settings.SettingsViewModel",
        "com.ximalaya.ting.app.ui.similar.SimilarViewModel",
        "com.ximalaya.ting.app.manager.update.view.UpdateViewModel",
        "com.ximalaya.ting.app.ui.settings.VersionViewModel",
        "com.ximalaya.ting.app.ui.category.top.VipCategoryViewModel"});
    // The builder gets the singleton and retained components but not this one, matching
    // ViewModelComponent being declared as a child of ActivityRetainedComponent rather than of
    // this component.
    ViewModelComponentBuilder builder = new ViewModelComponentBuilder(singletonComponent, activityRetainedComponent);
    return new dagger.hilt.android.internal.lifecycle.a_2.d(set, builder);
  }

  /**
   * Each call returns a new builder carrying all three ancestors, with selfComponent as the
   * fragment component's parent.
   */
  @Override
  public final FragmentComponentBuilder b() {
    return new FragmentComponentBuilder(singletonComponent, activityRetainedComponent, selfComponent);
  }
}
