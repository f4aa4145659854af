/*
 * Fetches update metadata from the server, decides whether a newer APK should be offered, shows
 * the update dialog, and downloads and installs the package after an MD5 check. checkUpdate
 * collects the updateInfo flow, waits two seconds, caches the result in mUpdateInfo and passes it
 * through checkInfoAndShowDialog, which publishes the outcome to updateStatusLiveData and
 * isNewVersionFound before showUpdateDialog runs. checkToShowUpdateDialog reuses the cached result
 * when there is one. checkAndUpdate validates the info again and starts a DownloadManager whose
 * done callback hands the file to checkAndInstallApk. A version the user chose to ignore is stored
 * in MMKV and suppresses later offers of that exact version code.
 */
package com.ximalaya.ting.app.manager.update

import android.app.Activity
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import app.trace.TraceManager2
import com.azhon.appupdate.config.Constant
import com.azhon.appupdate.listener.OnDownloadListener
import com.azhon.appupdate.manager.DownloadManager
import com.azhon.appupdate.util.ApkUtil
import com.azhon.appupdate.util.FileUtil
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.manager.update.view.UpdateDialogFragment
import com.ximalaya.ting.app.repository.service.IotApiHostService
import com.ximalaya.ting.app.ui.main.MainActivity
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.BaseActivity
import com.ximalaya.ting.common.model.UpdateInfo
import com.ximalaya.ting.sdk.helper.CarServiceManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * 用途: 检查版本更新
 */
object VersionUpdateManager {

    /**
     * States published through updateStatusLiveData; each check ends in NO_UPDATE or UPDATE after
     * passing through CHECKING.
     */
    enum class UpdateStatus {
        CHECK_UPDATE, // 第一次安装打开屏幕，一直未更新
        CHECKING, // 正在检查
        NO_UPDATE, // 没有更新，忽略版本内
        UPDATE, // 有更新
    }


    /**
     * Written only with postValue, so it can be updated from any thread; observers receive the
     * latest posted state.
     */
    var updateStatusLiveData = MediatorLiveData<UpdateStatus>(UpdateStatus.CHECK_UPDATE)
    /**
     * Set true once a non-null response arrives (even if the version is then rejected) and false
     * when the request fails.
     */
    var isEnableUpdate = ObservableBoolean() // 是否能检测版本更新
    var isNewVersionFound = ObservableBoolean() // 是否有新版本
    /**
     * Last response collected by checkUpdate; it stays null until the first successful fetch and
     * is the default argument of setIgnoredVersion.
     */
    private var mUpdateInfo: UpdateInfo? = null
    private val mApiHostService: IotApiHostService by lazy {
        CarServiceManager.create(IotApiHostService::class.java)
    }

    /**
     * The same name is used for the download and for the cache path deleted on an MD5 mismatch.
     */
    private const val APK_NAME = "ximayala.apk"
    private var mDownloadManager: DownloadManager? = null

    private const val TAG = "VersionUpdateManager"
    private const val KEY_IGNORED_VERSION = "key_ignored_version"

    /**
     * 检查Md5并且安装Apk
     */
    private fun checkAndInstallApk(context: Context, apkFile: File, updateInfo: UpdateInfo) {
        // Installs only when the file hash equals the server hash; any mismatch, including a
        // missing apkMd5, deletes the cached APK instead.
        val md5 = FileUtil.md5(apkFile)
        if (md5.equals(updateInfo.apkMd5)) {
            // The !! throws if the library's AUTHORITIES value has not been set before
            // installation.
            val authorities = Constant.AUTHORITIES!!
            ApkUtil.installApk(context, authorities, apkFile)
            XMLog.e(TAG, "InstallApk:${updateInfo.apkMd5}")
        } else {
            ApkUtil.deleteOldApk(context, "${context.externalCacheDir?.path}/${APK_NAME}")
            XMLog.e(TAG, "InstallApk,md5 check error:md5:${updateInfo.apkMd5},fileMd5:$md5")
        }
    }

