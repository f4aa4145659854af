/*
 * Parses '&&'-separated debug log messages into XLogger records and posts each as JSON over HTTP.
 * onDebugLog passes the message to parseLogAndUpload, which builds an XLogger and gives it to
 * putToProduct. putToProduct submits a ProductTask to a cached pool, which puts the record into
 * the shared bounded queue cacheLogBodies and calls upload. upload queues a Consumer on a
 * single-thread pool; the Consumer drains the queue, builds common JSON from a factory-made
 * Global, and calls uploadLog. Once sync logging is off, putToProduct shuts the cached pool down,
 * and no later record is submitted.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.content.Context;

import com.ximalaya.ting.android.car.sdk.obfuscation.HttpConfig;
import com.ximalaya.ting.android.car.sdk.obfuscation.RequestManager;
import com.ximalaya.ting.android.xmlog.XmLogger;
import com.ximalaya.ting.android.xmlog.manager.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

class SingleLogDebugHandler extends UploadFailStrategy {
    private static SingleLogDebugHandler instance;
    /**
     * Holds at most 150 records; ProductTask's put blocks while the queue is full until a Consumer
     * takes one.
     */
    private BlockingQueue<XLogger> cacheLogBodies;
    private ExecutorService executorService;
    private ICreateGlobalFactory factory;
    private Context context;

    /**
     * Built lazily in upload with no core threads, at most one worker and an unbounded task queue,
     * so Consumers run strictly one after another.
     */
    private ThreadPoolExecutor upLoadThreadPool;

    /**
     * Runs before every upload and replaces the RequestManager config each time. A
     * factory-supplied client gets a fresh config wrapping it. Otherwise the shared
     * HttpConfig.instance, created once under a lock on HttpConfig.class, is reused.
     */
    private void initOkHttp(){
        OkHttpClient okHttpClient = null;
        if(factory != null){
            okHttpClient = factory.getOkHttpClient();
        }

        if(okHttpClient == null){
            // 未提供OkHttpClient时使用全局单例配置
            HttpConfig config;
            synchronized (HttpConfig.class){
                if(HttpConfig.instance == null){
                    HttpConfig.instance = new HttpConfig(new HttpConfig.Builder(this.context.getApplicationContext()));
                }
                config = HttpConfig.instance;
            }
            RequestManager.Holder.INSTANCE.setConfig(config);
        }else{
            HttpConfig.Builder builder = new HttpConfig.Builder(context);

            builder.okHttpClient = okHttpClient;

            HttpConfig config = new HttpConfig(builder);

            RequestManager.Holder.INSTANCE.setConfig(config);
        }
    }

    /**
     * Sends one record. Any exception is printed and the record is dropped without retry. This
     * includes a common or logStr string that is not a JSON object.
     */
    private void uploadLog(XLogger xLogger, String common){

        try {

            initOkHttp();

            JSONObject mainObj = new JSONObject();
            //叠加c串到head
            if(xLogger.globalExt != null && xLogger.globalExt.size() > 0){
                xLogger.head.append("c=").append(new JSONObject(xLogger.globalExt).toString());
            }

            mainObj.put("head",xLogger.head.toString());
            mainObj.put("common",new JSONObject(common));
            mainObj.put("logStr",new JSONObject(xLogger.logStr));

            RequestManager.PostBuilder builder = RequestManager.Holder.INSTANCE.post(getUrl(xLogger.type,xLogger.subType));

            builder.body = mainObj.toString();
            Response response = builder.execute();
            int responseCode = response.code();
            String strResponse = null;
            Map headMap = null;
            // Headers are captured only when debug recording is on.
            if(XlogDataDebug.getInstance().isOpen()){
                headMap = XlogDataDebug.getHeaders(response.headers());
            }

            // On failure strResponse stays null, so the debug entry records only the code and
            // headers.
            if(response.isSuccessful()){
                strResponse = response.body().string();
                Log.i("debugLog","上报成功"+strResponse);
            }else{
                Log.e("debugLog","上报失败！");
                response.close();
            }

            if(XlogDataDebug.getInstance().isOpen()){
                XlogDataDebug.HttpDebugEntity httpDebugEntity = new XlogDataDebug.HttpDebugEntity();
                httpDebugEntity.isSync = false;
                httpDebugEntity.requestData = mainObj.toString();
                httpDebugEntity.url = getUrl(xLogger.type,xLogger.subType);
                httpDebugEntity.code = responseCode;
                httpDebugEntity.responseData = strResponse;
                httpDebugEntity.setHeaders(headMap);

                XlogDataDebug.getInstance().log(httpDebugEntity);

            }




        }catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cached pool creates threads on demand, one per ProductTask still running. The
     * constructor also stores itself as the static instance.
     */
    public SingleLogDebugHandler(Context context,ICreateGlobalFactory factory) {
        this.factory = factory;
        this.context = context;
        executorService = Executors.newCachedThreadPool();
        cacheLogBodies = new LinkedBlockingQueue<>(150);

        instance = this;

  }

    private void parseLogAndUpload(String msg){
      try{
            // Example: 'type=play&&subType=x&&c={"uid":1}&&logStr={...}' yields type play, subType
            // x, head 'type=play&&subType=x&&', ext {uid=1} and the logStr text. A message without
            // '&&' is ignored, and any parse error drops it.
            String[] slices = msg.split("&&");
            if(slices.length <= 1){
                return;
            }

            StringBuilder head = new StringBuilder(16);
            String type = null;
            String subType = null;
            String logStr = null;
            HashMap<String,Object> cMap = null;

            for(int i=0;i < slices.length;i++){
                String temp = slices[i];
                if(temp == null){
                    continue;
                }
                // The logStr prefix matches in any letter case; 7 is the length of 'logStr='.
                if(temp.toLowerCase().startsWith("logStr=".toLowerCase())){
                    logStr = temp.substring(7);
                }else if(temp.startsWith("c=")){
                    // Every key of the c object is copied. A later c= piece replaces the earlier
                    // map instead of merging with it.
                    String cJsonStr = temp.substring(2);
                    JSONObject jsonObject = new JSONObject(cJsonStr);
                    cMap = new HashMap<>(4);
                    Iterator<String> it = jsonObject.keys();
                    while(it != null && it.hasNext()){
                        String key = it.next();
                        Object value = jsonObject.get(key);
                        if(value == null){
                            value = "";
                        }
                        cMap.put(key,value);
                    }
                }else{
                    // Other pieces, including type and subType, stay in head with their '&&'
                    // restored. Only the first type= and subType= pieces set the URL parameters.
                    head.append(temp).append("&&");

                    if(temp.startsWith("type=") && type == null){
                        type = temp.substring(5);

                    }else if(temp.startsWith("subType=") && subType == null){
                        subType = temp.substring(8);

                    }
                }
            }

            // ext is never null, only possibly empty, so uploadLog's size check decides whether c
            // is added to head.
            Map<String,Object> ext = new HashMap<>();
            if(cMap != null && cMap.size() > 0){
                ext.putAll(cMap);
            }
            putToProduct(new XLogger(type,subType,head,ext,logStr));

        }catch (Throwable tx){
            tx.printStackTrace();
        }
    }

    private void putToProduct(XLogger constructed) {
        if(XmLogger.Control.isEnableSyncLog() && !executorService.isShutdown()){
            executorService.submit(new ProductTask(cacheLogBodies,constructed));
        }else{
            executorService.shutdown();
        }

    }

    public class XLogger{
        public String type;
        public String subType;
        public StringBuilder head;
        public String logStr;
        Map<String,Object> globalExt;

        public XLogger(String type,String subType, StringBuilder head, Map<String,Object> globalExt,String logStr){
            this.type = type;
            this.subType = subType;
            this.head = head;
            this.logStr = logStr;
            this.globalExt = globalExt;
        }
    }

    public class ProductTask implements Callable {

        private BlockingQueue<XLogger> queue;
        private XLogger logBody;

        public ProductTask(BlockingQueue<XLogger> queue,XLogger currentLogType){
            this.queue = queue;
            this.logBody = currentLogType;
        }
        @Override
        public Void call() {

            // Nothing is queued or uploaded if single-log debug is off when the task starts. After
            // one successful put and upload the loop ends. An exception repeats both steps while
            // debug stays on, so the same record can be queued again.
            while(XmLogger.Control.isSingleLogDebug()){
                try {
                    queue.put(logBody);
                    upload();
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    continue;
                } catch(Exception ex){
                    ex.printStackTrace();
                    continue;
                }
                break;
            }

            return null;
        }
    }


    public class Consumer implements Runnable {

        private Consumer(){
        }

        @Override
        public void run() {
            // Only one Consumer runs at a time, so after the size check take finds a record and
            // returns without waiting. A Consumer that starts on an empty queue ends at once.
            while(cacheLogBodies.size() > 0) {
                try {
                    XLogger logBody = cacheLogBodies.take();

                    Global global = null;
                    try{
                        // The record is already off the queue, so a failing or null Global drops
                        // it.
                        global = factory.createGlobalFactory();
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                    if(global == null){
                        continue;
                    }
                    global.checkAppId();
                    global.checkDeviceId();
                    global.checkVersion();
                    global.checkChannel();

                    String strCommonForm = global.createJsonStr();
                    uploadLog(logBody,strCommonForm);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        }

    }

    private void upload() {
        // The pool is created once under the handler's lock. Every call still queues a new
        // Consumer, even if an earlier one is still draining.
        if(upLoadThreadPool == null){
            synchronized(this){
                if(upLoadThreadPool == null){
                    upLoadThreadPool = new ThreadPoolExecutor(0, 1,
                            0L, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r,"xmlog 同步线程");
                        }
                    });
                }
            }
        }
        upLoadThreadPool.execute(new Consumer());
    }

    public String getUrl(String type,String subType){
        // type and subType are concatenated without encoding, and a null one appears as the text
        // 'null'.
        return app.util.TraceNetUtil.toServer("http://log-collector.example/collector/api/checkout/v1?type="+type+"&subType="+subType).toString();
    }

    /**
     * Parsing runs on the caller's thread; only queueing and the HTTP work move to the pools.
     */
    public void onDebugLog(String logTypeStr, String logContent, String msg) {
        parseLogAndUpload(msg);
    }
}
