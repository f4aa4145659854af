package com.ximalaya.audalgs.hisound;

import java.io.IOException;

/**
 * Source of audio bytes that can be read, and sometimes sought and sized.
 */
public interface DataSource {

    /**
     * Read bytes from the data source.
     *
     * @param data the buffer to put the audio bytes to.
     * @return the number of bytes written to the buffer or -1 if no more data to read.
     */
    public int read(byte[] data) throws IOException;

    /**
     * Returns whether or not the data source implementation supports seeking.
     */
    public boolean isSeekable();

    /**
     * Returns whether the media of the data source has a fixed size.
     *
     * @return true if the data source has a fixed total size. False otherwise.
     */
    public boolean isSized();

    /**
     * Returns the size of the data source.
     *
     * @return the total number of bytes if the data source has a fixed size.
     * @throws UnsupportedOperationException if the data source has no fixed size.
     */
    public long size();

    /**
     * whence is one of the SEEK_ constants below, and offset counts from that reference point.
     */
    public long seek(int whence, long offset) throws IOException;

    /**
     * Allowed values for the whence argument of seek.
     */
    public static final int SEEK_START = 0;
    public static final int SEEK_CURRENT = 1;
    public static final int SEEK_END = 2;
}
