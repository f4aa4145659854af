/*
 * Base Application that does its full setup only in a fully started process: onCreate first asks
 * quickStart() whether the current process is unnamed or a ":mini" process, and only otherwise
 * records the static instance and prepares storage and the player cache directory. The top
 * activity is tracked in a static field that callers set, and a finishing activity counts as
 * absent. init() runs the subclass's initApp() once, until exitApp() clears the flag, trims caches
 * on a worker thread and then calls exitAppInThread(). The memory callbacks skip quick-start
 * processes and otherwise recycle image views.
 */
package com.ximalaya.ting.android.framework;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.framework.util.MemoryUtil;
import com.ximalaya.ting.android.framework.util.StorageUtils;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.Logger;
import com.ximalaya.ting.android.player.PlayerUtil;
import com.ximalaya.ting.android.player.XMediaPlayerConstants;

import java.util.List;

public abstract class BaseApplication extends Application {

    protected boolean hasInit = false;

	private static Activity mTopActivity;

	public static BaseApplication mAppInstance;
	
	public boolean hasInit() {
		return hasInit;
	}

	/**
	 * 获取Application上下文
	 * 
	 * @return 顶部Activity 的 Application 上下文，或 Application 本身
	 */
	public static final Context getMyApplicationContext() {
		// onCreate assigns mAppInstance only on a full start, so in a quick-start process with no
		// live top activity this returns null.
		return isTopActivityAvaliable() ? mTopActivity.getApplicationContext() : mAppInstance;
	}

	public static Activity getTopActivity() {
		// A finishing activity is reported as null, the same as no activity at all.
		return mTopActivity != null && !mTopActivity.isFinishing() ? mTopActivity
				: null;
	}
	
	public static void setTopActivity(Activity topActivity){
		mTopActivity = topActivity;
	}
	

	public static final boolean isTopActivityAvaliable() {
		return mTopActivity != null && !mTopActivity.isFinishing();
	}

	
	public abstract String getUserAgent();

	/**
	 * 当前进程名为空或为 ":mini" 进程时返回 true，此时跳过完整初始化
	 */
	public boolean quickStart(){
		// Each call queries ActivityManager again, including every call from onLowMemory and
		// onTrimMemory.
		String processName = getCurProcessName(this);
		if (TextUtils.isEmpty(processName) || processName.contains(":mini")) {
		    Logger.d("loadDex", ":mini start!");
            return true;
        }
		return false;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		boolean bQuickStart = quickStart();
		if(!bQuickStart){
			Logger.d("loadDex", "BaseApplication oncreate");
            // Makes the JDK sort object arrays with legacy merge sort instead of TimSort, which
            // throws IllegalArgumentException when a comparator breaks its contract.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			mAppInstance = this;
			StorageUtils.init(this);
			XMediaPlayerConstants.resetCacheDir(this);
		}
	}

	public boolean isMainProcesses() {
	    try {
            ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));  
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();  
            String mainProcessName = getPackageName();  
            int myPid = android.os.Process.myPid();  
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {  
                // Both the pid and the package name must match, so a secondary process named
                // "package:suffix" gives false; any exception also gives false.
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {  
                    return true;  
                }  
            }  
        } catch (Exception e) {
            
        }
	    return false;
	}
	
	public void init() {
		// The flag makes repeated init() calls run initApp() only once, until exitApp() sets it
		// back to false.
		if (!hasInit) {
			hasInit = true;
			initApp();
		}
	}
	



	public abstract void initApp();
	
	public  void exitApp() {
		hasInit = false;
		mTopActivity = null;
		
		// Read on the calling thread before the worker starts, then passed to cleanUpCacheSound.
		final String curPlayUrl = XmPlayerManager.getInstance(getApplicationContext()).getCurPlayUrl();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// 200 * 1024 * 1024 = 209,715,200 bytes, the limit both checks compare against.
				final int maxSize = 200 * 1024 * 1024;
				PlayerUtil.cleanUpCacheHLS();
				StorageUtils.cleanOldCacheFile();
				
				long imageCacheSize = FileUtil.getCachesSize();
				if (imageCacheSize > maxSize) {
					PlayerUtil.cleanUpCacheSound(curPlayUrl);
				}
				// The size is measured again after the sound cleanup, so the image cache is
				// cleared only if the total is still over the limit.
				imageCacheSize = FileUtil.getCachesSize();
				if (imageCacheSize > maxSize) {
					ImageManager.clearSDCardCache();
				}
				// Subclass hook that runs on the worker thread after cache cleanup; the base
				// version does nothing.
				exitAppInThread();
			}
		}).start();
	}
	
	public void exitAppInThread() {
		
	}

	@Override
    public void onLowMemory() {
        super.onLowMemory();
        if(quickStart())
        	return;
        mTopActivity = null;
       if(Build.VERSION.SDK_INT < 14){
           MemoryUtil.recycleImageView(getApplicationContext());
       }
        
        
    }
    
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if(quickStart())
        	return;
        // Recycles only at the two most severe trim levels; other levels leave images alone.
        if (level == TRIM_MEMORY_COMPLETE || level == TRIM_MEMORY_RUNNING_CRITICAL) {
            MemoryUtil.recycleImageView(getApplicationContext());
        }
    } 
    
    public String getCurProcessName(Context context) {

		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Returns "" when there is no ActivityManager or no process list; quickStart() treats that
		// as a quick start.
		if (mActivityManager == null)
			return "";
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager
				.getRunningAppProcesses();

		if (runningAppProcesses == null || runningAppProcesses.isEmpty())
			return "";
		for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		// Reached when the list does not contain this pid; the package name is returned instead.
		return getPackageName();
	}
    
    
}
