/*
 * Shows a settings list built from a string array, the 360 variant when IS_360 is set, and the
 * code relies on row positions: row 0 shows the cache size, row 1 opens the phone-app download
 * page, and row 2 shows the version and update state. onResume measures the cache in the
 * background, and loadData checks the server for a newer version unless IS_360 is set. The fields
 * cacheSize, hasUpdateVersion and mAppModel carry results from these async callbacks to later item
 * clicks, which clear the cache after a confirm, open the download activity, or report or offer an
 * update.
 */
package com.ximalaya.ting.android.car.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.activity.MobileVersionDownloadActivity;
import com.ximalaya.ting.android.car.adapter.tab.SettingAdapter;
import com.ximalaya.ting.android.car.constants.PhoneConstants;
import com.ximalaya.ting.android.car.model.SettingInfo;
import com.ximalaya.ting.android.car.tools.BydViewUtil;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.fragment.BaseListFragment;
import com.ximalaya.ting.android.framework.service.DownloadService;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.app.AppModel;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.player.MD5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  设置
 */
public class SettingFragment extends BaseListFragment {

    private ListView mListView;

    private SettingAdapter mAdapter;

    private long cacheSize;
    private boolean hasUpdateVersion;
    private AppModel mAppModel;

    /**
     * Set only by the one-argument constructor; with the no-argument one it stays null, so its use
     * is guarded.
     */
    private MainFragment.ShowUpdatedCallback mUpdateCallback;

    public SettingFragment() {
        super(false, null);
    }

    /**
     * The lint warning for a non-default constructor is suppressed; a fragment the framework
     * recreates comes from the no-argument constructor, so the callback would then be null.
     */
    @SuppressLint("ValidFragment")
    public SettingFragment(MainFragment.ShowUpdatedCallback callback) {
        super(false, null);
        this.mUpdateCallback = callback;
    }

    @Override
    protected View getLoadingView() {
        return null;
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
    protected void initUi(Bundle savedInstanceState) {
        mListView = (ListView) findViewById(R.id.list);
        String[] strs;

        if (PhoneConstants.IS_360) {
            strs = getResources().getStringArray(R.array.setting_360);
        } else {
            strs = getResources().getStringArray(R.array.setting);
        }

        List<SettingInfo> listData = new ArrayList<>();
        // Each string becomes one row in array order, and that order fixes the positions the click
        // handler and callbacks index by.
        for (int i = 0; i < strs.length; i++) {
            SettingInfo info = new SettingInfo();
            info.setName(strs[i]);
            // Both branches of the condition give 2, so the version row is index 2 on either
            // build; its extra text starts as the installed version name.
            if (i == (PhoneConstants.IS_360 ? 2 : 2)) {
                info.setHasExtra(true);
                info.setExtraInfo(SerialInfo.getVersionName(getActivity()));
            }
            listData.add(info);
        }
        mAdapter = new SettingAdapter(getActivity().getApplicationContext(), listData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        // The page is marked loaded at once because the list is local; the later update check only
        // changes row 2 if a newer version is found.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        if (!PhoneConstants.IS_360) {
            loadUpdateVersion(false);
        }
    }

    @Override
    protected void getListData(int pageId, Map<String, Object> map) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Measured on every resume so that row 0 reflects files added or removed while the page
        // was hidden.
        loadCacheSize();
    }

    private void loadCacheSize() {
        new MyAsyncTask<Void, Void, Long>() {
            @Override
            public Long doInBackground(Void... params) {
                return FileUtil.getCachesSize();
            }

            @Override
            public void onPostExecute(Long result) {
                // Only a positive size updates row 0 and cacheSize; a result of 0 leaves both as
                // they were, and deleteCache is what resets them to empty.
                if (result > 0) {
                    SettingInfo info = (SettingInfo) mAdapter.getListData().get(0);
                    info.setHasExtra(true);
                    info.setExtraInfo(StringUtil.getFriendlyFileSize(result));
                    cacheSize = result;
                    mAdapter.notifyDataSetChanged();
                }
            }
        }.myexec();
    }

