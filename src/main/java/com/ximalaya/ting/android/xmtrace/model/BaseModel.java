package com.ximalaya.ting.android.xmtrace.model;

import java.util.List;
import java.util.Map;

/**
 * Base of the config models; keyProperties are the property matchers of a page config.
 */
public class BaseModel {
    public String viewId;
    public List<Map<String, String>> keyProperties;
}
