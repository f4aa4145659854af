/*
 * Holds a byte buffer together with the count of meaningful bytes in it.
 */
package com.ximalaya.ting.android.player.soundtouch;

public class AudioDataModel {
    public byte[] data;
    public int sizeInBytes = 0;

    public AudioDataModel(byte[] data, int sizeInBytes) {
        this.data = data;
        this.sizeInBytes = sizeInBytes;
    }

    /**
     * The buffer starts zero-filled and sizeInBytes stays 0 until the caller records how much was
     * written.
     */
    public AudioDataModel(int bufferSize) {
        data = new byte[bufferSize];
    }
}
