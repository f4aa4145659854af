/*
 * Holds the update dialog's state for its data-binding layout. setUpdateInfo stores the UpdateInfo
 * and derives the observable flags and texts from it. The click handlers pass that stored info to
 * VersionUpdateManager, so setUpdateInfo must come first. Before that, onUpdateClick does nothing
 * and onIgnoreClick passes null.
 */
package com.ximalaya.ting.app.manager.update.view

import android.app.Activity
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.ximalaya.ting.app.manager.update.VersionUpdateManager
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.common.model.UpdateInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class UpdateViewModel @Inject constructor() : BaseViewModel() {

    private val TAG = "UpdateViewModel"
    private var updateInfo: UpdateInfo? = null

    val mHideIgnoreUpdate = ObservableBoolean()
    val mForceUpdate = ObservableBoolean()
    val mUpdateVersion = ObservableField("")
    val mChangeLog = ObservableField("")


    fun onIgnoreClick() {
        VersionUpdateManager.setIgnoredVersion(updateInfo)
    }

    /**
     * The default applies only when the caller omits the argument. The fragment always passes its
     * own activity, which may be null.
     */
    fun onUpdateClick(activity: Activity? = ActivityStackManager.getInstance().getCurrentActivity()) {
        val upgradeInfo = updateInfo ?: return
        activity?.let {
            VersionUpdateManager.checkAndUpdate(activity, upgradeInfo)
        }
    }

    fun setUpdateInfo(updateInfo: UpdateInfo, autoCheck: Boolean){
        this.updateInfo = updateInfo
        // A null apkForceSwitch counts as not forced.
        mForceUpdate.set(updateInfo.apkForceSwitch ?: false)
        // The ignore button shows only for an automatic check of an optional update, such as
        // autoCheck=true with force=false. Any manual check or forced update hides it.
        mHideIgnoreUpdate.set(!autoCheck || mForceUpdate.get())
        mUpdateVersion.set(updateInfo.appVersion)
        mChangeLog.set(updateInfo.apkChangeLog)
    }

}
