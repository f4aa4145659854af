/*
 * Renders the audio player screen as one composable driven by LiveData in PlayerViewModel, plus
 * private helpers for clicks, purchase dialogs and analytics events. PlayerContentView chooses a
 * landscape, portrait or default layout from the dialog size reported by ScreenUtil. It copies
 * current values and click lambdas into the remembered AlbumInfoProps and PlayControlProps holders
 * and hands them to shared components. Subscribe, buy-clip and speed clicks go to helpers that
 * read the view model at click time and open login, purchase or speed dialogs. A one-time guide
 * overlay is drawn from the more button's window position, which is shared through the view
 * model's guidePosition.
 */
package com.ximalaya.ting.app.ui.player.view

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import androidx.annotation.RequiresApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ximalaya.ting.android.car.sdk.request.bean.AlbumPresaleInfo
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.compose.composeDp
import com.ximalaya.ting.app.compose.composeSp
import com.ximalaya.ting.app.ui.component.AlbumInfo
import com.ximalaya.ting.app.ui.component.AlbumInfoNotPort
import com.ximalaya.ting.app.ui.component.AlbumInfoProps
import com.ximalaya.ting.app.ui.component.AlbumInfoWithSpatial
import com.ximalaya.ting.app.ui.component.BuyClips
import com.ximalaya.ting.app.ui.component.IconFontText
import com.ximalaya.ting.app.ui.component.PlayControlArea
import com.ximalaya.ting.app.ui.component.PlayControlProps
import com.ximalaya.ting.app.ui.component.PlayerLandPlayList
import com.ximalaya.ting.app.ui.component.PlayerMoreDialog
import com.ximalaya.ting.app.ui.component.SkipHeaderTrail
import com.ximalaya.ting.app.ui.component.noEffectClickable
import com.ximalaya.ting.app.ui.login.view.LoginDialogFragment
import com.ximalaya.ting.app.ui.main.playbar.PlayListActivityManager
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel
import com.ximalaya.ting.app.ui.purchase.utils.PurchaseUtil
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.view.BaseActivity
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.common.utils.ext.player.albumCategoryId
import com.ximalaya.ting.common.utils.ext.player.buyType
import com.ximalaya.ting.common.utils.ext.player.rawAlbumId
import com.ximalaya.ting.sdk.CarSDK
import app.trace.TraceManager2
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * Entry composable for the player page. Its layout flags, dialogs and one-time events live in
 * remembered state, so they reset only when the composable leaves composition.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Preview
