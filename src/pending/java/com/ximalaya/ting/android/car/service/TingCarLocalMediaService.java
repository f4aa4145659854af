/*
 * Media service whose init runs the base setup, then one extra call on an object obtained with
 * this service.
 */
package com.ximalaya.ting.android.car.service;

import com.ximalaya.ting.android.framework.service.BaseMediaService;
import com.ximalaya.ting.android.opensdk.f.b_2;

public class TingCarLocalMediaService extends BaseMediaService {

    @Override
    public void init() {
        super.init();
        b_2.a(this).e();
    }
}
