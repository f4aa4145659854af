package app.playback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide state of MmkvUtil's cross-process sync: whether its receiver is registered.
 */
public final class MmkvSync {
    public static final SyncHolder holder = new SyncHolder();
}

final class SyncHolder {
    final SyncState state = new SyncState();
}

final class SyncState {
    final AtomicBoolean receiverRegistered = new AtomicBoolean(false);
}
