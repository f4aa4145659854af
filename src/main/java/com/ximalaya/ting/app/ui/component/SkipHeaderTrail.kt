/*
 * Builds the Compose dialog where the user sets how much to skip at the start (intro) and end
 * (outro) of playback for one media id. A SkipViewModel keyed by that id loads the current and
 * recommended values through getSkipConfig, and the dialog appears only after its hasReceive flag
 * turns true. Two SelectedProgress sliders write intro and outro back into the view model, and a
 * button copies in the recommended pair. Save goes through SkipSaveClick; cancel and outside
 * dismissal call reset and then close. PlayerViewModel is scoped to the hosting activity and
 * supplies the album id and tracing fields used by both loading and the exposure event.
 */
package com.ximalaya.ting.app.ui.component

import XMC.Base.Interface.ToStringHelper
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.compose.composeDp
import com.ximalaya.ting.app.compose.composeSp
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel
import com.ximalaya.ting.app.ui.player.viewmodel.SkipViewModel
import app.trace.TraceManager2

/**
 * 设置跳过片头片尾的弹窗
 * @param close 弹窗关闭时的回调
 * @param mediaId 用于加载跳过配置的媒体id
 * @param isLand 为 true 时弹窗更宽
 */
@Composable
@Preview
fun SkipHeaderTrail(
    close: (() -> Unit)? = null,
    mediaId: String? = "",
    isLand: Boolean = false,
    skipViewModel: SkipViewModel = viewModel(key = mediaId)
) {
    // The cast needs LocalContext to be a ComponentActivity and throws ClassCastException
    // otherwise. Scoping to the activity gives an instance that outlives this dialog, unlike
    // skipViewModel, which is keyed by mediaId.
    val playerViewModel: PlayerViewModel =
        viewModel(viewModelStoreOwner = LocalContext.current as ComponentActivity)

    // A local extension that hands the builder to playerViewModel's implementation, so the
    // exposure event below can add the player's tracing fields in one call.
    fun TraceManager2.EventBuilder.traceAlbumIdTitleCategoryTrackIdName() =
        playerViewModel.traceAlbumIdTitleCategoryTrackIdNameImpl(this)

    // Becomes true only when the recommend button actually changes values, and any drag on either
    // slider sets it back to false. It picks the hint text and is passed to both sliders as
    // isSkip.
    var offsetToRecommend by remember { mutableStateOf(false) }

    // Reloads whenever mediaId changes; a null id is sent as an empty string.
    LaunchedEffect(mediaId) {
        skipViewModel.getSkipConfig(mediaId.orEmpty(), playerViewModel)
    }

    // Calls close whenever this composable leaves composition, separately from the explicit close
    // calls in dismiss and cancel.
    DisposableEffect(Unit) {
        onDispose {
            close?.invoke();
        }
    }
    // Landscape uses 1104 composeDp and portrait uses 998; the result sets the card width.
    val width = if (isLand) composeDp(1104) else composeDp(998)
    var isTraceExplore by remember {
        mutableStateOf(false)
    }
    // Until hasReceive is true, nothing is drawn and no exposure is traced.
    if (skipViewModel.hasReceive) {
        Dialog(
            onDismissRequest = {
                skipViewModel.reset();
                close?.invoke();
            },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // 首次展示时上报曝光埋点；专辑id未就绪时本次不绘制内容
            if (!isTraceExplore && skipViewModel.hasReceive) {
                // The flag is set before the null check, so a missing album id skips the exposure
                // event for good. It also leaves this one composition with no content; later
                // recompositions draw normally because the flag stays true.
                isTraceExplore = true
                if (playerViewModel.albumMediaId.value == null) {
                    return@Dialog
                }
                val uri = Uri.parse(playerViewModel.albumMediaId.value)
                val builder = TraceManager2.EventBuilder().apply {
                    metaId = 63509
                    serviceId = "dialogView"
                    putProperty("albumId", uri.albumId.toString())
                }
                // default_skip_location is "1" when both current values equal the recommended ones
                // and "2" otherwise. For example, intro 15000 with recommendIntro 15000 and outro
                // 0 with recommendOutro 0 gives "1".
                ToStringHelper.putAndTrace(
                    builder.traceAlbumIdTitleCategoryTrackIdName(),
                    "default_skip_location",
                    if (skipViewModel.recommendIntro == skipViewModel.intro && skipViewModel.recommendOutro == skipViewModel.outro) "1" else "2",
                    "currPage",
                    "dialogView"
                )
            }
            // Rounded card whose width comes from the landscape choice above; all sections stack
            // from the top.
            Column(
                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .clip(RoundedCornerShape(composeDp(12)))
                    .background(colorResource(R.color.bg_module_card))
                    .width(width)
            ) {
                Text(
                    text = "跳过片头片尾",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = composeDp(40)),
                    color = colorResource(id = R.color.text_radio_post),
                    fontSize = composeSp(48),
                    textAlign = TextAlign.Center
                )

                Row(
                    modifier = Modifier
                        .padding(top = composeDp(40))
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // After a successful jump to the recommended values, the hint says so;
                    // otherwise it says the setting applies only to this album.
                    Text(
                        text = if (offsetToRecommend) "已为你定位到建议位置" else "仅对本专辑生效",
                        modifier = Modifier.padding(end = composeDp(20)),
                        color = colorResource(id = R.color.text_radio_future),
                        fontSize = composeSp(28)
                    )
                    // True when the current pair already matches the recommendation, or when both
                    // recommendations are 0L. For example, recommendations 0/0 with intro 5000
                    // still give true, so the button is greyed and taps do nothing.
                    val isEqual =
                        (skipViewModel.intro == skipViewModel.recommendIntro && skipViewModel.outro == skipViewModel.recommendOutro)
                                || (skipViewModel.recommendIntro == 0L && skipViewModel.recommendOutro == 0L)
                    Box(
                        modifier = Modifier
                            .size(width = composeDp(274), height = composeDp(70))
                            .clip(RoundedCornerShape(composeDp(35)))
                            .background(colorResource(id = com.ximalaya.ting.base.R.color.color_effect_btn_bg)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "定位到建议位置",
                            modifier = Modifier.noEffectClickable {
                                // Copies both recommended values together only when they differ.
                                // This avoids setting offsetToRecommend when nothing would change.
                                if (!isEqual) {
                                    skipViewModel.intro = skipViewModel.recommendIntro
                                    skipViewModel.outro = skipViewModel.recommendOutro
                                    offsetToRecommend = true
                                }
                            },
                            color = colorResource(id = if (isEqual) R.color.text_secondary else R.color.vip_default_slogan),
                            fontSize = composeSp(28)
                        )
                    }
                }
                // The same 20 is the slider thumb radius and is taken off the 40 side padding,
                // leaving 20 of padding on each side of the slider column.
                val progressMargin = composeDp(20)
                Column(
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = composeDp(40) - progressMargin,
                            end = composeDp(40) - progressMargin
                        )
                ) {
                    // Header slider: the final value is stored in intro, and any drag clears the
                    // recommended-position state.
                    SelectedProgress(
                        isHeader = true,
                        isSkip = offsetToRecommend,
                        initValue = skipViewModel.intro,
                        suggestValue = skipViewModel.recommendIntro,
                        dragResult = {
                            skipViewModel.intro = it;
                        },
                        drag = {
                            offsetToRecommend = false
                        },
                        thumbRadius = progressMargin
                    )

                    Spacer(modifier = Modifier.height(composeDp(40)))
                    // Tail slider: same wiring as the header one, but the value is stored in
                    // outro.
                    SelectedProgress(
                        isHeader = false,
                        isSkip = offsetToRecommend,
                        initValue = skipViewModel.outro,
                        suggestValue = skipViewModel.recommendOutro,
                        dragResult = {
                            skipViewModel.outro = it;
                        },
                        drag = {
                            offsetToRecommend = false
                        },
                        thumbRadius = progressMargin
                    )
                }
                // Save and cancel sit side by side with equal space around them, with 50 of
                // padding above and below.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = composeDp(50), bottom = composeDp(50)),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    // SkipSaveClick builds the click handler from the view model, close, the
                    // non-null media id and playerViewModel. SkipSaveButton returns content that
                    // is invoked with this BoxWithConstraints scope as its argument.
                    BoxWithConstraints(Modifier.noEffectClickable(SkipSaveClick(skipViewModel, close, mediaId.orEmpty(), playerViewModel))) {
                        SkipSaveButton(skipViewModel)(this)
                    }
                    // Cancel button: an icon above a label, and the whole column is clickable.
                    BoxWithConstraints {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier.noEffectClickable {
                                // Cancel resets and closes without saving through setSkipConfig,
                                // so nothing is stored.
                                skipViewModel.reset(); close?.invoke();
                            },
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(composeDp(100)),
                                contentAlignment = Alignment.Center
                            ) {
                                // The icon has a null contentDescription, so accessibility
                                // services rely on the text label beneath it.
                                Icon(
                                    painter = painterResource(id = R.drawable.icon_skip_and_close),
                                    modifier = Modifier.fillMaxSize(),
                                    contentDescription = null,
                                )
                            }
                            // Label for cancel, in the same colour as the hint text above.
                            Text(
                                text = "取消",
                                color = colorResource(id = R.color.text_radio_future),
                                fontSize = composeSp(24)
                            )
                        }
                    }

                }
            }
        }
    }
}
