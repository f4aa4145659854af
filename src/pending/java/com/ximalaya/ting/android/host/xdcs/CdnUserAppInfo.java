/*
 * Data holder for an outer app's name, package and version, its first-install and last-update
 * times, a battery level and a charging flag, each with a getter and setter; @Keep keeps the class
 * and members through code shrinking.
 */
package com.ximalaya.ting.android.host.xdcs;

import android.support.v4.media.a_2;

import androidx.annotation.Keep;

@Keep
public class CdnUserAppInfo {
    /**
     * The fields are public, so code can write them directly; the setters add no checks or
     * conversion either way.
     */
    public boolean batteryCharge;
    public int batteryVol;
    /**
     * Both times are raw long values; the class applies no unit or conversion to them.
     */
    public long firstInstallTime;
    public long lastUpdateTime;
    public String outter_app_name;
    public String outter_app_version;
    public String outter_package_name;

    public int getBatteryVol() {
        return batteryVol;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getOutter_app_name() {
        return outter_app_name;
    }

    public String getOutter_app_version() {
        return outter_app_version;
    }

    public String getOutter_package_name() {
        return outter_package_name;
    }

    public boolean isBatteryCharge() {
        return batteryCharge;
    }

    public void setBatteryCharge(boolean batteryCharge) {
        this.batteryCharge = batteryCharge;
    }

    public void setBatteryVol(int batteryVol) {
        this.batteryVol = batteryVol;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setOutter_app_name(String outter_app_name) {
        this.outter_app_name = outter_app_name;
    }

    public void setOutter_app_version(String outter_app_version) {
        this.outter_app_version = outter_app_version;
    }

    public void setOutter_package_name(String outter_package_name) {
        this.outter_package_name = outter_package_name;
    }

    @Override
    public String toString() {
        // Wraps the three string fields in single quotes and prints the numbers as they are, so an
        // unset name shows as outter_app_name='null'.
        StringBuilder builder = new StringBuilder("CdnUserAppInfo{outter_app_name='");
        builder.append(this.outter_app_name);
        builder.append("', outter_package_name='");
        builder.append(this.outter_package_name);
        builder.append("', outter_app_version='");
        builder.append(this.outter_app_version);
        builder.append("', firstInstallTime=");
        builder.append(this.firstInstallTime);
        builder.append(", lastUpdateTime=");
        builder.append(this.lastUpdateTime);
        builder.append(", batteryVol=");
        builder.append(this.batteryVol);
        builder.append(", batteryCharge=");
        return a_2.m(builder, this.batteryCharge, '}');
    }
}
