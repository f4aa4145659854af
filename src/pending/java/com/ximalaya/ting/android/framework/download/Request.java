/*
 * Downloads one track's audio to local storage as a task that a Downloader runs, resuming partial
 * files where it can. run checks the downloader, the network, login and the charge URL for paid
 * tracks, free space, and any existing partial file. It then opens an HTTP connection and either
 * streams raw bytes into a RandomAccessFile or parses a block-structured paid stream and appends a
 * rebuilt header and blocks to a file. Progress lives on the Track (downloaded size, or block
 * index and charge file size) and is saved through Util.updateTrackToDb. Most exits go through the
 * completed, pause or failed handlers, which set the track's status and clear
 * downloader.currentExcutingTask.
 */
package com.ximalaya.ting.android.framework.download;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.manager.DownloadCDNManager;
import com.ximalaya.ting.android.framework.manager.HttpDNSLibManager;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.framework.util.FreeFlowUtil;
import com.ximalaya.ting.android.framework.util.StorageUtils;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.httputil.HttpUrlUtil;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.Logger;
import com.ximalaya.ting.android.opensdk.util.NetworkType;
import com.ximalaya.ting.android.player.LittleEndianDataInputStream;
import com.ximalaya.ting.android.player.cdn.CdnUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 下载任务。 每一个需要下载的track 都封装成一个request
 * 
 */
public class Request implements Runnable {

	/**
	 * Every download field read and updated by run lives on this track; equals and hashCode also
	 * depend only on it.
	 */
	private Track track;//当前需要下载的track
	/**
	 * Opened only for tracks that are not paid-and-charged, in "rwd" mode; run's finally closes it
	 * and sets it back to null.
	 */
	private RandomAccessFile saveFile = null;//当前下载任务的保存文件，非付费歌曲使用此对象保存下载的数据
	/**
	 * Target of the appending FileOutputStream used for paid, non-free tracks.
	 */
	private File saveChargeFile = null;//当前下载任务的保存文件，付费歌曲使用此对象保存下载的数据
	/**
	 * Taken from Downloader.getCurrentInstance at the start of each run; the handlers use it to
	 * clear the current task and to report status.
	 */
	private Downloader downloader = null;//触发此下载任务的的下载器对象
	
	/**
	 * Starts true. Another thread can clear it to stop the task: run checks it between phases and
	 * in both copy loops, and then ends through handleDownloadPause.
	 */
	public volatile boolean isRunning;//此下载任务是否正常运行
	/**
	 * Shared by all requests. run overwrites it from StorageUtils.getCurSavePath before any file
	 * path is built.
	 */
	private static String mSaveFilePath;//下载文件的保存路径

	/**
	 * Collects CDN statistics for this request: request and transfer times, response headers, byte
	 * counts and result.
	 */
	private DownloadCDNManager cndManager = new DownloadCDNManager();
	/**
	 * Shared singleton; run resets its track, connection and charge URL before each attempt so
	 * values from another track are not reused.
	 */
	private HttpDNSLibManager dnsManager;
	/**
	 * Counts calls to run on this object; handleException retries a socket timeout only while it
	 * is 1.
	 */
	private int retryCount = 0;
	/**
	 * Bytes written during the current free-track transfer, passed to cndManager when an exception
	 * is recorded.
	 */
	private long downloaded;
	
	/**
	 * A new request is marked running at once, so a pause check before run starts does not stop
	 * it.
	 */
	public Request(Track track) {
		this.track = track;
		this.isRunning = true;
		dnsManager = HttpDNSLibManager.getInstance();
	}

