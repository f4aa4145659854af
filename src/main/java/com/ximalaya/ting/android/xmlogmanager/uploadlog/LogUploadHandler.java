/*
 * Collects compressed log files and posts them to the log server in multipart batches on a
 * dedicated upload thread. Uploads start from a repeating timer (first tick after 25 s), from the
 * job scheduler hook, from the app going to the background, or from an explicit file list; all of
 * them go through messages to UploadHandler. Response headers and body from each upload reset the
 * timer period, the background interval, the send and write switches and nextDelay. nextDelay,
 * lastUploadTime and latestGoBackTime then decide, through chargeFailStrategy and
 * lastBackIntervalAllow, whether the next attempt may run.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmlog.XmLogger;
import com.ximalaya.ting.android.xmlog.action.IUploadHandler;
import com.ximalaya.ting.android.xmlog.manager.FileUtil;
import com.ximalaya.ting.android.xmlog.manager.Log;
import com.ximalaya.ting.android.xmlog.manager.Util;
import com.ximalaya.ting.android.xmlog.manager.Xlog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import app.playback.AppStateListener;
import common.ThreadHub;

/**
 * 日志发送和上传的处理类
 */
public class LogUploadHandler extends UploadFailStrategy implements IUploadHandler {

    /**
     * 55 * 1024 = 56320 bytes; a file is added only while the running batch total stays strictly
     * below this, except the first file of a batch.
     */
    private static int MAX_FILES_LENGTH = 55 * 1024;//单次上传的文件总大小上限，至少会上传一个文件，所以可能超过这个限定大小
    private Context context;
    private static LogUploadHandler INSTANCE;
    private String url;//打点发送地址
    private ICreateGlobalFactory factory;
    private String processName;
    private String cacheDir;//日志写入的文件目录（未压缩的混合区）
    private String fileDir;//日志文件压缩的目录（压缩的日志)
    private String tmpDir;//日志上传文件目录（压缩的日志-----做了切割）
    /**
     * Each constructor call prepends the package name to this static value, and the result is the
     * permission required of senders to the receiver registered in the constructor.
     */
    public static String PERMISSION = ".xmlog.XMLOGUPLOAD";//广播暗号
    private static String TAG = "LogUploadHandler";
    /**
     * Server-requested back-off in seconds, counted from lastUploadTime; cleared once it has
     * elapsed or after a failed upload.
     */
    private int nextDelay = 0;


    private static int MAX_UPLOAD_NUM = 10;//单次上传的文件个数上限

    /**
     * Registers a background callback with ThreadHub; the sync handler is told on every background
     * event, but an async upload is queued only when lastBackIntervalAllow passes, and only then
     * is latestGoBackTime updated.
     */
    private void appGoBackListener(){
        AppStateListener background = new AppStateListener() {
            @Override
            public void onForeground() {

            }

            @Override
            public void onBackground() {
                   if(syncLogUploadHandler != null) {
                       syncLogUploadHandler.uploadAppToBack();
                   }
                if (lastBackIntervalAllow()) {
                    if (uploadLogHandler != null) {
                        uploadLogHandler.sendMessage(uploadLogHandler.obtainMessage(UPLOAD_GO_BACK));
                    }
                    latestGoBackTime = System.currentTimeMillis();
                }
            }
        };
        ThreadHub.lifecycle.listeners.add(background);

    }


    /**
     * Replaced by the server's "xlog.bi" value after each upload, never below 15 s.
     */
    private int goBackInterval = 1000 * 15;//回到后台的上传间隔15s
    private long latestGoBackTime=0;
    /**
     * Order matters: the upload thread and uploadLogHandler must exist before sendTiming, the
     * receiver and the background listener can post to them.
     */
    public LogUploadHandler(Context context, ICreateGlobalFactory factory) {
        this.factory = factory;
        this.context = context;
        this.processName = Util.getProcessName(context);
        this.url = getAsyncUpLoadUrl();//日志上传的地址
        String baseDir = getBaseDir(context);
        this.cacheDir = baseDir + "/xlog_" + processName;
        this.fileDir = baseDir + "/xloggo/xlog_" + processName;
        this.tmpDir = baseDir + "/xloggo/tmp_xlog_" + processName;

        // The permission string is built from the package name, so other apps without it cannot
        // trigger this receiver.
        this.PERMISSION = context.getPackageName() + this.PERMISSION;//加上包名

        HandlerThread uploadThread = new HandlerThread("XmLog_upload_thread");
        // The upload thread gets maximum priority and stays alive for the process; all network
        // work below runs on its looper.
        uploadThread.setPriority(Thread.MAX_PRIORITY);
        uploadThread.start();
        uploadLogHandler = new UploadHandler(uploadThread.getLooper());
        syncLogUploadHandler = new SyncLogUploadHandler(context, factory, uploadLogHandler);
        singleLogDebugHandler = new SingleLogDebugHandler(context, factory);

        Utils.init(context);

        //监听日志上传信号
        UploadReceiver receiver = new UploadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ximalaya.ting.android.XMLog");//和压缩上传同一个暗号
        context.registerReceiver(receiver, intentFilter, PERMISSION, null);//加上权限不让其他的app发送广播

        // Publishes this object as INSTANCE so the static jobScheduleAction can reach it.
        init();
        sendTiming(25000);//25s后进行flush检测，从压缩上传区中取出缓存文件进行上传

        appGoBackListener();
        if (Utils.isApkInDebug(context)) {
            setCachedEnvironment(context, LogMmkv.getInstance(context).getInt("xlog_env", 0));//初始化环境配置
        }
    }

