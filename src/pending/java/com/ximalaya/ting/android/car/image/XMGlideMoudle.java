/*
 * Passes Glide build options to the builder in a fixed order. First comes an RGB_565 decode
 * preference, then a component built from twice the processor count, a name and a callback that
 * prints each Throwable it gets. Last come three components sized from one calculation, whose
 * sizes are logged before use.
 */
package com.ximalaya.ting.android.car.image;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.Log;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.o.a0.j;
import com.bumptech.glide.load.o.z.k;
import com.bumptech.glide.load.o.z.m;

public class XMGlideMoudle extends d.a.a.q.a_2 {

    @Override
    public void a(Context context, d.a.a.f_2 builder) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getSystemService may return null, so the decode preference is passed only when the
        // lookup succeeds.
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);

            builder.a(d.a.a.s.g_2.b(DecodeFormat.PREFER_RGB_565));
        }

        // The count scales with the device: 4 processors give 8.
        builder.a(com.bumptech.glide.load.o.b0.a_2.b(Runtime.getRuntime().availableProcessors() * 2,
                "lowStrategy", new com.bumptech.glide.load.o.b0.a_2.b_2() {
                    @Override
                    public void a(Throwable t) {
                        t.printStackTrace();
                    }
                }));

        final j.a_2 sizeBuilder = new j.a_2(context);
        sizeBuilder.b(1.2F);
        sizeBuilder.a(1.2F);
        j calculator = sizeBuilder.a();
        Log.d(XMGlideMoudle.class.getSimpleName(), "Calculation complete, Calculated memory cache size: "
                + Formatter.formatFileSize(context, calculator.c()) + ", pool size: "
                + Formatter.formatFileSize(context, calculator.b())
                + ", byte array size: " + Formatter.formatFileSize(context, calculator.a())
        );

        // All three sizes come from the same calculator and are logged just above, so the log
        // shows the values passed on: c() for the memory cache, b() for the pool and a() for byte
        // arrays, per the log labels.
        builder.a(new m(calculator.c()));
        builder.a(new com.bumptech.glide.load.o.a0.g_2(calculator.b()));
        builder.a(new k(calculator.a()));
    }
}
