/*
 * Immutable result of one pullPcm call on Pipeline: whether end of stream was reached, how many
 * samples were delivered, and their timestamp.
 */
package com.ximalaya.audalgs.hisound;

public class PullInfo {
    public boolean isEos() {
        return mEos;
    }

    public int getNumSamples() {
        return mSamples;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Not at end, zero samples and zero timestamp; returned when no buffers are given.
     */
    public PullInfo() {
        mEos = false;
        mSamples = 0;
        timestamp = 0;
    }

    public PullInfo(boolean eos, int numSamples, long timestamp) {
        mEos = eos;
        mSamples = numSamples;
        this.timestamp = timestamp;
    }

    private final boolean mEos;
    private final int mSamples;
    private final long timestamp;
}