    /**
     * 检查更新信息并展示更新对话框
     */
    private fun checkInfoAndShowDialog(
        activity: FragmentActivity?, updateInfo: UpdateInfo?, isAutoCheck: Boolean
    ): Boolean {
        if (updateInfo == null) {
            XMLog.e(TAG, "updateInfo is null")
            isNewVersionFound.set(false)
            updateStatusLiveData.postValue(UpdateStatus.NO_UPDATE)
            return false
        }
        isEnableUpdate.set(true)
        // A missing appVersionCode maps to Int.MIN_VALUE, which is also what getIgnoredVersion
        // returns when nothing is stored, so with no stored key a response without a version code
        // counts as ignored.
        if (isIgnoredVersion(updateInfo.appVersionCode ?: Int.MIN_VALUE)) {
            XMLog.e(TAG, "current version is ignored")
            isNewVersionFound.set(false)
            updateStatusLiveData.postValue(UpdateStatus.NO_UPDATE)
            return false
        }
        if (!checkParams(activity, updateInfo)) {
            isNewVersionFound.set(false)
            updateStatusLiveData.postValue(UpdateStatus.NO_UPDATE)
            return false
        }
        // UPDATE is posted before the dialog conditions below, so the status can report an update
        // even when no dialog is shown.
        isNewVersionFound.set(true) // 发现有新版本
        updateStatusLiveData.postValue(UpdateStatus.UPDATE)
        // Manual checks always need a resumed activity; automatic checks go on only when apkSwitch
        // is null or true.
        if (!isAutoCheck || updateInfo.apkSwitch != false) {
            // The cast requires the activity to be a BaseActivity, otherwise it throws.
            if (activity == null || activity.isFinishing || !(activity as BaseActivity).isActivityResumed()) {
                XMLog.e(TAG, "activity is null or finishing")
                return false
            }
        } else {
            XMLog.e(TAG, "isAutoCheck and apkSwitch is false")
            return false
        }

        return true
    }

    /**
     * 检查版本更新相关参数
     */
    private fun checkParams(activity: Activity?, updateInfo: UpdateInfo): Boolean {
        // Rejects the update if the app key, the version code or the package name does not match,
        // checked in that order.
        val appKey = AppUtil.getAppKey()
        if (updateInfo.appKey != appKey) {
            XMLog.e(TAG, "appkey not match,current:${appKey},update:${updateInfo.appKey}")
            return false
        }
        val versionCode = AppUtil.getVersionCode(activity)
        // The remote version must be strictly greater: local 120 with remote 121 passes, while
        // remote 120 or a missing code fails.
        if (versionCode >= (updateInfo.appVersionCode ?: Int.MIN_VALUE)) {
            XMLog.d(
                TAG, "version number cannot be lower than current,version:${versionCode},update:" + updateInfo.appVersionCode
            )
            return false
        }
        val packageName = AppUtil.getPackageName(activity)
        if (packageName != updateInfo.apkPackageName) {
            XMLog.d(
                TAG, "packageName not match,current:${packageName},update:${updateInfo.apkPackageName}"
            )
            return false
        }
        return true
    }

    /**
     * 获取版本更新信息
     */
    private val updateInfo: Flow<UpdateInfo>
        get() {
            // Each read builds a new flow from the service; the upstream request runs on the IO
            // dispatcher.
            return mApiHostService.getUpdateInfo()
                .flowOn(Dispatchers.IO)
        }

    /**
     * 当前版本是否被忽略
     */
    private fun isIgnoredVersion(versionCode: Int): Boolean {
        // Exact equality only, so a version newer than the ignored one is still offered.
        return versionCode == getIgnoredVersion()
    }

    /**
     * 忽略版本更新
     */
    fun setIgnoredVersion(updateInfo: UpdateInfo? = mUpdateInfo) {
        // Does nothing when there is no info or no version code; the default argument is the
        // cached mUpdateInfo at call time.
        updateInfo?.appVersionCode?.let {
            MMKVUtils.put(KEY_IGNORED_VERSION, it)
            isNewVersionFound.set(false)
            updateStatusLiveData.postValue(UpdateStatus.NO_UPDATE)
        }
    }

    /**
     * 获取被忽略的版本
     */
    fun getIgnoredVersion(): Int {
        // Returns Int.MIN_VALUE when no version has been ignored.
        return MMKVUtils.getInt(KEY_IGNORED_VERSION, Int.MIN_VALUE)
    }

