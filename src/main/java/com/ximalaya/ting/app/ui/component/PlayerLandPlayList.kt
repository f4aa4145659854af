/*
 * Builds the landscape player's queue panel in Compose: a scrollable list of track or radio rows,
 * a locate button that jumps back to the playing row, and a bar with play-mode and play-order
 * toggles. Every composable here gets PlayerViewModel through viewModel() scoped to the hosting
 * ComponentActivity, so the list, the control bar and the rows all read the same queue, mode,
 * order and current media id. Tapping a row goes through clickItem, which sends a click event and
 * then asks the view model to play that item. Radio rows first call isInFutureTime and isInTime,
 * which compare a "start-end" time string with the current clock, and rows still in the future
 * ignore taps. PlayerLandPlayList stacks the list above the control bar and shows the bar only
 * while showOrders is true.
 */
package com.ximalaya.ting.app.ui.component

import android.os.Trace
import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.stopScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.compose.viewModel
import app.trace.TraceManager2
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.android.car.sdk.utils.getLongOrNull
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.compose.composeDp
import com.ximalaya.ting.app.compose.composeSp
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.utils.ext.player.albumCategoryId
import com.ximalaya.ting.common.utils.ext.player.rawAlbumId
import com.ximalaya.ting.common.utils.ext.player.millisecondsToMinuteSecond
import com.ximalaya.ting.sdk.CarSDKPlayModeStatus
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun PlayList(context: ComponentActivity) {

    // This one LazyListState is read and moved by every effect below and by the locate button, so
    // scrolls from any of them affect the others' visible-range checks.
    val state: LazyListState = rememberLazyListState()
    // Scoped to the given activity, so it is the same instance that PlayListControlArea and the
    // rows get when they run under that activity.
    val model: PlayerViewModel = viewModel(viewModelStoreOwner = context)

    val queueItems by model.playListModel.queueItems.observeAsState()
    val isAsc by model.isAsc.observeAsState()
    val isRandom by model.isRandom.observeAsState()
    val mediaId by model.mediaId.observeAsState()

    // Marks a page load that this composable started by itself. The observer below then does not
    // show the last-page toast for that load. It is cleared on every NotLoading event.
    var defaultLoadNextPage by remember {
        mutableStateOf(false)
    }
    model.playListModel.previousPageLoadState.observe(context) {
    }
    // The observer is wrapped in remember, so each recomposition passes the same Observer instance
    // with the same owner. LiveData treats a repeat registration of that pair as already
    // registered.
    model.playListModel.nextPageLoadState.observe(context, remember {
        Observer<LoadState.NotLoading> {
            // Only a NotLoading that compares equal to NotLoading(true) counts as the end of the
            // list. The toast appears only when the user caused the load.
            if (it == LoadState.NotLoading(true)) {
                if (!defaultLoadNextPage) ToastUtil.showToast("已经是最后一页了")
            }
            defaultLoadNextPage = false
        }
    })

    val isRadio by model.isRadioOrNull.observeAsState()

    // Works on a snapshot of the queue. An empty queue returns from the whole composable, so
    // nothing is drawn and none of the state below is created.
    queueItems?.toList()?.also {
        Log.i("PlayerLandPlayList", "list = $it")
        if (it.isEmpty()) return

        var currentIndex by remember {
            mutableIntStateOf(0)
        }
        var showDot by remember {
            mutableStateOf(false)
        }
        var listChange by remember {
            mutableStateOf(false)
        }
        var changePlayOrder by remember {
            mutableStateOf(false)
        }
        // Auto-fills short queues. With 1 to 9 items, a non-radio queue and a next-page state
        // equal to NotLoading(false), it loads one more page in the current order direction. For
        // example, 5 items ascending call loadNextPage and 5 items descending call
        // loadPreviousPage. The flag is set first so that the resulting end-of-list event stays
        // silent.
        if (it.size in 1..9 && isRadio == false && model.playListModel.nextPageLoadState.value == LoadState.NotLoading(
                false
            )
        ) {
            defaultLoadNextPage = true
            if (isAsc == true) {
                model.playListModel.loadNextPage()
            } else {
                model.playListModel.loadPreviousPage()
            }
        }

        val coroutineScope = rememberCoroutineScope()

        val swipeState = rememberMySwipeRefreshState(0)

        var hasSeek by remember {
            mutableStateOf(false)
        }
        // Keyed on Unit, so it runs once per entry into composition. hasSeek also guards it.
        LaunchedEffect(Unit) {
            if (it.isEmpty()) return@LaunchedEffect
            if (!hasSeek) {
                // If no item matches mediaId, firstOrNull yields null and indexOf returns -1.
                // currentIndex then becomes -1 and no scroll happens.
                val indexOf =
                    it.firstOrNull { item ->
                        item.description?.mediaId == mediaId
                    }.let { current ->
                        it.indexOf(current)
                    }
                // Scrolls to the row above the current one so a neighbour stays visible, so index
                // 7 scrolls to 6. Index 0 is already at the top and is skipped.
                if (indexOf > 0) {
                    state.scrollToItem(indexOf - 1)
                }
                hasSeek = true
                currentIndex = indexOf
            }
        }

        // On low-performance devices none of the tracking effects run. The locate button then
        // never appears and the list does not follow the playing track.
        if (!GlobalVariable.lowPerformance) {
            // Restarts each time scrolling starts or stops. Each time it compares currentIndex
            // with the first and last visible indices to decide whether the locate button is
            // needed.
            LaunchedEffect(state.isScrollInProgress) {
                if (state.layoutInfo.visibleItemsInfo.isEmpty()) return@LaunchedEffect
                if (listChange) return@LaunchedEffect
                val firstIndex: Int = state.layoutInfo.visibleItemsInfo.first().index
                val lastIndex: Int = state.layoutInfo.visibleItemsInfo.last().index
                //当前项不在可见范围内时显示定位按钮
                val needDot: Boolean = currentIndex !in firstIndex..lastIndex
                Log.i(
                    "PlayerLandPlayList",
                    "currentIndex = $currentIndex showDot = $showDot  firstIndex = $firstIndex  lastIndex = $lastIndex"
                )
                if (showDot != needDot) {
                    showDot = needDot
                }
            }

            // Restarts whenever the queue contents or the playing mediaId change. Queues shorter
            // than 10 are skipped, so short lists only get the initial seek.
            LaunchedEffect(it, mediaId) {
                if (it.isEmpty() || it.size < 10) return@LaunchedEffect

                val indexOf =
                    it.firstOrNull { item ->
                        item.description?.mediaId == mediaId
                    }.let { current ->
                        it.indexOf(current)
                    }
                Log.i(
                    "PlayerLandPlayList",
                    "entry list count = ${it.size}  changePlayOrder = $changePlayOrder  current = $indexOf"
                )
                if (!changePlayOrder) {
                    currentIndex = indexOf
                    return@LaunchedEffect
                } //切换播放顺序引起的播放歌曲变化，不属于切歌导致的

                // This branch runs only after an order switch. It stops any fling, waits 200 ms,
                // jumps straight to the current item and then waits for scrolling to finish before
                // clearing the flag.
                state.run { stopScroll() }
                delay(200)
                if (indexOf >= 0) state.run { scrollToItem(indexOf) }
                var scrolling = true
                // Polls every 10 ms. The loop ends after the first check that finds no scroll in
                // progress, so it always runs at least one delay.
                while (scrolling) {
                    if (!state.isScrollInProgress) {
                        Log.i("PlayerLandPlayList", "滚动操作已完成")
                        scrolling = false
                    }
                    delay(10)
                }

                changePlayOrder = false
                // currentIndex is updated only after the scroll settles. The currentIndex effect
                // below therefore measures against the new visible range.
                if (indexOf != currentIndex) {
                    currentIndex = indexOf
                }
            }

            // Also runs once on first composition with the initial isAsc value. Every later toggle
            // of the order hides the locate button and routes the next queue or mediaId change
            // through the scrolling branch above.
            LaunchedEffect(isAsc) {
                if (it.isEmpty()) return@LaunchedEffect
                showDot = false
                changePlayOrder = true
            }

            // Fires on every change of the playing position, but not while the user is scrolling.
            // It refreshes the locate button and may move the list to follow the track.
            LaunchedEffect(currentIndex) {
                if (state.isScrollInProgress) return@LaunchedEffect
                if (state.layoutInfo.visibleItemsInfo.isEmpty()) return@LaunchedEffect
                val firstIndex: Int = state.layoutInfo.visibleItemsInfo.first().index
                val lastIndex: Int = state.layoutInfo.visibleItemsInfo.last().index
                val needDot: Boolean = currentIndex !in firstIndex..lastIndex
                Log.i(
                    "PlayerLandPlayList",
                    "currentIndex = $currentIndex showDot = $showDot  firstIndex = $firstIndex  lastIndex = $lastIndex"
                )
                if (showDot != needDot) {
                    showDot = needDot
                }

                // In non-random modes the list stays put while the current row is above the last
                // visible row. Once the current row reaches or passes it, the list moves. For
                // example, with rows 3 to 8 visible, current 5 stays, while current 8 or 9 scrolls
                // so that row current-1 is at the top. In random mode it always scrolls when
                // currentIndex is above 0.
                if (currentIndex < lastIndex && isRandom != CarSDKPlayModeStatus.Random.value)
                    return@LaunchedEffect
                if (currentIndex > 0) {
                    state.scrollToItem(currentIndex - 1)
                }
            }
        }

        // Pull-down loads the previous page and pull-up loads the next page. Both run in the
        // composition's coroutine scope, so they are cancelled if PlayList leaves composition.
        MySwipeRefresh(state = swipeState, onRefresh = {
            coroutineScope.launch {
                model.playListModel.loadPreviousPage()
            }
        },
            onLoadMore = {
                coroutineScope.launch {
                    model.playListModel.loadNextPage()
                }
            },
            indicator = loadingIndicatorContent) { modifier ->
            LazyColumn(
                modifier = modifier.fillMaxWidth(),
                state = state,
                contentPadding = PaddingValues(end = 40.composeDp()),
                verticalArrangement = Arrangement.spacedBy(15.composeDp())
            ) {
                // One row type is used for the whole list, based on isRadio. Each row gets the
                // current mediaId to decide its highlight.
                items(it) { it1 ->
                    if (isRadio == true) {
                        RadioItem(it1, mediaId, model)
                    } else {
                        TrackItem(it1, mediaId, model)
                    }
                }
            }

            // The locate button sits in a full-size overlay aligned bottom-end and is shifted up
            // and left by fixed offsets.
            if (showDot) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomEnd) {
                    // This scope lives only while the button is composed. Hiding the button at the
                    // end of the click cancels anything still running in it.
                    val dotScope = rememberCoroutineScope()
                    Box(
                        modifier = Modifier
                            .size(80.composeDp())
                            .offset((-50).composeDp(), (-180).composeDp())
                            .clip(RoundedCornerShape(50))
                            .background(Color(0x33FFFFFF))
                            .noEffectClickable {
                                dotScope.launch {
                                    // Jumps to the current item only when no scroll is running and
                                    // currentIndex is valid. The button is hidden either way.
                                    if (!state.isScrollInProgress && currentIndex >= 0) {
                                        state.run { scrollToItem(currentIndex) }
                                    }
                                    showDot = false
                                }
                            }, contentAlignment = Alignment.Center
                    ) {
                        IconFontText(
                            stringResource(id = R.string.player_aim), color = Color.White, fontSize = 40.composeSp()
                        )
                    }
                }
            }
        }
    }
}


