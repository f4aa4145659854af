package com.ximalaya.ting.android.xmlog.action;

import com.ximalaya.ting.android.xmlog.XmLogger;

import java.io.File;
import java.util.List;

/**
 * 数据发送渠道
 */
public interface IUploadHandler {
    /** 同步数据上传
     * @param log
     */
    void uploadSyncLog(XmLogger.Builder log);

    /** 异步数据上传
     * @param files
     */
    void uploadFileList(List<File> files);

    /**
     * @return 是否可以执行上传逻辑，false 时不会执行上传
     */
    boolean canUpdate();

    /**
     * @return 是否可以执行上传同步数据逻辑，false 时不会执行上传
     */
    boolean canUploadSyncLog();

    /**
     * @return 日志存放路径
     */
    String getFileDir();

    /**
     * @return 缓存日志路径
     */
    String getCacheDir();

    /** 全局参数
     * @return json格式字符串
     */
    String getGlobalParams();

    /** debug日志
     * @param fileName 文件名
     * @param content
     */
    void onDebugLog(String fileName, String channel, String content);
}
