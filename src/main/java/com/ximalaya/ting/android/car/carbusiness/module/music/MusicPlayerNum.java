/*
 * Holds one device's play record for a single day (an id string, a date string and the list of
 * music ids played that day) and lets Android carry it through a Parcel. writeToParcel and the
 * protected Parcel constructor must read and write the fields in the same order: uid, then date,
 * then the id list. Only uid gets an explicit presence marker; date and the list rely on Parcel's
 * own handling of null strings and lists.
 */
package com.ximalaya.ting.android.car.carbusiness.module.music;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MusicPlayerNum implements Parcelable {
        private String uid;
        // 一天中记录的 数据，如果收到第二天了，就重置 数组
        private String date;
        // 该天 播放的id
        private ArrayList<String> musicIds;

        public MusicPlayerNum() {
        }

        public String getDate() {
            return date;
        }

        public ArrayList<String> getMusicIds() {
            return musicIds;
        }

        public String getUid() {
            return uid;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setMusicIds(ArrayList<String> musicIds) {
            this.musicIds = musicIds;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A 0 byte marks a null uid, so the reader knows to skip readString; a 1 byte means a
            // uid string follows.
            if (this.uid == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeString(this.uid);
            }
            dest.writeString(this.date);

            dest.writeStringList(this.musicIds);
        }

        /**
         * Reads the fields back in the exact order writeToParcel wrote them; changing the order on
         * one side alone would shift every later field.
         */
        protected MusicPlayerNum(Parcel in) {
            if (in.readByte() == 0) {
                this.uid = null;
            } else {
                this.uid = in.readString();
            }
            this.date = in.readString();

            // Pairs with writeStringList, so the list comes back as a new ArrayList in the same
            // element order.
            this.musicIds = in.createStringArrayList();
        }

        /**
         * Android uses this to rebuild instances from a Parcel, and to allocate arrays of them.
         */
        public static final Parcelable.Creator<MusicPlayerNum> CREATOR = new Parcelable.Creator<MusicPlayerNum>() {
            @Override
            public MusicPlayerNum createFromParcel(Parcel source) {
                return new MusicPlayerNum(source);
            }

            @Override
            public MusicPlayerNum[] newArray(int size) {
                return new MusicPlayerNum[size];
            }
        };
    }
