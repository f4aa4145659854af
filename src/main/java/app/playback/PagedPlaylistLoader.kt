/*
 * Base class for a paged playlist that loads the current, previous and next pages through three
 * AutoRetryExecutor instances, all fed by sdkContext.initState and one shared retrySignal.
 * onIndexUpdated runs the next-page executor once fewer than five items remain ahead of the
 * current index, and tryLoadCurrentPage starts the current-page executor on demand. Subclasses
 * supply fetchPage and hasCurrentPage. loadWithRetry turns each load outcome into a LoadResult:
 * success resets the shared retry signal, timeouts and refused connections start it, and other
 * errors go to an optional fallback handler.
 */
package app.playback

import kotlinx.coroutines.channels.ProducerScope
import android.os.ResultReceiver
import com.ximalaya.ting.android.car.sdk.player.playlist.ResourceNotFoundException
import com.ximalaya.ting.android.car.sdk.utils.AutoRetryExecutor
import com.ximalaya.ting.android.car.sdk.utils.RetrySignalFlow
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.secondary
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext

/**
 * 分页播放列表加载器抽象基类
 *
 * 功能：
 *  - 通过观察 SDK 状态流和重试信号流来触发加载
 *  - 支持当前页、上一页和下一页的独立加载
 *  - 委托给 AutoRetryExecutor 执行具体的重试逻辑
 *
 * @param sdkContext SDK 上下文
 * @param order 播放顺序
 * @param callback 播放列表回调接口
 * @param sourceName 来源名称
 * @param resultReceiver 结果接收器
 */