	/**
	 * Performs one download attempt. Each failure, pause or completion path returns immediately,
	 * so only one outcome handler runs per attempt, except when the network is invalid, which
	 * pauses all downloads instead.
	 */
	@Override
	public void run() {
		BufferedInputStream stream = null;
		HttpURLConnection httpUrlConnection = null;
		long startPos = 0;
		long contentLength = 0;
		String chargeDownloadUrl = "";
		LittleEndianDataInputStream dis = null;
		FileOutputStream outStreamFile = null;
		DataOutputStream dos = null;
		LittleEndianDataInputStream datainputStream = null;
		// Start time is reported by the pause and completion handlers.
		startTime = System.currentTimeMillis();
		Logger.logToSd("download:startdownload76");
		retryCount++;
		downloader = Downloader.getCurrentInstance();
		// Without a current Downloader there is no context or callback target, so the attempt is
		// abandoned.
		if (downloader == null) {
			handleDownloadFailed();
			return;
		}
		// Clearing the connection and charge URL means a failed lookup below shows up as null
		// rather than as a stale value.
		dnsManager.init(downloader.context);
		dnsManager.setTrack(getTrack());
		dnsManager.setHttpUrlConnection(null);
		dnsManager.setChargeUrl(null);
		ChargeManager.setTokenAndDomainUrl(downloader.context);
		cndManager.cdnData.setType("download");
		cndManager.statMessage(getTrack(),getTrack().toString(),"cdn_paid_keypoint");
		
		// With no usable network, every download is paused and this task returns without changing
		// its own status.
		NetworkType.NetWorkType networkType = NetworkType.getNetWorkType(downloader.context); 
		if (networkType == NetworkType.NetWorkType.NETWORKTYPE_INVALID) {
			downloader.pauseAllDownload(true,true);
			return;
		}
		// Marks this request as running; every outcome handler clears this field again.
		downloader.currentExcutingTask = Request.this;
		// Paid tracks need a login, and getDomain is expected to leave both a connection and a
		// charge URL on dnsManager; if either is missing, the attempt fails.
		if(getTrack().isPayTrack()){
			try {
				if(!ChargeManager.hasLogined(downloader.context)){
					downloader.showToast("未登录");
					handleDownloadFailed();
					return;
				}
				
				Logger.logToSd("download:119:domain"+ChargeManager.domain);
				ChargeManager.domainStub = dnsManager.getDomain(ChargeManager.domain);

				if (!isRunning) {
					handleDownloadPause();
					return;
				}
				
				chargeDownloadUrl = dnsManager.getChargeUrl();
				if(dnsManager.getHttpUrlConnection() == null || TextUtils.isEmpty(chargeDownloadUrl)){
					Logger.logToSd("download:domain is null107 trackid="+getTrack().getDataId());
					cndManager.statMessage(getTrack(),"chargeDownloadUrl is null"+getTrack().toString(),"cdn_linkeye_exception");
					handleDownloadFailed();
					return;
				}
			} catch (Exception e) {
				String exceptionStr = e.getMessage();
				if (e != null && e instanceof XimalayaException) {
					XimalayaException e1 = (XimalayaException) e;
					if (e1.getErrorCode() == 300) {

					} else if (e1.getErrorCode() == 10105) {
						getTrack().setBlockIndex(0);
						getTrack().setChargeFileSize(0);
						Util.deleteTrackFile(getTrack());
					}
				}
				cndManager.statMessage(getTrack(), "exceptionStr="+exceptionStr+getTrack().toString(), "cdn_unknown_exception");
				Logger.logToSd("download:request129 trackid="+getTrack().getDataId());
				handleDownloadFailed();
				return;
			}
		}

		if (!isRunning) {
			handleDownloadPause();
			return;
		}
		// Hands the other waiting tasks to the pool now that this task has passed its checks.
		downloader.putAllWaitingTaskToThreadPool();
		// The save path is reloaded on each attempt because storage can change between runs.
		mSaveFilePath = StorageUtils.getCurSavePath();
		if(TextUtils.isEmpty(mSaveFilePath)){
			Logger.logToSd("download:mSaveFilePath is null140"+ "trackid="+getTrack().getDataId());
			cndManager.statMessage(getTrack(), "exceptionStr=获取保存路径失败"+getTrack().toString(), "cdn_unknown_exception");
			downloader.showToast("获取保存路径失败");
			downloader.currentExcutingTask = null;
			handleDownloadFailed();
			return;
		}
		// Example: 100 MB free and a 120 MB track pauses this task and all others. A size of 0
		// that is not yet known passes this check.
		long free_space = FileUtil
				.getAvailableMemorySize(new File(mSaveFilePath));
		long track_size = getTrack().getDownloadSize();
		if (free_space <= 0 || track_size >= free_space) {
			handleDownloadPause();
			cndManager.statMessage(getTrack(), "exceptionStr="+mSaveFilePath+ "空间不足"+getTrack().toString(), "cdn_unknown_exception");
			downloader.pauseAllDownload(true, false);
			downloader.showToast("空间不足");
			downloader.currentExcutingTask = null;
			return;
		}
		// Resume logic: a recorded path whose file has vanished resets progress; an existing file
		// supplies startPos.
		String blockSavedFilePath = getTrack().getDownloadedSaveFilePath();
		if (!TextUtils.isEmpty(blockSavedFilePath)) {
			File downloadFile = new File(blockSavedFilePath);
			// The file is gone, so the path is rebuilt, progress for the track's kind is reset,
			// and the reset is shown to the downloader.
			if (!downloadFile.exists()) {
				if (getTrack().isPaid() && !getTrack().isFree()) {
					init(downloader.context,chargeDownloadUrl);
					getTrack().setBlockIndex(0);
					getTrack().setChargeFileSize(0);
				} else {
					init(downloader.context);
					getTrack().setDownloadedSize(0);
				}
				downloader.updateDownloadInfo(Request.this);
			} else {
				// The existing file length is the resume offset for free tracks and the
				// consistency check for paid ones.
				startPos = downloadFile.length();
				if (getTrack().isPaid() && !getTrack().isFree()) {
					// A paid file is finished only when all blocks are recorded and its length
					// equals the recorded charge file size.
					if (getTrack().getBlockNum() == getTrack().getBlockIndex()
							&& startPos == getTrack().getChargeFileSize()) {
						handleDownloadCompleted();
						return;
					} else {
						// Length and record disagree, so the file is deleted and a fresh charge
						// URL is resolved, since the old one was used for a different attempt.
						if (startPos != getTrack().getChargeFileSize()) {
							Logger.logToSd("download:request182 "+startPos+" "+getTrack().getChargeFileSize()+ "trackid="+getTrack().getDataId());
							getTrack().setBlockIndex(0);
							getTrack().setChargeFileSize(0);
							Util.deleteTrackFile(getTrack());
							try {
								if(!ChargeManager.hasLogined(downloader.context)){
									downloader.showToast("未登录");
									handleDownloadFailed();
									return;
								}
								ChargeManager.domainStub = dnsManager.getDomain(ChargeManager.domain);
								chargeDownloadUrl = dnsManager.getChargeUrl();
								if(dnsManager.getHttpUrlConnection() == null || TextUtils.isEmpty(chargeDownloadUrl)){
									Logger.logToSd("download:domain is null196 trackid="+getTrack().getDataId());
									cndManager.statMessage(getTrack(),"chargeDownloadUrl is null"+getTrack().toString(),"cdn_linkeye_exception");
									handleDownloadFailed();
									return;
								}
							} catch (Exception e) {
								String exceptionStr = e.getMessage();
								if (e != null && e instanceof XimalayaException) {
									XimalayaException e1 = (XimalayaException) e;
									if (e1.getErrorCode() == 300) {
										
									} else if (e1.getErrorCode() == 10105) {
										getTrack().setBlockIndex(0);
										getTrack().setChargeFileSize(0);
										Util.deleteTrackFile(getTrack());
									}
								}
								cndManager.statMessage(getTrack(), "exceptionStr="+exceptionStr+getTrack().toString(), "cdn_unknown_exception");
								Logger.logToSd("download:request217"+e.getMessage()+"trackid="+getTrack().getDataId());
								handleDownloadFailed();
								return;
							}
						}
					}
				} else {
					// Example with a known size of 5000: a 5000-byte file completes at once, a
					// 6000-byte file is deleted and restarts at 0, and a 3000-byte file resumes at
					// 3000.
					if (getTrack().getDownloadSize() > 0) {
						if (startPos == getTrack().getDownloadSize()) {
							getTrack().setDownloadedSize(startPos);
							handleDownloadCompleted();
							return;
						} else if (startPos > getTrack().getDownloadSize()) {
							downloadFile.delete();
							startPos = 0;
						}
					}
					getTrack().setDownloadedSize(startPos);
				}
			}
		} else {
			// No path recorded yet, so one is built from the charge URL or from the track's
			// download URL.
			if (getTrack().isPaid() && !getTrack().isFree()) {
				init(downloader.context,chargeDownloadUrl);
			} else {
				init(downloader.context);
			}
		}
		Util.updateTrackToDb(true, this, downloader);
		// The path stays empty when getSaveDownloadFilePath gets an empty URL, and nothing can be
		// written without it.
		if (TextUtils.isEmpty(getTrack().getDownloadedSaveFilePath())) {
			downloader.currentExcutingTask = null;
			Logger.logToSd("download:request236 trackid="+getTrack().getDataId());
			cndManager.statMessage(getTrack(), "exceptionStr=downloadSaveFilePath is null"+getTrack().toString(), "cdn_unknown_exception");
			handleDownloadFailed();
		} else {
			if (!isRunning) {
				handleDownloadPause();
				return;
			}
			// For paid tracks, the connection opened during the domain lookup is reused when
			// present.
			httpUrlConnection = dnsManager.getHttpUrlConnection();
			
			try {
				cndManager.mStartRequestTime = System.currentTimeMillis();
				FreeFlowUtil ffu = FreeFlowUtil.getInstance();
				Config config = ffu.getConfigNecessary();
				// Paid tracks fall back to a new connection carrying the ChargeManager cookie;
				// free tracks always open a new connection to their own URL.
				if (getTrack().isPaid() && !getTrack().isFree()) {
					if(httpUrlConnection == null){
						httpUrlConnection = HttpUrlUtil.getHttpURLConnection(
								chargeDownloadUrl, Config.getDownloadConfig(config));
						httpUrlConnection.setRequestProperty("Cookie", ChargeManager.getCookie());
					}
				} else {
					httpUrlConnection = HttpUrlUtil.getHttpURLConnection(
							getTrack().getDownloadUrl(),
							Config.getDownloadConfig(config));
				}
				// Status 1 marks an active transfer; progress callbacks below fire only while it
				// holds.
				getTrack().setDownloadStatus(1);
				downloader.updateDownloadInfo(this);
				Util.updateTrackToDb(true, this, downloader);
				// Only free tracks resume by byte offset. Example: startPos 3000 sends
				// "bytes=3000-". Paid tracks resume by block index instead.
				if (!getTrack().isPaid() || getTrack().isFree()) {
					String mRange = String.format(Locale.getDefault(), "bytes=%d-",
							startPos);
					httpUrlConnection.addRequestProperty("RANGE", mRange);
				} 
				
				// getResponseCode sends the request, so the time measured here covers connecting
				// and the response headers.
				int responseCode = httpUrlConnection.getResponseCode();
				cndManager.mEndRequestTime = System.currentTimeMillis();
				cndManager.connectTime = cndManager.mEndRequestTime - cndManager.mStartRequestTime;
				if (cndManager.cdnData != null) {
					if (getTrack().isPaid() && !getTrack().isFree()) {
						cndManager.cdnData.setAudioUrl(chargeDownloadUrl);
						cndManager.cdnData.setCdnIP(CdnUtil.getUrlIp(chargeDownloadUrl));
					} else {
						cndManager.cdnData.setAudioUrl(getTrack().getDownloadUrl());
						cndManager.cdnData.setCdnIP(CdnUtil.getUrlIp(getTrack().getDownloadUrl()));
					}
					cndManager.cdnData.setStatusCode(responseCode+"");
					cndManager.cdnData.setConnectedTime(CdnUtil.oneDecimal((float)cndManager.connectTime,false));
					String via = httpUrlConnection.getHeaderField("via");
					cndManager.cdnData.setViaInfo(via);

					// Example: "bytes 3000-4999/5000" splits on "/" into "bytes 3000-4999" and
					// "5000", then on a space, giving range "3000-4999" and file size "5000".
					String contentRange = httpUrlConnection.getHeaderField("Content-Range");
					if (!TextUtils.isEmpty(contentRange)) {
						String[] strs = contentRange.split("/");
						String range = "";
						String fileSize = "";
						if (strs.length >= 2) {
							if (!TextUtils.isEmpty(strs[0])) {
								String[] ranges = strs[0].split(" ");
								if (ranges.length >= 2) {
									range = ranges[1];
								}
							}
							if (!TextUtils.isEmpty(strs[1])) {
								fileSize = strs[1];
							}
						}
						cndManager.cdnData.setRange(range);
						cndManager.cdnData.setFileSize(fileSize);
					}
				}
				
				// A 200 carries the whole body, so a free track starts writing again from 0 and
				// Content-Length is the full size.
				if (responseCode == 200) {
					String head = httpUrlConnection
							.getHeaderField("Content-Length");
					if (!TextUtils.isEmpty(head))
						contentLength = Long.valueOf(head);
					if (!getTrack().isPaid() || getTrack().isFree()) {
						startPos = 0;
					}

				} else if (responseCode == 206) {
					// With a 206, the number after the last "/" is the full file size, not the
					// remaining bytes. Example: "bytes 3000-4999/5000" gives 5000.
					String range = httpUrlConnection
							.getHeaderField("Content-Range");
					if (!TextUtils.isEmpty(range))
						contentLength = Long.valueOf(range.substring(range
								.lastIndexOf("/") + 1));
				} else {
					// For any other code with a partial free file, a request without a Range
					// header finds the full length; if the partial file already covers it, the
					// download is complete.
					if (startPos > 0 && (!getTrack().isPaid() || getTrack().isFree())) {
						downloader.currentExcutingTask = null;
						// 尝试重新连接
						httpUrlConnection = HttpUrlUtil
								.getHttpURLConnection(getTrack()
										.getDownloadUrl(), Config
										.getDownloadConfig(config));
						httpUrlConnection.addRequestProperty("Connection",
								"close");

						String head = httpUrlConnection
								.getHeaderField("Content-Length");
						if (!TextUtils.isEmpty(head))
							contentLength = Long.valueOf(head);
						if (contentLength > 0 && startPos >= contentLength) {
							getTrack().setDownloadSize(contentLength);
							getTrack().setDownloadedSize(contentLength);

							handleDownloadCompleted();
							httpUrlConnection.disconnect();
							if (cndManager.cdnData != null) {
								cndManager.cdnData.setAudioBytes(contentLength);
							}
							cndManager.cdnData.setDownloadResult("success");
							cndManager.cdnData.setDownloaded("0");
							cndManager.cdnData.setDownloadSpeed("0");
							cndManager.cdnData.setDownloadTime("0");
							return;
						} else {
							Logger.d("download:request","355 trackid="+getTrack().getDataId());
							Logger.logToSd("download:request355 trackid="+getTrack().getDataId());
							handleDownloadFailed();
							return;
						}
					} else {
						// A paid track fails on any code other than 200 or 206. A free track
						// starting at 0 falls through and fails below, because contentLength stays
						// 0.
						if (getTrack().isPaid()) {
							handleDownloadFailed();
							Logger.d("download:request","367 trackid="+getTrack().getDataId());
							Logger.logToSd("download:request368 trackid="+getTrack().getDataId());
							cndManager.cdnData.setDownloadResult("failed");
							cndManager.cdnData.setDownloaded("0");
							cndManager.cdnData.setDownloadSpeed("0");
							cndManager.cdnData.setDownloadTime("0");
							return;
						}
					}
				}
				
				if (cndManager.cdnData != null) {
					cndManager.cdnData.setAudioBytes(contentLength);
				}

				if (getTrack().isPaid() && !getTrack().isFree()) {

				} else {
					// A free track needs a known positive length so that completion can be judged
					// by comparing sizes.
					if (contentLength <= 0) {
						Logger.d("download:request","374 trackid="+getTrack().getDataId());
						Logger.logToSd("download:request374 trackid="+getTrack().getDataId());
						handleDownloadFailed();
						cndManager.cdnData.setDownloadResult("failed");
						cndManager.cdnData.setDownloaded("0");
						cndManager.cdnData.setDownloadSpeed("0");
						cndManager.cdnData.setDownloadTime("0");
						return;
					} else {
						getTrack().setDownloadSize(contentLength);
					}
					// The file already holds every byte, so no body is read.
					if (contentLength > 0 && startPos >= contentLength) {

						handleDownloadCompleted();
						httpUrlConnection.disconnect();
						cndManager.cdnData.setDownloadResult("success");
						cndManager.cdnData.setDownloaded("0");
						cndManager.cdnData.setDownloadSpeed("0");
						cndManager.cdnData.setDownloadTime("0");
						return;
					}

					Util.updateTrackToDb(this, downloader);
				}
				
				if (!isRunning) {
					handleDownloadPause();
					return;
				}
				// The end time is reset so that downloadTime measures only the body transfer.
				cndManager.mEndRequestTime = System.currentTimeMillis();
				stream = new BufferedInputStream(
						httpUrlConnection.getInputStream());

				int n = 0;
				long readLen = 0;
				long percent = 0;

				int index = 0, blockNumber = 0;
				if (!getTrack().isPaid() || getTrack().isFree()) {
					saveFile = new RandomAccessFile(
							getTrack().getDownloadedSaveFilePath(), "rwd");
					// Writes from startPos, matching the Range start; a full 200 body starts
					// again from 0. Mode "rwd" writes file content synchronously to the device.
					saveFile.setLength(startPos);
					saveFile.seek(startPos);
					// Copies 2048 bytes at a time until end of stream or a pause; the track's
					// downloaded size is always startPos plus the bytes read so far.
					byte[] buffer = new byte[2048];
					while (isRunning
							&& (n = stream.read(buffer, 0, buffer.length)) != -1) {
						saveFile.write(buffer, 0, n);
						readLen += n;
						percent += n;
						downloaded = readLen;
						getTrack().setDownloadedSize(readLen + startPos);

						// Throttled progress: percent collects bytes and fires roughly every 1% of
						// the size. Example: a 5,000,000-byte file updates every 50,000 bytes. It
						// also updates on every read once 98% is reached.
						if ((percent * 100 >= getTrack().getDownloadSize() || getDownloadPercent() >= 98)
								&& getTrack().getDownloadStatus() == 1) {
							downloader.updateProcessBar(this);
							percent = 0;
						}
					}
				} else {
					//save file
					saveChargeFile = new File(getTrack().getDownloadedSaveFilePath());
					// The paid stream is little-endian and is appended to the save file, so header
					// and blocks from earlier attempts are kept.
					dis = new LittleEndianDataInputStream(stream); 
					
					//save file
					outStreamFile = new FileOutputStream(saveChargeFile, true); 
					
					dos = new DataOutputStream(outStreamFile);
					
					//analyse header
					byte[] betagArry = new byte[8];
					// The first eight bytes must match a fixed tag, ignoring case; any other start
					// means the body is not the expected format.
					dis.readFully(betagArry);
					String magicString = new String(betagArry);
					if (!magicString.equalsIgnoreCase("xmlycdn!")) {
						cndManager.cdnData.setDownloadResult("failed");
						cndManager.cdnData.setDownloaded("0");
						cndManager.cdnData.setDownloadSpeed("0");
						cndManager.cdnData.setDownloadTime("0");
						handleDownloadFailed();
						Logger.d("download:request","448 trackid="+getTrack().getDataId());
						Logger.logToSd("download:request448 trackid="+getTrack().getDataId());
						return;
					}
					// The same eight bytes are reread as a long so they can be written back to the
					// file.
					long magic = Util.readLong(betagArry);
					// Header order: version, header size, block count and a reserved int, then a
					// 32-byte block that ChargeManager.decrypt turns into user id, track id and
					// two doubles.
					int protocolVersion = dis.readInt();
					int headerSize = dis.readInt();
					blockNumber = dis.readInt();
					if (blockNumber < 0) {
						throw new IOException("invalid block number " + blockNumber);
					}
					int reserve = dis.readInt();
					byte[] aseKey = new byte[32];
					dis.readFully(aseKey);
					byte[] headMessage = ChargeManager.decrypt(aseKey);
					
					ByteArrayInputStream bis = new ByteArrayInputStream(headMessage);
					datainputStream = new LittleEndianDataInputStream(bis);
					long trackId = getTrack().getDataId();
					long user_id = datainputStream.readLong();
					trackId = datainputStream.readLong();
					double max_packet_pos = datainputStream.readDouble();
					double max_packet_size = datainputStream.readDouble();

					// Block count and version are stored on the track, which the completion check
					// before any download uses.
					getTrack().setBlockNum(blockNumber);
					getTrack().setProtocolVersion(protocolVersion);
					// The header is written only when no blocks are saved yet, because later
					// attempts append to the same file. Its fields are written big-endian in a
					// different order, and size accounting starts at headerSize.
					if(getTrack().getBlockIndex() == 0){
						//write header into file
						getTrack().setChargeFileSize(headerSize);
						dos.writeLong(magic);
						dos.writeInt(protocolVersion);
						dos.writeInt(headerSize); 
						dos.writeInt(blockNumber);
						dos.writeInt(reserve);
						dos.writeDouble(max_packet_pos);
						dos.writeDouble(max_packet_size); 
						dos.writeLong(user_id);
						dos.writeLong(trackId);
					}
					
					//write data
					for(index= getTrack().getBlockIndex();index<blockNumber && isRunning;index++){
						int small_available = dis.readInt();//继续读取小blocksize
						int user_id_list = dis.readInt();
						int smallSize = dis.readInt();
						int userIdLength = dis.readInt();
						// A negative size would make copyBlock's buffer allocation throw, so it is
						// rejected as an IOException.
						if (smallSize < 0) {
							throw new IOException("invalid block size " + smallSize);
						}
						copyBlock(dis, dos, smallSize);
						getTrack().setBlockIndex(index+1);
						getTrack().setChargeFileSize(getTrack().getChargeFileSize()+smallSize);
						downloader.updateProcessBar(this);
					}
				}
				// Speed is in KB/s. Example: 2,048,000 bytes in 4000 ms gives 2000 KB over 4 s, or
				// 500 KB/s. readLen only counts free-track bytes.
				cndManager.downloadTime = System.currentTimeMillis() - cndManager.mEndRequestTime;
				if (cndManager.downloadTime > 0) {
					cndManager.mDownloadSpeed = (readLen) / 1024.0f / (cndManager.downloadTime / 1000.0f);
				}
				if (cndManager.cdnData != null) {
					cndManager.cdnData.setDownloadSpeed(""+CdnUtil.oneDecimal(cndManager.mDownloadSpeed,true));
					cndManager.cdnData.setDownloaded(readLen + "");
					cndManager.cdnData.setDownloadTime(cndManager.downloadTime + "");
				}
				getTrack().setDownloadTime(cndManager.downloadTime);

				// A paid download is accepted only after the last block and a match between the
				// recorded and actual file size. On a mismatch the file is deleted and the
				// Throwable reaches the catch below, ending in handleException.
				if (getTrack().isPaid() && !getTrack().isFree() && index == blockNumber) {
					File cndFile = new File(getTrack().getDownloadedSaveFilePath());

					if(cndFile.exists() && getTrack().getChargeFileSize() == cndFile.length()){
						
					}else {
						Util.deleteTrackFile(getTrack());
						getTrack().setChargeFileSize(0);
						getTrack().setBlockIndex(0);
						throw new Throwable("ChargeFileSize in database != local file size");
					}
					handleDownloadCompleted();
					if (cndManager.cdnData != null) {
						cndManager.cdnData.setDownloadResult("success");
					}
				} else if (!getTrack().isPaid() || getTrack().isFree()) {
					if (getTrack().getDownloadedSize() == getTrack()
							.getDownloadSize()
							&& getTrack().getDownloadSize() > 0) {
						handleDownloadCompleted();
						if (cndManager.cdnData != null) {
							cndManager.cdnData.setDownloadResult("success");
						}
					} else if (!isRunning) {
						handleDownloadPause();
					} else {
						handleDownloadFailed();
					}
				} else if (!isRunning) {
					handleDownloadPause();
				}

			} catch (MalformedURLException e) {
				// Every exception type is handled the same way: handleException chooses between
				// retry, pause and failure, then cndManager records the error with the bytes
				// downloaded.
				handleException(e);
				cndManager.handleException(e,downloaded,downloader.context);
			} catch (UnknownHostException e) {
				handleException(e);
				cndManager.handleException(e,downloaded,downloader.context);
			} catch (ConnectTimeoutException e) {
				handleException(e);
				cndManager.handleException(e,downloaded,downloader.context);
			} catch (SocketTimeoutException e) {
				handleException(e);
				cndManager.handleException(e,downloaded,downloader.context);
			} catch (FileNotFoundException e) {
				handleException(e);
				cndManager.handleException(e,downloaded,downloader.context);
			} catch (IOException e) {
				handleException(e);
				cndManager.handleException(e,downloaded,downloader.context);
			} catch (Throwable e) {
				handleException(e);
				cndManager.handleException(e,downloaded,downloader.context);
			} finally {
				// Always clears the current task and closes every stream and the connection;
				// errors on close are ignored.
				downloader.currentExcutingTask = null;
				if (httpUrlConnection != null) {
					httpUrlConnection.disconnect();
				}
				if (saveFile != null) {
					try {
						saveFile.close();
						saveFile = null;
					} catch (IOException e) {
					}
				}
				if (dis != null) {
					try {
						dis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (outStreamFile != null) {
					try {
						outStreamFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (dos != null) {
					try {
						dos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						
					}
				}
				if (datainputStream != null) {
					try {
						datainputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 请对此下载任务初始化
	 * @param context
	 */
	public void init(Context context) {
		// Free tracks take their file name from their own download URL.
		String saveFilePath = getSaveDownloadFilePath(context, getTrack().getDownloadUrl());
		getTrack().setDownloadedSaveFilePath(saveFilePath);
	}

	/**
	 * Paid tracks take their file name from the resolved charge URL instead.
	 */
	public void init(Context context,String downloadUrl) {
		String saveFilePath = getSaveDownloadFilePath(context, downloadUrl);
		getTrack().setDownloadedSaveFilePath(saveFilePath);
	}
	
	/**
	 * Returns null for an empty URL. Otherwise the name is Util.hashKeyForDisk of the URL, under
	 * the save path with ".xm" added for paid tracks, or in the disk cache directory when no save
	 * path is set.
	 */
	public String getSaveDownloadFilePath(Context context,String downloadurl) {
		if(TextUtils.isEmpty(downloadurl)){
			return null;
		}
		String key = Util.hashKeyForDisk(downloadurl);
		String downloadSaveFilePath = null;

		if(TextUtils.isEmpty(mSaveFilePath)){
			downloadSaveFilePath = Util.getDiskCacheDir(context, key);
		}else {
			if (getTrack().isPaid() && !getTrack().isFree()) {
				downloadSaveFilePath = mSaveFilePath+File.separator+key + ".xm";
			} else {
				downloadSaveFilePath = mSaveFilePath+File.separator+key;
			}
		}
		
		return downloadSaveFilePath;
	}
	
	/**
	 * The path is static, so it applies to every request, and the next run replaces it.
	 */
	public static void setSaveDownloadFilePath (String filePath){
		mSaveFilePath = filePath;
	}
	
	public static String getDownloadFilePath () {
		return mSaveFilePath;
	}

	/**
	 * Integer percent of the known size, rounded down; 0 while the size is unknown. Example: 3000
	 * of 5000 gives 60.
	 */
	public int getDownloadPercent() {
		long percent = 0;
		if (getTrack().getDownloadSize() > 0) {
			percent = (getTrack().getDownloadedSize() * 100)
					/ getTrack().getDownloadSize();
		}
		return (int) percent;
	}

	/**
	 * Uses only the track, matching equals, so two requests for equal tracks are equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((track == null) ? 0 : track.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Request other = (Request) obj;
		if (track == null) {
			if (other.track != null)
				return false;
		} else if (!track.equals(other.track))
			return false;
		return true;
	}

	/**
	 * Reads exactly size bytes in chunks of at most 2048. Example: 5000 gives 2048, 2048, then a
	 * new 904-byte buffer. With size 0 nothing is copied. readFully throws if the stream ends
	 * early.
	 */
	private static void copyBlock(LittleEndianDataInputStream in, DataOutputStream out, int size) throws IOException {
		byte[] buffer = new byte[Math.min(size, 2048)];
		int remaining = size;
		while (remaining > 0) {
			if (remaining < buffer.length) {
				buffer = new byte[remaining];
			}
			in.readFully(buffer);
			out.write(buffer);
			remaining -= buffer.length;
		}
	}

	/**
	 * Lost network pauses everything; a socket timeout on the first run restarts the track through
	 * downloader.start; anything else fails the task.
	 */
	private void handleException(Throwable e) {
		Logger.d("download:request","699" + e.getMessage()+e.getClass().getName()+"trackid="+getTrack().getDataId());
		Logger.logToSd("download:request699" + e.getMessage()+e.getClass().getName()+"trackid="+getTrack().getDataId());
		NetworkType.NetWorkType type = NetworkType.getNetWorkType(downloader.context); 
		if (type == NetworkType.NetWorkType.NETWORKTYPE_INVALID) {
			downloader.showToast("网络环境不稳定，下载任务将暂停");
			downloader.pauseAllDownload(true,true);
			return;
		}
		if(e instanceof SocketTimeoutException && retryCount == 1){
			downloader.currentExcutingTask = null;
			downloader.start(getTrack());
			return;
		}
		handleDownloadFailed();
	}

	/**
	 * Sets status 3, saves the track and notifies the downloader. Does nothing when no current
	 * Downloader exists.
	 */
	private void handleDownloadFailed() {
		Downloader dl = Downloader.getCurrentInstance();
		if (dl != null) {
			getTrack().setDownloadStatus(3);
			downloader.currentExcutingTask = null;
			Util.updateTrackToDb(true, Request.this, downloader);
			downloader.onError(Request.this);
		}
	}

	/**
	 * Sent to the download report by the pause and completion handlers.
	 */
	private long startTime;
	private long endTime;

	/**
	 * Sets status 2, saves the track, and sends the start and end times through postDownloadInfo,
	 * whose errors are ignored.
	 */
	private void handleDownloadPause() {
		Downloader dl = Downloader.getCurrentInstance();
		if (dl != null) {
			downloader.currentExcutingTask = null;
			getTrack().setDownloadStatus(2);
			dl.updateDownloadInfo(Request.this);
			endTime = System.currentTimeMillis();
			Map<String,String> map = new HashMap<String, String>();
			map.put("startDownloadTime", ""+startTime);
			map.put("endDownloadTime", ""+endTime);
			map.put("ispatch", "false");
			try {
				postDownloadInfo(Request.this,map);
			} catch (Exception e) {
			}
			Util.updateTrackToDb(true, Request.this, downloader);
		}
	}

	/**
	 * Sets status 4, stores the current time as the download time, notifies the downloader, saves
	 * the track, reports the times and refreshes the track in the player's playlist.
	 */
	private void handleDownloadCompleted() {
		if (downloader != null) {
			downloader.currentExcutingTask = null;
			getTrack().setDownloadStatus(4);
			getTrack().setDownloadTime(System.currentTimeMillis());
			downloader.onComplete(Request.this);
			Util.updateTrackToDb(true, Request.this,downloader);	
			endTime = System.currentTimeMillis();
			Map<String,String> map = new HashMap<String, String>();
			map.put("startDownloadTime", ""+startTime);
			map.put("endDownloadTime", ""+endTime);
			map.put("ispatch", "false");
			try {
				postDownloadInfo(Request.this,map);
			} catch (Exception e) {
			}
			XmPlayerManager.getInstance(downloader.context).updateTrackInPlayList(getTrack());
		}
	}

	public Track getTrack() {
		return track;
	}

	public void setTrack(Track track) {
		this.track = track;
	}
	
	/**
	 * Calls a static method by reflection on the named class; any lookup or call error propagates
	 * to the caller.
	 */
	public void getDownloadInfo(Request request) throws Exception{
		Class<?> classType = Class.forName("com.ximalaya.ting.android.data.request.CommonRequestM");
		Method method = classType.getDeclaredMethod("getDownloadTrackInfoSyn", Track.class);
		method.setAccessible(true);
		method.invoke(null, request.getTrack());
	}
	
	/**
	 * Reflectively calls a static reporting method with the track and the timing map;
	 * handleDownloadPause and handleDownloadCompleted ignore its exceptions.
	 */
	public void postDownloadInfo(Request request,Map<String,String> map) throws Exception{
		Class<?> classType = Class.forName("com.ximalaya.ting.android.data.request.CommonRequestM");
		Method method = classType.getDeclaredMethod("collectDownloadCDN", Track.class,Map.class);
		method.setAccessible(true);
		method.invoke(null, request.getTrack(),map);
	}
}
