/*
 * Turns a content kind and a set of optional ids into a media-id string, shaped as a relative URI:
 * the kind becomes a single path segment and each filled field becomes a query parameter. Callers
 * either set fields on an instance and call build, or use a companion factory. Each factory
 * creates a builder with a fixed kind, fills only the fields that kind uses, and returns build's
 * result. Query parameters always appear in build's fixed check order, whatever order the fields
 * were set in. The companion's playSourceEnable flag is shared by every build call and decides
 * whether play_source can appear at all.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.net.Uri

/**
 * The kind is the only path segment, so it is what tells ids apart when they share a key. For
 * example, category_id is used by the category, radio_category, master_class_category and
 * premium_tab kinds.
 */
class MediaIdBuilder(val kind: String) {
    var albumId: String? = null
    var trackId: String? = null
    var playSource: String? = null
    var raw: String? = null
    var cardId: String? = null
    var cardSegmentId: String? = null
    var anchorId: String? = null
    var programId: String? = null
    var radioId: String? = null
    var scheduleId: String? = null
    var categoryId: String? = null
    var rankId: String? = null
    var contentType: String? = null
    var personalRadioType: String? = null
    var personalRadioId: String? = null
    var name: String? = null
    var hotIpId: String? = null
    var tracksListId: String? = null
    var columnId: String? = null
    var fromAssistant: Boolean? = null
    var aiRadioId : String? = null
    var aiRadioEpisodeId : String? = null
    var aiRadioPartId : String? = null


    /**
     * Starts from an empty Uri.Builder, so the result has no scheme or authority. For example,
     * kind "album" with albumId "12" and fromAssistant true gives
     * "/album?album_id=12&from_assistant=true". Uri.Builder percent-encodes the values, so
     * reserved characters in ids or names do not break the query.
     */
    fun build(): String {
        val builder = Uri.Builder()
        builder.appendPath(kind)
        // Most string fields are emitted only when they are non-null and not blank. A field set to
        // "" or "  " is left out of the result entirely.
        albumId?.takeIf { it.isNotBlank() }?.let {
            builder.appendQueryParameter("album_id", albumId)
        }
        trackId?.takeIf { it.isNotBlank() }?.let {
            builder.appendQueryParameter("track_id", trackId)
        }
        // When the shared flag is false, play_source is dropped from every id, including ids built
        // by factories that were given a play source.
        if (playSourceEnable) {
            playSource?.takeIf { it.isNotBlank() }?.let {
                builder.appendQueryParameter("play_source", playSource)
            }
        }
        raw?.takeIf { it.isNotBlank() }?.let {
            builder.appendQueryParameter("raw", raw)
        }
        cardId?.takeIf { it.isNotBlank() }?.let {
            builder.appendQueryParameter("card_id", cardId)
        }
        cardSegmentId?.takeIf { it.isNotBlank() }?.let {
            builder.appendQueryParameter("card_segment_id", cardSegmentId)
        }
        anchorId?.takeIf { it.isNotBlank() }?.let {
            builder.appendQueryParameter("anchor_id", anchorId)
        }
        programId?.takeIf { it.isNotBlank() }?.let {
            builder.appendQueryParameter("program_id", programId)
        }
        radioId?.takeIf { it.isNotBlank() }?.let {
            builder.appendQueryParameter("radio_id", radioId)
        }
        scheduleId?.takeIf { it.isNotBlank() }?.let {
            builder.appendQueryParameter("schedule_id", scheduleId)
        }
        categoryId?.takeIf {
            it.isNotBlank()
        }?.let {
            builder.appendQueryParameter("category_id", categoryId)
        }
        rankId?.takeIf {
            it.isNotBlank()
        }?.let {
            builder.appendQueryParameter("rank_id", rankId)
        }
        contentType?.takeIf {
            it.isNotBlank()
        }?.let {
            builder.appendQueryParameter("content_type", contentType)
        }
        // These two fields are checked for null only. A blank value is still appended as a
        // parameter with that blank value. The personal radio factory always fills both from
        // numbers.
        personalRadioType?.let { builder.appendQueryParameter("personal_radio_type", personalRadioType) }
        personalRadioId?.let { builder.appendQueryParameter("personal_radio_id", personalRadioId) }
        name?.takeIf { it.isNotBlank() }?.let { builder.appendQueryParameter("name", name) }
        hotIpId?.takeIf { it.isNotBlank() }?.let { builder.appendQueryParameter("hot_ip_id", hotIpId) }
        tracksListId?.takeIf { it.isNotBlank() }?.let { builder.appendQueryParameter("tracks_list_id", tracksListId) }
        columnId?.takeIf { it.isNotBlank() }?.let { builder.appendQueryParameter("column_id", columnId) }
        // Only an explicit true adds from_assistant. Both null and false leave it out, so an id
        // cannot record a false value.
        if (fromAssistant == true) {
            builder.appendQueryParameter("from_assistant","true")
        }
        // The query keys here do not match the field names: the episode goes under ai_episode_id
        // and the part under ai_part_id.
        aiRadioId?.takeIf { it.isNotBlank() }?.let { builder.appendQueryParameter("ai_radio_id", aiRadioId) }
        aiRadioEpisodeId?.takeIf { it.isNotBlank() }?.let { builder.appendQueryParameter("ai_episode_id", aiRadioEpisodeId) }
        aiRadioPartId?.takeIf { it.isNotBlank() }?.let { builder.appendQueryParameter("ai_part_id", aiRadioPartId) }
        return builder.build().toString()
    }