@Composable
fun PlayerContentView() {
    // The cast throws if the local context is not a ComponentActivity. The activity is then used
    // as the ViewModel store owner, as the LiveData lifecycle owner and as the target of finish().
    val context = LocalContext.current as ComponentActivity
    val density = LocalDensity.current
    // Mode 0 is MODE_PRIVATE. The IS_GUIDE flag records that the guide overlay was dismissed, and
    // it is written only by the overlay's tap handler.
    val preferences = context.getSharedPreferences("GUIDEVIEW", 0)
    // Read once when first composed. After that it changes only through the overlay tap, which
    // also persists it.
    var isGuide by remember { mutableStateOf(preferences.getBoolean("IS_GUIDE", false)) }
    // Passing the activity as owner scopes the view model to the activity, so other code in the
    // same activity gets this instance.
    val playerViewModel: PlayerViewModel = viewModel(context)
    val hasSpatial by playerViewModel.mHasSpatial.observeAsState()
    val isRadio by playerViewModel.isRadioOrNull.observeAsState()
    val spatialDominantColor by playerViewModel.mSpatialdominantColor.observeAsState()
    val albumCover by playerViewModel.albumCover.observeAsState()
    val albumTag by playerViewModel.albumTag.observeAsState()
    val playCount by playerViewModel.playCount.observeAsState()
    // The State object is kept as well as its value so that clickBuyClips and showPurchaseDialog
    // read the newest tips at click time. first picks the trace branch (1 or 2), second carries
    // presale info, and third is sent as vip_type.
    val tipsState = playerViewModel.buyTips.observeAsState()
    val tips by tipsState
    // Makes the exposure events below fire once per composition lifetime, on the first pass where
    // tips is non-null.
    var hasShownTrace by remember { mutableStateOf(false) }
    val title by playerViewModel.title.observeAsState()
    val albumTitle by playerViewModel.albumTitle.observeAsState()
    val albumMediaId by playerViewModel.albumMediaId.observeAsState()
    // Kept as State so clickSubscribe can report the value current at click time, not the one
    // captured when the lambda was built.
    val isSubscribeState = playerViewModel.isSubscribe.observeAsState()
    val isSubscribe by isSubscribeState
    // Holds the speed dialog fragment across recompositions so showPlayerSpeedDialog can reuse one
    // that is still added.
    val mPlayerSpeedDialog = remember { mutableStateOf<PlayerSpeedDialogFragment?>(null) }
    val currentSpatialSoundEffect by playerViewModel.mCurrentSpatialSoundEffectForView.observeAsState()
    // True only for an effect value of 3 or more; null or 2 gives false. It switches on the
    // spatial background, the header title, AlbumInfoWithSpatial, and the refusal of speed
    // changes.
    val showSpatial = if (currentSpatialSoundEffect != null) currentSpatialSoundEffect!! >= 3 else false

    // Remembered once and never replaced; their fields are reassigned on every composition further
    // down.
    val albumInfo by remember { mutableStateOf(AlbumInfoProps()) }
    val playControl by remember { mutableStateOf(PlayControlProps()) }
    // Both flags are recomputed on every composition from the screen size and again inside the
    // size effect.
    var isLand by remember { mutableStateOf(false) }
    var isPort by remember { mutableStateOf(false) }
    var showMore by remember { mutableStateOf(false) }
    var showSkip by remember { mutableStateOf(false) }
    // Stays false until the size effect has run, so the album info area is empty on the first
    // frame.
    var hasInitSize by remember { mutableStateOf(false) }
    // The landscape width split: content and guide rows use this fraction, and the side play list
    // uses 1 minus it (0.333).
    val ratio = remember { mutableFloatStateOf(0.667f) }
    val guidePosition by playerViewModel.guidePosition.observeAsState()

    // With a Unit key the observer is registered only once, bound to the activity lifecycle.
    // Resetting the value to null after showing stops a redelivered value from showing the same
    // toast again; the null check ignores that reset.
    LaunchedEffect(Unit) {
        playerViewModel.toast.observe(context) {
            if (it == null) return@observe
            ToastUtil.showToast(it)
            playerViewModel.toast.value = null
        }
    }
    // remember without keys reads the size only once, so the effect keyed on these two values runs
    // a single time. Index 0 is width and index 1 is height.
    val screenWidth by remember { mutableFloatStateOf(ScreenUtil.getPlayerScreenDialogSize(context)[0]) }
    val screenHeight by remember { mutableFloatStateOf(ScreenUtil.getPlayerScreenDialogSize(context)[1]) }
    val width = screenWidth
    val height = screenHeight
    // Example: 1920x720 gives 2.67 > 1.3, so landscape. 1080x1920 at density 1.5 gives 0.56 < 0.8
    // and 2880 > 1200, so portrait. 1200x1000 gives 1.2, which is neither and uses the default
    // layout.
    val ratioConfig = width * 1.0 / height
    isLand = ratioConfig > 1.3
    isPort = !isLand && density.density * height > 1200f && ratioConfig < 0.8
    // Repeats the same classification, logs it and sets hasInitSize. The keys never change, so
    // this runs once after the first composition.
    LaunchedEffect(screenWidth, screenHeight) {
        val configWidth = screenWidth
        val configHeight = screenHeight
        val configRatio = configWidth * 1.0 / configHeight
        isLand = configRatio > 1.3
        isPort = !isLand && density.density * configHeight > 1200f && configRatio < 0.8
        Log.i(
            "playerContentView",
            "configuration changed width = $screenWidth height = $screenHeight density = ${density.density}"
        )
        Log.i("playerContentView", "configuration width = $configWidth  height = $configHeight")
        Log.i("playerContentView", "configuration isLand = $isLand  isPort = $isPort")
        hasInitSize = true
    }
    // Runs inside composition, and the flag is set first so later recompositions skip the whole
    // block. The events read tips and view model values as they are on this pass.
    if (!hasShownTrace && tips != null) {
        hasShownTrace = true
        // The page-view event is posted 2000 ms later on the main looper, apart from composition.
        Handler(Looper.getMainLooper()).postDelayed({
            TraceManager2.EventBuilder().pageView(60731, "声音播放页", null)
                .traceAlbumIdTitleCategoryTrackIdName(playerViewModel)
                .put("currPage", "声音播放页")
                .send()
        }, 2000L)
        // The spatial exposure is sent only if mHasSpatial is already true on the pass where tips
        // first appears. vip_type is tips.third as text, or "null" when tips.third is null.
        if (hasSpatial == true) {
            TraceManager2.EventBuilder().apply {
                metaId = 63020
                serviceId = "slipPage"
            }.getAlbumCommonParams(playerViewModel)
                .put("vip_type", tips?.third.toString())
                .put("currPage", "声音播放页")
                .put("xmRequestId", "")
                .put("exploreType", "")
                .put("isDuplicateView", "")
                .send()
        }
        // first == 1 sends exposure 60743 with the album buy type, and first == 2 sends 60745 with
        // a content type. Any other value sends neither.
        val first = tips?.first
        if (first == 1) {
            val album = playerViewModel.album.value
            TraceManager2.EventBuilder().apply {
                metaId = 60743
                serviceId = "slipPage"
            }.traceAlbumIdTitleCategoryTrackIdName(playerViewModel)
                .put("currPage", "声音播放页")
                .put("payType", album?.buyType.toString())
                .put("exploreType", "声音播放页")
                .send()
        } else if (first == 2) {
            // contentType stays "1" unless the album extras hold a non-empty "price_types" int
            // array, in which case its first element is used; for example, [3, 5] gives "3".
            val priceTypes = playerViewModel.album.value?.description?.extras?.getIntArray("price_types")
            var contentType = "1"
            priceTypes?.let {
                if (it.isNotEmpty()) {
                    contentType = it[0].toString()
                }
            }
            TraceManager2.EventBuilder().apply {
                metaId = 60745
                serviceId = "slipPage"
            }.traceAlbumIdTitleCategoryTrackIdName(playerViewModel)
                .put("contentType", contentType)
                .put("currPage", "声音播放页")
                .put("exploreType", "声音播放页")
                .send()
        }
        // Exposure-style activity trace (type 1) only when the presale info carries
        // jumpPayH5Params.
        tips?.second?.jumpPayH5Params?.let {
            operateActivityTrace(1, it)
        }
    }

    // The status bar height is the top inset in pixels. The landscape guide subtracts it when
    // neither full screen nor immersive status bar is enabled.
    val inset = WindowInsetsCompat.toWindowInsetsCompat(LocalView.current.rootWindowInsets)
    val localDensity = LocalDensity.current
    val statusBarHeight = inset.getInsets(WindowInsetsCompat.Type.statusBars()).top
    Log.i("playerContentView", "statusBarHeight = $statusBarHeight")
    // Layers in order: solid background, the player content, and, in landscape, the side play
    // list.
    Box(modifier = Modifier.fillMaxSize()) {
        // Black unless the view model supplies a dominant colour, which is taken as an ARGB int.
        var backgroundColor = Color.Black
        spatialDominantColor?.let {
            backgroundColor = Color(it)
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
        )
        // In landscape the content takes 66.7% of the width from the start edge, which leaves the
        // rest for PlayerLandPlayList at the end.
        Box(
            modifier = Modifier
                .fillMaxWidth(if (isLand) 0.667f else 1f)
                .fillMaxHeight()
                .align(Alignment.TopStart)
        ) {
            // Spatial mode draws a cropped background image aligned to the end, using a vertical
            // variant in portrait, and then a 20% alpha tint of the background colour over it.
            if (showSpatial) {
                Box(modifier = Modifier.fillMaxSize()) {
                    Image(
                        painter = painterResource(id = if (isPort) R.drawable.bg_spatial_vertical else R.drawable.bg_spatial),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxHeight()
                            .align(Alignment.CenterEnd),
                        contentScale = ContentScale.Crop
                    )
                }
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(backgroundColor.copy(alpha = 0.2f))
                )
            }
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(
                        start = composeDp(75),
                        top = 0.dp + composeDp(20),
                        end = composeDp(75),
                        bottom = if (isPort) composeDp(120) else composeDp(30)
                    )
            ) {
                // These assignments repeat on every composition, so the components always receive
                // the latest observed values and freshly built lambdas.
                albumInfo.cover = albumCover
                albumInfo.isPort = isPort
                albumInfo.isSubscribe = isSubscribe
                albumInfo.trackTitle = title
                albumInfo.albumTitle = albumTitle
                albumInfo.tips = tips
                albumInfo.showSpatail = showSpatial
                albumInfo.tag = albumTag
                albumInfo.playCount = playCount
                albumInfo.isRadio = isRadio
                // The same handler is used for subscribe in album info and in the play controls.
                albumInfo.clickSubscribe = {
                    clickSubscribe(playerViewModel, context, isSubscribeState)
                }
                // The network check only shows a toast. The click event and the navigation go
                // ahead whatever it returns, and navigation happens only for a non-blank media id.
                albumInfo.clickAlbumTitle = {
                    NetUtil.checkNetToast()
                    TraceManager2.EventBuilder().click(60739, null, null)
                        .traceAlbumIdTitleCategoryTrackIdName(playerViewModel)
                        .put("currPage", "声音播放页")
                        .send()
                    if (!albumMediaId.isNullOrBlank()) {
                        navigate("/album/detail") {
                            withString("album_media_id", albumMediaId)
                        }
                    }
                }
                playControl.isRadio = isRadio
                // In spatial mode a toast refuses the speed change and no dialog opens. Otherwise
                // event 60748 is sent and the speed dialog is shown.
                playControl.clickSpeed = {
                    TraceManager2.EventBuilder().click(60748, null, null)
                        .traceAlbumIdTitleCategoryTrackIdName(playerViewModel)
                        .put("adjustPlaybackProgress", "7")
                    if (showSpatial) {
                        ToastUtil.showToast("全景声音效使用中，不支持倍速\n切换，请先取消音效使用。")
                    } else {
                        TraceManager2.EventBuilder().click(60748, null, null)
                            .traceAlbumIdTitleCategoryTrackIdName(playerViewModel)
                            .put("adjustPlaybackProgress", "7")
                            .put("currPage", "声音播放页")
                            .send()
                        showPlayerSpeedDialog(playerViewModel, context, mPlayerSpeedDialog)
                    }
                }
                // In landscape the side play list is already visible, so the more dialog opens.
                // Otherwise a new PlayListActivityManager is built, initialised and shown on each
                // click, which needs the activity to be a BaseActivity.
                playControl.clickPlayList = {
                    if (isLand) {
                        showMore = true
                    } else {
                        val manager = PlayListActivityManager(context as BaseActivity, playerViewModel)
                        manager.init()
                        manager.show()
                    }
                }
                playControl.clickSubscribe = {
                    clickSubscribe(playerViewModel, context, isSubscribeState)
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(composeDp(56))
                ) {
                    // The left icon rotated by -90 degrees acts as close: it always finishes the
                    // activity.
                    IconFontText(
                        text = stringResource(R.string.icon_left),
                        modifier = Modifier
                            .size(composeDp(56), composeDp(56))
                            .rotate(-90f)
                            .noEffectClickable {
                                // Only when launched with that extra_from value, it first starts
                                // an activity with a fixed action in a new task with clear-top. A
                                // failure to start is printed and ignored, and finish still runs.
                                if (context.intent.getStringExtra("extra_from") == "nio_kids_desktop") {
                                    try {
                                        val intent = Intent(Intent.ACTION_VIEW)
                                        intent.action = "com.nio.kids"
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        context.startActivity(intent)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                context.finish()
                            },
                        color = colorResource(id = BaseR.color.white),
                        fontSize = composeSp(56)
                    )
                    // The track title appears in the header only in spatial mode outside portrait.
                    if (showSpatial && !isPort) {
                        Text(
                            text = title ?: "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = composeDp(40), end = composeDp(40)),
                            color = Color(0xFFDCDCDC),
                            fontSize = composeSp(32),
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    // Takes the remaining width so the more button sits at the end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    // The header more button exists only outside landscape; in landscape the
                    // play-list control opens the more dialog.
                    if (!isLand) {
                        IconFontText(
                            text = stringResource(R.string.icon_more),
                            modifier = Modifier
                                .aspectRatio(1f)
                                .semantics {
                                    contentDescription = context.resources.getString(R.string.play_control_more)
                                }
                                .noEffectClickable {
                                    // Ignored when isRadio is true or still null.
                                    if (isRadio != true) {
                                        showMore = true
                                    }
                                }
                                .onGloballyPositioned { coordinates ->
                                    if (playerViewModel.guidePosition.value != null) {
                                        // Once the overlay is dismissed, guidePosition holds
                                        // Offset.Zero, so x == 0 stops further position updates
                                        // and keeps the overlay hidden.
                                        if (playerViewModel.guidePosition.value?.x == 0f) {
                                            return@onGloballyPositioned
                                        }
                                    }
                                    val positionInWindow = coordinates.positionInWindow()
                                    Log.i(
                                        "playerContentView",
                                        "The Port position of the box is x: ${positionInWindow.x}, y: ${positionInWindow.y}"
                                    )
                                    // postValue defers the LiveData update instead of setting it
                                    // during layout. The observed guidePosition then drives the
                                    // overlay's placement.
                                    playerViewModel.guidePosition.postValue(positionInWindow)
                                },
                            color = colorResource(id = if (isRadio == false) BaseR.color.white else R.color.white_a40),
                            fontSize = composeSp(56)
                        )
                    }
                }
                // Vertical gap under the header: 50 in portrait, 20 otherwise.
                Spacer(modifier = Modifier.height(if (isPort) composeDp(50) else composeDp(20)))
                // The buy strip and its following gap appear only while tips is non-null; a tap
                // goes to clickBuyClips.
                if (tips != null) {
                    BuyClips(isPort, tips) {
                        clickBuyClips(playerViewModel, tipsState, context)
                    }
                    Spacer(modifier = Modifier.height(if (isPort) composeDp(30) else composeDp(10)))
                }
                // The zero-size view adds no size of its own, so this box adds only its 30 top
                // padding as space.
                Box(modifier = Modifier.padding(start = composeDp(30), top = composeDp(30))) {
                    AndroidView(factory = { View(it) }, modifier = Modifier.size(0.dp))
                }
                // weight(1f) gives the album info all the height left between the header area and
                // PlayControlArea.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    // Spatial mode takes precedence over layout. Portrait uses AlbumInfo filling
                    // the area, and landscape and the default layout use AlbumInfoNotPort.
                    if (hasInitSize) {
                        if (showSpatial) {
                            AlbumInfoWithSpatial(albumInfo)
                        } else if (!isLand && isPort) {
                            AlbumInfo(albumInfo, Modifier.fillMaxSize())
                        } else {
                            AlbumInfoNotPort(albumInfo, Modifier)
                        }
                    }
                }
                PlayControlArea(playControl, Modifier)
            }
        }
        // The side play list, anchored to the top end with width 1 - 0.667.
        if (isLand) {
            PlayerLandPlayList(
                modifier = Modifier
                    .fillMaxWidth(1 - ratio.value)
                    .align(Alignment.TopEnd)
            )
        }
    }
    // The first callback closes the dialog, and the second sets showSkip to open the skip dialog.
    if (showMore) {
        PlayerMoreDialog(
            isLand,
            {
                showMore = false
            }, {
                showSkip = true
            }
        )
    }
    // Needs a non-null album media id. Without one, showSkip stays true but nothing is drawn.
    if (showSkip) {
        albumMediaId?.let {
            SkipHeaderTrail({
                showSkip = false
            }, it, isLand)
        }
    }
    // Shown only when the global switch is on, a non-zero position is known, isRadio is exactly
    // false and the guide was never dismissed. A tap anywhere posts Offset.Zero, sets isGuide and
    // persists IS_GUIDE, so the overlay does not return.
    if (GlobalVariable.showPlayerGuide && guidePosition != null && guidePosition != Offset.Zero && isRadio == false && !isGuide) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.black_a40))
                .noEffectClickable {
                    playerViewModel.guidePosition.postValue(Offset.Zero)
                    isGuide = true
                    preferences.edit().putBoolean("IS_GUIDE", true).apply()
                }
        ) {
            Log.i("playerContentView", "guidePosition = $guidePosition")
            // Landscape places a highlight and a guide image at vertical offsets from
            // guidePosition.y. Other layouts use fixed padding from the top end.
            if (isLand) {
                // 10 units converted to pixels, used as an extra upward shift of the highlight.
                val intValue = with(LocalDensity.current) { composeDp(10).roundToPx() }
                Row(
                    modifier = Modifier
                        .absoluteOffset {
                            // Example: y = 300 px, a 40 px status bar and intValue = 10 give 250
                            // when full screen and immersive status bar are both off, and 290
                            // otherwise.
                            val y = guidePosition!!.y.toInt()
                            IntOffset(
                                0,
                                y - (if (!GlobalVariable.fullScreenEnabled && !GlobalVariable.enableImmerseStatusBar) statusBarHeight else 0) - intValue
                            )
                        }
                        .fillMaxWidth(ratio.value)
                        .padding(end = composeDp(75))
                        .height(composeDp(130)),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Outline 75 wide and 130 high with rounded corners, drawn around a copy of
                    // the more icon and its label.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(composeDp(75))
                            .border(composeDp(5), Color.White, RoundedCornerShape(composeDp(20))),
                        contentAlignment = Alignment.Center
                    ) {
                        Spacer(modifier = Modifier.height(composeDp(10)))
                        Column(
                            modifier = Modifier.height(composeDp(110)),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // isLand is always true in this branch, so these choices resolve to
                            // the more icon and the more label.
                            IconFontText(
                                text = stringResource(if (isLand) R.string.icon_more else R.string.icon_playbar_list),
                                color = colorResource(id = if (isRadio == true && isLand) R.color.white_a40 else BaseR.color.white),
                                fontSize = composeSp(73)
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            Text(
                                text = stringResource(if (isLand) R.string.play_control_more else R.string.play_control_list),
                                color = colorResource(id = R.color.white_a40),
                                fontSize = composeSp(26),
                                textAlign = TextAlign.Center
                            )
                        }
                        Spacer(modifier = Modifier.height(composeDp(10)))
                    }
                }
                // Scales 150 by screen height over 1080; a height of 720 gives 100. The image row
                // is then lifted height + 10 above the guide y: y = 500 gives 390.
                val height = 150 * screenHeight / 1080f
                Log.i("playerContentView", "height = $height  compose = ${composeDp(150).value}")
                Row(
                    modifier = Modifier
                        .fillMaxWidth(ratio.value)
                        .padding(end = composeDp(45))
                        .absoluteOffset {
                            IntOffset(0, (guidePosition!!.y - height - 10).toInt())
                        },
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.guide_skip_vertical),
                        contentDescription = "",
                        modifier = Modifier.size(composeDp(300), composeDp(150))
                    )
                }
            } else {
                // The non-landscape overlay puts the outline 75 from the end and 10 from the top,
                // next to the header's more button, without using guidePosition's coordinates.
                Column {
                    Row(
                        modifier = Modifier
                            .padding(top = composeDp(10), end = composeDp(75))
                            .fillMaxWidth(if (isLand) ratio.value else 1f)
                            .height(composeDp(76)),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Outline 56 wide by 76 high around a copy of the more icon; the icon's
                        // colour follows isRadio as the header button does.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(composeDp(56))
                                .border(composeDp(5), Color.White, RoundedCornerShape(composeDp(10))),
                            contentAlignment = Alignment.Center
                        ) {
                            IconFontText(
                                text = stringResource(R.string.icon_more),
                                color = colorResource(id = if (isRadio == false) BaseR.color.white else R.color.white_a40),
                                fontSize = composeSp(56),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = composeDp(45)),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The guide image is stacked under the outline in the same column.
                        Image(
                            painter = painterResource(id = R.drawable.guide_skip),
                            contentDescription = "",
                            modifier = Modifier.size(composeDp(300), composeDp(150))
                        )
                    }
                }
            }
        }
    }
}

