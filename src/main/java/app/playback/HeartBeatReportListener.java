/*
 * Callback for each heartbeat frame; HeartBeatModule uses it to end checks or send heartbeats.
 */
package app.playback;

public interface HeartBeatReportListener {
    void onHeartBeatReport(Frame frame);
}
