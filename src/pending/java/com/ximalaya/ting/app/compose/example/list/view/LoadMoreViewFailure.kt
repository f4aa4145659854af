/*
 * Shows the failed load-more state of a paged repository list.
 */
package com.ximalaya.ting.app.compose.example.list.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.ximalaya.ting.app.compose.example.list.data.RepositoryItem

@Composable
internal fun LazyItemScope.LoadMoreViewFailure(items: LazyPagingItems<RepositoryItem>) {
    // The lambda defers retry() until PagingLoadFailure invokes it, so composing this row never
    // triggers a reload.
    PagingLoadFailure({ items.retry() })
}
