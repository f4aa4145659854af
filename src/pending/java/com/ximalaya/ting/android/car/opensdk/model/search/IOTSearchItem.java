/*
 * Carries one search result as Gson fills it from JSON, with album, track, announcer, cover, count
 * and room fields side by side, so a given result may fill only some of them. The kind string
 * decides which flags getType reads, and getType folds kind with the VIP, free and paid flags into
 * one integer code. Every other method reads or writes a single field as stored, with no checks or
 * copies, so a caller that changes the returned albums list changes this item's list.
 */
package com.ximalaya.ting.android.car.opensdk.model.search;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPlayUrl;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTCover;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTImage;

import java.util.List;

public class IOTSearchItem {

    /**
     * Single album payload, while albums below holds a list; Gson leaves either null when its key
     * is absent from the JSON.
     */
    private IOTAlbumFull album;/*专辑 相关*/
    private List<IOTAlbumFull> albums;
    private IOTAnnouncer announcer;
    private String avatar;/*头像*/
    @SerializedName("category_name")
    private String categoryName;/*分类 名称*/
    private IOTCover cover;
    @SerializedName("cover_large")
    private String coverLarge;
    @SerializedName("cover_middle")
    private String coverMiddle;
    @SerializedName("cover_small")
    private String coverSmall;
    @SerializedName("followers_counts")
    private long followersCounts;
    @SerializedName("is_authorized")
    private boolean isAuthorized;/*用于 付费音频 查询的是否有权限*/
    /**
     * The JSON key is_exclusive differs from the Java name isDuJia, so renaming the field keeps
     * the mapping only while this annotation stays.
     */
    @SerializedName("is_exclusive")
    private boolean isDuJia;/*是否是独家*/
    /**
     * getType reads this only for track results, and only together with isPaid; album results
     * ignore it.
     */
    @SerializedName("is_free")
    private boolean isFree;
    @SerializedName("is_paid")
    private boolean isPaid;/*是否付费*/
    @SerializedName("is_vip_free")
    private boolean isVipFree;/*是否是vip 免费*/
    @SerializedName("is_vip_only")
    private boolean isVipOnly;/*是否是VIP 独享*/
    private long id;
    private IOTImage image;
    private String intro;
    /**
     * getType compares this case-insensitively against album and track; null or any other value
     * makes getType return 0.
     */
    private String kind;/*类型 album 专辑、track 节目*/
    @SerializedName("large_cover_url")
    private String largeCoverUrl;
    @SerializedName("last_updated_track_id")
    private long lastUpdatedTrackId;
    private String name;
    @SerializedName("nickname")
    private String nickName;/*昵称*/
    @SerializedName("person_describe")
    private String personDescribe;
    @SerializedName("play_count")
    private long playCount;/*播放次数*/
    @SerializedName("play_url")
    private IOTPlayUrl playUrl;
    @SerializedName("playing_program_id")
    private long playingProgramId;
    @SerializedName("playing_program_name")
    private String playingProgramName;
    @SerializedName("room_id")
    private long roomId;
    @SerializedName("small_cover_url")
    private String smallCoverUrl;
    @SerializedName("small_pic")
    private String smallPic;
    @SerializedName("status")
    private int status;/*状态*/
    private String title;/*标题*/
    /**
     * Filled from include_track_count, so the JSON key cannot be guessed from the field name.
     */
    @SerializedName("include_track_count")
    private int trackCount; /*子节点节数*/
    private long uid;
    /**
     * getType reads this only on track results, where the value 1 wins over every paid, free and
     * VIP flag.
     */
    @SerializedName("vip_first_status")
    private int vipFirstStatus;

    public IOTAlbumFull getAlbum() {
        return album;
    }

    public List<IOTAlbumFull> getAlbums() {
        return albums;
    }

