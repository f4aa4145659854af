/*
 * Exposes repository paging data; each call returns the Flow of a newly built Pager.
 */
package com.ximalaya.ting.app.compose.example.list.data

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

class GithubViewModel: ViewModel() {
    fun getPagingData(): Flow<PagingData<RepositoryItem>> {
        return Repository.githubPagingData
    }
}
