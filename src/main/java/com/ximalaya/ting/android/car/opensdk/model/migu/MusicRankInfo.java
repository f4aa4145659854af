/*
 * Plain mutable holder for one ranking list: its id and name as strings, an int cover id and the
 * song ids it contains. It carries no serialization annotations.
 */
package com.ximalaya.ting.android.car.opensdk.model.migu;

import java.util.List;

public class MusicRankInfo {
    private String columnId; //咪咕那边排行榜id
    private String columnName; //咪咕那边排行榜名字
    /**
     * An int, unlike the string column id, and an unset value reads as 0.
     */
    private int coverId; //榜单url id
    private List<String> songIds; //排行榜歌曲列表（咪咕那边）

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public int getCoverId() {
        return coverId;
    }

    public List<String> getSongIds() {
        return songIds;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setCoverId(int coverId) {
        this.coverId = coverId;
    }

    public void setSongIds(List<String> songIds) {
        this.songIds = songIds;
    }
}
