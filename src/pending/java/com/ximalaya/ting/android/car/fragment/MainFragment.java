/*
 * Hosts the main tab screen, where taps on tab buttons or their surrounding layouts swap child
 * fragments in a single container. showFragment creates each child the first time its tab is
 * chosen, then hides and shows the cached instances. Three ShowUpdatedCallback instances toggle
 * badge images on the collect, setting and download tabs, and the download badge also follows a
 * Downloader listener that is registered in onResume and removed in onPause. loadInit,
 * getInitTracks and save fetch fixed album and track lists, cache tracks in SharedPreferences and
 * append JSON to files under the app's external files directory. Back presses go to the visible
 * child.
 */
package com.ximalaya.ting.android.car.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.car.CarApplication;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.constants.BydConstants;
import com.ximalaya.ting.android.car.constants.PhoneConstants;
import com.ximalaya.ting.android.car.fragment.download.DownloadTabFragment;
import com.ximalaya.ting.android.car.fragment.play.PlaybarFragment;
import com.ximalaya.ting.android.framework.download.Downloader;
import com.ximalaya.ting.android.framework.download.IDataCallback;
import com.ximalaya.ting.android.framework.download.Request;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;
import com.ximalaya.ting.android.opensdk.model.app.AppModel;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.Logger;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Badge images toggled by the ShowUpdatedCallback instances, and for settings also by
     * checkUpdate.
     */
    private ImageView mCollectUpdated, mSettingUpdated, mDownloadUpdated;
    private BaseFragment mCurFragment;

    /**
     * Maps a tab button id to its child fragment. showFragment fills it on first selection, so
     * fragments survive tab switches. showFragment also looks up each key with findViewById and
     * casts the result to RadioButton, so every key must be the id of a RadioButton.
     */
    SparseArray<BaseFragment> mFragments = new SparseArray<BaseFragment>();
    private RadioButton mCollectRadio, mSettingRadio;
    private RelativeLayout mPlaybar;

    /**
     * Passed to child fragments so each can toggle its tab's badge: true makes the badge VISIBLE
     * and false makes it GONE.
     */
    public static interface ShowUpdatedCallback {
        public void onShowUpdated(boolean show);
    }

    /**
     * Each callback checks canUpdateUi first, so calls that arrive when the UI can't be updated
     * are ignored.
     */
    private ShowUpdatedCallback collectCallback = new ShowUpdatedCallback() {
        @Override
        public void onShowUpdated(final boolean show) {
            if (canUpdateUi()) {
                mCollectUpdated.setVisibility(show ? View.VISIBLE : View.GONE);
            }

        }
    };
    private ShowUpdatedCallback settingCallback = new ShowUpdatedCallback() {

        @Override
        public void onShowUpdated(boolean show) {
            if (canUpdateUi()) {
                mSettingUpdated.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }

    };
    /**
     * Given to DownloadTabFragment and also called by updateDownloadTip, so both can set the
     * download badge.
     */
    private ShowUpdatedCallback mDownloadCallback = new ShowUpdatedCallback() {

        @Override
        public void onShowUpdated(boolean show) {
            if (canUpdateUi()) {
                mDownloadUpdated.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    };

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mCollectUpdated = (ImageView) findViewById(R.id.collect_update);
        mSettingUpdated = (ImageView) findViewById(R.id.setting_update);
        mDownloadUpdated = (ImageView) findViewById(R.id.download_update);
        mCollectRadio = (RadioButton) findViewById(R.id.radio_collect);
        mSettingRadio = (RadioButton) findViewById(R.id.radio_setting);
        mPlaybar = (RelativeLayout) findViewById(R.id.playbar_container);
        mCollectRadio.setOnClickListener(this);
        mSettingRadio.setOnClickListener(this);
        // Both the radio buttons and their enclosing layouts are clickable, and onClick maps each
        // layout id to the same tab as its button.
        findViewById(R.id.radio_collect_layout).setOnClickListener(this);
        findViewById(R.id.radio_download).setOnClickListener(this);
        findViewById(R.id.radio_history).setOnClickListener(this);
        findViewById(R.id.radio_discover).setOnClickListener(this);
        findViewById(R.id.radio_setting_layout).setOnClickListener(this);
        findViewById(R.id.radio_download_layout).setOnClickListener(this);
        // checkUpdate works asynchronously and can only make the settings badge visible.
        checkUpdate();
        // The playbar is added only when PhoneConstants.isDEFAULT is true; otherwise its container
        // keeps the visibility the layout gives it.
        if (PhoneConstants.isDEFAULT) {
            initPlaybar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is recomputed on each resume because downloads may have finished while paused.
        // The listener added here is removed in onPause, so onComplete updates arrive only while
        // the fragment is resumed.
        updateDownloadTip();
        Downloader downloader = Downloader.getCurrentInstance();
        if (downloader != null) {
            downloader.addDownLoadListener(mDownloadCallbackk);
        }
        // With IS_PLAY_WHEN_START set, play() is called on every resume, not just the first one.
        if (BydConstants.IS_PLAY_WHEN_START) {
            XmPlayerManager.getInstance(getActivity()).play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Downloader downloader = Downloader.getCurrentInstance();
        if (downloader != null) {
            downloader.removeDownLoadListener(mDownloadCallbackk);
        }
    }

    /**
     * Clears the application's new-download flag when the downloader has no unfinished tasks, then
     * shows the badge only if the flag is still set. With one unfinished request and the flag
     * true, the badge shows; with none, the flag is cleared and the badge hidden. Without a
     * current Downloader nothing changes.
     */
    private void updateDownloadTip() {
        Downloader downloader = Downloader.getCurrentInstance();
        if (downloader != null) {
            List<Track> tracks = new ArrayList<Track>();
            for (Request request : downloader.getUnfinishedTasks()) {
                tracks.add(request.getTrack());
            }
            // Only an empty unfinished list resets the flag; this method never sets it to true.
            if (tracks == null || tracks.size() == 0) {
                ((CarApplication) getActivity().getApplication()).setHasNewDownloadTask(false);
            }
            if (((CarApplication) getActivity().getApplication()).hasNewDownloadTask()) {
                mDownloadCallback.onShowUpdated(true);
            } else {
                mDownloadCallback.onShowUpdated(false);
            }
        }
    }

    private void initPlaybar() {
        if (getChildFragmentManager() != null) {
            mPlaybar.setVisibility(View.VISIBLE);
            // commitAllowingStateLoss lets the add go through even after the activity state is
            // saved, at the cost of the transaction being lost on restore.
            FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
            ft.add(R.id.playbar_container, new PlaybarFragment());
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Download listener whose only active event is onComplete, which refreshes the download badge;
     * all other events are ignored.
     */
    private IDataCallback mDownloadCallbackk = new IDataCallback() {

        @Override
        public void onUpdateTrack(Track track) {
        }

        @Override
        public void onStartNewTask(Track track) {
        }

        @Override
        public void onError(Track track) {
        }

        @Override
        public void onDownloadProgress(Track track) {
        }

        @Override
        public void onDelete() {
        }

        @Override
        public void onComplete(Track track) {
            updateDownloadTip();
        }

        @Override
        public void onCancel(Track track) {
        }
    };

    @Override
    protected void loadData() {
        // The discover tab is the initial tab.
        showFragment(R.id.radio_discover);
    }

    /**
     * Each map key is an album id that also appears in the "ids" parameter, and its value is that
     * album's list of track ids. A single batch request fetches all five albums.
     */
    private void loadInit() {
        Map<String, String[]> map = new HashMap<String, String[]>();
        map.put("367273", new String[] {
                    "7099625", "6846835", "6612924", "6313505", "6047561", "5847387",
                    "5596554", "5522392", "5483348", "5382411", "5275252", "5169523",
                    "5072751", "4978912", "4847714", "4782081", "4703579", "4620112", "4543913",
                    "4465699", "4288781", "4259506",
                });

        map.put("232404", new String[] {
                    "8118111", "8015777", "7966218", "7915291", "7886962", "7847802",
                    "7827967", "7795507", "7754679", "7699529"
                });

        map.put("2667276", new String[] {
                    "8132282", "8132281", "8093193", "8093192", "8070756", "8070755",
                    "8032756", "8032755", "7991909", "7991908"
                });
        map.put("321141", new String[] {
                    "7810251", "7810252", "7810253", "7810254", "7810255", "7810256",
                    "7810257", "7810258", "7810259", "7810260"

                });
        map.put("321701", new String[] {
                    "8066511", "7998753", "7855433", "7746649", "7609350", "7489275",
                    "7408937", "7316706", "7166376", "7116498"

                });
        Map<String, String> params = new HashMap<String, String>();
        params.put("ids", "367273,232404,2667276,321141,321701");
        CommonRequest.getBatch(params, new IDataCallBack<BatchAlbumList>() {

            @Override
            public void onSuccess(BatchAlbumList object) {
                // The album list is written to albums.txt, since the id is empty, before the
                // per-album track fetches begin.
                String json = new Gson().toJson(object.getAlbums());
                save(json, "albums", "");
                for (Album album : object.getAlbums()) {
                    getInitTracks(album.getAlbumTitle(), album.getId(), album.getAnnouncer()
                            .getAnnouncerId(), Arrays.asList(map.get(album.getId() + "")));
                }

            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * For each id, a track cached in SharedPreferences under that id is reused. An uncached id
     * starts a getLastPlayTracks request whose success caches the matching track. The requests are
     * not awaited, so a run with any uncached id only fills the cache and shows the no_finish
     * toast. Once every id is cached, a later run writes tracks<albumId>.txt and shows the count.
     * For example, with 10 ids and 3 uncached, the first run fires 3 requests; the next run writes
     * all 10 tracks.
     */
    private void getInitTracks(final String title, final long albumId, final long pid, List<String> tracks) {
        boolean found = false;
        List<Track> list = new ArrayList<Track>();
        for (final String str : tracks) {
            final String s = str + "";
            String track = SharedPreferencesUtil.getInstance(getActivity()).getString(s);
            if (!TextUtils.isEmpty(track)) {
                list.add(new Gson().fromJson(track, Track.class));
                continue;
            }
            found = true;
            Map<String, String> params = new HashMap<String, String>();
            params.put("album_id", "" + albumId);
            params.put("pid", pid + "");
            params.put("track_id", s);
            CommonRequest.getLastPlayTracks(params, new IDataCallBack<LastPlayTrackList>() {

                @Override
                public void onSuccess(LastPlayTrackList object) {
                    // Only the track whose data id, as a string, equals the requested id is
                    // cached; the other returned tracks are ignored.
                    for (Track t : object.getTracks()) {
                        if ((t.getDataId() + "").equals(s)) {
                            SharedPreferencesUtil.getInstance(getActivity()).saveString(s,
                                    new Gson().toJson(t));
                            break;
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                }
            });
        }
        if (found) {
            showToastShort(title + getResources().getString(R.string.no_finish));
        } else {
            String json = new Gson().toJson(list);
            save(json, "tracks", albumId + "");
            showToastShort(title + getResources().getString(R.string.finished) + list.size());
        }
    }

    /**
     * Writes only while external storage is mounted, to <external
     * storage>/Android/data/<package>/files/<fileName><id>.txt; for example, "tracks" with id
     * "232404" gives tracks232404.txt. FileWriter opens in append mode, so each call adds to the
     * end of the file. Any Throwable is swallowed after closing the writer.
     */
    private void save(String str, String fileName, String id) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String pathName = Environment.getExternalStorageDirectory().getPath()
                    + "/Android/data/" + getActivity().getPackageName() + "/files/" + fileName + id
                    + ".txt";
            File path = new File(pathName);
            if (!path.getParentFile().exists()) {
                path.getParentFile().mkdirs();
            }
            PrintWriter printWriter = null;
            try {
                printWriter = new PrintWriter(new FileWriter(path, true));
                printWriter.print(str);
                if (printWriter != null) {
                    printWriter.close();
                }
            } catch (Throwable e) {
                if (printWriter != null) {
                    printWriter.close();
                }
            }
        }
    }

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    protected View getNoContentView() {
        return null;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_main;
    }

    /**
     * A checkedId of -1 is ignored. The chosen tab's fragment is created and cached on first use,
     * then one transaction shows it and hides every other cached fragment. For example, with
     * discover and history cached, choosing history hides discover, unchecks its button and makes
     * history mCurFragment.
     */
    private void showFragment(int checkedId) {
        if (checkedId == -1) {
            return;
        }
        FragmentManager manager = this.getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        BaseFragment fra = mFragments.get(checkedId);
        if (fra == null) {
            switch (checkedId) {

                case R.id.radio_discover:
                    fra = new CategoryFragment();
                    break;
                case R.id.radio_collect:
                    fra = new CollectFragment(collectCallback);
                    break;
                case R.id.radio_download:
                    fra = new DownloadTabFragment(mDownloadCallback);
                    break;
                case R.id.radio_history:
                    fra = new HistoryFragment();
                    break;
                case R.id.radio_setting:
                    fra = new SettingFragment(settingCallback);
                    break;
            }
            // An id with no matching case leaves fra null, so nothing is added and the loop below
            // hides every cached fragment while mCurFragment stays as it was.
            if (fra != null) {
                ft.add(R.id.fragment_container, fra);
                mFragments.put(checkedId, fra);
            }
        }
        for (int i = 0; i != mFragments.size(); i++) {
            if (checkedId == mFragments.keyAt(i)) {
                // Only the collect, setting and download buttons are checked here, but every other
                // cached tab's button is unchecked.
                if (checkedId == R.id.radio_collect || checkedId == R.id.radio_setting || checkedId == R.id.radio_download) {
                    ((RadioButton) findViewById(mFragments.keyAt(i))).setChecked(true);
                }
                mCurFragment = mFragments.valueAt(i);
                ft.show(mCurFragment);
            } else {
                ((RadioButton) findViewById(mFragments.keyAt(i))).setChecked(false);
                ft.hide(mFragments.valueAt(i));
            }
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (!OneClickHelper.getInstance().onClick(v))
            return;
        int viewId = v.getId();
        // Each tab logs a MobclickAgent event named after the tab before switching; a layout id
        // and its button id lead to the same tab.
        switch (viewId) {
            case R.id.radio_discover:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "tab_discover");
                showFragment(R.id.radio_discover);
                break;
            case R.id.radio_collect:
            case R.id.radio_collect_layout:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "tab_collect");
                showFragment(R.id.radio_collect);
                break;
            case R.id.radio_download_layout:
            case R.id.radio_download:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "tab_download");
                showFragment(R.id.radio_download);
                break;
            case R.id.radio_history:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "tab_history");
                showFragment(R.id.radio_history);
                break;
            case R.id.radio_setting_layout:
            case R.id.radio_setting:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "tab_setting");
                showFragment(R.id.radio_setting);
                break;
        }

    }

    /**
     * Reads the pack_id meta-data from the manifest and asks the server for the app model. If the
     * server's versionCode is higher than the installed one, for example 21 against 20, the
     * settings badge is shown; this path never hides it. Exceptions thrown before the request,
     * such as from missing meta-data, are caught and logged.
     */
    private void checkUpdate() {
        try {
            // 读取 manifest 中的 pack_id 元数据
            ApplicationInfo appInfo = getActivity().getPackageManager().getApplicationInfo(
                    getActivity().getPackageName(), PackageManager.GET_META_DATA);
            String packId = appInfo.metaData.getString("pack_id");
            HashMap<String, String> maps = new HashMap<String, String>();
            maps.put("pack_id", packId);
            CommonRequest.getAppModel(maps, new IDataCallBack<AppModel>() {

                @Override
                public void onSuccess(AppModel object) {
                    if (canUpdateUi() && object != null) {
                        int curVersionCode = SerialInfo.getVersionCode(getActivity()
                                .getApplicationContext());
                        if (curVersionCode < object.getVersionCode()) {
                            // Sets the badge directly rather than through settingCallback, after
                            // the canUpdateUi check above.
                            mSettingUpdated.setVisibility(View.VISIBLE);
                        }
                    }

                }

                @Override
                public void onError(int code, String message) {
                }
            });

        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * The back press is passed to the visible child; before any tab has been shown this returns
     * false.
     */
    @Override
    public boolean onBackPressed() {
        return mCurFragment != null ? mCurFragment.onBackPressed() : false;
    }
}
