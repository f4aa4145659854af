/*
 * Places a constrained child directly below the given progress reference and aligns its start edge
 * with the parent's start, so it stacks under that element at the left.
 */
package com.ximalaya.ting.app.ui.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class SelectedProgressBelowProgressConstraints(
    private val progressRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
	override fun invoke(scope: ConstrainScope) {
		with(scope) {
			top.linkTo(progressRef.bottom)
			start.linkTo(scope.parent.start)
		}
	}
}