    public IOTAnnouncer getAnnouncer() {
        return announcer;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public IOTCover getCover() {
        return cover;
    }

    public String getCoverLarge() {
        return coverLarge;
    }

    public String getCoverMiddle() {
        return coverMiddle;
    }

    public String getCoverSmall() {
        return coverSmall;
    }

    public long getFollowersCounts() {
        return followersCounts;
    }

    public long getId() {
        return id;
    }

    public IOTImage getImage() {
        return image;
    }

    public String getIntro() {
        return intro;
    }

    public String getKind() {
        return kind;
    }

    public String getLargeCoverUrl() {
        return largeCoverUrl;
    }

    public long getLastUpdatedTrackId() {
        return lastUpdatedTrackId;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPersonDescribe() {
        return personDescribe;
    }

    public long getPlayCount() {
        return playCount;
    }

    public IOTPlayUrl getPlayUrl() {
        return playUrl;
    }

    public long getPlayingProgramId() {
        return playingProgramId;
    }

    public String getPlayingProgramName() {
        return playingProgramName;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getSmallCoverUrl() {
        return smallCoverUrl;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getTrackCount() {
        return trackCount;
    }

    /**
     * Returns an integer code chosen by kind and then by flags tested in a fixed order, where the
     * first match wins. For album, vipFree gives 1, else paid gives 3, else 5; vipFirstStatus and
     * isFree are not read. For track, vipFirstStatus 1 gives 6, then free and paid together give
     * 2, then vipFree 1, paid 3, else 5. Example: kind "Track", vipFirstStatus 0, isFree true,
     * isPaid true, isVipFree true gives 2.
     */
    public int getType() {
        // Calling equalsIgnoreCase on the literal means a null kind does not throw; it simply
        // fails both tests and reaches the final 0.
        if ("album".equalsIgnoreCase(kind)) {
            // An album that is both vipFree and paid returns 1, because vipFree is tested first.
            if(isVipFree()){
                return 1;
            }
            if(isPaid()) {
                return 3;
            }
            return 5;
        } else if("track".equalsIgnoreCase(kind)) {
            // Tested before all flags, so a track with vipFirstStatus 1 returns 6 even if it is
            // also paid or vipFree.
            if (vipFirstStatus == 1) {
                return 6;
            }
            // Must stay before the vipFree test: moving it later would turn a track that is free,
            // paid and vipFree from 2 into 1.
            if(isFree()&&isPaid()){
                return 2;
            }
            if(isVipFree()){
                return 1;
            }
            if(isPaid()) {
                return 3;
            }
            return 5;
        } else {
            // Any kind other than album or track, including null, yields 0 without reading any
            // flag.
            return 0;
        }
    }

    public long getUid() {
        return uid;
    }

    public int getVipFirstStatus() {
        return vipFirstStatus;
    }

    public boolean isAuthorized() {
        return isAuthorized;
    }

    public boolean isDuJia() {
        return isDuJia;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public boolean isVipFree() {
        return isVipFree;
    }

    public boolean isVipOnly() {
        return isVipOnly;
    }

    public void setAlbum(IOTAlbumFull album) {
        this.album = album;
    }

    public void setAlbums(List<IOTAlbumFull> albums) {
        this.albums = albums;
    }

    public void setAnnouncer(IOTAnnouncer announcer) {
        this.announcer = announcer;
    }

    public void setAuthorized(boolean authorized) {
        isAuthorized = authorized;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCover(IOTCover cover) {
        this.cover = cover;
    }

    public void setCoverLarge(String coverLarge) {
        this.coverLarge = coverLarge;
    }

    public void setCoverMiddle(String coverMiddle) {
        this.coverMiddle = coverMiddle;
    }

    public void setCoverSmall(String coverSmall) {
        this.coverSmall = coverSmall;
    }

    public void setFollowersCounts(long followersCounts) {
        this.followersCounts = followersCounts;
    }

    /**
     * Changing isFree or isPaid changes what getType returns for track results.
     */
    public void setFree(boolean free) {
        isFree = free;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(IOTImage image) {
        this.image = image;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Setting kind moves getType between the album branch, the track branch and 0; letter case
     * does not matter.
     */
    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLargeCoverUrl(String largeCoverUrl) {
        this.largeCoverUrl = largeCoverUrl;
    }

    public void setLastUpdatedTrackId(long lastUpdatedTrackId) {
        this.lastUpdatedTrackId = lastUpdatedTrackId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public void setPersonDescribe(String personDescribe) {
        this.personDescribe = personDescribe;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setPlayUrl(IOTPlayUrl playUrl) {
        this.playUrl = playUrl;
    }

    public void setPlayingProgramId(long playingProgramId) {
        this.playingProgramId = playingProgramId;
    }

    public void setPlayingProgramName(String playingProgramName) {
        this.playingProgramName = playingProgramName;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setSmallCoverUrl(String smallCoverUrl) {
        this.smallCoverUrl = smallCoverUrl;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Only the value 1 affects getType, and only when kind is track.
     */
    public void setVipFirstStatus(int vipFirstStatus) {
        this.vipFirstStatus = vipFirstStatus;
    }

    public void setVipFree(boolean vipFree) {
        isVipFree = vipFree;
    }

    public void setVipOnly(boolean vipOnly) {
        isVipOnly = vipOnly;
    }
}
