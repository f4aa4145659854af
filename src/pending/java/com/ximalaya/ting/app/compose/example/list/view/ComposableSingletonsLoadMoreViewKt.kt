/*
 * Holds three composable lambdas that a lazy list can use as item content for its paging states.
 * The first fills the list's viewport with a centered spinner and a loading label. The other two
 * only call PagingLoadEnd and LoadMoreView.
 */
package com.ximalaya.ting.app.compose.example.list.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// List item shown while the next page is loading
internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier.fillParentMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The spinner and label stack vertically with 10dp between them, and the column centers
        // them both ways inside the full parent size.
        CircularProgressIndicator(color = Color.Gray)
        Spacer(modifier = Modifier.height(10.dp))
        Text(text = "正在加载中...")
    }
}
/**
 * Takes no parameters and passes nothing from the item scope on to PagingLoadEnd.
 */
internal val lambda2: @Composable LazyItemScope.() -> Unit = {
    PagingLoadEnd()
}
internal val lambda3: @Composable LazyItemScope.() -> Unit = {
    LoadMoreView()
}
