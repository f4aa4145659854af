/*
 * Builds the paging pipeline for repositories: a Pager with 20-item pages for both the first and
 * later loads, fed by GithubPagingSource.
 */
package com.ximalaya.ting.app.compose.example.list.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource

import kotlinx.coroutines.flow.Flow

object Repository {
    private const val PAGE_SIZE = 20

    val githubPagingData: Flow<PagingData<RepositoryItem>>
        get() {
            val pagingSourceFactory: () -> PagingSource<Int, RepositoryItem> = { GithubPagingSource() }
            return Pager(
                config = PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE),
                pagingSourceFactory = pagingSourceFactory)
                .flow
        }
}
