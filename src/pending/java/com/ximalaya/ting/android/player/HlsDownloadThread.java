/*
 * Fetches one HLS resource over HTTP into a BufferItem, trying up to three times, and records CDN
 * quality data for each attempt when a CDN config is available. download() opens a connection
 * through PlayerUtil, checks the status code and length, and reads the body into memory. It then
 * hands the bytes to the BufferItem and returns their size. Every failure path fills a
 * CdnCollectDataForPlay record with an error type and reason, and CdnUtil.statDownLoadCDN may
 * report it. The method returns -1 when no attempt delivers data.
 */
package com.ximalaya.ting.android.player;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.model.xdcs.CdnConfigModel;
import com.ximalaya.ting.android.player.cdn.CdnCollectDataForPlay;
import com.ximalaya.ting.android.player.cdn.CdnUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Holds one target URL and one BufferItem, and each download() call reuses them; download() can
 * also overwrite the URL when the connection helper rewrites it.
 */
public class HlsDownloadThread {
	/**
	 * Receives the downloaded bytes; when null, the body is still read and counted but not kept.
	 */
	private BufferItem mBufferItem;
	/**
	 * Starts as the constructor's URL and is replaced by whatever PlayerUtil leaves in the
	 * one-element array, so later attempts and later calls use the rewritten URL.
	 */
	private String mCurrentDownloadUrl;
	/**
	 * Connect limit in seconds and speed limit in KB/s, copied from the CDN config each time an
	 * attempt is checked against thresholds; they keep the last values read.
	 */
	long mLimitConnectTime, mLimitDownloadSpeed;
	
	public HlsDownloadThread(String currentUrl, BufferItem bi) {
        mCurrentDownloadUrl = currentUrl;
        mBufferItem = bi;
	}
	
