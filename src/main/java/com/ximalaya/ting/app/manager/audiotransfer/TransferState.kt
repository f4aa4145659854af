/*
 * Pairs a transfer state type with an optional device name and turns them into a display text.
 * Only TRANSFERRING uses the device name. The companion adds a factory and a shared UNKNOWN
 * instance.
 */
package com.ximalaya.ting.app.manager.audiotransfer

class TransferState(
    val type: State,
    val deviceName: String? = null,
) {

    fun getDisplayMessage(isPortraitScreen: Boolean = false): String {
        return when (type) {
            State.UNKNOWN -> {
                ""
            }
            State.TRANSFERRING -> {
                // A null name counts as length 0, so it goes to the else branch and gets a fixed
                // fallback label. A 10-character name with isPortraitScreen false takes the first
                // branch. Both branches put the same prefix before the name.
                if ((deviceName?.length ?: 0) > 9 && !isPortraitScreen) {
                    "\u97f3\u9891\u540c\u6b65\u81ea\u00b7$deviceName"
                } else {
                    "\u97f3\u9891\u540c\u6b65\u81ea\u00b7" + (deviceName ?: "\u672a\u77e5\u8bbe\u5907")
                }
            }
            State.DEVICE_AVAILABLE -> {
                "\u53d1\u73b0\u53ef\u97f3\u9891\u540c\u6b65\u8bbe\u5907"
            }
            State.POOR_NETWORK -> {
                "\u7f51\u7edc\u5dee\uff0c\u97f3\u9891\u540c\u6b65\u53d7\u9650"
            }
        }
    }

    enum class State {
        UNKNOWN,
        TRANSFERRING,
        DEVICE_AVAILABLE,
        POOR_NETWORK,
    }

    companion object {
        fun buildTransferState(type: State, deviceName: String?): TransferState {
            return TransferState(type, deviceName)
        }

        /**
         * This is a shared instance with a null deviceName, so its display message is the UNKNOWN
         * text.
         */
        val UNKNOWN = TransferState(State.UNKNOWN)
    }
}
