/*
 * Holds a full album as filled by Gson from JSON fields named in SerializedName, adding announcer,
 * last update track, VIP, purchase, sample and score data to the IOTAlbum base. It moves between
 * components through Parcel, where writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, each starting with the base class. asAlbum builds the SDK Album from
 * the base conversion and then copies in this class's announcer, last update track, price and
 * sample data. getType folds the VIP-free and paid flags into one type code.
 */
package com.ximalaya.ting.android.car.opensdk.model.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.opensdk.model.pay.IOTPriceInfo;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackSimplified;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTAlbum;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.LastUpTrack;
import com.ximalaya.ting.android.opensdk.model.pay.AlbumPriceTypeDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Full album model filled by Gson and carried through Parcel. asAlbum converts it to the SDK
 * Album.
 */
public class IOTAlbumFull extends IOTAlbum {
    /**
     * Each subclass declares its own CREATOR so that an unparceled instance comes back as that
     * subclass.
     */
    public static final Parcelable.Creator<IOTAlbumFull> CREATOR = new Parcelable.Creator<IOTAlbumFull>() {
        @Override
        public IOTAlbumFull createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads the base fields first
            // through super(in) and then this class's fields.
            return new IOTAlbumFull(in);
        }

        @Override
        public IOTAlbumFull[] newArray(int size) {
            // Returns an array of nulls of the requested size, for Parcel to fill.
            return new IOTAlbumFull[size];
        }
    };
    @SerializedName("last_update_track")
    private IOTTrackSimplified lastUpdateTrack;
    @SerializedName("announcer")
    private IOTAnnouncer announcer;
    @SerializedName("is_vip_free")
    private boolean isVipFree;

    @Override
    public Album asAlbum() {
        // Starts from the Album built by the IOTAlbum conversion, so each value set below
        // overwrites or adds to that result.
        Album album = super.asAlbum();
        // A null announcer leaves the Album's announcer null.
        album.setAnnouncer(getAnnouncer() != null ? getAnnouncer().asAnouncer() : null);
        IOTTrackSimplified lastUpdateTrack = getLastUpdateTrack();
        // Without a last update track, setLastUptrack is not called.
        if (lastUpdateTrack != null) {
            LastUpTrack lastUpTrack = new LastUpTrack();
            // The simplified track's id becomes the trackId and its title becomes the trackTitle.
            // Created time, updated time and duration are copied unchanged.
            lastUpTrack.setTrackId(lastUpdateTrack.getId());
            lastUpTrack.setCreatedAt(lastUpdateTrack.getCreatedAt());
            lastUpTrack.setDuration(lastUpdateTrack.getDuration());
            lastUpTrack.setUpdatedAt(lastUpdateTrack.getUpdatedAt());
            lastUpTrack.setTrackTitle(lastUpdateTrack.getTitle());
            album.setLastUptrack(lastUpTrack);
        }

        int comTy = this.getPriceTypeId();
        // priceTypeId is passed on as is. It is 0 when the JSON had no price_type_id, because the
        // int field keeps its default.
        album.setComposedPriceType(comTy);

        List<IOTPriceInfo> priceInfos = this.getPriceInfos();
        // Only the first price info is used. A null or empty list leaves free track ids and price
        // details unset.
        if (CollectionUtils.isNotEmpty(priceInfos)) {
            IOTPriceInfo priceInfo = priceInfos.get(0);
            album.setFreeTrackIds(priceInfo.getFreeTrackIds());

            // The list always holds exactly one detail, built from the first price info, with only
            // the discounted price and the price unit set.
            List<AlbumPriceTypeDetail> priceTypeDetails = new ArrayList<>();
            AlbumPriceTypeDetail albumPriceTypeDetail = new AlbumPriceTypeDetail();
            // parseDouble turns "9.9" into 9.9 but throws on null or non-numeric text, which fails
            // the whole conversion.
            albumPriceTypeDetail.setDiscountedPrice(Double.parseDouble(priceInfo.getPrice()));
            albumPriceTypeDetail.setPriceUnit(priceInfo.getPriceUnit());
            priceTypeDetails.add(albumPriceTypeDetail);

            album.setPriceTypeInfos(priceTypeDetails);
        }

        //是否有sample
        album.setHasSample(isSample());

        return album;
    }

    public IOTAnnouncer getAnnouncer() {
        return announcer;
    }

    public int getAuthorizedTypeId() {
        return authorizedTypeId;
    }

    @SerializedName("is_vip_only")
    private boolean isVipOnly;

    @SerializedName("price_type_id")
    private int priceTypeId;
    /**
     * May be null when the JSON has no price_infos. asAlbum reads only the first element.
     */
    @SerializedName("price_infos")
    private List<IOTPriceInfo> priceInfos;

    public int getFreeTrackCount() {
        return freeTrackCount;
    }

    @SerializedName("is_authorized")
    private boolean isAuthorized;
    @SerializedName("is_sample")
    private boolean isSample;
    @SerializedName("free_track_count")
    private int freeTrackCount;

    /**
     * Accepts either quality_score or qualify_score from JSON.
     */
    @SerializedName(value = "quality_score", alternate = {"qualify_score"})
    private double qualityScore;

    public double getQualityScore() {
        return qualityScore;
    }

    public void setQualityScore(double qualityScore) {
        this.qualityScore = qualityScore;
    }

    @SerializedName("authorized_type_id")
    private int authorizedTypeId;
    public void setAuthorizedTypeId(int authorizedTypeId) {
        this.authorizedTypeId = authorizedTypeId;
    }
    public void setFreeTrackCount(int freeTrackCount) {
        this.freeTrackCount = freeTrackCount;
    }

    /**
     * Not written by writeToParcel, so a copy rebuilt from a Parcel has a null playSource.
     */
    @SerializedName("play_source")
    private String playSource;

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public String getPlaySource() {
        return playSource;
    }

    public boolean isSample() {
        return isSample;
    }

    /**
     * Has no SerializedName and is not parceled, so it is false after unparceling unless setIsTop
     * is called again.
     */
    private boolean mIsTop;// 是否是置顶专辑

    public boolean getIsTop() {
        return mIsTop;
    }

    /**
     * Vip-free takes precedence over paid. 1, 3 and 5 equal TYPE_VIP, TYPE_NEED_BUY and
     * TYPE_NORMAL.
     */
    public int getType() {
        // The checks run in order. For example, an album that is both VIP-free and paid returns 1,
        // and 3 is returned only when isVipFree is false and isPaid, from the base class, is true.
        if (isVipFree()) {
            return 1;
        } else if (isPaid()) {
            return 3;
        } else
            return 5;
    }

    public void setIsTop(boolean mIsTop) {
        this.mIsTop = mIsTop;
    }

    public boolean isVipOnly() {
        return isVipOnly;
    }

    public int getPriceTypeId() {
        return priceTypeId;
    }

    public List<IOTPriceInfo> getPriceInfos() {
        return priceInfos;
    }

    public boolean isAuthorized() {
        return isAuthorized;
    }

    /**
     * priceTypeId 2 means whole-album purchase only and 1 means single-series purchase only. Other
     * values match neither check.
     */
    public boolean isOnlySupportFullBuy() {
        return priceTypeId == 2;
    }

    public boolean isOnlySupportOneSeriesBuy() {
        return priceTypeId == 1;
    }

    @SerializedName("left_time")
    private long leftTime;

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public IOTAlbumFull() {
    }

    public void setAnnouncer(IOTAnnouncer announcer) {
        this.announcer = announcer;
    }

    public boolean isDuJia() {
        // Adds no logic and returns the base class's exclusive flag.
        return isExclusive();
    }

    public void setVipOnly(boolean vipOnly) {
        isVipOnly = vipOnly;
    }

    public void setAuthorized(boolean authorized) {
        isAuthorized = authorized;
    }

    public void setSample(boolean sample) {
        isSample = sample;
    }

    public void setPriceInfos(List<IOTPriceInfo> priceInfos) {
        this.priceInfos = priceInfos;
    }

    public void setPriceTypeId(int priceTypeId) {
        this.priceTypeId = priceTypeId;
    }

    public IOTTrackSimplified getLastUpdateTrack() {
        return lastUpdateTrack;
    }

    public void setLastUpdateTrack(IOTTrackSimplified lastUpdateTrack) {
        this.lastUpdateTrack = lastUpdateTrack;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first. The Parcel constructor calls super(in) before its own reads to
        // match this order.
        super.writeToParcel(dest, flags);
        // Null lastUpdateTrack and announcer are accepted here, and readParcelable gives null back
        // for them.
        dest.writeParcelable(this.lastUpdateTrack, flags);
        dest.writeParcelable(this.announcer, flags);
        // Each boolean takes one byte, 1 for true and 0 for false. The constructor turns any
        // nonzero byte back into true.
        dest.writeByte(this.isVipFree ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVipOnly ? (byte) 1 : (byte) 0);
        dest.writeInt(this.priceTypeId);
        // Writes the list elements through IOTPriceInfo's own parceling, and the constructor reads
        // them back with IOTPriceInfo.CREATOR.
        dest.writeTypedList(this.priceInfos);
        dest.writeByte(this.isAuthorized ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSample ? (byte) 1 : (byte) 0);
        dest.writeInt(this.freeTrackCount);
        dest.writeDouble(this.qualityScore);
        dest.writeInt(this.authorizedTypeId);
        // mIsTop, playSource and mNewTrackCount are not written, so an unparceled copy holds
        // false, null and 0 for them.
        dest.writeLong(this.leftTime);
    }

    /**
     * Mirrors writeToParcel field for field. Reordering or dropping one read shifts every later
     * value.
     */
    protected IOTAlbumFull(Parcel in) {
        super(in);
        // The class loader lets the nested Parcelable's class be found while unmarshalling.
        this.lastUpdateTrack = in.readParcelable(IOTTrackSimplified.class.getClassLoader());
        this.announcer = in.readParcelable(IOTAnnouncer.class.getClassLoader());
        // The constructor must read the bytes in the order they were written: isVipFree, then
        // isVipOnly, and after priceTypeId and the list, isAuthorized, then isSample.
        this.isVipFree = in.readByte() != 0;
        this.isVipOnly = in.readByte() != 0;
        this.priceTypeId = in.readInt();
        // A null list written by writeTypedList reads back as null, not as an empty list.
        this.priceInfos = in.createTypedArrayList(IOTPriceInfo.CREATOR);
        this.isAuthorized = in.readByte() != 0;
        this.isSample = in.readByte() != 0;
        this.freeTrackCount = in.readInt();
        // qualityScore holds whichever of quality_score or qualify_score the JSON supplied. It
        // keeps full double precision through the Parcel.
        this.qualityScore = in.readDouble();
        this.authorizedTypeId = in.readInt();
        this.leftTime = in.readLong();
    }

    public boolean isVipFree() {
        return isVipFree;
    }

    public void setVipFree(boolean vipFree) {
        isVipFree = vipFree;
    }
    public long getNewTrackCount() {
        return mNewTrackCount;
    }
    /**
     * Has no SerializedName and is not parceled. It changes only through setNewTrackCount and is 0
     * after unparceling.
     */
    private long mNewTrackCount;
    public void setNewTrackCount(long newTrackCount) {
        mNewTrackCount = newTrackCount;
    }
}
