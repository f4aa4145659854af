/*
 * Routes navigation requests to the app's page stack and opens its option, pay and login dialogs.
 * Most page requests take the top activity from ActivityStack, find its MainFragmentH instance as
 * the router, push the new fragment on it with start, then send a numeric route code to
 * XmPlayerControler.notifyFragmentRefresh. The codes are 1 for the track player, 2 for the radio
 * player, 3 for an album page, 4 for the main page and some home-list pages, and 0 otherwise;
 * getRouteType can also send -1 or -2. The static currentDialog field is shared by the three
 * options-dialog methods, so a new one opens only when the last one is no longer showing.
 */
package com.ximalaya.ting.android.car.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.car.app.lifecycle.ActivityStack;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.business.module.album.AlbumFragmentH;
import com.ximalaya.ting.android.car.business.module.album.AuthorAlbumFragmentH;
import com.ximalaya.ting.android.car.business.module.collect.CollectFragmentH;
import com.ximalaya.ting.android.car.business.module.history.PlayHistoryFragmentH;
import com.ximalaya.ting.android.car.business.module.home.MainFragmentH;
import com.ximalaya.ting.android.car.business.module.home.category.CategoryFragmentH;
import com.ximalaya.ting.android.car.business.module.home.h5.H5Fragment;
import com.ximalaya.ting.android.car.business.module.home.live.LiveCategoryTypeFragment;
import com.ximalaya.ting.android.car.business.module.home.mine.LoginDialog;
import com.ximalaya.ting.android.car.business.module.home.mine.MineFragmentH;
import com.ximalaya.ting.android.car.business.module.home.mine.model.LoginBundle;
import com.ximalaya.ting.android.car.business.module.home.purchase.NewPaidFragment;
import com.ximalaya.ting.android.car.business.module.home.purchase.PayAlbumSubFragment;
import com.ximalaya.ting.android.car.business.module.home.purchase.PayAlbumDialog;
import com.ximalaya.ting.android.car.business.module.home.radio.CommonRadioListFragmentH;
import com.ximalaya.ting.android.car.business.module.home.radio.RadioFragmentH;
import com.ximalaya.ting.android.car.business.module.home.radio.SelectCityFragmentH;
import com.ximalaya.ting.android.car.business.module.home.rank.RankFragment;
import com.ximalaya.ting.android.car.business.module.home.recommend.NewRecommendFragmentH;
import com.ximalaya.ting.android.car.business.module.home.search.SearchFragmentH;
import com.ximalaya.ting.android.car.business.module.play.PlayLiveFragment;
import com.ximalaya.ting.android.car.business.module.play.PlayRadioFragmentH;
import com.ximalaya.ting.android.car.business.module.play.PlayTrackFragmentH;
import com.ximalaya.ting.android.car.business.module.play.dialog.LiveOptionsDialog;
import com.ximalaya.ting.android.car.business.module.play.dialog.RadioOptionsDialog;
import com.ximalaya.ting.android.car.business.module.play.dialog.TrackOptionsDialog;
import com.ximalaya.ting.android.car.business.module.similar.FindSimilarFragment;
import com.ximalaya.ting.android.car.carbusiness.module.play.PlayManager;
import com.ximalaya.ting.android.car.carbusiness.service.XmPlayerControler;
import com.ximalaya.ting.android.car.carbusiness.trace.EventTracker;
import com.ximalaya.ting.android.car.common.widget.dialog.AppDialog;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.framework.base.BaseActivity;
import com.ximalaya.ting.android.car.framework.base.BaseFragment;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.opensdk.model.pay.QuickTrackBuyItemVo;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTRankTabVO;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

import g.a.a.c_2;
import g.a.a.d_2;

import java.util.ArrayList;
import java.util.List;

public class FragmentUtils {

    /**
     * Last options dialog opened by showLiveDialog, showPlayableDialog or showLiveOptionsDialog.
     * It keeps pointing at a dismissed dialog, which is why callers check isShowing and not just
     * null. The pay and login dialogs never set or read it.
     */
    public static AppDialog currentDialog;

    /**
     * The flag goes unchanged to PlayLiveFragment.newInstance. startFragment repeats the c_2
     * check, so this outer check only keeps the fragment from being built when it would not be
     * pushed.
     */
    public static void showPlayLiveFragment(boolean z) {
        BaseActivity currentActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        if (currentActivity != null && currentActivity instanceof c_2) {
            startFragment(PlayLiveFragment.newInstance(z));
        }
    }

