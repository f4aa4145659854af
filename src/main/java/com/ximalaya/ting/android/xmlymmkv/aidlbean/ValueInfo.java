/*
 * Carries one value record between processes as an Android Parcelable: a process id, a timestamp,
 * a Bundle payload and a notify flag. writeToParcel flattens the fields and CREATOR rebuilds them
 * through the Parcel constructor, so both sides must keep the same field order.
 */
package com.ximalaya.ting.android.xmlymmkv.aidlbean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ValueInfo implements Parcelable {
    private int pid;
    private long timeStamp;
    private Bundle realInfo;
    private boolean  positiveNotify;

    public int getPid() {
        return pid;
    }

    public Bundle getRealInfo() {
        return realInfo;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isPositiveNotify() {
        return positiveNotify;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPositiveNotify(boolean positiveNotify) {
        this.positiveNotify = positiveNotify;
    }

    public void setRealInfo(Bundle realInfo) {
        this.realInfo = realInfo;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pid);
        dest.writeLong(timeStamp);
        dest.writeBundle(realInfo);
        // The flag travels as an int, 1 for true and 0 for false.
        dest.writeInt(positiveNotify?1:0);
    }

    public  static final Parcelable.Creator<ValueInfo> CREATOR = new Parcelable.Creator<ValueInfo>(){

        @Override
        public ValueInfo createFromParcel(Parcel source) {
            return new ValueInfo(source);
        }

        @Override
        public ValueInfo[] newArray(int size) {
            return new ValueInfo[size];
        }
    };

    /**
     * Leaves the defaults of zero, zero, null and false until the setters fill them.
     */
    public ValueInfo(){}

    /**
     * Reads must follow the write order of int, long, Bundle, int. Reordering either side shifts
     * every later field. Any int other than 1 reads back as false.
     */
    public ValueInfo(Parcel parcel){
        pid = parcel.readInt();
        timeStamp = parcel.readLong() ;
        realInfo = parcel.readBundle() ;
        positiveNotify = 1==parcel.readInt() ;
    }

}