	/**
	 * Returns the byte count placed in the BufferItem (or the bytes read when it is null) on the
	 * first attempt with status 200/206 and a length of 1 to 262144 bytes. It returns -1 once all
	 * three attempts fail, and the Throwable handler keeps it from throwing.
	 */
	public int download()
	{
		ByteArrayOutputStream bos = null;
		HttpURLConnection con = null;
		InputStream is = null;
		int dataSize = 0;
		// Post-decrement in the loop condition gives exactly three passes: 3, 2, 1 enter and 0
		// stops.
		int retryTimes = 3;
		// userExit 0 means stats are collected; timeOut 0 means thresholds are still checked, and
		// it becomes 1 only after an attempt reaches the loop's end.
		int userExit = 1, timeOut = 0;
		String UUID = "";
		long connected_time = 0;
		float theDownloadSpeed = 0;
		long startTime = 0;
		int downLoadedSize = 0;
		CdnCollectDataForPlay dataForPlay = null;
		// A null config disables every stats branch below, because each one tests userExit == 0
		// first.
		CdnConfigModel cdnConfigModel = CdnUtil.getCdnConfigModel();
		if (cdnConfigModel == null) {
			userExit = 1;
		} else {
			userExit = 0;
		}

		// One id per call, shared by all attempts, so reported records from the retries can be
		// grouped.
		UUID = java.util.UUID.randomUUID().toString();
		
		// retry the download up to three times
		while (retryTimes-- > 0) {
			// Per-attempt start time; connect time and the closing log line are measured from it.
			long start2 = System.currentTimeMillis();
			Logger.log(XMediaplayerJNI.Tag, "DownloadThread hls readData start:" + start2);

			Logger.log(XMediaplayerJNI.Tag, "DownloadThread hls readData mCurrentDownloadUrl:" + mCurrentDownloadUrl);
			// A fresh record per attempt keeps one attempt's timings and errors out of the next.
			if (userExit == 0) {
				dataForPlay = new CdnCollectDataForPlay();
			}
			try {
                bos = null;
                con = null;
                is = null;
                startTime = 0;

                Logger.log(XMediaplayerJNI.Tag, "HlsDownloadThread mPlayUrl:" + mCurrentDownloadUrl);
                // Passed as an array so the helper can write back a changed URL, read back into
                // the field just after the call.
                String[] tmpUrl = {mCurrentDownloadUrl};
                String cdnDomain="";
                if (!TextUtils.isEmpty(mCurrentDownloadUrl)) {
                    // The host is taken before the call, so the record keeps the domain of the URL
                    // as requested even if the helper swaps it.
                    cdnDomain = Uri.parse(mCurrentDownloadUrl).getHost();
                }
                con = PlayerUtil.getConnectionUseDnsCache(tmpUrl, null, 4,false,"GET");
                mCurrentDownloadUrl = tmpUrl[0];

				if (con != null) {
					if (dataForPlay != null) {
						// Set before getResponseCode() and again after it, so the second value
						// also covers the wait for the status line.
						connected_time = System.currentTimeMillis() - start2;
						dataForPlay.setConnectedTime(CdnUtil.oneDecimal(connected_time, false));
						dataForPlay.setAudioUrl(mCurrentDownloadUrl);
						dataForPlay.setCdnIP(CdnUtil.getUrlIp(mCurrentDownloadUrl));
						dataForPlay.setCdnDomain(cdnDomain);
						dataForPlay.setType("play_hls");
						dataForPlay.setViaInfo(con.getHeaderField("via"));
						dataForPlay.setRequestUUID(UUID);
					}

					int responseCode = con.getResponseCode();
					if (dataForPlay != null) {
						connected_time = System.currentTimeMillis() - start2;
						dataForPlay.setConnectedTime(CdnUtil.oneDecimal(connected_time, false));
						dataForPlay.setViaInfo(con.getHeaderField("via"));
						dataForPlay.setStatusCode(responseCode + "");
					}

					// A header such as "bytes 0-1023/4096" splits on "/" into "bytes 0-1023" and
					// "4096", then the first part splits on a space to give range "0-1023" and
					// fileSize "4096"; malformed values leave either field empty.
					String contentRange = con.getHeaderField("Content-Range");
					if (!TextUtils.isEmpty(contentRange)) {
						String range = "";
						String fileSize = "";

						String[] rangeArr = contentRange.split("/");
						if (rangeArr.length >= 2) {
							if (!TextUtils.isEmpty(rangeArr[0])) {
								String[] rangeArr2 = rangeArr[0].split(" ");
								if (rangeArr2.length >= 2) {
									range = rangeArr2[1];
								}
							}

							if (!TextUtils.isEmpty(rangeArr[1])) {
								fileSize = rangeArr[1];
							}
						}
						if (dataForPlay != null) {
							dataForPlay.setRange(range);
							dataForPlay.setFileSize(fileSize);
						}
					}

					// Any other status, including redirects, becomes an IOException and lands in
					// the IOException handler with a cdn_io_exception type.
					if (responseCode != 200 && responseCode != 206) {
						Logger.log(XMediaplayerJNI.Tag, "HlsDownloadThread fail responseCode:" + responseCode);
						throw new IOException("HlsDownloadThread fail responseCode:" + responseCode);
					}
					int contentLength = con.getContentLength();
					if (dataForPlay != null) {
						dataForPlay.setAudioBytes(contentLength);
					}
					// Only bodies from 1 to 262144 bytes are read; a missing or -1 length, zero,
					// or anything larger takes the else branch and retries without reading.
					if (contentLength > 0 && contentLength <= 256 * 1024) {
						startTime = System.currentTimeMillis();
						is = con.getInputStream();
						Logger.log(XMediaplayerJNI.Tag, "HlsDownloadThread 0");

                        // Without a BufferItem no stream is allocated, and the loop below only
                        // counts bytes.
                        if (mBufferItem != null) {
                            bos = new ByteArrayOutputStream();
                        }
						byte[] buffer = new byte[1024];
                        int readLen = -1;
                        int readSum = 0;

						// downLoadedSize is updated on every chunk so the IOException handler can
						// report a partial size and speed if the read fails mid-way.
						while ((readLen = is.read(buffer)) != -1) {
							readSum += readLen;
							if (bos != null) {
								bos.write(buffer, 0, readLen);
							}
							downLoadedSize = readSum;
						}

						if (dataForPlay != null) {
							// The loop only ends normally with readLen at -1, so success here
							// depends on whether any bytes arrived at all.
							if (readSum > 0 && readLen == -1) {
								downLoadedSize = readSum;
								dataForPlay.setDownloadResult("success");
							} else {
								downLoadedSize = readSum;
								dataForPlay.setDownloadResult("failed");
							}

                            // Time is measured from just before getInputStream(), and speed is in
                            // KB/s: 204800 bytes in 500 ms gives 200 KB over 0.5 s, so 400.0.
                            long downloadTime = System.currentTimeMillis() - startTime;
                            // A zero elapsed time skips the division and leaves the speed at its
                            // previous value.
                            if (downloadTime != 0) {
                                theDownloadSpeed = (readSum + 0.0f) / 1024.0f / ((downloadTime + 0.0f) / 1000.0f);
                            }

                            dataForPlay.setDownloaded(downLoadedSize + "");
                            dataForPlay.setDownloadTime(downloadTime + "");
                            dataForPlay.setDownloadSpeed(CdnUtil.oneDecimal(theDownloadSpeed, true) + "");
                        }
                        // The return value comes from the BufferItem's own count after setBuffer,
                        // not from readSum.
                        if (bos != null && mBufferItem != null) {
                            mBufferItem.setBuffer(bos.toByteArray());
                            dataSize = mBufferItem.getDataSize();
                        } else {
                        	dataSize = readSum;
                        }

						// These threshold checks fill error fields, but this branch returns before
						// the report further down, so they are not sent from here.
						if (userExit == 0 && dataForPlay != null) {
							if (TextUtils.isEmpty(dataForPlay.getViaInfo())) {
								dataForPlay.setViaInfo(null);
							}
							if (TextUtils.isEmpty(dataForPlay.getStatusCode())) {
								dataForPlay.setStatusCode("");
							}
							dataForPlay.setTimestamp(System.currentTimeMillis());
							if (dataForPlay.getDownloadResult() == null || !dataForPlay.getDownloadResult().contains("success")) {
								dataForPlay.setDownloadResult("failed");
							}

							// Thresholds are checked only while timeOut is still 0, which holds
							// until some attempt ends by exception.
							if (timeOut == 0) {
								// netType 0 uses the non-Wi-Fi limits and 1 the Wi-Fi limits; any
								// other value sets no error here.
								int netType = cdnConfigModel.getNetType();
								if (netType == 0) {
									mLimitConnectTime = cdnConfigModel.getCdnNotWifiConnectTimeout();
									mLimitDownloadSpeed = cdnConfigModel.getCdnNotWifiAlertRate();
									// The limit is in seconds and the time in milliseconds: with a
									// limit of 3, any connect over 3000 ms is flagged. A slow
									// connect takes priority, so the speed check runs only when
									// the connect was fast enough.
									if (connected_time > 1000 * mLimitConnectTime) {
										dataForPlay.setErrorType("cdn_connected_too_slow");
										dataForPlay.setExceptionReason("connected_time=" + CdnUtil.oneDecimal(connected_time, false) + "s"
												+ ", " + "connected_time_threshold=" + mLimitConnectTime + "s");

									} else if (mLimitDownloadSpeed > theDownloadSpeed) {
										dataForPlay.setErrorType("cdn_download_too_slow");
										dataForPlay.setExceptionReason("download_speed=" + CdnUtil.oneDecimal(theDownloadSpeed, true) + "KB/s"
												+ ", " + "download_speed_threshold=" + mLimitDownloadSpeed + "KB/s");
									}
								} else if (netType == 1) {
									mLimitConnectTime = cdnConfigModel.getCdnWifiConnectTimeout();
									mLimitDownloadSpeed = cdnConfigModel.getCdnWifiAlertRate();
									if (connected_time > 1000 * mLimitConnectTime) {
										dataForPlay.setErrorType("cdn_connected_too_slow");
										dataForPlay.setExceptionReason("connected_time=" + CdnUtil.oneDecimal(connected_time, false) + "s"
												+ ", " + "connected_time_threshold=" + mLimitConnectTime + "s");

									} else if (mLimitDownloadSpeed > theDownloadSpeed) {
										dataForPlay.setErrorType("cdn_download_too_slow");
										dataForPlay.setExceptionReason("download_speed=" + CdnUtil.oneDecimal(theDownloadSpeed, true) + "KB/s"
												+ ", " + "download_speed_threshold=" + mLimitDownloadSpeed + "KB/s");
									}
								}
							}
						}
						// Disconnect comes before the stream and buffer are closed on this path;
						// closing errors are swallowed so the data is still returned.
						if (con != null) {
							con.disconnect();
						}
						if (is != null) {
							try {
								is.close();
							} catch (IOException ie) {
							}
						}
						if (bos != null) {
							try {
								bos.close();
							} catch (IOException e1) {
							}
						}
						Logger.log(XMediaplayerJNI.Tag, "DownloadThread hls readData end:" + (System.currentTimeMillis() - start2));
						// Leaves the loop at once, so the timeOut update and the stats report at
						// the loop's end never run after a success.
						return dataSize;
					} else {
						// Reached when the length is outside 1..262144; nothing is read and
						// theDownloadSpeed still holds its earlier value (0 on a first attempt),
						// so the speed threshold check may mark it too slow.
						Logger.log(XMediaplayerJNI.Tag, "HlsDownloadThread fail contentLength:" + contentLength);
						if (userExit == 0 && dataForPlay != null) {
							if (TextUtils.isEmpty(dataForPlay.getViaInfo())) {
								dataForPlay.setViaInfo(null);
							}
							if (TextUtils.isEmpty(dataForPlay.getStatusCode())) {
								dataForPlay.setStatusCode("");
							}
							dataForPlay.setTimestamp(System.currentTimeMillis());
							if (dataForPlay.getDownloadResult() == null || !dataForPlay.getDownloadResult().contains("success")) {
								dataForPlay.setDownloadResult("failed");
							}

							if (timeOut == 0) {
								int netType = cdnConfigModel.getNetType();
								// A netType of -1 turns collection off for the remaining attempts
								// of this call, because every stats branch tests userExit.
								if (netType == -1) {
									userExit = 1;
								} else if (netType == 0) {
									mLimitConnectTime = cdnConfigModel.getCdnNotWifiConnectTimeout();
									mLimitDownloadSpeed = cdnConfigModel.getCdnNotWifiAlertRate();
									if (connected_time > 1000 * mLimitConnectTime) {
										dataForPlay.setErrorType("cdn_connected_too_slow");
										dataForPlay.setExceptionReason("connected_time=" + CdnUtil.oneDecimal(connected_time, false) + "s"
												+ ", " + "connected_time_threshold=" + mLimitConnectTime + "s");

									} else if (mLimitDownloadSpeed > theDownloadSpeed) {
										dataForPlay.setErrorType("cdn_download_too_slow");
										dataForPlay.setExceptionReason("download_speed=" + CdnUtil.oneDecimal(theDownloadSpeed, true) + "KB/s"
												+ ", " + "download_speed_threshold=" + mLimitDownloadSpeed + "KB/s");
									}
								} else if (netType == 1) {
									mLimitConnectTime = cdnConfigModel.getCdnWifiConnectTimeout();
									mLimitDownloadSpeed = cdnConfigModel.getCdnWifiAlertRate();
									if (connected_time > 1000 * mLimitConnectTime) {
										dataForPlay.setErrorType("cdn_connected_too_slow");
										dataForPlay.setExceptionReason("connected_time=" + CdnUtil.oneDecimal(connected_time, false) + "s"
												+ ", " + "connected_time_threshold=" + mLimitConnectTime + "s");

									} else if (mLimitDownloadSpeed > theDownloadSpeed) {
										dataForPlay.setErrorType("cdn_download_too_slow");
										dataForPlay.setExceptionReason("download_speed=" + CdnUtil.oneDecimal(theDownloadSpeed, true) + "KB/s"
												+ ", " + "download_speed_threshold=" + mLimitDownloadSpeed + "KB/s");
									}
								}
							}
						}
						if (con != null) {
							con.disconnect();
						}
						Logger.log(XMediaplayerJNI.Tag, "DownloadThread hls readData end:" + (System.currentTimeMillis() - start2));
						// continue jumps straight to the loop test, skipping the report and the
						// timeOut update at the loop's end, so the next attempt is still
						// threshold-checked.
						continue;
					}


				} else {
					// Reached when PlayerUtil returns no connection; connected_time keeps its
					// earlier value (0 on a first attempt), so connect-time checks only trip if an
					// earlier attempt set it.
					if (userExit == 0) {
						if (dataForPlay != null) {
							if (TextUtils.isEmpty(dataForPlay.getViaInfo())) {
								dataForPlay.setViaInfo(null);
							}
							if (TextUtils.isEmpty(dataForPlay.getStatusCode())) {
								dataForPlay.setStatusCode("");
							}
							dataForPlay.setTimestamp(System.currentTimeMillis());
							if (dataForPlay.getDownloadResult() == null || !dataForPlay.getDownloadResult().contains("success")) {
								dataForPlay.setDownloadResult("failed");
							}

							if (timeOut == 0) {
								int netType = cdnConfigModel.getNetType();
								if (netType == -1) {
									userExit = 1;
								} else if (netType == 0) {
									mLimitConnectTime = cdnConfigModel.getCdnNotWifiConnectTimeout();
									mLimitDownloadSpeed = cdnConfigModel.getCdnNotWifiAlertRate();
									if (connected_time > 1000 * mLimitConnectTime) {
										dataForPlay.setErrorType("cdn_connected_too_slow");
										dataForPlay.setExceptionReason("connected_time=" + CdnUtil.oneDecimal(connected_time, false) + "s"
												+ ", " + "connected_time_threshold=" + mLimitConnectTime + "s");

									} else if (mLimitDownloadSpeed > theDownloadSpeed) {
										dataForPlay.setErrorType("cdn_download_too_slow");
										dataForPlay.setExceptionReason("download_speed=" + CdnUtil.oneDecimal(theDownloadSpeed, true) + "KB/s"
												+ ", " + "download_speed_threshold=" + mLimitDownloadSpeed + "KB/s");
									}
								} else if (netType == 1) {
									mLimitConnectTime = cdnConfigModel.getCdnWifiConnectTimeout();
									mLimitDownloadSpeed = cdnConfigModel.getCdnWifiAlertRate();
									if (connected_time > 1000 * mLimitConnectTime) {
										dataForPlay.setErrorType("cdn_connected_too_slow");
										dataForPlay.setExceptionReason("connected_time=" + CdnUtil.oneDecimal(connected_time, false) + "s"
												+ ", " + "connected_time_threshold=" + mLimitConnectTime + "s");

									} else if (mLimitDownloadSpeed > theDownloadSpeed) {
										dataForPlay.setErrorType("cdn_download_too_slow");
										dataForPlay.setExceptionReason("download_speed=" + CdnUtil.oneDecimal(theDownloadSpeed, true) + "KB/s"
												+ ", " + "download_speed_threshold=" + mLimitDownloadSpeed + "KB/s");
									}
								}
							}
						}
					}


					if (con != null) {
						con.disconnect();
					}
					Logger.log(XMediaplayerJNI.Tag, "DownloadThread hls readData end:" + (System.currentTimeMillis() - start2));
					// As with the bad-length case, this retry path skips the report and leaves
					// timeOut at 0.
					continue;
				}
			} catch (MalformedURLException e) {
				// A connect time of zero or less means the failure came before any was recorded,
				// so it is filled in from the attempt start.
				try {
					if (userExit == 0 && dataForPlay != null) {
						if (dataForPlay.getConnectedTime() <= 0) {
							connected_time = System.currentTimeMillis() - start2;
							dataForPlay.setConnectedTime(CdnUtil.oneDecimal(connected_time, false));
						}
						dataForPlay.setErrorType("cdn_connect_fail ");
						dataForPlay.setExceptionReason(CdnUtil.exception2String(e));
						dataForPlay.setDownloadSpeed("0.0");
						dataForPlay.setDownloaded("0");
						dataForPlay.setDownloadTime("0");
						dataForPlay.setDownloadResult("failed");
					}
					Logger.log(XMediaplayerJNI.Tag, "HlsDownloadThread MalformedURLException:" + e.toString());
				} finally {
					// Each finally block ends with the same normalising steps: empty via becomes
					// null, an empty status becomes "", a timestamp is set, and any result not
					// containing "success" is forced to "failed". It then releases the connection
					// and streams, ignoring close errors.
					if (userExit == 0 && dataForPlay != null) {
						if (TextUtils.isEmpty(dataForPlay.getViaInfo())) {
							dataForPlay.setViaInfo(null);
						}
						if (TextUtils.isEmpty(dataForPlay.getStatusCode())) {
							dataForPlay.setStatusCode("");
						}
						dataForPlay.setTimestamp(System.currentTimeMillis());
						if (dataForPlay.getDownloadResult() == null || !dataForPlay.getDownloadResult().contains("success")) {
							dataForPlay.setDownloadResult("failed");
						}
					}
					if (con != null) {
						con.disconnect();
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException ie) {
						}
					}
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e1) {
						}
					}
					Logger.log(XMediaplayerJNI.Tag, "DownloadThread hls readData end:" + (System.currentTimeMillis() - start2));
				}
			} catch (SocketTimeoutException e) {
				// Caught before IOException because it is a subclass; the message decides the
				// type, with an empty message giving cdn_socket_timeout and a non-empty one
				// cdn_connect_timeout.
				try {
					if (userExit == 0 && dataForPlay != null) {
						dataForPlay.setDownloadSpeed("0.0");
						if (dataForPlay.getConnectedTime() <= 0) {
							connected_time = System.currentTimeMillis() - start2;
							dataForPlay.setConnectedTime(CdnUtil.oneDecimal(connected_time, false));
						}
						if (TextUtils.isEmpty(e.getMessage())) {
							dataForPlay.setErrorType("cdn_socket_timeout");
							dataForPlay.setExceptionReason(e + CdnUtil.exception2String(e));
						} else {
							dataForPlay.setErrorType("cdn_connect_timeout");
							dataForPlay.setExceptionReason(CdnUtil.exception2String(e));
						}
						dataForPlay.setDownloaded("0");
						dataForPlay.setDownloadTime("0");
						dataForPlay.setDownloadResult("failed");
						// Only this handler marks the record as a timeout.
						dataForPlay.setTimeout(true);
					}
				} finally {
					if (userExit == 0 && dataForPlay != null) {
						if (TextUtils.isEmpty(dataForPlay.getViaInfo())) {
							dataForPlay.setViaInfo(null);
						}
						if (TextUtils.isEmpty(dataForPlay.getStatusCode())) {
							dataForPlay.setStatusCode("");
						}
						dataForPlay.setTimestamp(System.currentTimeMillis());
						if (dataForPlay.getDownloadResult() == null || !dataForPlay.getDownloadResult().contains("success")) {
							dataForPlay.setDownloadResult("failed");
						}
					}
					if (con != null) {
						con.disconnect();
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException ie) {
						}
					}
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e1) {
						}
					}
					Logger.log(XMediaplayerJNI.Tag, "DownloadThread hls readData end:" + (System.currentTimeMillis() - start2));
				}
			} catch (UnknownHostException e) {
				// Name resolution failures are reported as dns_fail with all transfer figures
				// zeroed.
				try {
					if (userExit == 0 && dataForPlay != null) {
						if (dataForPlay.getConnectedTime() <= 0) {
							connected_time = System.currentTimeMillis() - start2;
							dataForPlay.setConnectedTime(CdnUtil.oneDecimal(connected_time, false));
						}
						dataForPlay.setErrorType("dns_fail");
						dataForPlay.setExceptionReason(CdnUtil.exception2String(e));
						dataForPlay.setDownloadSpeed("0.0");
						dataForPlay.setDownloaded("0");
						dataForPlay.setDownloadTime("0");
						dataForPlay.setDownloadResult("failed");
					}
				} finally {
					if (userExit == 0 && dataForPlay != null) {
						if (TextUtils.isEmpty(dataForPlay.getViaInfo())) {
							dataForPlay.setViaInfo(null);
						}
						if (TextUtils.isEmpty(dataForPlay.getStatusCode())) {
							dataForPlay.setStatusCode("");
						}
						dataForPlay.setTimestamp(System.currentTimeMillis());
						if (dataForPlay.getDownloadResult() == null || !dataForPlay.getDownloadResult().contains("success")) {
							dataForPlay.setDownloadResult("failed");
						}
					}
					if (con != null) {
						con.disconnect();
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException ie) {
						}
					}
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e1) {
						}
					}
					Logger.log(XMediaplayerJNI.Tag, "DownloadThread hls readData end:" + (System.currentTimeMillis() - start2));
				}
			} catch (IllegalArgumentException e) {
				// An IllegalArgumentException from the connection helper or URL handling is also
				// classified as dns_fail.
				try {
					if (userExit == 0 && dataForPlay != null) {
						if (dataForPlay.getConnectedTime() <= 0) {
							connected_time = System.currentTimeMillis() - start2;
							dataForPlay.setConnectedTime(CdnUtil.oneDecimal(connected_time, false));
						}
						dataForPlay.setErrorType("dns_fail");
						dataForPlay.setExceptionReason(CdnUtil.exception2String(e));
						dataForPlay.setDownloadSpeed("0.0");
						dataForPlay.setDownloaded("0");
						dataForPlay.setDownloadTime("0");
						dataForPlay.setDownloadResult("failed");
					}
				} finally {
					if (userExit == 0 && dataForPlay != null) {
						if (TextUtils.isEmpty(dataForPlay.getViaInfo())) {
							dataForPlay.setViaInfo(null);
						}
						if (TextUtils.isEmpty(dataForPlay.getStatusCode())) {
							dataForPlay.setStatusCode("");
						}
						dataForPlay.setTimestamp(System.currentTimeMillis());
						if (dataForPlay.getDownloadResult() == null || !dataForPlay.getDownloadResult().contains("success")) {
							dataForPlay.setDownloadResult("failed");
						}
					}
					if (con != null) {
						con.disconnect();
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException ie) {
						}
					}
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e1) {
						}
					}
					Logger.log(XMediaplayerJNI.Tag, "DownloadThread hls readData end:" + (System.currentTimeMillis() - start2));
				}
			} catch (FileNotFoundException e) {
				// Caught ahead of IOException as a subclass and reported as system_exception
				// instead of a CDN I/O error.
				try {
					if (userExit == 0 && dataForPlay != null) {
						if (dataForPlay.getConnectedTime() <= 0) {
							connected_time = System.currentTimeMillis() - start2;
							dataForPlay.setConnectedTime(CdnUtil.oneDecimal(connected_time, false));
						}
						dataForPlay.setErrorType("system_exception");
						dataForPlay.setExceptionReason(CdnUtil.exception2String(e));
						dataForPlay.setDownloadSpeed("0.0");
						dataForPlay.setDownloaded("0");
						dataForPlay.setDownloadTime("0");
						dataForPlay.setDownloadResult("failed");
					}
					Logger.log(XMediaplayerJNI.Tag, "DownloadThread IOException:" + e.toString());
				} finally {
					if (userExit == 0 && dataForPlay != null) {
						if (TextUtils.isEmpty(dataForPlay.getViaInfo())) {
							dataForPlay.setViaInfo(null);
						}
						if (TextUtils.isEmpty(dataForPlay.getStatusCode())) {
							dataForPlay.setStatusCode("");
						}
						dataForPlay.setTimestamp(System.currentTimeMillis());
						if (dataForPlay.getDownloadResult() == null || !dataForPlay.getDownloadResult().contains("success")) {
							dataForPlay.setDownloadResult("failed");
						}
					}
					if (con != null) {
						con.disconnect();
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException ie) {
						}
					}
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e1) {
						}
					}
					Logger.log(XMediaplayerJNI.Tag, "DownloadThread hls readData end:" + (System.currentTimeMillis() - start2));
				}
			} catch (IOException e) {
				// Also receives the IOException thrown for a bad status code, and any read
				// failure.
				try {
					if (userExit == 0 && dataForPlay != null) {
						// An empty speed means the failure happened before the success path set
						// it, for example mid-read, so a partial speed is worked out from bytes
						// read so far; startTime 0 means reading never began and the time stays 0.
						if (TextUtils.isEmpty(dataForPlay.getDownloadSpeed())) {
							long downloadTime = startTime > 0 ? System.currentTimeMillis() - startTime : 0;
							if (downloadTime != 0) {
                                theDownloadSpeed = (downLoadedSize + 0.0f) / 1024.0f / ((downloadTime + 0.0f) / 1000.0f);
							}
							dataForPlay.setDownloadSpeed(CdnUtil.oneDecimal(theDownloadSpeed, true) + "");
							dataForPlay.setDownloaded(downLoadedSize + "");
							dataForPlay.setDownloadTime(downloadTime + "");
						}

						if (dataForPlay.getConnectedTime() <= 0) {
							connected_time = System.currentTimeMillis() - start2;
							dataForPlay.setConnectedTime(CdnUtil.oneDecimal(connected_time, false));
						}
						// Messages naming ENOSPC or EACCES are treated as local system errors,
						// with the transfer figures zeroed; all others count as CDN I/O errors.
						if (e.getMessage() != null && (e.getMessage().contains("ENOSPC") || e.getMessage().contains("EACCES"))) {
							dataForPlay.setDownloaded("0");
							dataForPlay.setDownloadTime("0");
							dataForPlay.setErrorType("system_exception");
						} else {
							dataForPlay.setErrorType("cdn_io_exception");
						}
						dataForPlay.setExceptionReason(CdnUtil.exception2String(e));
						dataForPlay.setDownloadResult("failed");
					}
					Logger.log(XMediaplayerJNI.Tag, "HlsDownloadThread IOException:" + e.toString());
				} finally {
					if (userExit == 0 && dataForPlay != null) {
						if (TextUtils.isEmpty(dataForPlay.getViaInfo())) {
							dataForPlay.setViaInfo(null);
						}
						if (TextUtils.isEmpty(dataForPlay.getStatusCode())) {
							dataForPlay.setStatusCode("");
						}
						dataForPlay.setTimestamp(System.currentTimeMillis());
						if (dataForPlay.getDownloadResult() == null || !dataForPlay.getDownloadResult().contains("success")) {
							dataForPlay.setDownloadResult("failed");
						}
					}
					if (con != null) {
						con.disconnect();
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException ie) {
						}
					}
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e1) {
						}
					}
					Logger.log(XMediaplayerJNI.Tag, "DownloadThread hls readData end:" + (System.currentTimeMillis() - start2));
				}
			} catch (Throwable e) {
				// Catches everything else, including Errors, so a failed attempt always moves on
				// to the next retry instead of propagating.
				try {
					if (userExit == 0 && dataForPlay != null) {
						if (TextUtils.isEmpty(dataForPlay.getDownloadSpeed())) {
							long downloadTime = startTime > 0 ? System.currentTimeMillis() - startTime : 0;
							if (downloadTime != 0) {
                                theDownloadSpeed = (downLoadedSize + 0.0f) / 1024.0f / ((downloadTime + 0.0f) / 1000.0f);
							}
							dataForPlay.setDownloadSpeed(CdnUtil.oneDecimal(theDownloadSpeed, true) + "");
							dataForPlay.setDownloaded(downLoadedSize + "");
							dataForPlay.setDownloadTime(downloadTime + "");
						}

						if (dataForPlay.getConnectedTime() <= 0) {
							connected_time = System.currentTimeMillis() - start2;
							dataForPlay.setConnectedTime(CdnUtil.oneDecimal(connected_time, false));
						}
						dataForPlay.setDownloadResult("failed");
						dataForPlay.setErrorType("cdn_unknown_exception");
						dataForPlay.setExceptionReason(CdnUtil.exception2String(e));
					}
				} finally {
					if (userExit == 0 && dataForPlay != null) {
						if (TextUtils.isEmpty(dataForPlay.getViaInfo())) {
							dataForPlay.setViaInfo(null);
						}
						if (TextUtils.isEmpty(dataForPlay.getStatusCode())) {
							dataForPlay.setStatusCode("");
						}
						dataForPlay.setTimestamp(System.currentTimeMillis());
						if (dataForPlay.getDownloadResult() == null || !dataForPlay.getDownloadResult().contains("success")) {
							dataForPlay.setDownloadResult("failed");
						}
					}
					if (con != null) {
						con.disconnect();
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException ie) {
						}
					}
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e1) {
						}
					}
					Logger.log(XMediaplayerJNI.Tag, "DownloadThread hls readData end:" + (System.currentTimeMillis() - start2));
				}
			}

			// Reached only after an attempt that ended by exception; the record is sent only when
			// both an error type and a reason were set, and only while collection is still on.
			if (dataForPlay != null && userExit == 0) {
				if (!TextUtils.isEmpty(dataForPlay.getErrorType()) && !TextUtils.isEmpty(dataForPlay.getExceptionReason())) {
					CdnUtil.statDownLoadCDN(dataForPlay, cdnConfigModel);
				}
			}
			// From here on, thresholds are no longer checked for the remaining attempts of this
			// call.
			timeOut = 1;
		}
		// All three attempts ended without data; callers get -1 whatever the cause.
		return -1;
	}
}
