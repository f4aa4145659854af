/*
 * Paging source that loads numbered pages of repositories from the GitHub service and turns any
 * thrown exception into LoadResult.Error.
 */
package com.ximalaya.ting.app.compose.example.list.data

import androidx.paging.PagingSource
import androidx.paging.PagingState

class GithubPagingSource : PagingSource<Int, RepositoryItem>() {
    /**
     * Returning null makes a refresh start with a null key, which load turns into page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, RepositoryItem>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RepositoryItem> {
        return try {
            val page = params.key ?: 1
            val pageSize = params.loadSize
            val response: RepositoryResponse = GithubApiManager.githubServiceApi
                .getRepositories(page, pageSize)
            val repositoryItems: List<RepositoryItem> = response.items
            val prevKey = if (page > 1) page - 1 else null
            // Page 5 still gets a next key of 6, while page 6 gets null, so at most six pages
            // load.
            val nextKey = if (page <= 5) page + 1 else null
            LoadResult.Page(repositoryItems, prevKey, nextKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
