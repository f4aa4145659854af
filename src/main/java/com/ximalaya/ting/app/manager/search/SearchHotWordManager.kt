/*
 * Keeps a list of hot search words fetched from the car media service and hands them one at a time
 * to a LiveData, every five seconds. The first read of mHotWordLiveData starts the load. On the IO
 * scope the load waits until the car SDK reports that it is available, asks for the top 20 words,
 * replaces the shared list and starts a rotation coroutine that posts the list entries
 * round-robin. stopWhile ends the rotation by clearing the flag that the loop checks.
 */
package com.ximalaya.ting.app.manager.search

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.manager.CarSDKStatusManager
import com.ximalaya.ting.sdk.service.MediaService
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

object SearchHotWordManager {

    private const val TAG = "SearchHotWordManager"
    
    /**
     * Shared by the fetch coroutine and the rotation coroutine, and replaced as a whole on each
     * successful result.
     */
    private val mHotWordList = Collections.synchronizedList(ArrayList<String>())
    private var mStartWhile = true // 是否开始轮播
    /**
     * Set to true only by the compareAndSet in loadSearchHotWords, then reset after a flow error,
     * an exception or each collected result.
     */
    private val isLoading = AtomicBoolean(false)
    private val ioScope: CoroutineScope by lazy {
        // Its own Job means these coroutines are not tied to any screen lifecycle.
        CoroutineScope(Dispatchers.IO + Job())
    }
    
    val mHotWordLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>().also {
            // The lazy initializer runs once, so the first read of this property is what starts
            // the fetch.
            loadSearchHotWords()
        }
    }
    
    
    private fun loadSearchHotWords() {
        // On low-performance devices nothing is fetched, so the LiveData never gets a value.
        if (GlobalVariable.lowPerformance) {
            return
        }
        // Only the caller that flips the flag from false to true starts a fetch.
        if (isLoading.compareAndSet(false, true)) {
            ioScope.launch {
                try {
                    // 构造请求参数
                    val bundle = Bundle().apply {
                        putString("top", "20")
                    }
                    
                    // 等待车机SDK可用
                    while (!CarSDKStatusManager.isCarSDKAvailable()) {
                        // Polls every 500 ms with no upper bound.
                        delay(500)
                    }
                    
                    // 请求热搜词
                    MediaService.fetchHotWordList("com.ximalaya.ting.android.car.action.GET_HOT_WORDS", bundle)
                        .catch { e ->
                            XMLog.e(TAG, "onError: $e")
                            isLoading.set(false) // 确保错误时也能重置状态
                        }
                        .collect { result ->
                            result?.let {
                                // Unparceling the Bundle's contents needs a class loader.
                                it.classLoader = this.javaClass.classLoader
                                val errCode = it.getInt("xm_err_code")
                                // Only error code 0 counts as success; any other code is just
                                // logged.
                                if (errCode == 0) {
                                    val strings = it.getStringArrayList("xm_data")
                                    // A missing or empty list keeps the previous words.
                                    if (!strings.isNullOrEmpty()) {
                                        // 清空原有数据并更新列表
                                        synchronized(mHotWordList) {
                                            mHotWordList.clear()
                                            mHotWordList.addAll(strings)
                                            // 启动轮播
                                            startWhile()
                                        }
                                    } else {
                                        XMLog.d(TAG, "onResult: hot words list is empty!")
                                    }
                                } else {
                                    XMLog.d(TAG, "onResult: hot words request failed!")
                                }
                            }
                            isLoading.set(false) // 请求完成后重置状态
                            
                        }
                } catch (e: Exception) {
                    XMLog.e(TAG, "Exception during loading hot words: ${e.message}")
                    isLoading.set(false) // 发生异常时重置状态
                }
            }
        }
    }
    
    private fun startWhile() {
        ioScope.launch {
            var index = 0
            while (mStartWhile) {
                // The modulo wraps the index, so with 20 words index 20 shows the first word
                // again.
                mHotWordLiveData.postValue(mHotWordList[index % mHotWordList.size])
                delay(5000)
                index++
            }
        }
    }
    
    /**
     * The loop reads the flag only between posts, so the rotation stops within about five seconds.
     */
    fun stopWhile() {
        mStartWhile = false
    }
}
