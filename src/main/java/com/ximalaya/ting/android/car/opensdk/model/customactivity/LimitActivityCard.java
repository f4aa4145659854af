/*
 * Holds one card of a limited-time activity payload, filled by Gson from the snake_case keys in
 * @SerializedName. Its accessors only read and write fields, with no checks between related values
 * such as hasButton and buttonText.
 */
package com.ximalaya.ting.android.car.opensdk.model.customactivity;

import com.google.gson.annotations.SerializedName;

public class LimitActivityCard {
    /**
     * A missing "id" key leaves 0, which cannot be told apart from a real id of 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;
    /**
     * The route is kept as the raw string from JSON; this class neither parses nor checks it.
     */
    @SerializedName("route")
    private String route;
    /**
     * picturePath is stored exactly as received and may be null when the key is absent.
     */
    @SerializedName("picture_path")
    private String picturePath;
    @SerializedName("copy_writing")
    private String copyWriting;
    @SerializedName("has_button")
    private boolean hasButton;
    @SerializedName("button_text")
    private String buttonText;
    /**
     * The type is a bare int with no constants defined or checked here. A value of 0 may mean an
     * explicit 0 or a missing key.
     */
    @SerializedName("type")
    private int type;
    /**
     * jumpId is a String while id is an int, so the two are read and compared differently.
     */
    @SerializedName("jump_id")
    private String jumpId;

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

    public String getName() {
        return name;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getRoute() {
        return route;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isHasButton() {
        return hasButton;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