/**
 * Always sends click event 60741 with the subscribe value as text ("null" before it loads). Only
 * if the network check returns true does it show the login dialog for users not logged in, or
 * otherwise subscribe. The login path needs a BaseActivity.
 */
private fun clickSubscribe(model: PlayerViewModel, activity: ComponentActivity, isSubscribeState: State<Boolean?>) {
    TraceManager2.EventBuilder().click(60741, null, null)
        .traceAlbumIdTitleCategoryTrackIdName(model)
        .put("isSubscribe", isSubscribeState.value.toString())
        .put("currPage", "声音播放页")
        .send()
    if (NetUtil.checkNetToast()) {
        if (!model.userService.isLogin()) {
            val supportFragmentManager = (activity as BaseActivity).supportFragmentManager
            supportFragmentManager.let {
                LoginDialogFragment.show(it, "5")
            }
        } else {
            model.subscribe()
        }
    }
}

/**
 * Event fields come from the view model's current values. The activity trace and the dialog use
 * tipsState, which observes the same buyTips LiveData.
 */
private fun clickBuyClips(
    model: PlayerViewModel,
    tipsState: State<Triple<Int, AlbumPresaleInfo?, Int>?>,
    activity: ComponentActivity
) {
    val value = model.buyTips.value
    val showSpatial = model.mHasSpatial.value == true

    // The spatial click event depends on mHasSpatial, not on the spatial effect level that drives
    // showSpatial.
    if (showSpatial) {
        TraceManager2.EventBuilder().click(63019, null, null)
            .getAlbumCommonParams(model)
            .put("vip_type", value?.third.toString())
            .put("currPage", "声音播放页")
            .put("xmRequestId", "")
            .send()
    }
    // Mirrors the exposure branches: 1 sends click 60742 with the buy type, 2 sends 60744 with
    // price_types[0] or "1", and other values send nothing.
    value?.first?.let {
        if (it == 1) {
            val album = model.album.value
            TraceManager2.EventBuilder().click(60742, null, null)
                .traceAlbumIdTitleCategoryTrackIdName(model)
                .put("payType", album?.buyType.toString())
                .put("currPage", "声音播放页")
                .send()
        } else if (it == 2) {
            val priceTypes = model.album.value?.description?.extras?.getIntArray("price_types")

            TraceManager2.EventBuilder().click(60744, null, null)
                .traceAlbumIdTitleCategoryTrackIdName(model)
                .put(
                    "contentType",
                    if (priceTypes != null && priceTypes.isNotEmpty()) "${priceTypes[0]}" else "1"
                )
                .put("currPage", "声音播放页")
                .send()
        }
    }

    // Click-style activity trace (type 0) is sent before the purchase dialog opens.
    tipsState.value?.second?.jumpPayH5Params?.let { operateActivityTrace(0, it) }
    showPurchaseDialog(model, activity, tipsState)
}

