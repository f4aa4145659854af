/*
 * Lifecycle states of an on-device compile, each carrying a log label.
 */
package com.ximalaya.reactnative.compile;

public enum  CompileStatus {
    NOT_START("未开始"),
    START("正在编译"),
    SUCCEED("成功"),
    FAILED_ONCE("失败一次"),
    FAILED_TWICE("失败两次");
    String desc;
    CompileStatus(String desc) {
        this.desc = desc;
    }

}
