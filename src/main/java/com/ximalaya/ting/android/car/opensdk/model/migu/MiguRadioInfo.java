/*
 * Plain mutable holder for a column of radios: a column id and name, plus a list of RadiosEntity
 * entries that each carry an id, a name, a picture string and song ids as strings.
 */
package com.ximalaya.ting.android.car.opensdk.model.migu;

import java.util.List;

public class MiguRadioInfo {
    private String columnId;
    private String columnName;

    /**
     * Null until setRadios is called, and the getter returns the stored list itself, so changes
     * made through it show up here.
     */
    private List<RadiosEntity> radios;

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<RadiosEntity> getRadios() {
        return radios;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setRadios(List<RadiosEntity> radios) {
        this.radios = radios;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing MiguRadioInfo. Outside
     * that class it is created as outer.new RadiosEntity().
     */
    public class RadiosEntity {
        private String radioId;
        private String radioName;
        private String radioPic;
        private List<String> songIds;

        public String getRadioId() {
            return radioId;
        }

        public String getRadioName() {
            return radioName;
        }

        public String getRadioPic() {
            return radioPic;
        }

        public List<String> getSongIds() {
            return songIds;
        }

        public void setRadioId(String radioId) {
            this.radioId = radioId;
        }

        public void setRadioName(String radioName) {
            this.radioName = radioName;
        }

        public void setRadioPic(String radioPic) {
            this.radioPic = radioPic;
        }

        public void setSongIds(List<String> songIds) {
            this.songIds = songIds;
        }
    }
}
