/*
 * Fills the lazy list's viewport with a centered load-failure message asking the user to check the
 * network; tapping the text calls retry() so Paging reloads the failed page.
 */
package com.ximalaya.ting.app.compose.example.list.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.ximalaya.ting.app.compose.example.list.data.RepositoryItem

@Composable
internal fun LazyItemScope.LoadMoreViewItem(items: LazyPagingItems<RepositoryItem>) {
    // fillParentMaxSize takes the whole parent list's size rather than one row's, so the centered
    // message sits mid-screen.
    Column(
        modifier = Modifier.fillParentMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "加载失败，请检查网络是否正常！",
            modifier = Modifier.clickable { items.retry() },
        )
    }
}