    /**
     * 判断当前是否满足上传条件
     */
    private boolean chargeFailStrategy(){
        long currentTime = System.currentTimeMillis();
        boolean canNextDelayUpload =  true;
        if (nextDelay > 0 && lastUploadTime > 0) {
            canNextDelayUpload = !((lastUploadTime + nextDelay*1000) - currentTime > 0);
            if (canNextDelayUpload) {
                nextDelay = 0;
            }
        }
        //最近时间没有上传成功过， 放行，当前真正可以上传的时间是lastUploadTime + 15s
        boolean canGoBackUpload =  true;
        if(lastUploadTime > 0 && (currentTime - (lastUploadTime+15000L) < 0)){
            canGoBackUpload = false;
        }
        if(canUpload() && canNextDelayUpload && canGoBackUpload){
            return true;
        }
        return false;
    }

    /**
     * Passes only when both the last upload attempt and the last background upload are at least
     * goBackInterval old; e.g. with 15000 ms and an upload at t=0, a background event at t=10000
     * is refused.
     */
    private boolean lastBackIntervalAllow() {

            if(goBackInterval > 0){
                long currentTime = System.currentTimeMillis();

                long upload =  currentTime - (lastUploadTime + goBackInterval);
                long back =  currentTime - (latestGoBackTime + goBackInterval);
                return upload >= 0 && back >= 0;
            }
        return false;
    }




    private static String getBaseDir(Context context){
        return context.getFilesDir().getPath();
    }

    private void init(){
        LogUploadHandler.INSTANCE = this;
    }

