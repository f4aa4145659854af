/*
 * Builds the player's bottom control panel in Compose: an info row (subscribe or speed, sound
 * effect, playlist or more), a seek bar with elapsed and total times, and a row of transport
 * buttons. Every composable here gets PlayerViewModel with the hosting activity as the store
 * owner, so all of them share one instance and read its LiveData through observeAsState; taps are
 * sent back to that same view model. PlayControlArea works out the landscape, portrait and rect
 * flags from the dialog size once and passes them down. playInfoArea gets them through a
 * PlayControlInfoProps object, and positionArea gets them as booleans.
 */
package com.ximalaya.ting.app.ui.component

import android.content.res.Resources
import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.livedata.observeAsState
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.app.compose.composeDp
import com.ximalaya.ting.app.compose.composeSp
import com.ximalaya.ting.app.ui.main.popup.SoundEffectPopUpWindow
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.BaseActivity
import kotlin.math.abs

/**
 * Sizes the layout from ScreenUtil.getPlayerScreenDialogSize, whose width and height are held in
 * remembered float state and compared as a ratio. The caller's click callbacks pass through
 * unchanged to the info row, and props.isRadio decides whether the 15-second seek buttons work.
 */
@Composable fun PlayControlArea(props:PlayControlProps,parentModifier:Modifier){
    val context= LocalContext.current as ComponentActivity
    val vm: PlayerViewModel = viewModel(viewModelStoreOwner = context)
    val isSub by vm.isSubscribe.observeAsState()
    View(context)
    val isPlay by vm.isPlaying.observeAsState()
    val hasPre by vm.hasPrevious.observeAsState()
    val hasNext by vm.hasNext.observeAsState()
    val isLand = remember{ mutableStateOf(false)}
    val isPort = remember{ mutableStateOf(false)}
    val isRect = remember{ mutableStateOf(false)}
    val density = LocalDensity.current
    // Both values come from one size lookup each and are kept across recompositions; the flags
    // below are recomputed from them on every composition.
    val width = remember{ mutableFloatStateOf(ScreenUtil.getPlayerScreenDialogSize(context)[0])}
    val height =remember{ mutableFloatStateOf(ScreenUtil.getPlayerScreenDialogSize(context)[1])}
    // Landscape means the width-to-height ratio is above 1.3; for example 1000 by 700 gives about
    // 1.43, so isLand is true.
    isLand.value = (width.floatValue * 1.0 / height.floatValue) > 1.3
    // Portrait needs all three conditions: not landscape, height times the display density above
    // 1200, and a ratio below 0.8. For example 400 by 800 at density 2 gives 1600 and 0.5, so
    // isPort is true, but at density 1 the product is only 800, so it is false.
    isPort.value = !isLand.value && height.floatValue * density.density > 1200f && (width.floatValue * 1.0 / height.floatValue) < 0.8
    //屏幕尺寸变化时刷新横竖屏状态
    LaunchedEffect(width.floatValue, height.floatValue){
        isLand.value = (width.floatValue * 1.0 / height.floatValue) > 1.3
        isPort.value = !isLand.value && height.floatValue * density.density > 1200f && (width.floatValue * 1.0 / height.floatValue) < 0.8
    }
    // Rect is every layout that is not tall portrait, so landscape is always rect; it mainly picks
    // the smaller bottom paddings.
    isRect.value = isLand.value || !isPort.value
    // One remembered instance is reused, and its fields are rewritten on each composition before
    // playInfoArea reads them.
    val playerControlProps = remember{ PlayControlInfoProps() }
    playerControlProps.isLand = isLand.value
    playerControlProps.isRect = isRect.value
    playerControlProps.clickSpeed = props.clickSpeed
    playerControlProps.clickPlayList = props.clickPlayList
    playerControlProps.clickSubscribe = props.clickSubscribe
    Box(
        parentModifier.fillMaxWidth(),
        contentAlignment = Alignment.BottomCenter
    ){
        Column(
            verticalArrangement = Arrangement.Top
        ){
            playInfoArea(playerControlProps)
            // The time labels sit on the same line as the slider whenever the layout is not
            // portrait.
            positionArea(isRect.value,!isPort.value)
            Row(
                Modifier.height(composeDp(130)).fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ){
                //后退快放
                Box(
                    Modifier.fillMaxHeight().semantics{`contentDescription` = "后退15秒"}.noEffectClickable {
                        // Only an explicit false seeks. When isRadio is true the icon is dimmed,
                        // and when it is null the icon stays white but a tap does nothing.
                        if(props.isRadio == false){
                            vm.seekRewind15()
                        }
                    },
                    contentAlignment = Alignment.Center
                ){
                    IconFontText(
                        stringResource(R.string.icon_playbar_retreat15),
                        color = if(props.isRadio == true) colorResource(R.color.white_a40) else colorResource(BaseR.color.white),
                        fontSize = composeSp(75)
                    )
                }
                //上一首
                Box(
                    Modifier.fillMaxHeight(0.8f).semantics{`contentDescription` = if(hasPre == true) "上一首" else ""}.noEffectClickable{
                        // When hasPrevious is false or not yet known, the tap is ignored, the icon
                        // is dimmed and the accessibility label is empty.
                        if(hasPre == true) vm.previous()
                    },
                    contentAlignment = Alignment.Center
                ){
                    IconFontText(
                        stringResource(R.string.icon_play_back),
                        color = if(hasPre == true) colorResource(BaseR.color.white) else colorResource(R.color.white_a40),
                        fontSize = composeSp(75),
                    )
                }
                //播放暂停
                Box(
                    Modifier.fillMaxHeight().aspectRatio(1f).clip(CircleShape).background(color = Color(0xFFFFFFFF).copy(alpha = 0.1f)).semantics{`contentDescription` = if(isPlay==true) "暂停" else "播放"}.noEffectClickable{ vm.playPause()},
                    contentAlignment = Alignment.Center,
                ){
                    // The circle behind this icon uses aspectRatio(1f) on the full row height, so
                    // its diameter matches the 130 row height. The icon and its label both switch
                    // on isPlaying, and null counts as paused.
                    IconFontText(
                        stringResource(if(isPlay == true) R.string.icon_playbar_pause else R.string.icon_play),
                        color = colorResource(BaseR.color.white),
                        fontSize = composeSp(75),
                    )
                }
                //下一首
                Box(
                    Modifier.fillMaxHeight(0.8f).semantics{`contentDescription` = if(hasNext == true) "下一首" else ""}.noEffectClickable{
                        // Uses the same rule as the previous button: a tap only works when hasNext
                        // is exactly true.
                        if(hasNext == true) vm.next()
                    },
                    contentAlignment = Alignment.Center
                ){
                    IconFontText(
                        stringResource(R.string.icon_play_next),
                        color = if(hasNext == true) colorResource(BaseR.color.white) else colorResource(R.color.white_a40),
                        fontSize = composeSp(75),
                    )
                }
                //快进15s
                Box(
                    Modifier.fillMaxHeight().semantics{`contentDescription` = "快进15秒"}.noEffectClickable {
                        // Mirrors the rewind button: it seeks only when isRadio is false.
                        if(props.isRadio == false){
                            vm.seekForward15()
                        }
                    },
                    contentAlignment = Alignment.Center
                ){
                    IconFontText(
                        stringResource(R.string.icon_playbar_forward15),
                        color = if(props.isRadio == true) colorResource(R.color.white_a40) else colorResource(BaseR.color.white),
                        fontSize = composeSp(75),
                    )
                }
            }
        }
    }
}
@Composable
fun PlayerTime(content:Int?){
    // The value is split as whole seconds, and null shows as 00:00:00. For example 3725 gives 1
    // hour, 2 minutes and 5 seconds, shown as "01:02:05".
    val mitime = content ?: 0
    val hours = mitime / 3600
    val minute = mitime % 3600 / 60
    val second = (mitime % 3600) % 60
    Text(
        text = "${hours.toDate()}:${minute.toDate()}:${second.toDate()}",
        color = colorResource(R.color.white_a60),
        fontSize = composeSp(28),
    )
}
/**
 * Pads single-digit values with a leading zero; values of 10 or more print unchanged, so 125 hours
 * shows as "125".
 */
