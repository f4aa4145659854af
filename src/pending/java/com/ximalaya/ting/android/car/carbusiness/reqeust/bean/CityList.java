/*
 * City list reply extending f_2. It holds a return code, hot cities, a located city with its
 * status, the full city list, a version and a message. Two static helpers work on any City list:
 * findTagByCharacter returns the first city whose pinyin starts with a given letter, and search
 * returns the cities whose name contains the text or whose pinyin starts with it. Both return null
 * for a null list, an empty list or empty input text.
 */
package com.ximalaya.ting.android.car.carbusiness.reqeust.bean;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.datatrasfer.f_2;

import java.util.ArrayList;
import java.util.List;

public class CityList extends f_2 {

    private int ret;

    private List<City> hot;

    private Location location;

    private List<City> chinaCityList;

    private int version;

    private String msg;

    /**
     * 获取拼音首字母为character的第一个city
     *
     * @param character
     * @param cityList
     * @return
     */
    public static City findTagByCharacter(String character, List<City> cityList) {
        // List order decides the result, because the first match wins. Only the first pinyin
        // character is compared, case-insensitively, so "b" matches a pinyin of "Beijing". Null
        // also comes back when no city matches.
        if (cityList != null && cityList.size() > 0 && !TextUtils.isEmpty(character)) {
            for (City city : cityList) {
                if (city.getPinyin().substring(0, 1).equalsIgnoreCase(character)) {
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * 从cityList中找到符合text的所有城市
     *
     * @param text
     * @param ciyList
     * @return
     */
    public static List<City> search(String text, List<City> ciyList) {
        // Bad input gives null, but valid input with no matches gives an empty list, so callers
        // must handle both cases.
        if (ciyList != null && ciyList.size() > 0 && !TextUtils.isEmpty(text)) {
            List<City> cityList = new ArrayList<>();
            for (City city : ciyList) {
                // Cities that lack a name or a pinyin are skipped entirely.
                if (!TextUtils.isEmpty(city.getName()) && !TextUtils.isEmpty(city.getPinyin())) {
                    // The name test is a plain case-sensitive substring check. A hit skips the
                    // pinyin check, so each city is added at most once.
                    if (city.getName().contains(text)) {
                        cityList.add(city);
                        continue;
                    }
                    // The pinyin test is a case-insensitive prefix check done one character at a
                    // time. For example, text "sh" against "Shanghai" compares 's' with 'S', then
                    // 'h' with 'h', and matches. Text "shanghaix" runs past the pinyin length at i
                    // = 8 and fails.
                    boolean match = true;
                    for (int i = 0; i < text.length(); i++) {
                        if (i >= city.getPinyin().length()
                                || !city.getPinyin().substring(i, i + 1).equalsIgnoreCase(
                                text.substring(i, i + 1))) {
                            match = false;
                            break;
                        }
                    }
                    if (match) cityList.add(city);
                }
            }
            return cityList;

        }
        return null;
    }


    public List<City> getChinaCityList() {
        return chinaCityList;
    }

    public List<City> getHot() {
        return hot;
    }

    public Location getLocation() {
        return location;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public int getVersion() {
        return version;
    }

    public void setChinaCityList(List<City> chinaCityList) {
        this.chinaCityList = chinaCityList;
    }

    public void setHot(List<City> hot) {
        this.hot = hot;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Inner (non-static) class, so each Location belongs to an enclosing CityList instance. It
     * holds the located city and a status code whose values are not defined in this class.
     */
    public class Location {
        private City city;
        private int locStatus;

        public City getCity() {
            return city;
        }

        public int getLocStatus() {
            return locStatus;
        }

        public void setCity(City city) {
            this.city = city;
        }

        public void setLocStatus(int locStatus) {
            this.locStatus = locStatus;
        }
    }
}
