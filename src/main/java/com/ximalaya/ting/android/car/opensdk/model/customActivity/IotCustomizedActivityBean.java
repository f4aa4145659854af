/*
 * Records when an operational activity was shown and orders activities by those records, so that
 * ones not shown recently come first. Gson fills the activity fields, and `id` also keys the
 * display history in MMKV. That history is a comma-separated string of up to two millisecond
 * timestamps. `saveShowTime` appends to it. `getSaveTime` splits it back out, and `isInThisWeek`
 * tests each entry against a seven-day window. `compareTo` and `canShowInThisWeek` decide from
 * those results, so `id` must be set before any of these methods is called.
 */
package com.ximalaya.ting.android.car.opensdk.model.customActivity;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.base.utils.MMKVUtils;
import com.ximalaya.ting.android.car.opensdk.model.pay.coupon.IOTCouponInfo;
import com.ximalaya.ting.android.car.opensdk.model.pay.gift.IOTGift;
import com.ximalaya.ting.android.opensdk.model.IOT.XimaIotDataResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <p>运营活动</p>
 */
public class IotCustomizedActivityBean extends XimaIotDataResponse implements Comparable<IotCustomizedActivityBean> {

    //优惠券
    public static final int ACTIVITY_TYPE_COUPON = 1;
    //送VIP
    public static final int ACTIVITY_TYPE_SEND_VIP = 2;
    //限免听
    public static final int ACTIVITY_TYPE_LIMIT_FREE_LISTEN = 3;
    //购买VIP
    public static final int ACTIVITY_TYPE_BUY_VIP = 4;
    //购买单集或专辑
    public static final int ACTIVITY_TYPE_BUY_ALBUM = 5;
    private static final String SHOW_TIME_SAVE_PREFIX = "show_time_save_prefix";
    /**
     * Equals 604,800,000 ms. `isInThisWeek` uses it as an inclusive window ending at the current
     * time.
     */
    private static final long HUODONG_SHOW_TIME_WEEK = 7 * 24 * 60 * 60 * 1000L; //一周(毫秒)
    private static final String TAG = IotCustomizedActivityBean.class.getSimpleName();

    // 活动id
    @SerializedName("id")
    private Long id;

    // 活动名称
    @SerializedName("activity_name")
    private String activityName;

    // 活动类型
    @SerializedName("activity_type")
    private Integer activityType;

    // 活动位置标识(数值)
    @SerializedName("activity_position")
    private Integer activityPosition;

    // 推送频率
    @SerializedName("push_rate")
    private Integer pushRate;

    // 活动方式(数值)
    @SerializedName("activity_style")
    private Integer activityStyle;

    // 跳转路由
    @SerializedName("router")
    private String router;

    @SerializedName("logo_path")
    private String logoPath;


    // 标题信息
    @SerializedName("title")
    private String title;

    // 详细内容
    @SerializedName("copywriting")
    private String copywriting;


    // 图片
    @SerializedName("pic_path")
    private String picPath;

    // SDK跳转按钮文案
    private String trace = "去领取";

    @SerializedName("coupons")
    private List<IOTCouponInfo> coupons;

    @SerializedName("gift_info_list")
    private List<IOTGift> giftList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public Integer getActivityType() {
        return activityType;
    }

    public Integer getActivityPosition() {
        return activityPosition;
    }

    public void setActivityPosition(Integer activityPosition) {
        this.activityPosition = activityPosition;
    }

    public Integer getPushRate() {
        return pushRate;
    }

    public void setPushRate(Integer pushRate) {
        this.pushRate = pushRate;
    }

    public Integer getActivityStyle() {
        return activityStyle;
    }

    public void setActivityStyle(Integer activityStyle) {
        this.activityStyle = activityStyle;
    }

    public String getRouter() {
        return router;
    }

    public IotCustomizedActivityBean setRouter(String router) {
        this.router = router;
        return this;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getTrace() {
        return trace;
    }

    public IotCustomizedActivityBean setTrace(String trace) {
        this.trace = trace;
        return this;
    }

    public List<IOTCouponInfo> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<IOTCouponInfo> coupons) {
        this.coupons = coupons;
    }

    public List<IOTGift> getGiftList() {
        return giftList;
    }

    /**
     * 是否为优惠券
     *
     * @return .
     */
    public boolean isCouponType() {
        // True only when there is no gift list and style, position and type all equal 1. The three
        // `Integer` fields are unboxed for the `==` test, so each must be non-null here.
        return giftList == null && activityStyle == 1 && activityPosition == 1 && activityType == 1;
    }

