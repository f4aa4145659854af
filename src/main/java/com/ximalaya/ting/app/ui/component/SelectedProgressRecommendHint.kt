/*
 * Draws a suggested-position marker, an arrow above a rounded label, shifted horizontally along
 * the box in proportion to a suggested value within a total duration. The suggestion is Compose
 * state, so changing it recomposes the marker. The duration is a plain reference read only when
 * the marker composes. The marker is skipped whenever its computed offset is not positive.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.compose.composeDp
import com.ximalaya.ting.app.compose.composeSp
import kotlin.jvm.internal.Ref

/**
 * 建议位置提示
 */
internal class SelectedProgressRecommendHint(
    private val duration: Ref.LongRef,
    private val thumbRadius: Float,
    private val suggest: MutableLongState
) {
	@Composable
	operator fun invoke(scope: BoxWithConstraintsScope) {
		val myWidth = scope.maxWidth
		// Maps suggest/duration onto the box width, subtracts composeSp(65) taken as dp (half of
		// the 130 given to composeDp for the column width), then adds half the thumb radius; for
		// example, width 300dp, suggest 30000 and duration 120000 give 75dp before those offsets.
		val suggestTranslationX =
			myWidth * suggest.longValue.toFloat() / duration.element.toFloat() - composeSp(65).value.dp + (thumbRadius / 2).dp

		// A suggestion at or near the start produces no hint at all, rather than a marker clipped
		// at the left edge.
		if (suggestTranslationX <= 0.dp) return
		Column(
			modifier = Modifier
				.padding(start = suggestTranslationX)
				.width(composeDp(130)), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
		) {
			Image(
				painter = painterResource(id = R.drawable.skip_head_tail_arrow),
				contentDescription = null,
				modifier = Modifier.size(composeDp(24), composeDp(13))
			)
			// RoundedCornerShape(50) is a percentage, so the label gets fully rounded ends.
			Box(
				modifier = Modifier
					.fillMaxWidth()
					.height(composeDp(46))
					.clip(
						RoundedCornerShape(50)
					)
					.background(
						color = colorResource(id = R.color.player_skip_header_progress_recommand_background)
					),
				contentAlignment = Alignment.Center
			) {
				Text(
					text = "建议位置",
					color = colorResource(id = R.color.player_skip_header_progress_recommand_color),
					fontSize = composeSp(26)
				)
			}
		}
	}

}
