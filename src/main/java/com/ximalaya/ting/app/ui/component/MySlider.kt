package com.ximalaya.ting.app.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Slider
import androidx.compose.material.SliderColors
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The skip dialog's slider: Material's slider over values, its track inset so that a thumb of
 * thumbRadius stays thumbinInside within the box's ends.
 */
@Composable
fun MySlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    values: ClosedFloatingPointRange<Float> = 0f..1f,
    onValueChangedFinished: (() -> Unit)? = null,
    colors: SliderColors = SliderDefaults.colors(),
    thumbinInside: Dp = 0.dp,
    thumbRadius: Dp = 0.dp,
) {
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.padding(horizontal = (thumbinInside - thumbRadius).coerceAtLeast(0.dp)),
        valueRange = values,
        onValueChangeFinished = onValueChangedFinished,
        colors = colors
    )
}
