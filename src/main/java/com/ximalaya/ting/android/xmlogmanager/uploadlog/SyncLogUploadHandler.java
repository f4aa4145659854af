/*
 * Buffers log builders passed to uploadSyncLog in a bounded queue and sends them in batches to the
 * sync endpoint. A single producer thread puts each entry into the queue and calls upload. upload
 * either reschedules itself on the Handler until the interval since the last upload has passed, or
 * hands a Consumer to the one-thread upload pool. The Consumer checks the server delay or backoff
 * and trims the queue to 150 entries when sending is not allowed; otherwise it joins entries into
 * a newline-separated batch, prefixes global parameters, then compresses, encrypts and posts it.
 * Response headers adjust delays and XmLogger control flags, and failures raise the inherited
 * failure count and schedule a retry. The waiting flag, lastUploadTime and uploadingLog are shared
 * by the producer, upload and Handler threads.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ximalaya.ting.android.car.sdk.obfuscation.HttpConfig;
import com.ximalaya.ting.android.car.sdk.obfuscation.RequestManager;
import com.ximalaya.ting.android.xmlog.XmLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

class SyncLogUploadHandler extends UploadFailStrategy {
    /**
     * Batch cap in characters of the joined text (52,428,800). The read loop checks it before
     * taking each entry, so the entry that crosses the cap is still included.
     */
    private static final int MAX_BATCH_LOG_SIZE = 50 * 1024 * 1024;

    private Context context;
    private String url;//上传的URL
    /**
     * Capacity is set to 200 in the constructor, so a put blocks the producer thread while the
     * queue is full.
     */
    private BlockingQueue<SyncLogBody> cacheLogBodies;//日志缓存
    private ExecutorService executorService;//生产者线程池
    private ICreateGlobalFactory factory;
    private Handler handler;
    /**
     * Minimum gap in ms between uploads, replaceable by the x-xlog-async-gap header; 0 turns off
     * both the wait in upload and the retry in startCircle.
     */
    private long syncLogUpIntervalMill = 100;//上传间隔（毫秒）
    private ThreadPoolExecutor upLoadThreadPool;//上传线程池
    /**
     * Entries of the batch being sent, read by succ and fail for per-entry reports; cleared before
     * each batch and after each request.
     */
    private ArrayList<SyncLogBody> uploadingLog = new ArrayList<>(50);
    /**
     * Seconds from the x-xlog-r-delay header; while positive and lastUploadTime is set,
     * chargeUpStrategy uses it in place of the backoff.
     */
    private int nextDelaySecond;//下一次日志上传距离的最大时间
    /**
     * Set only when upload parks a delayed retry on the Handler; cleared by that retry and at the
     * end of every Consumer run, and Product skips upload while it is true.
     */
    private boolean waiting = false;

    public SyncLogUploadHandler(Context context, ICreateGlobalFactory factory, Handler handler) {
        this.factory = factory;
        url = getSyncUpLoadUrl();
        // A single thread runs Product tasks in submission order, so when the queue is full a
        // blocked put also holds back every later entry.
        executorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r,"同步日志生产线程");
            }
        });
        createPool();
        cacheLogBodies = new LinkedBlockingQueue<>(200);
        this.context = context;
        this.handler = handler;
    }

    private void createPool() {
        // One thread with an unbounded task queue runs Consumers one after another; core timeout
        // lets the thread exit after 2 idle seconds.
        upLoadThreadPool = new ThreadPoolExecutor(1, 1, 2, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "xmlog 同步线程");
                    }
                });
        upLoadThreadPool.allowCoreThreadTimeOut(true);
    }

    /**
     * Returns at once; the entry reaches the queue later on the producer thread.
     */
    public void uploadSyncLog(XmLogger.Builder builder) {
        putToProduct(builder);
    }

    /**
     * Runs one pass: the loop ends after at most one batch through break or return.
     */
    public class Consumer implements Runnable {
        private Consumer() {
        }

        @Override
        public void run() {
            try {
                while (true) {
                    if (cacheLogBodies.size() <= 0) {
                        break;
                    }
                    // Upload is not allowed yet, so the queue is trimmed if needed and a timed
                    // retry is scheduled.
                    if (!chargeUpStrategy()) {
                        // 缓存超出上限时移出多余日志
                        if (cacheLogBodies.size() > 150) {
                            if (!XmLogger.Control.isEnableAsyncLog()) {
                                while (cacheLogBodies.size() > 150) {
                                    monitorRealtimeUpload(cacheLogBodies.take().builder, "5", "more than max cache");
                                }
                                startCircle();
                                break;
                            } else {
                                while (cacheLogBodies.size() > 150) {
                                    SyncLogBody poll = cacheLogBodies.take();
                                    XmLogger.log(poll.builder);
                                    if (lastUploadTime <= 0 || nextDelaySecond <= 0) {
                                        monitorRealtimeUpload(poll.builder, "2", "delay log");
                                    } else {
                                        monitorRealtimeUpload(poll.builder, "3", "delay log");
                                    }
                                }
                            }
                        }
                        startCircle();
                        break;
                    }
                    uploadingLog.clear();
                    StringBuilder stringBuilder = new StringBuilder();
                    // 读取缓存记录信息
                    while (cacheLogBodies.size() > 0 &&
                            stringBuilder.length() < MAX_BATCH_LOG_SIZE) {
                        SyncLogBody log = cacheLogBodies.take();
                        uploadingLog.add(log);
                        String replaceValue = log.builder.buildLogStr();
                        stringBuilder.append(replaceValue);
                        if (!replaceValue.endsWith("\n")) {
                            stringBuilder.append("\n");
                        }
                    }
                    // Covers a pass in which no entry was taken.
                    if (stringBuilder.length() <= 0) break;
                    XlogDataDebug.HttpDebugEntity httpDebugEntity = null;
                    // 拼接公参
                    Global global = null;
                    try {
                        // Factory exceptions are swallowed and the batch is sent without the
                        // global prefix.
                        global = factory.createGlobalFactory();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String globalStr = null;
                    short globalStrlen = 0;
                    if (global != null) {
                        globalStr = Utils.getGlobalStr(global);
                        try {
                            // The UTF-8 byte length of the prefix is given to compress; the cast
                            // keeps only the low 16 bits.
                            globalStrlen = (short) globalStr.getBytes("UTF-8").length;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    String postLog = null;
                    if (globalStr != null) {
                        postLog = globalStr + stringBuilder.toString();
                    } else {
                        postLog = stringBuilder.toString();
                    }
                    if (XlogDataDebug.getInstance().isOpen()) {
                        httpDebugEntity = new XlogDataDebug.HttpDebugEntity();
                        // The debug entity keeps the plain text before compression.
                        httpDebugEntity.requestData = postLog;
                    }
                    //压缩 加密
                    byte[] compressByte = Utils.compress(postLog, globalStrlen, "UTF-8");
                    // On a null result the pass ends without sending; finally still clears
                    // waiting.
                    if (compressByte == null) return;
                    byte[] encrypt = EncryptUtil.encrypt(compressByte, factory.getCommEncryptKey());
                    // Runs the request synchronously on the upload thread.
                    uploadLog(encrypt, httpDebugEntity);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Lets the next Product or response trigger upload again.
                waiting = false;
            }
        }
    }

    /**
     * Runs on the producer thread. When a blocked put is interrupted, the entry is written through
     * XmLogger.log and reported with state "1".
     */
    public class Product implements Runnable {
        SyncLogBody body;

        public Product(SyncLogBody body) {
            this.body = body;
        }

        @Override
        public void run() {
            try {
                cacheLogBodies.put(body);
                if (!waiting) {
                    upload();
                }
            } catch (InterruptedException e) {
                XmLogger.log(body.builder);
                monitorRealtimeUpload(body.builder, "1", wipeOutLineBreak(e.getMessage()));
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets RequestManager's shared config before each request: the factory's client when it gives
     * one, otherwise one default HttpConfig created once under the class lock.
     */
    private void initOkHttp() {
        OkHttpClient okHttpClient = null;
        if (factory != null) {
            okHttpClient = factory.getOkHttpClient();
        }
        if (okHttpClient == null) {
            HttpConfig httpConfig;
            // 默认配置只创建一次
            synchronized (HttpConfig.class) {
                if (HttpConfig.instance == null) {
                    HttpConfig.instance = new HttpConfig(new HttpConfig.Builder(context.getApplicationContext()));
                }
                httpConfig = HttpConfig.instance;
            }
            RequestManager.Holder.INSTANCE.setConfig(httpConfig);
        } else {
            HttpConfig.Builder builder = new HttpConfig.Builder(context);
            builder.okHttpClient = okHttpClient;
            HttpConfig httpConfig = new HttpConfig(builder);
            RequestManager.Holder.INSTANCE.setConfig(httpConfig);
        }
    }

    private void uploadLog(byte[] log, final XlogDataDebug.HttpDebugEntity httpDebugEntity) {
        Response execute = null;
        String respMsg = null;
        try {
            initOkHttp();
            // Resets the backoff delay so the next canUpload recomputes it from continueFailTimes.
            to0DelayTime();
            execute = RequestManager.Holder.INSTANCE
                    .post(getSyncUpLoadUrl())
                    .bytes(log)
                    .execute();
            // A missing header sets the server delay to 0; an unparsable one keeps the previous
            // value. Headers are read before the status check, so they apply on failed responses
            // too.
            String delay = execute.header("x-xlog-r-delay", null);
            if (TextUtils.isEmpty(delay)) {
                nextDelaySecond = 0;
            } else {
                try {
                    nextDelaySecond = Integer.parseInt(delay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String mainProcessType = execute.header("x-xlog-m-b", null);
            if (mainProcessType != null) {
                // Comma-separated, for example "a,b" gives [a, b].
                List<String> list = Arrays.asList(mainProcessType.split(","));
                if (list.size() > 0) {
                    XmLogger.Control.setSyncCloseTypes(list);
                }
            }
            String sync = execute.header("x-xlog-async-gap", null);
            if (sync != null) {
                try {
                    int intSync = Integer.parseInt(sync);
                    // Negative or unparsable gaps are ignored; 0 is accepted.
                    if (intSync >= 0) {
                        syncLogUpIntervalMill = intSync;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String logSend = execute.header("x-xlog-send", null);
            if (logSend != null) {
                // Only the exact value "true" sets the flag; any other value clears it.
                if ("true".equals(logSend)) {
                    XmLogger.Control.setSyncLogNotSend(true);
                } else {
                    XmLogger.Control.setSyncLogNotSend(false);
                }
            }

            int code = execute.code();
            Map<String, String> headers = null;
            if (XlogDataDebug.getInstance().isOpen()) {
                headers = XlogDataDebug.getHeaders(execute.headers());
            }
            // Success needs an HTTP 2xx and a JSON ret of 0. A body that is not JSON or lacks ret
            // throws and ends in fail.
            if (execute.isSuccessful()) {
                respMsg = execute.body().string();
                JSONObject jsonObject = new JSONObject(respMsg);
                if (jsonObject.getInt("ret") == 0) {
                    continueFailTimes = 0;
                    succ();
                } else {
                    fail("1", "response success ret : " + jsonObject.getInt("ret"));
                }
            } else {
                fail("1", "response code : " + execute.code());
            }
            uploadingLog.clear();
            // Set after either outcome, so the interval and backoff count from this request; an
            // exception skips it.
            lastUploadTime = System.currentTimeMillis();

            if (cacheLogBodies.size() > 0) {
                // Entries that arrived during the request start the next pass, still subject to
                // the interval check in upload.
                upload();//后续上传
            }
            if (httpDebugEntity != null) {
                httpDebugEntity.isSync = true;
                httpDebugEntity.url = getSyncUpLoadUrl();
                httpDebugEntity.code = code;
                httpDebugEntity.responseData = respMsg;
                httpDebugEntity.setHeaders(headers);
                XlogDataDebug.getInstance().log(httpDebugEntity);
            }
        } catch (IOException ioException) {
            fail("1", wipeOutLineBreak(ioException.getMessage()));
        } catch (Exception e) {
            fail("1", wipeOutLineBreak(e.getMessage()));
        } finally {
            // Clearing here keeps a batch from being reported twice; closing the response releases
            // the connection.
            if (uploadingLog.size() > 0) {
                uploadingLog.clear();
            }
            if (execute != null) execute.close();
        }
    }

    /**
     * Keeps only the first line, so "timeout\nat x" gives "timeout"; null or empty gives "".
     */
    private static String wipeOutLineBreak(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return "";
        } else {
            if (origin.contains("\n")) {
                String[] split = origin.split("\n");
                if (split != null && split.length > 0) {
                    origin = split[0];
                }
            }
        }
        return origin;
    }

    @Override
    public boolean canUpload() {
        // Unlike the base class this ignores uploadSwitch. The delay is computed only while it is
        // 0 or less and stays fixed until to0DelayTime clears it.
        if (delayTime <= 0) {
            computeDelayTime();
        }
        return System.currentTimeMillis() >= delayTime + lastUploadTime;
    }

    @Override
    public void computeDelayTime() {
        // Backoff after 1, 2 and 3 or more consecutive failures: 20 s, 40 s, 80 s plus a random
        // part. With 2 failures and a random part of 15,000, upload is allowed 55,000 ms after
        // lastUploadTime.
        if (continueFailTimes == 0) {
            delayTime = 0;
        } else if (continueFailTimes == 1) {
            delayTime = getFloatNum() + (1000 * 20);//一分钟以内的随机数
        } else if (continueFailTimes == 2) {
            delayTime = getFloatNum() + (1000 * 40);//一分钟以内的随机数
        } else if (continueFailTimes >= 3) {
            delayTime = getFloatNum() + (1000 * 80);//一分钟以内的随机数
        }
    }

    @Override
    public long getFloatNum() {
        // nextInt gives 0 to 59,999, and the modulo turns 59,999 into 0, so the result lies in 0
        // to 59,998 ms.
        return (new Random(System.currentTimeMillis()).nextInt(1000 * 60) % (1000 * 60 - 1));//一分钟以内的随机数
    }

    /**
     * 放到生产者列表
     */
    private void putToProduct(XmLogger.Builder builder) {
        SyncLogBody body = new SyncLogBody(builder);
        executorService.execute(new Product(body));
    }

    /**
     * 开启循环上传，用以保证日志始终能够上传到服务器
     */
    private void startCircle() {
        if (handler == null) return;
        // Replaces any pending delayTask, so at most one is queued; with a 100 ms interval it runs
        // after 3,100 ms. Does nothing without a Handler, with interval 0 or with an empty queue.
        if (syncLogUpIntervalMill > 0 && cacheLogBodies.size() > 0) {
            handler.removeCallbacks(delayTask);
            handler.postDelayed(delayTask, syncLogUpIntervalMill + 3 * 1000);
        }
    }

    Runnable delayTask = new Runnable() {
        @Override
        public void run() {
            upload();
        }
    };

    /**
     * Synchronized with the waiting check, so only one delayed retry is parked at a time.
     */
    private synchronized void upload() {
        if (waiting) return;
        if (syncLogUpIntervalMill > 0) {
            // A negative value means the interval has not passed: last 10,000, interval 100, now
            // 10,040 gives -60 and a retry in 60 ms. Without a Handler the call just returns.
            long subDelayTime = System.currentTimeMillis() - (lastUploadTime + syncLogUpIntervalMill);
            if (subDelayTime < 0) {
                if (handler != null) {
                    waiting = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            waiting = false;
                            upload();
                        }
                    }, Math.abs(subDelayTime));
                }
                return;
            }
        }
        // Gives the backoff and server-delay checks a base time on the first upload.
        if (lastUploadTime <= 0) {
            lastUploadTime = System.currentTimeMillis();
        }
        upLoadThreadPool.execute(new Consumer());
    }

    private void fail(String reason, String msg) {
        // Batch entries are handed to XmLogger.log and reported only with async logging on;
        // otherwise the failure is only counted.
        if (XmLogger.Control.isEnableAsyncLog()) {
            if (uploadingLog.size() > 0) {
                for (SyncLogBody body : uploadingLog) {
                    XmLogger.log(body.builder);
                    monitorRealtimeUpload(body.builder, reason, msg);
                }
            }
        }
        continueFailTimes++;
        startCircle();
    }

    private static void monitorRealtimeUpload(XmLogger.Builder builder, String reason, String msg) {
        // Skipped for a null builder, empty reason or null message. metaId is read from the
        // content only if it parses as JSON containing it, else stays 0.
        if (builder != null && !TextUtils.isEmpty(reason) && msg != null) {
            int metaId = 0;
            String log = builder.getLogContent();
            if (log != null && log.contains("metaId")) {
                try {
                    JSONObject jsonObject = new JSONObject(log);
                    metaId = jsonObject.optInt("metaId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            XmLogger.log(XmLogger.Builder.buildLog("xlogMonitor", "realtimeUpload")
                    .putString("state", reason)
                    .putString("type", builder.getType())
                    .putString("subType", builder.getSubType())
                    .putInt("metaId", metaId)
                    .putString("errorMsg", msg));
        }
    }

    private void succ() {
        if (uploadingLog.size() > 0) {
            for (SyncLogBody body : uploadingLog) {
                monitorRealtimeUpload(body.builder, "0", "success");
            }
        }
    }

    /**
     * Starts the upload path at once, still subject to the waiting flag and the interval.
     */
    public void uploadAppToBack() {
        upload();
    }

    private boolean chargeUpStrategy() {
        // With a server delay in force only time is compared: last 100,000 and delay 5 gives
        // upload from 105,000, skipping backoff, factory and network checks.
        if (lastUploadTime > 0 && nextDelaySecond > 0) {
            long subTime = (lastUploadTime + nextDelaySecond * 1000) - (System.currentTimeMillis());
            return subTime <= 0;
        } else {
            return canUpload() && canUploadSyncLog();
        }
    }

    public boolean canUploadSyncLog() {
        return factory != null && factory.canUpload() && Utils.isNetworkAvailable(context);
    }

    public static class SyncLogBody {
        XmLogger.Builder builder;

        public SyncLogBody(XmLogger.Builder builder) {
            this.builder = builder;
        }
    }
}
