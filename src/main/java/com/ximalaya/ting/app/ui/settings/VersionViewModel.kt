/*
 * Mirrors the shared VersionUpdateManager status into a screen-scoped LiveData starting at
 * CHECK_UPDATE. It lets the screen start a check, or show the update dialog once a newer version
 * is already known.
 */
package com.ximalaya.ting.app.ui.settings

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.app.manager.update.VersionUpdateManager
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class VersionViewModel @Inject constructor(
) : BaseViewModel() {

    var mUpdateStatus = MediatorLiveData(VersionUpdateManager.UpdateStatus.CHECK_UPDATE).apply {
        // postValue accepts updates from any thread; several posted before the main thread runs
        // collapse to the last.
        addSource(VersionUpdateManager.updateStatusLiveData) {
            postValue(it)
        }
    }

    fun checkUpdateInfo(activity: FragmentActivity) {
        VersionUpdateManager.checkUpdate(activity, false)
    }

    fun checkUpdateStatus(activity: FragmentActivity) {
        if (VersionUpdateManager.isNewVersionFound.get()) {
            VersionUpdateManager.checkToShowUpdateDialog(activity)
        } else {
            mUpdateStatus.postValue(VersionUpdateManager.UpdateStatus.CHECK_UPDATE)
        }
    }
}
