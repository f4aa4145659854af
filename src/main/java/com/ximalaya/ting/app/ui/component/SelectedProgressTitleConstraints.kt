/*
 * Positions a constrained child directly below the given title reference and aligns its start edge
 * with the parent's start, stacking it under the title at the left.
 */
package com.ximalaya.ting.app.ui.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class SelectedProgressTitleConstraints(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
	override fun invoke(scope: ConstrainScope) {
		with(scope) {
			top.linkTo(title.bottom)
			start.linkTo(scope.parent.start)
		}
	}
}
