/*
 * Top-level payload holding two separate lists, cards and message strings, which Gson fills
 * independently. Either list is null when its key is absent.
 */
package com.ximalaya.ting.android.car.opensdk.model.customactivity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LimitTimeActivity {
    @SerializedName("cards")
    private List<LimitActivityCard> cards;
    @SerializedName("message")
    private List<String> message;

    public List<LimitActivityCard> getCards() {
        return cards;
    }

    public List<String> getMessage() {
        return message;
    }

    public void setCards(List<LimitActivityCard> cards) {
        this.cards = cards;
    }

    public void setMessage(List<String> message) {
        this.message = message;
    }
}
