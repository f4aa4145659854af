/*
 * An immutable entry for one item of the mine page: a tab reference, two drawable ids, an index
 * and a display name, all fixed by the constructor.
 */
package com.ximalaya.ting.android.car.business.model;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.car.main.tab.BoutiqueTabItem;

@Keep
public class MineItem {
    private String mName;
    private BoutiqueTabItem mTab;
    /**
     * Two picture ids per item, one for the default state and one for the full state, and callers
     * pick which to show.
     */
    private int mPicIdDefault ;
    private int mPicIdFull;
    private int mMineIndex;

    public MineItem(BoutiqueTabItem tab, int picIdDefault, int picIdFull, int mineIndex, String name) {
        this.mTab = tab;
        this.mPicIdDefault = picIdDefault;
        this.mPicIdFull = picIdFull;
        this.mMineIndex = mineIndex;
        this.mName = name;
    }
    public int getMineIndex() {
        return this.mMineIndex;
    }
    public String getName() { return this.mName; }
    public int getPicIdDefault(){
        return this.mPicIdDefault;
    }
    public int getPicIdFull(){
        return this.mPicIdFull;
    }
    public BoutiqueTabItem getTab(){
        return this.mTab;
    }
}
