/*
 * One banner card read by Gson: an id, a carousel flag, an int from carouser_sec and the list of
 * BannersEntity items it holds.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerCardEntity {
    @SerializedName("id")
    private int id;
    @SerializedName("is_carousel")
    private boolean isCarousel;
    /**
     * The JSON key is spelled carouser_sec, and a missing key leaves the value at 0.
     */
    @SerializedName("carouser_sec")
    private int carouserSec;
    /**
     * Null when the banners key is absent, and the getter hands back the stored list itself.
     */
    @SerializedName("banners")
    private List<BannersEntity> banners;

    public List<BannersEntity> getBanners() {
        return banners;
    }

    public int getCarouserSec() {
        return carouserSec;
    }

    public int getId() {
        return id;
    }

    public boolean isIsCarousel() {
        return isCarousel;
    }

    public void setBanners(List<BannersEntity> banners) {
        this.banners = banners;
    }

    public void setCarouserSec(int carouserSec) {
        this.carouserSec = carouserSec;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsCarousel(boolean isCarousel) {
        this.isCarousel = isCarousel;
    }

}