fun Int.toDate():String{
    return if(this>=10) "$this" else "0$this"
}
/**
 * Lays out three slots spread across one row: subscribe or speed on the left, sound effect in the
 * middle and playlist or more on the right. Which left slot is shown depends on the Dolby state
 * and on the isLand and isRect flags in props.
 */
@Composable
fun playInfoArea(props:PlayControlInfoProps){
    val context= LocalContext.current as ComponentActivity
    val vm: PlayerViewModel = viewModel(viewModelStoreOwner = context)
    val isSub by vm.isSubscribe.observeAsState()
    val hasDolby by vm.mHasSoundEffect.observeAsState()
    val dolby by vm.mCurrentSpatialSoundEffectForView.observeAsState()
    val isRadio by vm.isRadioOrNull.observeAsState()
    val soundEffectDot by vm.mSoundeEffectDot.observeAsState()
    // The spatial effect counts as Dolby only when its value is 3 or higher; null or lower values
    // use the plain sound-effect icon.
    val isDolby = if(dolby != null && dolby!! >= 3) true else false
    val effectWindow = remember { SoundEffectPopUpWindow() }
    // The popup is remembered per composition, and closing it when this composable leaves
    // composition keeps the window from outliving the row.
    DisposableEffect(Unit) {
        onDispose {
            effectWindow.entryClose()
        }
    }
    Row(
        Modifier.padding(bottom = composeDp(if(props.isRect == true) 10 else 20)).heightIn(composeDp(85),composeDp(110)).fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ){
        // With Dolby active in landscape or rect layouts, the subscribe button takes the left slot
        // instead of the speed control. Its icon shows the subscribed glyph unless isSubscribe is
        // exactly false.
        if(isDolby && (props.isLand == true || props.isRect == true)){
            Box(
                Modifier.semantics{`contentDescription` = if(isSub == true) context.resources.getString(R.string.button_subscribed) else context.resources.getString(R.string.button_subscribe)}.noEffectClickable{ props.clickSubscribe?.invoke() },
                contentAlignment = Alignment.Center
            ){
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ){
                    IconFontText(
                        text  = stringResource(if (isSub == false) R.string.icon_play_subscribe else R.string.icon_play_subscribed),
                        color = colorResource(BaseR.color.white),
                        fontSize = composeSp(73)
                    )
                    Spacer(Modifier.weight(1f))
                    Text(
                        text = stringResource(R.string.button_subscribe),
                        color = colorResource(R.color.white_a80),
                        fontSize = composeSp(26)
                    )
                }
            }
        }else{
            // In this branch Dolby is active in tall portrait, since the condition above failed.
            // The argument is therefore false and the speed control is shown dimmed and cannot be
            // tapped. Without Dolby it uses the default null, which leaves it enabled.
            if(isDolby){
                speedArea(props.clickSpeed,props.isLand == true || props.isRect == true)
            }else{
                speedArea(props.clickSpeed)
            }
        }
        //低性能设备不显示音效入口
        if(!GlobalVariable.lowPerformance) {
            Box(
                Modifier.fillMaxHeight().semantics{`contentDescription` = context.resources.getString(R.string.sound_effect)}.noEffectClickable{
                    // The sound-effect entry opens only when isRadio is known to be false. The
                    // view model is notified through entrySoundEffect before the popup is shown,
                    // and the popup needs the host to be a BaseActivity.
                    if(isRadio == false){
                        vm.entrySoundEffect(null)
                        effectWindow.showWindow(context as BaseActivity,vm)
                    }
                },
                contentAlignment = Alignment.Center,
            ){
                // With Dolby active, a fixed Dolby image replaces the icon font glyph, and the red
                // dot is not drawn.
                if(isDolby){
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        Box(modifier = Modifier.height(composeDp(73)), content = {
                            Image(
                                painter = painterResource(R.mipmap.effect_dolby),
                                contentDescription = "",
                                modifier = Modifier.height(composeDp(50)).align(Alignment.Center),
                                contentScale = ContentScale.FillHeight
                            )
                        })
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            stringResource(R.string.sound_effect),
                            color = colorResource(R.color.white_a80),
                            fontSize = composeSp(26)
                        )
                    }
                }else{
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        // Radio content dims the icon first. Otherwise the glyph and colour show
                        // whether any effect is on, and a null hasDolby counts as on.
                        IconFontText(
                            text  = stringResource(if(hasDolby == false) R.string.icon_playbar_sound_effects_off else R.string.icon_playbar_sound_effects_on),
                            color = colorResource(if(isRadio == true) R.color.white_a40 else if(hasDolby == false) BaseR.color.white else R.color.bg_effect),
                            fontSize = composeSp(73)
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            stringResource(R.string.sound_effect),
                            color = colorResource(R.color.white_a80),
                            fontSize = composeSp(26)
                        )
                    }
                    //音效红点
                    if(soundEffectDot == true && isRadio == false){
                        Box(
                            Modifier.padding(top = composeDp(5), end = composeDp(8)).size(composeDp(8)).align(Alignment.TopEnd).clip(CircleShape).background(Color(0xFFFAAFAF))
                        )
                    }
                }
            }
        }
        Box(
            Modifier.semantics{
                `contentDescription` =
                    if(props.isLand == true) context.resources.getString(R.string.play_control_more) else context.resources.getString(
                        R.string.play_control_list
                    )
            }.noEffectClickable{
                // The tap is blocked only for radio content in landscape, where this slot is
                // "more"; the playlist slot in other layouts always forwards the click.
                if(isRadio != true || props.isLand != true){
                    props.clickPlayList?.invoke()
                }
            }.onGloballyPositioned{layoutCoordinates ->
                if (vm.guidePosition.value != null) {
                    // Once a guide position has been stored, later layouts skip the update if its
                    // x is 0 or the layout is not landscape. When x is nonzero in landscape, the
                    // position keeps being refreshed.
                    if (vm.guidePosition.value?.x == 0f || props.isLand != true) {
                        return@onGloballyPositioned
                    }
                }
                // Only the landscape "more" button reports its window position, through postValue,
                // so that guidePosition ends up holding this box's location in the window.
                if(props.isLand == true){
                    val position = layoutCoordinates.positionInWindow()
                    Log.i("PlayControlArea","The position of the box is x: ${position.x}, y: ${position.y}")
                    vm.guidePosition.postValue(position)
                }
            },
            contentAlignment = Alignment.Center
        ){
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                IconFontText(
                    text  = stringResource(if(props.isLand  == true) R.string.icon_more else R.string.icon_play_playlist),
                    color = if(isRadio == true && props.isLand == true) colorResource(R.color.white_a40) else colorResource(BaseR.color.white),
                    fontSize = composeSp(73)
                )
                Text(
                    text = if(props.isLand == true ) stringResource(R.string.play_control_more) else stringResource(R.string.play_control_list),
                    color = colorResource(R.color.white_a80),
                    fontSize = composeSp(26),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
/**
 * Shows the seek bar and the two time labels. While the user drags, the bar shows its own value
 * instead of vm.position, and the seek is sent only when the drag ends.
 */
@Composable
fun positionArea(isRect:Boolean,playSecondAndProgressInLine:Boolean){
    val isDragging = remember { mutableStateOf(false) }
    val dragValue = remember { mutableFloatStateOf(0f) }
    val context= LocalContext.current as ComponentActivity
    val vm: PlayerViewModel = viewModel(viewModelStoreOwner = context)
    val position by vm.position.observeAsState()
    val duration by vm.duration.observeAsState()
    Column(
        Modifier.padding(bottom = composeDp(if(isRect) 20 else 40)).fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ){
        // While dragging, the thumb follows the local drag value so that position updates arriving
        // from playback do not pull it back. Otherwise a null position shows as 0.
        val displayValue = if (isDragging.value) dragValue.floatValue else (position?:0).toFloat()
        Log.i("PlayControlArea", "displayMetrics.density=" + Resources.getSystem().displayMetrics.density)
        // The slider is drawn under a fixed density of 2 with font scale 1, so its thumb and track
        // sizes resolve to the same pixel sizes on every screen.
        val tackDensity = Density(2.0f,1.0f)
        // Inline mode puts elapsed time, a weighted slider and total time in one row. Otherwise
        // the slider spans the width and the two times sit under it at opposite ends.
        if(playSecondAndProgressInLine){
            //播放时间与进度条同行
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                PlayerTime(position)
                Spacer(Modifier .width(composeDp(10)))
                CompositionLocalProvider(LocalDensity provides tackDensity) {
                    // The range runs from zero to the duration, and a null duration collapses it
                    // to 0..0. The slider works in seconds, the same unit PlayerTime formats, and
                    // the finished callback multiplies by 1000, so dragging to 90.5 seeks to
                    // 90500.
                    Slider(
                        value       = displayValue,
                        onValueChange = { newPosition ->
                            isDragging.value = true
                            dragValue.floatValue = newPosition
                        },
                        modifier    = Modifier.weight(1f),
                        valueRange  = 0f..(duration?:0).toFloat(),
                        onValueChangeFinished = {
                            isDragging.value = false
                            vm.seek((dragValue.floatValue * 1000f).toLong())
                        },
                        colors = SliderDefaults.colors(
                            thumbColor = Color(0xFFFFFFFF),
                            activeTrackColor = Color(0XFFFFFFFF),
                            inactiveTrackColor = Color.White.copy(0.15f)
                        )
                    )
                }
                Spacer(Modifier.width(composeDp(10)))
                PlayerTime(duration)
            }
        }else{
            CompositionLocalProvider(LocalDensity provides tackDensity) {
                Slider(
                    value       = displayValue,
                    onValueChange = { newPosition ->
                        isDragging.value = true
                        dragValue.floatValue = newPosition
                    },
                    valueRange  = 0.0f..(duration?:0).toFloat(),
                    onValueChangeFinished = {
                        isDragging.value = false
                        vm.seek((dragValue.floatValue * 1000f).toLong())
                    },
                    colors = SliderDefaults.colors(
                        thumbColor = Color(0xFFFFFFFF),
                        activeTrackColor = Color(0XFFFFFFFF),
                        inactiveTrackColor = Color.White.copy(0.15f)
                    )
                )
            }
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ){
                PlayerTime(position)
                PlayerTime(duration)
            }
        }
    }
}
/**
 * The speed button shows the preset icon closest to vm.speed. The canClick argument lets a caller
 * disable the control without knowing whether the content is radio; null and true both leave it
 * enabled.
 */
