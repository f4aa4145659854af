package app.playback;

/**
 * Told when the app goes to the foreground or the background.
 */
public interface AppStateListener {
    void onForeground();

    void onBackground();
}
