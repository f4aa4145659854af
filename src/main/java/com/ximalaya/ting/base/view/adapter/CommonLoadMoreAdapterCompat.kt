/*
 * Footer adapter for paged lists that maps the load state onto three child views.
 * onCreateViewHolder inflates the shared layout and wires the fail view to invokeFailRetry, and
 * each bind recomputes all three visibilities from the current state.
 */
package com.ximalaya.ting.base.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.base.databinding.ViewLoadMoreCompatBinding

/**
 * 加载更多 footer，横竖屏共用 view_load_more_compat 布局：加载中、失败（点击重试）、到底三种视图至多显示一个
 */
class CommonLoadMoreAdapterCompat : TrailingLoadStateAdapter<CommonLoadMoreAdapterCompat.CustomVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): CustomVH {
        val binding = ViewLoadMoreCompatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Wired at creation, so the retry stays on the holder for every later bind.
        binding.loadMoreLoadFailView.setOnClickListener { invokeFailRetry() }
        return CustomVH(binding)
    }

    override fun onBindViewHolder(holder: CustomVH, loadState: LoadState) {
        // Example: NotLoading with endOfPaginationReached false hides all three views and leaves
        // an empty footer; Error shows only the fail view.
        holder.binding.loadMoreLoadingView.isVisible = loadState is LoadState.Loading
        holder.binding.loadMoreLoadFailView.isVisible = loadState is LoadState.Error
        holder.binding.loadMoreLoadEndView.isVisible =
            loadState is LoadState.NotLoading && loadState.endOfPaginationReached
    }

    class CustomVH(val binding: ViewLoadMoreCompatBinding) : RecyclerView.ViewHolder(binding.root)
}