    /**
     * 显示更新对话框
     */
    private fun showUpdateDialog(
        updateInfo: UpdateInfo?, isAutoCheck: Boolean, activity: FragmentActivity?
    ) {
        if (updateInfo == null || activity == null) {
            XMLog.e(TAG, "showUpdateDialog error")
            return
        }
        val fm = activity.supportFragmentManager
        UpdateDialogFragment.show(updateInfo, isAutoCheck, fm)
        // MainActivity reports a dialog event with updateType "1" for a forced update and "2"
        // otherwise; other activities report a page view instead.
        if (activity is MainActivity) {
            val eventBuilder = TraceManager2.EventBuilder()
            eventBuilder.metaId = 61850
            eventBuilder.serviceId = "dialogView"
            eventBuilder.putProperty(
                "updateType",
                if (updateInfo.apkForceSwitch == true) "1" else "2"
            )
            eventBuilder.putProperty(
                "versionType", updateInfo.appVersion
            )
            eventBuilder.putProperty("currPage", "commonPage")
            eventBuilder.send()
        } else {
            val eventBuilder = TraceManager2.EventBuilder()
            eventBuilder.pageView(61856, "updatePage", null)
            eventBuilder.putProperty(
                "versionType", updateInfo.appVersion
            )
            eventBuilder.putProperty("currPage", "updatePage")
            eventBuilder.send()
        }
        XMLog.e(TAG, "showUpdateDialog")
    }

    private fun startUpdate(activity: Activity, updateInfo: UpdateInfo) {
        // Each call builds a new manager and replaces the stored reference; a null apkUrl becomes
        // an empty string.
        mDownloadManager = DownloadManager.Builder(activity).run {
            apkUrl(updateInfo.apkUrl.orEmpty())
            apkName(APK_NAME)
            smallIcon(R.mipmap.ting)
            // The install page is not opened automatically, so installation happens only through
            // the MD5 check in done.
            jumpInstallPage(false)
            onDownloadListener(object : OnDownloadListener {
                override fun cancel() {
                    XMLog.e(TAG, "Download Cancel")
                }

                override fun done(apk: File) {
                    XMLog.e(TAG, "Download Complete:${apk.parent}")
                    checkAndInstallApk(activity, apk, updateInfo)
                }

                override fun downloading(max: Int, progress: Int) {
                    XMLog.e(TAG, "Download progress :$progress,max :$max")
                }

                override fun error(e: Throwable) {
                    XMLog.e(TAG, "Download Error :${e.message}")
                }

                override fun start() {
                    XMLog.e(TAG, "Download Start")
                }

            })
            build()
        }
        mDownloadManager?.download()
    }

    /**
     * Cancels the most recently started download; nothing happens if none was started.
     */
    fun cancelUpdate(){
        mDownloadManager?.cancel()
    }

    /**
     * 检查并更新版本
     */
    @Synchronized
    fun checkAndUpdate(activity: Activity, updateInfo: UpdateInfo) {
        // Validates the parameters again so that a stale or mismatched info object never starts a
        // download.
        if (checkParams(activity, updateInfo)) {
            startUpdate(activity, updateInfo)
        }
    }

    /**
     * 检查更新并展示更新对话框
     */
    @Synchronized
    fun checkToShowUpdateDialog(activity: FragmentActivity) {
        // The cached info is treated as a manual check; a fresh request is made only when nothing
        // has been fetched yet.
        val updateInfo = mUpdateInfo
        if (updateInfo != null) {
            if (checkInfoAndShowDialog(activity, updateInfo, false)) {
                showUpdateDialog(updateInfo, isAutoCheck = false, activity)
            }
        } else {
            checkUpdate(activity, false)
        }
    }

    /**
     * 检查更新
     * @param activity: 管理该对话框,如果为空则不展示对话框
     * @param isAutoCheck: 是否是自动检查
     */
    @Synchronized
    fun checkUpdate(
        activity: FragmentActivity? = null, isAutoCheck: Boolean = false
    ) {
        // Synchronized guards only this launch, not the coroutine body, so overlapping calls can
        // run several collections at once.
        updateStatusLiveData.postValue(UpdateStatus.CHECKING)
        // A new scope is created for every call and is never cancelled.
        CoroutineScope(Dispatchers.Main).launch {
            // A failed request disables updates and posts NO_UPDATE, and no dialog is shown.
            updateInfo.catch {
                isEnableUpdate.set(false)
                updateStatusLiveData.postValue(UpdateStatus.NO_UPDATE)
                XMLog.e(TAG, it.message ?: "getUpdateInfo error")
            }.collect { updateInfo ->
                val updateUrl = updateInfo?.apkUrl ?: ""
                XMLog.e(TAG, updateUrl)
                // 请求太快，体验不好，这里延迟2s
                delay(2000)
                // The cache is replaced only after the delay, so a reader during those two seconds
                // still sees the previous response.
                mUpdateInfo = updateInfo
                if (checkInfoAndShowDialog(activity, updateInfo, isAutoCheck)) {
                    showUpdateDialog(updateInfo, isAutoCheck, activity)
                }
            }
        }
    }
}
