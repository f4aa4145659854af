/*
 * A Runnable that acts on an int type. Type 0 tears down a holder's React instance manager. Type 1
 * reports the kick-out state to each connection listener. Any other value asks the socket
 * connection manager to reconnect with a heartbeat callback. The payload must match its type, or
 * the cast in run throws ClassCastException.
 */
package app.reactnative;

import app.playback.ImConnState;
import app.playback.ConnectionListener;
import app.playback.Frame;
import app.playback.HeartbeatCallback;
import app.playback.ReconnectPolicy;
import app.playback.SocketConnManager;

public final class ReaderTask implements Runnable {
    public final int type;
    public final Object payload;

    public ReaderTask(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Always type 1, and only the policy is kept.
     */
    public ReaderTask(ReconnectPolicy payload, Frame frame){
        this.type = 1;
        this.payload = payload;
    }

    public void run() {
        switch (type){
            case 0:
                ReactInstanceHolder holder = (ReactInstanceHolder)payload;
                holder.reactInstanceManager.f();
                break;
            case 1:
                ReconnectPolicy connect = (ReconnectPolicy)payload;
                for(ConnectionListener listener:connect.connection.listeners) {
                    ((SocketConnManager) listener).onStateChanged(ImConnState.KICK_OUT, "IMMessageReader Get Server KickOut Msg!");
                }
                break;
            default:
                HeartbeatCallback callback = new HeartbeatCallback(this, 3);
                SocketConnManager connManager = (SocketConnManager) payload;
                connManager.reconnect(false, false, callback);
        }
    }
}