@Composable
fun PlayListControlArea() {
    val context = LocalContext.current as ComponentActivity
    val model: PlayerViewModel = viewModel(viewModelStoreOwner = context)
    val isAsc by model.isAsc.observeAsState()
    val isRandom by model.isRandom.observeAsState()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 30.composeDp())
            .height(66.composeDp()),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .semantics {
                    // Sequential and Random get their own labels. Any other isRandom value,
                    // including null, reads as single-track loop. The same three-way mapping is
                    // repeated for the icon and the visible text below.
                    contentDescription =
                        when (isRandom) {
                            CarSDKPlayModeStatus.Sequential.value -> context.resources.getString(R.string.player_sequential_play)
                            CarSDKPlayModeStatus.Random.value -> context.resources.getString(R.string.player_random_play)
                            else -> context.resources.getString(R.string.player_one_cycle)
                        }
                }
                .noEffectClickable {
                    // The click event records the mode in effect before the tap. The mode change
                    // itself runs only when NetUtil.checkNetToast() returns true.
                    TraceManager2.EventBuilder().apply {
                        click(60753, null, null)
                        putProperty("playOrder", isRandom.toString())
                        putProperty("currPage", "声音播放页")
                    }.send()
                    if (NetUtil.checkNetToast()) {
                        model.playRandom()
                    }
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val icon = when (isRandom) {
                CarSDKPlayModeStatus.Sequential.value -> stringResource(id = R.string.icon_order_playback)
                CarSDKPlayModeStatus.Random.value -> stringResource(id = R.string.icon_shuffle)
                else -> stringResource(id = R.string.icon_loop_one)
            }
            IconFontText(
                text = icon,
                color = colorResource(id = R.color.white),
                fontSize = 40.composeSp(),
            )
            val playType = when (isRandom) {
                CarSDKPlayModeStatus.Sequential.value -> context.resources.getString(R.string.player_sequential_play)
                CarSDKPlayModeStatus.Random.value -> context.resources.getString(R.string.player_random_play)
                else -> context.resources.getString(R.string.player_one_cycle)
            }
            Text(
                modifier = Modifier
                    .padding(start = 20.composeDp())
                    .clearAndSetSemantics { },
                text = playType,
                color = colorResource(id = R.color.white),
                fontSize = 36.composeSp(),
            )
        }
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .semantics {
                    contentDescription =
                        if (isAsc == true) {
                            if (model.recordDesc.value == true) context.resources.getString(
                                R.string.player_play_in_order
                            )
                            else context.resources.getString(R.string.player_play_in_reverse)
                        } else {
                            if (model.recordDesc.value == true) context.resources.getString(
                                R.string.player_play_in_reverse
                            ) else context.resources.getString(R.string.player_play_in_order)
                        }
                }
                .noEffectClickable {
                    // The network check runs before the event is built, so the event is sent even
                    // when the order change is then skipped. defaultOrder is "2" when ascending
                    // and "1" otherwise.
                    val netAvailable = NetUtil.checkNetToast()
                    TraceManager2.EventBuilder().apply {
                        click(60752, null, null)
                        putProperty("defaultOrder", if (isAsc != true) "1" else "2")
                        putProperty("currPage", "声音播放页")
                    }.send()
                    if (netAvailable) {
                        model.setPlayOrder()
                    }
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val icon = if (isAsc == true) {
                if (model.recordDesc.value == true) stringResource(id = R.string.icon_order) else stringResource(
                    id = R.string.icon_reverse_order
                )
            } else {
                if (model.recordDesc.value == true) stringResource(id = R.string.icon_reverse_order) else stringResource(
                    id = R.string.icon_order
                )
            }

            IconFontText(
                text = icon,
                color = colorResource(id = R.color.white),
                fontSize = 40.composeSp(),
            )
            val playType = if (isAsc == true) {
                if (model.recordDesc.value == true) stringResource(id = R.string.player_play_in_order) else stringResource(
                    id = R.string.player_play_in_reverse
                )

            } else {
                if (model.recordDesc.value == true) stringResource(id = R.string.player_play_in_reverse) else stringResource(
                    id = R.string.player_play_in_order
                )
            }
            Text(
                modifier = Modifier
                    .padding(start = 20.composeDp())
                    .clearAndSetSemantics { },
                text = playType,
                color = colorResource(id = R.color.white),
                fontSize = 36.composeSp(),
            )
        }
    }

}

