/*
 * Holds a city-list response: a status code and message, hot cities, the full city list, a version
 * and a located city with its status, all reached through getters and setters. Two static helpers
 * scan any City list by pinyin and name and keep the list's order, so the first match found is the
 * first in the list. Neither helper changes the list it is given.
 */
package com.ximalaya.ting.android.car.business.model;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.d.g;

import java.util.ArrayList;
import java.util.List;

public class CityList extends g {

    private int ret;
    private String msg;
    private List<City> hot;
    private List<City> chinaCityList;
    private int version;
    private Location location;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<City> getHot() {
        return hot;
    }

    public void setHot(List<City> hot) {
        this.hot = hot;
    }

    public List<City> getChinaCityList() {
        return chinaCityList;
    }

    public void setChinaCityList(List<City> chinaCityList) {
        this.chinaCityList = chinaCityList;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Non-static inner class, so each Location instance is tied to an enclosing CityList instance.
     */
    public class Location {
        private City city;
        private int locStatus;

        public City getCity() {
            return city;
        }

        public void setCity(City city) {
            this.city = city;
        }

        public int getLocStatus() {
            return locStatus;
        }

        public void setLocStatus(int locStatus) {
            this.locStatus = locStatus;
        }
    }

    /**
     * Returns the first city whose pinyin's first letter equals the query, ignoring case. For
     * example, "b" matches "beijing". A query of two or more characters never equals a one-letter
     * substring, so it always gives null. A null or empty list or an empty query also gives null.
     */
    public static City findTagByCharacter(String character, List<City> list) {
        if (list == null || list.size() <= 0 || TextUtils.isEmpty(character)) {
            return null;
        }
        for (City item : list) {
            // Skipping empty pinyin keeps substring(0, 1) from throwing on an empty string.
            if (TextUtils.isEmpty(item.getPinyin())) {
                continue;
            }
            if (item.getPinyin().substring(0, 1).equalsIgnoreCase(character)) {
                return item;
            }
        }
        return null;
    }


    /**
     * Null or empty input gives null rather than an empty list, so callers must check for both.
     * Otherwise the method returns a new list of every city whose name contains the query or whose
     * pinyin starts with it.
     */
    public static List<City> search(String character, List<City> list) {
        if (list == null || list.size() <= 0 || TextUtils.isEmpty(character)) {
            return null;
        }

        List<City> cities = new ArrayList<>();

        for (City item : list) {
            // A city needs both a name and a pinyin, even when only the name would match.
            if (TextUtils.isEmpty(item.getName()) || TextUtils.isEmpty(item.getPinyin())) {
                continue;
            }

            if (item.getName().contains(character)) {
                cities.add(item);
                continue;
            }

            // Otherwise match the query as a case-insensitive pinyin prefix
            boolean isIt = true;
            // Compares one character at a time. For example, "BEI" against "beijing" matches b, e
            // and i. "BJ" fails at index 1, because 'e' is not 'J'. A query longer than the pinyin
            // fails on the length check before substring can go out of range.
            for (int i = 0; i < character.length(); i++) {
                isIt = i < item.getPinyin().length()
                        && item.getPinyin().substring(i, i + 1).equalsIgnoreCase(character.substring(i, i + 1));
                if (!isIt) break;
            }
            if (isIt) {
                cities.add(item);
            }
        }
        return cities;
    }
}