/**
 * Nothing is sent unless the parsed query has non-empty activity_id and select_product. Type 0
 * sends click event 64167, and every other type sends exposure 64168.
 */
private fun operateActivityTrace(type: Int, url: String) {
    val params = url.parseQueryToMap()
    val contentId = params["activity_id"]
    val sku = params["select_product"]
    if (!contentId.isNullOrEmpty() && !sku.isNullOrEmpty()) {
        // Null when the API or its config is missing, and then sent as the text "null".
        val userid = CarSDK.getInstance().mediaAdvanceApi?.config?.get("uid")

        if (type == 0) {
            TraceManager2.EventBuilder().click(64167, null, null)
                .put("sku", sku)
                .put("activity_id", contentId)
                .put("user_id", userid.toString())
                .put("currPage", "声音播放页")
                .put("xmRequestId", "")
                .send()
            return
        }
        TraceManager2.EventBuilder().apply {
            metaId = 64168
            serviceId = "slipPage"
        }.put("sku", sku)
            .put("activity_id", contentId)
            .put("user_id", userid.toString()) // 用户标识
            .put("currPage", "声音播放页")
            .put("xmRequestId", "")
            .put("exploreType", "1")
            .put("isDuplicateView", "false")
            .send()
    }
}

/**
 * 解析查询参数为Map
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
private fun String.parseQueryToMap(): Map<String, String> {
    // Splits the whole string on '&', then each piece at its first '=' only. Pieces without '='
    // are dropped, and a later duplicate key overwrites an earlier one. Example: "a=1&b=x%20y&c"
    // gives {a=1, b=x y}. A malformed percent escape makes URLDecoder throw.
    return this.split("&")
        .map { it.split("=", limit = 2) }
        .associate { parts ->
            val key = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                // Android 13 and later use the charset overload; older versions use the
                // single-argument overload with its default charset.
                URLDecoder.decode(parts.getOrElse(0) { "" }, StandardCharsets.UTF_8)
            else
                URLDecoder.decode(parts[0])
            key to parts.getOrNull(1)?.let { value ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    URLDecoder.decode(value, StandardCharsets.UTF_8)
                else
                    URLDecoder.decode(value)
            }
        }
        .filterValues { it != null }
        .mapValues { it.value!! }
}

/**
 * A null or blank media id, or one whose parsed albumId is blank, only shows an error toast. The
 * albumId is checked but not passed on; the dialogs receive the raw media id or the H5 params.
 */
