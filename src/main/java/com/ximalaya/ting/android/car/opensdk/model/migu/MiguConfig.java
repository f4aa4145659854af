/*
 * Holds a configuration read by Gson from the JSON keys max_free_pay_limit and enable_migu_music,
 * and both values can also be changed through setters.
 */
package com.ximalaya.ting.android.car.opensdk.model.migu;

import com.google.gson.annotations.SerializedName;

public class MiguConfig {
    /**
     * If this key is absent from the JSON, Gson leaves the value at 0.
     */
    @SerializedName("max_free_pay_limit")
    private int maxFreePayLimit;
    /**
     * If this key is absent from the JSON, the flag stays false.
     */
    @SerializedName("enable_migu_music")
    private boolean enableMiguMusic;

    public int getMaxFreePayLimit() {
        return maxFreePayLimit;
    }

    public boolean isEnableMiguMusic() {
        return enableMiguMusic;
    }

    public void setEnableMiguMusic(boolean enableMiguMusic) {
        this.enableMiguMusic = enableMiguMusic;
    }

    public void setMaxFreePayLimit(int maxFreePayLimit) {
        this.maxFreePayLimit = maxFreePayLimit;
    }
}
