/*
 * Trailing load-more footer on TrailingLoadStateAdapter that shows one of three child views
 * (loading, failed or end) according to the current LoadState. The footer layout is picked from
 * screen orientation when the holder is created. A tap on the fail view calls invokeFailRetry to
 * retry loading.
 */
package com.ximalaya.ting.base.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.base.R
import com.ximalaya.ting.base.utils.ScreenUtil

class CommonLoadMoreAdapter : TrailingLoadStateAdapter<CommonLoadMoreAdapter.CustomVH>() {

    var showLoadMoreLoadCompleteView: Boolean = true


    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): CustomVH {
        // Orientation is read only here, so an existing holder keeps its layout after rotation
        // until a new holder is created.
        val layoutId = if (ScreenUtil.isLandscape()) R.layout.view_load_more_h else R.layout.view_load_more_v
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        val vh = CustomVH(view)
        // The fail view is optional, and when the layout lacks it no retry listener is set.
        vh.loadMoreLoadFailView?.setOnClickListener { invokeFailRetry() }
        return vh
    }

    override fun onBindViewHolder(holder: CustomVH, loadState: LoadState) {
        // NotLoading with endOfPaginationReached shows only the end view. Plain NotLoading, like
        // None, hides all three and leaves an empty footer.
        if (loadState is LoadState.NotLoading) {
            if (loadState.endOfPaginationReached) {
                holder.loadMoreLoadingView.isVisible = false
                holder.loadMoreLoadFailView?.isVisible = false
                holder.loadMoreLoadEndView.isVisible = true
            } else {
                holder.loadMoreLoadingView.isVisible = false
                holder.loadMoreLoadFailView?.isVisible = false
                holder.loadMoreLoadEndView.isVisible = false
            }
        } else if (loadState is LoadState.Loading) {
            holder.loadMoreLoadingView.isVisible = true
            holder.loadMoreLoadFailView?.isVisible = false
            holder.loadMoreLoadEndView.isVisible = false
        } else if (loadState is LoadState.Error) {
            holder.loadMoreLoadingView.isVisible = false
            holder.loadMoreLoadFailView?.isVisible = true
            holder.loadMoreLoadEndView.isVisible = false
        } else if (loadState is LoadState.None) {
            holder.loadMoreLoadingView.isVisible = false
            holder.loadMoreLoadFailView?.isVisible = false
            holder.loadMoreLoadEndView.isVisible = false
        }
    }

    class CustomVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val loadMoreLoadingView: View by lazy { itemView.findViewById(R.id.load_more_loading_view) }
        /**
         * Declared nullable because the layout may lack this view, and every reference to it uses
         * a safe call. The lookup runs once, on first access.
         */
        val loadMoreLoadFailView: View? by lazy { itemView.findViewById(R.id.load_more_load_fail_view) }
        val loadMoreLoadEndView: View by lazy { itemView.findViewById(R.id.load_more_load_end_view) }
    }
}
