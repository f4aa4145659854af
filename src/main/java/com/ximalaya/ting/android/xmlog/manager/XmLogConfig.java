/*
 * Holds the logging settings and collaborators, built through the nested Builder and read by the
 * logger, LogFileObserver and LogDebugger. Upload decisions depend on the upload handler: with
 * none set, canUpload and canUploadSync are false, and file moves and uploads stop.
 */
package com.ximalaya.ting.android.xmlog.manager;

import android.text.TextUtils;

import com.ximalaya.ting.android.xmlog.action.IUploadHandler;
import com.ximalaya.ting.android.xmlog.debug.ILogDebugListener;

/** Log 配置
 */
public class XmLogConfig {
    /**
     * 15 MiB, or 15,728,640 bytes. FileUtil.removeSpaceCache uses the larger of this value and
     * cacheMax as the cache limit.
     */
    public final static int CACHE_MAX_SIZE=15*1024*1024;
    /*专门处理上传发送业的Handler*/
    private IUploadHandler uploadHandler;
    /*专门对扩展参数进行询问的对象*/
    private IExpendInquiry expendInquiry;

    private boolean isDebug;
    private boolean isNewUser;
    private String pubKey = null;
    /**
     * LogDebugger.init clears this once it has read it, so the getter returns null afterwards.
     */
    private ILogDebugListener logDebugListener;
    private String appVersion;
    /**是否写文件*/
    private boolean writFileEnable =true;
    /**是否启用同步上传功能*/
    private boolean syncEnable =true;
    /**是否对日志进行加密*/
    private boolean encryptEnable = false;
    /** 支持cache文件夹的最大长度*/
    private int cacheMax=CACHE_MAX_SIZE;

    private boolean singleLogDebug;

    /**
     * Private, so instances come only from Builder.
     */
    private XmLogConfig(){
    }


    /**是否可以开始上传, 可用于灰度等功能操作*/
    public boolean canUpload(){
        // Needs both a handler and its canUpdate answer. LogFileObserver checks this before moving
        // files.
        return uploadHandler!=null&& uploadHandler.canUpdate();
    }

    public boolean canUploadSync(){
        // Independent of canUpload. Each gate asks its own method on the handler.
        return uploadHandler!=null&& uploadHandler.canUploadSyncLog();
    }

    public int getCacheMax() {
        return cacheMax;
    }

    public IExpendInquiry getExpendInquiry() {
        return expendInquiry;
    }

    public ILogDebugListener getLogDebugListener() {
        return logDebugListener;
    }

    public String getPubKey() {
        return pubKey;
    }

    public IUploadHandler getUploadHandler() {
        return uploadHandler;
    }

    public boolean isEncryptEnable() {
        return encryptEnable;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public boolean isSingleLogDebug() {
        return singleLogDebug;
    }

    public boolean isSyncEnable() {
        return syncEnable;
    }

    public boolean isWritFileEnable() {
        return writFileEnable;
    }

    public void setEncryptEnable(boolean encryptEnable) {
        this.encryptEnable = encryptEnable;
    }

    public void setLogDebugListener(ILogDebugListener logDebugListener) {
        this.logDebugListener = logDebugListener;
    }

    public void setSyncEnable(boolean syncEnable) {
        this.syncEnable = syncEnable;
    }

    public void setUploadHandler(IUploadHandler uploadHandler) {
        this.uploadHandler = uploadHandler;
    }

    public void setWritFileEnable(boolean writFileEnable) {
        this.writFileEnable = writFileEnable;
    }

    public static class Builder{
        /**
         * There is one instance per Builder. build returns this same object, so setter calls made
         * after build still change the returned config.
         */
        private XmLogConfig config=new XmLogConfig();

        public Builder setSyncEnable(boolean syncEnable) {
            config.setSyncEnable(syncEnable);
            return this;
        }

        public Builder setWritFileEnable(boolean writFileEnable) {
            config.setWritFileEnable(writFileEnable);
            return this;
        }

        public Builder setEncryptEnable(boolean isEncryptEnable) {
            config.setEncryptEnable(isEncryptEnable);
            return this;
        }

        public Builder setAppVersion(String version) {
            // The checks that throw apply only when isDebug is true. Otherwise bad input is
            // silently ignored.
            if(TextUtils.isEmpty(version)&&config.isDebug){
                throw new NullPointerException("版本号不能为空");
            }
            // A null version leaves appVersion unset.
            if(version==null) return this;
            String[] versions=version.split("\\.");
            StringBuilder sb=null;
            for(int i=0;i<versions.length;i++){
                String str=versions[i];
                // Keeps the leading segments that Util.isNumber accepts and stops at the first one
                // that fails. If digit-only segments are accepted, 1.2.3.test gives 1.2.3 and
                // 1.x.3 gives 1.
                if(!Util.isNumber(str)) break;
                if(sb==null) {
                    sb=new StringBuilder();
                }else{
                    sb.append(".");
                }
                sb.append(str);
            }
            // When nothing numeric comes first, as in test.1, sb stays null and appVersion keeps
            // its earlier value.
            if(sb==null&&config.isDebug){
                throw new NullPointerException("版本号不能全部为字符串，需要有数字字段，比如：1.2.3.test");
            }
            if(sb!=null){
                config.appVersion =sb.toString();
            }
            return this;
        }

        public Builder setExpendInquiry(IExpendInquiry expendInquiry) {
            config.expendInquiry = expendInquiry;
            return this;
        }

        public Builder setLogDebugListener(ILogDebugListener logDebugListener) {
            config.logDebugListener=logDebugListener;
            return this;
        }

        public Builder setNewUser(boolean newUser) {
            config.isNewUser =newUser;
            return this;
        }

        public Builder setUploadHandler(IUploadHandler uploadHandler) {
            config.setUploadHandler(uploadHandler);
            return this;
        }

        public XmLogConfig build(){
            return config;
        }
    }
}
