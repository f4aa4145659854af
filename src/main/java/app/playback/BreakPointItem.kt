package app.playback

/**
 * The playlist a saved break point stands for before it is loaded: the item played, its list and
 * the media id of the list.
 */
data class BreakPointItem(val item: PlayableItem, val items: List<PlayableItem>, val parentId: String)
