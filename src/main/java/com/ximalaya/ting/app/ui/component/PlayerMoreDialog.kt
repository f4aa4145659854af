/*
 * Shows the player's "more" dialog in Compose: a rounded card holding a one-row horizontal grid of
 * actions and a close button. On the first composition that has an album media id, it sends a
 * click trace through the activity-scoped PlayerViewModel and sets a remembered flag so
 * recomposition doesn't repeat it. Dismissing from outside goes through a remembered
 * PlayerMoreCloseAction built from close, while the close button calls close itself.
 */
package com.ximalaya.ting.app.ui.component

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.compose.composeDp
import com.ximalaya.ting.app.compose.composeSp
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel
import com.ximalaya.ting.base.utils.NetUtil
import app.trace.TraceManager2

@Preview
@Composable
fun PlayerMoreDialog(
    isLand: Boolean = false,
    close: (() -> Unit)? = null,
    click: (() -> Unit)? = null
) {
    // Remembered state survives recomposition but resets when the dialog leaves composition, so
    // each new opening traces again.
    var explore by remember { mutableStateOf(false) }
    // The cast throws ClassCastException if the composition's context isn't a ComponentActivity;
    // scoping viewModel to the activity shares its PlayerViewModel instance.
    val activity = LocalContext.current as ComponentActivity
    val model: PlayerViewModel = viewModel(activity)
    // Keyed on close, so the action is rebuilt only when a different close lambda arrives.
    val close1 = remember(close) { PlayerMoreCloseAction(close) }
    // Turning off the platform default width lets the Column's width fraction apply to the whole
    // window.
    Dialog(
        onDismissRequest = close1,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Trace only once; nothing is shown until an album media id is available.
        if (false == explore) {
            // A null id returns from the Dialog content, so nothing is drawn this pass and explore
            // stays false, letting a later recomposition trace once an id exists.
            val albumMediaId = model.albumMediaId.value ?: return@Dialog
            val uri = Uri.parse(albumMediaId)
            model.traceAlbumIdTitleCategoryTrackIdNameImpl(
                TraceManager2.EventBuilder().click(63514, null, null)
                    .putProperty("albumId", uri.albumId.toString())
            ).putProperty("currPage", "声音播放页").putProperty("xmRequestId", "")
            // Set after tracing so later recompositions skip the block.
            explore = true
        }
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(composeDp(12)))
                .background(colorResource(R.color.bg_module_card))
                .fillMaxWidth(if (true == isLand) 0.5f else 0.7f),
            verticalArrangement = Arrangement.Top
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(composeDp(300))
                    .padding(
                        start = composeDp(90),
                        top = composeDp(90)
                    )
            ) {
                // The nullable click is wrapped so the grid content always gets a non-null lambda.
                LazyHorizontalGrid(rows = GridCells.Fixed(1), content = PlayerMoreGridContent(close) { click?.invoke() })
            }
            // Padding comes before clip and background, so the rounded button is inset 50 on each
            // side and 100 at the top.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(composeDp(50))
                    .padding(top = composeDp(50))
                    .clip(RoundedCornerShape(composeDp(50)))
                    .heightIn(min = composeDp(100))
                    .background(colorResource(R.color.main_style))
                    .noEffectClickable(onClick = {
                        close?.let { it() }
                    })
            ) {
                Text(
                    text = stringResource(R.string.common_close),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = composeSp(28)
                )
            }
        }
    }
}
