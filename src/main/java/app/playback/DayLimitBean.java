/*
 * Serializable per-day counter that holds an encoded date, a count and a limit. Equality and
 * hashing cover all three fields, and isToday compares the date with the device clock.
 */
package app.playback;

import java.util.Calendar;

import kotlinx.serialization.Serializable;

@Serializable
public final class DayLimitBean {

    public int date;
    public long count;
    public long limit;

    // date is encoded as yyyyMMdd.
    public final boolean isToday() {
        // Integer division splits the digits: date / 10000 is the year, the middle two digits are
        // the month and the last two are the day.
        int i = this.date;
        int i2 = i / 10000;
        int i3 = (i / 100) % 100;
        int i4 = i % 100;
        Calendar instance = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, hence
        // the +1, and the default time zone applies.
        return i2 == instance.get(1) && i3 == instance.get(2) + 1 && i4 == instance.get(5);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DayLimitBean)) {
            return false;
        }
        DayLimitBean dayLimitBean = (DayLimitBean) obj;
        if (this.date != dayLimitBean.date) {
            return false;
        }
        if (this.count != dayLimitBean.count) {
            return false;
        }
        return this.limit == dayLimitBean.limit;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.limit) + (Integer.hashCode(this.date) * 31 + Long.hashCode(this.count)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DayLimitBean(date=");
        sb.append(this.date);
        sb.append(", count=");
        sb.append(this.count);
        sb.append(", limit=");
        return sb.append(this.limit).append(')').toString();
    }
}