@Composable
fun PlayerLandPlayList(modifier: Modifier) {
    // LocalContext is cast to ComponentActivity, so this must be hosted directly in an activity
    // context for the shared view model lookup to work.
    val context = LocalContext.current as ComponentActivity
    val model: PlayerViewModel = viewModel(viewModelStoreOwner = context)
    val showOrders by model.showOrders.observeAsState()
    return Column(
        modifier = modifier
            .background(Color.Black.copy(alpha = 0.2f))
            .padding(
                start = 20.composeDp(),
                top = 50.composeDp(),
                end = 20.composeDp(),
                bottom = 30.composeDp()
            ),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The row takes all remaining height through weight(1f). The control bar and its spacers
        // therefore sit at the bottom, and the list fills the rest.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            PlayList(context)
        }
        if (showOrders == true) {
            Spacer(modifier = Modifier.height(20.composeDp()))
            PlayListControlArea()
            Spacer(modifier = Modifier.height(30.composeDp()))
        }
    }
}

@Composable
fun RadioItem(
    item: MediaSessionCompat.QueueItem,
    currentMediaId: String?,
    playerViewModel: PlayerViewModel,
) {
    // Start and end times come from the queue item's extras. They are joined with "-" both for the
    // time check and for the displayed range.
    val startedAt = item.description.extras?.getString("started_at")
    val endedAt = item.description.extras?.getString("ended_at")

    val inFutureTime = isInFutureTime(startedAt, endedAt)

    val color: Color =
        if (item.description.mediaId == currentMediaId) Color.White else Color.White.copy(alpha = if (inFutureTime) 0.15f else 0.4f)

    Row(modifier = Modifier
        .fillMaxWidth()
        .semantics {
            contentDescription = item.description.title.toString()
        }
        .noEffectClickable {
            if (!inFutureTime) {
                clickItem(item, playerViewModel)
            }
        }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Text(
            modifier = Modifier
                .padding(
                    start = 22.composeDp(),
                    top = 26.composeDp(),
                    end = 15.composeDp(),
                    bottom = 26.composeDp()
                )
                .weight(1f),
            text = item.description.title.toString(),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            fontSize = 32.composeSp(),
            color = color
        )
        Text(
            text = "$startedAt-$endedAt",
            color = color,
            fontSize = 26.composeSp(),
            modifier = Modifier
                .widthIn(max = 180.composeDp())
                .padding(end = 20.composeDp())
        )
    }
}

