/*
 * Holds a card group tab as Gson parses it: the card_module_list array becomes a list of card
 * modules.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IOTCardGroupTabVO {
    @SerializedName("card_module_list")
    public List<IOTCardModule> cardgrouptab;
}
