/*
 * Loads a scene's cards one page at a time and publishes them for the UI. loadFirstPage and
 * loadMoreSceneContent set mPageNum and then call loadSceneById. That call reads mSceneId and
 * mNameSpace, requests the page from repository on the IO dispatcher, and posts the cards to
 * mSceneContentLiveData and the progress to mLoadState. A missing id or a failed request posts 0
 * to loadErrorPageState.
 */
package com.ximalaya.ting.app.ui.scene

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.app.ui.main.common.model.module.SceneCardModuleSceneElement
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.log.XMLog
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

@HiltViewModel
class SceneViewModel @Inject constructor() : BaseViewModel() {

	@Inject
	lateinit var repository: SceneRepository

	private val TAG = "SceneViewModel"

	/**
	 * Sent as page_no. It is raised before each load-more request.
	 */
	private val mPageNum: ObservableField<Int> = ObservableField<Int>(1)

	/**
	 * The value of endOfPaginationReached decides whether further load-more calls send a request.
	 */
	val mLoadState: MutableLiveData<LoadState> = MutableLiveData<LoadState>(LoadState.None)
	val loadErrorPageState: MutableLiveData<Int> = MutableLiveData()

	/**
	 * mSceneId and mNameSpace must be set before loading, or no request is sent.
	 */
	val mSceneId: ObservableField<String> by lazy { ObservableField() }
	val mNameSpace: ObservableField<String> by lazy { ObservableField() }
	val mNameTitle: ObservableField<String> by lazy { ObservableField() }

	val mSceneContentLiveData: MutableLiveData<MutableList<SceneCardModuleSceneElement>> by lazy {
		MutableLiveData()
	}

	/**
	 * The lock covers only the end-of-pages check and the Loading assignment, because launch
	 * returns at once and the request runs after the lock is released.
	 */
	@Synchronized
	private fun loadSceneById(isAdd: Boolean = false) {
		// Once a response has posted NotLoading.Complete, every later load-more call returns here
		// without sending a request.
		if (isAdd && mLoadState.value?.endOfPaginationReached == true) {
			return
		}

		// This uses setValue, not postValue, so both public load methods must be called on the
		// main thread.
		mLoadState.value  = LoadState.Loading
		viewModelScope.launch(Dispatchers.IO) {
			val sceneId = mSceneId.get() ?: ""
			if (sceneId.isEmpty()){
				XMLog.e(TAG, "loadSceneById: scene id is null!")
				loadErrorPageState.postValue(0)
				return@launch
			}

			val nameSpace = mNameSpace.get()

			if (nameSpace.isNullOrEmpty()){
				XMLog.e(TAG, "loadSceneById: nameSpace is null!")
				loadErrorPageState.postValue(0)
				return@launch
			}

			val params = LinkedHashMap<String, String>()
			params["scene_card_id"] = sceneId
			params["namespace"] = nameSpace
			// On page 1, a load-more call raises mPageNum to 2, so page_no is "2".
			params["page_no"] = (mPageNum.get() ?: 1).toString()

			repository.getSceneCardList(params)
				.catch {
					XMLog.e(TAG, "loadSceneById(onError): request is error!")
					// As in RankDetailViewModel: a failed next page gives its page number back,
					// and the load state ends in Error before the error page shows.
					if (isAdd) mPageNum.set((mPageNum.get() ?: 2) - 1)
					mLoadState.postValue(LoadState.Error(it))
					loadErrorPageState.postValue(0)
				}
				.collect {
					val hasMore = it.scene?.data?.hasMore
					XMLog.d(TAG, "loadSceneById(onSuccess):hasMore>> $hasMore")

					val body = it.scene?.data?.body
					if (body == null) {
						XMLog.e(TAG, "loadSceneById(onSuccess): body is empty!")
						// The shown list stays as it was, and the end of pages is marked.
						mLoadState.postValue(LoadState.NotLoading.Complete)
					} else {
						// Appending changes a copy of the current list and posts the new
						// instance.
						if (isAdd) {
							val value = mSceneContentLiveData.value?.toMutableList()
							value?.addAll((body))
							mSceneContentLiveData.postValue(value)
						} else {
							mSceneContentLiveData.postValue(body.toMutableList())
						}

						// If hasMore is null or false, the state becomes Complete, and later
						// load-more calls stop at the first check.
						mLoadState.postValue(if (hasMore == true) LoadState.NotLoading.Incomplete else LoadState.NotLoading.Complete)
					}
				}
		}
	}

	/**
	 * 定义加载初始页面方法
	 */
	fun loadFirstPage() {
		// Reset so that the first request asks for page 1.
		mPageNum.set(1)
		loadSceneById()
	}

	/**
	 * 定义加载下一页的数据方法
	 */
	fun loadMoreSceneContent() {
		mPageNum.set(mPageNum.get()?.plus(1))
		XMLog.d(TAG, "loadMoreCategoryContent: ${mPageNum.get()}")
		loadSceneById(true)
	}

}
