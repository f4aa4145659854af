package app.playback

object UnknownValueFormatter :
    (Any?) -> String {
        /**
         * Null or any non-number throws here; a number always gives "?".
         */
        override fun invoke(value: Any?): String {
            (value as Number).toLong()
            return "?"
        }
    }
