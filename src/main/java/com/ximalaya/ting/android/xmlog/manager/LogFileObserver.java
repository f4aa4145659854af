/*
 * Watches the log directory for new files and moves finished log files into a sibling
 * tmp_<dirname> directory, then passes that directory's contents to the upload handler. File
 * events and flush requests are queued on one background HandlerThread, so moves and uploads run
 * one at a time, off the observer thread. A CREATE event first deletes files not named xmlog...,
 * then moves all but the newest file. asyncFlush instead flushes the logger and moves every file.
 * After each move, files left in an older tmp sibling directory are merged in before uploading.
 */
package com.ximalaya.ting.android.xmlog.manager;

import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ximalaya.ting.android.xmlog.XmLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件状态监听封装处理
 */
public class LogFileObserver extends FileObserver {
    /*文件移动Handler*/
    private static com.ximalaya.ting.android.xmlog.manager.LogFileObserver.FileMoveHandler fileMoveHandler;
    /**日志存放的临时目录*/
    private String tmpLogDir = "";
    /*需要监听的目录*/
    private String logDirPath;
    private XmLogConfig config;

    public LogFileObserver(Context context,String myPath, XmLogConfig config) {
        super(myPath, FileObserver.CREATE);
        this.config=config;
        this.logDirPath = myPath;
        HandlerThread handlerThread = new HandlerThread("xlog file move thread");
        handlerThread.start();
        // The handler is static, so constructing another observer replaces the handler that every
        // instance's asyncFlush and onEvent use.
        fileMoveHandler = new FileMoveHandler(handlerThread.getLooper());
    }

    private void checkAndUploadFile() {
        initTmpLogDir();
        if (TextUtils.isEmpty(tmpLogDir)) {
            return;
        }
        compatibleOld();
        File dir = new File(tmpLogDir);
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            List<File> list = Arrays.asList(files);
            // Upload runs only when a handler is present and file writing is enabled. Otherwise
            // the files stay in the tmp directory for a later call.
            if(config.getUploadHandler()!=null&&config.isWritFileEnable()){
                config.getUploadHandler().uploadFileList(list);
            }
        }
    }

    /**兼容老版本*/
    private void compatibleOld() {
        try{
            // The older layout kept files in a directory named tmp beside the log directory. Its
            // files are moved into tmpLogDir, replacing any with the same name, and the directory
            // is then deleted.
            String tmpParentDir = new File(logDirPath).getParent() + File.separator + "tmp";
            File compatibleDir = new File(tmpParentDir);
            if (!compatibleDir.exists() || !compatibleDir.isDirectory()) {
                return;
            }
            ArrayList<File> filesList = FileUtil.getAllFile(compatibleDir);
            if (filesList != null && filesList.size() > 0) {
                for (File file : filesList) {
                    if (!file.exists() || !file.isFile()) {
                        continue;
                    }
                    File moveFile = new File(tmpLogDir, file.getName());
                    if (moveFile.exists()) {
                        moveFile.delete();
                    }
                    file.renameTo(moveFile);
                }
                compatibleDir.delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void flushAndMoveFile() {
        //执行同步， 然后移动当前状态是非正式的文件
        XmLogger.flush(true);
        flushFile();
    }

    private void flushFile() {
        if(!config.canUpload()){
           return;
        }
        initTmpLogDir();
        if (TextUtils.isEmpty(tmpLogDir)) {
            return;
        }
        try{
            File tmpDir = new File(tmpLogDir);
            // Creates the tmp directory when it is missing, and stops if that fails.
            if (!tmpDir.exists() && !tmpDir.isDirectory()) {
                boolean b = tmpDir.mkdirs();
                if (!b) return;
            }
            // Unlike a CREATE event, this moves every file, including the newest one.
            ArrayList<File> files = FileUtil.getAllFile(logDirPath);
            moveFile(files, tmpLogDir);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void initTmpLogDir() {
        // Computed once and cached. It stays empty, which makes callers return, when the log
        // directory is missing and cannot be created.
        if (!TextUtils.isEmpty(tmpLogDir)) {
            return;
        }
        File file = new File(logDirPath);
        if (file.exists() && file.isDirectory()) {
            // For example, a log directory /a/log gives /a/tmp_log.
            tmpLogDir = file.getParent() + File.separator + "tmp_" + file.getName();
            return;
        }//文件夹不存在，创建
        boolean b = file.mkdirs();
        if (!b) return;
        tmpLogDir = file.getParent() + File.separator + "tmp_" + file.getName();
    }


    private void moveFile(List<File> files, String dir) {
        if (files != null && files.size() > 0) {
            for (File file : files) {
                if (!file.exists() || !file.isFile()) {
                    continue;
                }
                String name = file.getName();
                // The name is cut at its last dot and given a timestamp and a .xlog extension. For
                // example, x.y.z becomes x.y_<millis>.xlog, so repeated moves of the same name do
                // not collide.
                name = name.substring(0, name.lastIndexOf('.'));
                name += "_" + System.currentTimeMillis() + ".xlog";
                File moveFile = new File(dir, name);
                if (moveFile.exists()) {
                    moveFile.delete();
                }
                file.renameTo(moveFile);
            }
        }
        // This is called even when nothing was moved, so files left from earlier runs are still
        // offered for upload.
        checkAndUploadFile();
    }

    public void asyncFlush(long delay) {
        fileMoveHandler.sendMessageDelayed(fileMoveHandler.obtainMessage(FileMoveHandler.HANDLER_FLUSH), delay);
    }

    /**目录中有文件创建时, 清理不合法的文件并移动可上传的文件
     * @param event 文件事件类型
     * @param path
     */
    @Override
    public void onEvent(int event, String path) {
        // While uploads are off or sending is paused, no files are moved, and Xlog.checkLogDir is
        // called instead.
        if (!config.canUpload()||XmLogger.Control.isNotSend()) {
            Xlog.checkLogDir();
            return;
        }
        if (event == FileObserver.CREATE) {
            FileUtil.cleanUnFormalFile(logDirPath);
            // The cleanup runs on the observer thread, while the move runs on the handler thread.
            if (fileMoveHandler != null) {
                fileMoveHandler.sendMessage(fileMoveHandler.obtainMessage(FileMoveHandler.HANDLER_MOVE_FILE));
            }
        }
    }

    public class FileMoveHandler extends Handler {

        public final static int HANDLER_FLUSH = 1;
        public final static int HANDLER_MOVE_FILE = 2;

        public FileMoveHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_FLUSH) {
                flushAndMoveFile();
            } else if (msg.what == HANDLER_MOVE_FILE) {
                ArrayList<File> files = FileUtil.getCanUploadFiles(logDirPath);
                if (files != null && files.size() > 0) {
                    initTmpLogDir();
                    moveFile(files, tmpLogDir);
                }
            }
        }
    }
}
