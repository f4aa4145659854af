/*
 * Runnable that, when run, hands its fixed payload to the owner's receiver on whichever thread
 * executes it.
 */
package app.playback;

public final class DeliverStringTask implements Runnable {
    public final HeartbeatManager owner;
    public final String payload;

    public DeliverStringTask(HeartbeatManager owner, String payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        owner.receiver.receive(payload);
    }
}
