/*
 * Runs an upload through Uploader once per logged-in user, and remembers which uid last uploaded
 * successfully so that repeat calls are skipped.
 */
package com.ximalaya.ting.android.car.carbusiness.module.upload;

import android.content.Context;

import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.carbusiness.service.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;

public class UploadModule extends BaseModule implements UploadService {

    private Uploader uploader;

    private static class InstanceHolder {
        static final UploadModule instance = new UploadModule();
    }

    public static UploadModule getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Looked up from ServiceLocator once, when the singleton instance is created.
     */
    private UserModule loginModule = ServiceLocator.get(UserModule.class);

    private Long lastUid = null;

    public void syncUid() {
        if (!loginModule.isLogin()) {
            return;
        }
        // Example: after a successful upload for uid 42, lastUid is 42 and later calls do nothing
        // until the uid changes to, say, 57. A failed upload resets lastUid to null, so the next
        // call retries. uploader is set in init, which must run first.
        if (loginModule == null || lastUid == null || loginModule.getUid() != lastUid) {
            uploader.upload(new DataCallback<String>() {
                @Override
                public void onSuccess(String object) {
                    lastUid = loginModule.getUid();
                }

                @Override
                public void onError(ApiError error) {
                    lastUid = null;
                }
            });
        }
    }

    @Override
    public void init(Context context) {
        uploader = new DefaultUploader();
    }

    @Override
    public void release() {

    }
}
