/*
 * Draws album covers in two styles. AlbumCover shows a square, round-cornered cover that Coil
 * loads into a classic view, with a tag image laid over its top-left corner and a play-count pill
 * at the bottom when a count is given. AlbumSpatial layers a background image, a circular cover
 * and a pointer image. The activity-scoped PlayerViewModel's isPlaying drives a LaunchedEffect
 * that sets target angles, and animateFloatAsState turns those targets into the visible spin of
 * the cover and tilt of the pointer.
 */
package com.ximalaya.ting.app.ui.component

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.Coil
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.compose.composeDp
import com.ximalaya.ting.app.compose.composeSp
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel
import com.ximalaya.ting.app.widget.AlbumCoverImage
import com.ximalaya.ting.base.global.GlobalVariable
import kotlinx.coroutines.delay

@Composable
fun AlbumCover(cover: String?, tag: String?, playCount: String?) {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .aspectRatio(1f)
            .clipToBounds(),
        contentAlignment = Alignment.Center
    ) {
        // The update block enqueues a Coil request that targets the view itself, and
        // ViewSizeResolver sizes the decode to the view's measured size.
        AndroidView(factory = { AlbumCoverImage(it) },
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(composeDp(4))),
            update = { view ->
                val imgLoader = Coil.imageLoader(view.context)
                imgLoader.enqueue(
                    ImageRequest.Builder(view.context)
                        .data(cover)
                        .allowHardware(GlobalVariable.lowPerformance)
                        .size(ViewSizeResolver(view))
                        .target(view)
                        .crossfade(true)
                        .build()
                )
            })
        // Box draws later children on top, so this tag image overlays the cover at its top-left
        // corner.
        AsyncImageJudgeHardwareAcc(
            tag,
            null,
            modifier = Modifier
                .height(composeDp(42))
                .align(Alignment.TopStart)
        )

        // The pill appears only when playCount is neither null nor empty. The check is negated
        // with .not(), so no smart cast follows, and the Text below calls toString() on the count.
        if (playCount.isNullOrEmpty().not()) {
            // Padding comes before clip and background, so the 20-unit start and bottom margins
            // stay outside the dark pill. IntrinsicSize.Max shrinks the pill to fit the icon plus
            // the text, and RoundedCornerShape(50) rounds each end fully.
            Row(
                modifier = Modifier
                    .height(composeDp(70))
                    .align(Alignment.BottomStart)
                    .padding(
                        start = composeDp(20), end = 0.dp,
                        bottom = composeDp(20)
                    )
                    .width(IntrinsicSize.Max)
                    .clip(RoundedCornerShape(50))
                    .background(
                        Color(0xFF373F45).copy(alpha = 0.8f)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconFontText(
                    text = stringResource(id = R.string.icon_play),
                    modifier = Modifier.padding(start = composeDp(20)),
                    color = colorResource(id = com.ximalaya.ting.base.R.color.white),
                    fontSize = composeSp(
                        value = 26,
                    ),
                    textAlign = TextAlign.Center
                )

                Text(
                    text = playCount.toString(),
                    modifier = Modifier.padding(start = composeDp(10), end = composeDp(20)),
                    color = colorResource(id = com.ximalaya.ting.base.R.color.white),
                    fontSize = composeSp(26),
                )
            }

        }
    }

}


@Composable
fun AlbumSpatial(
    cover: String?
) {

    // Target tilt of the pointer in degrees: 0 when idle, 20 while playing.
    var pointOrigin by remember {
        mutableFloatStateOf(0f)
    }

    // Target angle of the cover. While playing it only grows, in steps of 360.
    var rotation by remember {
        mutableFloatStateOf(0f)
    }
    // Never reassigned, so one full turn always lasts 8000 ms.
    val rotationDuration by remember {
        mutableLongStateOf(8000L)
    }
    // The ViewModel is scoped to the hosting activity, so it is shared with the player screen. The
    // cast throws if the context is not a ComponentActivity.
    val playerModel = viewModel<PlayerViewModel>(viewModelStoreOwner = LocalContext.current as ComponentActivity)
    val isPlaying by playerModel.isPlaying.observeAsState()
    val buyTips by playerModel.buyTips.observeAsState()

    var pointerPadding by remember {
        mutableStateOf(DpSize.Zero)
    }

    // Linear over rotationDuration, so each +360 target becomes exactly one full turn at constant
    // speed.
    val rotationAnimate by animateFloatAsState(targetValue = rotation, animationSpec = tween(
        durationMillis = rotationDuration.toInt(), delayMillis = 0, easing = LinearEasing
    ),)

    val imgPainter = rememberAsyncImagePainter(model = cover)
    val pointOriginAnimate by animateFloatAsState(
        targetValue = pointOrigin, animationSpec = tween(
            durationMillis = 300, delayMillis = 0, easing = LinearEasing
        ),
    )

    // The effect restarts on every change of isPlaying and cancels any running spin loop.
    LaunchedEffect(isPlaying) {
        if (isPlaying == true) {
            pointOrigin = 20f
            // Waits for the 300 ms pointer swing to finish before the cover starts turning.
            delay(300L)
            while (true) {
                // A new target is set each time the previous 8 s tween ends, which keeps the spin
                // seamless. After three passes from 0, the target is 1080.
                rotation = rotation.plus(360f)
                if (rotation >= Float.MAX_VALUE) {
                    rotation = Float.MAX_VALUE
                }
                delay(rotationDuration)
            }
        } else {
            // Also runs while isPlaying is still null. Setting the target to the current animated
            // angle freezes the cover where it is, and a later resume adds 360 from there.
            pointOrigin = 0f
            rotation = rotationAnimate
        }
    }

    Box(modifier = Modifier.fillMaxHeight().aspectRatio(1.2f)) {
        // This runs on every recomposition of the Box content.
        Log.i("AlbumCover", "entry AlbumSpatial")
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(R.drawable.bg_play_cover),
            contentDescription = "",
            contentScale = ContentScale.FillHeight
        )
        // The column spans 55% of the width, centred at the top. The spacer pushes the disc down
        // 8% of the height, and the disc is a square clipped to a circle and rotated by the
        // animated angle.
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .fillMaxWidth(0.55f)
                .fillMaxHeight().align(Alignment.TopCenter)
        ) {
            Spacer(modifier = Modifier.fillMaxHeight(0.08f))
            Image(
                painter = imgPainter,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
                    .aspectRatio(1f).clip(CircleShape)
                    .clipToBounds()
                    .rotate(rotationAnimate)
            )
        }

        // The size is written to state during composition, so the pointer has zero padding until
        // the next recomposition. Later size changes are ignored.
        BoxWithConstraints {
            // Record the available size once; the pointer's padding is scaled from it
            if (pointerPadding == DpSize.Zero) {
                pointerPadding = DpSize(maxWidth, maxHeight)
            }
        }

        // Padding is a fraction of the recorded size: a 360 dp wide box gives 39.6 dp at the end.
        // The pivot sits at the horizontal centre, 10% down the image, so the pointer swings about
        // its upper end.
        Image(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .fillMaxHeight(0.6f)
                .padding(
                    top = pointerPadding.height * 0.01f,
                    end = pointerPadding.width * 0.11f
                )
                .graphicsLayer(
                    rotationZ = pointOriginAnimate,
                    transformOrigin = TransformOrigin(0.5f, 0.1f)
                ),
            painter = painterResource(id = R.drawable.play_spatial_pointer),
            contentDescription = ""
        )
    }


}
