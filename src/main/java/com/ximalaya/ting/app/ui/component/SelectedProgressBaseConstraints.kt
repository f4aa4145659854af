/*
 * Attaches a constrained child to the top and start edges of its parent, placing it at the
 * parent's top-start corner when run in a constraint block.
 */
package com.ximalaya.ting.app.ui.component

import androidx.constraintlayout.compose.ConstrainScope

private class SelectedProgressBaseConstraints : (ConstrainScope) -> Unit {
	override fun invoke(scope: ConstrainScope) {
		with(scope) {
			top.linkTo(scope.parent.top)
			start.linkTo(scope.parent.start)
		}
	}
}