    @Override
    public String toString() {
        // Reads the stored display history from MMKV on every call. `compareTo` logs this text, so
        // each comparison performs these reads.
        String[] timeStringArray = getSaveTime();
        StringBuilder timeSaveT = new StringBuilder();
        timeSaveT.append("保存时间");
        for (int i = 0; i < timeStringArray.length; i++) {
            timeSaveT.append("|").append(TextUtils.isEmpty(timeStringArray[i]) ? (i + 1) + ",无" : (i + 1) + "," + stampToDate(timeStringArray[i]));
        }

        return "id = " + id
                + "\n activityName = " + activityName
                + "\n title = " + title
                + "\n picPath = " + picPath
                + "\n copywriting = " + copywriting
                + "\n logoPath = " + logoPath
                + "\n timeSaveT = " + timeSaveT
                + "\n----------\n";
    }

    /**
     * 保存配置显示时间
     */
    public void saveShowTime() {
        // Saves the current time in milliseconds as text, matching the format `getLong` parses
        // back.
        String t = String.valueOf(System.currentTimeMillis());
        String[] saveTimeStringArray = getSaveTime();
        if (saveTimeStringArray.length <= 0) {
            MMKVUtils.putString(getSaveKey(), t);
        } else {
            //只保存 2个时间，超过2次，就覆盖前面的,最多设置2次
            String time = saveTimeStringArray[saveTimeStringArray.length - 1] + "," + t;
            MMKVUtils.putString(getSaveKey(), time);
        }
    }

    private String getSaveKey() {
        // The key is built per activity id. A null id concatenates as "null", so every activity
        // without an id shares one history.
        return SHOW_TIME_SAVE_PREFIX + id;
    }

    /**
     * 按保存的显示时间比较
     */
    @Override
    public int compareTo(IotCustomizedActivityBean o) {
        // A negative result puts this activity first. The branches below favour activities with no
        // showing inside the last seven days. Next come those shown fewer times in the window, and
        // `compareTime` breaks ties between comparable showings.
        String[] aSaveTimeArray = getSaveTime();
        String[] bSaveTimeArray = o.getSaveTime();
        Log.i(TAG, "IotCustomizedActivityBean/compareTo: a = " + toString());
        Log.i(TAG, "IotCustomizedActivityBean/compareTo: b = " + o.toString());
        //a 0时间
        if (aSaveTimeArray.length == 0) {

            // Never shown: sorts first, tying with another activity not shown in the window.
            return isNotShownInWeek(bSaveTimeArray) ? 0 : -1;
        }
        //a一个时间
        if (aSaveTimeArray.length == 1) {

            //a一次过了时间
            if (!isInThisWeek(aSaveTimeArray[0])) {

                // A single showing older than a week counts the same as never shown.
                return isNotShownInWeek(bSaveTimeArray) ? 0 : -1;
            }
            //a一次没过时间

            //b 0时间
            if (bSaveTimeArray.length == 0) {
                return 1;
            }
            //b一个时间
            if (bSaveTimeArray.length == 1) {

                //a的一个时间没过 b 一个时间 过了
                if (!isInThisWeek(bSaveTimeArray[0])) {
                    // This activity was shown once within the week, but b's only showing has
                    // expired, so b sorts ahead.
                    return 1;
                }

                //a的一个时间没过 b 一个时间没过

                return compareTime(aSaveTimeArray[0], bSaveTimeArray[0]);
            }
            //b 2个时间
            if (bSaveTimeArray.length == 2) {

                //a的一个时间没过 b 的第二次时间过了
                if (!isInThisWeek(bSaveTimeArray[1])) {
                    return 1;
                }

                //a的一个时间没过 b 的两次时间都没过
                if (isInThisWeek(bSaveTimeArray[0])) {
                    // Both of b's showings fall within the week, while this activity has only one,
                    // so this activity sorts first.
                    return -1;
                }
                //a的一个时间没过 b的第一次时间过了，第二次没过
                return compareTime(aSaveTimeArray[0], bSaveTimeArray[1]);
            }
        }

        //a 2个时间
        if (aSaveTimeArray.length == 2) {

            //a的第一次时间没过
            if (isInThisWeek(aSaveTimeArray[0])) {
                // The first showing is the older of the two, so if it is still within the week
                // both showings are. Such an activity sorts after everything except another
                // activity in the same state.
                if (bSaveTimeArray.length == 2 && (isInThisWeek(bSaveTimeArray[0]))) {
                    return 0;
                } else {
                    return 1;
                }
            } else { //a的第一次时间过了
                if (!isInThisWeek(aSaveTimeArray[1])) {
                    // Both showings have expired, so this activity is treated like one never
                    // shown.
                    return isNotShownInWeek(bSaveTimeArray) ? 0 : -1;
                }
            }
            //a的最后一次时间没有过

            //b 0时间
            if (bSaveTimeArray.length == 0) {

                return 1;
            }
            //b一个时间
            if (bSaveTimeArray.length == 1) {

                //b的第一次时间过了
                if (!isInThisWeek(bSaveTimeArray[0])) {
                    return 1;
                }

                //b的第一次时间没过
                return compareTime(aSaveTimeArray[1], bSaveTimeArray[0]);
            }

            //b 2个时间
            if (bSaveTimeArray.length == 2) {
                //b的第2次时间过了
                if (!isInThisWeek(bSaveTimeArray[1])) {
                    return 1;
                }

                //b的第一次时间没过
                if (isInThisWeek(bSaveTimeArray[0])) {
                    return -1;
                }

                //a的第2次时间 与 b的第2次时间比较

                return compareTime(aSaveTimeArray[1], bSaveTimeArray[1]);

            }
        }

        // Reached only when either history holds more than two entries, which `saveShowTime` never
        // writes.
        return -1;
    }

