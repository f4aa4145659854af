/*
 * Holds the log manager's settings, built through the nested Builder: each Builder setter stores a
 * value and returns the builder for chaining, and build copies every builder field into a new
 * XmLogConfig. After construction only environment and uid can change, through their setters.
 * Values never set keep Java defaults: 0 for ints, false for isNewUser, null for strings and
 * callbacks.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import com.ximalaya.ting.android.xmlog.debug.ILogDebugListener;

public class XmLogConfig {

    private int appId;
    private boolean isDebug;
    /**
     * Defaults to true here and in the Builder, so both flags stay true unless the builder turns
     * them off.
     */
    private boolean writFileEnable = true;
    private boolean syncEnable = true;
    private String appVersion;
    private boolean isNewUser;
    private int environment;
    private String channel;
    private String deviceToken;
    private String uid;
    private IXlogCallback xlogCallback;
    private ILogDebugListener logDebugListener;

    /**
     * Reads the builder's fields once, so later changes to the same builder don't alter a config
     * that was already built.
     */
    public XmLogConfig(Builder builder) {
        this.appId = builder.appId;
        this.isDebug = builder.isDebug;
        this.xlogCallback = builder.xlogCallback;
        this.writFileEnable = builder.writFileEnable;
        this.syncEnable = builder.syncEnable;
        this.appVersion = builder.appVersion;
        this.isNewUser = builder.isNewUser;
        this.environment = builder.environment;
        this.channel = builder.channel;
        this.deviceToken = builder.deviceToken;
        this.uid = builder.uid;
        this.logDebugListener = builder.logDebugListener;
    }

    public int getAppId() {
        return appId;
    }

    public boolean isWritFileEnable() {
        return writFileEnable;
    }

    public boolean isSyncEnable() {
        return syncEnable;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public int getEnvironment() {
        return environment;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getUid() {
        return uid;
    }

    /**
     * One of the two values that can change after build; since no copy is made, every holder of
     * this instance sees the change.
     */
    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public IXlogCallback getXlogCallback() {
        return xlogCallback;
    }

    /**
     * Lets uid be replaced after build, unlike deviceToken and channel, which have no setters
     * here.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public ILogDebugListener getLogDebugListener() {
        return logDebugListener;
    }

    public static final class Builder {
        private int appId;
        private String appVersion;
        private int environment;
        private String channel;
        private String deviceToken;
        private String uid;
        private boolean isNewUser;
        /**
         * Same true defaults as the outer class.
         */
        private boolean writFileEnable = true;
        private boolean syncEnable = true;
        //默认为 false
        private boolean isDebug = false;
        private IXlogCallback xlogCallback;
        private ILogDebugListener logDebugListener;

        public Builder() {
        }

        /**
         * Each setter stores its value and returns this, so calls chain in any order, and calling
         * one twice keeps the last value.
         */
        public Builder appId(int val) {
            appId = val;
            return this;
        }

        public Builder debug(boolean val) {
            isDebug = val;
            return this;
        }

        public Builder writFileEnable(boolean val) {
            writFileEnable = val;
            return this;
        }

        public Builder syncEnable(boolean val) {
            syncEnable = val;
            return this;
        }

        public Builder appVersion(String val) {
            appVersion = val;
            return this;
        }

        public Builder isNewUser(boolean val) {
            isNewUser = val;
            return this;
        }

        public Builder environment(int val) {
            environment = val;
            return this;
        }

        public Builder channel(String val) {
            channel = val;
            return this;
        }

        public Builder deviceToken(String val) {
            deviceToken = val;
            return this;
        }

        public Builder uid(String val) {
            uid = val;
            return this;
        }

        public Builder setXlogCallback(IXlogCallback callback) {
            this.xlogCallback = callback;
            return this;
        }

        public Builder setLogDebugListener(ILogDebugListener logDebugListener) {
            this.logDebugListener = logDebugListener;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current state, so one builder can
         * produce several independent configs.
         */
        public XmLogConfig build() {
            return new XmLogConfig(this);
        }
    }
}
