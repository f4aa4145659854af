/*
 * Models a search suggestion response: a total keyword count plus an optional list of keyword
 * entries. Each level can be decoded from JSON by kotlinx.serialization and passed between
 * processes as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SearchSuggestResult(
    @SerialName("KeywordTotalCount")
    val keywordTotalCount: Int = 0,
    val keywords: List<SearchSuggestKeyword>? = null
) : Parcelable,Bundleable {
    @Serializable
    @Parcelize
    data class SearchSuggestKeyword(
        val id: Long= 0L,
        val keyword: String? = null
    ) : Parcelable,Bundleable {

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            fun fromBundle(bundle: Bundle):SearchSuggestKeyword?{
                return null
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        fun fromBundle(bundle:Bundle):SearchSuggestResult?{
            return null
        }
    }
}
