/*
 * Base for module view holders: subclasses bind data in convert, and each attach gives the holder
 * a new coroutine scope on Main, which detach cancels.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.widget.nestedrv.ChildRecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * 模块 Holder 基类
 */
abstract class ModuleBaseHolder(itemView: View, val commonFragment: CommonFragment? = null) :
	RecyclerView.ViewHolder(itemView) {


	/**
	 * Null until the first attach. After a detach it stays set but cancelled.
	 */
	var mHolderScope: CoroutineScope? = null


	abstract fun convert(position: Int, homeTabDetail: HomeTabDetail)
	open fun getCurrentChildRecyclerView(): ChildRecyclerView? = null
	open fun onViewAttachedToWindow() {
		// SupervisorJob keeps one failed child from cancelling the rest.
		mHolderScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
	}

	open fun onViewDetachedFromWindow() {
		mHolderScope?.cancel()
	}

}
