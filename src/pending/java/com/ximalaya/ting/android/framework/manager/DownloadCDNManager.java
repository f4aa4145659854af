/*
 * Builds one CDN download report in cdnData, classifies a failed download, and sends the report
 * through HttpUrlUtil.statDownLoadCDN. The caller sets the timing fields as the request runs, then
 * passes the throwable, the bytes reached and a context to handleException. That method picks an
 * error type by exception class and fills in connected time, speed and byte counts not yet
 * recorded. It then normalizes the via, status and result fields and stamps the time. statMessage
 * sends a separate report for paid tracks only. All state lives in public fields, so an instance
 * carries values from one call into the next.
 */
package com.ximalaya.ting.android.framework.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.HttpUrlUtil;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.NetworkType;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.player.cdn.CdnCollectDataForPlay;
import com.ximalaya.ting.android.player.cdn.CdnUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public class DownloadCDNManager {

	public long connectTime = 0;// 单位毫秒
	public long downloadTime = 0;// 单位毫秒
	/**
	 * handleException measures connected time from this value, so it must be set when the request
	 * starts.
	 */
	public long mStartRequestTime = 0;// 单位毫秒
	/**
	 * Marks the start of the body download; download time and speed are measured from here.
	 */
	public long mEndRequestTime = 0;// 单位毫秒
	/**
	 * Kilobytes per second, derived in handleException when no speed was recorded.
	 */
	public float mDownloadSpeed = 0;
	public boolean shouldSendCdnData = false;
	public boolean isSystemException = false;
	/**
	 * Read from preferences in handleException: the connect limit is in seconds and the speed
	 * limit in KB/s.
	 */
	public long mLimitConnectTime;
	public long mLimitDownloadSpeed;
	public CdnCollectDataForPlay cdnData = new CdnCollectDataForPlay();
	
	public static final String DOWNLOAD_SUCCESS = "success";
	public static final String DOWNLOAD_FAILED = "failed";

	/**
	 * Each branch sets both shouldSendCdnData and isSystemException to true. The IOException
	 * subclasses (malformed URL, unknown host, both timeouts, file not found) must be tested
	 * before the plain IOException branch, which would otherwise catch them all.
	 */
	public void handleException(Throwable e, long downloaded, Context mContext) {

		if (e instanceof MalformedURLException) {
			shouldSendCdnData = true;
			isSystemException = true;
			if (cdnData != null) {
				cdnData.setDownloadSpeed("0.0");
				// Connected time is filled only when none was recorded, so a value set earlier by
				// the caller is kept.
				if (cdnData.getConnectedTime() <= 0) {
					connectTime = System.currentTimeMillis() - mStartRequestTime;
					cdnData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
				}
				cdnData.setErrorType("dns_fail");
				cdnData.setExceptionReason(CdnUtil.exception2String(e));
				cdnData.setDownloadResult(DOWNLOAD_FAILED);
				cdnData.setDownloaded("0");
				cdnData.setDownloadTime("0");
			}
		} else if (e instanceof UnknownHostException) {
			shouldSendCdnData = true;
			isSystemException = true;
			if (cdnData != null) {
				cdnData.setDownloadSpeed("0.0");
				if (cdnData.getConnectedTime() <= 0) {
					connectTime = System.currentTimeMillis() - mStartRequestTime;
					cdnData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
				}
				cdnData.setErrorType("dns_fail");
				cdnData.setExceptionReason(CdnUtil.exception2String(e));
				cdnData.setDownloadResult(DOWNLOAD_FAILED);
				cdnData.setDownloaded("0");
				cdnData.setDownloadTime("0");
			}
		} else if (e instanceof ConnectTimeoutException) {
			shouldSendCdnData = true;
			isSystemException = true;
			if (cdnData != null) {
				cdnData.setDownloadSpeed("0.0");
				if (cdnData.getConnectedTime() <= 0) {
					connectTime = System.currentTimeMillis() - mStartRequestTime;
					cdnData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
				}
				cdnData.setErrorType("cdn_connect_timeout"); // 超时
				cdnData.setExceptionReason(CdnUtil.exception2String(e));
				cdnData.setDownloadResult(DOWNLOAD_FAILED);
				cdnData.setDownloaded("0");
				cdnData.setDownloadTime("0");
			}
		} else if (e instanceof SocketTimeoutException) {
			isSystemException = true;
			shouldSendCdnData = true;
			if (cdnData != null) {
				cdnData.setDownloadSpeed("0.0");
				if (cdnData.getConnectedTime() <= 0) {
					connectTime = System.currentTimeMillis() - mStartRequestTime;
					cdnData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
				}
				cdnData.setErrorType("cdn_socket_timeout"); // 超时
				// Only here is the reason prefixed with the exception's own string, and only this
				// branch flags the report as a timeout.
				cdnData.setExceptionReason(e + CdnUtil.exception2String(e));
				cdnData.setTimeout(true);
				cdnData.setDownloadResult(DOWNLOAD_FAILED);
				cdnData.setDownloaded("0");
				cdnData.setDownloadTime("0");
			}
		} else if (e instanceof FileNotFoundException) {
			shouldSendCdnData = true;
			isSystemException = true;
			if (cdnData != null) {
				cdnData.setDownloadSpeed("0.0");
				if (cdnData.getConnectedTime() <= 0) {
					connectTime = System.currentTimeMillis() - mStartRequestTime;
					cdnData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
				}
				cdnData.setErrorType("system_exception"); // 文件找不到
				cdnData.setExceptionReason(CdnUtil.exception2String(e));
				cdnData.setDownloadResult(DOWNLOAD_FAILED);
				cdnData.setDownloaded("0");
				cdnData.setDownloadTime("0");
			}
		} else if (e instanceof IOException) {
			shouldSendCdnData = true;
			isSystemException = true;
			if (cdnData != null) {

				// Speed is bytes/1024 over seconds: 204800 bytes in 2000 ms gives 200 KB / 2 s =
				// 100 KB/s. A zero downloadTime leaves mDownloadSpeed at its previous value.
				if (TextUtils.isEmpty(cdnData.getDownloadSpeed())) {// 尚无下载速度时，按已下载量和耗时计算
					downloadTime = System.currentTimeMillis() - mEndRequestTime;
					if (downloadTime != 0)
						mDownloadSpeed = (downloaded + 0.0f) / 1024 / ((0.0f + downloadTime) / 1000);
					cdnData.setDownloadSpeed("" + CdnUtil.oneDecimal(mDownloadSpeed, true));
					cdnData.setDownloaded("" + downloaded);
					cdnData.setDownloadTime("" + downloadTime);
				}

				if (cdnData.getConnectedTime() <= 0) {
					connectTime = System.currentTimeMillis() - mStartRequestTime;
					cdnData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
				}
				// 存储空间不足或无权限时按系统异常处理
				if (e.getMessage() != null && (e.getMessage().contains("ENOSPC") || e.getMessage().contains("EACCES"))) {
					// ENOSPC and EACCES are the errno names for a full disk and denied access; the
					// counts just computed are overwritten with zero.
					cdnData.setDownloaded("0");
					cdnData.setDownloadTime("0");
					cdnData.setErrorType("system_exception");
				} else {
					cdnData.setErrorType("cdn_io_exception");
				}
				cdnData.setExceptionReason(CdnUtil.exception2String(e));
				cdnData.setDownloadResult(DOWNLOAD_FAILED);
			}

		} else {
			isSystemException = true;
			shouldSendCdnData = true;
			if (cdnData != null) {
				if (cdnData.getConnectedTime() <= 0) {
					connectTime = System.currentTimeMillis() - mStartRequestTime;
					cdnData.setConnectedTime(CdnUtil.oneDecimal(connectTime, false));
				}
				// Here only a null speed triggers the computation, so an empty string already in
				// cdnData is kept, whereas the IOException branch treats empty as missing too.
				if (cdnData.getDownloadSpeed() == null) {
					downloadTime = System.currentTimeMillis() - mEndRequestTime;
					if (downloadTime != 0) {
						mDownloadSpeed = (downloaded + 0.0f) / 1024 / ((0.0f + downloadTime) / 1000);
					}
					cdnData.setDownloadSpeed("" + CdnUtil.oneDecimal(mDownloadSpeed, true));
					cdnData.setDownloaded("" + downloaded);
					cdnData.setDownloadTime("" + downloadTime);
				}
				cdnData.setErrorType("cdn_unknown_exception");
				cdnData.setExceptionReason(CdnUtil.exception2String(e));
				cdnData.setDownloadResult(DOWNLOAD_FAILED);
			}
		}
		if (cdnData != null) {// 空的statusCode置为空字符串
			// Empty via info becomes null while an empty status code becomes an empty string, so
			// the two fields are normalized in opposite ways.
			if (TextUtils.isEmpty(cdnData.getViaInfo())) {
				cdnData.setViaInfo(null);
			}

			if (TextUtils.isEmpty(cdnData.getStatusCode())) {
				cdnData.setStatusCode("");
			}

			cdnData.setTimestamp(System.currentTimeMillis());

			// Any result not containing "success", null included, is forced to "failed".
			if (cdnData.getDownloadResult() == null || !cdnData.getDownloadResult().contains(DOWNLOAD_SUCCESS)) {
				cdnData.setDownloadResult(DOWNLOAD_FAILED);
			}
			// 连接时间和下载速度的阈值从本地配置读取，不合格则上报cdn告警log

			if (!isSystemException) {// 只在非系统异常时检查阈值

				// 无网络时不上报
				if (NetworkType.getNetWorkType(mContext) == NetworkType.NetWorkType.NETWORKTYPE_INVALID) {
					// With no network the method returns here and nothing is sent, even though
					// shouldSendCdnData is already true.
					return;
				} else if (NetworkType.NetWorkType.NETWORKTYPE_WAP == NetworkType.getNetWorkType(mContext)
						|| NetworkType.NetWorkType.NETWORKTYPE_2G == NetworkType.getNetWorkType(mContext)
						|| NetworkType.NetWorkType.NETWORKTYPE_3G == NetworkType.getNetWorkType(mContext)) {

					// WAP, 2G and 3G share these cellular limits, defaulting to 10 s and 32 KB/s;
					// a network type not listed in this chain skips the checks.
					mLimitConnectTime = SharedPreferencesUtil.getInstance(mContext).getInt("cdnNotWifiConnectTimeout", 10);
					mLimitDownloadSpeed = SharedPreferencesUtil.getInstance(mContext).getInt("cdnNotWifiAlertRate", 32);

					// 蜂窝网络
					if (connectTime > mLimitConnectTime * 1000) {

						// The connect check comes first: with a 10 s limit, a connectTime of 12000
						// ms exceeds 10000 ms and reports cdn_connected_too_slow, replacing the
						// error type and reason set above; only a connect within the limit goes on
						// to the speed check.
						shouldSendCdnData = true;
						cdnData.setErrorType("cdn_connected_too_slow");
						cdnData.setExceptionReason("connected_time=" + (connectTime / 1000f) + "s, connected_time_threshold=" + mLimitConnectTime + "s");
					} else if (mLimitDownloadSpeed > mDownloadSpeed) {

						shouldSendCdnData = true;
						cdnData.setErrorType("cdn_download_too_slow");
						cdnData.setExceptionReason("download_speed=" + CdnUtil.oneDecimal(mDownloadSpeed, true) + "KB/s, download_speed_threshold=" + mLimitDownloadSpeed
								+ "KB/s");
					}

				} else if (NetworkType.NetWorkType.NETWORKTYPE_WIFI == NetworkType.getNetWorkType(mContext)) {

					// Wi-Fi defaults are 2 s and 50 KB/s, so a 40 KB/s download that connected in
					// 1500 ms is reported as cdn_download_too_slow.
					mLimitConnectTime = SharedPreferencesUtil.getInstance(mContext).getInt("cdnWifiConnectTimeout", 2);
					mLimitDownloadSpeed = SharedPreferencesUtil.getInstance(mContext).getInt("cdnWifiAlertRate", 50);

					if (connectTime > mLimitConnectTime * 1000) {

						shouldSendCdnData = true;
						cdnData.setErrorType("cdn_connected_too_slow");
						cdnData.setExceptionReason("connected_time=" + (connectTime / 1000f) + "s, connected_time_threshold=" + mLimitConnectTime + "s");
					} else if (mLimitDownloadSpeed > mDownloadSpeed) {

						shouldSendCdnData = true;
						cdnData.setErrorType("cdn_download_too_slow");
						cdnData.setExceptionReason("download_speed=" + CdnUtil.oneDecimal(mDownloadSpeed, true) + "KB/s, download_speed_threshold=" + mLimitDownloadSpeed
								+ "KB/s");
					}
				}

			}

		}
		// shouldSendCdnData is a field that this method never resets, so once true it stays true
		// for later calls on the same instance.
		if (shouldSendCdnData) {
			HttpUrlUtil.statDownLoadCDN(cdnData);
		}

	}

	public void statMessage(Track track, String exceptionStr, String errorType) {
		// Only paid tracks are reported; for any other track cdnData is left untouched.
		if (track != null && track.isPayTrack()) {
			cdnData.setErrorType(errorType);
			cdnData.setExceptionReason(exceptionStr);
			HttpUrlUtil.statDownLoadCDN(cdnData);
			// Error type and reason are cleared to empty strings after sending so they do not
			// carry into a later report; the values held before this call are not restored.
			cdnData.setErrorType("");
			cdnData.setExceptionReason("");
		}
	}

}
