/*
 * Sets up Bugly crash reporting when the module is initialised, through a process-wide singleton.
 * init forwards to setupCrashReport, which does nothing unless DeviceInfo reports crash reporting
 * enabled. release does nothing.
 */
package com.ximalaya.ting.android.car.bugly;

import android.content.Context;
import android.os.Process;

import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.base.util.DeviceInfo;

public class XmBuglyModule extends BaseModule {

    /**
     * The holder class loads only on the first call, so the JVM's class-init locking creates the
     * instance lazily and only once.
     */
    public static XmBuglyModule getInstance() {
        return XmBuglyModule.InstanceHolder.instance;
    }

    public void setupCrashReport(Context applicationContext) {
        if (DeviceInfo.isCrashReportEnabled()) {
            String packageName = applicationContext.getPackageName();
            // A null process name counts as the main process, so uploads stay on when the name
            // cannot be read.
            String processName = DeviceInfo.getProcessName(Process.myPid());
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(applicationContext);
            // only the main process uploads reports
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            // The delay is in milliseconds, so 2000 means reports start 2 seconds after launch.
            strategy.setAppReportDelay(2000L);
            strategy.setAppChannel(DeviceInfo.getChannel());
            strategy.setAppVersion(DeviceInfo.getVersionName());
            CrashReport.setIsDevelopmentDevice(applicationContext, false);
            // The false argument turns off Bugly's debug mode. Each call to init repeats this
            // setup, so init should run once per process.
            CrashReport.initCrashReport(applicationContext, DeviceInfo.getBuglyAppId(), false, strategy);
        }
    }

    @Override
    public void init(Context context) {
        setupCrashReport(context);
    }

    @Override
    public void release() {

    }

    private static final class InstanceHolder {

        static final XmBuglyModule instance = new XmBuglyModule();
    }
}
