/*
 * Carries a user's listening time and login-day counts for all time, this month and today as
 * Gson-mapped fields, plus two local toggle flags and a one-line text dump of the counters. Listen
 * times are long and day counts are int, and an absent key leaves its counter at 0.
 */
package com.ximalaya.ting.android.car.opensdk.model.user;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

/**
 * Description: 用户收听时长与登录天数数据
 */
public class IOTUserListenLoginTime extends XimaIotDataResponse {

    @SerializedName("all_listen_time")
    private long allListenTime;//累计听的时长

    @SerializedName("all_login_days")
    private int allLoginTime; //登录总天数

    @SerializedName("month_listen_time")
    private long monthListenTime; // 本月听的时长

    @SerializedName("month_login_days")
    private int monthLoginDays; //本月登录天数

    @SerializedName("today_listen_time")
    private long todayListenTime;//今日听时长

    @SerializedName("today_login_days")
    private int todayLoginDays; //今日登录天数

    /**
     * 供外部交替使用的两个标识，初始为 false，通过 reverseFlag1 / reverseFlag2 翻转
     */
    private boolean flag1 = false;
    /**
     * Each reverse call flips one flag, so two calls on the same flag bring it back to false, and
     * nothing in this class resets them.
     */
    private boolean flag2 = false;

    public long getAllListenTime() {
        return allListenTime;
    }

    public int getAllLoginTime() {
        return allLoginTime;
    }

    public long getMonthListenTime() {
        return monthListenTime;
    }

    public int getMonthLoginDays() {
        return monthLoginDays;
    }

    public long getTodayListenTime() {
        return todayListenTime;
    }

    public int getTodayLoginDays() {
        return todayLoginDays;
    }

    public boolean isFlag1() {
        return flag1;
    }

    public boolean isFlag2() {
        return flag2;
    }

    public void reverseFlag1(){
        flag1 = !flag1;
    }

    public void reverseFlag2(){
        flag2 = !flag2;
    }

    /**
     * Joins the six counters into one comma-separated line in the order total, today, month. For
     * example, allListenTime 100 and allLoginTime 3 begin the line as "allListenTime :
     * 100,allLoginTime: 3". Only the first label has a space before its colon, and the flags are
     * left out.
     */
    public String snapShot() {


        StringBuilder builder = new StringBuilder();

        builder.append("allListenTime : ").append(allListenTime)
               .append(",allLoginTime: ").append(allLoginTime)
               .append(",todayListenTime: ").append(todayListenTime)
               .append(",monthListenTime: ").append(monthListenTime)
               .append(",todayLoginDays: ").append(todayLoginDays)
               .append(",monthLoginDays: ").append(monthLoginDays);

        return builder.toString();
    }
}
