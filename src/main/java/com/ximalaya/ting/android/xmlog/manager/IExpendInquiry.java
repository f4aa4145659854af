package com.ximalaya.ting.android.xmlog.manager;

import java.util.Map;

/**
 * Extra header fields for a log line of the given type and subType.
 */
public interface IExpendInquiry {
    Map<String, Object> logHeadExpend(String type, String subType);
}