    /**
     * Orders the later timestamp first. For example, `compareTime("200", "100")` returns -1. An
     * empty string orders ahead of any non-empty one, and two empty strings are equal.
     */
    public int compareTime(String time1, String time2) {

        if (TextUtils.isEmpty(time1)) {
            if (TextUtils.isEmpty(time2)) {
                return 0;
            } else if (!TextUtils.isEmpty(time2)) {
                return -1;
            }
        }
        if (TextUtils.isEmpty(time2)) {
            return 1;
        }


        // Text that fails to parse becomes 0, so it compares as the oldest possible time.
        long t1 = getLong(time1);
        long t2 = getLong(time2);
        if (t2 < t1) {
            //a的时间比 b 的大
            return -1;
        } else if (t2 == t1) {
            return 0;
        } else {
            //a的时间比 b 的小
            return 1;
        }
    }

    /**
     * @param timestamp
     * @return 时间戳转化成正常时间
     */
    public static String stampToDate(String timestamp) {
        // A new formatter is built on each call and formats in the device's default time zone.
        // `new Long` throws `NumberFormatException` for non-numeric text.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long lt = new Long(timestamp);
        Date date = new Date(lt);
        String res = sdf.format(date);
        return res;
    }

    /**
     * Returns false only when the activity was shown twice and the older showing is within seven
     * days. For example, showings on day 1 and day 3, checked on day 5, block display. By day 9
     * the day-1 showing is eight days old, so display is allowed again.
     */
    public boolean canShowInThisWeek() {
        String[] saveTimeStringArray = getSaveTime();
        //已有两个时间，并且第一次显示时间在一周之内，则不显示

        if (saveTimeStringArray.length == 2 && isInThisWeek(saveTimeStringArray[0])) {
            return false;
        }
        return true;
    }

    private String[] getSaveTime() {

        String timeSave = MMKVUtils.getString(getSaveKey(), "");
        String[] timeStringArray = timeSave.split(",");
        // `"".split(",")` yields one empty element, so it is replaced with an empty array to mean
        // "never shown".
        if (timeStringArray.length == 1 && TextUtils.isEmpty(timeStringArray[0])) {
            timeStringArray = new String[0];
        }
        return timeStringArray;
    }

    private boolean isNotShownInWeek(String[] times) {
        for (String t : times) {
            if (isInThisWeek(t)) {
                return false;
            }
        }
        return true;
    }

    private boolean isInThisWeek(String s) {
        if (TextUtils.isEmpty(s)) {
            // An empty entry never counts as inside the window.
            return false;
        }
        long t1 = getLong(s);
        long t2 = System.currentTimeMillis();
        // The bound is inclusive. A timestamp ahead of the current clock gives a negative
        // difference and also counts as inside the window.
        return (t2 - t1) <= HUODONG_SHOW_TIME_WEEK;
    }

    private long getLong(String s) {
        long t1;
        try {
            t1 = Long.valueOf(s);
        } catch (NumberFormatException e) {
            Log.i(TAG, "IotCustomizedActivityBean/getLong: NumberFormatException happened t = " + s);
            // Falls back to 0, the epoch. A corrupt entry is therefore always outside the
            // seven-day window and never blocks display.
            t1 = 0;
        }
        return t1;
    }
}
