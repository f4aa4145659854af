/*
 * Process-wide map of named BaseMMKV stores, read and filled by MmkvUtil.getInstance.
 */
package app.playback;

import com.ximalaya.ting.android.xmlymmkv.util.BaseMMKVUtil;

import java.util.concurrent.ConcurrentHashMap;

public abstract class MmkvUtilBase extends BaseMMKVUtil {
    public static final ConcurrentHashMap instances = new ConcurrentHashMap();
}