    public static void showAlbumWithTitle(long albumId, String title) {
        startFragment(AlbumFragmentH.newInstance(albumId, title));
    }

    /**
     * Finds the code for the page under the top page (or the top page, if it is alone) by reading
     * the router's back stack. It returns -1 with no top activity and -2 with no MainFragmentH
     * router.
     */
    private static int getRouteType() {
        FragmentActivity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) return -1;

        BaseFragment routeFragment = getMainFragment((BaseActivity) activity);
        if (routeFragment == null) {
            Log.e("FragmentUtils", "getRouteFragment: routeFragment : " + routeFragment);
            return -2;
        }

        FragmentManager fm = routeFragment.getFragmentManager();
        int size = fm.getBackStackEntryCount();
        // With two or more entries, the entry at size - 2 is the one under the top. For example,
        // size 3 reads index 1. It matches that entry's name against fragment class names.
        if (size > 1) {
            String name = fm.getBackStackEntryAt(size - 2).getName();
            if (name.equals(PlayTrackFragmentH.class.getName())) return 1;
            if (name.equals(PlayRadioFragmentH.class.getName())) return 2;
            if (name.equals(AlbumFragmentH.class.getName())) return 3;
            if (name.equals(MainFragmentH.class.getName())) return 4;
        } else if (size == 1) {
            d_2 topFragment = routeFragment.getTopFragment();
            if (topFragment instanceof PlayTrackFragmentH) return 1;
            if (topFragment instanceof PlayRadioFragmentH) return 2;
            if (topFragment instanceof AlbumFragmentH) return 3;
            if (topFragment instanceof MainFragmentH) return 4;
        }
        // Reached with an empty back stack or when no listed class matches.
        return 0;
    }


    /**
     * Sends the app to the background in one of two ways, chosen by
     * AppConfig.moveTaskToBackOnExit. Either it moves the top activity's task back, or it starts
     * the launcher home screen.
     */
    public static void exitToHome() {
        if (AppConfig.moveTaskToBackOnExit) {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                activity.moveTaskToBack(true);
            }
            return;
        }
        try {
            // A MAIN action with the HOME category opens the launcher. FLAG_ACTIVITY_NEW_TASK is
            // required by Android when the intent is started from the non-activity context used in
            // the fallback branch.
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                ContextHolder.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showMineFragment() {
        // Opens the mine page at index 1, while showMineHome uses MineFragmentH.newInstance with
        // no index.
        MineFragmentH fragment = MineFragmentH.newInstanceWithIndex(1);
        startFragment(fragment);
    }


    public static void showLiveDialog() {
        // The event is tracked before the guards, so it is counted even when no dialog opens.
        EventTracker.trackEvent(12803, "dialogView");
        if (currentDialog != null && currentDialog.isShowing()) return;

        FragmentActivity currentActivity = ActivityStack.getInstance().getTopActivity();
        if (currentActivity == null) return;

        currentDialog = new LiveOptionsDialog(currentActivity);
        currentDialog.show();
    }

    /**
     * Unlike getRouteType, this always classifies the top fragment. It also adds code 20 for
     * MineFragmentH and returns -1 both when there is no activity and when there is no router.
     */
    public static int getCurrentFragment() {
        FragmentActivity currentActivity = ActivityStack.getInstance().getTopActivity();
        if (currentActivity == null) return -1;

        BaseFragment routeFragment = getMainFragment((BaseActivity) currentActivity);
        if (routeFragment == null) {
            return -1;
        }

        d_2 topFragment = routeFragment.getTopFragment();
        if (topFragment instanceof PlayTrackFragmentH) return 1;
        if (topFragment instanceof PlayRadioFragmentH) return 2;
        if (topFragment instanceof AlbumFragmentH) return 3;
        if (topFragment instanceof MainFragmentH) return 4;
        if (topFragment instanceof MineFragmentH) return 20;
        return 0;
    }

    /**
     * album may be null; showCurrentTrack passes null.
     */
    public static void showPlayTrackFragment(IOTAlbumFull album) {
        BaseActivity currentActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        if (currentActivity != null && currentActivity instanceof c_2) {
            final BaseFragment routeFragment = getMainFragment(currentActivity);
            if (routeFragment == null) {
                Log.e("FragmentUtils", "showPlayTrackFragment:routeFragment =" + routeFragment);
                return;
            }
            // Reports the fixed code 1 instead of asking getFragmentRouteType, since that mapping
            // has no case for the track player.
            routeFragment.start(PlayTrackFragmentH.newInstance(album), 2);
            XmPlayerControler.notifyFragmentRefresh(1);
        }

    }

    public static void showNewPaidFragment() {
        startFragment(NewPaidFragment.newInstance());
    }

    public static void showDefaultPayDialog() {
        showNoAlbumPayDialog(false);
    }

    /**
     * Opens the player page that matches the kind of the model now playing. track and paid_track
     * open the track player, radio and schedule open the radio player, and live_flv opens the live
     * page. Any other kind, or no model, does nothing.
     */
    public static void showCurrentPlayer() {
        PlayableModel currentModel = PlayStateModule.getInstance().getCurrentModel();
        if (currentModel == null) {
            return;
        }
        if (currentModel.getKind().equals("track") || currentModel.getKind().equals("paid_track")) {
            showCurrentTrack();
            return;
        }
        if (currentModel.getKind().equals("radio") || currentModel.getKind().equals("schedule")) {
            showRadioFragment();
            return;
        }
        if (currentModel.getKind().equals("live_flv")) {
            showPlayLiveFragment(false);
        }


    }

    /**
     * Same push-and-report sequence as startFragment, but it always reports code 2 for the radio
     * player.
     */
    public static void showRadioFragment() {
        BaseActivity currentActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        if (currentActivity != null && currentActivity instanceof c_2) {
            final BaseFragment routeFragment = getMainFragment(currentActivity);
            if (routeFragment == null) return;
            routeFragment.start(PlayRadioFragmentH.newInstance(), 2);
            XmPlayerControler.notifyFragmentRefresh(2);
        }
    }

    public static void showCurrentTrack() {
        showPlayTrackFragment(null);
    }

    public static void showMineHome() {
        startFragment(MineFragmentH.newInstance());
    }

    public static void showPlayHistoryFragment() {
        startFragment(PlayHistoryFragmentH.newInstance());
    }

    /**
     * Switches the main page to tab 1. If MainFragmentH is already on top, the tab is selected
     * directly.
     */
    public static void showMainTab() {
        FragmentActivity currentActivity = ActivityStack.getInstance().getTopActivity();
        if (currentActivity == null) return;
        final BaseFragment routeFragment = getMainFragment((BaseActivity) currentActivity);
        if (routeFragment == null) return;
        d_2 topFragment = routeFragment.getTopFragment();
        if (topFragment instanceof MainFragmentH) {
            ((MainFragmentH) topFragment).selectTab(1);
        } else {
            // Otherwise it pops back to MainFragmentH first. The router is itself the
            // MainFragmentH instance found by getMainFragment, so the cast on the next line holds.
            routeFragment.popTo(MainFragmentH.class, false);
            ((MainFragmentH) routeFragment).selectTab(1);
        }
    }

    /**
     * Shared push path for most show methods. It silently does nothing when there is no top
     * activity, when that activity is not a c_2, or when it has no MainFragmentH router. After
     * pushing, it reports the page's code from getFragmentRouteType.
     */
    public static void startFragment(d_2 fragment) {
        BaseActivity currentActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        if (currentActivity != null && currentActivity instanceof c_2) {
            final BaseFragment routeFragment = getMainFragment(currentActivity);
            if (routeFragment == null) return;
            routeFragment.start(fragment, 2);
            XmPlayerControler.notifyFragmentRefresh(getFragmentRouteType(fragment));
        }

    }

    /**
     * Same as startFragment except that start receives 0 instead of 2. It is used only by the
     * common radio list methods.
     */
    public static void startStartFragmentAtRootCommonRadio(d_2 fragment) {
        BaseActivity currentActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        if (currentActivity != null && currentActivity instanceof c_2) {
            final BaseFragment routeFragment = getMainFragment(currentActivity);
            if (routeFragment == null) return;
            routeFragment.start(fragment, 0);
            XmPlayerControler.notifyFragmentRefresh(getFragmentRouteType(fragment));
        }
    }

    public static void showSearchFragment() {
        startFragment(SearchFragmentH.newInstance());
    }

    public static void showSelectCityFragment() {
        startFragment(SelectCityFragmentH.newInstance());
    }

    /**
     * Looks up the MainFragmentH instance through BaseActivity.findFragment. Callers that check
     * the result treat null as "no router" and stop.
     */
    public static BaseFragment getMainFragment(BaseActivity activity) {
        return activity.findFragment(MainFragmentH.class);
    }

    /**
     * Picks an options dialog from the playing model's kind: track or paid_track gives
     * TrackOptionsDialog, and radio or schedule gives RadioOptionsDialog. Other kinds show
     * nothing. No dialog opens while another tracked dialog is showing.
     */
    public static void showPlayableDialog(FragmentManager fragmentManager, IOTAlbumFull album) {
        EventTracker.trackEvent(12803, "dialogView");
        PlayableModel currentModel = PlayStateModule.getInstance().getCurrentModel();
        if (currentModel == null || fragmentManager == null) return;
        String kind = currentModel.getKind();
        if (currentDialog != null && currentDialog.isShowing()) return;

        FragmentActivity currentActivity = ActivityStack.getInstance().getTopActivity();
        if (currentActivity == null) return;

        if (kind.equals("track") || "paid_track".equals(kind)) {
            currentDialog = new TrackOptionsDialog(currentActivity);
            currentDialog.show();
        } else if (kind.equals("radio") || kind.equals("schedule")) {
            currentDialog = new RadioOptionsDialog(currentActivity);
            currentDialog.show();
        }
    }

    public static void showFindSimilar(long albumId, String title) {
        startFragment(FindSimilarFragment.newInstance(albumId, title));
    }

    /**
     * Returns the router's FragmentManager, or null when there is no top activity or no router.
     */
    public static FragmentManager getFragmentManager() {
        BaseActivity currentActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        if (currentActivity == null) return null;
        final Fragment routeFragment = getMainFragment(currentActivity);
        if (routeFragment == null) return null;
        return routeFragment.getFragmentManager();
    }

    public static void showAlbumById(long albumId) {
        startFragment(AlbumFragmentH.newInstance(albumId, null));
    }


    public static void showAuthorAlbum(long creatorId, String title) {
        startFragment(AuthorAlbumFragmentH.newInstance(creatorId, title));
    }

    /**
     * 上报当前页面信息
     */
    public static void reportRouteType() {
        // The raw code, including the negative ones for a missing activity or router, is forwarded
        // unchanged.
        int routeType = getRouteType();
        XmPlayerControler.notifyFragmentRefresh(routeType);
    }

    public static void showLiveOptionsDialog(PlayLiveFragment playLiveFragment, int standType) {
        EventTracker.trackEvent(12803, "dialogView");
        if (currentDialog != null && currentDialog.isShowing()) return;

        FragmentActivity currentActivity = ActivityStack.getInstance().getTopActivity();
        if (currentActivity == null) return;

        // Both standType and the live fragment are handed to the dialog before it is shown. It is
        // then stored in currentDialog so later requests are blocked while it is open.
        LiveOptionsDialog liveOptionsDialog = new LiveOptionsDialog(currentActivity, standType);
        liveOptionsDialog.setPlayLiveFragment(playLiveFragment);
        currentDialog = liveOptionsDialog;
        currentDialog.show();
    }

    public static void playLiveList(List<IOTLive> infoList, int index,
                                    int position, int total, boolean showFragment) {
        // Playback of the list starts before the page push and does not depend on it. It still
        // starts when no page can be opened.
        PlayManager.getInstance().playLiveList(infoList, index, position, total);
        showPlayLiveFragment(showFragment);
    }

    /**
     * startFragment performs the same c_2 check again.
     */
    public static void showLiveCategory(int category, String standType) {
        BaseActivity currentActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        if (currentActivity != null && currentActivity instanceof c_2) {
            startFragment(LiveCategoryTypeFragment.newInstance(category, standType));
        }
    }

    public static void showCommonRadioListWithId(String type, String title, long id) {
        // Goes through startStartFragmentAtRootCommonRadio, so start receives 0 rather than 2.
        startStartFragmentAtRootCommonRadio(CommonRadioListFragmentH.newInstanceWithId(type, title, id));
    }

    public static void showCommonRadioList(String type, String title) {
        startStartFragmentAtRootCommonRadio(CommonRadioListFragmentH.newInstance(type, title));
    }

    public static void showCollect(int index) {
        startFragment(CollectFragmentH.newInstance(index));
    }

    public static void showRank(List<IOTRankTabVO> rankTabList, int index, String title) {
        startFragment(RankFragment.newInstance(rankTabList, index, title));
    }

    /**
     * Route type reported to the player controller for the given page.
     */
    private static int getFragmentRouteType(d_2 fragment) {
        // An album page maps to 3. The recommend, category and radio list pages all map to 4, the
        // same code as the main page, and every other fragment maps to 0.
        if (fragment instanceof AlbumFragmentH) return 3;
        if (fragment instanceof NewRecommendFragmentH)
            return 4;
        if (fragment instanceof CategoryFragmentH)
            return 4;
        if (fragment instanceof RadioFragmentH)
            return 4;
        return 0;
    }


    public static void showLoginDialog(FragmentManager fm) {
        // Tracked under event 19744, which is separate from the 12803 used by the options dialogs.
        // The dialog is shown with a null tag.
        EventTracker.trackEvent(19744, "dialogView");
        LoginDialog dialog = LoginDialog.newEmptyInstance();
        dialog.show(fm, null);
    }

    /**
     * Shows the pay dialog for one album with the last constructor flag false.
     * showPayAlbumDialogWithFlag is identical except that it passes the caller's flag there.
     */
    public static void showPayAlbumDialog(long albumId) {
        FragmentActivity currentActivity = ActivityStack.getInstance().getTopActivity();
        if (currentActivity == null) return;
        Dialog dialog = new PayAlbumDialog(currentActivity, true, PayAlbumSubFragment.newAlbumArguments(albumId), false);
        dialog.show();
    }

    public static void showPayAlbumDialogWithFlag(long albumId, boolean useTicketOrScore) {
        FragmentActivity currentActivity = ActivityStack.getInstance().getTopActivity();
        if (currentActivity == null) return;
        Dialog dialog = new PayAlbumDialog(currentActivity, true, PayAlbumSubFragment.newAlbumArguments(albumId), useTicketOrScore);
        dialog.show();
    }


    /**
     * Builds one argument Bundle per quick-buy item, each with the album id, the item description
     * and its track ids joined by commas. For example, ids [11, 12, 13] become "11,12,13", one id
     * becomes "11", and an empty id list becomes "". No dialog opens when the item list is null or
     * empty.
     */
    public static void showQuickBuyDialog(long albumId, List<QuickTrackBuyItemVo> quickTrackBuyItems) {
        final FragmentActivity currentActivity = ActivityStack.getInstance().getTopActivity();
        if (currentActivity == null) return;
        if (quickTrackBuyItems == null || quickTrackBuyItems.size() == 0) {
            return;
        }
        final ArrayList<Bundle> bundles = new ArrayList<>();
        for (QuickTrackBuyItemVo quickTrackBuyItemVo : quickTrackBuyItems) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < quickTrackBuyItemVo.getTrackIds().size(); i++) {
                builder.append(quickTrackBuyItemVo.getTrackIds().get(i));
                // Skipping the comma after the last index prevents a trailing separator.
                if (i != quickTrackBuyItemVo.getTrackIds().size() - 1) {
                    builder.append(",");
                }
            }
            bundles.add(PayAlbumSubFragment.newArguments(
                    albumId,
                    quickTrackBuyItemVo.getDescription(),
                    builder.toString()));
        }
        Dialog dialog = new PayAlbumDialog(currentActivity, bundles, false);
        dialog.show();
    }

    /**
     * Opens the pay dialog without album arguments, passing showQuickBuy as the last flag.
     * showDefaultPayDialog calls this with false.
     */
    public static void showNoAlbumPayDialog(boolean showQuickBuy) {
        FragmentActivity currentActivity = ActivityStack.getInstance().getTopActivity();
        if (currentActivity == null) return;
        Dialog dialog = new PayAlbumDialog(currentActivity, false, null, showQuickBuy);
        dialog.show();
    }

    /**
     * 根据购买类型显示不同样式的购买页面
     */
    public static void showPayDialogByType(long albumId, int allowBuyType) {
        // allowBuyType goes unchanged to the PayAlbumDialog constructor, together with the same
        // album Bundle that showPayAlbumDialog builds.
        FragmentActivity currentActivity = ActivityStack.getInstance().getTopActivity();
        if (currentActivity == null) return;
        Bundle bundle = PayAlbumSubFragment.newAlbumArguments(albumId);
        Dialog dialog = new PayAlbumDialog(currentActivity, allowBuyType, null, bundle);
        dialog.show();

    }

    public static void showLoginDialogWithBundle(LoginBundle bundle) {
        // fm comes from getFragmentManager and is null when there is no top activity or router.
        FragmentManager fm = getFragmentManager();
        LoginDialog.newInstance(bundle).show(fm);
    }

    /**
     * The url is passed to H5Fragment unchanged, and the page is pushed through startFragment,
     * which reports code 0 for it.
     */
    public static void showH5Page(String url) {
        startFragment(H5Fragment.newInstance(url));
    }
}