@Composable
fun TrackItem(
    item: MediaSessionCompat.QueueItem,
    currentMediaId: String?,
    playerViewModel: PlayerViewModel,
) {
    Trace.beginSection("MySection")
    val canPlay = item.description?.extras?.getBoolean("is_authorized") ?: false

    val color: Color =
        if (item.description.mediaId == currentMediaId) Color.White else Color.White.copy(alpha = if (canPlay) 0.4f else 0.15f)

    // These size values are remembered once per row instance, so changes to composeDp or composeSp
    // results are not picked up for an existing row.
    val margin by remember { mutableStateOf(0.composeDp()) }
    val minSize by remember { mutableStateOf(148.composeDp()) }
    val fontSize by remember { mutableStateOf(32.composeSp()) }
    val indicatorMinSize by remember { mutableStateOf(70.composeDp()) }
    // Keyed on item, so a recycled row slot that receives a different queue item recomputes its
    // title.
    val title by remember(item) {
        derivedStateOf {
            item.description.title.toString()
        }
    }

    Row(modifier = Modifier
        .fillMaxWidth()
        .height(minSize)
        .semantics {
            contentDescription = title
        }
        .noEffectClickable {
            clickItem(item, playerViewModel)
        }
        , horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

        // The playing row shows the audio icon in place of its number, except on low-performance
        // devices, where every row shows its number.
        if (item.description.mediaId == currentMediaId && !GlobalVariable.lowPerformance)
            IconFontText(
                stringResource(id = R.string.icon_audio),
                color = color,
                fontSize = fontSize,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(start = margin)
                    .widthIn(min = indicatorMinSize)
            )
        else {
            // order_num is stored zero-based and shown one-based, so an extra of 0 displays as 1.
            val orderNum = item.description.extras?.getIntOrNull("order_num")?.inc()
            Text(
                text = orderNum.toString(),
                color = color,
                fontSize = fontSize,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(start = margin)
                    .widthIn(min = indicatorMinSize)
            )
        }

        Text(
            text = title,
            color = color,
            fontSize = fontSize,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier
                .padding(
                    start = margin,
                    end = margin
                )
                .weight(1f)
        )

        Spacer(modifier = Modifier.width(10.composeDp()))
        if (!GlobalVariable.lowPerformance) {
            // The duration extra is in milliseconds and formatted as minutes and seconds. It is
            // omitted entirely on low-performance devices.
            val duration = item.description.extras?.getLongOrNull("duration")?.millisecondsToMinuteSecond()

            Text(
                text = duration.toString(),
                color = color,
                fontSize = 26.composeSp(),
                modifier = Modifier.padding(end = margin)
            )
        }
    }

    Trace.endSection()
}

