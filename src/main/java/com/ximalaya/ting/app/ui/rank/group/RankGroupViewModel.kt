/*
 * Keeps the list of rank groups and the content of the selected group as two live data streams for
 * the UI. The group list is fetched through MediaService on the IO dispatcher the first time its
 * live data is accessed, and a failure or an empty result posts an empty list. When the tab
 * changes, the group at that position in the loaded list is recorded in currentRankGroup, and its
 * ranks' content is requested from the repository. Each returned item is wrapped as a
 * HomeTabDetail. currentRankGroup is shared by the tab switch and the error handler, which uses it
 * to decide whether a failure still concerns the visible tab.
 */
package com.ximalaya.ting.app.ui.rank.group

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ximalaya.ting.android.car.sdk.request.bean.RankGroup
import com.ximalaya.ting.android.car.sdk.request.scripts.rankId
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.service.MediaService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

@HiltViewModel
class RankGroupViewModel @Inject constructor() : BaseViewModel() {
    @Inject
    lateinit var mRankGroupRepository: RankGroupRepository
    var defaultRankGroupType = 0

    /**
     * The group whose content was last requested. Tab changes compare against it by groupType to
     * skip repeat loads, and the error handler compares against it by identity.
     */
    private var currentRankGroup: RankGroup? = null

    // First access creates the live data and starts loading the groups.
    private val mRankGroupListLiveData: MutableLiveData<List<RankGroup>?> by lazy {
        val data = MutableLiveData<List<RankGroup>?>()
        loadGroupRankList()
        data
    }

    private val mRankContentListLiveData: MutableLiveData<MutableList<HomeTabDetail>?> by lazy {
        MutableLiveData<MutableList<HomeTabDetail>?>()
    }

    companion object {
        private const val TAG = "RankGroupViewModel"
    }

    fun getRankGroupLiveData() = mRankGroupListLiveData

    fun getRankContentLiveData(): MutableLiveData<MutableList<HomeTabDetail>?> =
        mRankContentListLiveData

    fun loadGroupRankList() {
        XMLog.d(TAG, "loadGroupRankList: ")
        viewModelScope.launch(Dispatchers.IO) {
            MediaService.fetchRankGroupList(
                "com.ximalaya.ting.android.car.action.GET_RANK_GROUPS",
                Bundle()
            ).catch {
                XMLog.e(TAG, "onError: $it request is error!")
                mRankGroupListLiveData.postValue(ArrayList())
            }.collect {
                // The Bundle needs a class loader that can resolve RankGroup before it can
                // unparcel the list stored under the key.
                it?.classLoader = javaClass.classLoader
                val result: MutableList<RankGroup>? =
                    it?.getParcelableArrayList("xm_data")
                if (result.isNullOrEmpty()) {
                    Log.e(TAG, "onChildrenLoaded: $it result is empty!")
                    mRankGroupListLiveData.postValue(ArrayList())
                } else {
                    mRankGroupListLiveData.postValue(result)
                }
            }
        }
    }

    private fun loadRankGroupContentByTab(rankGroup: RankGroup?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each rank's id is followed by a comma, so ranks with ids 3 and 5 give "3,5," with a
            // trailing comma.
            val rankIdsBuilder = StringBuilder("")
            rankGroup?.ranks?.forEach {
                rankIdsBuilder.append(Uri.parse(it.mediaId).rankId)
                rankIdsBuilder.append(",")
            }
            // A null group or one without ranks leaves the builder empty, so no request is made
            // and nothing is posted, while currentRankGroup stays set.
            if (rankIdsBuilder.isNotEmpty()) {
                XMLog.i(TAG, "loadRankGroupContentByTag: rank id is $rankIdsBuilder")
                // Only the first page is requested, with at most six items.
                mRankGroupRepository.getRankContentList(mutableMapOf<String, String>().apply {
                    put("rank_ids", rankIdsBuilder.toString())
                    put("page_no", "1")
                    put("page_size", "6")
                }).catch {
                    XMLog.d(TAG, "onError: $it")
                    // Identity check: if the user has since moved to another tab, a late failure
                    // from the old request neither clears the newer selection nor wipes its
                    // content.
                    if (currentRankGroup === rankGroup) {
                        currentRankGroup = null
                        mRankContentListLiveData.postValue(mutableListOf())
                    }
                }.collect {
                    XMLog.d(TAG, "onChildrenLoaded: ${Thread.currentThread().name}")
                    // Null items go to the else branch and post an empty list; an empty list also
                    // posts an empty list.
                    if (it.items?.isEmpty() == true) {
                        XMLog.e(TAG, "内容为空")
                        mRankContentListLiveData.postValue(mutableListOf())
                    } else {
                        val result: MutableList<HomeTabDetail> = mutableListOf<HomeTabDetail>().apply {
                            it.items?.forEach { category ->
                                val homeTabDetail: HomeTabDetail = HomeTabDetail(
                                    0L,
                                    8,
                                    category?.name,
                                    null,
                                    null,
                                    category.convertToRankModule()
                                )
                                add(homeTabDetail)
                            }
                        }
                        mRankContentListLiveData.postValue(result)
                    }
                }
            } else {
                XMLog.e(TAG, "loadRankGroupContentByTag: rank id is null")
            }
        }
    }

    fun refreshContentWhenTabChange(position: Int) {
        // Before the list loads, the size falls back to -1, so position 0 or above is ignored.
        // With three groups loaded, positions 0 to 2 pass and position 3 does not.
        if (mRankGroupListLiveData.value?.size ?: -1 > position) {
            val rankGroup: RankGroup? = mRankGroupListLiveData.value?.get(position)
            // Tabs are matched by groupType, not identity, so reselecting a group with the same
            // type does not reload its content.
            if (currentRankGroup?.groupType == rankGroup?.groupType) {
                return
            }
            // Stored before the request; a failed load clears it, so returning to the same tab
            // retries.
            currentRankGroup = rankGroup
            loadRankGroupContentByTab(rankGroup)
        }
    }
}