private fun showPurchaseDialog(
    model: PlayerViewModel,
    activity: ComponentActivity,
    tipsState: State<Triple<Int, AlbumPresaleInfo?, Int>?>
) {
    model.albumMediaId.value?.let {
        if (it.isNotBlank()) {
            val albumId = Uri.parse(it).albumId
            if (albumId.isNullOrBlank()) {
                ToastUtil.showToast("专辑信息错误")
                return
            }
            // Presale info with jumpPayH5Params opens the extra purchase dialog with those params
            // and the guide TTS. Otherwise the album purchase dialog opens for the media id.
            if (tipsState.value?.second?.jumpPayH5Params != null) {
                PurchaseUtil.showExtraPurchaseDialog(
                    tipsState.value?.second?.jumpPayH5Params.toString(),
                    tipsState.value?.second?.purchaseGuideTTS
                )
            } else {
                PurchaseUtil.showAlbumPurchaseDialog(
                    it,
                    activity as BaseActivity,
                    tipsState.value?.second?.purchaseGuideTTS
                )
            }
        } else {
            ToastUtil.showToast("专辑信息错误")
        }
    } ?: ToastUtil.showToast("专辑信息错误")
}

/**
 * The fragment is created again, with the current album and track, whenever the remembered one is
 * not showing.
 */
