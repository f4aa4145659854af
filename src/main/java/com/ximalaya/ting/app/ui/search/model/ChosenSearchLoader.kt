/*
 * Runs a keyword search through the player service and turns the bundle it returns into display
 * cards. The first emitted bundle must have xm_err_code 0, and its xm_data parcelable holds
 * modules of typed entries. Album and track entries are merged into one card per type and title.
 * Every other typed entry gets its own card, except user and hotLiveRoom entries, which are
 * dropped. Cards keep the order in which they first appear.
 */
package com.ximalaya.ting.app.ui.search.model

import com.ximalaya.ting.android.car.sdk.request.bean.ChosenSearchResult
import com.ximalaya.ting.common.utils.ext.getParcelableCompat
import com.ximalaya.ting.sdk.service.IPlayerService
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull

suspend fun chosenSearch(
    playerService: IPlayerService,
    keyword: String
): List<ChosenSearchCard> {
    // Flow errors are printed and swallowed by catch, so a failed flow ends empty; firstOrNull
    // then gives null and the !! throws. A nonzero error code makes check throw
    // IllegalStateException.
    val simpleResponse =
        playerService.chosenSearch(keyword)
            .catch { it.printStackTrace() }
            .firstOrNull()!!.apply {
                check(getInt("xm_err_code") == 0)
            }
    val moduleList = ArrayList<ChosenSearchCard>()

    val searchResponse =
        simpleResponse.getParcelableCompat(
            "xm_data",
            ChosenSearchResult::class.java
        )
    // If xm_data or its module list is missing, the result is an empty list.
    searchResponse?.moduleList?.forEach { module ->
        module.data?.forEach { moduleData ->
            when (val type = moduleData.type) {
                "album", "track" -> {
                    // A null or blank title falls back to a default album or track label. Example:
                    // albums titled X in two modules plus one untitled album give two cards: X
                    // holding both item lists, and the default-label card.
                    val title = moduleData.title.let {
                        if (it.isNullOrBlank()) {
                            if (type == "album") "专辑" else "声音"
                        } else {
                            it
                        }
                    }
                    (moduleList.firstOrNull { card ->
                        card.type == type && card.title == title
                    } ?: ChosenSearchCard(
                        moduleType = module.moduleType,
                        type = type,
                        title = title,
                        data = arrayListOf()
                    ).also {
                        // A new card takes its moduleType from the module where that type and
                        // title first appeared; later matches only add their items.
                        moduleList.add(it)
                    }).data.addAll(
                        moduleData.items ?: emptyList()
                    )
                }

                "user",
                "hotLiveRoom",
                    -> Unit

                else -> {
                    // Entries with a null type are skipped. The rest are never merged, so a
                    // repeated type yields separate cards, each holding its own copy of the items.
                    type?.let {
                        ChosenSearchCard(
                            moduleType = module.moduleType,
                            type = it,
                            title = moduleData.title,
                            data = moduleData.items?.let { items -> ArrayList(items) } ?: arrayListOf()
                        ).run {
                            moduleList.add(this)
                        }
                    }
                }
            }
        }
    }
    return moduleList
}