    /**
     * Starts from the factory's client when there is one, so its other settings are kept, then
     * overrides the connect, write and read timeouts to 30, 60 and 20 s.
     */
    private  OkHttpClient initClient() {

        OkHttpClient parent = this.factory != null ? this.factory.getOkHttpClient() : null;
        OkHttpClient.Builder builder = parent != null ?
            parent.newBuilder()
            : new OkHttpClient.Builder();
        return builder.connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS).build();

    }

    /**
     * 主动调用写入缓存文件和压缩文件一直到上传文件的方法
     * @throws Exception
     */
    private void flushFileAndUploadFile() throws Exception {
        // Gated by canUpdate, so a blocked or offline state skips both the flush and the upload;
        // files left in tmpDir are picked up by a later attempt.
        if(canUpdate()) {
            XmLogger.manualFlushFile();

            List<File> files = FileUtil.getAllFile(tmpDir);
            if (files != null && files.size() > 0){
                // Starts at index 0; upload itself continues with the rest of the list when the
                // server grants it.
                upload(files, 0);
            }
       }
    }


    @Override
    public String getCacheDir() {
        return cacheDir;
    }

    @Override
    public String getFileDir() {
        return fileDir;
    }

    @Override
    public boolean canUpdate() {
        // Combines the factory's own switch, the fail and delay strategy and network availability;
        // a null factory always refuses.
        return this.factory != null && this.factory.canUpload()
                && chargeFailStrategy() && Utils.isNetworkAvailable(this.context);
    }

    private static final int UPLOAD_DATA = 8;//上传指定的文件列表
    private static final int UPLOAD_JOB_SCHEDULER = 16;//手动周期触发
    private static final int UPLOAD_TIMING = 17;//循环轮询
    private static final int UPLOAD_GO_BACK = 18;//app至后台上传
    private static final int UPLOAD_SYNC = 19;//同步上传

    private int sendingInterval = 0;
    private boolean workmanagerWorking = false;//work manager在上传的标记
    private UploadHandler uploadLogHandler;
    private final SyncLogUploadHandler syncLogUploadHandler;
    private final SingleLogDebugHandler singleLogDebugHandler;

    @Override
    public boolean canUploadSyncLog() {
        return syncLogUploadHandler!=null && syncLogUploadHandler.canUploadSyncLog();
    }

    @Override
    public void uploadSyncLog(XmLogger.Builder builder) {
        if(syncLogUploadHandler!=null){
            syncLogUploadHandler.uploadSyncLog(builder);
        }
    }

    @Override
    public void onDebugLog(String tag, String msg, String throwable) {
        if(singleLogDebugHandler!=null){
            singleLogDebugHandler.onDebugLog(tag,msg,throwable);
        }
    }

    /**
     * An interval of 0 cancels the timer. Any earlier timer message is removed first, so at most
     * one is pending; values below 15 s are raised to 15 s, e.g. 5000 becomes 15000.
     */
    private void sendTiming(int interval) {
        if(interval == 0){
            this.uploadLogHandler.removeMessages(UPLOAD_TIMING);
            return;
        }
        this.uploadLogHandler.removeMessages(UPLOAD_TIMING);
        if(interval < 1000 * 15){
            this.sendingInterval = 1000 * 15;//最小15s循环上传
        }else if(interval != this.sendingInterval){
            this.sendingInterval = interval;
        }

        if(this.sendingInterval >= 1000 * 15){
            this.uploadLogHandler.sendMessageDelayed(
                    this.uploadLogHandler.obtainMessage(LogUploadHandler.UPLOAD_TIMING), this.sendingInterval);
        }
    }

    /**
     * Does nothing until a LogUploadHandler has been constructed.
     */
    public static void jobScheduleAction(){
        if (LogUploadHandler.INSTANCE == null) {
            return;
        }
        LogUploadHandler.INSTANCE.jobEvent();
    }

    /**
     * The strategy is checked here as well as in canUpdate, so a refused job posts no message.
     */
    private void jobEvent(){
        if(!chargeFailStrategy() ||
                this.uploadLogHandler == null) {
            return;
        }
        if(this.uploadLogHandler != null) {
            this.uploadLogHandler.sendMessage(
                    uploadLogHandler.obtainMessage(UPLOAD_JOB_SCHEDULER));
        }
    }

    public class UploadHandler extends android.os.Handler {
        public UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            try {
                switch (message.what) {
                    // After re-arming the timer this case has no break and falls through into the
                    // flush-and-upload case, so every timer tick also uploads.
                    case UPLOAD_TIMING: {
                        if (sendingInterval >= 1000 * 15) {
                            sendTiming(sendingInterval);
                        }
                    }
                    case UPLOAD_JOB_SCHEDULER:
                    case UPLOAD_SYNC:
                    case UPLOAD_GO_BACK: {
                        flushFileAndUploadFile();
                        break;
                    }
                    // Explicit file lists skip the canUpdate gate and go straight to upload.
                    case UPLOAD_DATA: {
                        if (message.obj != null) {
                            upload((List) message.obj, 0);
                        }
                        break;
                    }

                }

                return;
            }catch (Exception e){
                e.printStackTrace();
                // Only an UnSupportOptionException with code 5 in a debug build escapes, as a
                // RuntimeException on the upload thread; every other error is printed and dropped.
                if(e instanceof  UnSupportOptionException && ((UnSupportOptionException)e).getCode() == 5){
                    if(Utils.isApkInDebug(context)) {
                        throw new RuntimeException(e.getMessage());
                    }
                }
            }

        }
    }

    /**
     * 上传打点的具体实现入口
     * @param files
     * @param curIndex
     */
    private void upload(List<File> files, int curIndex) throws Exception {
        // Once the server has answered "xlog.send: true", every later call returns here before
        // building a request.
        if (XmLogger.Control.isNotSend()) {// 不发送日志
            return;
        }
        Request requset = null;
        final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        long length = 0;//文件的总大小
        long sendAmount = 0;//本次上传的数据大小
        int hasAppded = curIndex;
        int realSize = 0;//本次上传的文件个数
        boolean isDebug = XlogDataDebug.getInstance().isOpen();
        StringBuilder debugInfo = isDebug ? new StringBuilder(): null;
        // Scans from curIndex; missing entries are skipped but every existing file's size is added
        // to length, which feeds the "pending" field.
        for (int size = curIndex; size < files.size(); size++) {
            File f = files.get(size);
            if(!f.exists() || !f.isFile()){
                continue;
            }
            length += f.length();
            // After ten files nothing more is added, and hasAppded marks where the next batch
            // continues.
            if(realSize >= MAX_UPLOAD_NUM){//文件个数超过，本次不发送
                hasAppded = curIndex + realSize;
            }else if(f.length() > 160 * 1024){//单个文件大于160k的情况
                f.delete();
            }else if((sendAmount + f.length()<MAX_FILES_LENGTH) || realSize <1) {
                RequestBody r = RequestBody.create(MEDIA_TYPE_STREAM, f);
                builder.addFormDataPart("file", f.getName(), r);
                if(isDebug){
                    if( XmLogHelper.InstanceHolder.instance.config != null
                            && XmLogHelper.InstanceHolder.instance.config.listener != null){
                        String debug =
                                XmLogHelper.InstanceHolder.instance.config.listener.decodeFile(f);
                        if(!TextUtils.isEmpty(debug)){
                            debugInfo.append(debug).append("\n");
                        }
                    }
                }

                sendAmount += f.length();
                realSize++;
                hasAppded++;
            }
        }

        if(realSize == 0){//本次压缩上传区没用要上传的文件
            return;
        }
        Global global = this.factory.createGlobalFactory();
        if(global == null){
            return;
        }
        global.checkAppId();
        global.checkDeviceId();
        global.checkVersion();
        global.checkChannel();
        global.setSendTime(System.currentTimeMillis());
        String globalStr = Utils.getGlobalStr(global);
        if(!TextUtils.isEmpty(globalStr)) {
            String key = factory.getCommEncryptKey();
            // A null key is replaced by an empty string before encryption.
            if (key == null) {
                key = "";
            }
            // The global parameters travel as a compressed and encrypted form part named "g".
            builder.addFormDataPart("g", null,
                    RequestBody.create(null,
                            EncryptUtil.encrypt(
                                    Utils.compress(globalStr, "UTF-8"), key)));
            if(isDebug){
                 debugInfo.append("global=").append(globalStr);
            }
        }


        // Bytes not sent in this batch; in the 30/30/10 KB example that is 70 KB minus 40 KB, i.e.
        // 30 KB.
        builder.addFormDataPart("pending", "" + (length - sendAmount <= 0 ? 0 : length - sendAmount));//总的-发送的=剩下的
        MultipartBody reqBody = builder.build();
        requset = new Request.Builder().url(getAsyncUpLoadUrl())
                .header("Content-Type", "text/html; charset=utf-8;").post(reqBody).build();

        Response response = null;
        boolean canCheckFile = false;
        String retInfo = null;
        int code = Integer.MIN_VALUE;
        Map headerInfo = null;
        try{
            to0DelayTime();
            OkHttpClient client = initClient();
            // Set before the call, so the 15 s and nextDelay gates count from the attempt whether
            // it succeeds or not.
            lastUploadTime = System.currentTimeMillis();
            response = client.newCall(requset).execute();
            if("true".equals(response.header("xlog.send",null))){
                XmLogger.Control.setNotSend(true);
            }else{
                XmLogger.Control.setNotSend(false);
            }
            String switchS = response.header(XLOG_SWITCH, null);
            if(!TextUtils.isEmpty(switchS)) {
                uploadSwitch = switchS;
            }

            String typeS = response.header("xlog.write", null);
            // A comma list of write types to close; the literal "__null__" leaves the current
            // setting unchanged.
            if(typeS != null && !"__null__".equals(typeS)) {
                List<String> writeTypeList  =Arrays.asList(typeS.split(","));
                XmLogger.Control.setCloseWriteTypes(writeTypeList);
            }

            String str = response.header("xlog.nextDelay", null);
            // A value that does not parse is ignored and nextDelay keeps its previous value.
            if(str != null)
                try {
                    nextDelay=Integer.valueOf(str);
                } catch (Exception ignore){

                }
            str = response.header("xlog.ti", null);
            // The header is in seconds; when it is missing the timer period becomes 600 s.
            if(str == null){
               sendTiming(1000 * 600);//服务端没有返回ti时默认600秒
            }else {
                try {
                    int ti = Integer.parseInt(str) * 1000;
                    // Example: "xlog.ti: 5" gives 5000, which is below 15000 and becomes 15 s. For
                    // new users a value of at least 15 s is replaced by "x-xlog-new-user-ti" in
                    // seconds, or by 15 s when that header is missing or 15 or lower.
                    if (ti >= 1000 * 15) {
                        if (XmLogger.getConfig().isNewUser()) {
                            //新用户去看server有无特殊的ti的返回
                            str = response.header("x-xlog-new-user-ti", null);
                            if (str != null) {
                                ti = Integer.parseInt(str);
                                if (ti > 15) {
                                    ti = ti * 1000;
                                } else {
                                    ti = 15 * 1000;
                                }
                            } else {
                                ti = 15 * 1000;
                            }
                        }
                    } else {
                        ti = 15 * 1000;//15s
                    }
                    sendTiming(ti);
                } catch (Exception ignore) {

                }
            }
            str = response.header("xlog.bi", null);//后台的时间间隔
            if(str != null) {
                try {
                    int bi = Integer.parseInt(str);
                    // Example: "xlog.bi: 60" gives 60000 ms, while 10 gives the 15 s floor.
                    if(bi > 15){
                        bi = bi*1000;
                    }else{
                        bi = 15 * 1000;//后台15s
                    }
                    goBackInterval = bi;
                }catch (Exception ex){
                  ex.printStackTrace();
                }
            }

            code = response.code();
            headerInfo = XlogDataDebug.getInstance().isOpen() ? XlogDataDebug.getHeaders(response.headers()) : null;

            // A non-2xx status counts as a failure for the parent strategy, clears the back-off
            // and requests a log directory check in finally.
            if (canCheckFile = !response.isSuccessful()) {//获取的上传发送的结果
                    nextDelay = 0;
                    continueFailTimes++;
            }else {//要获取上传的文件名：  results的内容 msg  status
                continueFailTimes = 0;
                retInfo = response.body().string();
                JSONObject jo = new JSONObject(retInfo);
                // getString throws when "msg" is missing, which lands in the generic catch and is
                // counted as a failure.
                String msg = jo.getString("msg");
                // A body nextDelay is used only when the header did not already set a positive
                // one.
                if(nextDelay<=0){
                    nextDelay = jo.optInt("nextDelay",0);
                }
                String[] uploadedKey = msg.split(",");
                for (String key : uploadedKey) {//服务端返回已接收的文件名，删除对应的压缩文件
                    for (File f : files) {
                        if (key.equals(f.getName()) && f.exists()) {
                            f.delete();
                            break;
                        }
                    }
                }
                // A further batch is sent in the same call only when files remain and no back-off
                // was requested; this recursion runs before the response is closed.
                if (hasAppded < files.size() && hasAppded > 0 && nextDelay <= 0) {
                    upload(files, hasAppded);
                }
                if (nextDelay > 0) {
                    // Short delays are stretched to 2n + 10 seconds, e.g. 3 becomes 16.
                    if (nextDelay < 10) {
                        nextDelay = nextDelay + 10 + nextDelay;
                    }
                }
            }

            if(isDebug){
                XlogDataDebug.HttpDebugEntity entity = new XlogDataDebug.HttpDebugEntity();
                entity.isSync = false;
                entity.requestData = debugInfo.toString();
                entity.url = getAsyncUpLoadUrl();
                entity.code = code;
                entity.responseData = retInfo;
                entity.setHeaders(headerInfo);
                XlogDataDebug.getInstance().log(entity);
            }

       }catch (UnSupportOptionException e){
            if(Utils.isApkInDebug(context)) {
                // Outside debug builds this exception is swallowed without counting a failure.
                throw e;
            }
        }catch (IOException e){
            // A network error counts as a failure, clears the back-off and requests a log
            // directory check in finally.
            nextDelay = 0;
            continueFailTimes++;
            canCheckFile = true;
        }catch (Exception e){
            nextDelay = 0;
            continueFailTimes++;
            canCheckFile = true;
        }finally {
            if(canCheckFile){
                Xlog.checkLogDir();
            }
            if(response !=null){
                response.close();
            }
       }
    }


    @Override
    public String getGlobalParams() {
        // Returns the Global object as Gson JSON, or null when uploading is refused, the factory
        // yields none, or creation throws.
        if(canUpload()) {
            try {
                Global global = this.factory.createGlobalFactory();
                if (global != null) {
                    Gson gson = new Gson();
                    return gson.toJson(global);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        return null;
    }



    @Override
    public synchronized void uploadFileList(List<File> files) {
        if(files == null || files.size() <= 0 || factory == null){
            return;
        }

        if(uploadLogHandler == null){
            Log.e(TAG,"初始化未完成或者初始化错误，请检查初始化流程");
            return;
        }
        if(this.uploadLogHandler != null) {
            this.uploadLogHandler.sendMessage(
                    uploadLogHandler.obtainMessage(UPLOAD_DATA, files));
        }
    }

}