private fun clickItem(
    item: MediaSessionCompat.QueueItem,
    playerViewModel: PlayerViewModel,
) {
    // The album comes from the view model at tap time and is not tied to the row. The album fields
    // in the event therefore describe whatever album the model currently holds.
    var albumMediaItem = playerViewModel.album.value
    TraceManager2.EventBuilder().apply {
        click(60751, null, null)
        putProperty("albumId", albumMediaItem?.rawAlbumId?.toString())
        putProperty("albumName", albumMediaItem?.description?.title?.toString())
        putProperty("categoryName", albumMediaItem?.albumCategoryId?.toString())
        putProperty("trackId", item.description?.extras?.getLongOrNull("track_id")?.toString())
        putProperty("trackName", item.description?.title?.toString())
        putProperty("trackOrder", item.description?.extras?.getIntOrNull("order_num")?.toString())
        putProperty("currPage", "声音播放页")
    }.send()

    // The event is sent before playback is requested. The view model decides whether the item is
    // already current.
    playerViewModel.playIfNotCurrentItem(item)
}

private fun isInFutureTime(startTime: String?, endTime: String?): Boolean {
    // Only a result of 1 counts as future. Past (-1), current (0) and invalid (-2) all return
    // false. An IllegalArgumentException, such as one from an unparseable pattern, is logged and
    // treated as 0, so the row stays tappable.
    val time = try {
        isInTime("${startTime}-${endTime}")
    } catch (e: IllegalArgumentException) {
        XMLog.e("PlayerPlaylistAdapter", "", e)
        0
    }
    return time == 1
}