    private void loadUpdateVersion(final boolean showConfirm) {
        // The channel comes from the UMENG_CHANNEL meta-data; if reading it fails, it stays null
        // and the request goes out without a channel entry.
        String channel = null;
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception while building or sending the request is swallowed, so no check happens
        // and no toast is shown.
        try {
            ApplicationInfo appInfo;
            appInfo = getActivity().getPackageManager().getApplicationInfo(
                    getActivity().getPackageName(), PackageManager.GET_META_DATA);

            String packId = appInfo.metaData.getString("pack_id");
            HashMap<String, String> maps = new HashMap<>();
            maps.put("pack_id", packId);
            if (!TextUtils.isEmpty(channel)) {
                maps.put("channel", channel);
            }
            CommonRequest.getAppModel(maps, new IDataCallBack<AppModel>() {
                @Override
                public void onSuccess(AppModel object) {
                    // The result is dropped if the fragment can no longer update its UI or the
                    // response is null; a requested confirm dialog is then not shown either.
                    if (!canUpdateUi() || object == null) {
                        return;
                    }
                    mAppModel = object;
                    int curVersionCode = SerialInfo.getVersionCode(getActivity());
                    // An update is flagged only when the server's code is strictly greater:
                    // installed 120 against server 121 marks row 2 with the find_new_version text
                    // plus the server's version name, while 121 against 121 changes nothing.
                    // hasUpdateVersion is never set back to false here.
                    if (curVersionCode < mAppModel.getVersionCode()) { // 最新版本为大于：有最新升级;
                        hasUpdateVersion = true;
                        SettingInfo info = (SettingInfo) mAdapter.getListData().get(2);
                        info.setHasExtra(true);
                        info.setShowUpdate(true);
                        info.setExtraInfo(getResources().getString(R.string.find_new_version) + mAppModel.getVersionName());
                        mAdapter.notifyDataSetChanged();
                    }

                    // showConfirm is true only when the user tapped row 2 before any model was
                    // fetched, so the outcome is reported in a dialog once it arrives.
                    if (showConfirm) {
                        if (!hasUpdateVersion || mAppModel == null) {
                            confirmNoUpdate();
                        } else {
                            confirmUpdateVersion();
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    // A failure only shows a toast, including on the silent check started by
                    // loadData.
                    showToastShort(R.string.network_error_checknew_version_defail);

                }
            });
        } catch (Exception ee) {
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_setting;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onMore() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapter, final View view, int position, long id) {
        // Positions follow the row order built in initUi; any other position does nothing.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "setting_clear_cache");
                // cacheSize is 0 both when the cache measured empty and when no positive size has
                // been seen yet; in either case only a toast appears.
                if (cacheSize == 0) {
                    showToastLong(R.string.now_no_cache);
                } else {
                    deleteCache();
                }
                break;
            case 1:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "setting_download_moblie_app");
                startActivityClass(MobileVersionDownloadActivity.class);
                break;
            case 2:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "setting_check_new_version");
                // When a callback was given, tapping row 2 tells it to hide its update marker and
                // also clears the marker on the row.
                if (mUpdateCallback != null) {
                    mUpdateCallback.onShowUpdated(false);
                    refreshVersionUpdate(false);
                }
                // No model yet leads to a fetch followed by a dialog; a model without a newer
                // version gives the newest-version notice; a newer version opens the release
                // dialog.
                if (!hasUpdateVersion || mAppModel == null) {
                    if (mAppModel == null) {
                        loadUpdateVersion(true);
                    } else {
                        confirmNoUpdate();
                    }
                } else {
                    confirmUpdateVersion();
                }
                break;
        }
    }

    private void refreshVersionUpdate(boolean show) {
        // Index 2 is the version row set up in initUi.
        SettingInfo info = (SettingInfo) mAdapter.getListData().get(2);
        info.setShowUpdate(show);
        mAdapter.notifyDataSetChanged();
    }

    private void deleteCache() {
        String message = getResources().getString(R.string.delete_cache);
        BydViewUtil.createDialog(getActivity()).setMessage(message).setOkBtn(new DialogBuilder.DialogCallback() {
            @Override
            public void onExecute() {
                // Cleanup starts only after the user presses OK; onReady resets cacheSize and
                // hides the row-0 size only if the UI can still be updated.
                FileUtil.cleanCacheFile(getActivity(), new IHandleOk() {
                    @Override
                    public void onReady() {
                        if (canUpdateUi()) {
                            cacheSize = 0;
                            SettingInfo info = (SettingInfo) mAdapter.getListData().get(0);
                            info.setHasExtra(false);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).showConfirm();
    }

    private void confirmNoUpdate() {
        BydViewUtil.createDialog(getActivity()).setMessage(R.string.current_version_newest).showWarning();
    }

    private void confirmUpdateVersion() {
        // Shows the release info. OK starts DownloadService with the download URL, a file name
        // taken from the MD5 of that URL (the same URL always gives the same name), and the
        // auto-install flag; cancel only logs an event. mAppModel must be non-null, which both
        // callers ensure before calling.
        new DialogBuilder(getActivity()).setTitle(R.string.warm_prompt).setTitleTextSizeId(R.dimen.text_size_list).setMsgTextSizeId(R.dimen.text_size_list).setBtnTextSizeId(R.dimen.text_size_list).setMessage(mAppModel.getReleaseInfo()).setOkBtn(R.string.update_immediately, new DialogBuilder.DialogCallback() {
            @Override
            public void onExecute() {
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "setting_update_immediately");
                Intent intent = new Intent(getActivity(), DownloadService.class);
                intent.putExtra("file_name", MD5.md5(mAppModel.getDownloadUrl()));
                intent.putExtra("download_url", mAppModel.getDownloadUrl());
                intent.putExtra("isAutoNotifyInstall", true);
                getActivity().startService(intent);
            }
        }).setCancelBtn(R.string.update_moment, new DialogBuilder.DialogCallback() {
            @Override
            public void onExecute() {
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "setting_update_pass");
            }
        }).showConfirm();
    }

}