@Composable
fun speedArea(
    clickSpeed:(()->Unit)?, canClick:Boolean? = null) {
    val context= LocalContext.current as ComponentActivity
    val vm: PlayerViewModel = viewModel(viewModelStoreOwner = context)
    val speed by vm.speed.observeAsState()
    val isRadio by vm.isRadioOrNull.observeAsState()
    val speedsStr = remember { mutableStateOf(listOf("0.5", "0.75", "1.0", "1.25", "1.5", "1.75", "2.0", "2.5", "3.0"))}
    val icons = remember {mutableStateOf(listOf(R.string.icon_playbar_speed_0_5,R.string.icon_playbar_speed_0_75,R.string.icon_playbar_speed_1_0,R.string.icon_playbar_speed_1_25,R.string.icon_playbar_speed_1_5,R.string.icon_playbar_speed_1_75,R.string.icon_playbar_speed_2_0,R.string.icon_playbar_speed_2_5,R.string.icon_playbar_speed_3_0))}
    // Parsed from the same strings as the icon list and kept in the same order, so an index into
    // this list is also an index into icons.
    val speeds = remember { mutableStateOf(speedsStr.value.map { it.toFloat() }) }
    Box(
        Modifier.semantics{`contentDescription` = context.resources.getString(R.string.play_speed)}.noEffectClickable{
            // The click rule and the colour rule below use the same condition, so a dimmed icon
            // never responds to taps.
            if(isRadio != true && canClick != false){
                clickSpeed?.invoke()
            }
        },
        contentAlignment = Alignment.Center
    ){
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // A null speed shows the 1.0 icon; otherwise the nearest preset is chosen, so a speed
            // such as 1.1 still maps to an icon.
            IconFontText(
                text  = stringResource(
                    if(speed == null) R.string.icon_playbar_speed_1_0
                    else (icons.value[speedToSpeedIndex(speed!!,speeds)])
                ),
                color = colorResource(if(isRadio != true && canClick != false) BaseR.color.white else R.color.white_a40),
                fontSize = composeSp(73)
            )
            Spacer(Modifier.weight(1f))
            Text(
                text = stringResource(R.string.play_speed),
                color = colorResource(R.color.white_a80),
                fontSize = composeSp(26)
            )
        }
    }
}
// 找出与当前倍速最接近的档位下标，找不到时默认 1.0 倍速
private fun speedToSpeedIndex(
    f:Float,
    speeds:MutableState<List<Float>>
):Int{
    // Scans every preset and keeps the first one with the smallest absolute difference; a tie
    // keeps the earlier entry because the comparison is strict. For example 1.1 is 0.1 away from
    // 1.0 and 0.15 away from 1.25, so it returns 2, and 1.125 is equally far from 1.0 and 1.25 and
    // also returns 2.
    var target: Float? = null
    var minDiff = 0f
    speeds.value.forEach { speed ->
        val diff = abs(f - speed)
        if (target == null || diff < minDiff) {
            target = speed
            minDiff = diff
        }
    }
    // The target is null only when the list is empty, and index 2 is where "1.0" sits in
    // speedArea's preset list.
    return if (target != null) {
        speeds.value.indexOf(target!!)
    } else 2
}
