package com.ximalaya.ting.android.xmtrace;

/**
 * Wraps the data bound to a list item together with its position.
 */
public class AutoTraceHelper {
    public static class DataWrap {
        private final int index;
        private final Object data;

        public DataWrap(int index, Object data) {
            this.index = index;
            this.data = data;
        }

        public int getIndex() {
            return index;
        }

        public Object getData() {
            return data;
        }
    }
}
