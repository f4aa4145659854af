/*
 * Declares the activity-scoped Dagger subcomponent that sits below ActivityRetainedComponent,
 * which lists ActivityModule and so can create it. It implements one injector interface per
 * activity screen, so one component instance can inject whichever activity it was built for. It
 * also implements the level and marker interfaces whose two methods ActivityComponentImpl fills
 * in. The class has no members of its own; everything it exposes comes from those interfaces.
 */
package app.viewmodel2;

import components.ActivityLevelComponent;
import dagger.Subcomponent;
import dagger.hilt.android.scopes.ActivityScoped;
import generated.ComponentMarker;
import modules.ActivityBindingsModule;
import navigation.NavigationEntry;

@ActivityScoped
@Subcomponent(
    modules = {
      FragmentModule.class,
      ViewModule.class,
      ActivityBindingsModule.class,
      dagger.hilt.android.internal.lifecycle.c.class
    }
)
public abstract class ActivityComponent implements com.ximalaya.ting.app.ui.agreement.PrivacyAgreementInjector, com.ximalaya.ting.app.ui.agreement.ServiceAgreementInjector, com.ximalaya.ting.app.ui.agreement.UserAgreementInjector, com.ximalaya.ting.app.ui.album.view.AlbumDetailActivityInjector, com.ximalaya.ting.app.ui.announcer.AnnouncerActivityInjector, com.ximalaya.ting.app.ui.card.CardDetailActivityInjector, NavigationEntry, com.ximalaya.ting.app.ui.demo.activity.DemoActivityInjector, com.ximalaya.ting.app.ui.hotip.HotIpActivityInjector, com.ximalaya.ting.app.ui.hotip.album.IpAlbumActivityInjector, com.ximalaya.ting.app.ui.listenlist.ListenListActivityInjector, com.ximalaya.ting.app.ui.main.MainActivityInjector, com.ximalaya.ting.app.ui.main.radio.RadioActivityInjector, com.ximalaya.ting.app.ui.main.radio.SelectCityActivityInjector, com.ximalaya.ting.app.ui.mycoupon.view.MyCouponActivityInjector, com.ximalaya.ting.app.ui.mylisten.view.MyListenActivityInjector, com.ximalaya.ting.app.ui.mypurchase.view.MyPurchaseActivityInjector, com.ximalaya.ting.app.ui.mysubscription.view.MySubscriptionActivityInjector, com.ximalaya.ting.app.ui.onekeylisten.view.OneKeyListenActivityInjector, com.ximalaya.ting.app.ui.panoramic.PanoramicActivityInjector, com.ximalaya.ting.app.ui.player.view.PlayerActivityInjector, com.ximalaya.ting.app.ui.rank.detail.RankDetailActivityInjector, com.ximalaya.ting.app.ui.rank.group.RankGroupActivityInjector, com.ximalaya.ting.app.ui.reactnative.ReactNativeActivityInjector, com.ximalaya.ting.app.ui.reactnative.ReactNativePageActivityInjector, com.ximalaya.ting.app.ui.recently.RecentlyListenActivityInjector, com.ximalaya.ting.app.ui.scene.SceneActivityInjector, com.ximalaya.ting.app.ui.search.view.SearchActivityInjector, com.ximalaya.ting.app.ui.settings.SettingsActivityInjector, com.ximalaya.ting.app.ui.settings.SettingsDetailActivityInjector, com.ximalaya.ting.app.ui.settings.VersionActivityInjector, com.ximalaya.ting.app.ui.similar.SimilarActivityInjector, com.ximalaya.ting.app.ui.splash.SplashActivityInjector, com.ximalaya.ting.app.ui.webview.WebViewActivityInjector,
    ActivityLevelComponent, dagger.hilt.android.internal.lifecycle.a_2.a_3, dagger.hilt.android.internal.managers.e.a_2, ComponentMarker {
}
