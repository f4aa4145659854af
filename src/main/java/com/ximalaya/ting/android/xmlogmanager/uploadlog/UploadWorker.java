package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class UploadWorker extends Worker {
    public UploadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * WorkManager calls this on a background thread, so the upload may block here.
     */
    @Override
    public Result doWork() {
        // Upload the pending logs.
        LogUploadHandler.jobScheduleAction();

        // Report the outcome of the work with a Result
        return Result.success();
    }
}
