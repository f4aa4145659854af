/*
 * Wraps one sync outcome code, taken from the int constants below, in a serializable value; the
 * constructor accepts any int without checking it against them.
 */
package com.ximalaya.reactnative.bundlemanager.sync;

import java.io.Serializable;

/**
 * @Desc 同步的结果
 */
public class SyncResult implements Serializable {
    public @interface SyncState {
    }

    public static final int SUC = 1;
    public static final int SUC_ALREADY_EXIST = 0;
    public static final int FAIL = 2;

    public static final int FAIL_AND_RETRY = 3;

    public static final int FAIL_ASSEMBLE = 4;
    public static final int FAIL_PERSISTENCE = 5;

    public static final int FAIL_NOT_FOUND = 6;
    public static final int FAIL_SERVER_ERR = 7;

    @SyncState
    private int syncState;


    public SyncResult(@SyncState int syncState) {
        this.syncState = syncState;
    }

    @SyncState
    public int getSyncState() {
        return syncState;
    }

    /**
     * SUC_ALREADY_EXIST (0) counts as success as well as SUC (1); every other code, including
     * unknown ones, is a failure.
     */
    public boolean isSucceed() {
        return SUC == syncState || SUC_ALREADY_EXIST == syncState;
    }
}