    companion object {
        /**
         * This is a plain mutable var read at the moment build runs, so changing it affects only
         * ids built afterwards. Because it is internal, only this module can change it.
         */
        internal var playSourceEnable = true

        @JvmStatic
        fun createAlbumId(albumId: Long, playSource: String?, fromAssistant: Boolean?): String {
            val builder = MediaIdBuilder("album")
            builder.albumId = albumId.toString()
            builder.playSource = playSource
            builder.fromAssistant = fromAssistant
            return builder.build()
        }

        @JvmStatic
        fun createTrackId(trackId: Long, albumId: Long, playSource: String?, fromAssistant: Boolean?): String {
            val builder = MediaIdBuilder("track")
            builder.trackId = trackId.toString()
            builder.albumId = albumId.toString()
            builder.playSource = playSource
            builder.fromAssistant = fromAssistant
            return builder.build()
        }

        @JvmStatic
        fun createLiveID(liveId: String): String {
            val builder = MediaIdBuilder("live")
            builder.raw = liveId
            return builder.build()
        }

        @JvmStatic
        fun createCardId(cardId: Long, cardSegmentId: Long?, playSource: String?): String {
            val builder = MediaIdBuilder("card")
            builder.cardId = cardId.toString()
            builder.cardSegmentId = cardSegmentId?.toString()
            builder.playSource = playSource
            return builder.build()
        }

        @JvmStatic
        fun createAnnouncerId(announcerId: Long): String {
            val builder = MediaIdBuilder("anchor")
            builder.anchorId = announcerId.toString()
            return builder.build()
        }

        @JvmStatic
        fun createProgramId(programId: Long): String {
            val builder = MediaIdBuilder("program")
            builder.programId = programId.toString()
            return builder.build()
        }

        @JvmStatic
        fun createScheduleId(scheduleId: Long, radioId: Long): String {
            val builder = MediaIdBuilder("schedule")
            builder.scheduleId = scheduleId.toString()
            builder.radioId = radioId.toString()
            return builder.build()
        }

        @JvmStatic
        fun createRadioCategoryId(radioCategoryId: Int): String {
            val builder = MediaIdBuilder("radio_category")
            builder.categoryId = radioCategoryId.toString()
            return builder.build()
        }

        @JvmStatic
        fun createRadioId(radioId: Long, fromAssistant: Boolean?): String {
            val builder = MediaIdBuilder("radio")
            builder.radioId = radioId.toString()
            builder.fromAssistant = fromAssistant
            return builder.build()
        }

        @JvmStatic
        fun createCategoryId(id: Long): String {
            val builder = MediaIdBuilder("category")
            builder.categoryId = id.toString()
            return builder.build()
        }

        @JvmStatic
        fun createRankMediaId(id: Int, contentType: Int): String {
            val builder = MediaIdBuilder("rank")
            builder.rankId = id.toString()
            builder.contentType = contentType.toString()
            return builder.build()
        }

        @JvmStatic
        fun createMasterClassCategoryId(id: Int): String {
            val builder = MediaIdBuilder("master_class_category")
            builder.categoryId = id.toString()
            return builder.build()
        }

        @JvmStatic
        fun createPremiumTabId(name : String?, categoryId : Int?) : String {
            val builder = MediaIdBuilder("premium_tab")
            builder.name = name
            builder.categoryId = categoryId?.toString()
            return builder.build()
        }

        @JvmStatic
        fun createPersonalRadioId(id : Long, type : Int) : String {
            val builder = MediaIdBuilder("personal_radio")
            builder.personalRadioId = id.toString()
            builder.personalRadioType = type.toString()
            return builder.build()
        }

        @JvmStatic
        fun createHotIpId(hotIpId : Long) : String {
            val builder = MediaIdBuilder("hot_ip")
            builder.hotIpId = hotIpId.toString()
            return builder.build()
        }

        @JvmStatic
        fun createTracksListId(id : Long, fromAssistant: Boolean? = null, playSource : String? = null) : String {
            val builder = MediaIdBuilder("tracks_list")
            builder.tracksListId = id.toString()
            builder.fromAssistant = fromAssistant
            builder.playSource = playSource
            return builder.build()
        }

        @JvmStatic
        fun createAlbumsColumnId(id: Long) : String {
            val builder = MediaIdBuilder("albums_column")
            builder.columnId = id.toString()
            return builder.build()
        }

        @JvmStatic
        fun createTracksColumnId(id: Long) : String {
            val builder = MediaIdBuilder("tracks_column")
            builder.columnId = id.toString()
            return builder.build()
        }

        @JvmStatic
        fun createAIRadioId(radioId : Long?, episodeId : Long?): String {
            val builder = MediaIdBuilder("ai_radio")
            builder.aiRadioId = radioId?.toString()
            builder.aiRadioEpisodeId = episodeId?.toString()
            return builder.build()
        }

        @JvmStatic
        fun createAIRadioPartId(radioId :Long?, episodeId :Long?, partId : Long?) : String {
            val builder = MediaIdBuilder("ai_part")
            builder.aiRadioId = radioId?.toString()
            builder.aiRadioEpisodeId= episodeId?.toString()
            builder.aiRadioPartId = partId?.toString()
            return builder.build()
        }


    }
}