private fun isInTime(time: String?): Int {
    // Returns -2 for invalid input, -1 for past, 0 for the current time and 1 for future. The
    // string must contain both "-" and ":".
    if (TextUtils.isEmpty(time) || !time!!.contains("-") || !time.contains(":")) {
        return -2
    }
    val time1 = time.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    if (time1.size < 2) {
        return -2
    }
    // The date pattern depends on how many colon-separated fields the start time has. 2 fields use
    // HH:mm, 3 use dd:HH:mm and 5 use yy:MM:dd:HH:mm. Any other count returns -2.
    val isWeek = time1[0].split(":".toRegex()).dropLastWhile { it.isEmpty() }.size == 2
    val isMonth = time1[0].split(":".toRegex()).dropLastWhile { it.isEmpty() }.size == 3
    val isYear = time1[0].split(":".toRegex()).dropLastWhile { it.isEmpty() }.size == 5
    var df: SimpleDateFormat? = null
    when {
        isWeek -> {
            df = SimpleDateFormat("HH:mm", Locale.getDefault())
        }

        isMonth -> {
            df = SimpleDateFormat("dd:HH:mm", Locale.getDefault())
        }

        isYear -> {
            df = SimpleDateFormat("yy:MM:dd:HH:mm", Locale.getDefault())
        }
    }
    if (df == null) {
        return -2
    }

    // Now is formatted and parsed back with the same pattern, so only the fields in that pattern
    // are compared. With HH:mm, both now and the range fall on the same base day. For example,
    // "08:00-10:00" checked at 09:15 compares 09:15 against 08:00 to 10:00 and returns 0.
    val format = df.format(Date(System.currentTimeMillis()))
    var result = 1
    try {
        val compareAfterTimeLong = df.parse(format)!!.time
        val timeString = df.parse(time1[0])!!.time
        // An end of midnight is read as the end of the same day. For the day pattern, "05:00:00"
        // becomes "05:23:59". For the year pattern, "24:06:01:00:00" becomes "24:06:01:23:59". For
        // the hour pattern, "00:00" becomes "23:59".
        if (time1[1].contains("00:00") && isMonth) {
            time1[1] = time1[1].split(":".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0] + ":23:59"
        }
        if (time1[1].contains("00:00") && isYear) {
            val timeItem = time1[1].split(":".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            time1[1] = timeItem[0] + ":" + timeItem[1] + ":" + timeItem[2] + ":23:59"
        }
        if (time1[1].contains("00:00") && isWeek) {
            time1[1] = "23:59"
        }
        var time2 = df.parse(time1[1]).time
        // An end earlier than the start falls on the next day.
        if (time2 < timeString) {
            // One day is 86,400,000 ms. For example, "22:00-02:00" checked at 23:00 moves the end
            // to 26:00 on the base day, so now lies inside the range and the result is 0.
            time2 += 24 * 60 * 60 * 1000L
        }
        // The end is checked first, so a range whose end is not after now counts as past.
        result = if (compareAfterTimeLong >= time2) {
            -1 //过去时间
        } else if (timeString <= compareAfterTimeLong && compareAfterTimeLong < time2) {
            0  //当前时间
        } else {
            1 //未来时间
        }
    } catch (e: ParseException) {
        // Any start or end that does not fit the chosen pattern gives -2, so such a programme is
        // treated as not future.
        result = -2
        e.printStackTrace()
    }
    return result
}
