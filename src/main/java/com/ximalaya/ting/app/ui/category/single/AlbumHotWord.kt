/*
 * Gson model for one category tag: each field defaults to null when its JSON key is absent.
 */
package com.ximalaya.ting.app.ui.category.single

import com.google.gson.annotations.SerializedName

data class AlbumHotWord(
	@SerializedName("id")
	val id: Long? = null,
	@SerializedName("id_str")
	val idStr: String? = null,
	@SerializedName("name")
	val name: String? = null,
	@SerializedName("show_name")
	val showName: String? = null
)
