package ai.connection

/** Told when the audio focus a voice dialog holds is taken away (DefaultQueue cancels itself). */
interface AudioFocusCallback {
    fun onAudioFocusLost()
}
