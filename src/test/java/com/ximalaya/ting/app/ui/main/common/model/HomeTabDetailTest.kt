/*
 * Builds one tab per case from JSON through Gson and then calls parseModuleData, so getModuleData
 * shows what that call made of module_data for the given module_type.
 */
package com.ximalaya.ting.app.ui.main.common.model

import com.google.gson.Gson
import com.ximalaya.ting.app.ui.main.common.model.module.GuessLikeModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Home tabs: a module's raw module_data, as the tab API answers it, becomes the module class its type names. */
class HomeTabDetailTest {

    /**
     * The second item has no category_id, so the parse must still carry both items through.
     */
    private fun tab(type: Int) = Gson().fromJson(
        """{"id":1,"module_type":$type,"title":"t","module_data":
           {"item_list":[{"rec_reason":"for you","category_id":3},{"rec_reason":"again"}]}}""",
        HomeTabDetail::class.java
    ).apply { parseModuleData() }

    @Test
    fun guessLikeAndAiModulesParseIntoTheirItems() {
        for (type in listOf(HomeTabDetail.TYPE_GUESS_LIKE, HomeTabDetail.TYPE_IAI)) {
            val data = tab(type).getModuleData() as GuessLikeModule
            assertEquals(listOf("for you", "again"), data.itemList?.map { it.recReason })
        }
    }

    @Test
    fun unknownTypeLeavesNoData() {
        // 9999 is a type neither listed constant names, and the module data comes back null.
        assertNull(tab(9999).getModuleData())
    }
}
