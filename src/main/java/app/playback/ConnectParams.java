/*
 * Immutable bundle of one connection request: the target manager, the secure flag, the response
 * listener and whether to retry on failure.
 */
package app.playback;

public final class ConnectParams {
    public final SocketConnManager target;
    public final boolean secure;
    public final ResponseListener listener;
    public final boolean retryOnFail;

    public ConnectParams(SocketConnManager target, boolean secure, ResponseListener listener, boolean retryOnFail) {
        this.target = target;
        this.secure = secure;
        this.listener = listener;
        this.retryOnFail = retryOnFail;
    }
}
