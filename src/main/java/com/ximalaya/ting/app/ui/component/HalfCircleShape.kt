/*
 * Builds a shape outline from a single arc of an oval the size of the bounds, shifted right by
 * half the width.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class HalfCircleShape : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()
        path.apply {
            // Oval shifted right by half the width, arc starting at the bottom
            val rect = Rect(
                offset = Offset(size.width / 2, 0f),
                size = size,
            )
            // For 100x40 the oval spans x 50 to 150, and the arc runs clockwise from (100,40)
            // through (50,20) and (100,0) to (150,20).
            addArc(rect, 90f, 270f)
        }
        return Outline.Generic(path)
    }

}
