/*
 * Draws a picker for skipping the intro or outro: a label with the chosen seconds, a slider over a
 * fixed two-minute range, end labels beneath it, and a recommendation hint when a suggestion
 * exists. The chosen position lives in remembered millisecond state seeded from initValue. The
 * slider writes raw drag positions into that state, while the label and slider show it cut to
 * whole seconds. drag runs on every change, and dragResult receives the stored value when a drag
 * ends.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.compose.composeDp
import com.ximalaya.ting.app.compose.composeSp

@Preview
@Composable
fun SelectedProgress(
    isHeader: Boolean = false,
    isSkip: Boolean = false,
    initValue: Long = 20000,
    suggestValue: Long = 20000,
    dragResult: ((Long) -> Unit)? = null,
    drag: (() -> Unit)? = null,
    thumbRadius: Dp = composeDp(20),
) {
    // remember keeps this across recompositions, so a new initValue only gets in through the
    // checks below.
    val value = remember {
        mutableLongStateOf(initValue)
    }
    // Set once a nonzero initValue has been copied in; for example, 0 on the first call and then
    // 30000 adopts 30000 and ignores later values.
    val first = remember {
        mutableStateOf(false)
    }
    // The range is 0 to 120000 ms, so the right-hand label reads "120s".
    var duration = 2 * 60_000L
    val suggestV = remember {
        mutableLongStateOf(suggestValue)
    }
    if (initValue != 0L && !first.value) {
        value.value = initValue
        first.value = true
    }
    // While isSkip is true, each recomposition puts initValue back into the state, replacing any
    // dragged position.
    if (isSkip) {
        value.value = initValue
    }
    // The suggestion is taken once, when it first becomes nonzero; later changes to suggestValue
    // are not picked up.
    if (suggestV.value == 0L && suggestValue != 0L) {
        suggestV.value = suggestValue
    }
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        // bottomRef and hintRef are both anchored under the slider, so the end labels and the hint
        // share the same band.
        val (text, sliderRef, bottomRef, hintRef) = createRefs()
        // The label picks the intro or outro wording from isHeader; a state of 45678 ms shows as
        // 45s.
        Text(
            text = "${if (isHeader) "跳过片头" else "跳过片尾"}(${value.value / 1000}s)",
            modifier = Modifier
                .constrainAs(text) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                .padding(
                    start = composeDp(40) - thumbRadius,
                ),
            color = colorResource(id = R.color.player_show_more_item_text),
            fontSize = composeSp(32),
        )
        Box(modifier = Modifier
            .constrainAs(sliderRef) {
                this.linkTo(
                    start = parent.start,
                    end = parent.end,
                )
                top.linkTo(text.bottom)
            }
            .fillMaxWidth()
            .height(composeDp(80)),
            contentAlignment = Alignment.Center
        ) {
            // Truncated to whole seconds before scaling back to milliseconds
            val selectedValue = (value.value / 1000) * 1000f
            // Keyed on drag only; value is a state holder, so the cached lambda still writes to
            // the current state. The float is truncated to Long, not rounded to seconds.
            val dragChange = remember(drag) {
                { ts: Float ->
                    drag?.invoke()
                    value.value = ts.toLong()
                    Unit
                }
            }
            // Reports the stored value, which can keep a sub-second part (45678) even though 45s
            // is displayed.
            val dragFinish = remember(dragResult) {
                {
                    dragResult?.invoke(value.value)
                    Unit
                }
            }
            // The slider receives the whole-second value, so a drag to 45678 ms is drawn at 45000.
            MySlider(
                value = selectedValue,
                onValueChange = dragChange,
                modifier = Modifier.fillMaxSize(),
                values = 0f..duration.toFloat(),
                onValueChangedFinished = dragFinish,
                colors = SliderDefaults.colors(
                    thumbColor = Color.White,
                    activeTrackColor = colorResource(id = R.color.main_style),
                    inactiveTrackColor = colorResource(id = R.color.player_skip_header_progress_post_color)
                ),
                thumbinInside = composeDp(20),
                thumbRadius = thumbRadius,
            )
        }
        Box(modifier = Modifier
            .constrainAs(bottomRef) {
                this.linkTo(
                    start = parent.start,
                    end = parent.end,
                )
                top.linkTo(sliderRef.bottom)
            }
            .fillMaxWidth()
            .padding(start = thumbRadius, end = thumbRadius, top = composeDp(3))
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The left label is blank for a nonzero suggestion under 10000 ms; for example,
                // 8000 gives "" and 0 or 15000 gives "0s".
                val preText = if (suggestV.value != 0L && suggestV.value < 10_000)
                    ""
                else
                    "0s"
                Text(
                    text = preText,
                    color = colorResource(id = R.color.text_radio_future),
                    fontSize = composeSp(28)
                )
                val last = duration / 1000
                Text(
                    text = "${last}s",
                    color = colorResource(id = R.color.text_radio_future),
                    fontSize = composeSp(28)
                )
            }
        }
        // Only a positive suggestion shows the hint; zero or negative values leave hintRef unused.
        if (suggestV.value > 0) {
            BoxWithConstraints(modifier = Modifier
                .constrainAs(hintRef) {
                    this.linkTo(
                        start = parent.start,
                        end = parent.end,
                    )
                    top.linkTo(sliderRef.bottom)
                }
                .fillMaxWidth()
            ) {
                // Passes the duration inside a LongRef, the thumb radius as a plain dp float, and
                // the suggestion state; the returned function is then called with this
                // BoxWithConstraints scope.
                SelectedProgressRecommendHint(Ref.LongRef().also { it.element = duration }, thumbRadius.value, suggestV)(this)
            }
        }
    }
}