internal abstract class PagedPlaylistLoader(
    sdkContext: SdkContext,
    order: SortOrder,
    callback: PlayListCallback,
    sourceName: String?,
    resultReceiver: ResultReceiver?,
) : PlaylistBase(sdkContext, order, callback, sourceName, resultReceiver) {

    /**
     * Secondary constructor that fixes the order to ascending and passes no result receiver.
     */
    constructor(sdkContext: SdkContext, callback: PlayListCallback, sourceName: String?) :
        this(sdkContext, SortOrder.ASC, callback, sourceName, null)

    // ==================== 重试控制 ====================

    /**
     * 重试信号流（3，10000ms）：
     *  - 加载成功后重置
     *  - 网络超时或连接失败时启动
     */
    val retrySignal = RetrySignalFlow(scope, 3, 10000L)

    // ==================== 当前页加载 ====================

    /**
     * 当前加载待处理标志。
     */
    var currentLoadPending = true

    /**
     * 当前页执行器：
     * - 由 SDK 状态流和重试信号触发
     * - 初始是否激活由 [hasCurrentPage] 决定
     */
    val currentPageExecutor =
        AutoRetryExecutor(
        scope,
        ConnectionCheckTask(this, callback)::run,
            hasCurrentPage(),
        "loadCurrentPage",
        null,
        sdkContext.initState,
        retrySignal,
    )

    val currentPageItems = CopyOnWriteArrayList<ProducerScope<Boolean>>()

    // ==================== 上一页加载 ====================

    /**
     * 上一页执行器：初始不激活，由 SDK 状态流和重试信号触发。
     */
    val previousPageExecutor =
        AutoRetryExecutor(
        scope,
        PlaylistFlushTask(this)::run,
        false,
        "loadPreviousPage",
        { shouldLoadPrevious() },
        sdkContext.initState,
        retrySignal,
    )

    /**
     * 暴露上一页结果的 Flow。
     */
    val previousPageFlow: Flow<Boolean> =
        channelFlow { channelProducer(this@PagedPlaylistLoader) }

    // ==================== 下一页加载 ====================

    val nextPageItems = CopyOnWriteArrayList<ProducerScope<Boolean>>()

    /**
     * 下一页执行器：初始不激活，由 SDK 状态流和重试信号触发。
     */
    val nextPageExecutor =
        AutoRetryExecutor(
        scope,
        PlaylistUpdateLambda(this),
        false,
        "loadNextPage",
        { shouldLoadNext() },
        sdkContext.initState,
        retrySignal,
    )

    /**
     * 暴露下一页结果的 Flow。
     */
    val nextPageFlow: Flow<Boolean> =
        channelFlow(SubscriptionChannelCoroutine(this))

    // ==================== 公共 API ====================

    fun tryLoadCurrentPage(): Boolean {
        // When the executor is inactive, nothing is scheduled and currentLoadPending keeps its
        // value. Otherwise the flag is set only after execute has been called.
        if (!currentPageExecutor.active) {
            XSDKLog.e(getLogTag(), "load current page will not execute")
            return false
        } else {
            currentPageExecutor.execute()
            currentLoadPending = true
            return true
        }
    }

    @Synchronized
    open fun shouldLoadNext(): Boolean {
        // True once fewer than five items lie after the current index. For example, index 16 of 20
        // items gives 21 > 20, true, while index 14 gives 19 > 20, false.
        return getCurrentIndex() + 5 > items.size
    }

    @Synchronized
    open fun shouldLoadPrevious(): Boolean {
        // True for indices 0 to 4 (index 4 gives -1 < 0) and for any negative index.
        return getCurrentIndex() - 5 < 0
    }

    /**
     * 默认返回 LoadResult(false, false)；子类可覆盖。
     */
    open fun defaultPreviousResult(): LoadResult = LoadResult(false, false)

    /**
     * 默认返回 LoadResult(false, false)；子类可覆盖。
     */
    open fun defaultNextResult(): LoadResult = LoadResult(false, false)

    // ==================== 钩子（由子类覆盖） ====================

    /**
     * 当前页执行器初始是否激活，由子类实现。
     */
    abstract fun hasCurrentPage(): Boolean

    /**
     * 由子类实现的挂起加载方法。
     */
    abstract suspend fun fetchPage(): LoadResult

    /**
     * @return 默认 false
     */
    open fun isLoadingEnabled(): Boolean = false

    /**
     * @return 默认 false
     */
    open fun isRefreshEnabled(): Boolean = false

    // ==================== 内部实现 ====================

    /**
     * 播放列表索引更新时调用，检查是否需要预加载下一页。
     */
    @Synchronized
    final override fun onIndexUpdated() {
        // This method and shouldLoadNext both lock on this. The monitor is reentrant, so the
        // nested call does not block.
        if (shouldLoadNext()) {
            nextPageExecutor.execute()
        }
    }

    /**
     * 执行加载代码块并统一处理错误：成功时重置重试信号，失败时按异常类型通知回调。
     *
     * @param fallbackHandler 回退处理器（可选，用于 UI 交互）
     * @param block 实际的加载代码块
     */
    suspend fun loadWithRetry(
        fallbackHandler: ((PagedPlaylistLoader, Int, String) -> Boolean)?,
        block: suspend () -> LoadResult,
    ): LoadResult {
        // A failed result returned without an exception leaves the retry signal untouched; only a
        // successful result resets it.
        return try {
            val result = block()
            if (result.isSuccess) {
                retrySignal.reset()  // 成功后重置重试信号
            }
            result
        } catch (e: Exception) {
            // 取消异常继续传播
            if (e is CancellationException) throw e

            // Cancellation is rethrown before this match, so a cancelled coroutine stops instead
            // of being reported as a load error. The branch order matters: SocketTimeoutException
            // and ConnectException are both IOException subclasses. If they were not matched
            // first, they would fall into the IOException branch and never start the retry signal.
            when (e) {
                is SocketTimeoutException,
                is ConnectException -> {
                    // 网络超时或连接失败，启动重试信号
                    synchronized(this) {
                        // Runs under the monitor on this, the same one used by shouldLoadNext,
                        // shouldLoadPrevious and onIndexUpdated.
                        retrySignal.start()
                    }
                    // 尝试通过 fallback handler 通知 UI
                    if (fallbackHandler != null) {
                        // The handler runs in the Dispatchers.secondary.immediate context and
                        // receives this loader, code -5 and a message. Its boolean result is
                        // negated into the second LoadResult flag; with no handler, that flag is
                        // true.
                        val shouldRevert = withContext(Dispatchers.secondary.immediate) {
                            fallbackHandler.invoke(
                                this@PagedPlaylistLoader,
                                -5,  // 网络错误码
                                "网络错误，播放列表加载失败"
                            )
                        }
                        LoadResult(false, !shouldRevert)
                    } else {
                        LoadResult(false, true)
                    }
                }

                is IOException -> {
                    // IO 错误
                    if (fallbackHandler != null) {
                        // Handled the same way as the timeout branch, except that the retry signal
                        // is not started.
                        val shouldRevert = withContext(Dispatchers.secondary.immediate) {
                            fallbackHandler.invoke(
                                this@PagedPlaylistLoader,
                                -5,
                                "网络错误，播放列表加载失败"
                            )
                        }
                        LoadResult(false, !shouldRevert)
                    } else {
                        LoadResult(false, true)
                    }
                }

                is ResourceNotFoundException -> {
                    // This branch, the PlaylistLoadException branch and the unknown-error branch
                    // all return LoadResult(false, false) whether or not a handler exists. A
                    // handler only adds a notification step, run in the
                    // Dispatchers.secondary.immediate context.
                    if (fallbackHandler != null) {
                        withContext(Dispatchers.secondary.immediate) {
                            NoPlayableResourceAction(fallbackHandler, this@PagedPlaylistLoader).invoke()
                        }
                    }
                    LoadResult(false, false)
                }

                is PlaylistLoadException -> {
                    if (fallbackHandler != null) {
                        withContext(Dispatchers.secondary.immediate) {
                            CopyrightCheckJob(fallbackHandler, this@PagedPlaylistLoader).run()
                        }
                    }
                    LoadResult(false, false)
                }

                else -> {
                    // 其他未知异常
                    if (fallbackHandler != null) {
                        withContext(Dispatchers.secondary.immediate) {
                            PlaylistLoadFailedAction(fallbackHandler, this@PagedPlaylistLoader).invoke()
                        }
                    }
                    // Unknown exceptions are printed as well as reported, and they never start the
                    // retry signal.
                    e.printStackTrace()
                    LoadResult(false, false)
                }
            }
        }
    }
}