private fun showPlayerSpeedDialog(
    model: PlayerViewModel,
    activity: ComponentActivity,
    mPlayerSpeedDialog: MutableState<PlayerSpeedDialogFragment?>
) {
    // Missing values become empty strings, so newInstance always receives non-null text.
    val curAlbumId = model.albumMediaId.value ?: ""
    val curAlbumTitle = model.albumTitle.value ?: ""
    val curItemId = model.mediaId.value ?: ""
    val curItemTitle = model.title.value ?: ""
    // A new fragment is built when none is remembered or the remembered one is not added. isAdded
    // != true covers both null and false, so an added fragment keeps its original album and track.
    if (mPlayerSpeedDialog.value?.isAdded != true) {
        mPlayerSpeedDialog.value = PlayerSpeedDialogFragment.newInstance(
            2,
            curAlbumId,
            curAlbumTitle,
            curItemId,
            curItemTitle
        )
    }
    // Shown under a fixed tag through the BaseActivity's fragment manager.
    mPlayerSpeedDialog.value?.show(
        (activity as BaseActivity).supportFragmentManager,
        "PlayerSpeedDialogFragment"
    )
}

/**
 * Adds the shared album, track and category fields by delegating to the view model.
 */
private fun TraceManager2.EventBuilder.traceAlbumIdTitleCategoryTrackIdName(model: PlayerViewModel): TraceManager2.EventBuilder {
    return model.traceAlbumIdTitleCategoryTrackIdNameImpl(this)
}

/**
 * trackId comes from parsing mediaId as a Uri and is empty when mediaId is null. Album id, album
 * name and category id are passed on as they are, null included, and the track name falls back to
 * empty.
 */
private fun TraceManager2.EventBuilder.getAlbumCommonParams(model: PlayerViewModel): TraceManager2.EventBuilder {
    val album = model.album.value
    val trackId = model.mediaId.value?.let {
        Uri.parse(it).trackId.toString()
    } ?: ""
    val rawAlbumId = album?.rawAlbumId
    val categoryId = album?.albumCategoryId
    val title = model.title.value

    return put("albumId", rawAlbumId?.toString())
        .put("albumName", album?.description?.title?.toString())
        .put("categoryName", categoryId?.toString())
        .put("trackId", trackId)
        .put("trackName", title ?: "")
}
