/*
 * Adapts an InputStream to DataSource so the native pipeline can read bytes from it, and move
 * within them when the stream supports mark/reset. The constructor marks the stream's start once.
 * read advances a tracked byte position. seek either rewinds to that mark or skips forward, and it
 * returns the new position. The stream never reports a size, and seeking is allowed only when mark
 * is supported.
 */
package com.ximalaya.audalgs.hisound;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamDataSource implements DataSource {

    public InputStreamDataSource(InputStream inputStream) {
        if (inputStream == null) {
            throw new NullPointerException();
        }
        mInputStream = inputStream;

        // Marking at position zero with the largest read limit lets every later reset return to
        // the stream's beginning, which seek depends on.
        mMarkSupported = inputStream.markSupported();
        if (mMarkSupported) {
            inputStream.mark(Integer.MAX_VALUE);
        }
        mCurrentPos = 0;
    }

    @Override
    public boolean isSeekable() {
        return mMarkSupported;
    }

    @Override
    public boolean isSized() {
        return false;
    }

    @Override
    public long size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read(byte[] data) throws IOException {
        long readLen = 0;

        try {
            readLen = mInputStream.read(data);
            // A -1 end-of-stream result is returned unchanged and leaves the tracked position
            // alone.
            if (readLen > 0) {
                mCurrentPos += readLen;
            }

        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            throw e;
        }

        return (int)readLen;
    }

    @Override
    public long seek(int whence, long offset) throws IOException {
        if (!mMarkSupported) {
            throw new UnsupportedOperationException();
        }

        switch(whence) {
            case SEEK_START: {
                try {
                    mInputStream.reset();
                    mCurrentPos = 0;
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                    throw e;
                }
                break;
            }

            case SEEK_CURRENT: {
                // Forward moves add what skip actually skipped, which may be less than offset.
                // Backward moves rewind and then skip newPos bytes from the start: at position
                // 100, an offset of -30 resets and skips 70. An offset of zero changes nothing.
                long newPos = mCurrentPos + offset;
                if (newPos > mCurrentPos) {
                    try {
                        mCurrentPos += mInputStream.skip(offset);
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage(), e);
                        throw e;
                    }

                } else if (newPos < mCurrentPos) {
                    try {
                        mInputStream.reset();

                        mCurrentPos = mInputStream.skip(newPos);
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage(), e);
                        throw e;
                    }
                }
                break;
            }

            // SEEK_END is not handled and ends up here.
            default: {
                throw new UnsupportedOperationException();
            }
        }

        return mCurrentPos;
    }

    private static final String TAG = "InputStreamDataSource";

    private final InputStream mInputStream;

    private long mCurrentPos;

    private final boolean mMarkSupported;
}
