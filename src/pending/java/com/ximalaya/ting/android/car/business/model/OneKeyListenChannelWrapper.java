/*
 * Adds runtime playback state to a one-key-listen channel bean: a loaded track list, a playing
 * flag, a resume index and a card type derived on first use. Callers store tracks with setDatas
 * and report the current playable through containAndSetPlayIndex, so the channel remembers where
 * it was. Later, playChannelDatas hands the list and that index to PlayerController to resume. The
 * extra fields are marked transient, so serializers that honour that keyword skip them, and clone
 * copies only the inherited channel fields.
 */
package com.ximalaya.ting.android.car.business.model;

import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.business.module.home.main.card.CardType;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.carbusiness.reqeust.bean.OneKeyListenChannel;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;

public class OneKeyListenChannelWrapper extends OneKeyListenChannel {
    public interface Property {
        String ONE_KEY = "ONE_KEY";
        String CAR_RADIO = "CAR_RADIO";
        String TOU_TIAO = "TOUTIAO";
        String DT = "DT";
        String VIP = "VIP";
        String ALL = "";
        String GUESS_LIKE = "GUESS_LIKE";
    }

    private transient CommonTrackList<Track> datas;
    private transient boolean isPlaying;
    private transient int mLastPlayIndex;
    private transient CardType mCardType;

    /**
     * Scans the loaded tracks in order, comparing data ids. The first match is stored as the
     * resume index and true is returned. A null model, or no loaded tracks, returns false and
     * leaves the stored index as it was.
     */
    public boolean containAndSetPlayIndex(PlayableModel playableModel) {
        if (playableModel == null)
            return false;
        if (hasDatas()) {
            for (int i = 0; i < datas.getTracks().size(); i++) {
                Track track = datas.getTracks().get(i);
                if (track.getDataId() == playableModel.getDataId()) {
                    mLastPlayIndex = i;
                    return true;
                }
            }
        }
        return false;
    }

    public CardType getCardType() {
        // Derived from the channel id once and then cached, so a later change of channel id does
        // not change the card type.
        if (mCardType == null) {
            mCardType = CardType.fromChannelId(getChannelId());
        }
        return mCardType;
    }

    @Override
    public String getChannelName() {
        // A known card type supplies its own display name, which takes the place of the name
        // stored on the bean.
        if (getCardType() != CardType.UNKNOWN) {
            return getCardType().getName();
        }
        return super.getChannelName();
    }

    public boolean hasDatas() {
        return !CollectionUtils.isEmpty(datas) && !CollectionUtils.isEmpty(datas.getTracks());
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean playChannelDatas() {
        if (!hasDatas()) {
            return false;
        }
        //如果该渠道之前已经播放过声音，则继续从上次播放的声音开始播放
        if (mLastPlayIndex < 0 || mLastPlayIndex >= datas.getTracks().size())
            mLastPlayIndex = 0;
        PlayerController.playTracks(datas, mLastPlayIndex);
        return true;
    }

    public void setDatas(CommonTrackList<Track> datas) {
        this.datas = datas;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * The copy gets only the inherited channel fields. Its track list, playing flag, resume index
     * and cached card type start at their defaults.
     */
    @Override
    public OneKeyListenChannelWrapper clone() {
        OneKeyListenChannelWrapper oneKeyListenChannel = new OneKeyListenChannelWrapper();
        oneKeyListenChannel.setChannelId(getChannelId());
        // This calls the overridden getChannelName, so for a known card type the copy stores the
        // card type's name rather than the original stored name.
        oneKeyListenChannel.setChannelName(getChannelName());
        oneKeyListenChannel.setChannelProperty(getChannelProperty());
        oneKeyListenChannel.setCoverUrl(getCoverUrl());
        oneKeyListenChannel.setOrderNum(getOrderNum());
        oneKeyListenChannel.setRelativeId(getRelativeId());
        oneKeyListenChannel.setChecked(isChecked());
        oneKeyListenChannel.setCanCheck(canCheck());
        return oneKeyListenChannel;
    }
}
