/*
 * Holds one cdn error record as three string-keyed maps plus a dataTime. Gson serializes it to
 * JSON from its fields, and it is marked for full sampling.
 */
package com.ximalaya.ting.android.xmnetmonitor.cdnerror;

import com.google.gson.Gson;
import com.ximalaya.ting.android.car.sdk.obfuscation.a_2;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description cdn请求过程中的错误信息
 */
public class CdnErrorModel extends a_2 {

    public Map<String, String> dimensions = new HashMap<>();
    public Map<String, String> params = new HashMap<>();
    public Map<String, Double> metrics = new HashMap<>();

    /**
     * Key names for entries in the maps above; nothing in this class reads them.
     */
    public static final String HOST = "host";
    public static final String IP_TYPE = "ipType";
    public static final String CDN_PROVIDER = "cdnProvider";

    public static final String ERROR_NUM = "errorNum";
    public static final String NUM = "num";
    public static final String ERROR_TYPE = "errorType";
    public static final String SUCCESS_NUM = "successNum";

    public static final String PROTOCOL = "protocol";

    public long dataTime;


    @Override
    public String serialize() {
        Gson gson = new Gson();
        // Gson writes the public maps and dataTime. Static constants are left out by Gson's
        // default handling.
        return gson.toJson(this);
    }

    @Override
    public boolean fullSampling() {
        return true;
    }
}
