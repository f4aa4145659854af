/*
 * Holds one bottom-tip entry that Gson fills from JSON, mapping each snake_case key named in
 * @SerializedName onto a private field. The getters and setters only read and write those fields
 * and check nothing.
 */
package com.ximalaya.ting.android.car.opensdk.model.customactivity;

import com.google.gson.annotations.SerializedName;

/**
 * 车载底部tips
 */
public class IotBottomActivity {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    /**
     * The Java field name can change freely, but the annotation string must match the JSON key
     * "copy_writing" or the field stays null.
     */
    @SerializedName("copy_writing")
    private String copyWriting;
    /**
     * Nothing ties hasButton to buttonText, so buttonText may still be null when hasButton is
     * true.
     */
    @SerializedName("has_button")
    private boolean hasButton;
    @SerializedName("button_text")
    private String buttonText;
    @SerializedName("jump_id")
    private String jumpId;
    /**
     * When the key is absent, Gson leaves this false, like any unset boolean.
     */
    @SerializedName("participated")
    private boolean participated;

    public String getButtonText() {
        return buttonText;
    }

    public String getCopyWriting() {
        return copyWriting;
    }

    public int getId() {
        return id;
    }

    public String getJumpId() {
        return jumpId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasButton() {
        return hasButton;
    }

    public boolean isParticipated() {
        return participated;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setCopyWriting(String copyWriting) {
        this.copyWriting = copyWriting;
    }

    public void setHasButton(boolean hasButton) {
        this.hasButton = hasButton;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public void setParticipated(boolean participated) {
        this.participated = participated;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
